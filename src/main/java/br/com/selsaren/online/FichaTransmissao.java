package br.com.selsaren.online;

/**
 * Ficha a transmitir: descrição exibida e registros (de uma tabela ou de um arquivo Bluetooth).
 */
public class FichaTransmissao {

	private final String descricao;
	private final EstruturaFichaTransmissao estrutura;

	/**
	 * Neither value is checked. Transmissao calls getEstrutura() without a null test and shows
	 * descricao when the record type has no description of its own.
	 */
	public FichaTransmissao(String descricao, EstruturaFichaTransmissao estrutura) {
		this.descricao = descricao;
		this.estrutura = estrutura;
	}

	public String getDescricao() {
		return descricao;
	}

	public EstruturaFichaTransmissao getEstrutura() {
		return estrutura;
	}
}
