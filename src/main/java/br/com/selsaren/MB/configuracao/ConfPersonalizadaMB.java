/*
 * Supplies the MB module's settings through the ConfigPersonalizada interface. Most answers are
 * fixed identifiers, version labels, drawable and menu ids, or server values read from string
 * resources, while the download directory comes from the parameters table. Bluetooth and printer
 * use are delegated to a fresh ConfiguracaoMenuSincronismoMB or ImpressaoMB on each call. The menu
 * resource from getIDMenuPrincipalCustom pairs with onOptionsItemSelectedCustom, which dispatches
 * its item ids. The class holds no instance fields, and its Parcelable support carries no data.
 */
package br.com.selsaren.MB.configuracao;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.MenuItem;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.Versao;
import br.com.selsaren.MB.cadastro.ImpressaoMB;
import br.com.selsaren.MB.gui.TelaAlteracaoSenha;
import br.com.selsaren.MB.gui.menus.MenuPrincipalMB;
import br.com.selsaren.MB.online.ConfiguracaoMenuSincronismoMB;
import br.com.selsaren.MB.table.ParametrosMB;
import br.com.selsaren.configuracao.ConfigPersonalizada;
import br.com.selsaren.gui.configuracao.Autenticacao;

import java.io.IOException;

public class ConfPersonalizadaMB implements ConfigPersonalizada {

    /**
     * Rebuilds instances through the private constructor; because writeToParcel writes nothing,
     * every recreated object matches one made with the public constructor.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public ConfPersonalizadaMB createFromParcel(Parcel in) {
            return new ConfPersonalizadaMB(in);
        }

        public ConfPersonalizadaMB[] newArray(int size) {
            return new ConfPersonalizadaMB[size];
        }
    };

    public ConfPersonalizadaMB() {
    }

    /**
     * Retorna o tp Módulo do App.
     */
    @Override
    public int getModulo() {
        return 2; // MB
    }

    /**
     * Descrição do modulo
     */
    @Override
    public String getDescModulo(Context context) {
        return context.getString(R.string.app_titulo);
    }

    /**
     * Nome do Sistema
     */
    @Override
    public String getNomeSistema() {
        return "SISMA";
    }

    /**
     * Sigla do Módulo
     */
    @Override
    public String getSiglaModulo() {
        return "MB";
    }

    /**
     * Label da Versao do Modulo
     */
    @Override
    public String getLabelVersaoModulo(Context context) {
        return Versao.getLabelVersao(context);
    }

    /**
     * Versao do App
     */
    @Override
    public String getVersaoModulo() {
        return Versao.getVersao();
    }

    /**
     * Consistencia da faixa de ordem de servico; nao se aplica a este modulo
     */
    @Override
    public void consisteFaixaOS(final Context context,
                                final String naturezaOS,
                                final String situExec,
                                final String faixaIniOS,
                                final String faixaFinalOS) throws Exception {
    }

    /**
     * Consistencia do motivo da parada; nao se aplica a este modulo
     */
    @Override
    public void consisteMotivoParada(final String codiMotivo) throws Exception {
    }


    /**
     * Indica se modulo utiliza BlueTooth
     */
    @Override
    public boolean utilizaBlueTooth() {
        // Nothing is cached here: each call builds a new ConfiguracaoMenuSincronismoMB and returns
        // whatever that instance reports.
        return new ConfiguracaoMenuSincronismoMB().utilizaBlueTooth();
    }

    /**
     * Indica se modulo utiliza Impressora
     */
    public boolean utilizaImpressora() {
        // Like utilizaBlueTooth, this asks a freshly built ImpressaoMB on every call.
        return new ImpressaoMB().moduloUtilizaImpressora();
    }

    @Override
    public int getIDImgModulo() {
        return R.drawable.modulo_icon;
    }

    @Override
    public Integer getIDMenuPrincipalCustom() {
        // The menu inflated from this resource supplies the item ids handled in
        // onOptionsItemSelectedCustom.
        return R.menu.menu_ac_principal_custom;
    }

    @Override
    public void onOptionsItemSelectedCustom(Context context, MenuItem item) {
        // The switch has no default, so item ids other than the two cases below are ignored.
        switch (item.getItemId()) {
            case R.id.action_alteracao_senha: {
                context.startActivity(new Intent(context, TelaAlteracaoSenha.class));
                break;
            }
            case R.id.action_nfc_gravacao: {
                // Opens the authentication screen in NFC-recording mode. The context must be a
                // MenuPrincipalMB or the cast below throws ClassCastException, and its
                // onActivityResult receives request code 301 when the screen finishes.
                Intent intent = new Intent(context, Autenticacao.class);
                intent.putExtra(Autenticacao.EXTRA_TIPO_AUTENTICACAO, Autenticacao.TIPO_GRAVACAO_NFC);
                ((MenuPrincipalMB) context).startActivityForResult(intent, 301);
                break;
            }
        }
    }

    /**
     * Used only by CREATOR; it reads nothing, matching the empty writeToParcel.
     */
    private ConfPersonalizadaMB(Parcel in) {
        readFromParcel(in);
    }

    public int describeContents() {
        // Zero declares that the parceled form holds no file descriptors.
        return 0;
    }

    @Override
    public String getServerConfigHost(final Context contexto) {
        // Server settings come from string resources, so a build variant can carry its own host,
        // port, service and certificate flag. Port and certificate flag are returned as raw
        // strings for the caller to parse, and the Aux getters read a parallel set of the same
        // four values.
        return contexto.getString(R.string.FLAVOR_CONFIG_SERVER_HOST);
    }

    @Override
    public String getServerConfigHostAux(final Context contexto) {
        return contexto.getString(R.string.FLAVOR_CONFIG_SERVER_HOST_AUX);
    }

    @Override
    public String getServerConfigPortaAux(final Context contexto) {
        return contexto.getString(R.string.FLAVOR_CONFIG_SERVER_PORTA_AUX);
    }

    @Override
    public String getServerConfigServicoAux(final Context contexto) {
        return contexto.getString(R.string.FLAVOR_CONFIG_SERVER_SERVICO_AUX);
    }

    @Override
    public String getServerConfigUtilizaCertificadoAux(final Context contexto) {
        return contexto.getString(R.string.FLAVOR_CONFIG_SERVER_UTILIZA_CERTIFICADO_AUX);
    }

    @Override
    public String getServerConfigPorta(final Context contexto) {
        return contexto.getString(R.string.FLAVOR_CONFIG_SERVER_PORTA);
    }

    @Override
    public String getServerConfigServico(final Context contexto) {
        return contexto.getString(R.string.FLAVOR_CONFIG_SERVER_SERVICO);
    }

    @Override
    public String getServerConfigUtilizaCertificado(final Context contexto) {
        return contexto.getString(R.string.FLAVOR_CONFIG_SERVER_UTILIZA_CERTIFICADO);
    }

    /**
     * Obtem Diretório de Download do APP. Valor informado no arquivo INI
     */
    @Override
    public String getDirDownloadApp() {
        // Reads the directory under the DIR_DOWNLOAD_APP_FROM_FILE_INI key, and builds compiled
        // for the new certificate get "_v2" appended, so a stored "apps" becomes "apps_v2". If the
        // read throws IOException, the system name "SISMA" is used as the directory instead.
        try {
            String dir = ParametrosMB.getInstance().getConfig("DIR_DOWNLOAD_APP_FROM_FILE_INI");
            if (Versao.isAppCompiladoFlavorForNovoCertificado()) {
                dir = dir + "_v2";
            }
            return dir;
        } catch (IOException e) {
            return this.getNomeSistema();
        }
    }

    @Override
    public boolean isRequestBluetoothPermission(final Context contexto) {
        // The comparison ignores case, so "TRUE", "true" or "True" enable the request and any
        // other text gives false.
        return contexto.getString(R.string.FLAVOR_REQUEST_BLUETOOTH_PERMISSION).equalsIgnoreCase("TRUE");
    }

    @Override
    public boolean isConfigInicialQRCode(final Context contexto) {
        // Only the exact text "1" enables the QR-code initial setup; "0", "true" or anything else
        // gives false.
        return contexto.getString(R.string.FLAVOR_CONFIG_QR_CODE).equalsIgnoreCase("1");
    }

    /**
     * Writes nothing because the class has no instance state to preserve.
     */
    public void writeToParcel(Parcel out, int flags) {
    }

    private void readFromParcel(Parcel in) {
    }
}
