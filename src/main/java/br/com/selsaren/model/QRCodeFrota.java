package br.com.selsaren.model;

/**
 * Fleet identification read from a QR code or an NFC tag (JSON by Gson):
 * species, company, third party, equipment number and the code type.
 */
public class QRCodeFrota {

    private String espe;
    private String empr;
    private String terc;
    private String equi;
    /**
     * An int that defaults to 0 when the JSON has no "tipo".
     */
    private int tipo;

    /**
     * Gson fills the fields through this no-argument constructor.
     */
    public QRCodeFrota() {
    }

    public QRCodeFrota(String espe, String empr, String terc, String equi, int tipo) {
        this.espe = espe;
        this.empr = empr;
        this.terc = terc;
        this.equi = equi;
        this.tipo = tipo;
    }

    public String getEmpr() {
        return empr;
    }

    public void setEmpr(String empr) {
        this.empr = empr;
    }

    public String getEqui() {
        return equi;
    }

    public void setEqui(String equi) {
        this.equi = equi;
    }
}
