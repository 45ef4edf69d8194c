/*
 * Holds the MODELO_COMPARTIMENTO table, which pairs a model code and a compartment code with a
 * material code stored in CODIMATE. atualizaTabela clears the table and reloads it from a JSON
 * array of ModelCompa objects in one transaction, writing each entry's lubricant to CODIMATE.
 * getLubrificante then reads that code back for one model/compartment pair and throws when none
 * exists. consistencia only rejects a null argument array, and pesquisa and getDescricao return
 * null.
 */
package br.com.selsaren.MB.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.SismaMB;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.MB.model.ModelCompa;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabModelCompa extends Tabela {

    /**
     * Column and table names are private, so only the DDL scripts are visible to other classes.
     */
    private static String FLD_CODIMODE		    = "CODIMODE";
    private static String FLD_CODICOMP	        = "CODICOMP";
    private static String FLD_CODIMATE          = "CODIMATE";

    private static String		TBL_MODELO_COMPARTIMENTO		= "MODELO_COMPARTIMENTO";

    public static String	SCRIPT_MODELO_COMPARTIMENTO		    = "CREATE TABLE "+TBL_MODELO_COMPARTIMENTO+" ( "+FLD_CODIMODE+" INTEGER(5), "+FLD_CODICOMP+" INTEGER(5), "+FLD_CODIMATE+" INTEGER(6)  ); ";
    /**
     * A composite index on model, then compartment: the same pair that getLubrificante filters on.
     */
    public static String	SCRIPT_MODELO_COMPARTIMENTO_INDEX	= "CREATE INDEX IF NOT EXISTS IDX_"+TBL_MODELO_COMPARTIMENTO+" ON "+TBL_MODELO_COMPARTIMENTO+" ("+FLD_CODIMODE+" ASC, "+FLD_CODICOMP+" ASC) ";

    public TabModelCompa() {
        super(new DBSqlDDL_MB(), TBL_MODELO_COMPARTIMENTO, new String[]{FLD_CODIMODE, FLD_CODICOMP, FLD_CODIMATE});
    }

    /**
     * Same load pattern as the other tables: delete, parse, insert each non-null entry, and commit
     * only when every insert succeeded; otherwise rethrow with G_E027 and the table name. Null,
     * empty or '#'-prefixed json commits an empty table.
     */
    @Override
    public void atualizaTabela(Context contexto, String json) throws Exception {
        List<ModelCompa> listModelCompa = null;

        try {
            conexao.startTransaction();

            //Limpar tabela
            sql.delete(TBL_MODELO_COMPARTIMENTO, null, null);

            if (json == null || json.isEmpty() || json.charAt(0) == '#') {
                conexao.commitTransaction();
            } else {
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                listModelCompa = gson.fromJson(json, new TypeToken<ArrayList<ModelCompa>>(){}.getType());

                if (listModelCompa != null && !listModelCompa.isEmpty()) {
                    for (ModelCompa k : listModelCompa) {
                        if (k != null) {
                            // The order must match the constructor's columns: model, compartment,
                            // then the lubricant code that goes into CODIMATE.
                            String[] campos = new String[]{k.getModelo(), k.getCompartimento(), k.getLubrificante()};

                            if(sql.insert(TBL_MODELO_COMPARTIMENTO, getContent(campos)) == -1){
                                throw new Exception(contexto.getString(R.string.G_E015)+" ["+TBL_MODELO_COMPARTIMENTO+"]");
                            }
                        }
                    }
                }//if

                conexao.commitTransaction();
            }

        } catch (Exception e) {
            String erroTemp = contexto.getString(R.string.G_E027);
            erroTemp += "( "+TBL_MODELO_COMPARTIMENTO+" )";
            erroTemp += (e.getMessage() != null) ? " - "+e.getMessage(): "Desconhecido";
            throw new Exception(erroTemp);
        } finally{
            conexao.endTransaction();
        }

    }

    /**
     * Returns true for any non-null array without querying the table.
     */
    public boolean consistencia(Context contexto, String[] argumentos) throws Exception{
        if(argumentos == null){
            String erroTemp = contexto.getString(R.string.G_E004);
            erroTemp += ", "+contexto.getString(R.string.G_C016);
            throw new Exception(erroTemp);
        }
        return true;
    }

    @Override
    public List<HashMap<String, String>> pesquisa(int campo, int filtro, int ordem, ParametrosPesquisa parametros) {
        return null;
    }

    @Override
    public String getDescricao(ParametrosPesquisa parametrosPesquisa) {
        return null;
    }

    /**
     * Returns CODIMATE from the first row matching both codes. A missing row and any other
     * failure, such as a query error, end in the same ERRO_LUBR_COMP message with the compartment
     * in brackets, so callers cannot tell them apart. For example, modelo "12" with compartimento
     * "3" and no stored pair throws the ERRO_LUBR_COMP text + " [3]".
     */
    public int getLubrificante(String modelo, String compartimento) throws Exception{
        Cursor cursor = null;
        int lubrificante;

        try{
            String whereClause = FLD_CODIMODE + " = ? AND "+FLD_CODICOMP+" = ?";
            String[] whereArgs = {modelo, compartimento};

            cursor = sql.query(TBL_MODELO_COMPARTIMENTO, null, whereClause, whereArgs, null, null, null);
            if (cursor == null || cursor.getCount() == 0) {
                // This exception is caught just below and rethrown with an identical message.
                throw new Exception(SismaMB.contexto.getString(R.string.ERRO_LUBR_COMP) + " [" + compartimento + "]");
            }//if
            cursor.moveToFirst();
            // Read as int, so the result is the numeric code rather than its text.
            lubrificante = cursor.getInt(cursor.getColumnIndex(FLD_CODIMATE));
        } catch (Exception e) {
            throw new Exception(SismaMB.contexto.getString(R.string.ERRO_LUBR_COMP) + " [" + compartimento + "]");
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }//if
        }//finally

        return lubrificante;
    }
}
