package br.com.selsaren.gui.consulta;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.online.ConfiguracaoOnline;

/**
 * Dados da assinatura de um registro (tipo e documento com que foi gravada).
 */
public class DadosAssinaturaConsulta implements Parcelable {

	private final int idFicha;
	private final int documento;
	private final String titulo;
	private final ConfiguracaoOnline configuracaoOnline;

	public DadosAssinaturaConsulta(int idFicha, int documento, String titulo, ConfiguracaoOnline configuracaoOnline) {
		this.idFicha = idFicha;
		this.documento = documento;
		this.titulo = titulo;
		this.configuracaoOnline = configuracaoOnline;
	}

	protected DadosAssinaturaConsulta(Parcel in) {
		idFicha = in.readInt();
		documento = in.readInt();
		titulo = in.readString();
		configuracaoOnline = in.readParcelable(getClass().getClassLoader());
	}

	public int getIdFicha() {
		return idFicha;
	}

	public int getDocumento() {
		return documento;
	}

	public String getTitulo() {
		return titulo;
	}

	public ConfiguracaoOnline getConfiguracaoOnline() {
		return configuracaoOnline;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(idFicha);
		dest.writeInt(documento);
		dest.writeString(titulo);
		dest.writeParcelable(configuracaoOnline, flags);
	}

	public static final Creator<DadosAssinaturaConsulta> CREATOR = new Creator<DadosAssinaturaConsulta>() {
		@Override
		public DadosAssinaturaConsulta createFromParcel(Parcel in) {
			return new DadosAssinaturaConsulta(in);
		}

		@Override
		public DadosAssinaturaConsulta[] newArray(int size) {
			return new DadosAssinaturaConsulta[size];
		}
	};
}
