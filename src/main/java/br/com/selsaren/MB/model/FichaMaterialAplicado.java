/*
 * Holds one applied-material row: material code, document number, date-time text and quantity. It
 * also carries two display flags and a total string that callers set after construction. The
 * constructor starts both flags false and the total at "0".
 */
package br.com.selsaren.MB.model;

public class FichaMaterialAplicado {
	private String codimate;
	private String numeDocu;
	private String dataHora;
	private String qtd;
	private boolean exibeMaterial;
	private boolean exibeTotal;
	private String qtdTotal;

	public FichaMaterialAplicado(String codimate, String numeDocu, String dataHora, String qtd) {
		this.codimate = codimate;
		this.numeDocu = numeDocu;
		this.dataHora = dataHora;
		this.qtd = qtd;
		this.exibeMaterial = false;
		this.exibeTotal = false;
		// Defaults to "0" so getQtdTotal has a number-like value before any setQtdTotal call.
		this.qtdTotal = "0";
	}

	public String getCodimate() {
		return codimate;
	}

	public String getNumeDocu() {
		return numeDocu;
	}

	public String getDataHora() {
		return dataHora;
	}

	public String getQtd() {
		return qtd;
	}

	public boolean isExibeMaterial() {
		return exibeMaterial;
	}

	public void setExibeMaterial(boolean exibeMaterial) {
		this.exibeMaterial = exibeMaterial;
	}

	public boolean isExibeTotal() {
		return exibeTotal;
	}

	public void setExibeTotal(boolean exibeTotal) {
		this.exibeTotal = exibeTotal;
	}

	/**
	 * String.valueOf on a null reference returns the text "null", so after setQtdTotal(null) this
	 * method returns "null" rather than null.
	 */
	public String getQtdTotal() {
		return String.valueOf(qtdTotal);
	}

	public void setQtdTotal(String qtdTotal) {
		this.qtdTotal = qtdTotal;
	}
}
