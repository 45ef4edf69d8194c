/*
 * Holds five string values (codiempr, setor, classeop, modelo and operacao), each with a plain
 * getter and setter. Every field is null until set, and no setter validates input or derives
 * another value.
 */
package br.com.selsaren.MB.model;

public class ModelOper {
	private String codiempr;
	private String setor;
	private String classeop;
	private String modelo;
	private String operacao;
	
	public String getCodiempr() {
		return codiempr;
	}
	public void setCodiempr(String codiempr) {
		this.codiempr = codiempr;
	}
	public String getSetor() {
		return setor;
	}
	public void setSetor(String setor) {
		this.setor = setor;
	}
	public String getClasseop() {
		return classeop;
	}
	public void setClasseop(String classeop) {
		this.classeop = classeop;
	}
	public String getModelo() {
		return modelo;
	}
	public void setModelo(String modelo) {
		this.modelo = modelo;
	}
	public String getOperacao() {
		return operacao;
	}
	public void setOperacao(String operacao) {
		this.operacao = operacao;
	}
	
}
