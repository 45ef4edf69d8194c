package br.com.selsaren.database;

/**
 * The one connection of the process to the module's database. Every getInstance returns the same
 * object; the database is opened on first use, on the engine chosen by isDatabaseTypeDefault().
 * Transactions nest: only the outermost one writes, and an inner one ended without commit makes
 * the whole transaction roll back.
 */
public class DBConnection {

    /** true: android.database.sqlite; false: SQLCipher. */
    private static final boolean DATABASE_TYPE_DEFAULT = true;

    private static DBConnection instance;

    private DBSqlDDL dbSqlDDL;

    private DBConnection(DBSqlDDL dbSqlDDL) {
        this.dbSqlDDL = dbSqlDDL;
    }

    /**
     * Only the first call creates the instance, so its DBSqlDDL is the one every later caller
     * uses. Later arguments, null included, are ignored.
     */
    public static synchronized DBConnection getInstance(DBSqlDDL dbSqlDDL) {
        if (instance == null) {
            instance = new DBConnection(dbSqlDDL);
        }
        return instance;
    }

    public static boolean isDatabaseTypeDefault() {
        return DATABASE_TYPE_DEFAULT;
    }

    android.database.sqlite.SQLiteDatabase getDatabaseDefault() {
        return dbSqlDDL.getWritableDatabaseDefault();
    }

    net.sqlcipher.database.SQLiteDatabase getDatabaseCrypto() {
        return dbSqlDDL.getWritableDatabaseCrypto();
    }

    public void startTransaction() {
        if (isDatabaseTypeDefault()) {
            getDatabaseDefault().beginTransaction();
        } else {
            getDatabaseCrypto().beginTransaction();
        }
    }

    /**
     * Only marks the transaction as successful. The change is written at the matching
     * endTransaction.
     */
    public void commitTransaction() {
        if (isDatabaseTypeDefault()) {
            getDatabaseDefault().setTransactionSuccessful();
        } else {
            getDatabaseCrypto().setTransactionSuccessful();
        }
    }

    /**
     * Must run once for each startTransaction, also after an exception, so it belongs in a finally
     * block.
     */
    public void endTransaction() {
        if (isDatabaseTypeDefault()) {
            getDatabaseDefault().endTransaction();
        } else {
            getDatabaseCrypto().endTransaction();
        }
    }
}
