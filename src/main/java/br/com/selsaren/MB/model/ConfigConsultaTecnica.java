/*
 * Holds six integer option codes read from JSON text, and reports each option as on only when its
 * code is exactly 1. loadFromJson is the entry point: it turns semicolons into commas and lets
 * Gson fill the fields by name. When the text is null or empty it returns a default instance with
 * every code at 0.
 */
package br.com.selsaren.MB.model;

import com.google.gson.GsonBuilder;

public class ConfigConsultaTecnica {

	/**
	 * Has no explicit initializer, but as an int field it starts at 0 like the others, so a fresh
	 * instance reports every option off.
	 */
	private int ctCOMP; // Compartimento
	private int ctFILT = 0; // Filtro
	private int ctCOMB = 0; // Combustível
	private int ctPREV = 0;
	private int ctTRAN = 0;
	private int ctOFIC = 0;

	public int getCtCOMP() {
		return ctCOMP;
	}

	public void setCtCOMP(int ctCOMP) {
		this.ctCOMP = ctCOMP;
	}

	public int getCtFILT() {
		return ctFILT;
	}

	public void setCtFILT(int ctFILT) {
		this.ctFILT = ctFILT;
	}

	public int getCtCOMB() {
		return ctCOMB;
	}

	public void setCtCOMB(int ctCOMB) {
		this.ctCOMB = ctCOMB;
	}

	public int getCtPREV() {
		return ctPREV;
	}

	public void setCtPREV(int ctPREV) {
		this.ctPREV = ctPREV;
	}

	public int getCtTRAN() {
		return ctTRAN;
	}

	public void setCtTRAN(int ctTRAN) {
		this.ctTRAN = ctTRAN;
	}

	public int getCtOFIC() {
		return ctOFIC;
	}

	public void setCtOFIC(int ctOFIC) {
		this.ctOFIC = ctOFIC;
	}
	
	/**
	 * Any value other than 1 counts as off, so 0, 2 and -1 all give false.
	 */
	public boolean isUtilizaCOMP() {
		return (ctCOMP == 1);
	}

	public boolean isUtilizaFILT() {
		return (ctFILT == 1);
	}

	public boolean isUtilizaCOMB() {
		return (ctCOMB == 1);
	}

	public boolean isUtilizaPREV() {
		return (ctPREV == 1);
	}
	
	public boolean isUtilizaTRAN() {
		return (ctTRAN == 1);
	}
	
	public boolean isUtilizaOFIC() {
		return (ctOFIC == 1);
	}
	
	public static ConfigConsultaTecnica loadFromJson(String json) {
		if ((json != null) && (json.length() > 0)) {
			// Every ';' becomes ',', so {"ctCOMP":1;"ctFILT":1} parses as {"ctCOMP":1,"ctFILT":1}.
			// Keys absent from the text keep their default of 0.
			String jsonModificado = json.replaceAll(";", ",");
			return new GsonBuilder().create().fromJson(jsonModificado, ConfigConsultaTecnica.class);
		} else {
			return new ConfigConsultaTecnica();
		}
	}
	
	@Override
	public String toString() {
		return "ConfigConsultaTecnica [ ctCOMP=" + ctCOMP +
			" | ctFILT=" + ctFILT +
			" | ctCOMB=" + ctCOMB +
			" | ctPREV=" + ctPREV +
			" | ctTRAN=" + ctTRAN +
			" | ctOFIC=" + ctOFIC + " ]";
	}

}
