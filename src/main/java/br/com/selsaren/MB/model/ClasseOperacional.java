/*
 * Holds four text values as a mutable bean with a getter and setter for each; every field starts
 * as an empty string, so the getters return "" rather than null until a setter stores null.
 */
package br.com.selsaren.MB.model;

public class ClasseOperacional {
	private String id = "";
	private String codiespe = "";
	private String codiclop = "";
	private String desc = "";
	
	public String getId() {
		return id;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public String getCodiespe() {
		return codiespe;
	}

	public void setCodiespe(String codiespe) {
		this.codiespe = codiespe;
	}

	public String getCodiclop() {
		return codiclop;
	}
	
	public void setCodiclop(String codiclop) {
		this.codiclop = codiclop;
	}

	public String getDesc() {
		return desc;
	}
	
	public void setDesc(String desc) {
		this.desc = desc;
	}
}
