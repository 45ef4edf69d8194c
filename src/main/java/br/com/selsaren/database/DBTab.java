package br.com.selsaren.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.gui.consulta.DadosConsulta;
import br.com.selsaren.mapa.FichaGPS;
import br.com.selsaren.online.EstruturaFichaTransmissao;
import br.com.selsaren.util.DataHora;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

/**
 * Base of the local record tables (fichas): writing, transmission records, clean-up and
 * consultation helpers.
 *
 * <p>Transmission status of each row (columns ENVIO and VALIDA, both 0 on insert):
 * <ul>
 * <li>ENVIO: {@link #ENVIO_NAO_ENVIADO} 0 = still to send; {@link #ENVIO_ENVIADO} 1 = sent and
 * acknowledged by the server.</li>
 * <li>VALIDA: {@link #VALIDA_NAO_VALIDADO} 0 = not validated; 1 = the server confirmed it holds
 * the record.</li>
 * </ul>
 * Rows selected by each transmission code (tipo):
 * <ul>
 * <li>{@link #TIPO_ENVIO} 0 (send, full record) and {@link #TIPO_PENDENCIA} 4 (pending, id only):
 * ENVIO = 0.</li>
 * <li>{@link #TIPO_VALIDACAO} 1 (validation of everything sent): ENVIO = 1.</li>
 * <li>{@link #TIPO_VALIDACAO_PENDENTE} 2 (validation still to do): ENVIO = 1 AND VALIDA = 0.</li>
 * </ul>
 */
public abstract class DBTab implements Parcelable {

    public static final String FLD_ENVIO = "ENVIO";
    public static final String FLD_VALIDA = "VALIDA";

    public static final int ENVIO_NAO_ENVIADO = 0;
    public static final int ENVIO_ENVIADO = 1;
    public static final int VALIDA_NAO_VALIDADO = 0;

    public static final int TIPO_ENVIO = 0;
    public static final int TIPO_VALIDACAO = 1;
    public static final int TIPO_VALIDACAO_PENDENTE = 2;
    public static final int TIPO_PENDENCIA = 4;

    /**
     * Has no trailing comma, so in a table script it is the last definition or is followed by one,
     * as in SCRIPT_DB_FOTO.
     */
    public static final String DEFINICAO_COLUNAS_ENVIO = FLD_ENVIO + " INTEGER(1), " + FLD_VALIDA + " INTEGER(1)";

    public static final String FLD_GPS_DATA = "GPS_DATA";
    public static final String FLD_GPS_HORA = "GPS_HORA";
    public static final String FLD_GPS_PRECISAO = "GPS_PRECISAO";
    public static final String FLD_GPS_PROVEDOR = "GPS_PROVEDOR";
    public static final String FLD_GPS_LATITUDE = "GPS_LATITUDE";
    public static final String FLD_GPS_LONGITUDE = "GPS_LONGITUDE";

    /**
     * All text: the date as dd/MM/yyyy (10 characters) and the time as HH:mm:ss (8), as
     * configureGPSContentValue writes them, and the numbers as String.valueOf gives them.
     */
    public static final String DEFINICAO_COLUNAS_GPS = FLD_GPS_DATA + " VARCHAR2(10), " + FLD_GPS_HORA + " VARCHAR2(10), "
            + FLD_GPS_PRECISAO + " VARCHAR2(20), " + FLD_GPS_PROVEDOR + " VARCHAR2(20), "
            + FLD_GPS_LATITUDE + " VARCHAR2(30), " + FLD_GPS_LONGITUDE + " VARCHAR2(30)";

    /** tipoData of the consultation filters: every date, or the period dataInicial..dataFinal (dd/MM/yyyy). */
    public static final String FILTRO_DATA_TODAS = "0";
    public static final String FILTRO_DATA_PERIODO = "1";

    /** situacao of the consultation filters. */
    public static final String SITUACAO_TODAS = "0";
    public static final String SITUACAO_NAO_ENVIADOS = "1";
    public static final String SITUACAO_ENVIADOS = "2";

    protected DBConnection conexao;
    protected DBSqlDML sql;
    protected String tabela;
    protected String[] colunas;
    /**
     * Filled by configuraFiltroData and configuraFiltroStatusEnvio and never cleared in this
     * class. Each ? is appended together with its value, so the two stay in the same order.
     */
    protected StringBuffer whereFilter = new StringBuffer();
    protected ArrayList<String> whereValues = new ArrayList<>();

    /** One record to transmit: its ficha type, its id and its fields. */
    public static class RegistroTransmissao {
        private final String tipoFicha;
        private final String idFicha;
        private final Vector<?> dados;

        /**
         * Keeps the given vector itself, so changes made to it later show in getDados.
         */
        public RegistroTransmissao(String tipoFicha, String idFicha, Vector<?> dados) {
            this.tipoFicha = tipoFicha;
            this.idFicha = idFicha;
            this.dados = dados;
        }

        public String getTipoFicha() {
            return tipoFicha;
        }

        public String getIdFicha() {
            return idFicha;
        }

        public Vector<?> getDados() {
            return dados;
        }
    }

    protected DBTab(DBConnection conexao, String tabela, String[] colunas) {
        this.conexao = conexao;
        this.sql = new DBSqlDML(conexao);
        this.tabela = tabela;
        this.colunas = colunas;
    }

    /** Rebuilds the table object from a parcel (table and columns), on the shared connection. */
    protected DBTab(Parcel in) {
        // Reads in the order writeToParcel writes: table, then columns. getInstance(null) returns
        // the existing connection, so that connection must already have been created with its
        // DBSqlDDL.
        this(DBConnection.getInstance(null), in.readString(), in.createStringArray());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tabela);
        dest.writeStringArray(colunas);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // ------------------------------------------------------------------ abstract

    public abstract ContentValues getContentValues(Context context, FieldsFicha fields, Location location) throws Exception;

    /** Values of a record from the field values keyed by field id. */
    public abstract ContentValues getContentValues(long documento, Hashtable<String, String> valores);

    public abstract EstruturaFichaTransmissao recuperaEstruturaFichaTransmissao(int tipo);

    public abstract RegistroTransmissao recuperaRegistroTransmissao(int tipo, Cursor cursor);

    public abstract int[] recuperaSequenciaCamposValidacao();

    public abstract void eliminarRegistrosAntigos(int dias) throws Exception;

    public abstract void limparDataBase(Context context) throws Exception;

    // ------------------------------------------------------------------ overridable

    /** Documents with items in the status of tipo (item tables). */
    protected ArrayList<String> recuperaDocumentoEnvio(int tipo) {
        // null makes getEstruturaFichaTransmissaoPaiFilho return null, so a table without items
        // sends no header records.
        return null;
    }

    /** Items of a document in the status of tipo; element 0 of each is the item id (item tables). */
    protected ArrayList<Vector<?>> recuperaItemTransmissao(String documento, int tipo) {
        // null skips the document in getEstruturaFichaTransmissaoPaiFilho.
        return null;
    }

    /** Documents whose items may be deleted (item tables); null: all sent items, see eliminarRegistrosAntigosPaiFilho. */
    public ArrayList<String> recuperaDocumentoExclusaoDBFilho() {
        return null;
    }

    /** Hook of configuraDadosConsulta: true when this value was put in the item already. */
    public boolean customizaDadosConsulta(Context context, DadosConsulta item, String nomeCampo, String valor) {
        return false;
    }

    // ------------------------------------------------------------------ values

    /** Puts the value, or null when there is none. */
    protected void configureContentValue(ContentValues cv, String campo, String valor) {
        // putNull writes NULL on update. Leaving the key out would keep the old value of the
        // column.
        if (valor == null) {
            cv.putNull(campo);
        } else {
            cv.put(campo, valor);
        }
    }

    /** GPS columns from the location, all null without one. */
    protected void configureGPSContentValue(ContentValues cv, Location location) {
        // All six are put even with no location, so an update clears the previous position instead
        // of keeping it.
        if (location == null) {
            cv.putNull(FLD_GPS_DATA);
            cv.putNull(FLD_GPS_HORA);
            cv.putNull(FLD_GPS_PRECISAO);
            cv.putNull(FLD_GPS_PROVEDOR);
            cv.putNull(FLD_GPS_LATITUDE);
            cv.putNull(FLD_GPS_LONGITUDE);
            return;
        }
        // getTime is in milliseconds. Date and time use the device's default time zone, a new
        // formatter per call since SimpleDateFormat is not thread-safe, and Locale.US keeps ASCII
        // digits.
        Date data = new Date(location.getTime());
        cv.put(FLD_GPS_DATA, new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(data));
        cv.put(FLD_GPS_HORA, new SimpleDateFormat("HH:mm:ss", Locale.US).format(data));
        // Numbers are stored as Java prints them: a latitude of -23.5 is stored as "-23.5".
        cv.put(FLD_GPS_PRECISAO, String.valueOf(location.getAccuracy()));
        cv.put(FLD_GPS_PROVEDOR, location.getProvider());
        cv.put(FLD_GPS_LATITUDE, String.valueOf(location.getLatitude()));
        cv.put(FLD_GPS_LONGITUDE, String.valueOf(location.getLongitude()));
    }

    // ------------------------------------------------------------------ rows

    public long inserir(ContentValues cv) {
        return sql.insert(tabela, cv);
    }

    public int atualizar(ContentValues cv, String where, String[] args) {
        return sql.update(tabela, cv, where, args);
    }

    public int excluir(String where, String[] args) {
        return sql.delete(tabela, where, args);
    }

    /** Deletes the rows; propriaTransacao: inside a transaction of its own. */
    public int apagaDados(String where, String[] args, boolean propriaTransacao) {
        // false opens no transaction here, so the delete joins the caller's transaction if one is
        // open.
        if (!propriaTransacao) {
            return excluir(where, args);
        }
        try {
            // If excluir throws, endTransaction runs without commit and the delete is rolled back.
            // Nested inside an outer transaction, the whole outer one rolls back.
            conexao.startTransaction();
            int qtd = excluir(where, args);
            conexao.commitTransaction();
            return qtd;
        } finally {
            conexao.endTransaction();
        }
    }

    public int getQtdReg(String where, String[] args) {
        Cursor c = sql.query(tabela, new String[]{"COUNT(*)"}, where, args, null, null, null);
        try {
            // COUNT(*) returns one row even on an empty table. The 0 covers a cursor with no row.
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    public Cursor consultar(String where, String[] args) {
        return consultar(where, args, null);
    }

    public Cursor consultar(String where, String[] args, String orderBy) {
        return sql.query(tabela, colunas, where, args, null, null, orderBy);
    }

    public Cursor consultar(String tabela, String[] colunas, String where, String[] args, String groupBy, String having, String orderBy) {
        return sql.query(tabela, colunas, where, args, groupBy, having, orderBy);
    }

    // ------------------------------------------------------------------ transmission

    /** Condition on ENVIO/VALIDA for a transmission code (see the class comment). */
    protected static String getWhereStatus(int tipo) {
        // Any other tipo, TIPO_ENVIO and TIPO_PENDENCIA included, falls to ENVIO = 0. The numbers
        // go into the text: tipo 2 gives "ENVIO = 1 AND VALIDA = 0".
        switch (tipo) {
            case TIPO_VALIDACAO:
                return FLD_ENVIO + " = " + ENVIO_ENVIADO;
            case TIPO_VALIDACAO_PENDENTE:
                return FLD_ENVIO + " = " + ENVIO_ENVIADO + " AND " + FLD_VALIDA + " = " + VALIDA_NAO_VALIDADO;
            default:
                return FLD_ENVIO + " = " + ENVIO_NAO_ENVIADO;
        }
    }

    /** Items (fields of recuperaRegistroTransmissao) of the rows with campoChave = valorChave in the status of tipo. */
    protected ArrayList<Vector<?>> getItemTransmissao(String campoChave, String valorChave, int tipo) {
        ArrayList<Vector<?>> itens = new ArrayList<>();
        Cursor c = null;
        try {
            // null columns means all of them, so recuperaRegistroTransmissao can read any column
            // by name. campoChave goes into the SQL text; only the value is bound.
            c = sql.query(tabela, null, campoChave + " = ? AND " + getWhereStatus(tipo), new String[]{valorChave}, null, null, null);
            while (c.moveToNext()) {
                RegistroTransmissao r = recuperaRegistroTransmissao(tipo, c);
                // A null record is skipped, not added as an empty item.
                if (r != null) itens.add(r.getDados());
            }
        } finally {
            if (c != null) c.close();
        }
        return itens;
    }

    /** Distinct values of campo over the rows in the status of tipo. */
    protected ArrayList<String> getDocumentoEnvio(int tipo, String campo) {
        ArrayList<String> documentos = new ArrayList<>();
        Cursor c = null;
        try {
            // DISTINCT and ordered by campo, so each value comes once. Rows whose campo is NULL
            // add one null entry.
            c = sql.query(true, tabela, new String[]{campo}, getWhereStatus(tipo), null, null, null, campo);
            while (c.moveToNext()) {
                documentos.add(c.getString(0));
            }
        } finally {
            if (c != null) c.close();
        }
        return documentos;
    }

    /** One record per row in the status of tipo; null when there is none. */
    protected EstruturaFichaTransmissao getEstruturaFichaTransmissao(int tipo) {
        // Stays null, not an empty structure, when no row yields a record, so callers must check
        // for null.
        EstruturaFichaTransmissao estrutura = null;
        Cursor c = null;
        try {
            c = sql.query(tabela, null, getWhereStatus(tipo), null, null, null, null);
            while (c.moveToNext()) {
                RegistroTransmissao r = recuperaRegistroTransmissao(tipo, c);
                if (r == null) continue;
                if (estrutura == null) estrutura = new EstruturaFichaTransmissao();
                estrutura.addRegistro(r.getTipoFicha(), r.getIdFicha(), r.getDados());
            }
        } finally {
            if (c != null) c.close();
        }
        return estrutura;
    }

    /**
     * Header with items: each item of filho in the status of tipo becomes one record, the header
     * (nulls as "0") followed by the item without its element 0, which is the record id.
     */
    @SuppressWarnings("unchecked")
    protected EstruturaFichaTransmissao getEstruturaFichaTransmissaoPaiFilho(int tipo, DBTab filho, String campoLigacao) {
        ArrayList<String> documentos = filho.recuperaDocumentoEnvio(tipo);
        if (documentos == null || documentos.isEmpty()) return null;
        EstruturaFichaTransmissao estrutura = null;
        Cursor c = null;
        try {
            // Every header row is read and filtered in memory against documentos. The status of
            // tipo applies only to the items, not to the header rows.
            c = sql.query(tabela, null, null, null, null, null, campoLigacao);
            while (c.moveToNext()) {
                String documento = c.getString(c.getColumnIndexOrThrow(campoLigacao));
                if (!documentos.contains(documento)) continue;
                RegistroTransmissao cabecalho = recuperaRegistroTransmissao(tipo, c);
                if (cabecalho == null) continue;
                Vector<Object> dadosCabecalho = new Vector<>();
                for (Object o : cabecalho.getDados()) {
                    dadosCabecalho.add(o == null ? "0" : o);
                }
                ArrayList<Vector<?>> itens = filho.recuperaItemTransmissao(documento, tipo);
                if (itens == null) continue;
                for (Vector<?> item : itens) {
                    // A new copy of the header per item. Appending to dadosCabecalho itself would
                    // pile every item of the document onto one vector.
                    Vector<Object> registro = (Vector<Object>) dadosCabecalho.clone();
                    // Starts at 1 because element 0 is the item id and becomes the record id
                    // instead. Header [h1, h2] and item [7, a, b] give [h1, h2, a, b] under id
                    // "7".
                    for (int i = 1; i < item.size(); i++) {
                        registro.add(item.get(i));
                    }
                    if (estrutura == null) estrutura = new EstruturaFichaTransmissao();
                    estrutura.addRegistro(cabecalho.getTipoFicha(), String.valueOf(item.get(0)), registro);
                }
            }
        } finally {
            if (c != null) c.close();
        }
        return estrutura;
    }

    // ------------------------------------------------------------------ clean-up

    /** Deletes every row; propriaTransacao: inside a transaction of its own. */
    protected void limparDB(Context context, boolean propriaTransacao) {
        apagaDados(null, null, propriaTransacao);
    }

    /** Clears the child tables and then the parent, in one transaction. */
    protected void limparDataBase(Context context, DBConnection conexao, DBTab pai, DBTab[] filhos) throws Exception {
        // Children go before the parent. With propriaTransacao false they all share this
        // transaction, so a failure leaves every table as it was.
        try {
            conexao.startTransaction();
            for (DBTab filho : filhos) {
                filho.apagaDados(null, null, false);
            }
            pai.apagaDados(null, null, false);
            conexao.commitTransaction();
        } finally {
            conexao.endTransaction();
        }
    }

    /** Deletes the sent rows whose campoData (dd/MM/yyyy) is more than dias days old. */
    protected void eliminarRegistrosAntigos(int dias, String campoChave, String campoData) throws Exception {
        ArrayList<String> antigos = new ArrayList<>();
        // A row goes only when DataHora.diferencaEntreDatas(hoje, date) > dias. The comparison is
        // strict, so a difference equal to dias keeps the row.
        String hoje = DataHora.getDataAtual();
        Cursor c = null;
        try {
            // Only sent rows (ENVIO = 1) are read. VALIDA is not checked, so sent rows not yet
            // validated go as well. Unsent rows are never deleted here.
            c = sql.query(tabela, new String[]{campoChave, campoData}, FLD_ENVIO + " = ?",
                    new String[]{String.valueOf(ENVIO_ENVIADO)}, null, null, null);
            while (c.moveToNext()) {
                if (DataHora.diferencaEntreDatas(hoje, c.getString(1)) > dias) {
                    antigos.add(c.getString(0));
                }
            }
        } finally {
            if (c != null) c.close();
        }
        if (antigos.isEmpty()) return;
        try {
            conexao.startTransaction();
            for (String chave : antigos) {
                // Each key deletes every row holding it, not just the one read.
                excluir(campoChave + " = ?", new String[]{chave});
            }
            conexao.commitTransaction();
        } finally {
            conexao.endTransaction();
        }
    }

    /** Documents whose child rows were all sent (none still to send). */
    protected ArrayList<String> recuperaDocumentoExclusaoDBFilho(String campo) {
        // Child rows: document A sent and sent, B sent and unsent. TIPO_VALIDACAO gives [A, B],
        // TIPO_ENVIO gives [B], and the result is [A]. removeAll drops every occurrence.
        ArrayList<String> enviados = getDocumentoEnvio(TIPO_VALIDACAO, campo);
        enviados.removeAll(getDocumentoEnvio(TIPO_ENVIO, campo));
        return enviados;
    }

    /**
     * Deletes the headers older than dias days (campoData, dd/MM/yyyy) whose items were all sent,
     * with their items, in one transaction.
     */
    protected void eliminarRegistrosAntigosPaiFilho(int dias, DBConnection conexao, DBTab pai, DBTab filho,
                                                    String campoLigacao, String campoData) throws Exception {
        ArrayList<String> documentos = filho.recuperaDocumentoExclusaoDBFilho();
        // documentos is never null after this line, since the fallback always returns a list.
        if (documentos == null) documentos = filho.recuperaDocumentoExclusaoDBFilho(campoLigacao);
        if (documentos.isEmpty()) return;
        ArrayList<String> antigos = new ArrayList<>();
        String hoje = DataHora.getDataAtual();
        Cursor c = null;
        try {
            c = pai.sql.query(pai.tabela, new String[]{campoLigacao, campoData}, null, null, null, null, null);
            while (c.moveToNext()) {
                String documento = c.getString(0);
                // Age is taken from the header's date, and the header must be among the documents
                // whose items were all sent.
                if (documentos.contains(documento) && DataHora.diferencaEntreDatas(hoje, c.getString(1)) > dias) {
                    antigos.add(documento);
                }
            }
        } finally {
            if (c != null) c.close();
        }
        if (antigos.isEmpty()) return;
        try {
            conexao.startTransaction();
            for (String documento : antigos) {
                // Items go before the header. false keeps both deletes in this one transaction, so
                // a document is never left half deleted.
                filho.apagaDados(campoLigacao + " = ?", new String[]{documento}, false);
                pai.apagaDados(campoLigacao + " = ?", new String[]{documento}, false);
            }
            conexao.commitTransaction();
        } finally {
            conexao.endTransaction();
        }
    }

    // ------------------------------------------------------------------ consultation

    private static String dataOrdenavel(String campoData) {
        // SQL expression that turns dd/MM/yyyy into yyyyMMdd. substr is 1-based, with the year at
        // 7, the month at 4 and the day at 1, so text comparison follows calendar order.
        return "(substr(" + campoData + ",7,4)||substr(" + campoData + ",4,2)||substr(" + campoData + ",1,2))";
    }

    /**
     * The same rearrangement in Java, 0-based. A value shorter than 10 characters, or null, is
     * returned unchanged and compared as it is.
     */
    private static String dataOrdenavelValor(String data) {
        if (data == null || data.length() < 10) return data;
        return data.substring(6, 10) + data.substring(3, 5) + data.substring(0, 2);
    }

    /**
     * First clause of the filter (no leading AND) on a dd/MM/yyyy column: every date, or the
     * period when tipoData is FILTRO_DATA_PERIODO.
     */
    protected void configuraFiltroData(Context context, String campoData, String tipoData, String dataInicial, String dataFinal) throws Exception {
        // Built apart and appended whole. It is the first clause, and whatever follows starts with
        // " AND ".
        StringBuilder where = new StringBuilder();
        configuraFiltroData(context, where, whereValues, campoData, tipoData, dataInicial, dataFinal);
        whereFilter.append(where);
    }

    protected void configuraFiltroData(Context context, StringBuilder where, List<String> valores, String campoData,
                                       String tipoData, String dataInicial, String dataFinal) throws Exception {
        // Any other tipoData, null included, gives "1 = 1", so the clauses appended with " AND "
        // still form valid SQL.
        if (FILTRO_DATA_PERIODO.equals(tipoData)) {
            where.append(dataOrdenavel(campoData)).append(" BETWEEN ? AND ? ");
            valores.add(dataOrdenavelValor(dataInicial));
            valores.add(dataOrdenavelValor(dataFinal));
        } else {
            where.append(" 1 = 1 ");
        }
    }

    /** Appends the send-status condition of situacao (SITUACAO_*). */
    protected void configuraFiltroStatusEnvio(Context context, String campoEnvio, String situacao) throws Exception {
        // SITUACAO_TODAS, or any other value, adds no condition. campoEnvio goes into the SQL
        // text.
        if (SITUACAO_NAO_ENVIADOS.equals(situacao)) {
            whereFilter.append(" AND ").append(campoEnvio).append(" = ? ");
            whereValues.add(String.valueOf(ENVIO_NAO_ENVIADO));
        } else if (SITUACAO_ENVIADOS.equals(situacao)) {
            whereFilter.append(" AND ").append(campoEnvio).append(" = ? ");
            whereValues.add(String.valueOf(ENVIO_ENVIADO));
        }
    }

    /** Appends " AND coluna = ? " for each extra field with a value. */
    protected void configuraFiltroDadosExtras(Context context, StringBuilder where, List<String> valores, HashMap<String, String> extras) throws Exception {
        // HashMap order is unspecified, so the clause order varies, but each ? is added with its
        // value and the two stay matched. Null or empty values add nothing.
        if (extras == null) return;
        for (Map.Entry<String, String> e : extras.entrySet()) {
            if (e.getValue() != null && !e.getValue().isEmpty()) {
                where.append(" AND ").append(e.getKey()).append(" = ? ");
                valores.add(e.getValue());
            }
        }
    }

    /** One item per row, each column put by name unless customizaDadosConsulta handled it. */
    protected ArrayList<DadosConsulta> configuraDadosConsulta(Context context, String[] colunas, String tabela, String where,
                                                            String[] args, String orderBy) throws Exception {
        ArrayList<DadosConsulta> lista = new ArrayList<>();
        Cursor c = null;
        try {
            c = sql.query(tabela, colunas, where, args, null, null, orderBy);
            while (c.moveToNext()) {
                DadosConsulta item = new DadosConsulta();
                // Names are as the cursor returns them, aliases included. The hook runs first, and
                // a true result skips the put.
                for (int i = 0; i < c.getColumnCount(); i++) {
                    String nome = c.getColumnName(i);
                    String valor = c.getString(i);
                    if (!customizaDadosConsulta(context, item, nome, valor)) {
                        item.put(nome, valor);
                    }
                }
                lista.add(item);
            }
        } finally {
            if (c != null) c.close();
        }
        return lista;
    }

    private static String junta(Cursor c, String[] campos) {
        StringBuilder sb = new StringBuilder();
        if (campos == null) return "";
        for (String campo : campos) {
            String valor = c.getString(c.getColumnIndexOrThrow(campo));
            // Null values are dropped without a separator: "A", null, "C" give "A-C".
            if (valor == null) continue;
            if (sb.length() > 0) sb.append("-");
            sb.append(valor);
        }
        return sb.toString();
    }

    /** Map points of the rows: document, date and time, descriptions joined by "-", GPS position. */
    public List<FichaGPS> configuraFichasGPS(String titulo, String[] colunas, String nomeTabela, String where, String[] whereArgs,
                                             String orderBy, String[] labels, String campoDocumento, String[] camposDataHora,
                                             String[] camposDescricao, String[] camposDescricao2, float corMarcador) throws Exception {
        ArrayList<FichaGPS> fichas = new ArrayList<>();
        Cursor c = null;
        try {
            c = sql.query(nomeTabela, colunas, where, whereArgs, null, null, orderBy);
            while (c.moveToNext()) {
                // camposDataHora needs at least two names. A null date or time is concatenated as
                // the text "null".
                String dataHora = c.getString(c.getColumnIndexOrThrow(camposDataHora[0])) + " "
                        + c.getString(c.getColumnIndexOrThrow(camposDataHora[1]));
                // The cursor's columns must include campoDocumento and both GPS coordinates, or
                // getColumnIndexOrThrow throws IllegalArgumentException.
                fichas.add(new FichaGPS(titulo, labels, c.getString(c.getColumnIndexOrThrow(campoDocumento)), dataHora,
                        junta(c, camposDescricao), junta(c, camposDescricao2),
                        c.getString(c.getColumnIndexOrThrow(FLD_GPS_LATITUDE)),
                        c.getString(c.getColumnIndexOrThrow(FLD_GPS_LONGITUDE)), corMarcador));
            }
        } finally {
            if (c != null) c.close();
        }
        return fichas;
    }
}
