/*
 * Holds three string values (indicador, ponto, material) through getters and setters; all start
 * null and none is validated.
 */
package br.com.selsaren.MB.model;

public class PontoCombust {
    private String indicador;
    private String ponto;
    private String material;

    public String getIndicador() {
        return indicador;
    }

    public void setIndicador(String indicador) {
        this.indicador = indicador;
    }

    public String getPonto() {
        return ponto;
    }

    public void setPonto(String ponto) {
        this.ponto = ponto;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }
}
