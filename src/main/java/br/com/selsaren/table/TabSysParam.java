package br.com.selsaren.table;

import br.com.selsaren.database.DBSqlDDL;

/**
 * Generic part of the parameter table (PARAMETRO), a single row read by Parametros.
 */
public abstract class TabSysParam extends Tabela {

    /**
     * Holds only the table name. Subclasses pass their own name and columns to Tabela.
     */
    public static String TBL_PARAMETRO = "PARAMETRO";

    protected TabSysParam(DBSqlDDL dbSqlDDL, String tabela, String[] colunas) {
        super(dbSqlDDL, tabela, colunas);
    }
}
