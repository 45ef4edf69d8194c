/*
 * Keeps the PONTO_MATERIAL table, linking CODIPOMA to CODIMATE with a TIPO_MATERIAL, and searches
 * the materials of a PONTO by joining it with TabMaterial's table. atualizaTabela replaces all
 * rows from a JSON list of PontoCombust, and consistencia checks that a PONTO and material pair
 * exists, optionally with a type. pesquisa picks one of three search paths from the TIPOMATERIAL
 * parameter, the pesquisaLogin flag and the TIPO_FILTRO_LUBR and TIPO_FILTRO_COMB settings of
 * ParametrosMB. The two model-based paths turn an equipment's model into an IN list stored as
 * MATERIAIS, then call pesquisaMaterialPonto. These searches remove and add entries in the
 * ParametrosPesquisa they receive, so callers see it changed.
 */
package br.com.selsaren.MB.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.MB.model.Equipamento;
import br.com.selsaren.MB.model.PontoCombust;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class TabPontoCombu extends Tabela {

	// Tabela
	private static String TBL_PONTO_MATERIAL = "PONTO_MATERIAL";
	// Campos
	private static String FLD_CODIPOMA = "CODIPOMA";
	private static String FLD_CODIMATE = "CODIMATE";
	private static String FLD_TIPO_MATERIAL = "TIPO_MATERIAL";


	/**
	 * When true, pesquisa and getDescricao skip the type and model rules and search by PONTO
	 * directly. The flag stays set on this instance until setPesquisaLogin changes it.
	 */
	private boolean pesquisaLogin = false;

	public static String SCRIPT_PONTO_MATERIAL = "CREATE TABLE " + TBL_PONTO_MATERIAL + "( "
			+ FLD_CODIPOMA + " INTEGER(5), "
			+ FLD_CODIMATE + " INTEGER(6), "
			+ FLD_TIPO_MATERIAL + " INTEGER(1));";
	public static String SCRIPT_PONTO_MATERIAL_INDEX = "CREATE INDEX IF NOT EXISTS IDX_" + TBL_PONTO_MATERIAL + " ON " + TBL_PONTO_MATERIAL
			+ " (" + FLD_CODIPOMA + " ASC, " + FLD_TIPO_MATERIAL + " ASC, " + FLD_CODIMATE + " ASC) ";

	public TabPontoCombu() {
		// The value arrays in atualizaTabela follow this column order: indicator, then ponto, then
		// material.
		super(new DBSqlDDL_MB(), TBL_PONTO_MATERIAL, new String[] {FLD_TIPO_MATERIAL, FLD_CODIPOMA, FLD_CODIMATE});
	}

	public void setPesquisaLogin(boolean status){
		pesquisaLogin = status;
	}

	@Override
	public void atualizaTabela(Context ctx, String json) throws Exception {
		try {
			conexao.startTransaction();
			//Limpa dados da tabela atual
			sql.delete(TBL_PONTO_MATERIAL, null, null);

			// Rows are deleted before parsing, so a null or empty json, or one starting with '#',
			// commits with the table empty. A failed insert skips the commit and is rewrapped by
			// the catch with the G_E027 message.
			if (json != null && !json.isEmpty() && json.charAt(0) != '#') {
				List<PontoCombust> listaPontoMaterial;
				Gson gson = new GsonBuilder().setPrettyPrinting().create();
                listaPontoMaterial = gson.fromJson(json, new TypeToken<ArrayList<PontoCombust>>() {}.getType());
                if (listaPontoMaterial != null && !listaPontoMaterial.isEmpty()){
                    for (PontoCombust itemPontoMaterial : listaPontoMaterial) {
                        if (itemPontoMaterial != null) {
                            //Criar vetor com dados do json
                            String[] dadosPontoMaterial = new String[] {itemPontoMaterial.getIndicador(), itemPontoMaterial.getPonto()
                                    , itemPontoMaterial.getMaterial()};

                            //Inserir novos dados
                            if (sql.insert(TBL_PONTO_MATERIAL, getContent(dadosPontoMaterial)) == -1) {
                                throw new Exception(ctx.getString(R.string.G_E015) + " [" + TBL_PONTO_MATERIAL + "]");
                            }
                        }
                    }
                }
				conexao.commitTransaction();
			} else {
				conexao.commitTransaction();
			}

		} catch (Exception e) {
			throw new Exception(ctx.getString(R.string.G_E027) + "( " + TBL_PONTO_MATERIAL + " )" +
					(e.getMessage() != null ? " - " + e.getMessage() : "Desconhecido"));
		} finally {
			conexao.endTransaction();
		}
	}
	
	public boolean consistencia(Context ctx, String ponto, String codigoMaterial) throws Exception {
		// Passes no type, so consistencia checks only the PONTO and material pair.
		String[] paramKeys = new String[]{ponto, null, codigoMaterial};
		return consistencia(ctx, paramKeys);
	}

	@Override
	public boolean consistencia(Context ctx, String[] paramKeys) throws Exception {
		if (paramKeys == null)
			throw new Exception(ctx.getString(R.string.G_E004) + ", " + ctx.getString(R.string.G_C016));

		String ponto = paramKeys[0];
		String tipo = paramKeys[1];
		String codigoMaterial = paramKeys[2];

		String where = "";
		String[] params = null;
		// A blank tipo drops TIPO_MATERIAL from the filter. For example, {"5", null, "300"}
		// matches any type, while {"5", "1", "300"} requires type 1.
		if (tipo == null || tipo.trim().length() == 0) {
			where = FLD_CODIPOMA + " = ? AND " + FLD_CODIMATE + " = ? ";
			params = new String[]{ponto, codigoMaterial};
		} else {
			where = FLD_CODIPOMA + " = ? AND " + FLD_TIPO_MATERIAL + " = ? AND " + FLD_CODIMATE + " = ? ";
			params = new String[]{ponto, tipo, codigoMaterial};
		}

		Cursor c = null;
		try {
			c = sql.query(TBL_PONTO_MATERIAL, null, where, params, null, null, null);
			if (c != null) {
				if (c.getCount() <= 0 ) {
					// The message names the PONTO from paramKeys[0] in place of @INFO@.
					String msg = ctx.getString(R.string.CONSISTE_MATER_PONTO).replace("@INFO@", paramKeys[0]);
					throw new Exception(msg);
				}
			}
		} finally {
			if (c != null && !c.isClosed()) c.close();
		}
		return true;
	}

	@Override
	public List<HashMap<String, String>> pesquisa(int campo, int filtro, int ordem, ParametrosPesquisa parametros) {
		String tipoMaterial = parametros.getInfo(R.integer.TIPOMATERIAL);
        List<HashMap<String, String>> lista;
        // A null type or pesquisaLogin searches by PONTO alone. Type "0" is removed before
        // searching, so those results are not filtered by TIPO_MATERIAL; any other type stays in
        // parametros and becomes a filter in pesquisaMaterialPonto.
        if (tipoMaterial == null || pesquisaLogin) {
			lista = pesquisaMaterialPonto(ordem, parametros);
		} else {
			if (tipoMaterial.equalsIgnoreCase(String.valueOf(0))) {
				parametros.removeParametro(R.integer.TIPOMATERIAL);
				// The setting chooses between a plain PONTO search and one narrowed to the
				// materials of the equipment's model.
				if (ParametrosMB.getInstance().getIntegerConfig("TIPO_FILTRO_LUBR") == TabConfiguracao.C_FILTRO_LUBR_PONTO) {
					lista = pesquisaMaterialPonto(ordem, parametros);
				} else {
					lista = pesquisaLubrPontoModelo(ordem, parametros);
				}
			} else {
				if (ParametrosMB.getInstance().getIntegerConfig("TIPO_FILTRO_COMB") == TabConfiguracao.C_FILTRO_COMB_PONTO) {
					lista = pesquisaMaterialPonto(ordem, parametros);
				} else {
					lista = pesquisaCombPontoModelo(ordem, parametros);
				}
			}
        }
        return lista;
	}

	private List<HashMap<String, String>> pesquisaMaterialPonto(int queryOrder, ParametrosPesquisa params) {
		// Returns null without PONTO. The selected code and description come from TabMaterial's
		// table, joined on CODIMATE.
		if (params != null && params.get().containsKey(R.integer.PONTO)) {
			String materiais = null;
			String cPonto = TBL_PONTO_MATERIAL + "." + FLD_CODIPOMA;
			String cTipoMaterial = TBL_PONTO_MATERIAL + "." + FLD_TIPO_MATERIAL;
			String cCodiMate = TBL_PONTO_MATERIAL + "." + FLD_CODIMATE;

			String[] projection = new String[] {
					TabMaterial.TBL_MATERIAL + "." + TabMaterial.FLD_CODIMATE,
					TabMaterial.TBL_MATERIAL + "." + TabMaterial.FLD_DESCRICAO
			};
			String tabelas = TBL_PONTO_MATERIAL + ", " + TabMaterial.TBL_MATERIAL;

			StringBuilder where = new StringBuilder();
			where.append(projection[0])
					.append(" = ")
					.append(cCodiMate);

			// MATERIAIS is removed before params.size() is read below. It is an already
			// parenthesised list that is appended to the SQL as written, with no placeholder.
			if (params.get().containsKey(R.integer.MATERIAIS)) {
				materiais = params.get().get(R.integer.MATERIAIS);
				params.removeParametro(R.integer.MATERIAIS);
			}

			// Sized from the remaining params, then trimmed to the filled slots before the
			// query.
			String[] paramValues = new String[params.size()];
			// i tracks the last filled slot of paramValues. Slot 0 is always PONTO, slot 1 is
			// TIPOMATERIAL when present, and CAMPO takes the next slot.
			int i = 0;
			where.append(" AND ")
					.append(cPonto)
					.append(" = ?");
			paramValues[0] = params.get().get(R.integer.PONTO);

			if (params.get().containsKey(R.integer.TIPOMATERIAL)) {
				where.append(" AND ")
						.append(cTipoMaterial)
						.append(" = ?");
				paramValues[1] = params.get().get(R.integer.TIPOMATERIAL);
				i = 1;
			}

			if (materiais != null && !materiais.isEmpty()) {
				where.append(" AND ")
						.append(cCodiMate)
						.append(" IN ")
						.append(materiais);
			}

			if (params.get().containsKey(R.integer.CAMPO)) {
				i++;
				where.append(" AND ")
						.append(cCodiMate)
						.append(" = ?");
				paramValues[i] = params.get().get(R.integer.CAMPO);
			}
			// queryOrder 0 sorts by material code; any other value sorts by description.
			String orderBy = queryOrder == 0 ? projection[0]: projection[1];
			// Trims to the filled slots. PONTO and CAMPO give i 1 and two values; PONTO,
			// TIPOMATERIAL and CAMPO give i 2 and three; PONTO alone keeps one.
			paramValues = Arrays.copyOf(paramValues, i + 1);
			Cursor cursor = sql.query(true, tabelas, projection, where.toString(), paramValues, null, null, orderBy);
			return configuraLista(cursor);
		}
		return null;
	}

	private List<HashMap<String, String>> pesquisaLubrPontoModelo(int queryOrder, ParametrosPesquisa params) {
		// Both EQUIPAMENTO and COMPARTIMENTO are required. The equipment is looked up with
		// EMPRESA, and its model's getLubrificante value for the compartment seeds the list.
		if (!params.get().containsKey(R.integer.EQUIPAMENTO) || !params.get().containsKey(R.integer.COMPARTIMENTO)) return null;
		String empresa = params.getInfo(R.integer.EMPRESA);
		String codigoEquipamento = params.getInfo(R.integer.EQUIPAMENTO);
		Equipamento equipamento = new TabEquipamento().getEquipamento(empresa, codigoEquipamento);
		if (equipamento == null) return null;

		//Obter lubrificantes do modelo equipamento
		String codigoCompartimento = params.getInfo(R.integer.COMPARTIMENTO);
		String codigoLubrificante;
		ArrayList<String> listaLubrificante;
		try {
			TabModelCompa tbModelo = new TabModelCompa();
			codigoLubrificante = String.valueOf(tbModelo.getLubrificante(String.valueOf(equipamento.getModelo()), codigoCompartimento));

			TabLubrEquivalente tbEquivalentes = new TabLubrEquivalente();
			listaLubrificante = tbEquivalentes.getLubrificantesEquivalentes(codigoLubrificante);
		} catch (Exception e) {
			return null;
		}
		// With no equivalents, the model's own code becomes the only entry, so the builder below
		// is never empty.
		if (listaLubrificante.size() == 0) {
			listaLubrificante.add(codigoLubrificante);
		}

		StringBuilder materiais = new StringBuilder();

		for (String codigo : listaLubrificante) {
			materiais.append(',').append(codigo);
		}

		// Drops the leading comma. Codes 10 and 12 build ",10,12", then "10,12", which is stored
		// as "(10,12)".
		materiais.deleteCharAt(0);

		// These keys are removed before delegating, which lowers the params.size() that
		// pesquisaMaterialPonto uses to size its argument array.
		params.removeParametro(R.integer.EMPRESA);
		params.removeParametro(R.integer.EQUIPAMENTO);
		params.removeParametro(R.integer.COMPARTIMENTO);

		params.addParametro(R.integer.MATERIAIS, "(" + materiais.toString() + ")");

		return pesquisaMaterialPonto(queryOrder, params);
	}

	private List<HashMap<String, String>> pesquisaCombPontoModelo(int queryOrder, ParametrosPesquisa params) {
		if (!params.get().containsKey(R.integer.EQUIPAMENTO)) return null;
		String empresa = params.getInfo(R.integer.EMPRESA);
		String codigoEquipamento = params.getInfo(R.integer.EQUIPAMENTO);
		Equipamento equipamento = new TabEquipamento().getEquipamento(empresa, codigoEquipamento);
		if (equipamento == null) return null;

		ArrayList<String> listaCombustivel;
		try {
			TabModelCombu tbModelCombu = new TabModelCombu();
			listaCombustivel = tbModelCombu.getCombustiveis(String.valueOf(equipamento.getModelo()));
		} catch (Exception e) {
			return null;
		}
		// Unlike pesquisaLubrPontoModelo, an empty list ends the search with null. This also keeps
		// deleteCharAt(0) below from running on an empty builder.
		if (listaCombustivel.isEmpty()) return null;

		StringBuilder materiais = new StringBuilder();

		for (String codigo : listaCombustivel) {
			materiais.append(',').append(codigo);
		}

		materiais.deleteCharAt(0);

		// TIPOMATERIAL is left in params, so pesquisaMaterialPonto also filters by TIPO_MATERIAL.
		params.removeParametro(R.integer.EMPRESA);
		params.removeParametro(R.integer.EQUIPAMENTO);

		params.addParametro(R.integer.MATERIAIS, "(" + materiais.toString() + ")");

		return pesquisaMaterialPonto(queryOrder, params);
	}

	@Override
	public String getDescricao(ParametrosPesquisa parametros) {
		String tipo = parametros.getInfo(R.integer.TIPOMATERIAL);
		// Under the model-based settings, a missing EQUIPAMENTO returns "" before any search. For
		// type "0", a missing COMPARTIMENTO does too.
		if (tipo != null && tipo.length() > 0 && !pesquisaLogin) {
			if (tipo.equalsIgnoreCase(String.valueOf(0)) &&
					ParametrosMB.getInstance().getIntegerConfig("TIPO_FILTRO_LUBR") == TabConfiguracao.C_FILTRO_LUBR_PONTO_MODELO) {

				String equipamento = parametros.getInfo(R.integer.EQUIPAMENTO);
				String compartimento = parametros.getInfo(R.integer.COMPARTIMENTO);

				if (equipamento == null || equipamento.length() == 0 || compartimento == null || compartimento.length() == 0) {
					return "";
				}
			}
			if (tipo.equalsIgnoreCase(String.valueOf(1)) &&
					ParametrosMB.getInstance().getIntegerConfig("TIPO_FILTRO_COMB") == TabConfiguracao.C_FILTRO_COMB_PONTO_MODELO) {

				String equipamento = parametros.getInfo(R.integer.EQUIPAMENTO);

				if (equipamento == null || equipamento.length() == 0) {
					return "";
				}
			}
		}

		String pCodigo = parametros.getInfo(R.integer.PONTO);
		String material = parametros.getInfo(R.integer.CAMPO);
		if (pCodigo != null && pCodigo.length() != 0 && material != null && material.length() != 0) {
			// Both PONTO and CAMPO are required so the search narrows to one material. ordem is 0,
			// and pesquisa may remove entries from parametros along the way.
			List<HashMap<String, String>> lista = pesquisa(-1, -1, 0, parametros);
			if (lista != null && lista.size() != 0) {
				return lista.get(0).get("DESCRICAO");
			}
		}
		return "";
	}
}
