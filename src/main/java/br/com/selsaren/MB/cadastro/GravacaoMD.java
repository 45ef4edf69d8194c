/*
 * Saves a maintenance record with its three item groups in one transaction, and links maintenance
 * items to fuel-request items. gravarDados builds the header from the form and inserts it. It then
 * inserts item groups 100, 200 and 300 into the AB, LB and FT tables under the new header id, and
 * gathers the header and LB observations into the shared observacao builder. Last, it writes that
 * text back to the header and updates the equipment's measurements.
 * atualizaManutencaoForSolicitacaoAbastecimento writes request keys onto AB or LB rows and marks
 * the matching request item as done. Any failing step throws, so commit is reached only when every
 * step succeeded.
 */
package br.com.selsaren.MB.cadastro;

import android.content.ContentValues;
import android.content.Context;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.database.DBItemSolicitacaoAbastecimento;
import br.com.selsaren.MB.database.DBManutencao;
import br.com.selsaren.MB.database.DBManutencaoAB;
import br.com.selsaren.MB.database.DBManutencaoFT;
import br.com.selsaren.MB.database.DBManutencaoLB;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.MB.model.FichaMaterialSolicitacao;
import br.com.selsaren.MB.table.TabEquipamento;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.cadastro.Gravacao;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.database.DBTab;
import br.com.selsaren.util.ToastUtil;

import java.util.ArrayList;
import java.util.Hashtable;

public class GravacaoMD implements Gravacao
{

    /**
     * Filled by gravarDados and gravarItem, then read at the end of gravarDados to rewrite the
     * header's OBSERVACAO column.
     */
    StringBuilder observacao = new StringBuilder();

    /**
     * Header id from the last insert, returned by getLastIDRecordInserted; it is -1 before any
     * insert or when the header insert failed.
     */
    private long numeDocu = -1;
    private Context ctx;

    public GravacaoMD()
    {

    }

    /**
     * The save methods build the header content and their error messages from ctx, so they need an
     * instance made with this constructor.
     */
    public GravacaoMD(Context ctx)
    {
        this.ctx = ctx;
    }

    private GravacaoMD(Parcel source)
    {
        this.readFromParcel(source);
    }

    /**
     * For each entry, tipoMD picks the table: 17 updates the AB row and 18 the LB row, matched by
     * DOCUMENTO and ID from the entry's MD document and item. The update sets SA_EMPRESA,
     * SA_NUMEDOCU and SA_CODIMASL. When a row changed, atualizaForRealizado marks the request item
     * as done, and a false return throws before commit. An empty list commits with no changes.
     */
    public void atualizaManutencaoForSolicitacaoAbastecimento(ArrayList<FichaMaterialSolicitacao> fichaMaterialSolicitacaoArrayList) throws Exception
    {
        DBConnection dbc = DBConnection.getInstance(new DBSqlDDL_MB());
        DBManutencaoAB dbManutencaoAB = new DBManutencaoAB(dbc);
        DBManutencaoLB dbManutencaoLB = new DBManutencaoLB(dbc);
        DBItemSolicitacaoAbastecimento dbItemSolicitacaoAbastecimento = new DBItemSolicitacaoAbastecimento(dbc);

        try
        {
            dbc.startTransaction();

            for (FichaMaterialSolicitacao fichaMS : fichaMaterialSolicitacaoArrayList)
            {
                boolean atualizadoDocSolic = false;
                String where = "DOCUMENTO = ? AND ID = ? ";
                ContentValues cv = new ContentValues();

                switch (fichaMS.getTipoMD())
                {
                    case 17:
                        where = "DOCUMENTO = ? AND ID = ? ";
                        String argsItem17[] = new String[2];
                        argsItem17[0] = fichaMS.getNumeDocuMD();
                        argsItem17[1] = fichaMS.getItemMD();

                        cv.put("SA_EMPRESA", fichaMS.getCodiEmprSA());
                        cv.put("SA_NUMEDOCU", fichaMS.getNumeDocuSA());
                        cv.put("SA_CODIMASL", fichaMS.getCodiMaslSA());
                        if(dbManutencaoAB.atualizar(cv, where, argsItem17) > 0)
                            atualizadoDocSolic = true;
                        break;
                    case 18:
                        where = "DOCUMENTO = ? AND ID = ? ";
                        String argsItem18[] = new String[2];
                        argsItem18[0] = fichaMS.getNumeDocuMD();
                        argsItem18[1] = fichaMS.getItemMD();

                        cv.put("SA_EMPRESA", fichaMS.getCodiEmprSA());
                        cv.put("SA_NUMEDOCU", fichaMS.getNumeDocuSA());
                        cv.put("SA_CODIMASL", fichaMS.getCodiMaslSA());
                        if(dbManutencaoLB.atualizar(cv, where, argsItem18) > 0)
                            atualizadoDocSolic = true;
                        break;
                }

                // This is false for any tipoMD other than 17 or 18, and also when the update
                // matched no row; both cases throw.
                if(atualizadoDocSolic)
                {
                    if(!dbItemSolicitacaoAbastecimento.atualizaForRealizado(fichaMS))
                        throw new Exception(ctx.getString(R.string.G_E017) + " [ " + ctx.getString(R.string.ERRO_ATUALIZAR_ITEM_SOLIC_ABAST) + " ]");
                }
                else
                    throw new Exception(ctx.getString(R.string.G_E017) + " [ " + ctx.getString(R.string.ERRO_ATUALIZAR_MD_SOLIC_ABAST) + " ]");
            }

            dbc.commitTransaction();
        }
        finally
        {
            dbc.endTransaction();
        }
    }

    @Override
    public void gravarDados(FieldsFicha fields, Location location) throws Exception
    {
        DBConnection dbc = DBConnection.getInstance(new DBSqlDDL_MB());
        DBManutencao dbManutencao = new DBManutencao(dbc);
        DBManutencaoAB dbManutencaoAB = new DBManutencaoAB(dbc);
        DBManutencaoLB dbManutencaoLB = new DBManutencaoLB(dbc);
        DBManutencaoFT dbManutencaoFT = new DBManutencaoFT(dbc);

        String idEquip = null;
        String emprEqu = null;
        String medicao1 = null;
        String medicao2 = null;
        String observacaoCab = null;

        TabEquipamento tabEquipamento = new TabEquipamento(dbc);

        try
        {
            dbc.startTransaction();

            //CABECALHO
            ContentValues cv = dbManutencao.getContentValues(ctx, 7, fields, location);

            // Reads the equipment id, company, measurements and observation from the header values
            // for later steps. If this throws, an error toast is shown and saving goes on with
            // whatever was read, and nulls for the rest.
            try
            {
                idEquip = cv.getAsString("NUMEEQUI");
                medicao1 = cv.getAsString("MEDICAO1");
                if(cv.containsKey("CODIEMPR_EQUI"))
                    emprEqu = cv.getAsString("CODIEMPR_EQUI");
                if(cv.containsKey("MEDICAO2"))
                    medicao2 = cv.getAsString("MEDICAO2");

                if(cv.containsKey("OBSERVACAO"))
                {
                    observacaoCab = cv.getAsString("OBSERVACAO");
                    if(observacaoCab != null)
                        observacaoCab = observacaoCab.trim();
                }
            }
            catch (Exception e)
            {
                ToastUtil.showErro(ctx, ctx.getString(R.string.G_ERRO_RECUPERAR_DADOS_CABECALHO_FICHA));
            }

            // The header observation goes in first so that item observations follow it. A
            // whitespace-only observation is skipped because it was trimmed above.
            if(observacaoCab != null && !observacaoCab.isEmpty())
            {
                observacao.append(observacaoCab);
            }

            // The header must exist before any item, because every item row is built with this id.
            numeDocu = dbManutencao.inserir(cv);
            if (numeDocu == -1)
                throw new Exception(ctx.getString(R.string.G_E017) + " [" + ctx.getString(R.string.G_FICHA_CABECALHO) + "]");


            //ITEM ABASTECIMENTO
            ArrayList<Hashtable<String, String>> arrayListsItemAb = fields.getArrayListItem(100);
            // Group 100 goes to the AB table, possibly two rows per entry, and the LB and FT
            // groups follow. The first failing group throws with its ordinal in the message.
            if (gravarItemAbastecimento(numeDocu, dbManutencaoAB, arrayListsItemAb) == false)
                throw new Exception(ctx.getString(R.string.G_E017) + " [1º " + ctx.getString(R.string.G_FICHA_ITEM) + "]");

            //ITEM MANUTENCAO LB
            ArrayList<Hashtable<String, String>> arrayListsItemLB = fields.getArrayListItem(200);
            if (gravarItem(numeDocu, dbManutencaoLB, arrayListsItemLB) == false)
                throw new Exception(ctx.getString(R.string.G_E017) + " [2º " + ctx.getString(R.string.G_FICHA_ITEM) + "]");

            //ITEM MANUTENCAO FT
            ArrayList<Hashtable<String, String>> arrayListsItemFT = fields.getArrayListItem(300);
            if (gravarItem(numeDocu, dbManutencaoFT, arrayListsItemFT) == false)
                throw new Exception(ctx.getString(R.string.G_E017) + " [3º " + ctx.getString(R.string.G_FICHA_ITEM) + "]");



            // Example: header "Oil leak" with LB items " Filter changed " and "" gives "Oil leak
            // Filter changed", which rewrites the header row. When nothing was collected, the
            // header keeps the value it was inserted with.
            if(observacao.length() > 0)
            {
                String where = "DOCUMENTO = ?";
                String argsItem[] = new String[1];
                argsItem[0] = String.valueOf(numeDocu);

                ContentValues cvDoc = new ContentValues();
                cvDoc.put("OBSERVACAO", observacao.toString());
                dbManutencao.atualizar(cvDoc, where, argsItem);
            }


            // The equipment update runs last inside the transaction, so a false return throws
            // before commit.
            if(!tabEquipamento.updateInformacaoMedicao(emprEqu, idEquip, medicao1, medicao2))
                throw new Exception(ctx.getString(R.string.G_E017) + " [ " + ctx.getString(R.string.ERRO_UPDATE_INFO_MEDICAO) + " ]");

            dbc.commitTransaction();
        }
        finally
        {
            dbc.endTransaction();
        }

        // The save timestamp is updated only after a committed save, since any throw leaves the
        // method earlier.
        DBConfiguracao dbConfiguracao = new DBConfiguracao(new DBSqlDDL_MB());
        dbConfiguracao.atualizarDataHoraGravacao(ctx);
    }

    @Override
    public long getLastIDRecordInserted()
    {
        return numeDocu;
    }

    /**
     * Inserts one row per entry under numeDocu and returns false at the first insert that gives
     * -1. An empty list returns true. For the LB table only, the trimmed OBSERVACAO of each
     * inserted row is appended to observacao, with a space before it when the builder already
     * holds text.
     */
    private boolean gravarItem(long numeDocu, DBTab dbTab, ArrayList<Hashtable<String, String>> arrayLists) // ManutencaoLB/FT
    {
        if (!arrayLists.isEmpty())
        {
            for (int i = 0; i < arrayLists.size(); i++)
            {
                ContentValues cv = dbTab.getContentValues(numeDocu, arrayLists.get(i));

                long returno = dbTab.inserir(cv);
                if (returno == -1)
                    return false;
                else
                {
                    //Recupera em um StringBuilder as observações do item
                    if(dbTab instanceof DBManutencaoLB)
                    {
                        String txtObservacao = null;
                        try {
                            // A missing or non-String OBSERVACAO makes this line throw; the
                            // exception is swallowed, so txtObservacao stays null and the row adds
                            // no text.
                            txtObservacao = ((String) cv.get("OBSERVACAO")).trim();
                        }catch (Exception e){}

                        if (txtObservacao != null && !txtObservacao.isEmpty())
                        {
                            observacao.append(observacao.length() > 0 ? " " : "").append(txtObservacao);
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * getArrayContentValues yields up to two rows per entry. cv[0] is always inserted and cv[1]
     * only when it is not null. Any -1 returns false at once, and an empty list returns true.
     */
    private boolean gravarItemAbastecimento(long numeDocu, DBManutencaoAB dbManutencaoAB, ArrayList<Hashtable<String, String>> arrayLists) // manutencao item AB
    {
        if (arrayLists.size() > 0)
        {
            for (int i = 0; i < arrayLists.size(); i++)
            {
                ContentValues[] cv = dbManutencaoAB.getArrayContentValues(numeDocu, arrayLists.get(i));

                long returno = dbManutencaoAB.inserir(cv[0]);
                if (returno == -1)
                    return false;
                else
                {
                    if(cv[1] != null)
                    {
                        long res = dbManutencaoAB.inserir(cv[1]);
                        if (res == -1)
                            return false;
                    }
                }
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
     * Nothing is written or read, so an instance created through CREATOR has no Context and
     * numeDocu stays -1.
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
        public GravacaoMD createFromParcel(Parcel source)
        {
            return new GravacaoMD(source);
        }

        public GravacaoMD[] newArray(int size)
        {
            return new GravacaoMD[size];
        }
    };
}
