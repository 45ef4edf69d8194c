/*
 * Mutable holder for the values typed on the login screen, one String per field with a getter and
 * setter each and no validation. LoginConfiguracao.consisteDadosLogin receives an instance to
 * revalidate saved values.
 */
package br.com.selsaren.model;

/**
 * Data typed on the login screen (user, company, point, fuel, pump, shift, area), kept when
 * SALVAR_DADOS_LOGIN is set.
 */
public class DadosLogin {

    private String usuario;
    private String codigo;
    private String empresa;
    private String ponto;
    private String combustivel;
    private String bomba;
    private String turno;
    private String areaAtuacao;

    /**
     * Every field starts null and stays null until its setter runs, so readers of a partly filled
     * instance must expect null.
     */
    public DadosLogin() {
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getEmpresa() {
        return empresa;
    }

    public void setEmpresa(String empresa) {
        this.empresa = empresa;
    }

    public String getPonto() {
        return ponto;
    }

    public void setPonto(String ponto) {
        this.ponto = ponto;
    }

    public String getCombustivel() {
        return combustivel;
    }

    public void setCombustivel(String combustivel) {
        this.combustivel = combustivel;
    }

    public String getBomba() {
        return bomba;
    }

    public void setBomba(String bomba) {
        this.bomba = bomba;
    }

    public String getTurno() {
        return turno;
    }

    public void setTurno(String turno) {
        this.turno = turno;
    }

    public String getAreaAtuacao() {
        return areaAtuacao;
    }

    public void setAreaAtuacao(String areaAtuacao) {
        this.areaAtuacao = areaAtuacao;
    }
}
