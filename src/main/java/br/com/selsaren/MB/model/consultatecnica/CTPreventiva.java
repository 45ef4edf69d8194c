/*
 * Holds six String values for one entry of CTFrota's CTPreventiva list, set through the
 * six-argument constructor or the individual setters. Each accessor routes through the private
 * getValueField and setValueField switches keyed by int ids. A read returns an empty string for an
 * unknown id and null for a field never set.
 */
package br.com.selsaren.MB.model.consultatecnica;

public class CTPreventiva {
	private String plano;
	private String codiUnid;
	private String codiSetr;
	private String periUso;
	private String periDesv;
	private String data;
	
	private final transient int C_PLANO = 1;
	private final transient int C_CODIUNID = 2;
	private final transient int C_CODISETR = 3;
	private final transient int C_PERIUSO = 4;
	private final transient int C_PERIDESV = 5;
	/**
	 * The id for the data field is named C_ULTDATA, and getData and setData both use it, so
	 * renaming it means changing the constant and both switch cases.
	 */
	private final transient int C_ULTDATA = 6;

	public CTPreventiva() {
	}

	public CTPreventiva(String plano, String codiUnid, String codiSetr, String periUso, String periDesv, String data) {
		setPlano(plano);
		setCodiUnid(codiUnid);
		setCodiSetr(codiSetr);
		setPeriUso(periUso);
		setPeriDesv(periDesv);
		setData(data);
	}
	
	/**
	 * Each id from 1 to 6 maps to one field; any other value falls to the default case and yields
	 * an empty string.
	 */
	private String getValueField(int idField) {
		switch (idField) {
			case C_PLANO: return plano;
			case C_CODIUNID: return codiUnid;
			case C_CODISETR: return codiSetr;
			case C_PERIUSO: return periUso;
			case C_PERIDESV: return periDesv;
			case C_ULTDATA: return data;
			default: return "";
		}
	}
	
	/**
	 * Writes with an id outside 1 to 6 change nothing and raise no error.
	 */
	private void setValueField(int idField, String value) {
		switch (idField) {
			case C_PLANO: plano = value; break;
			case C_CODIUNID: codiUnid = value; break;
			case C_CODISETR: codiSetr = value; break;
			case C_PERIUSO: periUso = value; break;
			case C_PERIDESV: periDesv = value; break;
			case C_ULTDATA: data = value; break;
			default: break;
		}
	}

	public String getPlano() {
		return getValueField(C_PLANO);
	}

	public void setPlano(String plano) {
		setValueField(C_PLANO, plano);
	}

	public String getCodiUnid() {
		return getValueField(C_CODIUNID);
	}

	public void setCodiUnid(String codiUnid) {
		setValueField(C_CODIUNID, codiUnid);
	}

	public String getCodiSetr() {
		return getValueField(C_CODISETR);
	}

	public void setCodiSetr(String codiSetr) {
		setValueField(C_CODISETR, codiSetr);
	}

	public String getPeriUso() {
		return getValueField(C_PERIUSO);
	}

	public void setPeriUso(String periUso) {
		setValueField(C_PERIUSO, periUso);
	}

	public String getPeriDesv() {
		return getValueField(C_PERIDESV);
	}

	public void setPeriDesv(String periDesv) {
		setValueField(C_PERIDESV, periDesv);
	}

	public String getData() {
		return getValueField(C_ULTDATA);
	}

	public void setData(String data) {
		setValueField(C_ULTDATA, data);
	}

	@Override
	public String toString() {
		// The label printed for codiSetr is codiSeto, so a search of log output must use that
		// text.
		return "InfoPrev [" + "plano: " + getPlano() + " | codiUnid: " + getCodiUnid() + " | codiSeto: " + getCodiSetr()
				+ " | periUso.: " + getPeriUso() + " | periDesv: " + getPeriDesv() + " | data:" + getData() + "]";
	}

}
