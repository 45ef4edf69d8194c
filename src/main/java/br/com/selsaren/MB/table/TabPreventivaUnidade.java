/*
 * Binds a code-and-description lookup table to the Tabela base by passing its name, its two
 * columns in order and its creation scripts. Each overridden method forwards to a shared base
 * routine with these column names, so the class adds no state of its own.
 */
package br.com.selsaren.MB.table;

import android.content.Context;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import java.util.HashMap;
import java.util.List;

public class TabPreventivaUnidade extends Tabela {

    public static String TBL_PREV_UNID   = "PREV_UNID";
    public static String FLD_CODIGO      = "CODIGO";
    public static String FLD_DESCRICAO   = "DESCRICAO";

    /**
     * Codes are declared up to five characters and descriptions up to forty. The create script
     * must only run when the table does not exist, whereas the index script can run again without
     * error.
     */
    public static String SCRIPT_PREV_UNID = "CREATE TABLE "+ TBL_PREV_UNID +" ( "+ FLD_CODIGO + " VARCHAR2(5), "+ FLD_DESCRICAO +" VARCHAR2(40))";
    public static String SCRIPT_PREV_UNID_INDEX = "CREATE INDEX IF NOT EXISTS IDX_"+ TBL_PREV_UNID +" ON "+ TBL_PREV_UNID + " ("+ FLD_CODIGO +" ASC)";

    public TabPreventivaUnidade() {
        super(new DBSqlDDL_MB(), TBL_PREV_UNID, new String[]{FLD_CODIGO,FLD_DESCRICAO});
    }

    @Override
    public void atualizaTabela(Context context, String json) throws Exception {
        super.atualizaTabelaCodigoDescricaoJson(context, json);
    }

    @Override
    public boolean consistencia(Context context, String[] contendo) throws Exception {
        // Only the code column is passed as the key for validation.
        return super.consistencia(context,new String[]{FLD_CODIGO},contendo,R.string.MB_PREV_UNID);
    }

    @Override
    public List<HashMap<String, String>> pesquisa(int campo, int filtro, int ordem, ParametrosPesquisa parametros) throws Exception {
        return super.pesquisaCodigoDescricao(FLD_CODIGO, FLD_DESCRICAO, campo, filtro, ordem, parametros);
    }

    public String getDescricao(String codigo) {
        return super.getDescricao(TBL_PREV_UNID, new String[]{FLD_CODIGO}, FLD_DESCRICAO, new String[]{codigo});
    }

    @Override
    public String getDescricao(ParametrosPesquisa parametros) {
        String cod = parametros.getInfo(R.integer.CAMPO);
        if (cod != null) {
            return getDescricao(cod); // Chave 1
        } else return "";
    }

}
