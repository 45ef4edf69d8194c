package br.com.selsaren.MB.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.MB.model.Compartimento;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * DAO da tabela COMPARTIMENTO.
 */
public class TabCompartimento extends Tabela {

    // Nomes de tabela e campos.
    static String TBL_COMPARTIMENTO = "COMPARTIMENTO";
    /**
     * Package-private so other classes in this package can build queries on this table.
     */
    static String FLD_CODICOMP = "CODICOMP";
    static String FLD_DESCRICAO = "DESCRICAO";
    private static String FLD_MANUT_PERMITIDA = "MANUT_PERMITIDA";

    // Códigos que identificam os tipos de manutenção permitidos para o compartimento.
    private static final int C_PERMITE_MANUT_TODAS = 0;
    /**
     * Values stored in MANUT_PERMITIDA; 0 allows every maintenance type.
     */
    private static final int C_PERMITE_MANUT_LUBRIFICACAO = 1;
    private static final int C_PERMITE_MANUT_REMONTA = 2;
    private static final int C_PERMITE_MANUT_AMOSTRA = 3;

    // Script de criação da tabela COMPARTIMENTO.
    public static String SCRIPT_COMPARTIMENTO = "CREATE TABLE " + TBL_COMPARTIMENTO + " ( "
            + FLD_CODICOMP + " INTEGER(5),  "
            + FLD_MANUT_PERMITIDA + " INTEGER(1),  "
            + FLD_DESCRICAO + " VARCHAR2(40) ); ";

    /**
     * Script de criação dos índices da tabela COMPARTIMENTO.
     */
    public static String SCRIPT_COMPARTIMENTO_INDEX = "CREATE INDEX IF NOT EXISTS IDX_"
            + TBL_COMPARTIMENTO + " ON " + TBL_COMPARTIMENTO + " ("
            + FLD_CODICOMP + " ASC) ";

    /**
     * Construtor da classe.
     */
    public TabCompartimento() {
        super(new DBSqlDDL_MB(), TBL_COMPARTIMENTO,
                new String[]{FLD_CODICOMP, FLD_MANUT_PERMITIDA, FLD_DESCRICAO});
    }

    /*
     * (não JavaDoc)
     * @see br.com.selsaren.table.Tabela#atualizaTabela(android.content.Context, java.lang.String)
     */
    @Override
    public void atualizaTabela(Context context, String json) throws Exception {
        // A full reload in one transaction; an insert failure rolls back the delete as well.
        try {
            conexao.startTransaction();
            // Limpa a tabela para depois fazer a recarga.
            sql.delete(TBL_COMPARTIMENTO, null, null);
            // Null, empty, or '#'-prefixed input commits an emptied table.
            if (json == null || json.isEmpty() || json.charAt(0) == '#') {
                conexao.commitTransaction();
                return;
            }
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            List<Compartimento> compartimentoList =
                    gson.fromJson(json, new TypeToken<ArrayList<Compartimento>>() {
                    }.getType());
            if (compartimentoList != null && !compartimentoList.isEmpty()) {
                for (Compartimento r : compartimentoList) {
                    if (r == null) { continue; }
                    // Order must match the constructor's columns: CODICOMP, MANUT_PERMITIDA,
                    // DESCRICAO.
                    String[] dados = new String[3];
                    dados[0] = r.getCodigo();
                    dados[1] = r.getManut_permitida();
                    dados[2] = r.getDescricao();
                    if ((sql.insert(TBL_COMPARTIMENTO, getContent(dados))) == -1) {
                        throw new Exception(context.getString(R.string.G_E015) + " [" +
                        TBL_COMPARTIMENTO + "]");
                    }
                }
            }
            conexao.commitTransaction();
        } catch (Exception e) {
            // Failures are rethrown with the table name; a null message becomes "Desconhecido".
            throw new Exception(context.getString(R.string.G_E027) + "( " + TBL_COMPARTIMENTO +
                    " )" + ((e.getMessage() != null) ? (" - " + e.getMessage()) :
                     ("" + "Desconhecido")));
        } finally {
            conexao.endTransaction();
        }
    }

    /*
     * (não JavaDoc)
     * @see br.com.selsaren.table.Tabela#consistencia(android.content.Context, java.lang.String[])
     */
    @Override
    public boolean consistencia(Context context, String[] valores)
            throws Exception {
        return super.consistencia(context, new String[]{FLD_CODICOMP},
                valores, R.string.MB_COMP);
    }

    /*
     * (não JavaDoc)
     * @see br.com.selsaren.table.Tabela#pesquisa(int, int, int, br.com.selsaren.table.ParametrosPesquisa)
     */
    @Override
    public List<HashMap<String, String>> pesquisa(int campo, int filtro, int ordem,
            ParametrosPesquisa parametros) throws Exception {
        return pesquisaCodigoDescricao(FLD_CODICOMP, FLD_DESCRICAO, campo, filtro,
                ordem, parametros);
    }

    /**
     * Recupera a descrição de um Compartimento a partir do código.
     * @param codicomp Código do Compartimento.
     * @return Descrição do Compartimento.
     */
    public String getDescricao(String codicomp) {
            return super.getDescricao(TBL_COMPARTIMENTO, new String[] {FLD_CODICOMP}, FLD_DESCRICAO,
                new String[] {codicomp});
    }

    /**
     * Recupera a descrição do Compartimento.
     * @param p Parâmetros da pesquisa de Compartimento.
     * @return Descrição do Compartimento, ou vazio se a pesquisa não informar o código.
     */
    @Override
    public String getDescricao(ParametrosPesquisa p) {
        // Returns an empty string when the parameters carry no code.
        String codicomp = p.getInfo(R.integer.CAMPO);
        if (codicomp != null) {
            return getDescricao(codicomp);
        }
        return "";
    }

    /**
     * Realiza a checagem de permissão de um compartimento para um tipo de manutenção
     * específico.
     * @param codicomp Código do compartimento.
     * @param tipo_manutencao Tipo de manutenção para ser verificado.
     * @return Verdadeiro se for permitido a execução da manutenção indicada para o
     * compartimento.
     */
    public boolean validaPermissaoManutencao(String codicomp, String tipo_manutencao) {
        // Returns false for a null code, an unknown compartment, or a tipo_manutencao other than
        // "1", "2" or "3"; a null tipo_manutencao throws a NullPointerException.
        boolean permitido = false;
        if (codicomp == null) {return false;}
        Cursor c = null;
        try {
            c = sql.query(TBL_COMPARTIMENTO, null, FLD_CODICOMP  + " = ?",
                    new String[] { codicomp }, null, null, null);
            // c is dereferenced without a null check, unlike the other queries in these classes.
            if (!c.moveToFirst()) {
                return false;
            }
            int manutPermitida =
                    c.getInt(c.getColumnIndexOrThrow(FLD_MANUT_PERMITIDA));
            // Type "1" is allowed for compartments with permission 0 or 1.
            if (tipo_manutencao.equalsIgnoreCase(String.valueOf(1))) {
                if (manutPermitida == C_PERMITE_MANUT_TODAS
                        || manutPermitida == C_PERMITE_MANUT_LUBRIFICACAO) {
                    permitido = true;
                }
            } else if (tipo_manutencao.equalsIgnoreCase(String.valueOf(2))) {
                if (manutPermitida == C_PERMITE_MANUT_TODAS
                        || manutPermitida == C_PERMITE_MANUT_LUBRIFICACAO
                        || manutPermitida == C_PERMITE_MANUT_REMONTA) {
                    permitido = true;
                }
            } else if (tipo_manutencao.equalsIgnoreCase(String.valueOf(3))) {
                if (manutPermitida == C_PERMITE_MANUT_TODAS
                        || manutPermitida == C_PERMITE_MANUT_AMOSTRA) {
                    permitido = true;
                }
            }
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
        return permitido;
    }
}
