/*
 * Persists and reloads the CTOficina entries recorded under one CHAVE_CT key in the CTOFICINA
 * table. The SCRIPT strings create the table and an index on the key and order number, and must
 * run before the methods. atualizarTabela inserts a list for a key inside a transaction on the
 * inherited conexao. getListaOficByID queries the rows for a key back into CTOficina objects. Both
 * rely on the sql handle and tabela name that Tabela receives from the constructor.
 */
package br.com.selsaren.MB.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.MB.model.consultatecnica.CTOficina;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabCTOficina extends Tabela{

    public static String TBL_CTOFICINA              = "CTOFICINA";          //tabela
    public static String FLD_CHAVE_CT                     = "CHAVE_CT" ;           //chave consulta tecnica
    public static String FLD_NUMOS                        = "NUMOS";               //Numero da OS
    public static String FLD_NUMPREOS                     = "NUMPREOS";            //Numero da PreOS
    public static String FLD_DATA_INIC                    = "DATA_INIC";           //Data Inicial
    public static String FLD_DATA_PREV                    = "DATA_PREV";           //Data Prevista
    public static String FLD_DATA_FINAL                   = "DATA_FINAL";          //Data Final
    public static String FLD_PONT_MANU                    = "PONT_MANU";           //Ponto de Manutenção da OS
    public static String FLD_SECAO                        = "SECAO"; //Secao da oficina na OS

    /**
     * Start, expected and end dates are held as VARCHAR2 text like the other columns. Under
     * SQLite's rules the lengths are not enforced, and any sort on them would be textual.
     */
    public static String SCRIPT_CTOFICINA =
            "CREATE TABLE " + TBL_CTOFICINA+ " ( " +
                    FLD_CHAVE_CT     + " VARCHAR2(5), " +
                    FLD_NUMOS        + " VARCHAR2(15), "+
                    FLD_NUMPREOS     + " VARCHAR2(5), "+
                    FLD_DATA_INIC  + " VARCHAR2(20), "+
                    FLD_DATA_PREV  + " VARCHAR2(20), "+
                    FLD_DATA_FINAL + " VARCHAR2(20), "+
                    FLD_PONT_MANU  + " VARCHAR2(5), " +
                    FLD_SECAO      + " VARCHAR2(5)  )";

    /**
     * The index starts with CHAVE_CT to serve the per-key query below. It is not UNIQUE, so an
     * order number can be stored more than once for a key.
     */
    public static String SCRIPT_CTOFICINA_INDEX =
            "CREATE INDEX IF NOT EXISTS IDX_" + TBL_CTOFICINA + " ON " + TBL_CTOFICINA + " (" +
                    FLD_CHAVE_CT + " ASC, " +
                    FLD_NUMOS + " ASC  )";

    public TabCTOficina() {
        // The column order given here matches both the CREATE TABLE script and the value order
        // built in atualizarTabela.
        super(new DBSqlDDL_MB(), TBL_CTOFICINA,
                new String[]{FLD_CHAVE_CT, FLD_NUMOS, FLD_NUMPREOS,
                        FLD_DATA_INIC, FLD_DATA_PREV, FLD_DATA_FINAL,
                        FLD_PONT_MANU, FLD_SECAO});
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

    public void atualizarTabela(Context ctx, ArrayList<CTOficina> _listaofic, String _idCT) throws Exception {

        try {
            conexao.startTransaction();

            // With a null or empty list the transaction commits without inserting. Rows already
            // present for _idCT are not removed by this method.
            if (_listaofic != null && _listaofic.size() != 0) {

                ArrayList<String> aConteudo = null;

                for (CTOficina _ofi : _listaofic)  {

                    //conteudo para insercçao
                    aConteudo = new ArrayList<>();
                    // One value per column, in constructor order. getDiv2NumeOS fills NUMOS,
                    // getDhAbre, getDhPrevisao and getDhFecha fill the three dates, and
                    // getCodiPoma fills PONT_MANU.
                    aConteudo.add(_idCT);
                    aConteudo.add(_ofi.getDiv2NumeOS());
                    aConteudo.add(_ofi.getPreOS());
                    aConteudo.add(_ofi.getDhAbre());
                    aConteudo.add(_ofi.getDhPrevisao());
                    aConteudo.add(_ofi.getDhFecha());
                    aConteudo.add(_ofi.getCodiPoma());
                    aConteudo.add(_ofi.getCodiSetr()); //secao

                    //insercao no banco de dados
                    if (sql.insert(tabela, getContent(aConteudo)) == -1) {
                        throw new Exception(ctx.getString(R.string.G_E015) + " [" + TBL_CTOFICINA + "]");
                    }

                }

                conexao.commitTransaction();

            } else {
                conexao.commitTransaction();
            }

        } catch (Exception e) {
            // Any failure is reported with the table name. An insert failure becomes the G_E027
            // text + "( CTOFICINA ) - " + the G_E015 text + " [CTOFICINA]". A null message adds
            // "Desconhecido" with no separator.
            throw new Exception(ctx.getString(R.string.G_E027) +
                    "( " + TBL_CTOFICINA + " )" +
                    (e.getMessage() != null ? " - " + e.getMessage() : "Desconhecido"));

        } finally {
            conexao.endTransaction();
        }

    }


    public ArrayList<CTOficina> getListaOficByID(String _idCT){

        ArrayList<CTOficina> listaofic = new ArrayList<>();

        //preparando as querys
        Cursor c = null;

        try {

            //consultando o banco de dados
            c = sql.query(tabela,null, FLD_CHAVE_CT + " = ?",
                    new String[]{_idCT}, null, null, null);
            if (c != null && c.moveToFirst()) {
                do {
                    // CHAVE_CT is read by the query but not passed to CTOficina. Each object gets
                    // the seven remaining columns in table order, with no description lookup.
                    listaofic.add(new CTOficina(
                            c.getString(c.getColumnIndex(FLD_NUMOS)),
                            c.getString(c.getColumnIndex(FLD_NUMPREOS)),
                            c.getString(c.getColumnIndex(FLD_DATA_INIC)),
                            c.getString(c.getColumnIndex(FLD_DATA_PREV)),
                            c.getString(c.getColumnIndex(FLD_DATA_FINAL)),
                            c.getString(c.getColumnIndex(FLD_PONT_MANU)),
                            c.getString(c.getColumnIndex(FLD_SECAO))));

                } while (c.moveToNext());
            }
        } finally {
            // The cursor is closed even when a read throws, and the exception then continues to
            // the caller.
            if (c != null && !c.isClosed())
                c.close();
        }

        // An unmatched key or a null cursor leaves the list empty, so callers never receive null.
        return listaofic;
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
