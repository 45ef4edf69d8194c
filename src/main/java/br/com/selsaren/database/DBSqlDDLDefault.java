package br.com.selsaren.database;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Open-helper of the plain engine (android.database.sqlite); the module's subclass supplies
 * onCreate and onUpgrade.
 */
public abstract class DBSqlDDLDefault extends SQLiteOpenHelper {

    private final Context contexto;

    public DBSqlDDLDefault(Context context, String nome, int versao) {
        super(context, nome, null, versao);
        // Kept, possibly null, so DBSqlDDL can tell apart a helper that belongs to another
        // application.
        this.contexto = context;
    }

    Context getContexto() {
        return contexto;
    }
}
