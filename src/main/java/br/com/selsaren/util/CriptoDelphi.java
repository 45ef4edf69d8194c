package br.com.selsaren.util;

/**
 * Stand-in for the Delphi-compatible decryption of hidden texts: the algorithm and key are not
 * part of this project, so it decodes nothing and always fails; its caller then leaves the
 * built-in credential disabled.
 */
public class CriptoDelphi {

    public static String descriptografar(String texto) {
        // Always throws, so every caller has to catch this exception.
        throw new UnsupportedOperationException("descriptografia indisponível");
    }
}
