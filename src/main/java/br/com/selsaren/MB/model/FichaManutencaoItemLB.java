/*
 * Holds one LB item built from thirteen positional String arguments. There are no setters, so its
 * values stay fixed after construction. For signature text, FichaManutencao maps tipo "1" to
 * troca, trimmed "2" to remoção, and anything else to amostra. It also resolves codiComp and
 * codiMate to descriptions.
 */
package br.com.selsaren.MB.model;

public class FichaManutencaoItemLB {
	/**
	 * Kept without a getter.
	 */
	private String hashID;
	private String numeID;
	private String numeDocu;
	private String tipo;
	private String codiComp;
	private String codiMate;
	private String qtd;
	private String frasco;
	private String frascoInfo;
	private String codiCama;
	private String obs;
	private String valor;
	private String codiJuol;

	/**
	 * Argument order must match the parameter list exactly, because all thirteen values are
	 * Strings and a swap compiles without error.
	 */
	public FichaManutencaoItemLB(String hashID, String numeID, String numeDocu,
			String tipo, String codiComp, String codiMate, String qtd, String frasco, String frascoInfo,
			String codiCama, String obs, String valor, String codiJuol)
	{
		this.hashID = hashID;
		this.numeID = numeID;
		this.numeDocu = numeDocu;
		this.tipo = tipo;
		this.codiComp = codiComp;
		this.codiMate = codiMate;
		this.qtd = qtd;
		this.frasco = frasco;
		this.frascoInfo = frascoInfo;
		this.codiCama = codiCama;
		this.obs = obs;
		this.valor = valor;
		this.codiJuol = codiJuol;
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

	public String getCodiComp() {
		return codiComp;
	}

	public String getCodiMate() {
		return codiMate;
	}

	public String getQtd() {
		return qtd;
	}

	public String getFrasco() {
		return frasco;
	}

	public String getFrascoInfo() {
		return frascoInfo;
	}

	public String getCodiCama() {
		return codiCama;
	}

	public String getObs() {
		return obs;
	}

	public String getValor() {
		return valor;
	}

	public String getCodiJuol() {
		return codiJuol;
	}
}
