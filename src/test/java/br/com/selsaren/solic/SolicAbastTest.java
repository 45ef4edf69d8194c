/*
 * Drives the fuelling-request screens end to end under Robolectric. setUp enters the main menu
 * through a FrameHost, and the host's server answers the imports. Most tests import point "1" with
 * SolicMapaUtil, which yields requests 5001 and 5002, and then open the list. From there they
 * choose a row option by its string id, follow the screen it starts with host.segue, and check
 * both the widgets and the database rows. campo and digita find form widgets by their field object
 * id, valor reads a single value with SQL, and texto reads the text of a TextView inside a view.
 */
package br.com.selsaren.solic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import java.util.List;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.SismaMB;
import br.com.selsaren.MB.database.DBSolicitacaoAbastecimento;
import br.com.selsaren.MB.database.DBItemSolicitacaoAbastecimento;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.MB.gui.ListaImportaSolicAbast;
import br.com.selsaren.MB.gui.ListaItemSolicAbast;
import br.com.selsaren.MB.gui.ListaSolicAbast;
import br.com.selsaren.MB.model.DadosItemSolicAbast;
import br.com.selsaren.MB.table.ParametrosMB;
import br.com.selsaren.MB.table.TabLocalTrab;
import br.com.selsaren.MB.gui.TelaFiltroImportaSolicAbast;
import br.com.selsaren.MB.gui.menus.MenuPrincipalMB;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.gui.camera.Foto;
import br.com.selsaren.gui.camera.TelaFoto;
import br.com.selsaren.gui.cadastro.TelaCadastro;
import br.com.selsaren.testutil.FrameHost;
import br.com.selsaren.testutil.SolicMapaUtil;

/**
 * Fuelling requests from the main menu (import, list and items, realise, close and delete).
 */
@RunWith(RobolectricTestRunner.class)
public class SolicAbastTest {

    private FrameHost host;
    private MenuPrincipalMB menu;

    @Before
    public void setUp() throws Exception {
        host = new FrameHost(null);
        SismaMB.contexto = host.app;
        menu = host.entraNoMenu();
    }

    @After
    public void tearDown() {
        host.fecha();
    }

    /** An empty point is refused, a point with none says so, point 1's requests are listed and saved. */
    @Test
    public void importaListaEGravaAsSolicitacoesDoPonto() throws Exception {
        TelaFiltroImportaSolicAbast filtro = SolicMapaUtil.abreImportacao(host, menu);

        // An empty point must bring up the validation message and start no screen.
        SolicMapaUtil.confirmaPonto(host, filtro, "");
        assertTrue(SolicMapaUtil.mensagemDialogo().contains(host.app.getString(R.string.IMPORTA_ERRO_SOLIC_ABAST_VALIDA_POMA)));
        assertNull(shadowOf(host.app).getNextStartedActivity());

        // The request count taken now lets the next step prove that exactly one request reached
        // the server for point 2.
        int requisicoes = host.servidor.getRequisicoes().size();
        SolicMapaUtil.confirmaPonto(host, filtro, "2");
        // Point 2 has no requests, so the wait (up to 20 seconds) is for the no-records dialog.
        host.aguarda(() -> host.app.getString(R.string.IMPORTA_ERRO_SEM_REGISTRO).equals(SolicMapaUtil.mensagemDialogo()), 20000);
        assertEquals(requisicoes + 1, host.servidor.getRequisicoes().size());

        SolicMapaUtil.confirmaPonto(host, filtro, "1");
        // Point 1 opens the import list and finishes the filter screen; the two requests are shown
        // but not yet saved.
        ListaImportaSolicAbast lista = host.segue(20000);
        assertTrue(filtro.isFinishing());
        ListView lst = lista.findViewById(R.id.lista_importa_solic_abast_lst);
        assertEquals(2, lst.getAdapter().getCount());
        assertFalse(new DBSolicitacaoAbastecimento().localizaSolicAbast("5001"));

        // Only the save button writes 5001 and 5002 to the database.
        lista.findViewById(R.id.lista_importa_solic_abast_bt_gravar).performClick();
        host.roda();
        assertTrue(new DBSolicitacaoAbastecimento().localizaSolicAbast("5001"));
        assertTrue(new DBSolicitacaoAbastecimento().localizaSolicAbast("5002"));
    }

    /** The open list shows fleet, place and level; the search narrows it; an item marked not realised keeps its reason. */
    @Test
    public void listaPesquisaEItemNaoRealizadoComMotivo() throws Exception {
        SolicMapaUtil.importa(host, menu, "1");
        ListaSolicAbast lista = SolicMapaUtil.abreLista(host, menu);
        RecyclerView rv = lista.findViewById(R.id.recyclerViewList);
        assertEquals(2, rv.getAdapter().getItemCount());
        // the lowest tank level first
        View linha = SolicMapaUtil.linha(rv, 0);
        assertEquals("5002", texto(linha, R.id.lista_solic_abast_numedocu));
        // The fleet text ends with "1-1-200", and the row also shows the place description and a
        // visible level bar.
        assertTrue(texto(linha, R.id.lista_solic_abast_frota).endsWith("1-1-200"));
        assertEquals(new TabLocalTrab().getDescricao("1"), texto(linha, R.id.lista_solic_abast_locaTrab));
        assertEquals(View.VISIBLE, linha.findViewById(R.id.lista_solic_abast_pg_nivel).getVisibility());

        ((SearchView) lista.findViewById(R.id.lista_solic_abast_searchview)).setQuery("100", false);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("5001", texto(SolicMapaUtil.linha(rv, 0), R.id.lista_solic_abast_numedocu));

        // After the search, row 0 is 5001, whose single item is listed.
        SolicMapaUtil.opcaoSolicitacao(host, lista, 0, R.string.LISTAR_ITENS);
        ListaItemSolicAbast itens = host.segue(2000);
        RecyclerView rvItens = itens.findViewById(R.id.lista_itens_solic_abast_rv_lista);
        assertEquals(1, rvItens.getAdapter().getItemCount());
        // Marking the item as not realised opens the reason dialog, where reason "2" is typed into
        // the row's edit field.
        SolicMapaUtil.linha(rvItens, 0).findViewById(R.id.lista_item_solic_abast_item_bt_nao_realizado).performClick();
        host.roda();
        Dialog motivo = ShadowDialog.getLatestDialog();
        TableRow row = motivo.findViewById(R.id.tela_motivo_nao_abastecimento_row_mona);
        ((EditText) row.findViewById(R.id.cadastro_linha_et)).setText("2");
        motivo.findViewById(R.id.tela_motivo_nao_abastecimento_ok).performClick();
        host.roda();

        View item = SolicMapaUtil.linha(rvItens, 0);
        assertEquals(host.app.getString(R.string.LISTA_ITEM_SOLIC_ABAST_NAO_REALIZADO), texto(item, R.id.lista_item_solic_abast_item_tv_status));
        // Once marked, the item's status text changes and its button is hidden, so it cannot be
        // marked twice.
        assertEquals(View.GONE, item.findViewById(R.id.lista_item_solic_abast_item_bt_nao_realizado).getVisibility());
        DadosItemSolicAbast dados = new DBItemSolicitacaoAbastecimento().getListDadosItemSolicAbast(host.app, "5001").get(0);
        // The database keeps the not-realised indicator together with reason "2".
        assertEquals(DBItemSolicitacaoAbastecimento.ITEM_NAO_REALIZADO, dados.getIndicador());
        assertEquals("2", dados.getCodiMona());
    }

    /** A request whose items give no tank level goes after the ones with a level. */
    @Test
    public void solicitacaoSemNivelVemDepois() throws Exception {
        SolicMapaUtil.importa(host, menu, "1");
        // Setting every item level of 5001 to 0 is what gives that request no tank level here.
        new DBSqlDDL_MB().getWritableDatabaseDefault().execSQL("UPDATE " + DBItemSolicitacaoAbastecimento.DB_ITEM_SOLICITACAO_ABASTECIMENTO
                + " SET " + DBItemSolicitacaoAbastecimento.FLD_NIVELTANQ + " = 0 WHERE " + DBItemSolicitacaoAbastecimento.FLD_NUMEDOCU + " = '5001'");
        RecyclerView rv = SolicMapaUtil.abreLista(host, menu).findViewById(R.id.recyclerViewList);
        assertEquals("5002", texto(SolicMapaUtil.linha(rv, 0), R.id.lista_solic_abast_numedocu));
        assertEquals("5001", texto(SolicMapaUtil.linha(rv, 1), R.id.lista_solic_abast_numedocu));
    }

    /** Realising opens the maintenance form filled from the request; saving it marks the request's item realised. */
    @Test
    public void realizaAbreFichaPreenchidaEGravarMarcaItemRealizado() throws Exception {
        SolicMapaUtil.importa(host, menu, "1");
        ListaSolicAbast lista = SolicMapaUtil.abreLista(host, menu);
        RecyclerView rv = lista.findViewById(R.id.recyclerViewList);
        // With the default level order, 5001 is in row 1.
        assertEquals("5001", texto(SolicMapaUtil.linha(rv, 1), R.id.lista_solic_abast_numedocu));
        SolicMapaUtil.opcaoSolicitacao(host, lista, 1, R.string.MB_REALIZAR_SOLIC_ABAST);
        TelaCadastro tela = host.segue(2000);

        // Each pair is a field object id and the text it must hold when the form opens; the id
        // also serves as the assertion message.
        String[][] padrao = {{"500", "1"}, {"501", "1"}, {"502", "100"}, {"509", "1"}, {"510", "1"}};
        for (String[] p : padrao) {
            assertEquals(p[0], p[1], ((EditText) campo(tela, Integer.parseInt(p[0]))).getText().toString());
        }
        // Typed by id/value pairs, the remaining header fields a save needs.
        digita(tela, 503, "15300", 507, "1", 508, "C01", 511, "1", 512, "1");
        // Opens item tab 100 and a new item with abreItem(-1), then fills and saves it before the
        // form itself is saved.
        tela.mostraAbaItem(100);
        tela.getFragmentItem(100).abreItem(-1);
        digita(tela, 515, "10", 516, "1", 518, "50", 519, "100", 520, "150");
        tela.getFragmentItem(100).gravarItem();
        host.roda();
        // Saving shows the request-item alert, and the item is only marked realised once the alert
        // is confirmed.
        tela.findViewById(R.id.tela_cadastro_bt_gravar).performClick();
        host.roda();
        assertEquals(host.app.getString(R.string.MANUTENCAO_SOLIC_ABAST_ALERTA_ITEM), SolicMapaUtil.mensagemDialogo());
        SolicMapaUtil.confirmaDialogo(host);

        DadosItemSolicAbast item = new DBItemSolicitacaoAbastecimento().getListDadosItemSolicAbast(host.app, "5001").get(0);
        assertEquals(DBItemSolicitacaoAbastecimento.ITEM_REALIZADO, item.getIndicador());
    }

    private static View campo(TelaCadastro tela, int idObjeto) {
        // indexOf depends on Field equality by object id; getFieldsTela and getObjetosTela run in
        // parallel, so the same index gives the widget. A missing id fails with the id named
        // instead of an index error.
        int i = tela.getFieldsTela().indexOf(new Field(idObjeto));
        assertTrue("campo " + idObjeto, i >= 0);
        return tela.getObjetosTela().get(i);
    }

    /**
     * Arguments alternate an Integer id and a String value; any other type throws
     * ClassCastException at the cast.
     */
    private static void digita(TelaCadastro tela, Object... idValor) {
        for (int i = 0; i < idValor.length; i += 2) {
            ((EditText) campo(tela, (Integer) idValor[i])).setText((String) idValor[i + 1]);
        }
    }

    /**
     * Closing writes the closing record, with the photo the parameter asks for, which is
     * uploaded as a fuelling-request record; deleting removes the request.
     */
    @Test
    public void encerraComFotoETransmiteEExclui() throws Exception {
        SolicMapaUtil.importa(host, menu, "1");
        // Both photo parameters are set to 1, and atualizaConfig reloads ParametrosMB so the close
        // asks for a photo.
        new DBSqlDDL_MB().getWritableDatabaseDefault().execSQL("UPDATE CONFIGURACAO SET "
                + "OPCAO_SORTEIO_FOTO_SOLICITACAO_ABASTECIMENTO = 1, OBRIGAR_FOTO_SOLICITACAO_ABASTECIMENTO = 1");
        ParametrosMB.getInstance().atualizaConfig();
        DBItemSolicitacaoAbastecimento dbItem = new DBItemSolicitacaoAbastecimento();
        DadosItemSolicAbast item = dbItem.getListDadosItemSolicAbast(host.app, "5001").get(0);
        item.setCodiMona("1");
        // Before the list opens, the only item of 5001 is stored as not realised with reason 1.
        dbItem.atualizaForNaoRealizado(item);

        ListaSolicAbast lista = SolicMapaUtil.abreLista(host, menu);
        RecyclerView rv = lista.findViewById(R.id.recyclerViewList);
        assertEquals("5001", texto(SolicMapaUtil.linha(rv, 1), R.id.lista_solic_abast_numedocu));
        SolicMapaUtil.opcaoSolicitacao(host, lista, 1, R.string.MB_ENCERRAR_SOLIC_ABAST);
        SolicMapaUtil.confirmaDialogo(host);

        // the camera screen asks for the closing photo; the run takes it
        ShadowActivity.IntentForResult camera = shadowOf(lista).getNextStartedActivityForResult();
        assertEquals(TelaFoto.class.getName(), camera.intent.getComponent().getClassName());
        FieldsFicha fotos = camera.intent.getParcelableExtra(TelaFoto.EXTRA_FIELDS_FICHA);
        Foto foto = fotos.getFotos(1L).get(0);
        // An 8x8 JPEG is written to the photo's file, so the photo exists when the camera result
        // is delivered.
        try (FileOutputStream out = new FileOutputStream(foto.getFile())) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        // Returning RESULT_OK with the same FieldsFicha completes the close; FOTO_1 is then
        // written on the ORIGEM 1 row with TIROU_FOTO 1.
        shadowOf(lista).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra(TelaFoto.EXTRA_FIELDS_FICHA, fotos));
        assertEquals(foto.getNome(), valor("SELECT FOTO_1 FROM SOLICITACAO_ABASTECIMENTO WHERE NUMEDOCU = '5001' AND ORIGEM = 1 AND TIROU_FOTO = 1"));
        // The photo row is stored with form type 114.
        assertEquals("114", valor("SELECT TIPO_FICHA FROM FOTO WHERE NOME = '" + foto.getNome() + "'"));

        // The closed request leaves the list, its ORIGEM 1 row is marked closed, and the ORIGEM 0
        // row gets indicator "2".
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals(String.valueOf(DBSolicitacaoAbastecimento.ENCERRADA),
                valor("SELECT INDICADOR FROM SOLICITACAO_ABASTECIMENTO WHERE NUMEDOCU = '5001' AND ORIGEM = 1"));
        assertEquals("2", valor("SELECT INDICADOR FROM SOLICITACAO_ABASTECIMENTO WHERE NUMEDOCU = '5001' AND ORIGEM = 0"));

        // The count taken before transmitting lets the wait look only for new records.
        int enviados = host.servidor.getRegistros().size();
        shadowOf(menu).clickMenuItem(R.id.menu_principal_action_transmitir);
        host.segue(2000);
        host.aguarda(() -> host.servidor.getRegistros().size() > enviados, 30000);
        boolean encerramento = false;
        for (List<String> r : host.servidor.getRegistros()) {
            // At least one uploaded record must have code "10" and contain the photo name.
            encerramento |= "10".equals(r.get(2)) && r.contains(foto.getNome());
        }
        assertTrue(encerramento);

        // The only request left, 5002, is now row 0; deleting it empties the list and removes it
        // from the database.
        SolicMapaUtil.opcaoSolicitacao(host, lista, 0, R.string.MB_EXCLUIR_SOLIC_ABAST);
        SolicMapaUtil.confirmaDialogo(host);
        assertEquals(0, rv.getAdapter().getItemCount());
        assertFalse(new DBSolicitacaoAbastecimento().localizaSolicAbast("5002"));
    }

    private static String valor(String sql) {
        // Returns the first column of the first row, or null when the query matches nothing;
        // try-with-resources closes the cursor.
        try (Cursor c = new DBSqlDDL_MB().getWritableDatabaseDefault().rawQuery(sql, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    static String texto(View v, int id) {
        // The id must belong to a TextView, or the cast throws.
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
