package br.com.selsaren;

/**
 * Selsaren part of the version label; getVersao in the MB package prefixes it.
 */
public class Versao {
    public static final String VERSAO_SELSAREN = "127";
}
