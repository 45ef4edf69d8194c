/*
 * Customizes the generic cadastro screens: BaseTelaCadastro calls these hooks to fill default
 * values, show or hide fields, react to edits and scans, and run extra steps before and after a
 * record is saved. Fields are found by numeric object id. Most view updates assume that the
 * current screen's field list lines up, index by index, with the view lists from getObjetosTela
 * and getTitulosTela. After a save, acaoAposGravarRegistro runs photo, abastecimento-request and
 * signature steps; a step that needs the user opens a dialog or activity, returns not OK, and its
 * callback calls acaoAposGravarRegistro again until printing or transmission is reached. The
 * fields fieldsFicha, erroFoto and solicitarSARelac carry state between these calls.
 */
package br.com.selsaren.MB.cadastro;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.contentclient.ContentPALeituraBomba;
import br.com.selsaren.MB.database.DBManutencao;
import br.com.selsaren.MB.database.DBSolicitacaoAbastecimento;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.MB.gui.menus.MenuPrincipalMB;
import br.com.selsaren.MB.model.Equipamento;
import br.com.selsaren.MB.model.Executor;
import br.com.selsaren.MB.model.FichaManutencao;
import br.com.selsaren.MB.model.Motorista;
import br.com.selsaren.MB.model.PadCompa;
import br.com.selsaren.MB.model.Ponto;
import br.com.selsaren.MB.online.ConfiguracaoOnlineMB;
import br.com.selsaren.MB.table.ParametrosMB;
import br.com.selsaren.MB.table.TabEquipCombu;
import br.com.selsaren.MB.table.TabEquipCompa;
import br.com.selsaren.MB.table.TabEquipamento;
import br.com.selsaren.MB.table.TabExecutor;
import br.com.selsaren.MB.table.TabMotorista;
import br.com.selsaren.MB.table.TabPadCompa;
import br.com.selsaren.MB.table.TabPonto;
import br.com.selsaren.MB.table.TabPontoBomba;
import br.com.selsaren.bluetooth.printerZJ5802.PrinterActivity;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.cadastro.Impressao;
import br.com.selsaren.cadastro.ListaItemAdapterUtil;
import br.com.selsaren.cadastro.PersonalizacaoTelaCampos;
import br.com.selsaren.database.DBAssinatura;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.database.DBFoto;
import br.com.selsaren.database.DBSqlDDL;
import br.com.selsaren.database.DBTab;
import br.com.selsaren.gui.CustomRadioGroup;
import br.com.selsaren.gui.CustomSpinner;
import br.com.selsaren.gui.cadastro.BaseTelaCadastro;
import br.com.selsaren.gui.cadastro.TelaCadastro;
import br.com.selsaren.gui.cadastro.TelaCadastroFragmentLista;
import br.com.selsaren.gui.camera.Foto;
import br.com.selsaren.gui.camera.TelaFoto;
import br.com.selsaren.gui.camera.TelaFotoUtil;
import br.com.selsaren.gui.dialogs.DialogAlerta;
import br.com.selsaren.gui.dialogs.DialogConsistencia;
import br.com.selsaren.gui.login.Login;
import br.com.selsaren.gui.signature.TelaAssinaturaUtil;
import br.com.selsaren.gui.signature.TelaValidaAssinatura;
import br.com.selsaren.model.BaseFieldsAux;
import br.com.selsaren.model.QRCodeFrota;
import br.com.selsaren.online.ConfiguracaoOnline;
import br.com.selsaren.online.Transmissao;
import br.com.selsaren.scanner.barcode.ActBarcodeCapture;
import br.com.selsaren.scanner.nfc.ActNfcReader;
import br.com.selsaren.table.Parametros;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.TabConfigCampo;
import br.com.selsaren.table.TabConfigTela;
import br.com.selsaren.table.Tabela;
import br.com.selsaren.util.Global;
import br.com.selsaren.util.ToastUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

/**
 * Implements the PersonalizacaoTelaCampos hooks. writeToParcel and readFromParcel are both empty,
 * so an instance rebuilt through CREATOR starts with fieldsFicha null and both flags false, just
 * like one made with the public constructor.
 */
public class PersonalizacaoTelaCamposMB implements PersonalizacaoTelaCampos {

    /**
     * Assigned by configurarValorPadraoFields and configurarValorPadraoFieldsItem.
     * atualizaValorFieldLeituraInicial, carregaLeituraInicial and buscaParametro read it, so one
     * of those two hooks has to run before them; atualizaValorFieldLeituraInicial checks for null,
     * buscaParametro does not.
     */
    private FieldsFicha fieldsFicha;
    /**
     * Static, so one value is shared by every instance. atualizaFrotaFromDadosValidacaoPlaca
     * copies its empresa and equipamento into the screen; nothing in this class assigns it.
     */
    public static Equipamento equiFromTelaPlaca;
    /**
     * Rebuilds instances from a Parcel; since nothing is written or read, the result has the same
     * state as a freshly constructed instance.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public PersonalizacaoTelaCamposMB createFromParcel(Parcel parcel) {
            return new PersonalizacaoTelaCamposMB(parcel);
        }

        @Override
        public PersonalizacaoTelaCamposMB[] newArray(int size) {
            return new PersonalizacaoTelaCamposMB[size];
        }
    };
    /**
     * Set when saving photos fails and the user dismisses the error dialog, so the next pass
     * through acaoAposGravarRegistro skips both photo checks instead of asking again. Once true,
     * the photo checks are skipped on every later pass made by this instance.
     */
    boolean erroFoto = false;
    /*
     * Flag que informa que ja foi solicitado o abastecimento ao usuario
     */
    boolean solicitarSARelac = false;

    /**
     * Leaves fieldsFicha null until configurarValorPadraoFields or configurarValorPadraoFieldsItem
     * stores the screen's ficha.
     */
    public PersonalizacaoTelaCamposMB() {
    }

    private PersonalizacaoTelaCamposMB(Parcel parcel) {
        readFromParcel(parcel);
    }

    @Override
    public void configurarValorPadraoFields(BaseTelaCadastro telaCadastro) {
        // Kept for later hooks such as buscaParametro and carregaLeituraInicial, which read it
        // instead of receiving the screen's ficha.
        fieldsFicha = telaCadastro.getFieldsFicha();
        String codiEmpr = null;
        String codiPoab = null;
        String codiExec = null;
        String codiMoto = null;

        // Each of the four helpers returns null when its parameter is off or no value is found,
        // and configuraValorPadrao skips a null code, so a disabled default never overwrites a
        // value already in the field.
        codiEmpr = getCodiEmprDefault();

        codiPoab = getCodiPoabDefault();

        codiExec = getCodiExecDefault();

        codiMoto = getCodiMotoDefault();

        // The same four codes are applied to header screens 1 to 5; a screen with no fields
        // returns early inside configuraValorPadrao.
        configuraValorPadrao(telaCadastro, fieldsFicha.getFieldsTela(1), codiEmpr, codiPoab, codiExec, codiMoto);
        configuraValorPadrao(telaCadastro, fieldsFicha.getFieldsTela(2), codiEmpr, codiPoab, codiExec, codiMoto);
        configuraValorPadrao(telaCadastro, fieldsFicha.getFieldsTela(3), codiEmpr, codiPoab, codiExec, codiMoto);
        configuraValorPadrao(telaCadastro, fieldsFicha.getFieldsTela(4), codiEmpr, codiPoab, codiExec, codiMoto);
        configuraValorPadrao(telaCadastro, fieldsFicha.getFieldsTela(5), codiEmpr, codiPoab, codiExec, codiMoto);
    }

    /**
     * This and getCodiMotoDefault both use Login.LOGIN_USUARIO_CODI, each gated by its own
     * parameter, and return null when that parameter is off.
     */
    private String getCodiExecDefault() {
        String codiExec = null;
        if (ParametrosMB.getInstance().getBooleanConfig("UTILIZA_USUARIO_EXECUTOR")) {
            codiExec = Login.LOGIN_USUARIO_CODI;
        }
        return codiExec;
    }

    private String getCodiMotoDefault() {
        String codiMoto = null;
        if (ParametrosMB.getInstance().getBooleanConfig("UTILIZA_USUARIO_MOTORISTA")) {
            codiMoto = Login.LOGIN_USUARIO_CODI;
        }
        return codiMoto;
    }

    /**
     * The default ponto from TabPonto wins; Login.LOGIN_PONTO is used only when that code is
     * missing or blank and HABILITA_PONTO is on. Example: a default ponto whose code is "  " is
     * skipped, and with HABILITA_PONTO off the result is null.
     */
    private String getCodiPoabDefault() {
        String codiPoab = null;
        TabPonto tabPonto = new TabPonto();
        Ponto ponto = tabPonto.getPontoDefault();
        if (ponto != null && !ponto.getCodigo().trim().isEmpty()) {
            codiPoab = ponto.getCodigo();
        }
        if ((codiPoab == null || codiPoab.trim().isEmpty()) && ParametrosMB.getInstance().getBooleanConfig("HABILITA_PONTO")) {
            codiPoab = Login.LOGIN_PONTO;
        }
        return codiPoab;
    }

    /**
     * INFORMA_EMPRESA takes priority over EMPRESA_PADRAO, and an EMPRESA_PADRAO of 0 or less gives
     * null. Example: INFORMA_EMPRESA off and EMPRESA_PADRAO 12 yield "12"; INFORMA_EMPRESA on
     * yields Login.LOGIN_EMPRESA whatever EMPRESA_PADRAO holds.
     */
    private String getCodiEmprDefault() {
        String codiEmpr = null;

        boolean usuarioInformaEmpresa = ParametrosMB.getInstance().getBooleanConfig("INFORMA_EMPRESA");
        if (usuarioInformaEmpresa) {
            codiEmpr = Login.LOGIN_EMPRESA;
        } else if (ParametrosMB.getInstance().getIntegerConfig("EMPRESA_PADRAO") > 0) {
            codiEmpr = String.valueOf(ParametrosMB.getInstance().getIntegerConfig("EMPRESA_PADRAO"));
        }
        return codiEmpr;
    }

    /**
     * Wraps one field in a list and calls configuraValorPadrao with no screen, so the request
     * values and the medidor titles are skipped. Unlike the screen version, a disabled parameter
     * gives "-1" instead of null, and because "-1" is not null it is written into the field. The
     * ponto comes only from HABILITA_PONTO and Login.LOGIN_PONTO; the TabPonto default used by
     * getCodiPoabDefault is not consulted.
     */
    @Override
    public void configurarValorPadraoField(Field field) {
        ArrayList<Field> arr = new ArrayList<Field>();
        arr.add(field);

        String codiEmpr = ParametrosMB.getInstance().getBooleanConfig("INFORMA_EMPRESA") ? Login.LOGIN_EMPRESA : (ParametrosMB.getInstance().getIntegerConfig("EMPRESA_PADRAO") > 0) ? String.valueOf(ParametrosMB.getInstance().getIntegerConfig("EMPRESA_PADRAO")) : "-1";
        String codiPoab = ParametrosMB.getInstance().getBooleanConfig("HABILITA_PONTO") ? Login.LOGIN_PONTO : "-1";
        String codiExec = ParametrosMB.getInstance().getBooleanConfig("UTILIZA_USUARIO_EXECUTOR") ? Login.LOGIN_USUARIO_CODI : "-1";
        String codiMoto = ParametrosMB.getInstance().getBooleanConfig("UTILIZA_USUARIO_MOTORISTA") ? Login.LOGIN_USUARIO_CODI : "-1";

        configuraValorPadrao(null, arr, codiEmpr, codiPoab, codiExec, codiMoto);
    }

    /**
     * Item defaults are applied only to the current screen, and only when
     * UTILIZA_COMBUSTIVEL_PADRAO, HABILITA_LOGIN_COMBUSTIVEL or HABILITA_LOGIN_BOMBA is on, which
     * are the parameters getCombustivelDefault and getBombaDefault draw on.
     */
    @Override
    public void configurarValorPadraoFieldsItem(BaseTelaCadastro telaCadastro) {
        // Stored before the defaults are computed so buscaParametro can read the ponto and
        // combustível values of this ficha.
        fieldsFicha = telaCadastro.getFieldsFicha();
        if (ParametrosMB.getInstance().getBooleanConfig("UTILIZA_COMBUSTIVEL_PADRAO") || ParametrosMB.getInstance().getBooleanConfig("HABILITA_LOGIN_COMBUSTIVEL") || ParametrosMB.getInstance().getBooleanConfig("HABILITA_LOGIN_BOMBA")) {
            configuraValorPadraoItem(telaCadastro, fieldsFicha.getFieldsTela(telaCadastro.getIDTelaAtual()));
        }

    }

    /**
     * Copies the stored value of fields 9124, 520 and 539 back into their views. The view at the
     * same index is cast to EditText, so these ids have to be shown as EditText.
     */
    @Override
    public void atualizaValorField(BaseTelaCadastro telaCadastro, int index) {
        Field field = telaCadastro.getFieldsTela().get(index);

        if (field.getIdObjeto() == 9124 || field.getIdObjeto() == 520 || field.getIdObjeto() == 539) {
            EditText editText = (EditText) telaCadastro.getObjetosTela().get(index);
            editText.setText(telaCadastro.getFieldsTela().get(index).getValorCampo());
        }
    }

    /**
     * Reloads an initial reading field when a field it depends on changes. Runs only with
     * LEITURA_INICIAL_AUTOMATICA on and after fieldsFicha has been set. valorCampo is not read,
     * because exibeLeituraInicial takes the current values straight from the fields.
     */
    public void atualizaValorFieldLeituraInicial(BaseTelaCadastro telaCadastro, int idObjeto, String valorCampo) {
        if (idObjeto == 9118 || idObjeto == 9119 || idObjeto == 515
                || idObjeto == 516 || idObjeto == 535) {

            if (ParametrosMB.getInstance().getBooleanConfig("LEITURA_INICIAL_AUTOMATICA") && fieldsFicha != null) {


                // Header case: a change to 9118 or 9119 reloads reading field 9123, which may sit
                // on any of screens 1 to 5, taking the empresa from 9100.
                if ((idObjeto == 9118 || idObjeto == 9119) && localizaField(fieldsFicha, 9123)) {
                    Field fieldEmpresa = recuperaField(fieldsFicha, 9100);
                    Field fieldCombustivel = recuperaField(fieldsFicha, 9118);
                    Field fieldBomba = recuperaField(fieldsFicha, 9119);

                    exibeLeituraInicial(telaCadastro, fieldEmpresa, fieldCombustivel, fieldBomba, 9123);
                }

                // Item case for the first bomba: 515 or 516 reload 519 on the current screen, with
                // the empresa taken from header field 500.
                if ((idObjeto == 515 || idObjeto == 516)
                        && localizaFieldItem(fieldsFicha, telaCadastro.getIDTelaAtual(), 519)) {
                    Field fieldEmpresa = recuperaField(fieldsFicha, 500);
                    Field fieldCombustivel = recuperaFieldItem(fieldsFicha, telaCadastro.getIDTelaAtual(), 515);
                    Field fieldBomba = recuperaFieldItem(fieldsFicha, telaCadastro.getIDTelaAtual(), 516);

                    exibeLeituraInicial(telaCadastro, fieldEmpresa, fieldCombustivel, fieldBomba, 519);
                }

                // Item case for the second bomba: 515 or 535 reload 538. A change to 515 matches
                // both item cases, so 519 and 538 are both reloaded by one edit.
                if ((idObjeto == 515 || idObjeto == 535)
                        && localizaFieldItem(fieldsFicha, telaCadastro.getIDTelaAtual(), 538)) {
                    Field fieldEmpresa = recuperaField(fieldsFicha, 500);
                    Field fieldCombustivel = recuperaFieldItem(fieldsFicha, telaCadastro.getIDTelaAtual(), 515);
                    Field fieldBomba = recuperaFieldItem(fieldsFicha, telaCadastro.getIDTelaAtual(), 535);

                    exibeLeituraInicial(telaCadastro, fieldEmpresa, fieldCombustivel, fieldBomba, 538);
                }
            }
        }
    }

    /**
     * Dispatches a field change by object id to the handler that updates the dependent fields; ids
     * with no branch are ignored. Callers in this class pass a null valorCampo for 502 and 516,
     * and neither of those branches reads it.
     */
    @Override
    public void atualizaValorFields(BaseTelaCadastro telaCadastro, int idObjeto, String valorCampo) {

        if (idObjeto == 9118
                || idObjeto == 9119
                || idObjeto == 515
                || idObjeto == 516
                || idObjeto == 535) {

            atualizaValorFieldLeituraInicial(telaCadastro, idObjeto, valorCampo);

        } else if (idObjeto == 9101 || idObjeto == 9102
                || idObjeto == 501 || idObjeto == 502
                || idObjeto == 5501 || idObjeto == 5502) {
            // Any empresa or equipamento id reloads the pair's Equipamento, so implementos,
            // combustível and bomba defaults and medidor titles always follow both values
            // together.
            atualizaValorFieldsEmprEqui(telaCadastro, idObjeto);
        } else if (idObjeto == 500 || idObjeto == 9100) {
            // The ponto fields 500 and 9100 drive the nota fiscal fields, whose visibility depends
            // on isUtilizaNotaFiscal for the new value.
            configuraNF(telaCadastro, idObjeto, valorCampo);
        } else if (idObjeto == 521) {
            // A compartimento change can fill the material field 523 from TabEquipCompa.
            configuraLubrificantePadrao(telaCadastro);
        } else if (idObjeto == 540) {
            // marca a amostra como informada quando o campo de amostra esta oculto
            FieldsFicha fichas = telaCadastro.getFieldsFicha();
            Field fieldAmostra = fichas.getField(525);
            if (fieldAmostra != null && fieldAmostra.getTipoDado() == Field.TIPO_OCULTO) {
                // Example: a scanned value "A12" stores "1" in 525, clearing 540 stores "0". This
                // branch calls isEmpty on valorCampo, so it expects a non-null value.
                fieldAmostra.setValorCampo(!valorCampo.isEmpty() ? "1" : "0");
                atualizaValorFieldView(telaCadastro.getObjetosTela(), fichas, telaCadastro.getIDTelaAtual(), 525, fieldAmostra.getValorCampo());
            }
        } else if (idObjeto == 8113) {
            // 8113 switches between fields 8101 and 8114 according to isFrotaTerceiro for the
            // typed value.
            configuraVisibilidadeField(telaCadastro, telaCadastro.getObjetosTela(), telaCadastro.getFieldsFicha(), telaCadastro.getIDTelaAtual(), idObjeto, valorCampo);
        } else if (idObjeto == 524) {
            boolean exibirTextoJustOleo = false;
            // The justification depends on the operation type in field 522 on the current screen:
            // only the value "1" allows it to be shown, and the quantity check in
            // configuraVisibilidadeJustificativaOleo decides the rest.
            String tipoOperacao = recuperaFieldItem(telaCadastro.getFieldsFicha(), telaCadastro.getIDTelaAtual(), 522).getValorCampo();

            if (tipoOperacao != null) {
                if (tipoOperacao.equalsIgnoreCase(String.valueOf(1))) {
                    exibirTextoJustOleo = true;
                }
            }
            configuraVisibilidadeJustificativaOleo(telaCadastro, exibirTextoJustOleo);
        }

    }

    /**
     * Maps the changed id to its empresa/equipamento pair: 9101 or 9102 give 9101 and 9102, 501 or
     * 502 give 501 and 502, and every other id falls to 5501 and 5502. The code reads valores[0]
     * as the empresa and valores[1] as the equipamento, matching the order of ids.
     */
    public void atualizaValorFieldsEmprEqui(BaseTelaCadastro telaCadastro, int idObjeto) {
        int idObjetoEmpresa;
        int idObjetoEquipamento;
        if (idObjeto == 9101 || idObjeto == 9102) {
            idObjetoEmpresa = 9101;
            idObjetoEquipamento = 9102;
        } else if (idObjeto == 501 || idObjeto == 502) {
            idObjetoEmpresa = 501;
            idObjetoEquipamento = 502;
        } else {
            idObjetoEmpresa = 5501;
            idObjetoEquipamento = 5502;
        }
        Integer[] ids = new Integer[]{idObjetoEmpresa, idObjetoEquipamento};
        String[] valores = telaCadastro.getFieldsFicha().recuperaValorFields(Global.configuraArrayList(ids));
        String codiEmpr = valores[0];
        String numeEqui = valores[1];
        Equipamento equipamento = new TabEquipamento().getEquipamento(codiEmpr, numeEqui);
        // Only 502 and 9102 reconfigure implementos; 9102 also refills the combustível 9118 and
        // bomba 9119 defaults for the new equipamento. Empresa ids and the 5501/5502 pair only
        // reach configuraMedidor.
        if (idObjeto == 502) {
            configuraImplementos(telaCadastro, idObjeto, equipamento);
        } else if (idObjeto == 9102) {
            configuraImplementos(telaCadastro, idObjeto, equipamento);
            configuraInfoField(telaCadastro, 9118, getCombustivelDefault(codiEmpr, numeEqui));
            configuraInfoField(telaCadastro, 9119, getBombaDefault(9119));
        }
        // Runs for every id even when no Equipamento is found, in which case the medidor titles
        // fall back to the generic strings and the second medidor is shown.
        configuraMedidor(telaCadastro, equipamento);
    }

    /**
     * Writes a value into the first field on the current screen with the given id and into its
     * view. Blank values return at once so an empty default never clears a field, and when the
     * view is not a TextView the Field is not changed either.
     */
    private void configuraInfoField(BaseTelaCadastro telaCadastro, int idObjeto, String valorCampo) {
        if (valorCampo == null || valorCampo.trim().isEmpty()) {
            return;
        }
        FieldsFicha fichas = telaCadastro.getFieldsFicha();
        ArrayList<View> objetosTela = telaCadastro.getObjetosTela();
        int count = -1;
        // count is the position in this screen's field list and is used as the index into
        // objetosTela, so both lists must be in the same order.
        for (Field field : fichas.getFieldsTela(telaCadastro.getIDTelaAtual())) {
            count++;
            if (field.getIdObjeto() != idObjeto)
                continue;
            if (objetosTela.get(count) instanceof TextView) {
                field.setValorCampo(valorCampo);
                ((TextView) objetosTela.get(count)).setText(valorCampo);
            }
            return;
        }
    }

    /**
     * Only with UTILIZA_COMPARTIMENTO above 0: looks up the material for empresa 501, equipamento
     * 502 and compartimento 521 and stores it in field 523. Nothing changes when the equipamento
     * or compartimento is null or TabEquipCompa finds no material.
     */
    private void configuraLubrificantePadrao(BaseTelaCadastro telaCadastro) {

        if (ParametrosMB.getInstance().getIntegerConfig("UTILIZA_COMPARTIMENTO") > 0) {

            Integer[] ids = new Integer[]{501, 502, 521};
            String[] valorEmprEquiComp = telaCadastro.getFieldsFicha().recuperaValorFields(Global.configuraArrayList(ids));
            String codiEmpr = valorEmprEquiComp[0];
            String numeEqui = valorEmprEquiComp[1];
            String codiComp = valorEmprEquiComp[2];

            if (numeEqui != null && codiComp != null) {

                TabEquipCompa tabEquipCompa = new TabEquipCompa();
                Integer material = tabEquipCompa.getMaterial(new String[]{codiEmpr, numeEqui, codiComp});
                if (material != null) {

                    FieldsFicha fichas = telaCadastro.getFieldsFicha();
                    Field field = fichas.getField(523);
                    int index_field = fichas.getFieldsTela(telaCadastro.getIDTelaAtual()).indexOf(field);

                    field.setValorCampo(material.toString());
                    // The material is written only on the Field, so atualizarFieldsTela is what
                    // brings it to the screen.
                    telaCadastro.atualizarFieldsTela();
                }
            }
        }
    }

    /**
     * Shows implemento fields according to the equipamento's implemento count; for 502 they are
     * 506 and 534, for 9102 they are 9106 and 9108. With no Equipamento the method returns before
     * touching them, so they keep their current tipo.
     */
    private void configuraImplementos(BaseTelaCadastro telaCadastro, int idObjeto, Equipamento equipamento) {
        Field fieldImpl1 = null;
        Field fieldImpl2 = null;
        if (idObjeto == 502) {
            fieldImpl1 = telaCadastro.getFieldsFicha().getField(506);
            fieldImpl2 = telaCadastro.getFieldsFicha().getField(534);
        } else if (idObjeto == 9102) {
            fieldImpl1 = telaCadastro.getFieldsFicha().getField(9106);
            fieldImpl2 = telaCadastro.getFieldsFicha().getField(9108);
        }
        if (equipamento == null) {
            return;
        }
        // Both start hidden so the switch below only has to reveal fields.
        if (fieldImpl1 != null) {
            fieldImpl1.setTipoDado(Field.TIPO_OCULTO);
        }
        if (fieldImpl2 != null) {
            fieldImpl2.setTipoDado(Field.TIPO_OCULTO);
        }
        // Example: a count of 1 shows the first field with tipo 2 and hides the second; 2 shows
        // both; 0, 3 or any other count hides both. A null count leaves both hidden and skips the
        // row refresh.
        Integer quantidadeImplemento = equipamento.getQuantidadeImplemento();
        if (quantidadeImplemento != null) {
            switch (quantidadeImplemento) {
                case 1:
                    if (fieldImpl1 != null) {
                        fieldImpl1.setTipoDado(2);
                    }
                    if (fieldImpl2 != null) {
                        fieldImpl2.setTipoDado(Field.TIPO_OCULTO);
                    }
                    break;
                case 2:
                    if (fieldImpl1 != null) {
                        fieldImpl1.setTipoDado(2);
                    }
                    if (fieldImpl2 != null) {
                        fieldImpl2.setTipoDado(2);
                    }
                    break;
                default:
                    if (fieldImpl1 != null) {
                        fieldImpl1.setTipoDado(Field.TIPO_OCULTO);
                    }
                    if (fieldImpl2 != null) {
                        fieldImpl2.setTipoDado(Field.TIPO_OCULTO);
                    }
                    break;
            }
            telaCadastro.setVisibilidadeLinhasTabela();
        }
    }

    /**
     * Retitles the medidor fields from the equipamento's medidor codes: code 1 picks the HR
     * string, code 2 the KM string, any other code the generic one. Without an Equipamento both
     * titles are generic and the second medidor stays shown.
     */
    private void configuraMedidor(BaseTelaCadastro telaCadastro, Equipamento equipamento) {
        ArrayList<View> titulosTela = telaCadastro.getTitulosTela();
        ArrayList<View> objetosTela = telaCadastro.getObjetosTela();
        FieldsFicha fichas = telaCadastro.getFieldsFicha();
        String tituloMedidor1 = telaCadastro.getString(R.string.MB_MEDIDOR_1);
        String tituloMedidor2 = telaCadastro.getString(R.string.MB_MEDIDOR_2);
        boolean exibeMedidor2 = true;
        if (equipamento != null) {
            if (equipamento.getCodigoMedidor1() == 1) {
                tituloMedidor1 = telaCadastro.getString(R.string.MB_MEDICAO_HR_1);
            } else if (equipamento.getCodigoMedidor1() == 2) {
                tituloMedidor1 = telaCadastro.getString(R.string.MB_MEDICAO_KM_1);
            } else {
                tituloMedidor1 = telaCadastro.getString(R.string.MB_MEDIDOR_1);
            }
            if (equipamento.getCodigoMedidor2() == 1) {
                tituloMedidor2 = telaCadastro.getString(R.string.MB_MEDICAO_HR_2);
            } else if (equipamento.getCodigoMedidor2() == 2) {
                tituloMedidor2 = telaCadastro.getString(R.string.MB_MEDICAO_KM_2);
            } else {
                tituloMedidor2 = telaCadastro.getString(R.string.MB_MEDIDOR_2);
                // An equipamento whose second medidor code is neither 1 nor 2 hides the second
                // medidor field.
                exibeMedidor2 = false;
            }
        }
        int count = -1;
        for (Field field : fichas.getFieldsTela(telaCadastro.getIDTelaAtual())) {
            count++;
            // The first medidor only gets its title, in the title view and on the Field; its value
            // is kept.
            if (field.getIdObjeto() == 9103 || field.getIdObjeto() == 503 || field.getIdObjeto() == 5503) {
                if (titulosTela.get(count) instanceof TextView) {
                    ((TextView) titulosTela.get(count)).setText(String.format(" %s: ", tituloMedidor1));
                }
                field.setTitulo(tituloMedidor1);
            }
            // From here on only the second medidor ids 9104, 504 and 5504 pass.
            if (field.getIdObjeto() != 9104 && field.getIdObjeto() != 504 && field.getIdObjeto() != 5504) {
                continue;
            }
            if (titulosTela.get(count) instanceof TextView) {
                ((TextView) titulosTela.get(count)).setText(String.format(" %s: ", tituloMedidor2));
            }
            if (objetosTela.get(count) instanceof TextView) {
                ((TextView) objetosTela.get(count)).setText("");
            }
            // The second medidor is cleared on every call, so a reading typed for the previous
            // equipamento does not remain. Tipo 5 shows it, TIPO_OCULTO hides it, and the table
            // rows are refreshed to match the new tipo.
            field.setTitulo(tituloMedidor2);
            field.setTipoDado(exibeMedidor2 ? 5 : Field.TIPO_OCULTO);
            field.setValorCampo("");
            telaCadastro.setVisibilidadeLinhasTabela();
        }
    }

    /**
     * Resets the nota fiscal fields when a ponto field changes. 500 maps to reference ficha 7 with
     * nota 513, série 514 and no valor id (-1); 9100 maps to ficha 147 with 9116, 9117 and 9122.
     */
    private void configuraNF(BaseTelaCadastro telaCadastro, int idObjeto, String valorCampo) {
        FieldsFicha fichas = telaCadastro.getFieldsFicha();
        ArrayList<View> objetosTela = telaCadastro.getObjetosTela();
        int idFichaReferencia;
        int idObjetoNota;
        int idObjetoSerie;
        int idObjetoValor;
        if (idObjeto == 500) {
            idFichaReferencia = 7;
            idObjetoNota = 513;
            idObjetoSerie = 514;
            idObjetoValor = -1;
        } else if (idObjeto == 9100) {
            idFichaReferencia = 147;
            idObjetoNota = 9116;
            idObjetoSerie = 9117;
            idObjetoValor = 9122;
        } else {
            return;
        }
        Field fieldNota = fichas.getField(idObjetoNota);
        // An id that is absent, or a field on another screen, gives index -1. configuraFieldNF
        // updates the view only for an index of 0 or more.
        int indexNota = fichas.getFieldsTela(telaCadastro.getIDTelaAtual()).indexOf(fieldNota);
        Field fieldSerie = fichas.getField(idObjetoSerie);
        int indexSerie = fichas.getFieldsTela(telaCadastro.getIDTelaAtual()).indexOf(fieldSerie);
        Field fieldValor = fichas.getField(idObjetoValor);
        int indexValor = fichas.getFieldsTela(telaCadastro.getIDTelaAtual()).indexOf(fieldValor);
        // Nothing happens unless at least one of the three fields exists in this ficha.
        if (fieldNota != null || fieldSerie != null || fieldValor != null) {
            boolean utilizaNF = ParametrosMB.getInstance().isUtilizaNotaFiscal(valorCampo);
            // A fresh FieldsFicha for the reference ficha supplies the configured consiste and
            // obriga of each field.
            FieldsFicha fichaReferencia = new FieldsFicha(telaCadastro, new DBSqlDDL_MB(), new int[]{idFichaReferencia});
            if (fieldNota != null) {
                configuraFieldNF(objetosTela, utilizaNF, fieldNota, fichaReferencia.getField(idObjetoNota), indexNota);
            }
            if (fieldSerie != null) {
                configuraFieldNF(objetosTela, utilizaNF, fieldSerie, fichaReferencia.getField(idObjetoSerie), indexSerie);
            }
            if (fieldValor != null) {
                configuraFieldNF(objetosTela, utilizaNF, fieldValor, fichaReferencia.getField(idObjetoValor), indexValor);
            }
            telaCadastro.setVisibilidadeLinhasTabela();
        }
    }

    /**
     * Clears the field and sets tipo 5 when nota fiscal is in use, TIPO_OCULTO otherwise. Consiste
     * and obriga are copied from the reference whenever one exists, whichever tipo was set.
     */
    private void configuraFieldNF(ArrayList<View> objetosTela, boolean utilizaNF, Field field, Field fieldReferencia, int index) {
        field.setValorCampo("");
        field.setTipoDado(utilizaNF ? 5 : Field.TIPO_OCULTO);
        if (fieldReferencia != null) {
            field.setConsiste(fieldReferencia.getConsiste());
            field.setObriga(fieldReferencia.getObriga());
        }
        if (index >= 0 && objetosTela.get(index) instanceof TextView) {
            ((TextView) objetosTela.get(index)).setText("");
        }
    }

    /**
     * Delegates to the module's own br.com.selsaren.MB.Global, not the br.com.selsaren.util.Global
     * imported above.
     */
    @Override
    public Tabela getTabelaPesquisa(int tipoPesquisa) {
        return br.com.selsaren.MB.Global.getTabelaPesquisa(tipoPesquisa);
    }

    /**
     * Equipamento-type fields use the custom search options array; 0 is returned for every other
     * field.
     */
    @Override
    public int getIDArrayFormaPesquisaCustom(Field field) {
        if (field.getIdObjeto() == 9102 ||
                field.getIdObjeto() == 402 ||
                field.getIdObjeto() == 502 ||
                field.getIdObjeto() == 5502 || field.getIdObjeto() == 8102)
            return R.array.id_pesq_forma_custom_equi;

        return 0;
    }

    /**
     * Returns null for every search type, so no provider table is offered.
     */
    @Override
    public Tabela getTabelaProviderPesquisa(Context context, int tipoPesquisa) {

        return null;
    }

    @Override
    public ConfiguracaoOnline getConfiguraOnline() {
        return new ConfiguracaoOnlineMB();
    }

    /**
     * Chooses item adjustments by the item ficha of the current screen: 8 sets up its quantity and
     * valor fields, 9 sets up its valor field and may hide the sample field, 10 sets up its valor
     * field.
     */
    @Override
    public void alteraConfiguracaoFieldsFichaItem(BaseTelaCadastro telaCadastro) {
        int idFicha = telaCadastro.getFieldsFicha().getIDFichaItem(telaCadastro.getIDTelaAtual());
        if (idFicha == 8) { //abastecimento
            alteraConfiguracaoFieldsAbas(telaCadastro);
        }
        if (idFicha == 9) { //lubrificacao
            alteraConfiguracaoFieldsLubr(telaCadastro);

            // When both 525 and 540 exist, 525 is hidden and later set to "1" or "0" by the 540
            // branch of atualizaValorFields.
            ocultaFieldAmostra(telaCadastro, 525, 540);
        }
        if (idFicha == 10) { //filtro
            alteraConfiguracaoFieldsFilt(telaCadastro);
        }
    }

    /**
     * Oculta o campo da amostra quando a ficha possui os dois campos de amostra
     */
    private void ocultaFieldAmostra(BaseTelaCadastro telaCadastro, int idcampoAmostra, int idcampoForma) {
        Field fieldAmostra = telaCadastro.getFieldsFicha().getField(idcampoAmostra);
        Field fieldForma = telaCadastro.getFieldsFicha().getField(idcampoForma);

        if (fieldAmostra != null && fieldForma != null) {
            fieldAmostra.setTipoDado(Field.TIPO_OCULTO);
            fieldAmostra.setConsiste(false);
            fieldAmostra.setObriga(false);
        }
    }

    /**
     * With EXIBIR_VALIDACAO_MOTORISTA equal to 2 the motorista field 9113 is hidden with consiste
     * and obriga off. The implementos are hidden on every call and only configuraImplementos shows
     * them again once an equipamento is known.
     */
    private void alteraConfiguracaoFieldsFichaAbastecimento(BaseTelaCadastro telaCadastro) {
        if (ParametrosMB.getInstance().getIntegerConfig("EXIBIR_VALIDACAO_MOTORISTA") == 2) {
            ocultaFieldMotorista(telaCadastro, 9113);
        }
        ocultaFieldsImplementos(telaCadastro.getIDFicha(), telaCadastro);

    }

    /**
     * Same steps as the abastecimento variant, with motorista field 511; ficha 7 makes
     * ocultaFieldsImplementos pick 506 and 534.
     */
    private void alteraConfiguracaoFieldsFichaManutencaoBasica(BaseTelaCadastro telaCadastro) {
        if (ParametrosMB.getInstance().getIntegerConfig("EXIBIR_VALIDACAO_MOTORISTA") == 2) {
            ocultaFieldMotorista(telaCadastro, 511);
        }
        ocultaFieldsImplementos(telaCadastro.getIDFicha(), telaCadastro);

    }

    /**
     * Ficha 7 uses 506 and 534; every other ficha id falls to 9106 and 9108.
     */
    private void ocultaFieldsImplementos(int idFicha, BaseTelaCadastro telaCadastro) {


        Field fieldImpl1 = null;
        Field fieldImpl2 = null;

        if (idFicha == 7) {
            fieldImpl1 = telaCadastro.getFieldsFicha().getField(506);
            fieldImpl2 = telaCadastro.getFieldsFicha().getField(534);
        } else {
            fieldImpl1 = telaCadastro.getFieldsFicha().getField(9106);
            fieldImpl2 = telaCadastro.getFieldsFicha().getField(9108);
        }
        if (fieldImpl1 != null) {
            fieldImpl1.setTipoDado(Field.TIPO_OCULTO);
        }
        if (fieldImpl2 != null) {
            fieldImpl2.setTipoDado(Field.TIPO_OCULTO);
        }
    }

    private void ocultaFieldMotorista(BaseTelaCadastro telaCadastro, int idObjeto) {
        Field fieldMotorista = telaCadastro.getFieldsFicha().getField(idObjeto);
        if (fieldMotorista != null) {
            fieldMotorista.setTipoDado(Field.TIPO_OCULTO);
            fieldMotorista.setConsiste(false);
            fieldMotorista.setObriga(false);
        }
    }

    /**
     * Ficha 147 has the single valor field 9122. Other fichas set up 541 before 542, an order
     * configFieldValor needs because 542 checks whether 541 ended up hidden.
     */
    private void alteraConfiguracaoFieldsAbas(BaseTelaCadastro telaCadastro) {
        if (telaCadastro.getIDFicha() == 147) {
            configFieldValor(telaCadastro, 9122);
        } else {
            configFieldValor(telaCadastro, 541);
            configFieldValor(telaCadastro, 542);
        }

    }

    private void alteraConfiguracaoFieldsLubr(BaseTelaCadastro telaCadastro) {
        configFieldValor(telaCadastro, 543);
    }

    private void alteraConfiguracaoFieldsFilt(BaseTelaCadastro telaCadastro) {
        configFieldValor(telaCadastro, 544);
    }

    /**
     * Header adjustments by ficha id: 7 and 147 hide motorista and implementos, 132 hides field
     * 8114 until configuraVisibilidadeField shows it; any other ficha keeps its configured fields.
     */
    @Override
    public void alteraConfiguracaoFieldsFicha(BaseTelaCadastro telaCadastro) {

        if (telaCadastro.getIDFicha() == 7) {
            alteraConfiguracaoFieldsFichaManutencaoBasica(telaCadastro);
        } else if (telaCadastro.getIDFicha() == 147) {
            alteraConfiguracaoFieldsFichaAbastecimento(telaCadastro);
        } else if (telaCadastro.getIDFicha() == 132) {
            alteraConfiguracaoFieldsFichaTransferenciaSetor(telaCadastro);
        }
    }

    private void alteraConfiguracaoFieldsFichaTransferenciaSetor(BaseTelaCadastro telaCadastro) {
        ocultaFieldTerceiro(telaCadastro, 8114);
    }

    private void ocultaFieldTerceiro(BaseTelaCadastro telaCadastro, int idObjeto) {
        Field field = telaCadastro.getFieldsFicha().getField(idObjeto);
        if (field != null) {
            field.setTipoDado(Field.TIPO_OCULTO);
            field.setConsiste(false);
            field.setObriga(false);
        }
    }

    /**
     * For 147 and 7 the plate-validation equipamento is copied into the empresa and equipamento
     * fields and the nota fiscal fields start hidden. On ficha 7 with
     * HABILITAR_SOLICITACAO_ABASTECIMENTO, a synthetic change of 502 applies implementos and
     * medidor titles for the equipamento that configuraValorPadrao may have filled from the
     * request.
     */
    @Override
    public void customizacaoFieldsFicha(BaseTelaCadastro telaCadastro) {
        if (telaCadastro.getFieldsFicha().getIDFichaItem(telaCadastro.getIDTelaAtual()) == 8) { //abastecimento
            alteraConfiguracaoFieldsAbas(telaCadastro);
        }
        if (telaCadastro.getIDFicha() == 147) { //abastecimento simples
            atualizaFrotaFromDadosValidacaoPlaca(telaCadastro, 9101, 9102);
            alteraConfiguracaoFieldsAbas(telaCadastro);
            ocultaFieldsNotaFiscal(telaCadastro);
        } else if (telaCadastro.getIDFicha() == 7) { //manutencao basica
            atualizaFrotaFromDadosValidacaoPlaca(telaCadastro, 501, 502);
            ocultaFieldsNotaFiscal(telaCadastro);

            if (ParametrosMB.getInstance().getBooleanConfig("HABILITAR_SOLICITACAO_ABASTECIMENTO")) {
                atualizaValorFields(telaCadastro, 502, null);
            }
        }
    }

    /**
     * Both the nota and série fields must exist for either to be hidden; configuraNF shows them
     * again when the ponto changes and nota fiscal applies.
     */
    private void ocultaFieldsNotaFiscal(BaseTelaCadastro telaCadastro) {
        Field fieldNotaFiscal = null;
        Field fieldSerieNotaFiscal = null;
        if (telaCadastro.getIDFicha() == 7) {
            fieldNotaFiscal = telaCadastro.getFieldsFicha().getField(513);
            fieldSerieNotaFiscal = telaCadastro.getFieldsFicha().getField(514);
        } else if (telaCadastro.getIDFicha() == 147) {
            fieldNotaFiscal = telaCadastro.getFieldsFicha().getField(9116);
            fieldSerieNotaFiscal = telaCadastro.getFieldsFicha().getField(9117);
        }
        if (fieldNotaFiscal != null && fieldSerieNotaFiscal != null) {
            fieldNotaFiscal.setTipoDado(Field.TIPO_OCULTO);
            fieldSerieNotaFiscal.setTipoDado(Field.TIPO_OCULTO);
        }
    }

    /**
     * Sets up a valor field either by copying its configured tipo, consiste and obriga from a
     * reference FieldsFicha or by hiding it with consiste and obriga off.
     */
    private void configFieldValor(BaseTelaCadastro telaCadastro, int idObjeto) {

        // 542 follows field 541 and the second bomba 535 rather than the nota fiscal rule: if 541
        // is missing or hidden, or 535 is absent, 542 is hidden.
        if (idObjeto == 542) {
            Field fieldQtd = telaCadastro.getFieldsFicha().getField(541);
            Field fieldValor = telaCadastro.getFieldsFicha().getField(idObjeto);
            Field fieldBomba2 = telaCadastro.getFieldsFicha().getField(535);
            if (fieldQtd == null || fieldQtd.getTipoDado() == Field.TIPO_OCULTO || fieldBomba2 == null) {
                if (fieldValor != null) {
                    fieldValor.setTipoDado(Field.TIPO_OCULTO);
                    fieldValor.setConsiste(false);
                    fieldValor.setObriga(false);
                }
                return;
            }
            // The reference is built from fichas 7 and 8 so the configured state of 542 can be
            // restored even after an earlier call hid it.
            FieldsFicha fields = new FieldsFicha(telaCadastro, new DBSqlDDL_MB(), new int[]{7, 8});
            Field fieldReferencia = fields.getField(idObjeto);
            if (fieldReferencia != null && fieldValor != null) {
                fieldValor.setTipoDado(fieldReferencia.getTipoDado());
                fieldValor.setConsiste(fieldReferencia.getConsiste());
                fieldValor.setObriga(fieldReferencia.getObriga());
            }
            return;
        }

        Field fieldNF = telaCadastro.getFieldsFicha().getField(idObjeto);
        // 9122 follows ponto field 9100; 541, 543 and 544 follow 500. Example: for 543 the value
        // of 500 goes to isUtilizaNotaFiscal, and a true result copies 543's setup from fichas 7
        // and 8.
        int idObjetoUtilizaNF = (idObjeto == 9122) ? 9100 : 500;

        String valorUtilizaNF = telaCadastro.getFieldsFicha().getField(idObjetoUtilizaNF).getValorCampo();

        boolean utilizaNF = ParametrosMB.getInstance().isUtilizaNotaFiscal(valorUtilizaNF);
        if (utilizaNF) {
            // The reference ficha matches where the id lives: 147 for 9122, fichas 7 and 8 for the
            // item ids.
            FieldsFicha fields = (idObjeto == 9122)
                    ? new FieldsFicha(telaCadastro, new DBSqlDDL_MB(), new int[]{147})
                    : new FieldsFicha(telaCadastro, new DBSqlDDL_MB(), new int[]{7, 8});
            Field fieldReferencia = fields.getField(idObjeto);
            if (fieldReferencia != null) {
                fieldNF.setTipoDado(fieldReferencia.getTipoDado());
                fieldNF.setConsiste(fieldReferencia.getConsiste());
                fieldNF.setObriga(fieldReferencia.getObriga());
            }
        } else {
            if (fieldNF != null) {
                fieldNF.setTipoDado(Field.TIPO_OCULTO);
                fieldNF.setConsiste(false);
                fieldNF.setObriga(false);
            }
        }
    }

    /**
     * Only ficha 147 runs a check before saving the record; every other ficha returns true.
     */
    @Override
    public boolean acaoAntesGravarRegistro(BaseTelaCadastro telaCadastro) {
        if (telaCadastro.getIDFicha() == 147) {
            return acaoAntesGravarFichaAbastecimento(telaCadastro);
        } else {
            return true;
        }
    }

    /**
     * Only item screen 100 of ficha 7 runs a check before an item is saved; every other screen
     * returns true.
     */
    @Override
    public boolean acaoAntesGravarItem(BaseTelaCadastro telaCadastro, int index) {
        if (telaCadastro.getIDFicha() == 7) {
            if (telaCadastro.getIDTelaAtual() == 100) {//abastecimento
                return acaoAntesGravarItemAbastecimento(telaCadastro);
            }
        }

        return true;
    }

    /**
     * Starts the post-save chain and is also the point that dialog callbacks call again after the
     * user acts. Each pass reloads the FichaManutencao and the stored photos, so it sees work done
     * since the last pass. A step that needs the user reports not OK, which stops this pass before
     * printing or transmission.
     */
    @Override
    public void acaoAposGravarRegistro(BaseTelaCadastro telaCadastro) {
        int idFicha = telaCadastro.getIDFicha();
        // The id of the last inserted row; if no FichaManutencao is found for it, the last one by
        // documento is used instead.
        long idRegistro = telaCadastro.getGravacao().getLastIDRecordInserted();
        boolean prosseguir = true;
        if (idFicha == 7 || idFicha == 147) {
            DBManutencao dbManutencao = new DBManutencao();
            FichaManutencao fichaManutencao = dbManutencao.getFichaManutencao(String.valueOf(idRegistro));
            if (fichaManutencao == null) {
                fichaManutencao = dbManutencao.getLastFichaManutencaoByDocumento();
            }
            if (idFicha == 7) {
                // On ficha 7 every step has to be OK. Status flags default to false, so a step
                // that was never reached also counts as not OK.
                StatusAposGravar status = acaoAposGravarRegistroForManutencaoBasica(idFicha, telaCadastro, dbManutencao, fichaManutencao);
                if (!status.isFotoOK() || !status.isSolicitacaoAbastecimentoOK() || !status.isAssinaturaOK()) {
                    prosseguir = false;
                }
            }
            if (idFicha == 147) {
                // Ficha 147 goes through the signature step only.
                prosseguir = acaoAposGravarRegistroForAbastecimentoSimples(telaCadastro, fichaManutencao).isAssinaturaOK();
            }
        }
        // When the ficha has a print layout the printer activity starts with request code 6 and
        // this method returns without transmitting; otherwise transmission starts at once.
        if (prosseguir) {
            Impressao impressao = new ImpressaoMB(idFicha, idRegistro);
            if (impressao.fichaPossuiImpressao()) {
                Intent intent = new Intent(telaCadastro, PrinterActivity.class);
                intent.putExtra("IMPRESSAO", impressao);
                telaCadastro.startActivityForResult(intent, 6);
                return;
            }
            acaoTransmitirDados(telaCadastro);
        }
    }

    /**
     * Runs the photo step, then the abastecimento request, then the signature, each only when the
     * one before passed, so the user meets one prompt per pass. The documento number is parsed
     * from the ficha with Long.parseLong, so it has to hold digits.
     */
    private StatusAposGravar acaoAposGravarRegistroForManutencaoBasica(int idFicha, BaseTelaCadastro telaCadastro,
            DBManutencao dbManutencao, FichaManutencao fichaManutencao) {
        long documento = Long.parseLong(fichaManutencao.getNumeDocu());
        StatusAposGravar status = new StatusAposGravar();
        boolean fotoOK = acaoAposGravarRegistroForManutencaoBasicaRegistroFoto(idFicha, documento, telaCadastro,
                dbManutencao, fichaManutencao);
        status.setFotoOK(fotoOK);
        if (fotoOK) {
            boolean solicitacaoOK = acaoAposGravarRegistroForManutencaoBasicaRegistroSolicitacaoAbastecimento(documento,
                    telaCadastro, dbManutencao, fichaManutencao);
            status.setSolicitacaoAbastecimentoOK(solicitacaoOK);
            if (solicitacaoOK) {
                status.setAssinaturaOK(acaoAposGravarRegistroForManutencaoBasicaAssinatura(telaCadastro, fichaManutencao));
            }
        }
        return status;
    }

    private StatusAposGravar acaoAposGravarRegistroForAbastecimentoSimples(BaseTelaCadastro telaCadastro,
            FichaManutencao fichaManutencao) {
        StatusAposGravar status = new StatusAposGravar();
        status.setAssinaturaOK(acaoAposGravarRegistroForManutencaoBasicaAssinatura(telaCadastro, fichaManutencao));
        return status;
    }

    /**
     * With UTILIZA_ASSINATURA on and the ficha not yet signed, opens the signature screen with the
     * configured text and the ficha's info and returns false; otherwise returns true. An
     * IOException from reading TEXTO_ASSINATURA is rethrown unchecked and ends the chain.
     */
    private boolean acaoAposGravarRegistroForManutencaoBasicaAssinatura(BaseTelaCadastro telaCadastro,
            FichaManutencao fichaManutencao) {
        if (ParametrosMB.getInstance().getBooleanConfig("UTILIZA_ASSINATURA")) {
            boolean utilizaTexto = ParametrosMB.getInstance().getBooleanConfig("UTILIZA_TEXTO_ASSINATURA");
            String textoAssinatura;
            try {
                textoAssinatura = ParametrosMB.getInstance().getConfig("TEXTO_ASSINATURA").trim();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            if (!fichaManutencao.getAssinou()) {
                TelaValidaAssinatura.startActivityTelaValidaAssinatura(telaCadastro, utilizaTexto, textoAssinatura,
                        TelaAssinaturaUtil.getAssinaturaName(new ConfiguracaoOnlineMB()), fichaManutencao.getNumeDocu(),
                        fichaManutencao.getInfoForAssinatura(telaCadastro), new ConfiguraTelaAssinaturaMB());
                return false;
            }
        }
        return true;
    }

    /**
     * Asked at most once per instance: solicitarSARelac is set after the user answers and also
     * when no matching requests exist. Matching requests are found from the ficha's equipamento
     * and the materials recorded for this manutenção.
     */
    private boolean acaoAposGravarRegistroForManutencaoBasicaRegistroSolicitacaoAbastecimento(long documento,
            BaseTelaCadastro telaCadastro, DBManutencao dbManutencao, FichaManutencao fichaManutencao) {
        if (ParametrosMB.getInstance().getBooleanConfig("HABILITAR_SOLICITACAO_ABASTECIMENTO") && !solicitarSARelac) {
            ArrayList fichasSolicitacao = new DBSolicitacaoAbastecimento()
                    .getFichaSolicitacaoAbastecimentoForMaterialSolicitacao(fichaManutencao.getNumeEquip(),
                            dbManutencao.getFichaMaterialSolicitacaoForManutencao(String.valueOf(documento)));
            if (!fichasSolicitacao.isEmpty()) {
                // The dialog cannot be cancelled. Its listener links the manutenção to the
                // requests, shows any error in a second alert, sets the flag and calls
                // acaoAposGravarRegistro again, so this step passes on the next run.
                new DialogAlerta(telaCadastro, telaCadastro.getString(R.string.MANUTENCAO_SOLIC_ABAST),
                        telaCadastro.getString(R.string.MANUTENCAO_SOLIC_ABAST_ALERTA_ITEM), view -> {
                    try {
                        new GravacaoMD(telaCadastro).atualizaManutencaoForSolicitacaoAbastecimento(fichasSolicitacao);
                    } catch (Exception e) {
                        new DialogAlerta(telaCadastro, telaCadastro.getString(R.string.G_E000), e.getMessage(), true);
                    }
                    solicitarSARelac = true;
                    acaoAposGravarRegistro(telaCadastro);
                }).setCancelable(false);
                return false;
            }
            solicitarSARelac = true;
        }
        return true;
    }

    /**
     * Checks two photo groups stored for this documento under keys 2000L and 1000L. The first
     * missing group that the ficha asks for opens a dialog and returns false.
     */
    private boolean acaoAposGravarRegistroForManutencaoBasicaRegistroFoto(int idFicha, long documento,
            BaseTelaCadastro telaCadastro, DBManutencao dbManutencao, FichaManutencao fichaManutencao) {
        if (!erroFoto) {
            DBFoto dbFoto = new DBFoto(new ConfiguracaoOnlineMB());
            ArrayList<Foto> fotosMedidor = dbFoto.getFotos(telaCadastro, idFicha, documento, 2000L);
            // Medidor photos are checked first, so bomba photos are asked for only once the
            // medidor group is stored or not required.
            if ((fotosMedidor == null || fotosMedidor.isEmpty()) && fichaManutencao.solicitarFotoMedidor()) {
                validarFichaFotoPosGravacaoMedidor(telaCadastro, idFicha, documento, dbManutencao, dbFoto, 1);
                return false;
            }
            ArrayList<Foto> fotosBomba = dbFoto.getFotos(telaCadastro, idFicha, documento, 1000L);
            if (fichaManutencao.solicitarFotoBomba() && (fotosBomba == null || fotosBomba.isEmpty())) {
                // proximaFoto is 3 when getQtdFotos for this documento and "0" returns a non-zero
                // count, otherwise 1; the confirmation dialog later writes positions proximaFoto
                // and proximaFoto + 1 into the header.
                validarFichaFotoPosGravacaoAbastBomba(telaCadastro, idFicha, documento, dbManutencao, dbFoto,
                        dbFoto.getQtdFotos(idFicha, String.valueOf(documento), "0") != 0 ? 3 : 1);
                return false;
            }
        }
        return true;
    }

    /**
     * Shown when no bomba photo was taken: the listener clears the ficha's photos, creates a new
     * list under 1000L and opens the photo screen with request code 7.
     */
    private void showDialogFotoBombaAlerta(BaseTelaCadastro telaCadastro, int proximaFoto) {
        new DialogAlerta(telaCadastro, telaCadastro.getString(R.string.ALERTA_FOTOS),
                telaCadastro.getString(R.string.ALERTA_FOTO_BOMBA), view -> {
            telaCadastro.getFieldsFicha().removeAllFoto();
            telaCadastro.getFieldsFicha()
                    .addFotos(1000L, TelaFotoUtil.createListaFotos(telaCadastro, new ConfiguracaoOnlineMB(), null));
            showTelaFoto(telaCadastro, proximaFoto);
        }).setCancelable(false);
    }

    /**
     * Confirming stores the photos without a link for ficha 7, writes positions proximaFoto and
     * proximaFoto + 1 through atualizaFotosCabecalhoBomba and calls acaoAposGravarRegistro again;
     * for example proximaFoto 3 writes 3 and 4. The second listener reopens the photo screen so
     * the photos can be taken again.
     */
    private void showDialogFotoBombaConfirmacao(BaseTelaCadastro telaCadastro, DBManutencao dbManutencao, int numeroColetor,
            long documento, DBFoto dbFoto, ArrayList<Foto> fotos, int proximaFoto) {
        new DialogAlerta(telaCadastro, telaCadastro.getString(R.string.ALERTA_FOTOS),
                telaCadastro.getString(R.string.ALERTA_CONFIRMAR_FOTOS), view -> {
            try {
                ContentValues values = TelaFotoUtil.gravarFotosSemLink(telaCadastro, numeroColetor, dbFoto, 7, documento, 1000L, fotos);
                dbManutencao.atualizaFotosCabecalhoBomba(telaCadastro.getBaseContext(), String.valueOf(documento),
                        new Integer[]{proximaFoto, proximaFoto + 1}, values);
                acaoAposGravarRegistro(telaCadastro);
            } catch (Exception e) {
                // A failed save shows the error; dismissing it sets erroFoto and continues the
                // chain, so the user is not asked for the photos again.
                new DialogAlerta(telaCadastro, telaCadastro.getString(R.string.G_E000), e.getMessage(), viewErro -> {
                    erroFoto = true;
                    acaoAposGravarRegistro(telaCadastro);
                }).setCancelable(false);
            }
        }, view -> showTelaFoto(telaCadastro, proximaFoto)).setCancelable(false);
    }

    /**
     * Shown when photos are listed in memory but none of their files exists; it restarts the bomba
     * photo list the same way as the alert.
     */
    private void showDialogFotoBombaNaoLocalizada(BaseTelaCadastro telaCadastro, int proximaFoto) {
        new DialogAlerta(telaCadastro, telaCadastro.getString(R.string.ALERTA_FOTOS),
                telaCadastro.getString(R.string.ALERTA_NENHUMA_FOTO_BOMBA), view -> {
            telaCadastro.getFieldsFicha().removeAllFoto();
            telaCadastro.getFieldsFicha()
                    .addFotos(1000L, TelaFotoUtil.createListaFotos(telaCadastro, new ConfiguracaoOnlineMB(), null));
            showTelaFoto(telaCadastro, proximaFoto);
        }).setCancelable(false);
    }

    /**
     * Decides which bomba dialog to show from the photos held in memory under 1000L. One existing
     * file is enough to offer the whole list for confirmation. For any ficha other than 7 nothing
     * is shown.
     */
    public void validarFichaFotoPosGravacaoAbastBomba(BaseTelaCadastro telaCadastro, int idFicha, long documento, DBTab tab,
            DBFoto dbFoto, int proximaFoto) {
        if (idFicha == 7) {
            ArrayList<Foto> fotos = telaCadastro.getFieldsFicha().getFotos(1000L);
            if (fotos != null && !fotos.isEmpty()) {
                for (Foto foto : fotos) {
                    if (foto.getFile() != null && foto.getFile().exists()) {
                        // The collector number from DBConfiguracao is parsed with
                        // Integer.parseInt, so it has to be numeric.
                        int numeroColetor = Integer.parseInt(new DBConfiguracao(new DBSqlDDL_MB()).getNumeroColetor());
                        showDialogFotoBombaConfirmacao(telaCadastro, (DBManutencao) tab, numeroColetor, documento, dbFoto, fotos, proximaFoto);
                        return;
                    }
                }
                showDialogFotoBombaNaoLocalizada(telaCadastro, proximaFoto);
                return;
            }
            showDialogFotoBombaAlerta(telaCadastro, proximaFoto);
        }
    }

    /**
     * Same decision as validarFichaFotoPosGravacaoAbastBomba, for the medidor photos held under
     * 2000L.
     */
    public void validarFichaFotoPosGravacaoMedidor(BaseTelaCadastro telaCadastro, int idFicha, long documento, DBTab tab,
            DBFoto dbFoto, int proximaFoto) {
        if (idFicha == 7) {
            ArrayList<Foto> fotos = telaCadastro.getFieldsFicha().getFotos(2000L);
            if (fotos != null && !fotos.isEmpty()) {
                for (Foto foto : fotos) {
                    if (foto.getFile() != null && foto.getFile().exists()) {
                        showDialogFotoMedidorConfirmacao(telaCadastro, (DBManutencao) tab,
                                Integer.parseInt(new DBConfiguracao(new DBSqlDDL_MB()).getNumeroColetor()), documento, dbFoto,
                                fotos, proximaFoto);
                        return;
                    }
                }
                showDialogFotoMedidorNaoLocalizada(telaCadastro, proximaFoto);
                return;
            }
            showDialogFotoMedidorAlerta(telaCadastro, proximaFoto);
        }
    }

    /**
     * Medidor counterpart of showDialogFotoBombaNaoLocalizada: restarts the list under 2000L and
     * reopens the photo screen.
     */
    private void showDialogFotoMedidorNaoLocalizada(BaseTelaCadastro telaCadastro, int proximaFoto) {
        new DialogAlerta(telaCadastro, telaCadastro.getString(R.string.ALERTA_FOTOS),
                telaCadastro.getString(R.string.ALERTA_NENHUMA_FOTO_MEDIDOR), view -> {
            telaCadastro.getFieldsFicha().removeAllFoto();
            telaCadastro.getFieldsFicha()
                    .addFotos(2000L, TelaFotoUtil.createListaFotos(telaCadastro, new ConfiguracaoOnlineMB(), null));
            showTelaFoto(telaCadastro, proximaFoto);
        }).setCancelable(false);
    }

    /**
     * Medidor counterpart of showDialogFotoBombaAlerta, shown when no medidor photo was taken.
     */
    private void showDialogFotoMedidorAlerta(BaseTelaCadastro telaCadastro, int proximaFoto) {
        new DialogAlerta(telaCadastro, telaCadastro.getString(R.string.ALERTA_FOTOS),
                telaCadastro.getString(R.string.ALERTA_FOTO_MEDIDOR), view -> {
            telaCadastro.getFieldsFicha().removeAllFoto();
            telaCadastro.getFieldsFicha()
                    .addFotos(2000L, TelaFotoUtil.createListaFotos(telaCadastro, new ConfiguracaoOnlineMB(), null));
            showTelaFoto(telaCadastro, proximaFoto);
        }).setCancelable(false);
    }

    /**
     * Same flow as the bomba confirmation, storing under 2000L and writing the header positions
     * through atualizaFotosCabecalhoMedidor.
     */
    private void showDialogFotoMedidorConfirmacao(BaseTelaCadastro telaCadastro, DBManutencao dbManutencao, int numeroColetor,
            long documento, DBFoto dbFoto, ArrayList<Foto> fotos, int proximaFoto) {
        new DialogAlerta(telaCadastro, telaCadastro.getString(R.string.ALERTA_FOTOS),
                telaCadastro.getString(R.string.ALERTA_CONFIRMAR_FOTOS), view -> {
            try {
                ContentValues values = TelaFotoUtil.gravarFotosSemLink(telaCadastro, numeroColetor, dbFoto, 7, documento, 2000L, fotos);
                dbManutencao.atualizaFotosCabecalhoMedidor(telaCadastro.getBaseContext(), String.valueOf(documento),
                        new Integer[]{proximaFoto, proximaFoto + 1}, values);
                acaoAposGravarRegistro(telaCadastro);
            } catch (Exception e) {
                new DialogAlerta(telaCadastro, telaCadastro.getString(R.string.G_E000), e.getMessage(), viewErro -> {
                    erroFoto = true;
                    acaoAposGravarRegistro(telaCadastro);
                }).setCancelable(false);
            }
        }, view -> showTelaFoto(telaCadastro, proximaFoto)).setCancelable(false);
    }

    @Override
    public void acaoAposGravarItem(BaseTelaCadastro telaCadastro) {
    }

    /**
     * No checks run before consistency, and nothing is done after an item is saved or when item
     * objects are configured.
     */
    @Override
    public void acaoAntesExecutarConsistencia(BaseTelaCadastro telaCadastro) {
    }

    @Override
    public boolean acaoAoSairDaFicha(BaseTelaCadastro telaCadastro) {
        return false;
    }

    @Override
    public void configurarValorObjetosTelaItem(BaseTelaCadastro telaCadastro) {
    }

    @Override
    public void tratamentoEspecialBotaoItem(BaseTelaCadastro telaCadastro) throws Exception {
    }

    /**
     * The screen has to be a TelaCadastro, since it is cast before the auxiliary screen for the
     * button id is opened.
     */
    @Override
    public void tratamentoEspecialBotaoAuxiliar(BaseTelaCadastro telaCadastro, int idBotao) throws Exception {
        TelaCadastro tela = (TelaCadastro) telaCadastro;
        tela.abrirTelaAuxiliar(idBotao);
    }

    @Override
    public boolean consitirFieldsTelaAuxiliarNoBotaoItem(BaseTelaCadastro telaCadastro) {
        return false;
    }

    @Override
    public EditText tratamentoEspecialFieldEditText(BaseTelaCadastro telaCadastro, EditText edt, Field field) {
        return edt;
    }

    /**
     * Returns the loaded record unchanged; the previous record is not merged in.
     */
    @Override
    public Hashtable<String, String> acaoAposConfigurarRegistroItem(BaseTelaCadastro telaCadastro, Hashtable<String, String> registroAnterior, Hashtable<String, String> regCarregado) {
        return regCarregado;
    }

    @Override
    public boolean executaAlteracaoStatusLinhaTabela(BaseTelaCadastro telaCadastro, Field field) {
        return true;
    }

    /**
     * Decides whether a field gets the extra scan button: sample field 540 always does, executor
     * ids need UTILIZA_NFC_EXECUTOR, empresa and equipamento ids depend on the frota code modes,
     * and motorista ids need QR or NFC for motorista. eventoBotaoEspecial handles the same id
     * groups when the button is pressed.
     */
    @Override
    public boolean fieldPossuiBotaoEspecial(Field field) {
        if (field.getIdObjeto() == 540) {
            return true;
        } else if (field.getIdObjeto() == 9114 || field.getIdObjeto() == 400 || field.getIdObjeto() == 512) {
            return ParametrosMB.getInstance().getBooleanConfig("UTILIZA_NFC_EXECUTOR");
        } else if (
                field.getIdObjeto() == 9101 ||
                        field.getIdObjeto() == 401 ||
                        field.getIdObjeto() == 501 ||
                        field.getIdObjeto() == 5501 ||

                        field.getIdObjeto() == 9102 ||
                        field.getIdObjeto() == 402 ||
                        field.getIdObjeto() == 502 ||
                        field.getIdObjeto() == 5502) {

            return isPossuiBotaoExtraForEmprEqui(field);
        } else if (field.getIdObjeto() == 9113 ||
                field.getIdObjeto() == 511 ||
                field.getIdObjeto() == 5505 ||
                field.getIdObjeto() == 8400 ||
                field.getIdObjeto() == 8100) {
            return ParametrosMB.getInstance().getBooleanConfig("UTILIZA_QRCODE_MOTORISTA") || ParametrosMB.getInstance().getBooleanConfig("UTILIZA_NFC_MOTORISTA");
        } else {
            return false;
        }
    }

    /**
     * se os modelos de frotas estiverem todos desabilitados
     * SEMPRE devera retornar FALSE(NAO POSSUI BOTAO ESPECIAL)
     */
    private boolean isPossuiBotaoExtraForEmprEqui(Field field) {
        // Empresa ids get the button in the JSON QR mode or when UTILIZA_NFC_EMPR_EQUI is on.
        if (field.getIdObjeto() == 9101 ||
                field.getIdObjeto() == 401 ||
                field.getIdObjeto() == 501 ||
                field.getIdObjeto() == 5501
        ) {
            return ParametrosMB.getInstance().isQRCodeFrotaPadraoSelsaren() || ParametrosMB.getInstance().getBooleanConfig("UTILIZA_NFC_EMPR_EQUI");
        } else if (field.getIdObjeto() == 9102 ||
                field.getIdObjeto() == 402 ||
                field.getIdObjeto() == 502 ||
                field.getIdObjeto() == 5502) {
            // Equipamento ids: any of the three plain-text modes shows the button. In the JSON
            // mode the equipamento field gets it only when the ficha does not configure the paired
            // empresa field, which would carry it instead. Example: 502 in JSON mode with 501
            // configured in ficha 7 gets no button.
            if (ParametrosMB.getInstance().isQRCodeFrotaTextoSimplesNFrotaSISMA() ||
                    ParametrosMB.getInstance().isQRCodeFrotaTextoSimplesNFrotaExterna() ||
                    ParametrosMB.getInstance().isQRCodeFrotaTextoJSL()
            ) {
                return true;
            } else if (ParametrosMB.getInstance().isQRCodeFrotaPadraoSelsaren()) {
                return !isCarregouBotaoQRCodeEmpresa(field);
            } else {
                return false;
            }
        } else {
            return false;//OCULTA EXIBICAO DA IMAGEM
        }
    }

    /**
     * Maps the equipamento id to its ficha and empresa id (402 to ficha 6 and 401, 502 to 7 and
     * 501, 5502 to 98 and 5501, 9102 to 147 and 9101) and checks whether that ficha's field
     * configuration holds the empresa field.
     */
    private boolean isCarregouBotaoQRCodeEmpresa(Field field) {
        if (ParametrosMB.getInstance().isQRCodeFrotaPadraoSelsaren()) {
            int idFicha = 0;
            Field fieldReferencia = null;
            if (field.getIdObjeto() == 402) {
                idFicha = 6;
                fieldReferencia = new Field(401);
            } else if (field.getIdObjeto() == 502) {
                idFicha = 7;
                fieldReferencia = new Field(501);
            } else if (field.getIdObjeto() == 5502) {
                idFicha = 98;
                fieldReferencia = new Field(5501);
            } else if (field.getIdObjeto() == 9102) {
                idFicha = 147;
                fieldReferencia = new Field(9101);
            } else {
                return false;
            }
            TabConfigCampo tabConfigCampo = new TabConfigCampo(new DBSqlDDL_MB());
            List<Field> configCamposField = tabConfigCampo.getCampos(new int[]{idFicha});
            if (configCamposField != null && !configCamposField.isEmpty()) {
                // contains compares with a Field built from the id alone, so the result depends on
                // Field equality; a null or empty configuration gives false.
                return configCamposField.contains(fieldReferencia);
            }
        }
        return false;
    }

    /**
     * Only 9102 and 9113 get the QR shortcut image; -1000 is returned for every other field.
     */
    @Override
    public int getIdImageForBotaoEspecial(Field field) {
        if (field.getIdObjeto() == 9102 ||
                field.getIdObjeto() == 9113
        ) {
            return R.drawable.atalho_qr_code;
        }
        return -1000;
    }

    /**
     * Equipamento-type ids return 2, or 3 with FLD_EXIBE_MEDICAO_DESC_PESQ on, which matches the
     * number of extra description views setDescricaoCustomizada fills; other fields return 0.
     */
    @Override
    public int fieldPossuiDescricaoComplementar(Field field) {
        int flag = 0;
        if (
                field.getIdObjeto() == 9102 ||
                        field.getIdObjeto() == 402 ||
                        field.getIdObjeto() == 502 ||
                        field.getIdObjeto() == 8403 ||
                        field.getIdObjeto() == 5502) {

            flag = 2;
            if (ParametrosMB.getInstance().getBooleanConfig("FLD_EXIBE_MEDICAO_DESC_PESQ")) {
                flag = 3;
            }
        }

        return flag;
    }

    @Override
    public void setDescricaoCustomizada(Field field, Tabela tabela, TextView tvDescricaoItem, TextView[] tvsDescricao, ParametrosPesquisa parametros) {

        if (
                field.getIdObjeto() == 9102 ||
                        field.getIdObjeto() == 402 ||
                        field.getIdObjeto() == 502 ||
                        field.getIdObjeto() == 8403 ||
                        field.getIdObjeto() == 5502) {

            // The table is cast to TabEquipamento, so these ids have to be searched in the
            // equipamento table.
            TabEquipamento tabEquipamento = (TabEquipamento) tabela;

            String [] descricaoCustomizada = tabEquipamento.getDescricaoCustomizada(parametros);


            // With FLD_EXIBE_MEDICAO_DESC_PESQ on, array positions 0 to 3 are read and three extra
            // views are filled; otherwise positions 0 to 2 and two extra views. A null entry shows
            // as a blank after the leading space.
            if(descricaoCustomizada!=null&&tvsDescricao!=null && tvsDescricao.length > 0) {
                if (ParametrosMB.getInstance().getBooleanConfig("FLD_EXIBE_MEDICAO_DESC_PESQ")) {
                    tvDescricaoItem.setText(String.format(" %s", descricaoCustomizada[3] != null ? descricaoCustomizada[3] : "" ));
                    tvsDescricao[2].setText(String.format(" %s", descricaoCustomizada[2] != null ? descricaoCustomizada[2] : "" ));
                    tvsDescricao[1].setText(String.format(" %s", descricaoCustomizada[1] != null ? descricaoCustomizada[1] : "" ));
                    tvsDescricao[0].setText(String.format(" %s", descricaoCustomizada[0] != null ? descricaoCustomizada[0] : "" ));
                } else {
                    tvDescricaoItem.setText(String.format(" %s", descricaoCustomizada[2] != null ? descricaoCustomizada[2] : "" ));
                    tvsDescricao[1].setText(String.format(" %s", descricaoCustomizada[1] != null ? descricaoCustomizada[1] : "" ));
                    tvsDescricao[0].setText(String.format(" %s", descricaoCustomizada[0] != null ? descricaoCustomizada[0] : "" ));
                }
            }
        }
    }

    /**
     * The listed ids are reported as not editable; every other field is editable.
     */
    @Override
    public boolean isEditavel(Field field) {
        if (
                field.getIdObjeto() == 501 ||
                        field.getIdObjeto() == 502 ||
                        field.getIdObjeto() == 500 ||
                        field.getIdObjeto() == 515 ||
                        field.getIdObjeto() == 516 ||
                        field.getIdObjeto() == 535 ||
                        field.getIdObjeto() == 521 ||
                        field.getIdObjeto() == 527 ||
                        field.getIdObjeto() == 8111 ||
                        field.getIdObjeto() == 8110 ||
                        field.getIdObjeto() == 8112) {
            return false;
        } else
            return true;
    }

    /**
     * Inflates the custom radio group for ids 517, 536 and 9120, for 522 or for 528; each layout's
     * root has to be the class it is cast to. configuroesAdicionais then runs on the inflated
     * group.
     */
    @Override
    public CustomRadioGroup getChoiceGroup(BaseTelaCadastro telaCadastro, int IDObjeto) {
        CustomRadioGroup rgCustom = null;
        switch (IDObjeto) {
            case 517:
            case 536:
            case 9120:
                // Inflated without a parent view, so the group is returned detached.
                LayoutInflater inflater = (LayoutInflater) telaCadastro.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rgCustom = (CustomRGAbast) inflater.inflate(R.layout.radiogroup_abastecimento, null);
                break;
            case 522:
                inflater = (LayoutInflater) telaCadastro.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rgCustom = (CustomRGLubri) inflater.inflate(R.layout.radiogroup_lubrificacao, null);
                break;
            case 528:
                inflater = (LayoutInflater) telaCadastro.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rgCustom = (CustomRGFiltro) inflater.inflate(R.layout.radiogroup_filtro, null);
                break;
            default:
                rgCustom = null;
                break;
        }

        // Ids outside the cases leave rgCustom null, and null is returned.
        if (rgCustom != null) {
            rgCustom.configuroesAdicionais(telaCadastro);
        }

        return rgCustom;
    }

    @Override
    public CustomSpinner getSpinnerGroup(BaseTelaCadastro telaCadastro, int idObjetoField, TextView textViewLader) {

        return null;
    }

    @Override
    public Class<?> getClassMenuPrincipal() {
        return MenuPrincipalMB.class;
    }

    @Override
    public DBSqlDDL getDBSqlDDL() {
        return new DBSqlDDL_MB();
    }

    /**
     * On ficha 7 the item list screens 100, 200 and 300 are each enabled by their own APONTA
     * parameter; any other screen or ficha is enabled.
     */
    @Override
    public boolean habilitarTelaCadastroListaItem(BaseTelaCadastro telaCadastro, TelaCadastroFragmentLista telaCadastroFragmentLista) {
        if (telaCadastro.getIDFicha() == 7) {
            if (telaCadastroFragmentLista.getIdTelaAtual() == 100) {
                return ParametrosMB.getInstance().getBooleanConfig("APONTA_ABASTECIMENTO");
            } else if (telaCadastroFragmentLista.getIdTelaAtual() == 200) {
                return ParametrosMB.getInstance().getBooleanConfig("APONTA_LUBRIFICACAO");
            } else if (telaCadastroFragmentLista.getIdTelaAtual() == 300) {
                return ParametrosMB.getInstance().getBooleanConfig("APONTA_FILRO");
            }
        }
        return true;
    }

    /**
     * The camera is used for fichas 147, 6, 132 and 137, and no others.
     */
    @Override
    public boolean utilizaCamera(BaseTelaCadastro telaCadastro) {
        return telaCadastro.getIDFicha() == 147 ||
                telaCadastro.getIDFicha() == 6 ||
                telaCadastro.getIDFicha() == 132 ||
                telaCadastro.getIDFicha() == 137;
    }

    @Override
    public String getFieldDescricaoAuxiliar(BaseTelaCadastro telaCadastro, Field field, String descricao) {
        return "";
    }

    @Override
    public boolean isFocusable(BaseTelaCadastro telaCadastroTemp, Field field) {

        return true;
    }


    /**
     * Only with UTILIZA_VALIDACAO_PLACA on and equiFromTelaPlaca set: writes its empresa when
     * above 0 and its equipamento when not empty into the given ids. atualizaInfoFromQRCode writes
     * only fields present on the current screen, moving focus to each.
     */
    private void atualizaFrotaFromDadosValidacaoPlaca(BaseTelaCadastro telaCadastro, int ID_OBJETO_EMPR, int ID_OBJETO_EQUI) {
        if (ParametrosMB.getInstance().getBooleanConfig("UTILIZA_VALIDACAO_PLACA")) {
            if (equiFromTelaPlaca != null) {
                Field fieldEmpresa = telaCadastro.getFieldsFicha().getField(ID_OBJETO_EMPR);
                if (fieldEmpresa != null) {
                    if (equiFromTelaPlaca.getEmpresa() > 0) {
                        atualizaInfoFromQRCode(telaCadastro, fieldEmpresa, String.valueOf(equiFromTelaPlaca.getEmpresa()));

                    }
                }
                Field fieldEquip = telaCadastro.getFieldsFicha().getField(ID_OBJETO_EQUI);
                if (fieldEquip != null) {
                    if (!equiFromTelaPlaca.getEquipamento().isEmpty()) {
                        atualizaInfoFromQRCode(telaCadastro, fieldEquip, equiFromTelaPlaca.getEquipamento());
                    }
                }
            }
        }
    }

    @Override
    public Parametros getParametros() {
        return ParametrosMB.getInstance();
    }

    /**
     * Only request code 8 is handled, and resultCode is not read. Transmission starts in finally,
     * so it runs even when saving the signature fails; the failure is then rethrown unchecked.
     */
    @Override
    public void onActivityResultForTelaCustomizada(BaseTelaCadastro telaCadastro, int requestCode, int resultCode, final Intent data) {

        switch (requestCode) {

            case 8:
                try {
                    onActivityResultAssinatura(data, telaCadastro);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                } finally {
                    acaoTransmitirDados(telaCadastro);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Routes an NFC read by field id: empresa ids decode a frota code, executor and motorista ids
     * look the read value up as a bar code. Equipamento ids and every other id return false.
     */
    @Override
    public boolean onActivityResultForNFCCustomizado(Activity activity, Field field, String valorLido) {
        if (field.getIdObjeto() == 9101 || field.getIdObjeto() == 401 || field.getIdObjeto() == 501
                || field.getIdObjeto() == 5501) {
            return leitura_QRCode_NFC_for_EmpresaEquipamento(activity, field, valorLido);
        } else if (field.getIdObjeto() == 9114 || field.getIdObjeto() == 400 || field.getIdObjeto() == 512) {
            return leitura_NFC_for_ExecutorCodigoBarra(activity, field, valorLido);
        } else if (field.getIdObjeto() == 9113 || field.getIdObjeto() == 511 || field.getIdObjeto() == 5505
                || field.getIdObjeto() == 8400 || field.getIdObjeto() == 8100) {
            return leitura_NFC_for_MotoristaCodigoBarra(activity, field, valorLido);
        }
        return false;
    }

    /**
     * Empresa ids are always decoded; equipamento ids only under the JSON, dash-split or plain
     * external-number mode, otherwise false; 540 fills the sample field.
     */
    @Override
    public boolean onActivityResultForBarCodeCustomizado(Activity activity, Field field, String valorLido) {
        if (field.getIdObjeto() == 9101 || field.getIdObjeto() == 401 || field.getIdObjeto() == 501
                || field.getIdObjeto() == 5501) {
            return leitura_QRCode_NFC_for_EmpresaEquipamento(activity, field, valorLido);
        } else if (field.getIdObjeto() == 9102 || field.getIdObjeto() == 402 || field.getIdObjeto() == 502
                || field.getIdObjeto() == 5502) {
            if (!ParametrosMB.getInstance().isQRCodeFrotaPadraoSelsaren()
                    && !ParametrosMB.getInstance().isQRCodeFrotaTextoSimplesNFrotaExterna()
                    && !ParametrosMB.getInstance().isQRCodeFrotaTextoJSL()) {
                return false;
            }
            return leitura_QRCode_NFC_for_EmpresaEquipamento(activity, field, valorLido);
        } else if (field.getIdObjeto() == 540) {
            return leitura_QRCodeLubrificanteAmostra(activity, field, valorLido);
        }
        return false;
    }

    /**
     * Types the scanned text into the field's EditText on a BaseTelaCadastro. Returns true even
     * when the value is empty or the field is not on the screen.
     */
    private boolean leitura_QRCodeLubrificanteAmostra(Activity activity, Field field, String valorLido) {
        if (valorLido != null && !valorLido.isEmpty() && activity instanceof BaseTelaCadastro) {
            BaseTelaCadastro telaCadastro = (BaseTelaCadastro) activity;
            int index = telaCadastro.getFieldsTela().indexOf(field);
            if (index >= 0) {
                telaCadastro.getObjetosTela().get(index).requestFocus();
                telaCadastro.setConfigurouFocus(true);
                ((EditText) telaCadastro.getObjetosTela().get(index)).setText(valorLido);
            }
        }
        return true;
    }

    /**
     * Writes a value into the view of a field on a BaseTelaCadastro or a BaseFieldsAux; any other
     * activity is ignored. The field is found with indexOf, so it must equal one on the current
     * screen, and its view is cast to EditText. On a BaseTelaCadastro focus moves to the field and
     * setConfigurouFocus is set.
     */
    private void atualizaInfoFromQRCode(Activity activity, Field field, String valor) {
        if (activity instanceof BaseTelaCadastro) {
            BaseTelaCadastro telaCadastro = (BaseTelaCadastro) activity;
            int index = telaCadastro.getFieldsTela().indexOf(field);
            if (index >= 0) {
                telaCadastro.getObjetosTela().get(index).requestFocus();
                telaCadastro.setConfigurouFocus(true);
                ((EditText) telaCadastro.getObjetosTela().get(index)).setText(valor);
            }
        } else if (activity instanceof BaseFieldsAux) {
            BaseFieldsAux fieldsAux = (BaseFieldsAux) activity;
            int index = fieldsAux.getFieldsTela().indexOf(field);
            if (index >= 0) {
                fieldsAux.getEditTextField().get(index).setText(valor);
            }
        }
    }

    /**
     * Turns scanned text into a QRCodeFrota according to the frota code mode. In the JSON mode the
     * text is parsed with Gson, a parse error gives null and the text modes are not tried. In the
     * text modes the equipamento is looked up by external number and its empresa and equipamento
     * are returned. Blank input, no match or no active mode gives null.
     */
    public QRCodeFrota getQRCodeFrota(Activity activity, String valorLido) {
        QRCodeFrota qrCodeFrota = null;
        if (valorLido != null && !valorLido.isEmpty()) {
            if (ParametrosMB.getInstance().isQRCodeFrotaPadraoSelsaren()) {
                Gson gson = new GsonBuilder().create();
                try {
                    return gson.fromJson(valorLido, QRCodeFrota.class);
                } catch (Exception e) {
                    return null;
                }
            }
            if (ParametrosMB.getInstance().isQRCodeFrotaTextoJSL()
                    || ParametrosMB.getInstance().isQRCodeFrotaTextoSimplesNFrotaExterna()) {
                String numeroExterno = valorLido;
                if (ParametrosMB.getInstance().isQRCodeFrotaTextoJSL()) {
                    // o numero externo da frota e a terceira parte do texto separado por "-"
                    String[] partes = valorLido.split("-");
                    // Example: "AB-7-1234" yields "1234"; "AB-1234" has only two parts and gives
                    // null.
                    if (partes.length < 3) {
                        return null;
                    }
                    numeroExterno = partes[2];
                }
                Equipamento equipamento = new TabEquipamento().getEquipamentoByNumeroExterno(numeroExterno);
                if (equipamento != null) {
                    qrCodeFrota = new QRCodeFrota();
                    qrCodeFrota.setEmpr(String.valueOf(equipamento.getEmpresa()));
                    qrCodeFrota.setEqui(equipamento.getEquipamento());
                }
            }
        }
        return qrCodeFrota;
    }

    /**
     * A decoded equipamento that TabEquipamento does not know shows a toast and is replaced by an
     * empty QRCodeFrota, whose values are then written; a known one takes its empresa from the
     * table. False with a toast is returned only when no equipamento could be decoded.
     */
    private boolean leitura_QRCode_NFC_for_EmpresaEquipamento(Activity activity, Field field, String valorLido) {
        QRCodeFrota qrCodeFrota = getQRCodeFrota(activity, valorLido);
        if (qrCodeFrota != null && qrCodeFrota.getEqui() != null && !qrCodeFrota.getEqui().isEmpty()) {
            Equipamento equipamento = new TabEquipamento().getEquipamento(qrCodeFrota.getEmpr(), qrCodeFrota.getEqui());
            if (equipamento == null) {
                Toast.makeText(activity,
                        activity.getString(R.string.FROTA_QRCODE_INVALIDA).replace("@EQUI@", qrCodeFrota.getEqui()),
                        Toast.LENGTH_LONG).show();
                qrCodeFrota = new QRCodeFrota();
            } else {
                qrCodeFrota.setEmpr(Integer.toString(equipamento.getEmpresa()));
            }
            String equi = qrCodeFrota.getEqui() != null ? qrCodeFrota.getEqui() : "";
            if (field.getIdObjeto() == 401 || field.getIdObjeto() == 501 || field.getIdObjeto() == 9101
                    || field.getIdObjeto() == 5501) {
                atualizaInfoFromQRCode(activity, field, qrCodeFrota.getEmpr() == null ? "" : qrCodeFrota.getEmpr());
                // On an empresa field an auxiliary Field with the paired equipamento id stands in
                // for the equipamento field, so atualizaInfoFromQRCode can find it with indexOf.
                Field fieldEquipamento = field;
                if (field.getIdObjeto() == 401) {
                    fieldEquipamento = Field.criaFieldAuxiliar(402, "");
                } else if (field.getIdObjeto() == 501) {
                    fieldEquipamento = Field.criaFieldAuxiliar(502, "");
                } else if (field.getIdObjeto() == 9101) {
                    fieldEquipamento = Field.criaFieldAuxiliar(9102, "");
                } else if (field.getIdObjeto() == 5501) {
                    fieldEquipamento = Field.criaFieldAuxiliar(5502, "");
                }
                atualizaInfoFromQRCode(activity, fieldEquipamento, equi);
            } else if (field.getIdObjeto() == 402 || field.getIdObjeto() == 502 || field.getIdObjeto() == 9102
                    || field.getIdObjeto() == 5502) {
                atualizaInfoFromQRCode(activity, field, equi);
            }
            return true;
        }
        ToastUtil.showInfo(activity, activity.getString(R.string.NFC_FROTA_INVALIDO), R.drawable.ic_selsaren);
        return false;
    }

    /**
     * Looks up the motorista by bar code and types its code into the field; an unknown code shows
     * a toast. Any activity that is not a BaseTelaCadastro is cast to BaseFieldsAux. Returns true
     * on every call, blank input included.
     */
    private boolean leitura_NFC_for_MotoristaCodigoBarra(Activity activity, Field field, String valorLido) {
        if (valorLido != null && !valorLido.trim().isEmpty()) {
            Motorista motorista = new TabMotorista().getMotoristaByCodigoBarra(valorLido);
            if (motorista != null && motorista.getCodiMoto() != null) {
                if (activity instanceof BaseTelaCadastro) {
                    BaseTelaCadastro telaCadastro = (BaseTelaCadastro) activity;
                    int index = telaCadastro.getFieldsTela().indexOf(field);
                    if (index >= 0) {
                        telaCadastro.getObjetosTela().get(index).requestFocus();
                        telaCadastro.setConfigurouFocus(true);
                        ((EditText) telaCadastro.getObjetosTela().get(index)).setText(motorista.getCodiMoto());
                    }
                } else {
                    BaseFieldsAux fieldsAux = (BaseFieldsAux) activity;
                    int index = fieldsAux.getFieldsTela().indexOf(field);
                    if (index >= 0) {
                        fieldsAux.getEditTextField().get(index).setText(motorista.getCodiMoto());
                    }
                }
            } else {
                ToastUtil.showInfo(activity, activity.getString(R.string.NFC_MOTORISTA_COD_BARRA_INVALIDO),
                        R.drawable.ic_selsaren);
            }
        }
        return true;
    }

    /**
     * Same flow as the motorista reader, using TabExecutor and the executor code.
     */
    private boolean leitura_NFC_for_ExecutorCodigoBarra(Activity activity, Field field, String valorLido) {
        if (valorLido != null && !valorLido.trim().isEmpty()) {
            Executor executor = new TabExecutor().getExecutorByCodigoBarra(valorLido);
            if (executor != null && executor.getCodiExec() != null) {
                if (activity instanceof BaseTelaCadastro) {
                    BaseTelaCadastro telaCadastro = (BaseTelaCadastro) activity;
                    int index = telaCadastro.getFieldsTela().indexOf(field);
                    if (index >= 0) {
                        telaCadastro.getObjetosTela().get(index).requestFocus();
                        telaCadastro.setConfigurouFocus(true);
                        ((EditText) telaCadastro.getObjetosTela().get(index)).setText(executor.getCodiExec());
                    }
                } else {
                    BaseFieldsAux fieldsAux = (BaseFieldsAux) activity;
                    int index = fieldsAux.getFieldsTela().indexOf(field);
                    if (index >= 0) {
                        fieldsAux.getEditTextField().get(index).setText(executor.getCodiExec());
                    }
                }
            } else {
                ToastUtil.showInfo(activity, activity.getString(R.string.NFC_EXECUTOR_COD_BARRA_INVALIDO),
                        R.drawable.ic_selsaren);
            }
        }
        return true;
    }

    /**
     * Stores the signature for the documento taken from the result extra and marks the header as
     * signed inside one transaction. An exception before commitTransaction skips it and goes
     * straight to endTransaction in finally. The documento extra has to hold a number.
     */
    private void onActivityResultAssinatura(Intent data, BaseTelaCadastro telaCadastro) throws Exception {
        DBConnection manager = DBConnection.getInstance(new DBSqlDDL_MB());
        DBManutencao tabManu = new DBManutencao(manager);
        DBAssinatura dbAssinatura = new DBAssinatura(manager, new ConfiguracaoOnlineMB());
        long documento = Long.parseLong(data.getStringExtra(TelaValidaAssinatura.EXTRA_DOCUMENTO));
        try {
            manager.startTransaction();
            TelaValidaAssinatura.gravarAssinatura(telaCadastro,
                    Integer.parseInt(new DBConfiguracao(new DBSqlDDL_MB()).getNumeroColetor()), tabManu, dbAssinatura,
                    5, documento, "DOCUMENTO");
            tabManu.atualizaAssinaturaCabecalho(telaCadastro, documento);
            manager.commitTransaction();
        } finally {
            manager.endTransaction();
        }
    }

    @Override
    public int executaGravacaoRetornoTelaListaItens() {
        return ParametrosMB.getInstance().getIntegerConfig("RETORNO_LISTA_ITENS_GRAVACAO");
    }

    /**
     * With TRANSMITIR_DADOS on and the device online, starts Transmissao with request code 4 and
     * shows no dialog. Offline, a no-signal dialog is shown; with the parameter off, an info
     * dialog. The dialog's button then closes the screen, because fecharTelaCadastroAposEnvioDados
     * returns true here.
     */
    @Override
    public void acaoTransmitirDados(final BaseTelaCadastro telaCadastro) {
        String tituloDialog = null;
        String msgDialog = null;
        boolean mostrarDialog = true;
        if (ParametrosMB.getInstance().getBooleanConfig("TRANSMITIR_DADOS")) {
            if (Global.isOnline(telaCadastro)) {
                mostrarDialog = false;
                Intent intent = new Intent(telaCadastro, Transmissao.class);
                intent.putExtra("CONFIGURACAO_ONLINE", getConfiguraOnline());
                telaCadastro.startActivityForResult(intent, 4);
            } else {
                tituloDialog = telaCadastro.getString(R.string.TRANSMISSAO_TITLE_ENVIO);
                msgDialog = telaCadastro.getString(R.string.TRANSMISSAO_MSG_SEM_SINAL);
            }
        } else {
            tituloDialog = telaCadastro.getString(R.string.G_INFO);
            msgDialog = telaCadastro.getString(R.string.G_INFO_GRAVACAO);
        }

        if (mostrarDialog) {
            new DialogAlerta(telaCadastro, tituloDialog, msgDialog,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (fecharTelaCadastroAposEnvioDados(telaCadastro)) {
                                telaCadastro.finish();
                            } else {
                                ((TelaCadastro) telaCadastro).tratamentoBtCancelar();
                            }
                        }
                    });
        }
    }

    @Override
    public boolean fecharTelaCadastroAposEnvioDados(BaseTelaCadastro telaCadastro) {
        return true;//positivo=> a tela vai fechar
    }

    /**
     * A missing or non-numeric TIPO_PESQUISA, or any exception from getConfig, gives 0;
     * getOrdenacaoPadraoPesquisa does the same with TIPO_ORDENACAO.
     */
    @Override
    public int getExibicaoPadraoPesquisa() {
        try {
            return Integer.parseInt(ParametrosMB.getInstance().getConfig("TIPO_PESQUISA"));
        } catch (Exception ex) {
            return 0;
        }
    }

    @Override
    public int getOrdenacaoPadraoPesquisa() {
        try {
            return Integer.parseInt(ParametrosMB.getInstance().getConfig("TIPO_ORDENACAO"));
        } catch (Exception ex) {
            return 0;
        }
    }

    @Override
    public boolean utilizaTextChangedListener(Field field) {
        return field.getIdObjeto() == 515 ||
                field.getIdObjeto() == 516 ||
                field.getIdObjeto() == 535 ||
                field.getIdObjeto() == 9100 ||
                field.getIdObjeto() == 500 ||
                field.getIdObjeto() == 9101 ||
                field.getIdObjeto() == 501 ||
                field.getIdObjeto() == 9102 ||
                field.getIdObjeto() == 502 ||
                field.getIdObjeto() == 521 ||
                field.getIdObjeto() == 5501 ||
                field.getIdObjeto() == 5502 ||
                field.getIdObjeto() == 540 ||
                field.getIdObjeto() == 8113 ||
                field.getIdObjeto() == 524;

    }

    /**
     * Row visibility is recalculated per screen on fichas 7, 147 and 98 only.
     */
    @Override
    public boolean executaSetVisibilidadeLinhasTabelaByTela(BaseTelaCadastro telaCadastro) {
        return telaCadastro.getIDFicha() == 7 ||
                telaCadastro.getIDFicha() == 147 ||
                telaCadastro.getIDFicha() == 98;
    }

    /**
     * Motorista fields 9113 and 511 count only when EXIBIR_VALIDACAO_MOTORISTA is 2, the setting
     * under which they get hidden. The other listed ids are fields whose tipo this class changes
     * while the screen is open.
     */
    @Override
    public boolean executaSetVisibilidadeLinhasTabelaByField(BaseTelaCadastro telaCadastro, Field field) {
        if (field.getIdObjeto() == 9113 || field.getIdObjeto() == 511) {
            return ParametrosMB.getInstance().getIntegerConfig("EXIBIR_VALIDACAO_MOTORISTA") == 2;
        }
        return field.getIdObjeto() == 9122 ||
                field.getIdObjeto() == 541 ||
                field.getIdObjeto() == 542 ||
                field.getIdObjeto() == 543 ||
                field.getIdObjeto() == 544 ||
                field.getIdObjeto() == 9106 ||
                field.getIdObjeto() == 9108 ||
                field.getIdObjeto() == 506 ||
                field.getIdObjeto() == 534 ||
                field.getIdObjeto() == 9104 ||
                field.getIdObjeto() == 9116 ||
                field.getIdObjeto() == 9117 ||
                field.getIdObjeto() == 504 ||
                field.getIdObjeto() == 513 ||
                field.getIdObjeto() == 514 ||
                field.getIdObjeto() == 5504 ||
                field.getIdObjeto() == 525 ||
                field.getIdObjeto() == 8101 ||
                field.getIdObjeto() == 8114;
    }

    @Override
    public BaseAdapter getListaItemAdapter(Context context, ListaItemAdapterUtil listaItemAdapterUtil, int telaAtual, ArrayList<Hashtable<String, String>> listRegistros) {
        return new ListaItemAdapter(context, listaItemAdapterUtil, telaAtual, listRegistros);
    }

    /**
     * A ficha cannot be saved without items.
     */
    @Override
    public boolean permiteGravarFichaSemItem(BaseTelaCadastro telaCadastro) {
        return false;
    }

    @Override
    public int configuratTipoTelaCadastroListaItem(BaseTelaCadastro telaCadastro) {
        return 0;
    }

    /**
     * The action bar title is read from TabConfigTela for the screen id.
     */
    @Override
    public String getTituloActionBar(BaseTelaCadastro telaCadastro, int idTela) {
        return new TabConfigTela(getDBSqlDDL()).getTitulo(idTela);
    }

    /**
     * With VALIDA_PA_LEITURA_BOMBA_ABERTA on, checks the header's empresa 9100, combustível 9118
     * and bomba 9119 through validarLeituraBombaAbertaModuloPA; with it off the method returns
     * true.
     */
    private boolean acaoAntesGravarFichaAbastecimento(BaseTelaCadastro telaCadastro) {
        if (ParametrosMB.getInstance().getBooleanConfig("VALIDA_PA_LEITURA_BOMBA_ABERTA")) {
            Integer ids[] = new Integer[]{9100, 9118, 9119};
            String[] valores = telaCadastro.fieldsFicha.recuperaValorFields(Global.configuraArrayList(ids));
            String codiEmprAbas = valores[0];
            String codiCombAbas = valores[1];
            String codiBombAbas = valores[2];
            return validarLeituraBombaAbertaModuloPA(telaCadastro, codiEmprAbas, codiCombAbas, codiBombAbas);
        }
        return true;
    }

    /**
     * The first bomba 516 is checked only when combustível 515 is filled; if that passes, the
     * second bomba 535 is checked the same way only when it is filled. Example: 515 blank skips
     * both and returns true; 515 set with 535 blank checks only the first bomba.
     */
    private boolean acaoAntesGravarItemAbastecimento(BaseTelaCadastro telaCadastro) {
        if (ParametrosMB.getInstance().getBooleanConfig("VALIDA_PA_LEITURA_BOMBA_ABERTA")) {
            Integer[] ids = new Integer[]{500, 515, 516};
            String[] valores = telaCadastro.fieldsFicha.recuperaValorFields(Global.configuraArrayList(ids));
            String codiEmprInicial = valores[0];
            String codiCombInicial = valores[1];
            String codiBombInicial = valores[2];
            //valida leitura inicial
            if (codiCombInicial != null && !codiCombInicial.trim().isEmpty()) {
                boolean isOK = validarLeituraBombaAbertaModuloPA(telaCadastro, codiEmprInicial, codiCombInicial, codiBombInicial);
                if (!isOK) {
                    return false;
                } else {
                    ids = new Integer[]{500, 515, 535};
                    valores = telaCadastro.fieldsFicha.recuperaValorFields(Global.configuraArrayList(ids));
                    String codiEmprFinal = valores[0];
                    String codiCombFinal = valores[1];
                    String codiBombFinal = valores[2];
                    //valida leitura final
                    if (codiBombFinal != null && !codiBombFinal.trim().isEmpty()) {
                        return validarLeituraBombaAbertaModuloPA(telaCadastro, codiEmprFinal, codiCombFinal, codiBombFinal);
                    }
                }
            }
        }
        return true;
    }

    /**
     * A blank bomba is replaced by the TabPontoBomba default for the empresa and combustível.
     * valorOK starts as "" and becomes null on any failure: a blank empresa, combustível or bomba,
     * or isFichaLeituraAberta returning false. A failure shows a dialog and returns false.
     */
    private boolean validarLeituraBombaAbertaModuloPA(BaseTelaCadastro telaCadastro, String codiEmprAbas, String codiCombAbas, String codiBombAbas) {
        String bombaDefault = codiBombAbas == null || codiBombAbas.trim().isEmpty() ? (new TabPontoBomba()).getBombaPadrao(codiEmprAbas, codiCombAbas) : codiBombAbas;
        String valorOK = "";
        //Valida se a bomba esta aberta no modulo PA
        if (codiEmprAbas == null || codiEmprAbas.trim().isEmpty() || codiCombAbas == null ||
                codiCombAbas.trim().isEmpty() || bombaDefault == null || bombaDefault.trim().isEmpty()) {
            valorOK = null;
        } else {
            ContentPALeituraBomba contentPALeituraBomba = new ContentPALeituraBomba();
            boolean isBombaOK = contentPALeituraBomba.isFichaLeituraAberta(telaCadastro, codiEmprAbas, bombaDefault, codiCombAbas);
            if (!isBombaOK) {//se nao estiver aberta
                valorOK = null;
            }
        }
        if (valorOK == null) {
            // Blank values appear as "-" in the message; for example empresa "3" with no
            // combustível prints "3" and "-".
            String EMPRESA = codiEmprAbas == null || codiEmprAbas.trim().isEmpty() ? "-" : codiEmprAbas;
            String COMBUSTIVEL = codiCombAbas == null || codiCombAbas.trim().isEmpty() ? "-" : codiCombAbas;
            String BOMBA = bombaDefault == null || bombaDefault.trim().isEmpty() ? "-" : bombaDefault;

            DialogConsistencia dialogConsistencia = new DialogConsistencia(DialogConsistencia.TIPO_OK, telaCadastro.getString(R.string.ALERTA_VALIDACAO_LEITURA_BOMBA_MODULO_PA, EMPRESA, COMBUSTIVEL, BOMBA));
            dialogConsistencia.exibeDialog(telaCadastro, null);
        }
        return valorOK != null;
    }

    /**
     * Runs the extra button for the id groups fieldPossuiBotaoEspecial enables. Equipamento ids
     * pass false for NFC, so they open only the QR reader, and only when UTILIZA_QRCODE_EMPR_EQUI
     * is on.
     */
    @Override
    public void eventoBotaoEspecial(Activity activity, View v, Field field) {
        if (field.getIdObjeto() == 540) {
            startBarcodeActivity(activity, field);
        } else if (field.getIdObjeto() == 9114 ||
                field.getIdObjeto() == 400 ||
                field.getIdObjeto() == 512
        ) {
            startNFCActivity(activity, field);
        } else if (field.getIdObjeto() == 9101 ||
                field.getIdObjeto() == 401 ||
                field.getIdObjeto() == 501 ||
                field.getIdObjeto() == 5501) {
            eventoBotaoEspecial_QRCode_NFC(activity, field, ParametrosMB.getInstance().getBooleanConfig("UTILIZA_QRCODE_EMPR_EQUI"), ParametrosMB.getInstance().getBooleanConfig("UTILIZA_NFC_EMPR_EQUI"));
        } else if (field.getIdObjeto() == 9102 ||
                field.getIdObjeto() == 402 ||
                field.getIdObjeto() == 502 ||
                field.getIdObjeto() == 5502) {
            eventoBotaoEspecial_QRCode_NFC(activity, field, ParametrosMB.getInstance().getBooleanConfig("UTILIZA_QRCODE_EMPR_EQUI"), false);
        } else if (field.getIdObjeto() == 9113 ||
                field.getIdObjeto() == 511 ||
                field.getIdObjeto() == 5505 ||
                field.getIdObjeto() == 8400 ||
                field.getIdObjeto() == 8100) {
            eventoBotaoEspecial_QRCode_NFC(activity, field, ParametrosMB.getInstance().getBooleanConfig("UTILIZA_QRCODE_MOTORISTA"), ParametrosMB.getInstance().getBooleanConfig("UTILIZA_NFC_MOTORISTA"));
        } else if (field.getIdObjeto() == 9103 ||
                field.getIdObjeto() == 9118) {

            // 9103 asks for photo type 1 and 9118 for type 2. A photo list under key 1L is created
            // when none exists, then the photo screen opens with layout 12 and request code 5.
            int tipoFoto = 0;
            if (field.getIdObjeto() == 9103) {
                tipoFoto = 1;
            } else if (field.getIdObjeto() == 9118) {
                tipoFoto = 2;
            }
            BaseTelaCadastro telaCadastro = (BaseTelaCadastro) activity;
            FieldsFicha fields = telaCadastro.getFieldsFicha();
            ArrayList<Foto> listaFotos = fields.getFotos(1L);

            if(listaFotos == null || listaFotos.isEmpty()) {
                fields.addFotos(1L, TelaFotoUtil.createListaFotos(telaCadastro, new ConfiguracaoOnlineMB(), null));
            }
            showTelaFoto(telaCadastro, 12, tipoFoto, 5);
        }
    }

    /**
     * Photo screens opened from the post-save chain use layout 11 and request code 7.
     */
    private void showTelaFoto(BaseTelaCadastro telaCadastro, int proximaFoto) {
        showTelaFoto(telaCadastro, 11, proximaFoto, 7);
    }

    /**
     * A negative request code starts TelaFoto without waiting for a result. The FieldsFicha
     * travels in the intent, so it must be Parcelable or Serializable for putExtra to accept it.
     */
    private void showTelaFoto(BaseTelaCadastro telaCadastro, int layout, int ProximaFoto, int requestCode) {
        Intent it = new Intent(telaCadastro, TelaFoto.class);
        it
                .putExtra("fields_ficha", telaCadastro.getFieldsFicha())
                .putExtra("LAYOUT", layout)
                .putExtra("PROXIMA_FOTO", ProximaFoto);
        if (requestCode >= 0) {
            telaCadastro.startActivityForResult(it, requestCode);
        } else {
            telaCadastro.startActivity(it);
        }
    }

    /**
     * NFC reads use request code 3500 and barcode reads 3000; both pass the Field under the extra
     * FIELD.
     */
    private void startNFCActivity(Activity activity, Field field) {
        Intent intent = new Intent(activity, ActNfcReader.class);
        intent.putExtra("FIELD", field);
        activity.startActivityForResult(intent, 3500);
    }

    private void startBarcodeActivity(Activity activity, Field field) {
        Intent intent = new Intent(activity, ActBarcodeCapture.class);
        intent.putExtra("FIELD", field);
        activity.startActivityForResult(intent, 3000);
    }

    /**
     * Both readers on shows a chooser; only one opens it directly; neither does nothing.
     */
    private void eventoBotaoEspecial_QRCode_NFC(final Activity activity, final Field field, boolean qrCode, boolean nfc) {
        if (qrCode && nfc) {
            selecionaOpcaoEventoBotaoEspecial(activity, field);
        } else {
            if (qrCode) {
                startBarcodeActivity(activity, field);
            } else if (nfc) {
                startNFCActivity(activity, field);
            }
        }
    }

    /**
     * Option 0 opens the QR reader; any other choice opens the NFC reader.
     */
    private void selecionaOpcaoEventoBotaoEspecial(final Activity activity, final Field field) {
        final String[] options;
        options = new String[]{
                activity.getString(R.string.LEITOR_QRCODE),
                activity.getString(R.string.LEITOR_NFC)
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppTheme_AlertDialog);
        builder.setIcon(R.drawable.bar_code)
                .setTitle(activity.getString(R.string.G_OPCOES))
                .setItems(options, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (which == 0) {//QRCode
                            startBarcodeActivity(activity, field);
                        } else {//nfc
                            startNFCActivity(activity, field);
                        }
                    }

                }).show();
    }

    /**
     * Needs both the empresa and combustível fields. With no bomba field the TabPontoBomba default
     * is used, and a blank bomba leaves the reading unchanged. Parameters go in the order bomba,
     * combustível, empresa to match the query placeholders.
     */
    private void exibeLeituraInicial(BaseTelaCadastro telaCadastro, Field fieldEmpresa, Field fieldCombustivel, Field fieldBomba, int idObjetoLeituraInicial) {
        String codiEmpr = null;
        String idCombustivel = null;
        String idBomba = null;
        if (fieldEmpresa != null && fieldCombustivel != null) {
            codiEmpr = fieldEmpresa.getValorCampo();
            idCombustivel = fieldCombustivel.getValorCampo();
            idBomba = fieldBomba != null ? fieldBomba.getValorCampo() : (new TabPontoBomba()).getBombaPadrao(codiEmpr, idCombustivel);
            if (idBomba != null && !idBomba.trim().isEmpty()) {
                carregaLeituraInicial(telaCadastro, new String[]{idBomba, idCombustivel, codiEmpr}, idObjetoLeituraInicial);
            }
        }
    }

    /**
     * Reads LEITURAF from items joined to their MANUTENCAO by DOCUMENTO and filtered by bomba,
     * material and ponto, and writes it into the reading field of the current screen.
     */
    private void carregaLeituraInicial(BaseTelaCadastro telaCadastro, String[] parametros, int idObjetoLeituraInicial) {
        DBConnection manager = DBConnection.getInstance(new DBSqlDDL_MB());
        DBManutencao tabManu = new DBManutencao(manager);
        Cursor c = null;
        final String[] campos = new String[]{"MAX(B.ID)", "B.LEITURAF"};
        try {

            c = tabManu.consultar("MANUTENCAO A, MANUTENCAO_AB B",
                    campos,
                    "A.DOCUMENTO = B.DOCUMENTO AND B.CODIBOMB = ? AND B.CODIMATE = ? AND A.CODIPOMA = ?",
                    parametros,
                    null,
                    null,
                    null);
            // MAX makes the query return one row even with no match, so a null first column is how
            // missing history is detected, and the field is then cleared.
            if (c != null && c.moveToFirst()) {
                if (c.getString(0) != null) {//qdo existir dados
                    atualizaValorFieldView(telaCadastro.getObjetosTela(), fieldsFicha, telaCadastro.getIDTelaAtual(), idObjetoLeituraInicial, c.getString(1));
                } else {
                    atualizaValorFieldView(telaCadastro.getObjetosTela(), fieldsFicha, telaCadastro.getIDTelaAtual(), idObjetoLeituraInicial, "");
                }
            } else {
                atualizaValorFieldView(telaCadastro.getObjetosTela(), fieldsFicha, telaCadastro.getIDTelaAtual(), idObjetoLeituraInicial, "");
            }
        } catch (Exception ex) {
            // falha na consulta: o campo de leitura permanece inalterado
        } finally {
            if (c != null)
                c.close();
        }
    }

    /**
     * Sets the first field with the id on the given screen; the Field always takes the value, the
     * view only when the view at the same index is an EditText.
     */
    private void atualizaValorFieldView(ArrayList<View> telasCampo, FieldsFicha fields, int idTela, int idObjeto, String valorCampo) {
        ArrayList<Field> arrField = fields.getFieldsTela(idTela);
        int count = -1;
        for (Field field : arrField) {
            count++;
            if (field.getIdObjeto() != idObjeto)
                continue;
            field.setValorCampo(valorCampo);
            if (telasCampo.get(count) instanceof EditText) {
                EditText editText = ((EditText) telasCampo.get(count));
                editText.setText(valorCampo);
            }
            break;
        }
    }

    /**
     * Searches header screens 1 to 5 in order and returns the first match, or null; item screens
     * such as 100 are not searched.
     */
    private Field recuperaField(FieldsFicha fieldsFicha, int idObjeto) {
        for (int idTela = 1; idTela < 6; idTela++) {
            ArrayList<Field> arrField = fieldsFicha.getFieldsTela(idTela);
            for (Field campo : arrField) {
                if (campo.getIdObjeto() == idObjeto) {
                    return campo;
                }
            }
        }
        return null;
    }

    /**
     * Searches only the given screen and returns the first match, or null.
     */
    private Field recuperaFieldItem(FieldsFicha fieldsFicha, int idTela, int idObjeto) {
        ArrayList<Field> arrField = fieldsFicha.getFieldsTela(idTela);
        for (Field campo : arrField) {
            if (campo.getIdObjeto() == idObjeto) {
                return campo;
            }
        }

        return null;
    }

    private boolean localizaFieldItem(FieldsFicha fieldsFicha, int idTela, int idObjeto) {
        return recuperaFieldItem(fieldsFicha, idTela, idObjeto) != null;
    }

    private boolean localizaField(FieldsFicha fieldsFicha, int idObjeto) {
        return recuperaField(fieldsFicha, idObjeto) != null;
    }

    /**
     * Fills defaults into a list of fields by id group: empresa, ponto, executor and motorista ids
     * take the given codes when not null, medidor fields get generic titles, 9118 and 9119 take
     * combustível and bomba defaults, and 502, 509 and 510 take request values.
     */
    private void configuraValorPadrao(BaseTelaCadastro telaCadastro, ArrayList<Field> campos, String codiEmpr, String codiPoab, String codiExec, String codiMoto) {
        if (campos == null || campos.isEmpty()) {
            return;
        }
        String codiPoabCab = null;
        String codiEmprCab = null;
        String numeEquiCab = null;
        String valorCab509 = null;
        String valorCab510 = null;

        // valores enviados pela solicitacao de abastecimento
        if (telaCadastro != null && telaCadastro.getIDFicha() == 7) {
            // The map is used only when its key "1" holds "10"; its other keys are object ids as
            // strings, so key "501" gives the empresa.
            if (ParametrosMB.getInstance().getBooleanConfig("HABILITAR_SOLICITACAO_ABASTECIMENTO")) {
                HashMap<String, String> hashMapValorPadraoEnvia = ((TelaCadastro) telaCadastro).getFieldsValorPadrao();
                if (hashMapValorPadraoEnvia != null) {
                    String tipoFicha = hashMapValorPadraoEnvia.get("1");
                    if (tipoFicha.equals(String.valueOf(10))) {
                        codiPoabCab = hashMapValorPadraoEnvia.get(String.valueOf(500));
                        codiEmprCab = hashMapValorPadraoEnvia.get(String.valueOf(501));
                        numeEquiCab = hashMapValorPadraoEnvia.get(String.valueOf(502));
                        valorCab509 = hashMapValorPadraoEnvia.get(String.valueOf(509));
                        valorCab510 = hashMapValorPadraoEnvia.get(String.valueOf(510));
                    }
                }

            }
        }

        for (int index = 0; index < campos.size(); index++) {
            Field campo = campos.get(index);
            int idObjeto = campo.getIdObjeto();
            if (idObjeto == 9101 || idObjeto == 9105 || idObjeto == 9107 || idObjeto == 9109
                    || idObjeto == 501 || idObjeto == 505 || idObjeto == 533 || idObjeto == 507
                    || idObjeto == 401 || idObjeto == 5501 || idObjeto == 8402 || idObjeto == 8101
                    || idObjeto == 8404 || idObjeto == 8103) {
                if (codiEmpr != null) {
                    campo.setValorCampo(codiEmpr);
                }
                // A non-blank request empresa overrides the default and locks the field. Example:
                // codiEmpr "2" and codiEmprCab "5" leave 501 at "5" with TIPO_SOMENTE_LEITURA.
                if (idObjeto == 501 && codiEmprCab != null && !codiEmprCab.trim().isEmpty()) {
                    campo.setValorCampo(codiEmprCab);
                    campo.setTipoDado(Field.TIPO_SOMENTE_LEITURA);
                }
            } else if (idObjeto == 9100 || idObjeto == 500 || idObjeto == 403 || idObjeto == 5500) {
                if (codiPoab != null) {
                    campo.setValorCampo(codiPoab);
                }
                // Ponto fields work the same way, with 500 taking a non-blank codiPoabCab and
                // becoming read-only.
                if (idObjeto == 500 && codiPoabCab != null && !codiPoabCab.trim().isEmpty()) {
                    campo.setValorCampo(codiPoabCab);
                    campo.setTipoDado(Field.TIPO_SOMENTE_LEITURA);
                }
            } else if (idObjeto == 9114 || idObjeto == 512 || idObjeto == 400) {
                if (codiExec != null) {
                    campo.setValorCampo(codiExec);
                }
            } else if (idObjeto == 9113 || idObjeto == 511 || idObjeto == 5505
                    || idObjeto == 8400 || idObjeto == 8100) {
                if (codiMoto != null) {
                    campo.setValorCampo(codiMoto);
                }
            } else if (idObjeto == 9103 || idObjeto == 503 || idObjeto == 5503) {
                if (telaCadastro != null) {
                    campo.setTitulo(telaCadastro.getString(R.string.MB_MEDIDOR_1));
                    // The title view is updated only when the field sits at this index on the
                    // current screen and the title list holds that index.
                    if (telaCadastro.getTitulosTela() != null && telaCadastro.getFieldsTela().indexOf(campo) == index && telaCadastro.getTitulosTela().size() > index && telaCadastro.getTitulosTela().get(index) != null) {
                        ((TextView) telaCadastro.getTitulosTela().get(index)).setText(telaCadastro.getString(R.string.MB_MEDIDOR_1));
                    }
                }
            } else if (idObjeto == 9104 || idObjeto == 504 || idObjeto == 5504) {
                if (telaCadastro != null) {
                    campo.setTitulo(telaCadastro.getString(R.string.MB_MEDIDOR_2));
                    // The second medidor is forced to tipo 5; configuraMedidor may hide it again
                    // once an equipamento is known.
                    campo.setTipoDado(5);
                    if (telaCadastro.getTitulosTela() != null && telaCadastro.getFieldsTela().indexOf(campo) == index && telaCadastro.getTitulosTela().size() > index && telaCadastro.getTitulosTela().get(index) != null) {
                        ((TextView) telaCadastro.getTitulosTela().get(index)).setText(telaCadastro.getString(R.string.MB_MEDIDOR_2));
                        telaCadastro.setVisibilidadeLinhasTabela();
                    }
                }
            } else if (idObjeto == 9118) {
                Integer[] ids = new Integer[]{9101, 9102};
                String[] valores = telaCadastro.getFieldsFicha().recuperaValorFields(Global.configuraArrayList(ids));
                String combustivelDefault = getCombustivelDefault(valores[0], valores[1]);
                if (combustivelDefault != null) {
                    campo.setValorCampo(combustivelDefault);
                }
            } else if (idObjeto == 9119) {
                String bombaDefault = getBombaDefault(9119);
                if (bombaDefault != null) {
                    campo.setValorCampo(bombaDefault);
                }
            } else if (idObjeto == 502) {
                // For 502, 509 and 510 any non-null request value is applied, a blank one
                // included, and the field becomes read-only.
                if (numeEquiCab != null) {
                    campo.setValorCampo(numeEquiCab);
                    campo.setTipoDado(Field.TIPO_SOMENTE_LEITURA);
                }
            } else if (idObjeto == 509) {
                if (valorCab509 != null) {
                    campo.setValorCampo(valorCab509);
                    campo.setTipoDado(Field.TIPO_SOMENTE_LEITURA);
                }
            } else if (idObjeto == 510) {
                if (valorCab510 != null) {
                    campo.setValorCampo(valorCab510);
                    campo.setTipoDado(Field.TIPO_SOMENTE_LEITURA);
                }
            }
        }
    }

    /**
     * On the item screen, 515 takes the combustível default for TabEquipamento.CODIEMPR and
     * TabEquipamento.NUMEEQUI and 516 the bomba default; the value is written even when null.
     * After 516 is set, the initial reading is reloaded through atualizaValorFields.
     */
    private void configuraValorPadraoItem(BaseTelaCadastro telaCadastro, ArrayList<Field> campos) {
        if (campos == null || campos.isEmpty()) {
            return;
        }
        for (int i = 0; i < campos.size(); i++) {
            if (campos.get(i).getIdObjeto() == 515) {
                String value = getCombustivelDefault(TabEquipamento.CODIEMPR, TabEquipamento.NUMEEQUI);
                campos.get(i).setValorCampo(value);
            } else if (campos.get(i).getIdObjeto() == 516
            ) {
                String value = getBombaDefault(516);
                campos.get(i).setValorCampo(value);
                atualizaValorFields(telaCadastro, 516, null);
            }
        }
    }

    /**
     * With UTILIZA_COMBUSTIVEL_PADRAO, the equipamento's combustível comes from TabEquipCombu; if
     * that is blank and HABILITA_LOGIN_COMBUSTIVEL is on, a non-blank Login.LOGIN_COMBUSTIVEL is
     * used. With both off the result is "".
     */
    private String getCombustivelDefault(String codiEmpr, String numeEqui) {
        String value = "";

        if (ParametrosMB.getInstance().getBooleanConfig("UTILIZA_COMBUSTIVEL_PADRAO")
                || ParametrosMB.getInstance().getBooleanConfig("HABILITA_LOGIN_COMBUSTIVEL")) {
            TabEquipCombu tabEquipCombu = new TabEquipCombu();

            if (ParametrosMB.getInstance().getBooleanConfig("UTILIZA_COMBUSTIVEL_PADRAO")) {
                value = tabEquipCombu.getCombustivelPadrao(codiEmpr, numeEqui);
            }

            if ((value == null || value.trim().isEmpty()) && ParametrosMB.getInstance().getBooleanConfig("HABILITA_LOGIN_COMBUSTIVEL")) {
                if (Login.LOGIN_COMBUSTIVEL != null && !Login.LOGIN_COMBUSTIVEL.trim().isEmpty()) {
                    value = Login.LOGIN_COMBUSTIVEL;
                }

            }
        }
        return value;
    }

    /**
     * With UTILIZA_COMBUSTIVEL_PADRAO on, the bomba is the TabPontoBomba default for the ponto and
     * combustível from recuperaParametrosForBomba; if either is empty, "" is returned at once and
     * the login bomba is not tried. Otherwise a blank result falls back to Login.LOGIN_BOMBA when
     * HABILITA_LOGIN_BOMBA is on. Example: 516 with ponto "1" and no combustível returns "".
     */
    private String getBombaDefault(int idObjeto) {
        String value = "";

        if (ParametrosMB.getInstance().getBooleanConfig("UTILIZA_COMBUSTIVEL_PADRAO")) {
            TabPontoBomba tabPontoBomba = new TabPontoBomba();
            String[] parametros = recuperaParametrosForBomba(idObjeto);

            if (parametros != null && parametros.length == 2 && !parametros[0].isEmpty() && !parametros[1].isEmpty()) {

                value = tabPontoBomba.getBombaPadrao(parametros[0], parametros[1]);
            } else {
                return "";
            }
        }
        if ((value == null || value.trim().isEmpty()) && ParametrosMB.getInstance().getBooleanConfig("HABILITA_LOGIN_BOMBA")) {
            if (Login.LOGIN_BOMBA != null && !Login.LOGIN_BOMBA.trim().isEmpty()) {
                value = Login.LOGIN_BOMBA;
            }

        }
        return value;
    }

    /**
     * 516 reads ponto 500 and combustível 515, 9119 reads 9100 and 9118; any other id gives null.
     */
    private String[] recuperaParametrosForBomba(int idObjeto) {
        List<String> itens = new ArrayList<>();
        if (idObjeto == 516) {
            itens.add(buscaParametro(500));
            itens.add(buscaParametro(515));

        } else if (idObjeto == 9119) {
            itens.add(buscaParametro(9100));
            itens.add(buscaParametro(9118));
        }
        return itens.isEmpty() ? null : itens.toArray(new String[itens.size()]);
    }

    /**
     * Searches header screens 1 to 5 and then item screens 100, 200 and 300, returning the first
     * matching value, or "" when no screen has the id. Reads the fieldsFicha member, so it has to
     * be set beforehand.
     */
    private String buscaParametro(int idObjeto) {
        int[] telas = new int[]{1, 2, 3, 4, 5, 100, 200, 300};
        for (int i = 0; i < 8; i++) {
            ArrayList<Field> campos = fieldsFicha.getFieldsTela(telas[i]);
            if (campos != null && !campos.isEmpty()) {

                for (int k = 0; k < campos.size(); k++) {
                    if (campos.get(k).getIdObjeto() == idObjeto) {
                        return campos.get(k).getValorCampo();
                    }
                }
            }
        }
        return "";

    }

    /**
     * Shows justification field 545 only when the operation allows it and the quantity in 524
     * falls outside the compartimento standard. Shown means tipo 2 with consiste and obriga on;
     * hidden means TIPO_OCULTO, both off and the text cleared. The row is found by walking up from
     * the field's view.
     */
    public void configuraVisibilidadeJustificativaOleo(BaseTelaCadastro telaCadastro, boolean exibirTextoJustOleo) {
        FieldsFicha fichas = telaCadastro.getFieldsFicha();
        int indexJustificativa = fichas.localizaIndexFieldTela(telaCadastro.getIDTelaAtual(), 545);
        if (indexJustificativa <= 0) {
            return;
        }
        Field fieldJustificativa = fichas.getFieldsTela(telaCadastro.getIDTelaAtual()).get(indexJustificativa);
        Field fieldEmpresa = recuperaField(fichas, 501);
        String codiEmpr = fieldEmpresa != null ? fieldEmpresa.getValorCampo() : null;
        String numeEqui = recuperaField(fichas, 502).getValorCampo();
        String codiComp = recuperaFieldItem(fichas, telaCadastro.getIDTelaAtual(), 521).getValorCampo();
        String valorQuantidade = recuperaFieldItem(fichas, telaCadastro.getIDTelaAtual(), 524).getValorCampo();
        Equipamento equipamento = new TabEquipamento().getEquipamento(codiEmpr, numeEqui);
        // Without an Equipamento the justification field keeps its current state.
        if (equipamento == null) {
            return;
        }
        // quantidade fora da faixa do padrao do compartimento, considerando o erro de volume
        boolean foraDoPadrao;
        try {
            PadCompa padCompa = new TabPadCompa().getPadraoCompatimentoForTroca(String.valueOf(equipamento.getEmpresa()),
                    equipamento.getEquipamento(), codiComp);
            if (padCompa != null) {
                // Example: a standard of 20 with erro volume 5 gives a tolerance of 1.0, so 19 to
                // 21 is within the standard and 22 is outside. A parse error or no standard counts
                // as within.
                double quantidadePadrao = Double.parseDouble(padCompa.getQuant());
                double tolerancia = Double.parseDouble(padCompa.getErroVolume()) * quantidadePadrao / 100.0;
                double quantidadeAdicionada = Double.parseDouble(valorQuantidade);
                foraDoPadrao = quantidadeAdicionada < quantidadePadrao - tolerancia
                        || quantidadeAdicionada > quantidadePadrao + tolerancia;
            } else {
                foraDoPadrao = false;
            }
        } catch (Exception e) {
            foraDoPadrao = false;
        }
        View viewJustificativa = telaCadastro.getObjetosTela().get(indexJustificativa);
        if (exibirTextoJustOleo && foraDoPadrao) {
            getTableRow(viewJustificativa).setVisibility(View.VISIBLE);
            fieldJustificativa.setTipoDado(2);
            fieldJustificativa.setConsiste(true);
            fieldJustificativa.setObriga(true);
        } else {
            getTableRow(viewJustificativa).setVisibility(View.GONE);
            fieldJustificativa.setTipoDado(Field.TIPO_OCULTO);
            fieldJustificativa.setConsiste(false);
            fieldJustificativa.setObriga(false);
            fieldJustificativa.setValorCampo("");
            ((EditText) viewJustificativa).setText("");
        }
    }

    /**
     * Reacts only to id 8113 with a non-null value: fields 8101 and 8114 are cleared and
     * isFrotaTerceiro picks which one shows (true shows 8114, false shows 8101). A shown field
     * takes its setup from ficha 132, or tipo 0 with consiste and obriga on when ficha 132 lacks
     * it.
     */
    private void configuraVisibilidadeField(BaseTelaCadastro telaCadastro, ArrayList<View> objetosTela, FieldsFicha fichas,
            int idTela, int idObjeto, String valorCampo) {
        int count = -1;
        for (Field field : fichas.getFieldsTela(idTela)) {
            count++;
            if (idObjeto != 8113 || (field.getIdObjeto() != 8101 && field.getIdObjeto() != 8114) || valorCampo == null) {
                continue;
            }
            boolean exibir = field.getIdObjeto() == 8101
                    ? !br.com.selsaren.MB.Global.isFrotaTerceiro(valorCampo)
                    : br.com.selsaren.MB.Global.isFrotaTerceiro(valorCampo);
            field.setValorCampo("");
            ((EditText) objetosTela.get(count)).setText("");
            // The view itself stays VISIBLE; showing and hiding happen on its TableRow.
            objetosTela.get(count).setVisibility(View.VISIBLE);
            if (exibir) {
                getTableRow(objetosTela.get(count)).setVisibility(View.VISIBLE);
                FieldsFicha fichaReferencia = new FieldsFicha(telaCadastro, getDBSqlDDL(), new int[]{132});
                Field fieldReferencia = fichaReferencia.getField(field.getIdObjeto());
                if (fieldReferencia != null) {
                    field.setTipoDado(fieldReferencia.getTipoDado());
                    field.setConsiste(fieldReferencia.getConsiste());
                    field.setObriga(fieldReferencia.getObriga());
                } else {
                    field.setTipoDado(0);
                    field.setConsiste(true);
                    field.setObriga(true);
                }
            } else {
                getTableRow(objetosTela.get(count)).setVisibility(View.GONE);
                field.setTipoDado(Field.TIPO_OCULTO);
                field.setConsiste(false);
                field.setObriga(false);
            }
        }
    }

    /**
     * Walks up the view's parents until a TableRow is found, so the view must sit inside one.
     */
    private TableRow getTableRow(View view) {
        ViewParent parent = view.getParent();
        while (!(parent instanceof TableRow)) {
            parent = parent.getParent();
        }
        return (TableRow) parent;
    }

    /**
     * Reads nothing, matching writeToParcel, which writes nothing.
     */
    private void readFromParcel(Parcel parcel) {
    }

    @Override
    public boolean isSetOnTouchListenerForDateTime() {
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }

    /**
     * Outcome of each post-save step for ficha 7; every flag starts false, so a step that never
     * ran counts as failed.
     */
    private class StatusAposGravar {
        private boolean isFotoOK = false;
        private boolean isAssinaturaOK = false;
        private boolean isSolicitacaoAbastecimentoOK = false;

        public StatusAposGravar() {
        }

        public boolean isFotoOK() {
            return isFotoOK;
        }

        public boolean isAssinaturaOK() {
            return isAssinaturaOK;
        }

        public boolean isSolicitacaoAbastecimentoOK() {
            return isSolicitacaoAbastecimentoOK;
        }

        public void setFotoOK(boolean isFotoOK) {
            this.isFotoOK = isFotoOK;
        }

        public void setAssinaturaOK(boolean isAssinaturaOK) {
            this.isAssinaturaOK = isAssinaturaOK;
        }

        public void setSolicitacaoAbastecimentoOK(boolean isSolicitacaoAbastecimentoOK) {
            this.isSolicitacaoAbastecimentoOK = isSolicitacaoAbastecimentoOK;
        }
    }

}
