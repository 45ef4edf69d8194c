package br.com.selsaren.MB.table;

import br.com.selsaren.MB.SismaMB;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.database.DBSqlDML;
import br.com.selsaren.table.Parametros;

/**
 * Parameter access for this module, using this module's context and database connection.
 */
public class ParametrosMB extends Parametros {

    /**
     * Created eagerly when the class loads, so SismaMB.contexto must already be set by then.
     */
    private static ParametrosMB instance = new ParametrosMB();

    public ParametrosMB() {
        super();
        contexto = SismaMB.contexto;
        conexao = DBConnection.getInstance(new DBSqlDDL_MB());
        sql = new DBSqlDML(conexao);
    }

    public static ParametrosMB getInstance() {
        return instance;
    }

    /**
     * Verifica se irá bloquear a manutenção do equipamento com base na
     * consistência do consumo dentro da seguinte estrutura:
     *
     * Valor: 1  -> Bloqueio sem justificativa; 2  -> Bloqueio com
     * justificativa; 3  -> Bloqueio sem justificativa para a autonomia; 4 ->
     * Bloqueio com justificativa para a autonomia;
     *
     * @return
     */
    public boolean isConsisteMedidorConsumo() {
        // In CONSISTE_CONSUMO_COMB, 1 and 2 select consumption checks and 3 and 4 select autonomy
        // checks, so only one kind can be active at a time.
        return getIntegerConfig("CONSISTE_CONSUMO_COMB") == TabConfiguracao.C_CONSISTE_CONSUMO_COM_TRAVA
                || getIntegerConfig("CONSISTE_CONSUMO_COMB") == TabConfiguracao.C_CONSISTE_CONSUMO_COM_ALERTA;
    }

    /**
     * Verifica se irá bloquear a manutenção do equipamento com base na
     * consistência da autonomia do equipamento. Veja o método de consumo.
     *
     * @return
     */
    public boolean isConsisteMedidorAutonomia() {
        return getIntegerConfig("CONSISTE_CONSUMO_COMB") == TabConfiguracao.C_CONSISTE_AUTONOMIA_COM_TRAVA
                || getIntegerConfig("CONSISTE_CONSUMO_COMB") == TabConfiguracao.C_CONSISTE_AUTONOMIA_COM_ALERTA;
    }

    /**
     * Verifica se irá bloquear a manutenção em caso de erro na leitura do
     * medidor relativo ao consumo
     *
     * @return
     */
    public boolean isConsisteMedidorConsumoTrava() {
        // Only the no-justification value blocks outright; 2 allows going on with a justification.
        return getIntegerConfig("CONSISTE_CONSUMO_COMB") == TabConfiguracao.C_CONSISTE_CONSUMO_COM_TRAVA;
    }

    /**
     * Verifica se irá bloquear a manutenção em caso de erro de consistência do
     * medidor em relação a autonomia.
     *
     * @return
     */
    public boolean isConsisteMedidorAutonomiaTrava() {
        // As with consumption, only 3 blocks outright; 4 allows a justification.
        return getIntegerConfig("CONSISTE_CONSUMO_COMB") == TabConfiguracao.C_CONSISTE_AUTONOMIA_COM_TRAVA;
    }

    /**
     * Verifica se a foto do medidor deverá ser obtida quando o medidor
     * apresentar falha.
     *
     * @return
     */
    public boolean isObrigaFotoMedidorInferior() {

        return getBooleanConfig("OBRIGAR_FOTO_MANUTENCAO_MEDIDOR");
    }

    /**
     * Verifica se a foto do medidor deverá ser obtida quando o consumo estiver
     * fora do padrão esperado.
     *
     * @return
     */
    public boolean isObrigaFotoMedidorConsumoOrAutonomia() {
        return getBooleanConfig("OBRIGA_FOTO_CONSUMO_COMB_ERRO");
    }

    /**
     * Verifica se a foto da ficha com as informações de abastecimento de
     * combustível deverá ser obtida.
     *
     * @return
     */
    public boolean isObrigaFotoFichaMBForCombustivel() {
        return getBooleanConfig("FLD_OBRIGA_FOTO_FICHA_MB_COMB");
    }

    /**
     * Verifica se a foto da ficha com as informações de abastecimento de
     * lubrificantes deverá ser obtida.
     *
     * @return
     */
    public boolean isObrigaFotoFichaMBForLubrificante() {
        return getBooleanConfig("FLD_OBRIGA_FOTO_FICHA_MB_LUBR");
    }

    /**
     * Verifica se a foto da ficha com as informações de abastecimento de
     * filtros de óleo combustível deverá ser obtida.
     *
     * @return
     */
    public boolean isObrigaFotoFichaMBForFiltro() {
        return getBooleanConfig("FLD_OBRIGA_FOTO_FICHA_MB_FILT");
    }

    /**
     * Verifica se em relação a inconsistência do medidor com relação ao
     * consumo a mensagem será exibida junto a um alerta ou apresentando o
     * relatório da análise do processo de cálculo.
     *
     * @return
     */
    public boolean isMsgSimplesForValidacaoConsumoOrAutonomia() {
        // Any value other than 0 selects the calculation report instead of a simple alert.
        return getIntegerConfig("TIPO_MSG_CONSUMO_COMB") == 0;
    }

    /**
     * Verifica se o QRCode utilizado está de acordo código padrão utilizado
     * para identificação da frota.
     *
     * @return
     */
    public boolean isQRCodeFrotaPadraoSelsaren() {
        return getIntegerConfig("UTILIZA_QRCODE_EMPR_EQUI") == 1;
    }

    /**
     * Verifica se o QRCode utilizado está de acordo com um texto simples com o
     * padrão também definido pela SISMA.
     *
     * @return
     */
    public boolean isQRCodeFrotaTextoSimplesNFrotaSISMA() {
        return getIntegerConfig("UTILIZA_QRCODE_EMPR_EQUI") == 2;
    }

    /**
     * Verifica se o QRCode utilizado está de acordo com um texto simples com
     * informação externa a importação da SISMA.
     *
     * @return
     */
    public boolean isQRCodeFrotaTextoSimplesNFrotaExterna() {
        return getIntegerConfig("UTILIZA_QRCODE_EMPR_EQUI") == 4;
    }

    /**
     * Verifica se o QRCode utilizado está de acordo com um texto de tamanho fixo
     * configurado para atender um cliente específico.
     *
     * @return
     */
    public boolean isQRCodeFrotaTextoJSL() {
        // The four QR code modes are values 1 to 4 of the same parameter, so at most one can be
        // true.
        return getIntegerConfig("UTILIZA_QRCODE_EMPR_EQUI") == 3;
    }

    /**
     * Determina se algum dos padrões de QRCode de frota está configurado.
     */
    public boolean isQRCodeFrota() {
        // False for any UTILIZA_QRCODE_EMPR_EQUI value outside 1 to 4.
        return isQRCodeFrotaPadraoSelsaren()
                || isQRCodeFrotaTextoSimplesNFrotaSISMA()
                || isQRCodeFrotaTextoSimplesNFrotaExterna()
                || isQRCodeFrotaTextoJSL();
    }

    /**
     *      Verifica se a nota fiscal pode ser utilizada para
     * o abastecimento de acordo com os parâmetros informados.
     * Nas opções 4 e 5, somente para pontos de abastecimento do tipo 2.
     *
     */
    public boolean isUtilizaNotaFiscal(String codiPoma) {
        int utilizaNotaFiscal = getIntegerParam(TabParametro.FLD_INFORMA_NF_FICHA_MB);

        if (utilizaNotaFiscal == TabParametro.C_UTILIZA_NF_DIGITA_TUDO
            || utilizaNotaFiscal == TabParametro.C_UTILIZA_NF_DIGITA_PARCELA
            || utilizaNotaFiscal == TabParametro.C_UTILIZA_NF_DIGITA_TOTAL)
            return true;

        if (utilizaNotaFiscal == TabParametro.C_UTILIZA_NF_PONTO_EXTERNO
            || utilizaNotaFiscal == TabParametro.C_UTILIZA_NF_PONTO_EXTERNO_PERMITE_ZERO) {
            TabPonto tabponto = new TabPonto();

            // For 4 and 5 the fuelling point type is compared as the text "2"; a null type would
            // throw here.
            return tabponto.getTipoPoAb(codiPoma).equals(String.valueOf(TabPonto.C_TIPO_PONTO_AB_TERCEIRO));
        }

        return false;
    }

    public boolean getUtilizaLogoutInatividade() {

        return getIntegerConfig("UTILIZA_LOGOUT_INATIVIDADE") == 1;
    }

    public int getTempoInatividade() {
        return getIntegerConfig("PAD_TEMPO_LOGOUT_INATIVIDADE");
    }
}
