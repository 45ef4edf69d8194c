/*
 * Supplies the login screen's configuration on the MB side: which fields to ask for, which
 * keyboard each field uses, how each typed value is checked, and which search filters feed the
 * lookups for ponto, combustível and bomba. Most flags are read on every call from the
 * ParametrosMB singleton, so changing a parameter takes effect on the next call. Each field check
 * delegates to its table class, which throws an Exception with a message to show the user.
 * consisteDadosLogin chains those checks in a fixed order to check saved login data, turning the
 * first failure into false. A successful consisteUsuario stores the user code and description that
 * the two no-argument getters return.
 */
package br.com.selsaren.MB.login;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.InputType;
import android.widget.EditText;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.cadastro.ConsistenciaMB;
import br.com.selsaren.MB.model.Ponto;
import br.com.selsaren.MB.table.ParametrosMB;
import br.com.selsaren.MB.table.TabEmpresa;
import br.com.selsaren.MB.table.TabPonto;
import br.com.selsaren.MB.table.TabPontoBomba;
import br.com.selsaren.MB.table.TabPontoCombu;
import br.com.selsaren.MB.table.TabTurno;
import br.com.selsaren.MB.table.TabUsuario;
import br.com.selsaren.gui.login.Login;
import br.com.selsaren.login.LoginConfiguracao;
import br.com.selsaren.model.Credencial;
import br.com.selsaren.model.DadosLogin;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.util.CriptoDelphi;

import com.google.gson.Gson;

/**
 * Classe que implementa as características de configuração do login para o MB.
 */
public class LoginConfiguracaoMB implements LoginConfiguracao {

    /**
     * Code of the user last accepted by consisteUsuario; it stays an empty string until a check
     * succeeds.
     */
    private String usuaCodi = "";
    /**
     * Description of the user last accepted by consisteUsuario; empty until then and set together
     * with usuaCodi.
     */
    private String usuaDesc = "";

    public LoginConfiguracaoMB(){
        super();
    }

    /**
     * Raw Parcelable.Creator used by Android to rebuild instances through the private Parcel
     * constructor.
     */
    @SuppressWarnings("rawtypes")
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        public LoginConfiguracaoMB createFromParcel(Parcel in) {
            return new LoginConfiguracaoMB(in);
        }

        public LoginConfiguracaoMB[] newArray(int size) {
            return new LoginConfiguracaoMB[size];
        }
    };

    /**
     * Only reached through CREATOR.createFromParcel; it hands the parcel to readFromParcel.
     */
    private LoginConfiguracaoMB(Parcel in){
        super();
        readFromParcel(in);
    }

    /** @see android.os.Parcelable#describeContents() */
    public int describeContents() {
        return 0;
    }

    /** @see android.os.Parcelable#writeToParcel(android.os.Parcel, int) */
    public void writeToParcel(Parcel dest, int flags) {
    }

    private void readFromParcel(Parcel in) {
    }

    /** @see LoginConfiguracao#informaLoginDeAcesso() */
    public boolean informaLoginDeAcesso() {
        // Reads the HABILITA_LOGIN flag on every call rather than caching it.
        final ParametrosMB param = ParametrosMB.getInstance();
        return param.getBooleanConfig("HABILITA_LOGIN");
    }

    /** @see LoginConfiguracao#loginHabilitaPesquisaUsuario() */
    public boolean loginHabilitaPesquisaUsuario() {
        final ParametrosMB param = ParametrosMB.getInstance();
        return param.getBooleanConfig("HABILITA_PESQUISA_LOGIN");
    }

    /** @see br.com.selsaren.login.LoginConfiguracao#loginInformaEmpresa() */
    public boolean loginInformaEmpresa(){
        final ParametrosMB param = ParametrosMB.getInstance();
        return param.getBooleanConfig("INFORMA_EMPRESA");
    }

    /** @see br.com.selsaren.login.LoginConfiguracao#loginInformaPonto() */
    public boolean loginInformaPonto() {
        final ParametrosMB param = ParametrosMB.getInstance();
        return param.getBooleanConfig("HABILITA_PONTO");
    }

    /** @see br.com.selsaren.login.LoginConfiguracao#loginInformaCombustivel() */
    public boolean loginInformaCombustivel(){
        final ParametrosMB param = ParametrosMB.getInstance();
        return param.getBooleanConfig("HABILITA_LOGIN_COMBUSTIVEL");
    }

    /** @see br.com.selsaren.login.LoginConfiguracao#loginInformaBomba() */
    public boolean loginInformaBomba() {
        final ParametrosMB param = ParametrosMB.getInstance();
        return param.getBooleanConfig("HABILITA_LOGIN_BOMBA");
    }

    /** @see br.com.selsaren.login.LoginConfiguracao#loginInformaTurno() */
    public boolean loginInformaTurno() {
        final ParametrosMB param = ParametrosMB.getInstance();
        return param.getBooleanConfig("HABILITA_TURNO");
    }

    /** @see br.com.selsaren.login.LoginConfiguracao#loginInformaAreaAtuacao() */
    public boolean loginInformaAreaAtuacao() {
        return false;
    }

    /** @see br.com.selsaren.login.LoginConfiguracao#loginEmpresaPadrao() */
    public int loginEmpresaPadrao() {
        // The default company code comes directly from the EMPRESA_PADRAO integer parameter.
        final ParametrosMB param = ParametrosMB.getInstance();
        return param.getIntegerConfig("EMPRESA_PADRAO");
    }

    /** @see br.com.selsaren.login.LoginConfiguracao#loginPontoPadrao() */
    public int loginPontoPadrao() {
        // Starts at 0, which is also the result when TabPonto reports no default ponto.
        int codPonto = 0;
        Ponto ponto = (new TabPonto()).getPontoDefault();
        if (ponto != null) {
            try{
                // A ponto code must parse as an int to be used, so "12" gives 12; a code such as
                // "A1" fails parsing and the catch returns 0.
                codPonto = Integer.parseInt(ponto.getCodigo());
            } catch (Exception e) {
                codPonto = 0;
            }
        }
        return codPonto;
    }

    /** @see br.com.selsaren.login.LoginConfiguracao#carregaEmpresaFromUsuario() */
    public boolean carregaEmpresaFromUsuario(){
        return false;
    }

    /** @see br.com.selsaren.login.LoginConfiguracao#getTipoTecladoLogin() */
    public int getTipoTecladoLogin() {
        // The login field always uses the numeric keyboard.
        return InputType.TYPE_CLASS_NUMBER;
    }

    /** @see br.com.selsaren.login.LoginConfiguracao#getTipoTecladoSenha() */
    public int getTipoTecladoSenha() {
        final ParametrosMB param = ParametrosMB.getInstance();
        // A TIPO_TECLADO_LOGIN_SENHA value of 1 selects a numeric password keyboard; any other
        // value, 0 included, selects a text password keyboard.
        if (param.getIntegerConfig("TIPO_TECLADO_LOGIN_SENHA") == 1){
            return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
        } else {
            return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        }
    }

    /** @see br.com.selsaren.login.LoginConfiguracao#habilitaSalvarDadosLogin() */
    public boolean habilitaSalvarDadosLogin(){
        final ParametrosMB param = ParametrosMB.getInstance();
        return param.getBooleanConfig("SALVAR_DADOS_LOGIN");
    }

    /** @see br.com.selsaren.login.LoginConfiguracao#consisteUsuario(android.content.Context, android.widget.EditText, android.widget.EditText) */
    public void consisteUsuario(Context context, EditText campoLogin, EditText campoSenha) throws Exception {
        // TabUsuario checks the login and password together, and its getters are read only after
        // consistencia returns normally.
        TabUsuario usuario = new TabUsuario();
        try{
            usuario.consistencia(context, campoLogin.getText().toString(), campoSenha.getText().toString());
            // Updating the fields only after a successful check means a failed attempt leaves the
            // previously stored code and description in place.
            usuaCodi = usuario.getUsuarioCodigo();
            usuaDesc = usuario.getUsuarioDescricao();
        } catch (Exception e) {
            // The rethrow keeps only the message, so callers get a plain Exception whatever type
            // TabUsuario threw.
            throw new Exception(e.getMessage());
        }
    }

    /** @see br.com.selsaren.login.LoginConfiguracao#consisteEmpresa(android.content.Context, android.widget.EditText) */
    public void consisteEmpresa(Context context, EditText campoEmpresa) throws Exception {
        // The field text is passed with a null user code.
        consisteEmpresa(context, null, campoEmpresa.getText().toString());
    }

    /** @see br.com.selsaren.login.LoginConfiguracao#consisteEmpresa(android.content.Context, String, String) */
    public void consisteEmpresa(Context context, String codigoUsuario, String empresa) throws Exception {
        // A null, empty or whitespace-only value fails before any lookup, with the field label
        // followed by the "required" text as the message.
        if ((empresa == null) || (empresa.trim().isEmpty())){
            throw new Exception(context.getResources().getString(R.string.LOGIN_FLD_EMPRESA) + " " + context.getResources().getString(R.string.LOGIN_CONSISTE_OBRIGA));
        } else {
            // TabEmpresa receives the company code as a one-element parameter array.
            String param[] = new String[] {empresa};
            (new TabEmpresa()).consistencia(context, param);
        }
    }

    /** @see br.com.selsaren.login.LoginConfiguracao#consistePonto(android.content.Context, android.widget.EditText) */
    public void consistePonto(Context context, EditText campoPonto) throws Exception {
        // The typed value is passed with a null user, so Login.LOGIN_USUARIO_CODI is left
        // unchanged on this path.
        consistePonto(context, null, campoPonto.getText().toString());
    }

    /** @see br.com.selsaren.login.LoginConfiguracao#consisteEmpresaPonto(android.content.Context, android.widget.EditText, android.widget.EditText) */
    public void consisteEmpresaPonto(Context context, EditText campoEmpresa, EditText campoPonto) throws Exception {
        // Passes both field texts to the String overload, which checks company first and then
        // ponto.
        consisteEmpresaPonto(context, campoEmpresa.getText().toString(), campoPonto.getText().toString());
    }

    /**
     * Método responsável por consistir o ponto
     * @param context contexto que está chamando o método
     * @param usuario código do usuário logado
     * @param ponto código do ponto a ser consistido
     * @throws Exception exceção lançada em caso de inconsistência
     */
    public void consistePonto(Context context, String usuario, String ponto) throws Exception {
        // Both a blank ponto and a null ponto fail here with the "required" message before any
        // table is queried.
        if ((ponto == null) || (ponto.trim().isEmpty())){
            throw new Exception(context.getResources().getString(R.string.LOGIN_FLD_PONTO) + " " + context.getResources().getString(R.string.LOGIN_CONSISTE_OBRIGA));
        } else {
            // A non-null user code is written to the shared static Login.LOGIN_USUARIO_CODI before
            // the checks run. A null code keeps whatever value was already there.
            if (usuario != null){
                // This assignment must come before the two checks that follow, because it changes
                // global state that other login code can read.
                Login.LOGIN_USUARIO_CODI = usuario;
            }
            (new TabPonto()).consistencia(context, new String[] {ponto});
            (new ConsistenciaMB(context)).consisteSetorUsuarioXPonto(null, new String[] {ponto});
        }
    }

    /**
     * Método responsável por consistir a empresa e o ponto
     * @param context contexto que está chamando o método
     * @param empresa valor para empresa a ser consistido
     * @param ponto valor para ponto a ser consistido
     * @throws Exception exceção lançada em caso de inconsistência
     */
    public void consisteEmpresaPonto(Context context, String empresa, String ponto) throws Exception {
        // Company is checked first, so when both values are blank the message names the company
        // field.
        if ((empresa == null) || (empresa.trim().isEmpty())){
            throw new Exception(context.getResources().getString(R.string.LOGIN_FLD_EMPRESA) + " " + context.getResources().getString(R.string.LOGIN_CONSISTE_OBRIGA));
        }
        if ((ponto == null) || (ponto.trim().isEmpty())) {
            // The combined company/ponto check runs only when both values are present.
            throw new Exception(context.getResources().getString(R.string.LOGIN_FLD_PONTO) + " " + context.getResources().getString(R.string.LOGIN_CONSISTE_OBRIGA));
        } else {
            (new TabPonto()).consistenciaEmpresaPonto(context, empresa, ponto);
        }
    }

    /** @see br.com.selsaren.login.LoginConfiguracao#consisteCombustivel(android.content.Context, android.widget.EditText, android.widget.EditText) */
    public void consisteCombustivel(Context context, EditText campoPonto, EditText campoCombustivel) throws Exception{
        consisteCombustivel(context, campoPonto.getText().toString(), campoCombustivel.getText().toString());
    }

    /** @see br.com.selsaren.login.LoginConfiguracao#consisteCombustivel(android.content.Context, String, String) */
    public void consisteCombustivel(Context context, String codigoPonto, String codigoCombustivel) throws Exception {
        // The middle value is the fixed string "1", the same value used as TIPOMATERIAL in the
        // combustível search parameters.
        String param[] = new String[] {codigoPonto, String.valueOf(1), codigoCombustivel};
        (new TabPontoCombu()).consistencia(context, param);
    }

    /** @see br.com.selsaren.login.LoginConfiguracao#consisteBomba(android.content.Context, android.widget.EditText, android.widget.EditText, android.widget.EditText) */
    public void consisteBomba(Context context, EditText campoPonto, EditText campoCombustivel, EditText campoBomba) throws Exception {
        // Reads all three fields and passes them in ponto, combustível, bomba order.
        consisteBomba(context, campoPonto.getText().toString(), campoCombustivel.getText().toString(), campoBomba.getText().toString());
    }

    /** @see br.com.selsaren.login.LoginConfiguracao#consisteBomba(android.content.Context, String, String, String) */
    public void consisteBomba(Context context, String codigoPonto, String codigoCombustivel, String codigoBomba) throws Exception {
        // TabPontoBomba gets ponto, combustível and bomba as a three-element array in that order.
        String param[] = new String[] {codigoPonto, codigoCombustivel, codigoBomba};
        (new TabPontoBomba()).consistencia(context, param);
    }

    /** @see br.com.selsaren.login.LoginConfiguracao#consisteAreaAtuacao(android.content.Context, android.widget.EditText) */
    public void consisteAreaAtuacao(Context context, EditText campoAreaAtuacao) {}

    /** @see br.com.selsaren.login.LoginConfiguracao#consisteAreaAtuacao(android.content.Context, String) */
    public void consisteAreaAtuacao(Context context, String areaAtuacao) {}

    /** @see br.com.selsaren.login.LoginConfiguracao#consisteTurno(android.content.Context, android.widget.EditText) */
    public void consisteTurno(Context context, EditText campoTurno) throws Exception {
        // Passes the typed turno text to the String overload.
        consisteTurno(context, campoTurno.getText().toString());
    }

    /** @see br.com.selsaren.login.LoginConfiguracao#consisteTurno(android.content.Context, String) */
    public void consisteTurno(Context context, String turno) throws Exception {
        // Blank or null turno fails with the turno label and the "required" text.
        if ((turno == null) || (turno.trim().isEmpty())){
            throw new Exception(context.getResources().getString(R.string.LOGIN_FLD_TURNO) + " " + context.getResources().getString(R.string.LOGIN_CONSISTE_OBRIGA));
        } else {
            // TabTurno receives the turno as a one-element array.
            String param[] = new String[] {turno};
            (new TabTurno()).consistencia(context, param);
        }
    }

    /** @see br.com.selsaren.login.LoginConfiguracao#consisteDadosLogin(android.content.Context, br.com.selsaren.model.DadosLogin) */
    public boolean consisteDadosLogin(Context context, DadosLogin dadosLogin) {
        // Missing saved data simply means the saved login is not valid, so false is returned.
        if (dadosLogin == null){
            return false;
        }
        // Both the login name and the user code must be non-blank, or the method returns false
        // before any decryption or table lookup.
        if ((dadosLogin.getUsuario() == null) || (dadosLogin.getUsuario().trim().isEmpty()) ||
            (dadosLogin.getCodigo() == null)  || (dadosLogin.getCodigo().trim().isEmpty())) {
            return false;
        }

        boolean dadosValidos = false;
        String codUsuario = null;
        String selsarenUser = null;

        // A fixed encrypted string is decrypted and parsed with Gson into a Credencial, and its
        // assUser becomes the first login name to compare.
        try {
            String selsarenCred = CriptoDelphi.descriptografar("6284F102399EC07FA82950341D6F9886F6057B85F46FFB1775A24AF0272FFE2F56DABBAD9F8D979D9989F0170975D1B0E4085993B9689BF57BD3B047235FA2E71FC6669A8BFC59FB528AE854EB55C3C3A130D276A3578ABDB12FC667C7B89258EB1E3F80D60270A2FA183A9E38F156F11DB192FF73D50A5AE411363F210D0229D674A742FC363BEA1DB0968DE0025CFE7BA453DC4059CB6599A852F36EE6100772EA68C4B492C010B133F510CE29021A37DA0328DC15C40020D573A95624057499CE718A4E8082F85FBF1128C50D3993BDBCBDDA345739D778B35C9F322E29066C9850E31BC97FD355F913CDC0ADF90B2BCB76D07DA7AB9E8CDD7ED80834D1B096FD25CD0662EB64C64A266D85C0699A41EE190A7795979C8AFD54EE0036CA70E751C7D5CF75A5339552F262E77AAA53297DCC");
            Credencial credencial = (new Gson()).fromJson(selsarenCred, Credencial.class);
            selsarenUser = credencial.getAssUser();
        } catch (Exception e) {
            // If decryption or parsing fails, the name stays null, and equalsIgnoreCase(null)
            // returns false, so this path is skipped.
            selsarenUser = null;
        }
        if (dadosLogin.getUsuario().equalsIgnoreCase(selsarenUser)) {
            // For that login name, the saved code must match a string resource, ignoring case.
            codUsuario = context.getString(R.string.LOGIN_SELSAREN_USER_CODI);
            dadosValidos = dadosLogin.getCodigo().equalsIgnoreCase(codUsuario);
        }

        // When the first path did not match, the code recorded in TabUsuario for the login is
        // used. For example, a login "op1" recorded with code "15" is valid only when the saved
        // code is "15" or differs from it only in letter case.
        if (!dadosValidos) {
            try {
                TabUsuario tabUsuario = new TabUsuario();
                codUsuario = tabUsuario.getCodigoUsuario(dadosLogin.getUsuario());
            } catch (Exception e) {
                codUsuario = null;
            }
            // A failed lookup, a null code or a blank code leaves dadosValidos false.
            if ((codUsuario != null) && (!codUsuario.trim().isEmpty())) {
                dadosValidos = dadosLogin.getCodigo().equalsIgnoreCase(codUsuario);
            }
        }
        // Only users accepted by one of the two paths reach the field checks below.
        if (!dadosValidos) {
            return false;
        }

        // Flags are read again at each step, and every exception from a check becomes false.
        if (loginInformaEmpresa()) {
            try {
                // codUsuario is the code accepted above; for TabUsuario users it is the code from
                // the lookup.
                consisteEmpresa(context, codUsuario, dadosLogin.getEmpresa());
            } catch (Exception e) {
                return false;
            }
        }

        if (loginInformaPonto()) {
            try {
                // Because codUsuario is not null here, this call also writes it to
                // Login.LOGIN_USUARIO_CODI.
                consistePonto(context, codUsuario, dadosLogin.getPonto());
            } catch (Exception e) {
                return false;
            }
        }

        // The combined check runs only when both company and ponto are enabled, after each has
        // passed its own check.
        if ((loginInformaEmpresa()) && (loginInformaPonto())) {
            try {
                consisteEmpresaPonto(context, dadosLogin.getEmpresa(), dadosLogin.getPonto());
            } catch (Exception e) {
                return false;
            }
        }

        // An empty saved combustível skips this check even when the flag is on.
        if (loginInformaCombustivel() && ((dadosLogin.getCombustivel() != null) && (!dadosLogin.getCombustivel().trim().isEmpty()))) {
            try {
                consisteCombustivel(context, dadosLogin.getPonto(), dadosLogin.getCombustivel());
            } catch (Exception e) {
                return false;
            }
        }

        // Like combustível, a blank bomba skips the check; the saved combustível is passed as is,
        // even when it is blank.
        if (loginInformaBomba() && ((dadosLogin.getBomba() != null) && (!dadosLogin.getBomba().trim().isEmpty()))) {
            try {
                consisteBomba(context, dadosLogin.getPonto(), dadosLogin.getCombustivel(), dadosLogin.getBomba());
            } catch (Exception e) {
                return false;
            }
        }

        // When the turno flag is on, a blank turno makes consisteTurno throw, so the result is
        // false.
        if (loginInformaTurno()) {
            try {
                consisteTurno(context, dadosLogin.getTurno());
            } catch (Exception e) {
                return false;
            }
        }

        // loginInformaAreaAtuacao always returns false in this class, so this block never runs.
        if (loginInformaAreaAtuacao()) {
            try {
                consisteAreaAtuacao(context, dadosLogin.getAreaAtuacao());
            } catch (Exception e) {
                return false;
            }
        }

        // true means every enabled check passed.
        return true;
    }

    /** @see br.com.selsaren.login.LoginConfiguracao#getUsuarioCodigo(String) */
    public String getUsuarioCodigo(String loginUsuario){
        String codUsuario;

        try {
        	// Unlike consisteUsuario, this lookup needs no password and does not update the stored
        	// fields.
        	codUsuario = (new TabUsuario()).getCodigoUsuario(loginUsuario);
        } catch (Exception e){
            // Lookup failures are reported as null instead of an exception.
            codUsuario = null;
        }
        return codUsuario;
    }

    /** @see br.com.selsaren.login.LoginConfiguracao#getUsuarioCodigo() */
    public String getUsuarioCodigo(){
        // Returns the code stored by the last successful consisteUsuario, or "" before one
        // succeeds.
        return usuaCodi;
    }

    /** @see br.com.selsaren.login.LoginConfiguracao#getUsuarioDescricao() */
    public String getUsuarioDescricao(){
        // Returns the description stored together with usuaCodi.
        return usuaDesc;
    }

    /** @see br.com.selsaren.login.LoginConfiguracao#getEmpresaFromUsuario(String) */
    public String getEmpresaFromUsuario(String codigoUsuario){
        // Always returns an empty string, whatever code is passed.
        return "";
    }

    /** @see br.com.selsaren.login.LoginConfiguracao#getParametrosPesquisaLinhaForPonto(String) */
    public ParametrosPesquisa getParametrosPesquisaLinhaForPonto(String empresa) {
        // ParametrosPesquisa pairs the constants array with the values array by position, so both
        // arrays must keep the same order and length.
        Integer[] consts = new Integer[] {R.integer.EMPRESA};
        String[] valores = new String[] {empresa};
        return (new ParametrosPesquisa(consts, valores));
    }

    /** @see br.com.selsaren.login.LoginConfiguracao#getParametrosDescricaoLinhaForPonto(String, String) */
    public ParametrosPesquisa getParametrosDescricaoLinhaForPonto(String empresa, String campo) {
        // Filters by company and adds the field name as a second pair.
        Integer[] consts = new Integer[] {R.integer.EMPRESA, R.integer.CAMPO};
        String[] valores = new String[] {empresa, campo};
        return (new ParametrosPesquisa(consts, valores));
    }

    /** @see br.com.selsaren.login.LoginConfiguracao#getParametrosPesquisaLinhaForCombustivel(String) */
    public ParametrosPesquisa getParametrosPesquisaLinhaForCombustivel(String ponto) {
        // Filters combustível by ponto and by material type "1", the same fixed value
        // consisteCombustivel uses.
        Integer[] consts = new Integer[] {R.integer.PONTO, R.integer.TIPOMATERIAL};
        String[] valores = new String[] {ponto, String.valueOf(1)};
        return (new ParametrosPesquisa(consts, valores));
    }

    /** @see br.com.selsaren.login.LoginConfiguracao#getParametrosDescricaoLinhaForCombustivel(String, String) */
    public ParametrosPesquisa getParametrosDescricaoLinhaForCombustivel(String ponto, String campo) {
        // Same filter as the search for combustível, with the CAMPO pair appended last.
        Integer[] consts = new Integer[] {R.integer.PONTO, R.integer.TIPOMATERIAL, R.integer.CAMPO};
    	String[] valores = new String[] {ponto, String.valueOf(1), campo};
        return (new ParametrosPesquisa(consts, valores));
    }

    /** @see br.com.selsaren.login.LoginConfiguracao#getParametrosPesquisaLinhaForBomba(String, String) */
    public ParametrosPesquisa getParametrosPesquisaLinhaForBomba(String ponto, String combustivel) {
        // Bomba search filters by ponto and by the chosen combustível, passed as MATERIAL.
        Integer[] consts = new Integer[] {R.integer.PONTO, R.integer.MATERIAL};
        String[] valores = new String[] {ponto, combustivel};
        return (new ParametrosPesquisa(consts, valores));
    }

    /** @see br.com.selsaren.login.LoginConfiguracao#getParametrosDescricaoLinhaForBomba(String, String, String) */
    public ParametrosPesquisa getParametrosDescricaoLinhaForBomba(String ponto, String combustivel, String campo) {
        // Adds CAMPO as the third pair after ponto and material.
        Integer[] consts = new Integer[] {R.integer.PONTO, R.integer.MATERIAL, R.integer.CAMPO};
        String[] valores = new String[] {ponto, combustivel, campo};
        return (new ParametrosPesquisa(consts, valores));
    }
}
