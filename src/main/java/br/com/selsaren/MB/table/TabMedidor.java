/*
 * Defines the MEDIDOR code/description table and sends loading, validation, search and description
 * lookup to generic helpers of Tabela, with its own table, key column and label.
 */
package br.com.selsaren.MB.table;

import android.content.Context;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import java.util.HashMap;
import java.util.List;

public class TabMedidor extends Tabela {

    /**
     * CODIGO is declared as VARCHAR2(5), so codes are text here, while the other tables in this
     * package declare their codes as INTEGER.
     */
    public static String FLD_CODIGO	 	= "CODIGO";
    public static String FLD_DESCRICAO	= "DESCRICAO";

    public static String TBL_MEDIDOR		= "MEDIDOR";

    /**
     * Unlike TabMaterialSolicitacao, this script and its index are assembled from the field
     * constants.
     */
    public static String SCRIPT_MEDIDOR		     = "CREATE TABLE "+TBL_MEDIDOR+" ( "+FLD_CODIGO+" VARCHAR2(5), "+FLD_DESCRICAO+" VARCHAR2(40))";
    public static String SCRIPT_MEDIDOR_INDEX	 = "CREATE INDEX IF NOT EXISTS IDX_"+TBL_MEDIDOR+" ON "+TBL_MEDIDOR+" ("+FLD_CODIGO+" ASC)";

    public TabMedidor() {
        super(new DBSqlDDL_MB(), TBL_MEDIDOR, new String[] {FLD_CODIGO, FLD_DESCRICAO});
    }

    @Override
    public void atualizaTabela(Context contexto, String json) throws Exception {
        // Loading is done entirely by the base JSON helper for code/description tables.
        super.atualizaTabelaCodigoDescricaoJson(contexto, json);

    }

    @Override
    public boolean consistencia(Context contexto, String[] argumentos) throws Exception {
        // Validation checks argumentos against CODIGO and labels messages with MB_MEDIDOR.
        return super.consistencia(contexto, new String[]{FLD_CODIGO}, argumentos, R.string.MB_MEDIDOR);
    }

    @Override
    public List<HashMap<String, String>> pesquisa(int campo, int filtro, int ordem, ParametrosPesquisa parametros) throws Exception {
        return pesquisaCodigoDescricao(FLD_CODIGO, FLD_DESCRICAO, campo, filtro, ordem, parametros);
    }

    public String getDescricao(String codigo){
        return super.getDescricao(TBL_MEDIDOR, new String[]{FLD_CODIGO}, FLD_DESCRICAO, new String[]{codigo});
    }

    @Override
    public String getDescricao(ParametrosPesquisa parametrosPesquisa) {
        // Without a CAMPO value, no query runs and "" is returned.
        String codigo = parametrosPesquisa.getInfo(R.integer.CAMPO);

        if(codigo != null){
            return getDescricao(codigo);
        }//if

        return "";
    }


}
