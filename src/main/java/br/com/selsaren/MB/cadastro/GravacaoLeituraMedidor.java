package br.com.selsaren.MB.cadastro;

import android.content.ContentValues;
import android.content.Context;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.database.DBLeituraMedidor;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.cadastro.Gravacao;
import br.com.selsaren.database.DBConfiguracao;

/**
 * Saves one meter-reading row from the form fields and location, then records the save time. The
 * inserted id stays available through getLastIDRecordInserted. An insert result of -1 throws
 * before the timestamp is touched. Parceling writes and reads nothing, so a recreated instance has
 * numeDocu -1 and a null ctx.
 */
public class GravacaoLeituraMedidor implements Gravacao {
	private long numeDocu = -1;
	private Context ctx;

	public GravacaoLeituraMedidor() { }

	public GravacaoLeituraMedidor(Context context) {
		this.ctx = context;
	}

	private GravacaoLeituraMedidor(Parcel in) {
		readFromParcel(in);
	}

	public void gravarDados(FieldsFicha fieldsFicha, Location location) throws Exception {
		DBLeituraMedidor dbCabecalho = new DBLeituraMedidor();
		ContentValues dados = dbCabecalho.getContentValues(ctx, fieldsFicha, location);
		numeDocu = dbCabecalho.inserir(dados);
		// ctx must be set through the Context constructor, or building this message throws
		// NullPointerException.
		if (numeDocu == -1)
			throw new Exception(ctx.getString(R.string.G_E017));

		new DBConfiguracao(new DBSqlDDL_MB()).atualizarDataHoraGravacao(ctx);
	}

	@Override
	public long getLastIDRecordInserted() {
		return numeDocu;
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

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public GravacaoLeituraMedidor createFromParcel(Parcel source) {
			return new GravacaoLeituraMedidor(source);
		}

		@Override
		public GravacaoLeituraMedidor[] newArray(int size) {
			return new GravacaoLeituraMedidor[size];
		}
	};
}
