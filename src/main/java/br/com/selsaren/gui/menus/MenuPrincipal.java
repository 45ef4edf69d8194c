/*
 * Builds the main screen that a module subclass configures by calling setGridAndScroll, setToolBar
 * and setItensMenu, and whose abstract hooks decide which items are enabled. itensMenu holds every
 * item the module declares, and listaItemMenu holds the enabled subset that the grid adapter
 * shows; atualizaListaMenu rebuilds that subset on resume and after each sync. A session timeout
 * is tracked through ultimaInteracao and sessaoExpirada: onUserInteraction flags the lapse and
 * onResume or verificarSessaoAtiva sends the user back to Login. Options-menu and footer actions
 * lead to sync, transmission, authenticated configuration, data deletion or exit.
 */
package br.com.selsaren.gui.menus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import java.util.ArrayList;

import br.com.selsaren.MB.R;
import br.com.selsaren.cadastro.PersonalizacaoTelaCampos;
import br.com.selsaren.configuracao.ConfigPersonalizada;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.database.DBSqlDDL;
import br.com.selsaren.database.DadosConfiguracao;
import br.com.selsaren.databinding.IncludeMenuPrincipalFooterBinding;
import br.com.selsaren.databinding.IncludeMenuPrincipalHeaderBinding;
import br.com.selsaren.gui.configuracao.Autenticacao;
import br.com.selsaren.gui.configuracao.Configuracao;
import br.com.selsaren.gui.dialogs.DialogAlerta;
import br.com.selsaren.gui.login.Login;
import br.com.selsaren.login.LoginConfiguracao;
import br.com.selsaren.mapa.PersonalizacaoMapa;
import br.com.selsaren.online.ConfiguracaoOnline;
import br.com.selsaren.online.ConfiguracaoOnlineUtil;
import br.com.selsaren.online.Transmissao;
import br.com.selsaren.table.Parametros;
import br.com.selsaren.util.DataHora;
import br.com.selsaren.util.Global;

/**
 * Menu principal dos módulos: grade com os itens habilitados, toolbar com menu lateral, cabeçalho
 * (módulo, coletor e último sincronismo), rodapé, menu de opções (sincronizar, transmitir,
 * configuração, exclusão dos dados, sair), controle da sessão por inatividade e da data/hora do
 * aparelho antes de novas fichas.
 */
public abstract class MenuPrincipal extends AppCompatActivity {

    /** Requisição da autorização para abrir a configuração do servidor. */
    protected static final int REQ_AUTENTICACAO_CONFIGURACAO = 300;

    /**
     * Set by the subclass. dbSqlDDL and loginConfiguracao are read in onCreate, so they must be
     * assigned before super.onCreate is called to take effect there.
     */
    protected int sistema;
    protected int modulo;
    protected DBSqlDDL dbSqlDDL;
    protected Parametros parametros;
    protected ConfiguracaoOnline configuraOnline;
    protected PersonalizacaoTelaCampos personalizacaoTelaCampos;
    protected PersonalizacaoMapa personalizacaoMapa;
    protected ConfigPersonalizada configPersonalizada;
    protected LoginConfiguracao loginConfiguracao;
    /** Número do coletor (aparelho). */
    protected String coletor = "";

    /**
     * Every item the module declares, enabled or not. It starts as an empty array so getItemMenu
     * returns null instead of failing before setItensMenu runs.
     */
    private ItemMenu[] itensMenu = new ItemMenu[0];
    /**
     * The enabled items, in display order. The adapter reads this list directly, so it must be
     * followed by notifyDataSetChanged whenever it changes.
     */
    private final ArrayList<ItemMenu> listaItemMenu = new ArrayList<>();
    private GridView gridView;
    private ScrollView scrollView;
    private AdapterItemMenu adapter;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;

    /**
     * Time of the last touch, in milliseconds. It starts at construction, so the timeout is
     * counted from screen creation until the first interaction.
     */
    private long ultimaInteracao = System.currentTimeMillis();
    /**
     * Sticky flag. Once set, it forces the logout on the next check even though ultimaInteracao
     * has already been refreshed.
     */
    private boolean sessaoExpirada = false;

    /** Item da grade e do menu lateral. */
    public static class ItemMenu {
        private final int id;
        private final String label;
        private final int idIcone;
        private final int idLayout;
        private final View.OnClickListener onClickListener;

        public ItemMenu(int id, String label, int idIcone, int idLayout, View.OnClickListener onClickListener) {
            this.id = id;
            this.label = label;
            this.idIcone = idIcone;
            this.idLayout = idLayout;
            this.onClickListener = onClickListener;
        }

        public int getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }

        public int getIdIcone() {
            return idIcone;
        }

        public int getIdLayout() {
            return idLayout;
        }

        public View.OnClickListener getOnClickListener() {
            return onClickListener;
        }
    }

    /** Adapter da grade: cada item no seu layout, com ícone e texto. */
    private class AdapterItemMenu extends BaseAdapter {
        @Override
        public int getCount() {
            return listaItemMenu.size();
        }

        @Override
        public Object getItem(int position) {
            return listaItemMenu.get(position);
        }

        @Override
        public long getItemId(int position) {
            return listaItemMenu.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemMenu item = listaItemMenu.get(position);
            // A new view is inflated on each call from the item's own layout, so items with
            // different layouts can share the grid.
            View v = LayoutInflater.from(MenuPrincipal.this).inflate(item.getIdLayout(), parent, false);
            preencheItem(v, item);
            v.setOnClickListener(item.getOnClickListener());
            return v;
        }

        /**
         * Walks the view tree recursively: every ImageView gets the icon and every TextView
         * (Button included) gets the label. For example, a LinearLayout holding an ImageView and a
         * TextView gets both filled.
         */
        private void preencheItem(View v, ItemMenu item) {
            if (v instanceof ImageView) {
                ((ImageView) v).setImageResource(item.getIdIcone());
            } else if (v instanceof TextView) {
                ((TextView) v).setText(item.getLabel());
            } else if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    preencheItem(g.getChildAt(i), item);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Any failure, including a dbSqlDDL not yet set, leaves coletor empty instead of
            // stopping the screen.
            coletor = new DBConfiguracao(dbSqlDDL).getNumeroColetor();
        } catch (Exception e) {
            coletor = "";
        }
        // a autorização de operações restritas usa os usuários deste módulo
        Autenticacao.loginConfiguracao = loginConfiguracao;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The timeout is checked first. On expiry the activity is already finishing, so the
        // refresh is skipped.
        if (verificaInatividade()) {
            return;
        }
        // gridView stays null until setGridAndScroll runs. After that, each resume reloads the
        // items and the header, for example when returning from Configuracao or Transmissao.
        if (gridView != null) {
            atualizaListaMenu();
            configuraInfoModulo();
        }
    }

    public Context getContext() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }

    // ---------------------------------------------------------------- grade e menu lateral

    protected void setGridAndScroll(int idGridView, int idScrollView) {
        gridView = findViewById(idGridView);
        scrollView = findViewById(idScrollView);
        // The adapter is created here, so atualizaListaMenu only notifies it once this method has
        // run.
        adapter = new AdapterItemMenu();
        gridView.setAdapter(adapter);
    }

    protected void setToolBar(int idToolbar, int idTitulo, int idDrawerLayout, int idNavView) {
        Toolbar toolbar = findViewById(idToolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(idTitulo);
        }
        drawerLayout = findViewById(idDrawerLayout);
        // The drawer is optional. syncState makes the toolbar show the drawer indicator in its
        // current open or closed state.
        if (drawerLayout != null) {
            drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                    R.string.menu_principal_abrir_menu, R.string.menu_principal_fechar_menu);
            drawerLayout.addDrawerListener(drawerToggle);
            drawerToggle.syncState();
        }
        // o menu lateral mostra a lista de botões dos itens (scroll)
        ViewGroup navView = findViewById(idNavView);
        // Needs setGridAndScroll to have run first. The scroll view is detached from its layout
        // parent before being added to the navigation view, because a view with a parent cannot be
        // added elsewhere.
        if (navView != null && scrollView != null) {
            ((ViewGroup) scrollView.getParent()).removeView(scrollView);
            navView.addView(scrollView);
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    protected void setItensMenu(ItemMenu[] itens) {
        this.itensMenu = itens;
        atualizaListaMenu();
    }

    /** Item pelo id, entre todos os itens do módulo (habilitados ou não). */
    protected ItemMenu getItemMenu(int id) {
        // Returns the first item with the id, or null when there is none.
        for (ItemMenu item : itensMenu) {
            if (item.getId() == id) {
                return item;
            }
        }
        return null;
    }

    protected void addItemMenuLista(int id) {
        // Ids missing from itensMenu are ignored, so a module can ask for items it does not
        // declare.
        ItemMenu item = getItemMenu(id);
        if (item != null) {
            listaItemMenu.add(item);
        }
    }

    protected boolean containsItemMenuLista(int id) {
        for (ItemMenu item : listaItemMenu) {
            if (item.getId() == id) {
                return true;
            }
        }
        return false;
    }

    /** Lista dos itens habilitados pelo módulo, na grade e no menu lateral. */
    protected void atualizaListaMenu() {
        // The list is cleared before the hook refills it, so carregaListaItemMenu only adds items.
        // configuraListaMenu then runs on the finished list, so containsItemMenuLista reflects the
        // current state.
        listaItemMenu.clear();
        carregaListaItemMenu();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        configuraListaMenu();
        View consultaOnline = findViewById(R.id.item_consulta_online);
        if (consultaOnline != null) {
            // a consulta online não tem tela neste sistema
            consultaOnline.setVisibility(View.GONE);
        }
    }

    // ---------------------------------------------------------------- cabeçalho e rodapé

    /** Módulo, versão, coletor e data do último sincronismo no cabeçalho. */
    protected void configuraInfoModulo() {
        View header = findViewById(R.id.menu_principal_header);
        // The header is optional in the layout. Without it, nothing is filled.
        if (header == null) {
            return;
        }
        IncludeMenuPrincipalHeaderBinding b = IncludeMenuPrincipalHeaderBinding.bind(header);
        b.menuPrincipalHeaderIcone.setImageResource(configPersonalizada.getIDImgModulo());
        b.menuPrincipalHeaderModulo.setText(configPersonalizada.getDescModulo(this));
        b.menuPrincipalHeaderVersao.setText(configPersonalizada.getLabelVersaoModulo(this));
        DadosConfiguracao dados = getDadosConfiguracao();
        // When the configuration cannot be read, both the IMEI and the sync date show as empty
        // text.
        String imei = dados != null && dados.getIMEI() != null ? dados.getIMEI() : "";
        // The @COLETOR@ and @IMEI@ placeholders in the G_COLETOR text are replaced by the device
        // number and the IMEI.
        b.menuPrincipalHeaderColetor.setText(getString(R.string.G_COLETOR).replace("@COLETOR@", String.valueOf(coletor)).replace("@IMEI@", imei));
        String sincronismo = "";
        if (dados != null && dados.getDataControleSincronismo() != null) {
            sincronismo = dados.getDataControleSincronismo();
        }
        b.menuPrincipalHeaderSincronismo.setText(getString(R.string.menu_principal_ultimo_sincronismo, sincronismo));
    }

    protected void configuraBotoesMenuFooter() {
        View footer = findViewById(R.id.menu_principal_footer);
        if (footer == null) {
            return;
        }
        IncludeMenuPrincipalFooterBinding b = IncludeMenuPrincipalFooterBinding.bind(footer);
        b.menuPrincipalFooterSincronizar.setOnClickListener(v -> acaoSincronismo());
        b.menuPrincipalFooterTransmitir.setOnClickListener(v -> acaoTransmissao());
        b.menuPrincipalFooterSair.setOnClickListener(v -> acaoSair());
    }

    /**
     * Any read failure returns null. Every caller treats null as "no configuration" and skips its
     * work.
     */
    private DadosConfiguracao getDadosConfiguracao() {
        try {
            return new DBConfiguracao(dbSqlDDL).getConfiguracao();
        } catch (Exception e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- controles

    /** Avisa quando o servidor informa uma versão do aplicativo diferente da instalada. */
    protected void verificaAtualizacao() {
        DadosConfiguracao dados = getDadosConfiguracao();
        if (dados == null) {
            return;
        }
        String versaoWS = dados.getVersaoAppWs();
        // No warning is shown when the server version is missing or blank, or when it matches
        // after trimming. For example, " 2.1 " and "2.1" count as equal.
        if (versaoWS == null || versaoWS.trim().isEmpty() || versaoWS.trim().equals(configPersonalizada.getVersaoModulo())) {
            return;
        }
        new DialogAlerta(this, getString(R.string.menu_principal_atualizacao_titulo),
                getString(R.string.menu_principal_atualizacao_msg, versaoWS.trim(), configPersonalizada.getDirDownloadApp()), true);
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // The lapse is checked before the timestamp is refreshed; otherwise the refresh would hide
        // it. With a 10-minute timeout and a last touch 12 minutes ago, the flag is set here and
        // the logout happens at the next resume or verificarSessaoAtiva.
        if (sessaoInativa()) {
            sessaoExpirada = true;
        }
        ultimaInteracao = System.currentTimeMillis();
    }

    private boolean sessaoInativa() {
        // All three conditions must hold. Multiplying by 60000L turns minutes into milliseconds in
        // long arithmetic; for example, 15 minutes gives 900000 ms.
        return getUtilizaLogoutInatividade() && loginConfiguracao != null && loginConfiguracao.informaLoginDeAcesso()
                && System.currentTimeMillis() - ultimaInteracao > getTempoInatividade() * 60000L;
    }

    /** Sessão expirada: volta ao login. */
    private boolean verificaInatividade() {
        // Logs out when the sticky flag was set earlier or when the lapse is still current.
        if (!sessaoExpirada && !sessaoInativa()) {
            return false;
        }
        Global.exibeMensagemToast(this, getString(R.string.menu_principal_sessao_expirada));
        // Clears the login, opens Login with this module's login and screen settings, and closes
        // the menu.
        Login.limpaDadosLogin();
        startActivity(new Intent(this, Login.class)
                .putExtra(Login.EXTRA_LOGIN_CONFIGURACAO, loginConfiguracao)
                .putExtra(Login.EXTRA_PERSONALIZACAO, personalizacaoTelaCampos));
        finish();
        return true;
    }

    /** Falso quando a sessão expirou por inatividade (a tela volta ao login). */
    protected boolean verificarSessaoAtiva() {
        return !verificaInatividade();
    }

    /**
     * A data/hora do aparelho não pode ser anterior à da última gravação de ficha.
     */
    protected boolean validarControleDataHoraGravacao() {
        DadosConfiguracao dados = getDadosConfiguracao();
        // Without a recorded date and hour of the last save there is nothing to compare, so the
        // check passes.
        if (dados == null || dados.getDataControleGrava() == null || dados.getDataControleGrava().trim().isEmpty()
                || dados.getHoraControleGrava() == null || dados.getHoraControleGrava().trim().isEmpty()) {
            return true;
        }
        // A result of 2 from comparaDataHora for the current date/hour against the recorded ones
        // blocks new records: the alert is shown and false is returned.
        if (DataHora.comparaDataHora(DataHora.getDataAtual(), DataHora.getHoraAtual(false),
                dados.getDataControleGrava(), dados.getHoraControleGrava()) == 2) {
            new DialogAlerta(this, getString(R.string.G_A000),
                    getString(R.string.menu_principal_data_hora_invalida, dados.getDataControleGrava(), dados.getHoraControleGrava()), true);
            return false;
        }
        return true;
    }

    // ---------------------------------------------------------------- menu de opções

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_principal_opcoes, menu);
        // The module's custom menu, when there is one, is inflated into the same menu after the
        // standard options.
        Integer idMenuCustom = configPersonalizada.getIDMenuPrincipalCustom();
        if (idMenuCustom != null) {
            getMenuInflater().inflate(idMenuCustom, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle gets the click first, so the toolbar's home icon opens or closes the
        // drawer instead of reaching the switch below.
        if (drawerToggle != null && drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        int id = item.getItemId();
        if (id == R.id.menu_principal_action_sincronizar) {
            acaoSincronismo();
        } else if (id == R.id.menu_principal_action_transmitir) {
            acaoTransmissao();
        } else if (id == R.id.menu_principal_action_configuracao) {
            // The configuration screen is only reached through authentication. The result comes
            // back in onActivityResult under REQ_AUTENTICACAO_CONFIGURACAO.
            startActivityForResult(new Intent(this, Autenticacao.class)
                    .putExtra(Autenticacao.EXTRA_TIPO_AUTENTICACAO, Autenticacao.TIPO_CONFIGURACAO), REQ_AUTENTICACAO_CONFIGURACAO);
        } else if (id == R.id.menu_principal_action_exclusao) {
            acaoExclucao();
        } else if (id == R.id.menu_principal_action_sair) {
            acaoSair();
        } else {
            // Ids not handled here go to the module's configuration. Every click is reported as
            // handled.
            configPersonalizada.onOptionsItemSelectedCustom(this, item);
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful authentication opens Configuracao. Cancelling leaves the menu as it
        // is.
        if (requestCode == REQ_AUTENTICACAO_CONFIGURACAO && resultCode == RESULT_OK) {
            startActivity(new Intent(this, Configuracao.class)
                    .putExtra("configuracao", configPersonalizada)
                    .putExtra("personalizacao", personalizacaoTelaCampos));
        }
    }

    /** Escolha da opção de sincronismo do módulo e execução. */
    protected void acaoSincronismo() {
        // The option list comes from a string array resource chosen by the module's online
        // configuration. The chosen position goes to executaSincronismo.
        String[] opcoes = getResources().getStringArray(configuraOnline.getIDOpcoesSincronismo());
        new AlertDialog.Builder(this)
                .setTitle(R.string.menu_principal_sincronizar)
                .setItems(opcoes, (d, posicao) -> executaSincronismo(posicao))
                .show();
    }

    protected void executaSincronismo(int posicao) {
        // After the sync, parameters are reloaded and the menu items, header and options menu are
        // rebuilt, since a sync can change which items are enabled and the last-sync date.
        ConfiguracaoOnlineUtil.executaSincronismo(this, configuraOnline, posicao, () -> {
            parametros.atualizaConfig();
            atualizaListaMenu();
            configuraInfoModulo();
            invalidateOptionsMenu();
        });
    }

    /** Envio das fichas pendentes. */
    protected void acaoTransmissao() {
        startActivity(new Intent(this, Transmissao.class).putExtra("CONFIGURACAO_ONLINE", configuraOnline));
    }

    protected void acaoSair() {
        Login.limpaDadosLogin();
        finish();
    }

    // ---------------------------------------------------------------- ganchos do módulo

    /** Adiciona (addItemMenuLista) os itens habilitados; a lista já foi limpa. */
    protected abstract void carregaListaItemMenu();

    /** Visibilidade dos itens do menu lateral, conforme a lista montada. */
    protected abstract void configuraListaMenu();

    /** Exclusão dos dados do aparelho (opção do menu). */
    protected abstract void acaoExclucao();

    /**
     * Together with getTempoInatividade and a login that requires access, this turns on the
     * inactivity logout in sessaoInativa.
     */
    protected abstract boolean getUtilizaLogoutInatividade();

    /** Tempo de inatividade, em minutos, para o logout. */
    protected abstract int getTempoInatividade();
}
