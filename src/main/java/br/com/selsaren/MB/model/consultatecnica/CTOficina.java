/*
 * Holds seven String values for one entry of CTFrota's CTOficina list, filled either by the
 * seven-argument constructor or by the setters. As in CTFrota, each getter and setter dispatches
 * through getValueField and setValueField on a private int id. A new attribute therefore needs a
 * field, a distinct id and a case in both switches. No field has an initializer, so anything not
 * set reads as null.
 */
package br.com.selsaren.MB.model.consultatecnica;

public class CTOficina {
	private String div2NumeOS;
	private String preOS;
	private String dhAbre;
	private String dhPrevisao;
	private String dhFecha;
	private String codiPoma;
	private String codiSetr;

	/**
	 * These final, constant-initialized ids can serve as case labels; transient keeps them out of
	 * Java serialization.
	 */
	private final transient int C_DIV2NUMEOS = 1;
	private final transient int C_PREOS = 2;
	private final transient int C_DH_ABRE = 3;
	private final transient int C_DH_PREVISAO = 4;
	private final transient int C_DH_FECHA = 5;
	private final transient int C_CODIPOMA = 6;
	private final transient int C_CODISETR = 7;

	public CTOficina() {
	}

	/**
	 * Assigns the values through the setters in field order. Values are stored as given, so null
	 * arguments leave those fields null.
	 */
	public CTOficina(String div2NumeOS, String preOS, String dhAbre, String dhPrevisao, String dhFecha, String codiPoma,
			String codiSetr) {
		setDiv2NumeOS(div2NumeOS);
		setPreOS(preOS);
		setDhAbre(dhAbre);
		setDhPrevisao(dhPrevisao);
		setDhFecha(dhFecha);
		setCodiPoma(codiPoma);
		setCodiSetr(codiSetr);
	}

	/**
	 * An id outside 1 to 7 returns an empty string, which differs from the null returned for a
	 * field that was never set.
	 */
	private String getValueField(int idField) {
		switch (idField) {
			case C_DIV2NUMEOS:
				return div2NumeOS;
			case C_PREOS:
				return preOS;
			case C_DH_ABRE:
				return dhAbre;
			case C_DH_PREVISAO:
				return dhPrevisao;
			case C_DH_FECHA:
				return dhFecha;
			case C_CODIPOMA:
				return codiPoma;
			case C_CODISETR:
				return codiSetr;
			default:
				return "";
		}
	}

	/**
	 * Ids outside 1 to 7 are dropped silently, so a mistyped id constant loses the write with no
	 * error.
	 */
	private void setValueField(int idField, String value) {
		switch (idField) {
			case C_DIV2NUMEOS:
				div2NumeOS = value;
			break;
			case C_PREOS:
				preOS = value;
			break;
			case C_DH_ABRE:
				dhAbre = value;
			break;
			case C_DH_PREVISAO:
				dhPrevisao = value;
			break;
			case C_DH_FECHA:
				dhFecha = value;
			break;
			case C_CODIPOMA:
				codiPoma = value;
			break;
			case C_CODISETR:
				codiSetr = value;
			break;
			default:
			break;
		}
	}

	public String getPreOS() {
		return getValueField(C_PREOS);
	}

	public void setPreOS(String preOS) {
		setValueField(C_PREOS, preOS);
	}

	public String getDiv2NumeOS() {
		return getValueField(C_DIV2NUMEOS);
	}

	public void setDiv2NumeOS(String div2NumeOS) {
		setValueField(C_DIV2NUMEOS, div2NumeOS);
	}

	public String getDhAbre() {
		return getValueField(C_DH_ABRE);
	}

	public void setDhAbre(String dhAbre) {
		setValueField(C_DH_ABRE, dhAbre);
	}

	public String getDhPrevisao() {
		return getValueField(C_DH_PREVISAO);
	}

	public void setDhPrevisao(String dhPrevisao) {
		setValueField(C_DH_PREVISAO, dhPrevisao);
	}

	public String getDhFecha() {
		return getValueField(C_DH_FECHA);
	}

	public void setDhFecha(String dhFecha) {
		setValueField(C_DH_FECHA, dhFecha);
	}

	public String getCodiPoma() {
		return getValueField(C_CODIPOMA);
	}

	public void setCodiPoma(String codiPoma) {
		setValueField(C_CODIPOMA, codiPoma);
	}

	public String getCodiSetr() {
		return getValueField(C_CODISETR);
	}

	public void setCodiSetr(String codiSetr) {
		setValueField(C_CODISETR, codiSetr);
	}

	@Override
	public String toString() {
		// Unset fields print as null. This text is what CTFrota.toString shows for each entry of
		// its CTOficina list.
		return "InfoOfic [" + "div2NumeOS: " + getDiv2NumeOS() + " | preOS: " + getPreOS() + " | dhAbre: "
				+ getDhAbre() + " | dhPrevisao: " + getDhPrevisao() + " | dhFecha: " + getDhFecha() + " | codiPoma: "
				+ getCodiPoma() + " | codiSetr: " + getCodiSetr() + "]";
	}

}
