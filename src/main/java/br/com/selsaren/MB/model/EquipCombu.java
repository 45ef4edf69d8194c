/*
 * A mutable holder that ties one equipment to a fuel and that fuel's capacity, consumption and
 * tolerance limits, with every value kept as a String. Only isPrincipal reads meaning into a
 * value. Numeric fields must be parsed by the callers.
 */
package br.com.selsaren.MB.model;

public class EquipCombu {
    private String empresa;
    private String equipamento;
    private String combustivel;
    private String capacidade_abast;
    private String principal;
    private String consumoKm;
    private String consumoHr;
    private String porcToleraPositiva;
    private String porcToleraNegativa;

    /**
     * Stores the nine values exactly as given, with no parsing or validation. Numbers stay as
     * text, so a malformed value goes unnoticed until some caller parses it.
     */
    public EquipCombu(String empresa,String equipamento,String combustivel,String capacidade_abast,String principal, String consumoKm, String consumoHr, String porcToleraPositiva, String porcToleraNegativa){
        this.empresa = empresa;
        this.equipamento = equipamento;
        this.combustivel = combustivel;
        this.capacidade_abast = capacidade_abast;
        this.principal = principal;
        this.consumoKm = consumoKm;
        this.consumoHr = consumoHr;
        this.porcToleraPositiva = porcToleraPositiva;
        this.porcToleraNegativa = porcToleraNegativa;
    }

    public String getEmpresa() {
        return empresa;
    }

    public void setEmpresa(String empresa) {
        this.empresa = empresa;
    }

    public String getEquipamento() {
        return equipamento;
    }

    public void setEquipamento(String equipamento) {
        this.equipamento = equipamento;
    }

    public String getCombustivel() {
        return combustivel;
    }

    public void setCombustivel(String combustivel) {
        this.combustivel = combustivel;
    }

    public String getCapacidade_abast() {
        return capacidade_abast;
    }

    public void setCapacidade_abast(String capacidade_abast) {
        this.capacidade_abast = capacidade_abast;
    }

    public String getPrincipal() {
        return principal;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public String getConsumoKm() {
        return consumoKm;
    }

    public void setConsumoKm(String consumoKm) {
        this.consumoKm = consumoKm;
    }

    public String getConsumoHr() {
        return consumoHr;
    }

    public void setConsumoHr(String consumoHr) {
        this.consumoHr = consumoHr;
    }

    public String getPorcToleraPositiva() {
        return porcToleraPositiva;
    }

    public void setPorcToleraPositiva(String porcToleraPositiva) {
        this.porcToleraPositiva = porcToleraPositiva;
    }

    public String getPorcToleraNegativa() {
        return porcToleraNegativa;
    }

    public void setPorcToleraNegativa(String porcToleraNegativa) {
        this.porcToleraNegativa = porcToleraNegativa;
    }

    /**
     * True only when principal is "1". Ignoring case has no effect on a digit. Because the method
     * is called on principal itself, a null principal throws NullPointerException.
     */
    public boolean isPrincipal() {
        return principal.equalsIgnoreCase("1");
    }

}
