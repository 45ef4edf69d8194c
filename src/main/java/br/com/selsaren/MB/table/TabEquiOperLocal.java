/*
 * Stores operation and location codes per company and equipment, loaded from a JSON array of
 * PadOper objects. atualizaTabela replaces every row inside one transaction. pesquisa joins this
 * table with the operation table to list the operations linked to one equipment. getOperacaoPadrao
 * and getLocalPadrao each read the lowest-ordered operation or location code for a company and
 * equipment pair. Both lookups fall back to an empty string instead of throwing.
 */
package br.com.selsaren.MB.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.MB.model.PadOper;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabEquiOperLocal extends Tabela {

    private static String TBL_EQUIPAMENTO_OPERACAO_LOCAL  = "EQUIPAMENTO_OPERACAO_LOCAL";
    private static String FLD_CODIEMPR = "CODIEMPR";
    private static String FLD_NUMEEQUI = "NUMEEQUI";
    private static String FLD_CODIOPER = "CODIOPER";
    private static String FLD_CODILOTR = "CODILOTR";

    public static String SCRIPT_EQUIPAMENTO_OPERACAO_LOCAL =
            "CREATE TABLE " + TBL_EQUIPAMENTO_OPERACAO_LOCAL + " ( " +
            FLD_CODIEMPR + " INTEGER(5),   " +
            FLD_NUMEEQUI + " VARCHAR2(10), " +
            FLD_CODIOPER + " INTEGER(5),   " +
            FLD_CODILOTR + " INTEGER(6)    ); ";

    /**
     * The index covers CODIEMPR then NUMEEQUI, the same pair that the search and the two lookups
     * filter on.
     */
    public static String SCRIPT_EQUIPAMENTO_OPERACAO_LOCAL_INDEX =
            "CREATE INDEX IF NOT EXISTS IDX_" + TBL_EQUIPAMENTO_OPERACAO_LOCAL + " ON " + TBL_EQUIPAMENTO_OPERACAO_LOCAL + " (" +
            FLD_CODIEMPR + " ASC, " +
            FLD_NUMEEQUI + " ASC) ";

    public TabEquiOperLocal() {
        // This column order must match the value order built in atualizaTabela, because each value
        // array is positional.
        super(new DBSqlDDL_MB(), TBL_EQUIPAMENTO_OPERACAO_LOCAL, new String[] {FLD_CODIEMPR, FLD_NUMEEQUI, FLD_CODIOPER, FLD_CODILOTR});
    }

    @Override
    public void atualizaTabela(Context context, String json) throws Exception {
        try {
            conexao.startTransaction();
            // Rows are deleted before the payload is checked. A null, empty or '#'-prefixed string
            // therefore commits an empty table.
            sql.delete(TBL_EQUIPAMENTO_OPERACAO_LOCAL, null, null);
            if(json != null && !json.isEmpty() && json.charAt(0) != '#') {
                List<PadOper> lista = new GsonBuilder()
                        .setPrettyPrinting()
                        .create()
                        .fromJson(json, new TypeToken<ArrayList<PadOper>>() {
                        }.getType());
                if (lista != null && ! lista.isEmpty()) {
                    for (PadOper padOper : lista) {
                        if(padOper != null) {
                            // Values are ordered as company, equipment, operation, then location,
                            // in line with the constructor's column list. Null elements of the
                            // array are skipped.
                            String[] valores = new String[]{padOper.getEmpresa(), padOper.getEquipamento(), padOper.getOperacao(), padOper.getCodilotr()};
                            if (sql.insert(TBL_EQUIPAMENTO_OPERACAO_LOCAL, getContent(valores)) == -1)
                                throw new Exception(context.getString(R.string.G_E015) + " [" + TBL_EQUIPAMENTO_OPERACAO_LOCAL + "]");
                        }
                    }
                }
                conexao.commitTransaction();
            } else {
                conexao.commitTransaction();
                return;
            }
        } catch (Exception ex) {
            // If the cause has no message, "Desconhecido" is appended in place of " - " plus the
            // message.
            throw new Exception(context.getString(R.string.G_E027) + "( " + TBL_EQUIPAMENTO_OPERACAO_LOCAL + " )" + (ex.getMessage() != null? " - " + ex.getMessage() : "Desconhecido"));
        } finally {
            conexao.endTransaction();
        }
    }

    @Override
    public boolean consistencia(Context context, String[] valores) throws Exception {
        // Only a null array is rejected. Any non-null array, even an empty one, passes.
        if(valores == null)
            throw new Exception(context.getString(R.string.G_E004) + ", " + context.getString(R.string.G_C016));
        return true;
    }

    /*
    Mostra a lista de operações para o equipamento informado
     */
    @Override
    public List<HashMap<String, String>> pesquisa(int campo, int filtro, int ordem, ParametrosPesquisa parametros)  {
        // Without an EQUIPAMENTO entry, or with null parametros, the search returns null rather
        // than an empty list, so callers must handle null.
        if(parametros == null || ! parametros.get().containsKey(R.integer.EQUIPAMENTO)) {
            return null;
        }

        // - Definições sobre os campos para o "SELECT" -----------------------------------
        String fldCodiempr = TBL_EQUIPAMENTO_OPERACAO_LOCAL + "." + FLD_CODIEMPR;
        String fldNumeequi = TBL_EQUIPAMENTO_OPERACAO_LOCAL + "." + FLD_NUMEEQUI;
        String fldCodioper = TBL_EQUIPAMENTO_OPERACAO_LOCAL + "." + FLD_CODIOPER;

        // Only the operation's code and description are selected, so each result row describes an
        // operation rather than a row of this table.
        String[] fields = new String[] {
                TabOperacao.TBL_OPERACAO + "." + TabOperacao.FLD_CODIGO,
                TabOperacao.TBL_OPERACAO + "." + TabOperacao.FLD_DESCRICAO
        };

        String where;
        String[] clausulaEx;
        StringBuilder strWhere = new StringBuilder();

        // - Definições sobre os campos para o "WHERE" ------------------------------------
        strWhere.append(fldCodioper).append(" = ").append(TabOperacao.TBL_OPERACAO + "." + TabOperacao.FLD_CODIGO);
        // The join between this table's CODIOPER and the operation code always comes first. The
        // company filter is added only when EMPRESA is present, and its placeholder comes before
        // the equipment one.
        if(parametros.get().containsKey(R.integer.EMPRESA)) {
            strWhere.append(" AND ").append(fldCodiempr).append(" = ?");
        }

        strWhere.append(" AND ").append(fldNumeequi).append(" = ?");

        // Bind values must follow the '?' order. With EMPRESA "1" and EQUIPAMENTO "EQ10", the
        // clause ends with CODIEMPR = ? AND NUMEEQUI = ? and binds {"1","EQ10"}. Without EMPRESA,
        // only {"EQ10"} is bound.
        if(parametros.get().containsKey(R.integer.EMPRESA)) {
            clausulaEx = new String[]{ parametros.get().get(R.integer.EMPRESA), parametros.get().get(R.integer.EQUIPAMENTO)};
        } else {
            clausulaEx = new String[]{ parametros.get().get(R.integer.EQUIPAMENTO)};
        }
        where = strWhere.toString();

        // - Definições sobre os tabela, ordenação e filtragem ----------------------------

        String tabela = TBL_EQUIPAMENTO_OPERACAO_LOCAL + ", " + TabOperacao.TBL_OPERACAO;
        // An ordem of 0 sorts by operation code. Any other value sorts by description.
        String orderBy = ordem == 0 ? TabOperacao.TBL_OPERACAO + "." + TabOperacao.FLD_CODIGO : TabOperacao.TBL_OPERACAO + "." + TabOperacao.FLD_DESCRICAO;

        Cursor cursor = sql.query(true, tabela, fields, where, clausulaEx, null, null, orderBy);
        return configuraLista(cursor);
    }

    /**
     * Returns the CODILOTR of the first row for the company and equipment, ordered by CODILOTR.
     * For example, stored locations 30 and 12 give "12". A null argument, no match or any error
     * gives an empty string.
     */
    public String getLocalPadrao(String codigoEmpresa, String contadorEquipamento) {
        if(codigoEmpresa == null || contadorEquipamento == null) {
            return "";
        }

        String lTabela  = TBL_EQUIPAMENTO_OPERACAO_LOCAL;
        String lOrderBy = FLD_CODILOTR;

        Cursor c = null;
        try {
            c = sql.query(true, lTabela, new String[]{FLD_CODILOTR}, FLD_CODIEMPR + " = ? AND " + FLD_NUMEEQUI + " = ?", new String[]{codigoEmpresa, contadorEquipamento}, null, null, lOrderBy);
            // The result of moveToFirst is not checked. On an empty cursor the read below throws,
            // and the catch turns that into an empty string.
            c.moveToFirst();
            return c.getString(c.getColumnIndexOrThrow(FLD_CODILOTR));
        } catch (Exception ex) {
            return "";
        } finally {
            // The cursor is closed on every path, including the error path.
            if(c != null && ! c.isClosed()) {
                c.close();
            }
        }
    }

    /**
     * Works like getLocalPadrao, but reads and sorts by CODIOPER, so it returns the lowest
     * operation code for the pair.
     */
    public String getOperacaoPadrao(String codigoEmpresa, String contadorEquipamento) {
        if(codigoEmpresa == null || contadorEquipamento == null) {
            return "";
        }

        String lTabela  = TBL_EQUIPAMENTO_OPERACAO_LOCAL;
        String lOrderBy = FLD_CODIOPER;

        Cursor c = null;
        try {
            c = sql.query(true, lTabela, new String[]{FLD_CODIOPER}, FLD_CODIEMPR + " = ? AND " + FLD_NUMEEQUI + " = ?", new String[]{codigoEmpresa, contadorEquipamento}, null, null, lOrderBy);
            c.moveToFirst();
            return c.getString(c.getColumnIndexOrThrow(FLD_CODIOPER));
        } catch (Exception ex) {
            return "";
        } finally {
            if(c != null && ! c.isClosed()) {
                c.close();
            }
        }
    }

    @Override
    public String getDescricao(ParametrosPesquisa parametros) {
        // Returns null, unlike the empty string that the other tables here return for a missing
        // code.
        return null;
    }
}
