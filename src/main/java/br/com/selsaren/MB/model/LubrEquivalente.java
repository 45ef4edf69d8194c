/*
 * Pairs a lubricant value with its equivalent, both as plain strings. Each field is null until its
 * setter is called.
 */
package br.com.selsaren.MB.model;

public class LubrEquivalente {
	
	private String lubrificante;
	private String equivalente;
	
	public String getLubrificante() {
		return lubrificante;
	}
	public void setLubrificante(String lubrificante) {
		this.lubrificante = lubrificante;
	}
	public String getEquivalente() {
		return equivalente;
	}
	public void setEquivalente(String equivalente) {
		this.equivalente = equivalente;
	}
}
