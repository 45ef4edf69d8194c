package br.com.selsaren.MB.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.database.DBSolicitacaoAbastecimento;
import br.com.selsaren.MB.table.TabEquipamento;
import br.com.selsaren.MB.table.TabLocalTrab;
import br.com.selsaren.MB.table.TabOperacao;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DadosSolicAbast implements Parcelable
{
	//Id
	private String id;
	//Indicador
	private int indicador;
	//Poma
	private String codiPoma;
	//Data/Hora
	private String dataHora;
	//Emp Docum
	private String codiEmprDocu;
	//Num Docum
	private String numeDocu;
	//Emp Frota
	private String codiEmpr;
	//Cod Frota
	private String numeEqui;
	//Cod Espe
	private String codiEspe;
	//Local de trabalho
	private String codiLotr;
	//Localizacao
	private String localizacao;
	//Cod Oper
	private String codiOper;
	//Cod Func Solic
	private String codiFuncSol;
	//Cod Func Lid
	private String codiFuncLid;
	//Cod Func Supe
	private String codiFuncSup;
	//Observacao
	private String observacao;
	//Data GPS
	private String dataGps;
	//Hora GPS
	private String horaGps;
	//Latitude GPS
	private String latitudeGps;
	//Longitude GPS
	private String longitudeGps;
	//Provedor GPS
	private String provedorGps;
	//Precisao GPS
	private String precisaoGps;
	//Foto1
	private String foto1;
	//Foto2
	private String foto2;
	//Foto3
	private String foto3;
	//Foto4
	private String foto4;
	//Origem
	private int origem;
	//Tag usada para a impressao da solicitacao que esta sendo tratada
	private String tag;
	private List<DadosItemSolicAbast> listaItensSolicAbast;

	
	/**
	 * The id is not among the arguments and stays null until setId is called. The item list always
	 * starts empty.
	 */
	public DadosSolicAbast(String codiPoma, String dataHora, String codiEmprDocu, String numeDocu, 
			String codiEmpr, String numeEqui, String codiEspe, String codiLotr, 
			String localizacao, String codiOper, String codiFuncSol, String codiFuncLid, String codiFuncSup, 
			String observacao, String dataGps, String horaGps, String latitudeGps, String longitudeGps, 
			String provedorGps, String precisaoGps, String foto1, String foto2, String foto3, String foto4, String tag, 
			int indicador, int origem)
	{
		this.codiPoma = codiPoma;
		this.dataHora = dataHora;
		this.codiEmprDocu = codiEmprDocu;
		this.numeDocu = numeDocu;
		this.codiEmpr = codiEmpr;
		this.numeEqui = numeEqui;
		this.codiEspe = codiEspe;
		this.codiLotr = codiLotr;
		this.localizacao = localizacao;
		this.codiOper = codiOper;
		this.codiFuncSol = codiFuncSol;
		this.codiFuncLid = codiFuncLid;
		this.codiFuncSup = codiFuncSup;
		this.observacao = observacao;
		this.dataGps = dataGps;
		this.horaGps = horaGps;
		this.latitudeGps = latitudeGps;
		this.longitudeGps = longitudeGps;
		this.provedorGps = provedorGps;
		this.precisaoGps = precisaoGps;
		this.foto1  = foto1;
		this.foto2  = foto2;
		this.foto3  = foto3;
		this.foto4  = foto4;
		this.tag = tag;
		this.indicador = indicador;
		this.origem = origem;
		this.listaItensSolicAbast = new ArrayList<>();
	}	
		
	public DadosSolicAbast()
	{
		// Defaults are every text field null, indicador 2, origem 0 and an empty item list. The id
		// is never set by any constructor, only by setId or a parcel.
		this(null, null, null, null, null, null, null, null, null, null, null, 
				 null, null, null, null, null, null, null, null, null,
				 null, null, null, null, null, 2, 0);
	}
		
	/**
	 * Metodo que captura a lista das solicitacoes de abastecimento a partir da string passada
	 * @param ctx
	 * @param strSolicAbast
	 * @return List - Lista com os dados das solicitacoes
	 * @throws Exception 
	 */
	private List<DadosSolicAbast> parserJSON(Context ctx, String strSolicAbast) throws Exception
	{
		List<DadosSolicAbast> listaSolicAbast = new ArrayList<>();

		JSONObject object = null;
		JSONArray arr = new JSONArray(strSolicAbast);

		// Captura cada registro de solicitacao de abastecimento separadamente
		for (int i = 0; i < arr.length(); i++)
		{
			object = arr.getJSONObject(i);

			// getString throws when a key is absent, so every key read this way is required. One
			// bad record aborts the whole import and no partial list is returned.
			String codiDiv2 = object.getString("codiDiv2");
			String numeDocu = object.getString("numeDocu");
			String codiPoma = object.getString("codiPoma");
			String dataHora = object.getString("dataHora");
			String codiEmpr = object.getString("codiEmpr");
			String numeEqui = object.getString("numeEqui");
			String codiEspe = object.getString("codiEspe");
			String codiLotr = object.getString("codiLotr");
			// isNull is true both for an absent key and for an explicit JSON null, so these
			// optional fields become Java null in either case.
			String localizacao = object.isNull("localizacao") ? null : object.getString("localizacao");
			String codiOper = object.getString("codiOper");
			String codiFuncSol = object.getString("codiFuncSol");
			String codiFuncLid = object.getString("codiFuncLid");
			String codiFuncSup = object.getString("codiFuncSup");
			String observacao = object.isNull("observacao") ? null : object.getString("observacao");
			String dataGps = object.isNull("dataGps") ? null : object.getString("dataGps");
			String horaGps = object.isNull("horaGps") ? null : object.getString("horaGps");
			String latitudeGps = object.isNull("latitudeGps") ? null : object.getString("latitudeGps");
			String longitudeGps = object.isNull("longitudeGps") ? null : object.getString("longitudeGps");
			String provedorGps = object.isNull("provedorGps") ? null : object.getString("provedorGps");
			String precisaoGps = object.isNull("precisaoGps") ? null : object.getString("precisaoGps");
			String foto1 = object.isNull("foto1") ? null : object.getString("foto1");
			String foto2 = object.isNull("foto2") ? null : object.getString("foto2");
			String foto3 = object.isNull("foto3") ? null : object.getString("foto3");
			String foto4 = object.isNull("foto4") ? null : object.getString("foto4");
			
			//Cria a solicitacao de abastecimento ja preenchida
			DadosSolicAbast solicAbast = geraDadosSolicAbastImportada (codiPoma, dataHora, codiDiv2, numeDocu, codiEmpr, numeEqui, 
																      codiEspe, codiLotr, localizacao, codiOper, codiFuncSol, codiFuncLid,
																      codiFuncSup, observacao, dataGps, horaGps, latitudeGps, longitudeGps,
																	  provedorGps, precisaoGps, foto1, foto2, foto3, foto4);
			
			//Captura a lista de itens da solicitacao passada
			if (object.has("itens"))
			{				
				JSONArray arrayItem = object.getJSONArray("itens");
				JSONObject json = null;
				//Captura cada registro de item de solicitacao de abastecimento separadamente
				for (int j = 0; j < arrayItem.length(); j++)
				{
					json = arrayItem.getJSONObject(j);
					
					String codiMasl = json.getString("codiMasl");
					String nivelTanq = json.getString("nivelTanq");
					
					// Each item is built with the parent's numeDocu, which ties the item to its
					// request.
					DadosItemSolicAbast dadosItemSolicAbast = new DadosItemSolicAbast().getDadosItemSolicAbastImportada(numeDocu, codiMasl, nivelTanq);
					solicAbast.addItemSolicAbast(dadosItemSolicAbast);
				}
			}
			
			//Adiciona a solicitacao na lista de solicitacoes
			listaSolicAbast.add(solicAbast);
		}
		
		return listaSolicAbast;
	}
	
	/** 
	 * Metodo que captura a lista das solicitacoes de abastecimento a partir da string passada
	 * @param ctx
	 * @param strSolicAbast
	 * @return
	 * @throws Exception
	 */
	public List<DadosSolicAbast> getListDadosSolicAbast(Context ctx, String strSolicAbast) throws Exception
	{
		List<DadosSolicAbast> listaSolicAbast = new ArrayList<>();
		
		// A null or empty string, or one starting with '#', is not parsed and yields an empty
		// list, so a caller cannot tell "no data" from "marked by '#'". Anything else must be a
		// JSON array.
		if (!(strSolicAbast == null || strSolicAbast.length() == 0 || strSolicAbast.charAt(0) == '#'))
		{
			try
			{
				listaSolicAbast = parserJSON (ctx, strSolicAbast);				
			} 
			catch (Exception ex)
			{
				// Any parsing failure, including a missing required key, surfaces as a plain
				// Exception. Its message is the localized import-error text followed by the
				// original message.
				throw new Exception(ctx.getString(R.string.IMPORTA_ERRO_IMPORTACAO) + ex.getMessage());
			}
		}
		
		return listaSolicAbast;
	}
	
	/**
	 * Metodo que preenche uma solicitacao de abastecimento a partir dos dados passados
	 * @param codiPoma
	 * @param dataHora
	 * @param codiEmprDocu
	 * @param numeDocu
	 * @param codiEmpr
	 * @param numeEqui
	 * @param codiEspe
	 * @param codiLotr
	 * @param localizacao
	 * @param codiOper
	 * @param codiFuncSol
	 * @param codiFuncLid
	 * @param codiFuncSup
	 * @param observacao
	 * @param dataGps
	 * @param horaGps
	 * @param latitudeGps
	 * @param longitudeGps
	 * @param provedorGps
	 * @param precisaoGps
	 * @param foto1
	 * @param foto2
	 * @param foto3
	 * @param foto4
	 * @return Solicitacao de abastecimento preenchida
	 */
	private DadosSolicAbast geraDadosSolicAbastImportada (String codiPoma, String dataHora, String codiEmprDocu, 
																String numeDocu, String codiEmpr, String numeEqui, 
																String codiEspe, String codiLotr, String localizacao, 
																String codiOper, String codiFuncSol, String codiFuncLid, 
																String codiFuncSup, String observacao, String dataGps, 
																String horaGps, String latitudeGps, String longitudeGps, 
																String provedorGps, String precisaoGps, String foto1, 
																String foto2, String foto3, String foto4)
	{
		// The no-argument constructor already gives an empty item list, so items added by
		// parserJSON have somewhere to go. Its default indicador of 2 is overwritten below.
		DadosSolicAbast solicAbast = new DadosSolicAbast();
		
		solicAbast.codiPoma = codiPoma;
		solicAbast.dataHora = dataHora;
		solicAbast.codiEmprDocu = codiEmprDocu;
		solicAbast.numeDocu = numeDocu;
		solicAbast.codiEmpr = codiEmpr;
		solicAbast.numeEqui = numeEqui;
		solicAbast.codiEspe = codiEspe;
		solicAbast.codiLotr = codiLotr;
		solicAbast.localizacao = localizacao;
		solicAbast.codiOper = codiOper;
		solicAbast.codiFuncSol = codiFuncSol;
		solicAbast.codiFuncLid = codiFuncLid;
		solicAbast.codiFuncSup = codiFuncSup;
		solicAbast.observacao = observacao;
		solicAbast.dataGps = dataGps;
		solicAbast.horaGps = horaGps;
		solicAbast.latitudeGps = latitudeGps;
		solicAbast.longitudeGps = longitudeGps;
		solicAbast.provedorGps = provedorGps;
		solicAbast.precisaoGps = precisaoGps;
		solicAbast.foto1  = foto1;
		solicAbast.foto2  = foto2;
		solicAbast.foto3  = foto3;
		solicAbast.foto4  = foto4;
		solicAbast.tag = null;
		// Imported requests always get indicador 1 and origem 0, and tag stays null. This
		// separates them from objects made with the no-argument constructor, whose indicador is 2.
		solicAbast.indicador = DBSolicitacaoAbastecimento.ABERTA;
		solicAbast.origem = DBSolicitacaoAbastecimento.ORIGEM_IMPORTADA;

		return solicAbast;
	}
	
	private void addItemSolicAbast (DadosItemSolicAbast dadosItemSolicAbast)
	{
		// Items are kept in the order they are added, which during import is the order of the
		// "itens" array.
		this.listaItensSolicAbast.add(dadosItemSolicAbast);
	
	}
	/**
	 * Metodo que devolve a lista de itens da solicitacao de abastecimento
	 * @return List<DadosItemSolic> 
	 */
	public List<DadosItemSolicAbast> getListaDadosItemSolicAbast ()
	{
		// This returns the internal list itself, so changes made by the caller change this
		// request's items.
		return this.listaItensSolicAbast;
	}
	
	/**
	 * Metodo que devolve a frota codificada
	 * @return frota 
	 */
	public String getFrota ()
	{
		// Species and company are each added with a trailing '-' only when they are not blank; the
		// equipment number is always appended. For example, codiEspe "A", codiEmpr "5" and
		// numeEqui "12" give "A-5-12". With a blank company the result is "A-12", and a null
		// numeEqui appends the text "null".
		String frota = "";
		if (codiEspe != null && codiEspe.trim().length() > 0)
		{
			frota += codiEspe + "-";
		}
		if (codiEmpr != null && codiEmpr.trim().length() > 0)
		{
			frota += codiEmpr + "-";	
		}
		frota += numeEqui;
		
		return frota;
	}
	
	/**
	 * Metodo que devolve o modelo da frota
	 * @return modelo 
	 */
	public String getDescFrotaModelo ()
	{
		TabEquipamento tabEquipamento = new TabEquipamento();
		// A new table helper is created on every call, so each description getter performs its own
		// lookup.
		String modelo = tabEquipamento.getDescricaoModelo(codiEmpr, numeEqui);
		// "-" is shown when the lookup returns null or an empty string, so the display never shows
		// a blank field.
		modelo = TextUtils.isEmpty(modelo) ? "-" : modelo;
		
		return modelo;
	}
	
	/**
	 * Metodo que devolve o texto descricao do local de trabalho
	 * @return local
	 */
	public String getDescLocal ()
	{
		TabLocalTrab tabLocalTrab = new TabLocalTrab();
		String local = tabLocalTrab.getDescricao(this.codiLotr);
		// Same placeholder rule as the model: an empty or missing description becomes "-".
		local = TextUtils.isEmpty(local) ? "-" : local;
		
		return local;
	}
	
	/**
	 * Metodo que devolve o texto descricao da operacao
	 * @return operacao
	 */
	public String getDescOperacao ()
	{
		TabOperacao tabOperacao = new TabOperacao();
		String operacao = tabOperacao.getDescricao(this.codiOper);
		// Same placeholder rule: an empty or missing operation description becomes "-".
		operacao = TextUtils.isEmpty(operacao) ? "-" : operacao;
		
		return operacao;
	}
	
	/**
	 * Metodo que devolve a quantidade de itens da solicitacao
	 * @return item 
	 */
	public String getQtdItens ()
	{
		// The count is returned as text for display. A null list counts as 0.
		int item = this.listaItensSolicAbast == null ? 0 : this.listaItensSolicAbast.size();
		
		return item + "";
	}
	
	/**
	 * Metodo que devolve a descricao completa da solicitacao de abastecimento
	 * @return String
	 */
	@Override
	public String toString() 
	{
		StringBuilder sbSolicAbast = new StringBuilder();
		
		// The list is null only if it was never assigned, in which case the item block is left out
		// of the text.
		if (listaItensSolicAbast != null)
		{
			sbSolicAbast.append("ITENS DA SOLICITACAO [\n");
			for (DadosItemSolicAbast itemSolicAbast : listaItensSolicAbast)
			{
				sbSolicAbast.append(itemSolicAbast.toString());
				sbSolicAbast.append("\n");
			}
			sbSolicAbast.append("]");
		}
		
		// The item block, when present, goes at the end, after the photo fields. The id and tag
		// are not included in this text.
		return "DadosSolicAbast {"
				+ "\nindicador=" + indicador 
				+ "\ncodiPoma=" + codiPoma 
				+ "\ndataHora=" + dataHora 
				+ "\ncodiEmprDocu=" + codiEmprDocu 
				+ "\nnumeDocu=" + numeDocu 
				+ "\ncodiEmpr=" + codiEmpr
				+ "\nnumeEqui=" + numeEqui 
				+ "\ncodiEspe=" + codiEspe 
				+ "\ncodiLotr=" + codiLotr
				+ "\nlocalizacao=" + localizacao
				+ "\ncodiOper=" + codiOper 
				+ "\ncodiFuncSol=" + codiFuncSol 
				+ "\ncodiFuncLid=" + codiFuncLid
				+ "\ncodiFuncSup=" + codiFuncSup 
				+ "\nobservacao=" + observacao
				
				+ "\norigem=" + origem
				
				+ "\ndataGps=" + dataGps
				+ "\nhoraGps=" + horaGps
				+ "\nlatitudeGps=" + latitudeGps 
				+ "\nlongitudeGps=" + longitudeGps 
				+ "\nprovedorGps=" + provedorGps 
				+ "\nprecisaoGps=" + precisaoGps 
				
				+ "\nfoto1=" + foto1
				+ "\nfoto2=" + foto2
				+ "\nfoto3=" + foto3
				+ "\nfoto4=" + foto4
				
				+ "\n" + sbSolicAbast;
	}

	/**
	 * Metodo que captura o Id da solicitacao de abastecimento
	 */
	public String getId() 
	{
		return id;
	}
	
	public void setId(String id) 
	{
		this.id = id;
	}

	/**
	 * Metodo que captura o indicador da solicitacao de abastecimento
	 */
	public int getIndicador() 
	{
		return indicador;
	}

	/**
	 * Metodo que captura o codigo do poma da solicitacao de abastecimento
	 */
	public String getCodiPoma() 
	{
		return codiPoma;
	}
	
	/**
	 * Metodo que captura a empresa do documento da solicitacao de abastecimento
	 */
	public String getEmprDocu() 
	{
		return codiEmprDocu;
	}

	/**
	 * Metodo que captura o numero do documento da solicitacao de abastecimento
	 */
	public String getNumeDocu() 
	{
		return numeDocu;
	}
	
	/**
	 * Metodo que alimenta o numero do documento da solicitacao de abastecimento
	 */
	public void setNumeDocu (String numeDocu) 
	{
		this.numeDocu = numeDocu;
	}

	/**
	 * Metodo que captura o codigo da especie da frota da solicitacao de abastecimento
	 */
	public String getCodiEspe() 
	{
		return codiEspe;
	}
	
	/**
	 * Metodo que alimenta o codigo da especie da frota da solicitacao de abastecimento
	 */
	public void setCodiEspe (String codiEspe)
	{
		this.codiEspe = codiEspe;
	}

	/**
	 * Metodo que captura o codigo da empresa da frota da solicitacao de abastecimento
	 */
	public String getCodiEmpr() 
	{
		return codiEmpr;
	}
	
	/**
	 * Metodo que alimenta o codigo da empresa da frota da solicitacao de abastecimento
	 */
	public void setCodiEmpr (String codiEmpr)
	{
		this.codiEmpr = codiEmpr;
	}

	/**
	 * Metodo que captura o numero da frota da solicitacao de abastecimento
	 */
	public String getNumeEqui() 
	{
		return numeEqui;
	}
	
	/**
	 * Metodo que alimenta o numero da frota da solicitacao de abastecimento
	 */
	public void setNumeEqui (String numeEqui)
	{
		this.numeEqui = numeEqui;
	}

	/**
	 * Metodo que captura a data/hora da solicitacao de abastecimento
	 */
	public String getDataHora() 
	{
		return dataHora;
	}

	/**
	 * Metodo que alimenta a data/hora da solicitacao de abastecimento
	 */
	public void setDataHora (String dataHora)
	{
		this.dataHora = dataHora;
	}
	
	/**
	 * Metodo que captura o codigo do local de trabalho da solicitacao de abastecimento
	 */
	public String getCodiLotr() 
	{
		return codiLotr;
	}

	/**
	 * Metodo que captura a localizacao da solicitacao de abastecimento
	 */
	public String getLocalizacao() 
	{
		return localizacao;
	}

	/**
	 * Metodo que captura o codigo da operacao da solicitacao de abastecimento
	 */
	public String getCodiOper() 
	{
		return codiOper;
	}

	/**
	 * Metodo que captura o codigo do funcionario solicitante da solicitacao de abastecimento
	 */
	public String getCodiFuncSol() 
	{
		return codiFuncSol;
	}

	/**
	 * Metodo que captura o codigo do funcionario lider da solicitacao de abastecimento
	 */
	public String getCodiFuncLid() 
	{
		return codiFuncLid;
	}

	/**
	 * Metodo que captura o codigo do funcionario supervisor da solicitacao de abastecimento
	 */
	public String getCodiFuncSup() 
	{
		return codiFuncSup;
	}

	/**
	 * Metodo que captura a observacao da solicitacao de abastecimento
	 */
	public String getObservacao() 
	{
		return observacao;
	}

	/**
	 * Metodo que captura a data GPS da solicitacao de abastecimento
	 */
	public String getDataGps() 
	{
		return dataGps;
	}

	/**
	 * Metodo que captura a hora GPS da solicitacao de abastecimento
	 */
	public String getHoraGps() 
	{
		return horaGps;
	}

	/**
	 * Metodo que captura a latitude GPS da solicitacao de abastecimento
	 */
	public String getLatitudeGps() 
	{
		return latitudeGps;
	}

	/**
	 * Metodo que captura a longitude GPS da solicitacao de abastecimento
	 */
	public String getLongitudeGps() 
	{
		return longitudeGps;
	}

	/**
	 * Metodo que captura o provedor GPS da solicitacao de abastecimento
	 */
	public String getProvedorGps() 
	{
		return provedorGps;
	}

	/**
	 * Metodo que captura a precisao GPS da solicitacao de abastecimento
	 */
	public String getPrecisaoGps() 
	{
		return precisaoGps;
	}

	/**
	 * Metodo que captura o nome da foto 1 da solicitacao de abastecimento
	 */
	public String getFoto1() 
	{
		return foto1;
	}

	/**
	 * Metodo que captura o nome da foto 2 da solicitacao de abastecimento
	 */
	public String getFoto2() 
	{
		return foto2;
	}

	/**
	 * Metodo que captura o nome da foto 3 da solicitacao de abastecimento
	 */
	public String getFoto3() 
	{
		return foto3;
	}

	/**
	 * Metodo que captura o nome da foto 4 da solicitacao de abastecimento
	 */
	public String getFoto4() 
	{
		return foto4;
	}
	
	/**
	 * Metodo que captura a origem da solicitacao de abastecimento
	 */
	public int getOrigem() 
	{
		return origem;
	}
	
	/**
	 * Metodo que captura a tag usada para a impressao da solicitacao que esta sendo tratada
	 */
	public String getTag() 
	{
		return tag;
	}

	/**
	 * Metodo que alimenta a tag usada para a impressao da solicitacao que esta sendo tratada
	 */
	public void setTag(String tag) 
	{
		this.tag = tag;
	}

	/**
	 * Metodo que fornece descricao dos objetos
	 */
	@Override
	public int describeContents() 
	{
		// Returning 0 declares that the parcel carries no file descriptors.
		return 0;
	}
	
	/**
	 * Metodo que grava o objeto no parcel
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// The write order here is a contract with readFromParcel: every field must be read back in
		// exactly this sequence and with the same type, or every later value shifts into the wrong
		// field. The tag field is not written, so a copy rebuilt from a parcel starts with tag
		// null.
		dest.writeString(id);
		dest.writeInt(indicador);
		dest.writeString(codiPoma);
		dest.writeString(dataHora);
		dest.writeString(codiEmprDocu);
		dest.writeString(numeDocu);
		dest.writeString(codiEmpr);
		dest.writeString(numeEqui);
		dest.writeString(codiEspe);	
		dest.writeString(codiLotr);
		dest.writeString(localizacao);
		dest.writeString(codiOper);
		dest.writeString(codiFuncSol);
		dest.writeString(codiFuncLid);
		dest.writeString(codiFuncSup);
		dest.writeString(observacao);
		dest.writeString(dataGps);
		dest.writeString(horaGps);
		dest.writeString(latitudeGps);
		dest.writeString(longitudeGps);
		dest.writeString(provedorGps);
		dest.writeString(precisaoGps);
		dest.writeString(foto1);
		dest.writeString(foto2);
		dest.writeString(foto3);
		dest.writeString(foto4);
		
		dest.writeInt(origem);
		// writeList can only handle items the parcel knows how to write, so every
		// DadosItemSolicAbast in the list must be writable this way.
		dest.writeList(listaItensSolicAbast);
	}
	
	public DadosSolicAbast(Parcel parcel)
	{
		readFromParcel(parcel);
	}
	
	/**
	 * Metodo que devolve o objeto
	 */
	public static final Creator<DadosSolicAbast> CREATOR = new Creator<DadosSolicAbast> () 
	{
		@Override
		public DadosSolicAbast createFromParcel(Parcel parcel) 
		{
			return new DadosSolicAbast(parcel);
		}

		@Override
		public DadosSolicAbast[] newArray(int size) 
		{
			return new DadosSolicAbast[size];
		}
	};

	/**
	 * Metodo que le do parcel os dados da solicitacao
	 * @param parcel
	 */
	private void readFromParcel(Parcel parcel)
	{
		// This must mirror writeToParcel field by field. Adding, removing or reordering a field on
		// one side only corrupts everything read after that point.
		id = parcel.readString();
		indicador = parcel.readInt();
		codiPoma = parcel.readString();
		dataHora = parcel.readString();
		codiEmprDocu = parcel.readString();
		numeDocu = parcel.readString();
		codiEmpr = parcel.readString();
		numeEqui = parcel.readString();
		codiEspe = parcel.readString();
		codiLotr = parcel.readString();
		localizacao = parcel.readString();
		codiOper = parcel.readString();
		codiFuncSol = parcel.readString();
		codiFuncLid = parcel.readString();
		codiFuncSup = parcel.readString();
		observacao = parcel.readString();
		dataGps = parcel.readString();
		horaGps = parcel.readString();
		latitudeGps = parcel.readString();
		longitudeGps = parcel.readString();
		provedorGps = parcel.readString();
		precisaoGps = parcel.readString();
		foto1 = parcel.readString();
		foto2 = parcel.readString();
		foto3 = parcel.readString();
		foto4 = parcel.readString();
		origem = parcel.readInt();
		
		this.listaItensSolicAbast = new ArrayList<>();
		// The class loader lets the item objects written by writeList be rebuilt here. The list is
		// created first because readList appends into an existing list rather than returning a new
		// one.
		parcel.readList(this.listaItensSolicAbast, getClass().getClassLoader());
	}
}
