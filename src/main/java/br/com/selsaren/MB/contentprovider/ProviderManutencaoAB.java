/*
 * Read-only provider over MANUTENCAO (alias P) joined with MANUTENCAO_AB (alias F). It answers two
 * URIs: materiais returns distinct rows and fichas returns all rows. onCreate opens either a plain
 * SQLite or an SQLCipher handle according to DBConnection.isDatabaseTypeDefault, and query repeats
 * that test to choose the matching builder, so both calls must see the same flag. Exceptions
 * raised while running the query are caught and reported as a null cursor. Insert, update and
 * delete change nothing.
 */
package br.com.selsaren.MB.contentprovider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.Log;

import br.com.selsaren.MB.SismaMB;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.database.DBSqlDDL;

import net.sqlcipher.database.SQLiteDatabase;

public class ProviderManutencaoAB extends ContentProvider {

    /* fields for my content provider
     * */
    static final String PROVIDER_NAME = "br.com.selsaren.MB.contentprovider.ProviderManutencaoAB";

    /* integer values used in content URI
     * */
    static final int C_MATERIAL = 1;
    static final int C_FICHA = 2;

    static final UriMatcher uriMatcher;

    static {

        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(PROVIDER_NAME, "materiais", C_MATERIAL);
        // Paths must match exactly; fichas/5 or materiais/x match nothing, and getType and query
        // then throw IllegalArgumentException.
        uriMatcher.addURI(PROVIDER_NAME, "fichas", C_FICHA);
    }

    /**
     * Only the handle for the configured database type is opened; the other stays null.
     */
    SQLiteDatabase dbCrypto;
    android.database.sqlite.SQLiteDatabase dbDefault;

    @Override
    public boolean onCreate() {
        // The shared static context is assigned before the DDL helper is created and the database
        // opened.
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
        String retorno = null;
        switch (uriMatcher.match(uri)) {
            /**
             * Materiais
             * */
            case C_MATERIAL:
                retorno = "vnd.android.cursor.dir/materiais";
                break;
            /**
             * Fichas
             * */
            case C_FICHA:
                retorno = "vnd.android.cursor.dir/fichas";
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
        // Logs the match code, 1 for materiais or 2 for fichas; unsupported URIs have already
        // thrown above.
        Log.d("ProviderManutencaoAB", "Uri match: " + uriMatcher.match(uri));
        return retorno;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        Cursor c = null;
        if (DBConnection.isDatabaseTypeDefault()) {
            SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

            // The tables are listed comma-separated with aliases P and F. The caller's selection
            // must therefore relate P to F, or every P row is paired with every F row.
            qb.setTables("MANUTENCAO P " + ", MANUTENCAO_AB F ");

            switch (uriMatcher.match(uri)) {
                case C_MATERIAL:
                    // DISTINCT collapses the repeated rows the join produces, so materiais returns
                    // each combination of the requested columns once.
                    qb.setDistinct(true);
                    break;
                case C_FICHA:
                    break;
                default:
                    throw new IllegalArgumentException("Unknown URI " + uri);
            }
            // A null or empty sort order falls back to DOCUMENTO.
            if (sortOrder == null || sortOrder.equalsIgnoreCase("")) {
                /**
                 * By default sort on Ficha DOCUMENTO
                 */
                sortOrder = "DOCUMENTO";
            }
            try {
                // Any exception from the query, such as an unknown column in the projection or
                // selection, is caught below and returned as null. Callers therefore see a null
                // cursor rather than an error.
                c = qb.query(dbDefault, projection, selection,
                        selectionArgs, null, null, sortOrder);

                /**
                 * register to watch a content URI for
                 * changes
                 */
                if ((getContext() != null) && (c != null)) {
                    // Registration is guarded, so a missing context or null cursor skips it
                    // instead of failing.
                    c.setNotificationUri(getContext().getContentResolver(), uri);
                }
            } catch (Exception e) {
                return null;
            }

        } else {
            // Mirrors the plain-SQLite branch using SQLCipher's builder and the encrypted handle,
            // with the same null-on-exception behaviour.
            net.sqlcipher.database.SQLiteQueryBuilder qb = new net.sqlcipher.database.SQLiteQueryBuilder();

            qb.setTables("MANUTENCAO P " + ", MANUTENCAO_AB F ");

            switch (uriMatcher.match(uri)) {
                case C_MATERIAL:
                    qb.setDistinct(true);
                    break;
                case C_FICHA:
                    break;
                default:
                    throw new IllegalArgumentException("Unknown URI " + uri);
            }
            if (sortOrder == null || sortOrder.equalsIgnoreCase("")) {
                /**
                 * By default sort on Ficha DOCUMENTO
                 */
                sortOrder = "DOCUMENTO";
            }
            try {
                c = qb.query(dbCrypto, projection, selection,
                        selectionArgs, null, null, sortOrder);

                /**
                 * register to watch a content URI for
                 * changes
                 */
                if ((getContext() != null) && (c != null)) {
                    c.setNotificationUri(getContext().getContentResolver(), uri);
                }
            } catch (Exception e) {
                return null;
            }
        }

        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Writes are not supported: nothing is inserted and null is returned.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Reports zero rows deleted.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        // Reports zero rows updated.
        return 0;
    }
}
