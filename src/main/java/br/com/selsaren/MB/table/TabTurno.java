/*
 * Keeps a local table of codes with a start hour, an end hour and a description, rebuilt from a
 * JSON list of Turno objects and otherwise served through the Tabela base. Loading deletes all
 * rows and reinserts the parsed list in one transaction. Validation, search and description lookup
 * forward to base routines keyed on CODITURN, and the hour columns play no part in them.
 */
package br.com.selsaren.MB.table;

import android.content.Context;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.MB.model.Turno;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabTurno extends Tabela {

    private static String TBL_TURNO = "TURNO";

    private static String FLD_CODITURN  = "CODITURN";
    private static String FLD_DESCRICAO = "DESCRICAO";
    private static String FLD_HRINICIAL = "HRINICIAL";
    private static String FLD_HRFINAL   = "HRFINAL";

    public static String SCRIPT_TURNO = "CREATE TABLE "+ TBL_TURNO +" (  "+ FLD_CODITURN +" INTEGER(5), "+ FLD_HRINICIAL +" INTEGER(4), "+ FLD_HRFINAL +" INTEGER(4), "+ FLD_DESCRICAO +" VARCHAR2(40)); ";
    public static String SCRIPT_TURNO_INDEX = "CREATE INDEX IF NOT EXISTS IDX_"+ TBL_TURNO +" ON "+ TBL_TURNO +" ("+ FLD_CODITURN +" ASC) ";

    public TabTurno() {
        // The column order given here is the order in which each record's values are listed during
        // loading.
        super(new DBSqlDDL_MB(), TBL_TURNO, new String[]{FLD_CODITURN,FLD_HRINICIAL,FLD_HRFINAL,FLD_DESCRICAO});
    }

    @Override
    public void atualizaTabela(Context context, String json) throws Exception {
        try {

            conexao.startTransaction();
            // Rows are deleted before the json is checked, so a null, empty or '#'-prefixed
            // payload commits an empty table.
            sql.delete(TBL_TURNO, null, null);
            if (json != null && !json.isEmpty() && json.charAt(0) != '#') {

                Type listType = new TypeToken<ArrayList<Turno>>(){}.getType();
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                List<Turno> lista = gson.fromJson(json, listType);

                if ((lista != null) && (!lista.isEmpty())) {
                    for (Turno item : lista) {
                        if (item != null) {
                            // Values follow the constructor's column order: code, start hour, end
                            // hour, description. A list of three Turno entries with one null
                            // yields two inserts.
                            String[] registro = new String[] {item.getCodigo(), item.getHorainic(), item.getHorafim(), item.getDescricao()};
                            long inseriu = sql.insert(TBL_TURNO, getContent(registro));
                            // An insert result of -1 throws before the commit, so the transaction
                            // is ended without one.
                            if (inseriu == -1) throw new Exception(context.getString(R.string.G_E015) + " [" + TBL_TURNO + "]");
                        }
                    }
                }

                conexao.commitTransaction();

            } else {
                conexao.commitTransaction();
            }
        } catch (Exception e) {
            // Errors from parsing or inserting are rewrapped with the G_E027 text and the table
            // name, with Desconhecido when the cause has no message.
            throw new Exception(context.getString(R.string.G_E027)+"( "+ TBL_TURNO +" )"+ (e.getMessage() != null ? " - " + e.getMessage() : "Desconhecido"));
        } finally {
            conexao.endTransaction();
        }
    }

    @Override
    public boolean consistencia(Context context, String[] contendo) throws Exception {
        return super.consistencia(context,new String[]{FLD_CODITURN},contendo,R.string.MB_TURNO);
    }

    @Override
    public List<HashMap<String, String>> pesquisa(int campo, int filtro, int ordem, ParametrosPesquisa parametros) throws Exception {
        // Search covers only the code and description columns.
        return super.pesquisaCodigoDescricao(FLD_CODITURN, FLD_DESCRICAO, campo, filtro, ordem, parametros);
    }

    @Override
    public String getDescricao(ParametrosPesquisa parametros) {
        String cod = parametros.getInfo(R.integer.CAMPO);
        if (cod != null) {
            return getDescricao(cod); // Chave 1
        } else return "";
    }

    public String getDescricao(String codigo) {
        return super.getDescricao(TBL_TURNO, new String[]{FLD_CODITURN}, FLD_DESCRICAO, new String[]{codigo});
    }

}
