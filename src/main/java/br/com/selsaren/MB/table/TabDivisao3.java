/*
 * Describes the DIVISAO3 table, which holds text codes with descriptions and is indexed on CODIGO.
 * Its loading, validation, search and description lookups are handed to the shared
 * code/description helpers of Tabela, keyed on CODIGO.
 */
package br.com.selsaren.MB.table;

import android.content.Context;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import java.util.HashMap;
import java.util.List;

public class TabDivisao3 extends Tabela {

    public static String TBL_DIVISAO3  = "DIVISAO3";
    public static String FLD_CODIGO    = "CODIGO";
    public static String FLD_DESCRICAO = "DESCRICAO";

    public static String SCRIPT_DIVISAO3 =
            "CREATE TABLE " + TBL_DIVISAO3 + " ( " +
            FLD_CODIGO + " VARCHAR2(5), " + FLD_DESCRICAO + " VARCHAR2(40))";

    /**
     * The index script uses IF NOT EXISTS, so running it again is harmless.
     */
    public static String SCRIPT_DIVISAO3_INDEX =
            "CREATE INDEX IF NOT EXISTS IDX_" + TBL_DIVISAO3 + " ON " + TBL_DIVISAO3 + " (" + FLD_CODIGO + " ASC)";

    public TabDivisao3() {
   	    super(new DBSqlDDL_MB(), TBL_DIVISAO3, new String[] {FLD_CODIGO, FLD_DESCRICAO});
    }

    @Override
    public void atualizaTabela(Context context, String json) throws Exception {
        super.atualizaTabelaCodigoDescricaoJson(context, json);
    }

    @Override
    public boolean consistencia(Context context, String[] valores) throws Exception {
        // Only CODIGO is passed as the key column for checking the given values.
        return super.consistencia(context, new String[]{FLD_CODIGO}, valores, R.string.MB_FILIAL);
    }

    @Override
    public List<HashMap<String, String>> pesquisa(int campo, int filtro, int ordem, ParametrosPesquisa parametros) throws Exception {
        return super.pesquisaCodigoDescricao(FLD_CODIGO, FLD_DESCRICAO, campo, filtro, ordem, parametros);
    }

    public String getDescricao(String codigoDivisao3) {
        return super.getDescricao(TBL_DIVISAO3, new String[]{FLD_CODIGO}, FLD_DESCRICAO, new String[]{codigoDivisao3});
    }

    @Override
    public String getDescricao(ParametrosPesquisa parametros) {
        // The code is read from the CAMPO entry. When that entry is absent, no query runs and an
        // empty string is returned rather than null.
        String codigo = parametros.getInfo(R.integer.CAMPO);
        if(codigo != null) {
            return this.getDescricao(codigo);
        }
        return "";
    }
}
