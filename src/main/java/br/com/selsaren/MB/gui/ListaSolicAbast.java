/*
 * Lists the open imported fuel-supply requests and runs one action at a time on the request last
 * passed to setDadosSolicAbastLiberacaoForEdit, which every processa method reads, so a caller
 * must set it first. Closing a request loads its items, saves the closing record with the last GPS
 * position, then reads that record back and, when it asks for a photo, opens the photo screen.
 * onActivityResult attaches the returned photos to that record and reopens the camera after a
 * cancel when the photo is mandatory. The list is rebuilt on every resume and after each close or
 * delete, with the current search text applied again.
 */
package br.com.selsaren.MB.gui;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.cadastro.ConfiguracaoTelaCadastroMB;
import br.com.selsaren.MB.cadastro.GravacaoSolicAbast;
import br.com.selsaren.MB.cadastro.PersonalizacaoTelaCamposMB;
import br.com.selsaren.MB.database.DBItemSolicitacaoAbastecimento;
import br.com.selsaren.MB.database.DBManutencao;
import br.com.selsaren.MB.database.DBSolicitacaoAbastecimento;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.MB.gui.adapters.ListaSolicAbastAdapter;
import br.com.selsaren.MB.mapa.PersonalizacaoMapaMBForSA;
import br.com.selsaren.MB.model.DadosItemSolicAbast;
import br.com.selsaren.MB.model.DadosSolicAbastLiberacao;
import br.com.selsaren.MB.online.ConfiguracaoOnlineMB;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.database.DBFoto;
import br.com.selsaren.gui.cadastro.BaseActivity;
import br.com.selsaren.gui.cadastro.TelaCadastro;
import br.com.selsaren.gui.camera.TelaFoto;
import br.com.selsaren.gui.camera.TelaFotoUtil;
import br.com.selsaren.gui.dialogs.DialogAlerta;
import br.com.selsaren.gui.mapa.TelaMapa;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lista das solicitações de abastecimento importadas e abertas: realizar, encerrar, excluir,
 * localizar no mapa e consultar os itens.
 */
public class ListaSolicAbast extends BaseActivity {

    /**
     * Request code of the photo screen; onActivityResult ignores results that carry any other
     * code.
     */
    private static final int C_FOTO_ENCERRAMENTO = 114;
    /**
     * Bundle key for the closing record's document number, so that onCreate can fetch the record
     * again after the activity is recreated.
     */
    private static final String STATE_NUME_DOCU_ENCERRADA = "nume_docu_encerrada";

    /**
     * Request chosen through setDadosSolicAbastLiberacaoForEdit; it stays null until set, and
     * every processa method dereferences it.
     */
    private DadosSolicAbastLiberacao dadosSolicAbastLiberacao;
    /**
     * Closing record read back after encerrarSolicAbast; it is kept while the photo screen is open
     * so that the result can be attached to it.
     */
    private DadosSolicAbastLiberacao encerrada;
    private ListaSolicAbastAdapter adapter;
    private RecyclerView recyclerView;
    private TextView tvQtdReg;
    private TextView tvEmpty;
    private SearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the document number is saved, so the record is fetched again from the database
        // under origin ORIGEM_BAIXA.
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_NUME_DOCU_ENCERRADA))
            encerrada = new DBSolicitacaoAbastecimento(DBSolicitacaoAbastecimento.ORIGEM_BAIXA).recuperaSolicAbast(savedInstanceState.getString(STATE_NUME_DOCU_ENCERRADA));
        setContentView(R.layout.lista_solic_abast);
        setTitle(R.string.MENU_SOLIC_ABAST);

        recyclerView = findViewById(R.id.recyclerViewList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        tvQtdReg = findViewById(R.id.lista_solic_abast_qtd_reg);
        tvEmpty = findViewById(android.R.id.empty);
        searchView = findViewById(R.id.lista_solic_abast_searchview);
        // Both submitting and each keystroke filter the list. The listener reads the adapter field
        // at call time, so it always works on the adapter built by the latest carregaLista.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                adapter.filtrarLista(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                adapter.filtrarLista(newText);
                return true;
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (encerrada != null) outState.putString(STATE_NUME_DOCU_ENCERRADA, encerrada.getNumeDocu());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding on every resume picks up records that changed while another screen, such as
        // the form or the map, was in front.
        carregaLista();
    }

    /**
     * Recupera as solicitações importadas ainda abertas
     */
    private void carregaLista() {
        // A null result is treated as an empty list, so the counter and the empty view still work.
        ArrayList<DadosSolicAbastLiberacao> lista = new DBSolicitacaoAbastecimento().recuperaSolicAbastForEncerramento();
        if (lista == null) lista = new ArrayList<>();

        // A new adapter replaces the old one each time, and the search text still in the
        // SearchView is applied to it again.
        adapter = new ListaSolicAbastAdapter(this, lista);
        recyclerView.setAdapter(adapter);
        String pesquisa = searchView.getQuery().toString();
        if (!pesquisa.isEmpty()) adapter.filtrarLista(pesquisa);

        // The counter shows the total that was loaded, not the filtered count; for example, with 3
        // open requests "@QTD@" becomes "3".
        tvQtdReg.setText(getString(R.string.LISTA_SOLIC_ABAST_QTD_REG).replace("@QTD@", String.valueOf(lista.size())));
        // Exactly one of the empty message and the list is visible.
        tvEmpty.setVisibility(lista.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(lista.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void setDadosSolicAbastLiberacaoForEdit(DadosSolicAbastLiberacao dadosSolicAbastLiberacao) {
        this.dadosSolicAbastLiberacao = dadosSolicAbastLiberacao;
    }

    /**
     * Exibe no mapa somente a posição da solicitação selecionada
     */
    public void processaLocalizacaoSolicAbast() {
        HashMap<String, String> filtro = new HashMap<>();
        // The map gets a filter holding the request ID under the document field.
        filtro.put(DBSolicitacaoAbastecimento.FLD_DOCUMENTO, dadosSolicAbastLiberacao.getID());

        startActivity(new Intent(this, TelaMapa.class)
                .putExtra("PERSONALIZACAO_MAPA", new PersonalizacaoMapaMBForSA())
                .putExtra(TelaMapa.EXTRA_FIELDS, filtro));
    }

    /**
     * Realiza a solicitação: abre a ficha de manutenção com os valores da solicitação
     */
    public void processaLiberacaoSolicAbast() {
        DadosSolicAbastLiberacao d = dadosSolicAbastLiberacao;

        // Defaults for the form, keyed by numbers written as strings. Key "1" gets "10", and keys
        // 500 to 510 take their values from the selected request.
        HashMap<String, String> valorPadrao = new HashMap<>();
        valorPadrao.put("1", String.valueOf(10));
        valorPadrao.put(String.valueOf(500), d.getCodiPoma());
        valorPadrao.put(String.valueOf(501), d.getCodiEmpr());
        valorPadrao.put(String.valueOf(502), d.getNumeEqui());
        valorPadrao.put(String.valueOf(509), d.getCodiLotr());
        valorPadrao.put(String.valueOf(510), d.getCodiOper());

        DBManutencao.novaFicha();
        startActivity(new Intent(this, TelaCadastro.class)
                .putExtra("id_tela", new int[]{7, 8, 9, 10})
                .putExtra("configuracao", new ConfiguracaoTelaCadastroMB())
                .putExtra("personalizacao", new PersonalizacaoTelaCamposMB())
                .putExtra(TelaCadastro.EXTRA_VALOR_PADRAO, valorPadrao));
    }

    /**
     * Encerra a solicitação: grava o registro de encerramento (origem baixa) com seus itens
     */
    public void processaEncerramentoSolicAbast() {
        DadosSolicAbastLiberacao d = dadosSolicAbastLiberacao;
        try {
            // The items are attached to the request before saving, so the closing record is
            // written together with them.
            for (DadosItemSolicAbast item : new DBItemSolicitacaoAbastecimento().getListDadosItemSolicAbast(this, d.getNumeDocu()))
                d.addItemSolicAbast(item);

            // The location may be null when GPS gives no position or access is refused, and it is
            // passed on as it is.
            new GravacaoSolicAbast(this).encerrarSolicAbast(d, getUltimaLocalizacao());

            // o registro de encerramento aguarda a foto quando o parâmetro a pede
            encerrada = new DBSolicitacaoAbastecimento(DBSolicitacaoAbastecimento.ORIGEM_BAIXA).recuperaSolicAbast(d.getNumeDocu());
            // If no closing record is found, no photo is asked for.
            if (encerrada != null && encerrada.solicitarFoto()) tiraFotoEncerramento();
        } catch (Exception e) {
            // A failure at any step is shown in an alert; the list is reloaded either way.
            new DialogAlerta(this, getString(R.string.G_E000), e.getMessage(), true);
        }
        carregaLista();
    }

    private void tiraFotoEncerramento() {
        // The photo list is stored under key 1L, the same key that onActivityResult reads back.
        FieldsFicha fieldsFicha = new FieldsFicha(this, new DBSqlDDL_MB(), null);
        fieldsFicha.addFotos(1L, TelaFotoUtil.createListaFotos(this, new ConfiguracaoOnlineMB(), null));
        startActivityForResult(new Intent(this, TelaFoto.class).putExtra(TelaFoto.EXTRA_FIELDS_FICHA, fieldsFicha), C_FOTO_ENCERRAMENTO);
    }

    /**
     * Fotos do encerramento: gravadas na ficha 114 do registro de encerramento; a foto obrigatória é pedida de novo
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != C_FOTO_ENCERRAMENTO) return;
        // After a cancel, the camera is reopened only when the photo is mandatory; otherwise the
        // closing stays without a photo.
        if (resultCode != RESULT_OK) {
            if (encerrada.obrigaFoto()) tiraFotoEncerramento();
            return;
        }
        try {
            FieldsFicha fieldsFicha = data.getParcelableExtra(TelaFoto.EXTRA_FIELDS_FICHA);
            ConfiguracaoOnlineMB config = new ConfiguracaoOnlineMB();
            // The collector number is parsed as an int and the record ID as a long; a
            // NumberFormatException ends up in the catch below and is shown as an alert.
            ContentValues cv = TelaFotoUtil.gravarFotosSemLink(this, Integer.parseInt(new DBConfiguracao(new DBSqlDDL_MB()).getNumeroColetor()),
                    new DBFoto(config), 114, Long.parseLong(encerrada.getID()), 1L, fieldsFicha.getFotos(1L));
            // The values returned for the saved photos are written to the closing record's header.
            new DBSolicitacaoAbastecimento().atualizaFotosCabecalho(this, encerrada, cv);
        } catch (Exception e) {
            new DialogAlerta(this, getString(R.string.G_E000), e.getMessage(), true);
        }
    }

    /**
     * Exclui a solicitação com seus itens e fotos
     */
    public void processaExclusaoSolicAbast() {
        try {
            // A failed delete is shown in an alert, and the list is reloaded afterwards in both
            // cases.
            new DBSolicitacaoAbastecimento().excluirSolicAbast(this, dadosSolicAbastLiberacao.getID());
        } catch (Exception e) {
            new DialogAlerta(this, getString(R.string.G_E000), e.getMessage(), true);
        }
        carregaLista();
    }

    /**
     * Última posição conhecida do GPS, ou null
     */
    private Location getUltimaLocalizacao() {
        try {
            // Any exception, including a SecurityException when location permission is missing,
            // yields null instead of stopping the closing.
            LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            return lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            return null;
        }
    }
}
