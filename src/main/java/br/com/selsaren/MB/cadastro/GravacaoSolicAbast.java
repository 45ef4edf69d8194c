/*
 * Writes fuel-supply requests in three ways: from a form, from an import list, and as a closing
 * record. Each method opens a transaction, inserts a header row and inserts its items under the
 * new header id. It commits only when nothing threw, then updates the configuration's save
 * timestamp. encerrarSolicAbast also marks the imported request with the same document number as
 * closed.
 */
package br.com.selsaren.MB.cadastro;

import android.content.ContentValues;
import android.content.Context;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.database.DBItemSolicitacaoAbastecimento;
import br.com.selsaren.MB.database.DBSolicitacaoAbastecimento;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.MB.model.DadosItemSolicAbast;
import br.com.selsaren.MB.model.DadosSolicAbast;
import br.com.selsaren.MB.model.DadosSolicAbastLiberacao;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.cadastro.Gravacao;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.database.DBTab;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class GravacaoSolicAbast implements Gravacao
{
    private long numeDocu = -1;
    private Context ctx;

    public GravacaoSolicAbast()
    {

    }

    public GravacaoSolicAbast(Context ctx)
    {
        this.ctx = ctx;
    }

    private GravacaoSolicAbast(Parcel source)
    {
        this.readFromParcel(source);
    }

    @Override
    public void gravarDados(FieldsFicha fields, Location location) throws Exception
    {
        DBConnection dbc = DBConnection.getInstance(new DBSqlDDL_MB());
        DBSolicitacaoAbastecimento dbSA = new DBSolicitacaoAbastecimento();
        DBItemSolicitacaoAbastecimento dbISA = new DBItemSolicitacaoAbastecimento();

        try
        {
            dbc.startTransaction();

            //CABECALHO
            ContentValues cv = dbSA.getContentValues(ctx, fields, location);
            // numeDocu keeps the header id for getLastIDRecordInserted and is the parent id of
            // every item row. A -1 throws before any item is written.
            numeDocu = dbSA.inserir(cv);
            if (numeDocu == -1)
                throw new Exception(ctx.getString(R.string.G_E017));

            //ITEM ABASTECIMENTO
            ArrayList<Hashtable<String, String>> arrayLists = fields.getArrayListItem(100);
            if (gravarItem(numeDocu, dbISA, arrayLists) == false)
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

    /**
     * Writes one row per entry of item group 100. The first insert that gives -1 returns false,
     * and an empty list returns true with no rows written.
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

    /**
     * Each request is inserted from its import data, and its items are created from its own item
     * list under the new id. A null or empty list still commits an empty transaction and updates
     * the save timestamp.
     */
    public void importarSolicAbast(List<DadosSolicAbast> listaDadosSolic, Location loc) throws Exception
    {
        DBConnection dbc = DBConnection.getInstance(new DBSqlDDL_MB());
        DBSolicitacaoAbastecimento dbSA = new DBSolicitacaoAbastecimento(dbc);
        DBItemSolicitacaoAbastecimento dbItem = new DBItemSolicitacaoAbastecimento(dbc);

        try
        {
            dbc.startTransaction();

            if(listaDadosSolic != null && listaDadosSolic.size() > 0)
            {
                for (DadosSolicAbast dadosSolic : listaDadosSolic)
                {
                    ContentValues cv = dbSA.getContentValuesForImportacao(dadosSolic);
                    long id = dbSA.inserir(cv);
                    // The id is set on the caller's object before the check, so after a failed
                    // insert that object holds "-1".
                    dadosSolic.setId(String.valueOf(id));

                    if (id == -1)
                        throw new Exception(ctx.getString(R.string.G_E017) + " - " + dadosSolic.getNumeDocu());

                    //Gerar os itens automaticamente a partir da IMPORTAÇÃO
                    String idSA = String.valueOf(id);

                    List<DadosItemSolicAbast> listaItensSolic = dadosSolic.getListaDadosItemSolicAbast();
                    // A failed item insert throws, so the import stops and nothing is committed.
                    for(DadosItemSolicAbast dadosItem : listaItensSolic)
                    {
                        dbItem.insereItemSolicAbastForImportacao(ctx, idSA, dadosItem);
                    }
                }
            }

            dbc.commitTransaction();
        }
        finally
        {
            dbc.endTransaction();
        }
        DBConfiguracao dbConfiguracao = new DBConfiguracao(new DBSqlDDL_MB());
        dbConfiguracao.atualizarDataHoraGravacao(ctx);
    }

    /**
     * Inserts a new request record built from the closing data and inserts its items under that
     * record's id. It then sets INDICADOR to ENCERRADA on the imported request (ORIGEM_IMPORTADA)
     * that has the same NUMEDOCU.
     */
    public void encerrarSolicAbast(DadosSolicAbastLiberacao dadosSolicAbast, Location loc) throws Exception
    {
        DBConnection dbc = DBConnection.getInstance(new DBSqlDDL_MB());
        DBSolicitacaoAbastecimento dbSA = new DBSolicitacaoAbastecimento(dbc);
        DBItemSolicitacaoAbastecimento dbItem = new DBItemSolicitacaoAbastecimento(dbc);

        try
        {
            dbc.startTransaction();

            ContentValues cv = dbSA.getContentValuesForEncerramento(ctx, dadosSolicAbast, loc);
            long id = dbSA.inserir(cv);
            if(id == -1)
                throw new Exception(ctx.getString(R.string.G_E017) + " - " + dadosSolicAbast.getNumeDocu());

            List<DadosItemSolicAbast> listaDadosItemSolicAbast = dadosSolicAbast.getListaDadosItemSolicAbast();
            for(DadosItemSolicAbast dadosItemSolicAbast : listaDadosItemSolicAbast)
            {
                dbItem.insereItemSolicAbastForEncerramento(ctx, String.valueOf(id), dadosItemSolicAbast);
            }

            String whereSol = "NUMEDOCU = ? AND ORIGEM = ?";

            String argsSol[] = new String[2];
            argsSol[0] = dadosSolicAbast.getNumeDocu();
            argsSol[1] = String.valueOf(DBSolicitacaoAbastecimento.ORIGEM_IMPORTADA);

            ContentValues cvSA = new ContentValues();
            cvSA.put("INDICADOR", String.valueOf(DBSolicitacaoAbastecimento.ENCERRADA));
            // When no imported row matches, the update count is 0 and the method throws before
            // commit, so the new record and its items are not committed.
            if(dbSA.atualizar(cvSA, whereSol, argsSol) <= 0)
                throw new Exception(ctx.getString(R.string.G_E017) + " - " + dadosSolicAbast.getNumeDocu());

            dbc.commitTransaction();
        }
        finally
        {
            dbc.endTransaction();
        }
        // Reached only after a committed transaction, since any throw leaves the method earlier.
        DBConfiguracao dbConfiguracao = new DBConfiguracao(new DBSqlDDL_MB());
        dbConfiguracao.atualizarDataHoraGravacao(ctx);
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
     * Nothing is parceled, so a recreated instance has no Context, which the save methods need for
     * headers and error messages.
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
        public GravacaoSolicAbast createFromParcel(Parcel source)
        {
            return new GravacaoSolicAbast(source);
        }

        public GravacaoSolicAbast[] newArray(int size)
        {
            return new GravacaoSolicAbast[size];
        }
    };
}
