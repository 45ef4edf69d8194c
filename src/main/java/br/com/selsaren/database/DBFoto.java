/*
 * Keeps the photo rows in FOTO, reads back the photos of a document and builds the records that
 * send them. registroArquivo is shared with DBAssinatura: it starts every record with a six-value
 * header read from DBConfiguracao, adds the file name and, only when sending, the chosen columns
 * and the image file in Base64. The file for a name comes from TelaFotoUtil.getFileFoto, and the
 * connection is DBConnection's process-wide instance.
 */
package br.com.selsaren.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.util.Base64;

import br.com.selsaren.MB.Versao;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.gui.camera.Foto;
import br.com.selsaren.gui.camera.TelaFotoUtil;
import br.com.selsaren.online.ConfiguracaoOnline;
import br.com.selsaren.online.EstruturaFichaTransmissao;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Photos of the records (FOTO): one row per photo file, linked to its ficha type, document and
 * item. Sent to the server (record type 500) with the image in Base64.
 */
public class DBFoto extends DBTab {

    public static final String DB_FOTO = "FOTO";
    public static final String FLD_NOME = "NOME";
    public static final String FLD_TIPO_FICHA = "TIPO_FICHA";
    public static final String FLD_CHAVE = "CHAVE";
    public static final String FLD_ITEM = "ITEM";
    public static final String FLD_TIPO_FOTO = "TIPO_FOTO";
    public static final String FLD_COLETOR = "COLETOR";
    public static final String FLD_DATA = "DATA";
    public static final String FLD_HORA = "HORA";

    public static final String TIPO_REGISTRO_FOTO = "500";

    private static final String[] COLUNAS = {FLD_NOME, FLD_TIPO_FICHA, FLD_CHAVE, FLD_ITEM, FLD_TIPO_FOTO, FLD_COLETOR,
            FLD_DATA, FLD_HORA, FLD_ENVIO, FLD_VALIDA};

    public static final String SCRIPT_DB_FOTO = "CREATE TABLE IF NOT EXISTS " + DB_FOTO + " ( " +
            FLD_NOME + " VARCHAR2(60), " +
            FLD_TIPO_FICHA + " INTEGER(5), " +
            FLD_CHAVE + " VARCHAR2(20), " +
            FLD_ITEM + " INTEGER, " +
            FLD_TIPO_FOTO + " INTEGER(5), " +
            FLD_COLETOR + " INTEGER(5), " +
            FLD_DATA + " VARCHAR2(10), " +
            FLD_HORA + " VARCHAR2(10), " +
            DEFINICAO_COLUNAS_ENVIO + " ); ";

    private final ConfiguracaoOnline config;

    public DBFoto(ConfiguracaoOnline config) {
        this(DBConnection.getInstance(config.getDBSqlDDL()), config);
    }

    public DBFoto(DBConnection conexao, ConfiguracaoOnline config) {
        super(conexao, DB_FOTO, COLUNAS);
        this.config = config;
    }

    /** Photos of a document of the ficha, of one photo type. */
    public ArrayList<Foto> getFotos(Context context, int idFicha, long documento, long tipoFoto) {
        ArrayList<Foto> fotos = new ArrayList<>();
        Cursor c = null;
        try {
            // All three values are bound as strings, e.g. {"12", "3405", "1"}; SQLite converts
            // "12" and "1" to numbers for the INTEGER TIPO_FICHA and TIPO_FOTO columns, while
            // CHAVE has text affinity and is compared as text.
            c = consultar(FLD_TIPO_FICHA + " = ? AND " + FLD_CHAVE + " = ? AND " + FLD_TIPO_FOTO + " = ?",
                    new String[]{String.valueOf(idFicha), String.valueOf(documento), String.valueOf(tipoFoto)}, FLD_NOME);
            while (c.moveToNext()) {
                String nome = c.getString(0);
                // The file is only located by name, not checked for existence.
                fotos.add(new Foto(nome, TelaFotoUtil.getFileFoto(config, nome), tipoFoto, 0));
            }
        } finally {
            // Closing in finally frees the cursor even when reading fails; with no matching rows
            // the list comes back empty, never null.
            if (c != null) c.close();
        }
        return fotos;
    }

    /** Number of photos of a document (and item) of the ficha. */
    public int getQtdFotos(int idFicha, String documento, String item) {
        // documento is compared as text against CHAVE, so "03405" does not match "3405"; item is
        // converted for the INTEGER ITEM column.
        return getQtdReg(FLD_TIPO_FICHA + " = ? AND " + FLD_CHAVE + " = ? AND " + FLD_ITEM + " = ?",
                new String[]{String.valueOf(idFicha), documento, item});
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

    /** 1, 2, 500, collector, IMEI, version, then name, ficha, document, item, type, date, time and the image. */
    @Override
    public RegistroTransmissao recuperaRegistroTransmissao(int tipo, Cursor c) {
        String nome = c.getString(c.getColumnIndexOrThrow(FLD_NOME));
        return registroArquivo(config, tipo, c, TIPO_REGISTRO_FOTO, nome,
                new String[]{FLD_TIPO_FICHA, FLD_CHAVE, FLD_ITEM, FLD_TIPO_FOTO, FLD_DATA, FLD_HORA},
                TelaFotoUtil.getFileFoto(config, nome));
    }

    /** Record of an image file: header, name and, to send (tipo 0), the columns and the file in Base64. */
    static RegistroTransmissao registroArquivo(ConfiguracaoOnline config, int tipo, Cursor c, String tipoRegistro,
                                               String nome, String[] colunas, File arquivo) {
        // A new DBConfiguracao per record; the header's collector and IMEI calls each query the
        // configuration row again.
        Vector<Object> dados = cabecalho(new DBConfiguracao(config.getDBSqlDDL()), tipoRegistro);
        dados.add(nome);
        if (tipo == TIPO_ENVIO) {
            for (String coluna : colunas) {
                // getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks one of
                // the columns.
                dados.add(c.getString(c.getColumnIndexOrThrow(coluna)));
            }
            dados.add(base64(arquivo));
        }
        return new RegistroTransmissao(tipoRegistro, nome, dados);
    }

    private static Vector<Object> cabecalho(DBConfiguracao configuracao, String tipoRegistro) {
        Vector<Object> dados = new Vector<>();
        dados.add(1);
        dados.add(2);
        dados.add(tipoRegistro);
        // Falls back to "0" here, and to "" for the IMEI, when the device has no configuration
        // row.
        dados.add(configuracao.getNumeroColetor());
        dados.add(configuracao.getIMEI());
        dados.add(Versao.getVersao());
        return dados;
    }

    /** The file in Base64, "" when it cannot be read. */
    private static String base64(File file) {
        if (file == null || !file.exists()) return "";
        // The array is sized to the file's length; an empty file gives a zero-length array, skips
        // the loop and encodes to "".
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int lidos = 0;
            // read may return fewer bytes than asked, so it loops until the array is full; if the
            // stream ends first the unread tail stays zero.
            while (lidos < bytes.length) {
                int n = in.read(bytes, lidos, bytes.length - lidos);
                if (n < 0) break;
                lidos += n;
            }
        } catch (IOException e) {
            // A read error gives "" as a missing file does; try-with-resources closes the stream
            // either way.
            return "";
        }
        // NO_WRAP keeps the output on one line; every 3 bytes become 4 characters, so 4 bytes give
        // 8 characters ending in "==".
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    @Override
    public int[] recuperaSequenciaCamposValidacao() {
        return new int[]{0, 1, 2, 3, 4, 5, 6};
    }

    /** Deletes the rows of the sent photos older than dias days (their files go at the next start). */
    @Override
    public void eliminarRegistrosAntigos(int dias) throws Exception {
        // Passes the name and date columns to the shared DBTab helper.
        eliminarRegistrosAntigos(dias, FLD_NOME, FLD_DATA);
    }

    @Override
    public void limparDataBase(Context context) throws Exception {
        limparDB(context, true);
    }
}
