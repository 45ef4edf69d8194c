/*
 * Keeps a local table of models (IDMODELO, CODIESPE, model code, description) that is replaced as
 * a whole from a JSON array. atualizaTabela fills the table; getDescricao and getCodiDescricao
 * then read single rows by IDMODELO to build display text.
 */
package br.com.selsaren.MB.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.MB.model.Modelo;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabModelo extends Tabela
{
	 static public String TBL_MODELO        		=   "MODELO";

	 static public String FLD_IDMODELO        		=   "IDMODELO";
	 static public String FLD_CODIESPE       		=   "CODIESPE";
	 static public String FLD_CODIMODE       		=   "CODIMODE";
	 static public String FLD_DESCRICAO     		=   "DESC";

	 
	 static public String SCRIPT_MODELO = 
			 "CREATE TABLE " 		    + TBL_MODELO 				+ " ( " +
			 								FLD_IDMODELO  +      " INTEGER(5), " + 
			 								FLD_CODIESPE  +      " INTEGER(5), " + 
			 								FLD_CODIMODE  +      " INTEGER(5), " + 
			 								FLD_DESCRICAO +  	 " VARCHAR(40) "  + 
			 															  ")";
	 
	 
	 /**
	  * The index covers only IDMODELO, the column that every lookup in this class filters on.
	  */
	 static public String SCRIPT_MODELO_INDEX = 
			 "CREATE INDEX IF NOT EXISTS IDX_" + TBL_MODELO + " ON " + TBL_MODELO + " (" + FLD_IDMODELO + " ASC )";
	 
	 
	 public TabModelo()
	 {
		 super(new DBSqlDDL_MB(), TBL_MODELO, new String[] { FLD_IDMODELO, FLD_CODIESPE, FLD_CODIMODE, FLD_DESCRICAO  });
	 }

	 
	 @Override
	 public void atualizaTabela(Context context, String jsonString) throws  Exception
	 {
		 try 
		 {
			// The delete and the inserts run in one transaction; any failure skips the commit,
			// while endTransaction in finally runs on every path.
			conexao.startTransaction();
			 
			sql.delete(tabela, null, null);
			 
			// A null, empty or '#'-prefixed payload leaves the table empty and commits that state.
			if (jsonString == null || jsonString.length() == 0 ||  jsonString.charAt(0) == '#')
			{
				conexao.commitTransaction();
				
				return;
			}

			GsonBuilder builder     = new GsonBuilder();
			
			
			
			Gson gson = builder.setPrettyPrinting().create();
			
			ArrayList<Modelo> lista = gson.fromJson(jsonString,  new TypeToken<ArrayList<Modelo>>() {}.getType());
			
			if (lista != null && lista.size() > 0 )
			{
				for (Modelo modelo : lista)
				{
				 	if (modelo != null)
				 	{
				 		 // Values are added in the constructor's column order: id, CODIESPE, model
				 		 // code, description.
				 		 ArrayList<String> valores = new ArrayList<String>();
						 
				 		 valores.add(modelo.getId());
				 		 valores.add(modelo.getCodiespe());
				 		 valores.add(modelo.getCodimode());
				 		 valores.add(modelo.getDesc());
						 
				 		 // A failed insert throws, the catch below rewraps it with G_E027 and the
				 		 // table name, and commitTransaction is skipped.
				 		 if (sql.insert(tabela, getContent(valores)) == -1)
				 		 {
				 			throw new Exception(context.getString(R.string.G_E015) + " [" + tabela + "]");
				 		 }
				 	}
				}
			}
			 
			conexao.commitTransaction();
		}
		 catch (Exception ex)
		 {
			throw new Exception(context.getString(R.string.G_E027) + "( " + tabela + " )" + ( (ex.getMessage() != null ) ? (" - " + ex.getMessage()) : "Desconhecido" ));
		 }
		 finally
		 {
			conexao.endTransaction();
		 }
	}

	 

	 public String getDescricao(String idModelo)
	 {
		 return super.getDescricao(TBL_MODELO,  new String[] { FLD_IDMODELO },  FLD_DESCRICAO, new String[] { idModelo });
	 }
	 
	 /**
	  * Formats the row for idModelo as "model code - description", so code 7 with description
	  * "ABC" gives "7 - ABC". If several rows share the id, the last row read wins; with no match
	  * the result is "".
	  */
	 public String getCodiDescricao(String idModelo)
	 {
		 Cursor                      cursor       = null;
		 String  conteudo = "";
		 
		 try
		 {
			 cursor = sql.query(tabela, null, FLD_IDMODELO + " = ?", new String[] { idModelo }, null, null, null);
			 
			 if (cursor != null && cursor.moveToFirst())
	        	{
	        		do
			     	{
	        			conteudo = String.format("%s - %s", cursor.getString(cursor.getColumnIndex(FLD_CODIMODE)), cursor.getString(cursor.getColumnIndex(FLD_DESCRICAO)));
			     	}
	        		while (cursor.moveToNext());
			     }	
		 }
		 finally
		 {
			 if (cursor != null && !cursor.isClosed())
			 {
				 cursor.close();
			 }	 
		 }
		 
		 return conteudo;
	 }


	@Override
	public String getDescricao(ParametrosPesquisa param)
	{
		// CAMPO carries the model id; when it is absent no query runs and "" is returned.
		String mode    = param.getInfo(R.integer.CAMPO);
		
		if(mode != null)
			return getDescricao(mode);
		
		return "";
	}


	@Override
	public boolean consistencia(Context context, String[] param)
			throws IOException, Exception {
		return false;
	}


	@Override
	public List<HashMap<String, String>> pesquisa(int campo, int filtro,
			int ordem, ParametrosPesquisa parametros) throws Exception {
		return null;
	}
}
