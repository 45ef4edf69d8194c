package br.com.selsaren.online;

import android.app.Activity;
import android.os.Parcelable;

/**
 * Configuração da tela de sincronismo: Bluetooth, configuração online e tela de configuração
 * do servidor.
 */
public interface ConfiguracaoMenuSincronismo extends Parcelable {

	boolean utilizaBlueTooth();

	/**
	 * The configuration used when the sync screen runs.
	 */
	ConfiguracaoOnline getConfiguracaoOnLine();

	void exibeDialogConfiguracao(Activity activity);
}
