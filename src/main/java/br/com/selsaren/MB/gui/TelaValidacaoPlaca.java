package br.com.selsaren.MB.gui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import br.com.selsaren.MB.Global;
import br.com.selsaren.MB.R;
import br.com.selsaren.MB.cadastro.ConfiguracaoTelaCadastroMB;
import br.com.selsaren.MB.cadastro.PersonalizacaoTelaCamposMB;
import br.com.selsaren.MB.database.DBManutencao;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.MB.model.Equipamento;
import br.com.selsaren.MB.table.ParametrosMB;
import br.com.selsaren.MB.table.TabEmpresa;
import br.com.selsaren.MB.table.TabEquipamento;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.gui.cadastro.BaseActivity;
import br.com.selsaren.gui.cadastro.TelaCadastro;
import br.com.selsaren.gui.dialogs.DialogAlerta;
import br.com.selsaren.model.QRCodeFrota;
import br.com.selsaren.scanner.barcode.ActBarcodeCapture;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;
import br.com.selsaren.util.ToastUtil;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.barcode.Barcode;

import java.text.MessageFormat;

/**
 * Tela exibida como diálogo para validar a placa (e a empresa) do equipamento
 * antes de abrir a ficha de cadastro.
 */
public class TelaValidacaoPlaca extends BaseActivity {


    public static final String EXTRA_ID_TELA = "ID_TELA";
    private int idTela;
    private EditText etFoco;  //campo que poderá ter o foco ao cair no erro
    private final ViewHolder vh = new ViewHolder();

    //constantes com visibilidade do layout de frota
    private final int C_INFO_FROTA_GONE = 0;
    private final int C_INFO_FROTA_OK   = 1;
    private final int C_INFO_FROTA_NOK  = 2;

    public class ViewHolder {
        private TableRow rowDiv2;
        private EditText etCodiDiv2 = null;
        private EditText etPlaca = null;
        private Button btOK = null;
        private Button btCancel = null;
        private Button btQRCode = null;
        private ImageView ivQRCode = null;
        private TextView tvInfoPlaca = null;
        private TextView tvFrota = null;
        private TableLayout tlFrota = null;
        private TextView tvFrotaNume = null;
        private TextView tvFrotaMode = null;
        private TextView tvFrotaCust = null;
        private TextView tvFrotaPlaca = null;
        private View     vwSeparador = null;

        /**
         * De acordo com as configurações das fichas, obtem os componentes da tela
         */
        private void init(Activity act, PersonalizacaoTelaCamposMB t, FieldsFicha campos){
            rowDiv2 = act.findViewById(R.id.tela_validacao_placa_row_div2);

            // campo da empresa na ficha, conforme a tela
            int idCampoEmpresa = -1;
            // Only screens 7 and 147 have a company field on the form; validacaoInicial has
            // already rejected any other idTela, so -1 is a fallback only.
            if (idTela == 7) {
                idCampoEmpresa = 501;
            }else if (idTela == 147) {
                idCampoEmpresa = 9101;
            }
            etCodiDiv2   = configField(t, campos, idCampoEmpresa,idCampoEmpresa, R.string.MB_EMP, rowDiv2);

            etPlaca      = act.findViewById(R.id.tela_validacao_placa_et_placa);
            tvInfoPlaca  = act.findViewById(R.id.tela_validacao_placa_tv_placa_info1);
            ivQRCode     = act.findViewById(R.id.tela_validacao_placa_iv_qrcode);
            btQRCode     = act.findViewById(R.id.tela_validacao_placa_bt_qrcode);
            btOK         = act.findViewById(R.id.tela_validacao_placa_ok);
            btCancel     = act.findViewById(R.id.tela_validacao_placa_cancelar);
            tvFrota      = act.findViewById(R.id.tela_validacao_placa_tv_frota);
            tlFrota      = act.findViewById(R.id.tela_validacao_placa_tl_frota);
            vwSeparador  = act.findViewById(R.id.tela_validacao_placa_vw_separador);  //linha separadora da frota
            tvFrotaNume  = act.findViewById(R.id.tela_validacao_placa_tv_frota_nume);
            tvFrotaMode  = act.findViewById(R.id.tela_validacao_placa_tv_frota_mode);
            tvFrotaCust  = act.findViewById(R.id.tela_validacao_placa_tv_frota_cust);
            tvFrotaPlaca = act.findViewById(R.id.tela_validacao_placa_tv_frota_placa);
        }

        /**
         * Cria um campo auxiliar a partir do campo da ficha e configura a linha da tela com ele
         */
        private EditText configField(PersonalizacaoTelaCamposMB t, FieldsFicha campos, int idObjeto, int idCampo, int idLabel, TableRow row) {
            Field f = null;
            Tabela tab = null;
            // A non-positive id or a field missing from the form leaves f null. configuraLinha
            // then gets null, and a null result makes configuraTela hide the company row.
            if (idObjeto > 0) f = campos.getField(idObjeto);
            if (f != null) {
                // The form field is copied into an auxiliary field labelled with idLabel, keeping
                // its lookup, filter, data type and size.
                f = Field.criaFieldAuxiliar(idCampo, f.getPesquisa(), f.getPesquisaTelaFiltro(), f.getPesquisaOpcaoTodos(), getString(idLabel), f.getTipoDado(), f.getTamanho());
                tab = Global.getTabelaPesquisa(f.getIdObjeto());
            }
            return configuraLinha(f, row, tab, t);
        }
    }

    /** Ao completar os 7 caracteres da placa, procura o equipamento e exibe as informações da frota */
    private final TextWatcher onTextChangePlaca = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The length filter caps the plate at 7, so reaching exactly 7 means the plate is
            // complete. Any other length, including an edit below 7, hides the frota panel.
            if (s.length() == 7) {
                // With no company field the lookup gets null; a blank company is sent as "0".
                // consisteEquipamento differs here: it rejects a blank company instead of
                // defaulting to "0".
                String empresa = vh.etCodiDiv2 == null ? null
                        : ( vh.etCodiDiv2.getText().toString().trim().isEmpty() ? "0" : vh.etCodiDiv2.getText().toString() );
                Equipamento equipamento = new TabEquipamento().getEquipamentoByPlaca(empresa, s.toString());
                exibeInformacaoFrota(equipamento, false, false);
            } else {
                setVisibilidadeInfoFrota(C_INFO_FROTA_GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {}
    };


    private void apresentaInfoErro(String msg) {
        new DialogAlerta(this, getString(R.string.G_E000),
                getString(R.string.G_ERRO_RECUPERAR_DADOS) + msg,
                view -> finish() );
    }

    /**
     * Valida o id da tela recebido em {@link #EXTRA_ID_TELA}; somente as telas 7 e 147 são aceitas
     */
    private boolean validacaoInicial(){
        // Missing intent, missing extras and empty extras are all treated as missing parameters.
        boolean semParametros = getIntent() == null || getIntent().getExtras() == null || getIntent().getExtras().isEmpty();
        boolean bIdTelaInvalida = false;

        if (!semParametros){
            this.idTela = getIntent().getExtras().getInt(EXTRA_ID_TELA, -1);
            // A missing EXTRA_ID_TELA reads as -1, so it fails here like any unsupported screen.
            bIdTelaInvalida = this.idTela != 7 && this.idTela != 147;
        }
        if (semParametros || bIdTelaInvalida) {
            // The alert closes the activity when dismissed, so onCreate stops right after this.
            apresentaInfoErro(getString(R.string.G_ERRO_PARAMETROS));
            return false;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // remove o título da janela; precisa ser chamado antes de setContentView
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The dialog can only be closed through OK, Cancel, back or the error alert.
        setFinishOnTouchOutside(false);  //não fecha a janela quando clicar em qualquer lugar fora desta.
        setContentView(R.layout.tela_validacao_placa);

        // setContentView has already run, so the error dialog shows over the inflated layout even
        // when validation fails.
        if ( !validacaoInicial() ) return;

        setToolBarInActivityAsDialog(R.id.toolbar, R.string.VALIDACAO_PLACA_TITULO, -1);

        configuraTela();
    }


    /**
     * Controlar a visibilidade UI dependendo do estado:<br>
     * <ul>
     *     <li> Visibilidade do separador e demais componentes </li>
     *     <li> Informações sobre frota após localizar equipamento </li>
     * </ul>
     *
     * @param estado Dado em <b>C_INFO_FROTA_GONE</b> ou <b>C_INFO_FROTA_OK</b> ou <b>C_INFO_FROTA_NOK</b>
     */
    private void setVisibilidadeInfoFrota(int estado) {
        // OK shows the title and details table, NOK shows only the title with its "not found"
        // text, and any other value hides the whole section.
        if (estado == C_INFO_FROTA_OK){
            vh.vwSeparador.setVisibility(View.VISIBLE);
            vh.tvFrota    .setVisibility(View.VISIBLE);
            vh.tlFrota    .setVisibility(View.VISIBLE);

        } else if (estado == C_INFO_FROTA_NOK){
            vh.vwSeparador.setVisibility(View.VISIBLE);
            vh.tvFrota    .setVisibility(View.VISIBLE);
            vh.tlFrota    .setVisibility(View.GONE);

        } else {
            vh.vwSeparador.setVisibility(View.GONE);
            vh.tvFrota    .setVisibility(View.GONE);
            vh.tlFrota    .setVisibility(View.GONE);
        }
    }

    /**
     * Obter os campos na tela, configurar a máscara e adicionar a mensagem com o texto
     */
    private void configuraTela() {
        vh.init(this, new PersonalizacaoTelaCamposMB(), new FieldsFicha(this, new DBSqlDDL_MB(), new int []{idTela}));

        // With no company field, the company row is hidden and focus goes straight to the plate.
        if (vh.etCodiDiv2 == null) vh.rowDiv2.setVisibility(View.GONE);

        // AllCaps runs before LengthFilter, so typed plates are upper-cased and cut to the 7
        // characters the watcher and consisteEquipamento expect.
        vh.etPlaca.setFilters(new InputFilter[] {new InputFilter.AllCaps(), new InputFilter.LengthFilter(7)});
        vh.etPlaca.addTextChangedListener(onTextChangePlaca);

        boolean qrCode = ParametrosMB.getInstance().isQRCodeFrota();
        vh.tvInfoPlaca.setText( qrCode ? getString(R.string.VALIDACAO_PLACA_EMPR_INFO_COM_QRCODE) : getString(R.string.VALIDACAO_PLACA_EMPR_INFO_SEM_QRCODE));
        vh.ivQRCode.setVisibility(   qrCode ? View.VISIBLE : View.GONE );
        vh.btQRCode.setVisibility(   qrCode ? View.VISIBLE : View.GONE );

        if (qrCode) {
            // The icon is tinted white, and the image and button share one handler, so tapping
            // either opens the scanner.
            vh.ivQRCode.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            vh.btQRCode.setOnClickListener( acaoLeitorQR );
            vh.ivQRCode.setOnClickListener( acaoLeitorQR );
        }

        setVisibilidadeInfoFrota(C_INFO_FROTA_GONE);

        if (vh.etCodiDiv2 != null) {
            vh.etCodiDiv2.requestFocus();
        } else {
            vh.etPlaca.requestFocus();
        }

        vh.btOK     .setOnClickListener( acaoOk );
        vh.btCancel .setOnClickListener( acaoCancelar );
    }

    /**
     * Realiza as consistências da informação da placa, se não estiver correta e localiza o equipamento
     *
     * @return Retorna o <b>Equipamento</b> caso tudo esteja correto
     * @throws Exception se localizar alguma inconsistência
     */
    private Equipamento consisteEquipamento() throws Exception {
        Equipamento retorno = null;

        String empresa = vh.etCodiDiv2 == null ? null : vh.etCodiDiv2.getText().toString();
        if (empresa != null) {
            this.etFoco = vh.etCodiDiv2; // <- Alterar o ponteiro do foco
            // An empty company is rejected before the company table is queried. Problems found by
            // TabEmpresa.consistencia are expected to surface as exceptions.
            if (empresa.isEmpty()) throw new Exception(getContext().getString(R.string.VALIDACAO_PLACA_EMPR_NAO_INFORMADA));

            TabEmpresa tabEmpresa = new TabEmpresa();
            String[] strings = new String[1];
            strings[0] = empresa;
            tabEmpresa.consistencia(getContext(), strings);
        }

        this.etFoco = vh.etPlaca; // <- Alterar o ponteiro do foco
        final String placa = vh.etPlaca.getText().toString();
        if (placa.trim().isEmpty()) throw new Exception(getContext().getString(R.string.VALIDACAO_PLACA_PLACA_NAO_INFORMADA));
        // Checked after the blank test, so a plate of spaces gets the "not informed" message, not
        // "invalid".
        if (placa.length() != 7)    throw new Exception(getContext().getString(R.string.VALIDACAO_PLACA_INVALIDA));

        retorno = new TabEquipamento().getEquipamentoByPlaca(empresa, placa);

        // A null result, meaning no equipment for this company and plate, is the only lookup
        // failure reported here.
        if (retorno == null) throw new Exception(getContext().getString(R.string.VALIDACAO_PLACA_ERRO));

        return retorno;
    }


    /**
     * Chamado ao usuário utilizar o botão <b> OK </b>
     * <ul>
     *     <li>Equipamento consistido e encontrado</li>
     *     <li>Abre a ficha da tela com o equipamento validado</li>
     * </ul>
     */
    private final View.OnClickListener acaoOk = view -> {
        try {
            // The found equipment goes through a static field on PersonalizacaoTelaCamposMB rather
            // than the intent, so it must be set before fecharTela starts the form, which reads it
            // from there.
            PersonalizacaoTelaCamposMB.equiFromTelaPlaca = consisteEquipamento();
            fecharTela(RESULT_OK);
        } catch (Exception e) {
            new DialogAlerta(getContext(), getContext().getString(R.string.G_A000), e.getMessage(), true);
            // etFoco points at whichever field consisteEquipamento was checking when it threw: the
            // company field while validating the company, the plate field after that.
            etFoco.requestFocus(); // <- foco no campo que gerou o erro
            // On any failure the frota panel switches to the "not found" state even if the plate
            // had matched while typing.
            exibeInformacaoFrota(null,false, false);
        }
    };

    /** Botão para retorno sem informar o equipamento - <b>CANCELAR</b> */
    private final View.OnClickListener acaoCancelar = view -> fecharTela(RESULT_CANCELED);

    /** Voltar sem informar o equipamento - <b>CANCELAR</b> */
    @Override
    public void onBackPressed() {
        fecharTela(RESULT_CANCELED );
    }


    /**
     * Chama a nova ficha e finaliza a tela
     * @param i Result_OK para o OK e RESULT_CANCELED para o cancelar
     */
    private void fecharTela(int i) {

        if (i == RESULT_OK) {
            int [] telas;

            if (idTela == 7) {
                // Screen 7 opens the form with screens 7 to 10 together; screen 147 opens alone.
                telas = new int[] { 7, 8, 9, 10 };
            }else if (idTela == 147) {
                telas = new int[] { 147 };
            }else {
                telas = null;                       // nenhuma ficha para o idTela
            }
            if (telas != null) {
                // A new maintenance record is started before the form opens so the form works on
                // fresh data.
                DBManutencao.novaFicha();
                startActivity(new Intent(getContext(), TelaCadastro.class)
                        .putExtra("id_tela", telas)
                        .putExtra("configuracao",   new ConfiguracaoTelaCadastroMB())
                        .putExtra("personalizacao", new PersonalizacaoTelaCamposMB())
                );
            }
        }
        // OK only starts the form activity; finish() runs for both results and never calls
        // setResult, so a caller using startActivityForResult always gets RESULT_CANCELED whatever
        // button was pressed.
        finish(); // TODO Porque i não é passado como resultado?
    }

    /**
     * Abre o leitor de QRCode para obter a frota (requisição 3000)
     */
    private final View.OnClickListener acaoLeitorQR = view -> {
        Field f = new Field(-1);
        Intent intent = new Intent(this, ActBarcodeCapture.class);
        // A blank field with id -1 is passed because the scanner expects a FIELD extra even when
        // no form field is involved.
        intent.putExtra("FIELD", f);
        startActivityForResult(intent, 3000);
    };

    /**
     * Trata o retorno da leitura do QRCode da placa
     *
     * @param requestCode Código de requisição; {@code 3000} para a leitura da placa
     * @param resultCode  Código de retorno sendo {@see CommonStatusCodes#SUCCESS} em caso de sucesso
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 3000, opened by acaoLeitorQR, is handled here; other codes go to the base
        // class.
        if (requestCode != 3000) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        onActivityResultBarCodeForPlaca(this, resultCode, data);
    }


    /**
     * Caso a leitura tenha sucesso, obter os dados do equipamento de acordo com o QRCode lido
     */
    private void onActivityResultBarCodeForPlaca(Activity act, int resultCode, Intent data) {
        // Only CommonStatusCodes.SUCCESS counts as a read; the toast appends the status name for
        // any other code.
        if (resultCode != CommonStatusCodes.SUCCESS) { // <- Não foi possível realizar a leitura
            Toast.makeText(this, getString(R.string.BARCODE_ERRO_LEITURA) + CommonStatusCodes.getStatusCodeString(resultCode), Toast.LENGTH_LONG).show();
            return;
        }
        if (data == null) { // <- Sem dados
            ToastUtil.showInfo(this, getString(R.string.BARCODE_LEITURA_NAO_REALIZADA), R.drawable.ic_selsaren);
            return;
        }

        Barcode barcode = data.getParcelableExtra("BARCODE");
        if (barcode == null) { // <- Sem dados
            ToastUtil.showInfo(this, getString(R.string.BARCODE_LEITURA_NAO_REALIZADA), R.drawable.ic_selsaren);
            return;
        }

        QRCodeFrota qrCodeFrota = new PersonalizacaoTelaCamposMB().getQRCodeFrota(this, barcode.displayValue);
        if (qrCodeFrota == null) {
            // With no QR configuration the whole scanned text is taken as the equipment code, with
            // no company.
            qrCodeFrota = new QRCodeFrota(null,null,null,barcode.displayValue, 0);
        }
        // ^ caso não tenha configuração para ler o QRCode, usa o valor lido diretamente

        Equipamento equipamento = new TabEquipamento().getEquipamento(qrCodeFrota.getEmpr(), qrCodeFrota.getEqui());
        if (equipamento == null) {
            // An unknown QR code clears both fields. The plate clear fires the watcher with length
            // 0, hiding the panel, and exibeInformacaoFrota then shows the "not found" state.
            limpaDadosFrota();
        }

        exibeInformacaoFrota(equipamento,true, true);
    }

    private void limpaDadosFrota() {
        if (vh.etCodiDiv2 != null) vh.etCodiDiv2.setText("");
        if (vh.etPlaca    != null) vh.etPlaca    .setText("");
    }


    /**
     * Exibe as informação do equipamento, também preenche os campos quando o 2º e terceiro parâmetro for true
     */
    private void exibeInformacaoFrota(Equipamento equipamento, boolean preencheEmpresa, boolean preenchePlaca) {

        if (equipamento == null) {
            vh.tvFrota.setText( getString(R.string.VALIDACAO_PLACA_FROTA_NAO_LOCALIZADA ) );
            setVisibilidadeInfoFrota(C_INFO_FROTA_NOK);
        } else {

            if (vh.etCodiDiv2 != null && preencheEmpresa) {
                String emp = String.valueOf(equipamento.getEmpresa());
                // Filling the company first matters: the watcher triggered by the plate text reads
                // this field to build its lookup.
                vh.etCodiDiv2.setText( emp );
            }
            if (vh.etPlaca    != null && preenchePlaca) {
                // Hyphens are stripped so a stored plate like "ABC-1234" fits the 7-character
                // field. Setting the text fires the watcher, which repeats the lookup by company
                // and plate.
                String plc = equipamento.getPlaca().replaceAll("-","");
                vh.etPlaca.setText(plc);
            }

            vh.tvFrota.setText( getString(R.string.VALIDACAO_PLACA_DADOS_FROTA ) );
            setVisibilidadeInfoFrota(C_INFO_FROTA_OK);
            vh.tvFrotaNume .setText(equipamento.getFrota());
            vh.tvFrotaMode .setText( MessageFormat.format( "{0} - {1}", equipamento.getModelo(), equipamento.getModeloDesc() ));
            vh.tvFrotaCust .setText( equipamento.getCustoDesc() );
            vh.tvFrotaPlaca.setText( equipamento.getPlaca() );
        }

    }


    @Override
    public ParametrosPesquisa getParametrosDescricaoLinha(Field f) {
        return null;
    }

    @Override
    public ParametrosPesquisa getParametrosPesquisaLinha(Field f) {
        return null;
    }


}
