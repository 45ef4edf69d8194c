/*
 * Defines the MATERIAL_SOLICITACAO code/description table and routes loading, validation, search
 * and description lookup to generic helpers of Tabela, passing only its table, key column and
 * label.
 */
package br.com.selsaren.MB.table;

import android.content.Context;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import java.util.HashMap;
import java.util.List;

public class TabMaterialSolicitacao extends Tabela {

    /**
     * This is the same column name as MATERIAL.CODIMASL, so a value returned by
     * TabMaterial.pesquisaMaterialSolicitado can be looked up here by code.
     */
    public static final String FLD_CODIGO	 	= "CODIMASL";
    public static final String FLD_DESCRICAO	= "DESCRICAO";

    public static final String TBL_MATERIAL_SOLICITACAO	= "MATERIAL_SOLICITACAO";

    /**
     * Names are written literally here rather than taken from the constants, so renaming a
     * constant does not change this script.
     */
    public static String SCRIPT_MATERIAL_SOLICITACAO       = "CREATE TABLE MATERIAL_SOLICITACAO (    CODIMASL INTEGER(5), DESCRICAO VARCHAR2(40))";
    public static String SCRIPT_MATERIAL_SOLICITACAO_INDEX = "CREATE INDEX IF NOT EXISTS IDX_"+TBL_MATERIAL_SOLICITACAO+" ON "+TBL_MATERIAL_SOLICITACAO+" ("+FLD_CODIGO+" ASC)";

    public TabMaterialSolicitacao() {
        super(new DBSqlDDL_MB(), TBL_MATERIAL_SOLICITACAO, new String[] {FLD_CODIGO, FLD_DESCRICAO});
    }

    /**
     * Loading is done entirely by the base JSON helper for code/description tables.
     */
    @Override
    public void atualizaTabela(Context contexto, String json) throws Exception {
        super.atualizaTabelaCodigoDescricaoJson(contexto, json);

    }

    @Override
    public boolean consistencia(Context contexto, String[] argumentos) throws Exception {
        // Validates argumentos against CODIMASL and labels messages with MB_MATERIAL_SOLICITACAO.
        return super.consistencia(contexto, new String[]{FLD_CODIGO}, argumentos, R.string.MB_MATERIAL_SOLICITACAO);
    }

    @Override
    public List<HashMap<String, String>> pesquisa(int campo, int filtro, int ordem, ParametrosPesquisa parametros) throws Exception {
        return pesquisaCodigoDescricao(FLD_CODIGO, FLD_DESCRICAO, campo, filtro, ordem, parametros);
    }

    public String getDescricao(String codigo){
        return super.getDescricao(TBL_MATERIAL_SOLICITACAO, new String[]{FLD_CODIGO}, FLD_DESCRICAO, new String[]{codigo});
    }

    @Override
    public String getDescricao(ParametrosPesquisa parametrosPesquisa) {
        // Returns "" when the parameters carry no CAMPO value.
        String codigo = parametrosPesquisa.getInfo(R.integer.CAMPO);

        if(codigo != null){
            return getDescricao(codigo);
        }//if

        return "";
    }


}
