/*
 * Pairs a codidiv3 string with a codifunc string through setters; both start null and neither is
 * checked.
 */
package br.com.selsaren.MB.model;

public class UsuarioSetor {
    private String codidiv3;
    private String codifunc;

    public String getCodifunc() {
        return codifunc;
    }

    public void setCodifunc(String codifunc) {
        this.codifunc = codifunc;
    }

    public String getCodidiv3() {
        return codidiv3;
    }

    public void setCodidiv3(String codidiv3) {
        this.codidiv3 = codidiv3;
    }
}
