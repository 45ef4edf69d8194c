/*
 * Supplies the Tabela base with the name, column order and creation scripts of a
 * code-and-description lookup table. Loading, validation, search and lookup are forwarded to
 * shared base routines using those columns. No state is kept here beyond the static constants.
 */
package br.com.selsaren.MB.table;

import android.content.Context;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import java.util.HashMap;
import java.util.List;

public class TabSecaoTrabalho extends Tabela {

    public static String TBL_SECAO_TRAB  = "SECAO_TRAB";
    public static String FLD_CODIGO      = "CODIGO";
    public static String FLD_DESCRICAO   = "DESCRICAO";

    public static String SCRIPT_SECAO_TRAB = "CREATE TABLE "+ TBL_SECAO_TRAB +" ( "+ FLD_CODIGO + " VARCHAR2(5), "+ FLD_DESCRICAO +" VARCHAR2(40))";
    /**
     * The index is on the code column and is not UNIQUE, so it serves code lookups without
     * blocking duplicate codes. IF NOT EXISTS lets it run even when the index is already there.
     */
    public static String SCRIPT_SECAO_TRAB_INDEX = "CREATE INDEX IF NOT EXISTS IDX_"+ TBL_SECAO_TRAB +" ON "+ TBL_SECAO_TRAB +" ("+ FLD_CODIGO +" ASC)";

    public TabSecaoTrabalho() {
        super(new DBSqlDDL_MB(), TBL_SECAO_TRAB, new String[]{FLD_CODIGO,FLD_DESCRICAO});
    }

    @Override
    public void atualizaTabela(Context context, String json) throws Exception {
        super.atualizaTabelaCodigoDescricaoJson(context, json);
    }

    @Override
    public boolean consistencia(Context context, String[] contendo) throws Exception {
        return super.consistencia(context,new String[]{FLD_CODIGO},contendo,R.string.MB_SEC_TRAB);
    }

    @Override
    public List<HashMap<String, String>> pesquisa(int campo, int filtro, int ordem, ParametrosPesquisa parametros) throws Exception {
        return super.pesquisaCodigoDescricao(FLD_CODIGO, FLD_DESCRICAO, campo, filtro, ordem, parametros);
    }

    public String getDescricao(String codigo) {
        return super.getDescricao(TBL_SECAO_TRAB, new String[]{FLD_CODIGO}, FLD_DESCRICAO, new String[]{codigo});
    }

    @Override
    public String getDescricao(ParametrosPesquisa parametros) {
        // A null code short-circuits to an empty string rather than calling the lookup with null.
        String cod = parametros.getInfo(R.integer.CAMPO);
        if (cod != null) {
            return getDescricao(cod); // Chave 1
        } else return "";
    }

}
