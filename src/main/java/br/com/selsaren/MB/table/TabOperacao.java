/*
 * Keeps a local database table of operation codes and descriptions in step with a JSON list and
 * answers lookups against it. A reload deletes every row and inserts the parsed entries inside one
 * transaction, which is committed only if all inserts succeed. consistencia checks that the code
 * in params[2] exists. pesquisa builds an optional LIKE filter with a chosen sort column. The
 * code-based getDescricao delegates to the base class lookup by code.
 */
package br.com.selsaren.MB.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.model.TabelaCodigoDescricao;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class  TabOperacao extends Tabela {
	
	static String FLD_CODIGO 						= "CODIOPER";
	static String FLD_DESCRICAO 					= "DESCRICAO";
	static String TBL_OPERACAO						= "OPERACAO";
	
	public  static String SCRIPT_OPERACAO = 
		"CREATE TABLE "   		+ TBL_OPERACAO 	+ " ( "
		+ FLD_CODIGO 			+ " INTEGER(5),  "
		+ FLD_DESCRICAO 		+ " VARCHAR2(40) ); ";
	
	public  static String SCRIPT_OPERACAO_INDEX = 
		"CREATE INDEX " 		+ "IF NOT EXISTS IDX_" 	+ TBL_OPERACAO 
		+ " ON "        		+ TBL_OPERACAO 			+ " (" 
		+ FLD_CODIGO         	+ " ASC) ";		
	
	
	public TabOperacao(){
		super(new DBSqlDDL_MB(), TBL_OPERACAO, new String[] {FLD_CODIGO, FLD_DESCRICAO} );		
	}
	
	@Override
	public void atualizaTabela(Context context, String json) throws Exception {
		atualizaTabelaCodigoDescricaoJson(context, json);
	}
	
	@Override
	protected void atualizaTabelaCodigoDescricaoJson(Context context, String json) throws Exception {

		try{
			conexao.startTransaction();
			sql.delete(TBL_OPERACAO, null, null);
			
			// A null or empty payload, or one starting with '#', inserts nothing, but the delete
			// is still committed below, so the table ends up empty.
			if (json != null && !json.isEmpty() && json.charAt(0) != '#'){
				
				Gson gson = new GsonBuilder().setPrettyPrinting().create();						
				Type type = new TypeToken<ArrayList<TabelaCodigoDescricao>>(){}.getType();
				List<TabelaCodigoDescricao> loaded = gson.fromJson(json, type);
				
				String [] content;
				
				if (loaded != null && !loaded.isEmpty()){
					for( TabelaCodigoDescricao object : loaded ){
						
						// Null elements that Gson yields for JSON nulls in the array are skipped
						// rather than inserted.
						if (object != null) {
							content = new String [] {object.getCodigo(), object.getDescricao()};
							
							// An insert result of -1 is treated as failure, and throwing here
							// skips the commit before endTransaction runs in finally.
							if (sql.insert(TBL_OPERACAO, getContent(content)) == -1L){
								throw new Exception(context.getString(R.string.G_E015) + " [" + TBL_OPERACAO + "]");
							}
						}
					}
				}
				
				conexao.commitTransaction();
				
				return;
			}
			
			conexao.commitTransaction();
				
		}catch(Exception ex){
			// Every failure, including a Gson parse error or a failed insert, is rethrown with the
			// table name. A null message appends "Desconhecido" with no separator.
			throw new Exception(context.getString(R.string.G_E027) + "( " + TBL_OPERACAO + " )" + ((ex.getMessage() != null) ? " - " + ex.getMessage() : "Desconhecido"));
		}finally{
			conexao.endTransaction();
		}
	}	
	
	public boolean consistencia(Context context, String[] params) throws Exception{
		
		if (params == null){
			throw new Exception(context.getString(R.string.G_E004) + ", " + context.getString(R.string.G_C016));
		}
		
		Cursor cursor = null;
		
		try{
			// The code to check is read from params[2], so params needs at least three elements. A
			// shorter array throws an index exception that is not wrapped here.
			cursor = sql.query(TBL_OPERACAO, null, FLD_CODIGO + " = ?", new String[]{params[2]}, null, null, null);
			
			if (cursor.getCount() <= 0){
				throw new Exception(context.getString(R.string.MB_OPER) + " [" + params[2] + "] " + context.getString(R.string.G_C019));
			}

		}finally{
			if (cursor != null && !cursor.isClosed())
			cursor.close();
		}
		
		return true;
	}
	
	public List<HashMap<String, String>> pesquisa(int identifier, int mode, int order, ParametrosPesquisa param) {
		
		String selection = null;
		String [] selectionArgs = null;
		
		String [] fields = new String [] {FLD_CODIGO, FLD_DESCRICAO};
		
		// order 0 sorts by code, and any other value sorts by description.
		String orderField = (order == 0) ? fields[0] : fields[1];

		// identifier 2 returns every row unfiltered, 0 filters on the code column, and any other
		// value filters on the description.
		if (identifier != 2){
			
			String field = (identifier == 0) ?  FLD_CODIGO : FLD_DESCRICAO;
			
			selection = field + " LIKE ?";
			
			//Preenche os argumentos conforme o tipo informado.
			selectionArgs = new String [] {((mode == 0) ? "" : "%") + param.get().get(R.integer.CAMPO) + "%"};
			
		}
		
		Cursor cursor = sql.query(TBL_OPERACAO, fields, selection, selectionArgs, null, null, orderField);		
		
		return configuraLista(cursor);
	}
	
	public String getDescricao(String codigo){
		return super.getDescricao(TBL_OPERACAO, new String[] {FLD_CODIGO}, FLD_DESCRICAO, new String[] {codigo});
	}	
	
	public String getDescricao(ParametrosPesquisa param) {
		
		// A missing CAMPO value yields an empty string instead of a database lookup.
		String codigo = param.getInfo(R.integer.CAMPO);
		
		if (codigo != null){
			return getDescricao(codigo);
		}
		
		return "";
	}	
}
