package br.com.selsaren.MB.model;

/**
 * Fuel (material) row of the MATERIAL payload. Filled by Gson; the JSON keys are the field names.
 */
public class Combustivel {

    /**
     * Gson leaves a field null when its key is missing from the JSON.
     */
    private String codi;
    private String desc;
    private String permiteAmostra;
    private String codimasl;

    /**
     * Gson uses this no-arg constructor.
     */
    public Combustivel() {
    }

    public String getCodi() {
        return codi;
    }

    public String getDesc() {
        return desc;
    }

    public String getPermiteAmostra() {
        return permiteAmostra;
    }

    public String getCodimasl() {
        return codimasl;
    }
}
