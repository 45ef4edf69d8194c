/*
 * Describes the EMPRESA table, keyed on CODIEMPR, and reloads it from a JSON array of
 * code/description objects inside one transaction. atualizaTabela goes to this class's own loader,
 * which deletes every row, parses the list with Gson and inserts each entry before committing.
 * Searches and description lookups reuse the shared code/description helpers of Tabela.
 */
package br.com.selsaren.MB.table;

import android.content.Context;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.model.TabelaCodigoDescricao;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabEmpresa extends Tabela {

    private static String TBL_EMPRESA   = "EMPRESA";
    private static String FLD_CODIGO    = "CODIEMPR";
    private static String FLD_DESCRICAO = "DESCRICAO";

    public static String SCRIPT_EMPRESA =
            "CREATE TABLE " + TBL_EMPRESA + " ( " +
            FLD_CODIGO    + " INTEGER(5),  " +
            FLD_DESCRICAO + " VARCHAR2(40) ); ";

    public static String SCRIPT_EMPRESA_INDEX =
            "CREATE INDEX IF NOT EXISTS IDX_" + TBL_EMPRESA + " ON " + TBL_EMPRESA + " (" + FLD_CODIGO + " ASC) ";

    public TabEmpresa() {
   	    super(new DBSqlDDL_MB(), TBL_EMPRESA, new String[] {FLD_CODIGO, FLD_DESCRICAO});
    }

    @Override
    public void atualizaTabela(Context context, String json) throws Exception {
        // Calls this class's override, not the superclass version, so the delete-then-insert
        // routine below is the one that runs.
        this.atualizaTabelaCodigoDescricaoJson(context, json);
    }

    @Override
    protected void atualizaTabelaCodigoDescricaoJson(Context context, String json) throws Exception {
        try {
            conexao.startTransaction();
            // Rows are deleted before the payload is examined. A null, empty or '#'-prefixed
            // string therefore still reaches commitTransaction and leaves the table empty.
            sql.delete(TBL_EMPRESA, null, null);
            if(json != null && !json.isEmpty() && json.charAt(0) != '#') {
                // The TypeToken supplies the full ArrayList<TabelaCodigoDescricao> type, which
                // Gson cannot learn from the class alone. Pretty printing affects only output, not
                // parsing.
                List<TabelaCodigoDescricao> lista = new GsonBuilder()
                        .setPrettyPrinting()
                        .create()
                        .fromJson(json, new TypeToken<ArrayList<TabelaCodigoDescricao>>() {
                        }.getType());
                if (lista != null && ! lista.isEmpty()) {
                    for (TabelaCodigoDescricao empresa : lista) {
                        // Null array elements are skipped rather than inserted.
                        if(empresa != null) {
                            String[] valores = new String[]{empresa.getCodigo(), empresa.getDescricao()};
                            // Values follow the constructor's column order, CODIEMPR then
                            // DESCRICAO. An insert result of -1 stops the load with the G_E015
                            // message and the table name.
                            if (sql.insert(TBL_EMPRESA, getContent(valores)) == -1)
                                throw new Exception(context.getString(R.string.G_E015) + " [" + TBL_EMPRESA + "]");
                        }
                    }
                }
                conexao.commitTransaction();
            } else {
                conexao.commitTransaction();
                return;
            }
        } catch (Exception ex) {
            // Every failure, including the insert one above, is rewrapped with G_E027 and the
            // table name. commitTransaction is not reached on this path.
            throw new Exception(context.getString(R.string.G_E027) + "( " + tabela + " )" + (ex.getMessage() != null? " - " + ex.getMessage() : "Desconhecido"));
        } finally {
            // endTransaction runs on every path, including the early return and the exception.
            conexao.endTransaction();
        }
    }

    @Override
    public boolean consistencia(Context context, String[] valores) throws Exception {
        return super.consistencia(context, new String[]{FLD_CODIGO}, valores, R.string.MB_EMP);
    }

    @Override
    public List<HashMap<String, String>> pesquisa(int campo, int filtro, int ordem, ParametrosPesquisa parametros) throws Exception {
        return super.pesquisaCodigoDescricao(FLD_CODIGO, FLD_DESCRICAO, campo, filtro, ordem, parametros);
    }

    public String getDescricao(String codigoEmpresa) {
        return super.getDescricao(TBL_EMPRESA, new String[]{FLD_CODIGO} , FLD_DESCRICAO, new String[]{codigoEmpresa});
    }

    @Override
    public String getDescricao(ParametrosPesquisa parametros) {
        // A missing CAMPO entry yields an empty string without touching the database.
        String codigo = parametros.getInfo(R.integer.CAMPO);
        if(codigo != null) {
            return this.getDescricao(codigo);
        }
        return "";
    }

}
