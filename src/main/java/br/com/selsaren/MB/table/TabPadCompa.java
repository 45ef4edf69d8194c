/*
 * Mirrors default compartment records from a JSON list into a local table keyed by company,
 * equipment, compartment and maintenance type, and serves lookups on that key. Loading deletes
 * every row and inserts the parsed records in one transaction. Quantity and volume error are
 * rescaled before storage. Both lookups read only the first matching row and signal no data or a
 * failure through null or placeholder values instead of exceptions. consistencia checks only that
 * params is non-null.
 */
package br.com.selsaren.MB.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.MB.model.PadCompa;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabPadCompa extends Tabela {
	
	private static final String FLD_CODIEMPR 			= "CODIEMPR";
	private static final String FLD_NUMEEQUI			= "NUMEEQUI";
	private static final String FLD_CODICOMP			= "CODICOMP";
	private static final String FLD_TIPO_MANUTENCAO		= "TIPO_MANUTENCAO";
	private static final String FLD_CODIMATE			= "CODIMATE";
	private static final String FLD_CODICAMA			= "CODICAMA";
	private static final String FLD_QTD					= "QTD";
	private static final String FLD_ERRO_VOLUME			= "ERRO_VOLUME";
	
	public static final String TBL_COMPARTIMENTO_PADRAO = "COMPARTIMENTO_PADRAO";
	
	public  static String SCRIPT_COMPARTIMENTO_PADRAO = 
			"CREATE TABLE COMPARTIMENTO_PADRAO( " + 
					FLD_CODIEMPR 				+ " INTEGER(5),   " +
					FLD_NUMEEQUI 				+ " INTEGER(10),  " +
					FLD_CODICOMP 				+ " INTEGER(5),   " +
					FLD_TIPO_MANUTENCAO 		+ " INTEGER(1),   " +
					FLD_CODIMATE 				+ " INTEGER(6),   " +
					FLD_CODICAMA				+ " INTEGER(5),   " +
					FLD_QTD 					+ " NUMBER(9,4),  " +
					FLD_ERRO_VOLUME				+ " NUMBER(5,2)); ";
	
	public  static String SCRIPT_COMPARTIMENTO_PADRAO_INDEX = 
		"CREATE INDEX IF NOT EXISTS IDX_COMPARTIMENTO_PADRAO " 
		+ "ON COMPARTIMENTO_PADRAO ("
		+ FLD_CODIEMPR + " ASC, "
		+ FLD_NUMEEQUI + " ASC, "
		+ FLD_CODICOMP + " ASC, "
		+ FLD_TIPO_MANUTENCAO + " ASC) ";
	
	public TabPadCompa(){
		super(new DBSqlDDL_MB(), TBL_COMPARTIMENTO_PADRAO, new String[] {FLD_CODIEMPR,
                														FLD_NUMEEQUI,
				                										FLD_CODICOMP, 
				                										FLD_TIPO_MANUTENCAO,
				                										FLD_CODIMATE,
				                										FLD_CODICAMA,
				                										FLD_QTD,
				                										FLD_ERRO_VOLUME});
	}

	public List<HashMap<String, String>> pesquisa(int identifier, int mode, int order, ParametrosPesquisa param) {
		return null;
	}

	public void atualizaTabela(Context context, String json) throws Exception {

		try{
			conexao.startTransaction();
			sql.delete(TBL_COMPARTIMENTO_PADRAO, null, null);
			
			if (json != null && !json.isEmpty() && json.charAt(0) != '#'){
				
				Gson gson = new GsonBuilder().setPrettyPrinting().create();						
				Type type = new TypeToken<ArrayList<PadCompa>>() {}.getType();
				List<PadCompa> loaded = gson.fromJson(json, type);
				
				String [] content;
				
				if (loaded != null && !loaded.isEmpty()){
					for( PadCompa object : loaded ){
						
						if (object != null) {
							
							// The getter values are gathered in the same order as the column names
							// passed to the constructor. The trocremo value fills the maintenance
							// type and codicolu fills the material code.
							String codiempr = object.getEmpresa();
							String numeequi = object.getEquipamento();
							String codicomp = object.getCompartimento();
							String tipo_manutencao = object.getTrocremo();
							String codimate = object.getCodicolu();
							String codicama = object.getCodicama();
							double qtd = 0;
							double erro_volume = 0;
							
							// The incoming quantity is divided by 10 and the volume error by 100.
							// For example, "125" is stored as "12.5" and "350" as "3.5". A null or
							// unparsable value, for which parseDouble throws, leaves the value at
							// 0 and stores "0.0".
							try { qtd = (Double.parseDouble(object.getQuant()) / 10); } 		   catch (Exception ex){}
							try { erro_volume = (Double.parseDouble(object.getErroVolume()) / 100); } catch (Exception ex){}
									
									
							content = new String[] {  codiempr, 
													  numeequi, 
													  codicomp, 
													  tipo_manutencao, 
													  codimate, 
													  codicama,
													  String.valueOf(qtd),
													  String.valueOf(erro_volume)
													};
							
							if (sql.insert(TBL_COMPARTIMENTO_PADRAO, getContent(content)) == -1L){
								throw new Exception(context.getString(R.string.G_E015) + " [" + TBL_COMPARTIMENTO_PADRAO + "]");
							}
						}
					}
				}
				
				// A payload that is null, empty or starts with '#' falls through to the commit
				// below, leaving the table empty after the delete.
				conexao.commitTransaction();
				
				return;
			}
			
			conexao.commitTransaction();
				
		} catch(Exception ex) {
			// The failure message follows the same format as the other table loaders: table name,
			// then the cause's message or "Desconhecido".
			throw new Exception(context.getString(R.string.G_E027) + "( " + TBL_COMPARTIMENTO_PADRAO + " )" + ((ex.getMessage() != null) ? " - " + ex.getMessage() : "Desconhecido"));
		} finally {
			conexao.endTransaction();
		}		
	}

	public String getDescricao(ParametrosPesquisa param) {
		return null;
	}
	
	public boolean consistencia(Context context, String[] params) throws Exception{
		
		if (params == null){
			throw new Exception(context.getString(R.string.G_E004) + ", " + context.getString(R.string.G_C016));
		}
		
		return true;
	}

	/**
	 * key must hold four values in the order company, equipment, compartment, maintenance type.
	 * The result holds material code, quantity and compartment code at indexes 0 to 2. With no
	 * matching row, all three entries stay null. If the query fails, all three become empty
	 * strings. A null key returns null.
	 */
	public String[] getCompPadrao(String []key) {
		
		if(key == null) {
			return null;
		}

		Cursor cursor = null;
		String result[] = new String [3];

		try
		{
			String selection = 
				FLD_CODIEMPR 	 	  + " = ? AND " +
				FLD_NUMEEQUI 	 	  + " = ? AND " +
				FLD_CODICOMP 	 	  + " = ? AND " +
				FLD_TIPO_MANUTENCAO   + " = ? ";

			cursor = sql.query(TBL_COMPARTIMENTO_PADRAO, new String[] {FLD_CODIMATE, FLD_QTD, FLD_CODICAMA}, selection,key, null, null, null);

			if(cursor.getCount() <= 0)
			{
				return result;
			}
			else 
			{
				// Only the first matching row is read, even if several share the key.
				cursor.moveToFirst();  

				result[0] = cursor.getString(cursor.getColumnIndex(FLD_CODIMATE));		
				result[1] = cursor.getString(cursor.getColumnIndex(FLD_QTD));	
				result[2] = cursor.getString(cursor.getColumnIndex(FLD_CODICAMA));	

				return result;
			}

		} catch(Exception ex){

			result[0] = "";
			result[1] = "";
			result[2] = "";
			return result;

		} finally {
			if (cursor != null && !cursor.isClosed())
				{cursor.close();}
		}
	}
	
	/**
	 * Searches only rows whose maintenance type is "1". Returns null for any null argument, when
	 * no row matches, or on any exception.
	 */
	public PadCompa getPadraoCompatimentoForTroca(String empresa, String equipamento, String compartimento) {

		if((empresa == null) || (equipamento == null) || (compartimento == null) ) {
			return null;
		}
		
		Cursor cursor = null;

		try {
			
			String where = FLD_CODIEMPR + " = ? AND " + FLD_NUMEEQUI    + " = ? AND " + FLD_CODICOMP + " = ? AND " + FLD_TIPO_MANUTENCAO + " = ? ";
			String args [] = new String[] { empresa, equipamento, compartimento, "1" };
			
			cursor = sql.query(TBL_COMPARTIMENTO_PADRAO, null, where, args, null, null, null);

			if( cursor.getCount() <= 0 ) {
				return null;
			} 

			cursor.moveToFirst();

			// The arguments follow the table's column order. The quantity and volume error come
			// back as the already rescaled strings stored at load time.
			PadCompa model = new PadCompa(	cursor.getString(cursor.getColumnIndex(FLD_CODIEMPR)),
										cursor.getString(cursor.getColumnIndex(FLD_NUMEEQUI)),
										cursor.getString(cursor.getColumnIndex(FLD_CODICOMP)),
										cursor.getString(cursor.getColumnIndex(FLD_TIPO_MANUTENCAO)),
										cursor.getString(cursor.getColumnIndex(FLD_CODIMATE)),
										cursor.getString(cursor.getColumnIndex(FLD_CODICAMA)),
				                        cursor.getString(cursor.getColumnIndex(FLD_QTD)),
				                        cursor.getString(cursor.getColumnIndex(FLD_ERRO_VOLUME))
									);
			
			return model;
			
		} catch (Exception e) {
			return null;
		} finally {
			if(cursor != null && !cursor.isClosed()){
				cursor.close();
			}
		}
		
	}
}
