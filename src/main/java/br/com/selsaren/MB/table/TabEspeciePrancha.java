/*
 * Holds the code/description table of board species and serves refresh, validation, search and
 * description lookups over it. The structure mirrors the general species table. Every operation
 * passes the table name together with the CODIGO and DESCRICAO columns to a generic Tabela helper,
 * so the only differences are the table ESPECIE_PRANCHA and its scripts.
 */
package br.com.selsaren.MB.table;

import android.content.Context;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import java.util.HashMap;
import java.util.List;

public class TabEspeciePrancha extends Tabela {

    public static String FLD_CODIGO = "CODIGO";
    public static String FLD_DESCRICAO = "DESCRICAO";
    public static String TBL_ESPECIE_PRANCHA = "ESPECIE_PRANCHA";
    /**
     * The schema pairs an integer code with a text description. The index on CODIGO backs lookups
     * by code.
     */
    public static String SCRIPT_ESPECIE_PRANCHA = "CREATE TABLE " + TBL_ESPECIE_PRANCHA + " ( "+ 
            FLD_CODIGO    +" INTEGER(3), "+
            FLD_DESCRICAO +" VARCHAR2(40))";
    public static String SCRIPT_ESPECIE_PRANCHA_INDEX = "CREATE INDEX IF NOT EXISTS IDX_" + TBL_ESPECIE_PRANCHA + " ON " + TBL_ESPECIE_PRANCHA +" ("+ FLD_CODIGO +" ASC)";

    //----------------------------------------------------------------------------------------------
    public TabEspeciePrancha(){
        super(new DBSqlDDL_MB(), TBL_ESPECIE_PRANCHA, new String[]{ FLD_CODIGO, FLD_DESCRICAO});
    }
    //==============================================================================================
    @Override
    public void atualizaTabela(Context context, String dadosJson) throws Exception {

		// Refreshing goes through the inherited code/description JSON loader for this table.
		super.atualizaTabelaCodigoDescricaoJson(context, dadosJson);
        
    }
    //==============================================================================================
    @Override
    public boolean consistencia(Context context, String[] campos) throws Exception { 
        // CODIGO is the only key column validated. The failure message uses the MB_ESPECIE label.
        return super.consistencia(context,new String[] { FLD_CODIGO }, campos, R.string.MB_ESPECIE);
	}
    //==============================================================================================
    @Override
    public List<HashMap<String, String>> pesquisa(int campoTipo,	int tipoEntrada,int ordenarPor, ParametrosPesquisa params) throws Exception {
		// Search filters and sorts over CODIGO and DESCRICAO through the shared helper.
		return super.pesquisaCodigoDescricao(FLD_CODIGO, FLD_DESCRICAO, campoTipo, tipoEntrada, ordenarPor, params);
    }
    //----------------------------------------------------------------------------------------------
    public String getDescricao(String codigoEspecie){
		// The lookup binds the given code to CODIGO in ESPECIE_PRANCHA and returns its DESCRICAO.
		return super.getDescricao(TBL_ESPECIE_PRANCHA, new String[] { FLD_CODIGO }, FLD_DESCRICAO, new String[] { codigoEspecie });
    }
    //---------------------------------------------------------------------------------------------
    @Override
    public String getDescricao(ParametrosPesquisa params){
		// CAMPO carries the code to resolve. When it is missing the method returns "" rather than
		// null.
		String info = params.getInfo( R.integer.CAMPO ); 	
		if ( info != null) 
			return getDescricao( info );
		return "";
	}
    //==============================================================================================
}
