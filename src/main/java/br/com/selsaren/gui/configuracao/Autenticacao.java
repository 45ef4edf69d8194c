package br.com.selsaren.gui.configuracao;

import android.os.Bundle;
import android.widget.EditText;

import br.com.selsaren.MB.R;
import br.com.selsaren.gui.cadastro.BaseActivity;
import br.com.selsaren.gui.dialogs.DialogAlerta;
import br.com.selsaren.login.LoginConfiguracao;

/**
 * Pede a autorização de um usuário (login e senha da tabela de usuários) antes de uma operação
 * restrita; responde RESULT_OK só com uma autorização válida.
 * Extra "TIPO_AUTENTICACAO": 1 = configuração do servidor, 2 = gravação de etiquetas NFC.
 */
public class Autenticacao extends BaseActivity {

    public static final String EXTRA_TIPO_AUTENTICACAO = "TIPO_AUTENTICACAO";
    public static final int TIPO_CONFIGURACAO = 1;
    public static final int TIPO_GRAVACAO_NFC = 2;

    /** Consistência de usuário do módulo em uso, registrada pelo menu principal. */
    public static LoginConfiguracao loginConfiguracao;

    private EditText etUsuario;
    private EditText etSenha;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.autenticacao);
        // Touching outside does not close the dialog, so it cannot end without a choice.
        setFinishOnTouchOutside(false);

        // A missing extra falls back to configuration.
        int tipo = getIntent().getIntExtra(EXTRA_TIPO_AUTENTICACAO, TIPO_CONFIGURACAO);
        setToolBarInActivityAsDialog(R.id.toolbar,
                tipo == TIPO_GRAVACAO_NFC ? R.string.autenticacao_titulo_nfc : R.string.autenticacao_titulo, -1);

        etUsuario = findViewById(R.id.autenticacao_et_usuario);
        etSenha = findViewById(R.id.autenticacao_et_senha);
        if (loginConfiguracao != null) {
            etUsuario.setInputType(loginConfiguracao.getTipoTecladoLogin());
            etSenha.setInputType(loginConfiguracao.getTipoTecladoSenha());
        }

        // Set first, so Cancel, Back, or any other exit returns RESULT_CANCELED. Only autoriza
        // changes it.
        setResult(RESULT_CANCELED);
        findViewById(R.id.autenticacao_bt_ok).setOnClickListener(v -> autoriza());
        findViewById(R.id.autenticacao_bt_cancelar).setOnClickListener(v -> finish());
    }

    private void autoriza() {
        try {
            if (loginConfiguracao == null) {
                throw new Exception(getString(R.string.autenticacao_indisponivel));
            }
            // consisteUsuario reports a rejected user by throwing. The message is shown and the
            // screen stays open.
            loginConfiguracao.consisteUsuario(this, etUsuario, etSenha);
        } catch (Exception e) {
            new DialogAlerta(this, getString(R.string.G_A000), e.getMessage(), true);
            return;
        }
        setResult(RESULT_OK);
        finish();
    }
}
