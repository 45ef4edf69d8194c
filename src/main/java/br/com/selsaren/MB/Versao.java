/*
 * Builds the user-facing version label by filling placeholders in a string resource with the
 * combined version code, database schema version, flavor abbreviation and client id.
 */
package br.com.selsaren.MB;

import android.content.Context;

import br.com.selsaren.MB.database.DBSqlDDL_MB;

public class Versao {

    /**
     * Module part of the version label, placed after the shared Selsaren version.
     */
    private static final String VERSAO = "125";

    public static String getLabelVersao(Context context) {
        // Every occurrence of the G_VERSAO_INFO text is replaced by getVersao(), then @DB@ by the
        // schema version.
        String result = context.getString(R.string.G_VERSAO).replace(
                context.getString(R.string.G_VERSAO_INFO),
                getVersao()).replace("@DB@",
                String.valueOf(DBSqlDDL_MB.getDataBaseVersion()));

        result = result.replace("@build@", BuildConfig.FLAVOR_SIGLA);
        result = result.replace("@ID_CLIENTE@",
                context.getString(R.string.FLAVOR_CONFIG_ID_CLIENTE_WS));
        return result;
    }

    public static String getVersao() {
        if (isAppCompiladoFlavorForNovoCertificado()) {
            // With VERSAO_SELSAREN 127 and VERSAO 125 this returns ANDMB-127.125.2, and the plain
            // branch below returns ANDMB-127.125.
            return "ANDMB-" + br.com.selsaren.Versao.VERSAO_SELSAREN
                    + "." + Versao.VERSAO + "." + "2";
        }
        return "ANDMB-" + br.com.selsaren.Versao.VERSAO_SELSAREN
                + "." + Versao.VERSAO;
    }

    public static boolean isAppCompiladoFlavorForNovoCertificado() {
        return false;
    }

}
