/*
 * Checks the web-service client against ServidorWS, which setUp starts on a local port and writes
 * into the stored server configuration so the client code connects to it. Client calls finish on
 * another thread. Each test therefore starts an operation, such as registration, a sync option, a
 * transmission, a raw method call or the request import, and then aguarda pumps the main looper
 * until a flag, an error string or a finishing activity shows it has ended. Assertions read back
 * what the server recorded (getRequisicoes, getRegistros, with the operation code at index 2), the
 * local database, and the latest toast or dialog. tearDown stops the server, and some tests stop
 * it earlier to make it unreachable.
 */
package br.com.selsaren.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.TextView;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.SismaMB;
import br.com.selsaren.MB.database.DBLavagem;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.MB.gui.ListaImportaSolicAbast;
import br.com.selsaren.MB.gui.TelaFiltroImportaSolicAbast;
import br.com.selsaren.MB.model.DadosSolicAbast;
import br.com.selsaren.MB.model.FiltroImportaSolicAbast;
import br.com.selsaren.MB.online.ConfiguracaoOnlineMB;
import br.com.selsaren.MB.online.ImportaSolicAbast;
import br.com.selsaren.MB.table.ParametrosMB;
import br.com.selsaren.MB.table.TabEmpresa;
import br.com.selsaren.MB.table.TabPonto;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.database.DBTab;
import br.com.selsaren.database.DadosConfiguracao;
import br.com.selsaren.gui.dialogs.DialogWait;
import br.com.selsaren.stubs.ServidorWS;
import br.com.selsaren.table.TabConfigTela;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;

/**
 * Sync with the web service against the stand-in server: registration, full sync, the server
 * down, record upload and the fuelling-request import.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineSyncTest {

    private Application app;
    private ServidorWS servidor;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SismaMB.contexto = app;
        // Started with 0, with the real port read back through getPorta below, so the stored
        // configuration always matches the port the server holds.
        servidor = ServidorWS.start(0);
        DadosConfiguracao dados = new DadosConfiguracao();
        dados.setHost("127.0.0.1");
        dados.setPorta(String.valueOf(servidor.getPorta()));
        dados.setServico("SismaWS");
        dados.setUtilizaCertificado("0");
        // The configuration has to be stored before any client call, because the client reads the
        // host, port and service from it.
        new DBConfiguracao(new DBSqlDDL_MB()).gravarConfiguracaoServidor(dados);
        // A plain started Activity serves as the context for the sync helpers' dialogs and toasts.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        servidor.stop();
    }

    /** Runs the main looper until the condition holds (the web service runs on another thread). */
    private static void aguarda(BooleanSupplier condicao) throws InterruptedException {
        // Gives the background work up to 60 seconds; once the deadline passes the loop ends and
        // the test fails with "timeout".
        long fim = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < fim) {
            // Runs tasks queued on the main looper, such as results posted back from the worker
            // thread; without it those callbacks would never run and the condition would never
            // become true.
            shadowOf(Looper.getMainLooper()).idle();
            if (condicao.getAsBoolean()) {
                return;
            }
            // A 20 ms pause lets the worker thread progress between checks.
            Thread.sleep(20);
        }
        fail("timeout");
    }

    private List<String> codigosRecebidos() {
        List<String> codigos = new ArrayList<>();
        for (List<String> r : servidor.getRequisicoes()) {
            // Index 2 of each recorded request is the operation code the client sent, which is
            // what the tests compare.
            codigos.add(r.get(2));
        }
        return codigos;
    }

    private void sincroniza(int opcao) throws InterruptedException {
        // A one-element array, because the lambda may only capture effectively final locals but
        // must still flag completion.
        boolean[] fim = new boolean[1];
        ConfiguracaoOnlineUtil.executaSincronismo(activity, new ConfiguracaoOnlineMB(), opcao, () -> fim[0] = true);
        aguarda(() -> fim[0]);
    }

    @Test
    public void registroGravaOColetorDadoPeloServidor() throws Exception {
        boolean[] fim = new boolean[1];
        ConfiguracaoOnlineUtil.executaConfiguracaoInicial(activity, new ConfiguracaoOnlineMB(), () -> fim[0] = true);
        aguarda(() -> fim[0]);

        // Registration must send code 1000 first, then 1001.
        assertEquals(List.of("1000", "1001"), codigosRecebidos().subList(0, 2));
        DBConfiguracao config = new DBConfiguracao(new DBSqlDDL_MB());
        // registration and refresh carry the same device id, so the server's collector comes back
        assertEquals(servidor.getRequisicoes().get(0).get(4), config.getIMEI());
        assertEquals(servidor.getRequisicoes().get(1).get(4), config.getIMEI());
        // The collector number the server returned is saved locally as "1".
        assertEquals("1", config.getNumeroColetor());
    }

    @Test
    public void sincronismoCompletoTrazParametrosTelasETabelas() throws Exception {
        sincroniza(0);

        ConfiguracaoOnlineMB completo = new ConfiguracaoOnlineMB();
        List<String> esperados = new ArrayList<>();
        // The expected sequence is every code from getSincronismo for indices 0 to
        // getQuantidadeSinc()-1, in that order, so a full sync (option 0) must send exactly those
        // requests and nothing more.
        for (int i = 0; i < completo.getQuantidadeSinc(); i++) {
            esperados.add(String.valueOf(completo.getSincronismo(i)));
        }
        assertEquals(esperados, codigosRecebidos());
        assertTrue(ParametrosMB.getInstance().getBooleanConfig("HABILITAR_LAVAGEM"));
        assertEquals("Empresa Demonstracao", ParametrosMB.getInstance().getNomeEmpresaForFirebase());
        TabConfigTela telas = new TabConfigTela(new DBSqlDDL_MB());
        // Each listed screen id must have a valid screen configuration after the sync.
        for (int tela : new int[]{7, 8, 9, 10, 147, 6, 98, 132, 133, 137}) {
            assertTrue("tela " + tela, telas.validaConfiguracaoFicha(tela));
        }
        // Company "2" from the server must now exist locally.
        assertTrue(new TabEmpresa().consistencia(app, new String[]{"2"}));
        assertTrue(new DBConfiguracao(new DBSqlDDL_MB()).getConfiguracao().getDataControleSincronismo() != null);
        assertEquals(app.getString(R.string.SINCRONISMO_CONCLUIDO), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void servidorForaDoArMostraErroENaoEsvaziaTabelas() throws Exception {
        // Company "9" is seeded before the server stops; finding it again after the failed sync
        // shows that the sync does not empty the tables.
        new TabEmpresa().atualizaTabela(app, "[{\"codigo\":\"9\",\"descricao\":\"Local\"}]");
        servidor.stop();

        sincroniza(0);

        TextView mensagem = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_alerta_mensagem);
        assertTrue(mensagem.getText().toString().contains(app.getString(R.string.WS_ERRO_COMUNICACAO)));
        assertTrue(new TabEmpresa().consistencia(app, new String[]{"9"}));
    }

    @Test
    public void envioDeLavagemMarcaOEnvioUmaSoVez() throws Exception {
        // One washing row, not yet sent and not yet validated, for the transmission below.
        ContentValues cv = new ContentValues();
        cv.put(DBLavagem.FLD_COLETOR, "1");
        cv.put(DBLavagem.FLD_DOCUMENTO, "77");
        cv.put(DBLavagem.FLD_DATA_I, "10/01/2025");
        cv.put(DBLavagem.FLD_HORA_I, "08:00");
        cv.put(DBTab.FLD_ENVIO, DBTab.ENVIO_NAO_ENVIADO);
        cv.put(DBTab.FLD_VALIDA, DBTab.VALIDA_NAO_VALIDADO);
        new DBLavagem().inserir(cv);

        // The first transmission sends exactly one record with operation code "3" and document 77,
        // then flags the row as sent.
        transmite();
        assertEquals(1, servidor.getRegistros().size());
        assertEquals("3", servidor.getRegistros().get(0).get(2));
        assertTrue(servidor.getRegistros().get(0).contains("77"));
        try (Cursor c = new DBSqlDDL_MB().getWritableDatabaseDefault().rawQuery(
                "SELECT ENVIO FROM LAVAGEM WHERE DOCUMENTO = ?", new String[]{"77"})) {
            assertTrue(c.moveToFirst());
            assertEquals(DBTab.ENVIO_ENVIADO, c.getInt(0));
        }

        // Because the row is flagged, a second transmission sends nothing: the record count stays
        // at 1 and the no-records toast appears.
        transmite();
        assertEquals(1, servidor.getRegistros().size());
        assertEquals(app.getString(R.string.TRANSMISSAO_SEM_REGISTRO), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void falhaDoServidorNaoMarcaEnvioNemChegaComoSucesso() throws Exception {
        // Holds the error message the callback receives; aguarda below polls it for a non-null
        // value.
        String[] erro = new String[1];
        // The success callback fails the test, so only the error path can end the wait.
        WebService.CallBackWebService callBack = new WebService.CallBackWebService() {
            public Context getContext() { return activity; }
            public void showMessageOffLine() { }
            public DialogWait onPreExecute(int s) { return null; }
            public void onPostExecuteError(int s, String msg) { erro[0] = msg; }
            public void onPostExecuteSuccess(int s, String saida) { fail("success: " + saida); }
            public byte getSincServico() { return 0; }
            public Vector<?> getSincInformacao() { return new Vector<>(List.of("1", "2")); }
            public String getSincMetodo() { return "sincronismo_dados"; }
        };
        // Calls method sincronismo_dados with service 0 and information "1","2"; the server's
        // answer must arrive as an error mentioning HTTP 400.
        new WebService.ExecutaMetodoWS(2, callBack, null).execute();
        aguarda(() -> erro[0] != null);
        // The message itself is the assertion text, so a failure shows what was actually received.
        assertTrue(erro[0], erro[0].contains("HTTP 400"));

        // A second washing row is written, then the server is stopped, so this transmission cannot
        // reach it.
        ContentValues cv = new ContentValues();
        cv.put(DBLavagem.FLD_DOCUMENTO, "78");
        cv.put(DBTab.FLD_ENVIO, DBTab.ENVIO_NAO_ENVIADO);
        new DBLavagem().inserir(cv);
        servidor.stop();
        transmite();
        // After the failed transmission the row must still be flagged as not sent.
        try (Cursor c = new DBSqlDDL_MB().getWritableDatabaseDefault().rawQuery(
                "SELECT ENVIO FROM LAVAGEM WHERE DOCUMENTO = ?", new String[]{"78"})) {
            assertTrue(c.moveToFirst());
            assertEquals(DBTab.ENVIO_NAO_ENVIADO, c.getInt(0));
        }
        assertTrue(ShadowToast.getTextOfLatestToast().contains(app.getString(R.string.WS_ERRO_COMUNICACAO)));
    }

    /**
     * Starts Transmissao with the full online configuration as its extra and waits until it
     * finishes itself, which marks the end of the upload.
     */
    private void transmite() throws InterruptedException {
        Intent intent = new Intent(app, Transmissao.class)
                .putExtra("CONFIGURACAO_ONLINE", new ConfiguracaoOnlineMB());
        Transmissao t = Robolectric.buildActivity(Transmissao.class, intent).setup().get();
        aguarda(t::isFinishing);
    }

    @Test
    public void importacaoDeSolicitacoesChegaAoCallback() throws Exception {
        // Point 1 is saved locally before the filter screen opens, so the import can use it.
        new TabPonto().atualizaTabela(app,
                "[{\"codigo\":\"1\",\"coditipo\":\"1\",\"codidiv3\":\"1\",\"descricao\":\"Posto\",\"codidiv2\":\"1\"}]");
        TelaFiltroImportaSolicAbast tela = Robolectric.buildActivity(TelaFiltroImportaSolicAbast.class).setup().get();

        // The import for filter point "1" has to finish the filter screen before the checks below.
        new ImportaSolicAbast(tela).iniciarImportacao(new FiltroImportaSolicAbast("1"));
        aguarda(tela::isFinishing);

        // The request sent code 8001, with the filter value "1" at index 6.
        List<String> requisicao = servidor.getRequisicoes().get(0);
        assertEquals("8001", requisicao.get(2));
        assertEquals("1", requisicao.get(6));
        // The import must start ListaImportaSolicAbast, passing the two requests received as
        // parcelable extras, with 5001 first.
        Intent lista = shadowOf(app).getNextStartedActivity();
        assertEquals(ListaImportaSolicAbast.class.getName(), lista.getComponent().getClassName());
        ArrayList<DadosSolicAbast> dados = lista.getParcelableArrayListExtra("LISTA_DADOS_SOLIC_ABAST");
        assertEquals(2, dados.size());
        assertEquals("5001", dados.get(0).getNumeDocu());
    }
}
