/*
 * Pairs a codisoli string with a descricao string; both start null and are set only through their
 * setters.
 */
package br.com.selsaren.MB.model;

public class Solicitante {
    private String codisoli;
    private String descricao;

    public String getCodisoli() {
        return codisoli;
    }

    public void setCodisoli(String codisoli) {
        this.codisoli = codisoli;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }
}
