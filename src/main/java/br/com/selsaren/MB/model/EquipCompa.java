package br.com.selsaren.MB.model;

/**
 * Compartment of an equipment (EQUIPAMENTO_COMPARTIMENTO payload). Filled by Gson; the JSON keys are the field names.
 */
public class EquipCompa {

    /**
     * Field names must match the JSON keys exactly. Renaming a field breaks the mapping.
     */
    private String empresa;
    private String equipamento;
    private String codigo;
    private String capacomp;
    /**
     * capacomp stays a string as received.
     */
    private String codimate;

    public EquipCompa() {
    }

    public String getEmpresa() {
        return empresa;
    }

    public String getEquipamento() {
        return equipamento;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getCapacomp() {
        return capacomp;
    }

    public String getCodimate() {
        return codimate;
    }
}
