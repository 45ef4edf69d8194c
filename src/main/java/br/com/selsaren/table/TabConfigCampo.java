/*
 * Keeps the field configuration of the forms and reads it back as Field objects. Rows are
 * refreshed from the server through TabConfigTela.atualizaPorTela. getCampos and getCampo query
 * with bound arguments and map each row through getField, whose column positions follow COLUNAS.
 * The consistency check, search and description give fixed answers.
 */
package br.com.selsaren.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.cadastro.Field;
import br.com.selsaren.database.DBSqlDDL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Field configuration of the forms (CONFIGCAMPO): per screen id, the page, order, title, data
 * type, size, checks and lookup of each field.
 */
public class TabConfigCampo extends Tabela {

    public static final String TBL_CONFIGCAMPO = "CONFIGCAMPO";

    /**
     * The order is binding: getField reads by position, so moving a name here changes which value
     * goes into each Field argument.
     */
    private static final String[] COLUNAS = {TabConfigTela.FLD_IDTELA, "PAGINA", "ORDEM", "IDOBJETO", "TITULO", "TIPODADO",
            "TAMANHO", "CONSISTE", "OBRIGA", "PESQUISA", "PESQUISA_TELA_FILTRO", "PESQUISA_OPCAO_TODOS"};

    public static String SCRIPT_CONFIGCAMPO = "CREATE TABLE " + TBL_CONFIGCAMPO + " ( " +
            "IDTELA INTEGER(5), PAGINA INTEGER(2), ORDEM INTEGER(3), IDOBJETO INTEGER(6), TITULO VARCHAR2(60), " +
            "TIPODADO INTEGER(7), TAMANHO INTEGER(4), CONSISTE INTEGER(1), OBRIGA INTEGER(1), PESQUISA INTEGER(5), " +
            "PESQUISA_TELA_FILTRO INTEGER(5), PESQUISA_OPCAO_TODOS INTEGER(1) ); ";

    public TabConfigCampo(DBSqlDDL dbSqlDDL) {
        super(dbSqlDDL, TBL_CONFIGCAMPO, COLUNAS);
    }

    /**
     * Example answer: [{"IDTELA":"7","PAGINA":"1","ORDEM":"1","IDOBJETO":"9101","TITULO":"Empresa","TIPODADO":"2",
     * "TAMANHO":"5","CONSISTE":"1","OBRIGA":"1","PESQUISA":"1","PESQUISA_TELA_FILTRO":"0","PESQUISA_OPCAO_TODOS":"0"}].
     * Only the screens in the payload are replaced; an empty or '#' payload changes nothing.
     */
    @Override
    public void atualizaTabela(Context context, String json) throws Exception {
        TabConfigTela.atualizaPorTela(context, json, this);
    }

    /** Fields of the screens, by screen, page and order. */
    public List<Field> getCampos(int[] idTelas) {
        StringBuilder in = new StringBuilder();
        // Builds one placeholder per id; for example, {7, 12} gives "IDTELA IN (?,?)" with
        // arguments "7" and "12".
        String[] args = new String[idTelas.length];
        for (int i = 0; i < idTelas.length; i++) {
            in.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(idTelas[i]);
        }
        List<Field> campos = new ArrayList<>();
        // With no ids, no query is run and an empty list is returned.
        if (idTelas.length == 0) return campos;
        Cursor c = null;
        try {
            // Rows come sorted by screen, then page, then order, which sets the order of the
            // returned list.
            c = sql.query(TBL_CONFIGCAMPO, COLUNAS, "IDTELA IN (" + in + ")", args, null, null, "IDTELA, PAGINA, ORDEM");
            while (c.moveToNext()) {
                campos.add(getField(c));
            }
        } finally {
            if (c != null) c.close();
        }
        return campos;
    }

    /** The field with this id, or null. */
    public Field getCampo(int idObjeto) {
        Cursor c = null;
        try {
            c = sql.query(TBL_CONFIGCAMPO, COLUNAS, "IDOBJETO = ?", new String[]{String.valueOf(idObjeto)}, null, null, null);
            // If several rows share IDOBJETO, only the first one the cursor returns is used.
            return c.moveToFirst() ? getField(c) : null;
        } finally {
            if (c != null) c.close();
        }
    }

    private static Field getField(Cursor c) {
        // CONSISTE, OBRIGA and PESQUISA_OPCAO_TODOS become true for any value greater than 0.
        return new Field(c.getInt(0), c.getInt(1), c.getInt(2), c.getInt(3), c.getString(4), c.getInt(5), c.getInt(6),
                c.getInt(7) > 0, c.getInt(8) > 0, c.getInt(9), c.getInt(10), c.getInt(11) > 0);
    }

    @Override
    public boolean consistencia(Context context, String[] valores) throws Exception {
        // Any values are accepted.
        return true;
    }

    @Override
    public List<HashMap<String, String>> pesquisa(int campo, int filtro, int ordem, ParametrosPesquisa parametros) {
        // No search is offered; callers get null, not an empty list.
        return null;
    }

    @Override
    public String getDescricao(ParametrosPesquisa parametros) {
        return "";
    }
}
