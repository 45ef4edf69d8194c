/*
 * Keeps one technical-consultation row per equipment in CONSULTA_TECNICA and replaces it wholesale
 * from a JSON snapshot. atualizaTabela empties this table and the six child tables, then inserts
 * one row per fleet item and passes each item's child lists, with the item's key, to the matching
 * child-table class. getDadosConsultaTecnica reads back the first row for an equipment, optionally
 * narrowed by company, and reattaches the child lists found by that same key. The remaining Tabela
 * overrides return fixed null or false values.
 */
package br.com.selsaren.MB.table;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.MB.model.consultatecnica.CTCombustivel;
import br.com.selsaren.MB.model.consultatecnica.CTCompartimento;
import br.com.selsaren.MB.model.consultatecnica.CTFiltro;
import br.com.selsaren.MB.model.consultatecnica.CTFrota;
import br.com.selsaren.MB.model.consultatecnica.CTOficina;
import br.com.selsaren.MB.model.consultatecnica.CTPreventiva;
import br.com.selsaren.MB.model.consultatecnica.CTTransferencia;
import br.com.selsaren.MB.model.consultatecnica.ConsultaTecnicaMB;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabConsultaTecnica  extends Tabela {

	public static String FLD_DATAHORA_GERACAO = "DATAHORA_GERACAO";
	public static String FLD_CODIEMPR = "CODIEMPR";
	public static String FLD_NUMEEQUI = "NUMEEQUI";
	public static String FLD_CODIESPE = "CODIESPE";
	public static String FLD_MODELO = "MODELO";
	public static String FLD_CLAS_OPER = "CLAS_OPER";
	public static String FLD_MEDIDOR = "MEDIDOR";
	public static String FLD_SITU_EQUI = "SITU_EQUI";
	public static String FLD_SETOR = "SETOR";
	public static String FLD_ANO_FABR = "ANO_FABR";
	public static String FLD_ANO_MODE = "ANO_MODE";
	public static String FLD_NUME_CHAS = "NUME_CHAS";
	public static String FLD_PLACA = "PLACA";
	public static String FLD_MEDI_HODO = "MEDI_HODO";
	public static String FLD_MEDI_HORI = "MEDI_HORI";
	public static String FLD_VIDA = "VIDA";
	
	public static String TBL_CONSULTA_TECNICA = "CONSULTA_TECNICA";
	
	/**
	 * Every column is text. The values list in atualizaTabela is built in this same column order,
	 * and the same order is passed to the superclass in the constructor, so adding or moving a
	 * column means changing all three places.
	 */
	public static String SCRIPT_CONSULTA_TECNICA = "CREATE TABLE "
			+ TBL_CONSULTA_TECNICA + " ( "
			+ FLD_DATAHORA_GERACAO + " VARCHAR2(16), "
			+ FLD_CODIEMPR + " VARCHAR2(5),  "
			+ FLD_NUMEEQUI + " VARCHAR2(10), "
			+ FLD_CODIESPE + " VARCHAR2(5), "
			+ FLD_MODELO + " VARCHAR2(5), "
			+ FLD_CLAS_OPER + " VARCHAR2(5), "
			+ FLD_MEDIDOR + " VARCHAR2(5), "
			+ FLD_SITU_EQUI + " VARCHAR2(5), "
			+ FLD_SETOR + " VARCHAR2(5), "
			+ FLD_ANO_FABR + " VARCHAR2(5), "
			+ FLD_ANO_MODE + " VARCHAR2(5), "
			+ FLD_NUME_CHAS + " VARCHAR2(20), "
			+ FLD_PLACA + " VARCHAR2(10), "
			+ FLD_MEDI_HODO + " VARCHAR2(15), "
			+ FLD_MEDI_HORI + " VARCHAR2(15), "
			+ FLD_VIDA + " VARCHAR2(15) )";

	/**
	 * Indexes the two columns that getDadosConsultaTecnica filters on.
	 */
	public static String SCRIPT_CONSULTA_TECNICA_INDEX =
			"CREATE INDEX IF NOT EXISTS IDX_" + TBL_CONSULTA_TECNICA + " ON "
					+ TBL_CONSULTA_TECNICA + " ("
					+ FLD_CODIEMPR + " ASC, "
					+ FLD_NUMEEQUI + " ASC  )";

	public TabConsultaTecnica() {
		super(new DBSqlDDL_MB(),TBL_CONSULTA_TECNICA,
				new String[] { FLD_DATAHORA_GERACAO, FLD_CODIEMPR, FLD_NUMEEQUI, FLD_CODIESPE,
						FLD_MODELO, FLD_CLAS_OPER, FLD_MEDIDOR, FLD_SITU_EQUI, FLD_SETOR, FLD_ANO_FABR,
						FLD_ANO_MODE, FLD_NUME_CHAS, FLD_PLACA, FLD_MEDI_HODO, FLD_MEDI_HORI,
						FLD_VIDA });
	}

	@Override
	public void atualizaTabela(Context context, String json) throws Exception {
		try {
			conexao.startTransaction();

			// A null where clause removes every row. This table and all six child tables are
			// cleared before anything is parsed, so an empty or rejected JSON still leaves them
			// all empty.
			sql.delete(TBL_CONSULTA_TECNICA, null, null);
			sql.delete(TabCTCompartimento.TBL_CTCOMPARTIMENTO, null, null);
			sql.delete(TabCTFiltro.TBL_CTFILTRO, null, null);
			sql.delete(TabCTCombustivel.TBL_CTCOMBUSTIVEL, null, null);
			sql.delete(TabCTPreventiva.TBL_CTPREVENTIVA, null, null);
			sql.delete(TabCTOficina.TBL_CTOFICINA, null, null);
			sql.delete(TabCTTransferencia.TBL_CTTRANSFERENCIA, null, null);

			// Null, empty, or text starting with '#' counts as "no data". The deletes are still
			// committed, so the tables end up empty.
			if (json != null && json.length() != 0 && json.charAt(0) != '#' ){
				
				// Pretty printing only affects Gson's output, so it has no effect on parsing here.
				ConsultaTecnicaMB consultaTecnicaMB = new GsonBuilder().setPrettyPrinting().create().fromJson(json, 
						new TypeToken<ConsultaTecnicaMB>() {}.getType());
				
				// If parsing yields null, no rows are inserted, but the transaction is still
				// committed below.
				if (consultaTecnicaMB != null){
					
					for(CTFrota itemFrota : consultaTecnicaMB.getListFrota() ){
						
						ArrayList<String> values = new ArrayList<String>();
						// The generation timestamp comes from the root object, so every fleet row
						// inserted in one load carries the same value.
						values.add(consultaTecnicaMB.getDataHoraGeracao());
						values.add(itemFrota.getEmpr());
						values.add(itemFrota.getEqui());
						values.add(itemFrota.getEspe());
						values.add(itemFrota.getIdMode());
						values.add(itemFrota.getIdClop());
						values.add(itemFrota.getCodiMedi());
						values.add(itemFrota.getCodiSieq());
						values.add(itemFrota.getCodiDiv3());
						values.add(itemFrota.getAnoFabri());
						values.add(itemFrota.getAnoModel());
						values.add(itemFrota.getNumeChas());
						values.add(itemFrota.getPlaca());
						values.add(itemFrota.getMediHodo());
						values.add(itemFrota.getMediHori());
						values.add(itemFrota.getVida());

						// An insert result of -1 is treated as failure. Throwing here leaves the
						// loop before commitTransaction, and the exception is rewrapped by the
						// catch below.
						long id = sql.insert(tabela, getContent(values));
						if (id == -1) {
							throw new Exception(context.getString(R.string.G_E015) + " ["+ TBL_CONSULTA_TECNICA+"]");
						}
										
						// This key links the child rows to the fleet row. getDadosConsultaTecnica
						// calls the same getChave to fetch them back.
						String chaConsultaTecnica = itemFrota.getChave();

						ArrayList<CTCompartimento> listaComp = itemFrota.getListCTCompartimento();
						// Null or empty child lists are skipped, so only lists with entries reach
						// the child table.
						if ((listaComp != null) && (listaComp.size() > 0)) {
							new TabCTCompartimento().atualizarTabela(context,listaComp, chaConsultaTecnica);
						}

						ArrayList<CTFiltro> listaFilt = itemFrota.getListCTFiltro();
						if ((listaFilt != null) && (listaFilt.size() > 0)) {
							new TabCTFiltro().atualizarTabela(context,listaFilt, chaConsultaTecnica);
						}
						
						ArrayList<CTCombustivel> listaComb = itemFrota.getListCTCombustivel();
						if ((listaComb != null) && (listaComb.size() > 0)) {
							new TabCTCombustivel().atualizarTabela(context,listaComb, chaConsultaTecnica);
						}
						
						ArrayList<CTPreventiva> listaPrev = itemFrota.getListCTPreventiva();
						if ((listaPrev != null) && (listaPrev.size() > 0)) {
							new TabCTPreventiva().atualizarTabela(context,listaPrev, chaConsultaTecnica);
						}

						ArrayList<CTTransferencia> listaTran = itemFrota.getListCTTransferencia();
						if ((listaTran != null) && (listaTran.size() > 0)) {
							new TabCTTransferencia().atualizarTabela(context,listaTran, chaConsultaTecnica);
						}

						ArrayList<CTOficina> listaOfic= itemFrota.getListCTOficina();
						if ((listaOfic != null) && (listaOfic.size() > 0)) {
							new TabCTOficina().atualizarTabela(context, listaOfic, chaConsultaTecnica);
						}
					}					
				}
				
				// commitTransaction is only reached after every delete and insert has succeeded.
				// endTransaction in the finally block runs whether or not the commit was reached.
				conexao.commitTransaction();
				
			} else {
				conexao.commitTransaction();
			}
		} catch (Exception e) {
			// Any failure is rewrapped with message G_E027 and the table name. For example, an
			// original message "x" gives "...( CONSULTA_TECNICA ) - x", while a null message
			// appends "Desconhecido" with no separator.
			throw new Exception(context.getString(R.string.G_E027) + "( "+ TBL_CONSULTA_TECNICA +" )"+ ((e.getMessage() != null)? " - " + e.getMessage():"Desconhecido"));
		} finally {
			conexao.endTransaction();
		}
	}

	@Override
	public List<HashMap<String, String>> pesquisa(int campo, int filtro,
												  int ordem, ParametrosPesquisa parametros) throws Exception {
		// Generic search is not supported for this table: it always returns null.
		return null;
	}

	@Override
	public boolean consistencia(Context context, String[] values)
			throws IOException, Exception {
		// Always returns false, without inspecting values.
		return false;
	}

	@Override
	public String getDescricao(ParametrosPesquisa parametros) {
		return null;
	}
	/**
	 * Returns null when no row matches. Otherwise it returns an object holding exactly one fleet
	 * item built from the first matching row, plus its six child lists.
	 */
	public ConsultaTecnicaMB getDadosConsultaTecnica(String empresa, String equipamento ) {
		
		Cursor cursor = null;
		ConsultaTecnicaMB  consultaTecnicaMB = null ;
		StringBuilder where = new StringBuilder();
		
		ArrayList<String> args = new ArrayList<String>();
		
		where.append(FLD_NUMEEQUI);
		where.append(" = ? ");
		// Equipment is always filtered. Company is added only when TextUtils.isEmpty is false, so
		// null and "" both skip it. For example, ("", "123") gives where "NUMEEQUI = ? " with args
		// ["123"].
		args.add(equipamento);
		
		if(!TextUtils.isEmpty(empresa)){   
			where.append(" AND ");
			where.append(FLD_CODIEMPR);
			where.append(" = ?");
			args.add(empresa);
		}

		try {
			// Null projection selects all columns, so each getColumnIndex below finds its field.
			cursor = sql.query(TBL_CONSULTA_TECNICA, null,
					where.toString(), args.toArray(new String[0]), null, null,
					null);
			
			// moveToFirst is false on an empty result, leaving the return value null. Any further
			// matching rows are ignored.
			if (cursor != null && cursor.moveToFirst()) {
				consultaTecnicaMB = new ConsultaTecnicaMB();

				consultaTecnicaMB.setDataHoraGeracao(cursor.getString(cursor.getColumnIndex(FLD_DATAHORA_GERACAO)));
				CTFrota itemFrota = new CTFrota();
				
				itemFrota.setEspe(cursor.getString(cursor.getColumnIndex(FLD_CODIESPE)));
				itemFrota.setEmpr(cursor.getString(cursor.getColumnIndex(FLD_CODIEMPR)));
				itemFrota.setEqui(cursor.getString(cursor.getColumnIndex(FLD_NUMEEQUI)));	
				itemFrota.setIdMode(cursor.getString(cursor.getColumnIndex(FLD_MODELO)));
				itemFrota.setIdClop(cursor.getString(cursor.getColumnIndex(FLD_CLAS_OPER)));
				itemFrota.setCodiMedi(cursor.getString(cursor.getColumnIndex(FLD_MEDIDOR)));
				itemFrota.setCodiSieq(cursor.getString(cursor.getColumnIndex(FLD_SITU_EQUI)));	
				itemFrota.setCodiDiv3(cursor.getString(cursor.getColumnIndex(FLD_SETOR)));
				itemFrota.setAnoFabri(cursor.getString(cursor.getColumnIndex(FLD_ANO_FABR)));
				itemFrota.setAnoModel(cursor.getString(cursor.getColumnIndex(FLD_ANO_MODE)));
				itemFrota.setNumeChas(cursor.getString(cursor.getColumnIndex(FLD_NUME_CHAS)));	
				itemFrota.setPlaca(cursor.getString(cursor.getColumnIndex(FLD_PLACA)));
				itemFrota.setMediHodo(cursor.getString(cursor.getColumnIndex(FLD_MEDI_HODO)));
				itemFrota.setMediHori(cursor.getString(cursor.getColumnIndex(FLD_MEDI_HORI)));
				itemFrota.setVida(cursor.getString(cursor.getColumnIndex(FLD_VIDA)));
				
				// The same getChave used when writing children in atualizaTabela selects their
				// rows here.
				String chaveCT = itemFrota.getChave();

				ArrayList<CTCompartimento> ctCompartimentoList = new TabCTCompartimento().getListaCompByID(chaveCT);
				ArrayList<CTFiltro> ctFiltroList = new TabCTFiltro().getListaFiltByID(chaveCT);
				ArrayList<CTCombustivel> ctCombustivelList = new TabCTCombustivel().getListaCombByID(chaveCT);
				ArrayList<CTPreventiva> ctPreventivaList = new TabCTPreventiva().getListaPrevByID(chaveCT);
				ArrayList<CTTransferencia> ctTransferenciaList = new TabCTTransferencia().getListaTranByID(chaveCT);
				ArrayList<CTOficina> ctOficinaList = new TabCTOficina().getListaOficByID(chaveCT);

				itemFrota.setListComp(ctCompartimentoList);
				itemFrota.setListFilt(ctFiltroList);
				itemFrota.setListComb(ctCombustivelList);
				itemFrota.setListPrev(ctPreventivaList);
				itemFrota.setListTran(ctTransferenciaList);
				itemFrota.setListOfic(ctOficinaList);

				consultaTecnicaMB.addFrota(itemFrota);
			}
		} finally {
			// The cursor is closed even when the query or a column read throws.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return consultaTecnicaMB;
	}
}
