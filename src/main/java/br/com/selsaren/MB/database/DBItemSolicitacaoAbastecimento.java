/*
 * Stores and reads the items of a supply request in a single table, where each row has an
 * autoincrement ID and carries both a DOCUMENTO and a NUMEDOCU value. Rows enter by two insert
 * paths: the import path marks them as sent and valid and can number the item itself, while the
 * closing path marks them as not sent and not validated. The update methods set INDICADOR to
 * realized or not realized and stamp the current date, time and logged-in user code. The queries
 * look items up by NUMEDOCU, by material code, by pending state or by the lowest tank level. The
 * transmission hooks match on DOCUMENTO through inherited helpers, and the DBConsulta methods
 * shown return null, zero or false, or do nothing.
 */
package br.com.selsaren.MB.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.model.DadosItemSolicAbast;
import br.com.selsaren.MB.model.FichaMaterialSolicitacao;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.cadastro.Impressao;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.database.DBConsulta;
import br.com.selsaren.database.DBTab;
import br.com.selsaren.gui.consulta.DadosAssinaturaConsulta;
import br.com.selsaren.gui.consulta.DadosConsulta;
import br.com.selsaren.gui.consulta.DadosDetalheConsulta;
import br.com.selsaren.gui.consulta.DadosFotoConsulta;
import br.com.selsaren.gui.consulta.FiltrosSelecionados;
import br.com.selsaren.gui.consulta.ListaConsulta;
import br.com.selsaren.gui.login.Login;
import br.com.selsaren.mapa.FichaGPS;
import br.com.selsaren.mapa.PersonalizacaoMapa;
import br.com.selsaren.online.EstruturaFichaTransmissao;
import br.com.selsaren.util.DataHora;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class DBItemSolicitacaoAbastecimento extends DBTab implements DBConsulta {

    /**
     * Table name used by the CREATE script and by the raw aggregate query in proximoItem.
     */
    public static final String DB_ITEM_SOLICITACAO_ABASTECIMENTO = "ITEM_SOLICITACAO_ABASTECIMENTO";
    public static final String FLD_DOCUMENTO     = "DOCUMENTO",
            FLD_NUMEDOCU      = "NUMEDOCU",
            FLD_ITEM          = "ITEM",
            FLD_INDICADOR     = "INDICADOR",
            FLD_CODIMASL      = "CODIMASL",
            FLD_DATABAIXA     = "DATABAIXA",
            FLD_HORABAIXA     = "HORABAIXA",
            FLD_CODIFUNC      = "CODIFUNC",
            FLD_CODIMONA      = "CODIMONA",
            FLD_NIVELTANQ     = "NIVELTANQ";
    /**
     * Values stored in INDICADOR. Pending is 0, which existeItemPendente matches with "=" and
     * existeItemApontado excludes with "!=", so either of the other two states counts as pointed.
     */
    public static final int ITEM_PENDENTE = 0, ITEM_NAO_REALIZADO = 1, ITEM_REALIZADO = 2;
    /**
     * Autoincrement key. It is left out of COLUNAS but is read by name in
     * recuperaRegistroTransmissao, so the cursors used there must include it.
     */
    public static final String FLD_ID = "ID";

    /**
     * Default column list given to DBTab by the public constructors that take no list. Besides the
     * table's own fields it adds FLD_ENVIO and FLD_VALIDA, which are not declared here, and it
     * omits FLD_ID.
     */
    public static final String[] COLUNAS = new String[]{
            FLD_DOCUMENTO,
            FLD_NUMEDOCU,
            FLD_ITEM,
            FLD_INDICADOR,
            FLD_CODIMASL,
            FLD_DATABAIXA,
            FLD_HORABAIXA,
            FLD_CODIFUNC,
            FLD_CODIMONA,
            FLD_NIVELTANQ,
            FLD_ENVIO,
            FLD_VALIDA
    };

    /**
     * DEFINICAO_COLUNAS_ENVIO is appended last, so the send and validation columns sit after
     * NIVELTANQ. DATABAIXA and HORABAIXA are declared as text and hold the strings produced by
     * DataHora.
     */
    public static final String SCRIPT_DB_ITEM_SOLICITACAO_ABASTECIMENTO = "CREATE TABLE " + DB_ITEM_SOLICITACAO_ABASTECIMENTO + " ( " +
            FLD_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            FLD_DOCUMENTO     + " INTEGER, " +
            FLD_NUMEDOCU      + " INTEGER(4), " +
            FLD_ITEM          + " INTEGER(2), " +
            FLD_INDICADOR     + " INTEGER(1), " +
            FLD_CODIMASL      + " INTEGER(10), "+
            FLD_DATABAIXA     + " VARCHAR2(10), " +
            FLD_HORABAIXA     + " VARCHAR2(10), "+
            FLD_CODIFUNC      + " INTEGER(5), " +
            FLD_CODIMONA      + " INTEGER(6), " +
            FLD_NIVELTANQ     + " INTEGER(4), "+
            DEFINICAO_COLUNAS_ENVIO + ");";

    /**
     * Every other constructor ends here with the table name fixed to
     * DB_ITEM_SOLICITACAO_ABASTECIMENTO.
     */
    private DBItemSolicitacaoAbastecimento(DBConnection conexao, String nomeTabela, String[] columns) {
        super(conexao, nomeTabela, columns);
    }

    /**
     * Gets the shared connection through DBConnection.getInstance with the DBSqlDDL_MB definition.
     * It is reached through the no-argument constructor, which CREATOR also uses.
     */
    private DBItemSolicitacaoAbastecimento(String[] columns) {
        this(DBConnection.getInstance(new DBSqlDDL_MB()), DB_ITEM_SOLICITACAO_ABASTECIMENTO, columns);
    }

    public DBItemSolicitacaoAbastecimento(DBConnection conexao, String[] columns) {
        this(conexao, DB_ITEM_SOLICITACAO_ABASTECIMENTO, columns);
    }

    public DBItemSolicitacaoAbastecimento(DBConnection conexao) {
        this(conexao, COLUNAS);
    }

    public DBItemSolicitacaoAbastecimento() {
        this(COLUNAS);
    }

    @Override
    public EstruturaFichaTransmissao recuperaEstruturaFichaTransmissao(int operacao) {
        // Returns no transmission structure for this table.
        return null;
    }

    @Override
    protected ArrayList<String> recuperaDocumentoEnvio(int operacao) {
        // Documents pending transmission are collected by the DOCUMENTO column, not by NUMEDOCU.
        return getDocumentoEnvio(operacao, FLD_DOCUMENTO);
    }

    @Override
    protected ArrayList<Vector<?>> recuperaItemTransmissao(String numeroDocumento, int operacao) {
        return getItemTransmissao(FLD_DOCUMENTO, numeroDocumento, operacao);
    }

    @Override
    public RegistroTransmissao recuperaRegistroTransmissao(int operacao, Cursor cursor) {
        // The fields collected depend on the operation. A pending check needs only ID. Validation
        // needs ID and CODIMASL. Sending needs ID, CODIMASL, CODIMONA, DATABAIXA, HORABAIXA and
        // CODIFUNC, in that order. Any other operation yields an empty vector.
        Vector<String> registros = new Vector<String>();
        if (operacao == DBTab.TIPO_PENDENCIA) {
            registros.addElement(cursor.getString(cursor.getColumnIndex(FLD_ID)));
        } else if (operacao == DBTab.TIPO_VALIDACAO || operacao == DBTab.TIPO_VALIDACAO_PENDENTE) {
            registros.addElement(cursor.getString(cursor.getColumnIndex(FLD_ID)));
            registros.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIMASL)));
        } else if (operacao == DBTab.TIPO_ENVIO) {
            registros.addElement(cursor.getString(cursor.getColumnIndex(FLD_ID)));
            registros.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIMASL)));
            registros.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIMONA)));
            registros.addElement(cursor.getString(cursor.getColumnIndex(FLD_DATABAIXA)));
            registros.addElement(cursor.getString(cursor.getColumnIndex(FLD_HORABAIXA)));
            registros.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIFUNC)));
        }
        // The first two constructor arguments are null; only the collected values are passed on.
        return new RegistroTransmissao(null, null, registros);
    }

    @Override
    public int[] recuperaSequenciaCamposValidacao() {
        // An empty array means no validation field sequence is defined for these items.
        return new int[0];
    }

    @Override
    public void limparDataBase(Context context) throws Exception {
        // Delegates to the inherited cleanup with false as the flag.
        super.limparDB(context, false);
    }

    @Override
    public void eliminarRegistrosAntigos(int diasAtras) throws Exception {

    }
    /**
     * Computes the next item number for a NUMEDOCU as MAX(ITEM) + 1 over its rows. For example, if
     * the rows hold items 1, 2 and 5, the cursor returns 6 and the method gives "6". If the cursor
     * is null or has no row, the result is "1".
     */
    private String proximoItem(Context context, String numeDocu) throws Exception {
        Cursor cursor = null;
        int ret;
        try {
            cursor = consultar(DB_ITEM_SOLICITACAO_ABASTECIMENTO, new String[]{"MAX(" + FLD_ITEM + ") + 1"}, FLD_NUMEDOCU + " = ?", new String[]{numeDocu}, FLD_NUMEDOCU, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // The aggregate is read as a string and parsed. A null or non-numeric value throws
                // here and is reported through the catch below.
                ret = Integer.parseInt(cursor.getString(0));
            } else {
                ret = 1;
            }
        } catch (Exception e) {
            // Any failure, including a parse error, is replaced by the localized
            // ERRO_RECUPERAR_INFO message, and the original exception is not kept as the cause.
            throw new Exception(context.getString(R.string.ERRO_RECUPERAR_INFO));
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return String.valueOf(ret);
    }

    /**
     * Maps the current cursor row to DadosItemSolicAbast in constructor order. INDICADOR, ENVIO
     * and VALIDA go through Integer.parseInt, so a null in any of them throws
     * NumberFormatException.
     */
    private DadosItemSolicAbast createDadosItemSolicAbastFromCursor(Cursor cursor){
        return new DadosItemSolicAbast(
                cursor.getString(cursor.getColumnIndex(FLD_ITEM)),
                cursor.getString(cursor.getColumnIndex(FLD_NUMEDOCU)),
                cursor.getString(cursor.getColumnIndex(FLD_CODIMASL)),
                cursor.getString(cursor.getColumnIndex(FLD_DATABAIXA)),
                cursor.getString(cursor.getColumnIndex(FLD_HORABAIXA)),
                cursor.getString(cursor.getColumnIndex(FLD_CODIFUNC)),
                cursor.getString(cursor.getColumnIndex(FLD_CODIMONA)),
                cursor.getString(cursor.getColumnIndex(FLD_NIVELTANQ)),
                Integer.parseInt(cursor.getString(cursor.getColumnIndex(FLD_INDICADOR))),
                Integer.parseInt(cursor.getString(cursor.getColumnIndex(FLD_ENVIO))),
                Integer.parseInt(cursor.getString(cursor.getColumnIndex(FLD_VALIDA))));
    }

    /**
     * Inserts an imported item as already sent (ENVIO_ENVIADO) and valid (1). It returns the new
     * row ID and throws if the insert reports -1. Unlike the closing path, it also writes
     * NIVELTANQ.
     */
    public Long insereItemSolicAbastForImportacao(Context context, String documento, DadosItemSolicAbast dadosItemSolicAbast) throws Exception {
        ContentValues contentValues = new ContentValues();
        String item;
        // With no item given, the number is derived from the rows already stored for the same
        // NUMEDOCU. For example, with items 1 and 2 stored, the new row gets "3"; with none
        // stored, it gets "1".
        if (dadosItemSolicAbast.getItem() == null) {
            try {
                item = proximoItem(context, dadosItemSolicAbast.getNumeDocu());
            } catch (Exception e) {
                // The message from proximoItem is replaced by the more specific ERRO_GRAVAR-side
                // text for the next-item lookup.
                throw new Exception(context.getString(R.string.ERRO_RECUPERAR_PROX_ITEM));
            }
        } else {
            item = dadosItemSolicAbast.getItem();
        }
        contentValues.put(FLD_ENVIO, Integer.valueOf(DBTab.ENVIO_ENVIADO));
        contentValues.put(FLD_VALIDA, Integer.valueOf(1));
        configureContentValue(contentValues, FLD_DOCUMENTO, documento);
        configureContentValue(contentValues, FLD_ITEM, item);
        configureContentValue(contentValues, FLD_INDICADOR, String.valueOf(dadosItemSolicAbast.getIndicador()));
        configureContentValue(contentValues, FLD_NUMEDOCU, dadosItemSolicAbast.getNumeDocu());
        configureContentValue(contentValues, FLD_CODIMASL, dadosItemSolicAbast.getCodiMasl());
        configureContentValue(contentValues, FLD_DATABAIXA, dadosItemSolicAbast.getDataBaixa());
        configureContentValue(contentValues, FLD_HORABAIXA, dadosItemSolicAbast.getHoraBaixa());
        configureContentValue(contentValues, FLD_CODIFUNC, dadosItemSolicAbast.getCodiFunc());
        configureContentValue(contentValues, FLD_CODIMONA, dadosItemSolicAbast.getCodiMona());
        configureContentValue(contentValues, FLD_NIVELTANQ, dadosItemSolicAbast.getNivelTanque());
        // A return of -1 is taken as a failed insert and turned into ERRO_GRAVAR_ITEM_SOLIC_ABAST.
        long retorno = inserir(contentValues);
        if (retorno == -1) {
            throw new Exception(context.getString(R.string.ERRO_GRAVAR_ITEM_SOLIC_ABAST));
        }
        return retorno;
    }

    /**
     * Inserts an item produced when a request is closed, marked not sent and not validated so it
     * is picked up for transmission. The item number is taken as given with no MAX + 1 fallback,
     * and NIVELTANQ is not written.
     */
    public Long insereItemSolicAbastForEncerramento(Context context, String documento, DadosItemSolicAbast dadosItemSolicAbast) throws Exception {
        ContentValues contentValues = new ContentValues();
        contentValues.put(FLD_ENVIO, Integer.valueOf(DBTab.ENVIO_NAO_ENVIADO));
        contentValues.put(FLD_VALIDA, Integer.valueOf(DBTab.VALIDA_NAO_VALIDADO));
        configureContentValue(contentValues, FLD_DOCUMENTO, documento);
        configureContentValue(contentValues, FLD_ITEM, dadosItemSolicAbast.getItem());
        configureContentValue(contentValues, FLD_INDICADOR, String.valueOf(dadosItemSolicAbast.getIndicador()));
        configureContentValue(contentValues, FLD_NUMEDOCU, dadosItemSolicAbast.getNumeDocu());
        configureContentValue(contentValues, FLD_CODIMASL, dadosItemSolicAbast.getCodiMasl());
        configureContentValue(contentValues, FLD_DATABAIXA, dadosItemSolicAbast.getDataBaixa());
        configureContentValue(contentValues, FLD_HORABAIXA, dadosItemSolicAbast.getHoraBaixa());
        configureContentValue(contentValues, FLD_CODIFUNC, dadosItemSolicAbast.getCodiFunc());
        configureContentValue(contentValues, FLD_CODIMONA, dadosItemSolicAbast.getCodiMona());
        long retorno = (inserir(contentValues));
        if (retorno == -1) {
            throw new Exception(context.getString(R.string.ERRO_GRAVAR_ITEM_SOLIC_ABAST));
        }
        return retorno;
    }

    /**
     * Marks the item that matches the ficha's item and NUMEDOCU as realized. It stamps the current
     * date, the time from getHoraAtual(false) and Login.LOGIN_USUARIO_CODI. The method first
     * checks that a row exists, then updates with the same filter, and returns true only when the
     * update changed at least one row.
     */
    public boolean atualizaForRealizado(FichaMaterialSolicitacao ficha) {
        String[] whereArgs = {ficha.getItemSA(), ficha.getNumeDocuSA()};
        String where = FLD_ITEM + " = ? AND " + FLD_NUMEDOCU + " = ?";
        Cursor cursor = null;
        boolean atualizado = false;
        try {
            cursor = consultar(where, whereArgs);
            if (cursor != null && cursor.moveToFirst()) {
                ContentValues contentValues = new ContentValues();
                configureContentValue(contentValues, FLD_INDICADOR, String.valueOf(ITEM_REALIZADO));
                configureContentValue(contentValues, FLD_DATABAIXA, DataHora.getDataAtual());
                configureContentValue(contentValues, FLD_HORABAIXA, DataHora.getHoraAtual(false));
                configureContentValue(contentValues, FLD_CODIFUNC, Login.LOGIN_USUARIO_CODI);
                // The update leaves FLD_ENVIO and FLD_VALIDA unchanged; only the four values set
                // above are written.
                atualizado = atualizar(contentValues, where, whereArgs) > 0;
            }
        } catch (Exception excecao) {
            // The exception is rethrown unchanged. Because the method declares no checked
            // exceptions, only unchecked ones can reach the caller.
            throw excecao;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return atualizado;
    }

    /**
     * Same lookup-then-update pattern as atualizaForRealizado, but it sets the not-realized state
     * and also writes CODIMONA from the argument. The count from atualizar is discarded, so the
     * caller cannot tell whether any row changed.
     */
    public void atualizaForNaoRealizado(DadosItemSolicAbast dadosItemSolicAbast) {
        String[] whereArgs = {dadosItemSolicAbast.getItem(), dadosItemSolicAbast.getNumeDocu()};
        String where = FLD_ITEM + " = ? AND " + FLD_NUMEDOCU + " = ?";
        Cursor cursor = null;
        try {
            cursor = consultar(where, whereArgs);
            if (cursor != null && cursor.moveToFirst()) {
                ContentValues contentValues = new ContentValues();
                configureContentValue(contentValues, FLD_INDICADOR, String.valueOf(ITEM_NAO_REALIZADO));
                configureContentValue(contentValues, FLD_DATABAIXA, DataHora.getDataAtual());
                configureContentValue(contentValues, FLD_HORABAIXA, DataHora.getHoraAtual(false));
                configureContentValue(contentValues, FLD_CODIMONA, dadosItemSolicAbast.getCodiMona());
                configureContentValue(contentValues, FLD_CODIFUNC, Login.LOGIN_USUARIO_CODI);
                atualizar(contentValues, where, whereArgs);
            }
        } catch (Exception excecao) {
            throw excecao;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

    }

    /**
     * Returns true when any row of the document, matched by DOCUMENTO, still has INDICADOR 0. Any
     * exception is wrapped in a new Exception that keeps the original as its cause.
     */
    public boolean existeItemPendente(String numeroDocumento) throws Exception {
        Cursor cursor = null;
        try {
            String where = FLD_DOCUMENTO + " = ? AND " + FLD_INDICADOR + " = ?";
            String[] params = {numeroDocumento, String.valueOf(ITEM_PENDENTE)};
            cursor = consultar(where, params);
            return cursor.moveToFirst();
        } catch (Exception ex) {
            throw new Exception(ex);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * Returns true when any row of the document, matched by DOCUMENTO, has left the pending state,
     * either realized or not realized. A null cursor yields false.
     */
    public boolean existeItemApontado(String numeroDocumento) {
        Cursor cursor = null;
        boolean itemApontado = false;
        try {
            String where = FLD_DOCUMENTO + " = ? AND " + FLD_INDICADOR + " != ?";
            String[] params = {numeroDocumento, String.valueOf(ITEM_PENDENTE)};
            cursor = consultar(where, params);
            if (cursor != null && cursor.moveToNext()) {
                itemApontado = true;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return itemApontado;
    }

    /**
     * Returns the first row that matches both NUMEDOCU and CODIMASL, or null when none matches.
     */
    public DadosItemSolicAbast getItemForMaterialSolicitacao(String numeDocu, String codiMasl) {
        String[] whereArgs = {numeDocu, codiMasl};
        String where = FLD_NUMEDOCU + " = ? AND " + FLD_CODIMASL + " = ? ";
        Cursor cursor = null;
        DadosItemSolicAbast item = null;
        try {
            cursor = consultar(where, whereArgs);
            if (cursor != null && cursor.moveToFirst()) {
                item = createDadosItemSolicAbastFromCursor(cursor);
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return item;
    }

    /**
     * Collects every row of a NUMEDOCU in the order the cursor returns them, and returns an empty
     * list when none match.
     */
    public ArrayList<DadosItemSolicAbast> getListDadosItemSolicAbast(Context context, String numeDocu) throws Exception{
        ArrayList<DadosItemSolicAbast> alDadosItemSolicAbast = new ArrayList<>();
        String[] whereArgs = {numeDocu};
        String where = FLD_NUMEDOCU + " = ? ";
        Cursor cursor = null;

        try{
            cursor = consultar(where, whereArgs);
            if(cursor != null && cursor.moveToFirst()){
                do{
                    alDadosItemSolicAbast.add(createDadosItemSolicAbastFromCursor(cursor));
                }
                while(cursor.moveToNext());
            }
        }catch (Exception ex){
            // With a null context, the raw exception message is used, because the localized
            // ERRO_RECUPERAR_INFO text needs a Context.
            throw new Exception(context == null? ex.getMessage():context.getString(R.string.ERRO_RECUPERAR_INFO));
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return alDadosItemSolicAbast;
    }
    /**
     * Finds the row with the lowest positive tank level. Rows at zero or below are filtered out,
     * and the rest are sorted ascending so the first row is the minimum. For example, levels 0, 40
     * and 25 yield the row at 25.
     */
    public DadosItemSolicAbast getDadosItemSolicAbastForMenorNivel(String numeDocu) {
        String[] whereArgs = {numeDocu};
        String where = FLD_NUMEDOCU + " = ? AND " + FLD_NIVELTANQ + " > 0 ";
        Cursor cursor = null;
        DadosItemSolicAbast item = null;
        try {
            cursor = consultar(where, whereArgs, FLD_NIVELTANQ + " ASC ");
            if (cursor != null && cursor.moveToFirst()) {
                item = createDadosItemSolicAbastFromCursor(cursor);
            }
        } catch (Exception ex){
            // Any exception gives null, the same result as finding no matching row.
            return null;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return item;
    }

    /**
     * Passes the parcel to DBTab; CREATOR below does not call this constructor.
     */
    private DBItemSolicitacaoAbastecimento(Parcel in) {
        super(in);
    }

    /**
     * createFromParcel ignores the parcel's contents and builds a fresh instance with the default
     * connection and COLUNAS.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public DBItemSolicitacaoAbastecimento createFromParcel(Parcel parcel) {
            return new DBItemSolicitacaoAbastecimento();
        }

        @Override
        public DBItemSolicitacaoAbastecimento[] newArray(int i) {
            return new DBItemSolicitacaoAbastecimento[i];
        }
    };

    //--------------------------------------------------------------------
    // INICIO -  CODIGO DAS INTERFACES QUE ESTAO IMPLEMENTADAS
    //--------------------------------------------------------------------
    // INICIO -  DBConsulta
    //--------------------------------------------------------------------
    @Override
    public int getMenuConsulta() {
        // Returns 0. Like the other DBConsulta methods here, it provides no menu, titles, filters,
        // layouts or queries and returns 0, null or false.
        return 0;
    }

    @Override
    public int getVersaoConsulta() {
        return 0;
    }

    @Override
    public int getFieldIDFiltro1() {
        return 0;
    }

    @Override
    public int getFieldIDFiltro2(){ return 0; }

    @Override
    public String getTituloConsulta(Context context) {
        return null;
    }

    @Override
    public String getTitleFiltro1(Context context) {
        return null;
    }

    @Override
    public String getTitleFiltro2(Context context) {
        return null;
    }

    @Override
    public String getFieldNameFiltro1() {
        return null;
    }

    @Override
    public String getFieldNameFiltro2() {
        return null;
    }

    /**
     * The filter checks have empty bodies, so every value is accepted without an exception.
     */
    @Override
    public void consisteFiltro1(Context context, String Filtro1) throws Exception {
    }

    @Override
    public void consisteFiltro2(Context context, String Filtro2) throws Exception{
    }

    @Override
    public String getDescricaoFiltro1(String Filtro1) {
        return null;
    }

    @Override
    public String getDescricaoFiltro2(String Filtro2) {
        return null;
    }

    @Override
    public String getLegenda(Context context) {
        return null;
    }

    @Override
    public View getViewItemPersonalizada(Context context, DadosConsulta dadosC) {
        return null;
    }

    @Override
        public Impressao getImpressao(DadosConsulta dadosC) {
        return null;
    }

    @Override
    public DadosFotoConsulta getDadosFotoConsulta(Context context, DadosConsulta dadosC) {
        return null;
    }

    @Override
    public DadosAssinaturaConsulta getDadosAssinaturaConsulta(Context context, DadosConsulta dadosC) {
        return null;
    }

    @Override
    public ArrayList<DadosDetalheConsulta> getDetalhes(Context context, DadosConsulta dadosC) {
        return null;
    }

    @Override
    public DadosConsulta getCamposExibicao(Context context) {
        return null;
    }

    @Override
    public DadosConsulta getCamposExibicaoBT(Context context) {
        return null;
    }

    @Override
    public DadosConsulta getCamposOrdenacao(Context context) {
        return null;
    }

    @Override
    public ArrayList<DadosConsulta> getConsulta(Context context, FiltrosSelecionados Filtro) throws Exception {
        // Returns null rather than an empty list, so callers receive no collection to iterate.
        return null;
    }

    @Override
    public ArrayList<DadosConsulta> getConsulta(Context context, String tipoData, String dataInicial, String dataFinal, String situacao, String ordenacao, String filtro1, String filtro2) throws Exception{
        return null;
    }

    @Override
    public ArrayList<DadosConsulta> getConsultaBT(Context context, ArrayList<String[]> alWhere) throws Exception{
        return null;
    }

    @Override
    public HashMap<String, ArrayList<DadosConsulta>> getConsultaItens(Context context, String documento, String statusExcluido) throws Exception {
        return null;
    }

    @Override
    public ArrayList<DadosDetalheConsulta> getDetalhesBT(Context context, DadosConsulta dadosC) {
        return null;
    }

    @Override
    public boolean onContextMenuItemSelected(ListaConsulta listaConsulta, int itemID) {
        return false;
    }

    @Override
    public String getDocumento(DadosConsulta dc) {
        return null;
    }

    @Override
    public int getLayoutCabecalho() {
        return 0;
    }

    @Override
    public List<FichaGPS> getConsultaGPS(Context context, PersonalizacaoMapa personalizacaoMapa) throws Exception{
        return null;
    }

    @Override
    public HashMap<String, DadosConsulta> getCamposExibicaoItem(Context context) {
        return null;
    }

    //--------------------------------------------------------------------
    // FIM -     DBConsulta
    //--------------------------------------------------------------------
    @Override
    public ContentValues getContentValues(long valorNumeDocu, Hashtable<String, String> dados) {
        // No ContentValues are built from import data or form fields; both overloads return null.
        return null;
    }

    @Override
    public ContentValues getContentValues(Context context, FieldsFicha camposFicha, Location ultimaLocalizacao) throws Exception {
        return null;
    }

    /**
     * Gives the same result as recuperaItemTransmissao but is public. The value passed in is
     * matched against the DOCUMENTO column.
     */
    public ArrayList<Vector<?>> recuperaFichaTransmissao(String numeDocu, int operacao) {

        // Seleciona os registros
        return getItemTransmissao(FLD_DOCUMENTO, numeDocu, operacao);
    }
}
