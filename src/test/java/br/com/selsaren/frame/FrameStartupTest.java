/*
 * Checks app start through FrameHost, using the host's server and the app's own screens.
 * primeiroInicio runs the first settings, registration and sync, then returns the Login screen,
 * and digitaLogin fills and submits it. The menu's grid and drawer are checked against the
 * ParametrosMB flags after a successful login. The second-start and purge tests start SismaMB with
 * an Intent and look at what happens before login: whether any new request was sent and which rows
 * remain.
 */
package br.com.selsaren.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.SismaMB;
import br.com.selsaren.MB.database.DBLavagem;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.MB.gui.menus.MenuPrincipalMB;
import br.com.selsaren.MB.table.ParametrosMB;
import br.com.selsaren.database.DBTab;
import br.com.selsaren.gui.login.Login;
import br.com.selsaren.gui.menus.MenuPrincipal;
import br.com.selsaren.testutil.FrameHost;

/**
 * First start (settings, registration, sync, login, menu), second
 * start, purge at start.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameStartupTest {

    private FrameHost host;

    @Before
    public void setUp() throws Exception {
        host = new FrameHost(null);
        // Set before any start, so the app's static lookups use this host's application.
        SismaMB.contexto = host.app;
    }

    @After
    public void tearDown() {
        // Closes the host even after a failed test.
        host.fecha();
    }

    static String mensagemDialogo() {
        // Reads only the latest dialog, so a test must call it right after the step that shows the
        // message.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_alerta_mensagem)).getText().toString();
    }

    /** Settings -> registration and sync -> login (refusals, then success) -> menu. */
    @Test
    public void primeiroInicioConfiguraSincronizaEEntraNoMenu() throws Exception {
        // Leaves the app on the Login screen, with the server's requests recorded.
        Login login = host.primeiroInicio();
        // The first recorded request carries "1000" at position 2.
        assertEquals("1000", host.servidor.getRequisicoes().get(0).get(2));

        // An empty user is refused with the user label followed by G_C019.
        host.digitaLogin(login, "", "1234", "1", "1", "1");
        assertEquals(host.app.getString(R.string.MB_USUA) + " " + host.app.getString(R.string.G_C019), mensagemDialogo());
        host.digitaLogin(login, "ADMIN", "9999", "1", "1", "1");
        assertEquals(host.app.getString(R.string.CONSISTE_SENHA), mensagemDialogo());
        // Neither refusal starts an activity.
        assertNull(shadowOf(host.app).getNextStartedActivity());

        // one function switched off in the parameters the server sent
        new DBSqlDDL_MB().getWritableDatabaseDefault().execSQL("UPDATE CONFIGURACAO SET HABILITAR_LEITURA_MEDIDOR = 0");
        // Reload so the menu built at login sees the flag switched off.
        ParametrosMB.getInstance().atualizaConfig();

        host.digitaLogin(login, "ADMIN", "1234", "1", "1", "1");
        MenuPrincipalMB menu = host.segue(2000);
        // A successful login stores the user and point codes in Login's statics.
        assertEquals("1", Login.LOGIN_USUARIO_CODI);
        assertEquals("1", Login.LOGIN_PONTO);

        // grid: the items the parameters enable, in the module's order, and always "Consulta"
        ParametrosMB p = ParametrosMB.getInstance();
        List<String> esperado = new ArrayList<>();
        // Pairs of flag and label in the grid's order; a null flag means the item is always shown.
        String[][] itens = {{"HABILITAR_MANUTENCAO_BASICA", "MOV_DIARIO"}, {"HABILITAR_ABASTECIMENTO", "FICHA_ABASTECIMENTO"},
                {"HABILITAR_LAVAGEM", "LAVAGEM"}, {"HABILITAR_LEITURA_MEDIDOR", "LEITURA_MEDIDOR"},
                {"HABILITAR_SOLICITACAO_ABASTECIMENTO", "SOLICITACAO_ABASTECIMENTO"},
                {"HABILITAR_TRANSFERENCIA_SETOR", "TRANSFERENCIA_SETOR"}, {null, "G_CON001"}, {"EXIBIR_BT_MAPA", "G_GPS_APONTAMENTOS"}};
        for (String[] item : itens) {
            // Expected labels come from the same parameters the menu reads, so the test holds
            // whatever the server sent.
            if (item[0] == null || p.getBooleanConfig(item[0])) {
                // Labels are resolved by resource name, e.g. "LAVAGEM" to R.string.LAVAGEM's text.
                esperado.add(host.app.getString(host.app.getResources().getIdentifier(item[1], "string", host.app.getPackageName())));
            }
        }
        GridView gv = menu.findViewById(R.id.gv);
        List<String> grade = new ArrayList<>();
        for (int i = 0; i < gv.getAdapter().getCount(); i++) {
            grade.add(((MenuPrincipal.ItemMenu) gv.getAdapter().getItem(i)).getLabel());
        }
        // Order matters as well as content.
        assertEquals(esperado, grade);
        assertTrue(!grade.contains(host.app.getString(R.string.LEITURA_MEDIDOR)));
        // The drawer hides the switched-off function, just as the grid does.
        assertEquals(View.GONE, menu.findViewById(R.id.item_leitura_medidor).getVisibility());
        assertEquals(p.getBooleanConfig("HABILITAR_LAVAGEM") ? View.VISIBLE : View.GONE,
                menu.findViewById(R.id.item_lavagem).getVisibility());
        assertEquals(p.getBooleanConfig("HABILITAR_TRANSFERENCIA_SETOR") ? View.VISIBLE : View.GONE,
                menu.findViewById(R.id.item_transferencia_setor).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.item_consulta).getVisibility());
    }

    /** A configured and synced device goes straight to the login, without the server. */
    @Test
    public void segundoInicioVaiDiretoAoLogin() throws Exception {
        host.primeiroInicio();
        // Counted after the first start, so any request from the second start would show up.
        int requisicoes = host.servidor.getRequisicoes().size();

        host.inicia(new Intent(host.app, SismaMB.class));
        Login login = host.segue(2000);
        // No new request: a configured, synced device skips the server.
        assertEquals(requisicoes, host.servidor.getRequisicoes().size());

        host.digitaLogin(login, "ADMIN", "1234", "1", "1", "1");
        assertTrue(host.segue(2000) instanceof MenuPrincipalMB);
    }

    /**
     * Today minus the given days in dd/MM/yyyy; e.g. 60 gives a date two months back. Locale.US
     * keeps the digits ASCII.
     */
    private static String diasAtras(int dias) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, -dias);
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(cal.getTime());
    }

    /**
     * ENVIO and VALIDA both take the sent flag, and the id returned is compared with rowid later.
     */
    private static long insereLavagem(String dataI, int envio) {
        ContentValues cv = new ContentValues();
        cv.put(DBLavagem.FLD_COLETOR, "1");
        cv.put(DBLavagem.FLD_DATA_I, dataI);
        cv.put(DBLavagem.FLD_HORA_I, "08:00");
        cv.put(DBTab.FLD_ENVIO, envio);
        cv.put(DBTab.FLD_VALIDA, envio);
        return new DBLavagem().inserir(cv);
    }

    /** At start, records sent more than NUMERO_DIAS ago are gone; unsent ones stay. */
    @Test
    public void inicioEliminaRegistrosEnviadosAntigos() throws Exception {
        SQLiteDatabase db = new DBSqlDDL_MB().getWritableDatabaseDefault();
        ContentValues servidor = new ContentValues();
        // Points the app at this host's server, with the last sync yesterday, so the start goes
        // straight to login.
        servidor.put("HOST", "127.0.0.1");
        servidor.put("PORTA", String.valueOf(host.servidor.getPorta()));
        servidor.put("COLETOR", "1");
        servidor.put("DATA_CONTROLE_SINCRONISMO", diasAtras(1));
        db.insert("CONFIGURACAO_SERVIDOR", null, servidor);
        ContentValues config = new ContentValues();
        // Records sent more than 30 days ago count as old, and login is turned on so the start
        // ends on Login.
        config.put("NUMERO_DIAS", 30);
        config.put("HABILITA_LOGIN", 1);
        db.insert("CONFIGURACAO", null, config);

        // Sent 60 days ago is beyond 30, so this row must be purged.
        long enviadoAntigo = insereLavagem(diasAtras(60), 1);
        // Unsent, so it stays however old it is.
        long pendenteAntigo = insereLavagem(diasAtras(60), 0);
        // Sent but only 2 days ago, within 30, so it stays.
        long enviadoRecente = insereLavagem(diasAtras(2), 1);

        host.inicia(new Intent(host.app, SismaMB.class));
        // The purge has run by the time Login is shown.
        assertTrue(host.segue(2000) instanceof Login);

        List<Long> restantes = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT rowid FROM LAVAGEM", null)) {
            while (c.moveToNext()) {
                restantes.add(c.getLong(0));
            }
        }
        assertTrue(restantes.contains(pendenteAntigo));
        assertTrue(restantes.contains(enviadoRecente));
        assertTrue(!restantes.contains(enviadoAntigo));
    }
}
