/*
 * Keeps the EXECUTOR table of code, description and barcode. atualizaTabela empties the table and
 * refills it from a JSON array, all inside one transaction on the inherited connection. Search,
 * validation and description lookup are handed to inherited helpers, keyed on the code and
 * description columns. getExecutorByCodigoBarra reads back a single row by barcode.
 */
package br.com.selsaren.MB.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.MB.model.Executor;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class 
TabExecutor extends Tabela {
	
	static public String TBL_EXECUTOR = "EXECUTOR";
	static public String FLD_CODIGO = "CODIEXEC";
	static public String FLD_DESCRICAO = "DESCRICAO";
	static public String FLD_CODI_BARRA = "CODI_BARRA";
	

	/**
	 * No primary key or unique constraint, so rows with the same code or the same barcode are
	 * stored just as received.
	 */
	static public String SCRIPT_EXECUTOR =
		"CREATE TABLE " + TBL_EXECUTOR + " ( " +
		FLD_CODIGO + " INTEGER(10), " +
		FLD_DESCRICAO + " VARCHAR2(40), " +
		FLD_CODI_BARRA + " VARCHAR2(30)   ); ";
	
	/**
	 * Only the code column is indexed; the barcode query in getExecutorByCodigoBarra has no index
	 * to use.
	 */
	static public String SCRIPT_EXECUTOR_INDEX = 
		"CREATE INDEX IF NOT EXISTS IDX_" + TBL_EXECUTOR + 
		" ON " + TBL_EXECUTOR + " (" + FLD_CODIGO + " ASC) ";

	
	/**
	 * atualizaTabela builds each row's values in this same order: code, description, barcode.
	 */
	public TabExecutor() {
		super(new DBSqlDDL_MB(), 
			  TBL_EXECUTOR, 
			  new String[]{ FLD_CODIGO,
				  			FLD_DESCRICAO,
				  			FLD_CODI_BARRA});

	}

	@Override
	public void atualizaTabela( Context contexto, String dados ) throws Exception{
		try {
			// The delete runs before the payload is checked. A null, empty or '#'-prefixed payload
			// therefore still commits an empty table.
			conexao.startTransaction();
			sql.delete(tabela, null, null);
	
			if(dados == null || dados.isEmpty() || dados.charAt(0) == '#') {
				conexao.commitTransaction();
				return;
			}
			
			Gson gson = new GsonBuilder().setPrettyPrinting().create();
			
			// The TypeToken keeps the generic element type, so Gson builds Executor objects rather
			// than untyped maps.
			java.lang.reflect.Type type = new 
					TypeToken<ArrayList<Executor>>(){}.getType();
			
			List<Executor> lista = gson.fromJson(dados, type);
	
			// A JSON payload of "null" parses to null and "[]" parses to an empty list; both
			// commit with the table left empty.
			if(lista == null || lista.isEmpty()) {
				conexao.commitTransaction();
				return;
			}
			
			for(Executor o : lista) {
				// Null array entries, as in "[null, {...}]", are skipped instead of inserted.
				if(o == null)
					continue;
				
				ArrayList< String > valores = new ArrayList< String >();
				valores.add( o.getCodiExec() );
				valores.add( o.getDesc() );
				valores.add( o.getCodiBarra() );
				
				// An insert result of -1 is treated as a failure. The exception thrown here is
				// caught below and wrapped again, so its text ends up inside the G_E027 message.
				if(sql.insert( tabela, super.getContent( valores ) ) == -1)
					throw new Exception( 
							contexto.getString( 
									R.string.G_E015) + " [" + tabela + "]" );
			}
			
			conexao.commitTransaction();
		}
		catch (Exception e) {
			// commitTransaction is never reached on this path. The message reads G_E027 text, then
			// "( EXECUTOR )", then " - " and the cause, or "Desconhecido" appended with no
			// separator when the cause has no message.
			throw new Exception ( contexto.getString(R.string.G_E027) + 
										"( " + tabela + " )" +
										( e.getMessage() != null ? 
										" - " + e.getMessage():
										"Desconhecido") );
		}
		finally {
			// Runs on every path, including the early returns after a commit.
			conexao.endTransaction();
		}
	}

	public List< HashMap<String, String>> pesquisa ( 	int campo, 
														int filtro, 
														int ordem, 
														ParametrosPesquisa parametros ) throws Exception
	{
		return super.pesquisaCodigoDescricao(	FLD_CODIGO,
												FLD_DESCRICAO, 
												campo, 
												filtro, 
												ordem, 
												parametros );
	}

	@Override
	public boolean consistencia( Context pContexto, String[] pRegistro ) throws Exception
	{
		// Validates with the code column as the only key field and MB_EXEC as the label resource.
		return super.consistencia(	pContexto, 
									new String[]{ FLD_CODIGO }, 
									pRegistro, 
									R.string.MB_EXEC);
	}
	
	public String getDescricao(String codiExecutor){
		return super.getDescricao(
				TBL_EXECUTOR, 
				new String[]{FLD_CODIGO}, 
				FLD_DESCRICAO, 
				new String[]{codiExecutor});
	}
	
	@Override
	public String getDescricao(ParametrosPesquisa parametros) {
		// The code comes from the R.integer.CAMPO entry; when it is missing, the result is an
		// empty string rather than null.
		String info = parametros.getInfo(R.integer.CAMPO);
		if(info != null)
			return getDescricao( info );
		else
			return "";
	}

	public Executor getExecutorByCodigoBarra(String pCodigoBarra) {
		Cursor cursor = null;
		try {
			String where = FLD_CODI_BARRA + " = ?";
			cursor = this.sql.query(this.tabela, null, where, new String[]{pCodigoBarra}, null, null, null);
			
			// On a fresh cursor, moveToNext lands on the first row. If several executors share a
			// barcode, only the first row is turned into an Executor.
			if(cursor != null && cursor.moveToNext()){
				cursor.moveToFirst();
				return new Executor(cursor.getString(cursor.getColumnIndex(FLD_CODIGO)), cursor.getString(cursor.getColumnIndex(FLD_DESCRICAO)), cursor.getString(cursor.getColumnIndex(FLD_CODI_BARRA)));
			}
		} finally {
			// Closes the cursor on every path, including the return from inside the try.
			if(cursor != null && !cursor.isClosed()) cursor.close();
		}
		// Reached when no row has this barcode, or when the query returns a null cursor.
		return null;
	}


	
	
	
}
