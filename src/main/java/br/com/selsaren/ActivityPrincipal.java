package br.com.selsaren;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import br.com.selsaren.MB.R;
import br.com.selsaren.cadastro.PersonalizacaoTelaCampos;
import br.com.selsaren.configuracao.ConfigPersonalizada;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.database.DBSqlDDL;
import br.com.selsaren.database.DBTab;
import br.com.selsaren.database.DadosConfiguracao;
import br.com.selsaren.gui.login.Login;
import br.com.selsaren.login.LoginConfiguracao;
import br.com.selsaren.online.ConfiguracaoMenuSincronismo;
import br.com.selsaren.online.ConfiguracaoOnline;
import br.com.selsaren.online.ConfiguracaoOnlineUtil;
import br.com.selsaren.table.Parametros;
import br.com.selsaren.util.AppPreferences;
import br.com.selsaren.util.Global;

/**
 * Atividade inicial de cada módulo. O módulo atribui seus objetos e chama onCreate, que abre o
 * banco, elimina os registros antigos, pede a configuração do servidor na primeira vez, registra
 * o aparelho e sincroniza, e abre o login (ou direto o menu principal).
 */
public abstract class ActivityPrincipal extends AppCompatActivity {

    /** Contexto da aplicação usado pela camada de dados. */
    public static Context contexto;

    /**
     * Set by the module before it calls onCreate. onCreate uses configPersonalizada, dbSqlDDL and
     * parametros with no null check, and the other fields are read later in the start flow.
     */
    protected DBSqlDDL dbSqlDDL;
    protected ConfigPersonalizada configPersonalizada;
    protected PersonalizacaoTelaCampos personalizacaoTelaCampos;
    protected ConfiguracaoMenuSincronismo configuracaoMenuSincronismo;
    protected LoginConfiguracao loginConfiguracao;
    protected ConfiguracaoOnline configOnline;
    protected Parametros parametros;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_principal);
        ((ImageView) findViewById(R.id.activity_principal_icone)).setImageResource(configPersonalizada.getIDImgModulo());
        ((TextView) findViewById(R.id.activity_principal_modulo)).setText(configPersonalizada.getDescModulo(this));
        ((TextView) findViewById(R.id.activity_principal_versao)).setText(configPersonalizada.getLabelVersaoModulo(this));

        // abre (ou cria) o banco e recarrega os parâmetros
        if (DBConnection.isDatabaseTypeDefault()) {
            dbSqlDDL.getWritableDatabaseDefault();
        } else {
            dbSqlDDL.getWritableDatabaseCrypto();
        }
        parametros.atualizaConfig();

        // BLUETOOTH_CONNECT and BLUETOOTH_SCAN are runtime permissions only from API 31. The
        // request is asynchronous, so onCreate carries on without waiting for the answer.
        if (configPersonalizada.isRequestBluetoothPermission(this) && Build.VERSION.SDK_INT >= 31) {
            requestPermissions(new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN}, 1);
        }

        // registros enviados há mais dias que o configurado
        int dias = parametros.getIntegerConfig("NUMERO_DIAS");
        // Zero or a negative value turns deletion off. A failure only shows a toast, and the start
        // carries on.
        if (dias > 0) {
            try {
                eliminarRegistrosAntigos(dias);
            } catch (Exception e) {
                Global.exibeMensagemToast(this, getString(R.string.activity_principal_erro_eliminacao) + " " + e.getMessage());
            }
        }

        // A read failure also returns null, because getDadosConfiguracao swallows the exception.
        // Either case leads to the server configuration dialog.
        DadosConfiguracao dados = getDadosConfiguracao();

        // primeira vez: configuração do servidor; ao gravar, a tela reabre o aplicativo
        if (dados == null || vazio(dados.getHost())) {
            configuracaoMenuSincronismo.exibeDialogConfiguracao(this);
            // The return is required because finish() does not end onCreate. Without it, the sync
            // or login below would start with no host configured.
            finish();
            return;
        }

        AppPreferences pref = new AppPreferences(this);
        if (vazio(dados.getDataControleSincronismo())) {
            // aparelho ainda não registrado/sincronizado: registro e sincronismo completo
            setStatus(R.string.activity_principal_sincronizando);
            // abreLoginOuMenu runs only when the initial configuration calls back.
            ConfiguracaoOnlineUtil.executaConfiguracaoInicial(this, configOnline, this::abreLoginOuMenu);
        } else if (pref.isForcarExecucaoSincronismo()) {
            // banco atualizado de versão: sincronismo obrigatório (o sincronismo completo desliga o aviso)
            setStatus(R.string.activity_principal_sincronizando);
            ConfiguracaoOnlineUtil.executaSincronismo(this, configOnline, 0, this::abreLoginOuMenu);
        } else {
            abreLoginOuMenu();
        }
    }

    /**
     * Blank means null, empty or whitespace only.
     */
    private static boolean vazio(String s) {
        return s == null || s.trim().isEmpty();
    }

    private DadosConfiguracao getDadosConfiguracao() {
        try {
            return new DBConfiguracao(dbSqlDDL).getConfiguracao();
        } catch (Exception e) {
            return null;
        }
    }

    private void setStatus(int idMensagem) {
        ((TextView) findViewById(R.id.activity_principal_status)).setText(idMensagem);
    }

    /** Login quando os parâmetros pedem, senão o menu principal do módulo. */
    protected void abreLoginOuMenu() {
        // This runs as the completion callback of the sync as well. By then the activity may
        // already be finishing, and a new screen must not be started from it.
        if (isFinishing()) {
            return;
        }
        // Reloaded here so the login choice below reads the parameters as they are after any sync
        // that ran before this call.
        parametros.atualizaConfig();
        Intent intent;
        if (loginConfiguracao.informaLoginDeAcesso()) {
            intent = new Intent(this, Login.class)
                    .putExtra(Login.EXTRA_LOGIN_CONFIGURACAO, loginConfiguracao)
                    .putExtra(Login.EXTRA_PERSONALIZACAO, personalizacaoTelaCampos);
        } else {
            Login.limpaDadosLogin();
            intent = new Intent(this, personalizacaoTelaCampos.getClassMenuPrincipal());
        }
        startActivity(intent);
        // Finished so that going back from the login or the menu does not return to this screen.
        finish();
    }

    /**
     * Eliminação dos registros antigos do módulo (chamada na abertura com o número de dias do
     * parâmetro NUMERO_DIAS).
     */
    public abstract void eliminarRegistrosAntigos(int qtdDiasEliminar) throws Exception;

    /**
     * Elimina de cada tabela os registros mais antigos que qtdDias; os erros de cada tabela são
     * acumulados no retorno.
     */
    protected StringBuffer eliminarRegistros(int qtdDias, DBTab[] tabelas) {
        // Every table is tried even after one fails. The messages are joined by single spaces, and
        // an empty buffer means every table succeeded.
        StringBuffer erro = new StringBuffer();
        for (DBTab tab : tabelas) {
            try {
                tab.eliminarRegistrosAntigos(qtdDias);
            } catch (Exception e) {
                if (erro.length() > 0) {
                    erro.append(" ");
                }
                erro.append(e.getMessage());
            }
        }
        return erro;
    }

    /**
     * Elimina os arquivos de envio Bluetooth (cfg.getArquivoEnvio(tipo)) sem alteração há mais de
     * qtdDias; tiposEnvio e idsDescricao são pareados pela posição.
     */
    protected StringBuffer eliminarRegistrosBT(Context ctx, ConfiguracaoOnline cfg, int qtdDias, int[] tiposEnvio, int[] idsDescricao) {
        StringBuffer erro = new StringBuffer();
        // The 24L makes the product long. For example, 30 days is 2,592,000,000 ms, which exceeds
        // the int maximum. In int arithmetic any count from 25 days up would overflow.
        long limite = System.currentTimeMillis() - qtdDias * 24L * 60L * 60L * 1000L;
        for (int i = 0; i < tiposEnvio.length; i++) {
            String nome = cfg.getArquivoEnvio(tiposEnvio[i]);
            // A send type with no file name is skipped.
            if (nome == null) {
                continue;
            }
            File arquivo = new File(ctx.getFilesDir(), nome);
            // A missing file is not an error. Only an old file that could not be deleted is
            // reported, as "description: name". idsDescricao must be at least as long as
            // tiposEnvio.
            if (arquivo.exists() && arquivo.lastModified() < limite && !arquivo.delete()) {
                if (erro.length() > 0) {
                    erro.append(" ");
                }
                erro.append(ctx.getString(idsDescricao[i])).append(": ").append(nome);
            }
        }
        return erro;
    }
}
