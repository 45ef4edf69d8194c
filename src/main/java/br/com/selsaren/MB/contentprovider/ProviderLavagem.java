/*
 * Exposes the LAVAGEM table read-only through the fichas URI, either as a full list or as one row
 * chosen by a numeric document in the path. onCreate opens one writable database, plain Android
 * SQLite or SQLCipher according to DBConnection.isDatabaseTypeDefault. query repeats that test to
 * pick the matching builder and handle, so the flag must give the same answer in both calls. Rows
 * are sorted by DOCUMENTO unless the caller asks otherwise, and each cursor is registered for
 * change notification on the requested URI.
 */
package br.com.selsaren.MB.contentprovider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import br.com.selsaren.MB.SismaMB;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.database.DBSqlDDL;

import java.util.HashMap;

import net.sqlcipher.database.SQLiteDatabase;

public class ProviderLavagem extends ContentProvider {

    /* fields for my content provider
    * */
    static final String PROVIDER_NAME = "br.com.selsaren.MB.contentprovider.ProviderLavagem";
    static final String URL = "content://" + PROVIDER_NAME + "/fichas";
    static final Uri CONTENT_URI = Uri.parse(URL);

    /* integer values used in content URI
    * */
    static final int C_FICHAS = 1;
    static final int C_FICHA_DOC = 2;

    /**
     * Only the handle matching the configured database type is opened in onCreate; the other stays
     * null.
     */
    SQLiteDatabase dbCrypto;
    android.database.sqlite.SQLiteDatabase dbDefault;

    /**
     * Serves as the projection map for the list URI; when the map is null, requested column names
     * pass through unchanged.
     */
    private static HashMap<String, String> values;

    static final UriMatcher uriMatcher;

    static {

        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(PROVIDER_NAME, "fichas", C_FICHAS);
        // The # wildcard matches only digits, so fichas/123 maps to C_FICHA_DOC while fichas/abc
        // matches nothing.
        uriMatcher.addURI(PROVIDER_NAME, "fichas/#", C_FICHA_DOC);
    }

    @Override
    public boolean onCreate() {

        // The shared static context is set before the DDL helper is created and the database
        // opened; providers are created when the process starts, ahead of any activity.
        SismaMB.contexto = getContext();
        DBSqlDDL dbSqlDDL = new DBSqlDDL_MB();
        if (DBConnection.isDatabaseTypeDefault()) {
            dbDefault = dbSqlDDL.getWritableDatabaseDefault();
        } else {
            dbCrypto = dbSqlDDL.getWritableDatabaseCrypto();
        }
        return true;
    }

    @Override
    public String getType(Uri uri) {

        // The list URI yields a dir MIME type and the numbered URI an item type; any other URI
        // throws.
        switch (uriMatcher.match(uri)) {
            /**
             * Todas as fichas
             * */
            case C_FICHAS:
                return "vnd.android.cursor.dir/fichas";
            /**
             * Uma ficha pelo documento
             * */
            case C_FICHA_DOC:
                return "vnd.android.cursor.item/fichas";
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {

        Cursor c = null;
        if (DBConnection.isDatabaseTypeDefault()) {
            SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

            qb.setTables("LAVAGEM");

            switch (uriMatcher.match(uri)) {
                case C_FICHAS:
                    qb.setProjectionMap(values);
                    break;
                case C_FICHA_DOC:
                    // For fichas/1234 this adds DOCUMENTO=1234, which the builder ANDs with the
                    // caller's selection.
                    qb.appendWhere("DOCUMENTO" + "=" + uri.getLastPathSegment());
                    break;
                default:
                    throw new IllegalArgumentException("Unknown URI " + uri);
            }
            // A null or empty sort order falls back to DOCUMENTO ascending.
            if (sortOrder == null || sortOrder.isEmpty()) {
            /**
             * By default sort on Ficha DOCUMENTO
             */
                sortOrder = "DOCUMENTO";
            }
            // The caller's selection and arguments pass straight through, with no GROUP BY or
            // HAVING.
            c = qb.query(dbDefault, projection, selection,
                    selectionArgs, null, null, sortOrder);

        /**
         * register to watch a content URI for
         * changes
         */
            c.setNotificationUri(getContext().getContentResolver(), uri);
        } else {
            // Same flow as the branch above, using SQLCipher's builder and the encrypted handle
            // opened in onCreate.
            net.sqlcipher.database.SQLiteQueryBuilder qb = new net.sqlcipher.database.SQLiteQueryBuilder();

            qb.setTables("LAVAGEM");

            switch (uriMatcher.match(uri)) {
                case C_FICHAS:
                    qb.setProjectionMap(values);
                    break;
                case C_FICHA_DOC:
                    qb.appendWhere("DOCUMENTO" + "=" + uri.getLastPathSegment());
                    break;
                default:
                    throw new IllegalArgumentException("Unknown URI " + uri);
            }
            if (sortOrder == null || sortOrder.isEmpty()) {
            /**
             * By default sort on Ficha DOCUMENTO
             */
                sortOrder = "DOCUMENTO";
            }
            c = qb.query(dbCrypto, projection, selection,
                    selectionArgs, null, null, sortOrder);

        /**
         * register to watch a content URI for
         * changes
         */
            c.setNotificationUri(getContext().getContentResolver(), uri);
        }

        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Writes are not supported: no row is inserted and null is returned in place of a new URI.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Reports zero rows deleted without touching the table.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        // Reports zero rows updated without touching the table.
        return 0;
    }
}
