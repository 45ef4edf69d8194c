package br.com.selsaren.gui.consulta;

import java.io.Serializable;

/**
 * Par label/valor exibido nos detalhes de um registro consultado.
 */
public class DadosDetalheConsulta implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String label;
	private final String valor;

	private DadosDetalheConsulta(String label, String valor) {
		this.label = label;
		this.valor = valor;
	}

	/** Cria um detalhe (nome mantido pelos chamadores). */
	public static DadosDetalheConsulta add(String label, String valor) {
		// The only way to build an instance. Both label and value may be null, and the lists show
		// a null value as empty text.
		return new DadosDetalheConsulta(label, valor);
	}

	public String getLabel() {
		return label;
	}

	public String getValor() {
		return valor;
	}
}
