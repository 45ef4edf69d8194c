/*
 * Equipment row of the EQUIPAMENTO payload, filled by Gson through its no-argument constructor and
 * read only through getters. Each value stays the string it was received as, including the meters
 * and readings, and nothing here converts or checks it.
 */
package br.com.selsaren.MB.model;

/**
 * Equipment row of the EQUIPAMENTO payload. Filled by Gson; the JSON keys are the field names.
 */
public class EquipamentoSync {

    private String empresa;
    private String equipamento;
    private String modelo;
    private String medidor1;
    private String medidor2;
    private String medicao1;
    private String medicao2;
    private String classeoper;
    private String codidiv3;
    private String qtdimpl;
    private String descricao;
    private String placa;
    private String descrresum;
    private String idcust;
    private String div2cust;
    private String codicust;
    private String numeequiExt;

    /**
     * Gson creates the object through this constructor; any field whose key is missing from the
     * JSON stays null.
     */
    public EquipamentoSync() {
    }

    public String getEmpresa() {
        return empresa;
    }

    public String getEquipamento() {
        return equipamento;
    }

    public String getModelo() {
        return modelo;
    }

    public String getMedidor1() {
        return medidor1;
    }

    public String getMedidor2() {
        return medidor2;
    }

    public String getMedicao1() {
        return medicao1;
    }

    public String getMedicao2() {
        return medicao2;
    }

    public String getClasseoper() {
        return classeoper;
    }

    public String getCodidiv3() {
        return codidiv3;
    }

    public String getQtdimpl() {
        return qtdimpl;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getPlaca() {
        return placa;
    }

    public String getDescrresum() {
        return descrresum;
    }

    public String getIdcust() {
        return idcust;
    }

    public String getDiv2cust() {
        return div2cust;
    }

    public String getCodicust() {
        return codicust;
    }

    public String getNumeequiExt() {
        return numeequiExt;
    }
}
