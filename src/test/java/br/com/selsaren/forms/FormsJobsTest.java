/*
 * Drives each form through the app's own screens under Robolectric and then reads back the rows it
 * saved. FrameHost logs in and lands on the main menu, and a grid or drawer tap opens a
 * TelaCadastro. From there, digita types into fields by id, item adds rows in item tabs, and grava
 * presses save and runs the pending work. linhas then reads the saved rows from SQLite. config
 * writes a flag into every CONFIGURACAO row and reloads the ParametrosMB singleton, so a test must
 * call it before opening the screen that reads the flag. setUp turns signature, printing and
 * upload off, and a test that needs one of them on sets it again itself.
 */
package br.com.selsaren.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.SismaMB;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.MB.gui.TelaValidacaoPlaca;
import br.com.selsaren.MB.gui.menus.MenuPrincipalMB;
import br.com.selsaren.MB.table.ParametrosMB;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.gui.CustomRadioGroup;
import br.com.selsaren.gui.cadastro.TelaCadastro;
import br.com.selsaren.online.Transmissao;
import br.com.selsaren.testutil.FrameHost;
import br.com.selsaren.testutil.SolicMapaUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

/**
 * The configurable forms, each opened from the main menu after a sync from the
 * stand-in, filled and saved; the rows saved and the end of the post-save chain.
 */
@RunWith(RobolectricTestRunner.class)
public class FormsJobsTest {

    /**
     * Gives the tests the application, the server whose recorded requests are counted, and the
     * stepping from one started activity to the next; it is created again for each test.
     */
    private FrameHost host;
    /**
     * The main menu reached in setUp; each grid or drawer tap in the tests starts from it.
     */
    private MenuPrincipalMB menu;

    @Before
    public void setUp() throws Exception {
        // null is passed where FrameStart passes its screens directory.
        host = new FrameHost(null);
        // The static context is set before any menu or database work, so lookups through
        // SismaMB.contexto use this run's application.
        SismaMB.contexto = host.app;
        menu = host.entraNoMenu();
        // no signature or printer screens in these runs, nothing sent unless a test asks
        config("UTILIZA_ASSINATURA", "0");
        config("IMPRIMIR_ABASTECIMENTO", "0");
        config("TRANSMITIR_DADOS", "0");
    }

    @After
    public void tearDown() {
        // Runs after every test, including failed ones, so no host outlives its test.
        host.fecha();
    }

    /**
     * Opens the module's default database on each call; callers use it for a single statement or
     * query.
     */
    static SQLiteDatabase banco() {
        return new DBSqlDDL_MB().getWritableDatabaseDefault();
    }

    /**
     * update with a null where clause writes the column in every CONFIGURACAO row, and then
     * atualizaConfig reloads the cached parameters; without the reload the app would keep reading
     * the old value. If the table has no row, nothing changes.
     */
    static void config(String coluna, String valor) {
        ContentValues cv = new ContentValues();
        cv.put(coluna, valor);
        banco().update("CONFIGURACAO", cv, null, null);
        ParametrosMB.getInstance().atualizaConfig();
    }

    /** Columns of the rows of a query, one map per row. */
    static java.util.List<HashMap<String, String>> linhas(String sql) {
        java.util.List<HashMap<String, String>> lista = new java.util.ArrayList<>();
        // The cursor is closed once iteration ends; each value is read with getString, so a REAL
        // such as 15300 comes back as "15300.0", which is why the tests strip ".0".
        try (Cursor c = banco().rawQuery(sql, null)) {
            while (c.moveToNext()) {
                HashMap<String, String> linha = new HashMap<>();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    // The key is the column name, so a query that returns the same name twice
                    // keeps only the last value.
                    linha.put(c.getColumnName(i), c.getString(i));
                }
                lista.add(linha);
            }
        }
        return lista;
    }

    /** Input of a field on the screen on show. */
    static View objeto(TelaCadastro tela, int idObjeto) {
        // indexOf with a Field holding only the id finds the screen's field, and getObjetosTela is
        // indexed like getFieldsTela, so the same index gives its view.
        int index = tela.getFieldsTela().indexOf(new Field(idObjeto));
        // Fails with both ids when the field is not on the page or tab being shown.
        assertTrue("campo " + idObjeto + " na tela " + tela.getIDTelaAtual(), index >= 0);
        return tela.getObjetosTela().get(index);
    }

    /**
     * Arguments come in id and value pairs, e.g. (tela, 500, "1", 503, "15300") sets two fields;
     * an odd count or an input that is not an EditText throws.
     */
    static void digita(TelaCadastro tela, Object... idValor) {
        for (int i = 0; i < idValor.length; i += 2) {
            ((EditText) objeto(tela, (Integer) idValor[i])).setText((String) idValor[i + 1]);
        }
    }

    static String mensagem() {
        // Reads the most recent dialog, whichever it is; earlier dialogs are not looked at here.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_alerta_mensagem)).getText().toString();
    }

    /** Taps the form's item in the menu grid. */
    private TelaCadastro abre(int idLabel) throws Exception {
        // Waits up to 2000 for the activity the tap starts; the generic return casts it to the
        // caller's type.
        host.tocaGrade(menu, idLabel);
        return host.segue(2000);
    }

    private void grava(TelaCadastro tela) {
        // roda runs the work the click posted, so the save's dialogs exist before a test reads
        // them.
        tela.findViewById(R.id.tela_cadastro_bt_gravar).performClick();
        host.roda();
    }

    /** Adds an item in a tab: new item, values, save item. */
    private void item(TelaCadastro tela, int aba, Object... idValor) {
        // abreItem(-1) opens a blank item instead of editing a saved row, and gravarItem then adds
        // it to the tab.
        tela.mostraAbaItem(aba);
        tela.getFragmentItem(aba).abreItem(-1);
        digita(tela, idValor);
        tela.getFragmentItem(aba).gravarItem();
        host.roda();
    }

    /** The "saved" dialog (upload off) closes the form. */
    private void confirmaGravado(TelaCadastro tela) {
        assertEquals(host.app.getString(R.string.G_INFO_GRAVACAO), mensagem());
        // Pressing yes is what closes the form; isFinishing proves it.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_alerta_bt_sim).performClick();
        assertTrue(tela.isFinishing());
    }

    /**
     * Plate check finds the equipment, form opens with it, fuel and lubricant items saved;
     * the final pump reading is calculated (CALCULA_LEITURA_FINAL) and shown.
     */
    @Test
    public void manutencaoComValidacaoDePlacaGravaItensDeCombustivelELubrificante() throws Exception {
        // These flags must be set before the menu tap, because the screens read them as they open.
        config("UTILIZA_VALIDACAO_PLACA", "1");
        config("CALCULA_LEITURA_FINAL", "1");
        config("RETORNO_LISTA_ITENS_GRAVACAO", "1");
        // With plate validation on, the grid item opens TelaValidacaoPlaca rather than the form.
        host.tocaGrade(menu, R.string.MOV_DIARIO);
        TelaValidacaoPlaca placa = host.segue(2000);
        // the company row comes with the login's company (the module's default of the field)
        assertEquals("1", ((EditText) placa.findViewById(R.id.tela_validacao_placa_row_div2).findViewById(R.id.cadastro_linha_et)).getText().toString());
        ((EditText) placa.findViewById(R.id.tela_validacao_placa_et_placa)).setText("ABC1D23");
        placa.findViewById(R.id.tela_validacao_placa_ok).performClick();
        // The OK press with the plate typed starts the form itself.
        TelaCadastro tela = host.segue(2000);

        // Company 1 and equipment 100 arrive already filled from the plate lookup.
        assertEquals("1", ((EditText) objeto(tela, 501)).getText().toString());
        assertEquals("100", ((EditText) objeto(tela, 502)).getText().toString());
        digita(tela, 500, "1", 503, "15300", 507, "1", 508, "C01", 509, "1", 510, "1", 511, "1", 512, "1");
        // Fuel item with quantity 50 (518) and initial reading 100 (519).
        item(tela, 100, 515, "10", 516, "1", 518, "50", 519, "100");
        // With CALCULA_LEITURA_FINAL the final reading is the initial plus the quantity: 100 + 50
        // = 150.
        assertEquals("150", ((EditText) objeto(tela, 520)).getText().toString());
        // The lubricant item is added by hand because field 522 is a radio group set with
        // setValor, not typed text.
        tela.mostraAbaItem(200);
        tela.getFragmentItem(200).abreItem(-1);
        digita(tela, 521, "1", 523, "20", 524, "5");
        ((CustomRadioGroup) objeto(tela, 522)).setValor(2);
        tela.getFragmentItem(200).gravarItem();
        // Checked straight after gravarItem with no roda, so the item list is already updated at
        // that point.
        assertEquals(1, tela.getFieldsFicha().getArrayListItem(200).size());
        // the row menu edits the saved fuel item; its key fields stay locked
        tela.mostraAbaItem(100);
        // Row 0's menu, whose first entry opens the saved item for editing.
        tela.getFragmentItem(100).showDialogMenu(null, 0);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // Material 515 is locked while quantity 518 stays editable.
        assertTrue(!objeto(tela, 515).isEnabled() && objeto(tela, 518).isEnabled());
        digita(tela, 518, "60");
        tela.getFragmentItem(100).gravarItem();
        // Still one row: saving an edited item replaces it instead of adding another.
        assertEquals(1, tela.getFieldsFicha().getArrayListItem(100).size());
        assertEquals("60", tela.getFieldsFicha().getArrayListItem(100).get(0).get("518"));
        // After this save, the list flag RETORNO_LISTA_ITENS_GRAVACAO does not stop the saved
        // dialog from closing the form.
        grava(tela);
        confirmaGravado(tela);

        HashMap<String, String> md = linhas("SELECT * FROM MANUTENCAO").get(0);
        assertEquals("100", md.get("NUMEEQUI"));
        assertEquals("15300", md.get("MEDICAO1").replace(".0", ""));
        HashMap<String, String> ab = linhas("SELECT * FROM MANUTENCAO_AB").get(0);
        // The fuel row shares the header's DOCUMENTO, which ties the two tables together.
        assertEquals(md.get("DOCUMENTO"), ab.get("DOCUMENTO"));
        assertEquals("10", ab.get("CODIMATE"));
        assertEquals("60", ab.get("QTD").replace(".0", ""));
        // The final reading follows the edit: 100 + 60 = 160.
        assertEquals("160", ab.get("LEITURAF"));
        HashMap<String, String> lb = linhas("SELECT * FROM MANUTENCAO_LB").get(0);
        assertEquals("20", lb.get("CODIMATE"));
        assertEquals("5", lb.get("QTD").replace(".0", ""));
    }

    /** A required field left empty and an unknown equipment are refused. */
    @Test
    public void campoObrigatorioVazioEEquipamentoDesconhecidoSaoRecusados() throws Exception {
        config("UTILIZA_VALIDACAO_PLACA", "0");
        TelaCadastro tela = abre(R.string.MOV_DIARIO);
        // Driver field 511 is left out on purpose, and the fuel item gives 520 by hand because the
        // calculation flag is off here.
        digita(tela, 500, "1", 501, "1", 502, "100", 503, "15300", 507, "1", 508, "C01", 509, "1", 510, "1", 512, "1");
        item(tela, 100, 515, "10", 516, "1", 518, "50", 519, "100", 520, "150");
        tela.mostraPagina(1);

        grava(tela);
        // The refusal names the field by its title followed by the required-field text.
        assertEquals("Motorista " + host.app.getString(R.string.LOGIN_CONSISTE_OBRIGA), mensagem());
        // Typing the driver clears the first refusal, and equipment 999 then triggers the lookup
        // refusal.
        digita(tela, 511, "1", 502, "999");
        grava(tela);
        assertTrue(mensagem().contains("999"));
        assertTrue(mensagem().endsWith(host.app.getString(R.string.G_C019)));
        // Neither refusal leaves a header row behind.
        assertEquals(0, linhas("SELECT * FROM MANUTENCAO").size());
    }

    /** The fuel sheet saves a MANUTENCAO row and one MANUTENCAO_AB row. */
    @Test
    public void fichaDeAbastecimentoGravaCabecalhoEUmAbastecimento() throws Exception {
        config("UTILIZA_VALIDACAO_PLACA", "0");
        TelaCadastro tela = abre(R.string.FICHA_ABASTECIMENTO);
        // The fuel sheet is ficha 147, a single screen with no item tabs.
        assertEquals(147, tela.getIDFicha());
        // Material 9118 and quantity 9121 sit on the header screen yet become the one
        // MANUTENCAO_AB row.
        digita(tela, 9100, "1", 9101, "1", 9102, "100", 9103, "15300", 9109, "1", 9110, "C01", 9111, "1",
                9112, "1", 9113, "1", 9114, "1", 9118, "10", 9119, "1", 9121, "40");
        grava(tela);
        confirmaGravado(tela);

        HashMap<String, String> md = linhas("SELECT * FROM MANUTENCAO").get(0);
        assertEquals("100", md.get("NUMEEQUI"));
        java.util.List<HashMap<String, String>> ab = linhas("SELECT * FROM MANUTENCAO_AB");
        assertEquals(1, ab.size());
        assertEquals("10", ab.get(0).get("CODIMATE"));
        assertEquals("40", ab.get(0).get("QTD").replace(".0", ""));
    }

    /** Washing and meter reading rows hold what was typed. */
    @Test
    public void lavagemELeituraDeMedidorGravamOQueFoiDigitado() throws Exception {
        TelaCadastro lavagem = abre(R.string.LAVAGEM);
        // Field 404 takes a decimal, and 405 is free text saved in OBS.
        digita(lavagem, 400, "2", 401, "1", 402, "200", 403, "1", 404, "35.5", 405, "lavagem completa");
        grava(lavagem);
        confirmaGravado(lavagem);
        HashMap<String, String> lv = linhas("SELECT * FROM LAVAGEM").get(0);
        assertEquals("2", lv.get("CODIEXEC"));
        assertEquals("200", lv.get("NUMEEQUI"));
        assertEquals("lavagem completa", lv.get("OBS"));

        TelaCadastro leitura = abre(R.string.LEITURA_MEDIDOR);
        digita(leitura, 5500, "1", 5501, "1", 5502, "200", 5503, "4400", 5505, "2");
        grava(leitura);
        confirmaGravado(leitura);
        HashMap<String, String> lm = linhas("SELECT * FROM LEITURA_MEDIDOR").get(0);
        assertEquals("200", lm.get("NUMEEQUI"));
        assertEquals("2", lm.get("CODIEXEC"));
        // The column holding the reading is not named here, so either its text or its REAL form is
        // accepted.
        assertTrue(lm.toString(), lm.containsValue("4400") || lm.containsValue("4400.0"));
    }

    /** Sector transfer with platform from the grid (header and items), simple transfer from the drawer. */
    @Test
    public void transferenciaDeSetorComPranchaESimples() throws Exception {
        TelaCadastro tela = abre(R.string.TRANSFERENCIA_SETOR);
        // Ficha 132 has both a header and an item tab 100.
        assertEquals(132, tela.getIDFicha());
        digita(tela, 8100, "1", 8113, "3", 8101, "1", 8102, "900", 8103, "1", 8104, "C01", 8105, "2");
        item(tela, 100, 8110, "1", 8111, "1", 8112, "100");
        grava(tela);
        confirmaGravado(tela);
        HashMap<String, String> ts = linhas("SELECT * FROM TRANSFERENCIA_SETOR").get(0);
        assertEquals("900", ts.get("NUMEEQUI"));
        assertEquals("2", ts.get("CODISETO"));
        HashMap<String, String> tsi = linhas("SELECT * FROM TRANSFERENCIA_SETOR_ITEM").get(0);
        // The item's equipment lands in FROTA_NUMEEQUI, apart from the header's NUMEEQUI 900.
        assertEquals("100", tsi.get("FROTA_NUMEEQUI"));

        // The drawer item opens a chooser, and entry 1 starts the simple transfer, ficha 137.
        host.tocaMenuLateral(menu, R.id.item_transferencia_setor);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        TelaCadastro simples = host.segue(2000);
        assertEquals(137, simples.getIDFicha());
        digita(simples, 8400, "2", 8401, "1", 8402, "1", 8403, "200", 8404, "1", 8405, "C01", 8406, "1");
        grava(simples);
        confirmaGravado(simples);
        HashMap<String, String> ss = linhas("SELECT * FROM TRANSFERENCIA_SETOR_SIMPLES").get(0);
        assertEquals("200", ss.get("NUMEEQUI"));
        assertEquals("1", ss.get("CODISETO"));
    }

    /** With upload on, the chain ends in Transmissao, which sends the record; then the form closes. */
    @Test
    public void aposGravarACadeiaTerminaNoEnvio() throws Exception {
        config("TRANSMITIR_DADOS", "1");
        // Requests are counted first, because earlier traffic from login and sync is already
        // recorded.
        int antes = host.servidor.getRequisicoes().size();
        TelaCadastro lavagem = abre(R.string.LAVAGEM);
        digita(lavagem, 400, "2", 401, "1", 402, "200", 403, "1");
        grava(lavagem);
        // peek leaves the intent in the queue, so segue can still start Transmissao.
        Intent envio = shadowOf(host.app).peekNextStartedActivity();
        assertNotNull(envio);
        assertEquals(Transmissao.class.getName(), envio.getComponent().getClassName());
        Activity transmissao = host.segue(2000);
        // Waits up to 30000 for Transmissao to finish its upload.
        host.aguarda(transmissao::isFinishing, 30000);
        assertTrue(host.servidor.getRequisicoes().size() > antes);
        // The form closes only when Transmissao's OK result comes back to it.
        shadowOf(lavagem).receiveResult(envio, Activity.RESULT_OK, null);
        assertTrue(lavagem.isFinishing());
        // Exactly one washing row: the upload adds no second copy.
        assertEquals(1, linhas("SELECT * FROM LAVAGEM").size());
    }

    /**
     * Linking the maintenance to a pending fuel request; when the request item is gone, the
     * link fails with its own message (not a NullPointerException), and the chain still ends.
     */
    @Test
    public void falhaAoVincularSolicitacaoMostraAMensagemDoErro() throws Exception {
        // Brings fuel-request data in through the menu before the flags for this run are set.
        SolicMapaUtil.importa(host, menu, "1");
        config("UTILIZA_VALIDACAO_PLACA", "0");
        config("HABILITAR_SOLICITACAO_ABASTECIMENTO", "1");
        TelaCadastro tela = abre(R.string.MOV_DIARIO);
        digita(tela, 500, "1", 501, "1", 502, "100", 503, "15300", 507, "1", 508, "C01", 509, "1", 510, "1", 511, "1", 512, "1");
        item(tela, 100, 515, "10", 516, "1", 518, "50", 519, "100", 520, "150");
        grava(tela);
        // The save stops to ask about linking to the pending request.
        assertEquals(host.app.getString(R.string.MANUTENCAO_SOLIC_ABAST_ALERTA_ITEM), mensagem());
        // The request items are removed before the answer, so the link has nothing to update.
        banco().delete("ITEM_SOLICITACAO_ABASTECIMENTO", null, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_alerta_bt_sim).performClick();
        host.roda();

        // Expected text: G_E017, then the link error wrapped in " [ " and " ]".
        String erro = host.app.getString(R.string.G_E017) + " [ " + host.app.getString(R.string.ERRO_ATUALIZAR_ITEM_SOLIC_ABAST) + " ]";
        boolean mostrou = false;
        // Every shown dialog is searched, because the saved dialog that follows becomes the latest
        // one.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            TextView tv = d.findViewById(R.id.dialog_alerta_mensagem);
            mostrou |= tv != null && erro.equals(tv.getText().toString());
        }
        assertTrue(mostrou);
        // The chain goes on after the failed link and still closes the form.
        confirmaGravado(tela);
    }

    /**
     * Field helpers: the scanner button of the company field reads a fleet QR code (JSON) and
     * fills company and equipment.
     */
    @Test
    public void qrCodeDaFrotaPreencheEmpresaEEquipamento() throws Exception {
        TelaCadastro lavagem = abre(R.string.LAVAGEM);
        ((View) objeto(lavagem, 401).getParent()).findViewById(R.id.cadastro_linha_bt_especial).performClick();
        host.roda();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // getNext consumes the intent, and its FIELD extra is sent back so the form knows which
        // field asked.
        Intent leitor = shadowOf(host.app).getNextStartedActivity();
        assertEquals(br.com.selsaren.scanner.barcode.ActBarcodeCapture.class.getName(), leitor.getComponent().getClassName());
        com.google.android.gms.vision.barcode.Barcode barcode = new com.google.android.gms.vision.barcode.Barcode();
        // Fleet code JSON: "empr" fills company 401 and "equi" fills equipment 402.
        barcode.displayValue = "{\"empr\":\"1\",\"equi\":\"200\"}";
        shadowOf(lavagem).receiveResult(leitor, com.google.android.gms.common.api.CommonStatusCodes.SUCCESS,
                new Intent().putExtra("BARCODE", barcode).putExtra("FIELD", (Field) leitor.getParcelableExtra("FIELD")));
        assertEquals("1", ((EditText) objeto(lavagem, 401)).getText().toString());
        assertEquals("200", ((EditText) objeto(lavagem, 402)).getText().toString());
    }
}
