/*
 * Saves and retrieves the CTPreventiva entries filed under one CHAVE_CT key in the CTPREVENTIVA
 * table. The DDL in SCRIPT_CTPREVENTIVA and its index script must be applied before use.
 * atualizarTabela inserts a list for a key in a single transaction on the inherited conexao.
 * getListaPrevByID reads the rows for that key back into CTPreventiva objects. Both use the sql
 * handle and tabela name that the constructor hands to Tabela.
 */
package br.com.selsaren.MB.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.MB.model.consultatecnica.CTPreventiva;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabCTPreventiva extends Tabela{

    public static String TBL_CTPREVENTIVA              = "CTPREVENTIVA";           //tabela
    public static String FLD_CHAVE_CT                  = "CHAVE_CT" ;            //chave consulta tecnica
    public static String FLD_PLANO                     = "PLANO" ;               //plano
    public static String FLD_UNIDADE                   = "UNIDADE";              //unidade
    public static String FLD_SECAO                     = "SECAO";                //secao
    public static String FLD_PERIODO_USO               = "PERIODO_USO";          //periodo
    public static String FLD_PERIODO_DESVIO            = "PERIODO_DESVIO";       //periodo
    public static String FLD_DATA_EXEC                 = "DATA_EXEC";            //data

    /**
     * All seven columns are text, the execution date included. SQLite treats VARCHAR2(n) as TEXT
     * and does not enforce the sizes.
     */
    public static String SCRIPT_CTPREVENTIVA =
            "CREATE TABLE " + TBL_CTPREVENTIVA + " ( " +
                    FLD_CHAVE_CT + " VARCHAR2(5),  "+
                    FLD_PLANO + " VARCHAR2(10), "+
                    FLD_UNIDADE + " VARCHAR2(5),  "+
                    FLD_SECAO + " VARCHAR2(5),  "+
                    FLD_PERIODO_USO + " VARCHAR2(15), "+
                    FLD_PERIODO_DESVIO + " VARCHAR2(15), "+
                    FLD_DATA_EXEC + " VARCHAR2(15)  )";

    /**
     * CHAVE_CT leads the index, matching the lookup in getListaPrevByID. The index is not UNIQUE,
     * so a plan can repeat under a key.
     */
    public static String SCRIPT_CTPREVENTIVA_INDEX =
            "CREATE INDEX IF NOT EXISTS IDX_" + TBL_CTPREVENTIVA + " ON " + TBL_CTPREVENTIVA + " (" +
                    FLD_CHAVE_CT + " ASC, " +
                    FLD_PLANO + " ASC  )";


    public TabCTPreventiva() {
        super(new DBSqlDDL_MB(), TBL_CTPREVENTIVA, new String[]{FLD_CHAVE_CT,
                FLD_PLANO, FLD_UNIDADE, FLD_SECAO, FLD_PERIODO_USO, FLD_PERIODO_DESVIO,
                FLD_DATA_EXEC});
    }

    /**
     * validaçao: nenhuma
     */
    @Override
    public boolean consistencia(Context ctx, String[] _dados) throws IOException, Exception {
        return false;
    }

    /**
     * atualizaçao: nenhuma
     */
    @Override
    public void atualizaTabela(Context ctx, String dados) throws Exception {
        return;
    }

    public void atualizarTabela(Context ctx, ArrayList<CTPreventiva> _listaprev, String _idCT) throws Exception {

        try {
            conexao.startTransaction();

            // A null or empty list results in a commit with no inserts. The method never deletes,
            // so earlier rows for _idCT remain.
            if (_listaprev != null && _listaprev.size() != 0) {

                ArrayList<String> aConteudo = null;

                for (CTPreventiva _prev : _listaprev) {

                    //conteudo para insercçao
                    aConteudo = new ArrayList<>();
                    // The values follow the constructor's column array. getCodiUnid fills UNIDADE
                    // and getCodiSetr fills SECAO, and the three period and date values come last.
                    aConteudo.add(_idCT);
                    aConteudo.add(_prev.getPlano());
                    aConteudo.add(_prev.getCodiUnid());
                    aConteudo.add(_prev.getCodiSetr());
                    aConteudo.add(_prev.getPeriUso());//periodo de uso
                    aConteudo.add(_prev.getPeriDesv());//periodo de desvio
                    aConteudo.add(_prev.getData());//data de execucao

                    //insercao no banco de dados
                    if (sql.insert(tabela, getContent(aConteudo)) == -1) {
                        throw new Exception(ctx.getString(R.string.G_E015) + " [" + TBL_CTPREVENTIVA + "]");
                    }

                }

                conexao.commitTransaction();

            } else {
                conexao.commitTransaction();
            }

        } catch (Exception e) {
            // Errors are rethrown with the table name. A failed insert reads as the G_E027 text +
            // "( CTPREVENTIVA ) - " + the G_E015 text + " [CTPREVENTIVA]", and "Desconhecido" is
            // appended when the message is null.
            throw new Exception(ctx.getString(R.string.G_E027) +
                    "( " + TBL_CTPREVENTIVA + " )" +
                    (e.getMessage() != null ? " - " + e.getMessage() : "Desconhecido"));

        } finally {
            conexao.endTransaction();
        }

    }

    public ArrayList<CTPreventiva> getListaPrevByID(String _idCT){

        ArrayList<CTPreventiva> listaprev = new ArrayList<>();

        //preparando as querys
        Cursor c = null;

        try {

            //consultando o banco de dados
            c = sql.query(tabela, null, FLD_CHAVE_CT + " = ?", new String[]{_idCT}, null, null, null);
            if (c != null && c.moveToFirst()) {
                do {
                    // CHAVE_CT is not passed on. The six remaining columns go to CTPreventiva in
                    // table order, from PLANO to DATA_EXEC.
                    listaprev.add(new CTPreventiva(c.getString(c.getColumnIndex(FLD_PLANO)),
                            c.getString(c.getColumnIndex(FLD_UNIDADE)),
                            c.getString(c.getColumnIndex(FLD_SECAO)),
                            c.getString(c.getColumnIndex(FLD_PERIODO_USO)),
                            c.getString(c.getColumnIndex(FLD_PERIODO_DESVIO)),
                            c.getString(c.getColumnIndex(FLD_DATA_EXEC))));

                } while (c.moveToNext());
            }
        } finally {
            // The cursor is closed even when reading fails, and any exception still reaches the
            // caller.
            if (c != null && !c.isClosed())
                c.close();
        }

        // If nothing matches, or the cursor is null, the list is returned empty, not null.
        return listaprev;
    }

    @Override
    public String getDescricao(ParametrosPesquisa p) {
        return null;
    }

    @Override
    public List<HashMap<String, String>> pesquisa(int campo, int filtro, int ordem, ParametrosPesquisa parametros) throws Exception {
        return null;
    }
}
