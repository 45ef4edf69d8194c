/*
 * Saves a fuel record in one database transaction: a header row built with code 147, one item row,
 * any attached photos, and the equipment's latest measurements. The save timestamp is written only
 * after the commit. Use the Context constructor: ctx is read for every error message, and the
 * other constructors leave it null. Parceling stores nothing, so a recreated instance starts with
 * numeDocu -1 and no context.
 */
package br.com.selsaren.MB.cadastro;

import android.content.ContentValues;
import android.content.Context;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.database.DBManutencao;
import br.com.selsaren.MB.database.DBManutencaoAB;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.MB.online.ConfiguracaoOnlineMB;
import br.com.selsaren.MB.table.TabEquipamento;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.cadastro.Gravacao;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.database.DBFoto;
import br.com.selsaren.gui.camera.TelaFotoUtil;
import br.com.selsaren.util.ToastUtil;

public class GravacaoFichaAbastecimento implements Gravacao {
	/**
	 * Holds the header id of the last successful insert, or -1 before any insert or after a failed
	 * one.
	 */
	private long numeDocu = -1;
	private Context ctx;

	public GravacaoFichaAbastecimento() { }

	public GravacaoFichaAbastecimento(Context context) {
		this.ctx = context;
	}

	private GravacaoFichaAbastecimento(Parcel in) {
		readFromParcel(in);
	}

	public void gravarDados(FieldsFicha fieldsFicha, Location location) throws Exception {
		DBConnection db = DBConnection.getInstance(new DBSqlDDL_MB());
		DBManutencao dbCabecalho = new DBManutencao(db);
		DBManutencaoAB dbItem = new DBManutencaoAB(db);
		TabEquipamento dbEquipamento = new TabEquipamento(db);
		try {
			db.startTransaction();

			ContentValues contentValues = dbCabecalho.getContentValues(ctx, 
					147, 
					fieldsFicha, 
					location);
			
			String equipamento = null;
			String empresa = null;
			String medicao1 = null;
			String medicao2 = null;
			// A failure reading these keys only shows a toast. Saving goes on with the values
			// still null.
			try {
				equipamento = contentValues.getAsString("NUMEEQUI");
				medicao1 = contentValues.getAsString("MEDICAO1");
				// Company and second measurement are optional keys and stay null when absent.
				if(contentValues.containsKey("CODIEMPR_EQUI")) {
					empresa = contentValues.getAsString("CODIEMPR_EQUI");
				}
				if (contentValues.containsKey("MEDICAO2")) {
					medicao2 = contentValues.getAsString("MEDICAO2");
				}
			} catch (Exception e) {
				ToastUtil.showErro(ctx, ctx.getString(R.string.G_ERRO_RECUPERAR_DADOS_CABECALHO_FICHA));
			}
			
			numeDocu = dbCabecalho.inserir(contentValues);
			// Throwing here skips commitTransaction, while finally still calls endTransaction.
			if (numeDocu == -1) 
				throw new Exception(ctx.getString(R.string.G_E017) + " ["
						+ ctx.getString(R.string.G_FICHA_CABECALHO) + "]");

			// The item row is keyed by the header id just inserted, so the header must go in
			// first.
			long id = dbItem.inserir(dbItem.getContentValuesForAbastecimento(numeDocu, fieldsFicha));
			if (id == -1) 
				throw new Exception(ctx.getString(R.string.G_E017)
						+" [1º " + ctx.getString(R.string.G_FICHA_ITEM) + "]");

			if(fieldsFicha.getFotos() != null && !fieldsFicha.getFotos().isEmpty()) {
				DBFoto dbImagem = new DBFoto(db, new ConfiguracaoOnlineMB());
				// parseInt throws NumberFormatException if the stored collector number is not
				// numeric, which aborts the whole transaction.
				final int numeroColetor = Integer.parseInt(new DBConfiguracao(new DBSqlDDL_MB()).getNumeroColetor());
				TelaFotoUtil.gravarFotos(ctx,
						numeroColetor, 
						dbCabecalho, 
						dbImagem, 
						7, 
						numeDocu, 
						0, 
						"DOCUMENTO", 
						null, 
						fieldsFicha.getFotos());
			}
			// A false result aborts the save, so header, item and photos are not committed.
			if (!dbEquipamento.updateInformacaoMedicao(empresa, equipamento, medicao1, medicao2)) {
				throw new Exception(ctx.getString(R.string.G_E017) + " [ "+ ctx.getString(R.string.ERRO_UPDATE_INFO_MEDICAO) + " ]");
			}
			db.commitTransaction();
		} finally {
			db.endTransaction();
		}
		// Runs only when no exception was thrown, after the transaction has ended.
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
		public GravacaoFichaAbastecimento createFromParcel(Parcel source) {
			return new GravacaoFichaAbastecimento(source);
		}

		@Override
		public GravacaoFichaAbastecimento[] newArray(int size) {
			return new GravacaoFichaAbastecimento[size];
		}
	};
}
