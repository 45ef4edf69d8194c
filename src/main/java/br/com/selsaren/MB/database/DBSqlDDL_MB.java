/*
 * Sets up the SISMA_MB database helper and picks the default or crypto DDL helper by connection
 * type.
 */
package br.com.selsaren.MB.database;

import br.com.selsaren.MB.SismaMB;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.database.DBSqlDDL;

public class DBSqlDDL_MB extends DBSqlDDL {

    public DBSqlDDL_MB() {
        super( SismaMB.contexto, "SISMA_MB", getVersaoAtual());
        if(DBConnection.isDatabaseTypeDefault()){
            setDBSqlDDLDefault(new DBSqlDDL_MB_Default());
        }else{
            setDBSqlDDLCrypto(new DBSqlDDL_MB_Crypto());
        }
    }

    /**
     * This method is static so that it can run inside the super(...) call.
     */
    public static int getVersaoAtual(){
        return 55;
    }
}
