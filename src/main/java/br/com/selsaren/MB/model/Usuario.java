package br.com.selsaren.MB.model;

/**
 * User with login and SHA-256 password (USUARIO payload). Filled by Gson; the JSON keys are the field names.
 */
public class Usuario {

    /**
     * Field names are the JSON keys. senha is kept exactly as received.
     */
    private String login;
    private String senha;
    private String codi;
    private String nome;

    public Usuario() {
    }

    public String getLogin() {
        return login;
    }

    public String getSenha() {
        return senha;
    }

    public String getCodi() {
        return codi;
    }

    public String getNome() {
        return nome;
    }
}
