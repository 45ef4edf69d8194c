/*
 * Holds eight string values for one record. The constructor sets all of them at once, and getters
 * and setters read or replace them one at a time. There is no no-argument constructor, so every
 * instance must be built with all eight values. Nothing is checked, so null or empty strings are
 * stored exactly as given.
 */
package br.com.selsaren.MB.model;

public class PadCompa {
    /**
     * Every field is a plain string, quant and erroVolume included, so no conversion, unit or
     * range check happens here.
     */
    private String empresa;
    private String equipamento;
    private String compartimento;
    private String trocremo;
    private String codicolu;
    private String codicama;
    private String quant;
    private String erroVolume;

    /**
     * All parameters are strings, so argument order matters. Here codicama comes before quant,
     * while the accessors below list quant first. Swapping two arguments still compiles and
     * silently stores each value in the other field.
     */
    public PadCompa(String empresa, String equipamento, String compartimento, String trocremo, String codicolu, String codicama, String quant, String erroVolume) {
        this.empresa = empresa;
        this.equipamento = equipamento;
        this.compartimento = compartimento;
        this.trocremo = trocremo;
        this.codicolu = codicolu;
        this.codicama = codicama;
        this.quant = quant;
        this.erroVolume = erroVolume;
    }

    public String getEmpresa() {
        return empresa;
    }

    public void setEmpresa(String empresa) {
        this.empresa = empresa;
    }

    public String getEquipamento() {
        return equipamento;
    }

    public void setEquipamento(String equipamento) {
        this.equipamento = equipamento;
    }

    public String getCompartimento() {
        return compartimento;
    }

    public void setCompartimento(String compartimento) {
        this.compartimento = compartimento;
    }

    public String getTrocremo() {
        return trocremo;
    }

    public void setTrocremo(String trocremo) {
        this.trocremo = trocremo;
    }

    public String getCodicolu() {
        return codicolu;
    }

    public void setCodicolu(String codicolu) {
        this.codicolu = codicolu;
    }

    public String getQuant() {
        return quant;
    }

    public void setQuant(String quant) {
        this.quant = quant;
    }

    public String getCodicama() {
        return codicama;
    }

    public void setCodicama(String codicama) {
        this.codicama = codicama;
    }

    public String getErroVolume() {
        return erroVolume;
    }

    public void setErroVolume(String erroVolume) {
        this.erroVolume = erroVolume;
    }
}
