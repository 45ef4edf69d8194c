/*
 * Receives the generic settings columns through Gson: only a no-argument constructor and getters
 * exist, so the fields are filled by reflection and never by this class's own code. Every value is
 * kept as a String, numbers and flags included, leaving parsing to the callers.
 */
package br.com.selsaren.model;

/**
 * Generic part of the CONFIGURACAO payload (Gson): one String per generic column, the JSON key
 * being the column name in lower case. Module settings extend it (ConfiguracaoMB).
 */
public class Configuracao {

    /**
     * Gson matches these names to the JSON keys, so renaming a field silently stops it being
     * filled; a key absent from the payload leaves its field null, so any getter here may return
     * null.
     */
    private String consiste_data;
    private String numero_dias;
    private String tipo_pesquisa;
    private String tipo_ordenacao;
    private String sincronismo;
    private String transmitir_dados;
    private String exibir_descricao;
    private String confirmar_data_hora;
    private String habilita_login;
    private String habilita_pesquisa_login;
    private String tipo_teclado_login_senha;
    private String exibir_bt_consulta_online;
    private String exibir_bt_mapa;
    private String conectar_playservice_gps;
    private String tipo_sincronismo;
    private String nome_empresa;
    private String tela_sinc_automatica;
    private String retorno_lista_itens_gravacao;
    private String json_config_gps;
    private String salvar_dados_login;
    private String dir_download_app_from_file_ini;
    private String altura_linha_lista_pesq;
    private String utiliza_logout_inatividade;
    private String pad_tempo_logout_inatividade;

    /**
     * Gson uses this constructor when present, so a fresh instance starts with all fields null.
     */
    public Configuracao() {
    }

    /** Number of generic columns. */
    public int getQtdConfig() {
        // Hard-coded to match the 24 fields declared above; adding or removing a column means
        // changing this number too, and it does not count fields added by subclasses.
        return 24;
    }

    public String getConsiste_data() {
        return consiste_data;
    }

    public String getNumero_dias() {
        return numero_dias;
    }

    public String getTipo_pesquisa() {
        return tipo_pesquisa;
    }

    public String getTipo_ordenacao() {
        return tipo_ordenacao;
    }

    public String getSincronismo() {
        return sincronismo;
    }

    public String getTransmitir_dados() {
        return transmitir_dados;
    }

    public String getExibir_descricao() {
        return exibir_descricao;
    }

    public String getConfirmar_data_hora() {
        return confirmar_data_hora;
    }

    public String getHabilita_login() {
        return habilita_login;
    }

    public String getHabilita_pesquisa_login() {
        return habilita_pesquisa_login;
    }

    public String getTipo_teclado_login_senha() {
        return tipo_teclado_login_senha;
    }

    public String getExibir_bt_consulta_online() {
        return exibir_bt_consulta_online;
    }

    public String getExibir_bt_mapa() {
        return exibir_bt_mapa;
    }

    public String getConectar_playservice_gps() {
        return conectar_playservice_gps;
    }

    public String getTipo_sincronismo() {
        return tipo_sincronismo;
    }

    public String getNome_empresa() {
        return nome_empresa;
    }

    public String getTela_sinc_automatica() {
        return tela_sinc_automatica;
    }

    public String getRetorno_lista_itens_gravacao() {
        return retorno_lista_itens_gravacao;
    }

    public String getJson_config_gps() {
        return json_config_gps;
    }

    public String getSalvar_dados_login() {
        return salvar_dados_login;
    }

    public String getDir_download_app_from_file_ini() {
        return dir_download_app_from_file_ini;
    }

    public String getAltura_linha_lista_pesq() {
        return altura_linha_lista_pesq;
    }

    public String getUtiliza_logout_inatividade() {
        return utiliza_logout_inatividade;
    }

    public String getPad_tempo_logout_inatividade() {
        return pad_tempo_logout_inatividade;
    }
}
