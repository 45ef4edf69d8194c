/*
 * Lists the items of one fuel request, named by the intent extras "NUMERO_OS" and "FROTA" and
 * loaded from DBItemSolicitacaoAbastecimento. Each row shows a status taken from its indicator and
 * a colored tank-level bar. Pending rows have a button that opens a dialog asking for a reason
 * code. On OK the code is checked by TabMotivoNaoAbastecimento, stored on the item and saved with
 * atualizaForNaoRealizado, and then the list is reloaded from the database.
 */
package br.com.selsaren.MB.gui;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.selsaren.MB.Global;
import br.com.selsaren.MB.R;
import br.com.selsaren.MB.cadastro.PersonalizacaoTelaCamposMB;
import br.com.selsaren.MB.database.DBItemSolicitacaoAbastecimento;
import br.com.selsaren.MB.model.DadosItemSolicAbast;
import br.com.selsaren.MB.table.TabMotivoNaoAbastecimento;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.gui.cadastro.BaseActivity;
import br.com.selsaren.gui.dialogs.DialogAlerta;

import java.util.ArrayList;

/**
 * Itens de uma solicitação de abastecimento ("NUMERO_OS", "FROTA"); um item pendente pode ser
 * marcado como não realizado com o motivo.
 */
public class ListaItemSolicAbast extends BaseActivity {

    private String numeDocu;
    private RecyclerView rvLista;
    private TextView tvInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lista_item_solic_abast);
        setTitle(R.string.MB_SOLIC_ABAST);

        numeDocu = getIntent().getStringExtra("NUMERO_OS");
        ((TextView) findViewById(R.id.lista_itens_solic_abast_tv_solic_abast)).setText(numeDocu);
        ((TextView) findViewById(R.id.lista_itens_solic_abast_tv_frota))
                .setText(getString(R.string.MB_FROTA) + ": " + getIntent().getStringExtra("FROTA"));
        tvInfo = findViewById(R.id.lista_itens_solic_abast_tv_info);

        rvLista = findViewById(R.id.lista_itens_solic_abast_rv_lista);
        rvLista.setLayoutManager(new LinearLayoutManager(this));
        carregaLista();
    }

    /**
     * Called at start and after each update. A load error shows an alert and then an empty list,
     * and tvInfo appears whenever there are no items. A new adapter is built each time.
     */
    private void carregaLista() {
        ArrayList<DadosItemSolicAbast> itens;
        try {
            itens = new DBItemSolicitacaoAbastecimento().getListDadosItemSolicAbast(this, numeDocu);
        } catch (Exception e) {
            new DialogAlerta(this, getString(R.string.G_E000), e.getMessage(), true);
            itens = new ArrayList<>();
        }
        tvInfo.setVisibility(itens.isEmpty() ? View.VISIBLE : View.GONE);
        rvLista.setAdapter(new ItemAdapter(itens));
    }

    /**
     * Pede o motivo e marca o item como não realizado
     */
    private void informaNaoRealizado(DadosItemSolicAbast item) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.tela_motivo_nao_abastecimento);
        dialog.setTitle(R.string.MB_MOTIVO_NAO_ABATECIMENTO);

        TableRow rowMona = dialog.findViewById(R.id.tela_motivo_nao_abastecimento_row_mona);
        // A helper integer field for the reason code, linked to the reason search table so the
        // user can look up a code.
        Field fMona = Field.criaFieldAuxiliar(Global.BS_MOTIVO, 1, 0, false,
                getString(R.string.MB_MOTIVO_NAO_ABATECIMENTO), Field.TIPO_INTEIRO, 5);
        EditText etMona = configuraLinha(fMona, rowMona, Global.getTabelaPesquisa(Global.BS_MOTIVO), new PersonalizacaoTelaCamposMB());

        dialog.findViewById(R.id.tela_motivo_nao_abastecimento_cancelar).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.tela_motivo_nao_abastecimento_ok).setOnClickListener(v -> {
            // consistencia throws for an invalid code. In that case the alert shows its message,
            // the dialog stays open and the item is not changed. The code is set on the item only
            // after the check passes.
            String codiMona = etMona.getText().toString().trim();
            try {
                new TabMotivoNaoAbastecimento().consistencia(this, new String[]{codiMona});
                item.setCodiMona(codiMona);
                new DBItemSolicitacaoAbastecimento().atualizaForNaoRealizado(item);
            } catch (Exception e) {
                new DialogAlerta(this, getString(R.string.G_A000), e.getMessage(), true);
                return;
            }
            // The dialog closes and the list reloads only after a successful update.
            dialog.dismiss();
            carregaLista();
        });
        dialog.show();
    }

    private class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {

        private final ArrayList<DadosItemSolicAbast> itens;

        ItemAdapter(ArrayList<DadosItemSolicAbast> itens) {
            this.itens = itens;
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(ListaItemSolicAbast.this)
                    .inflate(R.layout.lista_item_solic_abast_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            holder.bind(itens.get(position));
        }

        @Override
        public int getItemCount() {
            return itens.size();
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            private final TextView tvItem, tvMate, tvDataBaixa, tvResp, tvMotivo, tvStatus, tvNivel;
            private final ProgressBar pgNivel;
            private final ImageButton btNaoRealizado;

            ItemViewHolder(View v) {
                super(v);
                tvItem = v.findViewById(R.id.lista_item_solic_abast_item_tv_item);
                tvMate = v.findViewById(R.id.lista_item_solic_abast_item_tv_mate_solic);
                tvDataBaixa = v.findViewById(R.id.lista_item_solic_abast_item_tv_data_baixa);
                tvResp = v.findViewById(R.id.lista_item_solic_abast_item_tv_responsavel);
                tvMotivo = v.findViewById(R.id.lista_item_solic_abast_item_tv_motivo);
                tvStatus = v.findViewById(R.id.lista_item_solic_abast_item_tv_status);
                tvNivel = v.findViewById(R.id.lista_item_solicitacao_abastecimento_item_tv_nivel);
                pgNivel = v.findViewById(R.id.lista_item_solicitacao_abastecimento_item_nivel_progress);
                btNaoRealizado = v.findViewById(R.id.lista_item_solic_abast_item_bt_nao_realizado);
            }

            void bind(DadosItemSolicAbast item) {
                tvItem.setText(item.getItem());
                tvMate.setText(item.getDescMasl());
                // The completion shows as empty when there is no date; otherwise it is the date
                // followed by the time.
                tvDataBaixa.setText(item.getDataBaixa() == null ? "" : item.getDataBaixa() + " " + item.getHoraBaixa());
                tvResp.setText(item.getDescResp());
                tvMotivo.setText(item.getDescMona());

                // Any indicator other than the realized and not-realized constants is shown as
                // pending.
                switch (item.getIndicador()) {
                    case DBItemSolicitacaoAbastecimento.ITEM_REALIZADO:
                        tvStatus.setText(R.string.LISTA_ITEM_SOLIC_ABAST_REALIZADO);
                        break;
                    case DBItemSolicitacaoAbastecimento.ITEM_NAO_REALIZADO:
                        tvStatus.setText(R.string.LISTA_ITEM_SOLIC_ABAST_NAO_REALIZADO);
                        break;
                    default:
                        tvStatus.setText(R.string.LISTA_ITEM_SOLIC_ABAST_PENDENTE);
                        break;
                }
                // The button needs exactly ITEM_PENDENTE. An unknown indicator reads "pending" but
                // gets no button.
                boolean pendente = item.getIndicador() == DBItemSolicitacaoAbastecimento.ITEM_PENDENTE;
                btNaoRealizado.setVisibility(pendente ? View.VISIBLE : View.GONE);
                // Set on every bind, so a recycled holder acts on the item it now shows.
                btNaoRealizado.setOnClickListener(v -> informaNaoRealizado(item));

                // nível do tanque, com as cores da lista de solicitações
                int nivel;
                // A null or non-numeric level becomes 0, and zero or negative levels hide both the
                // text and the bar.
                try {
                    nivel = Integer.parseInt(item.getNivelTanque());
                } catch (Exception e) {
                    nivel = 0;
                }
                tvNivel.setVisibility(nivel > 0 ? View.VISIBLE : View.GONE);
                pgNivel.setVisibility(nivel > 0 ? View.VISIBLE : View.GONE);
                if (nivel > 0) {
                    // The bar runs from 0 to 60, and level n fills n*10 of it, except that level 1
                    // fills only 1. For example, level 3 shows 30/60, half the bar, and level 6
                    // fills it completely.
                    pgNivel.setMax(60);
                    pgNivel.setProgress(nivel == 1 ? 1 : nivel * 10);
                    // Levels 1 and 2 are red, 3 and 4 are yellow, and 5 or more are dark green.
                    int cor = nivel <= 2 ? R.color.vermelho : (nivel >= 5 ? R.color.verde_escuro_2 : R.color.amarelo_1);
                    pgNivel.setProgressTintList(ColorStateList.valueOf(getResources().getColor(cor)));
                }
            }
        }
    }
}
