package br.com.selsaren.database;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * Open-helper of the encrypted engine (SQLCipher); the module's subclass supplies onCreate and
 * onUpgrade. Needs the SQLCipher native library (Android only).
 */
public abstract class DBSqlDDLCrypto extends SQLiteOpenHelper {

    private final Context contexto;

    public DBSqlDDLCrypto(Context context, String nome, int versao) {
        super(context, nome, null, versao);
        this.contexto = context;
        // With a null context the native libraries are not loaded here, but the helper is still
        // built.
        if (context != null) {
            SQLiteDatabase.loadLibs(context);
        }
    }

    Context getContexto() {
        return contexto;
    }
}
