/*
 * Keeps the MATERIAL table in the local database and answers lookups on it through the inherited
 * sql and conexao members of Tabela. atualizaTabela wipes the table and refills it from a JSON
 * array of Combustivel records inside one transaction, so the lookups below see only rows from the
 * latest load. consisteMateAmostragem and pesquisaMaterialSolicitado query single columns by
 * CODIMATE. consistencia, pesquisa and getDescricao pass the column names to generic helpers of
 * Tabela. CODIMASL holds the code that serves as the key of the MATERIAL_SOLICITACAO table.
 */
package br.com.selsaren.MB.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.MB.model.Combustivel;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabMaterial extends Tabela {

    /**
     * Column names are package-visible and non-final; the script, index and C_COLUNAS below are
     * built from their values when the class is initialised.
     */
    static String FLD_CODIMATE			= "CODIMATE";
    static String FLD_DESCRICAO			= "DESCRICAO";
    static String FLD_PERMITE_AMOSTRA	= "PERMITE_AMOSTRA";
    static String FLD_CODIMASL          = "CODIMASL";

    public static String TBL_MATERIAL		    = "MATERIAL";

    public static String SCRIPT_MATERIAL         = "CREATE TABLE "+TBL_MATERIAL+" ( "+FLD_CODIMATE+" INTEGER(6), "+FLD_DESCRICAO+" VARCHAR2(40), "+FLD_PERMITE_AMOSTRA+" INTEGER(1), "+FLD_CODIMASL+" INTEGER(4) ); ";
    /**
     * The index on CODIMATE serves the CODIMATE = ? lookups made in this class.
     */
    public static String SCRIPT_MATERIAL_INDEX   = "CREATE INDEX IF NOT EXISTS IDX_"+TBL_MATERIAL+" ON "+TBL_MATERIAL+" ("+FLD_CODIMATE+" ASC) ";

    /**
     * Column order here matches the order in which atualizaTabela adds values to campos: code,
     * description, sample flag, CODIMASL.
     */
    private static final String[] C_COLUNAS			= { FLD_CODIMATE, FLD_DESCRICAO, FLD_PERMITE_AMOSTRA, FLD_CODIMASL};

    /**
     * Opens the table on a new DBSqlDDL_MB connection; the other constructor uses the connection
     * the caller passes in.
     */
    public TabMaterial() {
        super(new DBSqlDDL_MB(),TBL_MATERIAL, C_COLUNAS);
    }


    public TabMaterial(DBConnection conexao) {
        super(conexao, TBL_MATERIAL, C_COLUNAS);
    }

    /**
     * Replaces the whole table contents. The delete runs first inside the transaction, and the
     * commit is reached only after every non-null record has been inserted. Any exception,
     * including a failed insert, skips the commit and is rethrown with a message naming the table.
     */
    @Override
    public void atualizaTabela(Context contexto, String json) throws Exception {
        List<Combustivel> listCombustivel = null;

        try {
            conexao.startTransaction();

            //Limpar tabela
            sql.delete(tabela, null, null);

            // Null, empty or '#'-prefixed json is handled like no data: the table stays cleared
            // and the transaction is committed.
            if (json == null || json.isEmpty() || json.charAt(0) == '#') {
                conexao.commitTransaction();
            } else {
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                // The anonymous TypeToken subclass carries the generic type
                // ArrayList<Combustivel>, which a plain class literal cannot express; a JSON
                // literal null yields a null list, which the check below handles.
                listCombustivel = gson.fromJson(json, new TypeToken<ArrayList<Combustivel>>(){}.getType());

                if (listCombustivel != null && listCombustivel.size() > 0) {
                    for (Combustivel k : listCombustivel) {
                        // Null array elements are skipped rather than inserted.
                        if (k != null) {
                            ArrayList<String> campos = new ArrayList<>();

                            campos.add(k.getCodi());
                            campos.add(k.getDesc());
                            campos.add(k.getPermiteAmostra());
                            campos.add(k.getCodimasl());

                            // A result of -1 is treated as failure: it stops the load at that
                            // record, and the catch below turns it into the G_E027 message.
                            if(sql.insert(tabela, getContent(campos)) == -1){
                                throw new Exception(contexto.getString(R.string.G_E015)+" ["+tabela+"]");
                            }

                        }
                    }//for
                }//if

                conexao.commitTransaction();
            }

        } catch (Exception e) {
            String erroTemp = contexto.getString(R.string.G_E027);
            erroTemp += "( "+tabela+" )";
            // With a message the result reads G_E027 text + "( MATERIAL ) - " + message; with
            // none, "Desconhecido" is appended directly after the closing parenthesis, with no
            // separator.
            erroTemp += (e.getMessage() != null) ? " - "+e.getMessage(): "Desconhecido";
            throw new Exception(erroTemp);
        } finally{
            // Runs on success and on failure, closing the transaction opened at the start whether
            // or not it was committed.
            conexao.endTransaction();
        }

    }

    /**
     * Delegates to the base check, with CODIMATE as the key column and MB_MAT as the label used in
     * its messages.
     */
    public boolean consistencia(Context contexto, String[] argumentos) throws Exception{
        return super.consistencia(contexto, new String[]{FLD_CODIMATE}, argumentos, R.string.MB_MAT);
    }

    /**
     * Returns true or throws. A null argument array, no row for argumentos[0], or PERMITE_AMOSTRA
     * equal to "0" each raise an exception, so false is never returned. argumentos is passed as-is
     * as whereArgs, so its first element supplies the value for the single placeholder.
     */
    public boolean consisteMateAmostragem(Context contexto, String[] argumentos) throws Exception{
        //Serviço Ref. MATERIAL - Verifica se material permite coletar amostra
        if(argumentos == null){
            String erroTemp = contexto.getString(R.string.G_E004);
            erroTemp += ", "+contexto.getString(R.string.G_C016);
            throw new Exception(erroTemp);
        }//if


        boolean retorno = false;
        Cursor cursor = null;
        try {
            String[] campos = { FLD_PERMITE_AMOSTRA };
            String whereClause = FLD_CODIMATE + " = ?";
            String[] whereArgs = argumentos;
            cursor = sql.query(TBL_MATERIAL, campos, whereClause, whereArgs, null, null, null);

            if(cursor.getCount() <= 0){
                String erroTemp = contexto.getString(R.string.MB_MAT);
                erroTemp += " [ "+argumentos[0]+" ] ";
                erroTemp += contexto.getString(R.string.G_C019);
                throw new Exception( erroTemp );
            }	//if
            else {	    //Else consulta
                // If CODIMATE repeats, only the first matching row is read.
                cursor.moveToFirst();
                // The flag is compared as text, so only "0" blocks sampling; "1" or any other
                // stored value passes.
                if(cursor.getString(cursor.getColumnIndex(FLD_PERMITE_AMOSTRA)).equals("0")){
                    String erroTemp = contexto.getString(R.string.MB_MAT);
                    erroTemp += " [ " + argumentos[0] + " ] ";
                    erroTemp += "não permitido para amostragem";
                    throw new Exception(erroTemp);
                }//if
                retorno = true;
            }//else
        } finally {
            // Cursor
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return retorno;
    }

    /**
     * Returns the CODIMASL of the first row with the given CODIMATE, or null when no row matches.
     * Unlike consisteMateAmostragem, a missing material is not treated as an error here.
     */
    public String pesquisaMaterialSolicitado(String codimate) throws Exception {
        Cursor cursor = null;
        String[] columns;
        String whereClause;
        String[] whereArgs;
        String codimasl = null;					// Campo
        try{
            //Selecionar campos a serem recuperados da tabela MATERIAL
            columns = new String[]{FLD_CODIMASL};
            //Condicao a ser pesquisada
            whereClause = FLD_CODIMATE + " = ?";
            whereArgs = new String[]{codimate};
            cursor = sql.query(TBL_MATERIAL, columns, whereClause, whereArgs, null, null, null);
            // Caso exista uma lista, mova no primeiro elemento dessa lista
            if(cursor != null && cursor.getCount() != 0){
                cursor.moveToFirst();
                codimasl = cursor.getString( cursor.getColumnIndex(FLD_CODIMASL) );
            }//if
        }finally {
            //Cursor
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

        }
        return codimasl;
    }

    /**
     * Generic code/description search over CODIMATE and DESCRICAO; the base helper interprets the
     * field, filter and order codes.
     */
    @Override
    public List<HashMap<String, String>> pesquisa(int campo, int filtro, int ordem, ParametrosPesquisa parametros) throws Exception {
        return pesquisaCodigoDescricao(FLD_CODIMATE, FLD_DESCRICAO, campo, filtro, ordem, parametros);
    }

    /**
     * Looks up DESCRICAO by CODIMATE through the base helper.
     */
    public String getDescricao(String codigo){
        return super.getDescricao(TBL_MATERIAL, new String[]{FLD_CODIMATE}, FLD_DESCRICAO, new String[]{codigo});
    }

    @Override
    public String getDescricao(ParametrosPesquisa parametrosPesquisa) {
        // The code comes from the CAMPO entry of the search parameters; when that entry is absent,
        // an empty string is returned and no lookup runs.
        String codigo = parametrosPesquisa.getInfo(R.integer.CAMPO);

        if(codigo != null){
            return getDescricao(codigo);
        }//if

        return "";
    }






}
