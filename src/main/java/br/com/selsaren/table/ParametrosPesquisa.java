package br.com.selsaren.table;

import java.util.HashMap;

/**
 * Parametros de uma pesquisa: valores indexados pelas chaves R.integer.* (CAMPO, EMPRESA, PONTO...).
 */
public class ParametrosPesquisa {

    private final HashMap<Integer, String> parametros = new HashMap<>();

    public ParametrosPesquisa(Integer[] chaves, String[] valores) {
        if (chaves != null) {
            for (int i = 0; i < chaves.length; i++) {
                // A key with no matching value gets null. A repeated key keeps the value of its
                // last position.
                parametros.put(chaves[i], (valores != null && i < valores.length) ? valores[i] : null);
            }
        }
    }

    /**
     * Returns the live map, not a copy, so changes made through it show up in getInfo and size.
     */
    public HashMap<Integer, String> get() {
        return parametros;
    }

    /** Valor da chave, ou null quando ausente. */
    public String getInfo(int chave) {
        return parametros.get(chave);
    }

    public int size() {
        return parametros.size();
    }

    public void addParametro(int chave, String valor) {
        parametros.put(chave, valor);
    }

    public void removeParametro(int chave) {
        parametros.remove(chave);
    }
}
