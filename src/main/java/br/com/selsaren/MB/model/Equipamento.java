/*
 * An equipment record that is filled once through the constructor and then read through getters,
 * with no setters. Two methods build display strings. getCustoDesc joins the cost center parts and
 * adds a description looked up through TabCCusto. getFrota joins company and equipment number.
 */
package br.com.selsaren.MB.model;

import br.com.selsaren.MB.table.TabCCusto;

public class Equipamento {
    private int empresa;
    private String equipamento;
    private String setor;
    private int modelo;
    private int classeOperacional;
    private String placa;
    private String descricao;
    /**
     * Each meter code is paired with its reading: medicao1 with codigoMedidor1 and medicao2 with
     * codigoMedidor2.
     */
    private int codigoMedidor1;
    private double medicao1;
    private int codigoMedidor2;
    private double medicao2;
    private int quantidadeImplemento;

    /**
     * These arrive already resolved, so getModeloDesc returns the stored text and does no lookup.
     */
    private String modeloDesc;
    private String idcust;
    private String div2cust;
    private String codicust;
    private String numeequiExt;

    /**
     * Assigns all seventeen arguments directly, with no checks. Passing two arguments of the same
     * type in the wrong order would go unnoticed.
     */
    public Equipamento(int empresa, String equipamento, String setor, int modelo, int classeOperacional, String placa, String descricao, int codigoMedidor1, double medicao1, int codigoMedidor2, double medicao2, int quantidadeImplemento, String modeloDesc, String idcust, String div2cust, String codicust, String numeequiExt){
        this.empresa = empresa;
        this.equipamento = equipamento;
        this.setor = setor;
        this.modelo = modelo;
        this.classeOperacional = classeOperacional;
        this.placa = placa;
        this.descricao = descricao;
        this.codigoMedidor1 = codigoMedidor1;
        this.medicao1 = medicao1;
        this.codigoMedidor2 = codigoMedidor2;
        this.medicao2 = medicao2;
        this.quantidadeImplemento = quantidadeImplemento;
        this.modeloDesc = modeloDesc;
        this.idcust = idcust;
        this.div2cust = div2cust;
        this.codicust = codicust;
        this.numeequiExt = numeequiExt;
    }

    public int getEmpresa() {
        return empresa;
    }

    public int getModelo() {
        return modelo;
    }

    public int getClasseOperacional() {
        return classeOperacional;
    }

    public int getCodigoMedidor1() {
        return codigoMedidor1;
    }

    public int getCodigoMedidor2() {
        return codigoMedidor2;
    }

    public double getMedicao1(){
        return medicao1;
    }

    public double getMedicao2(){
        return medicao2;
    }

    public String getEquipamento() {
        return equipamento;
    }

    public String getSetor() {
        return setor;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getPlaca() {
        return placa;
    }

    public int getQuantidadeImplemento() {
        return quantidadeImplemento;
    }

    public String getModeloDesc() {
        return modeloDesc;
    }

    /**
     * Builds "div2cust-codicust - description", where the description comes from a new TabCCusto
     * looked up by idcust on each call. For example, "10", "200" and description "X" give "10-200
     * - X". Unlike the request class getters, there is no "-" fallback, so null parts print as
     * "null".
     */
    public String getCustoDesc() {
        TabCCusto tabCCusto = new TabCCusto();
        return div2cust + "-" + codicust + " - " + tabCCusto.getDescricaoByID(idcust);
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

    /**
     * Always joins company and equipment number, so company 3 and "125" give "3-125". Unlike
     * DadosSolicAbastLiberacao.getFrota, no species prefix is added and no part is skipped.
     */
    public String getFrota() {
        return empresa + "-" + equipamento;
    }
}
