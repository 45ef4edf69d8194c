package br.com.selsaren.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.database.DBConnection;
import br.com.selsaren.database.DBSqlDML;

import java.io.IOException;
import java.util.HashMap;

/**
 * Settings of the module: the single rows of CONFIGURACAO and PARAMETRO, read by column name and
 * kept in memory until atualizaConfig/atualizaParam reload them. The subclass sets contexto,
 * conexao and sql; nothing is read before the first use.
 */
public class Parametros {

    private static final String TBL_CONFIGURACAO = "CONFIGURACAO";

    protected Context contexto;
    protected DBConnection conexao;
    protected DBSqlDML sql;

    private HashMap<String, String> config;
    private HashMap<String, String> param;

    public Parametros() {
    }

    /** Reloads the CONFIGURACAO row. */
    public void atualizaConfig() {
        config = carrega(TBL_CONFIGURACAO);
    }

    /** Reloads the PARAMETRO row. */
    public void atualizaParam() {
        param = carrega(TabSysParam.TBL_PARAMETRO);
    }

    private HashMap<String, String> carrega(String tabela) {
        HashMap<String, String> valores = new HashMap<>();
        Cursor c = null;
        try {
            // Reads the whole table, but only the first row is kept.
            c = sql.query(tabela, null, null, null, null, null, null);
            if (c != null && c.moveToFirst()) {
                for (int i = 0; i < c.getColumnCount(); i++) {
                    // A column holding null is still stored as a key, so valor finds it and
                    // returns "" instead of throwing.
                    valores.put(c.getColumnName(i), c.getString(i));
                }
            }
        } catch (Exception e) {
            // tabela ainda nao criada ou vazia: sem valores
        } finally {
            if (c != null) c.close();
        }
        return valores;
    }

    private HashMap<String, String> getConfigs() {
        // An empty map counts as not loaded, so a missing or empty table is queried again on every
        // call.
        if (config == null || config.isEmpty()) atualizaConfig();
        return config;
    }

    private HashMap<String, String> getParams() {
        if (param == null || param.isEmpty()) atualizaParam();
        return param;
    }

    private static String valor(HashMap<String, String> valores, String coluna, String tabela) throws IOException {
        // Tells an absent column (IOException) apart from a null value ("").
        if (!valores.containsKey(coluna)) {
            throw new IOException(tabela + "." + coluna + " não configurado");
        }
        String valor = valores.get(coluna);
        return valor != null ? valor : "";
    }

    private static int inteiro(String valor) {
        try {
            // Blanks are trimmed: " 12 " gives 12, while "1.5" or "" gives -1.
            return Integer.parseInt(valor.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    /** Value of a CONFIGURACAO column; IOException when it is not configured; null is "". */
    public String getConfig(String coluna) throws IOException {
        return valor(getConfigs(), coluna, TBL_CONFIGURACAO);
    }

    /** Integer value of a CONFIGURACAO column, or -1 when missing or not a number. */
    public int getIntegerConfig(String coluna) {
        try {
            return inteiro(getConfig(coluna));
        } catch (IOException e) {
            return -1;
        }
    }

    /** true for any value greater than 0. */
    public boolean getBooleanConfig(String coluna) {
        // A missing or non-numeric value (-1) and "0" are false; "2" is true.
        return getIntegerConfig(coluna) > 0;
    }

    /** Value of a PARAMETRO column; IOException when it is not configured; null is "". */
    public String getParam(String coluna) throws IOException {
        return valor(getParams(), coluna, TabSysParam.TBL_PARAMETRO);
    }

    /** Integer value of a PARAMETRO column, or -1 when missing or not a number. */
    public int getIntegerParam(String coluna) {
        try {
            return inteiro(getParam(coluna));
        } catch (IOException e) {
            return -1;
        }
    }

    /** Company name (NOME_EMPRESA) for the analytics events, "" when not configured. */
    public String getNomeEmpresaForFirebase() {
        try {
            return getConfig("NOME_EMPRESA");
        } catch (IOException e) {
            return "";
        }
    }

    /** Web-service method of the data tables. */
    public String getMetodoSincronismo() {
        // A fixed name, not read from CONFIGURACAO or PARAMETRO.
        return "sincronismo_dados";
    }
}
