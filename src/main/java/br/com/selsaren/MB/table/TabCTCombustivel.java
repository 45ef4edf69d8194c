/*
 * Defines the local table of fuel rows for a technical query, keyed by the query key and material
 * code, with its create and index scripts. atualizarTabela inserts one query's list inside a
 * single transaction, and getListaCombByID reads the rows back by key, adding each material's
 * description. The overrides required by Tabela do nothing or return false or null.
 */
package br.com.selsaren.MB.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.MB.model.consultatecnica.CTCombustivel;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabCTCombustivel extends Tabela {

    // Nome da tabela
    public static String TBL_CTCOMBUSTIVEL  = "CTCOMBUSTIVEL";

    // Campos
    public static String FLD_CHAVE_CT       = "CHAVE_CT";
    public static String FLD_CODIMATERIAL   = "CODIMATERIAL";
    /**
     * The constant's name differs from its column, CAPACI_TANQ, so queries should always use the
     * constant.
     */
    public static String FLD_CAPA_TANQ      = "CAPACI_TANQ";
    public static String FLD_CONSUMO_PADRAO = "CONSUMO_PADRAO";
    public static String FLD_CONSUMO_REAL   = "CONSUMO_REAL";
    public static String FLD_QTD_ABAST      = "QTD_ABAST";

    /** Criação da tabela Consulta Técnica Combustível. */
    public static String SCRIPT_CTCOMBUSTIVEL =
            "CREATE TABLE " + TBL_CTCOMBUSTIVEL + " ( "
            + FLD_CHAVE_CT + " VARCHAR2(5), "
            + FLD_CODIMATERIAL + " VARCHAR2(10), "
            + FLD_CAPA_TANQ + " VARCHAR2(10), "
            + FLD_CONSUMO_PADRAO + " VARCHAR2(10), "
            + FLD_CONSUMO_REAL + " VARCHAR2(10), "
            + FLD_QTD_ABAST + " VARCHAR2(10) " + " )";

    /** Criação do índice que compõe a tabela na consulta técnica */
    public static String SCRIPT_CTCOMBUSTIVEL_INDEX =
            "CREATE INDEX IF NOT EXISTS IDX_" + TBL_CTCOMBUSTIVEL +
            " ON " + TBL_CTCOMBUSTIVEL + " (" + FLD_CHAVE_CT + " ASC, "
            + FLD_CODIMATERIAL + " ASC )";


    /**
     * Construtor para a inicialização da tabela de Consulta Técnica
     */
    public TabCTCombustivel() {
        // The column order here matches the order in which atualizarTabela adds values to campos
        // before calling getContent.
        super(new DBSqlDDL_MB(),
                TBL_CTCOMBUSTIVEL,
                new String[] {
                        FLD_CHAVE_CT,
                        FLD_CODIMATERIAL,
                        FLD_CAPA_TANQ,
                        FLD_CONSUMO_PADRAO,
                        FLD_CONSUMO_REAL,
                        FLD_QTD_ABAST
                });
    }

    /**
     * Insere os registros de combustível de uma Consulta Técnica.
     *
     * @param contexto
     * @param listaDados
     * @param chaveConsulta
     * @throws Exception
     */
    public void atualizarTabela(Context contexto, ArrayList<CTCombustivel> listaDados, String chaveConsulta)
        throws Exception {

        // The transaction opens first, and the finally block ends it on every path: empty input,
        // success or failure.
        try {

            // Inicia o processo de atualização
            conexao.startTransaction();

            // Nada a inserir quando sem dados
            if (listaDados == null || listaDados.size() == 0) {
                // A null or empty list still commits the empty transaction before returning, so
                // the table is left unchanged.
                conexao.commitTransaction();
                return;
            }

            // Processa a lista de combustíveis da consulta técnica.
            for (CTCombustivel dados : listaDados) {

                ArrayList<String> campos = new ArrayList<String>();
                // Every row from one call shares chaveConsulta as its first column, which is how
                // getListaCombByID finds the rows again.
                campos.add(chaveConsulta);
                campos.add(dados.getMate());
                campos.add(dados.getCapaTanq());
                campos.add(dados.getConsPadr());
                campos.add(dados.getConsReal());
                campos.add(dados.getQtdAbast());

                long result = sql.insert(tabela, getContent(campos));
                // A failed insert returns -1. The exception thrown here goes to the catch below,
                // so commitTransaction is skipped.
                if (result == -1L) {
                    throw new Exception(contexto.getString(R.string.G_E015) + " [" + TBL_CTCOMBUSTIVEL + "]");
                }
            }
            // Conclui a transação
            conexao.commitTransaction();

        } catch (Exception ex) {
            // Every failure is wrapped with the table name. When the message is null,
            // "Desconhecido" is appended with no separator, giving "...( CTCOMBUSTIVEL
            // )Desconhecido".
            throw new Exception(contexto.getString(R.string.G_E027) + "( " + TBL_CTCOMBUSTIVEL + " )" + (ex.getMessage() != null ? " - " + ex.getMessage() : "Desconhecido"));
        } finally {
            conexao.endTransaction();
        }
    }

    /**
     * Obtém a lista de combustíveis registrados na consulta técnica selecionada
     * para a análise durante a pesquisa.
     *
     * @param chaveConsulta
     * @return
     */
    public ArrayList<CTCombustivel> getListaCombByID(String chaveConsulta) {

        ArrayList<CTCombustivel> listaCombustiveis = new ArrayList<CTCombustivel>();
        Cursor cursor = null;

        try {

            // Filters only by the query key, with no ordering, so rows come back in whatever order
            // the query returns them.
            cursor = sql.query(tabela,
                    null,
                    FLD_CHAVE_CT + " = ?", new String[] { chaveConsulta },
                    null,
                    null,
                    null);

            // A null or empty cursor leaves the list empty, so callers get an empty list, never
            // null.
            if (cursor != null && cursor.moveToFirst()) {

                do {

                    String codMaterial = cursor.getString(cursor.getColumnIndex(FLD_CODIMATERIAL));

                    // Each row creates a new TabMaterial to look up the material description, so
                    // each row does one extra lookup.
                    CTCombustivel combustivel =
                            new CTCombustivel(codMaterial,
                                    cursor.getString(cursor.getColumnIndex(FLD_CAPA_TANQ)),
                                    cursor.getString(cursor.getColumnIndex(FLD_CONSUMO_PADRAO)),
                                    cursor.getString(cursor.getColumnIndex(FLD_CONSUMO_REAL)),
                                    cursor.getString(cursor.getColumnIndex(FLD_QTD_ABAST)),
                                    new TabMaterial().getDescricao(codMaterial));

                    listaCombustiveis.add(combustivel);

                } while (cursor.moveToNext());
            }
        } finally {
            // The cursor is closed in finally, so it is released even if reading a row throws.
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }

        return listaCombustiveis;
    }

    @Override
    public void atualizaTabela(Context contexto, String s)
            throws Exception {
        // Does nothing for this table.
        return;
    }

    @Override
    public boolean consistencia(Context context, String[] strings)
            throws IOException, Exception {
        // Always returns false.
        return false;
    }

    @Override
    public List<HashMap<String, String>> pesquisa(int campo, int filtro,
                                                  int ordem, ParametrosPesquisa parametros)
            throws Exception {
        // Returns null, not an empty list.
        return null;
    }

    @Override
    public String getDescricao(ParametrosPesquisa parametro) {
        // Returns null for any parameter.
        return null;
    }

}
