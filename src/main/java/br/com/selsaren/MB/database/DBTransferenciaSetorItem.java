/*
 * Stores and reads item rows of the TRANSFERENCIA_SETOR_ITEM table on top of DBTab, each row tied
 * to a parent document through its DOCUMENTO column. getContentValues turns a map of numeric field
 * codes to text into a row. It sets the document id and the unsent and unvalidated flags, maps
 * codes 8110 to 8112 to their columns, and then fills a default company code when none was given.
 * For transmission, recuperaRegistroTransmissao chooses which cursor columns go out for each
 * transmission type. The lookup overrides pass DOCUMENTO to base-class helpers, and CREATOR
 * rebuilds the helper from a Parcel.
 */
package br.com.selsaren.MB.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.MB.table.TabEquipamento;
import br.com.selsaren.MB.table.TabImplemento;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.database.DBTab;
import br.com.selsaren.online.EstruturaFichaTransmissao;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class DBTransferenciaSetorItem extends DBTab {
    public static final String DB_TRANSFERENCIA_SETOR_ITEM = "TRANSFERENCIA_SETOR_ITEM";
    public static final String FLD_ID = "ID";
    public static final String FLD_DOCUMENTO = "DOCUMENTO";
    public static final String FLD_CODIESPE = "FROTA_CODIESPE";
    public static final String FLD_CODIEMPR = "FROTA_CODIEMPR";
    public static final String FLD_NUMEEQUI = "FROTA_NUMEEQUI";

    /**
     * ID is assigned by SQLite on insert, and DOCUMENTO holds the idFicha given to
     * getContentValues. The three FROTA_ columns hold the values of codes 8110, 8111 and 8112.
     * DEFINICAO_COLUNAS_ENVIO comes from DBTab and is inserted between a trailing comma and the
     * closing parenthesis, so it must be column definitions that end the list.
     */
    public static final String SCRIPT_DB_TRANSFERENCIA_SETOR_ITEM =
            "CREATE TABLE " + DB_TRANSFERENCIA_SETOR_ITEM + " ("
                    + " " + FLD_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " " + FLD_DOCUMENTO + " INTEGER,"
                    + "      " + FLD_CODIESPE + " INTEGER(1),"
                    + "   " + FLD_CODIEMPR + " INTEGER(5),"
                    + "   " + FLD_NUMEEQUI + " VARCHAR2(10), "
                    + DEFINICAO_COLUNAS_ENVIO
                    + " ); ";
    /**
     * Takes the table name as a parameter, and the public constructors below all reach it with
     * DB_TRANSFERENCIA_SETOR_ITEM.
     */
    protected DBTransferenciaSetorItem(DBConnection dbConnection, String table, String[] columns) {
        super(dbConnection, table, columns);
    }

    // contrutor que informa apenas as colunas da tabela
    public DBTransferenciaSetorItem(DBConnection dbConnection, String[] columns) {
        this(dbConnection, DB_TRANSFERENCIA_SETOR_ITEM, columns);
    }

    // construtor padrão
    public static final String[] COLUNAS = {FLD_ID, FLD_DOCUMENTO, FLD_CODIESPE, FLD_CODIEMPR, FLD_NUMEEQUI, FLD_ENVIO, FLD_VALIDA};

    /**
     * Uses COLUNAS, which lists the table's five own columns followed by the send and validation
     * status columns from DBTab.
     */
    public DBTransferenciaSetorItem(DBConnection dbConnection) {
        this(dbConnection, COLUNAS);
    }

    /**
     * Obtains its connection from DBConnection.getInstance with a new DBSqlDDL_MB, so callers do
     * not have to supply one.
     */
    public DBTransferenciaSetorItem() {
        this(DBConnection.getInstance(new DBSqlDDL_MB()));
    }

    @Override
    public ContentValues getContentValues(Context context, FieldsFicha fieldsFicha, Location loc) {
        return null;
    }

    /**
     * Builds an insert row for document idFicha from valores, whose keys are numeric field codes
     * as text. A non-numeric key makes Integer.parseInt throw NumberFormatException, and codes
     * with no case in configuraValorAtributo are ignored. Example: {"8110"→"1", "8112"→"TR-01"}
     * gives DOCUMENTO=idFicha, both status flags at their not-yet values, FROTA_CODIESPE="1" and
     * FROTA_NUMEEQUI="TR-01", and then FROTA_CODIEMPR taken from TabEquipamento.CODIEMPR.
     */
    @Override
    public ContentValues getContentValues(long idFicha, Hashtable<String, String> valores) {
        ContentValues cv = new ContentValues();
        // These three values are set before the loop. Whatever valores contains, every new row
        // therefore starts with this document id and as not sent and not validated.
        cv.put(FLD_DOCUMENTO, idFicha);
        cv.put(FLD_ENVIO, DBTab.ENVIO_NAO_ENVIADO);
        cv.put(FLD_VALIDA, DBTab.VALIDA_NAO_VALIDADO);

        // Hashtable enumeration order is unspecified, but that has no effect here because each
        // code writes a different column.
        Enumeration<String> chaves = valores.keys();
        while (chaves.hasMoreElements()) {
            String chave = chaves.nextElement();
            String conteudo = valores.get(chave);
            configuraValorAtributo(cv, Integer.parseInt(chave), conteudo);
        }

        // Must run after the loop, because it decides from the company and species values the loop
        // has just written.
        configuraValorAtributoEspecial(cv);
        return cv;
    }

    /**
     * Maps a single field code to its column through DBTab's configureContentValue, with one
     * column per code.
     */
    private void configuraValorAtributo(ContentValues cv, int codigo, String valor) {
        switch (codigo) {
            case 8110:
                configureContentValue(cv, FLD_CODIESPE, valor);
                break;
            case 8111:
                configureContentValue(cv, FLD_CODIEMPR, valor);
                break;
            case 8112:
                configureContentValue(cv, FLD_NUMEEQUI, valor);
                break;
            default:
                break;
        }
    }

    /**
     * Writes FROTA_CODIEMPR only when it is still absent, so a company code supplied as 8111 is
     * never overwritten.
     */
    private void configuraValorAtributoEspecial(ContentValues cv) {
        String codiempr = cv.getAsString(FLD_CODIEMPR);

        if (codiempr == null) {
            // If neither company nor species was supplied, codiespe is null and the implement
            // default is used.
            String codiespe = cv.getAsString(FLD_CODIESPE);
            // Only the species text "1" selects TabEquipamento.CODIEMPR. For example, species "2"
            // falls through to TabImplemento.CODIEMPR.
            if (String.valueOf(1).equalsIgnoreCase(codiespe)) {
                configureContentValue(cv, FLD_CODIEMPR, TabEquipamento.CODIEMPR);
            } else {
                configureContentValue(cv, FLD_CODIEMPR, TabImplemento.CODIEMPR);
            }
        }
    }

    /**
     * Copies the current cursor row into the field list sent for tipoTransmissao. A pending entry
     * gets one field (ID) and both validation types get two (ID twice). Sending gets five: ID, ID,
     * species, company and equipment number. Any other type yields an empty list. The cursor must
     * already be on a row, and every column read here must be in its projection.
     */
    @Override
    public RegistroTransmissao recuperaRegistroTransmissao(int tipoTransmissao, Cursor cursor) {
        Vector<String> campos = new Vector<>();
        switch (tipoTransmissao) {
            case DBTab.TIPO_PENDENCIA:
                campos.addElement(cursor.getString(cursor.getColumnIndex(FLD_ID)));
                break;
            case DBTab.TIPO_VALIDACAO:
            case DBTab.TIPO_VALIDACAO_PENDENTE:
                campos.addElement(cursor.getString(cursor.getColumnIndex(FLD_ID)));
                campos.addElement(cursor.getString(cursor.getColumnIndex(FLD_ID)));
                break;
            case DBTab.TIPO_ENVIO:
                campos.addElement(cursor.getString(cursor.getColumnIndex(FLD_ID)));
                campos.addElement(cursor.getString(cursor.getColumnIndex(FLD_ID)));
                campos.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIESPE)));
                campos.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIEMPR)));
                campos.addElement(cursor.getString(cursor.getColumnIndex(FLD_NUMEEQUI)));
                break;
        }

        return new RegistroTransmissao(null, null, campos);
    }

    /**
     * This method and the two document lookups below delegate to DBTab helpers, each given
     * DOCUMENTO as the column that links items to their parent document.
     */
    @Override
    public ArrayList<Vector<?>> recuperaItemTransmissao(String idFicha, int tipoTransmissao) {
        return getItemTransmissao(FLD_DOCUMENTO, idFicha, tipoTransmissao);
    }

    @Override
    public void eliminarRegistrosAntigos(int quantidadeDias) throws Exception {

    }

    @Override
    public ArrayList<String> recuperaDocumentoEnvio(int tipoTransmissao) {
        return getDocumentoEnvio(tipoTransmissao, FLD_DOCUMENTO);
    }

    @Override
    public ArrayList<String> recuperaDocumentoExclusaoDBFilho() {
        return recuperaDocumentoExclusaoDBFilho(FLD_DOCUMENTO);
    }

    @Override
    public void limparDataBase(Context contexto) throws Exception {
        super.limparDB(contexto, false);
    }

    @Override
    public int[] recuperaSequenciaCamposValidacao() {
        return null;
    }

    @Override
    public EstruturaFichaTransmissao recuperaEstruturaFichaTransmissao(int tipoTransmissao) {
        return null;
    }

    /**
     * Lets Android rebuild this helper from a Parcel. createFromParcel goes through the private
     * Parcel constructor, and newArray only allocates an empty typed array.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public DBTransferenciaSetorItem createFromParcel(Parcel in) {
            return new DBTransferenciaSetorItem(in);
        }

        @Override
        public DBTransferenciaSetorItem[] newArray(int size) {
            return new DBTransferenciaSetorItem[size];
        }
    };

    /**
     * Restores state entirely through DBTab's Parcel constructor, since this class declares no
     * instance fields of its own.
     */
    private DBTransferenciaSetorItem(Parcel in) {
        super(in);
    }
}
