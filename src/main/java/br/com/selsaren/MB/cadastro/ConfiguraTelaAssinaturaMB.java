/*
 * A signature-screen configuration with no state: writeToParcel writes nothing and CREATOR
 * rebuilds an instance by reading nothing, so an instance sent through a Parcel comes back as a
 * plain new object.
 */
package br.com.selsaren.MB.cadastro;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.gui.signature.ConfiguraTelaAssinatura;

/**
 * Configuração da tela de assinatura do MB.
 */
public class ConfiguraTelaAssinaturaMB implements ConfiguraTelaAssinatura {

	public ConfiguraTelaAssinaturaMB() {
	}

	/**
	 * Reads nothing, matching writeToParcel; a field added later must be written and read in the
	 * same order on both sides.
	 */
	private ConfiguraTelaAssinaturaMB(Parcel in) {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	public static final Parcelable.Creator<ConfiguraTelaAssinaturaMB> CREATOR = new Parcelable.Creator<ConfiguraTelaAssinaturaMB>() {
		@Override
		public ConfiguraTelaAssinaturaMB createFromParcel(Parcel in) {
			return new ConfiguraTelaAssinaturaMB(in);
		}

		@Override
		public ConfiguraTelaAssinaturaMB[] newArray(int size) {
			return new ConfiguraTelaAssinaturaMB[size];
		}
	};
}
