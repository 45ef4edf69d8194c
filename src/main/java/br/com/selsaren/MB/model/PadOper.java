package br.com.selsaren.MB.model;

/**
 * Default operation and work place of an equipment (EQUIPAMENTO_OPERACAO_LOCAL payload). Filled by Gson; the JSON keys are the field names.
 */
public class PadOper {

    /**
     * Field names are the JSON keys, including codilotr. A missing key leaves its field null.
     */
    private String empresa;
    private String equipamento;
    private String operacao;
    private String codilotr;

    public PadOper() {
    }

    public String getEmpresa() {
        return empresa;
    }

    public String getEquipamento() {
        return equipamento;
    }

    public String getOperacao() {
        return operacao;
    }

    public String getCodilotr() {
        return codilotr;
    }
}
