package br.com.selsaren.MB.model;

/**
 * Plain holder with setters only. All fields stay null until set, and manut_permitida is kept as
 * text.
 */
public class Filtro {
	private String codigo;
	private String descricao;
	private String manut_permitida;
	/**
	 * @return the codigo
	 */
	public String getCodigo() {
		return codigo;
	}
	/**
	 * @param codigo the codigo to set
	 */
	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}
	/**
	 * @return the manut_permitida
	 */
	public String getManut_permitida() {
		return manut_permitida;
	}
	/**
	 * @param manut_permitida the manut_permitida to set
	 */
	public void setManut_permitida(String manut_permitida) {
		this.manut_permitida = manut_permitida;
	}
	/**
	 * @return the descricao
	 */
	public String getDescricao() {
		return descricao;
	}
	/**
	 * @param descricao the descricao to set
	 */
	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
}
