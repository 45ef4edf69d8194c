/*
 * Main menu for this module: before calling the base onCreate it installs the module's own DDL,
 * parameters, online, field, map, configuration and login objects. It then builds eight grid
 * items, and their listeners check the session, log an analytics selection and open a record
 * screen, a submenu, the queries or the map. carregaListaItemMenu chooses the visible grid items
 * from boolean parameters, and configuraListaMenu mirrors that choice on the side-menu entries.
 * Record screens go through novaFichaManutencao, which adds optional plate validation, or straight
 * to novaFicha. novaFicha validates the screen configuration, starts a new record in the matching
 * table and opens TelaCadastro with the screen-id array.
 */
package br.com.selsaren.MB.gui.menus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.SismaMB;
import br.com.selsaren.MB.cadastro.ConfiguracaoTelaCadastroMB;
import br.com.selsaren.MB.cadastro.PersonalizacaoTelaCamposMB;
import br.com.selsaren.MB.configuracao.ConfPersonalizadaMB;
import br.com.selsaren.MB.database.DBLavagem;
import br.com.selsaren.MB.database.DBLeituraMedidor;
import br.com.selsaren.MB.database.DBManutencao;
import br.com.selsaren.MB.database.DBSolicitacaoAbastecimento;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.MB.database.DBTransferenciaSetor;
import br.com.selsaren.MB.database.DBTransferenciaSetorSimples;
import br.com.selsaren.MB.gui.ListaFrotaNFC;
import br.com.selsaren.MB.gui.TelaValidacaoPlaca;
import br.com.selsaren.MB.login.LoginConfiguracaoMB;
import br.com.selsaren.MB.mapa.PersonalizacaoMapaMB;
import br.com.selsaren.MB.online.ConfiguracaoOnlineMB;
import br.com.selsaren.MB.table.ParametrosMB;
import br.com.selsaren.database.DBAssinatura;
import br.com.selsaren.database.DBFoto;
import br.com.selsaren.database.DBTab;
import br.com.selsaren.gui.cadastro.TelaCadastro;
import br.com.selsaren.gui.dialogs.DialogReset;
import br.com.selsaren.gui.mapa.TelaMapa;
import br.com.selsaren.gui.menus.MenuPrincipal;
import br.com.selsaren.table.TabConfigTela;
import br.com.selsaren.util.Global;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class MenuPrincipalMB extends MenuPrincipal {

    // menus deste modulo
    private final int C_MENU_MANUTENCAO = 0;
    /**
     * Each constant is used as the ItemMenu id and as the key for getItemMenu, addItemMenuLista
     * and containsItemMenuLista, so the values must stay distinct.
     */
    private final int C_MENU_FICHA_ABASTECIMENTO = 1;
    private final int C_MENU_LAVAGEM = 2;
    private final int C_MENU_LEITURA_MEDIDOR = 3;
    private final int C_MENU_SOLIC_ABAST = 4;
    private final int C_MENU_TRANSF_SETOR = 5;
    private final int C_MENU_CONSULTA = 6;
    private final int C_MENU_MAPA = 7;

    // Firebase Analytics
    protected FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The static context is pointed at this activity first, so it is already set while the
        // rest of onCreate runs; onResume sets it again when the activity returns to the front.
        SismaMB.contexto = this;

        // These fields and the module objects below are assigned before super.onCreate, so the
        // base setup gets this module's implementations instead of unset fields.
        this.sistema = 1;
        this.modulo = 2;

        this.dbSqlDDL = new DBSqlDDL_MB(); // instancia correta para MB
        this.parametros = ParametrosMB.getInstance();
        this.configuraOnline = new ConfiguracaoOnlineMB();
        this.personalizacaoTelaCampos = new PersonalizacaoTelaCamposMB();
        this.personalizacaoMapa = new PersonalizacaoMapaMB();
        this.configPersonalizada = new ConfPersonalizadaMB();
        this.loginConfiguracao = new LoginConfiguracaoMB();

        super.onCreate(savedInstanceState);

        // carrega layout dos botoes e abas
        setContentView(R.layout.menu_principal);

        // recuperar o grid view
        setGridAndScroll(R.id.gv, R.id.scroll);

        // carrega toolbar e configura o componente menu drawer
        setToolBar(R.id.menu_principal_toolbar, R.string.app_titulo, R.id.drawer_layout, R.id.nav_view);

        // avisa necessidade de atualizacao
        verificaAtualizacao();

        //listener do click para os itens do grid
        View.OnClickListener onClickManutencao = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The session check comes first in every listener, so an expired session logs no
                // analytics event and opens nothing.
                if (!verificarSessaoAtiva()) return;

                fireBaseButtonEvent("BT_MANUTENCAO_BASICA");

                // Screen 7 goes through plate validation when it is enabled; in novaFicha it
                // expands to screens 7, 8, 9 and 10.
                novaFichaManutencao(7);
            }
        };

        // listener Abastecimento
        View.OnClickListener onClickMBAbastecimento = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!verificarSessaoAtiva()) return;

                fireBaseButtonEvent("BT_FICHA_ABASTECIMENTO");

                // Fuelling uses the same plate-validation path as maintenance, and novaFicha also
                // starts its record through DBManutencao.
                novaFichaManutencao(147);
            }
        };

        // listener Lavagem
        View.OnClickListener onClickLavagem = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!verificarSessaoAtiva()) return;

                fireBaseButtonEvent("BT_LAVAGEM");

                // Washing, meter reading and sector transfer skip plate validation and call
                // novaFicha directly.
                novaFicha(6);
            }
        };

        // listener Leitura de medidor
        View.OnClickListener onClickLeituraMedidor = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!verificarSessaoAtiva()) return;

                fireBaseButtonEvent("BT_LEITURA_MEDIDOR");

                novaFicha(98);
            }
        };

        // listener Solicitacao de abastecimento
        View.OnClickListener onClickSolicAbast = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!verificarSessaoAtiva()) return;

                fireBaseButtonEvent("BT_SOLICITA_ABASTECIMENTO");

                // The submenu is opened without the screen-configuration and date/time checks that
                // novaFicha performs.
                startActivity(new Intent(getContext(), MenuSolicAbast.class));
            }
        };

        // listener Transferencia de setor
        View.OnClickListener onClickTransfSetor = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!verificarSessaoAtiva()) return;

                fireBaseButtonEvent("BT_TRANSFERENCIA_SETOR");

                novaFicha(132);
            }
        };

        // listener Mapa
        View.OnClickListener onClickMapa = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other grid listeners, the map logs no analytics event; the map
                // personalization object travels to TelaMapa as an intent extra.
                if (!verificarSessaoAtiva()) return;
                Intent telaMapa = new Intent(MenuPrincipalMB.this, TelaMapa.class);
                telaMapa.putExtra("PERSONALIZACAO_MAPA", personalizacaoMapa);
                startActivity(telaMapa);
            }
        };

        // listener Consultas
        View.OnClickListener onClickListenerConsulta = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!verificarSessaoAtiva()) return;

                // Query options are shown if either the consumption query flag or the technical
                // query flag is set.
                boolean exibirConsulta = ParametrosMB.getInstance().getBooleanConfig("EXIBIR_CONSULTA_CONSUMO");
                if (!exibirConsulta) {
                    exibirConsulta = ParametrosMB.getInstance().getBooleanConfig("EXIBIR_CONSULTA_TECNICA");
                }

                // Each enabled module adds one to the count and overwrites telaConsulta, so the
                // last enabled flag in this order wins. For example, with only HABILITAR_LAVAGEM
                // set the result is screen 3 and a count of 1.
                int quantidadeTelasConsulta = 0;
                int telaConsulta = 0;

                if (ParametrosMB.getInstance().getBooleanConfig("HABILITAR_MANUTENCAO_BASICA")) {
                    telaConsulta = 5;
                    quantidadeTelasConsulta += 1;
                }

                if (ParametrosMB.getInstance().getBooleanConfig("HABILITAR_ABASTECIMENTO")) {
                    telaConsulta = 11;
                    quantidadeTelasConsulta += 1;
                }

                if (ParametrosMB.getInstance().getBooleanConfig("HABILITAR_LAVAGEM")) {
                    telaConsulta = 3;
                    quantidadeTelasConsulta += 1;
                }

                if (ParametrosMB.getInstance().getBooleanConfig("HABILITAR_SOLICITACAO_ABASTECIMENTO")) {
                    telaConsulta = 10;
                    quantidadeTelasConsulta += 1;
                }

                if (ParametrosMB.getInstance().getBooleanConfig("HABILITAR_LEITURA_MEDIDOR")) {
                    telaConsulta = 4;
                    quantidadeTelasConsulta += 1;
                }

                if (ParametrosMB.getInstance().getBooleanConfig("HABILITAR_TRANSFERENCIA_SETOR")) {
                    telaConsulta = 6;
                    quantidadeTelasConsulta += 1;
                }

                // With no query flag and at most one module enabled, the local query opens
                // directly. With none enabled it gets screen 0. The order of the checks above only
                // matters on this path, because a count above 1 always opens the MenuConsulta
                // chooser.
                if (!exibirConsulta && quantidadeTelasConsulta <= 1) {
                    MenuConsulta.runConsultaLocal(getActivity(), telaConsulta);
                    return;
                }

                // Abre menu de opcoes de consultas
                new MenuConsulta(MenuPrincipalMB.this);
            }
        };

        // configura itens do menu
        MenuPrincipal.ItemMenu itemMenu[] = new MenuPrincipal.ItemMenu[]{
            new MenuPrincipal.ItemMenu(C_MENU_MANUTENCAO,
                    getString(R.string.MOV_DIARIO), // label
                    R.drawable.atalho_ficha, // icone
                    R.layout.adpter_gridview, // layout adapter do item menu
                    onClickManutencao), // listener click item
            new MenuPrincipal.ItemMenu(C_MENU_FICHA_ABASTECIMENTO,
                    getString(R.string.FICHA_ABASTECIMENTO),
                    R.drawable.atalho_ficha,
                    R.layout.adpter_gridview, // layout adapter do item menu
                    onClickMBAbastecimento),
            new MenuPrincipal.ItemMenu(C_MENU_LAVAGEM,
                    getString(R.string.LAVAGEM), // label
                    R.drawable.atalho_ficha, // icone
                    R.layout.adpter_gridview, // layout adapter do item menu
                    onClickLavagem),
            new MenuPrincipal.ItemMenu(C_MENU_LEITURA_MEDIDOR,
                    getString(R.string.LEITURA_MEDIDOR), // label
                    R.drawable.atalho_ficha, // icone
                    R.layout.adpter_gridview, // layout adapter do item menu
                    onClickLeituraMedidor),
            new MenuPrincipal.ItemMenu(C_MENU_SOLIC_ABAST,
                    getString(R.string.SOLICITACAO_ABASTECIMENTO), // label
                    R.drawable.atalho_ficha, // icone
                    R.layout.adpter_gridview, // layout adapter do item menu
                    onClickSolicAbast),
            new MenuPrincipal.ItemMenu(C_MENU_TRANSF_SETOR,
                    getString(R.string.TRANSFERENCIA_SETOR), // label
                    R.drawable.atalho_ficha, // icone
                    R.layout.adpter_gridview, // layout adapter do item menu
                    onClickTransfSetor),
            new MenuPrincipal.ItemMenu(C_MENU_CONSULTA,
                    getString(R.string.G_CON001), // label
                    R.drawable.atalho_consulta, // icone
                    R.layout.adpter_gridview_light_blue, // layout adapter do item menu
                    onClickListenerConsulta),
            new MenuPrincipal.ItemMenu(C_MENU_MAPA,
                    getString(R.string.G_GPS_APONTAMENTOS), // label
                    R.drawable.atalho_mapa, // icone
                    R.layout.adpter_gridview_dark_blue, // layout adapter do item menu
                    onClickMapa)
        };

        // Registering the items here lets getItemMenu return them below, so most side-menu entries
        // reuse the grid listeners and their session and analytics behaviour.
        setItensMenu(itemMenu);

        // textview informacoes sobre modulo, coletor e ultima sincronizacao
        configuraInfoModulo();

        // configura os itens do menu (header e footer)
        configuraBotoesMenuFooter();

        // itens do menu lateral
        findViewById(R.id.item_manutencao).setOnClickListener(getItemMenu(C_MENU_MANUTENCAO).getOnClickListener());
        findViewById(R.id.item_mb_abastecimento).setOnClickListener(getItemMenu(C_MENU_FICHA_ABASTECIMENTO).getOnClickListener());
        findViewById(R.id.item_lavagem).setOnClickListener(getItemMenu(C_MENU_LAVAGEM).getOnClickListener());
        findViewById(R.id.item_leitura_medidor).setOnClickListener(getItemMenu(C_MENU_LEITURA_MEDIDOR).getOnClickListener());
        findViewById(R.id.item_solicitacao_abastecimento).setOnClickListener(getItemMenu(C_MENU_SOLIC_ABAST).getOnClickListener());
        // The side-menu transfer entry does not reuse the grid listener: it asks which transfer
        // kind to open, while the grid item always opens screen 132, and it checks the session
        // but skips analytics.
        findViewById(R.id.item_transferencia_setor).setOnClickListener(view -> { if (verificarSessaoAtiva()) abreTelaTransferenciaSetor(); });
        findViewById(R.id.item_consulta).setOnClickListener(getItemMenu(C_MENU_CONSULTA).getOnClickListener());
        findViewById(R.id.item_mapa).setOnClickListener(getItemMenu(C_MENU_MAPA).getOnClickListener());

        // Firebase Analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Acessou o aplicativo
        Bundle params = new Bundle();
        // coletor comes from the base class and is sent as a string. APP_OPEN is logged on every
        // onCreate, including when Android recreates the activity.
        params.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(coletor));
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, ParametrosMB.getInstance().getNomeEmpresaForFirebase());
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.APP_OPEN, params);

    }

    @Override
    protected void onResume() {
        SismaMB.contexto = this;

        super.onResume();
    }

    /**
     * Uses mFirebaseAnalytics, which is assigned at the end of onCreate. Click listeners only run
     * after onCreate returns, so the field is set by then. Each event carries the collector, the
     * button category and the company name.
     */
    private void fireBaseButtonEvent(String ITEM_CATEGORY) {

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(coletor));
        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, ITEM_CATEGORY);
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, ParametrosMB.getInstance().getNomeEmpresaForFirebase());

        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    }

    /**
     * Collects the record, photo and signature tables for DialogReset to clear. The photo and
     * signature tables are built with this module's online configuration.
     */
    @Override
    protected void acaoExclucao() {

        // lista as tabelas a limpar
        ArrayList<DBTab> dbTab = new ArrayList<>();
        dbTab.add(new DBLavagem());
        dbTab.add(new DBManutencao());
        dbTab.add(new DBLeituraMedidor());
        dbTab.add(new DBSolicitacaoAbastecimento());
        dbTab.add(new DBTransferenciaSetor());
        dbTab.add(new DBTransferenciaSetorSimples());
        dbTab.add(new DBFoto(configuraOnline));
        dbTab.add(new DBAssinatura(configuraOnline));

        new DialogReset(getContext(), dbTab, null, new String[]{"bt"});
    }

    /**
     * Validates the screen configuration, then the date/time recording control, and returns early
     * without side effects if either fails. Only then does it start a new record in the table for
     * this screen and launch TelaCadastro, so a rejected attempt leaves no new record started.
     */
    private void novaFicha(int idTelaCadastro) {

        // valida configuracao tela
        TabConfigTela tabConfigTela = new TabConfigTela(this.dbSqlDDL);
        if (!tabConfigTela.validaConfiguracaoFicha(idTelaCadastro)) {
            Global.exibeMensagemToast(getContext(), getString(R.string.FICHA_INVALIDA));
            return;
        }

        if (!validarControleDataHoraGravacao())
            return;

        // Several ids open more than one detail screen, so the intent carries an array rather than
        // a single id.
        final int[] idDetTelaCadastro;

        switch (idTelaCadastro) {

            // Screen 7 opens 7 through 10; the plate-validation screen id is not included, as the
            // line below notes.
            case 7:
                // preencher novo array sem incluir o idtela da validacao da placa
                idDetTelaCadastro = new int[]{7, 8, 9, 10};
                DBManutencao.novaFicha();
                break;
            // 137 is reached only through the side-menu transfer chooser.
            case 137:
                idDetTelaCadastro = new int[]{137};
                DBTransferenciaSetorSimples.novaFicha();
                break;
            case 6:
                idDetTelaCadastro = new int[]{6};
                DBLavagem.novaFicha();
                break;
            case 98:
                idDetTelaCadastro = new int[]{98};
                DBLeituraMedidor.novaFicha();
                break;
            // 132 opens two screens, 132 and 133, backed by DBTransferenciaSetor.
            case 132:
                idDetTelaCadastro = new int[]{132, 133};
                DBTransferenciaSetor.novaFicha();
                break;
            // Fuelling opens only screen 147 but starts its record in DBManutencao, the same table
            // as maintenance.
            case 147:
                idDetTelaCadastro = new int[]{147};
                DBManutencao.novaFicha();
                break;
            // For any other id, no table record is started and TelaCadastro receives a null
            // id_tela extra.
            default:
                idDetTelaCadastro = null;
                break;
        }

        // The configuration and personalization objects travel as intent extras, so they must be
        // serializable or parcelable.
        Intent intent = new Intent(getContext(), TelaCadastro.class)
                .putExtra("id_tela", idDetTelaCadastro)
                .putExtra("configuracao", new ConfiguracaoTelaCadastroMB())
                .putExtra("personalizacao", personalizacaoTelaCampos);

        startActivity(intent);
    }

    // abre a validacao da placa quando configurada, senao a ficha direto
    private void novaFichaManutencao(int idTelaCadastro) {

        // limpa o equipamento vindo da tela de validacao da placa
        PersonalizacaoTelaCamposMB.equiFromTelaPlaca = null;

        // equiFromTelaPlaca was cleared just above, so no equipment from an earlier validation
        // remains in the static field. When the flag is on, TelaValidacaoPlaca receives ID_TELA
        // and this activity does not call novaFicha itself.
        if (ParametrosMB.getInstance().getBooleanConfig("UTILIZA_VALIDACAO_PLACA")) {
            // chama a tela para validar a placa do equipamento
            startActivity(new Intent(getContext(), TelaValidacaoPlaca.class)
                    .putExtra("ID_TELA", idTelaCadastro));
        } else {
            this.novaFicha(idTelaCadastro);
        }

    }

    /**
     * Items are added in grid order and use the same HABILITAR_* flags that the query listener
     * counts. The query item is always added, and the map is added only when EXIBIR_BT_MAPA is
     * set.
     */
    @Override
    protected void carregaListaItemMenu() {

        if (ParametrosMB.getInstance().getBooleanConfig("HABILITAR_MANUTENCAO_BASICA")) {
            this.addItemMenuLista(C_MENU_MANUTENCAO);
        }

        if (ParametrosMB.getInstance().getBooleanConfig("HABILITAR_ABASTECIMENTO")) {
            this.addItemMenuLista(C_MENU_FICHA_ABASTECIMENTO);
        }

        if (ParametrosMB.getInstance().getBooleanConfig("HABILITAR_LAVAGEM")) {
            this.addItemMenuLista(C_MENU_LAVAGEM);
        }

        if (ParametrosMB.getInstance().getBooleanConfig("HABILITAR_LEITURA_MEDIDOR")) {
            this.addItemMenuLista(C_MENU_LEITURA_MEDIDOR);
        }

        if (ParametrosMB.getInstance().getBooleanConfig("HABILITAR_SOLICITACAO_ABASTECIMENTO")) {
            this.addItemMenuLista(C_MENU_SOLIC_ABAST);
        }

        if (ParametrosMB.getInstance().getBooleanConfig("HABILITAR_TRANSFERENCIA_SETOR")) {
            this.addItemMenuLista(C_MENU_TRANSF_SETOR);
        }

        // consulta sempre habilitado
        this.addItemMenuLista(C_MENU_CONSULTA);

        // mapa na grid
        if (ParametrosMB.getInstance().getBooleanConfig("EXIBIR_BT_MAPA")) {
            this.addItemMenuLista(C_MENU_MAPA);
        }

    }

    /**
     * The side-menu entries follow the same list as the grid. item_consulta is never toggled here,
     * so its layout visibility always applies.
     */
    @Override
    protected void configuraListaMenu() {

        this.findViewById(R.id.item_manutencao)
                .setVisibility(this.containsItemMenuLista(C_MENU_MANUTENCAO) ? View.VISIBLE : View.GONE);

        this.findViewById(R.id.item_mb_abastecimento)
                .setVisibility(this.containsItemMenuLista(C_MENU_FICHA_ABASTECIMENTO) ? View.VISIBLE : View.GONE);

        this.findViewById(R.id.item_lavagem)
                .setVisibility(this.containsItemMenuLista(C_MENU_LAVAGEM) ? View.VISIBLE : View.GONE);

        this.findViewById(R.id.item_leitura_medidor)
                .setVisibility(this.containsItemMenuLista(C_MENU_LEITURA_MEDIDOR) ? View.VISIBLE : View.GONE);

        this.findViewById(R.id.item_solicitacao_abastecimento)
                .setVisibility(this.containsItemMenuLista(C_MENU_SOLIC_ABAST) ? View.VISIBLE : View.GONE);

        this.findViewById(R.id.item_transferencia_setor)
                .setVisibility(this.containsItemMenuLista(C_MENU_TRANSF_SETOR) ? View.VISIBLE : View.GONE);

        // visibilidade do mapa
        this.findViewById(R.id.item_mapa)
                .setVisibility(this.containsItemMenuLista(C_MENU_MAPA) ? View.VISIBLE : View.GONE);

    }

    /**
     * Both inactivity-logout settings come straight from the module parameters.
     */
    @Override protected boolean getUtilizaLogoutInatividade() { return ParametrosMB.getInstance().getUtilizaLogoutInatividade(); }
    @Override protected int getTempoInatividade() { return ParametrosMB.getInstance().getTempoInatividade(); }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // The password-change action depends on an integer parameter equal to 1, while the NFC
        // action below depends on a boolean one.
        menu.findItem(R.id.action_alteracao_senha).setVisible(ParametrosMB.getInstance().getIntegerConfig("EXIBIR_VALIDACAO_MOTORISTA") == 1);

        // uso do NFC
        menu.findItem(R.id.action_nfc_gravacao).setVisible(ParametrosMB.getInstance().getBooleanConfig("UTILIZA_NFC_EMPR_EQUI"));

        // Returning true tells Android to display the menu with the visibility set above.
        return true;
    }

    // retorno OK da requisicao 301 abre a lista de frota NFC
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Only request 301 is handled here, opening the NFC fleet list after a successful result.
        // Any other request code goes to the base class.
        if (requestCode == 301) {
            if (resultCode == RESULT_OK) {
                startActivity(new Intent(this, ListaFrotaNFC.class));
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    // Chamando a escolha de transferencia de setor
    private void abreTelaTransferenciaSetor() {
        // The option order matters, because the click handler maps index 0 to screen 132 and any
        // other index to 137.
        String[] opcoes = { getString(R.string.MB_TRANSF_SETOR_PRANCHA), getString(R.string.MB_TRANSF_SETOR_SIMPLES) };

        new AlertDialog.Builder(this, R.style.AppTheme_AlertDialog)
                .setIcon(R.drawable.ic_transf_option)
                .setTitle(getString(R.string.G_OPCOES))
                .setItems(opcoes, (d, i) -> {
                    // Both options go through novaFicha, so they get the same configuration and
                    // date/time checks.
                    int idTela = i == 0 ? 132 : 137;
                    d.dismiss();
                    novaFicha(idTela);
                })
                .show();
    }

    /**
     * Lets the anonymous listeners reach the activity as a Context, since this inside them refers
     * to the listener itself.
     */
    public Context getContext() {
        return this;
    }

}
