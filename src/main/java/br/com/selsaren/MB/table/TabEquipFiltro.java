/*
 * Keeps a local table linking company, equipment and filter codes, built from the static names
 * that also produce its create and index scripts. atualizaTabela replaces every row from a JSON
 * list inside one transaction, and consistencia confirms that a given triple exists. pesquisa
 * joins the rows with the filter table to list an equipment's filters, and getDescricao uses that
 * search to fetch one filter's description.
 */
package br.com.selsaren.MB.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.MB.model.EquipFiltro;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabEquipFiltro extends Tabela {

    /**
     * These names feed the DDL scripts, the constructor's column list and every query below, so
     * changing one changes all of them.
     */
    private static String
            TBL_EQUIPAMENTO_FILTRO = "EQUIPAMENTO_FILTRO",
            FLD_CODIEMPR = "CODIEMPR",
            FLD_NUMEEQUI = "NUMEEQUI",
            FLD_CODIFILT = "CODIFILT";

    public static String
            SCRIPT_EQUIPAMENTO_FILTRO =
            "CREATE TABLE " + TBL_EQUIPAMENTO_FILTRO + "( " +
                    FLD_CODIEMPR + " INTEGER(5) , " +
                    FLD_NUMEEQUI + " INTEGER(10), " +
                    FLD_CODIFILT + " INTEGER(5)); ",


    SCRIPT_EQUIPAMENTO_FILTRO_INDEX =
            "CREATE INDEX IF NOT EXISTS IDX_" + TBL_EQUIPAMENTO_FILTRO +
                    " ON " + TBL_EQUIPAMENTO_FILTRO +

                    " (" + FLD_CODIEMPR + " ASC, " +
                    FLD_NUMEEQUI + " ASC, " +
                    FLD_CODIFILT + " ASC) ";


    public TabEquipFiltro() {
        // The column order here matches the order of the values built in atualizaTabela: company,
        // equipment, filter.
        super(new DBSqlDDL_MB(), TBL_EQUIPAMENTO_FILTRO, new String[]{FLD_CODIEMPR,
                FLD_NUMEEQUI,
                FLD_CODIFILT});
    }


    @Override
    public void atualizaTabela(Context context, String json) throws Exception {
        try {
            conexao.startTransaction();
            // All rows are deleted before inserting, so the JSON always replaces the table
            // completely rather than merging into it.
            sql.delete(TBL_EQUIPAMENTO_FILTRO, null, null);

            // Null, empty or '#'-prefixed input skips parsing but still commits the delete, so
            // input such as "#" leaves the table empty.
            if (json != null && !json.isEmpty() && json.charAt(0) != '#') {
                final Gson gson = new GsonBuilder().setPrettyPrinting().create();
                final Type TYPE = new TypeToken<ArrayList<EquipFiltro>>() {   }.getType();
                List<EquipFiltro> equipFiltros = gson.fromJson(json, TYPE);

                // A null list, an empty list and null entries are skipped, so the table may end up
                // empty without an error.
                if (equipFiltros != null && !equipFiltros.isEmpty())
                    for (EquipFiltro equipFiltro : equipFiltros) {
                        if (equipFiltro != null) {

                            String[] valores = {
                                    equipFiltro.getEmpresa(),
                                    equipFiltro.getEquipamento(),
                                    equipFiltro.getFiltro()};

                            // An insert result of -1 throws, which skips the commit, and the catch
                            // block rewraps the error.
                            if (sql.insert(TBL_EQUIPAMENTO_FILTRO, getContent(valores)) == -1)
                                throw new Exception(context.getString(R.string.G_E015) + " [" + TBL_EQUIPAMENTO_FILTRO + "]");

                        }
                    }

                // The commit is reached only after every insert has succeeded.
                conexao.commitTransaction();
            } else {
                conexao.commitTransaction();
            }
        } catch (Exception e) {
            // Every failure, including the insert error above, is wrapped with the table name.
            // When the cause has no message, "Desconhecido" is appended without the dash
            // separator.
            throw new Exception(context.getString(R.string.G_E027) + "( " + TBL_EQUIPAMENTO_FILTRO + " )" + (e.getMessage() != null ? " - " + e.getMessage() : "Desconhecido"));
        } finally {
            conexao.endTransaction();
        }

    }

    @Override
    public boolean consistencia(Context context, String[] valores) throws Exception {
        // valores must carry company, equipment and filter in that order, matching the three
        // placeholders below.
        if (valores == null) throw new Exception(context.getString(R.string.G_E004) + ", " + context.getString(R.string.G_C016));

        Cursor res = null;

        try {

            res = sql.query(TBL_EQUIPAMENTO_FILTRO, null,
                    FLD_CODIEMPR + " = ? AND " +
                            FLD_NUMEEQUI + " = ? AND " +
                            FLD_CODIFILT + " = ? ",
                    valores, null, null, null);

            // No matching row throws a message naming the company and equipment. The method never
            // returns false, so callers rely on the exception.
            if (res.getCount() <= 0) {
                String mensagem = context.getString(R.string.CONSISTE_EQUIP_FILTRO).replace("@INFO@", valores[0] + " - " + valores[1]);
                throw new Exception(mensagem);
            }

        } finally {
            // The cursor is closed even when the check throws.
            if (res != null && !res.isClosed()) res.close();
        }

        return true;
    }

    @Override
    public List<HashMap<String, String>> pesquisa(int campo, int filtro, int ordem, ParametrosPesquisa parametros) {
        // An equipment code is required. Without it, or without parameters, the search returns
        // null instead of an empty list.
        if (parametros == null || !parametros.get().containsKey(R.integer.EQUIPAMENTO)) return null;

        final String
                EMPRESA = TBL_EQUIPAMENTO_FILTRO + "." + FLD_CODIEMPR,

                EQUIPAMENTO = TBL_EQUIPAMENTO_FILTRO + "." + FLD_NUMEEQUI,

                CAMPO = TBL_EQUIPAMENTO_FILTRO + "." + FLD_CODIFILT,

                FTR_CODIGO = TabFiltro.TBL_FILTRO + "." + TabFiltro.FLD_CODIFILT,

                FTR_DESCRICAO = TabFiltro.TBL_FILTRO + "." + TabFiltro.FLD_DESCRICAO,
                FILTRO = TabFiltro.TBL_FILTRO;

        String tables = TBL_EQUIPAMENTO_FILTRO + ", " + FILTRO;
        String[] column = {FTR_CODIGO, FTR_DESCRICAO};

        // join between equipment filters and the filter table
        StringBuilder where = new StringBuilder();
        where.append(CAMPO);
        where.append(" = ");
        where.append(FTR_CODIGO);

        // count tracks the next free slot. For example, with company 1 and equipment 20 the array
        // is {"1", "20"}, bound in the same order the placeholders are appended.
        String[] selectionArgs = new String[ parametros.size() ];

        int count = 0;
        if ( parametros.get().containsKey(R.integer.EMPRESA) ) {
            where.append(" AND ");
            where.append(EMPRESA);
            where.append(" = ?");
            selectionArgs[count] = parametros.get().get(R.integer.EMPRESA);
            count++;
        }

        where.append(" AND ");
        where.append(EQUIPAMENTO);
        where.append(" = ?");
        selectionArgs[count] = parametros.get().get(R.integer.EQUIPAMENTO);
        count++;

        if ( parametros.get().containsKey(R.integer.CAMPO) ) {
            where.append(" AND ");
            where.append(CAMPO);
            where.append(" = ?");
            selectionArgs[count] = parametros.get().get(R.integer.CAMPO);
        }

        // Ordem 0 sorts by filter code; any other value sorts by description.
        String orderby = ordem == 0 ? FTR_CODIGO : FTR_DESCRICAO;
        // The first argument requests distinct rows, so duplicate links to the same filter appear
        // once.
        Cursor res = sql.query(true, tables, column, where.toString(), selectionArgs, null, null, orderby);
        return configuraLista( res );
    }

    @Override
    public String getDescricao(ParametrosPesquisa parametros) {

        // Both the equipment and the filter code must be present, otherwise an empty string is
        // returned without querying.
        String equipamento = parametros.getInfo( R.integer.EQUIPAMENTO /*EQUIPAMENTO*/ );
        String filtro = parametros.getInfo( R.integer.CAMPO /*CAMPO*/ );

        if (equipamento == null || equipamento.length() == 0 ||
                filtro == null || filtro.length() == 0
            ) return "";

        // The filter code in the parameters narrows the search to that filter, so the first row
        // holds its description.
        final List<HashMap<String, String>> lista = pesquisa(-1, -1,0, parametros);
        if (lista == null || lista.size() == 0) return "";

        return lista.get(0).get("DESCRICAO");
    }

}
