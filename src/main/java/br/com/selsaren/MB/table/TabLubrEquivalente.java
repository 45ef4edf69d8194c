/*
 * Stores pairs of lubricant codes that count as equivalent, with no direction between the two
 * columns. atualizaTabela empties the table and refills it from a JSON array inside one
 * transaction. consistencia checks whether two codes share a stored pair.
 * getLubrificantesEquivalentes collects every code paired directly with a given one. This table
 * has no search or description support: both of those methods return null.
 */
package br.com.selsaren.MB.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.SismaMB;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.MB.model.LubrEquivalente;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabLubrEquivalente extends Tabela {

	
	static private String TBL_LUBRIFICANTE_EQUIVALENTE 	= "LUBRIFICANTE_EQUIVALENTE";
	static private String FLD_CODILUBR         			= "CODILUBR"; 
	static private String FLD_CODILUBR_EQVT     		= "CODILUBR_EQVT"; 
	
	
	/**
	 * Neither column is unique, so a pair and its reverse, or repeated pairs, can all be stored.
	 */
	static public String SCRIPT_LUBRIFICANTE_EQUIVALENTE =
		"CREATE TABLE " + TBL_LUBRIFICANTE_EQUIVALENTE + "( " + 
		FLD_CODILUBR     + " INTEGER(5) , " + 
		FLD_CODILUBR_EQVT    + " INTEGER(5));";
	
	/**
	 * Only CODILUBR is indexed; the OR conditions on CODILUBR_EQVT have no index to use.
	 */
	static public String SCRIPT_LUBRIFICANTE_EQUIVALENTE_INDEX = 
		"CREATE INDEX IF NOT EXISTS IDX_" + TBL_LUBRIFICANTE_EQUIVALENTE + 
		" ON " + TBL_LUBRIFICANTE_EQUIVALENTE + " (" + FLD_CODILUBR + " ASC) ";

	public TabLubrEquivalente() {
		super(new DBSqlDDL_MB(),
				TBL_LUBRIFICANTE_EQUIVALENTE,
				new String[]{
				FLD_CODILUBR, 
				FLD_CODILUBR_EQVT});
	}

	@Override
	public void atualizaTabela(Context contexto, String dados) throws Exception {
		
		try {
			super.conexao.startTransaction();
			// Emptied before the payload check, so a null, empty or '#'-prefixed payload commits
			// an empty table.
			super.sql.delete( TBL_LUBRIFICANTE_EQUIVALENTE, null, null );

			if( dados==null || dados.isEmpty() || dados.charAt( 0 ) == '#' ) {
				conexao.commitTransaction();
				return;
			}
			
			Gson gson = new GsonBuilder().setPrettyPrinting().create();
			
			java.lang.reflect.Type type = new 
					TypeToken<ArrayList< LubrEquivalente >>(){}.getType();
				
			List< LubrEquivalente > listaDados = gson.fromJson( dados, type );
			
			// A JSON "null" or "[]" commits with nothing inserted.
			if( listaDados == null || listaDados.isEmpty() ) {
				conexao.commitTransaction();
				return;
			}
			
			for( LubrEquivalente oPojo: listaDados ) {
				
				if( oPojo == null ) continue;
				
				// Each pair is stored as lubricant, then equivalent, matching the constructor's
				// column order.
				String[] valores = { oPojo.getLubrificante(), 
									 oPojo.getEquivalente() };
				
				// An insert result of -1 raises G_E015. The catch below wraps it in the G_E027
				// message, and the commit is skipped.
				if( sql.insert(	TBL_LUBRIFICANTE_EQUIVALENTE, 
								super.getContent( valores ) ) == -1 ) 
					
					throw new Exception( 
							contexto.getString( 
							R.string.G_E015 ) + " [" + 
							TBL_LUBRIFICANTE_EQUIVALENTE + "]" );
			}
			
			conexao.commitTransaction();
			
		} catch (Exception e) {
			throw new Exception ( contexto.getString(R.string.G_E027) + 
									"( " + TBL_LUBRIFICANTE_EQUIVALENTE + " )" +
									( e.getMessage() != null ? 
									" - " + e.getMessage():
									"Desconhecido") );
		} finally {
			// Ends the transaction on every path, including the early returns.
			conexao.endTransaction();
		}
		
	}
	
	@Override
	public boolean consistencia(	Context contexto, 
	                                String[] registro ) throws Exception {
		
		// Thrown before the try, so this message is not replaced by ERRO_LUBR_EQUIV.
		if (registro == null)
			throw new Exception("" + 
								contexto.getString(
										R.string.G_E004) + ", "+
										contexto.getString(
												R.string.G_C016));
		
		boolean result = false;
		Cursor cursor = null;
		
		try {
			// registro[0] is matched against either column, so a pair is found whichever side it
			// was stored on.
			cursor = super.sql.query(
							TBL_LUBRIFICANTE_EQUIVALENTE, 
							null, 
							FLD_CODILUBR + " = ? OR " + 
							FLD_CODILUBR_EQVT + " = ?", 
							new String[]{ registro[0], registro[0] }, 
							null, 
							null, 
							null);

			// No pair mentions registro[0], so the two codes are not considered equivalent.
			if(cursor == null || cursor.getCount() == 0)
				return false;
			
			while(cursor.moveToNext()){
			    
			    try{
			    	
			    	// Example: with pair (10,20) stored, ("10","20") and ("20","10") both return
			    	// true. Because the other side of each row is checked too, ("10","10") also
			    	// returns true.
			    	if( cursor.getInt( 
			    			cursor.getColumnIndexOrThrow(FLD_CODILUBR)) == 
			    			Integer.parseInt(registro[1]) ){
			    		
			    		result = true;
				    	break;
				    	
					}else if( cursor.getInt( 
							cursor.getColumnIndexOrThrow(FLD_CODILUBR_EQVT)) == 
							Integer.parseInt( registro[1]) ){
						
			    		result = true;
				    	break;
					}
					
			    }catch(ClassCastException ex){
			    	return false;
			    }
			}
			
		} catch (Exception e) {
			// Also covers a registro shorter than two entries, whose index error is raised inside
			// this try.
			throw new Exception(contexto.getString(R.string.ERRO_LUBR_EQUIV));
		} finally {
			if(cursor != null && !cursor.isClosed()) 
				cursor.close();
		}

		return result;
	}

	@Override
	public String getDescricao(ParametrosPesquisa parametros) {
		// Always null, so callers must not expect a description from this table.
		return null;
	}

	@Override
	public List<HashMap<String, String>> pesquisa(	int campo, 
													int filtro, 
													int ordem, 
													ParametrosPesquisa parametros ) {
		// Always null, not an empty list.
		return null;
	}
	
	/**
	 * Matches only direct pairs; codes linked through a third code are not followed. The queried
	 * code appears in the result whenever any pair contains it. Example: with rows (10,20) and
	 * (30,10), asking for "10" returns ["10","20","30"] in first-seen order.
	 */
	public ArrayList<String> getLubrificantesEquivalentes(String pCodigoLubrificante) throws Exception {
		Cursor cursor = null;
		ArrayList<String> lubrificantes = new ArrayList<String>();
		try {
			cursor = super.sql.query(TBL_LUBRIFICANTE_EQUIVALENTE, null,
					FLD_CODILUBR + " = ? OR " + FLD_CODILUBR_EQVT + " = ? ", 
					new String[]{ pCodigoLubrificante, pCodigoLubrificante }, 
					null, null, null);

			// An empty list, never null, is returned when nothing matches.
			if(cursor == null || cursor.getCount() == 0)
				return lubrificantes;
			
			while(cursor.moveToNext()){
			    // contains() keeps each code once, even when it appears in several rows or in both
			    // columns.
			    if(!lubrificantes.contains(cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODILUBR))))
			    	lubrificantes.add(cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODILUBR)));
			    if(!lubrificantes.contains(cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODILUBR_EQVT))))
			    	lubrificantes.add(cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODILUBR_EQVT)));
			}
		} catch (Exception e) {
			// Takes its message from the static SismaMB.contexto, because this method receives no
			// Context of its own.
			throw new Exception(SismaMB.contexto.getString(R.string.ERRO_LUBR_EQUIV));
		} finally {
			if(cursor != null && !cursor.isClosed()) cursor.close();
		}
		return lubrificantes;
	}
	
}
