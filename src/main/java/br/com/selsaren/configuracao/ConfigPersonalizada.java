package br.com.selsaren.configuracao;

import android.content.Context;
import android.os.Parcelable;
import android.view.MenuItem;

/**
 * Características do módulo usadas pelas telas comuns (menu principal, configuração do servidor,
 * atualização).
 */
public interface ConfigPersonalizada extends Parcelable {

    /** Código do módulo. */
    int getModulo();

    /** Descrição do módulo exibida no cabeçalho do menu. */
    String getDescModulo(Context context);

    String getNomeSistema();

    String getSiglaModulo();

    /** Texto da versão exibido no cabeçalho do menu. */
    String getLabelVersaoModulo(Context context);

    String getVersaoModulo();

    /** Consiste a faixa de ordens de serviço da tela de configuração. */
    void consisteFaixaOS(Context context, String naturezaOS, String situExec, String faixaIniOS, String faixaFinalOS) throws Exception;

    /** Consiste o motivo de parada da tela de configuração. */
    void consisteMotivoParada(String codiMotivo) throws Exception;

    boolean utilizaBlueTooth();

    /** Ícone do módulo. */
    int getIDImgModulo();

    /** Menu de opções próprio do módulo, somado ao do menu principal; null quando não há. */
    Integer getIDMenuPrincipalCustom();

    /** Trata as opções do menu próprio do módulo. */
    void onOptionsItemSelectedCustom(Context context, MenuItem item);

    /**
     * Each server setting comes as a pair, the value and its Aux counterpart, and each is read
     * with a Context.
     */
    String getServerConfigHost(Context contexto);

    String getServerConfigHostAux(Context contexto);

    String getServerConfigPorta(Context contexto);

    String getServerConfigPortaAux(Context contexto);

    String getServerConfigServico(Context contexto);

    String getServerConfigServicoAux(Context contexto);

    String getServerConfigUtilizaCertificado(Context contexto);

    String getServerConfigUtilizaCertificadoAux(Context contexto);

    /** Diretório de download do aplicativo atualizado. */
    String getDirDownloadApp();

    boolean isRequestBluetoothPermission(Context contexto);

    /** Configuração inicial do servidor por QR code. */
    boolean isConfigInicialQRCode(Context contexto);
}
