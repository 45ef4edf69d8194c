package br.com.selsaren.MB.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.MB.model.ClasseOperacional;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * DAO da tabela CLASSEOPERACIONAL.
 */
public class TabClasseOperacional extends Tabela {

    public static String TBL_CLASSEOPERACIONAL = "CLASSEOPERACIONAL";
    public static String FLD_IDCLOP = "IDCLOP";
    public static String FLD_CODIESPE = "CODIESPE";
    public static String FLD_CODICLOP = "CODICLOP";
    /**
     * The column is named DESC, not DESCRICAO as in the sibling tables.
     */
    public static String FLD_DESCRICAO = "DESC";

    /**
     * Script de criação da tabela CLASSEOPERACIONAL.
     */
    public static String SCRIPT_CLASSEOPERACIONAL = "CREATE TABLE " + TBL_CLASSEOPERACIONAL
            + " ( " + FLD_IDCLOP + " INTEGER(5), " + FLD_CODIESPE + " INTEGER(5), "
            + FLD_CODICLOP + " INTEGER(5), " + FLD_DESCRICAO + " VARCHAR(40) )";

    /**
     * Script de criação dos índices da tabela CLASSEOPERACIONAL.
     */
    public static String SCRIPT_CLASSEOPERACIONAL_INDEX = "CREATE INDEX IF NOT EXISTS IDX_"
            + TBL_CLASSEOPERACIONAL + " ON " + TBL_CLASSEOPERACIONAL + " (" + FLD_IDCLOP +
            " ASC )";

    /**
     * Construtor da classe.
     */
    public TabClasseOperacional() {
        // The column order here defines the order of values passed to getContent in
        // atualizaTabela.
        super(new DBSqlDDL_MB(), TBL_CLASSEOPERACIONAL, new String[] { FLD_IDCLOP, FLD_CODIESPE, FLD_CODICLOP, FLD_DESCRICAO });
    }

    /*
     * (não JavaDoc)
     * @see br.com.selsaren.table.Tabela#atualizaTabela(android.content.Context, java.lang.String)
     */
    @Override
    public void atualizaTabela(Context context, String json) throws Exception {
        // A full reload: delete and inserts run in one transaction, so any failure keeps the
        // previous rows.
        try {
            conexao.startTransaction();
            // Limpa a tabela para depois fazer a recarga.
            sql.delete(tabela, null, null);

            // Null, empty, or '#'-prefixed input commits an emptied table.
            if (json == null || json.length() == 0 || json.charAt(0) == '#') {
                conexao.commitTransaction();
                return;
            }
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            ArrayList<ClasseOperacional> lst = gson.fromJson(json, new TypeToken<ArrayList<ClasseOperacional>>() {
            }.getType());
            if (lst != null && lst.size() > 0) {
                for (ClasseOperacional r : lst) {
                    if (r == null) {
                        continue;
                    }
                    ArrayList<String> arrString = new ArrayList<String>();
                    // Values follow the column order IDCLOP, CODIESPE, CODICLOP, DESC.
                    arrString.add(r.getId());
                    arrString.add(r.getCodiespe());
                    arrString.add(r.getCodiclop());
                    arrString.add(r.getDesc());
                    if ((sql.insert(tabela, getContent(arrString))) == -1) {
                        throw new Exception(context.getString(R.string.G_E015) + " [" + tabela + "]");
                    }
                }
            }
            conexao.commitTransaction();
        } catch (Exception e) {
            // Any failure is rethrown with the table name; a null message becomes "Desconhecido".
            throw new Exception(context.getString(R.string.G_E027) + "( " + tabela + " )"
                    + ((e.getMessage() != null) ? (" - " + e.getMessage()) : ("" + "Desconhecido")));
        } finally {
            conexao.endTransaction();
        }
    }

    /**
     * Retorna a descrição de uma Classe Operacional pesquisando pelo campo CODIESPE.
     * @param idClOperacional Valor do campo CODIESPE.
     * @return Descrição da Classe Operacional.
     */
    public String getDescricao(String idClOperacional) {
        // Looks up by CODIESPE, while getCodiDescricao looks up by IDCLOP.
        return super.getDescricao(TBL_CLASSEOPERACIONAL, new String[] { FLD_CODIESPE },
                FLD_DESCRICAO, new String[] { idClOperacional });
    }

    /*
     * (não JavaDoc)
     * @see br.com.selsaren.table.Tabela#getDescricao(br.com.selsaren.table.ParametrosPesquisa)
     */
    @Override
    public String getDescricao(ParametrosPesquisa pesquisa) {
        // With no code in the parameters the result is an empty string.
        String idClOp = pesquisa.getInfo(R.integer.CAMPO);
        if (idClOp != null) {
            return getDescricao(idClOp);
        }
        return "";
    }

    /**
     * Retorna o código e a descrição de Classe Operacional, ambos concatenados na forma:
     * "[CODIGO CLASSE OPERACIONAL] - [DESCRICAO CLASSE OPERACIONAL]"
     * @param idClOp id do Classe Operacional em questão.
     * @return String contendo o código e a descrição da Classe Operacional em questão.
     */
    public String getCodiDescricao(String idClOp) {
        String retorno = "";
        Cursor c = null;
        try {
            c = sql.query(tabela, null, FLD_IDCLOP + " = ?", new String[] { idClOp }, null, null, null);
            if (c != null) {
                if (c.moveToFirst()) {
                    // If several rows share the IDCLOP, only the last row read determines the
                    // result, e.g. "12 - Name".
                    do {
                        retorno = String.format("%s - %s", c.getString(c.getColumnIndex(FLD_CODICLOP)),
                                c.getString(c.getColumnIndex(FLD_DESCRICAO)));
                    } while (c.moveToNext());
                }
            }
        } finally {
            // The cursor is closed even when reading a column throws.
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
        return retorno;
    }

    /*
     * (não JavaDoc)
     * @see br.com.selsaren.table.Tabela#consistencia(android.content.Context, java.lang.String[])
     */
    @Override
    public boolean consistencia(Context context, String[] dados) throws IOException, Exception {
        return false;
    }

    /*
     * (não JavaDoc)
     * @see br.com.selsaren.table.Tabela#pesquisa(int, int, int, br.com.selsaren.table.ParametrosPesquisa)
     */
    @Override
    public List<HashMap<String, String>> pesquisa(int campo, int filtro, int ordem, ParametrosPesquisa parametros) throws Exception {
        return null;
    }
}
