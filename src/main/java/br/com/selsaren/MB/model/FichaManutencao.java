/*
 * Holds one maintenance record: header values as strings, an optional signed flag, and three item
 * lists (AB, LB, FT). The constructor stores the header and starts each list empty. Callers then
 * fill the lists through the getters or replace them through the setters. Two checks,
 * solicitarFotoBomba and solicitarFotoMedidor, read flag strings to decide whether a photo should
 * still be requested. getInfoForAssinatura walks whichever lists are set at call time and joins
 * one formatted line per item. It resolves codes to descriptions with the material, compartment
 * and filter tables.
 */
package br.com.selsaren.MB.model;

import android.content.Context;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.table.TabCompartimento;
import br.com.selsaren.MB.table.TabFiltro;
import br.com.selsaren.MB.table.TabMaterial;
import br.com.selsaren.gui.camera.Foto;

import java.util.ArrayList;
import java.util.List;

public class FichaManutencao {
	private String dataInic;
	private String horaInic;
	private String codiPoab;
	private String codiEmprEqui;
	private String numeEquip;
	private String medicao1;
	private String medicao2;
	private String codiExec;
	private String codiTurn;
	private String codiSoli;
	private String codiMoto;
	private String codiLotr;
	private String codiOper;
	private String codiEmprCust;
	private String codiCust;
	private String codiEmprImpl;
	private String numeImpl;
	private String codiEmprImpl2;
	private String numeImpl2;
	private String numeNF;
	private String valorNF;
	private String obs;
	private String codiUsua;
	private String dataFina;
	private String horaFina;
	private String coletor;
	private String numeDocu;
	private String dataHoraInic;
	private String dataHoraFina;
	private String utilizaFoto;
	private String tirouFoto;
	private String utilizaFotoMedidor;
	private String tirouFotoMedidor;
	/**
	 * Only boolean header value; getAssinou returns it unchanged.
	 */
	private boolean assinou;

	private List<FichaManutencaoItemAB> listaFichaManutencaoItemAB;
	private List<FichaManutencaoItemLB> listaFichaManutencaoItemLB;
	private List<FichaManutencaoItemFT> listaFichaManutencaoItemFT;

	ArrayList<Foto> fotos = new ArrayList<>();

	/**
	 * Parameter order differs from the field declaration order (numeDocu comes first, then obs,
	 * codiPoab, and so on), and nearly every parameter is a String. A caller that swaps two
	 * arguments still compiles and silently stores values in the wrong fields.
	 */
	public FichaManutencao(String numeDocu, String obs, String codiPoab, String dataInic,
			String dataFina, String horaInic, String horaFina,
			String dataHoraInic, String dataHoraFina, String coletor,
			String codiEmprEqui, String numeEquip, String medicao1,
			String medicao2, String codiEmprCust, String codiCust,
			String codiEmprImpl, String numeImpl, String codiEmprImpl2,
			String numeImpl2, String codiMoto, String codiLotr,
			String codiOper, String codiExec, String numeNF, String valorNF,
			String codiTurn, String codiUsua, String codiSoli,
			String utilizaFoto, String tirouFoto, String utilizaFotoMedidor, String tirouFotoMedidor, boolean assinou) {
		this.dataInic = dataInic;
		this.horaInic = horaInic;
		this.codiPoab = codiPoab;
		this.codiEmprEqui = codiEmprEqui;
		this.numeEquip = numeEquip;
		this.medicao1 = medicao1;
		this.medicao2 = medicao2;
		this.codiExec = codiExec;
		this.codiTurn = codiTurn;
		this.codiSoli = codiSoli;
		this.codiMoto = codiMoto;
		this.codiLotr = codiLotr;
		this.codiOper = codiOper;
		this.codiEmprCust = codiEmprCust;
		this.codiCust = codiCust;
		this.codiEmprImpl = codiEmprImpl;
		this.numeImpl = numeImpl;
		this.codiEmprImpl2 = codiEmprImpl2;
		this.numeImpl2 = numeImpl2;
		this.numeNF = numeNF;
		this.valorNF = valorNF;
		this.obs = obs;
		this.codiUsua = codiUsua;
		this.dataFina = dataFina;
		this.horaFina = horaFina;
		this.coletor = coletor;
		this.numeDocu = numeDocu;
		this.dataHoraInic = dataHoraInic;
		this.dataHoraFina = dataHoraFina;
		this.utilizaFoto = utilizaFoto;
		this.tirouFoto = tirouFoto;
		this.utilizaFotoMedidor = utilizaFotoMedidor;
		this.tirouFotoMedidor = tirouFotoMedidor;
		this.assinou = assinou;
		// Lists start empty rather than null, so callers can add items at once. The setters may
		// still store null, which is why the methods below check for null before use.
		listaFichaManutencaoItemAB = new ArrayList<FichaManutencaoItemAB>();
		listaFichaManutencaoItemLB = new ArrayList<FichaManutencaoItemLB>();
		listaFichaManutencaoItemFT = new ArrayList<FichaManutencaoItemFT>();
	}

	/**
	 * Returns the live list, so items added here change what solicitarFotoBomba and
	 * getInfoForAssinatura see.
	 */
	public List<FichaManutencaoItemAB> getListaFichaManutencaoItemAB() {
		return listaFichaManutencaoItemAB;
	}

	/**
	 * Stores the given reference as is; null is accepted and is treated like an empty list by the
	 * methods below.
	 */
	public void setListaFichaManutencaoItemAB(
			List<FichaManutencaoItemAB> listaFichaManutencaoItemAB) {
		this.listaFichaManutencaoItemAB = listaFichaManutencaoItemAB;
	}

	public List<FichaManutencaoItemLB> getListaFichaManutencaoItemLB() {
		return listaFichaManutencaoItemLB;
	}

	public void setListaFichaManutencaoItemLB(
			List<FichaManutencaoItemLB> listaFichaManutencaoItemLB) {
		this.listaFichaManutencaoItemLB = listaFichaManutencaoItemLB;
	}

	public List<FichaManutencaoItemFT> getListaFichaManutencaoItemFT() {
		return listaFichaManutencaoItemFT;
	}

	public void setListaFichaManutencaoItemFT(List<FichaManutencaoItemFT> listaFichaManutencaoItemFT) {
		this.listaFichaManutencaoItemFT = listaFichaManutencaoItemFT;
	}

	public String getNumeDocu() {
		return numeDocu;
	}

	public String getObs() {
		return obs;
	}

	public String getCodiPoab() {
		return codiPoab;
	}

	public String getDataInic() {
		return dataInic;
	}

	public String getDataFina() {
		return dataFina;
	}

	public String getHoraInic() {
		return horaInic;
	}

	public String getHoraFina() {
		return horaFina;
	}

	public String getDataHoraInic() {
		return dataHoraInic;
	}

	public String getDataHoraFina() {
		return dataHoraFina;
	}

	public String getColetor() {
		return coletor;
	}

	public String getCodiEmprEqui() {
		return codiEmprEqui;
	}

	public String getNumeEquip() {
		return numeEquip;
	}

	public String getMedicao1() {
		return medicao1;
	}

	public String getMedicao2() {
		return medicao2;
	}

	public String getCodiEmprCust() {
		return codiEmprCust;
	}

	public String getCodiCust() {
		return codiCust;
	}

	public String getCodiEmprImpl() {
		return codiEmprImpl;
	}

	public String getNumeImpl() {
		return numeImpl;
	}

	public String getCodiEmprImpl2() {
		return codiEmprImpl2;
	}

	public String getNumeImpl2() {
		return numeImpl2;
	}

	public String getCodiMoto() {
		return codiMoto;
	}

	public String getCodiLotr() {
		return codiLotr;
	}

	public String getCodiOper() {
		return codiOper;
	}

	public String getCodiExec() {
		return codiExec;
	}

	public String getNumeNF() {
		return numeNF;
	}

	public String getValorNF() {
		return valorNF;
	}

	public String getCodiTurn() {
		return codiTurn;
	}

	public String getCodiUsua() {
		return codiUsua;
	}

	public String getCodiSoli() {
		return codiSoli;
	}

	public boolean getAssinou() {
		return assinou;
	}

	/**
	 * Returns true only when all of these hold: the AB list is non-null and non-empty, utilizaFoto
	 * is exactly "1", and tirouFoto is non-blank and not "2". A null or blank flag leaves its
	 * permission false. Example: utilizaFoto "1", tirouFoto "0" and one AB item give true;
	 * tirouFoto "" or "2" gives false.
	 */
	public boolean solicitarFotoBomba(){
		boolean permiteFotoOS = false,
				permiteFotoBomb = false;
		if (utilizaFoto != null && !utilizaFoto.trim().isEmpty()){
			// Compared untrimmed, so " 1" does not count as "1" even though it passed the blank
			// check.
			permiteFotoOS = utilizaFoto.equals("1");
		}

		if (tirouFoto != null && !tirouFoto.trim().isEmpty()){
			// Any non-blank value other than "2" permits the photo, for example "0" or "1".
			permiteFotoBomb = tirouFoto.equals("2") == false;
		}

		return listaFichaManutencaoItemAB != null && listaFichaManutencaoItemAB.isEmpty() == false && permiteFotoOS && permiteFotoBomb;
	}

	/**
	 * Same rules as solicitarFotoBomba, applied to the meter flag pair, but with no item-list
	 * condition. Example: utilizaFotoMedidor "1" and tirouFotoMedidor "0" give true even when
	 * every list is empty.
	 */
	public boolean solicitarFotoMedidor(){
		boolean permiteFotoOS = false,
				permiteFotoBomb = false;
		if (utilizaFotoMedidor != null && !utilizaFotoMedidor.trim().isEmpty()){
			permiteFotoOS = utilizaFotoMedidor.equals("1");
		}

		if (tirouFotoMedidor != null && !tirouFotoMedidor.trim().isEmpty()){
			permiteFotoBomb = tirouFotoMedidor.equals("2") == false;
		}

		return permiteFotoOS && permiteFotoBomb;
	}

	/**
	 * Appends AB lines first, then LB, then FT. A null or empty list adds nothing, so with no
	 * items the result is an empty string. Each line comes from a formatted string resource, and
	 * its code arguments are replaced by table descriptions.
	 */
	public String getInfoForAssinatura(Context context){
		StringBuilder sb = new StringBuilder();

		if (listaFichaManutencaoItemAB != null && !listaFichaManutencaoItemAB.isEmpty()){
			// One table instance per section, reused for every item in that section.
			TabMaterial tabMat = new TabMaterial();
			for (FichaManutencaoItemAB itemAB : listaFichaManutencaoItemAB){
				sb.append(context.getString(R.string.INFO_ASSINA_ABAS, itemAB.getCodiBomb(), tabMat.getDescricao(itemAB.getCodiMate()), itemAB.getQtd()));
			}
		}

		if (listaFichaManutencaoItemLB != null && !listaFichaManutencaoItemLB.isEmpty()){
			TabMaterial tabMat = new TabMaterial();
			TabCompartimento tabComp = new TabCompartimento();
			for (FichaManutencaoItemLB itemLB : listaFichaManutencaoItemLB){
				String tipo;
				// Type "1" maps to MB_TROCA. Otherwise, a trimmed value of "2" maps to MB_REMO.
				// Anything else, including " 1" or blank, maps to MB_AMOS. Example: " 2" trims to
				// "2" and gives MB_REMO. The type must be non-null, because equals is called on
				// it.
				if (itemLB.getTipo().equals("1")) {
					tipo = context.getString(R.string.MB_TROCA);
				}else if (itemLB.getTipo().trim().equals("2")) {
					tipo = context.getString(R.string.MB_REMO);
				}else {
					tipo = context.getString(R.string.MB_AMOS);
				}
				// Arguments fill the LUBR resource in this order: type text, compartment
				// description, material description, then the raw quantity string.
				sb.append(context.getString(R.string.INFO_ASSINA_LUBR, tipo, tabComp.getDescricao(itemLB.getCodiComp()), tabMat.getDescricao(itemLB.getCodiMate()), itemLB.getQtd()));
			}
		}

		if (listaFichaManutencaoItemFT != null && !listaFichaManutencaoItemFT.isEmpty()){
			TabFiltro tabFilt = new TabFiltro();
			for (FichaManutencaoItemFT itemFT : listaFichaManutencaoItemFT){
				String tipo;
				// FT items have only two outcomes: exactly "1" maps to MB_TROCA, and any other
				// value maps to MB_AMOS.
				if (itemFT.getTipo().equals("1")) {
					tipo = context.getString(R.string.MB_TROCA);
				}else  {
					tipo = context.getString(R.string.MB_AMOS);
				}
				sb.append(context.getString(R.string.INFO_ASSINA_FILT,tipo, tabFilt.getDescricao(itemFT.getCodiFilt())));
			}
		}

		return sb.toString();
	}

}
