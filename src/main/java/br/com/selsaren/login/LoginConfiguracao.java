/*
 * Declares what each module's login screen must supply: switches for which fields are shown,
 * default company and point numbers, keyboard types, validation methods and parameters for the
 * lookup lists. The consiste methods return nothing and report a rejected value by throwing, while
 * consisteDadosLogin answers with a boolean instead. Most checks come in pairs, one reading the
 * screen's EditText fields and one taking plain strings. Being Parcelable, an implementation can
 * be passed between screens.
 */
package br.com.selsaren.login;

import android.content.Context;
import android.os.Parcelable;
import android.widget.EditText;

import br.com.selsaren.model.DadosLogin;
import br.com.selsaren.table.ParametrosPesquisa;

/**
 * Características da tela de login de cada módulo: campos exibidos e suas consistências.
 */
public interface LoginConfiguracao extends Parcelable {

    /** Indica se o login é solicitado ao abrir o aplicativo. */
    boolean informaLoginDeAcesso();

    boolean loginHabilitaPesquisaUsuario();

    boolean loginInformaEmpresa();

    boolean loginInformaPonto();

    boolean loginInformaCombustivel();

    boolean loginInformaBomba();

    boolean loginInformaTurno();

    boolean loginInformaAreaAtuacao();

    int loginEmpresaPadrao();

    int loginPontoPadrao();

    boolean carregaEmpresaFromUsuario();

    /** Tipo de teclado (InputType) do campo login. */
    int getTipoTecladoLogin();

    /** Tipo de teclado (InputType) do campo senha. */
    int getTipoTecladoSenha();

    boolean habilitaSalvarDadosLogin();

    void consisteUsuario(Context context, EditText campoLogin, EditText campoSenha) throws Exception;

    void consisteEmpresa(Context context, EditText campoEmpresa) throws Exception;

    void consisteEmpresa(Context context, String codigoUsuario, String empresa) throws Exception;

    void consistePonto(Context context, EditText campoPonto) throws Exception;

    void consisteEmpresaPonto(Context context, EditText campoEmpresa, EditText campoPonto) throws Exception;

    /**
     * Fuel is validated together with a point, and the pump below together with point and fuel,
     * matching the chain of the lookup parameters further down.
     */
    void consisteCombustivel(Context context, EditText campoPonto, EditText campoCombustivel) throws Exception;

    void consisteCombustivel(Context context, String codigoPonto, String codigoCombustivel) throws Exception;

    void consisteBomba(Context context, EditText campoPonto, EditText campoCombustivel, EditText campoBomba) throws Exception;

    void consisteBomba(Context context, String codigoPonto, String codigoCombustivel, String codigoBomba) throws Exception;

    void consisteAreaAtuacao(Context context, EditText campoAreaAtuacao) throws Exception;

    void consisteAreaAtuacao(Context context, String areaAtuacao) throws Exception;

    void consisteTurno(Context context, EditText campoTurno) throws Exception;

    void consisteTurno(Context context, String turno) throws Exception;

    /** Revalida os dados de login salvos. */
    boolean consisteDadosLogin(Context context, DadosLogin dadosLogin);

    String getUsuarioCodigo(String loginUsuario);

    /** Código do usuário consistido por último em consisteUsuario. */
    String getUsuarioCodigo();

    String getUsuarioDescricao();

    String getEmpresaFromUsuario(String codigoUsuario);

    /**
     * Each lookup comes as a pair: the Pesquisa form takes only the parent values, the Descricao
     * form also takes a campo argument. Company narrows points, point narrows fuels, and point
     * plus fuel narrow pumps.
     */
    ParametrosPesquisa getParametrosPesquisaLinhaForPonto(String empresa);

    ParametrosPesquisa getParametrosDescricaoLinhaForPonto(String empresa, String campo);

    ParametrosPesquisa getParametrosPesquisaLinhaForCombustivel(String ponto);

    ParametrosPesquisa getParametrosDescricaoLinhaForCombustivel(String ponto, String campo);

    ParametrosPesquisa getParametrosPesquisaLinhaForBomba(String ponto, String combustivel);

    ParametrosPesquisa getParametrosDescricaoLinhaForBomba(String ponto, String combustivel, String campo);
}
