/*
 * Keeps the JUSTIFICA_OLEO table of code and description. Loading, search, validation and
 * description lookup all go to inherited code/description helpers, with this table's column names
 * passed in.
 */
package br.com.selsaren.MB.table;

import android.content.Context;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import java.util.HashMap;
import java.util.List;

public class TabJustificaOleo extends Tabela
{

	static public String TBL_JUSTIFICA_OLEO = "JUSTIFICA_OLEO";
	static public String FLD_CODIGO    		= "CODIGO";
	static public String FLD_DESCRICAO  	= "DESCRICAO";

	
	static public String SCRIPT_JUSTIFICA_OLEO =
		"CREATE TABLE " + TBL_JUSTIFICA_OLEO + " ( " + 
		FLD_CODIGO + 	" INTEGER(5), " +
		FLD_DESCRICAO + " VARCHAR2(40))";
	
	static public String SCRIPT_JUSTIFICA_OLEO_INDEX = 
		"CREATE INDEX IF NOT EXISTS IDX_" + TBL_JUSTIFICA_OLEO + 
		" ON " + TBL_JUSTIFICA_OLEO + " (" + FLD_CODIGO + " ASC)";
		
	public TabJustificaOleo()
	{
		super(new DBSqlDDL_MB(), 
			  TBL_JUSTIFICA_OLEO, 
			  new String[]{ FLD_CODIGO, 
			  				FLD_DESCRICAO });
		
	}
	
	@Override
	public void atualizaTabela(Context contexto, String dados) throws Exception
	{
		// The whole replace-from-payload step is left to the inherited JSON helper, unchanged.
		super.atualizaTabelaCodigoDescricaoJson( contexto, dados );			
	}
	
	@Override
	public boolean consistencia( 	Context pContexto, 
	                                String[] pRegistro ) throws Exception
	{
		// Validates with CODIGO as the only key field and MB_JUSTIFICA_OLEO as the label resource.
		return super.consistencia(	pContexto, 
									new String[]{ FLD_CODIGO }, 
									pRegistro, 
									R.string.MB_JUSTIFICA_OLEO);
	}

	@Override
	public List<HashMap<String, String>> pesquisa(	int campo, 
													int filtro, 
													int ordem,
													ParametrosPesquisa parametros ) throws Exception
	{
		return super.pesquisaCodigoDescricao(	FLD_CODIGO, 
												FLD_DESCRICAO,
												campo, 
												filtro, 
												ordem,
												parametros );
	}
	
	@Override
	public String getDescricao(ParametrosPesquisa parametros)
	{
		String info = parametros.getInfo(R.integer.CAMPO);
		// A missing R.integer.CAMPO entry returns an empty string instead of a lookup.
		return (info != null) ? getDescricao(info) : "";
	}
	
	public String getDescricao( String codigoTabela )
	{
		return super.getDescricao(	TBL_JUSTIFICA_OLEO, 
									new String[]{ FLD_CODIGO }, 
									FLD_DESCRICAO, 
									new String[]{ codigoTabela } );
	}
}
