/*
 * Holds ten independent string settings, filled and read through plain getters and setters. There
 * is only the implicit no-argument constructor, so each setting stays null until it is set. No
 * accessor parses, defaults or validates anything; callers must interpret each value and handle
 * the null or empty cases themselves.
 */
package br.com.selsaren.MB.model;

public class Parametro {
    private String local;
    /**
     * Both local and operacao have a separate *_padrao field. Each pair is stored independently,
     * and nothing here falls back from one to the other when a value is null or empty.
     */
    private String local_padrao;
    private String operacao;
    private String operacao_padrao;
    private String consiste_clop;
    /**
     * consiste_clop and consiste_clop_tipo are also independent strings; setting one neither
     * changes nor checks the other.
     */
    private String consiste_clop_tipo;
    /**
     * porc_troca, porc_remonta and porc_max_troca are plain strings. No parsing, range check or
     * ordering between them is enforced here.
     */
    private String porc_troca;
    private String porc_remonta;
    private String porc_max_troca;
    private String informa_NF_ficha_MB;

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public String getLocal_padrao() {
        return local_padrao;
    }

    public void setLocal_padrao(String local_padrao) {
        this.local_padrao = local_padrao;
    }

    public String getOperacao() {
        return operacao;
    }

    public void setOperacao(String operacao) {
        this.operacao = operacao;
    }

    public String getOperacao_padrao() {
        return operacao_padrao;
    }

    public void setOperacao_padrao(String operacao_padrao) {
        this.operacao_padrao = operacao_padrao;
    }

    public String getConsiste_clop() {
        return this.consiste_clop;
    }

    public void setConsiste_clop(String consiste_clop) {
        this.consiste_clop = consiste_clop;
    }

    public String getConsiste_clop_tipo() {
        return this.consiste_clop_tipo;
    }

    public void setConsiste_clop_tipo(String consiste_clop_tipo) {
        this.consiste_clop_tipo = consiste_clop_tipo;
    }

    public String getPorc_troca() {
        return porc_troca;
    }

    public void setPorc_troca(String porc_troca) {
        this.porc_troca = porc_troca;
    }

    public String getPorc_remonta() {
        return porc_remonta;
    }

    public void setPorc_remonta(String porc_remonta) {
        this.porc_remonta = porc_remonta;
    }

    public String getPorc_max_troca() {
        return porc_max_troca;
    }

    public void setPorc_max_troca(String porc_max_troca) {
        this.porc_max_troca = porc_max_troca;
    }

    public String getInforma_NF_ficha_MB() {
        return informa_NF_ficha_MB;
    }

    public void setInforma_NF_ficha_MB(String informa_NF_ficha_MB) {
        this.informa_NF_ficha_MB = informa_NF_ficha_MB;
    }
}
