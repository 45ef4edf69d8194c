/*
 * Holds one configuration row as 28 text values, one field per column name in COLUNAS. The
 * package-private COLUNAS, getValores and setValores share one positional order, so index i names
 * the same column in all three. Code in the database package can therefore build a column list and
 * a value array from one object, or fill an object from an array read in that order. Public
 * accessors expose a subset of the fields, and the is methods turn the flag columns into booleans.
 */
package br.com.selsaren.database;

/**
 * One row of CONFIGURACAO_SERVIDOR (device and server settings); every value as text, flags
 * "1" = on.
 */
public class DadosConfiguracao {

    /** Column names, in the order of the fields. */
    static final String[] COLUNAS = {
            "TIPO", "IMEI", "COLETOR", "UTILIZA_CERTIFICADO", "HOST", "PORTA", "SERVICO", "ABREOS", "OSINICIAL", "OSFINAL", "CODIMOPR", "PROXIMAOS", "FILIAL", "ESTOQUE", "DATA_CONTROLE_GRAVA", "HORA_CONTROLE_GRAVA", "DATA_CONTROLE_SINCRONISMO", "UTILIZA_CERTIFICADO_AUX", "UTILIZA_SERVICO_AUX", "HOST_AUX", "PORTA_AUX", "SERVICO_AUX", "UTILIZA_FICHA_APROVACAO_MN", "HASH_ID", "DATA_LIMITE_UTILIZACAO", "VERSAO_LIMITE_ACESSO_ATUAL", "VERSAO_LIMITE_ACESSO_TOTAL", "VERSAO_APP_WS"
    };

    private String tipo;
    private String imei;
    private String coletor;
    /**
     * Flag kept as text; only the exact string "1" makes isUtilizaCertificado return true.
     */
    private String utilizaCertificado;
    private String host;
    private String porta;
    private String servico;
    private String abreos;
    private String osinicial;
    private String osfinal;
    private String codimopr;
    private String proximaos;
    private String filial;
    private String estoque;
    private String dataControleGrava;
    private String horaControleGrava;
    private String dataControleSincronismo;
    /**
     * The _Aux fields repeat certificate flag, host, port and service with a second set of values,
     * and utilizaServicoAux is a flag read through isUtilizaServicoAux.
     */
    private String utilizaCertificadoAux;
    private String utilizaServicoAux;
    private String hostAux;
    private String portaAux;
    private String servicoAux;
    private String utilizaFichaAprovacaoMn;
    private String hashId;
    private String dataLimiteUtilizacao;
    private String versaoLimiteAcessoAtual;
    private String versaoLimiteAcessoTotal;
    private String versaoAppWs;

    /**
     * Every field starts null, so getValores on a fresh object yields 28 nulls and each is method
     * returns false.
     */
    public DadosConfiguracao() {
    }

    /** Values in the order of COLUNAS. */
    String[] getValores() {
        // Builds a new array on every call, so a caller may change its entries without touching
        // this object. A new column must be inserted here at the same index as its name in COLUNAS
        // and its read in setValores.
        return new String[]{tipo, imei, coletor, utilizaCertificado, host, porta, servico, abreos, osinicial, osfinal, codimopr, proximaos, filial, estoque, dataControleGrava, horaControleGrava, dataControleSincronismo, utilizaCertificadoAux, utilizaServicoAux, hostAux, portaAux, servicoAux, utilizaFichaAprovacaoMn, hashId, dataLimiteUtilizacao, versaoLimiteAcessoAtual, versaoLimiteAcessoTotal, versaoAppWs};
    }

    /**
     * Copies v[0] through v[27] into the fields by position; for example, v[4] becomes host
     * because COLUNAS[4] is HOST. Entries past index 27 are ignored. An array shorter than 28
     * throws ArrayIndexOutOfBoundsException after the earlier fields have already been
     * overwritten, and a null array throws NullPointerException.
     */
    void setValores(String[] v) {
        tipo = v[0];
        imei = v[1];
        coletor = v[2];
        utilizaCertificado = v[3];
        host = v[4];
        porta = v[5];
        servico = v[6];
        abreos = v[7];
        osinicial = v[8];
        osfinal = v[9];
        codimopr = v[10];
        proximaos = v[11];
        filial = v[12];
        estoque = v[13];
        dataControleGrava = v[14];
        horaControleGrava = v[15];
        dataControleSincronismo = v[16];
        utilizaCertificadoAux = v[17];
        utilizaServicoAux = v[18];
        hostAux = v[19];
        portaAux = v[20];
        servicoAux = v[21];
        utilizaFichaAprovacaoMn = v[22];
        hashId = v[23];
        dataLimiteUtilizacao = v[24];
        versaoLimiteAcessoAtual = v[25];
        versaoLimiteAcessoTotal = v[26];
        versaoAppWs = v[27];
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getIMEI() {
        return imei;
    }

    public String getColetor() {
        return coletor;
    }

    public String getUtilizaCertificado() {
        return utilizaCertificado;
    }

    public void setUtilizaCertificado(String utilizaCertificado) {
        this.utilizaCertificado = utilizaCertificado;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPorta() {
        return porta;
    }

    public void setPorta(String porta) {
        this.porta = porta;
    }

    public String getServico() {
        return servico;
    }

    public void setServico(String servico) {
        this.servico = servico;
    }

    public String getDataControleGrava() {
        return dataControleGrava;
    }

    public String getHoraControleGrava() {
        return horaControleGrava;
    }

    public String getDataControleSincronismo() {
        return dataControleSincronismo;
    }

    public String getUtilizaCertificadoAux() {
        return utilizaCertificadoAux;
    }

    public void setUtilizaCertificadoAux(String utilizaCertificadoAux) {
        this.utilizaCertificadoAux = utilizaCertificadoAux;
    }

    public String getUtilizaServicoAux() {
        return utilizaServicoAux;
    }

    public void setUtilizaServicoAux(String utilizaServicoAux) {
        this.utilizaServicoAux = utilizaServicoAux;
    }

    public String getHostAux() {
        return hostAux;
    }

    public void setHostAux(String hostAux) {
        this.hostAux = hostAux;
    }

    public String getPortaAux() {
        return portaAux;
    }

    public void setPortaAux(String portaAux) {
        this.portaAux = portaAux;
    }

    public String getServicoAux() {
        return servicoAux;
    }

    public void setServicoAux(String servicoAux) {
        this.servicoAux = servicoAux;
    }

    public String getVersaoAppWs() {
        return versaoAppWs;
    }

    /**
     * Null, "0", "true" and " 1" all give false; putting the constant first keeps a null field
     * from throwing.
     */
    public boolean isUtilizaCertificado() {
        return "1".equals(utilizaCertificado);
    }

    public boolean isUtilizaCertificadoAux() {
        return "1".equals(utilizaCertificadoAux);
    }

    public boolean isUtilizaServicoAux() {
        return "1".equals(utilizaServicoAux);
    }
}
