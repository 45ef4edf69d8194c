package br.com.selsaren.model;

/**
 * Credential read (Gson) from an encrypted text: the user it enables.
 */
public class Credencial {

    /**
     * The field name is the JSON key "assUser". It is null when the key is absent.
     */
    private String assUser;

    public Credencial() {
    }

    public String getAssUser() {
        return assUser;
    }
}
