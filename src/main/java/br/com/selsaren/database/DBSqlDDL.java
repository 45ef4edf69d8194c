package br.com.selsaren.database;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.UUID;

/**
 * Holds the open-helper of the module's database (plain or encrypted, see
 * DBConnection.isDatabaseTypeDefault). The helper of each database name is kept once per
 * application, so every DBSqlDDL, the DBConnection and the content providers share one connection.
 */
public class DBSqlDDL {

    /**
     * Static: the last DBSqlDDL constructed decides these for the whole process, whatever name the
     * other instances hold.
     */
    private static String dataBaseName;
    private static int dataBaseVersion;

    private static final HashMap<String, DBSqlDDLDefault> helpersDefault = new HashMap<>();
    private static final HashMap<String, DBSqlDDLCrypto> helpersCrypto = new HashMap<>();

    private final String nome;

    public DBSqlDDL(Context context, String nome, int versao) {
        this.nome = nome;
        dataBaseName = nome;
        dataBaseVersion = versao;
    }

    public static String getDataBaseName() {
        return dataBaseName;
    }

    public static int getDataBaseVersion() {
        return dataBaseVersion;
    }

    /**
     * Registers the plain helper; the one already kept for this name stays unless it belongs to
     * another application (each test under Robolectric has its own), which is then closed.
     */
    public void setDBSqlDDLDefault(DBSqlDDLDefault dbSqlDDLDefault) {
        synchronized (helpersDefault) {
            DBSqlDDLDefault atual = helpersDefault.get(nome);
            // A new helper with a null context never replaces a kept one. A kept one with a null
            // context is replaced by any helper that has a context.
            if (atual == null || outroContexto(atual.getContexto(), dbSqlDDLDefault.getContexto())) {
                // The replaced helper is closed so its connection does not stay open.
                if (atual != null) atual.close();
                helpersDefault.put(nome, dbSqlDDLDefault);
            }
        }
    }

    public void setDBSqlDDLCrypto(DBSqlDDLCrypto dbSqlDDLCrypto) {
        synchronized (helpersCrypto) {
            DBSqlDDLCrypto atual = helpersCrypto.get(nome);
            if (atual == null || outroContexto(atual.getContexto(), dbSqlDDLCrypto.getContexto())) {
                if (atual != null) atual.close();
                helpersCrypto.put(nome, dbSqlDDLCrypto);
            }
        }
    }

    private static boolean outroContexto(Context atual, Context novo) {
        if (novo == null) return false;
        if (atual == null) return true;
        return atual.getApplicationContext() != novo.getApplicationContext();
    }

    /** Opens (onCreate/onUpgrade on the first call) and returns the plain database. */
    public android.database.sqlite.SQLiteDatabase getWritableDatabaseDefault() {
        DBSqlDDLDefault helper;
        // Only the lookup is locked. setDBSqlDDLDefault must have run for this name first, or
        // helper is null.
        synchronized (helpersDefault) {
            helper = helpersDefault.get(nome);
        }
        return helper.getWritableDatabase();
    }

    /** Opens and returns the encrypted database. */
    public net.sqlcipher.database.SQLiteDatabase getWritableDatabaseCrypto() {
        DBSqlDDLCrypto helper;
        synchronized (helpersCrypto) {
            helper = helpersCrypto.get(nome);
        }
        return helper.getWritableDatabase(getChave(helper.getContexto()));
    }

    /** Key of the encrypted database: random, created on first use, kept in private preferences. */
    private String getChave(Context context) {
        // Class lock: two threads creating the key at once could store different keys, and the
        // database would be created with one and opened with the other.
        synchronized (DBSqlDDL.class) {
            SharedPreferences prefs = context.getSharedPreferences("selsaren_db", Context.MODE_PRIVATE);
            String chave = prefs.getString("CHAVE_" + nome, null);
            if (chave == null) {
                chave = UUID.randomUUID().toString();
                // commit writes synchronously before the key is used. If the key were lost, a new
                // random one would not open the existing encrypted file.
                prefs.edit().putString("CHAVE_" + nome, chave).commit();
            }
            return chave;
        }
    }
}
