/*
 * Keeps the FILTRO table of filter code, allowed-maintenance flag and description. atualizaTabela
 * empties the table and refills it from a JSON array inside one transaction; each normal return
 * commits, and errors are wrapped in a localized message. Search, validation and descriptions go
 * through inherited code/description helpers. validaPermissaoManutencao compares a filter's stored
 * flag with a requested maintenance type and returns whether it is allowed.
 */
package br.com.selsaren.MB.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.MB.model.Filtro;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabFiltro extends Tabela {

	
	/**
	 * These values serve two roles: the flag stored in MANUT_PERMITIDA (0 means any, 1 troca, 2
	 * limpeza) and the string form of the tipoMapLubrif argument, "1" or "2".
	 */
	private static final int C_PERMITE_MANUT_TODAS = 0;
	private static final int C_PERMITE_MANUT_TROCA = 1;
	private static final int C_PERMITE_MANUT_LIMPEZA = 2;
	
	static String TBL_FILTRO 	 		     = "FILTRO";
	static String FLD_CODIFILT    			 = "CODIFILT";
	private static String FLD_MANUT_PERMITIDA = "MANUT_PERMITIDA";
	static String FLD_DESCRICAO   			 = "DESCRICAO";
	
	
	public static String SCRIPT_FILTRO = 
		"CREATE TABLE " + TBL_FILTRO + " (  " +	
		FLD_CODIFILT 		 			+ " INTEGER(5),  " +
		FLD_MANUT_PERMITIDA 			+ " INTEGER(1),  " +
		FLD_DESCRICAO 					+ " VARCHAR2(40) ); ";
	
	public static String SCRIPT_FILTRO_INDEX = 
		"CREATE INDEX IF NOT EXISTS IDX_" + TBL_FILTRO + 
		" ON " + TBL_FILTRO + " (" + FLD_CODIFILT + " ASC) ";

	public TabFiltro() {
		super(new DBSqlDDL_MB(), 
			  TBL_FILTRO, 
			  new String[]{ FLD_CODIFILT, 
			                FLD_MANUT_PERMITIDA,
				  			FLD_DESCRICAO});
	}
	
	public void atualizaTabela(Context contexto, String dados) throws Exception {
		
		try {
			super.conexao.startTransaction();
			// Empties the table before the payload is inspected, so a null, empty or '#'-prefixed
			// payload commits an empty table.
			super.sql.delete(TBL_FILTRO,null,null);

			if(dados == null || dados.isEmpty() || dados.charAt(0) == '#') {
				conexao.commitTransaction();
				return;
			}
			
			Gson gson = new GsonBuilder().setPrettyPrinting().create();

			java.lang.reflect.Type type = new 
					TypeToken<ArrayList< Filtro >>(){}.getType();

			List< Filtro > lista = gson.fromJson(dados, type);

			// A JSON "null" or "[]" commits with no rows inserted.
			if(lista == null || lista.isEmpty()) {
				conexao.commitTransaction();
				return;
			}

			for(Filtro o : lista) {
				
				if(o==null){
					continue;
				}
				// The value order matches the constructor's columns: code, flag, description.
				String[] valores = { o.getCodigo(),
									 o.getManut_permitida(),
									 o.getDescricao() };
				
				// An insert result of -1 raises G_E015. The catch below wraps that exception
				// inside the G_E027 message, and commit is skipped.
				if(sql.insert( 	TBL_FILTRO, 
								super.getContent( valores ) ) == -1) 
					throw new Exception( 
							contexto.getString( 
									R.string.G_E015 ) + " [" + TBL_FILTRO + "]" );
			}
			
			conexao.commitTransaction();
			
		} catch (Exception e) {
			throw new Exception ( contexto.getString(R.string.G_E027) + 
									"( " + TBL_FILTRO + " )" +
									( e.getMessage() != null ? 
									" - " + e.getMessage():
									"Desconhecido") );
		} finally {
			// Ends the transaction on every path, including the early committed returns.
			conexao.endTransaction();
		}
	}

	public List<HashMap< String, String > > pesquisa ( int campo, 
	                                                   int filtro, 
	                                                   int ordem, 
													   ParametrosPesquisa parametros ) throws Exception {
		
		return super.pesquisaCodigoDescricao( FLD_CODIFILT, 
		                                      FLD_DESCRICAO, 
											  campo, 
											  filtro, 
											  ordem, 
											  parametros );
	}
	
	public boolean consistencia( Context pContexto, 
	                             String[] pRegistro ) throws Exception{

		return 
		super.consistencia( pContexto, 
							new String[]{ FLD_CODIFILT }, 
							pRegistro, 
							R.string.MB_FILTRO );
	}

	public String getDescricao( String pCodigoFiltro ){
		
		return super.getDescricao( 
									TBL_FILTRO, 
									new String[]{FLD_CODIFILT}, 
									FLD_DESCRICAO, 
									new String[]{ pCodigoFiltro } );
	}
	
	public String getDescricao(ParametrosPesquisa parametros) {
		// A missing R.integer.CAMPO entry yields an empty string rather than a lookup.
		String info = parametros.getInfo(R.integer.CAMPO);
		if(info != null)
			return getDescricao( info );
		else
			return "";
	}
	
	/**
	 * Returns false for a null code, an unknown filter, or a type other than "1" or "2".
	 * tipoMapLubrif must be non-null, since equalsIgnoreCase is called on it once a row is found.
	 */
	public boolean validaPermissaoManutencao( String codiFilter, String tipoMapLubrif ){
		
		Cursor l_cursor = null;
		
		boolean l_manut_permitida = false;
		
		try{
			
			if( codiFilter == null )
				return false; 
			
			String l_where = FLD_CODIFILT + " = ?";
			
			l_cursor = sql.query(TBL_FILTRO, null, l_where, new String[] {codiFilter}, null, null, null);
			
			// Only the first row is read if the same filter code appears more than once.
			if( l_cursor.moveToFirst() ){
				
				int l_limpeza_troca = l_cursor.getInt(
						l_cursor.getColumnIndexOrThrow(FLD_MANUT_PERMITIDA));
				
				// Example: with flag 1 and type "1" the result is true; with flag 1 and type "2"
				// it is false; with flag 0 either type returns true.
				if( tipoMapLubrif.equalsIgnoreCase(String.valueOf(C_PERMITE_MANUT_TROCA)) )
					l_manut_permitida = (l_limpeza_troca==C_PERMITE_MANUT_TODAS || 
						l_limpeza_troca==C_PERMITE_MANUT_TROCA) ? true : false;

				// The two type checks exclude each other, so at most one of them assigns the
				// result.
				if(tipoMapLubrif.equalsIgnoreCase(String.valueOf(C_PERMITE_MANUT_LIMPEZA)))
					l_manut_permitida = (l_limpeza_troca==C_PERMITE_MANUT_TODAS || 
						l_limpeza_troca==C_PERMITE_MANUT_LIMPEZA) ? true : false;
			}
		
		}finally{
			// Closes the cursor on every path, including the early return for a null code.
			if(l_cursor != null && !l_cursor.isClosed())
				l_cursor.close();
		}
		
		return l_manut_permitida;
	}
}
