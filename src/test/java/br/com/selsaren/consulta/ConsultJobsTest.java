package br.com.selsaren.consulta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.SismaMB;
import br.com.selsaren.MB.database.DBLavagem;
import br.com.selsaren.MB.database.DBManutencao;
import br.com.selsaren.MB.database.DBManutencaoAB;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.MB.gui.ListaConsultaTecnica;
import br.com.selsaren.MB.gui.ListaConsumoMaterial;
import br.com.selsaren.MB.gui.menus.MenuConsulta;
import br.com.selsaren.MB.online.ConfiguracaoOnlineMB;
import br.com.selsaren.MB.table.TabConfiguracao;
import br.com.selsaren.MB.table.TabConsultaTecnica;
import br.com.selsaren.database.DBFoto;
import br.com.selsaren.gui.camera.TelaFotoUtil;
import br.com.selsaren.gui.consulta.ConsultaFoto;
import br.com.selsaren.gui.consulta.DadosConsulta;
import br.com.selsaren.gui.consulta.FiltroConsulta;
import br.com.selsaren.gui.consulta.ListaConsulta;

/**
 * Issue 6 jobs from the consultation menu: local records (filter, list, details, items, photo),
 * technical consultation and material consumption.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsultJobsTest {

    private Application app;
    private Activity host;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SismaMB.contexto = app;
        new DBSqlDDL_MB().getWritableDatabaseDefault();
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private void configura(String json) throws Exception {
        new TabConfiguracao().atualizaTabela(app, "[{" + json + "}]");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Activity> T inicia(Class<T> classe, Intent intent) {
        assertNotNull(intent);
        assertEquals(classe.getName(), intent.getComponent().getClassName());
        T a = Robolectric.buildActivity(classe, intent).setup().visible().get();
        idle();
        return a;
    }

    private static EditText campo(Dialog d, int idRow) {
        return (EditText) procura((ViewGroup) d.findViewById(idRow), EditText.class);
    }

    private static View procura(ViewGroup g, Class<?> tipo) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i);
            if (tipo.isInstance(v)) return v;
            if (v instanceof ViewGroup) {
                View r = procura((ViewGroup) v, tipo);
                if (r != null) return r;
            }
        }
        return null;
    }

    private static String mensagem(Dialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    private static long lavagem(String data, String equi) {
        ContentValues cv = new ContentValues();
        cv.put(DBLavagem.FLD_DATA_I, data);
        cv.put(DBLavagem.FLD_HORA_I, "08:00");
        cv.put(DBLavagem.FLD_DATA_F, data);
        cv.put(DBLavagem.FLD_HORA_F, "08:30");
        cv.put(DBLavagem.FLD_CODIPOAB, 7);
        cv.put(DBLavagem.FLD_CODIEMPR, 1);
        cv.put(DBLavagem.FLD_NUMEEQUI, equi);
        cv.put(DBLavagem.FLD_VALOR, "35.5");
        cv.put(DBLavagem.FLD_ENVIO, 0);
        return new DBLavagem().inserir(cv);
    }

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
            ab.put(DBManutencaoAB.FLD_ENVIO, 0);
            assertTrue(new DBManutencaoAB().inserir(ab) > 0);
        }
    }

    /** Job 1: one record type opens its filter directly; several are listed by the chooser. */
    @Test
    public void menuConsultaUmTipoAbreFiltroVariosListam() throws Exception {
        configura("\"habilitar_lavagem\":\"1\"");
        MenuConsulta.runConsultaLocal(host, 3);
        Intent filtro = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(FiltroConsulta.class.getName(), filtro.getComponent().getClassName());
        assertTrue(filtro.getParcelableExtra("CONSULTA_DB") instanceof DBLavagem);

        configura("\"habilitar_lavagem\":\"1\",\"habilitar_manutencao_basica\":\"1\",\"exibir_consulta_tecnica_mb\":\"1\"");
        new MenuConsulta(host);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.dialog_consulta_lavagem).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.dialog_consulta_manutencao).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.dialog_consulta_tecnica).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.dialog_consulta_consumo_material).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.dialog_consulta_leitura_medidor).getVisibility());
        menu.findViewById(R.id.dialog_consulta_manutencao).performClick();
        assertFalse(menu.isShowing());
        Intent manut = shadowOf(host).getNextStartedActivityForResult().intent;
        assertTrue(manut.getParcelableExtra("CONSULTA_DB") instanceof DBManutencao);
    }

    /** Job 1: washing filtered by period lists only that period; details and photo open. */
    @Test
    public void lavagemPorPeriodoComDetalhesEFoto() throws Exception {
        configura("\"habilitar_lavagem\":\"1\"");
        long dentro = lavagem("10/03/2025", "100");
        lavagem("20/04/2025", "200");

        // photo saved for the washing inside the period
        ConfiguracaoOnlineMB config = new ConfiguracaoOnlineMB();
        File arquivo = TelaFotoUtil.getFileFoto(config, "FOTO_LAV_1.jpg");
        arquivo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(arquivo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        ContentValues foto = new ContentValues();
        foto.put(DBFoto.FLD_NOME, "FOTO_LAV_1.jpg");
        foto.put(DBFoto.FLD_TIPO_FICHA, 6);
        foto.put(DBFoto.FLD_CHAVE, String.valueOf(dentro));
        foto.put(DBFoto.FLD_ITEM, 0);
        foto.put(DBFoto.FLD_TIPO_FOTO, 1);
        assertTrue(new DBFoto(config).inserir(foto) > 0);

        MenuConsulta.runConsultaLocal(host, 3);
        FiltroConsulta filtro = inicia(FiltroConsulta.class, shadowOf(host).getNextStartedActivityForResult().intent);
        ((Spinner) filtro.findViewById(R.id.filtro_consulta_sp_tipo_data)).setSelection(1);
        ((Button) filtro.findViewById(R.id.filtro_consulta_bt_data_inicial)).setText("01/03/2025");
        ((Button) filtro.findViewById(R.id.filtro_consulta_bt_data_final)).setText("31/03/2025");
        filtro.findViewById(R.id.filtro_consulta_bt_ok).performClick();

        ListaConsulta lista = inicia(ListaConsulta.class, shadowOf(filtro).getNextStartedActivity());
        assertEquals(1, lista.getDados().size());
        DadosConsulta linha = lista.getDados().get(0);
        assertEquals(String.valueOf(dentro), linha.getDado(DBLavagem.FLD_DOCUMENTO));

        ListView lv = lista.findViewById(R.id.lista_consulta_lista);
        View row = lv.getAdapter().getView(0, null, lv);
        assertTrue(((TextView) row).getText().toString().contains("1-100"));
        shadowOf(lv).performItemClick(0);
        assertTrue(lista.executaAcao(R.id.menu_consulta_item_detalhes));
        String detalhes = mensagem(ShadowDialog.getLatestDialog());
        assertTrue(detalhes, detalhes.contains("10/03/2025 - 08:30"));
        assertTrue(detalhes, detalhes.contains("35,50"));

        assertTrue(lista.executaAcao(R.id.menu_consulta_item_foto));
        ConsultaFoto fotos = inicia(ConsultaFoto.class, shadowOf(lista).getNextStartedActivity());
        assertEquals(1, fotos.getFotos().size());
        assertEquals(View.GONE, fotos.findViewById(android.R.id.empty).getVisibility());
    }

    /** Job 1: a maintenance record shows its fuel items. */
    @Test
    public void manutencaoExibeItens() throws Exception {
        configura("\"habilitar_manutencao_basica\":\"1\"");
        manutencao(50, "7", "2025-03-10 08:00:00", "10/03/2025", new String[][]{{"100", "40.5"}});

        MenuConsulta.runConsultaLocal(host, 5);
        FiltroConsulta filtro = inicia(FiltroConsulta.class, shadowOf(host).getNextStartedActivityForResult().intent);
        filtro.findViewById(R.id.filtro_consulta_bt_ok).performClick();
        ListaConsulta lista = inicia(ListaConsulta.class, shadowOf(filtro).getNextStartedActivity());
        assertEquals(1, lista.getDados().size());

        ListView lv = lista.findViewById(R.id.lista_consulta_lista);
        shadowOf(lv).performItemClick(0);
        assertTrue(lista.executaAcao(R.id.menu_consulta_item_itens));
        String itens = mensagem(ShadowDialog.getLatestDialog());
        assertTrue(itens, itens.contains(app.getString(R.string.MOV_DIARIO_ABAST)));
        assertTrue(itens, itens.contains("40,500"));
    }

    private static final String CONSULTA_TECNICA = "{\"dataHoraGeracao\":\"01/03/2025 10:00\",\"listFrota\":[{"
            + "\"espe\":\"1\",\"empr\":\"5\",\"equi\":\"1050\",\"placa\":\"ABC1D23\",\"numeChas\":\"CH-1\","
            + "\"anoFabri\":\"2019\",\"anoModel\":\"2020\",\"mediHodo\":\"15230.5\",\"mediHori\":\"820.3\",\"vida\":\"16050\","
            + "\"listComp\":[{\"comp\":\"10\",\"reco\":\"250\",\"uso\":\"180\",\"desv\":\"-70\",\"doc\":\"1001\",\"data\":\"01/02/2025 08:00\",\"lubr\":\"300\"}],"
            + "\"listFilt\":[{\"filt\":\"20\",\"reco\":\"500\",\"uso\":\"520\",\"desv\":\"20\",\"doc\":\"1002\",\"data\":\"01/02/2025 08:00\",\"tipo\":\"T\",\"info\":\"Troca\"}],"
            + "\"listComb\":[{\"mate\":\"100\",\"capaTanq\":\"300\",\"consPadr\":\"2.5\",\"consReal\":\"2.7\",\"qtdAbast\":\"120.5\"},"
            + "{\"mate\":\"101\",\"capaTanq\":\"50\",\"consPadr\":\"1\",\"consReal\":\"1\",\"qtdAbast\":\"10\"}],"
            + "\"listPrev\":[{\"plano\":\"P-500\",\"codiUnid\":\"1\",\"codiSetr\":\"2\",\"periUso\":\"480\",\"periDesv\":\"-20\",\"data\":\"01/02/2025 08:00\"}],"
            + "\"listTran\":[{\"codiDiv3\":\"3\",\"periodo\":\"01/01/2025 - 15/01/2025\",\"qtdDia\":\"14\"}],"
            + "\"listOfic\":[{\"div2NumeOS\":\"1/9000500\",\"preOS\":\"0\",\"dhAbre\":\"01/02/2025 08:00\",\"dhPrevisao\":\"02/02/2025 08:00\",\"dhFecha\":\"\",\"codiPoma\":\"7\",\"codiSetr\":\"2\"}]}]}";

    /** Job 2: company and equipment give the header and the six tabs; an unknown equipment is refused. */
    @Test
    public void consultaTecnicaCabecalhoEAbas() throws Exception {
        configura("\"exibir_consulta_tecnica_mb\":\"1\",\"json_consulta_tecnica_mb\":"
                + "\"{\\\"ctCOMP\\\":1;\\\"ctFILT\\\":1;\\\"ctCOMB\\\":1;\\\"ctPREV\\\":1;\\\"ctTRAN\\\":1;\\\"ctOFIC\\\":1}\"");
        new TabConsultaTecnica().atualizaTabela(app, CONSULTA_TECNICA);

        new MenuConsulta(host);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_consulta_tecnica).performClick();
        ListaConsultaTecnica tela = inicia(ListaConsultaTecnica.class, shadowOf(host).getNextStartedActivity());

        ViewPager pager = tela.findViewById(R.id.lista_consulta_tecnica_viewpager);
        assertEquals(6, pager.getAdapter().getCount());

        // unknown equipment: refused, the filter stays open
        Dialog filtro = ShadowDialog.getLatestDialog();
        campo(filtro, R.id.tela_consulta_tecnica_row_empr).setText("5");
        campo(filtro, R.id.tela_consulta_tecnica_row_equi).setText("9999");
        filtro.findViewById(R.id.tela_consulta_tecnica_bt_ok).performClick();
        idle();
        assertNull(tela.getItensConsultaTecnica());
        assertTrue(filtro.isShowing());
        Dialog alerta = ShadowDialog.getLatestDialog();
        assertTrue(alerta != filtro && alerta.isShowing());
        alerta.dismiss();

        campo(filtro, R.id.tela_consulta_tecnica_row_equi).setText("1050");
        filtro.findViewById(R.id.tela_consulta_tecnica_bt_ok).performClick();
        idle();
        assertFalse(filtro.isShowing());
        assertNotNull(tela.getItensConsultaTecnica());
        assertEquals("1-5-1050", ((TextView) tela.findViewById(R.id.lista_consulta_tecnica_tv_frota)).getText().toString());
        assertEquals("ABC1D23", ((TextView) tela.findViewById(R.id.lista_consulta_tecnica_tv_placa)).getText().toString());
        assertEquals("15230.5", ((TextView) tela.findViewById(R.id.lista_consulta_tecnica_tv_hodo)).getText().toString());
        assertEquals(View.GONE, tela.findViewById(R.id.lista_consulta_tecnica_tr_modelo).getVisibility());

        // the tabs received the synced lists
        RecyclerView comb = tela.findViewById(R.id.tab_frag_comb_recyclerview);
        assertEquals(2, comb.getAdapter().getItemCount());
        int[] listas = {R.id.tab_frag_comp_recyclerview, R.id.tab_frag_filt_recyclerview, R.id.tab_frag_prev_recyclerview,
                R.id.tab_frag_tran_recyclerview, R.id.tab_frag_ofic_recyclerview};
        for (int id : listas) {
            RecyclerView rv = tela.findViewById(id);
            assertEquals(1, rv.getAdapter().getItemCount());
        }
    }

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

    /** Job 3: point and period give the totals per material, and the detail when asked. */
    @Test
    public void consumoMaterialTotaisEDetalhe() throws Exception {
        configura("\"exibir_consulta_consumo\":\"1\"");
        manutencao(10, "7", "2025-03-10 08:00:00", "10/03/2025", new String[][]{{"100", "40.5"}});
        manutencao(11, "7", "2025-03-12 09:00:00", "12/03/2025", new String[][]{{"100", "9.5"}, {"200", "5"}});
        manutencao(12, "8", "2025-03-12 09:00:00", "12/03/2025", new String[][]{{"100", "70"}});
        manutencao(13, "7", "2025-04-02 09:00:00", "02/04/2025", new String[][]{{"100", "80"}});

        new MenuConsulta(host);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_consulta_consumo_material).performClick();
        ListaConsumoMaterial tela = inicia(ListaConsumoMaterial.class, shadowOf(host).getNextStartedActivity());

        Dialog filtro = ShadowDialog.getLatestDialog();
        campo(filtro, R.id.tela_filtro_consumo_material_row_poma).setText("7");
        ((Button) filtro.findViewById(R.id.tela_filtro_consumo_material_bt_data_inic)).setText("01/03/2025");
        ((Button) filtro.findViewById(R.id.tela_filtro_consumo_material_bt_data_fina)).setText("31/03/2025");
        filtro.findViewById(R.id.tela_filtro_consumo_material_bt_ok).performClick();
        idle();

        RecyclerView rv = tela.findViewById(R.id.lista_consumo_material_recyclerview);
        ArrayList<String[]> simples = linhas(rv, false);
        assertEquals(2, simples.size());
        assertTrue(simples.get(0)[0].startsWith("100"));
        assertEquals("50,00", simples.get(0)[1]);
        assertTrue(simples.get(1)[0].startsWith("200"));
        assertEquals("5,00", simples.get(1)[1]);

        tela.findViewById(R.id.lista_consumo_material_bt_consultar).performClick();
        filtro = ShadowDialog.getLatestDialog();
        ((CheckBox) filtro.findViewById(R.id.tela_filtro_consumo_material_ck_detalhe)).setChecked(true);
        filtro.findViewById(R.id.tela_filtro_consumo_material_bt_ok).performClick();
        idle();

        ArrayList<String[]> detalhe = linhas(rv, true);
        assertEquals(3, detalhe.size());
        assertEquals("10", detalhe.get(0)[0]);
        assertEquals("", detalhe.get(0)[1]);
        assertEquals("11", detalhe.get(1)[0]);
        assertEquals("50,00", detalhe.get(1)[1]);
        assertEquals("5,00", detalhe.get(2)[1]);
    }
}
