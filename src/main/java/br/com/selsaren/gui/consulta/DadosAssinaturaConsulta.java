package br.com.selsaren.gui.consulta;

import br.com.selsaren.online.ConfiguracaoOnline;

/**
 * Dados da assinatura de um registro (tipo e documento com que foi gravada).
 */
public class DadosAssinaturaConsulta extends DadosFotoConsulta {

	/**
	 * Adds no fields. It carries the same data as DadosFotoConsulta under a separate type.
	 */
	public DadosAssinaturaConsulta(int idFicha, int documento, String titulo, ConfiguracaoOnline configuracaoOnline) {
		super(idFicha, documento, titulo, configuracaoOnline);
	}
}
