package br.com.selsaren.model;

/**
 * One code/description row of a lookup-table payload (Gson keys "codigo" and "descricao").
 */
public class TabelaCodigoDescricao {

    /**
     * Both fields are filled only by Gson and are null when the key is absent.
     */
    private String codigo;
    private String descricao;

    public TabelaCodigoDescricao() {
    }

    public String getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }
}
