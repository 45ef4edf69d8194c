/*
 * Carries query criteria: point and material codes, start and end dates and times as separate
 * strings, and a detail flag. All values are fixed at construction except codimate, which
 * setCodimate can replace later.
 */
package br.com.selsaren.MB.model;

public class FiltroConsultaMaterialAplicado {
	private String codipoma;
	private String codimate;
	private String dataInic;
	private String horaInic;
	private String dataFina;
	private String horaFina;
	private boolean exibirDetalhe;

	public FiltroConsultaMaterialAplicado(String codipoma, String codimate, 
			String dataInic, String horaInic, String dataFina, String horaFina, boolean exibirDetalhe)
	{
		this.codipoma = codipoma;
		this.codimate = codimate;
		this.dataInic = dataInic;
		this.horaInic = horaInic;
		this.dataFina = dataFina;
		this.horaFina = horaFina;
		this.exibirDetalhe = exibirDetalhe;
	}

	public String getCodipoma() {
		return codipoma;
	}

	public String getCodimate() {
		return codimate;
	}

	public String getDataInic() {
		return dataInic;
	}

	public String getHoraInic() {
		return horaInic;
	}

	public String getDataFina() {
		return dataFina;
	}

	public String getHoraFina() {
		return horaFina;
	}

	/**
	 * The only mutator, so the material can change while every other criterion stays as first
	 * given.
	 */
	public void setCodimate(String codimate) {
		this.codimate = codimate;
	}

	public boolean isExibirDetalhe() {
		return exibirDetalhe;
	}
}
