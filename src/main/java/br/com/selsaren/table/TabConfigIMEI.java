/*
 * Replaces the device configuration row with the server's JSON answer inside one transaction. When
 * the flag is set, it also copies the non-null values into the server configuration through
 * DBConfiguracao. The delete, the inserts and that copy all come before commitTransaction. Any
 * failure is rethrown with the table name, and endTransaction then runs with no commit.
 */
package br.com.selsaren.table;

import android.content.ContentValues;
import android.content.Context;

import br.com.selsaren.MB.R;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.database.DBSqlDDL;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Configuration of this device sent by the server (CONFIGURACAO_IMEI): collector, branch, work
 * order range, stock and limits. On the configuration refresh it is also copied into
 * CONFIGURACAO_SERVIDOR.
 */
public class TabConfigIMEI extends Tabela {

    public static String TBL_CONFIGURACAO_IMEI = "CONFIGURACAO_IMEI";
    public static String FLD_FILIAL = "FILIAL";

    /**
     * This list decides both which JSON keys are read and which columns are written; keys not
     * listed here are ignored.
     */
    private static final String[] COLUNAS = {"IMEI", "COLETOR", "ABREOS", "OSINICIAL", "OSFINAL", "CODIMOPR", "PROXIMAOS",
            "ESTOQUE", "UTILIZA_FICHA_APROVACAO_MN", "DATA_LIMITE_UTILIZACAO", "VERSAO_LIMITE_ACESSO_ATUAL",
            "VERSAO_LIMITE_ACESSO_TOTAL", "VERSAO_APP_WS", FLD_FILIAL};

    public static String SCRIPT_CONFIGURACAO_IMEI = "CREATE TABLE " + TBL_CONFIGURACAO_IMEI + " ( " +
            "IMEI VARCHAR2(25), COLETOR INTEGER(5), ABREOS VARCHAR2(1), OSINICIAL VARCHAR2(10), OSFINAL VARCHAR2(10), " +
            "CODIMOPR INTEGER(5), PROXIMAOS VARCHAR2(10), ESTOQUE VARCHAR2(5), UTILIZA_FICHA_APROVACAO_MN INTEGER(1), " +
            "DATA_LIMITE_UTILIZACAO INTEGER(1), VERSAO_LIMITE_ACESSO_ATUAL INTEGER(3), VERSAO_LIMITE_ACESSO_TOTAL INTEGER(3), " +
            "VERSAO_APP_WS VARCHAR2(20), " + FLD_FILIAL + " VARCHAR2(5) ); ";

    /**
     * Adds FILIAL to a CONFIGURACAO_IMEI table that lacks the column.
     */
    public static String SCRIPT_TAB_CONFIGURACAO_IMEI_ADD_COLUMN_FILIAL =
            "ALTER TABLE " + TBL_CONFIGURACAO_IMEI + " ADD " + FLD_FILIAL + " VARCHAR2(5)";

    private final DBSqlDDL dbSqlDDL;
    /**
     * false by default, so only callers that set it update CONFIGURACAO_SERVIDOR.
     */
    private boolean sincronismoForUpdateDBConfiguracao = false;

    public TabConfigIMEI(DBSqlDDL dbSqlDDL) {
        super(dbSqlDDL, TBL_CONFIGURACAO_IMEI, COLUNAS);
        this.dbSqlDDL = dbSqlDDL;
    }

    /** true: atualizaTabela also copies the values into CONFIGURACAO_SERVIDOR. */
    public void setSincronismoForUpdateDBConfiguracao(boolean atualiza) {
        this.sincronismoForUpdateDBConfiguracao = atualiza;
    }

    /**
     * Example answer: [{"IMEI":"358240051111110","COLETOR":"1","FILIAL":"0","ABREOS":"N","OSINICIAL":"1",
     * "OSFINAL":"9999","CODIMOPR":"0","PROXIMAOS":"1","ESTOQUE":"0","VERSAO_APP_WS":"1.0"}]
     * (keys are column names; missing ones stay null). The row is replaced; '#' or empty clears it.
     */
    @Override
    public void atualizaTabela(Context context, String json) throws Exception {
        // Collects values across all rows; when two rows carry the same column, the later row's
        // value wins.
        ContentValues servidor = new ContentValues();
        try {
            conexao.startTransaction();
            // Deleting first leaves only the payload's rows; a '#' or empty payload leaves the
            // table empty.
            sql.delete(TBL_CONFIGURACAO_IMEI, null, null);
            if (json != null && !json.isEmpty() && json.charAt(0) != '#') {
                List<LinkedHashMap<String, String>> lista = new Gson().fromJson(json,
                        new TypeToken<ArrayList<LinkedHashMap<String, String>>>() {
                        }.getType());
                if (lista != null) {
                    for (LinkedHashMap<String, String> linha : lista) {
                        // Null entries, as in [null], are skipped.
                        if (linha == null) continue;
                        ContentValues cv = new ContentValues();
                        for (String coluna : COLUNAS) {
                            // A key missing from the row is stored as NULL in that column.
                            cv.put(coluna, linha.get(coluna));
                            // Only non-null values are copied, so a missing key does not overwrite
                            // the server configuration.
                            if (linha.get(coluna) != null) servidor.put(coluna, linha.get(coluna));
                        }
                        // insert returns -1 on failure. The G_E015 message thrown here is wrapped
                        // again by the catch below.
                        if (sql.insert(TBL_CONFIGURACAO_IMEI, cv) == -1)
                            throw new Exception(context.getString(R.string.G_E015) + " [" + TBL_CONFIGURACAO_IMEI + "]");
                    }
                }
            }
            // The copy needs both the flag and at least one value; for example, an empty payload
            // copies nothing even with the flag set.
            if (sincronismoForUpdateDBConfiguracao && servidor.size() > 0) {
                new DBConfiguracao(dbSqlDDL).atualizarConfiguracao(servidor);
            }
            conexao.commitTransaction();
        } catch (Exception ex) {
            throw new Exception(context.getString(R.string.G_E027) + "( " + TBL_CONFIGURACAO_IMEI + " )" + (ex.getMessage() != null ? " - " + ex.getMessage() : "Desconhecido"));
        } finally {
            // Runs on success and on failure, so the transaction started above is always ended.
            conexao.endTransaction();
        }
    }

    @Override
    public boolean consistencia(Context context, String[] valores) throws Exception {
        return true;
    }

    @Override
    public List<HashMap<String, String>> pesquisa(int campo, int filtro, int ordem, ParametrosPesquisa parametros) {
        // No search is offered; callers get null.
        return null;
    }

    @Override
    public String getDescricao(ParametrosPesquisa parametros) {
        return "";
    }
}
