/*
 * Saves a single-row simple sector transfer, then its photos under the new row id. Unlike the
 * other save classes it opens no transaction. The row insert, the save timestamp update and the
 * photo save run one after another, in that order.
 */
package br.com.selsaren.MB.cadastro;

import android.content.ContentValues;
import android.content.Context;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.MB.database.DBTransferenciaSetorSimples;
import br.com.selsaren.MB.online.ConfiguracaoOnlineMB;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.cadastro.Gravacao;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.database.DBFoto;
import br.com.selsaren.gui.camera.TelaFotoUtil;

public class GravacaoTransferenciaSetorSimples implements Gravacao
{
    private long numeDocu = -1;
    private Context ctx;

    public GravacaoTransferenciaSetorSimples()
    {

    }

    public GravacaoTransferenciaSetorSimples(Context ctx)
    {
        this.ctx = ctx;
    }

    private GravacaoTransferenciaSetorSimples(Parcel source)
    {
        this.readFromParcel(source);
    }

    @Override
    public void gravarDados(FieldsFicha fields, Location location) throws Exception
    {
        DBConnection dbc = DBConnection.getInstance(new DBSqlDDL_MB());
        DBTransferenciaSetorSimples dbTransfSetorSimples = new DBTransferenciaSetorSimples();

        ContentValues cv = dbTransfSetorSimples.getContentValues(ctx, fields, location);

        // A -1 id throws before the timestamp or photos are touched. Otherwise numeDocu holds the
        // row id for getLastIDRecordInserted and for the photos.
        numeDocu = dbTransfSetorSimples.inserir(cv);
        if (numeDocu == -1)
            throw new Exception(ctx.getString(R.string.G_E017));

        // The timestamp is written before the photos, so it is already updated if saving the
        // photos throws.
        DBConfiguracao dbConfiguracao = new DBConfiguracao(new DBSqlDDL_MB());
        dbConfiguracao.atualizarDataHoraGravacao(ctx);

        // The collector number from configuration must parse as an int, or parseInt throws
        // NumberFormatException. By then the row has already been inserted.
        if (fields.getFotos() != null && !fields.getFotos().isEmpty())
        {
            ConfiguracaoOnlineMB configuracaoOnlineMB = new ConfiguracaoOnlineMB();
            DBFoto dbFoto = new DBFoto(dbc, configuracaoOnlineMB);
            String numeroColetor = new DBConfiguracao(new DBSqlDDL_MB()).getNumeroColetor();
            TelaFotoUtil.gravarFotos(ctx, Integer.parseInt(numeroColetor), dbTransfSetorSimples, dbFoto, 137, numeDocu, 0, "DOCUMENTO", null, fields.getFotos());
        }
    }

    @Override
    public long getLastIDRecordInserted()
    {
        return numeDocu;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Nothing is parceled, so an instance made by CREATOR has a null Context and numeDocu stays
     * -1.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {

    }

    private void readFromParcel(Parcel source)
    {

    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator()
    {
        public GravacaoTransferenciaSetorSimples createFromParcel(Parcel source)
        {
            return new GravacaoTransferenciaSetorSimples(source);
        }

        public GravacaoTransferenciaSetorSimples[] newArray(int size)
        {
            return new GravacaoTransferenciaSetorSimples[size];
        }
    };
}
