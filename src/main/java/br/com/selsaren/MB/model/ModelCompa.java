package br.com.selsaren.MB.model;

/**
 * Compartment lubricant of a model (MODELO_COMPARTIMENTO payload). Filled by Gson; the JSON keys are the field names.
 */
public class ModelCompa {

    /**
     * Field names are the JSON keys. A missing key leaves its field null.
     */
    private String modelo;
    private String compartimento;
    private String lubrificante;

    public ModelCompa() {
    }

    public String getModelo() {
        return modelo;
    }

    public String getCompartimento() {
        return compartimento;
    }

    public String getLubrificante() {
        return lubrificante;
    }
}
