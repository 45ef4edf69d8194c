/*
 * Keeps the PONTO_BOMBA table in the local database. atualizaTabela replaces its rows with a JSON
 * list of PontoBomba, and the query methods check and read rows keyed by CODIPOMA, CODIMATE and
 * CODIBOMB. consistencia validates a key triple and then stores it in the static fields CODIPOMA,
 * CODIMATE and CODIBOMB, which every instance shares. recuperaQtdDigito and
 * consistenciaLeituraQtdDigito read that stored selection, so they depend on consistencia or
 * atualizarAtributoEstatico having run first. pesquisa and getDescricao list and label the
 * CODIBOMB values under a PONTO and MATERIAL.
 */
package br.com.selsaren.MB.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.MB.model.PontoBomba;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabPontoBomba extends Tabela {

	// Tabela
	private static String TBL_PONTO_BOMBA = "PONTO_BOMBA";
	// Campos
	private static String FLD_CODIPOMA = "CODIPOMA";
	private static String FLD_CODIMATE = "CODIMATE";
	private static String FLD_CODIBOMB = "CODIBOMB";
	private static String FLD_QTD_DIGITO = "QTD_DIGITO";

	/**
	 * Current selection, shared by all instances. It starts at "0" and is overwritten by
	 * atualizarAtributoEstatico.
	 */
	public static String CODIPOMA = "0";
	private static String CODIBOMB = "0";
	private static String CODIMATE = "0";

	public static String SCRIPT_PONTO_BOMBA = "CREATE TABLE " + TBL_PONTO_BOMBA + "( "
			+ FLD_CODIPOMA + " INTEGER(5), "
			+ FLD_CODIBOMB + " INTEGER(6), "
			+ FLD_CODIMATE + " INTEGER(8), "
			+ FLD_QTD_DIGITO + " INTEGER(6));";
	public static String SCRIPT_PONTO_BOMBA_INDEX = "CREATE INDEX IF NOT EXISTS IDX_" + TBL_PONTO_BOMBA + " ON " + TBL_PONTO_BOMBA
			+ " (" + FLD_CODIPOMA + " ASC, " + FLD_CODIMATE + " ASC, " + FLD_CODIBOMB + " ASC) ";

	public TabPontoBomba() {
		// The value arrays built in atualizaTabela list their fields in this same column order.
		super(new DBSqlDDL_MB(), TBL_PONTO_BOMBA, new String[] {FLD_CODIPOMA, FLD_CODIMATE, FLD_CODIBOMB, FLD_QTD_DIGITO});
	}

	@Override
	public void atualizaTabela(Context ctx, String json) throws Exception {
		try {
			// Every row is deleted before parsing, so after a successful call the table holds only
			// rows from this json. A null or empty json, or one starting with '#', commits with
			// the table left empty.
			conexao.startTransaction();
			//Limpa dados da tabela atual
			sql.delete(TBL_PONTO_BOMBA, null, null);

			if (json != null && !json.isEmpty() && json.charAt(0) != '#') {
				List<PontoBomba> listaPontoBomba;
				Gson gson = new GsonBuilder().setPrettyPrinting().create();
				listaPontoBomba = gson.fromJson(json, new TypeToken<ArrayList<PontoBomba>>() {}.getType());
				if (listaPontoBomba != null && !listaPontoBomba.isEmpty()){
					for (PontoBomba itemPontoBomba : listaPontoBomba) {
                        if (itemPontoBomba != null) {
                            //Criar vetor com dados do json
                            String[] dadosPontoMaterial = new String[] {itemPontoBomba.getCodigo(), itemPontoBomba.getLubrificante()
                                    , itemPontoBomba.getBomba(), itemPontoBomba.getQuantidade()};

                            //Inserir novos dados
                            if (sql.insert(TBL_PONTO_BOMBA, getContent(dadosPontoMaterial)) == -1) {
                                // A failed insert aborts the whole load before the commit, and the
                                // catch below rewraps the message.
                                throw new Exception(ctx.getString(R.string.G_E015) + " [" + TBL_PONTO_BOMBA + "]");
                            }
                        }
					}
				}
				conexao.commitTransaction();
			} else {
				conexao.commitTransaction();
			}

		} catch (Exception e) {
			// Any failure, including a Gson parse error, is rethrown as one message naming the
			// table. When the cause has no message, 'Desconhecido' is appended without a
			// separator.
			throw new Exception(ctx.getString(R.string.G_E027) + "( " + TBL_PONTO_BOMBA + " )" +
					(e.getMessage() != null ? " - " + e.getMessage() : "Desconhecido"));
		} finally {
			conexao.endTransaction();
		}
	}

	@Override
	public boolean consistencia(Context ctx, String[] paramKeys) throws Exception {
		if (paramKeys == null)
			throw new Exception(ctx.getString(R.string.G_E004) + ", " + ctx.getString(R.string.G_C016));

		Cursor c = null;
		try {
			// paramKeys must hold CODIPOMA, CODIMATE and CODIBOMB in that order. They become the
			// static selection only after a matching row is found.
			c = sql.query(TBL_PONTO_BOMBA, null, FLD_CODIPOMA + " = ? AND " + FLD_CODIMATE + " = ? AND " + FLD_CODIBOMB + " = ?", paramKeys, null, null, null);
			if (c.getCount() <= 0) {
				throw new Exception(ctx.getString(R.string.CONSISTE_PONTO_BOMBA));
			}
		} finally {
			if (c != null && !c.isClosed())
				c.close();
		}
		atualizarAtributoEstatico(ctx, paramKeys[0], paramKeys[1], paramKeys[2]);

		return true;
	}

	public int recuperaQtdDigito(Context ctx) throws Exception {
		Cursor cursor = null;
		try {
			// Reads QTD_DIGITO for the static selection. With the default "0" values and no
			// matching row, it throws ERRO_QTD_BOMB.
			cursor = sql.query(TBL_PONTO_BOMBA, null, FLD_CODIPOMA + " = ? AND " + FLD_CODIMATE + " = ? AND " + FLD_CODIBOMB + " = ? ", new String[]{CODIPOMA, CODIMATE, CODIBOMB}, null, null, null);
			if (cursor.getCount() <= 0) {
				throw new Exception(ctx.getString(R.string.ERRO_QTD_BOMB));
			} else {
				cursor.moveToFirst();
				return cursor.getInt(cursor.getColumnIndexOrThrow(FLD_QTD_DIGITO));
			}
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
	}

	public void consistenciaLeituraQtdDigito(Context ctx, String descBomb, String leitura) throws Exception {
		int qtdDigito = recuperaQtdDigito(ctx);
		int digitosParteInteira = 0;
		// leitura must not be null. For example, '1234.5' gives separador 4 and 4 integer digits,
		// '12,3' gives 2, and '987' gives 3. When both '.' and ',' occur, the first '.' is used,
		// and every character before it counts, including any sign.
		if (leitura.indexOf('.') == -1 && leitura.indexOf(',') == -1) {
			digitosParteInteira = leitura.length();
		} else {
			int separador = leitura.indexOf('.') >= 0 ? leitura.indexOf('.') : leitura.indexOf(',');
			digitosParteInteira = leitura.substring(0, separador).length();
		}
		// With QTD_DIGITO 3, reading '1234.5' (4 digits) throws CONSISTE_MAX_BOMBA with [INFO]
		// replaced by descBomb, while '999.99' passes.
		if (digitosParteInteira > qtdDigito) {
			String msg = ctx.getString(R.string.CONSISTE_MAX_BOMBA).replace("[INFO]", descBomb);
			throw new Exception(msg);
		}

	}

	public void atualizarAtributoEstatico(Context ctx, String codiPoma, String codiMate, String codiBomba) throws Exception {
		CODIPOMA = codiPoma;
		CODIMATE = codiMate;

		// A null codiBomba takes the default from getBombaPadrao. An empty result throws
		// ERRO_BOMB_PADR, but CODIPOMA and CODIMATE assigned above stay changed.
		if (codiBomba == null) {
			CODIBOMB = getBombaPadrao(codiPoma, codiMate);
			if (CODIBOMB.equals("")) {
				throw new Exception(ctx.getString(R.string.ERRO_BOMB_PADR));
			}
		} else {
			CODIBOMB = codiBomba;
		}
	}

	public String getBombaPadrao(String codiPoma, String codiMate) {
		String result = "";
		if (codiPoma == null || codiMate == null) {
			return result;
		}
		Cursor cursor = null;
		try {
			// Selects distinct CODIBOMB values ordered by CODIBOMB, so the first row holds the
			// lowest one; for example, rows with 4 and 2 give "2". No row, or any query error,
			// yields "".
			cursor = sql.query(true, TBL_PONTO_BOMBA, new String[]{FLD_CODIBOMB}, FLD_CODIPOMA + " = ? AND " + FLD_CODIMATE + " = ?", new String[]{codiPoma, codiMate}
					, null, null, FLD_CODIBOMB);
			if (cursor != null && cursor.moveToFirst()) {
				result = cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODIBOMB));
			} else {
				result = "";
			}
		} catch (Exception e) {
			result = "";
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return result;
	}

	@Override
	public List<HashMap<String, String>> pesquisa(int campo, int filtro, int ordem, ParametrosPesquisa parametros) {
		// Needs PONTO or MATERIAL in parametros; otherwise it returns null. Each row's DESCRICAO
		// is built in SQL, so CODIBOMB 3 becomes 'Bomba 3'.
		if (parametros != null && (parametros.get().containsKey(R.integer.PONTO) || parametros.get().containsKey(R.integer.MATERIAL)) ) {
			String[] projection = new String[]{FLD_CODIBOMB, "'Bomba ' || " + FLD_CODIBOMB + " AS DESCRICAO"};
			String[] selectionArgs = null;
			String selection = "";

			if (parametros.get().containsKey(R.integer.CAMPO)) {
				selection = FLD_CODIPOMA + " = ? AND " + FLD_CODIMATE + " = ? AND " + FLD_CODIBOMB + " = ?";
				selectionArgs = new String[]{parametros.get().get(R.integer.PONTO), parametros.get().get(R.integer.MATERIAL),
							parametros.get().get(R.integer.CAMPO)};
			} else {
				selection = FLD_CODIPOMA + " = ? AND " + FLD_CODIMATE + " = ?";
				selectionArgs = new String[]{parametros.get().get(R.integer.PONTO), parametros.get().get(R.integer.MATERIAL)};
			}
			Cursor cursor = null;

			// ordem 0 sorts by CODIBOMB. Any other value sorts by the DESCRICAO text, where 'Bomba
			// 10' comes before 'Bomba 2'.
			String orderBY = ordem == 0 ? FLD_CODIBOMB : "DESCRICAO";
			cursor = sql.query(true, TBL_PONTO_BOMBA, projection, selection, selectionArgs, null, null, orderBY);
			return configuraLista(cursor);

		}
		return null;
	}

	@Override
	public String getDescricao(ParametrosPesquisa parametros) {
		String pCodigo = parametros.getInfo(R.integer.PONTO);
		String mCodigo = parametros.getInfo(R.integer.MATERIAL);
		String bomba = parametros.getInfo(R.integer.CAMPO);

		if (pCodigo != null && pCodigo.length() != 0 && mCodigo != null && mCodigo.length() != 0 && bomba != null && bomba.length() != 0) {
			// Runs only with all three keys set, so pesquisa filters down to one CODIBOMB. ordem
			// is 0; pesquisa does not read campo or filtro.
			List<HashMap<String, String>> listBomb = pesquisa(-1, -1, 0, parametros);
			if (listBomb != null && listBomb.size() != 0) {
				return listBomb.get(0).get("DESCRICAO");
			}
		}

		return "";

	}
}
