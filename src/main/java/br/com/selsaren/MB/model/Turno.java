package br.com.selsaren.MB.model;

/**
 * Work shift (TURNO payload). Filled by Gson; the JSON keys are the field names.
 */
public class Turno {

    /**
     * horainic and horafim are strings in whatever format the payload sends.
     */
    private String codigo;
    private String horainic;
    private String horafim;
    private String descricao;

    public Turno() {
    }

    public String getCodigo() {
        return codigo;
    }

    public String getHorainic() {
        return horainic;
    }

    public String getHorafim() {
        return horafim;
    }

    public String getDescricao() {
        return descricao;
    }
}
