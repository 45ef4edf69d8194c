/*
 * Holds one FT item. There are no setters, so its values stay fixed after construction.
 * FichaManutencao reads tipo ("1" means troca, anything else amostra) and codiFilt for its
 * signature text.
 */
package br.com.selsaren.MB.model;

public class FichaManutencaoItemFT {
	/**
	 * Stored but not exposed by any getter.
	 */
	private String hashID;
	private String numeID;
	private String numeDocu;
	private String tipo;
	private String codiFilt;
	private String codiCama;
	private String valor;

	public FichaManutencaoItemFT(String hashID, String numeID, String numeDocu,
			String tipo, String codiFilt, String codiCama, String valor)
	{
		this.hashID = hashID;
		this.numeID = numeID;
		this.numeDocu = numeDocu;
		this.tipo = tipo;
		this.codiFilt = codiFilt;
		this.codiCama = codiCama;
		this.valor = valor;
	}

	public String getNumeID() {
		return numeID;
	}

	public String getNumeDocu() {
		return numeDocu;
	}

	public String getTipo() {
		return tipo;
	}

	public String getCodiFilt() {
		return codiFilt;
	}

	public String getCodiCama() {
		return codiCama;
	}

	public String getValor() {
		return valor;
	}
}
