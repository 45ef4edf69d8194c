/*
 * Mutable bean of three text values with a getter and setter for each; the fields have no
 * initializer, so each getter returns null until its setter has been called.
 */
package br.com.selsaren.MB.model;

public class Compartimento {
	
	private String codigo;
	private String descricao;
	private String manut_permitida;

	
	public String getCodigo() {
		return codigo;
	}
	
	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getManut_permitida() {
		return manut_permitida;
	}

	public void setManut_permitida(String manut_permitida) {
		this.manut_permitida = manut_permitida;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

}
