/*
 * RecyclerView adapter that turns a list of DadosSolicAbastLiberacao records into rows and filters
 * them by fleet or document number. It keeps two lists: the full source, and the subset currently
 * shown, which filtrarLista rebuilds. On each bind, the row holder asks
 * DBItemSolicitacaoAbastecimento whether the record still has pending items. That flag sets the
 * row icon and which actions the options dialog offers. Each dialog action first stores the chosen
 * record on the ListaSolicAbast activity with setDadosSolicAbastLiberacaoForEdit. It then calls
 * one of the activity's argument-less processa methods, directly or after a yes/no confirmation.
 */
package br.com.selsaren.MB.gui.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.database.DBItemSolicitacaoAbastecimento;
import br.com.selsaren.MB.gui.ListaItemSolicAbast;
import br.com.selsaren.MB.gui.ListaSolicAbast;
import br.com.selsaren.MB.model.DadosSolicAbastLiberacao;
import br.com.selsaren.MB.online.ConfiguracaoOnlineMB;
import br.com.selsaren.MB.table.ParametrosMB;
import br.com.selsaren.gui.consulta.ConsultaFoto;
import br.com.selsaren.gui.consulta.DadosFotoConsulta;
import br.com.selsaren.gui.dialogs.DialogConsistencia;
import br.com.selsaren.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ListaSolicAbastAdapter extends RecyclerView.Adapter<ListaSolicAbastAdapter.ListaSolicAbastViewHolder> {

    /**
     * The activity serves as context for inflating, strings and dialogs, starts the follow-up
     * screens, and receives every processa callback.
     */
    private final ListaSolicAbast actListaSolicAbast;

    /**
     * Rows shown and indexed by position; it starts as the same object as the full list and is
     * replaced by a new list on each filter.
     */
    private ArrayList<DadosSolicAbastLiberacao> listaDadosSolicAbastLiberacao;

    /**
     * Unfiltered source that filtrarLista always reads, so clearing the search text brings back
     * every row.
     */
    private ArrayList<DadosSolicAbastLiberacao> listaDadosSolicAbastLiberacaoCompleta;


    public ListaSolicAbastAdapter(ListaSolicAbast actListaSolicAbast,
                                  ArrayList<DadosSolicAbastLiberacao> listaDadosSolicAbastLiberacaoCompleta) {

        this.actListaSolicAbast = actListaSolicAbast;

        this.listaDadosSolicAbastLiberacaoCompleta = listaDadosSolicAbastLiberacaoCompleta;

        // Both fields hold the caller's list object itself, so until the first filter the shown
        // list and the full list are one and the same.
        this.listaDadosSolicAbastLiberacao = listaDadosSolicAbastLiberacaoCompleta;
    }

    @NonNull
    @Override
    public ListaSolicAbastViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent with attachToRoot false, so it gets the
        // RecyclerView's layout params while the RecyclerView attaches it itself.
        View view = LayoutInflater.from(actListaSolicAbast).inflate(R.layout.lista_solic_abast_item, parent, false);
        return new ListaSolicAbastViewHolder(actListaSolicAbast, view);
    }

    @Override
    public void onBindViewHolder(@NonNull ListaSolicAbastViewHolder holder, int position) {
        // Position indexes the filtered list, not the full one.
        holder.bind(listaDadosSolicAbastLiberacao.get(position));
    }

    @Override
    public int getItemCount() {
        // Guards against a null list given to the constructor.
        if (listaDadosSolicAbastLiberacao == null) return 0;

        return listaDadosSolicAbastLiberacao.size();
    }


    /**
     * Matches by case-insensitive substring on fleet or document number; for example, "ab" keeps a
     * record whose fleet is "AB-12".
     */
    public void filtrarLista(String textoPesquisa) {
        try {
            ArrayList<DadosSolicAbastLiberacao> listaFiltrada = new ArrayList<>();

            // Null or empty text copies every record from the full list.
            if (TextUtils.isEmpty(textoPesquisa)) {
                listaFiltrada.addAll(listaDadosSolicAbastLiberacaoCompleta);
            } else {

                for (DadosSolicAbastLiberacao solicAbastLiberacao : listaDadosSolicAbastLiberacaoCompleta) {
                    // Both sides are lowercased, so case never affects the match; a null fleet or
                    // document number throws and ends in the catch below.
                    if (solicAbastLiberacao.getFrota().toLowerCase().contains(textoPesquisa.toLowerCase()) ||
                        solicAbastLiberacao.getNumeDocu().toLowerCase().contains(textoPesquisa.toLowerCase())){
                        listaFiltrada.add(solicAbastLiberacao);
                    }
                }
            }

            // A fresh list is assigned, so the full list is never altered by filtering.
            listaDadosSolicAbastLiberacao = listaFiltrada;

            notifyDataSetChanged();

        } catch (Exception e) {
            // On any error the shown list stays as it was and the message appears as a toast.
            ToastUtil.showErro(actListaSolicAbast.getBaseContext(), e.getMessage());
        }
    }

    protected class ListaSolicAbastViewHolder extends RecyclerView.ViewHolder {

        private final Context ctx;
        private final TextView frota;
        private final TextView numeDocu;
        private final TextView dataHora;
        private final TextView locaTrab;
        private final TextView localizacao;
        private final TextView operacao;
        private final TextView solicitante;
        private final TextView supervisor;
        private final TextView lider;
        private final TextView obs;
        private final TextView nivel;
        private final ProgressBar nivelProgress;
        private final ImageView opcao;

        /**
         * True when the record still has pending items; it chooses the icon and whether the dialog
         * offers release (code 3) or closing (code 4).
         */
        private boolean pendente;

        private ListaSolicAbastViewHolder(Context ctx, View view) {
            super(view);
            this.ctx = ctx;
            this.frota = view.findViewById(R.id.lista_solic_abast_frota);
            this.numeDocu = view.findViewById(R.id.lista_solic_abast_numedocu);
            this.dataHora = view.findViewById(R.id.lista_solic_abast_datahora);
            this.locaTrab = view.findViewById(R.id.lista_solic_abast_locaTrab);
            this.localizacao = view.findViewById(R.id.lista_solic_abast_localizacao);
            this.operacao = view.findViewById(R.id.lista_solic_abast_operacao);
            this.solicitante = view.findViewById(R.id.lista_solic_abast_solicitante);
            this.supervisor = view.findViewById(R.id.lista_solic_abast_supervisor);
            this.lider = view.findViewById(R.id.lista_solic_abast_lider);
            this.obs = view.findViewById(R.id.lista_solic_abast_obs);

            this.nivel = view.findViewById(R.id.lista_solic_abast_tv_nivel);
            this.nivelProgress = view.findViewById(R.id.lista_solic_abast_pg_nivel);

            this.opcao = view.findViewById(R.id.lista_solic_abast_opcao);

            this.pendente = true;
        }

        private void bind(DadosSolicAbastLiberacao dadosSolicAbastLiberacao) {

            try {
                // The pending state is queried from the database on every bind, using the record's
                // ID.
                this.pendente = new DBItemSolicitacaoAbastecimento()
                        .existeItemPendente(dadosSolicAbastLiberacao.getID());
            } catch (Exception e) {
                // A failed query counts as pending, so the row offers release instead of closing.
                this.pendente = true;
            }

            // Fleet is shown as the MB_FROTA label, a colon and the fleet value.
            this.frota.setText(String.format(
                    "%s: %s",
                    actListaSolicAbast.getString(R.string.MB_FROTA),
                    dadosSolicAbastLiberacao.getFrota()));

            this.numeDocu.setText(dadosSolicAbastLiberacao.getNumeDocu());

            this.dataHora.setText(dadosSolicAbastLiberacao.getDataHora());

            this.locaTrab.setText(dadosSolicAbastLiberacao.getDescLocal());
            this.localizacao.setText(dadosSolicAbastLiberacao.getLocalizacao());

            this.operacao.setText(dadosSolicAbastLiberacao.getDescOperacao());
            this.solicitante.setText(dadosSolicAbastLiberacao.getDescSolicitante());
            this.supervisor.setText(dadosSolicAbastLiberacao.getDescSupervisor());
            this.lider.setText(dadosSolicAbastLiberacao.getDescLider());

            // The lowest level drives the level views; zero or a negative value leaves them
            // hidden.
            int nivelMenor = dadosSolicAbastLiberacao.getMenorNivel();

            // Views are reset to gone first because holders are recycled, and a row that showed a
            // level before would otherwise keep showing it.
            this.nivel.setVisibility(View.GONE);
            this.nivelProgress.setVisibility(View.GONE);

            if (nivelMenor > 0) {

                this.nivel.setVisibility(View.VISIBLE);
                this.nivelProgress.setVisibility(View.VISIBLE);

                // With max 60 and progress level times 10, level 3 fills 30 of 60, half the bar;
                // level 1 is then overridden to 1 so the bar looks almost empty.
                this.nivelProgress.setMax(60);
                this.nivelProgress.setProgress(nivelMenor * 10);

                // Levels 1 and 2 are red, 5 and 6 dark green, and 3, 4 or any other positive value
                // such as 7 yellow.
                switch (nivelMenor) {
                    case 1:
                        this.nivelProgress.setProgressTintList(ColorStateList.valueOf(ctx.getResources().getColor(R.color.vermelho)));
                        this.nivelProgress.setProgress(1);
                        break;
                    case 2:
                        this.nivelProgress.setProgressTintList(ColorStateList.valueOf(ctx.getResources().getColor(R.color.vermelho)));
                        break;
                    case 5:
                    case 6:
                        this.nivelProgress.setProgressTintList(ColorStateList.valueOf(ctx.getResources().getColor(R.color.verde_escuro_2)));
                        break;
                    case 3:
                    case 4:
                    default:
                        this.nivelProgress.setProgressTintList(ColorStateList.valueOf(ctx.getResources().getColor(R.color.amarelo_1)));
                        break;
                }

            }

            this.obs.setText(dadosSolicAbastLiberacao.getObservacao());

            // The icon shows the pending state so the user can tell release rows from closing
            // rows.
            this.opcao.setImageResource(pendente ? R.drawable.info_ficha_apontar : R.drawable.info_ficha_encerrar);
            // The listener captures this bind's record, and is set again on every bind so a
            // recycled holder acts on its current item.
            this.opcao.setOnClickListener(view -> exibirOpcoes(dadosSolicAbastLiberacao));
        }


        /**
         * Método que define as opções para uma solicitação de abastecimento
         */
        private void exibirOpcoes(DadosSolicAbastLiberacao dadosSolicAbastLiberacao) {

            // Parallel lists: the title at dialog position i runs the fixed action code
            // listaIndices.get(i).
            List<String> listaTitulos = new ArrayList<>();
            List<Integer> listaIndices = new ArrayList<>();

            String titulo = actListaSolicAbast.getString(R.string.MB_OPCAO_SOLIC_ABAST);

            // Cada opção tem um código fixo, independente de quais opções são exibidas
            listaIndices.add(0);
            listaTitulos.add(actListaSolicAbast.getString(R.string.LISTAR_ITENS));

            // Photos appear only when this configuration flag is on; leaving them out shifts later
            // positions but not their codes.
            if (ParametrosMB.getInstance().getBooleanConfig("IMPORTAR_FOTO_SOLICITACAO_ABASTECIMENTO"))
            {
                listaIndices.add(1);
                listaTitulos.add(actListaSolicAbast.getString(R.string.FOTOS));
            }

            listaIndices.add(2);
            listaTitulos.add(actListaSolicAbast.getString(R.string.MB_LOCALIZACAO));

            // Exactly one of release or closing is added, depending on pendente, so the dialog
            // lists four or five entries.
            if (pendente)
            {
                listaIndices.add(3);
                listaTitulos.add(actListaSolicAbast.getString(R.string.MB_REALIZAR_SOLIC_ABAST));
            }

            if (!pendente)
            {
                listaIndices.add(4);
                listaTitulos.add(actListaSolicAbast.getString(R.string.MB_ENCERRAR_SOLIC_ABAST));
            }

            listaIndices.add(5);
            listaTitulos.add(actListaSolicAbast.getString(R.string.MB_EXCLUIR_SOLIC_ABAST));

            // Example: pending with photos off gives codes [0,2,3,5]; tapping the third entry
            // (i=2) reads code 3 and calls processarLiberacao.
            new AlertDialog.Builder(actListaSolicAbast, R.style.AppTheme_AlertDialog)
                    .setIcon(R.drawable.info_ficha_apontar)
                    .setTitle(titulo)
                    .setItems(listaTitulos.toArray(new String[]{}), (d, i) -> {
                        // The options dialog is closed before the action, so a confirmation dialog
                        // opened by the action is not stacked over it.
                        d.dismiss();
                        switch (listaIndices.get(i)) {
                            case 0:
                                exibirTelaItens(dadosSolicAbastLiberacao);
                                break;
                            case 1:
                                exibirTelaFoto(dadosSolicAbastLiberacao);
                                break;
                            case 2:
                                processarLocalizacao(dadosSolicAbastLiberacao);
                                break;
                            case 3:
                                processarLiberacao(dadosSolicAbastLiberacao);
                                break;
                            case 4:
                                processarEncerramento(dadosSolicAbastLiberacao);
                                break;
                            case 5:
                                processarExclusao(dadosSolicAbastLiberacao);
                                break;
                        }
                    })
                    .show();
        }

        private void exibirTelaItens(DadosSolicAbastLiberacao dadosSolicAbastLiberacao) {

            Intent t = new Intent(actListaSolicAbast, ListaItemSolicAbast.class);

            // The item screen receives the document number as NUMERO_OS and the fleet as FROTA.
            t.putExtra("NUMERO_OS", dadosSolicAbastLiberacao.getNumeDocu());
            t.putExtra("FROTA", dadosSolicAbastLiberacao.getFrota());
            actListaSolicAbast.startActivity(t);
        }

        private void exibirTelaFoto(DadosSolicAbastLiberacao dadosSolicAbastLiberacao) {

            // The record ID is parsed to int for the second argument and appended to the DOC_ text
            // for the third.
            DadosFotoConsulta dadosFotoConsulta = new DadosFotoConsulta(
                    114,
                    Integer.parseInt(dadosSolicAbastLiberacao.getID()),
                    actListaSolicAbast.getString(R.string.DOC_) + dadosSolicAbastLiberacao.getID(), new ConfiguracaoOnlineMB());

            Intent t = new Intent(actListaSolicAbast, ConsultaFoto.class);
            t.putExtra("DADOS_FOTO_CONSULTA", dadosFotoConsulta);
            actListaSolicAbast.startActivity(t);
        }

        private void processarLocalizacao(DadosSolicAbastLiberacao dadosSolicAbastLiberacao) {
            // The activity's processa methods take no record, so the selection must be stored on
            // the activity before the call.
            actListaSolicAbast.setDadosSolicAbastLiberacaoForEdit(dadosSolicAbastLiberacao);
            actListaSolicAbast.processaLocalizacaoSolicAbast();
        }

        private void processarLiberacao(DadosSolicAbastLiberacao dadosSolicAbastLiberacao) {
            actListaSolicAbast.setDadosSolicAbastLiberacaoForEdit(dadosSolicAbastLiberacao);
            actListaSolicAbast.processaLiberacaoSolicAbast();
        }

        private void processarEncerramento(DadosSolicAbastLiberacao dadosSolicAbastLiberacao) {
            // The record is stored before the confirmation dialog, because listenerEncerramento
            // later calls the activity with no argument.
            actListaSolicAbast.setDadosSolicAbastLiberacaoForEdit(dadosSolicAbastLiberacao);

            // The @NUMEDOCU@ placeholder in the alert text is replaced with the document number.
            String alerta = actListaSolicAbast.getString(R.string.LISTA_SOLIC_ABAST_ALERTA_ENCERRAMENTO)
                    .replace("@NUMEDOCU@", dadosSolicAbastLiberacao.getNumeDocu());

            // Only the first button gets an action; the null entry leaves the other button with no
            // handler from this code.
            new DialogConsistencia(DialogConsistencia.TIPO_YESNO, alerta, new View.OnClickListener[]{listenerEncerramento, null})
                    .exibeDialog(actListaSolicAbast);
        }

        /**
         * A field initializer, so it is set when the holder is built, before any dialog can use
         * it.
         */
        private final View.OnClickListener listenerEncerramento = view -> actListaSolicAbast.processaEncerramentoSolicAbast();

        private void processarExclusao(DadosSolicAbastLiberacao dadosSolicAbastLiberacao) {
            actListaSolicAbast.setDadosSolicAbastLiberacaoForEdit(dadosSolicAbastLiberacao);

            // The exclusion alert gets the document number through the same @NUMEDOCU@
            // replacement.
            String alerta = actListaSolicAbast.getString(R.string.LISTA_SOLIC_ABAST_ALERTA_EXCLUSAO)
                    .replace("@NUMEDOCU@", dadosSolicAbastLiberacao.getNumeDocu());

            // Confirming runs listenerExclusao, which deletes the record stored just above through
            // the activity.
            new DialogConsistencia(DialogConsistencia.TIPO_YESNO, alerta, new View.OnClickListener[]{listenerExclusao, null})
                    .exibeDialog(actListaSolicAbast);
        }

        private final View.OnClickListener listenerExclusao = view -> actListaSolicAbast.processaExclusaoSolicAbast();
    }
}
