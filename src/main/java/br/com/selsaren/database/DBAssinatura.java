/*
 * Stores signature rows in ASSINATURA and turns each row into a transmission record by handing it
 * to DBFoto.registroArquivo, with the image file found by name through TelaAssinaturaUtil. The
 * connection is DBConnection's process-wide instance, and the send-control columns come from
 * DBTab.
 */
package br.com.selsaren.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;

import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.gui.signature.TelaAssinaturaUtil;
import br.com.selsaren.online.ConfiguracaoOnline;
import br.com.selsaren.online.EstruturaFichaTransmissao;

import java.util.Hashtable;

/**
 * Signatures of the records (ASSINATURA): one row per signature image, linked to its ficha type
 * and document. Sent to the server (record type 502) with the image in Base64.
 */
public class DBAssinatura extends DBTab {

    public static final String DB_ASSINATURA = "ASSINATURA";
    public static final String FLD_NOME = "NOME";
    public static final String FLD_TIPO_FICHA = "TIPO_FICHA";
    public static final String FLD_CHAVE = "CHAVE";
    public static final String FLD_COLETOR = "COLETOR";
    public static final String FLD_DATA = "DATA";
    public static final String FLD_HORA = "HORA";

    public static final String TIPO_REGISTRO_ASSINATURA = "502";

    private static final String[] COLUNAS = {FLD_NOME, FLD_TIPO_FICHA, FLD_CHAVE, FLD_COLETOR, FLD_DATA, FLD_HORA,
            FLD_ENVIO, FLD_VALIDA};

    /**
     * SQLite gives VARCHAR2 columns text affinity and INTEGER(5) integer affinity without
     * enforcing the lengths; IF NOT EXISTS lets the script run on every start without failing.
     */
    public static final String SCRIPT_DB_ASSINATURA = "CREATE TABLE IF NOT EXISTS " + DB_ASSINATURA + " ( " +
            FLD_NOME + " VARCHAR2(60), " +
            FLD_TIPO_FICHA + " INTEGER(5), " +
            FLD_CHAVE + " VARCHAR2(20), " +
            FLD_COLETOR + " INTEGER(5), " +
            FLD_DATA + " VARCHAR2(10), " +
            FLD_HORA + " VARCHAR2(10), " +
            DEFINICAO_COLUNAS_ENVIO + " ); ";

    private final ConfiguracaoOnline config;

    public DBAssinatura(ConfiguracaoOnline config) {
        // DBConnection.getInstance returns the existing connection when there is one, so config's
        // DBSqlDDL only matters if this is the first call in the process.
        this(DBConnection.getInstance(config.getDBSqlDDL()), config);
    }

    public DBAssinatura(DBConnection conexao, ConfiguracaoOnline config) {
        super(conexao, DB_ASSINATURA, COLUNAS);
        this.config = config;
    }

    @Override
    public ContentValues getContentValues(Context context, FieldsFicha fields, Location location) {
        return null;
    }

    @Override
    public ContentValues getContentValues(long documento, Hashtable<String, String> valores) {
        return null;
    }

    @Override
    public EstruturaFichaTransmissao recuperaEstruturaFichaTransmissao(int tipo) {
        return getEstruturaFichaTransmissao(tipo);
    }

    /** 1, 2, 502, collector, IMEI, version, then name, ficha, document, date, time and the image. */
    @Override
    public RegistroTransmissao recuperaRegistroTransmissao(int tipo, Cursor c) {
        // The name is both the record's key and the file name under which getFileAssinatura looks
        // for the image.
        String nome = c.getString(c.getColumnIndexOrThrow(FLD_NOME));
        // Same builder as photos, with type 502 and four columns instead of six; for a tipo other
        // than TIPO_ENVIO the record holds only the header and the name.
        return DBFoto.registroArquivo(config, tipo, c, TIPO_REGISTRO_ASSINATURA, nome,
                new String[]{FLD_TIPO_FICHA, FLD_CHAVE, FLD_DATA, FLD_HORA},
                TelaAssinaturaUtil.getFileAssinatura(config, nome));
    }

    @Override
    public int[] recuperaSequenciaCamposValidacao() {
        return new int[]{0, 1, 2, 3, 4, 5, 6};
    }

    /** Deletes the rows of the sent signatures older than dias days (their files go at the next start). */
    @Override
    public void eliminarRegistrosAntigos(int dias) throws Exception {
        // Uses the same DBTab helper and the same name and date columns as DBFoto.
        eliminarRegistrosAntigos(dias, FLD_NOME, FLD_DATA);
    }

    @Override
    public void limparDataBase(Context context) throws Exception {
        limparDB(context, true);
    }
}
