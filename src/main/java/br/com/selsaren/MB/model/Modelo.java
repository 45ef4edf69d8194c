package br.com.selsaren.MB.model;

/**
 * Every field starts as "" rather than null, so getters return "" until set. Setters still accept
 * null.
 */
public class Modelo {
	private String id = "";
	private String codiespe = "";
	private String codimode = "";
	private String desc = "";
	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * @return the especie
	 */
	public String getCodiespe() {
		return codiespe;
	}
	/**
	 * @param codiespe the especie to set
	 */
	public void setCodiespe(String codiespe) {
		this.codiespe = codiespe;
	}
	/**
	 * @return the codigo
	 */
	public String getCodimode() {
		return codimode;
	}
	/**
	 * @param codimode the codigo to set
	 */
	public void setCodimode(String codimode) {
		this.codimode = codimode;
	}
	/**
	 * @return the descricao
	 */
	public String getDesc() {
		return desc;
	}
	/**
	 * @param desc the descricao to set
	 */
	public void setDesc(String desc) {
		this.desc = desc;
	}
}
