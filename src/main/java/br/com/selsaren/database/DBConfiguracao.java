package br.com.selsaren.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.util.DataHora;

/**
 * The device and server settings (single row of CONFIGURACAO_SERVIDOR): collector number, IMEI,
 * web-service address, date-time control of the records and of the sync.
 */
public class DBConfiguracao {

    public static final String TBL_CONFIGURACAO_SERVIDOR = "CONFIGURACAO_SERVIDOR";

    private final DBConnection conexao;
    private final DBSqlDML sql;

    public DBConfiguracao(DBSqlDDL dbSqlDDL) {
        conexao = DBConnection.getInstance(dbSqlDDL);
        sql = new DBSqlDML(conexao);
    }

    /** The configuration row, or null when the device was never configured. */
    public DadosConfiguracao getConfiguracao() {
        Cursor c = null;
        try {
            c = sql.query(TBL_CONFIGURACAO_SERVIDOR, DadosConfiguracao.COLUNAS, null, null, null, null, null);
            // No row means the device was never configured. Callers then fall back to "0" or "".
            if (!c.moveToFirst()) return null;
            String[] v = new String[DadosConfiguracao.COLUNAS.length];
            for (int i = 0; i < v.length; i++) {
                // Reads by position, so the query's column order must be the order setValores
                // expects.
                v[i] = c.getString(i);
            }
            DadosConfiguracao dados = new DadosConfiguracao();
            dados.setValores(v);
            return dados;
        } finally {
            // The cursor is closed in finally, which also covers the early null return.
            if (c != null) c.close();
        }
    }

    /** Collector number, "0" when not configured. */
    public String getNumeroColetor() {
        DadosConfiguracao dados = getConfiguracao();
        return dados != null && dados.getColetor() != null ? dados.getColetor() : "0";
    }

    /** IMEI (device id) registered, "" when not configured. */
    public String getIMEI() {
        DadosConfiguracao dados = getConfiguracao();
        return dados != null && dados.getIMEI() != null ? dados.getIMEI() : "";
    }

    /** Writes the whole row (insert when there is none). */
    public void gravarConfiguracaoServidor(DadosConfiguracao dados) {
        String[] v = dados.getValores();
        ContentValues cv = new ContentValues();
        for (int i = 0; i < v.length; i++) {
            // Every column is written, nulls included, so a full save clears any column dados
            // leaves null.
            if (v[i] == null) cv.putNull(DadosConfiguracao.COLUNAS[i]);
            else cv.put(DadosConfiguracao.COLUNAS[i], v[i]);
        }
        gravar(cv);
    }

    /** Updates the given columns of the row (insert when there is none). */
    public void atualizarConfiguracao(ContentValues cv) {
        gravar(cv);
    }

    private void gravar(ContentValues cv) {
        try {
            conexao.startTransaction();
            // The update has no where clause, so it touches every row. Only when it changes none
            // does the insert run, and that keeps the table to one row.
            if (sql.update(TBL_CONFIGURACAO_SERVIDOR, cv, null, null) == 0) {
                sql.insert(TBL_CONFIGURACAO_SERVIDOR, cv);
            }
            conexao.commitTransaction();
        } finally {
            // endTransaction runs even when update or insert throws.
            conexao.endTransaction();
        }
    }

    /** Date and time of the last record written (clock control). */
    public void atualizarDataHoraGravacao(Context context) throws Exception {
        ContentValues cv = new ContentValues();
        cv.put("DATA_CONTROLE_GRAVA", DataHora.getDataAtual());
        cv.put("HORA_CONTROLE_GRAVA", DataHora.getHoraAtual(false));
        gravar(cv);
    }

    /** Date of the last complete sync. */
    public void atualizarDataSincronismo(Context context) throws Exception {
        ContentValues cv = new ContentValues();
        cv.put("DATA_CONTROLE_SINCRONISMO", DataHora.getDataAtual());
        gravar(cv);
    }
}
