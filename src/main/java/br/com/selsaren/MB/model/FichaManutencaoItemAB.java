/*
 * Holds one AB item. All fields are final and set once in the constructor, so an instance never
 * changes. Getters expose every field except hashID. FichaManutencao reads codiBomb, codiMate and
 * qtd from these items to build its signature text.
 */
package br.com.selsaren.MB.model;

public class FichaManutencaoItemAB {
	/**
	 * Stored but never returned by any getter here.
	 */
	private final String hashID;
	private final String numeID;
	private final String numeDocu;
	private final String codiBomb;
	private final String codiMate;
	private final String qtd;
	private final String leitInic;
	private final String leitFinal;
	private final String completou;
	private final String valor;

	/**
	 * Ten positional String parameters; swapped arguments compile and silently go to the wrong
	 * fields.
	 */
	public FichaManutencaoItemAB(String hashID, String numeID, String numeDocu,
			String codiBomb, String codiMate, String qtd, String leitInic,
			String leitFinal, String completou, String valor)
	{
		this.hashID = hashID;
		this.numeID = numeID;
		this.numeDocu = numeDocu;
		this.codiBomb = codiBomb;
		this.codiMate = codiMate;
		this.qtd = qtd;
		this.leitInic = leitInic;
		this.leitFinal = leitFinal;
		this.completou = completou;
		this.valor = valor;
	}

	public String getNumeID() {
		return numeID;
	}

	public String getNumeDocu() {
		return numeDocu;
	}

	public String getCodiBomb() {
		return codiBomb;
	}

	public String getCodiMate() {
		return codiMate;
	}

	public String getQtd() {
		return qtd;
	}

	public String getLeitInic() {
		return leitInic;
	}

	public String getLeitFinal() {
		return leitFinal;
	}

	public String getCompletou() {
		return completou;
	}

	public String getValor() {
		return valor;
	}
}
