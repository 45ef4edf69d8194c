package br.com.selsaren.testutil;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowDialog;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.gui.ListaImportaSolicAbast;
import br.com.selsaren.MB.gui.ListaSolicAbast;
import br.com.selsaren.MB.gui.TelaFiltroImportaSolicAbast;
import br.com.selsaren.MB.gui.menus.MenuPrincipalMB;
import br.com.selsaren.MB.gui.menus.MenuSolicAbast;
import br.com.selsaren.gui.menus.MenuPrincipal;

/**
 * Shared steps of the fuelling-request and map tests: open a menu item, import the
 * stand-in's requests of a point, pick a row option.
 */
public final class SolicMapaUtil {

    private SolicMapaUtil() {
    }

    /** Clicks the grid item labelled with the string and starts the screen it asks for. */
    public static <T extends Activity> T abreItemMenu(FrameHost host, MenuPrincipalMB menu, int idLabel) throws Exception {
        GridView gv = menu.findViewById(R.id.gv);
        String label = host.app.getString(idLabel);
        for (int i = 0; i < gv.getAdapter().getCount(); i++) {
            MenuPrincipal.ItemMenu item = (MenuPrincipal.ItemMenu) gv.getAdapter().getItem(i);
            if (label.equals(item.getLabel())) {
                // Runs the item's listener directly with the grid as the view. Unlike tocaGrade,
                // nothing needs to be scrolled into view.
                item.getOnClickListener().onClick(gv);
                return host.segue(2000);
            }
        }
        throw new AssertionError("no menu item " + label);
    }

    /** "Solicitação de abastecimento" -> "Abrir". */
    public static ListaSolicAbast abreLista(FrameHost host, MenuPrincipalMB menu) throws Exception {
        // T is inferred from the assignment; if another screen opens, this fails with a
        // ClassCastException.
        MenuSolicAbast m = abreItemMenu(host, menu, R.string.SOLICITACAO_ABASTECIMENTO);
        m.findViewById(R.id.menu_bt_solic_abast).performClick();
        return host.segue(2000);
    }

    /** "Solicitação de abastecimento" -> "Importar": the filter screen. */
    public static TelaFiltroImportaSolicAbast abreImportacao(FrameHost host, MenuPrincipalMB menu) throws Exception {
        MenuSolicAbast m = abreItemMenu(host, menu, R.string.SOLICITACAO_ABASTECIMENTO);
        m.findViewById(R.id.menu_bt_importa_solic_abast).performClick();
        return host.segue(2000);
    }

    /** Types the point on the filter screen and confirms. */
    public static void confirmaPonto(FrameHost host, TelaFiltroImportaSolicAbast filtro, String ponto) {
        TableRow row = filtro.findViewById(R.id.tela_filtro_importa_solic_abast_row_poma);
        ((EditText) row.findViewById(R.id.cadastro_linha_et)).setText(ponto);
        filtro.findViewById(R.id.tela_filtro_importa_solic_abast_ok).performClick();
        host.roda();
    }

    /** Imports and saves every request the stand-in holds for the point. */
    public static ListaImportaSolicAbast importa(FrameHost host, MenuPrincipalMB menu, String ponto) throws Exception {
        TelaFiltroImportaSolicAbast filtro = abreImportacao(host, menu);
        confirmaPonto(host, filtro, ponto);
        // Longer wait: the list appears only after the web service answers with the requests.
        ListaImportaSolicAbast lista = host.segue(20000);
        lista.findViewById(R.id.lista_importa_solic_abast_bt_gravar).performClick();
        host.roda();
        return lista;
    }

    /** Message of the alert shown last. */
    public static String mensagemDialogo() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        // Expects the app's alert layout; a dialog without this view gives a NullPointerException.
        return ((TextView) d.findViewById(R.id.dialog_alerta_mensagem)).getText().toString();
    }

    /** Answers "yes"/OK on the alert shown last. */
    public static void confirmaDialogo(FrameHost host) {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_alerta_bt_sim).performClick();
        host.roda();
    }

    /** The row views of a RecyclerView, laid out. */
    public static View linha(RecyclerView rv, int posicao) {
        // Up to 4000 high, so rows beyond the first screenful also get view holders. A position
        // that still is not laid out gives null and fails the assertion.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 720, rv.getMeasuredHeight());
        RecyclerView.ViewHolder vh = rv.findViewHolderForAdapterPosition(posicao);
        assertNotNull("row " + posicao, vh);
        return vh.itemView;
    }

    /** Opens the option menu of a request row of the open list and picks the option titled so. */
    public static void opcaoSolicitacao(FrameHost host, ListaSolicAbast lista, int posicao, int idTitulo) {
        RecyclerView rv = lista.findViewById(R.id.recyclerViewList);
        linha(rv, posicao).findViewById(R.id.lista_solic_abast_opcao).performClick();
        host.roda();
        // Assumes the last dialog is the row's option list, an androidx AlertDialog.
        androidx.appcompat.app.AlertDialog d = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ListView lv = d.getListView();
        String titulo = host.app.getString(idTitulo);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Options are matched by the text of the adapter item, compared with the string
            // resource.
            if (titulo.equals(String.valueOf(lv.getAdapter().getItem(i)))) {
                // A fresh row view is passed only as the clicked view; position and id are both i.
                lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
                host.roda();
                return;
            }
        }
        assertTrue("no option " + titulo, false);
    }
}
