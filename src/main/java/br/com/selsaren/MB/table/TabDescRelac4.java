/*
 * Defines the DESC_RELAC_4 code/description table and handles each Tabela operation by calling the
 * matching generic code/description helper in the superclass. Loading from JSON, the CODIGO-keyed
 * consistency check, search and description lookup differ from the sibling tables only in the
 * table name and string resource they pass. Only the ParametrosPesquisa lookup adds its own step,
 * a check for a missing code.
 */
package br.com.selsaren.MB.table;

import android.content.Context;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import java.util.HashMap;
import java.util.List;

/***************************************************************
 * Tabela: DESC_RELAC_4
 */
public class TabDescRelac4 extends Tabela {

	public static String FLD_CODIGO = "CODIGO";
	public static String FLD_DESCRICAO = "DESCRICAO";

	public static String TBL_DESC_RELAC_4 = "DESC_RELAC_4";

	public static String SCRIPT_DESC_RELAC_4 = "CREATE TABLE "
			+ TBL_DESC_RELAC_4
			+ " ( "
			+ FLD_CODIGO + " VARCHAR2(10), "
			+ FLD_DESCRICAO + " VARCHAR2(40))";

	/**
	 * Indexes CODIGO, which consistencia and getDescricao use as their key.
	 */
	public static String SCRIPT_DESC_RELAC_4_INDEX =
			"CREATE INDEX IF NOT EXISTS IDX_" + TBL_DESC_RELAC_4 + " ON "
					+ TBL_DESC_RELAC_4 + " ("
					+ FLD_CODIGO + " ASC)";

	public TabDescRelac4() {
		super(new DBSqlDDL_MB(),TBL_DESC_RELAC_4, new String[] { FLD_CODIGO, FLD_DESCRICAO });
	}

	@Override
	public void atualizaTabela(Context context, String json) throws Exception {
		super.atualizaTabelaCodigoDescricaoJson(context, json);
	}

	@Override
	public boolean consistencia(Context context, String[] values)throws Exception {
		// The check is keyed on CODIGO only. R.string.MB_DESC_RELAC_4 identifies this table to the
		// superclass.
		return super.consistencia(context, new String[] { FLD_CODIGO }, values, R.string.MB_DESC_RELAC_4);
	}

	@Override
	public List<HashMap<String, String>> pesquisa(int campo,
												  int filtro, int ordem, ParametrosPesquisa parametros)
			throws Exception {
		return super.pesquisaCodigoDescricao(FLD_CODIGO, FLD_DESCRICAO,
				campo, filtro, ordem, parametros);
	}

	public String getDescricao(String codigo) {
		// The generic lookup takes arrays of key columns and values, here one CODIGO and one code.
		return super.getDescricao(TBL_DESC_RELAC_4,
				new String[] { FLD_CODIGO }, FLD_DESCRICAO,
				new String[] { codigo });
	}

	@Override
	public String getDescricao(ParametrosPesquisa parametros) {
		String codigo = parametros.getInfo(R.integer.CAMPO);
		// If CAMPO is missing from the parameters, the method returns "" and performs no lookup.
		return codigo != null ? getDescricao(codigo) : "";
	}
}
