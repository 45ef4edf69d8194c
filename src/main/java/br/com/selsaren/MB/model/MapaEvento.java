/*
 * Holds an event code and its description as strings, both null until their setters are called.
 */
package br.com.selsaren.MB.model;

public class MapaEvento {
	private String codimaev;
	private String descricao;
	public String getCodimaev() {
		return codimaev;
	}
	public void setCodimaev(String codimaev) {
		this.codimaev = codimaev;
	}
	public String getDescricao() {
		return descricao;
	}
	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
}
