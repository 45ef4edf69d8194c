/*
 * Keeps a local SQLite copy of implements (company, number, description) and serves lookups on it.
 * atualizaTabela replaces every row from a text package inside one transaction. consistencia
 * checks that a number exists and records its company in the shared static CODIEMPR. pesquisa
 * builds the filtered, ordered list query, while the getDescricao methods and getImplemento read
 * single rows. The public CREATE scripts build the table and its company-plus-number index that
 * these queries rely on.
 */
package br.com.selsaren.MB.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.MB.model.Implemento;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabImplemento extends Tabela {

    private static   String TBL_IMPLEMENTO      = "IMPLEMENTO";

    private static   String FLD_CODIEMPR        = "CODIEMPR";
    private static   String FLD_NUMEIMPL        = "NUMEIMPL";
    private static   String FLD_DESCRICAO       = "DESCRICAO";

    public static String SCRIPT_IMPLEMENTO =
            "CREATE TABLE " + TBL_IMPLEMENTO + " ( " +
                    FLD_CODIEMPR  + " INTEGER,      " +
                    FLD_NUMEIMPL  + " VARCHAR2(10), " +
                    FLD_DESCRICAO + " VARCHAR2(40)  " +
                    "); ";
    /**
     * Composite index on company then number, the pair used by consistencia, getDescricao and
     * getImplemento.
     */
    public static String SCRIPT_IMPLEMENTO_INDEX =
            "CREATE INDEX IF NOT EXISTS IDX_" + TBL_IMPLEMENTO +
                    " ON " + TBL_IMPLEMENTO +
                    " (" + FLD_CODIEMPR + " ASC" +
                    ", " + FLD_NUMEIMPL + " ASC" +
                    ") ";

    /**
     * Company of the implement last accepted by consistencia; static, so every TabImplemento
     * instance shares it, and it stays "0" until the first successful check.
     */
    public static String CODIEMPR = "0";

    /**
     * Sentinel company meaning no company filter in getDescricao(String, String); compared
     * ignoring case.
     */
    private final String C_NAO_FILTRA_EMPRESA = "NAO_FILTRA_EMPRESA";

    public TabImplemento() {
        // atualizaTabela fills conteudo in this same column order before calling getContent.
        super(new DBSqlDDL_MB(), TBL_IMPLEMENTO, new String[]{FLD_CODIEMPR, FLD_NUMEIMPL, FLD_DESCRICAO});
    }

    @Override
    public void atualizaTabela(Context context, String pacote) throws Exception {
        int index, indexLinha;
        String linha;
        String[] conteudo = new String[3];

        try {
            // abre transacao
            conexao.startTransaction();

            // apaga cadastro existente
            sql.delete(TBL_IMPLEMENTO, null, null);

            // recebeu uma tabela vazia
            if (pacote == null || pacote.length() == 0 || pacote.charAt(0) == '#') {
                // An empty package still commits the delete, leaving the table with no rows.
                conexao.commitTransaction();
                return;
            }
            // linhas separadas por '@', pacote terminado por '#'
            for (index = 1; pacote.charAt(index) != '#'; ) {
                indexLinha = index;
                linha = pacote.substring(indexLinha, pacote.indexOf('@', index));

                index = pacote.indexOf('@', index) + 1;
                // The company runs from character 2 of the line to ",^^", the number from there to
                // the next comma, and the description is everything after ",*". Example:
                // "ab3,^^I10,*Grade" gives "3", "I10" and "Grade".
                conteudo[0] = linha.substring(2, linha.indexOf(",^^"));
                conteudo[1] = linha.substring(linha.indexOf(",^^") + 3, linha.indexOf(",", linha.indexOf(",^^") + 3));
                conteudo[2] = linha.substring(linha.indexOf(",*") + 2);

                // An insert result of -1 aborts the load before the commit is reached.
                if (sql.insert(TBL_IMPLEMENTO, getContent(conteudo)) == -1) {
                    throw new Exception(context.getString(R.string.G_E015) + " ["+TBL_IMPLEMENTO+"]");
                }
            }
            conexao.commitTransaction();
        } catch (Exception exc) {
            // Any failure is rethrown with the table name and the original message, or
            // "Desconhecido" when there is none; endTransaction still runs in finally.
            throw new Exception(context.getString(R.string.G_E027) + "( " + TBL_IMPLEMENTO + " )" + (exc.getMessage() != null ? " - " + exc.getMessage() : "Desconhecido"));
        } finally {
            conexao.endTransaction();
        }
    }

    @Override
    public boolean consistencia(Context context, String[] valorChave) throws Exception {
        Cursor resultado = null;

        if (valorChave == null)
            throw new Exception(context.getString(R.string.G_E004) + ", " + context.getString(R.string.G_C016));

        try {

            // With a null company the number alone is matched, so the same number under several
            // companies matches any of them.
            if (valorChave[0] == null) {
                String[] chaves = new String[]{valorChave[1]};
                resultado = sql.query(TBL_IMPLEMENTO, null, FLD_NUMEIMPL + " = ?", chaves, null, null, null);
                if (resultado.getCount() <= 0)
                    throw new Exception(context.getString(R.string.MB_IMPL) + " [" + valorChave[1] + "] " + context.getString(R.string.G_C019));
            } else {
                // valorChave is bound directly: element 0 is the company, element 1 the number.
                resultado = sql.query(TBL_IMPLEMENTO, null, FLD_CODIEMPR + " = ? AND " + FLD_NUMEIMPL + " = ?", valorChave, null, null, null);
                if (resultado.getCount() <= 0)
                    throw new Exception(context.getString(R.string.MB_IMPL) + " [" + valorChave[0] + " | " + valorChave[1] + "] " + context.getString(R.string.G_C019));
            }
            // CODIEMPR becomes the first matching row's company when none was given, otherwise the
            // given one. Example: {null, "I10"} stored under company 3 sets "3".
            if (valorChave[0] == null) {
                resultado.moveToFirst();
                CODIEMPR = resultado.getString(resultado.getColumnIndex(FLD_CODIEMPR));
            } else CODIEMPR = valorChave[0];
        } finally {
            if (resultado != null && !resultado.isClosed())
                resultado.close();
        }

        // A failed check throws rather than returning false.
        return true;
    }

    @Override
    public List<HashMap<String, String>> pesquisa(int originador, int criterio, int ordem, ParametrosPesquisa parametroPesquisa) {

        String[] campos = new String[]{FLD_NUMEIMPL, FLD_DESCRICAO};
        String[] valores;
        String selecao;
        String orderBy;

        // originador - 0: filtra pelo código, 2: sem filtro de texto, outros: filtra pela descrição
        // criterio   - 0: iniciado por, outros: contendo
        // ordem      - 0: código, outros: descrição

        orderBy = ordem == 0 ? FLD_NUMEIMPL : FLD_DESCRICAO;

        // Text filter case: originador 0 matches the number and other values the description;
        // criterio 0 binds "X%", other values "%X%", optionally preceded by a company equality.
        if (parametroPesquisa != null && originador != 2) {
            if (parametroPesquisa.get().containsKey(R.integer.EMPRESA)) {
                selecao = FLD_CODIEMPR + " = ? AND " + ((originador == 0 ? FLD_NUMEIMPL : FLD_DESCRICAO)) + " LIKE ?";
                valores = new String[]{parametroPesquisa.get().get(R.integer.EMPRESA),
                        criterio == 0 ? parametroPesquisa.get().get(R.integer.CAMPO) + "%" : "%" + parametroPesquisa.get().get(R.integer.CAMPO) + "%"};
            } else {
                selecao = ((originador == 0 ? FLD_NUMEIMPL : FLD_DESCRICAO)) + " LIKE ?";
                valores = new String[]{criterio == 0 ? parametroPesquisa.get().get(R.integer.CAMPO) + "%" : "%" + parametroPesquisa.get().get(R.integer.CAMPO) + "%"};
            }

        } else {
            // originador 2 or no parameters: only the company filter, if EMPRESA is present;
            // otherwise every row, ordered by number or description.
            if (parametroPesquisa != null && parametroPesquisa.get().containsKey(R.integer.EMPRESA)) {
                selecao = FLD_CODIEMPR + " = ?";
                valores = new String[]{parametroPesquisa.get().get(R.integer.EMPRESA)};
            } else {
                selecao = null;
                valores = null;
            }
        }

        // The projection is number then description, and the cursor goes to configuraLista.
        Cursor resultado = sql.query(TBL_IMPLEMENTO, campos, selecao, valores, null, null, orderBy);

        return configuraLista(resultado);
    }

    public String getDescricao(String codiempr, String numeimpl) {
        ArrayList<String> chaves = new ArrayList<String>();
        ArrayList<String> valores = new ArrayList<String>();

        // Example: ("3", "I10") filters on company and number, while null or the sentinel filters
        // on the number alone.
        if (codiempr != null && !codiempr.equalsIgnoreCase(C_NAO_FILTRA_EMPRESA)) {
            chaves.add(FLD_CODIEMPR);
            valores.add(codiempr);
        }
        chaves.add(FLD_NUMEIMPL);
        valores.add(numeimpl);

        String[] vetorChaves = chaves.toArray(new String[chaves.size()]);
        String[] vetorValores = valores.toArray(new String[valores.size()]);

        return super.getDescricao(TBL_IMPLEMENTO, vetorChaves, FLD_DESCRICAO, vetorValores);
    }

    @Override
    public String getDescricao(ParametrosPesquisa parametros) {
        // A missing or empty number returns "" with no query; without EMPRESA the sentinel makes
        // the lookup ignore the company.
        String numeimpl = parametros.getInfo(R.integer.CAMPO);
        if (numeimpl != null && numeimpl.length() != 0)
            return getDescricao((parametros.get().containsKey(R.integer.EMPRESA) ? parametros.get().get(R.integer.EMPRESA) : C_NAO_FILTRA_EMPRESA), numeimpl);
        else return "";
    }

    /**
     * The implement of this company and number (of any company when codiempr is null), or null
     * when not found.
     */
    public Implemento getImplemento(String codiempr, String numeimpl) {
        Cursor c = null;
        try {
            // Both queries use the same column order, so the constructor below can read the
            // company, number and description by positions 0, 1 and 2.
            if (codiempr == null) {
                c = sql.query(TBL_IMPLEMENTO, new String[]{FLD_CODIEMPR, FLD_NUMEIMPL, FLD_DESCRICAO},
                        FLD_NUMEIMPL + " = ?", new String[]{numeimpl}, null, null, null);
            } else {
                c = sql.query(TBL_IMPLEMENTO, new String[]{FLD_CODIEMPR, FLD_NUMEIMPL, FLD_DESCRICAO},
                        FLD_CODIEMPR + " = ? AND " + FLD_NUMEIMPL + " = ?", new String[]{codiempr, numeimpl}, null, null, null);
            }
            // With no company and the number present under several companies, the first row the
            // cursor returns is used, since no ordering is given; a null description becomes "".
            if (c != null && c.moveToFirst()) {
                return new Implemento(c.getString(0), c.getString(1), c.getString(2) != null ? c.getString(2) : "");
            }
            return null;
        } finally {
            if (c != null) c.close();
        }
    }
}
