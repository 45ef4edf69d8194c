/*
 * Prints a receipt for one saved maintenance record on a Bluetooth receipt printer. imprimir
 * checks the ficha id and reads the decimal-places setting. imprimirManutencaoBasica then loads
 * the FichaManutencao by idRecord and takes one of two routes: when PrinterActivity.isDDP350 is
 * set, the dpp helpers build one tag-marked StringBuffer and send it at once; otherwise raw
 * command and text bytes go to PrinterActivity piece by piece. Both routes print in the same
 * order: header, record fields, the AB, LB and FT item lists, then the signature and print-time
 * footer. The getInfo helpers turn codes into "code - description" text, or null so that the field
 * is skipped.
 */
package br.com.selsaren.MB.cadastro;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.database.DBManutencao;
import br.com.selsaren.MB.model.FichaManutencao;
import br.com.selsaren.MB.model.FichaManutencaoItemAB;
import br.com.selsaren.MB.model.FichaManutencaoItemFT;
import br.com.selsaren.MB.model.FichaManutencaoItemLB;
import br.com.selsaren.MB.table.ParametrosMB;
import br.com.selsaren.MB.table.TabCCusto;
import br.com.selsaren.MB.table.TabCausaManut;
import br.com.selsaren.MB.table.TabCausaManutFiltro;
import br.com.selsaren.MB.table.TabCompartimento;
import br.com.selsaren.MB.table.TabEquipamento;
import br.com.selsaren.MB.table.TabExecutor;
import br.com.selsaren.MB.table.TabFiltro;
import br.com.selsaren.MB.table.TabImplemento;
import br.com.selsaren.MB.table.TabLocalTrab;
import br.com.selsaren.MB.table.TabMaterial;
import br.com.selsaren.MB.table.TabMotorista;
import br.com.selsaren.MB.table.TabOperacao;
import br.com.selsaren.MB.table.TabPonto;
import br.com.selsaren.MB.table.TabSolicitante;
import br.com.selsaren.MB.table.TabTurno;
import br.com.selsaren.bluetooth.printerZJ5802.PrinterActivity;
import br.com.selsaren.bluetooth.printerZJ5802.command.Command;
import br.com.selsaren.bluetooth.printerZJ5802.command.PrinterCommand;
import br.com.selsaren.cadastro.Impressao;
import br.com.selsaren.util.Decimal;
import br.com.selsaren.util.ToastUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Only idFicha and idRecord are carried through a Parcel, so printerActivity and numCasaDecimal
 * are filled in by imprimir, which must run before any private helper.
 */
public class ImpressaoMB implements Impressao {

    /**
     * Output buffer for the isDDP350 route only; imprimirManutencaoBasicaDPP replaces it on every
     * print, so text from an earlier receipt is never resent.
     */
    StringBuffer dppImprimir;
    private int idFicha;
    private long idRecord;
    /**
     * Digits passed to Decimal.formatDouble for every number on the receipt; imprimir sets it
     * before either route reads it.
     */
    int numCasaDecimal;
    /**
     * Supplies string resources and the send methods; every helper dereferences it, so it is null
     * until imprimir assigns it.
     */
    private PrinterActivity printerActivity;

    /**
     * With -1 for both ids, fichaPossuiImpressao returns false and imprimir only shows the
     * invalid-ficha toast.
     */
    public ImpressaoMB() {
        this(-1, -1);
    }

    public ImpressaoMB(int ficha, long idRecord) {
        this.idFicha = ficha;
        this.idRecord = idRecord;
    }

    @Override
    public boolean moduloUtilizaImpressora() {
        // Reads the same flag that fichaPossuiImpressao also checks, so the module can use a
        // printer even when a given ficha has nothing to print.
        return ParametrosMB.getInstance().getBooleanConfig("IMPRIMIR_ABASTECIMENTO");
    }

    @Override
    public boolean fichaPossuiImpressao() {
        // Both the flag and an id of 7 or 147 are required; if the flag is off, even those ids
        // report false.
        if(ParametrosMB.getInstance().getBooleanConfig("IMPRIMIR_ABASTECIMENTO")) {
            if (idFicha == 7 || idFicha == 147)
                return true;
        }
        return false;
    }

    @Override
    public void imprimir(PrinterActivity printerActivity) {
        this.printerActivity = printerActivity;

        // A setting of 0 or below falls back to 3 digits, so a stored 0 prints quantities with
        // three decimals, while a stored 2 stays 2.
        numCasaDecimal = ParametrosMB.getInstance().getIntegerConfig("NUM_CASA_DECIMAL_QTD_COMB");
        if (numCasaDecimal <= 0) numCasaDecimal = 3;

        // Fichas 7 and 147 (saved as a maintenance record) are printed. Any other id only shows
        // an "invalid ficha" toast and sends nothing to the printer.
        if (idFicha == 7 || idFicha == 147){
            imprimirManutencaoBasica();
        } else {
            ToastUtil.showShortInfo(printerActivity, printerActivity.getString(R.string.FICHA_INVALIDA));
        }
    }


    private void imprimirManutencaoBasica() {
        // The printer-type flag is static on PrinterActivity, so the route is chosen per print,
        // not per instance.
        if(PrinterActivity.isDDP350){
            imprimirManutencaoBasicaDPP();
        }else{
            // The record id is passed as a String; every field below reads from this one object,
            // so a missing record would fail on the first getter.
            FichaManutencao fichaManutencao = new DBManutencao().getFichaManutencao(String.valueOf(idRecord));

            // Captures the print time once and appends six newlines so the paper advances past the
            // last printed line.
            String dataHora = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault()).format(new Date(System.currentTimeMillis())) + "\n\n\n\n\n\n";

            //top
            Command.ESC_Align[2] = 1;
            // ESC_Align is a shared static array whose byte at index 2 is the parameter; every
            // block rewrites that byte before sending, because an earlier block may have left a
            // different value in it.
            printerActivity.sendDataByte(Command.ESC_Align);

            // Sets two flag bits in the GS ! parameter byte for the company-name heading; it is
            // zeroed again below before any field is printed.
            Command.GS_ExclamationMark[2] = 16 | 1;
            printerActivity.sendDataByte(Command.GS_ExclamationMark);
            printerActivity.sendDataByte(Command.FontBold);
            // If reading NOME_EMPRESA throws IOException, the two resource lines IMP_SISMA and
            // IMP_MANUTENCAO are printed as the heading, the second one already at normal size.
            try {
                printerActivity.sendDataByte(getInfoByte(ParametrosMB.getInstance().getConfig("NOME_EMPRESA"), 1));
            } catch (IOException e) {
                printerActivity.sendDataByte(getInfoByte(R.string.IMP_SISMA, 1));
                Command.GS_ExclamationMark[2] = 0;
                printerActivity.sendDataByte(Command.GS_ExclamationMark);
                printerActivity.sendDataByte(Command.FontNormal);
                printerActivity.sendDataByte(getInfoByte(R.string.IMP_MANUTENCAO, 1));
            }
            // Runs after both the success and the fallback branch, so size and weight are always
            // normal before the separator lines.
            Command.GS_ExclamationMark[2] = 0;
            printerActivity.sendDataByte(Command.GS_ExclamationMark);
            printerActivity.sendDataByte(Command.FontNormal);

            printerActivity.sendDataByte(getInfoByte("---------", 1));
            printerActivity.sendDataByte(getInfoByte(R.string.IMP_COMPROVANTE, 1));
            printerActivity.sendDataByte(getInfoByte("================================", 1));

            // Field lines use the second alignment value, and that setting stays in effect through
            // all record fields below.
            Command.ESC_Align[2] = 0;
            printerActivity.sendDataByte(Command.ESC_Align);

            // Each printerSendData call prints nothing when its value is null or blank, so the
            // getInfo helpers return null to drop a line entirely.
            printerSendData(R.string.IMP_OM_COLETOR, fichaManutencao.getColetor());
            printerSendData(R.string.IMP_OM_DATA, fichaManutencao.getDataInic() + " " + fichaManutencao.getHoraInic());
            printerSendData(R.string.IMP_OM_PONTO, getInfoPonto(fichaManutencao.getCodiPoab()));
            printerSendData(R.string.IMP_OM_FROTA, getInfoFrota(fichaManutencao.getCodiEmprEqui(), fichaManutencao.getNumeEquip()));
            // Numbers are formatted with numCasaDecimal digits, for example 2 digits for a setting
            // of 2 and 3 for a setting of 0.
            printerSendData(R.string.IMP_OM_MEDICAO_1, Decimal.formatDouble(fichaManutencao.getMedicao1(), numCasaDecimal));
            printerSendData(R.string.IMP_OM_MEDICAO_2, Decimal.formatDouble(fichaManutencao.getMedicao2(), numCasaDecimal));
            printerSendData(R.string.IMP_OM_EXECUTOR, getInfoExecutor(fichaManutencao.getCodiExec()));
            printerSendData(R.string.IMP_OM_TURNO, getInfoTurno(fichaManutencao.getCodiTurn()));
            printerSendData(R.string.IMP_OM_SOLICITANTE, getInfoSolicitante(fichaManutencao.getCodiSoli()));
            printerSendData(R.string.IMP_OM_MOTORISTA, getInfoMotorista(fichaManutencao.getCodiMoto()));
            printerSendData(R.string.IMP_OM_LOCAL, getInfoLocalTrabalho(fichaManutencao.getCodiLotr()));
            printerSendData(R.string.IMP_OM_OPERACAO, getInfoOperacao(fichaManutencao.getCodiOper()));
            printerSendData(R.string.IMP_OM_CCUSTO, getInfoCentroCusto(fichaManutencao.getCodiEmprCust(), fichaManutencao.getCodiCust()));
            printerSendData(R.string.IMP_OM_IMPLEMENTO_1, getInfoImplemento(fichaManutencao.getCodiEmprImpl(), fichaManutencao.getNumeImpl()));
            printerSendData(R.string.IMP_OM_IMPLEMENTO_2, getInfoImplemento(fichaManutencao.getCodiEmprImpl2(), fichaManutencao.getNumeImpl2()));
            printerSendData(R.string.IMP_OM_NF, fichaManutencao.getNumeNF());
            printerSendData(R.string.IMP_OM_VALOR_NF, Decimal.formatDouble(fichaManutencao.getValorNF(), numCasaDecimal));
            printerSendData(R.string.IMP_OM_OBS, fichaManutencao.getObs());

            // A section heading is printed only when its list has at least one item; empty lists
            // add no lines at all.
            if (!fichaManutencao.getListaFichaManutencaoItemAB().isEmpty()) {
                Command.ESC_Align[2] = 1;
                printerActivity.sendDataByte(Command.ESC_Align);
                printerActivity.sendDataByte(Command.FontBold);

                printerActivity.sendDataByte(getInfoByte(R.string.IMP_ITEM_ABAST, 1));

                printerActivity.sendDataByte(Command.FontNormal);

                // b stays false for the first item, so the dashed separator goes only between
                // items: three items give two separators.
                boolean b = false;
                for (FichaManutencaoItemAB abastecimento : fichaManutencao.getListaFichaManutencaoItemAB()) {
                    if (b) {
                        Command.ESC_Align[2] = 1;
                        printerActivity.sendDataByte(Command.ESC_Align);

                        printerActivity.sendDataByte(getInfoByte("------------", 1));
                    }

                    // Alignment is set back for every item because the separator above changed it.
                    Command.ESC_Align[2] = 0;
                    printerActivity.sendDataByte(Command.ESC_Align);

                    printerSendData(R.string.IMP_ITEM_ABAST_MATERIAL, getInfoMaterial(abastecimento.getCodiMate()));
                    printerSendData(R.string.IMP_ITEM_ABAST_BOMBA, abastecimento.getCodiBomb());
                    printerSendData(R.string.IMP_ITEM_ABAST_COMPLETOU, getInfoCompletou(abastecimento.getCompletou()));

                    // Column width starts at the length of the formatted quantity and grows to fit
                    // the longest of the two readings that are present.
                    int maxTamanho = Decimal.formatDouble(abastecimento.getQtd(), numCasaDecimal).length();

                    if (abastecimento.getLeitInic() != null) {
                        String valor = Decimal.formatDouble(abastecimento.getLeitInic(), numCasaDecimal);
                        if (valor.length() > maxTamanho) maxTamanho = valor.length();
                    }

                    if (abastecimento.getLeitFinal() != null) {
                        String valor = Decimal.formatDouble(abastecimento.getLeitFinal(), numCasaDecimal);
                        if (valor.length() > maxTamanho) maxTamanho = valor.length();
                    }

                    // If the quantity formats to "12,500" and the initial reading to "1234,500",
                    // maxTamanho is 8 and the pattern "%8.8s" right-pads the quantity to "
                    // 12,500" so the numbers line up; the precision also cuts any longer string to
                    // 8 characters.
                    String formatacao = "%" + maxTamanho + "." + maxTamanho + "s";
                    printerSendData(R.string.IMP_ITEM_ABAST_QTD, String.format(formatacao, Decimal.formatDouble(abastecimento.getQtd(), numCasaDecimal)));
                    printerSendData(R.string.IMP_ITEM_ABAST_L_INICIAL, String.format(formatacao, Decimal.formatDouble(abastecimento.getLeitInic(), numCasaDecimal)));
                    printerSendData(R.string.IMP_ITEM_ABAST_L_FINAL, String.format(formatacao, Decimal.formatDouble(abastecimento.getLeitFinal(), numCasaDecimal)));
                    String valor = Decimal.formatDouble(abastecimento.getValor(), numCasaDecimal);
                    // Zero values are left out; a valor kept by checkValor uses the same width as
                    // the quantity column.
                    if (checkValor(valor)) printerSendData(R.string.IMP_ITEM_ABAST_VALOR, String.format(formatacao, valor));

                    b = true;
                }
            }

            // Same layout as the section above: bold centred heading, a separator between items,
            // fields skipped when blank.
            if (!fichaManutencao.getListaFichaManutencaoItemLB().isEmpty()) {
                Command.ESC_Align[2] = 1;
                printerActivity.sendDataByte(Command.ESC_Align);
                printerActivity.sendDataByte(Command.FontBold);

                printerActivity.sendDataByte(getInfoByte(R.string.IMP_ITEM_LUBR, 1));

                printerActivity.sendDataByte(Command.FontNormal);

                boolean b = false;
                for (FichaManutencaoItemLB lubrificacao : fichaManutencao.getListaFichaManutencaoItemLB()) {
                    if (b) {
                        Command.ESC_Align[2] = 1;
                        printerActivity.sendDataByte(Command.ESC_Align);

                        printerActivity.sendDataByte(getInfoByte("------------", 1));
                    }

                    Command.ESC_Align[2] = 0;
                    printerActivity.sendDataByte(Command.ESC_Align);

                    printerSendData(R.string.IMP_ITEM_LUBR_COMPARTIMENTO, getInfoCompartimento(lubrificacao.getCodiComp()));
                    // The maintenance type code is shown with its label from getInfoTipoManuLubr.
                    printerSendData(R.string.IMP_ITEM_LUBR_TIPO_MANU, getInfoTipoManuLubr(lubrificacao.getTipo()));
                    printerSendData(R.string.IMP_ITEM_LUBR_MATERIAL, getInfoMaterial(lubrificacao.getCodiMate()));
                    printerSendData(R.string.IMP_ITEM_LUBR_QTD, Decimal.formatDouble(lubrificacao.getQtd(), numCasaDecimal));
                    printerSendData(R.string.IMP_ITEM_LUBR_AMOSTRA, lubrificacao.getFrasco());
                    printerSendData(R.string.IMP_ITEM_LUBR_CAUSA, getInfoCausaLubr(lubrificacao.getCodiCama()));
                    printerSendData(R.string.IMP_ITEM_LUBR_OBS, lubrificacao.getObs());
                    printerSendData(R.string.IMP_ITEM_LUBR_FRASCO, lubrificacao.getFrascoInfo());
                    String valor = Decimal.formatDouble(lubrificacao.getValor(), numCasaDecimal);
                    // As in the AB items, a zero value is skipped, but here it is printed without
                    // column padding.
                    if (checkValor(valor)) printerSendData(R.string.IMP_ITEM_LUBR_VALOR, valor);

                    b = true;
                }
            }

            // Filter items follow the same layout, with only three descriptive fields and an
            // optional value.
            if (!fichaManutencao.getListaFichaManutencaoItemFT().isEmpty()) {
                Command.ESC_Align[2] = 1;
                printerActivity.sendDataByte(Command.ESC_Align);
                printerActivity.sendDataByte(Command.FontBold);

                printerActivity.sendDataByte(getInfoByte(R.string.IMP_ITEM_FILT, 1));

                printerActivity.sendDataByte(Command.FontNormal);

                boolean b = false;
                for (FichaManutencaoItemFT filtro : fichaManutencao.getListaFichaManutencaoItemFT()) {
                    if (b) {
                        Command.ESC_Align[2] = 1;
                        printerActivity.sendDataByte(Command.ESC_Align);

                        printerActivity.sendDataByte(getInfoByte("------------", 1));
                    }

                    Command.ESC_Align[2] = 0;
                    printerActivity.sendDataByte(Command.ESC_Align);

                    printerSendData(R.string.IMP_ITEM_FILT_FILTRO, getInfoFiltro(filtro.getCodiFilt()));
                    printerSendData(R.string.IMP_ITEM_FILT_TIPO_MANU, getInfoTipoManuFiltro(filtro.getTipo()));
                    printerSendData(R.string.IMP_ITEM_FILT_CAUSA, getInfoCausaFilt(filtro.getCodiCama()));
                    String valor = Decimal.formatDouble(filtro.getValor(), numCasaDecimal);
                    if (checkValor(valor)) printerSendData(R.string.IMP_ITEM_FILT_VALOR, valor);

                    b = true;
                }
            }

            // Three newlines after the closing rule leave room above the signature line.
            printerActivity.sendDataByte(getInfoByte("================================", 3));

            // Resets the size byte before the footer is printed.
            Command.GS_ExclamationMark[2] = 0;
            printerActivity.sendDataByte(Command.GS_ExclamationMark);

            Command.ESC_Align[2] = 1;
            printerActivity.sendDataByte(Command.ESC_Align);
            // The underline is the signature space, and the IMP_ASSINATURA label is printed under
            // it, followed by two newlines.
            printerActivity.sendDataByte(getInfoByte("_________________________", 1));
            printerActivity.sendDataByte(getInfoByte(R.string.IMP_ASSINATURA, 2));

            // The label ends with a space and no newline, so the time sent next by sendDataString
            // prints on the same line.
            printerActivity.sendDataByte(getInfoByte(R.string.IMP_IMPRESSAO, " ", 0));
            printerActivity.sendDataString(dataHora);
            // Feeds paper, then sends the ESC/POS GS V command, which cuts the paper.
            printerActivity.sendDataByte(PrinterCommand.POS_Set_PrtAndFeedPaper(48));
            printerActivity.sendDataByte(Command.GS_V_m_n);
        }
    }

    /**
     * Builds the same receipt as tag markup in dppImprimir; nothing reaches the printer until the
     * single send at the end.
     */
    private void imprimirManutencaoBasicaDPP(){
        FichaManutencao fichaManutencao = new DBManutencao().getFichaManutencao(String.valueOf(idRecord));
        // A new buffer per call makes repeated prints from the same instance start empty.
        dppImprimir = new StringBuffer();
        // The header is added first, with IMP_COMPROVANTE as its title line.
        dppAddCabecalho(R.string.IMP_COMPROVANTE);

        dppAddLinha(R.string.IMP_OM_COLETOR, fichaManutencao.getColetor());
        dppAddLinha(R.string.IMP_OM_DATA, fichaManutencao.getDataInic() + " " + fichaManutencao.getHoraInic());
        dppAddLinha(R.string.IMP_OM_PONTO, getInfoPonto(fichaManutencao.getCodiPoab()));
        dppAddLinha(R.string.IMP_OM_FROTA, getInfoFrota(fichaManutencao.getCodiEmprEqui(), fichaManutencao.getNumeEquip()));
        dppAddLinha(R.string.IMP_OM_MEDICAO_1, Decimal.formatDouble(fichaManutencao.getMedicao1(), numCasaDecimal));
        dppAddLinha(R.string.IMP_OM_MEDICAO_2, Decimal.formatDouble(fichaManutencao.getMedicao2(), numCasaDecimal));
        dppAddLinha(R.string.IMP_OM_EXECUTOR, getInfoExecutor(fichaManutencao.getCodiExec()));
        dppAddLinha(R.string.IMP_OM_TURNO, getInfoTurno(fichaManutencao.getCodiTurn()));
        dppAddLinha(R.string.IMP_OM_SOLICITANTE, getInfoSolicitante(fichaManutencao.getCodiSoli()));
        dppAddLinha(R.string.IMP_OM_MOTORISTA, getInfoMotorista(fichaManutencao.getCodiMoto()));
        dppAddLinha(R.string.IMP_OM_LOCAL, getInfoLocalTrabalho(fichaManutencao.getCodiLotr()));
        dppAddLinha(R.string.IMP_OM_OPERACAO, getInfoOperacao(fichaManutencao.getCodiOper()));
        dppAddLinha(R.string.IMP_OM_CCUSTO, getInfoCentroCusto(fichaManutencao.getCodiEmprCust(), fichaManutencao.getCodiCust()));
        dppAddLinha(R.string.IMP_OM_IMPLEMENTO_1, getInfoImplemento(fichaManutencao.getCodiEmprImpl(), fichaManutencao.getNumeImpl()));
        dppAddLinha(R.string.IMP_OM_IMPLEMENTO_2, getInfoImplemento(fichaManutencao.getCodiEmprImpl2(), fichaManutencao.getNumeImpl2()));
        dppAddLinha(R.string.IMP_OM_NF, fichaManutencao.getNumeNF());
        dppAddLinha(R.string.IMP_OM_VALOR_NF, Decimal.formatDouble(fichaManutencao.getValorNF(), numCasaDecimal));
        dppAddLinha(R.string.IMP_OM_OBS, fichaManutencao.getObs());

        if (!fichaManutencao.getListaFichaManutencaoItemAB().isEmpty()) {
            // Two {br} tags come before each section heading; this route takes the heading text
            // from the IMP_ITEM_*_ resources.
            dppImprimir.append("{br}{br}{center}").append(printerActivity.getString(R.string.IMP_ITEM_ABAST_));

            boolean b = false;
            for (FichaManutencaoItemAB abastecimento : fichaManutencao.getListaFichaManutencaoItemAB()) {
                // With a separator count of 0, getStringComSeparador returns the text unchanged,
                // so only "{br}------------" is added between items.
                if (b) dppImprimir.append(getStringComSeparador("{br}------------", 0));

                dppAddLinha(R.string.IMP_ITEM_ABAST_MATERIAL, getInfoMaterial(abastecimento.getCodiMate()));
                dppAddLinha(R.string.IMP_ITEM_ABAST_BOMBA, abastecimento.getCodiBomb());
                dppAddLinha(R.string.IMP_ITEM_ABAST_COMPLETOU, getInfoCompletou(abastecimento.getCompletou()));

                int maxTamanho = Decimal.formatDouble(abastecimento.getQtd(), numCasaDecimal).length();

                if(abastecimento.getLeitInic()!=null){
                    String valor = Decimal.formatDouble(abastecimento.getLeitInic(), numCasaDecimal);
                    if(valor.length() > maxTamanho) maxTamanho = valor.length();
                }

                if(abastecimento.getLeitFinal()!=null){
                    String valor = Decimal.formatDouble(abastecimento.getLeitFinal(), numCasaDecimal);
                    if(valor.length() > maxTamanho) maxTamanho = valor.length();
                }

                // Uses the same width rule as the byte route: if the longest formatted number is 7
                // characters, the pattern is "%7.7s".
                String formatacao = "%" + maxTamanho +"." + maxTamanho +"s";
                dppAddLinha(R.string.IMP_ITEM_ABAST_QTD, String.format(formatacao,Decimal.formatDouble(abastecimento.getQtd(), numCasaDecimal)));
                dppAddLinha(R.string.IMP_ITEM_ABAST_L_INICIAL, String.format(formatacao,Decimal.formatDouble(abastecimento.getLeitInic(), numCasaDecimal)));
                dppAddLinha(R.string.IMP_ITEM_ABAST_L_FINAL, String.format(formatacao,Decimal.formatDouble(abastecimento.getLeitFinal(), numCasaDecimal)));

                String valor = Decimal.formatDouble(abastecimento.getValor(), numCasaDecimal);
                if(checkValor(valor)) dppAddLinha(R.string.IMP_ITEM_ABAST_VALOR, String.format(formatacao,valor));

                b = true;
            }
        }

        if (!fichaManutencao.getListaFichaManutencaoItemLB().isEmpty()) {
            dppImprimir.append("{br}{br}{center}").append(printerActivity.getString(R.string.IMP_ITEM_LUBR_));

            boolean b = false;
            for (FichaManutencaoItemLB lubrificacao : fichaManutencao.getListaFichaManutencaoItemLB()) {
                if (b) dppImprimir.append(getStringComSeparador("{br}------------", 0));

                dppAddLinha(R.string.IMP_ITEM_LUBR_COMPARTIMENTO, getInfoCompartimento(lubrificacao.getCodiComp()));
                dppAddLinha(R.string.IMP_ITEM_LUBR_TIPO_MANU, getInfoTipoManuLubr(lubrificacao.getTipo()));
                dppAddLinha(R.string.IMP_ITEM_LUBR_MATERIAL, getInfoMaterial(lubrificacao.getCodiMate()));
                dppAddLinha(R.string.IMP_ITEM_LUBR_QTD, Decimal.formatDouble(lubrificacao.getQtd(), numCasaDecimal));
                dppAddLinha(R.string.IMP_ITEM_LUBR_AMOSTRA, lubrificacao.getFrasco());
                dppAddLinha(R.string.IMP_ITEM_LUBR_CAUSA, getInfoCausaLubr(lubrificacao.getCodiCama()));
                dppAddLinha(R.string.IMP_ITEM_LUBR_OBS, lubrificacao.getObs());
                dppAddLinha(R.string.IMP_ITEM_LUBR_FRASCO, lubrificacao.getFrascoInfo());

                String valor = Decimal.formatDouble(lubrificacao.getValor(), numCasaDecimal);
                if(checkValor(valor)) dppAddLinha(R.string.IMP_ITEM_LUBR_VALOR, valor);

                b = true;
            }
        }

        if (!fichaManutencao.getListaFichaManutencaoItemFT().isEmpty()) {
            dppImprimir.append("{br}{br}{center}").append(printerActivity.getString(R.string.IMP_ITEM_FILT_));

            boolean b = false;
            for (FichaManutencaoItemFT filtro : fichaManutencao.getListaFichaManutencaoItemFT()) {
                if (b) dppImprimir.append(getStringComSeparador("{br}------------", 0));

                dppAddLinha(R.string.IMP_ITEM_FILT_FILTRO, getInfoFiltro(filtro.getCodiFilt()));
                dppAddLinha(R.string.IMP_ITEM_FILT_TIPO_MANU, getInfoTipoManuFiltro(filtro.getTipo()));
                dppAddLinha(R.string.IMP_ITEM_FILT_CAUSA, getInfoCausaFilt(filtro.getCodiCama()));

                String valor = Decimal.formatDouble(filtro.getValor(), numCasaDecimal);
                if(checkValor(valor)) dppAddLinha(R.string.IMP_ITEM_FILT_VALOR, valor);

                b = true;
            }
        }

        // The footer must be added last, because the buffer is sent as a whole by the next line.
        dppAddRodape();

        printerActivity.sendDataStringBuffer(dppImprimir);
    }

    /**
     * Prints the label in bold with a trailing space and no newline, then the value in normal
     * weight ending in one newline, so label and value share one line.
     */
    private void printerSendData (int text, String valor){
        if(valor!=null && !valor.trim().isEmpty()) {
            printerActivity.sendDataByte(Command.FontBold);
            printerActivity.sendDataByte(getInfoByte(text, "", 0));
            printerActivity.sendDataByte(Command.FontNormal);
            printerActivity.sendDataByte(getInfoByte(valor, 1));
        }
    }

    /**
     * Looks up the resource text and delegates to the String overload.
     */
    private byte[] getInfoByte(int idText, int quebraLinha) {
        return getInfoByte(printerActivity.getString(idText), quebraLinha);
    }

    /**
     * Joins the resource text and the value with one space; with an empty value the result ends in
     * a space.
     */
    private byte[] getInfoByte(int idText, String appendValor, int quebraLinha) {
        return getInfoByte(printerActivity.getString(idText) + " " + appendValor, quebraLinha);
    }

    /**
     * Adds quebraLinha newlines, so 0 adds none and 3 adds three, then encodes with the printer
     * charset; if that charset is unsupported it falls back to the platform default.
     */
    private byte[] getInfoByte(String texto, int quebraLinha) {
        for (int x = 0; x < quebraLinha; x++) {
            texto = texto + "\n";
        }
        try {
            return texto.getBytes(PrinterCommand.charsetName);
        } catch (UnsupportedEncodingException e) {
            return texto.getBytes();
        }
    }

    /**
     * Skips null or blank values like printerSendData does; each kept line starts with reset,
     * break and left tags, and a {reset} after the label turns bold off before the value.
     */
    private void dppAddLinha(int infoTitulo, String info) {
        if(info!=null && !info.trim().isEmpty())
            dppImprimir.append("{reset}{br}{left}{b}").append(printerActivity.getString(infoTitulo)).append("{reset} ").append(info);
    }

    /**
     * Appends separador newlines to a literal string; with 0 the string is returned as it is.
     */
    private String getStringComSeparador(String complemento, int separador) {
        for (int x = 0; x < separador; x++) {
            complemento = complemento + "\n";
        }
        return complemento;
    }

    /**
     * Like the String overload, but takes its text from a string resource.
     */
    private String getStringComSeparador(int info, int separador) {
        String desc = printerActivity.getString(info);
        for (int x = 0; x < separador; x++) {
            desc = desc + "\n";
        }
        return desc;
    }

    /**
     * Joins the resource text and the complement with one space before adding the newlines.
     */
    private String getStringComSeparador(int titulo, String complemento, int separador) {
        String desc = printerActivity.getString(titulo) + " " + complemento;
        for (int x = 0; x < separador; x++) {
            desc = desc + "\n";
        }
        return desc;
    }

    /**
     * Takes the print time when the footer is built, which is just before the single send.
     */
    private void dppAddRodape() {
        String dataHora = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault()).format(new Date(System.currentTimeMillis())) + "\n\n\n\n\n\n";

        dppImprimir
                .append("{br}{center}")
                .append("================================")
                .append("{br}{br}{br}")
                .append("{center}").append(getStringComSeparador("_________________________", 1))
                .append("{center}").append(getStringComSeparador(R.string.IMP_ASSINATURA, 2))
                .append("{center}").append(getStringComSeparador(R.string.IMP_IMPRESSAO, " ", 0))
                .append("{center}").append(dataHora);
    }

    /**
     * {w}{h} come before the company name and {reset} after it, so only the heading is enlarged.
     */
    private void dppAddCabecalho(int tipo) {
        dppImprimir.append("{w}{h}{center}");
        try {

            // As in the byte route, an IOException from reading NOME_EMPRESA switches to the two
            // resource lines.
            dppImprimir.append(getStringComSeparador(ParametrosMB.getInstance().getConfig("NOME_EMPRESA"), 1)).append("{reset}");
        } catch (IOException e) {

            dppImprimir.append(getStringComSeparador(R.string.IMP_SISMA, 1));
            dppImprimir.append(getStringComSeparador(R.string.IMP_MANUTENCAO, 1));
        }

        // The lines after the company name are centred and each ends in one newline.
        dppImprimir.append("{center}").append(getStringComSeparador("---------", 1));
        dppImprimir.append("{center}").append(getStringComSeparador(tipo, 1));
        dppImprimir.append("{center}").append(getStringComSeparador("================================", 1));
    }

    /**
     * Returns "code - description" from TabPonto, or null when the code is null or blank so that
     * the line is skipped.
     */
    private String getInfoPonto(String codigo) {
        if(codigo!=null && !codigo.trim().isEmpty())
            return codigo + " - " + new TabPonto().getDescricao(codigo);
        else
            return null;
    }

    /**
     * Needs both the company and the equipment number; if either is blank it returns null,
     * otherwise "empresa - equipamento - description".
     */
    private String getInfoFrota(String empresa, String equipamento) {
        if(empresa!=null && !empresa.trim().isEmpty() && equipamento!=null && !equipamento.trim().isEmpty())
            return empresa + " - " + equipamento + " - " + new TabEquipamento().getDescricao(empresa, equipamento);
        else
            return null;
    }

    private String getInfoExecutor(String codigo) {
        if(codigo!=null && !codigo.trim().isEmpty())
            return codigo + " - " + new TabExecutor().getDescricao(codigo);
        else
            return null;
    }

    private String getInfoTurno(String codigo) {
        if(codigo!=null && !codigo.trim().isEmpty())
            return codigo + " - " + new TabTurno().getDescricao(codigo);
        else
            return null;
    }

    private String getInfoSolicitante(String codigo) {
        if(codigo!=null && !codigo.trim().isEmpty())
            return codigo + " - " + new TabSolicitante().getDescricao(codigo);
        else
            return null;
    }

    private String getInfoMotorista(String codigo) {
        if(codigo!=null && !codigo.trim().isEmpty())
            return codigo + " - " + new TabMotorista().getDescricao(codigo);
        else
            return null;
    }

    /**
     * A code of "0", even with spaces around it, counts as empty here, as it does in
     * getInfoOperacao.
     */
    private String getInfoLocalTrabalho(String codigo) {
        if(codigo!=null && !codigo.trim().isEmpty() && !codigo.trim().equals("0"))
            return codigo + " - " + new TabLocalTrab().getDescricao(codigo);
        else
            return null;
    }

    /**
     * Needs both company and implement; this same helper serves both implement slots of the
     * record.
     */
    private String getInfoImplemento(String empresa, String implemento) {
        if(implemento!=null && !implemento.trim().isEmpty() && empresa!=null && !empresa.trim().isEmpty())
            return empresa + " - " + implemento + " - " + new TabImplemento().getDescricao(empresa, implemento);
        else
            return null;
    }

    private String getInfoMaterial(String codigo) {
        if(codigo!=null && !codigo.trim().isEmpty())
            return codigo + " - " + new TabMaterial().getDescricao(codigo);
        else
            return null;
    }

    /**
     * The cost centre is keyed by company and code together, and the line is dropped if either
     * part is blank.
     */
    private String getInfoCentroCusto(String empresa, String codigo) {
        if (empresa!=null && !empresa.trim().isEmpty() && codigo!=null && !codigo.trim().isEmpty())
            return empresa + " - " + codigo + " - " + new TabCCusto().getDescricao(empresa, codigo);
        else
            return null;
    }

    /**
     * Only the exact string "0" gives the yes label; any other value, including null or blank,
     * gives the no label, so this line is always printed.
     */
    private String getInfoCompletou(String completou) {
        if(completou!=null && !completou.trim().isEmpty()) {
            if (completou.equals("0"))
                return printerActivity.getString(R.string.G_BTN_SIM);
            else
                return printerActivity.getString(R.string.G_BTN_NAO);
        } else {
            return printerActivity.getString(R.string.G_BTN_NAO);
        }
    }

    /**
     * Like getInfoLocalTrabalho, a code that trims to "0" is treated as empty.
     */
    private String getInfoOperacao(String codigo) {
        if (codigo!=null && !codigo.trim().isEmpty() && !codigo.trim().equals("0"))
            return codigo + " - " + new TabOperacao().getDescricao(codigo);
        else
            return null;
    }

    private String getInfoCompartimento(String codigo) {
        if (codigo!=null && !codigo.trim().isEmpty())
            return codigo + " - " + new TabCompartimento().getDescricao(codigo);
        else
            return null;
    }

    private String getInfoFiltro(String codigo) {
        if (codigo!=null && !codigo.trim().isEmpty())
            return codigo + " - " + new TabFiltro().getDescricao(codigo);
        else
            return null;
    }

    private String getInfoCausaLubr(String codigo) {
        if (codigo!=null && !codigo.trim().isEmpty())
            return codigo + " - " + new TabCausaManut().getDescricao(codigo);
        else
            return null;
    }

    /**
     * Causes for filter items come from TabCausaManutFiltro, while lubrication items use
     * TabCausaManut.
     */
    private String getInfoCausaFilt(String codigo) {
        if (codigo!=null && !codigo.trim().isEmpty())
            return codigo + " - " + new TabCausaManutFiltro().getDescricao(codigo);
        else
            return null;
    }

    /**
     * Returns false for null and for a trimmed "0", "0.00" or "0,00", so the value line is printed
     * only when it differs from these.
     */
    private boolean checkValor(String valor) {
        return (valor != null && !valor.trim().equals("0") && !valor.trim().equals("0.00") && !valor.trim().equals("0,00"));
    }

    /**
     * "1" gives MB_TROCA and "2" gives MB_REMO; any other non-blank code gives MB_AMOS. The code
     * is printed as given, untrimmed.
     */
    private String getInfoTipoManuLubr(String tipo) {
        if (tipo != null && !tipo.trim().isEmpty()) {
            if (tipo.trim().equals("1")) {
                return tipo + " - " + printerActivity.getString(R.string.MB_TROCA);
            } else if (tipo.trim().equals("2")) {
                return tipo + " - " + printerActivity.getString(R.string.MB_REMO);
            } else {
                return tipo + " - " + printerActivity.getString(R.string.MB_AMOS);
            }
        } else {
            return null;
        }
    }

    /**
     * "1" gives MB_TROCA; any other non-blank code gives MB_LIMP; null or blank returns null.
     */
    private String getInfoTipoManuFiltro(String tipo) {
        if (tipo != null && !tipo.trim().isEmpty()) {
            if (tipo.trim().equals("1")) {
                return tipo + " - " + printerActivity.getString(R.string.MB_TROCA);
            } else {
                return tipo + " - " + printerActivity.getString(R.string.MB_LIMP);
            }
        } else {
            return null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(idFicha);
        dest.writeLong(idRecord);
    }

    /**
     * Rebuilds instances through the Parcel constructor, so a restored object has only its two ids
     * until imprimir runs.
     */
    public static final Parcelable.Creator<ImpressaoMB> CREATOR
            = new Parcelable.Creator<ImpressaoMB>() {
        public ImpressaoMB createFromParcel(Parcel in) {
            return new ImpressaoMB(in);
        }

        public ImpressaoMB[] newArray(int size) {
            return new ImpressaoMB[size];
        }
    };

    /**
     * Used by CREATOR; all other fields keep their defaults until imprimir sets them.
     */
    public ImpressaoMB(Parcel in) {
        readFromParcel(in);
    }

    private void readFromParcel(Parcel in) {
        idFicha = in.readInt();
        idRecord = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
