/*
 * Stores and reads back the CTCompartimento records that belong to one CHAVE_CT key in the
 * CTCOMPARTIMENTO table. The two SCRIPT strings hold the DDL for the table and its index, and both
 * must have been run before either method is used. atualizarTabela writes a whole list under one
 * key inside a transaction on the inherited conexao. getListaCompByID reads every row for a key
 * back into objects and adds each compartment's description from TabCompartimento. Both methods
 * use the inherited sql handle and the tabela name that the constructor passes to Tabela.
 */
package br.com.selsaren.MB.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.MB.model.consultatecnica.CTCompartimento;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabCTCompartimento extends Tabela{

    public static String TBL_CTCOMPARTIMENTO              = "CTCOMPARTIMENTO";     //tabela
    public static String FLD_CHAVE_CT                     = "CHAVE_CT" ;           //chave consulta tecnica
    public static String FLD_CODICOMP                     = "CODICOMP" ;           //codigo do compartimento
    public static String FLD_COMP_PERI_RECO               = "COMP_PERI_RECO";      //Periódico Recomendado
    public static String FLD_COMP_PERI_USO                = "COMP_PERI_USO";       //Periódico Utilizado
    public static String FLD_COMP_PERI_DESV               = "COMP_PERI_DESV";      //Periódico Desviado
    public static String FLD_COMP_DOC                     = "COMP_DOC";            //Sinistros em Documento
    public static String FLD_COMP_DATA                    = "COMP_DATA";           //Data do último compartimento
    public static String FLD_COMP_LUBR                    = "COMP_LUBR";           //indicador lubrificacao

    /**
     * Every column is declared VARCHAR2, so codes and dates are kept as text. Under SQLite's rules
     * these types take TEXT affinity and the sizes are not enforced. The table has no key or
     * unique constraint.
     */
    public static String SCRIPT_CTCOMPARTIMENTO =
            "CREATE TABLE " + TBL_CTCOMPARTIMENTO + " ( " +
                    FLD_CHAVE_CT + " VARCHAR2(5), " +
                    FLD_CODICOMP + " VARCHAR2(5), "+
                    FLD_COMP_PERI_RECO + " VARCHAR2(10), "+
                    FLD_COMP_PERI_USO + " VARCHAR2(15), "+
                    FLD_COMP_PERI_DESV + " VARCHAR2(15), "+
                    FLD_COMP_DOC + " VARCHAR2(10), " +
                    FLD_COMP_DATA + " VARCHAR2(20), " +
                    FLD_COMP_LUBR + " VARCHAR2(10)  )";

    /**
     * The index leads with CHAVE_CT, which matches the CHAVE_CT = ? filter in getListaCompByID. It
     * is not UNIQUE, so repeated key and code pairs are accepted.
     */
    public static String SCRIPT_CTCOMPARTIMENTO_INDEX =
            "CREATE INDEX IF NOT EXISTS IDX_" + TBL_CTCOMPARTIMENTO + " ON " + TBL_CTCOMPARTIMENTO + " (" +
                    FLD_CHAVE_CT + " ASC, " +
                    FLD_CODICOMP + " ASC )";

    public TabCTCompartimento() {
        super(new DBSqlDDL_MB(), TBL_CTCOMPARTIMENTO, new String[]{FLD_CHAVE_CT,
                FLD_CODICOMP, FLD_COMP_PERI_RECO, FLD_COMP_PERI_USO, FLD_COMP_PERI_DESV, FLD_COMP_DOC,
                FLD_COMP_DATA, FLD_COMP_LUBR});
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

    public void atualizarTabela(Context ctx, ArrayList<CTCompartimento> _listacomp, String _idCT) throws Exception {

        try {
            conexao.startTransaction();

            // A null or empty list inserts nothing but still commits. The method only inserts, so
            // rows already stored under _idCT are left in place.
            if (_listacomp != null && _listacomp.size() != 0) {

                ArrayList<String> aConteudo = null;

                for (CTCompartimento _comp : _listacomp) {

                    //conteudo para insercçao
                    aConteudo = new ArrayList<>();
                    // Values are appended in the same order as the column names given to super,
                    // key first. getContent therefore gets CHAVE_CT, CODICOMP, then the six
                    // remaining fields.
                    aConteudo.add(_idCT);
                    aConteudo.add(_comp.getComp());
                    aConteudo.add(_comp.getReco());
                    aConteudo.add(_comp.getUso());
                    aConteudo.add(_comp.getDesv());
                    aConteudo.add(_comp.getDoc());
                    aConteudo.add(_comp.getData());
                    aConteudo.add(_comp.getLubr());

                    //insercao no banco de dados
                    if (sql.insert(tabela, getContent(aConteudo)) == -1) {
                        throw new Exception(ctx.getString(R.string.G_E015) + " [" + TBL_CTCOMPARTIMENTO + "]");
                    }

                }

                conexao.commitTransaction();

            } else {
                conexao.commitTransaction();
            }

        } catch (Exception e) {
            // Every failure is rewrapped with the table name. For example, an insert failure
            // yields the G_E027 text + "( CTCOMPARTIMENTO ) - " + the G_E015 text + "
            // [CTCOMPARTIMENTO]". A null message appends "Desconhecido" with no separator.
            throw new Exception(ctx.getString(R.string.G_E027) +
                    "( " + TBL_CTCOMPARTIMENTO + " )" +
                    (e.getMessage() != null ? " - " + e.getMessage() : "Desconhecido"));

        } finally {
            conexao.endTransaction();
        }

    }

    public ArrayList<CTCompartimento> getListaCompByID(String _idCT){

        ArrayList<CTCompartimento> listacomp = new ArrayList<>();

        //preparando as querys
        Cursor c = null;

        try {

            //consultando o banco de dados
            c = sql.query(tabela, null, FLD_CHAVE_CT + " = ?", new String[]{_idCT}, null, null, null);
            if (c != null && c.moveToFirst()) {
                do {
                    String idcomp  = c.getString(c.getColumnIndex(FLD_CODICOMP));
                    // The description comes from a new TabCompartimento for each row and is passed
                    // as the seventh argument, ahead of the lubrication value, which does not
                    // follow the column order.
                    listacomp.add(new CTCompartimento(idcomp,
                            c.getString(c.getColumnIndex(FLD_COMP_PERI_RECO)),
                            c.getString(c.getColumnIndex(FLD_COMP_PERI_USO)),
                            c.getString(c.getColumnIndex(FLD_COMP_PERI_DESV)),
                            c.getString(c.getColumnIndex(FLD_COMP_DOC)),
                            c.getString(c.getColumnIndex(FLD_COMP_DATA)),
                            new TabCompartimento().getDescricao(idcomp),
                            c.getString(c.getColumnIndex(FLD_COMP_LUBR))));

                } while (c.moveToNext());
            }
        } finally {
            // The cursor is closed even when reading a row throws. Such exceptions are not caught
            // here and reach the caller.
            if (c != null && !c.isClosed())
                c.close();
        }

        // If no row matches or the cursor is null, this returns an empty list, never null.
        return listacomp;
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
