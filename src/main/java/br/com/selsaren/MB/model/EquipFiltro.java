package br.com.selsaren.MB.model;

/**
 * Filter of an equipment (EQUIPAMENTO_FILTRO payload). Filled by Gson; the JSON keys are the field names.
 */
public class EquipFiltro {

    /**
     * Field names are the JSON keys. A key missing from the JSON leaves its field null.
     */
    private String empresa;
    private String equipamento;
    private String filtro;

    public EquipFiltro() {
    }

    public String getEmpresa() {
        return empresa;
    }

    public String getEquipamento() {
        return equipamento;
    }

    public String getFiltro() {
        return filtro;
    }
}
