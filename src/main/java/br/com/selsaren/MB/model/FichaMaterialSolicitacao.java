/*
 * Pairs MD values, fixed at construction, with SA values. The SA values also have setters, so they
 * can be filled or replaced after the object exists. Every field is a String except tipoMD.
 */
package br.com.selsaren.MB.model;

public class FichaMaterialSolicitacao {
	/**
	 * Boxed Integer, so it may hold null. Unboxing a null here into an int throws
	 * NullPointerException.
	 */
	private Integer tipoMD;
	private String itemMD;
	private String numeDocuMD;
	private String codiMateMD;
	private String codiEmprSA;
	private String numeDocuSA;
	private String itemSA;
	private String codiMaslSA;

	/**
	 * Argument order: the four MD values first, then the four SA values. All but the first
	 * argument are Strings, so a swap compiles silently.
	 */
	public FichaMaterialSolicitacao(Integer tipoMD, String itemMD,
			String numeDocuMD, String codiMateMD, String codiEmprSA,
			String numeDocuSA, String itemSA, String codiMaslSA) {
		this.tipoMD = tipoMD;
		this.itemMD = itemMD;
		this.numeDocuMD = numeDocuMD;
		this.codiMateMD = codiMateMD;
		this.codiEmprSA = codiEmprSA;
		this.numeDocuSA = numeDocuSA;
		this.itemSA = itemSA;
		this.codiMaslSA = codiMaslSA;
	}

	public Integer getTipoMD() {
		return tipoMD;
	}

	public String getItemMD() {
		return itemMD;
	}

	public String getNumeDocuMD() {
		return numeDocuMD;
	}

	public String getCodiMateMD() {
		return codiMateMD;
	}

	public String getCodiEmprSA() {
		return codiEmprSA;
	}

	public String getNumeDocuSA() {
		return numeDocuSA;
	}

	public String getItemSA() {
		return itemSA;
	}

	public String getCodiMaslSA() {
		return codiMaslSA;
	}

	public void setCodiEmprSA(String codiEmprSA) {
		this.codiEmprSA = codiEmprSA;
	}

	public void setNumeDocuSA(String numeDocuSA) {
		this.numeDocuSA = numeDocuSA;
	}

	public void setItemSA(String itemSA) {
		this.itemSA = itemSA;
	}

	public void setCodiMaslSA(String codiMaslSA) {
		this.codiMaslSA = codiMaslSA;
	}
}
