/*
 * Carries five string values for one record, using getters and setters only. It has only the
 * implicit no-argument constructor, so every field starts as null until its setter is called. No
 * setter validates or converts what it stores, so empty or null strings pass straight through.
 */
package br.com.selsaren.MB.model;

public class PadFiltro {
    private String empresa;
    private String equipamento;
    private String codicama;
    private String filtro;
    private String indimanu;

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

    public String getFiltro() {
        return filtro;
    }

    public void setFiltro(String filtro) {
        this.filtro = filtro;
    }

    public String getIndimanu() {
        return indimanu;
    }

    public void setIndimanu(String indimanu) {
        this.indimanu = indimanu;
    }

    public String getCodicama() {
        return codicama;
    }

    public void setCodicama(String codicama) {
        this.codicama = codicama;
    }
}
