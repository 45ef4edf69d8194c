/*
 * Registers a code-and-description lookup table with the Tabela base by name, ordered columns and
 * creation scripts. Loading, validation, search and description lookup are forwarded to base
 * routines using those two columns. No state is kept beyond the static constants.
 */
package br.com.selsaren.MB.table;

import android.content.Context;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import java.util.HashMap;
import java.util.List;

public class TabTerceiro extends Tabela {

    public static String TBL_TERCEIRO  = "TERCEIRO";
    public static String FLD_CODIGO    = "CODIGO";
    public static String FLD_DESCRICAO = "DESCRICAO";

    /**
     * Codes here allow up to ten characters, wider than the five-character code columns of the
     * other lookup tables. The create script lacks IF NOT EXISTS and must only run when the table
     * is absent.
     */
    public static String SCRIPT_TERCEIRO = "CREATE TABLE "+ TBL_TERCEIRO +" ( "+ FLD_CODIGO +" VARCHAR2(10), "+ FLD_DESCRICAO +" VARCHAR2(40))";
    public static String SCRIPT_TERCEIRO_INDEX = "CREATE INDEX IF NOT EXISTS IDX_"+ TBL_TERCEIRO +" ON "+ TBL_TERCEIRO +" ("+ FLD_CODIGO +" ASC)";

    public TabTerceiro() {
        super(new DBSqlDDL_MB(), TBL_TERCEIRO, new String[]{FLD_CODIGO,FLD_DESCRICAO});
    }

    @Override
    public void atualizaTabela(Context context, String json) throws Exception {
        super.atualizaTabelaCodigoDescricaoJson(context, json);
    }

    @Override
    public boolean consistencia(Context context, String[] contendo) throws Exception {
        return super.consistencia(context,new String[]{FLD_CODIGO},contendo,R.string.MB_TERCEIRO);
    }

    @Override
    public List<HashMap<String, String>> pesquisa(int campo, int filtro, int ordem, ParametrosPesquisa parametros) throws Exception {
        return super.pesquisaCodigoDescricao(FLD_CODIGO, FLD_DESCRICAO, campo, filtro, ordem, parametros);
    }

    public String getDescricao(String codigo) {
        return super.getDescricao(TBL_TERCEIRO, new String[]{FLD_CODIGO}, FLD_DESCRICAO, new String[]{codigo});
    }

    @Override
    public String getDescricao(ParametrosPesquisa parametros) {
        // Without a code in the parameters, the method returns an empty string and skips the
        // query.
        String cod = parametros.getInfo(R.integer.CAMPO);
        if (cod != null) {
            return getDescricao(cod); // Chave 1
        } else return "";
    }

}
