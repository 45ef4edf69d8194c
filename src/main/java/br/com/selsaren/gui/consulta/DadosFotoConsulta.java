/*
 * Parcelable carrier of a record's key (form id and document number), its title and the
 * ConfiguracaoOnline that ConsultaFoto uses to open DBFoto.
 */
package br.com.selsaren.gui.consulta;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.online.ConfiguracaoOnline;

/**
 * Dados das fotos de um registro (ficha e documento com que foram gravadas), abertas por ConsultaFoto.
 */
public class DadosFotoConsulta implements Parcelable {

	private final int idFicha;
	private final int documento;
	private final String titulo;
	private final ConfiguracaoOnline configuracaoOnline;

	public DadosFotoConsulta(int idFicha, int documento, String titulo, ConfiguracaoOnline configuracaoOnline) {
		this.idFicha = idFicha;
		this.documento = documento;
		this.titulo = titulo;
		this.configuracaoOnline = configuracaoOnline;
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them (int, int, String,
	 * Parcelable). Changing one side without the other corrupts every field after the change.
	 */
	protected DadosFotoConsulta(Parcel in) {
		idFicha = in.readInt();
		documento = in.readInt();
		titulo = in.readString();
		// Uses this class's loader to rebuild the ConfiguracaoOnline, which must itself be
		// Parcelable.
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

	/**
	 * Unparceling always goes through the Parcel constructor above.
	 */
	public static final Creator<DadosFotoConsulta> CREATOR = new Creator<DadosFotoConsulta>() {
		@Override
		public DadosFotoConsulta createFromParcel(Parcel in) {
			return new DadosFotoConsulta(in);
		}

		@Override
		public DadosFotoConsulta[] newArray(int size) {
			return new DadosFotoConsulta[size];
		}
	};
}
