/*
 * Shows one item tab of the form and switches between two panels: the list of saved items and the
 * form of the item being typed. The fragment only toggles visibility and refreshes the adapter.
 * Building, starting, saving, cancelling and deleting items is delegated to the hosting
 * TelaCadastro. The adapter calls back into showDialogMenu through ListaItemAdapterUtil.
 * onCreateView must run before abreItem, gravarItem or showDialogMenu, because it sets the panels
 * and the adapter they use.
 */
package br.com.selsaren.gui.cadastro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import br.com.selsaren.MB.R;
import br.com.selsaren.cadastro.ListaItemAdapterUtil;

/**
 * Item tab of a form (100, 200 or 300): the list of the items saved in the tab, drawn by the
 * module's adapter, and the form of the item being typed. A row's options edit or delete it.
 */
public class TelaCadastroFragmentLista extends Fragment implements ListaItemAdapterUtil {

    private static final String ARG_ID_TELA = "ID_TELA";

    private int idTelaAtual;
    private View llItem;
    private View llLista;
    private View tvVazio;
    private BaseAdapter adapter;

    public static TelaCadastroFragmentLista newInstance(int idTela) {
        TelaCadastroFragmentLista fragment = new TelaCadastroFragmentLista();
        Bundle args = new Bundle();
        args.putInt(ARG_ID_TELA, idTela);
        fragment.setArguments(args);
        // Set directly as well, so getIdTelaAtual answers before onCreateView; after the system
        // recreates the fragment, only the arguments read in onCreateView restore it.
        fragment.idTelaAtual = idTela;
        return fragment;
    }

    /** The tab: 100, 200 or 300. */
    public int getIdTelaAtual() {
        return idTelaAtual;
    }

    /**
     * The cast requires the host to be a TelaCadastro; any other activity throws
     * ClassCastException here.
     */
    private TelaCadastro getTelaCadastro() {
        return (TelaCadastro) requireActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            idTelaAtual = getArguments().getInt(ARG_ID_TELA);
        }
        View view = inflater.inflate(R.layout.tela_cadastro_fragment_lista, container, false);
        TelaCadastro tela = getTelaCadastro();
        llItem = view.findViewById(R.id.tela_cadastro_lista_ll_item);
        llLista = view.findViewById(R.id.tela_cadastro_lista_ll_lista);
        tvVazio = view.findViewById(R.id.tela_cadastro_lista_tv_vazio);
        // The activity fills the item form's table with the fields of this tab before the adapter
        // is created.
        tela.construirTelaItem(idTelaAtual, view.findViewById(R.id.tela_cadastro_lista_tl_item));

        ListView lista = view.findViewById(R.id.tela_cadastro_lista_lv);
        // The module's adapter is chosen by the item ficha (8, 9, 10, 133) of this tab.
        adapter = tela.getPersonalizacao().getListaItemAdapter(tela, this,
                tela.getFieldsFicha().getIDFichaItem(idTelaAtual), tela.getFieldsFicha().getArrayListItem(idTelaAtual));
        // The adapter gets this fragment as its ListaItemAdapterUtil, so a row's options arrive at
        // showDialogMenu with the row position.
        lista.setAdapter(adapter);

        // Position -1 asks the activity for a blank new item instead of a saved one.
        view.findViewById(R.id.tela_cadastro_lista_bt_novo).setOnClickListener(v -> abreItem(-1));
        view.findViewById(R.id.tela_cadastro_lista_bt_cancelar_item).setOnClickListener(v -> {
            // The activity discards the typed item first; only then does the list come back and
            // refresh.
            getTelaCadastro().cancelaItem(idTelaAtual);
            mostraLista();
        });
        view.findViewById(R.id.tela_cadastro_lista_bt_gravar_item).setOnClickListener(v -> gravarItem());
        mostraLista();
        return view;
    }

    /** Opens the item form: a new item (-1) or the saved item at the position. */
    public void abreItem(int posicao) {
        llLista.setVisibility(View.GONE);
        llItem.setVisibility(View.VISIBLE);
        getTelaCadastro().iniciaItem(idTelaAtual, posicao);
    }

    /**
     * Saves the item; with RETORNO_LISTA_ITENS_GRAVACAO 0 a new item starts at once, otherwise
     * the list comes back.
     */
    public void gravarItem() {
        TelaCadastro tela = getTelaCadastro();
        // When the activity refuses to save, the form stays open with what was typed.
        if (!tela.gravarItem(idTelaAtual)) {
            return;
        }
        // With 0, the list behind the form is refreshed before a blank form opens, so the saved
        // item is already listed when the user goes back.
        if (tela.getPersonalizacao().executaGravacaoRetornoTelaListaItens() == 0) {
            atualizaLista();
            abreItem(-1);
        } else {
            mostraLista();
        }
    }

    private void mostraLista() {
        llItem.setVisibility(View.GONE);
        llLista.setVisibility(View.VISIBLE);
        atualizaLista();
    }

    private void atualizaLista() {
        // Notifying first makes getCount reflect the current items, so the empty text appears only
        // when there are 0 rows.
        adapter.notifyDataSetChanged();
        tvVazio.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showDialogMenu(View anchor, final int position) {
        // The order of the options fixes the meaning of which: 0 edits the row and any other index
        // deletes it.
        String[] opcoes = {getString(R.string.FORMS_ALTERAR_ITEM), getString(R.string.FORMS_EXCLUIR_ITEM)};
        new AlertDialog.Builder(requireContext())
                .setItems(opcoes, (dialog, which) -> {
                    if (which == 0) {
                        abreItem(position);
                    } else {
                        // The item is deleted without confirmation; refreshing afterwards removes
                        // the row and shows the empty text if it was the last one.
                        getTelaCadastro().excluirItem(idTelaAtual, position);
                        atualizaLista();
                    }
                })
                .show();
    }
}
