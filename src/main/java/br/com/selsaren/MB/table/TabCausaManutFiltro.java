/*
 * Maintains CAUSA_MANUTENCAO_FILTRO, which has the same code/description columns as
 * CAUSA_MANUTENCAO, and serves lookups on it. Each load deletes every row, parses the JSON with
 * Gson and inserts each pair inside one transaction. The commit is reached only if no insert
 * fails. Validation, search and description reads go to the Tabela helpers, keyed on CODICAMA and
 * returning DESCRICAO.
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
 * DAO da tabela CAUSA_MANUTENCAO_FILTRO.
 */
public class TabCausaManutFiltro extends Tabela {

    /** Nome da tabela. */
    public final static String TBL_CAUSA_MANUTENCAO_FILTRO = "CAUSA_MANUTENCAO_FILTRO";
    /** Nome do campo CÓDIGO. */
    private final static String FLD_CODICAMA = "CODICAMA";
    /** Nome do campo DESCRIÇÃO */
    private final static String FLD_DESCRICAO = "DESCRICAO";

    /**
     * SCRIPT da tabela CAUSA_MANUTENCAO_FILTRO.
     */
    public static String SCRIPT_CAUSA_MANUTENCAO_FILTRO = "CREATE TABLE " + TBL_CAUSA_MANUTENCAO_FILTRO
            + " ( " + FLD_CODICAMA + " INTEGER(5),  " + FLD_DESCRICAO + " VARCHAR2(40) ); ";

    /**
     * SCRIPT de criação dos indices da tabela CAUSA_MANUTENCAO_FILTRO.
     */
    public static String SCRIPT_CAUSA_MANUTENCAO_FILTRO_INDEX = "CREATE INDEX IF NOT EXISTS IDX_"
            + TBL_CAUSA_MANUTENCAO_FILTRO + " ON " + TBL_CAUSA_MANUTENCAO_FILTRO + " (" + FLD_CODICAMA +
            " ASC)";

    /**
     * Construtor da classe.
     */
    public TabCausaManutFiltro() {
        // Column order matters: dados[0] goes with CODICAMA and dados[1] with DESCRICAO.
        super(new DBSqlDDL_MB(), TBL_CAUSA_MANUTENCAO_FILTRO, new String[] {FLD_CODICAMA, FLD_DESCRICAO});
    }

    /*
     * @see br.com.selsaren.table.Tabela#atualizaTabela(Context, String)
     */
    @Override
    public void atualizaTabela(Context context, String json) throws Exception {
        // All the work happens in the override below, which targets this table by name.
        atualizaTabelaCodigoDescricaoJson(context, json);
    }

    @Override
    protected void atualizaTabelaCodigoDescricaoJson(Context context, String json) throws Exception {
        try {
            conexao.startTransaction();
            // Deletes every row before the input is checked, so a load with no usable data leaves
            // the table empty, not holding its old contents.
            sql.delete(TBL_CAUSA_MANUTENCAO_FILTRO, null, null);
            // For null, "" or text starting with '#' the deletion is committed and parsing is
            // skipped.
            if (json == null || json.isEmpty() || json.charAt(0) == '#') {
                conexao.commitTransaction();
                return;
            }
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            // Parse errors throw and are wrapped by the catch. A top-level JSON null gives a null
            // list and commits an empty table.
            List<TabelaCodigoDescricao> lst = gson.fromJson(json, new TypeToken<ArrayList<TabelaCodigoDescricao>>() {
            }.getType());
            if (lst != null && !lst.isEmpty()) {
                for (TabelaCodigoDescricao r : lst) {
                    // A null entry in the JSON array is passed over.
                    if (r == null) {
                        continue;
                    }
                    String[] dados = new String[2];
                    dados[0] = r.getCodigo();
                    dados[1] = r.getDescricao();

                    // -1 counts as a failed insert; after rewrapping, the message reads G_E027
                    // text, "( CAUSA_MANUTENCAO_FILTRO ) - ", then this G_E015 text.
                    if ((sql.insert(TBL_CAUSA_MANUTENCAO_FILTRO, getContent(dados))) == -1) {
                        throw new Exception(context.getString(R.string.G_E015) + " [" +
                                TBL_CAUSA_MANUTENCAO_FILTRO + "]");
                    }
                }
            }
            // Reached only when every non-null entry was inserted.
            conexao.commitTransaction();
        } catch (Exception e) {
            throw new Exception(context.getString(R.string.G_E027) + "( " + TBL_CAUSA_MANUTENCAO_FILTRO +
                    " )" +
                    ((e.getMessage() != null) ? (" - " + e.getMessage()) : ("" + "Desconhecido")));
        } finally {
            // Also runs after the early-return commit, keeping start and end paired.
            conexao.endTransaction();
        }
    }

    /*
    * @see br.com.selsaren.table.Tabela#consistencia(Context, String[])
    */
    @Override
    public boolean consistencia(Context context, String[] valores) throws Exception {
        // Only CODICAMA is checked, with MB_CAUSA_MANUTENCAO_FILTRO as the message resource.
        return super.consistencia(context, new String[] { FLD_CODICAMA }, valores, R.string.MB_CAUSA_MANUTENCAO_FILTRO);
    }

    /*
     * @see br.com.selsaren.table.Tabela#pesquisa(int, int, int, ParametrosPesquisa)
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
        // The lookup matches CODICAMA against codicama and returns the DESCRICAO column.
        return super.getDescricao(TBL_CAUSA_MANUTENCAO_FILTRO, new String[] { FLD_CODICAMA },
                FLD_DESCRICAO, new String[] { codicama });
    }

    /*
     * (não JavaDoc)
     * @see br.com.selsaren.table.Tabela#getDescricao(br.com.selsaren.table.ParametrosPesquisa)
     */
    @Override
    public String getDescricao(ParametrosPesquisa p) {
        // A null CAMPO value gives "" instead of running a lookup.
        String codigo = p.getInfo(R.integer.CAMPO);
        if (codigo != null) {
            return getDescricao(codigo);
        }
        return "";
    }
}
