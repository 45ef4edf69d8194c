/*
 * Parcelable filter keyed by codipoma. tipoFiltro is derived, not passed in: the constructor and
 * setCodipoma both recompute it through definirTipoFiltro. equals compares codipoma only when this
 * filter is of the point type; otherwise any instance of this class is equal. Parceling writes
 * codipoma and then tipoFiltro, and reads them back in that same order.
 */
package br.com.selsaren.MB.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FiltroImportaSolicAbast implements Parcelable {
	/**
	 * Value of tipoFiltro when a non-blank codipoma is set; 0 means no point filter.
	 */
	public static final int TIPO_PONTO = 1;

	private String codipoma;
	private int tipoFiltro;

	public FiltroImportaSolicAbast(String codipoma) 
	{
		this.codipoma = codipoma;
		definirTipoFiltro();
	}

	public String getCodipoma() {
		return codipoma;
	}

	public void setCodipoma(String codipoma) {
		this.codipoma = codipoma;
		definirTipoFiltro();
	}

	public int getTipoFiltro() {
		return tipoFiltro;
	}

	/**
	 * Sets TIPO_PONTO when codipoma has non-blank text, otherwise 0. setCodipoma calls this again,
	 * so tipoFiltro follows each change.
	 */
	private void definirTipoFiltro(){
		if (this.codipoma != null && this.codipoma.trim().length() > 0){
			this.tipoFiltro = TIPO_PONTO;
		}
		else {
			this.tipoFiltro = 0;
		}
	}

	/**
	 * Example: this codipoma "10" (point type) against other "10" gives true, and against "11"
	 * gives false. When this codipoma is blank or null, the result is true whatever the other
	 * holds.
	 */
	@Override
	public boolean equals(Object obj) 
	{
		if (this == obj) {
			return true;
		}
		else if (obj == null || getClass() != obj.getClass()) {
			return false;
		}

		FiltroImportaSolicAbast other = (FiltroImportaSolicAbast)obj;
		if (this.tipoFiltro == TIPO_PONTO){
			return this.codipoma.equals(other.codipoma);
		}
		else {
			return true;
		}
	}

	@Override
	public int describeContents() 
	{
		return 0;
	}

	/**
	 * Write order must match readFromParcel, which reads the string first and then the int.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(codipoma);
		dest.writeInt(tipoFiltro);
	}

	public static final Creator<FiltroImportaSolicAbast> CREATOR = new Creator<FiltroImportaSolicAbast>() {
		@Override
		public FiltroImportaSolicAbast createFromParcel(Parcel in) 
		{
			return new FiltroImportaSolicAbast(in);
		}

		@Override
		public FiltroImportaSolicAbast[] newArray(int size) 
		{
			return new FiltroImportaSolicAbast[size];
		}
	};

	/**
	 * Restores both fields straight from the parcel without calling definirTipoFiltro, so
	 * tipoFiltro comes back exactly as written.
	 */
	private FiltroImportaSolicAbast(Parcel in){
		readFromParcel(in);
	}

	private void readFromParcel(Parcel in) 
	{
		codipoma = in.readString();
		tipoFiltro = in.readInt();
	}
}
