/*
 * Stores rows in CTTRANSFERENCIA under a CHAVE_CT value and reads them back by that value.
 * atualizarTabela inserts a list the caller supplies inside one transaction and gives every row
 * the same chaveCT. getListaTranByID rebuilds CTTransferencia objects from the rows that share
 * that key. The JSON load, validation, description and search overrides do nothing or return fixed
 * values, so rows reach this table only through atualizarTabela.
 */
package br.com.selsaren.MB.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.MB.model.consultatecnica.CTTransferencia;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabCTTransferencia extends Tabela {

	public static String TBL_CTTRANSFERENCIA = "CTTRANSFERENCIA";
	public static String FLD_CHAVE_CT = "CHAVE_CT";
	public static String FLD_SETOR = "SETOR";
	public static String FLD_PERIODO = "PERIODO";
	public static String FLD_QTD_DIAS = "QTD_DIAS";
	

	/**
	 * Every column is declared VARCHAR2, which SQLite gives text affinity, so QTD_DIAS is stored
	 * and read back as a string.
	 */
	public static String SCRIPT_CTTRANSFERENCIA = "CREATE TABLE " + TBL_CTTRANSFERENCIA
				+ " ( " + FLD_CHAVE_CT + " VARCHAR2(5),   "					
				+ FLD_SETOR + " VARCHAR2(5),   "
				+ FLD_PERIODO + " VARCHAR2(100), "
				+ FLD_QTD_DIAS + " VARCHAR2(15)   )";
				
	/**
	 * The index leads with CHAVE_CT, the only column getListaTranByID filters on.
	 */
	public static String SCRIPT_CTTRANSFERENCIA_INDEX = "CREATE INDEX IF NOT EXISTS IDX_"
			+ TBL_CTTRANSFERENCIA + " ON " + TBL_CTTRANSFERENCIA + " (" + FLD_CHAVE_CT + " ASC, " + FLD_SETOR + " ASC " + " )";

	public TabCTTransferencia() {
		super(new DBSqlDDL_MB(), TBL_CTTRANSFERENCIA, new String[] { FLD_CHAVE_CT, FLD_SETOR, FLD_PERIODO, FLD_QTD_DIAS });
	}

	/**
	 * This override has an empty body, so a JSON load leaves the table unchanged.
	 */
	@Override
	public void atualizaTabela(Context context, String json) throws Exception {
		
	}
	
	/**
	 * Rows are only inserted here, and rows already stored with the same chaveCT stay in place.
	 */
	public void atualizarTabela( Context context, ArrayList<CTTransferencia> transferenciaList, String chaveCT) throws Exception {
		try {
			conexao.startTransaction();
			
			if (transferenciaList != null && transferenciaList.size() != 0) {
				for (CTTransferencia ctTran : transferenciaList) {
					ArrayList<String> arrStr = new ArrayList<String>();
					// Values are added in the constructor's column order: the key, then
					// getCodiDiv3 into SETOR, then the period and the day count.
					arrStr.add(chaveCT);                          
					arrStr.add(ctTran.getCodiDiv3());
					arrStr.add(ctTran.getPeriodo());
					arrStr.add(ctTran.getQtdDia());
					// A return of -1 counts as a failed insert, and the catch below wraps this
					// exception again.
					if ((sql.insert(tabela, getContent(arrStr))) == -1) {
						throw new Exception(
								context.getString(R.string.G_E015) + " [" + TBL_CTTRANSFERENCIA + "]");
					}
				}
			}
			// Reached only after every insert has succeeded; the finally block ends the
			// transaction on both paths.
			conexao.commitTransaction();
		} catch (Exception e) {
			// With an inner message X the text becomes the G_E027 text plus "( CTTRANSFERENCIA ) -
			// X"; a null message gets "Desconhecido" with no dash.
			throw new Exception(context
					.getString(R.string.G_E027)
					+ "( "
					+ TBL_CTTRANSFERENCIA
					+ " )"
					+ ((e.getMessage() != null) ? (" - " + e.getMessage()) : ("" + "Desconhecido")));
		} finally {
			conexao.endTransaction();
		}
		
		
	}
	
	public ArrayList<CTTransferencia> getListaTranByID(String chaveCT){
		ArrayList<CTTransferencia> ctTransList = new ArrayList<CTTransferencia>();
		Cursor c = null;
		
		try {
			// Query errors are not caught and reach the caller, but the cursor is still closed in
			// finally.
			c = sql.query(tabela, null, FLD_CHAVE_CT + " = ?", new String[] { chaveCT }, null, null, null);
			
			if (c != null) {
				if (c.moveToFirst()) {
					do {
						ctTransList.add(new CTTransferencia(c.getString(c.getColumnIndex(FLD_SETOR)),
								c.getString(c.getColumnIndex(FLD_PERIODO)), c.getString(c.getColumnIndex(FLD_QTD_DIAS))));
					} while (c.moveToNext());					
				} 
			} 
		}finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}
		
		// Never null: when nothing matches, or the cursor is null, the list is empty.
		return ctTransList;
		
	}

	@Override
	public boolean consistencia(Context context, String[] valor)
			throws IOException, Exception {
		return false;
	}

	@Override
	public String getDescricao(ParametrosPesquisa parametros) {
		return null;
	}

	@Override
	public List<HashMap<String, String>> pesquisa(int campo, int filtro,
			int ordem, ParametrosPesquisa parametros) throws Exception {
		return null;
	}

}
