/*
 * Writes rows to the MANUTENCAO_FT table and reads them back. getContentValues turns a document
 * number and a map of numeric attribute codes to values into one row, adding a random hash and
 * unsent, unvalidated flags; configuraValorAtributo routes each code to a column, and
 * configuraValorAtributoEspecial then patches a null VALOR. For transmission, the package-level
 * readers select by document through inherited helpers, and recuperaRegistroTransmissao shapes
 * each cursor row by transmission type. getListaFichaManutencaoFT loads a document's rows as item
 * objects, and the table name and column list reach the base class through the constructor chain.
 */
package br.com.selsaren.MB.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.MB.model.FichaManutencaoItemFT;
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

public class DBManutencaoFT extends DBTab {

    static final String DB_MANUTENCAO_FT = "MANUTENCAO_FT";

    public static final String FLD_ID      = "ID";
    public static final String FLD_DOCUMENTO  = "DOCUMENTO";
    public static final String FLD_TIPO = "TIPO";
    public static final String FLD_CODIFILT   = "CODIFILT";
    public static final String FLD_CODICAMA = "CODICAMA";
    public static final String FLD_VALOR = "VALOR";
    public static final String FLD_HASH_ID = "HASH_ID";

    /**
     * The column names here are literals and must stay equal to the FLD_ constants; the columns
     * from DEFINICAO_COLUNAS_ENVIO come after HASH_ID.
     */
    static final String SCRIPT_DB_MANUTENCAO_FT =
            "CREATE TABLE "+DB_MANUTENCAO_FT+" ( " +
                "ID INTEGER PRIMARY KEY AUTOINCREMENT, DOCUMENTO INTEGER,    TIPO INTEGER(1), CODIFILT INTEGER(5), CODICAMA INTEGER(5), VALOR VARCHAR2(12), HASH_ID VARCHAR2(50), "+DEFINICAO_COLUNAS_ENVIO+
            " ); ";

    /**
     * Rows already in the table receive VALOR '0' when this runs, while the creation script
     * declares VALOR with no NOT NULL and no default.
     */
    static final String SCRIPT_DB_MANUTENCAO_FT_ADD_COLUMN_FLD_VALOR =
            "ALTER TABLE "+DB_MANUTENCAO_FT+" ADD "+FLD_VALOR+" VARCHAR2(12) NOT NULL DEFAULT '0'";

    /**
     * HASH_ID is added with no default, so rows present when this runs hold null in it.
     */
    static final String SCRIPT_DB_MANUTENCAO_FT_ADD_COLUMN_HASH_ID =
            "ALTER TABLE "+DB_MANUTENCAO_FT+" ADD "+FLD_HASH_ID+" VARCHAR2(50)";

    /**
     * These nine columns are given to the base class as the table's column set; FLD_ENVIO and
     * FLD_VALIDA are not declared here and come from the base class.
     */
    public static final String[] COLUNAS =
        {
            FLD_ID,
            FLD_DOCUMENTO,
            FLD_TIPO,
            FLD_CODIFILT,
            FLD_CODICAMA,
            FLD_VALOR,
            FLD_HASH_ID,
            FLD_ENVIO,
            FLD_VALIDA
        };

    /**
     * The private constructors funnel every public form to super with the table name and COLUNAS;
     * the no-argument form takes its connection from DBConnection.getInstance with a new
     * DBSqlDDL_MB.
     */
    private DBManutencaoFT( DBConnection db, String name, String[] columns) {
        super(db, name, columns);
    }

    private DBManutencaoFT( DBConnection db, String[] columns) {
        this(db, DB_MANUTENCAO_FT, columns);
    }

    public DBManutencaoFT(DBConnection db) {
        this(db, COLUNAS);
    }

    public DBManutencaoFT() {
        this( DBConnection.getInstance(new DBSqlDDL_MB()));
    }

    /**
     * Builds one insert row: the document, a hash made from a random UUID with its four dashes
     * removed (32 hex characters), the unsent and unvalidated flags, and then each recognised
     * attribute from tPares. Keys must be decimal strings, or Integer.parseInt throws
     * NumberFormatException. Each code sets a different column, so the Hashtable's unordered
     * enumeration does not change the result.
     */
    @Override
    public ContentValues getContentValues(long documento, Hashtable<String, String> tPares) {
        Enumeration key;

        ContentValues args = new ContentValues();

        args.put(FLD_DOCUMENTO, documento);
        args.put(FLD_HASH_ID, UUID.randomUUID().toString().replace("-",""));
        //Valor padrao "inserido".
        args.put(FLD_ENVIO, Integer.valueOf(DBTab.ENVIO_NAO_ENVIADO));
        //Valor padrão.(Sem validação)
        args.put(FLD_VALIDA, Integer.valueOf(DBTab.VALIDA_NAO_VALIDADO));

        for ( key  = tPares.keys(); key.hasMoreElements(); )
        {
            String atributo = (String)key.nextElement();
            String valor = tPares.get(atributo);

            configuraValorAtributo(args, Integer.parseInt(atributo), valor);
        }

        configuraValorAtributoEspecial(args);

        return args;
    }

    // Codigo do atributo da ficha -> coluna da tabela
    private void configuraValorAtributo(ContentValues values, int atributo, String valor) {
        // For example, key "544" sends its value to VALOR, while key "530" matches no case and is
        // dropped.
        switch (atributo) {
            case 528:
                configureContentValue(values, FLD_TIPO, valor);
                break;
            case 527:
                configureContentValue(values, FLD_CODIFILT, valor);
                break;
            case 529:
                configureContentValue(values, FLD_CODICAMA, valor);
                break;
            case 544:
                configureContentValue(values, FLD_VALOR, valor);
                break;
        }
    }

    private void configuraValorAtributoEspecial(ContentValues values) {
        // Only a VALOR key that holds null is replaced by "0"; if no VALOR attribute arrived, the
        // key stays absent.
        if (values.containsKey(FLD_VALOR) && values.getAsString(FLD_VALOR) == null) {
            values.remove(FLD_VALOR);
            configureContentValue(values, FLD_VALOR, "0");
        }
    }

    @Override
    public void eliminarRegistrosAntigos(int dias)  throws Exception {
    }

    @Override
    public EstruturaFichaTransmissao recuperaEstruturaFichaTransmissao(int tipoTransmissao) {
        return null;
    }

    // Tipo 4: apenas ID; tipos 1 e 2: ID, filtro e hash; tipo 0: registro completo
    @Override
    public RegistroTransmissao recuperaRegistroTransmissao(int tipoTransmissao, Cursor cursor) {
        // Each branch reads its columns as strings and adds them in a fixed order, so element
        // positions follow the addElement order, and any other type yields an empty vector. Every
        // column named must be in the cursor: getColumnIndex returns -1 for a missing column, and
        // getString then fails.
        Vector vetorRegistro = new Vector();

        if ( tipoTransmissao == DBTab.TIPO_PENDENCIA ){
            vetorRegistro.addElement(cursor.getString(cursor.getColumnIndex(FLD_ID)));
        } else if ( (tipoTransmissao == DBTab.TIPO_VALIDACAO) ||
                (tipoTransmissao == DBTab.TIPO_VALIDACAO_PENDENTE) ){
            vetorRegistro.addElement(cursor.getString(cursor.getColumnIndex(FLD_ID)));
            vetorRegistro.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIFILT)));
            vetorRegistro.addElement(cursor.getString(cursor.getColumnIndex(FLD_HASH_ID)));
        }
        else if ( tipoTransmissao == DBTab.TIPO_ENVIO){
            vetorRegistro.addElement(cursor.getString(cursor.getColumnIndex(FLD_ID)));
            vetorRegistro.addElement(cursor.getString(cursor.getColumnIndex(FLD_TIPO)));
            vetorRegistro.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIFILT)));
            vetorRegistro.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODICAMA)));
            vetorRegistro.addElement(cursor.getString(cursor.getColumnIndex(FLD_VALOR)));
            vetorRegistro.addElement(cursor.getString(cursor.getColumnIndex(FLD_HASH_ID)));
        }

        return new RegistroTransmissao( null, null, vetorRegistro );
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
    ArrayList<Vector<?>> recuperaFichaEnvio(String documento){
        return recuperaFichaTransmissao(documento, DBTab.TIPO_ENVIO);
    }

    ArrayList<Vector<?>> recuperaFichaPendenciaEnvio(String documento){
        return recuperaFichaTransmissao(documento, DBTab.TIPO_PENDENCIA);
    }

    ArrayList<Vector<?>> recuperaFichaValidacao(String documento, int tipoTransmissao){
        return recuperaFichaTransmissao(documento, tipoTransmissao);
    }

    private ArrayList<Vector<?>> recuperaFichaTransmissao(String documento, int tipoTransmissao){
        return getItemTransmissao(FLD_DOCUMENTO, documento, tipoTransmissao );
    }

    /**
     * Asks the inherited getDocumentoEnvio for documents of a transmission type, with DOCUMENTO as
     * the column to read.
     */
    ArrayList<String> listaDocumentos(int tipoTransmissao) {
        return getDocumentoEnvio(tipoTransmissao, FLD_DOCUMENTO);
    }

    @Override
    public ContentValues getContentValues(Context contexto, FieldsFicha camposFicha, Location coordenadas)
    {
        return null;
    }

    @Override
    public void limparDataBase(Context ctx) throws Exception {
        super.limparDB(ctx,false);
    }

    /**
     * Reads every column of each matching row as a string and returns an empty list when nothing
     * matches. The finally block closes the cursor even if building an item throws.
     */
    public List<FichaManutencaoItemFT> getListaFichaManutencaoFT(String documento) {
        List<FichaManutencaoItemFT> listaFichaManutencaoItemFT = new ArrayList<>();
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
                    listaFichaManutencaoItemFT.add(new FichaManutencaoItemFT(
                            cursor.getString(cursor.getColumnIndex(FLD_HASH_ID)),
                            cursor.getString(cursor.getColumnIndex(FLD_ID)),
                            cursor.getString(cursor.getColumnIndex(FLD_DOCUMENTO)),
                            cursor.getString(cursor.getColumnIndex(FLD_TIPO)),
                            cursor.getString(cursor.getColumnIndex(FLD_CODIFILT)),
                            cursor.getString(cursor.getColumnIndex(FLD_CODICAMA)),
                            cursor.getString(cursor.getColumnIndex(FLD_VALOR))
                            )
                    );
                }
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return listaFichaManutencaoItemFT;
    }

    /**
     * Rebuilds an instance from a Parcel through the private Parcel constructor, which hands the
     * parcel to the base class.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public DBManutencaoFT createFromParcel(Parcel in) {
            return new DBManutencaoFT(in);
        }

        @Override
        public DBManutencaoFT[] newArray(int size) {
            return new DBManutencaoFT[size];
        }
    };

    private DBManutencaoFT(Parcel in) {
        super(in);
    }

}
