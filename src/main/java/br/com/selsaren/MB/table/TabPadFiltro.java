/*
 * Keeps a local table of default filter records, each linking a company, equipment, filter code
 * and maintenance type to one CODICAMA value. atualizaTabela rebuilds the whole table from a JSON
 * array of PadFiltro records inside one transaction. getFiltroPadrao later looks up the CODICAMA
 * for a four-part key. The values array built for each imported record follows the same order as
 * the column list given to the superclass constructor. The search and description overrides return
 * null.
 */
package br.com.selsaren.MB.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.MB.model.PadFiltro;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabPadFiltro extends Tabela
{
    private static String TBL_FILTRO_PADRAO = "FILTRO_PADRAO";
    private static String FLD_CODIEMPR = "CODIEMPR";
    private static String FLD_CODICAMA = "CODICAMA";
    private static String FLD_NUMEEQUI = "NUMEEQUI";
    private static String FLD_CODIFILT = "CODIFILT";
    private static String FLD_TIPO_MANUTENCAO = "TIPO_MANUTENCAO";
    /**
     * No primary key or unique constraint is declared, so several rows can share the same
     * four-part key; getFiltroPadrao reads only the first of them.
     */
    public static String SCRIPT_FILTRO_PADRAO =
            "CREATE TABLE " + TBL_FILTRO_PADRAO + "( " +
                    FLD_CODIEMPR + " INTEGER(5) , " +
                    FLD_NUMEEQUI + " INTEGER(10), " +
                    FLD_CODIFILT + " INTEGER(5) , " +
                    FLD_TIPO_MANUTENCAO + " INTEGER(1) , " +
                    FLD_CODICAMA + " INTEGER(5));";

    /**
     * Indexes exactly the four columns that getFiltroPadrao filters on, in the same order;
     * CODICAMA is left out because it is only returned, never searched.
     */
    public static String SCRIPT_FILTRO_PADRAO_INDEX =
            "CREATE INDEX IF NOT EXISTS IDX_" + TBL_FILTRO_PADRAO +
                    " ON " + TBL_FILTRO_PADRAO + " (" +
                    FLD_CODIEMPR + " ASC, " +
                    FLD_NUMEEQUI + " ASC, " +
                    FLD_CODIFILT + " ASC, " +
                    FLD_TIPO_MANUTENCAO + " ASC) ";
    /**
     * The column order here is the order atualizaTabela fills its values array: empresa,
     * equipamento, filtro, indimanu, codicama.
     */
    public TabPadFiltro()
    {
        super(new DBSqlDDL_MB(),TBL_FILTRO_PADRAO,new String[]{
                FLD_CODIEMPR ,
                FLD_NUMEEQUI ,
                FLD_CODIFILT ,
                FLD_TIPO_MANUTENCAO ,
                FLD_CODICAMA });
    }


    @Override
    public boolean consistencia(Context ctx, String[] fldChave) throws Exception {
        // Only a null key is rejected, with a message built from two string resources; any
        // non-null array passes, whatever its length or contents.
        if(fldChave==null) throw new Exception(ctx.getString(R.string.G_E004) + ", " + ctx.getString(R.string.G_C016));
        return true;
    }

    @Override
    public void atualizaTabela(Context ctx, String recebimento) throws Exception
    {
        try
        {
            conexao.startTransaction();
            // A null where clause removes every row, so each import fully replaces the previous
            // contents rather than merging with them.
            sql.delete(TBL_FILTRO_PADRAO, null, null);
            // Null, empty or text starting with '#' inserts nothing but still reaches the commit,
            // so such input leaves the table empty.
            if(recebimento != null && !recebimento.isEmpty() && recebimento.charAt(0) != '#') {
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                List<PadFiltro> listPadFiltro = null;
                // A JSON literal null parses to a null list, which the next check turns into "no
                // rows".
                listPadFiltro = gson.fromJson(recebimento, new TypeToken<ArrayList<PadFiltro>>() {}.getType());
                if (listPadFiltro != null && !listPadFiltro.isEmpty()) {
                    for (PadFiltro padFiltro : listPadFiltro) {
                        if (padFiltro != null) {
                            String[] sString = new String[]{
                                    padFiltro.getEmpresa(),
                                    padFiltro.getEquipamento(),
                                    padFiltro.getFiltro(),
                                    padFiltro.getIndimanu(),
                                    padFiltro.getCodicama()};
                            // An insert result of -1 means the row was not stored; the throw skips
                            // the commit and goes to the catch below.
                            if (sql.insert(TBL_FILTRO_PADRAO, getContent(sString)) == -1)
                                throw new Exception(ctx.getString(R.string.G_E015) + " [" + TBL_FILTRO_PADRAO + "]");
                        }
                    }
                }
            }
            conexao.commitTransaction();
        }
        catch (Exception e)
        {
            // Every failure, including the insert error above, is rewrapped with the G_E027 text
            // and the table name; a null message gets "Desconhecido" appended with no separator.
            throw new Exception(ctx.getString(R.string.G_E027) + "( " + TBL_FILTRO_PADRAO + " )"+ ((e.getMessage() != null) ? " - " + e.getMessage() : "Desconhecido"));
        } finally {
            // Runs after both the commit and an exception, so the transaction opened at the top is
            // always closed.
            conexao.endTransaction();
        }
    }

    @Override
    public List<HashMap<String, String>> pesquisa(int idFld, int iSearch, int iOrder, ParametrosPesquisa pp) {
        return null;
    }

    @Override
    public String getDescricao(ParametrosPesquisa pp) {
        return null;
    }

    // ---------- Métodos
    public String[] getFiltroPadrao(String[] fldKey)
    {
        // A null key returns null, not an array, so callers must check both the array and its
        // element.
        if(fldKey==null) return null;
        // The single element stays null when no row matches, becomes "" when the query throws, and
        // holds the CODICAMA string when a row is found.
        String vRet[] = new String[1];
        Cursor c = null;
        try
        {
            // fldKey binds to the four placeholders in order: company, equipment, filter code,
            // maintenance type.
            c = sql.query(TBL_FILTRO_PADRAO,
                    new String[]{FLD_CODICAMA},
                    FLD_CODIEMPR + " = ? AND " +
                            FLD_NUMEEQUI + " = ? AND " +
                            FLD_CODIFILT + " = ? AND " +
                            FLD_TIPO_MANUTENCAO + " = ? ",
                    fldKey,
                    null,null,null);
            // When several rows match, only the first returned row is used.
            if(c.getCount()>0){
                c.moveToFirst();
                vRet[0] = c.getString(c.getColumnIndexOrThrow(FLD_CODICAMA));
            }
        }
        catch (Exception ignored){
            vRet[0] = "";
        }
        finally {
            if(c!=null && !c.isClosed()) c.close();
        }
        return vRet;
    }

}
