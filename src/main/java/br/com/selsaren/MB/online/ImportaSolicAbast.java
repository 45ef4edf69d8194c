/*
 * Validates the import filter, fetches supply requests from the web service, opens the list screen
 * with the result, and then checks and saves the list the user confirms. In iniciarImportacao the
 * path is validaFiltroImportacao, then an optional confirmation, then consomeWS, which runs the
 * callback built by getCallBackWS. On success that callback parses the output, starts
 * ListaImportaSolicAbast and finishes the filter screen. consistirFiltroImportacao runs the same
 * validation but returns a DialogConsistencia for the caller to show. validaListaImportada and
 * gravaListaSolicAbastImportada are the later steps, meant to run in that order on the imported
 * list.
 */
package br.com.selsaren.MB.online;

import android.content.Context;
import android.content.Intent;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.cadastro.GravacaoSolicAbast;
import br.com.selsaren.MB.database.DBSolicitacaoAbastecimento;
import br.com.selsaren.MB.gui.ListaImportaSolicAbast;
import br.com.selsaren.MB.gui.TelaFiltroImportaSolicAbast;
import br.com.selsaren.MB.model.DadosSolicAbast;
import br.com.selsaren.MB.model.FiltroImportaSolicAbast;
import br.com.selsaren.MB.table.TabPonto;
import br.com.selsaren.gui.dialogs.DialogAlerta;
import br.com.selsaren.gui.dialogs.DialogConsistencia;
import br.com.selsaren.gui.dialogs.DialogWait;
import br.com.selsaren.online.ConfiguracaoOnline;
import br.com.selsaren.online.WebService;
import br.com.selsaren.util.Global;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class ImportaSolicAbast {

    /**
     * Used for strings, dialogs and starting activities. The success callback casts it to
     * TelaFiltroImportaSolicAbast to finish it, so an import started by iniciarImportacao needs
     * that screen as its context.
     */
    private final Context ctx;
    private final String msgTitle;

    /**
     * The result of validaFiltroImportacao: the parameter list sent to the web service, plus a
     * flag and text for an alert that needs the user's confirmation.
     */
    private class ConsistenciaImportacao {
        private ArrayList<String> parametrosImportacao;
        private boolean possuiAlerta;
        private String msgAlerta;
    }

    public ImportaSolicAbast(Context ctx) {
        this.ctx = ctx;
        this.msgTitle = ctx.getString(R.string.IMPORTA_TITULO);
    }


    /**
     * Inicia o processo de importação das Solicitações de Abastecimento.
     *
     * @param filtro
     */
    public void iniciarImportacao(FiltroImportaSolicAbast filtro) {

        ConsistenciaImportacao consistencia;

        try {
            // Any exception from validation stops the import here and is shown after the
            // IMPORTA_VALIDA prefix, so no web service call is made.
            consistencia = validaFiltroImportacao(filtro);
        } catch (Exception ex) {
            String msg = ctx.getString(R.string.IMPORTA_VALIDA) + ex.getMessage();
            new DialogAlerta(ctx, msgTitle, msg, true);
            return;
        }

        // With an alert, the web service is called only from the view callback passed to the
        // dialog, after the user answers it; with no alert it is called at once.
        if (consistencia.possuiAlerta) {
            String msg = ctx.getString(R.string.G_A000) + "\n\n"
                    + consistencia.msgAlerta + "\n\n"
                    + ctx.getString(R.string.DESEJA_PROSSEGUIR);
            new DialogAlerta(ctx, msgTitle, msg,
                    view -> consomeWS(consistencia.parametrosImportacao),
                    null);
        } else
            consomeWS(consistencia.parametrosImportacao);
    }

    /**
     * Consome o WS de importação visando recuperar as solicitações de
     * abastecimento.
     *
     * @param params
     */
    private void consomeWS(ArrayList<String> params) {

        // The callback is built before the online check because the offline branch also uses it,
        // to show its no-signal message.
        WebService.CallBackWebService callBackWebService = getCallBackWS(ctx, params);

        if (Global.isOnline(ctx))
            new WebService.ExecutaMetodoWS(2, callBackWebService, null).execute();
        else
            callBackWebService.showMessageOffLine();
    }

    /**
     * Inicia a implementação do CallBackWebService para o controle da
     * execução de métodos no WebService.
     *
     * @param params
     * @return
     */
    private WebService.CallBackWebService getCallBackWS(final Context ctx, final ArrayList<String> params) {
        // A new configuration object for each callback. The service, method and information below
        // are all looked up with the same sync ID from br.com.selsaren.MB.Global, which is a
        // different class from the imported br.com.selsaren.util.Global.
        final ConfiguracaoOnline confOnline = new ConfiguracaoOnlineMB();

        return new WebService.CallBackWebService() {

            @Override
            public Context getContext() {
                return ctx;
            }

            @Override
            public void showMessageOffLine() {
                // The no-signal message is shown for 5000 ms.
                Global.exibeMensagemErro(ctx, ctx.getString(R.string.G_ONLINE), ctx.getString(R.string.PROCESSO_ONLINE_SEM_SINAL), 5000L);
            }

            @Override
            public DialogWait onPreExecute(int Sincronismo) {
                return new DialogWait(ctx, R.string.CONSULTA_ONLINE, R.string.CONSULTA_ONLINE_CARREGANDO);
            }

            @Override
            public void onPostExecuteError(int Sincronismo, String msg) {
                new DialogAlerta(getContext(), msgTitle, msg, true).show();
            }

            @Override
            public void onPostExecuteSuccess(int Sincronismo, String saida) {

                ArrayList<DadosSolicAbast> listaSolicAbast = null;
                String msg = null;

                // Recupera e valida a lista de SA importadas
                try {
                    // Parses the raw web service output into request objects. A parse failure
                    // shows IMPORTA_ERRO_RECUPERAR_INFO with the exception message and returns
                    // without navigating.
                    listaSolicAbast = (ArrayList<DadosSolicAbast>) new DadosSolicAbast().getListDadosSolicAbast(ctx, saida);
                } catch (Exception ex) {
                    new DialogAlerta(ctx, msgTitle,
                            ctx.getString(R.string.IMPORTA_ERRO_RECUPERAR_INFO) + "\n" + ex.getMessage(), true);
                    return;
                }

                // Valida a informação da saída do WS
                if (listaSolicAbast == null || listaSolicAbast.size() == 0)
                    msg = ctx.getString(R.string.IMPORTA_ERRO_SEM_REGISTRO);

                // A null or empty parsed list becomes the no-record message and stops here. The
                // list screen is opened only with at least one request.
                if (msg != null) {
                    new DialogAlerta(ctx, msgTitle, msg, true);
                    return;
                }

                // Inicia a Activity para a exibição das informações importadas
                Intent intent = new Intent(ctx, ListaImportaSolicAbast.class);
                // The list screen reads the requests from this key, so the key must match on both
                // sides.
                intent.putParcelableArrayListExtra("LISTA_DADOS_SOLIC_ABAST", listaSolicAbast);
                // The filter screen is finished after the list screen starts, so going back skips
                // the filter.
                ctx.startActivity(intent);
                ((TelaFiltroImportaSolicAbast) ctx).finish();
            }

            @Override
            public byte getSincServico() {
                return confOnline.getServicoSincronismo(br.com.selsaren.MB.Global.getVersaoIDSincronismoForImportacaoConsultaSolicAbast());
            }

            @Override
            public Vector<?> getSincInformacao() {
                // The sync ID is passed as a string together with the single-element parameter
                // list built by validaFiltroImportacao.
                return confOnline.configuraSincronismo(String.valueOf(br.com.selsaren.MB.Global.getVersaoIDSincronismoForImportacaoConsultaSolicAbast()), params);
            }

            @Override
            public String getSincMetodo() {
                return confOnline.getMetodoSincronismo(br.com.selsaren.MB.Global.getVersaoIDSincronismoForImportacaoConsultaSolicAbast());
            }
        };
    }

    /**
     * Efetua a consistência dos parâmetros utilizados para consumo do WebService
     *
     * @param filtro
     * @return
     */
    public DialogConsistencia consistirFiltroImportacao(FiltroImportaSolicAbast filtro) {

        // Returns TIPO_OK with the error when validation throws, TIPO_YESNO when there is an
        // alert, and null when the filter can proceed without asking.
        ConsistenciaImportacao consistencia;

        try {
            consistencia = validaFiltroImportacao(filtro);
        } catch (Exception ex) {
            String msg = ctx.getString(R.string.IMPORTA_VALIDA) + ex.getMessage();
            return new DialogConsistencia(DialogConsistencia.TIPO_OK, msg);
        }

        if (consistencia.possuiAlerta) {
            // Unlike iniciarImportacao, this text has no G_A000 header before the alert.
            String msg = consistencia.msgAlerta + "\n\n"
                    + ctx.getString(R.string.DESEJA_PROSSEGUIR);
            return new DialogConsistencia(DialogConsistencia.TIPO_YESNO, msg);
        }
        return null;
    }

    /**
     * Valida as informações capturadas na filtro de importação.
     * @param filtro
     * @throws Exception
     */
    private ConsistenciaImportacao validaFiltroImportacao(FiltroImportaSolicAbast filtro) throws Exception {

        // possuiAlerta starts false, and this method sets nothing else on it.
        ConsistenciaImportacao retorno = new ConsistenciaImportacao();
        retorno.possuiAlerta = false;
        retorno.msgAlerta = null;


        // Validação do ponto de abastecimento informado no filtro
        String codPoma = filtro.getCodipoma();
        // A null, empty or whitespace-only point code is rejected before anything else is checked.
        if (codPoma == null || codPoma.trim().length() == 0)
            throw new Exception(ctx.getString(R.string.IMPORTA_ERRO_SOLIC_ABAST_VALIDA_POMA));

        // Parâmetros para a inicialização da consulta
        ArrayList<String> paramsPesquisa = new ArrayList<>();
        // The parameter list has exactly one slot, at index 0, which holds the point code.
        paramsPesquisa.add(0, null);
        if (codPoma != null && codPoma.trim().length() > 0) {
            // The boolean result of the point check is ignored. Only an exception from it stops
            // validation, and it reaches the caller as an IMPORTA_VALIDA error.
            new TabPonto().consistencia(ctx, new String[]{codPoma});
            paramsPesquisa.set(0, codPoma);
        }

        retorno.parametrosImportacao = paramsPesquisa;
        return retorno;
    }

    /**
     * Valida a lista de solicitações de abastecimento importadas visando a
     * não duplicidade de números de solicitações.
     *
     * @param listaDados
     * @param dialogWait
     * @return
     */
    public DialogAlerta validaListaImportada(List<DadosSolicAbast> listaDados, DialogWait dialogWait) {

        // Numbers accepted so far, used to catch repeats. Checking stops at the first bad item.
        // For example, with numbers 100, 200, 100, the third item gets the duplicate message. An
        // empty list returns null.
        List<String> listaNSA = new ArrayList<>();
        for (DadosSolicAbast dados : listaDados) {
            String msgErroTrava = ctx.getString(R.string.IMPORTA_ERRO_SOLIC_ABAST_TRAVA);
            String msg = validaInformacoes(dados);

            // Valida a chave da solicitações de abastecimento
            if (msg == null) {
                // Duplicates are checked only for items that passed validaInformacoes, so a number
                // is never both invalid and duplicate.
                if (listaNSA.contains(dados.getNumeDocu()))
                    msg = ctx.getString(R.string.IMPORTA_ERRO_SOLIC_ABAST_DUPLICADA);
            }
            // Destaca o erro que não permite a inserção das informações dentro da base de dados.
            if (msg != null) {
                // The wait dialog is dismissed before the error alert is returned, so the two are
                // not on screen together.
                if (dialogWait != null)
                    dialogWait.dismiss();
                // A null number becomes an empty string because String.replace throws on a null
                // replacement.
                String numeDocu = dados.getNumeDocu() != null ? dados.getNumeDocu() : "";
                msgErroTrava = msgErroTrava.replace("@NUM_SA@", numeDocu).replace("@INFO@", msg);
                return new DialogAlerta(ctx, ctx.getString(R.string.G_A000), msgErroTrava, true);
            }

            // Only items that passed every check are added, so later items are compared only
            // against valid numbers.
            listaNSA.add(dados.getNumeDocu());
        }
        return null;
    }

    /**
     * Valida a chave das solicitações de abastecimento importadas.
     *
     * @param dados
     * @return
     */
    private String validaInformacoes(DadosSolicAbast dados) {

        String nSA = dados.getNumeDocu();
        // A missing or blank number gives the unavailable message before the numeric check.
        if (nSA == null || nSA.trim().length() == 0)
            return ctx.getString(R.string.IMPORTA_ERRO_SOLIC_ABAST_INDISPONIVEL);

        // Valida o número da solicitação de abastecimento
        try {
            // Accepts only text that Long.valueOf can parse. For example, "12A", " 123" (it does
            // not trim) and values beyond the long range all give the invalid message.
            Long.valueOf(nSA);
        } catch (Exception ex) {
            return ctx.getString(R.string.IMPORTA_ERRO_SOLIC_ABAST_INVALIDA);
        }

        DBSolicitacaoAbastecimento dbsa = new DBSolicitacaoAbastecimento();
        // A number that already exists in the local database is rejected, with the number put into
        // the @NUMEDOCU@ placeholder.
        if (dbsa.localizaSolicAbast(nSA))
            return ctx.getString(R.string.IMPORTA_ERRO_SOLIC_ABAST_CADASTRADA).replace("@NUMEDOCU@", nSA);

        return null;
    }

    /**
     * Grava as solicitações de abastecimento importadas
     *
     * @param informacoes
     * @throws Exception
     */
    public void gravaListaSolicAbastImportada(List<DadosSolicAbast> informacoes) throws Exception {
        // Saving is delegated to GravacaoSolicAbast with null as its second argument, and any
        // exception goes back to the caller.
        new GravacaoSolicAbast(ctx).importarSolicAbast(informacoes, null);
    }
}
