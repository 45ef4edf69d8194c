/*
 * Holds a two-column code/description table and hands loading, validation, search and description
 * lookup to Tabela's generic code/description helpers. It passes CODIMONA and DESCRICAO as the
 * columns those helpers work on.
 */
package br.com.selsaren.MB.table;

import android.content.Context;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import java.util.HashMap;
import java.util.List;

public class TabMotivoNaoAbastecimento extends Tabela
{
    static public final String TBL_MOTIVO_NAO_ABASTECIMENTO = "MOTIVO_NAO_ABASTECIMENTO";
    
    static public final String FLD_CODIGO                  = "CODIMONA";
    static public final String FLD_DESCRICAO               = "DESCRICAO";

   
	static public String SCRIPT_MOTIVO_NAO_ABASTECIMENTO = 
			          "CREATE " +
					  "TABLE " +
					  TBL_MOTIVO_NAO_ABASTECIMENTO + " (    " +
					  
					  FLD_CODIGO             + " INTEGER(5), " + 
					  FLD_DESCRICAO          + " VARCHAR2(40))";
	
   
	static public String	SCRIPT_MOTIVO_NAO_ABASTECIMENTO_INDEX = "CREATE" +	" " + 
																	"INDEX" + " " + 
																	"IF NOT EXISTS" + " " + 
																	"IDX_" + TBL_MOTIVO_NAO_ABASTECIMENTO + " " + 
																	"ON" + " " + 
																	TBL_MOTIVO_NAO_ABASTECIMENTO + " " + 
																	"(" + FLD_CODIGO + " " +  "ASC)";  
	
    public TabMotivoNaoAbastecimento()

    {
	    super(new DBSqlDDL_MB(), TBL_MOTIVO_NAO_ABASTECIMENTO, new String[] { FLD_CODIGO, FLD_DESCRICAO });
    }

	@Override
    public void atualizaTabela(Context context, String jsonString) throws Exception
    {
	    // Loading is done entirely by the base helper, which receives the raw JSON string.
	    super.atualizaTabelaCodigoDescricaoJson(context, jsonString);
    }
	
	@Override
	public boolean consistencia(Context context, String[] param) throws  Exception
	{
		// Validation matches param against CODIMONA only; the string resource is passed to the
		// helper along with the key column.
		return super.consistencia(context, new String[] { FLD_CODIGO }, param, R.string.MB_MOTIVO_NAO_ABATECIMENTO);
	}
	
	
	@Override
	public List<HashMap<String, String>> pesquisa(int campo, int filtro, int ordem, ParametrosPesquisa parametros) throws Exception
	{
		return super.pesquisaCodigoDescricao(FLD_CODIGO, FLD_DESCRICAO, campo, filtro, ordem, parametros);
	}

	/**
	 * Looks up DESCRICAO for a row whose CODIMONA equals the given code.
	 */
	public String getDescricao(String codigo)
	{
		return super.getDescricao(TBL_MOTIVO_NAO_ABASTECIMENTO,  new String[] { FLD_CODIGO },  FLD_DESCRICAO, new String[] { codigo });
	}
	


	@Override
	public String getDescricao(ParametrosPesquisa param)
	{
		// CAMPO carries the code; when it is absent no query runs and "" is returned.
		String codigo = param.getInfo(R.integer.CAMPO);
		
		if(codigo != null)
			return getDescricao(codigo);
		
		return "";
	}
}
