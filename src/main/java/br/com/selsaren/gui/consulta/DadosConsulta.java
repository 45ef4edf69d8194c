package br.com.selsaren.gui.consulta;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import br.com.selsaren.util.Decimal;

/**
 * Mapa ordenado usado de dois modos: como especificacao de exibicao (label -> campo) e como
 * linha de dados de uma consulta (coluna -> valor).
 * Chaves reservadas na exibicao: FIELD_SEM_LABEL_n (valor sem label), QUEBRA_LINHA_n (quebra de
 * linha) e LABEL_AUX_n (apenas um label).
 */
public class DadosConsulta implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final String FIELD_SEM_LABEL = "FIELD_SEM_LABEL";
	public static final String QUEBRA_LINHA = "QUEBRA_LINHA";
	public static final String LABEL_AUX = "LABEL_AUX";

	private final LinkedHashMap<String, String> dados = new LinkedHashMap<>();
	private final HashMap<String, String> separadores = new HashMap<>();
	private final HashMap<String, Integer> casasDecimais = new HashMap<>();

	/** Valor null (coluna sem valor) fica "", pois os chamadores testam isEmpty(). */
	public void put(String chave, String valor) {
		// Null is stored as "". The other put methods store the value as given.
		dados.put(chave, valor == null ? "" : valor);
	}

	/** O separador une este campo ao seguinte ("" = espaco). */
	public void put(String chave, String valor, String separador) {
		dados.put(chave, valor);
		separadores.put(chave, separador);
	}

	/** O valor do campo e formatado com as casas decimais informadas. */
	public void put(String chave, String valor, int casasDecimais) {
		dados.put(chave, valor);
		this.casasDecimais.put(chave, casasDecimais);
	}

	/** Label sem valor. */
	public void putLabelAux(String chave, String label) {
		dados.put(chave, label);
	}

	/** Valor da chave, ou null quando ausente. */
	public String getDado(String chave) {
		return dados.get(chave);
	}

	public ArrayList<String> getChaves() {
		// Returns a copy, so changing the list does not change the map.
		return new ArrayList<>(dados.keySet());
	}

	public int size() {
		return dados.size();
	}

	/**
	 * Monta o texto de uma linha de dados conforme esta especificacao de exibicao.
	 */
	public String getTextoExibicao(DadosConsulta linha) {
		StringBuilder sb = new StringBuilder();
		// Each field's separator goes between it and the next field. A line break discards it.
		String separador = null;
		for (String chave : dados.keySet()) {
			String campo = dados.get(chave);
			if (chave.startsWith(QUEBRA_LINHA)) {
				sb.append("\n");
				separador = null;
				continue;
			}
			// junta com o campo anterior
			if (sb.length() > 0 && sb.charAt(sb.length() - 1) != '\n') {
				if (separador == null) {
					// Without a separator the gap is three spaces. For example: "Cliente: A
					// Data: B".
					sb.append("   ");
				} else if (separador.isEmpty()) {
					sb.append(" ");
				} else {
					sb.append(separador);
				}
			}
			separador = separadores.get(chave);

			if (chave.startsWith(LABEL_AUX)) {
				sb.append(campo);
				continue;
			}
			// In the specification, the value is the column name to look up in the row. A missing
			// column shows "".
			String valor = linha != null ? linha.getDado(campo) : null;
			if (valor == null) {
				valor = "";
			}
			Integer casas = casasDecimais.get(chave);
			// Empty values are not formatted, so a blank column stays blank.
			if (casas != null && !valor.isEmpty()) {
				valor = Decimal.formatDouble(valor, casas);
			}
			if (chave.startsWith(FIELD_SEM_LABEL)) {
				sb.append(valor);
			} else {
				sb.append(chave);
				// A colon is added only when the label lacks one, so "Total:" and "Total" both
				// show as "Total: <value>".
				if (!chave.endsWith(":")) {
					sb.append(":");
				}
				sb.append(" ").append(valor);
			}
		}
		return sb.toString();
	}

	@Override
	public String toString() {
		return dados.toString();
	}
}
