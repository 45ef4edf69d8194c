package br.com.selsaren.gui.consulta;

import java.io.Serializable;

/**
 * Filtros escolhidos na tela FiltroConsulta e repassados a ListaConsulta.
 */
public class FiltrosSelecionados implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Fields start empty, never null, so ListaConsulta can fall back to a plain new instance when
	 * the extra is missing.
	 */
	public String tipoData = "";
	public String dataInicial = "";
	public String dataFinal = "";
	public String situacao = "";
	public String ordenacao = "";
	public String filtro1 = "";
	public String filtro2 = "";
}
