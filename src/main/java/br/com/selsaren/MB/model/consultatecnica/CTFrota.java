/*
 * Holds one record made of scalar String attributes plus six child lists of CTCompartimento,
 * CTFiltro, CTCombustivel, CTPreventiva, CTTransferencia and CTOficina entries. Every scalar
 * getter and setter goes through getValueField and setValueField, which pick the field by a
 * private int id. Adding an attribute therefore means adding a field, a distinct id constant and a
 * case in both switches. The no-argument constructor creates the six lists, and each add method
 * recreates its list if a setList call left it null before appending. getChave joins espe, empr
 * and equi into one string, and toString prints those three fields and every list.
 */
package br.com.selsaren.MB.model.consultatecnica;

import java.util.ArrayList;

public class CTFrota {
	/**
	 * Unlike espe, empr and equi, these scalar fields have no initializer, so their getters return
	 * null until they are set.
	 */
	private String mediHodo;
	private String mediHori;
	private String vida;
	private String idMode;
	private String idClop;
	private String codiMedi;
	private String codiSieq;
	private String codiDiv3;
	private String anoFabri;
	private String anoModel;
	private String numeChas;
	private String placa;

	/**
	 * These ids are final fields initialized with constants, which makes them constant variables
	 * that Java accepts as case labels; dropping final would stop both switches from compiling.
	 * transient keeps them out of Java serialization. All fifteen must stay distinct, since a
	 * repeated value would be a duplicate case label.
	 */
	private final transient int C_CODIESPE = 1;
	private final transient int C_CODIEMPR = 2;
	private final transient int C_NUMEEQUI = 3;
	private final transient int C_CODIMEDI = 4;
	private final transient int C_CODISIEQ = 5;
	private final transient int C_CODIDIV3 = 6;
	private final transient int C_ANOFABRI = 7;
	private final transient int C_ANOMODEL = 8;
	private final transient int C_NUMECHAS = 9;
	private final transient int C_PLACA = 10;
	private final transient int C_MEDIHODO = 11;
	private final transient int C_MEDIHORI = 12;
	private final transient int C_VIDA = 13;
	private final transient int C_IDMODE = 14;
	private final transient int C_IDCLOP = 15;

	/**
	 * These three start as empty strings, so getChave and toString show nothing rather than the
	 * text null for them while they have never been set.
	 */
	private String espe = ""; // codiespe
	private String empr = ""; // codiempr
	private String equi = ""; // numeequi

	/**
	 * The no-argument constructor creates all six lists, but the setList methods can replace them
	 * with any list, including null.
	 */
	private ArrayList<CTCompartimento> listComp;
	private ArrayList<CTFiltro> listFilt;
	private ArrayList<CTCombustivel> listComb;
	private ArrayList<CTPreventiva> listPrev;
	private ArrayList<CTTransferencia> listTran;
	private ArrayList<CTOficina> listOfic;

	public CTFrota() {
		listComp = new ArrayList<CTCompartimento>();
		listFilt = new ArrayList<CTFiltro>();
		listComb = new ArrayList<CTCombustivel>();
		listPrev = new ArrayList<CTPreventiva>();
		listTran = new ArrayList<CTTransferencia>();
		listOfic = new ArrayList<CTOficina>();
	}

	/**
	 * Calls this() first so the six lists exist before the key fields are set; espe keeps its
	 * empty initial value.
	 */
	public CTFrota(String empr, String equi) {
		this();
		setEmpr(empr);
		setEqui(equi);
	}

	/**
	 * Maps an id constant to its field. An id not listed returns an empty string, while a listed
	 * but unset field returns its current value, which may be null.
	 */
	private String getValueField(int idField) {
		switch (idField) {
			case C_CODIESPE:
				return espe;
			case C_CODIEMPR:
				return empr;
			case C_NUMEEQUI:
				return equi;
			case C_CODIMEDI:
				return codiMedi;
			case C_CODISIEQ:
				return codiSieq;
			case C_CODIDIV3:
				return codiDiv3;
			case C_ANOFABRI:
				return anoFabri;
			case C_ANOMODEL:
				return anoModel;
			case C_NUMECHAS:
				return numeChas;
			case C_PLACA:
				return placa;
			case C_MEDIHODO:
				return mediHodo;
			case C_MEDIHORI:
				return mediHori;
			case C_VIDA:
				return vida;
			case C_IDMODE:
				return idMode;
			case C_IDCLOP:
				return idClop;
			default:
				return "";
		}
	}

	/**
	 * Writes value into the field named by the id; an unknown id is ignored without error, so a
	 * wrong constant loses the write silently.
	 */
	private void setValueField(int idField, String value) {
		switch (idField) {
			case C_CODIESPE:
				espe = value;
				break;
			case C_CODIEMPR:
				empr = value;
				break;
			case C_NUMEEQUI:
				equi = value;
				break;
			case C_CODIMEDI:
				codiMedi = value;
				break;
			case C_CODISIEQ:
				codiSieq = value;
				break;
			case C_CODIDIV3:
				codiDiv3 = value;
				break;
			case C_ANOFABRI:
				anoFabri = value;
				break;
			case C_ANOMODEL:
				anoModel = value;
				break;
			case C_NUMECHAS:
				numeChas = value;
				break;
			case C_PLACA:
				placa = value;
				break;
			case C_MEDIHODO:
				mediHodo = value;
				break;
			case C_MEDIHORI:
				mediHori = value;
				break;
			case C_VIDA:
				vida = value;
				break;
			case C_IDMODE:
				idMode = value;
				break;
			case C_IDCLOP:
				idClop = value;
				break;
			default:
				break;
		}
	}

	public String getEspe() {
		return getValueField(C_CODIESPE);
	}

	public void setEspe(String espe) {
		setValueField(C_CODIESPE, espe);
	}

	public String getEmpr() {
		return getValueField(C_CODIEMPR);
	}

	public void setEmpr(String empr) {
		setValueField(C_CODIEMPR, empr);
	}

	public String getEqui() {
		return getValueField(C_NUMEEQUI);
	}

	public void setEqui(String equi) {
		setValueField(C_NUMEEQUI, equi);
	}

	public String getCodiMedi() {
		return getValueField(C_CODIMEDI);
	}

	public void setCodiMedi(String codiMedi) {
		setValueField(C_CODIMEDI, codiMedi);
	}

	public String getCodiSieq() {
		return getValueField(C_CODISIEQ);
	}

	public void setCodiSieq(String codiSieq) {
		setValueField(C_CODISIEQ, codiSieq);
	}

	public String getCodiDiv3() {
		return getValueField(C_CODIDIV3);
	}

	public void setCodiDiv3(String codiDiv3) {
		setValueField(C_CODIDIV3, codiDiv3);
	}

	public String getAnoFabri() {
		return getValueField(C_ANOFABRI);
	}

	public void setAnoFabri(String anoFabri) {
		setValueField(C_ANOFABRI, anoFabri);
	}

	public String getAnoModel() {
		return getValueField(C_ANOMODEL);
	}

	public void setAnoModel(String anoModel) {
		setValueField(C_ANOMODEL, anoModel);
	}

	public String getNumeChas() {
		return getValueField(C_NUMECHAS);
	}

	public void setNumeChas(String numeChas) {
		setValueField(C_NUMECHAS, numeChas);
	}

	public String getPlaca() {
		return getValueField(C_PLACA);
	}

	public void setPlaca(String placa) {
		setValueField(C_PLACA, placa);
	}

	public String getMediHodo() {
		return getValueField(C_MEDIHODO);
	}

	public void setMediHodo(String mediHodo) {
		setValueField(C_MEDIHODO, mediHodo);
	}

	public String getMediHori() {
		return getValueField(C_MEDIHORI);
	}

	public void setMediHori(String mediHori) {
		setValueField(C_MEDIHORI, mediHori);
	}

	public String getVida() {
		return getValueField(C_VIDA);
	}

	public void setVida(String vida) {
		setValueField(C_VIDA, vida);
	}

	public String getIdClop() {
		return getValueField(C_IDCLOP);
	}

	public void setIdMode(String idMode) {
		setValueField(C_IDMODE, idMode);
	}
	
	public String getIdMode() {
		return getValueField(C_IDMODE);
	}

	public void setIdClop(String idClop) {
		setValueField(C_IDCLOP, idClop);
	}

	/**
	 * Recreates the list when setListComp(null) has cleared it, so appending does not fail for
	 * that reason; a null element is still appended, because ArrayList accepts nulls.
	 */
	public void addCTCompartimento(CTCompartimento c) {
		if (listComp == null)
			listComp = new ArrayList<CTCompartimento>();
		listComp.add(c);
	}

	/**
	 * Concatenates without separators, so different splits can collide: with espe empty, empr "12"
	 * plus equi "3" and empr "1" plus equi "23" both give "123". A field set to null appears as
	 * the text null.
	 */
	public String getChave() {
		return getEspe() + getEmpr() + getEqui();
	}

	/**
	 * Builds a CTCompartimento from the six values and hands it to the single-object overload,
	 * which holds the null check on the list.
	 */
	public void addCTCompartimento(String comp, String reco, String uso, String desv, String doc, String data) {
		CTCompartimento c = new CTCompartimento();
		c.setComp(comp);
		c.setReco(reco);
		c.setUso(uso);
		c.setDesv(desv);
		c.setDoc(doc);
		c.setData(data);

		addCTCompartimento(c);
	}

	public void addCTFiltro(CTFiltro filt) {
		if (listFilt == null)
			listFilt = new ArrayList<CTFiltro>();
		listFilt.add(filt);
	}

	/**
	 * Follows the same pattern as the compartment overload, with tipo and info added; all eight
	 * values are stored as given, without parsing.
	 */
	public void addCTFiltro(String filt, String reco, String uso, String desv, String doc, String data, String tipo,
			String info) {
		CTFiltro f = new CTFiltro();
		f.setFilt(filt);
		f.setReco(reco);
		f.setUso(uso);
		f.setDesv(desv);
		f.setDoc(doc);
		f.setData(data);
		f.setTipo(tipo);
		f.setInfo(info);

		addCTFiltro(f);
	}

	public void addCTCombustivel(CTCombustivel comb) {
		if (listComb == null)
			listComb = new ArrayList<CTCombustivel>();
		listComb.add(comb);
	}

	/**
	 * Values such as capaTanq and qtdAbast stay strings here, so any numeric check or conversion
	 * must happen elsewhere.
	 */
	public void addCTCombustivel(String mate, String capaTanq, String consPadr, String consReal, String qtdAbast) {
		CTCombustivel comb = new CTCombustivel();
		comb.setMate(mate);
		comb.setCapaTanq(capaTanq);
		comb.setConsPadr(consPadr);
		comb.setConsReal(consReal);
		comb.setQtdAbast(qtdAbast);

		addCTCombustivel(comb);
	}

	public void addCTPreventiva(CTPreventiva prev) {
		if (listPrev == null)
			listPrev = new ArrayList<CTPreventiva>();
		listPrev.add(prev);
	}

	public void addCTPreventiva(String plano, String codiUnid, String codiSetr, String periUso, String periDesv,
			String data) {
		CTPreventiva prev = new CTPreventiva();
		prev.setPlano(plano);
		prev.setCodiUnid(codiUnid);
		prev.setCodiSetr(codiSetr);
		prev.setPeriUso(periUso);
		prev.setPeriDesv(periDesv);
		prev.setData(data);

		addCTPreventiva(prev);
	}

	public void addCTTransferencia(CTTransferencia tran) {
		if (listTran == null)
			listTran = new ArrayList<CTTransferencia>();
		listTran.add(tran);
	}

	public void addCTTransferencia(String codiDiv3, String periodo, String qtdDia) {
		CTTransferencia tran = new CTTransferencia();
		tran.setCodiDiv3(codiDiv3);
		tran.setPeriodo(periodo);
		tran.setQtdDia(qtdDia);

		addCTTransferencia(tran);
	}

	public void addCTOficina(CTOficina oc) {
		if (listOfic == null)
			listOfic = new ArrayList<CTOficina>();
		listOfic.add(oc);
	}

	/**
	 * Copies the seven values into a new CTOficina in the same order as its constructor
	 * parameters, then appends it through the single-object overload.
	 */
	public void addCTOficina(String div2NumeOS, String preOS, String dhAbre, String dhPrevisao, String dhFecha,
			String codiPoma, String codiSetr) {
		CTOficina oc = new CTOficina();
		oc.setDiv2NumeOS(div2NumeOS);
		oc.setPreOS(preOS);
		oc.setDhAbre(dhAbre);
		oc.setDhPrevisao(dhPrevisao);
		oc.setDhFecha(dhFecha);
		oc.setCodiPoma(codiPoma);
		oc.setCodiSetr(codiSetr);

		addCTOficina(oc);
	}

	/**
	 * Returns the live list rather than a copy, so callers that add or remove entries change this
	 * object. It is null after setListComp(null) until the next addCTCompartimento call.
	 */
	public ArrayList<CTCompartimento> getListCTCompartimento() {
		return listComp;
	}

	public ArrayList<CTFiltro> getListCTFiltro() {
		return listFilt;
	}

	public ArrayList<CTCombustivel> getListCTCombustivel() {
		return listComb;
	}

	public ArrayList<CTPreventiva> getListCTPreventiva() {
		return listPrev;
	}

	public ArrayList<CTTransferencia> getListCTTransferencia() {
		return listTran;
	}

	public ArrayList<CTOficina> getListCTOficina() {
		return listOfic;
	}

	/**
	 * Stores the caller's list itself, so later changes made through either reference are shared.
	 * Passing null makes the next addCTCompartimento create a fresh list.
	 */
	public void setListComp(ArrayList<CTCompartimento> listComp) {
		this.listComp = listComp;
	}

	public void setListFilt(ArrayList<CTFiltro> listFilt) {
		this.listFilt = listFilt;
	}

	public void setListComb(ArrayList<CTCombustivel> listComb) {
		this.listComb = listComb;
	}

	public void setListPrev(ArrayList<CTPreventiva> listPrev) {
		this.listPrev = listPrev;
	}

	public void setListTran(ArrayList<CTTransferencia> listTran) {
		this.listTran = listTran;
	}

	public void setListOfic(ArrayList<CTOficina> listOfic) {
		this.listOfic = listOfic;
	}

	@Override
	public String toString() {
		// ArrayList.toString calls each element's toString, so the child classes' text appears
		// inline. The output is labelled ConsultaTecnicaMB, and a null list prints as null.
		return "ConsultaTecnicaMB [" + "espe= " + getEspe() + " - empr= " + getEmpr() + " - equi= " + getEqui()
				+ " | listaComp={" + listComp + "} listaFilt={" + listFilt + "} listaComb={" + listComb
				+ "} listaPrev={" + listPrev + "} listaTran={" + listTran + "} listaOfic={" + listOfic + "}]";
	}
}
