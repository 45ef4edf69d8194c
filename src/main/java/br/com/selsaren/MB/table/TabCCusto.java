/*
 * Keeps a local SQLite copy of cost centres (company, code, description, ID) and answers lookups
 * on it. atualizaTabela replaces every row from a text package inside one transaction.
 * consistencia checks that a code exists and records its company in the shared static CODIEMPR.
 * pesquisa builds a filtered, ordered list query, and the getDescricao methods fetch one
 * description by code or by ID through the superclass. The public CREATE scripts build the table
 * and its two indexes, which must exist before the other methods can query them.
 */
package br.com.selsaren.MB.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabCCusto extends Tabela {

    public static String TBL_CENTRO_CUSTO      = "CENTRO_CUSTO";

    private static String FLD_CODIEMPR          = "CODIEMPR";
    private static String FLD_CODICUST          = "CODICUST";
    private static String FLD_DESCRICAO         = "DESCRICAO";
    private static String FLD_ID                = "ID";

    /**
     * ID is a separate numeric key, read only by getDescricaoByID; its index comes from
     * SCRIPT_CENTRO_CUSTO_INDEX_ID, not from this script.
     */
    public static String SCRIPT_CENTRO_CUSTO =
            "CREATE TABLE " + TBL_CENTRO_CUSTO + " ( " +
                    FLD_CODIEMPR  + " INTEGER(5),   " +
                    FLD_CODICUST  + " VARCHAR2(10), " +
                    FLD_DESCRICAO + " VARCHAR2(40), " +
                    FLD_ID        + " INTEGER(10)   " +
                    "); ";
    /**
     * Composite index on company then code, the same pair that consistencia and getDescricao
     * filter on.
     */
    public static String SCRIPT_CENTRO_CUSTO_INDEX_COD =
            "CREATE INDEX IF NOT EXISTS IDX_" + TBL_CENTRO_CUSTO +
                    " ON " + TBL_CENTRO_CUSTO +
                    " (" + FLD_CODIEMPR + " ASC" +
                    ", " + FLD_CODICUST + " ASC" +
                    ") ";
    public static String SCRIPT_CENTRO_CUSTO_INDEX_ID =
            "CREATE INDEX IF NOT EXISTS IDX_" + TBL_CENTRO_CUSTO + "_ID" +
                    " ON " + TBL_CENTRO_CUSTO + " (" + FLD_ID + " ASC) ";

    /**
     * Company of the cost centre last accepted by consistencia; being static, it is shared by
     * every TabCCusto instance and stays "0" until the first successful check.
     */
    public static String CODIEMPR = "0";

    /**
     * Sentinel passed as the company to getDescricao(String, String) to mean no company filter; it
     * is compared ignoring case.
     */
    private final String C_NAO_FILTRA_EMPRESA = "NAO_FILTRA_EMPRESA";

    public TabCCusto() {
        // The column order given here is the order in which atualizaTabela fills conteudo before
        // handing it to getContent.
        super(new DBSqlDDL_MB(), TBL_CENTRO_CUSTO, new String[]{FLD_CODIEMPR, FLD_CODICUST, FLD_DESCRICAO, FLD_ID});
    }

    @Override
    public void atualizaTabela(Context context, String pacote) throws Exception {
        int index, indexLinha;
        String linha;
        String[] conteudo = new String[4];

        try {
            // Delete and reinsert run in one transaction; the commit is reached only after every
            // line inserts, and endTransaction in finally runs on every exit path.
            conexao.startTransaction();
            sql.delete(TBL_CENTRO_CUSTO, null, null);
            // A null, empty or '#'-first package means an empty table, so the delete alone is
            // committed and the table is left with no rows.
            if (pacote == null || pacote.length() == 0 || pacote.charAt(0) == '#') {
                conexao.commitTransaction();
                return;
            }
            // linhas separadas por '@', pacote terminado por '#'
            for (index = 1; pacote.charAt(index) != '#'; ) {
                indexLinha = index;
                linha = pacote.substring(indexLinha, pacote.indexOf('@', index));

                index = pacote.indexOf('@', index) + 1;
                // The first field starts after the line's two leading characters and ends at
                // ",^^". The second runs from there to ",*", and the rest of the line is the
                // description, up to an optional ",&" followed by the ID. Example:
                // "ab5,^^C01,*Oficina,&17" gives "5", "C01", "Oficina" and "17".
                conteudo[0] = linha.substring(2, linha.indexOf(",^^"));
                conteudo[1] = linha.substring(linha.indexOf(",^^") + 3, linha.indexOf(",*"));
                conteudo[2] = linha.substring(linha.indexOf(",*") + 2);
                // conteudo is reused across lines, so the ID is reset here; a line without ",&"
                // stores a null ID.
                conteudo[3] = null;
                if (conteudo[2].contains(",&")) {
                    conteudo[3] = conteudo[2].substring(conteudo[2].indexOf(",&") + 2);
                    conteudo[2] = conteudo[2].substring(0, conteudo[2].indexOf(",&"));
                }

                // An insert result of -1 is treated as a failed row; throwing skips the commit.
                if (sql.insert(TBL_CENTRO_CUSTO, getContent(conteudo)) == -1) {
                    throw new Exception(context.getString(R.string.G_E015) + " [" + TBL_CENTRO_CUSTO + "]");
                }
            }
            conexao.commitTransaction();
        } catch (Exception exc) {
            // Every failure, including the insert one above, is rethrown with the table name and
            // the original message, or "Desconhecido" when that message is null.
            throw new Exception(context.getString(R.string.G_E027) + "( " + TBL_CENTRO_CUSTO + " )" + (exc.getMessage() != null ? " - " + exc.getMessage() : "Desconhecido"));
        } finally {
            conexao.endTransaction();
        }
    }

    @Override
    public boolean consistencia(Context context, String[] valorChave) throws Exception {
        Cursor resultado = null;

        // A null key array is rejected before any query runs.
        if (valorChave == null)
            throw new Exception(context.getString(R.string.G_E004) + ", " + context.getString(R.string.G_C016));

        try {

            // A null company means a search by code alone, so a code stored under several
            // companies matches any of them.
            if (valorChave[0] == null) {
                String[] chaves = new String[]{valorChave[1]};
                resultado = sql.query(TBL_CENTRO_CUSTO, null, FLD_CODICUST + " = ?", chaves, null, null, null);
                if (resultado.getCount() <= 0)
                    throw new Exception(context.getString(R.string.MB_CCUSTO) + " [" + valorChave[1] + "] " + context.getString(R.string.G_C019));
            } else {
                // valorChave supplies both bind values in order: element 0 is the company, element
                // 1 the code.
                resultado = sql.query(TBL_CENTRO_CUSTO, null, FLD_CODIEMPR + " = ? AND " + FLD_CODICUST + " = ?", valorChave, null, null, null);
                if (resultado.getCount() <= 0)
                    throw new Exception(context.getString(R.string.MB_CCUSTO) + " [" + valorChave[0] + " | " + valorChave[1] + "] " + context.getString(R.string.G_C019));
            }
            // On success CODIEMPR takes the company of the first matching row when none was given,
            // otherwise the company passed in. Example: {null, "C01"} with C01 stored under
            // company 5 sets CODIEMPR to "5".
            if (valorChave[0] == null) {
                resultado.moveToFirst();
                CODIEMPR = resultado.getString(resultado.getColumnIndex(FLD_CODIEMPR));
            } else CODIEMPR = valorChave[0];
        } finally {
            // The cursor is closed both after a successful check and when a not-found exception is
            // thrown.
            if (resultado != null && !resultado.isClosed())
                resultado.close();
        }

        // Never returns false: a failed check throws instead.
        return true;
    }

    @Override
    public List<HashMap<String, String>> pesquisa(int originador, int criterio, int ordem, ParametrosPesquisa parametroPesquisa) {

        String[] campos = new String[]{FLD_CODICUST, FLD_DESCRICAO};
        String[] valores;
        String selecao;
        String orderBy;

        // originador - 0: filtra pelo código, 2: sem filtro de texto, outros: filtra pela descrição
        // criterio   - 0: iniciado por, outros: contendo
        // ordem      - 0: código, outros: descrição

        orderBy = ordem == 0 ? FLD_CODICUST : FLD_DESCRICAO;

        // Text filter case. Example: originador 1, criterio 1, CAMPO "ofi", EMPRESA "5" gives
        // "CODIEMPR = ? AND DESCRICAO LIKE ?" with {"5", "%ofi%"}; criterio 0 would bind "ofi%"
        // instead.
        if (parametroPesquisa != null && originador != 2) {
            if (parametroPesquisa.get().containsKey(R.integer.EMPRESA)) {
                selecao = FLD_CODIEMPR + " = ? AND " + ((originador == 0 ? FLD_CODICUST : FLD_DESCRICAO)) + " LIKE ?";
                valores = new String[]{parametroPesquisa.get().get(R.integer.EMPRESA),
                        criterio == 0 ? parametroPesquisa.get().get(R.integer.CAMPO) + "%" : "%" + parametroPesquisa.get().get(R.integer.CAMPO) + "%"};
            } else {
                selecao = ((originador == 0 ? FLD_CODICUST : FLD_DESCRICAO)) + " LIKE ?";
                valores = new String[]{criterio == 0 ? parametroPesquisa.get().get(R.integer.CAMPO) + "%" : "%" + parametroPesquisa.get().get(R.integer.CAMPO) + "%"};
            }

        } else {
            // originador 2 or no parameters: at most a company filter is applied, and with no
            // EMPRESA entry every row is listed.
            if (parametroPesquisa != null && parametroPesquisa.get().containsKey(R.integer.EMPRESA)) {
                selecao = FLD_CODIEMPR + " = ?";
                valores = new String[]{parametroPesquisa.get().get(R.integer.EMPRESA)};
            } else {
                selecao = null;
                valores = null;
            }
        }

        // Only the code and description columns are selected; the cursor is handed to
        // configuraLista to build the result list.
        Cursor resultado = sql.query(TBL_CENTRO_CUSTO, campos, selecao, valores, null, null, orderBy);

        return configuraLista(resultado);
    }

    public String getDescricao(String codiempr, String codicust) {
        ArrayList<String> chaves = new ArrayList<String>();
        ArrayList<String> valores = new ArrayList<String>();

        // Company is added as a key only when it is a real value. Example: ("5", "C01") gives keys
        // [CODIEMPR, CODICUST] with values ["5", "C01"], while (null, "C01") gives just [CODICUST]
        // with ["C01"].
        if (codiempr != null && !codiempr.equalsIgnoreCase(C_NAO_FILTRA_EMPRESA)) {
            chaves.add(FLD_CODIEMPR);
            valores.add(codiempr);
        }
        chaves.add(FLD_CODICUST);
        valores.add(codicust);

        String[] vetorChaves = chaves.toArray(new String[chaves.size()]);
        String[] vetorValores = valores.toArray(new String[valores.size()]);

        return super.getDescricao(TBL_CENTRO_CUSTO, vetorChaves, FLD_DESCRICAO, vetorValores);
    }

    /**
     * Description of the cost centre with this ID (EQUIPAMENTO.IDCUST), "" when not found.
     */
    public String getDescricaoByID(String id) {
        return super.getDescricao(TBL_CENTRO_CUSTO, new String[]{FLD_ID}, FLD_DESCRICAO, new String[]{id});
    }

    @Override
    public String getDescricao(ParametrosPesquisa parametros) {
        // An empty or missing code returns "" without querying; with no EMPRESA entry the sentinel
        // is passed so the lookup ignores the company.
        String cods = parametros.getInfo(R.integer.CAMPO);
        if (cods != null && cods.length() != 0)
            return getDescricao((parametros.get().containsKey(R.integer.EMPRESA) ? parametros.get().get(R.integer.EMPRESA) : C_NAO_FILTRA_EMPRESA), cods);
        else return "";
    }
}
