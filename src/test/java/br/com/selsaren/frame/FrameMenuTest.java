/*
 * Robolectric tests that drive the main menu activity through its option items, side menu and
 * grid. Each test checks the result in the local SQLite database, in the fake server's request and
 * record lists, or in the next activity started. setUp builds a fresh host, assigns
 * SismaMB.contexto to the host's application, enters the menu and only then opens the database
 * handle; tearDown closes the host. Two helpers count and insert LAVAGEM rows directly, so tests
 * can stage pending records and check uploads and deletions without filling in forms.
 */
package br.com.selsaren.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.SismaMB;
import br.com.selsaren.MB.database.DBLavagem;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.MB.gui.TelaAlteracaoSenha;
import br.com.selsaren.MB.gui.menus.MenuPrincipalMB;
import br.com.selsaren.MB.table.ParametrosMB;
import br.com.selsaren.MB.table.TabMotorista;
import br.com.selsaren.database.DBTab;
import br.com.selsaren.gui.configuracao.Autenticacao;
import br.com.selsaren.gui.configuracao.Configuracao;
import br.com.selsaren.gui.login.Login;
import br.com.selsaren.login.SHA256;
import br.com.selsaren.util.DataHora;
import br.com.selsaren.testutil.FrameHost;

/**
 * The options of the main menu (sync, upload, reset, password change); the guards of a grid tap.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameMenuTest {

    private FrameHost host;
    /**
     * Main menu activity the host lands on; every test drives it directly rather than through taps
     * on a launcher.
     */
    private MenuPrincipalMB menu;
    /**
     * Writable database handle, used to stage configuration values and to read back rows the
     * screens wrote.
     */
    private SQLiteDatabase db;

    @Before
    public void setUp() throws Exception {
        host = new FrameHost(null);
        SismaMB.contexto = host.app;
        menu = host.entraNoMenu();
        db = new DBSqlDDL_MB().getWritableDatabaseDefault();
    }

    @After
    public void tearDown() {
        host.fecha();
    }

    /**
     * The where text is appended verbatim, so it must begin with a space, as in " WHERE ENVIO =
     * 0", or be empty to count every row.
     */
    private long contaLavagem(String where) {
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM LAVAGEM" + where, null)) {
            // COUNT(*) always returns one row, so the move to the first row cannot leave the
            // cursor empty.
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    /**
     * Stores one row marked not sent and not validated, so it counts as pending until an upload
     * changes ENVIO.
     */
    private void insereLavagem() {
        ContentValues cv = new ContentValues();
        cv.put(DBLavagem.FLD_COLETOR, "1");
        cv.put(DBLavagem.FLD_DATA_I, "01/01/2025");
        cv.put(DBLavagem.FLD_HORA_I, "08:00");
        cv.put(DBTab.FLD_ENVIO, DBTab.ENVIO_NAO_ENVIADO);
        cv.put(DBTab.FLD_VALIDA, DBTab.VALIDA_NAO_VALIDADO);
        new DBLavagem().inserir(cv);
    }

    /** Sync (an option is picked, the header shows the sync), upload, reset. */
    @Test
    public void sincronizaTransmiteEExclui() throws Exception {
        // Clearing the last-sync date and the header text means the wait below can only pass once
        // the sync writes today's date into the header.
        db.execSQL("UPDATE CONFIGURACAO_SERVIDOR SET DATA_CONTROLE_SINCRONISMO = ''");
        TextView sinc = menu.findViewById(R.id.menu_principal_header_sincronismo);
        sinc.setText("");
        // Requests made before the sync, so the check below counts only what the sync sent.
        int requisicoes = host.servidor.getRequisicoes().size();
        shadowOf(menu).clickMenuItem(R.id.menu_principal_action_sincronizar);
        AlertDialog opcoes = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the first entry of the options dialog, the one that starts the sync in this test.
        opcoes.getListView().performItemClick(null, 0, 0);
        // Polls for up to 60000 ms until the header ends with today's date.
        host.aguarda(() -> sinc.getText().toString().endsWith(DataHora.getDataAtual()), 60000);
        assertTrue(host.servidor.getRequisicoes().size() > requisicoes);

        insereLavagem();
        shadowOf(menu).clickMenuItem(R.id.menu_principal_action_transmitir);
        host.segue(2000);
        // The wait passes once no row is left with ENVIO = 0, that is, once the inserted row has
        // been sent.
        host.aguarda(() -> contaLavagem(" WHERE ENVIO = 0") == 0, 30000);
        assertFalse(host.servidor.getRegistros().isEmpty());

        // A fresh row guarantees the reset has data to remove, so the zero count below shows a
        // deletion rather than an already empty table.
        insereLavagem();
        shadowOf(menu).clickMenuItem(R.id.menu_principal_action_exclusao);
        // Confirms the reset with the yes button; the empty filter then counts every row left.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_alerta_bt_sim).performClick();
        assertEquals(0, contaLavagem(""));
    }

    /**
     * Guards of a grid tap: a device clock behind the last record refuses a new form; a session
     * idle past the logout time goes back to the login, from the side menu too.
     */
    @Test
    public void relogioAtrasadoEInatividadeBarramNovaFicha() throws Exception {
        // Puts the last recorded date in 2099, so the device clock is behind it and a new form
        // must be refused.
        db.execSQL("UPDATE CONFIGURACAO_SERVIDOR SET DATA_CONTROLE_GRAVA = '01/01/2099', HORA_CONTROLE_GRAVA = '08:00'");
        host.tocaGrade(menu, R.string.LAVAGEM);
        assertEquals(menu.getString(R.string.menu_principal_data_hora_invalida, "01/01/2099", "08:00"),
                FrameStartupTest.mensagemDialogo());
        // Nothing was started, so the refusal kept the form from opening.
        assertNull(shadowOf(host.app).getNextStartedActivity());

        // Idle logout with a zero timeout: after the 5 ms sleep below, any interaction finds the
        // session already past the limit.
        db.execSQL("UPDATE CONFIGURACAO SET UTILIZA_LOGOUT_INATIVIDADE = 1, PAD_TEMPO_LOGOUT_INATIVIDADE = 0");
        ParametrosMB.getInstance().atualizaConfig();
        Thread.sleep(5);
        menu.onUserInteraction();
        // With the session idle, the side-menu item leads to the login instead of its own screen.
        menu.findViewById(R.id.item_transferencia_setor).performClick();
        assertTrue(host.segue(2000) instanceof Login);
        host.tocaGrade(menu, R.string.LAVAGEM);
        // A grid tap in the same idle state finishes the menu itself before the login appears.
        assertTrue(menu.isFinishing());
        assertTrue(host.segue(2000) instanceof Login);
    }

    /** The settings option asks for an authorisation: refused on a wrong password, then opens. */
    @Test
    public void configuracaoPedeAutorizacao() throws Exception {
        shadowOf(menu).clickMenuItem(R.id.menu_principal_action_configuracao);
        // The settings item asks for authorisation by starting a screen for a result; its intent
        // is kept to start that screen and later to return the result.
        ShadowActivity.IntentForResult pedido = shadowOf(menu).getNextStartedActivityForResult();
        Autenticacao aut = host.inicia(pedido.intent);
        ((EditText) aut.findViewById(R.id.autenticacao_et_usuario)).setText("ADMIN");
        ((EditText) aut.findViewById(R.id.autenticacao_et_senha)).setText("9999");
        aut.findViewById(R.id.autenticacao_bt_ok).performClick();
        // With 9999 as the password the screen stays open and its result remains canceled.
        assertFalse(aut.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(aut).getResultCode());

        ((EditText) aut.findViewById(R.id.autenticacao_et_senha)).setText("1234");
        aut.findViewById(R.id.autenticacao_bt_ok).performClick();
        // With 1234 as the ADMIN password the screen finishes and reports RESULT_OK.
        assertTrue(aut.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(aut).getResultCode());

        // The OK result is delivered to the menu by hand, which is what makes it open the settings
        // screen.
        shadowOf(menu).receiveResult(pedido.intent, Activity.RESULT_OK, null);
        assertTrue(host.segue(2000) instanceof Configuracao);
    }

    /** Password change is offered by the parameters; a mismatch is refused, then stored. */
    @Test
    public void alteraSenhaDoMotorista() throws Exception {
        RoboMenu opcoes = new RoboMenu(menu);
        menu.onCreateOptionsMenu(opcoes);
        // Both create and prepare are run so the visibility check sees the menu in the state the
        // user would get.
        menu.onPrepareOptionsMenu(opcoes);
        assertTrue(opcoes.findItem(R.id.action_alteracao_senha).isVisible());

        menu.onOptionsItemSelected(opcoes.findItem(R.id.action_alteracao_senha));
        TelaAlteracaoSenha tela = host.segue(2000);
        // The driver code field is looked up inside its row, since the edit-text id is searched
        // within that row.
        TableRow row = tela.findViewById(R.id.tela_alteracao_senha_row_motorista);
        ((EditText) row.findViewById(R.id.cadastro_linha_et)).setText("1");
        int[] cpf = {R.id.tela_alteracao_senha_et_cpf_1, R.id.tela_alteracao_senha_et_cpf_2,
                R.id.tela_alteracao_senha_et_cpf_3, R.id.tela_alteracao_senha_et_cpf_4};
        // CPF typed in four parts of 3, 3, 3 and 2 digits, one part per field.
        String[] partes = {"123", "456", "789", "09"};
        for (int i = 0; i < cpf.length; i++) {
            ((EditText) tela.findViewById(cpf[i])).setText(partes[i]);
        }
        ((TextView) tela.findViewById(R.id.tela_alteracao_senha_bt_data)).setText("01/01/1980");
        ((EditText) tela.findViewById(R.id.tela_alteracao_senha_et_senha)).setText("4321");
        ((EditText) tela.findViewById(R.id.tela_alteracao_senha_et_senha_confirma)).setText("4320");
        tela.findViewById(R.id.tela_alteracao_senha_bt_ok).performClick();
        // Confirmation 4320 differs from 4321, so the mismatch message is shown and the screen
        // stays open.
        assertEquals(tela.getString(R.string.alteracao_senha_confirmacao_diferente), FrameStartupTest.mensagemDialogo());
        assertFalse(tela.isFinishing());

        ((EditText) tela.findViewById(R.id.tela_alteracao_senha_et_senha_confirma)).setText("4321");
        tela.findViewById(R.id.tela_alteracao_senha_bt_ok).performClick();
        assertTrue(tela.isFinishing());
        try (Cursor c = db.rawQuery("SELECT SENHA FROM MOTORISTA WHERE CODIMOTO = '1'", null)) {
            assertTrue(c.moveToFirst());
            // The stored value is the SHA-256 hash of 4321, compared ignoring case so the case of
            // the hex digits does not matter.
            assertTrue(SHA256.Encrypt("4321").equalsIgnoreCase(c.getString(0)));
        }
        // the new password is accepted, the stored hash typed as the password is not
        TabMotorista motoristas = new TabMotorista();
        assertTrue(motoristas.consistenciaCodigoSenha(tela, "1", "4321"));
        assertThrows(Exception.class, () -> motoristas.consistenciaCodigoSenha(tela, "1", SHA256.Encrypt("4321")));
    }
}
