/*
 * Sends each query, insert, update and delete either to the plain engine or to the encrypted one,
 * using the DBConnection given at construction. DBConnection.isDatabaseTypeDefault is checked on
 * every call rather than stored, and both engines get the same arguments, so callers write one set
 * of calls whatever the engine.
 */
package br.com.selsaren.database;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Queries, inserts, updates and deletes on the database of a DBConnection, whichever engine it
 * runs.
 */
public class DBSqlDML {

    private final DBConnection conexao;

    public DBSqlDML(DBConnection conexao) {
        this.conexao = conexao;
    }

    public Cursor query(String tabela, String[] colunas, String where, String[] args, String groupBy, String having, String orderBy) {
        // Non-distinct form of the main query.
        return query(false, tabela, colunas, where, args, groupBy, having, orderBy);
    }

    public Cursor query(boolean distinct, String tabela, String[] colunas, String where, String[] args, String groupBy, String having, String orderBy) {
        if (DBConnection.isDatabaseTypeDefault()) {
            // The trailing null is the limit, so every matching row comes back.
            return conexao.getDatabaseDefault().query(distinct, tabela, colunas, where, args, groupBy, having, orderBy, null);
        }
        return conexao.getDatabaseCrypto().query(distinct, tabela, colunas, where, args, groupBy, having, orderBy, null);
    }

    /** Row id of the new row, or -1 on failure. */
    public long insert(String tabela, ContentValues valores) {
        if (DBConnection.isDatabaseTypeDefault()) {
            // The null is the nullColumnHack, so valores should hold at least one column.
            return conexao.getDatabaseDefault().insert(tabela, null, valores);
        }
        return conexao.getDatabaseCrypto().insert(tabela, null, valores);
    }

    public int update(String tabela, ContentValues valores, String where, String[] args) {
        if (DBConnection.isDatabaseTypeDefault()) {
            return conexao.getDatabaseDefault().update(tabela, valores, where, args);
        }
        return conexao.getDatabaseCrypto().update(tabela, valores, where, args);
    }

    /** Deletes the rows matching where; a null where deletes every row. */
    public int delete(String tabela, String where, String[] args) {
        if (DBConnection.isDatabaseTypeDefault()) {
            return conexao.getDatabaseDefault().delete(tabela, where, args);
        }
        return conexao.getDatabaseCrypto().delete(tabela, where, args);
    }

    /** SELECT MAX(coluna) FROM tabela [WHERE where]. */
    public Cursor queryMax(String tabela, String coluna, String where, String[] args) {
        // The cursor has one column; with no matching rows SQLite still returns one row, whose
        // value is NULL.
        return query(tabela, new String[]{"MAX(" + coluna + ")"}, where, args, null, null, null);
    }
}
