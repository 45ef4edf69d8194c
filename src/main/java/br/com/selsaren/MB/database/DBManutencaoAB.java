/*
 * Stores and reads fuel-dispensing items of a maintenance form in the local MANUTENCAO_AB table,
 * on top of the shared DBTab base. Form values arrive keyed by numeric field ids and are mapped to
 * column keys. A default pump is filled in when none is given, and a null VALOR becomes "0".
 * getArrayContentValues can split one form into a primary row and an optional secondary-pump row,
 * each with its own random hash id. Rows are read back per document, either as column vectors
 * whose shape depends on the transmission option or as FichaManutencaoItemAB objects. The class
 * can also be rebuilt from a Parcel.
 */
package br.com.selsaren.MB.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.MB.model.FichaManutencaoItemAB;
import br.com.selsaren.MB.table.TabPontoBomba;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.database.DBTab;
import br.com.selsaren.online.EstruturaFichaTransmissao;
import br.com.selsaren.util.Global;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.UUID;
import java.util.Vector;

/**
 * Each constructor chains down to DBTab with the fixed table name, so every instance works on
 * MANUTENCAO_AB whatever column set it is given.
 */
public class DBManutencaoAB extends DBTab {

    // TABELA
    public static final String DB_MANUTENCAO_AB = "MANUTENCAO_AB";

    // CAMPOS
    public static final String FLD_ID = "ID";
    /**
     * Holds the id of the form the item belongs to; every read in this class filters on it, and
     * one document can own several rows.
     */
    public static final String FLD_DOCUMENTO = "DOCUMENTO";
    public static final String FLD_CODIBOMB = "CODIBOMB";
    public static final String FLD_CODIMATE = "CODIMATE";
    public static final String FLD_QTD = "QTD";
    public static final String FLD_LEITURAI = "LEITURAI";
    public static final String FLD_LEITURAF = "LEITURAF";
    public static final String FLD_COMPLETOU_TANQUE = "COMPLETOU_TANQUE";
    public static final String FLD_VALOR = "VALOR";
    public static final String FLD_SA_EMPRESA = "SA_EMPRESA";
    public static final String FLD_SA_NUMEDOCU = "SA_NUMEDOCU";
    public static final String FLD_SA_CODIMASL = "SA_CODIMASL";
    public static final String FLD_HASH_ID = "HASH_ID";

    /**
     * None of the _2 keys is a table column, and none is in COLUNAS. They exist only inside the
     * ContentValues built by getContentValues, and getArrayContentValues copies their values into
     * the plain columns of a second row.
     */
    public static final String FLD_CODIBOMB_2 = "CODIBOMB_2";
    public static final String FLD_QTD_2 = "QTD_2";
    public static final String FLD_LEITURAI_2 = "LEITURAI_2";
    public static final String FLD_LEITURAF_2 = "LEITURAF_2";
    public static final String FLD_COMPLETOU_TANQUE_2 = "COMPLETOU_TANQUE_2";
    public static final String FLD_VALOR_2 = "VALOR_2";

    // SCRIPT DE CRIACAO DA TABELA
    static final String SCRIPT_DB_MANUTENCAO_AB = "CREATE TABLE " + DB_MANUTENCAO_AB + " ( "
            + FLD_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + FLD_DOCUMENTO + " INTEGER,      "
            + FLD_CODIBOMB + " INTEGER(6),   "
            + FLD_CODIMATE + " INTEGER(8),   "
            + FLD_QTD + " VARCHAR2(10), "
            + FLD_LEITURAI + " VARCHAR2(15), "
            + FLD_LEITURAF + " VARCHAR2(15), "
            + FLD_COMPLETOU_TANQUE + " INTEGER(1),   "
            + FLD_VALOR + " VARCHAR2(12), "
            + FLD_SA_EMPRESA + " VARCHAR2(5), "
            + FLD_SA_NUMEDOCU + " INTEGER(4), "
            + FLD_SA_CODIMASL + " INTEGER(4), "
            + FLD_HASH_ID + " VARCHAR2(50), "
            + DEFINICAO_COLUNAS_ENVIO + " ); ";

    /**
     * The send and validation columns come from DBTab. The creation script adds them through
     * DEFINICAO_COLUNAS_ENVIO.
     */
    public static final String[] COLUNAS = new String[]{FLD_ID, FLD_DOCUMENTO, FLD_CODIBOMB, FLD_CODIMATE, FLD_QTD,
            FLD_LEITURAI, FLD_LEITURAF, FLD_COMPLETOU_TANQUE, FLD_VALOR, FLD_SA_EMPRESA, FLD_SA_NUMEDOCU,
            FLD_SA_CODIMASL, FLD_HASH_ID, FLD_ENVIO, FLD_VALIDA};

    /**
     * These ALTER statements upgrade a table created without these columns. VALOR is added NOT
     * NULL with default '0', so existing rows read as "0".
     */
    static final String SCRIPT_DB_MANUTENCAO_AB_ADD_COLUMN_FLD_VALOR = "ALTER TABLE " + DB_MANUTENCAO_AB + " ADD " + FLD_VALOR + " VARCHAR2(12) NOT NULL DEFAULT '0'";
    static final String SCRIPT_DB_MANUTENCAO_AB_ADD_COLUMN_FLD_SA_EMPRESA = "ALTER TABLE " + DB_MANUTENCAO_AB + " ADD " + FLD_SA_EMPRESA + " VARCHAR2(5)";
    static final String SCRIPT_DB_MANUTENCAO_AB_ADD_COLUMN_FLD_SA_NUMEDOCU = "ALTER TABLE " + DB_MANUTENCAO_AB + " ADD " + FLD_SA_NUMEDOCU + " INTEGER(4)";
    static final String SCRIPT_DB_MANUTENCAO_AB_ADD_COLUMN_FLD_SA_CODIMASL = "ALTER TABLE " + DB_MANUTENCAO_AB + " ADD " + FLD_SA_CODIMASL + " INTEGER(4)";
    static final String SCRIPT_DB_MANUTENCAO_AB_ADD_COLUMN_HASH_ID = "ALTER TABLE " + DB_MANUTENCAO_AB + " ADD " + FLD_HASH_ID + " VARCHAR2(50)";

    private DBManutencaoAB(DBConnection bd, String tabela, String[] colunas) {
        super(bd, tabela, colunas);
    }

    private DBManutencaoAB(DBConnection bd, String[] colunas) {
        this(bd, DB_MANUTENCAO_AB, colunas);
    }

    public DBManutencaoAB(DBConnection bd) {
        this(bd, COLUNAS);
    }

    /**
     * Uses the DBConnection singleton built with the DBSqlDDL_MB schema definition.
     */
    public DBManutencaoAB() {
        this(DBConnection.getInstance(new DBSqlDDL_MB()));
    }

    // CONFIGURA OS CONTENT VALUES PARA INSERIR O REGISTRO
    @Override
    public ContentValues getContentValues(long documento, final Hashtable<String, String> valores) {

        // Every new record starts as not sent and not validated.
        ContentValues cv = new ContentValues();
        cv.put(FLD_DOCUMENTO, documento);
        cv.put(FLD_ENVIO, DBTab.ENVIO_NAO_ENVIADO);
        cv.put(FLD_VALIDA, DBTab.VALIDA_NAO_VALIDADO);

        Enumeration<String> keys = valores.keys();
        while (keys.hasMoreElements()) {
            String chave = keys.nextElement();
            String valor = valores.get(chave);
            // Each key must be a decimal integer string, or Integer.parseInt throws
            // NumberFormatException. Ids with no case in configuraValorAtributo are silently
            // dropped. Hashtable gives no fixed key order, which is harmless because each id
            // writes a different key.
            configuraValorAtributo(cv, Integer.parseInt(chave), valor);
        }

        // Must run after the loop, so the default pump applies only when the form supplied none.
        configuraValorAtributoEspecial(cv);

        return cv;
    }

    // CONFIGURA OS CONTENT VALUES PARA INSERIR O REGISTRO DOS ITENS DA FICHA
    public ContentValues getContentValuesForAbastecimento(long documento, FieldsFicha fieldsFicha) {
        // IDS DOS CAMPOS NA FICHA: CODIMATE, CODIBOMB, COMPLETOU_TANQUE, QTD, VALOR, LEITURAI, LEITURAF
        String[] valores = fieldsFicha.recuperaValorFields(Global.configuraArrayList(new Integer[]{9118,
                                                                                    9119,
                                                                                    9120,
                                                                                    9121,
                                                                                    9122,
                                                                                    9123,
                                                                                    9124}));

        // The indexes below follow the order of the id list passed to recuperaValorFields. Unlike
        // getContentValues, this path applies no default pump and no "0" for an empty value.
        ContentValues cv = new ContentValues();
        // A random UUID with its dashes removed gives a 32-character hex id, which fits the
        // VARCHAR2(50) column.
        cv.put(FLD_HASH_ID, UUID.randomUUID().toString().replace("-", ""));
        cv.put(FLD_DOCUMENTO, documento);
        cv.put(FLD_ENVIO, DBTab.ENVIO_NAO_ENVIADO);
        cv.put(FLD_VALIDA, DBTab.VALIDA_NAO_VALIDADO);

        cv.put(FLD_CODIMATE, valores[0]);
        cv.put(FLD_CODIBOMB, valores[1]);
        cv.put(FLD_COMPLETOU_TANQUE, valores[2]);
        cv.put(FLD_QTD, valores[3]);
        cv.put(FLD_VALOR, valores[4]);

        // ABASTECIMENTO
        cv.put(FLD_LEITURAI, valores[5]);
        cv.put(FLD_LEITURAF, valores[6]);

        return cv;

    }

    /**
     * Always returns an array of length two. The second element is null unless a non-blank
     * secondary pump was entered, so callers must null-check it before inserting.
     */
    public ContentValues[] getArrayContentValues(long documento, final Hashtable<String, String> valores) {
        ContentValues cv = getContentValues(documento, valores);

        // ITEM ÚNICO / DEFAULT
        ContentValues cv1 = new ContentValues();
        // Each row gets its own hash id, so the primary and secondary rows of one form stay
        // distinct.
        cv1.put(FLD_HASH_ID, UUID.randomUUID().toString().replace("-", ""));
        cv1.put(FLD_DOCUMENTO, cv.getAsString(FLD_DOCUMENTO));
        cv1.put(FLD_ENVIO, cv.getAsString(FLD_ENVIO));
        cv1.put(FLD_VALIDA, cv.getAsString(FLD_VALIDA));
        // Material and quantity are copied even when missing. getAsString then returns null, and
        // the column is written as null.
        cv1.put(FLD_CODIMATE, cv.getAsString(FLD_CODIMATE));
        cv1.put(FLD_QTD, cv.getAsString(FLD_QTD));
        if (cv.containsKey(FLD_CODIBOMB)) {
            cv1.put(FLD_CODIBOMB, cv.getAsString(FLD_CODIBOMB));
        }
        if (cv.containsKey(FLD_LEITURAI)) {
            cv1.put(FLD_LEITURAI, cv.getAsString(FLD_LEITURAI));
        }
        if (cv.containsKey(FLD_LEITURAF)) {
            cv1.put(FLD_LEITURAF, cv.getAsString(FLD_LEITURAF));
        }
        if (cv.containsKey(FLD_COMPLETOU_TANQUE)) {
            cv1.put(FLD_COMPLETOU_TANQUE, cv.getAsString(FLD_COMPLETOU_TANQUE));
        }
        if (cv.containsKey(FLD_VALOR)) {
            cv1.put(FLD_VALOR, cv.getAsString(FLD_VALOR));
        }

        // ABASTECIMENTO / SECUNDÁRIO
        ContentValues cv2 = null;
        // A blank pump such as "  " is treated as absent, and no second row is built. For example,
        // id 535 = "12" yields a second row with CODIBOMB "12".
        if (cv.containsKey(FLD_CODIBOMB_2) && cv.getAsString(FLD_CODIBOMB_2) != null && !cv.getAsString(FLD_CODIBOMB_2).trim().isEmpty()) {
            cv2 = new ContentValues();
            cv2.put(FLD_HASH_ID, UUID.randomUUID().toString().replace("-", ""));
            cv2.put(FLD_DOCUMENTO, cv.getAsString(FLD_DOCUMENTO));
            cv2.put(FLD_ENVIO, cv.getAsString(FLD_ENVIO));
            cv2.put(FLD_VALIDA, cv.getAsString(FLD_VALIDA));
            // The secondary row always reuses the primary material, since the form has no second
            // material field.
            cv2.put(FLD_CODIMATE, cv.getAsString(FLD_CODIMATE));
            cv2.put(FLD_CODIBOMB, cv.getAsString(FLD_CODIBOMB_2));
            cv2.put(FLD_QTD, cv.getAsString(FLD_QTD_2));
            // Presence of the primary key decides whether each column is written, while the value
            // comes from the _2 key. If LEITURAI was entered but LEITURAI_2 was not, the second
            // row gets LEITURAI null.
            if (cv.containsKey(FLD_LEITURAI)) {
                cv2.put(FLD_LEITURAI, cv.getAsString(FLD_LEITURAI_2));
            }
            if (cv.containsKey(FLD_LEITURAF)) {
                cv2.put(FLD_LEITURAF, cv.getAsString(FLD_LEITURAF_2));
            }
            if (cv.containsKey(FLD_COMPLETOU_TANQUE)) {
                cv2.put(FLD_COMPLETOU_TANQUE, cv.getAsString(FLD_COMPLETOU_TANQUE_2));
            }
            if (cv.containsKey(FLD_VALOR)) {
                cv2.put(FLD_VALOR, cv.getAsString(FLD_VALOR_2));
            }
        }

        return new ContentValues[]{cv1, cv2};
    }

    /**
     * Maps form domain ids to column keys. For example, 516 with "7" sets CODIBOMB, and 535 with
     * "7" sets the in-memory CODIBOMB_2. Any id not listed falls through and changes nothing.
     */
    private void configuraValorAtributo(ContentValues cv, int idDominio, String valor) {
        switch (idDominio) {
            case 515:
                configureContentValue(cv, FLD_CODIMATE, valor);
                break;
            case 516:
                configureContentValue(cv, FLD_CODIBOMB, valor);
                break;
            case 517:
                configureContentValue(cv, FLD_COMPLETOU_TANQUE, valor);
                break;
            case 518:
                configureContentValue(cv, FLD_QTD, valor);
                break;
            case 541:
                configureContentValue(cv, FLD_VALOR, valor);
                break;
            case 519:
                configureContentValue(cv, FLD_LEITURAI, valor); // INICIAL
                break;
            case 520:
                configureContentValue(cv, FLD_LEITURAF, valor); // FINAL
                break;
            case 535:
                configureContentValue(cv, FLD_CODIBOMB_2, valor);
                break;
            case 536:
                configureContentValue(cv, FLD_COMPLETOU_TANQUE_2, valor);
                break;
            case 537:
                configureContentValue(cv, FLD_QTD_2, valor);
                break;
            case 542:
                configureContentValue(cv, FLD_VALOR_2, valor);
                break;
            case 538:
                configureContentValue(cv, FLD_LEITURAI_2, valor);
                break;
            case 539:
                configureContentValue(cv, FLD_LEITURAF_2, valor);
                break;
        }
    }

    private void configuraValorAtributoEspecial(ContentValues cv) {

        // The default pump is looked up from the fixed point code TabPontoBomba.CODIPOMA plus the
        // item's material. A fresh TabPontoBomba is built on each call.
        if (!cv.containsKey(FLD_CODIBOMB)) {
            String codigoPonto = TabPontoBomba.CODIPOMA;
            String codigoMaterial = cv.getAsString(FLD_CODIMATE);
            TabPontoBomba tabPontoBomba = new TabPontoBomba();

            String bomba = tabPontoBomba.getBombaPadrao(codigoPonto, codigoMaterial);

            // CODIBOMB
            configureContentValue(cv, FLD_CODIBOMB, bomba);
        }

        // INICIALIZA VALOR COM ZERO CASO O CAMPO NÃO SEJA PREENCHIDO
        if (cv.containsKey(FLD_VALOR)) {
            // Only a key that is present with a null value becomes "0". An absent VALOR key stays
            // absent and is not added.
            if (cv.getAsString(FLD_VALOR) == null) {
                cv.remove(FLD_VALOR);
                configureContentValue(cv, FLD_VALOR, "0");
            }
        }

        // INICIALIZA VALOR_2 COM ZERO CASO O CAMPO NÃO SEJA PREENCHIDO
        if (cv.containsKey(FLD_VALOR_2)) {
            // Same rule as VALOR. VALOR_2 later feeds the secondary row's VALOR in
            // getArrayContentValues.
            if (cv.getAsString(FLD_VALOR_2) == null) {
                cv.remove(FLD_VALOR_2);
                configureContentValue(cv, FLD_VALOR_2, "0");
            }
        }

    }

    /**
     * The cursor must already sit on a row. For TIPO_PENDENCIA only the id is taken. For
     * validation the order is id, material, pump, hash. For TIPO_ENVIO twelve values follow in a
     * fixed order that consumers read by position. Any other option yields an empty vector.
     */
    @Override
    public RegistroTransmissao recuperaRegistroTransmissao(int opcao, Cursor cursor) {

        Vector<String> campos = new Vector<String>();

        if (opcao == DBTab.TIPO_PENDENCIA) {

            // getColumnIndex returns -1 for a column the cursor lacks, and getString would then
            // fail, so the query feeding this must select these columns.
            campos.addElement(cursor.getString(cursor.getColumnIndex(FLD_ID)));

        } else if (opcao == DBTab.TIPO_VALIDACAO || opcao == DBTab.TIPO_VALIDACAO_PENDENTE) {

            campos.addElement(cursor.getString(cursor.getColumnIndex(FLD_ID)));
            campos.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIMATE)));
            campos.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIBOMB)));
            campos.addElement(cursor.getString(cursor.getColumnIndex(FLD_HASH_ID)));

        } else if (opcao == DBTab.TIPO_ENVIO) {

            campos.addElement(cursor.getString(cursor.getColumnIndex(FLD_ID)));
            campos.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIMATE)));
            campos.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIBOMB)));
            campos.addElement(cursor.getString(cursor.getColumnIndex(FLD_LEITURAI)));
            campos.addElement(cursor.getString(cursor.getColumnIndex(FLD_LEITURAF)));
            campos.addElement(cursor.getString(cursor.getColumnIndex(FLD_QTD)));
            campos.addElement(cursor.getString(cursor.getColumnIndex(FLD_COMPLETOU_TANQUE)));
            campos.addElement(cursor.getString(cursor.getColumnIndex(FLD_VALOR)));
            campos.addElement(cursor.getString(cursor.getColumnIndex(FLD_SA_EMPRESA)));
            campos.addElement(cursor.getString(cursor.getColumnIndex(FLD_SA_NUMEDOCU)));
            campos.addElement(cursor.getString(cursor.getColumnIndex(FLD_SA_CODIMASL)));
            campos.addElement(cursor.getString(cursor.getColumnIndex(FLD_HASH_ID)));

        }
        return new RegistroTransmissao(null, null, campos);
    }

    @Override
    public EstruturaFichaTransmissao recuperaEstruturaFichaTransmissao(int opcao) {
        return null;
    }

    @Override
    public ContentValues getContentValues(
            Context contexto, FieldsFicha fields, Location localizacao) {
        return null;
    }

    @Override
    public int[] recuperaSequenciaCamposValidacao() {
        return new int[]{0, 1, 2, 3, 4, 7, 8, 22, 31, 38, 39};
    }

    @Override
    public void eliminarRegistrosAntigos(int dias) throws Exception {
    }

    /**
     * These package-level readers all go through recuperaFichaTransmissao, which hands the
     * document column and the option to the base-class getItemTransmissao.
     */
    ArrayList<Vector<?>> recuperaFichaEnvio(String docto) {
        return recuperaFichaTransmissao(docto, DBTab.TIPO_ENVIO);
    }

    ArrayList<Vector<?>> recuperaFichaPendenciaEnvio(String docto) {
        return recuperaFichaTransmissao(docto, DBTab.TIPO_PENDENCIA);
    }

    /**
     * The caller passes the option itself, so it should be one of the validation types handled in
     * recuperaRegistroTransmissao.
     */
    ArrayList<Vector<?>> recuperaFichaValidacao(String docto, int opcao) {
        return recuperaFichaTransmissao(docto, opcao);
    }

    private ArrayList<Vector<?>> recuperaFichaTransmissao(String docto, int tipo) {
        return getItemTransmissao(FLD_DOCUMENTO, docto, tipo);
    }

    /**
     * Collects documents for the given option through the base class, keyed on this table's
     * document column.
     */
    ArrayList<String> listaDocumentos(int opcao) {
        return getDocumentoEnvio(opcao, FLD_DOCUMENTO);
    }

    @Override
    public void limparDataBase(Context context) throws Exception {
        // Delegates to the base cleanup, passing false as its flag.
        super.limparDB(context, false);
    }

    /**
     * Returns every item of one document, oldest insert first only if the database happens to
     * return them that way, since no ORDER BY is given. Gives an empty list when nothing matches
     * or the cursor is null.
     */
    public List<FichaManutencaoItemAB> getListaFichaManutencaoAB(String documento) {
        List<FichaManutencaoItemAB> lista = new ArrayList<FichaManutencaoItemAB>();

        Cursor c = null;
        try {
            // The document is bound as a parameter rather than concatenated into the SQL. A null
            // projection selects all columns, so every getColumnIndex below resolves.
            c = sql.query(tabela, null, FLD_DOCUMENTO + " = ?", new String[]{documento}, null, null, null);
            if (c != null) {
                while (c.moveToNext()) {
                    FichaManutencaoItemAB item = new FichaManutencaoItemAB(
                            c.getString(c.getColumnIndex(FLD_HASH_ID)),
                            c.getString(c.getColumnIndex(FLD_ID)),
                            c.getString(c.getColumnIndex(FLD_DOCUMENTO)),
                            c.getString(c.getColumnIndex(FLD_CODIBOMB)),
                            c.getString(c.getColumnIndex(FLD_CODIMATE)),
                            c.getString(c.getColumnIndex(FLD_QTD)),
                            c.getString(c.getColumnIndex(FLD_LEITURAI)),
                            c.getString(c.getColumnIndex(FLD_LEITURAF)),
                            c.getString(c.getColumnIndex(FLD_COMPLETOU_TANQUE)),
                            c.getString(c.getColumnIndex(FLD_VALOR))
                    );
                    lista.add(item);
                }
            }
        } finally {
            // Runs even when building an item throws, so the cursor is closed on every exit path.
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }

        return lista;
    }

    /**
     * Android's Parcelable machinery uses this creator to rebuild instances from a Parcel, through
     * the private Parcel constructor.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        @Override
        public DBManutencaoAB createFromParcel(Parcel source) {
            return new DBManutencaoAB(source);
        }

        @Override
        public DBManutencaoAB[] newArray(int size) {
            return new DBManutencaoAB[size];
        }
    };

    /**
     * Restores state only through DBTab, since this class declares no instance fields of its own.
     */
    private DBManutencaoAB(Parcel source) {
        super(source);
    }
}
