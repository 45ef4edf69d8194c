/*
 * Holds four string values for one record through getters and setters. Every field starts null,
 * because only the implicit constructor exists.
 */
package br.com.selsaren.MB.model;

public class PontoBomba {
    private String codigo;
    private String lubrificante;
    private String bomba;
    /**
     * quantidade is kept as a string, so no numeric, unit or sign check applies when it is set.
     */
    private String quantidade;

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getLubrificante() {
        return lubrificante;
    }

    public void setLubrificante(String lubrificante) {
        this.lubrificante = lubrificante;
    }

    public String getBomba() {
        return bomba;
    }

    public void setBomba(String bomba) {
        this.bomba = bomba;
    }

    public String getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(String quantidade) {
        this.quantidade = quantidade;
    }
}
