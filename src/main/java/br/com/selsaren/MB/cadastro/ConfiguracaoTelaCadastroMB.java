/*
 * Maps a registration screen code to the fully qualified name of the class that saves it, and
 * names one consistency class for all screens. Its Parcelable support writes and reads no data,
 * since all its fields are constants.
 */
package br.com.selsaren.MB.cadastro;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.cadastro.ConfiguracaoTelaCadastro;

public class ConfiguracaoTelaCadastroMB implements ConfiguracaoTelaCadastro {

	private final String C_PACKAGE                    = "br.com.selsaren.MB.cadastro.";
	private final String C_GRAVACAO_FICHA_ABASTECIMENTO = C_PACKAGE+"GravacaoFichaAbastecimento";
	private final String C_GRAVACAO_MB    = C_PACKAGE+"GravacaoMD";
	private final String C_GRAVACAO_LAVAGEM           = C_PACKAGE+"GravacaoLavagem";
	private final String C_GRAVACAO_LEITURA_MEDIDOR   = C_PACKAGE+"GravacaoLeituraMedidor";
	private final String C_GRAVACAO_TRANSF_SETOR      = C_PACKAGE+"GravacaoTransferenciaSetor";
	private final String C_GRAVACAO_TRANSF_SETOR_SIMPLES = C_PACKAGE+"GravacaoTransferenciaSetorSimples";
	
	public ConfiguracaoTelaCadastroMB() {
		
	}
	
	public String getClassNameForGravacao(int codigoTela) throws Exception{
		String result="";
		// An unknown code falls through to an empty string rather than an exception. For example,
		// 98 yields br.com.selsaren.MB.cadastro.GravacaoLeituraMedidor.
		switch (codigoTela) {
		case 6: result = C_GRAVACAO_LAVAGEM; break;
		case 7: result = C_GRAVACAO_MB;    break;
		case 132: result = C_GRAVACAO_TRANSF_SETOR; break;
		case 98: result = C_GRAVACAO_LEITURA_MEDIDOR; break;
		case 137: result = C_GRAVACAO_TRANSF_SETOR_SIMPLES; break;
		case 147: result = C_GRAVACAO_FICHA_ABASTECIMENTO; break;
		}
		return result;
	}

	public String getClassNameForConsistencia(int codigoTela) throws Exception {
		
		// The screen code is ignored, so every screen gets the same class name.
		return "br.com.selsaren.MB.cadastro.ConsistenciaMB";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
	}
	
	private void readFromParcel(Parcel in) {
	}
	
	private ConfiguracaoTelaCadastroMB(Parcel in){
		readFromParcel(in);
	}

	/**
	 * Recreating from a parcel reads nothing, so the result behaves exactly like an object built
	 * with the public constructor.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public ConfiguracaoTelaCadastroMB createFromParcel(Parcel in) {
			return new ConfiguracaoTelaCadastroMB(in);
		}

		public ConfiguracaoTelaCadastroMB[] newArray(int size) {
			return new ConfiguracaoTelaCadastroMB[size];
		}
	};
	
}
