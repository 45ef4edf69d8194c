/*
 * Shows one of six detail lists (compartments, filters, fuel, preventive plans, workshop orders,
 * transfers) from the first fleet of a technical query in a RecyclerView. The adapter keeps its
 * own Gson-made copy of that fleet, and the single tipoLista value fixed at construction drives
 * every step: which row layout is inflated, which views the holder looks up, which sub-list is
 * counted and indexed, and which bind method fills the row. Code descriptions are looked up in
 * local tables while binding. The atualiza methods only swap data on the held fleet and do not
 * notify the RecyclerView, so the caller must trigger a refresh afterwards.
 */
package br.com.selsaren.MB.gui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.model.consultatecnica.CTCombustivel;
import br.com.selsaren.MB.model.consultatecnica.CTCompartimento;
import br.com.selsaren.MB.model.consultatecnica.CTFiltro;
import br.com.selsaren.MB.model.consultatecnica.CTFrota;
import br.com.selsaren.MB.model.consultatecnica.CTOficina;
import br.com.selsaren.MB.model.consultatecnica.CTPreventiva;
import br.com.selsaren.MB.model.consultatecnica.CTTransferencia;
import br.com.selsaren.MB.model.consultatecnica.ConsultaTecnicaMB;
import br.com.selsaren.MB.table.ParametrosMB;
import br.com.selsaren.MB.table.TabDivisao3;
import br.com.selsaren.MB.table.TabMaterial;
import br.com.selsaren.MB.table.TabPontoManutencao;
import br.com.selsaren.MB.table.TabPreventivaUnidade;
import br.com.selsaren.MB.table.TabSecaoTrabalho;
import br.com.selsaren.gui.dialogs.DialogAlerta;
import br.com.selsaren.util.Decimal;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

public class ConsultaTecnicaAdapter
        extends RecyclerView.Adapter<ConsultaTecnicaAdapter.ConsultaTecnicaViewHolder> {
    /**
     * Values for tipoLista; each one selects a sub-list of the fleet together with its row layout,
     * its view IDs and its bind method, so adding a type means extending all four if-chains.
     */
    public static int TIPO_LISTA_COMP = 1;
    public static int TIPO_LISTA_FILT = 2;
    public static int TIPO_LISTA_COMB = 3;
    public static int TIPO_LISTA_PREV = 4;
    public static int TIPO_LISTA_OFIC = 5;
    public static int TIPO_LISTA_TRAN = 6;
    /**
     * Sole data source for counting and binding; replaced wholesale by atualizaConsulta and partly
     * changed by the atualiza methods.
     */
    private CTFrota frota;
    private final Context ctx;
    /**
     * Also read by each view holder, because the holder is an inner class of this adapter.
     */
    private final int     tipoLista;

    public ConsultaTecnicaAdapter(Context ctx,
                                  ConsultaTecnicaMB consultaTecnicaMB,
                                  int tipoLista) {
        this.ctx = ctx;
        // Serializing to JSON and parsing it back builds a new object graph, so later changes to
        // the caller's ConsultaTecnicaMB do not reach the rows, and this adapter's list setters do
        // not touch the caller's object.
        Gson gson = new GsonBuilder().create();
        String consultaJson = gson.toJson(consultaTecnicaMB);
        ConsultaTecnicaMB consulta = gson.fromJson(consultaJson,
                ConsultaTecnicaMB.class);
        // Only the first fleet is ever shown; an empty fleet list makes get(0) throw, so the
        // constructor fails.
        this.frota = consulta.getListFrota().get(0);
        this.tipoLista = tipoLista;
    }

    @NonNull
    @Override
    public ConsultaTecnicaViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup,
                                                        int i) {
        View view = null;
        LayoutInflater inflater = LayoutInflater.from(ctx);
        // Each constant has its own row layout; the view IDs looked up in the holder constructor
        // must exist in the layout chosen here.
        if (tipoLista == TIPO_LISTA_COMP) {
            view = inflater.inflate(R.layout.item_consulta_tecnica_comp,
                    viewGroup,
                    false);
        } else if (tipoLista == TIPO_LISTA_FILT) {
            view = inflater.inflate(R.layout.item_consulta_tecnica_filt,
                    viewGroup,
                    false);
        } else if (tipoLista == TIPO_LISTA_COMB) {
            view = inflater.inflate(R.layout.item_consulta_tecnica_comb,
                    viewGroup,
                    false);
        } else if (tipoLista == TIPO_LISTA_PREV) {
            view = inflater.inflate(R.layout.item_consulta_tecnica_prev,
                    viewGroup,
                    false);
        } else if (tipoLista == TIPO_LISTA_OFIC) {
            view = inflater.inflate(R.layout.item_consulta_tecnica_oficina,
                    viewGroup,
                    false);
        } else if (tipoLista == TIPO_LISTA_TRAN) {
            view = inflater.inflate(R.layout.item_consulta_tecnica_transf,
                    viewGroup,
                    false);
        } else {
            // An unknown tipoLista inflates nothing; since getItemCount returns 0 for such a type,
            // the RecyclerView has no rows to ask for here.
            return null;
        }
        // The holder keeps the context so its bind methods can resolve color resources.
        return new ConsultaTecnicaViewHolder(ctx,
                view);
    }

    @Override
    public void onBindViewHolder(@NonNull ConsultaTecnicaViewHolder consultaTecnicaViewHolder,
                                 int i) {
        // Position i indexes the same sub-list that getItemCount sized for this tipoLista.
        try {
            if (tipoLista == TIPO_LISTA_COMP) {
                CTCompartimento comp = frota.getListCTCompartimento().get(i);
                consultaTecnicaViewHolder.bindComp(comp);
            } else if (tipoLista == TIPO_LISTA_FILT) {
                CTFiltro filt = frota.getListCTFiltro().get(i);
                consultaTecnicaViewHolder.bindFilt(filt);
            } else if (tipoLista == TIPO_LISTA_COMB) {
                CTCombustivel comb = frota.getListCTCombustivel().get(i);
                consultaTecnicaViewHolder.bindComb(comb);
            } else if (tipoLista == TIPO_LISTA_PREV) {
                CTPreventiva prev = frota.getListCTPreventiva().get(i);
                consultaTecnicaViewHolder.bindPrev(prev);
            } else if (tipoLista == TIPO_LISTA_OFIC) {
                CTOficina ofic = frota.getListCTOficina().get(i);
                consultaTecnicaViewHolder.bindOfic(ofic);
            } else if (tipoLista == TIPO_LISTA_TRAN) {
                CTTransferencia transf = frota.getListCTTransferencia().get(i);
                consultaTecnicaViewHolder.bindTran(transf);
            }
        } catch (Exception e){
            new DialogAlerta(ctx, "Erro", e.getMessage(), null);
        }
    }

    @Override
    public int getItemCount() {
        // A null sub-list throws NullPointerException on size(), which is caught below, so a
        // missing list displays as empty.
        try {
            if (tipoLista == TIPO_LISTA_COMP) {
                return frota.getListCTCompartimento().size();
            } else if (tipoLista == TIPO_LISTA_FILT) {
                return frota.getListCTFiltro().size();
            } else if (tipoLista == TIPO_LISTA_COMB) {
                return frota.getListCTCombustivel().size();
            } else if (tipoLista == TIPO_LISTA_PREV) {
                return frota.getListCTPreventiva().size();
            } else if (tipoLista == TIPO_LISTA_OFIC) {
                return frota.getListCTOficina().size();
            } else if (tipoLista == TIPO_LISTA_TRAN) {
                return frota.getListCTTransferencia().size();
            } else {
                return 0;
            }
        } catch (Exception e){
            return 0;
        }
    }

    /**
     * Only the sub-list matching tipoLista affects what is shown; for example, atualizaFilt on a
     * TIPO_LISTA_COMP adapter changes nothing visible.
     */
    public void atualizaComp(ArrayList<CTCompartimento> items) {
        this.frota.setListComp(items);
    }

    public void atualizaFilt(ArrayList<CTFiltro> items) {
        this.frota.setListFilt(items);
    }

    public void atualizaComb(ArrayList<CTCombustivel> items) {
        this.frota.setListComb(items);
    }

    public void atualizaPrev(ArrayList<CTPreventiva> items) {
        this.frota.setListPrev(items);
    }

    public void atualizaOfic(ArrayList<CTOficina> items) {
        this.frota.setListOfic(items);
    }

    public void atualizaTran(ArrayList<CTTransferencia> items) {
        this.frota.setListTran(items);
    }

    /**
     * Same JSON round-trip copy as the constructor; replacing the whole fleet discards anything
     * set earlier through the atualiza methods.
     */
    public void atualizaConsulta(ConsultaTecnicaMB consulta) {
        Gson gson = new GsonBuilder().create();
        String consultaJson = gson.toJson(consulta);
        ConsultaTecnicaMB consultaTecnicaMB = gson.fromJson(consultaJson,
                ConsultaTecnicaMB.class);
        this.frota = consultaTecnicaMB.getListFrota().get(0);
    }

    /**
     * The id is the position itself, so an item that moves to another position gets a different
     * id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only the fields belonging to the adapter's tipoLista are looked up; all others stay null, so
     * a bind method must only be called for its own type.
     */
    public class ConsultaTecnicaViewHolder
            extends RecyclerView.ViewHolder {
        TextView tvComp;
        TextView tvSuge;
        TextView tvUso;
        TextView tvDesv;
        TextView tvDoc;
        TextView tvData;
        TextView tvLubr;

        TextView tvFilt;
        TextView tvTipo;
        TextView tvEspe;

        TextView tvComb;
        TextView tvCapaTanq;
        TextView tvConsumoPadrao;
        TextView tvConsumoReal;
        TextView tvQtdAbast;

        TextView tvPlano;
        TextView tvUnidade;
        TextView tvSecao;
        TextView tvPeriodoUso;
        TextView tvPeriodoDesv;
        TextView tvDataUltimaExec;

        TextView tvOS;
        TextView tvPreOS;
        TextView tvDataInicial;
        TextView tvDataPrev;
        TextView tvDataFinal;
        TextView tvPontoManu;
        TextView tvSecaoOfic;

        TextView tvSetor;
        TextView tvPeriodo;
        TextView tvQtdDias;

        /**
         * Decimal places used for the refueled quantity in bindComb; the other fuel values use one
         * place.
         */
        int casasAbast;

        Context ctx;

        private ConsultaTecnicaViewHolder(Context ctx,
                                          @NonNull View itemView) {
            super(itemView);
            this.ctx = ctx;
            if (tipoLista == TIPO_LISTA_COMP) {
                tvComp = itemView.findViewById(R.id.item_consulta_tecnica_comp_tv_comp);
                tvSuge = itemView.findViewById(R.id.item_consulta_tecnica_comp_tv_suge);
                tvUso = itemView.findViewById(R.id.item_consulta_tecnica_comp_tv_uso);
                tvDesv = itemView.findViewById(R.id.item_consulta_tecnica_comp_tv_desv);
                tvDoc = itemView.findViewById(R.id.item_consulta_tecnica_comp_tv_doc);
                tvData = itemView.findViewById(R.id.item_consulta_tecnica_comp_tv_data);
                tvLubr = itemView.findViewById(R.id.item_consulta_tecnica_comp_tv_lubr);
            } else if (tipoLista == TIPO_LISTA_FILT) {
                tvFilt = itemView.findViewById(R.id.item_consulta_tecnica_filt_tv_filt);
                tvSuge = itemView.findViewById(R.id.item_consulta_tecnica_filt_tv_suge);
                tvUso = itemView.findViewById(R.id.item_consulta_tecnica_filt_tv_uso);
                tvDesv = itemView.findViewById(R.id.item_consulta_tecnica_filt_tv_desv);
                tvDoc = itemView.findViewById(R.id.item_consulta_tecnica_filt_tv_doc);
                tvData = itemView.findViewById(R.id.item_consulta_tecnica_filt_tv_data);
                tvTipo = itemView.findViewById(R.id.item_consulta_tecnica_filt_tv_tipo);
                tvEspe = itemView.findViewById(R.id.item_consulta_tecnica_filt_tv_espec);
            } else if (tipoLista == TIPO_LISTA_COMB) {
                tvComb = itemView.findViewById(R.id.item_consulta_tecnica_comb_tv_mate);
                tvCapaTanq = itemView.findViewById(R.id.item_consulta_tecnica_comb_tv_capa_tanq);
                tvConsumoPadrao = itemView.findViewById(R.id.item_consulta_tecnica_comb_tv_consumo_padrao);
                tvConsumoReal = itemView.findViewById(R.id.item_consulta_tecnica_comb_tv_consumo_real);
                tvQtdAbast = itemView.findViewById(R.id.item_consulta_tecnica_comb_tv_qtd_abast);
            } else if (tipoLista == TIPO_LISTA_PREV) {
                tvPlano = itemView.findViewById(R.id.item_consulta_tecnica_prev_tv_plano);
                tvUnidade = itemView.findViewById(R.id.item_consulta_tecnica_prev_tv_unidade);
                tvSecao = itemView.findViewById(R.id.item_consulta_tecnica_prev_tv_secao);
                tvPeriodoUso = itemView.findViewById(R.id.item_consulta_tecnica_prev_tv_peri_uso);
                tvPeriodoDesv = itemView.findViewById(R.id.item_consulta_tecnica_prev_tv_peri_desv);
                tvDataUltimaExec = itemView.findViewById(R.id.item_consulta_tecnica_prev_tv_data_exec);
            } else if (tipoLista == TIPO_LISTA_OFIC) {
                tvOS = itemView.findViewById(R.id.item_consulta_tecnica_ofic_tv_OS);
                tvPreOS = itemView.findViewById(R.id.item_consulta_tecnica_ofic_tv_pre_os);
                tvDataInicial = itemView.findViewById(R.id.item_consulta_tecnica_ofic_tv_data_inic);
                tvDataPrev = itemView.findViewById(R.id.item_consulta_tecnica_ofic_tv_data_prev);
                tvDataFinal = itemView.findViewById(R.id.item_consulta_tecnica_ofic_tv_data_final);
                tvPontoManu = itemView.findViewById(R.id.item_consulta_tecnica_ofic_tv_ponto_manu);
                tvSecaoOfic = itemView.findViewById(R.id.item_consulta_tecnica_ofic_tv_secao);
            } else if (tipoLista == TIPO_LISTA_TRAN) {
                tvSetor = itemView.findViewById(R.id.item_consulta_tecnica_transf_setor);
                tvPeriodo = itemView.findViewById(R.id.item_consulta_tecnica_transf_tv_periodo);
                tvQtdDias = itemView.findViewById(R.id.item_consulta_tecnica_transf_tv_qtd_dias);
            }
            // Read from the parameter store once per holder, not once per bind.
            casasAbast = ParametrosMB.getInstance()
                    .getIntegerConfig("NUM_CASA_DECIMAL_QTD_COMB");
            // sem configuração válida, usa 3 casas decimais
            if (casasAbast <= 0) {
                casasAbast = 3;
            }
        }

        /**
         * Uses a fresh TabMaterial to look up the lubricant description on every bind, next to the
         * lubricant code.
         */
        private void bindComp(CTCompartimento comp) {

            tvComp.setText(String.format("%s - %s",
                    comp.getComp(),
                    comp.getDescComp()));

            tvLubr.setText(String.format("%s - %s",
                    comp.getLubr(),
                    new TabMaterial().getDescricao(comp.getLubr())));

            // Values are rounded to one decimal through formatarDouble and parsed back; if
            // formatarDouble returned its "Error: ..." text, parseDouble throws and
            // onBindViewHolder shows the alert.
            double dReco = Double.parseDouble(formatarDouble(comp.getReco(), 1));
            tvSuge.setText(String.valueOf(dReco));
            double dUso = Double.parseDouble(formatarDouble(comp.getUso(), 1));
            // Green only when usage is strictly below the recommended value, red otherwise; with
            // recommended 500.0, usage 480.0 is green and usage 500.0 is red. The comparison uses
            // the rounded values, so amounts differing only after the first decimal compare as
            // equal.
            if (dUso < dReco) {
                tvDesv.setBackgroundColor(ctx.getResources().getColor(R.color.verde_escuro_1));
            } else {
                tvDesv.setBackgroundColor(ctx.getResources().getColor(R.color.vermelho));
            }
            tvUso.setText(String.valueOf(dUso));
            // The deviation is shown as formatted text without parsing, so a formatting failure
            // appears in the cell as "Error: ..." rather than throwing.
            tvDesv.setText(String.valueOf(formatarDouble(comp.getDesv(), 1)));


            tvDoc.setText(comp.getDoc());
            tvData.setText(comp.getData());
        }


        /**
         * Same recommended/usage rounding and color rule as bindComp, plus the filter type and
         * specification texts.
         */
        private void bindFilt(CTFiltro filt) {
            tvFilt.setText(String.format("%s - %s",
                    filt.getFilt(),
                    filt.getDescFiltro()));

            double dReco = Double.parseDouble(formatarDouble(filt.getReco(), 1));
            tvSuge.setText(String.valueOf(dReco));
            double dUso = Double.parseDouble(formatarDouble(filt.getUso(), 1));
            if (dUso < dReco) {
                tvDesv.setBackgroundColor(ctx.getResources().getColor(R.color.verde_escuro_1));
            } else {
                tvDesv.setBackgroundColor(ctx.getResources().getColor(R.color.vermelho));
            }
            tvUso.setText(String.valueOf(dUso));
            tvDesv.setText(String.valueOf(formatarDouble(filt.getDesv(), 1)));

            tvDoc.setText(filt.getDoc());
            tvData.setText(filt.getData());
            tvTipo.setText(filt.getTipo());
            tvEspe.setText(filt.getInfo());
        }


        /**
         * No coloring and no parsing here, so a value that fails to format shows its "Error: ..."
         * text in its own cell while the other cells still fill.
         */
        public void bindComb(CTCombustivel comb) {
            tvComb.setText(String.format("%s - %s",
                    comb.getMate(),
                    comb.getDescComb()));

            tvCapaTanq.setText(formatarDouble(comb.getCapaTanq(), 1));
            tvConsumoPadrao.setText(formatarDouble(comb.getConsPadr(), 1));
            tvConsumoReal.setText(formatarDouble(comb.getConsReal(), 1));
            tvQtdAbast.setText(formatarDouble(comb.getQtdAbast(), casasAbast));
        }


        /**
         * Both the unit line and the section line are keyed by getCodiSetr, each looked up in its
         * own table.
         */
        public void bindPrev(CTPreventiva prev) {
            tvPlano.setText(prev.getPlano());
            tvUnidade.setText(String.format("%s - %s",
                    prev.getCodiSetr(),
                    new TabPreventivaUnidade().getDescricao(prev.getCodiSetr())));
            tvSecao.setText(String.format("%s - %s",
                    prev.getCodiSetr(),
                    new TabSecaoTrabalho().getDescricao(prev.getCodiSetr())));

            tvPeriodoUso.setText(formatarDouble(prev.getPeriUso(), 1));
            // The rounded deviation picks the color: below zero is green, zero or above is red;
            // for example -2.5 is green and 0.0 is red.
            double dPeriDesv = Double.parseDouble(formatarDouble(prev.getPeriDesv(), 1));
            tvPeriodoDesv.setText(String.valueOf(dPeriDesv));
            if (dPeriDesv < 0) {
                tvPeriodoDesv.setBackgroundColor(ctx.getResources().getColor(R.color.verde_escuro_1));
            } else {
                tvPeriodoDesv.setBackgroundColor(ctx.getResources().getColor(R.color.vermelho));
            }
            tvDataUltimaExec.setText(prev.getData());
        }


        public void bindOfic(CTOficina ofic) {
            // A null OS number or pre-OS flag throws here and is caught by onBindViewHolder.
            tvOS.setText(ofic.getDiv2NumeOS().trim());
            // Only the exact string "1" reads as "Sim"; any other value, including "0" or an empty
            // string, shows "Não".
            tvPreOS.setText(ofic.getPreOS().equals("1") ? "Sim" : "Não");
            tvDataInicial.setText(ofic.getDhAbre());
            tvDataPrev.setText(ofic.getDhPrevisao());
            tvDataFinal.setText(ofic.getDhFecha());
            tvPontoManu.setText(String.format("%s - %s",
                    ofic.getCodiPoma(),
                    new TabPontoManutencao().getDescricao(ofic.getCodiPoma())));
            tvSecaoOfic.setText(String.format("%s - %s",
                    ofic.getCodiSetr(),
                    new TabSecaoTrabalho().getDescricao(ofic.getCodiSetr())));
        }


        /**
         * The sector line pairs the division code with its TabDivisao3 description; the day count
         * is shown with two decimals.
         */
        public void bindTran(CTTransferencia tran) {
            tvSetor.setText(String.format("%s - %s",
                    tran.getCodiDiv3(),
                    new TabDivisao3().getDescricao(tran.getCodiDiv3())));
            tvPeriodo.setText(tran.getPeriodo());
            tvQtdDias.setText(formatarDouble(tran.getQtdDia(), 2));

        }

        /**
         * Delegates to Decimal.formatDoublePonto and turns any exception into the text "Error: "
         * plus its message instead of throwing, so callers that only display the result show that
         * text, while callers that parse it with Double.parseDouble throw NumberFormatException.
         */
        public String formatarDouble(String valor,
                                     int casas) {
            try {
                return Decimal.formatDoublePonto(valor, casas);
            } catch (Exception e) {
                return "Error: " + e.getMessage();
            }
        }
    }
}
