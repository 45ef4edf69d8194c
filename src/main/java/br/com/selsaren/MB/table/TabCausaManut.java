/*
 * Keeps the CAUSA_MANUTENCAO code/description table in step with a JSON list and answers lookups
 * on it. A load first empties the table, then uses Gson to parse code/description pairs and
 * inserts them, all in one transaction. The commit is reached only after every insert has
 * succeeded. Validation, search and description lookups go to the Tabela helpers, with CODICAMA as
 * the key and DESCRICAO as the text column.
 */
package br.com.selsaren.MB.table;

import android.content.Context;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.model.TabelaCodigoDescricao;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * DAO da tabela CAUSA_MANUTENCAO.
 */
public class TabCausaManut extends Tabela {

    // Nome da tabela.
    private static String TBL_CAUSA_MANUTENCAO = "CAUSA_MANUTENCAO";
    // Nome dos campos.
    private static String FLD_CODICAMA = "CODICAMA";
    private static String FLD_DESCRICAO = "DESCRICAO";

    /**
     * SCRIPT da tabela CAUSA_MANUTENCAO.
     */
    public static String SCRIPT_CAUSA_MANUTENCAO = "CREATE TABLE " + TBL_CAUSA_MANUTENCAO
            + " ( " + FLD_CODICAMA + " INTEGER(5),  " + FLD_DESCRICAO + " VARCHAR2(40) ); ";

    /**
     * SCRIPT de criação dos indices da tabela CAUSA_MANUTENCAO.
     */
    public static String SCRIPT_CAUSA_MANUTENCAO_INDEX = "CREATE INDEX IF NOT EXISTS IDX_"
            + TBL_CAUSA_MANUTENCAO + " ON " + TBL_CAUSA_MANUTENCAO + " (" + FLD_CODICAMA +
            " ASC)";

    /**
     * Construtor da classe.
     */
    public TabCausaManut() {
        // dados is filled below in this same column order: code first, then description.
        super(new DBSqlDDL_MB(), TBL_CAUSA_MANUTENCAO, new String[] {FLD_CODICAMA, FLD_DESCRICAO});
    }

    /*
     * (non-Javadoc)
     * @see br.com.selsaren.table.Tabela#atualizaTabela(android.content.Context, java.lang.String)
     */
    @Override
    public void atualizaTabela(Context context, String json) throws Exception {
        // Goes to the override below, which names this class's own table for the delete and the
        // inserts.
        atualizaTabelaCodigoDescricaoJson(context, json);
    }

    @Override
    protected void atualizaTabelaCodigoDescricaoJson(Context context, String json) throws Exception {
        try {
            conexao.startTransaction();
            // Limpa a tabela para depois fazer a recarga.
            sql.delete(TBL_CAUSA_MANUTENCAO, null, null);
            // Null, empty or '#'-prefixed input commits the emptied table without parsing; for
            // example, "#" alone leaves zero rows.
            if (json == null || json.isEmpty() || json.charAt(0) == '#') {
                conexao.commitTransaction();
                return;
            }
            // Pretty printing affects only Gson's output, not how it parses.
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            // Malformed JSON throws here and goes to the catch below. A JSON null literal yields
            // null, which skips the loop and commits an empty table.
            List<TabelaCodigoDescricao> lst = gson.fromJson(json, new TypeToken<ArrayList<TabelaCodigoDescricao>>() {
            }.getType());
            if (lst != null && !lst.isEmpty()) {
                for (TabelaCodigoDescricao r : lst) {
                    // Null array elements are skipped, not inserted.
                    if (r == null) {
                        continue;
                    }
                    String[] dados = new String[2];
                    dados[0] = r.getCodigo();
                    dados[1] = r.getDescricao();

                    // A return of -1 counts as a failure; the catch rewraps it, so the caller sees
                    // G_E027 followed by this G_E015 text.
                    if ((sql.insert(TBL_CAUSA_MANUTENCAO, getContent(dados))) == -1) {
                        throw new Exception(context.getString(R.string.G_E015) + " [" +
                                TBL_CAUSA_MANUTENCAO + "]");
                    }
                }
            }
            conexao.commitTransaction();
        } catch (Exception e) {
            // If the message is null, "Desconhecido" is appended right after " )" with no dash.
            throw new Exception(context.getString(R.string.G_E027) + "( " + TBL_CAUSA_MANUTENCAO +
                    " )" +
                    ((e.getMessage() != null) ? (" - " + e.getMessage()) : ("" + "Desconhecido")));
        } finally {
            // Runs on every exit, including the early return, so each startTransaction is matched
            // by one endTransaction.
            conexao.endTransaction();
        }
    }

    /*
    * (non-Javadoc)
    * @see br.com.selsaren.table.Tabela#consistencia(android.content.Context, java.lang.String[])
    */
    @Override
    public boolean consistencia(Context context, String[] valores) throws Exception {
        // CODICAMA is the only key column checked against valores.
        return super.consistencia(context, new String[] { FLD_CODICAMA },
                valores, R.string.MB_CAUSA_MANUTENCAO);
    }

    /*
     * (non-Javadoc)
     * @see br.com.selsaren.table.Tabela#pesquisa(int, int, int, br.com.selsaren.table.ParametrosPesquisa)
     */
    @Override
    public List<HashMap<String, String>> pesquisa(int campo, int filtro, int ordem, ParametrosPesquisa parametros) throws Exception {
        return pesquisaCodigoDescricao(FLD_CODICAMA, FLD_DESCRICAO, campo, filtro, ordem, parametros);
    }

    /**
     * Retorna a descrição da causa de manutenção.
     * @param codicama Código da causa de manutenção.
     * @return Descrição da causa de manutenção.
     */
    public String getDescricao(String codicama) {
        return super.getDescricao(TBL_CAUSA_MANUTENCAO, new String[] { FLD_CODICAMA },
                FLD_DESCRICAO, new String[] { codicama });
    }

    /*
     * (não JavaDoc)
     * @see br.com.selsaren.table.Tabela#getDescricao(br.com.selsaren.table.ParametrosPesquisa)
     */
    @Override
    public String getDescricao(ParametrosPesquisa p) {
        // With no code in CAMPO the result is an empty string, not null.
        String codigo = p.getInfo(R.integer.CAMPO);
        if (codigo != null) {
            return getDescricao(codigo);
        }
        return "";
    }
}
