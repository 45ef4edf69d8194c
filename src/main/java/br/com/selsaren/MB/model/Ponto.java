/*
 * Holds five string values for one record, read and written through getters and setters. With only
 * the implicit constructor, every field is null until set, and nothing is validated.
 */
package br.com.selsaren.MB.model;

public class Ponto {
    private String codigo;
    private String coditipo;
    /**
     * codidiv3 and codidiv2 are separate strings; setting one does not touch or check the other.
     */
    private String codidiv3;
    private String descricao;
    private String codidiv2;

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getCoditipo() {
        return coditipo;
    }

    public void setCoditipo(String coditipo) {
        this.coditipo = coditipo;
    }

    public String getCodidiv3() {
        return codidiv3;
    }

    public void setCodidiv3(String codidiv3) {
        this.codidiv3 = codidiv3;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getCodidiv2() {
        return codidiv2;
    }

    public void setCodidiv2(String codidiv2) {
        this.codidiv2 = codidiv2;
    }
}
