package br.com.selsaren.MB.online;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.MB.cadastro.PersonalizacaoTelaCamposMB;
import br.com.selsaren.MB.configuracao.ConfPersonalizadaMB;
import br.com.selsaren.gui.configuracao.Configuracao;
import br.com.selsaren.online.ConfiguracaoMenuSincronismo;
import br.com.selsaren.online.ConfiguracaoOnline;

/**
 * Configuração para os processos que serão executados pela Activity de processos
 * de Sincronismo
 *
 */
public class ConfiguracaoMenuSincronismoMB implements ConfiguracaoMenuSincronismo {

    public ConfiguracaoMenuSincronismoMB() {
    }

    @Override
    public boolean utilizaBlueTooth() {
        // Bluetooth is never used by this synchronisation menu, so callers should not offer
        // Bluetooth transfer options.
        return false;
    }

    /**
     * Objetos que serão responsáveis por encapsular processos que envolvem as
     * execuções que utilizam WebService
     *
     * @return
     */
    @Override
    public ConfiguracaoOnline getConfiguracaoOnLine() {
        // A new instance is returned on every call, so callers do not share state through it.
        return new ConfiguracaoOnlineMB();
    }

    /**
     * Abre a tela de configuração dos parâmetros que serão utilizados para
     * configurar que informações serão importadas da base online para a base local
     */
    @Override
    public void exibeDialogConfiguracao(Activity activity) {
        // The screen reads the extras "configuracao" and "personalizacao"; both are put as new
        // objects, so every opening starts from fresh settings.
        Intent intent = new Intent(activity, Configuracao.class)
                .putExtra("configuracao", new ConfPersonalizadaMB())
                .putExtra("personalizacao", new PersonalizacaoTelaCamposMB());
        activity.startActivity(intent);
    }

    // Parcelable - Implementações
    private ConfiguracaoMenuSincronismoMB(Parcel parcel) {
        readFromParcel(parcel);
    }



    /**
     * Nothing is read because the class has no fields; this must stay in step with writeToParcel,
     * which writes nothing.
     */
    private void readFromParcel(Parcel parcel) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
    }

    /**
     * Required for Parcelable: the platform rebuilds instances through this field, so it must stay
     * public, static and named CREATOR.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<ConfiguracaoMenuSincronismoMB>() {
        @Override
        public ConfiguracaoMenuSincronismoMB createFromParcel(Parcel in) {
            return new ConfiguracaoMenuSincronismoMB(in);
        }

        @Override
        public ConfiguracaoMenuSincronismoMB[] newArray(int size) {
            return new ConfiguracaoMenuSincronismoMB[size];
        }
    };

}
