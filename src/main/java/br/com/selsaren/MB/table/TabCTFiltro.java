/*
 * Keeps the CTFiltro records of one CHAVE_CT key in the CTFILTRO table and rebuilds them on
 * request. SCRIPT_CTFILTRO and SCRIPT_CTFILTRO_INDEX supply the DDL, which has to be applied
 * before the methods run. atualizarTabela inserts a full list for a key as one transaction on the
 * inherited conexao. getListaFiltByID queries all rows for that key and turns each into a
 * CTFiltro, adding the filter description from TabFiltro. The inherited sql handle and tabela
 * name, set through the constructor's call to Tabela, are shared by both methods.
 */
package br.com.selsaren.MB.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.MB.model.consultatecnica.CTFiltro;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabCTFiltro extends Tabela{

    public static String TBL_CTFILTRO              = "CTFILTRO";           //tabela
    public static String FLD_CHAVE_CT                     = "CHAVE_CT" ;           //chave consulta tecnica
    public static String FLD_CODIFILT                     = "CODIFILT" ;           //codigo do filtro
    public static String FLD_FILT_PERI_RECO               = "FILT_PERI_RECO";      //Periódico Recomendado
    public static String FLD_FILT_PERI_USO                = "FILT_PERI_USO";       //Periódico Utilizado
    public static String FLD_FILT_PERI_DESV               = "FILT_PERI_DESV";      //Periódico Desviado
    public static String FLD_FILT_DOC                     = "FILT_DOC";            //Sinistros em Documento
    public static String FLD_FILT_DATA                    = "FILT_DATA";           //Data do último filtro
    public static String FLD_FILT_TIPO                    = "FILT_TIPO";           //tipo de filtro
    public static String FLD_FILT_ESPEC                   = "FILT_ESPEC";          //informacao do filtro

    /**
     * All nine columns are text types, dates included. SQLite gives VARCHAR2(n) TEXT affinity and
     * ignores the length, so FILT_ESPEC's 50 is not a hard limit there.
     */
    public static String SCRIPT_CTFILTRO =
            "CREATE TABLE " + TBL_CTFILTRO + " ( " +

                    FLD_CHAVE_CT + " VARCHAR2(5),   "+
                    FLD_CODIFILT + " VARCHAR2(5),   "+
                    FLD_FILT_PERI_RECO + " VARCHAR2(10),   "+
                    FLD_FILT_PERI_USO + " VARCHAR2(15), "+
                    FLD_FILT_PERI_DESV + " VARCHAR2(15), "+
                    FLD_FILT_DOC + " VARCHAR2(10),   "+
                    FLD_FILT_DATA + " VARCHAR2(20), "+
                    FLD_FILT_TIPO + " VARCHAR2(10),  "+
                    FLD_FILT_ESPEC + " VARCHAR2(50)  )";

    /**
     * CHAVE_CT is the leading index column, so the per-key lookup in getListaFiltByID can use it.
     * The index is not UNIQUE, so the same filter code may appear twice under one key.
     */
    public static String SCRIPT_CTFILTRO_INDEX =
            "CREATE INDEX IF NOT EXISTS IDX_" + TBL_CTFILTRO + " ON " + TBL_CTFILTRO + " (" +
                    FLD_CHAVE_CT + " ASC, " +
                    FLD_CODIFILT + " ASC  )";

    public TabCTFiltro() {
        // These nine names follow the CREATE TABLE script and the order in which atualizarTabela
        // builds each row's values.
        super(new DBSqlDDL_MB(), TBL_CTFILTRO, new String[]{FLD_CHAVE_CT,
                FLD_CODIFILT, FLD_FILT_PERI_RECO, FLD_FILT_PERI_USO, FLD_FILT_PERI_DESV, FLD_FILT_DOC,
                FLD_FILT_DATA, FLD_FILT_TIPO,FLD_FILT_ESPEC});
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

    public void atualizarTabela(Context ctx, ArrayList<CTFiltro> _listafilt, String _idCT) throws Exception {

        try {
            conexao.startTransaction();

            // A null or empty list skips the loop, and the transaction is still committed with no
            // rows. Nothing is deleted first, so existing rows for _idCT remain.
            if (_listafilt != null && _listafilt.size() != 0) {

                ArrayList<String> aConteudo = null;

                for (CTFiltro _filt : _listafilt) {

                    //conteudo para insercçao
                    aConteudo = new ArrayList<>();
                    // The order mirrors the constructor's column array. The key comes first, then
                    // the filter code, and getInfo's value goes last into FILT_ESPEC.
                    aConteudo.add(_idCT);
                    aConteudo.add(_filt.getFilt());
                    aConteudo.add(_filt.getReco());
                    aConteudo.add(_filt.getUso());
                    aConteudo.add(_filt.getDesv());
                    aConteudo.add(_filt.getDoc());
                    aConteudo.add(_filt.getData());
                    aConteudo.add(_filt.getTipo());
                    aConteudo.add(_filt.getInfo());

                    //insercao no banco de dados
                    if (sql.insert(tabela, getContent(aConteudo)) == -1) {
                        throw new Exception(ctx.getString(R.string.G_E015) + " [" + TBL_CTFILTRO + "]");
                    }

                }

                conexao.commitTransaction();

            } else {
                conexao.commitTransaction();
            }

        } catch (Exception e) {
            // Failures are rethrown with the table name added. A failed insert gives the G_E027
            // text + "( CTFILTRO ) - " + the G_E015 text + " [CTFILTRO]". When the caught message
            // is null, "Desconhecido" is appended directly.
            throw new Exception(ctx.getString(R.string.G_E027) +
                    "( " + TBL_CTFILTRO + " )" +
                    (e.getMessage() != null ? " - " + e.getMessage() : "Desconhecido"));

        } finally {
            conexao.endTransaction();
        }

    }

    public ArrayList<CTFiltro> getListaFiltByID(String _idCT){

        ArrayList<CTFiltro> listafilt = new ArrayList<>();

        //preparando as querys
        Cursor c = null;

        try {

            //consultando o banco de dados
            c = sql.query(tabela,null, FLD_CHAVE_CT + " = ?",
                    new String[]{_idCT}, null, null, null);
            if (c != null && c.moveToFirst()) {
                do {

                    String idfilt  = c.getString(c.getColumnIndex(FLD_CODIFILT));
                    // The constructor arguments follow the column order, CODIFILT through
                    // FILT_ESPEC. The description from a new TabFiltro instance for each row comes
                    // last.
                    listafilt.add(new CTFiltro(idfilt,
                            c.getString(c.getColumnIndex(FLD_FILT_PERI_RECO)),
                            c.getString(c.getColumnIndex(FLD_FILT_PERI_USO)),
                            c.getString(c.getColumnIndex(FLD_FILT_PERI_DESV)),
                            c.getString(c.getColumnIndex(FLD_FILT_DOC)),
                            c.getString(c.getColumnIndex(FLD_FILT_DATA)),
                            c.getString(c.getColumnIndex(FLD_FILT_TIPO)),
                            c.getString(c.getColumnIndex(FLD_FILT_ESPEC)),
                            new TabFiltro().getDescricao(idfilt)));

                } while (c.moveToNext());
            }
        } finally {
            // The cursor is closed even if building a CTFiltro throws, and that exception still
            // propagates to the caller.
            if (c != null && !c.isClosed())
                c.close();
        }

        // When nothing matches or no cursor is returned, the result is an empty list rather than
        // null.
        return listafilt;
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
