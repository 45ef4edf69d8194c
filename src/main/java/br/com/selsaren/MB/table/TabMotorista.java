/*
 * Keeps a local table of drivers, holding code, password, description and barcode, on top of the
 * shared connection and helpers inherited from Tabela. atualizaTabela replaces the whole table
 * from a JSON array inside one transaction. The other methods read or change that data: checking a
 * code and password at login, updating a password, looking up a description by code, and loading a
 * driver by barcode. Search and validation delegate to the base class, passing this table's column
 * names.
 */
package br.com.selsaren.MB.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.MB.model.Motorista;
import br.com.selsaren.login.SHA256;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabMotorista extends Tabela {
		
	public  static String FLD_CODIGO 					= "CODIMOTO";
	public  static String FLD_DESCRICAO 				= "DESCRICAO";
	public  static String FLD_SENHA						= "SENHA";
	public  static String FLD_CODI_BARRA				= "CODI_BARRA";
	public  static String TBL_MOTORISTA					= "MOTORISTA";
	
	public  static String SCRIPT_MOTORISTA = 
		"CREATE TABLE " + TBL_MOTORISTA 	+ " ( "
		+ FLD_CODIGO 						+ " INTEGER(10),   "
		+ FLD_SENHA 						+ " VARCHAR2(256), "
		+ FLD_DESCRICAO 					+ " VARCHAR2(40),  "
		+ FLD_CODI_BARRA 					+ " VARCHAR2(30)   ); ";	
	
	/**
	 * The index covers the code column, which the password check, the password update and the
	 * description lookup all filter on. IF NOT EXISTS lets the script run again without failing.
	 */
	public  static String SCRIPT_MOTORISTA_INDEX = 
		"CREATE INDEX " 					+ "IF NOT EXISTS IDX_" + TBL_MOTORISTA + " ON " + TBL_MOTORISTA
		+ " ("     							+ FLD_CODIGO   + " ASC) ";
	
	public TabMotorista(){
		// The column order here (code, password, description, barcode) is the same order used to
		// build each row in atualizaTabela.
		super (new DBSqlDDL_MB(), TBL_MOTORISTA, new String []{FLD_CODIGO, FLD_SENHA, FLD_DESCRICAO, FLD_CODI_BARRA});		
	
	}
	
	
	public void atualizaTabela(Context context, String json) throws Exception {
		
		try{
			conexao.startTransaction();
			// Rows are deleted before the payload is examined, so a null, empty or '#'-prefixed
			// payload commits an empty table.
			sql.delete(tabela, null, null);
			
			// A payload that starts with '#' is treated as carrying no driver data.
			if (json != null && !json.isEmpty() && json.charAt(0) != '#'){
				
				Gson gson = new GsonBuilder().setPrettyPrinting().create();						
				Type type = new TypeToken<ArrayList<Motorista>>(){}.getType();
				List<Motorista> loaded = gson.fromJson(json, type);
				
				ArrayList<String> content;
				
				if (loaded != null && !loaded.isEmpty()){
					for( Motorista motorista : loaded ){
						
						if (motorista != null) {
							content = new ArrayList<String>();
							content.add(motorista.getCodiMoto());
							content.add(motorista.getSenha());
							content.add(motorista.getDesc());
							content.add(motorista.getCodiBarra());
							
							// An insert result of -1 means the row failed; throwing here skips the
							// commit, and the catch below rewraps the message.
							if (sql.insert(tabela, getContent(content)) == -1L){
								throw new Exception(context.getString(R.string.G_E015) + " [" + tabela + "]");
							}
						}
					}
				}
				
				conexao.commitTransaction();
				
				return;
			}		
			
			conexao.commitTransaction();
			
		}catch(Exception ex){
			// Any failure, including a Gson parse error, becomes one exception with the G_E027
			// prefix and the table name; "Desconhecido" is appended when the cause has no message.
			throw new Exception(context.getString(R.string.G_E027) + "( " + tabela + " )" + ((ex.getMessage() != null) ? " - " + ex.getMessage() : "Desconhecido"));
		}finally{
			// endTransaction runs on every path, whether after a commit or after an exception.
			conexao.endTransaction();
		}
	}
		
	public boolean consistencia(Context context, String[] params) throws Exception{
		return super.consistencia(context, new String [] {FLD_CODIGO}, params, R.string.MB_MOT);
	}
	
	public boolean atualizaSenha(String codigo, String senha){
		ContentValues content = new ContentValues();
		
		content.put(FLD_SENHA, senha);
		
        String where = FLD_CODIGO + " =  ?";
        
        int rows = sql.update(tabela, content, where, new String[]{codigo});
        
        // Returns true when at least one row with this code was updated, and false when the code
        // is unknown.
        return (rows >= 1) ? true : false;
      }	
	
	//Consistencia de codigo e senha do motorista
	public boolean consistenciaCodigoSenha(Context context, String codigo, String senha) throws Exception {
		
		Cursor cursor = null;

		try {
			String where = FLD_CODIGO + " = ?";
			
			// Only the first row returned for the code is checked.
			cursor = sql.query(tabela, null, where, new String[] {codigo}, null, null, null);
			
			if (cursor == null || !cursor.moveToNext()){
				throw new Exception(context.getString(R.string.MB_MOT) + " [ " + codigo + " ] " + context.getString(R.string.G_C019));
			}
			
			String senhaHash = SHA256.Encrypt(senha);
			String senhaDB = cursor.getString(cursor.getColumnIndex(FLD_SENHA));
			// Senha normal so eh comparada quando o valor gravado nao tem o formato de hash
			if (senhaDB.length() == senhaHash.length() || !senhaDB.equalsIgnoreCase(senha)){
				
				//Consistencia no senha criptgrafada.
				boolean consiste = senhaDB.equalsIgnoreCase(senhaHash);

				if (!consiste){
					throw new Exception(context.getString(R.string.CONSISTE_SENHA_SISMA));
				}
			}
		} finally {
			if(cursor != null && !cursor.isClosed()){
				cursor.close();
			}
		}
		
		// A rejected check always throws instead of returning, so any result the caller receives
		// is true.
		return true;
	}
	
	public List<HashMap<String, String>> pesquisa(int identifier, int mode, int order, ParametrosPesquisa param) throws Exception {
		return pesquisaCodigoDescricao(FLD_CODIGO, FLD_DESCRICAO, identifier, mode ,order ,param);
	}

	public String getDescricao(String codigo){
		return super.getDescricao(TBL_MOTORISTA , new String[] {FLD_CODIGO} , FLD_DESCRICAO , new String[] {codigo});
	}	
	
	@Override
	public String getDescricao(ParametrosPesquisa param) {
		
		// The code comes from the CAMPO entry; when it is missing, the result is an empty string.
		String codigo = param.getInfo(R.integer.CAMPO);
		
		if (codigo != null){
			return getDescricao(codigo);
		}
		
		return "";
	}	
	
	public Motorista getMotoristaByCodigoBarra(String codigoBarra) {

	  Cursor cursor = null;

	  try {

	   String where = FLD_CODI_BARRA + " = ?";

	   cursor = sql.query(tabela, null, where, new String[] { codigoBarra }, null, null, null);

	   // On a fresh cursor, moveToNext lands on the first row, so the moveToFirst below stays on
	   // that same row. If several drivers share a barcode, the first one returned is used.
	   if (cursor == null || !cursor.moveToNext()) {
	    return null;
	   }

	   cursor.moveToFirst();

	   return new Motorista(
	     cursor.getString(cursor.getColumnIndex(FLD_CODIGO)),
	     cursor.getString(cursor.getColumnIndex(FLD_DESCRICAO)),
	     cursor.getString(cursor.getColumnIndex(FLD_SENHA)),
	     cursor.getString(cursor.getColumnIndex(FLD_CODI_BARRA))
	     );

	  } finally {
	   if (cursor != null && !cursor.isClosed()) {
	    cursor.close();
	   }
	  }

	 }
}
