/*
 * Holds three String values for one entry of CTFrota's CTTransferencia list, built by
 * CTFrota.addCTTransferencia or directly. Getters and setters dispatch on private int ids, as in
 * the sibling classes.
 */
package br.com.selsaren.MB.model.consultatecnica;

public class CTTransferencia {
	private String codiDiv3;
	private String periodo;
	private String qtdDia;
	
	private final transient int C_CODIDIV3 = 1;
	private final transient int C_PERIODO = 2;
	private final transient int C_QTD_DIA = 3;

	public CTTransferencia() {
	}

	/**
	 * Sets the three values through the setters; nothing is parsed, so periodo and qtdDia keep
	 * whatever text the caller passes.
	 */
	public CTTransferencia(String codiDiv3, String periodo, String qtdDia) {
		setCodiDiv3(codiDiv3);
		setPeriodo(periodo);
		setQtdDia(qtdDia);
	}
	
	private String getValueField(int idField) {
		switch (idField) {
			case C_CODIDIV3: return codiDiv3;
			case C_PERIODO: return periodo;
			case C_QTD_DIA: return qtdDia;
			default: return "";
		}
	}
	
	/**
	 * A write with an id other than 1 to 3 is ignored, and a read with such an id returns an empty
	 * string.
	 */
	private void setValueField(int idField, String value) {
		switch (idField) {
			case C_CODIDIV3: codiDiv3 = value; break;
			case C_PERIODO: periodo = value; break;
			case C_QTD_DIA: qtdDia = value; break;
			default: break;
		}
	}

	public String getCodiDiv3() {
		return getValueField(C_CODIDIV3);
	}

	public void setCodiDiv3(String codiDiv3) {
		setValueField(C_CODIDIV3, codiDiv3);
	}

	public String getPeriodo() {
		return getValueField(C_PERIODO);
	}

	public void setPeriodo(String periodo) {
		setValueField(C_PERIODO, periodo);
	}

	public String getQtdDia() {
		return getValueField(C_QTD_DIA);
	}

	public void setQtdDia(String qtdDia) {
		setValueField(C_QTD_DIA, qtdDia);
	}

	@Override
	public String toString() {
		return "InfoTran [" + "codiDiv3: " + getCodiDiv3() + " | periodo.: " + getPeriodo() + " | qtd. Dia: "
				+ getQtdDia() + "]";
	}

}
