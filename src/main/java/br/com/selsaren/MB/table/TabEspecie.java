/*
 * Holds the species code/description table and serves refresh, validation, search and description
 * lookups over it. Each operation is handed to a generic Tabela helper along with the CODIGO and
 * DESCRICAO columns, so this class supplies only the table name, its columns and the MB_ESPECIE
 * message used for validation failures.
 */
package br.com.selsaren.MB.table;

import android.content.Context;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import java.util.HashMap;
import java.util.List;

public class TabEspecie extends Tabela {

    public static String FLD_CODIGO = "CODIGO";
    public static String FLD_DESCRICAO = "DESCRICAO";
    public static String TBL_ESPECIE = "ESPECIE";
    /**
     * CODIGO is an integer code and DESCRICAO its text. The index on CODIGO serves the single-key
     * lookups below.
     */
    public static String SCRIPT_ESPECIE = "CREATE TABLE " + TBL_ESPECIE + " ( "+ 
            FLD_CODIGO    +" INTEGER(3), "+
            FLD_DESCRICAO +" VARCHAR2(40))";
    public static String SCRIPT_ESPECIE_INDEX = "CREATE INDEX IF NOT EXISTS IDX_" + TBL_ESPECIE + " ON " + TBL_ESPECIE +" ("+ FLD_CODIGO +" ASC)";

    //----------------------------------------------------------------------------------------------
    public TabEspecie(){
        super(new DBSqlDDL_MB(), TBL_ESPECIE, new String[]{ FLD_CODIGO, FLD_DESCRICAO});
    }
    //==============================================================================================
    @Override
    public void atualizaTabela(Context context, String dadosJson) throws Exception {

		// The inherited code/description JSON loader refreshes this table.
		super.atualizaTabelaCodigoDescricaoJson(context, dadosJson);
        
    }
    //==============================================================================================
    @Override
    public boolean consistencia(Context context, String[] campos) throws Exception { 
        // Validation matches campos against the single key column CODIGO, and MB_ESPECIE labels
        // the failure message.
        return super.consistencia(context,new String[] { FLD_CODIGO }, campos, R.string.MB_ESPECIE);
	}
    //==============================================================================================
    @Override
    public List<HashMap<String, String>> pesquisa(int campoTipo,	int tipoEntrada,int ordenarPor, ParametrosPesquisa params) throws Exception {
		// Search and ordering work over CODIGO and DESCRICAO only.
		return super.pesquisaCodigoDescricao(FLD_CODIGO, FLD_DESCRICAO, campoTipo, tipoEntrada, ordenarPor, params);
    }
    //----------------------------------------------------------------------------------------------
    public String getDescricao(String codigoEspecie){
		// The species code is the only key, bound to CODIGO, and the helper returns DESCRICAO.
		return super.getDescricao(TBL_ESPECIE, new String[] { FLD_CODIGO }, FLD_DESCRICAO, new String[] { codigoEspecie });
    }
    //---------------------------------------------------------------------------------------------
    @Override
    public String getDescricao(ParametrosPesquisa params){
		// CAMPO holds the species code. When it is absent the result is an empty string instead of
		// null.
		String info = params.getInfo( R.integer.CAMPO ); 	
		if ( info != null) 
			return getDescricao( info );
		return "";
	}
    //==============================================================================================
}
