/*
 * Keeps a local code-and-description table that is rebuilt from a JSON list of Solicitante objects
 * and is otherwise served through the Tabela base. Loading replaces every row inside one
 * transaction. Validation, search and description lookup forward to base routines keyed on the
 * CODISOLI column.
 */
package br.com.selsaren.MB.table;

import android.content.Context;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.MB.model.Solicitante;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabSolicitante extends Tabela {

    private static String TBL_SOLICITANTE = "SOLICITANTE";

    private static String FLD_CODIGO      = "CODISOLI";
    private static String FLD_DESCRICAO   = "DESCRICAO";

    /**
     * The code column is declared INTEGER(10), yet codes are written and looked up as strings.
     */
    public static String SCRIPT_SOLICITANTE = "CREATE TABLE "+ TBL_SOLICITANTE +" ( "+ FLD_CODIGO +" INTEGER(10), "+ FLD_DESCRICAO +" VARCHAR2(40) ); ";
    public static String SCRIPT_SOLICITANTE_INDEX = "CREATE INDEX IF NOT EXISTS IDX_"+ TBL_SOLICITANTE +" ON "+ TBL_SOLICITANTE + " ("+ FLD_CODIGO +" ASC) ";

    public TabSolicitante() {
        super(new DBSqlDDL_MB(), TBL_SOLICITANTE, new String[]{FLD_CODIGO,FLD_DESCRICAO});
    }

    @Override
    public void atualizaTabela(Context context, String json) throws Exception {
        try {

            // Every row is deleted inside the transaction first, so a null, empty or '#'-prefixed
            // json still commits an emptied table; for example, "#" leaves zero rows.
            conexao.startTransaction();
            sql.delete(TBL_SOLICITANTE, null, null);
            if (json != null && !json.isEmpty() && json.charAt(0) != '#') {

                Type listType = new TypeToken<ArrayList<Solicitante>>(){}.getType();
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                List<Solicitante> lista = gson.fromJson(json, listType);

                // A list such as [{...}, null, {...}] inserts two rows because null entries are
                // skipped, and an empty list commits with the table empty.
                if ((lista != null) && (!lista.isEmpty())) {
                    for (Solicitante item : lista) {
                        if (item != null) {
                            String[] registro = new String[] {item.getCodisoli(), item.getDescricao()};
                            long inseriu = sql.insert(TBL_SOLICITANTE, getContent(registro));
                            // A failed insert (-1) throws, which skips the commit, so the
                            // transaction ends without one.
                            if (inseriu == -1) throw new Exception(context.getString(R.string.G_E015) + " [" + TBL_SOLICITANTE + "]");
                        }
                    }
                }

                conexao.commitTransaction();

            } else {
                conexao.commitTransaction();
            }
        } catch (Exception e) {
            // Any failure, including a Gson parse error, is rethrown with the G_E027 text and the
            // table name. A null message adds the text Desconhecido instead.
            throw new Exception(context.getString(R.string.G_E027)+"( "+ TBL_SOLICITANTE +" )"+ (e.getMessage() != null ? " - " + e.getMessage() : "Desconhecido"));
        } finally {
            // endTransaction runs after either the commit or a failure, closing the transaction
            // opened above.
            conexao.endTransaction();
        }
    }

    @Override
    public boolean consistencia(Context context, String[] contendo) throws Exception {
        return super.consistencia(context,new String[]{FLD_CODIGO},contendo,R.string.MB_SOLIC);
    }

    @Override
    public List<HashMap<String, String>> pesquisa(int campo, int filtro, int ordem, ParametrosPesquisa parametros) throws Exception {
        return super.pesquisaCodigoDescricao(FLD_CODIGO, FLD_DESCRICAO, campo, filtro, ordem, parametros);
    }

    public String getDescricao(String codigo) {
        return super.getDescricao(TBL_SOLICITANTE, new String[]{FLD_CODIGO}, FLD_DESCRICAO, new String[]{codigo});
    }

    @Override
    public String getDescricao(ParametrosPesquisa parametros) {
        String cod = parametros.getInfo(R.integer.CAMPO);
        if (cod != null) {
            return getDescricao(cod); // Chave 1
        } else return "";
    }

}
