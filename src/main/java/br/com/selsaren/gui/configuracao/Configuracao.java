/*
 * Edits the web service server settings in a dialog-styled screen and stores them through
 * DBConfiguracao. onCreate reads the two extras, binds the views, fills them in carregaValores and
 * wires the buttons. salvar checks the required fields, copies every field into the stored
 * DadosConfiguracao (or a new one) and writes it. Check boxes map to the strings "1" and "0" in
 * both directions.
 */
package br.com.selsaren.gui.configuracao;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import br.com.selsaren.MB.R;
import br.com.selsaren.cadastro.PersonalizacaoTelaCampos;
import br.com.selsaren.configuracao.ConfigPersonalizada;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.database.DadosConfiguracao;
import br.com.selsaren.gui.cadastro.BaseActivity;
import br.com.selsaren.gui.dialogs.DialogAlerta;

/**
 * Configuração do servidor do web service (tabela CONFIGURACAO_SERVIDOR): endereço, porta,
 * serviço e certificado, principal e auxiliar. Sem configuração gravada, os valores iniciais são
 * os do módulo (ConfigPersonalizada.getServerConfig*).
 * Extras: "configuracao" (ConfigPersonalizada) e "personalizacao" (PersonalizacaoTelaCampos).
 */
public class Configuracao extends BaseActivity {

    /**
     * Needed only when no host is stored: carregaValores then reads every default from it without
     * a null check, so this extra must be present in that case.
     */
    protected ConfigPersonalizada configPersonalizada;
    protected PersonalizacaoTelaCampos personalizacaoTelaCampos;

    private EditText etHost, etPorta, etServico, etHostAux, etPortaAux, etServicoAux;
    private CheckBox cbCertificado, cbServicoAux, cbCertificadoAux;

    /** Sem configuração gravada: aberta pela inicialização, que é reaberta ao gravar. */
    private boolean primeiraConfiguracao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configPersonalizada = getIntent().getParcelableExtra("configuracao");
        personalizacaoTelaCampos = getIntent().getParcelableExtra("personalizacao");

        setContentView(R.layout.configuracao);
        // Stops a touch outside the dialog-styled window from closing it; the result stays
        // RESULT_CANCELED unless salvar succeeds.
        setFinishOnTouchOutside(false);
        setToolBarInActivityAsDialog(R.id.toolbar, R.string.configuracao_titulo, -1);

        etHost = findViewById(R.id.configuracao_et_host);
        etPorta = findViewById(R.id.configuracao_et_porta);
        etServico = findViewById(R.id.configuracao_et_servico);
        cbCertificado = findViewById(R.id.configuracao_cb_certificado);
        cbServicoAux = findViewById(R.id.configuracao_cb_servico_aux);
        etHostAux = findViewById(R.id.configuracao_et_host_aux);
        etPortaAux = findViewById(R.id.configuracao_et_porta_aux);
        etServicoAux = findViewById(R.id.configuracao_et_servico_aux);
        cbCertificadoAux = findViewById(R.id.configuracao_cb_certificado_aux);

        // Registered before carregaValores, so a setChecked(true) there already shows the
        // auxiliary block through this listener.
        cbServicoAux.setOnCheckedChangeListener((b, marcado) -> exibeAux(marcado));

        carregaValores();

        findViewById(R.id.configuracao_bt_salvar).setOnClickListener(v -> salvar());
        findViewById(R.id.configuracao_bt_cancelar).setOnClickListener(v -> finish());
    }

    private DBConfiguracao getDBConfiguracao() {
        return new DBConfiguracao(personalizacaoTelaCampos.getDBSqlDDL());
    }

    /** Configuração gravada, ou a padrão do módulo. */
    private void carregaValores() {
        DadosConfiguracao dados = null;
        try {
            dados = getDBConfiguracao().getConfiguracao();
        } catch (Exception e) {
            // Any read failure is treated as no stored configuration, so the screen opens with the
            // module defaults instead of an error.
            dados = null;
        }
        // True for a null record, a null host or a host of only spaces: a stored host of "  "
        // trims to empty, so the defaults are shown and saving will relaunch the app. It is not
        // re-evaluated later.
        primeiraConfiguracao = dados == null || dados.getHost() == null || dados.getHost().trim().isEmpty();
        if (!primeiraConfiguracao) {
            etHost.setText(dados.getHost());
            etPorta.setText(dados.getPorta());
            etServico.setText(dados.getServico());
            // Only the exact string "1" checks a box; "0", null or any other value leaves it
            // unchecked.
            cbCertificado.setChecked("1".equals(dados.getUtilizaCertificado()));
            cbServicoAux.setChecked("1".equals(dados.getUtilizaServicoAux()));
            etHostAux.setText(dados.getHostAux());
            etPortaAux.setText(dados.getPortaAux());
            etServicoAux.setText(dados.getServicoAux());
            cbCertificadoAux.setChecked("1".equals(dados.getUtilizaCertificadoAux()));
        } else {
            etHost.setText(configPersonalizada.getServerConfigHost(this));
            etPorta.setText(configPersonalizada.getServerConfigPorta(this));
            etServico.setText(configPersonalizada.getServerConfigServico(this));
            cbCertificado.setChecked("1".equals(configPersonalizada.getServerConfigUtilizaCertificado(this)));
            String hostAux = configPersonalizada.getServerConfigHostAux(this);
            // The auxiliary service always starts off on a first configuration, even though its
            // fields are prefilled from the defaults.
            cbServicoAux.setChecked(false);
            etHostAux.setText(hostAux);
            etPortaAux.setText(configPersonalizada.getServerConfigPortaAux(this));
            etServicoAux.setText(configPersonalizada.getServerConfigServicoAux(this));
            cbCertificadoAux.setChecked("1".equals(configPersonalizada.getServerConfigUtilizaCertificadoAux(this)));
        }
        // Needed because setChecked(false) on a box that is already unchecked fires no change
        // callback, so the auxiliary block would otherwise keep its layout visibility.
        exibeAux(cbServicoAux.isChecked());
    }

    private void exibeAux(boolean exibe) {
        findViewById(R.id.configuracao_layout_aux).setVisibility(exibe ? View.VISIBLE : View.GONE);
    }

    private static String texto(EditText et) {
        return et.getText().toString().trim();
    }

    /** Grava a configuração; endereço e porta são obrigatórios. */
    protected void salvar() {
        try {
            // Only host and port are required; the service and the auxiliary fields may be saved
            // empty, even with the auxiliary service checked.
            if (texto(etHost).isEmpty()) {
                throw new Exception(getString(R.string.configuracao_host) + " " + getString(R.string.G_C019));
            }
            if (texto(etPorta).isEmpty()) {
                throw new Exception(getString(R.string.configuracao_porta) + " " + getString(R.string.G_C019));
            }
            DBConfiguracao db = getDBConfiguracao();
            // Reads the stored record again so the write starts from it with only these nine
            // fields replaced. Unlike in carregaValores, a read failure here reaches the alert
            // below.
            DadosConfiguracao dados = db.getConfiguracao();
            if (dados == null) {
                dados = new DadosConfiguracao();
            }
            dados.setHost(texto(etHost));
            dados.setPorta(texto(etPorta));
            dados.setServico(texto(etServico));
            dados.setUtilizaCertificado(cbCertificado.isChecked() ? "1" : "0");
            dados.setUtilizaServicoAux(cbServicoAux.isChecked() ? "1" : "0");
            dados.setHostAux(texto(etHostAux));
            dados.setPortaAux(texto(etPortaAux));
            dados.setServicoAux(texto(etServicoAux));
            dados.setUtilizaCertificadoAux(cbCertificadoAux.isChecked() ? "1" : "0");
            db.gravarConfiguracaoServidor(dados);
        } catch (Exception e) {
            // Validation and write errors both end here: the message is shown and the screen stays
            // open with no OK result.
            new DialogAlerta(this, getString(R.string.G_A000), e.getMessage(), true);
            return;
        }
        setResult(RESULT_OK);
        // Uses the state decided at load time, not the freshly written record.
        if (primeiraConfiguracao) {
            // a inicialização segue com o registro do aparelho e o sincronismo
            startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
        }
        finish();
    }
}
