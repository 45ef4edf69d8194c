/*
 * Keeps the LOCAL_TRABALHO table of code and description. It overrides the inherited JSON load so
 * that the array is parsed as TabelaCodigoDescricao items and written to this table. The table is
 * emptied first and refilled inside one transaction, and each normal return commits. Search,
 * validation and description lookups use the inherited code/description helpers.
 */
package br.com.selsaren.MB.table;

import android.content.Context;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.model.TabelaCodigoDescricao;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabLocalTrab extends Tabela {

	static public String TBL_LOCAL_TRABALHO 	= "LOCAL_TRABALHO";
	static public String FLD_CODIGO    		= "CODILOTR";
	static public String FLD_DESCRICAO  	= "DESCRICAO";
	
	/**
	 * The description column is declared NULL, so entries without a description are accepted. The
	 * extra blank string only adds spacing to the SQL.
	 */
	public static String SCRIPT_LOCAL_TRABALHO = 
		"CREATE TABLE " + TBL_LOCAL_TRABALHO + " ( " + 
		FLD_CODIGO	 	+ " INTEGER(6),   " + 
		"    " +	
		FLD_DESCRICAO 	+ " VARCHAR2(40) NULL ); ";
	
	
	public static String SCRIPT_LOCAL_TRABALHO_INDEX = 
		"CREATE INDEX IF NOT EXISTS IDX_" + TBL_LOCAL_TRABALHO + 
		" ON " + TBL_LOCAL_TRABALHO + " (" + FLD_CODIGO + " ASC) ";

	public TabLocalTrab() {
		super(new DBSqlDDL_MB(), 
			  TBL_LOCAL_TRABALHO, 
			  new String[]{ FLD_CODIGO, 
			  				FLD_DESCRICAO});
	}
	
	@Override
	public void atualizaTabela(Context contexto, String dados) throws Exception{
		// Calls the override below, not the base version.
		atualizaTabelaCodigoDescricaoJson(contexto, dados);			
	}
	
	@Override
	protected void atualizaTabelaCodigoDescricaoJson(Context contexto, String dados) throws Exception {
		
		try {
			conexao.startTransaction();
			// The delete comes before the payload check, so a null, empty or '#'-prefixed payload
			// commits an empty table.
			sql.delete(TBL_LOCAL_TRABALHO, null, null);

			if(dados == null || dados.isEmpty() || dados.charAt(0) == '#') {
				conexao.commitTransaction();
				return;
			}
			
			Gson gson = new GsonBuilder().setPrettyPrinting().create();

			java.lang.reflect.Type type = new 
					TypeToken<ArrayList< TabelaCodigoDescricao >>(){}.getType();

			List< TabelaCodigoDescricao > lista = gson.fromJson(dados, type);

			// A JSON "null" or "[]" commits with nothing inserted.
			if(lista == null || lista.isEmpty()) {
				conexao.commitTransaction();
				return;
			}

			for(TabelaCodigoDescricao o : lista) {
				
				// Null array entries are skipped.
				if(o == null)
					continue;
				
				// Values are in the constructor's column order: code, then description.
				String[] valores = { o.getCodigo(), 
									 o.getDescricao() };
				
				// An insert result of -1 raises G_E015. The catch below wraps it in the G_E027
				// message, so the commit is never reached.
				if(sql.insert( 	TBL_LOCAL_TRABALHO, 
								getContent( valores ) ) == -1) 
					throw new Exception( 
							contexto.getString( 
									R.string.G_E015 ) + " [" + TBL_LOCAL_TRABALHO + "]" );
			}
			
			conexao.commitTransaction();
			
		} catch (Exception e) {
			// The cause's message follows " - ", or "Desconhecido" is appended directly when the
			// cause has none.
			throw new Exception ( contexto.getString(R.string.G_E027) + 
									"( " + TBL_LOCAL_TRABALHO + " )" +
									( e.getMessage() != null ? 
									" - " + e.getMessage():
									"Desconhecido") );
		} finally {
			// Ends the transaction on every path, including the early returns.
			conexao.endTransaction();
		}
	}
	
	@Override
	public boolean consistencia( 	Context pContexto, 
	                                String[] pRegistro ) throws Exception{
		
		// Validates with CODILOTR as the only key field and MB_LOCAL as the label resource.
		return super.consistencia(	pContexto, 
									new String[]{ FLD_CODIGO }, 
									pRegistro, 
									R.string.MB_LOCAL);
	}

	public List< HashMap<String, String>> pesquisa ( 	int campo, 
														int filtro, 
														int ordem, 
														ParametrosPesquisa parametros ) throws Exception
	{
		return super.pesquisaCodigoDescricao( 	FLD_CODIGO, 
												FLD_DESCRICAO, 
												campo, 
												filtro, 
												ordem, 
												parametros );
	}
	
	
	public String getDescricao(String codigo){
		
		return super.getDescricao(
					TBL_LOCAL_TRABALHO, 
					new String[]{FLD_CODIGO}, 
					FLD_DESCRICAO, 
					new String[]{codigo});
	}
	
	public String getDescricao(ParametrosPesquisa parametros){
		// When no R.integer.CAMPO entry exists, an empty string is returned without querying.
		String info = parametros.getInfo(R.integer.CAMPO);
		if( info != null )
			return getDescricao( info );
		else
			return "";
	}
}
