/*
 * Drives the consultation screens end to end under Robolectric. Each test opens the main menu
 * through FrameHost, clicks "Consulta", then works the activities and dialogs that open by filling
 * fields and pressing buttons as a user would. Records are written straight into the local tables
 * with the DB classes before the click, so the rows, messages and totals asserted afterwards come
 * from that data. Results are read only after host.roda or host.segue(2000) has been called
 * following each action, which is the order every test keeps.
 */
package br.com.selsaren.consulta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.SismaMB;
import br.com.selsaren.MB.database.DBLavagem;
import br.com.selsaren.MB.database.DBManutencao;
import br.com.selsaren.MB.database.DBManutencaoAB;
import br.com.selsaren.MB.gui.ListaConsultaTecnica;
import br.com.selsaren.MB.gui.ListaConsumoMaterial;
import br.com.selsaren.MB.gui.menus.MenuPrincipalMB;
import br.com.selsaren.MB.online.ConfiguracaoOnlineMB;
import br.com.selsaren.MB.table.TabConfiguracao;
import br.com.selsaren.database.DBFoto;
import br.com.selsaren.gui.camera.TelaFotoUtil;
import br.com.selsaren.gui.consulta.ConsultaFoto;
import br.com.selsaren.gui.consulta.DadosConsulta;
import br.com.selsaren.gui.consulta.FiltroConsulta;
import br.com.selsaren.gui.consulta.ListaConsulta;
import br.com.selsaren.gui.menus.MenuPrincipal;
import br.com.selsaren.testutil.FrameHost;

/**
 * Consultations from the main menu's "Consulta": local records (filter, list, details, items, photo),
 * technical consultation and material consumption, on the stand-in's parameters and sync.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsultJobsTest {

    /**
     * A new host is built for every test in setUp and closed in tearDown, so no test sees
     * another's screens.
     */
    private FrameHost host;
    private MenuPrincipalMB menu;

    /**
     * SismaMB.contexto is pointed at this host's application before the menu is entered, so code
     * that reads that static field during the menu start sees the current test's application.
     */
    @Before
    public void setUp() throws Exception {
        host = new FrameHost(null);
        SismaMB.contexto = host.app;
        menu = host.entraNoMenu();
    }

    /**
     * Closes the host after every test, pass or fail, so the next setUp starts fresh.
     */
    @After
    public void tearDown() {
        host.fecha();
    }

    /** Clicks the main menu's "Consulta". */
    private void consulta() {
        GridView gv = menu.findViewById(R.id.gv);
        // Scans the grid's adapter for the item whose label equals the G_CON001 string, so the
        // match follows the label and not the position. With no such item the loop ends and the
        // AssertionError fails the test.
        for (int i = 0; i < gv.getAdapter().getCount(); i++) {
            MenuPrincipal.ItemMenu item = (MenuPrincipal.ItemMenu) gv.getAdapter().getItem(i);
            if (host.app.getString(R.string.G_CON001).equals(item.getLabel())) {
                // The item's own listener is called with the grid as the clicked view, as a tap
                // would. host.roda then runs the work the click queued before the caller looks for
                // the next screen.
                item.getOnClickListener().onClick(gv);
                host.roda();
                return;
            }
        }
        throw new AssertionError("no Consulta");
    }

    /**
     * Form rows share one layout, so the text field is found under the common id cadastro_linha_et
     * inside the row with the given id. A row id missing from the dialog gives a
     * NullPointerException here.
     */
    private static EditText campo(Dialog d, int idRow) {
        return d.findViewById(idRow).findViewById(R.id.cadastro_linha_et);
    }

    /**
     * The details and items actions are checked through this text: the message view of the most
     * recently shown dialog.
     */
    private static String mensagem() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Inserts one washing with fixed start and end times and value 35.5 on the given date and
     * equipment, marked unsent. Returns the id that inserir gives back, which the first test uses
     * as the record key.
     */
    private static long lavagem(String data, String equi) {
        ContentValues cv = new ContentValues();
        cv.put(DBLavagem.FLD_DATA_I, data);
        cv.put(DBLavagem.FLD_HORA_I, "08:00");
        cv.put(DBLavagem.FLD_DATA_F, data);
        cv.put(DBLavagem.FLD_HORA_F, "08:30");
        cv.put(DBLavagem.FLD_CODIPOAB, 1);
        cv.put(DBLavagem.FLD_CODIEMPR, 1);
        cv.put(DBLavagem.FLD_NUMEEQUI, equi);
        // Stored as the text "35.5"; the details dialog is expected to show it as "35,50".
        cv.put(DBLavagem.FLD_VALOR, "35.5");
        cv.put(DBLavagem.FLD_ENVIO, DBLavagem.ENVIO_NAO_ENVIADO);
        return new DBLavagem().inserir(cv);
    }

    /**
     * Inserts a maintenance header and one MANUTENCAO_AB row for each {material code, quantity}
     * pair, all under document doc. Each insert must return a positive id or the test fails at
     * that point. dataHoraSQLite is the start in yyyy-MM-dd HH:mm:ss form, and dataF is the end
     * date in dd/MM/yyyy form.
     */
    private static void manutencao(long doc, String poma, String dataHoraSQLite, String dataF, String[][] itens) {
        ContentValues cv = new ContentValues();
        cv.put(DBManutencao.FLD_DOCUMENTO, doc);
        cv.put(DBManutencao.FLD_CODIPOAB, poma);
        cv.put(DBManutencao.FLD_DATAHORA_I, dataHoraSQLite);
        cv.put(DBManutencao.FLD_DATAF, dataF);
        cv.put(DBManutencao.FLD_HORAF, "09:00");
        assertTrue(new DBManutencao().inserir(cv) > 0);
        for (String[] item : itens) {
            ContentValues ab = new ContentValues();
            ab.put(DBManutencaoAB.FLD_DOCUMENTO, doc);
            ab.put(DBManutencaoAB.FLD_CODIMATE, item[0]);
            ab.put(DBManutencaoAB.FLD_QTD, item[1]);
            ab.put(DBManutencaoAB.FLD_ENVIO, DBManutencaoAB.ENVIO_NAO_ENVIADO);
            assertTrue(new DBManutencaoAB().inserir(ab) > 0);
        }
    }

    /** With washing alone enabled, "Consulta" opens its filter; the period lists its record, whose details and photo open. */
    @Test
    public void umTipoAbreFiltroLavagemPorPeriodoComDetalhesEFoto() throws Exception {
        // Only washing is enabled in the configuration. The test expects this to make "Consulta"
        // skip the type chooser and open the filter directly.
        new TabConfiguracao().atualizaTabela(host.app, "[{\"habilitar_lavagem\":\"1\"}]");
        // Only this first washing falls inside the period set on the filter later, so the list
        // must hold exactly one row; the second one must be filtered out.
        long dentro = lavagem("10/03/2025", "100");
        lavagem("20/04/2025", "200");

        // photo saved for the washing inside the period
        ConfiguracaoOnlineMB config = new ConfiguracaoOnlineMB();
        // The file goes where TelaFotoUtil resolves photo names for this configuration, so the
        // photo screen can load it. An 8x8 bitmap compressed as JPEG gives a real image file.
        File arquivo = TelaFotoUtil.getFileFoto(config, "FOTO_LAV_1.jpg");
        arquivo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(arquivo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        // FLD_CHAVE carries the washing id as text, which ties this photo row to the record inside
        // the period.
        ContentValues foto = new ContentValues();
        foto.put(DBFoto.FLD_NOME, "FOTO_LAV_1.jpg");
        foto.put(DBFoto.FLD_TIPO_FICHA, 6);
        foto.put(DBFoto.FLD_CHAVE, String.valueOf(dentro));
        foto.put(DBFoto.FLD_ITEM, 0);
        foto.put(DBFoto.FLD_TIPO_FOTO, 1);
        assertTrue(new DBFoto(config).inserir(foto) > 0);

        consulta();
        // Selection 1 on the date-type spinner chooses the kind of date. The dates are written to
        // the buttons' text directly instead of through a picker, and the test relies on the
        // filter reading them back from there.
        FiltroConsulta filtro = host.segue(2000);
        ((Spinner) filtro.findViewById(R.id.filtro_consulta_sp_tipo_data)).setSelection(1);
        ((Button) filtro.findViewById(R.id.filtro_consulta_bt_data_inicial)).setText("01/03/2025");
        ((Button) filtro.findViewById(R.id.filtro_consulta_bt_data_final)).setText("31/03/2025");
        filtro.findViewById(R.id.filtro_consulta_bt_ok).performClick();

        // Only the washing inside the period remains. Its row text is expected to join company and
        // equipment as "1-100".
        ListaConsulta lista = host.segue(2000);
        ListView lv = lista.findViewById(R.id.lista_consulta_lista);
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals(String.valueOf(dentro), ((DadosConsulta) lv.getAdapter().getItem(0)).getDado(DBLavagem.FLD_DOCUMENTO));
        assertTrue(((TextView) lv.getAdapter().getView(0, null, lv)).getText().toString().contains("1-100"));

        // Clicking the row selects it. executaAcao then runs a menu action on that selection, and
        // the test expects it to return true when handled.
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        assertTrue(lista.executaAcao(R.id.menu_consulta_item_detalhes));
        // The details message shows the end date with the end time, and the value with a comma
        // decimal and two places: "35.5" becomes "35,50".
        assertTrue(mensagem(), mensagem().contains("10/03/2025 - 08:30"));
        assertTrue(mensagem(), mensagem().contains("35,50"));

        // The photo action opens ConsultaFoto. One child in its list and a hidden empty view show
        // the saved file was found for this record.
        assertTrue(lista.executaAcao(R.id.menu_consulta_item_foto));
        ConsultaFoto fotos = host.segue(2000);
        assertEquals(1, ((ViewGroup) fotos.findViewById(R.id.consulta_foto_lista)).getChildCount());
        assertEquals(View.GONE, fotos.findViewById(android.R.id.empty).getVisibility());
    }

    /** With several types enabled, "Consulta" lists them in the chooser; a maintenance record shows its fuel items. */
    @Test
    public void variosTiposNoEscolhaManutencaoExibeItens() throws Exception {
        // This test writes no configuration, yet the chooser is expected to show all six types.
        // The single maintenance has one item: material 10, quantity 40.5.
        manutencao(50, "1", "2025-03-10 08:00:00", "10/03/2025", new String[][]{{"10", "40.5"}});

        consulta();
        Dialog escolha = ShadowDialog.getLatestDialog();
        assertTrue(escolha.isShowing());
        int[] visiveis = {R.id.dialog_consulta_lavagem, R.id.dialog_consulta_manutencao, R.id.dialog_consulta_abastecimento,
                R.id.dialog_consulta_leitura_medidor, R.id.dialog_consulta_tecnica, R.id.dialog_consulta_consumo_material};
        for (int id : visiveis) {
            assertEquals(View.VISIBLE, escolha.findViewById(id).getVisibility());
        }
        // Choosing maintenance must close the chooser before the filter screen opens.
        escolha.findViewById(R.id.dialog_consulta_manutencao).performClick();
        assertFalse(escolha.isShowing());

        FiltroConsulta filtro = host.segue(2000);
        // The filter is confirmed without changes, and the one maintenance record is listed.
        filtro.findViewById(R.id.filtro_consulta_bt_ok).performClick();
        ListaConsulta lista = host.segue(2000);
        ListView lv = lista.findViewById(R.id.lista_consulta_lista);
        assertEquals(1, lv.getAdapter().getCount());
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        // The items action lists each item as "code - description", with the quantity in
        // comma-decimal form: 40.5 shows as "40,50". The description text does not come from this
        // test's inserts.
        assertTrue(lista.executaAcao(R.id.menu_consulta_item_itens));
        assertTrue(mensagem(), mensagem().contains("10 - Diesel S10"));
        assertTrue(mensagem(), mensagem().contains("40,50"));
    }

    /** Company and equipment give the header and the six tabs from the sync; an unknown equipment is refused. */
    @Test
    public void consultaTecnicaCabecalhoEAbas() throws Exception {
        consulta();
        // The technical entry opens ListaConsultaTecnica. Its pager is expected to hold six tabs
        // before any equipment is entered.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_consulta_tecnica).performClick();
        ListaConsultaTecnica tela = host.segue(2000);
        ViewPager pager = tela.findViewById(R.id.lista_consulta_tecnica_viewpager);
        assertEquals(6, pager.getAdapter().getCount());

        // unknown equipment: refused, the filter stays open
        Dialog filtro = ShadowDialog.getLatestDialog();
        campo(filtro, R.id.tela_consulta_tecnica_row_empr).setText("1");
        campo(filtro, R.id.tela_consulta_tecnica_row_equi).setText("9999");
        filtro.findViewById(R.id.tela_consulta_tecnica_bt_ok).performClick();
        host.roda();
        // A refused query leaves the items null, keeps the filter showing and puts a separate
        // alert on top. The alert is dismissed before the retry.
        assertNull(tela.getItensConsultaTecnica());
        assertTrue(filtro.isShowing());
        Dialog alerta = ShadowDialog.getLatestDialog();
        assertTrue(alerta != filtro && alerta.isShowing());
        alerta.dismiss();

        // Only the equipment field changes; the company field still holds 1 from the first
        // attempt.
        campo(filtro, R.id.tela_consulta_tecnica_row_equi).setText("100");
        filtro.findViewById(R.id.tela_consulta_tecnica_bt_ok).performClick();
        host.roda();
        assertFalse(filtro.isShowing());
        // The header joins values as "1-1-100" and shows plate and odometer from the data the
        // screen received. None of these values is inserted by this test.
        assertEquals("1-1-100", ((TextView) tela.findViewById(R.id.lista_consulta_tecnica_tv_frota)).getText().toString());
        assertEquals("ABC1D23", ((TextView) tela.findViewById(R.id.lista_consulta_tecnica_tv_placa)).getText().toString());
        assertEquals("15230.5", ((TextView) tela.findViewById(R.id.lista_consulta_tecnica_tv_hodo)).getText().toString());

        // the tabs received the synced lists
        int[] listas = {R.id.tab_frag_comb_recyclerview, R.id.tab_frag_comp_recyclerview, R.id.tab_frag_filt_recyclerview,
                R.id.tab_frag_prev_recyclerview, R.id.tab_frag_tran_recyclerview, R.id.tab_frag_ofic_recyclerview};
        // Each of the six tab lists is expected to hold exactly one row.
        for (int id : listas) {
            assertEquals(1, ((RecyclerView) tela.findViewById(id)).getAdapter().getItemCount());
        }
    }

    /**
     * Renders every adapter position by creating a holder with view type 0 and binding it, then
     * reads its text views, so rows are read without depending on layout. In simple mode each row
     * gives {material, quantity}. In detail mode it gives {document, total}, with "" when the
     * total row is not visible. The unchecked cast lets onBindViewHolder accept the generic
     * holder.
     */
    @SuppressWarnings("unchecked")
    private static ArrayList<String[]> linhas(RecyclerView rv, boolean detalhe) {
        ArrayList<String[]> r = new ArrayList<>();
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter();
        for (int i = 0; i < a.getItemCount(); i++) {
            RecyclerView.ViewHolder h = a.onCreateViewHolder(rv, 0);
            a.onBindViewHolder(h, i);
            View v = h.itemView;
            if (detalhe) {
                View total = v.findViewById(R.id.lista_consumo_material_item_tr_total);
                r.add(new String[]{
                        ((TextView) v.findViewById(R.id.lista_consumo_material_item_tv_docu)).getText().toString(),
                        total.getVisibility() == View.VISIBLE
                                ? ((TextView) v.findViewById(R.id.lista_consumo_material_item_tv_total)).getText().toString() : ""});
            } else {
                r.add(new String[]{
                        ((TextView) v.findViewById(R.id.lista_consumo_material_item_tv_simples_mate)).getText().toString(),
                        ((TextView) v.findViewById(R.id.lista_consumo_material_item_tv_simples_qtd)).getText().toString()});
            }
        }
        return r;
    }

    /** Point and period give the totals per material, and the detail when asked. */
    @Test
    public void consumoMaterialTotaisEDetalhe() throws Exception {
        // Four maintenances. Documents 10 and 11 are point 7 inside the period, 12 is point 8, and
        // 13 is point 7 outside the period, so only 10 and 11 count. Material 100 totals 40.5 +
        // 9.5 = 50, and material 200 totals 5.
        manutencao(10, "7", "2025-03-10 08:00:00", "10/03/2025", new String[][]{{"100", "40.5"}});
        manutencao(11, "7", "2025-03-12 09:00:00", "12/03/2025", new String[][]{{"100", "9.5"}, {"200", "5"}});
        manutencao(12, "8", "2025-03-12 09:00:00", "12/03/2025", new String[][]{{"100", "70"}});
        manutencao(13, "7", "2025-04-02 09:00:00", "02/04/2025", new String[][]{{"100", "80"}});

        consulta();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_consulta_consumo_material).performClick();
        ListaConsumoMaterial tela = host.segue(2000);

        Dialog filtro = ShadowDialog.getLatestDialog();
        // The filter keeps only point 7 and the period written on the two date buttons.
        campo(filtro, R.id.tela_filtro_consumo_material_row_poma).setText("7");
        ((Button) filtro.findViewById(R.id.tela_filtro_consumo_material_bt_data_inic)).setText("01/03/2025");
        ((Button) filtro.findViewById(R.id.tela_filtro_consumo_material_bt_data_fina)).setText("31/03/2025");
        filtro.findViewById(R.id.tela_filtro_consumo_material_bt_ok).performClick();
        host.roda();

        RecyclerView rv = tela.findViewById(R.id.lista_consumo_material_recyclerview);
        ArrayList<String[]> simples = linhas(rv, false);
        // Two totals in material-code order: 100 with "50,00" and 200 with "5,00". The material
        // text only has to start with the code.
        assertEquals(2, simples.size());
        assertTrue(simples.get(0)[0].startsWith("100"));
        assertEquals("50,00", simples.get(0)[1]);
        assertTrue(simples.get(1)[0].startsWith("200"));
        assertEquals("5,00", simples.get(1)[1]);

        // The consult button reopens the filter. The test only ticks the detail box and relies on
        // point and dates staying as set before.
        tela.findViewById(R.id.lista_consumo_material_bt_consultar).performClick();
        filtro = ShadowDialog.getLatestDialog();
        ((CheckBox) filtro.findViewById(R.id.tela_filtro_consumo_material_ck_detalhe)).setChecked(true);
        filtro.findViewById(R.id.tela_filtro_consumo_material_bt_ok).performClick();
        host.roda();

        // In detail mode the total shows only on the last row of each material. Material 100 has
        // documents 10 and 11, so 10 shows "" and 11 shows 40.5 + 9.5 = "50,00". Material 200 has
        // one row, from document 11, which shows "5,00".
        ArrayList<String[]> detalhe = linhas(rv, true);
        assertEquals(3, detalhe.size());
        assertEquals("10", detalhe.get(0)[0]);
        assertEquals("", detalhe.get(0)[1]);
        assertEquals("11", detalhe.get(1)[0]);
        assertEquals("50,00", detalhe.get(1)[1]);
        assertEquals("5,00", detalhe.get(2)[1]);
    }
}
