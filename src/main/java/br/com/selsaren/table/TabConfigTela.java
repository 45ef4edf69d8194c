/*
 * Keeps one row per form screen id with its title, loaded from a sync payload, and answers whether
 * a screen is ready to use and what its title is. The load goes through the static
 * atualizaPorTela, which any Tabela with an IDTELA column can call with itself. That method
 * replaces only the screens named in the payload, inside one transaction on the table's
 * connection. validaConfiguracaoFicha also checks the CONFIGCAMPO table, and getTitulo reads
 * through the inherited getDescricao helper.
 */
package br.com.selsaren.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.MB.R;
import br.com.selsaren.database.DBSqlDDL;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Screen configuration of the forms (CONFIGTELA): one row per form screen id with its title.
 */
public class TabConfigTela extends Tabela {

    public static final String TBL_CONFIGTELA = "CONFIGTELA";
    public static final String FLD_IDTELA = "IDTELA";
    public static final String FLD_TITULO = "TITULO";

    /**
     * Built from the name constants above, so the create script and the queries always use the
     * same column names.
     */
    public static String SCRIPT_CONFIGTELA = "CREATE TABLE " + TBL_CONFIGTELA + " ( " +
            FLD_IDTELA + " INTEGER(5), " +
            FLD_TITULO + " VARCHAR2(60) ); ";

    public TabConfigTela(DBSqlDDL dbSqlDDL) {
        // The order IDTELA, TITULO is the order atualizaPorTela walks when it copies map values
        // into columns.
        super(dbSqlDDL, TBL_CONFIGTELA, new String[]{FLD_IDTELA, FLD_TITULO});
    }

    /**
     * Example answer: [{"IDTELA":"7","TITULO":"Abastecimento"},{"IDTELA":"8","TITULO":"Lubrificação"}].
     * Only the screens in the payload are replaced; an empty or '#' payload changes nothing.
     */
    @Override
    public void atualizaTabela(Context context, String json) throws Exception {
        // The shared routine runs on this instance's connection, sql helper and column list.
        atualizaPorTela(context, json, this);
    }

    /** Replaces, for each screen id in the payload (JSON array of objects keyed by column), its rows. */
    static void atualizaPorTela(Context context, String json, Tabela tab) throws Exception {
        try {
            // The transaction opens before the payload is checked, so an empty or '#' payload
            // still commits, with nothing changed.
            tab.conexao.startTransaction();
            if (json != null && !json.isEmpty() && json.charAt(0) != '#') {
                // Each array element becomes a column-name to string map, and a null element stays
                // null in the list.
                List<LinkedHashMap<String, String>> lista = new Gson().fromJson(json,
                        new TypeToken<ArrayList<LinkedHashMap<String, String>>>() {
                        }.getType());
                if (lista != null) {
                    ArrayList<String> telas = new ArrayList<>();
                    for (LinkedHashMap<String, String> linha : lista) {
                        // The telas list makes sure each screen id is deleted once. For example,
                        // two rows for screen 7 and one for screen 8 give two deletes, then three
                        // inserts.
                        if (linha != null && !telas.contains(linha.get(FLD_IDTELA))) {
                            telas.add(linha.get(FLD_IDTELA));
                            tab.sql.delete(tab.tabela, FLD_IDTELA + " = ?", new String[]{linha.get(FLD_IDTELA)});
                        }
                    }
                    // Inserts run only after all deletes, so rows of the same screen in the
                    // payload never wipe each other out.
                    for (LinkedHashMap<String, String> linha : lista) {
                        if (linha == null) continue;
                        ContentValues cv = new ContentValues();
                        // Values are taken by column name. A key missing from the row stores NULL,
                        // and keys that are not columns are ignored.
                        for (String coluna : tab.colunas) {
                            cv.put(coluna, linha.get(coluna));
                        }
                        // A failed insert throws before commitTransaction, so that commit is never
                        // reached.
                        if (tab.sql.insert(tab.tabela, cv) == -1)
                            throw new Exception(context.getString(R.string.G_E015) + " [" + tab.tabela + "]");
                    }
                }
            }
            tab.conexao.commitTransaction();
        } catch (Exception ex) {
            // Every failure, including a JSON parse error, is rethrown with G_E027 and the table
            // name. A null message appends "Desconhecido" directly, with no separator.
            throw new Exception(context.getString(R.string.G_E027) + "( " + tab.tabela + " )" + (ex.getMessage() != null ? " - " + ex.getMessage() : "Desconhecido"));
        } finally {
            tab.conexao.endTransaction();
        }
    }

    /** true when the screen and at least one of its fields were synced. */
    public boolean validaConfiguracaoFicha(int idTela) {
        // The same single argument binds both queries.
        String[] args = new String[]{String.valueOf(idTela)};
        Cursor c = null;
        try {
            c = sql.query(TBL_CONFIGTELA, new String[]{FLD_IDTELA}, FLD_IDTELA + " = ?", args, null, null, null);
            // With no CONFIGTELA row it returns false without querying the fields. The finally
            // block closes this first cursor.
            if (!c.moveToFirst()) return false;
            // Closed here because c is reassigned next, and the finally block only sees the last
            // cursor.
            c.close();
            c = sql.query(TabConfigCampo.TBL_CONFIGCAMPO, new String[]{FLD_IDTELA}, FLD_IDTELA + " = ?", args, null, null, null);
            return c.moveToFirst();
        } catch (Exception e) {
            // A query failure is reported as "not configured" rather than thrown.
            return false;
        } finally {
            if (c != null) c.close();
        }
    }

    /** Title of the screen, "" when not configured. */
    public String getTitulo(int idTela) {
        // Uses the table-aware overload in Tabela. A missing row or a null title gives "".
        return getDescricao(TBL_CONFIGTELA, new String[]{FLD_IDTELA}, FLD_TITULO, new String[]{String.valueOf(idTela)});
    }

    @Override
    public boolean consistencia(Context context, String[] valores) throws Exception {
        return true;
    }

    @Override
    public List<HashMap<String, String>> pesquisa(int campo, int filtro, int ordem, ParametrosPesquisa parametros) {
        return null;
    }

    @Override
    public String getDescricao(ParametrosPesquisa parametros) {
        return "";
    }
}
