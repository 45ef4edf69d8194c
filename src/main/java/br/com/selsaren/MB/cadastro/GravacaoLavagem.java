/*
 * Saves a washing record as one header row, updates the save timestamp, then stores any photos
 * under document type 6 linked to that row. The steps are not wrapped in a transaction. A photo
 * failure therefore leaves the row and the timestamp already saved. ctx must come from the Context
 * constructor, because it is used for the error text and for the photos.
 */
package br.com.selsaren.MB.cadastro;

import android.content.ContentValues;
import android.content.Context;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.database.DBLavagem;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.MB.online.ConfiguracaoOnlineMB;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.cadastro.Gravacao;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.database.DBFoto;
import br.com.selsaren.gui.camera.TelaFotoUtil;

public class GravacaoLavagem implements Gravacao {
	private long numeDocu = -1;
	private Context ctx;

	public GravacaoLavagem() { }

	public GravacaoLavagem(Context context) {
		this.ctx = context;
	}

	private GravacaoLavagem(Parcel in) {
		readFromParcel(in);
	}

	public void gravarDados(FieldsFicha fieldsFicha, Location location) throws Exception {
		DBConnection db = DBConnection.getInstance(new DBSqlDDL_MB());
		DBLavagem dbCabecalho = new DBLavagem();
		ContentValues dados = dbCabecalho.getContentValues(ctx, fieldsFicha, location);
		// Kept in numeDocu so getLastIDRecordInserted and the photo rows can use the new id. -1
		// means the insert failed.
		numeDocu = dbCabecalho.inserir(dados);
		if (numeDocu == -1)
			throw new Exception(ctx.getString(R.string.G_E017));

		new DBConfiguracao(new DBSqlDDL_MB()).atualizarDataHoraGravacao(ctx);

		if(fieldsFicha.getFotos() != null && !fieldsFicha.getFotos().isEmpty()) {
			DBFoto dbImagem = new DBFoto(db, new ConfiguracaoOnlineMB());
			// parseInt throws NumberFormatException for a non-numeric collector number, after the
			// row has already been saved.
			final int numeroColetor = Integer.parseInt(new DBConfiguracao(new DBSqlDDL_MB()).getNumeroColetor());
			TelaFotoUtil.gravarFotos(ctx,
					numeroColetor, 
					dbCabecalho, 
					dbImagem, 
					6, 
					numeDocu, 
					0, 
					"DOCUMENTO", 
					null, 
					fieldsFicha.getFotos());
		}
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
		public GravacaoLavagem createFromParcel(Parcel source) {
			return new GravacaoLavagem(source);
		}

		@Override
		public GravacaoLavagem[] newArray(int size) {
			return new GravacaoLavagem[size];
		}
	};
}
