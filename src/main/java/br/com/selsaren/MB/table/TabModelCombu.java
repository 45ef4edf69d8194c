/*
 * Holds the MODELO_COMBUSTIVEL table, which maps a model code to the material codes in CODIMATE1
 * and CODIMATE2 and one more code in CODIARLA. atualizaTabela clears the table and reloads it from
 * a JSON array of ModelCombu objects in one transaction. getCombustiveis then reads back, for one
 * model, the distinct positive codes across those three columns. consistencia only rejects a null
 * argument array, and pesquisa and getDescricao return null.
 */
package br.com.selsaren.MB.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.SismaMB;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.MB.model.ModelCombu;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabModelCombu extends Tabela {

    /**
     * Column names are public and non-final; the scripts and constructor capture their values at
     * class initialisation.
     */
    public static String FLD_CODIMODE	= "CODIMODE";
    public static String FLD_CODIMATE1	= "CODIMATE1";
    public static String FLD_CODIMATE2	= "CODIMATE2";
    public static String FLD_CODIARLA	= "CODIARLA";

    public static String TBL_MODELO_COMBUSTIVEL	= "MODELO_COMBUSTIVEL";

    public static String SCRIPT_MODELO_COMBUSTIVEL		= "CREATE TABLE "+TBL_MODELO_COMBUSTIVEL+" ( "+FLD_CODIMODE+" INTEGER(5), "+FLD_CODIMATE1+" INTEGER(6), "+FLD_CODIMATE2+" INTEGER(6), "+FLD_CODIARLA+" INTEGER(6)  ); ";
    /**
     * The index on CODIMODE matches the model filter in getCombustiveis.
     */
    public static String SCRIPT_MODELO_COMBUSTIVEL_INDEX= "CREATE INDEX IF NOT EXISTS IDX_"+TBL_MODELO_COMBUSTIVEL+" ON "+TBL_MODELO_COMBUSTIVEL+" ("+FLD_CODIMODE+" ASC) ";

    public TabModelCombu() {
        super(new DBSqlDDL_MB(), TBL_MODELO_COMBUSTIVEL, new String[]{FLD_CODIMODE,  FLD_CODIMATE1, FLD_CODIMATE2, FLD_CODIARLA});
    }

    /**
     * Same load pattern as TabMaterial: delete, parse, insert each non-null record, and commit
     * only when all inserts succeed; otherwise rethrow with the G_E027 message naming the table.
     * Null, empty or '#'-prefixed json commits an empty table.
     */
    @Override
    public void atualizaTabela(Context contexto, String json) throws Exception {
        List<ModelCombu> listModelCombu = null;

        try {
            conexao.startTransaction();

            //Limpar tabela
            sql.delete(TBL_MODELO_COMBUSTIVEL, null, null);

            if (json == null || json.isEmpty() || json.charAt(0) == '#') {
                conexao.commitTransaction();
            } else {
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                listModelCombu = gson.fromJson(json, new TypeToken<ArrayList<ModelCombu>>(){}.getType());

                if (listModelCombu != null && !listModelCombu.isEmpty()) {
                    for (ModelCombu k : listModelCombu) {
                        if (k != null) {
                            // Values are in the same order as the constructor's column list:
                            // model, CODIMATE1, CODIMATE2, CODIARLA.
                            String[] campos = new String[]{k.getModelo(), k.getComb1(), k.getComb2(), k.getArla()};

                            if(sql.insert(TBL_MODELO_COMBUSTIVEL, getContent(campos)) == -1){
                                throw new Exception(contexto.getString(R.string.G_E015)+" ["+TBL_MODELO_COMBUSTIVEL+"]");
                            }
                        }
                    }
                }//if

                conexao.commitTransaction();
            }

        } catch (Exception e) {
            String erroTemp = contexto.getString(R.string.G_E027);
            erroTemp += "( "+TBL_MODELO_COMBUSTIVEL+" )";
            erroTemp += (e.getMessage() != null) ? " - "+e.getMessage(): "Desconhecido";
            throw new Exception(erroTemp);
        } finally{
            conexao.endTransaction();
        }

    }

    /**
     * Only the null case is checked; any non-null array, even an empty one, returns true without a
     * query.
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
        // Callers receive null, not an empty list.
        return null;
    }

    @Override
    public String getDescricao(ParametrosPesquisa parametrosPesquisa) {
        return null;
    }

    /**
     * Returns the distinct codes above zero from CODIMATE1, CODIMATE2 and CODIARLA of every row
     * for the model, in first-seen order, or an empty list when the model has no rows. For rows
     * (7, 0, 12) and (9, 7, 12), the result is ["7", "12", "9"].
     */
    ArrayList<String> getCombustiveis(String modelo) throws Exception{
        Cursor cursor = null;
        ArrayList<String> combustiveis = new ArrayList<>();

        try {
            String whereClause = FLD_CODIMODE + " = ? ";
            String[] whereArgs = {modelo};
            // A null column list returns all columns; values are then read by name, so column
            // order does not matter.
            cursor = sql.query(TBL_MODELO_COMBUSTIVEL, null, whereClause, whereArgs, null, null, null);

            if (cursor == null || cursor.getCount() == 0) {
                return combustiveis;
            }//if

            String[] campos = new String[]{FLD_CODIMATE1, FLD_CODIMATE2, FLD_CODIARLA};
            String valor;
            while (cursor.moveToNext()){
                for (String o : campos) {
                    valor = cursor.getString(cursor.getColumnIndexOrThrow(o));
                    // Duplicates are found by string equality, and parseInt runs only on non-null,
                    // non-empty text. A value that is not an integer throws and lands in the catch
                    // below.
                    if (valor != null && !valor.isEmpty() && (Integer.parseInt(valor) > 0) && !combustiveis.contains(valor)) {
                        combustiveis.add(valor);
                    }//if
                }//for
            }//while

        } catch (Exception e) {
            // Any failure, including a parse error, is replaced by the ERRO_COMB_MODELO text from
            // the static SismaMB.contexto, and the original message is dropped.
            throw new Exception(SismaMB.contexto.getString(R.string.ERRO_COMB_MODELO));
        } finally {
            if (cursor != null && !cursor.isClosed()){
                cursor.close();
            }//if
        }//finally

        return combustiveis;
    }//getCombustiveis


}
