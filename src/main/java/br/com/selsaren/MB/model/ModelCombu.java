package br.com.selsaren.MB.model;

/**
 * Fuels and ARLA of a model (MODELO_COMBUSTIVEL payload). Filled by Gson; the JSON keys are the field names.
 */
public class ModelCombu {

    /**
     * Field names are the JSON keys. comb2 and arla stay null when they are absent.
     */
    private String modelo;
    private String comb1;
    private String comb2;
    private String arla;

    public ModelCombu() {
    }

    public String getModelo() {
        return modelo;
    }

    public String getComb1() {
        return comb1;
    }

    public String getComb2() {
        return comb2;
    }

    public String getArla() {
        return arla;
    }
}
