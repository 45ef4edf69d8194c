/*
 * Holds one item as text codes plus three int markers, and passes it between Android components as
 * a Parcelable. Instances come from the full constructor, the no-arg constructor,
 * getDadosItemSolicAbastImportada, or a Parcel through CREATOR. After construction only codiFunc,
 * codiMona and valida can change. The getDesc methods turn stored codes into display text by
 * querying a table class on each call.
 */
package br.com.selsaren.MB.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import br.com.selsaren.MB.table.TabExecutor;
import br.com.selsaren.MB.table.TabMaterialSolicitacao;
import br.com.selsaren.MB.table.TabMotivoNaoAbastecimento;

public class DadosItemSolicAbast implements Parcelable {

	private String item;
	private String numeDocu;
	private String codiMasl;
	private String dataBaixa;
	private String horaBaixa;
	private String codiFunc;
	private String codiMona;
	private String nivelTanque;
	private int indicador   ;
	private int envio;
	private int valida;

	public DadosItemSolicAbast(String item, String numeDocu, String codiMasl, String dataBaixa, String horaBaixa, String codiFunc, String codiMona, String nivelTanque, int indicador,
							   int envio, int valida) {
		this.item = item;
		this.indicador = indicador;
		this.numeDocu = numeDocu;
		this.codiMasl = codiMasl;
		this.dataBaixa = dataBaixa;
		this.horaBaixa = horaBaixa;
		this.codiFunc = codiFunc;
		this.codiMona = codiMona;
		this.nivelTanque = nivelTanque;
		this.envio = envio;
		this.valida = valida;
	}

	/**
	 * Delegates to the full constructor, leaving every String null and setting indicador to 0,
	 * envio to 1 and valida to 1.
	 */
	public DadosItemSolicAbast () {
		this(null, null, null, null, null, null, null, null, 0, 1, 1);
	}

	/**
	 * Ignores the current instance: it builds a new object, sets only the three arguments, and
	 * leaves item, dataBaixa, horaBaixa, codiFunc and codiMona null. It sets the markers to 0, 1
	 * and 1 again, so they keep those values even if the no-arg defaults are edited.
	 */
	public DadosItemSolicAbast getDadosItemSolicAbastImportada (final String numeDocu, final String codiMasl, final String nivelTanque) {
		final DadosItemSolicAbast dadosItemSolicAbastImportada = new DadosItemSolicAbast();
		dadosItemSolicAbastImportada.numeDocu = numeDocu;
		dadosItemSolicAbastImportada.codiMasl = codiMasl;
		dadosItemSolicAbastImportada.nivelTanque = nivelTanque;
		dadosItemSolicAbastImportada.indicador = 0;
		dadosItemSolicAbastImportada.envio = 1;
		dadosItemSolicAbastImportada.valida = 1;
		return dadosItemSolicAbastImportada;
	}

	@Override
	public String toString() {
		return "DadosItemOS {"
				+ "\nitem=" + item
				+ "\nindicador=" + indicador
				+ "\nnumeDocu=" + numeDocu
				+ "\ncodiMasl=" + codiMasl
				+ "\ndataBaixa=" + dataBaixa
				+ "\nhoraBaixa=" + horaBaixa
				+ "\ncodiFunc=" + codiFunc
				+ "\ncodiMona=" + codiMona
				+ "\nnivelTanque=" + nivelTanque
				+ "\nvalida=" + valida
				+ "\nenvio=" + envio
				+ "\n}";
	}

	public String getItem () {
		return item;
	}

	public String getNumeDocu () {
		return numeDocu;
	}

	public String getCodiMasl () {
		return codiMasl;
	}

	public String getDataBaixa () {
		return dataBaixa;
	}

	public String getHoraBaixa () {
		return horaBaixa;
	}

	public String getCodiFunc () {
		return codiFunc;
	}

	public void setCodiFunc (final String codiFunc) {
		this.codiFunc = codiFunc;
	}

	public String getCodiMona () {
		return codiMona;
	}

	public void setCodiMona (final String codiMona) {
		this.codiMona = codiMona;
	}

	public String getNivelTanque () {
		return nivelTanque;
	}

	public int getIndicador () {
		return indicador;
	}

	public int getValida () {
		return valida;
	}

	public void setValida (final int valida) {
		this.valida = valida;
	}

	public int getEnvio () {
		return envio;
	}

	/**
	 * Builds a new TabMaterialSolicitacao on every call to look up codiMasl. A null or empty
	 * description, as TextUtils.isEmpty judges it, becomes "-", so the result is never blank.
	 */
	public String getDescMasl () {
		final TabMaterialSolicitacao TabMasl = new TabMaterialSolicitacao();
		final String desc = TabMasl.getDescricao(codiMasl);
		return TextUtils.isEmpty(desc) ? "-" : desc;
	}

	/**
	 * Same lookup with a "-" fallback, using codiFunc through TabExecutor; getDescMona does the
	 * same for codiMona.
	 */
	public String getDescResp () {
		final TabExecutor TabResp = new TabExecutor();
		final String desc = TabResp.getDescricao(codiFunc);
		return TextUtils.isEmpty(desc) ? "-" : desc;
	}

	public String getDescMona () {
		final TabMotivoNaoAbastecimento TabMona = new TabMotivoNaoAbastecimento();
		final String desc = TabMona.getDescricao(codiMona);
		return TextUtils.isEmpty(desc) ? "-" : desc;
	}

	@Override
	public int describeContents () {
		return 0;
	}

	@Override
	public void writeToParcel (final Parcel dest, final int flags) {
		// Writes item, then indicador, then the seven remaining Strings, then valida and envio.
		// readFromParcel must read in exactly this order, which differs from the constructor's
		// argument order, or values land in the wrong fields.
		dest.writeString(this.item);
		dest.writeInt(this.indicador);
		dest.writeString(this.numeDocu);
		dest.writeString(this.codiMasl);
		dest.writeString(this.dataBaixa);
		dest.writeString(this.horaBaixa);
		dest.writeString(this.codiFunc);
		dest.writeString(this.codiMona);
		dest.writeString(this.nivelTanque);
		dest.writeInt(this.valida);
		dest.writeInt(this.envio);
	}

	/**
	 * Fills fields only through readFromParcel, so none of the no-arg defaults apply here.
	 */
	public DadosItemSolicAbast (final Parcel source) {
		readFromParcel(source);
	}

	private void readFromParcel (final Parcel source) {
		this.item = source.readString();
		this.indicador = source.readInt();
		this.numeDocu = source.readString();
		this.codiMasl = source.readString();
		this.dataBaixa = source.readString();
		this.horaBaixa = source.readString();
		this.codiFunc = source.readString();
		this.codiMona = source.readString();
		this.nivelTanque = source.readString();
		this.valida = source.readInt();
		this.envio = source.readInt();
	}

	/**
	 * Android locates this public static field by the name CREATOR to rebuild instances; newArray
	 * only allocates a null-filled array of the requested size.
	 */
	public static final Parcelable.Creator<DadosItemSolicAbast> CREATOR = new Parcelable.Creator<DadosItemSolicAbast>() {
		@Override
		public DadosItemSolicAbast createFromParcel (final Parcel source) {
			return new DadosItemSolicAbast(source);
		}

		@Override
		public DadosItemSolicAbast[] newArray (final int size) {
			return new DadosItemSolicAbast[size];
		}
	};

}
