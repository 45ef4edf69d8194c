/*
 * Writes rows to the MANUTENCAO_LB table and reads them back, either for transmission or as item
 * objects. getContentValues takes a document number and a map of numeric attribute codes to values
 * and builds one row with a random hash and unsent, unvalidated flags. configuraValorAtributo
 * places each code in its column. configuraValorAtributoEspecial then fills FRASCO, TIPO and VALOR
 * from what arrived, so it has to run last. The package-level readers select rows by document
 * through inherited helpers, recuperaRegistroTransmissao shapes each cursor row by transmission
 * type, and getListaFichaManutencaoLB returns a document's rows as items.
 */
package br.com.selsaren.MB.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.MB.model.FichaManutencaoItemLB;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.database.DBTab;
import br.com.selsaren.online.EstruturaFichaTransmissao;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.UUID;
import java.util.Vector;

public class DBManutencaoLB extends DBTab {

    public static final String DB_MANUTENCAO_LB = "MANUTENCAO_LB";

    public static final String FLD_ID = "ID";
    public static final String FLD_DOCUMENTO = "DOCUMENTO";
    public static final String FLD_TIPO = "TIPO";
    public static final String FLD_CODICOMP = "CODICOMP";
    public static final String FLD_CODIMATE = "CODIMATE";
    public static final String FLD_QTD = "QTD";
    public static final String FLD_FRASCO = "FRASCO";
    public static final String FLD_FRASCO_INFO = "FRASCO_INFO";
    public static final String FLD_CODICAMA = "CODICAMA";
    public static final String FLD_VALOR = "VALOR";
    public static final String FLD_SA_EMPRESA = "SA_EMPRESA";
    public static final String FLD_SA_NUMEDOCU = "SA_NUMEDOCU";
    public static final String FLD_SA_CODIMASL = "SA_CODIMASL";
    public static final String FLD_CODIJUOL = "CODIJUOL";

    public static final String FLD_HASH_ID = "HASH_ID";
    public static final String FLD_OBS = "OBSERVACAO";

    /**
     * The column names are literals and must match the FLD_ constants; the columns from
     * DEFINICAO_COLUNAS_ENVIO come last.
     */
    static final String SCRIPT_DB_MANUTENCAO_LB =
            "CREATE TABLE " + DB_MANUTENCAO_LB + " ( " +
                    "ID INTEGER PRIMARY KEY AUTOINCREMENT, DOCUMENTO INTEGER,      TIPO INTEGER(1),   CODICOMP INTEGER(5),   CODIMATE INTEGER(8),   QTD VARCHAR2(10), FRASCO INTEGER(6),   FRASCO_INFO VARCHAR2(30), CODICAMA INTEGER(5),   OBSERVACAO VARCHAR2(80), VALOR VARCHAR2(12), SA_EMPRESA VARCHAR2(5), SA_NUMEDOCU INTEGER(4), SA_CODIMASL INTEGER(4), CODIJUOL INTEGER(5), HASH_ID VARCHAR2(50), " + DEFINICAO_COLUNAS_ENVIO +
                    "); ";

    /**
     * Rows already in the table receive VALOR '0' when this runs, while the creation script
     * declares VALOR with no NOT NULL and no default.
     */
    static final String SCRIPT_DB_MANUTENCAO_LB_ADD_COLUMN_FLD_VALOR =
            "ALTER TABLE " + DB_MANUTENCAO_LB + " ADD " + FLD_VALOR + " VARCHAR2(12) NOT NULL DEFAULT '0'";

    /**
     * This script and the ALTER scripts after it add columns with no default, so rows present when
     * each one runs hold null in the new column.
     */
    static final String SCRIPT_DB_MANUTENCAO_LB_ADD_COLUMN_FLD_SA_EMPRESA =
            "ALTER TABLE " + DB_MANUTENCAO_LB + " ADD " + FLD_SA_EMPRESA + " VARCHAR2(5)";

    static final String SCRIPT_DB_MANUTENCAO_LB_ADD_COLUMN_FLD_SA_NUMEDOCU =
            "ALTER TABLE " + DB_MANUTENCAO_LB + " ADD " + FLD_SA_NUMEDOCU + " INTEGER(4)";

    static final String SCRIPT_DB_MANUTENCAO_LB_ADD_COLUMN_FLD_SA_CODIMASL =
            "ALTER TABLE " + DB_MANUTENCAO_LB + " ADD " + FLD_SA_CODIMASL + " INTEGER(4)";

    static final String SCRIPT_DB_MANUTENCAO_LB_ADD_COLUMN_FLD_CODIJUOL =
            "ALTER TABLE " + DB_MANUTENCAO_LB + " ADD " + FLD_CODIJUOL + " INTEGER(5)";

    static final String SCRIPT_DB_MANUTENCAO_LB_ADD_COLUMN_FLD_FRASCO_INFO =
            "ALTER TABLE " + DB_MANUTENCAO_LB + " ADD " + FLD_FRASCO_INFO + " VARCHAR2(30)";

    static final String SCRIPT_DB_MANUTENCAO_LB_ADD_COLUMN_HASH_ID =
            "ALTER TABLE " + DB_MANUTENCAO_LB + " ADD " + FLD_HASH_ID + " VARCHAR2(50)";

    /**
     * These eighteen columns are given to the base class; FLD_ENVIO and FLD_VALIDA come from it,
     * and the three SA_ columns are listed here even though getContentValues never sets them.
     */
    public static final String[] COLUNAS =
            {FLD_ID,
                    FLD_DOCUMENTO,
                    FLD_TIPO,
                    FLD_CODICOMP,
                    FLD_CODIMATE,
                    FLD_QTD,
                    FLD_FRASCO,
                    FLD_FRASCO_INFO,
                    FLD_CODICAMA,
                    FLD_OBS,
                    FLD_VALOR,
                    FLD_SA_EMPRESA,
                    FLD_SA_NUMEDOCU,
                    FLD_SA_CODIMASL,
                    FLD_CODIJUOL,
                    FLD_HASH_ID,
                    FLD_ENVIO,
                    FLD_VALIDA
            };

    /**
     * The private constructors funnel every public form to super with the table name and COLUNAS;
     * the no-argument form takes its connection from DBConnection.getInstance with a new
     * DBSqlDDL_MB.
     */
    private DBManutencaoLB(DBConnection db, String name, String[] columns) {
        super(db, name, columns);
    }

    private DBManutencaoLB(DBConnection db, String[] columns) {
        this(db, DB_MANUTENCAO_LB, columns);
    }

    public DBManutencaoLB(DBConnection db) {
        this(db, COLUNAS);
    }

    public DBManutencaoLB() {
        this(DBConnection.getInstance(new DBSqlDDL_MB()));
    }

    /**
     * Builds one insert row: the document, a hash made from a random UUID with its four dashes
     * removed (32 hex characters), the unsent and unvalidated flags, and then each recognised
     * attribute. Keys must be decimal strings, or Integer.parseInt throws NumberFormatException.
     * Unknown codes are skipped. Every case writes a different column, so the Hashtable's
     * enumeration order does not affect the row.
     */
    @Override
    public ContentValues getContentValues(long documento, Hashtable<String, String> tPares) {
        Enumeration key;

        ContentValues args = new ContentValues();

        args.put(FLD_DOCUMENTO, documento);
        args.put(FLD_HASH_ID, UUID.randomUUID().toString().replace("-", ""));
        //Valor padrao "inserido".
        args.put(FLD_ENVIO, DBTab.ENVIO_NAO_ENVIADO);
        //Valor padrão.(Sem validação)
        args.put(FLD_VALIDA, Integer.valueOf(DBTab.VALIDA_NAO_VALIDADO));

        for (key = tPares.keys(); key.hasMoreElements(); ) {
            String atributo = (String) key.nextElement();
            String valor = tPares.get(atributo);

            configuraValorAtributo(args, Integer.parseInt(atributo), valor);
        }

        // This must come after the loop, because its defaults depend on which attributes arrived
        // and on FRASCO_INFO, which any key in tPares may set.
        configuraValorAtributoEspecial(args);

        return args;
    }

    // Codigo do atributo da ficha -> coluna da tabela
    private void configuraValorAtributo(ContentValues values, int atributo, String valor) {
        // Code "525" fills FRASCO and "540" fills FRASCO_INFO, and both feed the FRASCO default
        // below; codes outside these ten cases are ignored.
        switch (atributo) {
            case 522:
                configureContentValue(values, FLD_TIPO, valor);
                break;
            case 521:
                configureContentValue(values, FLD_CODICOMP, valor);
                break;
            case 523:
                configureContentValue(values, FLD_CODIMATE, valor);
                break;
            case 524:
                configureContentValue(values, FLD_QTD, valor);
                break;
            case 525:
                configureContentValue(values, FLD_FRASCO, valor);
                break;
            case 526:
                configureContentValue(values, FLD_CODICAMA, valor);
                break;
            case 532:
                configureContentValue(values, FLD_OBS, valor);
                break;
            case 543:
                configureContentValue(values, FLD_VALOR, valor);
                break;
            case 545:
                configureContentValue(values, FLD_CODIJUOL, valor);
                break;
            case 540:
                configureContentValue(values, FLD_FRASCO_INFO, valor);
                break;
        }
    }

    /**
     * A FRASCO that is null, empty or only spaces counts as missing and is removed first, so the
     * next check can replace it. For example, FRASCO " " with FRASCO_INFO "abc" gives FRASCO "1",
     * with neither present it gives "0", and FRASCO "12" is kept whatever FRASCO_INFO holds.
     */
    private void configuraValorAtributoEspecial(ContentValues values) {
        if (values.containsKey(FLD_FRASCO)) {
            String frasco = values.getAsString(FLD_FRASCO);
            if (frasco == null || frasco.trim().isEmpty()) {
                values.remove(FLD_FRASCO);
            }
        }
        if (!values.containsKey(FLD_FRASCO)) {
            String frascoInfo = values.getAsString(FLD_FRASCO_INFO);
            configureContentValue(values, FLD_FRASCO, (frascoInfo == null || frascoInfo.trim().isEmpty()) ? "0" : "1");
        }

        // TIPO becomes "3" both when it is absent and when it is present as null, so every row
        // built here carries a TIPO.
        if (values.containsKey(FLD_TIPO) && values.get(FLD_TIPO) == null) {
            values.remove(FLD_TIPO);
        }
        if (!values.containsKey(FLD_TIPO)) {
            configureContentValue(values, FLD_TIPO, "3");
        }
        // VALOR becomes "0" only when its key holds null; unlike TIPO, an absent VALOR stays
        // absent.
        if (values.containsKey(FLD_VALOR) && values.getAsString(FLD_VALOR) == null) {
            values.remove(FLD_VALOR);
            configureContentValue(values, FLD_VALOR, "0");
        }
    }

    @Override
    public void eliminarRegistrosAntigos(int dias) throws java.lang.Exception {
    }

    @Override
    public EstruturaFichaTransmissao recuperaEstruturaFichaTransmissao(int tipoTransmissao) {
        return null;
    }

    // Tipo 4: apenas ID; tipos 1 e 2: ID, componente e hash; tipo 0: registro completo
    @Override
    public RegistroTransmissao recuperaRegistroTransmissao(int tipoTransmissao, Cursor cursor) {
        // The send branch adds fourteen strings, including the SA_ columns but not OBSERVACAO, and
        // any other type yields an empty vector. Every column named must be in the cursor:
        // getColumnIndex returns -1 for a missing column, and getString then fails.
        Vector vetorRegistro = new Vector();

        if (tipoTransmissao == DBTab.TIPO_PENDENCIA) {
            vetorRegistro.addElement(cursor.getString(cursor.getColumnIndex(FLD_ID)));
        } else if ((tipoTransmissao == DBTab.TIPO_VALIDACAO) ||
                (tipoTransmissao == DBTab.TIPO_VALIDACAO_PENDENTE)) {
            vetorRegistro.addElement(cursor.getString(cursor.getColumnIndex(FLD_ID)));
            vetorRegistro.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODICOMP)));
            vetorRegistro.addElement(cursor.getString(cursor.getColumnIndex(FLD_HASH_ID)));
        } else if (tipoTransmissao == DBTab.TIPO_ENVIO) {
            vetorRegistro.addElement(cursor.getString(cursor.getColumnIndex(FLD_ID)));
            vetorRegistro.addElement(cursor.getString(cursor.getColumnIndex(FLD_TIPO)));
            vetorRegistro.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODICOMP)));
            vetorRegistro.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIMATE)));
            vetorRegistro.addElement(cursor.getString(cursor.getColumnIndex(FLD_QTD)));
            vetorRegistro.addElement(cursor.getString(cursor.getColumnIndex(FLD_FRASCO)));
            vetorRegistro.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODICAMA)));
            // Here FRASCO_INFO comes after CODICAMA, not in its COLUNAS position, and the vector
            // carries this order.
            vetorRegistro.addElement(cursor.getString(cursor.getColumnIndex(FLD_FRASCO_INFO)));
            vetorRegistro.addElement(cursor.getString(cursor.getColumnIndex(FLD_VALOR)));
            vetorRegistro.addElement(cursor.getString(cursor.getColumnIndex(FLD_SA_EMPRESA)));
            vetorRegistro.addElement(cursor.getString(cursor.getColumnIndex(FLD_SA_NUMEDOCU)));
            vetorRegistro.addElement(cursor.getString(cursor.getColumnIndex(FLD_SA_CODIMASL)));
            vetorRegistro.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIJUOL)));
            vetorRegistro.addElement(cursor.getString(cursor.getColumnIndex(FLD_HASH_ID)));
        }

        return new RegistroTransmissao(null, null, vetorRegistro);
    }

    @Override
    public int[] recuperaSequenciaCamposValidacao() {
        // A new array is built on each call, so a caller that changes it does not affect later
        // calls.
        int[] vetorCampos = {0, 1, 2, 3, 4, 7, 8, 22, 31, 39};

        return vetorCampos;
    }

    /**
     * The three package-level readers differ only in the transmission type they pass; all of them
     * select by the DOCUMENTO column through the inherited getItemTransmissao.
     */
    ArrayList<Vector<?>> recuperaFichaEnvio(String documento) {
        return recuperaFichaTransmissao(documento, DBTab.TIPO_ENVIO);
    }

    ArrayList<Vector<?>> recuperaFichaPendenciaEnvio(String documento) {
        return recuperaFichaTransmissao(documento, DBTab.TIPO_PENDENCIA);
    }

    ArrayList<Vector<?>> recuperaFichaValidacao(String documento, int tipoTransmissao) {
        return recuperaFichaTransmissao(documento, tipoTransmissao);
    }

    private ArrayList<Vector<?>> recuperaFichaTransmissao(String documento, int tipoTransmissao) {
        return getItemTransmissao(FLD_DOCUMENTO, documento, tipoTransmissao);
    }

    /**
     * Asks the inherited getDocumentoEnvio for documents of a transmission type, with DOCUMENTO as
     * the column to read.
     */
    ArrayList<String> listaDocumentos(int tipoTransmissao) {
        return getDocumentoEnvio(tipoTransmissao, FLD_DOCUMENTO);
    }

    @Override
    public ContentValues getContentValues(Context contexto, FieldsFicha camposFicha, Location coordenadas) {
        return null;
    }


    @Override
    public void limparDataBase(Context ctx) throws Exception {
        super.limparDB(ctx, false);
    }

    /**
     * Reads each matching row's columns as strings, leaving out the SA_ columns, and returns an
     * empty list when nothing matches. The finally block closes the cursor even if building an
     * item throws.
     */
    public List<FichaManutencaoItemLB> getListaFichaManutencaoLB(String documento) {
        List<FichaManutencaoItemLB> listaFichaManutencaoItemLB = new ArrayList<>();
        Cursor cursor = null;
        try {
            // DOCUMENTO is bound as a parameter, so the document is compared as a value and
            // never spliced into the SQL.
            cursor = sql.query(tabela, null, FLD_DOCUMENTO + " = ?", new String[]{documento},
                    null, null, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // The arguments follow the item constructor's order, with the hash first and
                    // ID second, not the table's column order.
                    listaFichaManutencaoItemLB.add(new FichaManutencaoItemLB(
                            cursor.getString(cursor.getColumnIndex(FLD_HASH_ID)),
                            cursor.getString(cursor.getColumnIndex(FLD_ID)),
                            cursor.getString(cursor.getColumnIndex(FLD_DOCUMENTO)),
                            cursor.getString(cursor.getColumnIndex(FLD_TIPO)),
                            cursor.getString(cursor.getColumnIndex(FLD_CODICOMP)),
                            cursor.getString(cursor.getColumnIndex(FLD_CODIMATE)),
                            cursor.getString(cursor.getColumnIndex(FLD_QTD)),
                            cursor.getString(cursor.getColumnIndex(FLD_FRASCO)),
                            cursor.getString(cursor.getColumnIndex(FLD_FRASCO_INFO)),
                            cursor.getString(cursor.getColumnIndex(FLD_CODICAMA)),
                            cursor.getString(cursor.getColumnIndex(FLD_OBS)),
                            cursor.getString(cursor.getColumnIndex(FLD_VALOR)),
                            cursor.getString(cursor.getColumnIndex(FLD_CODIJUOL))
                            )
                    );
                }
            }
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return listaFichaManutencaoItemLB;
    }

    /**
     * Rebuilds an instance from a Parcel through the private Parcel constructor, which hands the
     * parcel to the base class.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public DBManutencaoLB createFromParcel(Parcel in) {
            return new DBManutencaoLB(in);
        }

        @Override
        public DBManutencaoLB[] newArray(int size) {
            return new DBManutencaoLB[size];
        }
    };

    private DBManutencaoLB(Parcel in) {
        super(in);
    }
}
