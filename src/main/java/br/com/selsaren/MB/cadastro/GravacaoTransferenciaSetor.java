/*
 * Saves a sector-transfer form in one transaction: the header row first, then any attached photos
 * tied to the header id, then item group 100 with one row per entry under that id. Any failing
 * step throws before commit, and the save timestamp is updated only after a successful save.
 */
package br.com.selsaren.MB.cadastro;

import android.content.ContentValues;
import android.content.Context;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.MB.database.DBTransferenciaSetor;
import br.com.selsaren.MB.database.DBTransferenciaSetorItem;
import br.com.selsaren.MB.online.ConfiguracaoOnlineMB;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.cadastro.Gravacao;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.database.DBFoto;
import br.com.selsaren.database.DBTab;
import br.com.selsaren.gui.camera.TelaFotoUtil;

import java.util.ArrayList;
import java.util.Hashtable;

public class GravacaoTransferenciaSetor implements Gravacao
{
    private long numeDocu = -1;
    private Context ctx;

    public GravacaoTransferenciaSetor()
    {

    }

    public GravacaoTransferenciaSetor(Context ctx)
    {
        this.ctx = ctx;
    }

    private GravacaoTransferenciaSetor(Parcel source)
    {
        this.readFromParcel(source);
    }

    @Override
    public void gravarDados(FieldsFicha fields, Location location) throws Exception
    {
        DBConnection dbc = DBConnection.getInstance(new DBSqlDDL_MB());
        DBTransferenciaSetor dbTransfSetor = new DBTransferenciaSetor(dbc);
        DBTransferenciaSetorItem dbTransfSetorItem = new DBTransferenciaSetorItem(dbc);

        try
        {
            dbc.startTransaction();

            //CABECALHO
            ContentValues cv = dbTransfSetor.getContentValues(ctx, fields, location);
            // The photos and the items both need the header id, so the header is inserted first; a
            // -1 throws with the header label.
            numeDocu = dbTransfSetor.inserir(cv);
            if (numeDocu == -1)
                throw new Exception(ctx.getString(R.string.G_E017) + " [" + ctx.getString(R.string.G_FICHA_CABECALHO) + "]");

            //GRAVAÇÃO DE IMAGEM
            if (fields.getFotos() != null && !fields.getFotos().isEmpty())
            {
                ConfiguracaoOnlineMB configuracaoOnlineMB = new ConfiguracaoOnlineMB();
                DBFoto dbFoto = new DBFoto(dbc, configuracaoOnlineMB);
                String numeroColetor = new DBConfiguracao(new DBSqlDDL_MB()).getNumeroColetor();
                TelaFotoUtil.gravarFotos(ctx, Integer.parseInt(numeroColetor), dbTransfSetor, dbFoto, 132, numeDocu, 0, "DOCUMENTO", null, fields.getFotos());
            }

            //ITEM TRANSF SETOR
            ArrayList<Hashtable<String, String>> arrayLists = fields.getArrayListItem(100);
            // An empty item list passes. The first item insert that gives -1 makes gravarItem
            // return false, which throws with the item label.
            if (gravarItem(numeDocu, dbTransfSetorItem, arrayLists) == false)
                throw new Exception(ctx.getString(R.string.G_E017) + " [1º " + ctx.getString(R.string.G_FICHA_ITEM) + "]");

            dbc.commitTransaction();
        }
        finally
        {
            dbc.endTransaction();
        }

        DBConfiguracao dbConfiguracao = new DBConfiguracao(new DBSqlDDL_MB());
        dbConfiguracao.atualizarDataHoraGravacao(ctx);
    }

    @Override
    public long getLastIDRecordInserted()
    {
        return numeDocu;
    }

    /**
     * Returns false at the first insert that gives -1, and true otherwise, including for an empty
     * list.
     */
    private boolean gravarItem(long numeDocu, DBTab dbTab, ArrayList<Hashtable<String, String>> arrayLists)
    {
        if (arrayLists.size() > 0)
        {
            for (int i = 0; i < arrayLists.size(); i++)
            {
                ContentValues cv = dbTab.getContentValues(numeDocu, arrayLists.get(i));
                long returno = dbTab.inserir(cv);
                if (returno == -1)
                    return false;
            }
        }
        return true;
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
        public GravacaoTransferenciaSetor createFromParcel(Parcel source)
        {
            return new GravacaoTransferenciaSetor(source);
        }

        public GravacaoTransferenciaSetor[] newArray(int size)
        {
            return new GravacaoTransferenciaSetor[size];
        }
    };
}
