/*
 * Base of the sync-filled lookup tables. Each instance holds a connection from
 * DBConnection.getInstance, a DBSqlDML over it, the table name and its ordered column names.
 * Subclasses implement the four abstract operations, mostly with the protected helpers. These are
 * a code/description JSON loader, an existence check that throws a labelled message, a LIKE search
 * turned into CODIGO/DESCRICAO maps by configuraLista, and a single-value lookup. getContent ties
 * positional value arrays to the column order, which the loaders rely on.
 */
package br.com.selsaren.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import br.com.selsaren.MB.R;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.database.DBSqlDDL;
import br.com.selsaren.database.DBSqlDML;
import br.com.selsaren.model.TabelaCodigoDescricao;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Base of the lookup tables filled by the sync: loads the rows from the payload and answers the
 * consistency checks, the searches and the descriptions of the forms.
 */
public abstract class Tabela {

    /**
     * Used for transaction control, while sql runs the statements on the same connection.
     */
    protected DBConnection conexao;
    protected DBSqlDML sql;
    protected String tabela;
    /**
     * The order of these names defines which value goes where in getContent.
     */
    protected String[] colunas;

    protected Tabela(DBSqlDDL dbSqlDDL, String tabela, String[] colunas) {
        this(DBConnection.getInstance(dbSqlDDL), tabela, colunas);
    }

    protected Tabela(DBConnection conexao, String tabela, String[] colunas) {
        this.conexao = conexao;
        // Every instance builds its own DBSqlDML over the given connection.
        this.sql = new DBSqlDML(conexao);
        this.tabela = tabela;
        this.colunas = colunas;
    }

    /** Grava na tabela o conteudo recebido do sincronismo (JSON; '#' ou vazio limpa a tabela). */
    public abstract void atualizaTabela(Context context, String json) throws Exception;

    /** Verifica se os valores informados existem na tabela. */
    public abstract boolean consistencia(Context context, String[] valores) throws Exception;

    public abstract List<HashMap<String, String>> pesquisa(int campo, int filtro, int ordem, ParametrosPesquisa parametros) throws Exception;

    public abstract String getDescricao(ParametrosPesquisa parametros);

    /**
     * Substitui o conteudo da tabela por uma lista JSON de codigo/descricao.
     */
    protected void atualizaTabelaCodigoDescricaoJson(Context context, String json) throws Exception {
        try {
            // Everything from the delete to the last insert happens inside this transaction.
            conexao.startTransaction();
            // The table is emptied before the payload is checked, so an empty or '#' payload
            // leaves it empty.
            sql.delete(tabela, null, null);
            if (json != null && !json.isEmpty() && json.charAt(0) != '#') {
                // A parse error throws after the delete and skips the commit below.
                List<TabelaCodigoDescricao> lista = new GsonBuilder().setPrettyPrinting().create()
                        .fromJson(json, new TypeToken<ArrayList<TabelaCodigoDescricao>>() {
                        }.getType());
                if (lista != null) {
                    for (TabelaCodigoDescricao item : lista) {
                        if (item != null) {
                            // The code goes to colunas[0] and the description to colunas[1]. Any
                            // further columns are not set.
                            if (sql.insert(tabela, getContent(new String[]{item.getCodigo(), item.getDescricao()})) == -1)
                                throw new Exception(context.getString(R.string.G_E015) + " [" + tabela + "]");
                        }
                    }
                }
            }
            conexao.commitTransaction();
        } catch (Exception ex) {
            // Same wrapping as in TabConfigTela.atualizaPorTela: G_E027, the table name, then the
            // cause or "Desconhecido".
            throw new Exception(context.getString(R.string.G_E027) + "( " + tabela + " )" + (ex.getMessage() != null ? " - " + ex.getMessage() : "Desconhecido"));
        } finally {
            conexao.endTransaction();
        }
    }

    /** Associa os valores, por posicao, as colunas da tabela. */
    protected ContentValues getContent(String[] valores) {
        ContentValues cv = new ContentValues();
        // Stops at the shorter array. For example, 3 columns and 2 values put only the first two
        // columns.
        for (int i = 0; i < colunas.length && i < valores.length; i++) {
            if (valores[i] == null) {
                // A null value is stored as an explicit NULL rather than being skipped.
                cv.putNull(colunas[i]);
            } else {
                cv.put(colunas[i], valores[i]);
            }
        }
        return cv;
    }

    protected ContentValues getContent(ArrayList<String> valores) {
        // Converts the list and reuses the array version.
        return getContent(valores.toArray(new String[0]));
    }

    /**
     * Consistencia padrao: os valores devem existir nos campos informados; senao a mensagem diz
     * o rotulo, os valores e G_C019.
     */
    protected boolean consistencia(Context context, String[] campos, String[] valores, int idLabel) throws Exception {
        // A null value set is rejected with G_E004 and G_C016 instead of being queried.
        if (valores == null) {
            throw new Exception(context.getString(R.string.G_E004) + ", " + context.getString(R.string.G_C016));
        }
        StringBuilder where = new StringBuilder();
        // Builds, for example, "COD = ? AND LOJA = ?" for campos {COD, LOJA}. valores must give
        // one value per field, in the same order, since they bind by position.
        for (int i = 0; i < campos.length; i++) {
            if (i > 0) where.append(" AND ");
            where.append(campos[i]).append(" = ?");
        }
        Cursor c = null;
        try {
            // Selecting only the first field is enough to test existence, so campos must hold at
            // least one name.
            c = sql.query(tabela, new String[]{campos[0]}, where.toString(), valores, null, null, null);
            if (c == null || !c.moveToFirst()) {
                // Example message: values {"12","3"} give the label text, then "[12 | 3]", then
                // G_C019. The method never returns false; a miss always throws.
                throw new Exception(context.getString(idLabel) + " [" + TextUtils.join(" | ", valores) + "] " + context.getString(R.string.G_C019));
            }
        } finally {
            if (c != null) c.close();
        }
        return true;
    }

    /** Primeira descricao encontrada para os valores, ou "". */
    protected String getDescricao(String tabela, String[] campos, String campoDescricao, String[] valores) {
        // The tabela parameter hides the field, so the lookup can target another table, as
        // TabConfigTela.getTitulo does.
        StringBuilder where = new StringBuilder();
        for (int i = 0; i < campos.length; i++) {
            if (i > 0) where.append(" AND ");
            where.append(campos[i]).append(" = ?");
        }
        Cursor c = null;
        try {
            c = sql.query(tabela, new String[]{campoDescricao}, where.toString(), valores, null, null, null);
            // A row whose description is NULL is treated like no row and gives "".
            if (c != null && c.moveToFirst() && c.getString(0) != null) {
                return c.getString(0);
            }
        } catch (Exception e) {
            // sem descricao
        } finally {
            if (c != null) c.close();
        }
        return "";
    }

    /**
     * Pesquisa de codigo/descricao. campo: 0 = codigo, 2 ou -1 = sem filtro de texto, outro =
     * descricao; filtro: 0 = inicio do texto, outro = qualquer parte; ordem: 0 = codigo, outro =
     * descricao.
     */
    protected List<HashMap<String, String>> pesquisaCodigoDescricao(String fldCodigo, String fldDescricao, int campo, int filtro, int ordem, ParametrosPesquisa parametros) {
        // The search text is read from parametros under R.integer.CAMPO. With no parametros there
        // is no text filter.
        String valor = parametros != null ? parametros.getInfo(R.integer.CAMPO) : null;
        String where = null;
        String[] args = null;
        // With campo 2 or -1, or an empty text, there is no WHERE clause and all rows are
        // returned.
        if (campo != 2 && campo != -1 && valor != null && !valor.isEmpty()) {
            where = (campo == 0 ? fldCodigo : fldDescricao) + " LIKE ?";
            // Example: text "PE" with filtro 0 matches "PE%", while any other filtro matches
            // "%PE%".
            args = new String[]{(filtro == 0 ? "" : "%") + valor + "%"};
        }
        // The search selects only the code and description columns, in that order, because
        // configuraLista reads columns 0 and 1.
        Cursor c = sql.query(tabela, new String[]{fldCodigo, fldDescricao}, where, args, null, null, ordem == 0 ? fldCodigo : fldDescricao);
        return configuraLista(c);
    }

    /** Uma linha por registro, com CODIGO = coluna 0 e DESCRICAO = coluna 1. */
    public List<HashMap<String, String>> configuraLista(Cursor c) {
        // A null cursor yields null, not an empty list.
        if (c == null) return null;
        try {
            List<HashMap<String, String>> lista = new ArrayList<>();
            // moveToNext starts from before the first row, so a fresh cursor reads every row.
            while (c.moveToNext()) {
                HashMap<String, String> linha = new HashMap<>();
                linha.put("CODIGO", c.getString(0));
                // A one-column cursor gets "" as its description.
                linha.put("DESCRICAO", c.getColumnCount() > 1 ? c.getString(1) : "");
                lista.add(linha);
            }
            return lista;
        } catch (Exception e) {
            // A read error returns null, so callers must handle null as well as an empty list.
            return null;
        } finally {
            // The cursor is closed on every path, so callers must not reuse it.
            c.close();
        }
    }
}
