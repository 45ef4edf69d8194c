/*
 * Handles the login screen for a module and publishes the accepted data in static LOGIN_* fields
 * that other code reads. When saving is enabled and the saved data still passes
 * consisteDadosLogin, onCreate fills those fields and opens the main menu without showing the
 * screen. Otherwise configuraTela builds each row through linha and configuraLinha. entrar then
 * checks the shown fields in order, fills the static fields, stores or clears the saved data and
 * opens the menu, whose class comes from the personalization.
 */
package br.com.selsaren.gui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TableRow;

import br.com.selsaren.MB.R;
import br.com.selsaren.cadastro.PersonalizacaoTelaCampos;
import br.com.selsaren.gui.cadastro.BaseActivity;
import br.com.selsaren.gui.dialogs.DialogAlerta;
import br.com.selsaren.login.LoginConfiguracao;
import br.com.selsaren.model.DadosLogin;
import br.com.selsaren.util.AppPreferences;

/**
 * Tela de login: usuário e senha, e empresa, ponto, combustível, bomba, turno e área de atuação
 * conforme a configuração do módulo. Os dados aceitos ficam nos campos LOGIN_* lidos por cada
 * ficha gravada; em seguida abre o menu principal do módulo.
 */
public class Login extends BaseActivity {

    // dados do login aceito, gravados em cada ficha
    public static String LOGIN_USUARIO_CODI = "";
    /**
     * These stay "" when the module does not ask for the matching field, and they keep their
     * previous values after a failed login.
     */
    public static String LOGIN_EMPRESA = "";
    public static String LOGIN_PONTO = "";
    public static String LOGIN_TURNO = "";
    public static String LOGIN_COMBUSTIVEL = "";
    public static String LOGIN_BOMBA = "";
    public static String LOGIN_AREA_ATUACAO = "";

    // códigos de pesquisa do login (PersonalizacaoTelaCampos.getTabelaPesquisa)
    public static final int PESQUISA_USUARIO = 1000000;
    public static final int PESQUISA_EMPRESA = 1000001;
    public static final int PESQUISA_PONTO = 1000002;
    public static final int PESQUISA_TURNO = 1000003;
    public static final int PESQUISA_COMBUSTIVEL = 1000006;
    public static final int PESQUISA_BOMBA = 1000007;

    public static final String EXTRA_LOGIN_CONFIGURACAO = "loginConfiguracao";
    public static final String EXTRA_PERSONALIZACAO = "personalizacao";

    protected LoginConfiguracao loginConfiguracao;
    protected PersonalizacaoTelaCampos personalizacaoTelaCampos;

    private EditText etUsuario, etSenha, etEmpresa, etPonto, etCombustivel, etBomba, etTurno, etAreaAtuacao;
    private CheckBox cbSalvar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both extras are used without null checks, so the intent must supply them.
        loginConfiguracao = getIntent().getParcelableExtra(EXTRA_LOGIN_CONFIGURACAO);
        personalizacaoTelaCampos = getIntent().getParcelableExtra(EXTRA_PERSONALIZACAO);

        // dados salvos ainda válidos dispensam a digitação
        if (loginConfiguracao.habilitaSalvarDadosLogin()) {
            DadosLogin salvos = new AppPreferences(this).getDadosLogin();
            if (salvos != null && loginConfiguracao.consisteDadosLogin(this, salvos)) {
                // The user code is copied as stored, while the other fields go through valor,
                // which turns null into "" and trims.
                LOGIN_USUARIO_CODI = salvos.getCodigo();
                LOGIN_EMPRESA = valor(salvos.getEmpresa());
                LOGIN_PONTO = valor(salvos.getPonto());
                LOGIN_COMBUSTIVEL = valor(salvos.getCombustivel());
                LOGIN_BOMBA = valor(salvos.getBomba());
                LOGIN_TURNO = valor(salvos.getTurno());
                LOGIN_AREA_ATUACAO = valor(salvos.getAreaAtuacao());
                abreMenuPrincipal();
                // Returning here skips setContentView, since abreMenuPrincipal has already
                // finished the activity.
                return;
            }
        }

        setContentView(R.layout.login);
        setToolBarInActivityAsDialog(R.id.toolbar, R.string.login_titulo, -1);
        configuraTela();
    }

    /**
     * Null-safe trim for saved values; for example, " 12 " becomes "12".
     */
    private static String valor(String s) {
        return s == null ? "" : s.trim();
    }

    /**
     * Same rule for a field; a null EditText reads as "".
     */
    private String texto(EditText et) {
        return et == null ? "" : et.getText().toString().trim();
    }

    /** Monta as linhas conforme o módulo: visibilidade, teclado, pesquisas e valores padrão. */
    private void configuraTela() {
        final LoginConfiguracao lc = loginConfiguracao;

        // The user row is always visible, and its search is attached only when the module enables
        // user search.
        etUsuario = linha(R.id.login_row_usuario, R.string.login_usuario, true,
                lc.loginHabilitaPesquisaUsuario() ? PESQUISA_USUARIO : 0, null, null);
        etUsuario.setInputType(lc.getTipoTecladoLogin());

        etSenha = findViewById(R.id.login_et_senha);
        etSenha.setInputType(lc.getTipoTecladoSenha());

        etEmpresa = linha(R.id.login_row_empresa, R.string.login_empresa, lc.loginInformaEmpresa(),
                PESQUISA_EMPRESA, null, null);
        // The lambdas read the fields only when they run, so the point search uses the company
        // typed at that moment, the fuel search uses the current point, and the pump search uses
        // both.
        etPonto = linha(R.id.login_row_ponto, R.string.login_ponto, lc.loginInformaPonto(), PESQUISA_PONTO,
                () -> lc.getParametrosPesquisaLinhaForPonto(texto(etEmpresa)),
                () -> lc.getParametrosDescricaoLinhaForPonto(texto(etEmpresa), texto(etPonto)));
        etCombustivel = linha(R.id.login_row_combustivel, R.string.login_combustivel, lc.loginInformaCombustivel(),
                PESQUISA_COMBUSTIVEL,
                () -> lc.getParametrosPesquisaLinhaForCombustivel(texto(etPonto)),
                () -> lc.getParametrosDescricaoLinhaForCombustivel(texto(etPonto), texto(etCombustivel)));
        etBomba = linha(R.id.login_row_bomba, R.string.login_bomba, lc.loginInformaBomba(), PESQUISA_BOMBA,
                () -> lc.getParametrosPesquisaLinhaForBomba(texto(etPonto), texto(etCombustivel)),
                () -> lc.getParametrosDescricaoLinhaForBomba(texto(etPonto), texto(etCombustivel), texto(etBomba)));
        etTurno = linha(R.id.login_row_turno, R.string.login_turno, lc.loginInformaTurno(), PESQUISA_TURNO, null, null);
        // The area row gets code 0, so it never gets a search table.
        etAreaAtuacao = linha(R.id.login_row_area_atuacao, R.string.login_area_atuacao, lc.loginInformaAreaAtuacao(),
                0, null, null);

        // A default is filled in only when the row is shown and the default is above 0; a default
        // of 5 puts "5" in the field.
        if (lc.loginInformaEmpresa() && lc.loginEmpresaPadrao() > 0) {
            etEmpresa.setText(String.valueOf(lc.loginEmpresaPadrao()));
        }
        if (lc.loginInformaPonto() && lc.loginPontoPadrao() > 0) {
            etPonto.setText(String.valueOf(lc.loginPontoPadrao()));
        }

        cbSalvar = findViewById(R.id.login_cb_salvar);
        // Hidden when saving is disabled; entrar reads the box only when saving is enabled.
        cbSalvar.setVisibility(lc.habilitaSalvarDadosLogin() ? View.VISIBLE : View.GONE);

        findViewById(R.id.login_bt_entrar).setOnClickListener(v -> entrar());
        findViewById(R.id.login_bt_sair).setOnClickListener(v -> finish());
    }

    private EditText linha(int idRow, int idTitulo, boolean visivel, int codigoPesquisa,
                           FonteParametros pesquisa, FonteParametros descricao) {
        TableRow row = findViewById(idRow);
        row.setVisibility(visivel ? View.VISIBLE : View.GONE);
        // A search table is looked up only for a positive code with a personalization present;
        // otherwise null is passed.
        return configuraLinha(row, getString(idTitulo),
                codigoPesquisa > 0 && personalizacaoTelaCampos != null ? personalizacaoTelaCampos.getTabelaPesquisa(codigoPesquisa) : null,
                pesquisa, descricao);
    }

    /** Consiste os campos exibidos; aceitos, guarda os dados do login e abre o menu. */
    protected void entrar() {
        final LoginConfiguracao lc = loginConfiguracao;
        try {
            // Failures arrive as exceptions, and the first one skips every later check.
            lc.consisteUsuario(this, etUsuario, etSenha);
            // a consistência do ponto confere o setor do usuário informado
            LOGIN_USUARIO_CODI = lc.getUsuarioCodigo();

            if (lc.loginInformaEmpresa()) {
                lc.consisteEmpresa(this, etEmpresa);
            }
            if (lc.loginInformaPonto()) {
                lc.consistePonto(this, etPonto);
            }
            // The company-point pairing is checked only after each has passed on its own, and only
            // when both rows are shown.
            if (lc.loginInformaEmpresa() && lc.loginInformaPonto()) {
                lc.consisteEmpresaPonto(this, etEmpresa, etPonto);
            }
            if (lc.loginInformaCombustivel()) {
                // Fuel is checked against the point, and the pump against point and fuel, so these
                // checks come after the point's.
                lc.consisteCombustivel(this, etPonto, etCombustivel);
            }
            if (lc.loginInformaBomba()) {
                lc.consisteBomba(this, etPonto, etCombustivel, etBomba);
            }
            if (lc.loginInformaTurno()) {
                lc.consisteTurno(this, etTurno);
            }
            if (lc.loginInformaAreaAtuacao()) {
                lc.consisteAreaAtuacao(this, etAreaAtuacao);
            }
        } catch (Exception e) {
            // Clearing the code keeps a rejected user from staying set after the alert.
            LOGIN_USUARIO_CODI = "";
            new DialogAlerta(this, getString(R.string.G_A000), e.getMessage(), true);
            return;
        }

        LOGIN_EMPRESA = lc.loginInformaEmpresa() ? texto(etEmpresa) : "";
        LOGIN_PONTO = lc.loginInformaPonto() ? texto(etPonto) : "";
        LOGIN_COMBUSTIVEL = lc.loginInformaCombustivel() ? texto(etCombustivel) : "";
        LOGIN_BOMBA = lc.loginInformaBomba() ? texto(etBomba) : "";
        LOGIN_TURNO = lc.loginInformaTurno() ? texto(etTurno) : "";
        LOGIN_AREA_ATUACAO = lc.loginInformaAreaAtuacao() ? texto(etAreaAtuacao) : "";

        if (lc.habilitaSalvarDadosLogin()) {
            AppPreferences pref = new AppPreferences(this);
            // The saved record holds the user name, the code and the accepted fields but no
            // password; an unchecked box erases any earlier saved record.
            if (cbSalvar.isChecked()) {
                DadosLogin dados = new DadosLogin();
                dados.setUsuario(texto(etUsuario));
                dados.setCodigo(LOGIN_USUARIO_CODI);
                dados.setEmpresa(LOGIN_EMPRESA);
                dados.setPonto(LOGIN_PONTO);
                dados.setCombustivel(LOGIN_COMBUSTIVEL);
                dados.setBomba(LOGIN_BOMBA);
                dados.setTurno(LOGIN_TURNO);
                dados.setAreaAtuacao(LOGIN_AREA_ATUACAO);
                pref.setDadosLogin(dados);
            } else {
                pref.setDadosLogin(null);
            }
        }
        abreMenuPrincipal();
    }

    private void abreMenuPrincipal() {
        // finish removes the login from the back stack, so Back from the menu does not return
        // here.
        startActivity(new Intent(this, personalizacaoTelaCampos.getClassMenuPrincipal()));
        finish();
    }

    /** Limpa os dados do login (saída ou sessão expirada). */
    public static void limpaDadosLogin() {
        // Resets all seven fields to "", the same state as before any login.
        LOGIN_USUARIO_CODI = "";
        LOGIN_EMPRESA = "";
        LOGIN_PONTO = "";
        LOGIN_TURNO = "";
        LOGIN_COMBUSTIVEL = "";
        LOGIN_BOMBA = "";
        LOGIN_AREA_ATUACAO = "";
    }
}
