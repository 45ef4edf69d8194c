/*
 * Exercises the module's data layer under Robolectric with no screens. Opening through DBSqlDDL_MB
 * creates or upgrades the database. The Tab classes load JSON payloads into lookup and parameter
 * tables, and the content providers expose records by URI. DBLavagem covers the purge, the
 * selection by transmission status and nested transactions. Each test that touches tables first
 * opens the database through abreBanco. insereLavagem writes washings with chosen ENVIO and VALIDA
 * flags, which the later tests select on.
 */
package br.com.selsaren.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.SismaMB;
import br.com.selsaren.MB.contentprovider.ProviderLavagem;
import br.com.selsaren.MB.contentprovider.ProviderManutencaoAB;
import br.com.selsaren.MB.contentprovider.ProviderManutencaoLB;
import br.com.selsaren.MB.database.DBLavagem;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.MB.database.DBSqlDDL_MB_Default;
import br.com.selsaren.MB.table.ParametrosMB;
import br.com.selsaren.MB.table.TabConfiguracao;
import br.com.selsaren.MB.table.TabEmpresa;
import br.com.selsaren.MB.table.TabParametro;
import br.com.selsaren.MB.table.TabPonto;
import br.com.selsaren.MB.table.TabUsuario;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.database.DBSqlDML;
import br.com.selsaren.database.DBTab;
import br.com.selsaren.login.SHA256;
import br.com.selsaren.online.EstruturaFichaTransmissao;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.util.AppPreferences;
import br.com.selsaren.util.DataHora;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The data layer as the module uses it: database creation and upgrade, parameters, lookup
 * tables, content providers and the purge of old records.
 */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    private Application app;

    /**
     * Each test gets the fresh Robolectric application, stored in SismaMB.contexto as well.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SismaMB.contexto = app;
    }

    /**
     * Opens the writable default database; the first test shows that repeated calls return the
     * same object.
     */
    private SQLiteDatabase abreBanco() {
        return new DBSqlDDL_MB().getWritableDatabaseDefault();
    }

    private static boolean existeTabela(SQLiteDatabase db, String tabela) {
        // Looks the name up in sqlite_master. moveToFirst is true only when a row matched, and
        // try-with-resources closes the cursor either way.
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{tabela})) {
            return c.moveToFirst();
        }
    }

    /**
     * Formats the date n days before now as dd/MM/yyyy, the form the records are given. With n =
     * 40 a record lies outside the 30-day purge limit; with n = 2 it lies inside.
     */
    private static String diasAtras(int dias) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, -dias);
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(cal.getTime());
    }

    /**
     * envio and valida go into the shared DBTab status columns. The return value is the id from
     * inserir, used as DOCUMENTO in the checks.
     */
    private static long insereLavagem(String dataI, int envio, int valida) {
        ContentValues cv = new ContentValues();
        cv.put(DBLavagem.FLD_COLETOR, "1");
        cv.put(DBLavagem.FLD_DATA_I, dataI);
        cv.put(DBLavagem.FLD_HORA_I, "08:00");
        cv.put(DBTab.FLD_ENVIO, envio);
        cv.put(DBTab.FLD_VALIDA, valida);
        return new DBLavagem().inserir(cv);
    }

    /** The first start creates SISMA_MB at version 55 with the core tables. */
    @Test
    public void primeiraExecucaoCriaBancoNaVersao55() {
        // A fresh start must produce version 55 in a file named SISMA_MB. The loop then asserts
        // each core table exists.
        SQLiteDatabase db = abreBanco();
        assertEquals(55, db.getVersion());
        assertTrue(db.getPath().endsWith("SISMA_MB"));
        for (String tabela : new String[]{"CONFIGURACAO_SERVIDOR", "CONFIGTELA", "CONFIGCAMPO", "CONFIGURACAO_IMEI",
                "FOTO", "ASSINATURA", "CONFIGURACAO", "PARAMETRO", "CENTRO_CUSTO", "LAVAGEM", "MANUTENCAO"}) {
            assertTrue(tabela, existeTabela(db, tabela));
        }
        // one connection for the process: the providers' database is the one the tables use
        assertTrue(db == new DBSqlDDL_MB().getWritableDatabaseDefault());
    }

    /** A database of an older version goes through onUpgrade to 55 and forces a sync. */
    @Test
    public void bancoAntigoPassaPorOnUpgrade() {
        // Builds an old database by hand: the schema comes from DBSqlDDL_MB_Default.onCreate, one
        // CONFIGURACAO row is stored, and version 53 is stamped. The next open therefore sees 53
        // and upgrades.
        File arquivo = app.getDatabasePath("SISMA_MB");
        arquivo.getParentFile().mkdirs();
        SQLiteDatabase antigo = SQLiteDatabase.openOrCreateDatabase(arquivo, null);
        new DBSqlDDL_MB_Default().onCreate(antigo);
        antigo.execSQL("INSERT INTO CONFIGURACAO (NUMERO_DIAS) VALUES (9)");
        antigo.setVersion(53);
        antigo.close();

        // This open runs the upgrade path. An emptied CONFIGURACAO and the forced-sync flag in
        // AppPreferences are the two effects checked.
        SQLiteDatabase db = abreBanco();
        assertEquals(55, db.getVersion());
        // step 54 rebuilds CONFIGURACAO, which the forced sync refills
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM CONFIGURACAO", null)) {
            c.moveToFirst();
            assertEquals(0, c.getInt(0));
        }
        assertTrue(new AppPreferences(app).isForcarExecucaoSincronismo());
    }

    /** The CONFIGURACAO and PARAMETRO payloads are read back through ParametrosMB. */
    @Test
    public void parametrosLidosDoPayload() throws Exception {
        abreBanco();
        // Lowercase JSON keys are read back as uppercase column names. "trava_troca" holds a
        // non-number, so its integer read falls back to -1 below.
        new TabConfiguracao().atualizaTabela(app, "[{\"nome_empresa\":\"Frota Sul\",\"numero_dias\":\"30\","
                + "\"habilita_turno\":\"1\",\"utilizar_qrcode_empr_equi\":\"3\",\"consiste_consumo_comb\":\"2\","
                + "\"trava_troca\":\"x\"}]");
        // The reads below show local stored under TIPOLOTR and local_padrao under CODILOTR_PADRAO.
        new TabParametro().atualizaTabela(app, "[{\"local\":\"2\",\"local_padrao\":\"15\"}]");

        ParametrosMB p = ParametrosMB.getInstance();
        assertEquals("Frota Sul", p.getConfig("NOME_EMPRESA"));
        assertEquals("Frota Sul", p.getNomeEmpresaForFirebase());
        assertEquals(30, p.getIntegerConfig("NUMERO_DIAS"));
        assertTrue(p.getBooleanConfig("HABILITA_TURNO"));
        // any value above 0 is true (QR code modes 1 to 4)
        assertTrue(p.getBooleanConfig("UTILIZA_QRCODE_EMPR_EQUI"));
        // consiste_consumo_comb = 2 is expected to enable the consumption check but not the
        // autonomy check.
        assertTrue(p.isConsisteMedidorConsumo());
        assertFalse(p.isConsisteMedidorAutonomia());
        // missing or not numeric: -1 / false; a null value reads as ""
        assertEquals(-1, p.getIntegerConfig("TRAVA_TROCA"));
        assertFalse(p.getBooleanConfig("HABILITA_PONTO"));
        assertEquals("", p.getConfig("TEXTO_ASSINATURA"));
        assertEquals("2", p.getParam(TabParametro.FLD_TIPOLOTR));
        assertEquals(15, p.getIntegerParam(TabParametro.FLD_CODILOTR_PADRAO));
        // An unknown column makes getConfig throw an IOException rather than return a default.
        try {
            p.getConfig("COLUNA_INEXISTENTE");
            fail();
        } catch (IOException esperado) {
            // unknown column
        }
    }

    /** A lookup table answers descriptions and checks; '#' empties it. */
    @Test
    public void tabelaDeCodigoDescricao() throws Exception {
        abreBanco();
        // A known code returns its description, and an unknown one returns "" from getDescricao.
        // consistencia instead throws for code 9, with the MB_EMP text, then " [9] ", then the
        // G_C019 text.
        TabEmpresa empresa = new TabEmpresa();
        empresa.atualizaTabela(app, "[{\"codigo\":\"1\",\"descricao\":\"Matriz\"},{\"codigo\":\"2\",\"descricao\":\"Filial\"}]");
        assertEquals("Matriz", empresa.getDescricao("1"));
        assertEquals("", empresa.getDescricao("9"));
        assertTrue(empresa.consistencia(app, new String[]{"2"}));
        try {
            empresa.consistencia(app, new String[]{"9"});
            fail();
        } catch (Exception e) {
            assertEquals(app.getString(R.string.MB_EMP) + " [9] " + app.getString(R.string.G_C019), e.getMessage());
        }

        // The payload "#" empties the table, so code 1 now reads "".
        empresa.atualizaTabela(app, "#");
        assertEquals("", empresa.getDescricao("1"));

        // a point search of the forms, filtered by the company field and by the typed text
        abreBanco().execSQL("INSERT INTO PONTO (CODIPOMA, DESCRICAO, CODIDIV2) VALUES (1, 'Posto Central', '1'), (2, 'Posto Sul', '2')");
        assertEquals(1, new TabPonto().pesquisa(1, 1, 0, new ParametrosPesquisa(
                new Integer[]{R.integer.CAMPO, R.integer.EMPRESA}, new String[]{"Posto", "2"})).size());
    }

    /** The user table checks the login with the SHA-256 of the password. */
    @Test
    public void usuarioComSenhaSha256() throws Exception {
        abreBanco();
        // The stored password is the SHA-256 text of "1234", and consistencia accepts the plain
        // password against it. A wrong password fails with CONSISTE_SENHA, and an unknown login
        // fails with ERRO_USU.
        TabUsuario usuario = new TabUsuario();
        usuario.atualizaTabela(app, "[{\"login\":\"ana\",\"senha\":\"" + SHA256.Encrypt("1234")
                + "\",\"codi\":\"7\",\"nome\":\"Ana\"}]");
        assertTrue(usuario.consistencia(app, "ana", "1234"));
        try {
            usuario.consistencia(app, "ana", "4321");
            fail();
        } catch (Exception e) {
            assertEquals(app.getString(R.string.CONSISTE_SENHA), e.getMessage());
        }
        try {
            usuario.consistencia(app, "bia", "1234");
            fail();
        } catch (Exception e) {
            assertEquals(app.getString(R.string.ERRO_USU), e.getMessage());
        }
    }

    /** Other apps read the records through the content providers. */
    @Test
    public void provedoresDeConteudo() {
        abreBanco();
        insereLavagem(DataHora.getDataAtual(), 0, 0);
        insereLavagem(DataHora.getDataAtual(), 1, 0);
        // Two washings, then one maintenance whose document gets three MANUTENCAO_AB items
        // (materials 10, 10, 20) and one MANUTENCAO_LB item (material 30). The rows go in through
        // DBSqlDML on the shared connection.
        DBSqlDML sql = new DBSqlDML(DBConnection.getInstance(new DBSqlDDL_MB()));
        ContentValues manutencao = new ContentValues();
        manutencao.put("DATAI", DataHora.getDataAtual());
        long documento = sql.insert("MANUTENCAO", manutencao);
        for (String mate : new String[]{"10", "10", "20"}) {
            ContentValues item = new ContentValues();
            item.put("DOCUMENTO", documento);
            item.put("CODIMATE", mate);
            sql.insert("MANUTENCAO_AB", item);
        }
        ContentValues lubrificacao = new ContentValues();
        lubrificacao.put("DOCUMENTO", documento);
        lubrificacao.put("CODIMATE", "30");
        sql.insert("MANUTENCAO_LB", lubrificacao);

        // Each provider is registered under its authority so the resolver can route the content
        // URIs below.
        Robolectric.setupContentProvider(ProviderLavagem.class, "br.com.selsaren.MB.contentprovider.ProviderLavagem");
        Robolectric.setupContentProvider(ProviderManutencaoAB.class, "br.com.selsaren.MB.contentprovider.ProviderManutencaoAB");
        Robolectric.setupContentProvider(ProviderManutencaoLB.class, "br.com.selsaren.MB.contentprovider.ProviderManutencaoLB");

        // /fichas returns both washings whatever their ENVIO, and /fichas/1 narrows to the row
        // with id 1.
        try (Cursor c = app.getContentResolver().query(
                Uri.parse("content://br.com.selsaren.MB.contentprovider.ProviderLavagem/fichas"), null, null, null, null)) {
            assertEquals(2, c.getCount());
        }
        try (Cursor c = app.getContentResolver().query(
                Uri.parse("content://br.com.selsaren.MB.contentprovider.ProviderLavagem/fichas/1"), null, null, null, null)) {
            assertEquals(1, c.getCount());
        }
        // The projection and selection use the aliases P and F of the provider's join. Three items
        // give two rows, so the duplicate material 10 is expected once.
        try (Cursor c = app.getContentResolver().query(
                Uri.parse("content://br.com.selsaren.MB.contentprovider.ProviderManutencaoAB/materiais"),
                new String[]{"F.CODIMATE"}, "P.DOCUMENTO = F.DOCUMENTO", null, "F.CODIMATE")) {
            assertEquals(2, c.getCount());
        }
        // The lubrication join is expected to return material 30 in the second projected column.
        try (Cursor c = app.getContentResolver().query(
                Uri.parse("content://br.com.selsaren.MB.contentprovider.ProviderManutencaoLB/fichas"),
                new String[]{"P.DOCUMENTO", "F.CODIMATE"}, "P.DOCUMENTO = F.DOCUMENTO", null, "P.DOCUMENTO")) {
            assertTrue(c.moveToFirst());
            assertEquals("30", c.getString(1));
        }
    }

    /** The purge removes the sent records older than n days and keeps the rest. */
    @Test
    public void eliminaRegistrosAntigosEnviados() throws Exception {
        abreBanco();
        // Purge with a 30-day limit: the 40-day-old sent record goes, the 40-day-old unsent one
        // stays, and the 2-day-old sent one stays.
        long antigoEnviado = insereLavagem(diasAtras(40), 1, 1);
        long antigoPendente = insereLavagem(diasAtras(40), 0, 0);
        long recenteEnviado = insereLavagem(diasAtras(2), 1, 0);

        new DBLavagem().eliminarRegistrosAntigos(30);

        DBLavagem lavagem = new DBLavagem();
        assertEquals(0, lavagem.getQtdReg("DOCUMENTO = ?", new String[]{String.valueOf(antigoEnviado)}));
        assertEquals(1, lavagem.getQtdReg("DOCUMENTO = ?", new String[]{String.valueOf(antigoPendente)}));
        assertEquals(1, lavagem.getQtdReg("DOCUMENTO = ?", new String[]{String.valueOf(recenteEnviado)}));
    }

    /** The transmission codes select rows by ENVIO/VALIDA (the contract of the online layer). */
    @Test
    public void codigosDeTransmissaoSelecionamPorStatus() {
        abreBanco();
        // Three washings: unsent; sent but not validated; sent and validated.
        long pendente = insereLavagem(DataHora.getDataAtual(), 0, 0);
        long enviadoNaoValidado = insereLavagem(DataHora.getDataAtual(), 1, 0);
        insereLavagem(DataHora.getDataAtual(), 1, 1);

        DBLavagem lavagem = new DBLavagem();
        // TIPO_PENDENCIA picks only the unsent row, and its record-type id is "3".
        EstruturaFichaTransmissao pendencia = lavagem.recuperaEstruturaFichaTransmissao(DBTab.TIPO_PENDENCIA);
        assertEquals(1, pendencia.getListaIDFicha().size());
        assertEquals(String.valueOf(pendente), pendencia.getListaIDFicha().get(0));
        assertEquals("3", pendencia.getListaIDTipoFicha().get(0));

        // TIPO_VALIDACAO picks both sent rows. TIPO_VALIDACAO_PENDENTE picks only the sent row not
        // yet validated.
        assertEquals(2, lavagem.recuperaEstruturaFichaTransmissao(DBTab.TIPO_VALIDACAO).getListaIDFicha().size());
        EstruturaFichaTransmissao validar = lavagem.recuperaEstruturaFichaTransmissao(DBTab.TIPO_VALIDACAO_PENDENTE);
        assertEquals(String.valueOf(enviadoNaoValidado), validar.getListaIDFicha().get(0));
        assertEquals(1, validar.getListaIDFicha().size());

        // Setting ENVIO to sent with no where clause updates every row. With nothing pending, the
        // method returns null rather than an empty structure.
        lavagem.atualizar(statusEnviado(), null, null);
        assertNull(lavagem.recuperaEstruturaFichaTransmissao(DBTab.TIPO_PENDENCIA));
    }

    /**
     * Values that mark a row as sent, for the update above.
     */
    private static ContentValues statusEnviado() {
        ContentValues cv = new ContentValues();
        cv.put(DBTab.FLD_ENVIO, DBTab.ENVIO_ENVIADO);
        return cv;
    }

    /** Nested transactions: an inner one ended without commit rolls the whole one back. */
    @Test
    public void transacaoAninhadaSemCommitDesfazTudo() {
        abreBanco();
        DBConnection conexao = DBConnection.getInstance(new DBSqlDDL_MB());
        DBLavagem lavagem = new DBLavagem();
        // Outer and inner transactions each insert a washing. The inner one ends without commit,
        // and even though the outer commits afterwards, both inserts are expected to be undone.
        conexao.startTransaction();
        insereLavagem(DataHora.getDataAtual(), 0, 0);
        conexao.startTransaction();
        insereLavagem(DataHora.getDataAtual(), 0, 0);
        conexao.endTransaction();
        conexao.commitTransaction();
        conexao.endTransaction();
        assertEquals(0, lavagem.getQtdReg(null, null));
    }
}
