/*
 * Shows the fuel requests received in the intent extra "LISTA_DADOS_SOLIC_ABAST", each with a
 * checkbox, and saves the checked ones. listaMarcada is the state shared by the checkboxes and
 * gravar. Every request starts checked. On save, ImportaSolicAbast validates and then writes the
 * marked list, and on success the screen closes after the message.
 */
package br.com.selsaren.MB.gui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.model.DadosSolicAbast;
import br.com.selsaren.MB.online.ImportaSolicAbast;
import br.com.selsaren.gui.cadastro.BaseActivity;
import br.com.selsaren.gui.dialogs.DialogAlerta;

import java.util.ArrayList;
import java.util.List;

/**
 * Lista das solicitações de abastecimento importadas do WebService; grava as marcadas.
 */
public class ListaImportaSolicAbast extends BaseActivity {

    private ArrayList<DadosSolicAbast> listaSolicAbast;
    private final List<DadosSolicAbast> listaMarcada = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lista_importa_solic_abast);
        setTitle(R.string.IMPORTA_TITULO);

        // A missing extra becomes an empty list, so the empty view is shown and no point label is
        // added.
        listaSolicAbast = getIntent().getParcelableArrayListExtra("LISTA_DADOS_SOLIC_ABAST");
        if (listaSolicAbast == null) listaSolicAbast = new ArrayList<>();
        // Every request starts marked for import.
        listaMarcada.addAll(listaSolicAbast);

        ListView lst = findViewById(R.id.lista_importa_solic_abast_lst);
        lst.setEmptyView(findViewById(R.id.lista_importa_solic_abast_empty));
        lst.setAdapter(new ListaImportaAdapter());

        // o ponto da importação
        if (!listaSolicAbast.isEmpty()) {
            TextView tvFiltro = new TextView(this);
            tvFiltro.setText(getString(R.string.MB_PONTO) + ": " + listaSolicAbast.get(0).getCodiPoma());
            ((ViewGroup) findViewById(R.id.lista_importa_solic_abast_filtro)).addView(tvFiltro);
        }

        Button btGravar = findViewById(R.id.lista_importa_solic_abast_bt_gravar);
        Button btCancelar = findViewById(R.id.lista_importa_solic_abast_bt_cancelar);
        btGravar.setOnClickListener(v -> gravar());
        btCancelar.setOnClickListener(v -> finish());
    }

    /**
     * Valida e grava as solicitações marcadas
     */
    private void gravar() {
        ImportaSolicAbast importa = new ImportaSolicAbast(this);
        // A non-null result from the validation stops the save before anything is written.
        if (importa.validaListaImportada(listaMarcada, null) != null)
            return;
        try {
            // On a write error an alert with the message is shown and the screen stays open.
            importa.gravaListaSolicAbastImportada(listaMarcada);
        } catch (Exception e) {
            new DialogAlerta(this, getString(R.string.G_E000), getString(R.string.IMPORTA_ERRO_IMPORTACAO) + "\n" + e.getMessage(), true);
            return;
        }
        // @QTD@ is replaced with the number of marked requests, and the activity finishes when the
        // alert is dismissed.
        new DialogAlerta(this, getString(R.string.IMPORTA_TITULO),
                getString(R.string.IMPORTA_SUCESSO).replace("@QTD@", String.valueOf(listaMarcada.size())),
                view -> finish());
    }

    private class ListaImportaAdapter extends ArrayAdapter<DadosSolicAbast> {

        ListaImportaAdapter() {
            // Backed by listaSolicAbast itself, so the rows follow the received list, while the
            // checked state lives in listaMarcada.
            super(ListaImportaSolicAbast.this, 0, listaSolicAbast);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null)
                view = LayoutInflater.from(getContext()).inflate(R.layout.lista_importa_solic_abast_item, parent, false);
            DadosSolicAbast d = getItem(position);
            ((TextView) view.findViewById(R.id.lista_importa_solic_abast_item_tv_solic_abast)).setText(d.getNumeDocu());
            ((TextView) view.findViewById(R.id.lista_importa_solic_abast_item_tv_data)).setText(d.getDataHora());
            ((TextView) view.findViewById(R.id.lista_importa_solic_abast_item_tv_frota)).setText(d.getFrota());
            ((TextView) view.findViewById(R.id.lista_importa_solic_abast_item_tv_modelo)).setText(d.getDescFrotaModelo());
            ((TextView) view.findViewById(R.id.lista_importa_solic_abast_item_tv_local)).setText(d.getDescLocal());
            ((TextView) view.findViewById(R.id.lista_importa_solic_abast_item_tv_oper)).setText(d.getDescOperacao());
            ((TextView) view.findViewById(R.id.lista_importa_solic_abast_item_tv_qtd)).setText(d.getQtdItens());
            CheckBox ck = view.findViewById(R.id.lista_importa_solic_abast_item_ck_importa);
            // The old listener is removed before setChecked, so a recycled view cannot add or
            // remove the item it showed before.
            ck.setOnCheckedChangeListener(null);
            ck.setChecked(listaMarcada.contains(d));
            ck.setOnCheckedChangeListener((b, marcado) -> {
                // The contains check keeps duplicates out; both add and remove rely on the
                // equality of DadosSolicAbast.
                if (marcado) { if (!listaMarcada.contains(d)) listaMarcada.add(d); }
                else listaMarcada.remove(d);
            });
            return view;
        }
    }
}
