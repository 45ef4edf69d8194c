/*
 * Holds the app's parameter table: default location and operation codes, consistency flags,
 * exchange percentages and an NF mode column. atualizaTabela reloads the table from a JSON array
 * of Parametro records through atualizaTabelaJSON, and only then asks the ParametrosMB singleton
 * to refresh, so the refresh reads the rows just committed. The table name TBL_PARAMETRO is
 * inherited from TabSysParam. A group of int constants gives names to NF usage modes 0 to 5. The
 * search and description overrides return null.
 */
package br.com.selsaren.MB.table;

import android.content.Context;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.MB.model.Parametro;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.TabSysParam;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabParametro extends TabSysParam
{
    public static String FLD_CODILOTR_PADRAO = "CODILOTR_PADRAO";
    public static String FLD_CODIOPER_PADRAO = "CODIOPER_PADRAO";
    /**
     * These two column names have package access, unlike the other column names.
     */
    static String FLD_CONSISTE_CLOP = "CONSISTE_CLOP";
    static String FLD_CONSISTE_CLOP_TIPO = "CONSISTE_CLOP_TIPO";
    public static String FLD_PORC_TROCA = "PORC_TROCA";
    public static String FLD_PORC_REMONTA = "PORC_REMONTA";
    public static String FLD_PORC_MAX_TROCA = "PORC_MAX_TROCA";
    public static String FLD_TIPOLOTR = "TIPOLOTR";
    public static String FLD_TIPOOPER = "TIPOOPER";
    public static String FLD_INFORMA_NF_FICHA_MB = "INFORMA_NF_FICHA_MB";

    /**
     * Named codes 0 to 5 for NF usage modes; nothing in this class reads them.
     */
    public static final int C_UTILIZA_NF_NAO = 0;
    public static final int C_UTILIZA_NF_DIGITA_TUDO = 1;
    public static final int C_UTILIZA_NF_DIGITA_PARCELA = 2;
    public static final int C_UTILIZA_NF_DIGITA_TOTAL = 3;
    public static final int C_UTILIZA_NF_PONTO_EXTERNO = 4;
    public static final int C_UTILIZA_NF_PONTO_EXTERNO_PERMITE_ZERO = 5;

    /**
     * The column order in this script differs from the constructor's list (TIPOOPER is second
     * here, TIPOLOTR first there); the import values follow the constructor's order, not this one.
     */
    public static String SCRIPT_PARAMETRO =
            "CREATE TABLE " + TBL_PARAMETRO + " ( " +
                    FLD_CODILOTR_PADRAO + " INTEGER(6), " +
                    FLD_TIPOOPER + " INTEGER(1), " +
                    FLD_CODIOPER_PADRAO + " INTEGER(5), " +
                    FLD_CONSISTE_CLOP + " INTEGER(1), " +
                    FLD_CONSISTE_CLOP_TIPO + " INTEGER(1), " +
                    FLD_PORC_TROCA + " INTEGER(3), " +
                    FLD_PORC_REMONTA + " INTEGER(3), " +
                    FLD_PORC_MAX_TROCA + " INTEGER(3), " +
                    FLD_TIPOLOTR + " INTEGER(1), " +
                    FLD_INFORMA_NF_FICHA_MB + " INTEGER(1)); ";

    public TabParametro() {
        // Lines up position by position with the values array in atualizaTabelaJSON: getLocal goes
        // with TIPOLOTR, getLocal_padrao with CODILOTR_PADRAO, getOperacao with TIPOOPER, and so
        // on up to getInforma_NF_ficha_MB with INFORMA_NF_FICHA_MB.
        super(new DBSqlDDL_MB(),TBL_PARAMETRO, new String[]{
                FLD_TIPOLOTR,
                FLD_CODILOTR_PADRAO,
                FLD_TIPOOPER,
                FLD_CODIOPER_PADRAO,
                FLD_CONSISTE_CLOP,
                FLD_CONSISTE_CLOP_TIPO,
                FLD_PORC_TROCA,
                FLD_PORC_REMONTA,
                FLD_PORC_MAX_TROCA,
                FLD_INFORMA_NF_FICHA_MB});
    }

    @Override
    public boolean consistencia(Context ctx, String[] chave) throws Exception {
        // Only a null key is rejected; any non-null array is accepted unchecked.
        if(chave==null) throw new Exception(ctx.getString(R.string.G_E004) + ", " + ctx.getString(R.string.G_C016));
        return true;
    }

    @Override
    public void atualizaTabela(Context ctx, String recebimento) throws Exception {
        // If the import throws, the exception leaves before the next line, so the singleton
        // refresh happens only after a successful commit.
        atualizaTabelaJSON(ctx,recebimento);
        ParametrosMB.getInstance().atualizaParam();
    }

    /**
     * Protected, so a subclass can reuse or replace the JSON load while atualizaTabela keeps the
     * refresh step after it.
     */
    protected void atualizaTabelaJSON(Context ctx, String recebimento) throws Exception
    {
        try
        {
            conexao.startTransaction();
            // Clears all rows first, so the table holds only the records from this call.
            sql.delete(TBL_PARAMETRO, null, null);
            // Null, empty or '#'-prefixed input inserts nothing but still commits, leaving the
            // table empty before the parameter refresh runs.
            if(recebimento != null && !recebimento.isEmpty() && recebimento.charAt(0) != '#') {
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                List<Parametro> listParametros = null;
                // A JSON literal null yields a null list, which the following check skips.
                listParametros = gson.fromJson(recebimento, new TypeToken<ArrayList<Parametro>>() {
                }.getType());
                if(listParametros != null && !listParametros.isEmpty()) {
                    for (Parametro parametro : listParametros) {
                        if (parametro != null) {
                            String[] sString = new String[]{
                                    parametro.getLocal(),
                                    parametro.getLocal_padrao(),
                                    parametro.getOperacao(),
                                    parametro.getOperacao_padrao(),
                                    parametro.getConsiste_clop(),
                                    parametro.getConsiste_clop_tipo(),
                                    parametro.getPorc_troca(),
                                    parametro.getPorc_remonta(),
                                    parametro.getPorc_max_troca(),
                                    parametro.getInforma_NF_ficha_MB()};

                            // An insert result of -1 aborts the load: the throw skips the commit
                            // and is rewrapped in the catch.
                            if (sql.insert(TBL_PARAMETRO, getContent(sString)) == -1)
                                throw new Exception(ctx.getString(R.string.G_E015) + " [" + TBL_PARAMETRO + "]");
                        }
                    }
                }
            }
            conexao.commitTransaction();
        }
        catch (Exception e)
        {
            // Wraps every failure with the G_E027 text and table name; when the cause has no
            // message, "Desconhecido" is appended without a separator.
            throw new Exception(ctx.getString(R.string.G_E027) + "( " + TBL_PARAMETRO + " )"+ ((e.getMessage() != null) ? " - " + e.getMessage() : "Desconhecido"));
        } finally {
            // Always closes the transaction, whether the commit ran or an exception was thrown.
            conexao.endTransaction();
        }
    }

    @Override
    public List<HashMap<String, String>> pesquisa(int idFld, int iSearch, int iOrder, ParametrosPesquisa pp) {
        // Returns null, so this table offers no search list.
        return null;
    }

    @Override
    public String getDescricao(ParametrosPesquisa pp) {
        return null;
    }
}
