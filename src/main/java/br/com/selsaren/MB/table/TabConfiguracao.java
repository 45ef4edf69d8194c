/*
 * Defines the CONFIGURACAO table's module-level setting columns, its creation script and the code
 * that loads those settings from a JSON payload. The constructor passes colunasModulo to the
 * parent, which combines it with the generic columns into the table's column list. atualizaTabela
 * parses a JSON array of ConfiguracaoMB and, inside one transaction, flattens each element into a
 * positional string array. The parent fills the generic slots first and this class appends the
 * module slots in the same order as colunasModulo; the parent then writes each row. After a
 * successful load the ParametrosMB singleton is told to reload, so its cached settings match the
 * table; search and description lookups are not supported here.
 */
package br.com.selsaren.MB.table;

import android.content.Context;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.MB.model.ConfiguracaoMB;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.TabSysConfig;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Table handler for the configuration settings; the generic CONFIGURACAO columns and the
 * row-writing logic come from TabSysConfig, and this subclass adds only the module columns.
 */
public class TabConfiguracao extends TabSysConfig {
    /**
     * Each FLD_ constant's string value is the exact column name used in SCRIPT_CONFIGURACAO and
     * colunasModulo, so editing a value renames the column in both places.
     */
    public static final String FLD_HABILITA_TURNO = "HABILITA_TURNO";
    public static final String FLD_HABILITA_PONTO = "HABILITA_PONTO";
    public static final String FLD_TRAVA_MEDICAO = "TRAVA_MEDICAO";
    /**
     * Private, because only the DDL and the column list in this class refer to it; the same holds
     * for FLD_TIPO_PONTO_ABASTECIMENTO.
     */
    private static final String FLD_HABILITA_EDICAO = "HABILITA_EDICAO";
    public static final String FLD_HABILITA_OPERACAO = "HABILITA_OPERACAO";
    public static final String FLD_EXIBE_MEDICAO = "EXIBE_MEDICAO";
    public static final String FLD_LIMITE_TANQUE = "LIMITE_TANQUE";
    public static final String FLD_UTILIZA_COMPARTIMENTO = "UTILIZA_COMPARTIMENTO";
    public static final String FLD_LIBERA_LUBRIFICANTE = "LIBERA_LUBRIFICANTE";
    public static final String FLD_CONSISTE_QTD_LUBRIFICANTE = "CONSISTE_QTD_LUBRIFICANTE";
    public static final String FLD_TRAVA_TROCA = "TRAVA_TROCA";
    public static final String FLD_TRAVA_REMONTA = "TRAVA_REMONTA";
    public static final String FLD_UTILIZA_FILTRO = "UTILIZA_FILTRO";
    /**
     * Package-private, as are FLD_FILTRA_EQUIP_SETOR and FLD_FILTRA_SETOR_PONTO, so classes
     * outside this package cannot refer to these column names.
     */
    static final String FLD_EXIBE_CAPACIDADE = "EXIBE_CAPACIDADE";
    public static final String FLD_MAX_HORIMETRO = "MAX_HORIMETRO";
    public static final String FLD_MAX_HODOMETRO = "MAX_HODOMETRO";
    public static final String FLD_UTILIZA_USUARIO_EXECUTOR = "UTILIZA_USUARIO_EXECUTOR";
    private static final String FLD_TIPO_PONTO_ABASTECIMENTO = "TIPO_PONTO_ABASTECIMENTO";
    public static final String FLD_INFORMA_EMPRESA = "INFORMA_EMPRESA";
    public static final String FLD_EMPRESA_PADRAO = "EMPRESA_PADRAO";
    public static final String FLD_UTILIZA_COMBUSTIVEL_PADRAO = "UTILIZA_COMBUSTIVEL_PADRAO";
    public static final String FLD_LEITURA_INICIAL_AUTOMATICA = "LEITURA_INICIAL_AUTOMATICA";
    public static final String FLD_CALCULA_LEITURA_FINAL = "CALCULA_LEITURA_FINAL";
    public static final String FLD_APONTA_ABASTECIMENTO = "APONTA_ABASTECIMENTO";
    public static final String FLD_APONTA_LUBRIFICACAO = "APONTA_LUBRIFICACAO";
    /**
     * The stored column name is the string value APONTA_FILRO, not the constant's name; queries
     * must use the constant so they match the created table.
     */
    public static final String FLD_APONTA_FILTRO = "APONTA_FILRO";
    public static final String FLD_CONSISTE_SETOR = "CONSISTE_SETOR"; // Habilitar Consistência do Setor
    public static final String FLD_TIPO_FILTRO_COMB = "TIPO_FILTRO_COMB"; // Tipo do Filtro para Combustível. Valores: 0-Filtro por Ponto, 1-Filtro por Ponto/Modelo Equipamento
    public static final String FLD_TIPO_FILTRO_LUBR = "TIPO_FILTRO_LUBR"; // Tipo do Filtro para Lubrificação. Valores: 0-Filtro por Ponto, 1-Filtro por Ponto/Modelo Equipamento

    public static final String FLD_DESC_EQUIPAMENTO = "DESC_EQUIPAMENTO"; // Forma de descrição do Equipamento. Valores: 0-Tipo + Modelo(Padrão), 1-Placa + Modelo
    static final String FLD_FILTRA_EQUIP_SETOR = "FILTRA_EQUIP_SETOR"; // Filtra equipamentos por setor
    public static final String FLD_CONSISTE_SETOR_PONTO = "CONSISTE_SETOR_PONTO"; // Consistência Setor/Ponto
    static final String FLD_FILTRA_SETOR_PONTO = "FILTRA_SETOR_PONTO"; // Filtra pontos de abastecimento por setor

    /**
     * Codes stored in TIPO_FILTRO_COMB and TIPO_FILTRO_LUBR, matching the value lists in the
     * comments on those columns; the two families share the numbers 0 and 1.
     */
    public static final int C_FILTRO_COMB_PONTO = 0;
    public static final int C_FILTRO_COMB_PONTO_MODELO = 1;
    public static final int C_FILTRO_LUBR_PONTO = 0;
    public static final int C_FILTRO_LUBR_PONTO_MODELO = 1;

    /**
     * Codes for the DESC_EQUIPAMENTO column, with 0 being the default description form.
     */
    public static final int C_DESC_EQUI_MODELO = 0; // TipoEquipamento + Modelo
    public static final int C_DESC_EQUI_PLACA = 1; // Placa + ModeloEquipamento

    public static final String FLD_HABILITAR_LAVAGEM = "HABILITAR_LAVAGEM";
    public static final String FLD_HABILITAR_LEITURA_MEDIDOR = "HABILITAR_LEITURA_MEDIDOR";
    public static final String FLD_HABILITAR_MANUTENCAO_BASICA = "HABILITAR_MANUTENCAO_BASICA";

    public static final String FLD_EXIBIR_VALIDACAO_MOTORISTA = "EXIBIR_VALIDACAO_MOTORISTA";

    public static final String FLD_UTILIZA_QRCODE_EMPR_EQUI = "UTILIZA_QRCODE_EMPR_EQUI";
    public static final String FLD_UTILIZA_QRCODE_MOTORISTA = "UTILIZA_QRCODE_MOTORISTA";
    public static final String FLD_IMPRIMIR_ABASTECIMENTO = "IMPRIMIR_ABASTECIMENTO";

    /**
     * Numeric codes for how a driver is validated; 1 and 2 are the only values this class
     * declares.
     */
    public static final int C_VALIDACO_MOTORISTA_SENHA = 1;
    public static final int C_VALIDACO_MOTORISTA_COD_BARRA = 2;

    public static final String FLD_HABILITA_LOGIN_COMBUSTIVEL = "HABILITA_LOGIN_COMBUSTIVEL";
    public static final String FLD_HABILITA_LOGIN_BOMBA = "HABILITA_LOGIN_BOMBA";
    public static final String FLD_UTILIZA_USUARIO_MOTORISTA = "UTILIZA_USUARIO_MOTORISTA";

    /**
     * This value, and the three FLD_OBRIGA_FOTO_FICHA_MB_ values below, keep the FLD_ prefix
     * inside the string, so the actual column names start with FLD_.
     */
    public static final String FLD_EXIBE_MEDICAO_DESC_PESQ = "FLD_EXIBE_MEDICAO_DESC_PESQ";
    public static final String FLD_EXIBIR_CONSULTA_TECNICA = "EXIBIR_CONSULTA_TECNICA";
    public static final String FLD_NUM_CASA_DECIMAL_QTD_COMB = "NUM_CASA_DECIMAL_QTD_COMB";
    public static final String FLD_JSON_CONSULSTA_TECNICA_MB = "JSON_CONSULSTA_TECNICA_MB";

    public static final String FLD_OPCAO_SORTEI_FOTO_BOMBA = "OPCAO_SORTEI_FOTO_BOMBA";
    public static final String FLD_HABILITAR_SOLICITACAO_ABASTECIMENTO = "HABILITAR_SOLICITACAO_ABASTECIMENTO";
    public static final String FLD_OPCAO_SORTEIO_FOTO_SOLICITACAO_ABASTECIMENTO = "OPCAO_SORTEIO_FOTO_SOLICITACAO_ABASTECIMENTO";
    public static final String FLD_OBRIGAR_FOTO_SOLICITACAO_ABASTECIMENTO = "OBRIGAR_FOTO_SOLICITACAO_ABASTECIMENTO";
    public static final String FLD_IMPORTAR_FOTO_SOLICITACAO_ABASTECIMENTO = "IMPORTAR_FOTO_SOLICITACAO_ABASTECIMENTO";

    public static final String FLD_PERMITE_INFORMAR_AMOSTRAGEM   = "PERMITE_INFORMAR_AMOSTRAGEM";
    public static final String FLD_FATOR_ESCALA_FOTO = "FATOR_ESCALA_FOTO";
    public static final String FLD_OBRIGAR_FOTO_MANUTENCAO_MEDIDOR   = "OBRIGAR_FOTO_MANUTENCAO_MEDIDOR";

    public static final String FLD_HABILITAR_TRANSFERENCIA_SETOR   = "HABILITAR_TRANSFERENCIA_SETOR";

    public static final String FLD_UTILIZA_ASSINATURA   = "UTILIZA_ASSINATURA";
    public static final String FLD_UTILIZA_TEXTO_ASSINATURA = "UTILIZA_TEXTO_ASSINATURA";
    public static final String FLD_TEXTO_ASSINATURA = "TEXTO_ASSINATURA";

    public static final String FLD_UTILIZA_NFC_EMPR_EQUI = "UTILIZA_NFC_EMPR_EQUI";
    public static final String FLD_UTILIZA_NFC_MOTORISTA = "UTILIZA_NFC_MOTORISTA";
    public static final String FLD_UTILIZA_NFC_EXECUTOR = "UTILIZA_NFC_EXECUTOR";

    public static final String FLD_CONSISTE_CONSUMO_COMB = "CONSISTE_CONSUMO_COMB";
    public static final String FLD_OBRIGA_FOTO_CONSUMO_COMB_ERRO = "OBRIGA_FOTO_CONSUMO_COMB_ERRO";
    public static final String FLD_TIPO_MSG_CONSUMO_COMB = "TIPO_MSG_CONSUMO_COMB";

    /**
     * Codes for the fuel-consumption check, from 0 (no check) through 4; they pair a measure
     * (consumption or autonomy) with a blocking or warning outcome.
     */
    public static final int C_NAO_CONSISTE_COMB = 0; // Não Consiste
    public static final int C_CONSISTE_CONSUMO_COM_TRAVA = 1; // Consiste com trava
    public static final int C_CONSISTE_CONSUMO_COM_ALERTA = 2; // Consiste com alerta
    public static final int C_CONSISTE_AUTONOMIA_COM_TRAVA = 3; // Consiste Autonomia com trava
    public static final int C_CONSISTE_AUTONOMIA_COM_ALERTA = 4; // Consiste Autonomia com alerta

    public static final String FLD_OBRIGA_FOTO_FICHA_MB_COMB = "FLD_OBRIGA_FOTO_FICHA_MB_COMB";
    public static final String FLD_OBRIGA_FOTO_FICHA_MB_LUBR = "FLD_OBRIGA_FOTO_FICHA_MB_LUBR";
    public static final String FLD_OBRIGA_FOTO_FICHA_MB_FILT = "FLD_OBRIGA_FOTO_FICHA_MB_FILT";

    public static final String FLD_HABILITAR_ABASTECIMENTO = "HABILITAR_ABASTECIMENTO";
    public static final String FLD_EXIBIR_CONSULTA_CONSUMO = "EXIBIR_CONSULTA_CONSUMO";
    public static final String FLD_UTILIZA_VALIDACAO_PLACA = "UTILIZA_VALIDACAO_PLACA";
    public static final String FLD_VALIDA_PA_LEITURA_BOMBA_ABERTA = "VALIDA_PA_LEITURA_BOMBA_ABERTA";

    /**
     * Creation script for CONFIGURACAO: the generic columns are written inline in the first
     * literal, then one column per module constant, joined with ", ". The last module column has
     * no trailing comma before the closing parenthesis, so a new column must be added before it,
     * or that comma moved. Most flags are INTEGER(1); the odometer and hour-meter limits are
     * INTEGER(8), the photo-draw option for supply requests is INTEGER(2) and the signature text
     * is VARCHAR2(500).
     */
    public static String SCRIPT_CONFIGURACAO = "CREATE TABLE CONFIGURACAO ( " +
            "CONSISTE_DATA INTEGER(1),  NUMERO_DIAS INTEGER(3),  TIPO_PESQUISA INTEGER(1),  TIPO_ORDENACAO INTEGER(1),  SINCRONISMO INTEGER(1),  TRANSMITIR_DADOS INTEGER(1),  EXIBIR_DESCRICAO INTEGER(1),  CONFIRMAR_DATA_HORA INTEGER(1),  HABILITA_LOGIN INTEGER(1),  HABILITA_PESQUISA_LOGIN INTEGER(1),  TIPO_TECLADO_LOGIN_SENHA INTEGER(1),  EXIBIR_BT_CONSULTA_ONLINE INTEGER(1),  EXIBIR_BT_MAPA INTEGER(1),  CONECTAR_PLAYSERVICE_GPS INTEGER(1),  TIPO_SINCRONISMO INTEGER(1),  NOME_EMPRESA VARCHAR(50), TELA_SINC_AUTOMATICA INTEGER(1),  RETORNO_LISTA_ITENS_GRAVACAO INTEGER(1),  JSON_CONFIG_GPS VARCHAR(100),SALVAR_DADOS_LOGIN INTEGER(1),  DIR_DOWNLOAD_APP_FROM_FILE_INI VARCHAR(100),ALTURA_LINHA_LISTA_PESQ INTEGER(1),  UTILIZA_LOGOUT_INATIVIDADE INTEGER(1),  PAD_TEMPO_LOGOUT_INATIVIDADE VARCHAR(5)" + ",  " +
            FLD_HABILITA_TURNO + " INTEGER(1), " +
            FLD_HABILITA_PONTO + " INTEGER(1), " +
            FLD_TRAVA_MEDICAO + " INTEGER(1), " +
            FLD_HABILITA_EDICAO + " INTEGER(1), " +
            FLD_HABILITA_OPERACAO + " INTEGER(1), " +
            FLD_EXIBE_MEDICAO + " INTEGER(1), " +
            FLD_LIMITE_TANQUE + " INTEGER(1), " +
            FLD_UTILIZA_COMPARTIMENTO + " INTEGER(1), " +
            FLD_LIBERA_LUBRIFICANTE + " INTEGER(1), " +
            FLD_CONSISTE_QTD_LUBRIFICANTE + " INTEGER(1), " +
            FLD_TRAVA_TROCA + " INTEGER(1), " +
            FLD_TRAVA_REMONTA + " INTEGER(1), " +
            FLD_UTILIZA_FILTRO + " INTEGER(1), " +
            FLD_EXIBE_CAPACIDADE + " INTEGER(1), " +
            FLD_MAX_HORIMETRO + " INTEGER(8), " +
            FLD_MAX_HODOMETRO + " INTEGER(8), " +
            FLD_UTILIZA_USUARIO_EXECUTOR + " INTEGER(1), " +
            FLD_TIPO_PONTO_ABASTECIMENTO + " INTEGER(1), " +
            FLD_INFORMA_EMPRESA + " INTEGER(1), " +
            FLD_EMPRESA_PADRAO + " INTEGER(1), " +
            FLD_UTILIZA_COMBUSTIVEL_PADRAO + " INTEGER(1), " +
            FLD_LEITURA_INICIAL_AUTOMATICA + " INTEGER(1), " +
            FLD_CALCULA_LEITURA_FINAL + " INTEGER(1), " +
            FLD_APONTA_ABASTECIMENTO + " INTEGER(1), " +
            FLD_APONTA_LUBRIFICACAO + " INTEGER(1), " +
            FLD_APONTA_FILTRO + " INTEGER(1), " +
            FLD_CONSISTE_SETOR + " INTEGER(1), " +
            FLD_TIPO_FILTRO_COMB + " INTEGER(1), " +
            FLD_TIPO_FILTRO_LUBR + " INTEGER(1), " +
            FLD_DESC_EQUIPAMENTO + " INTEGER(1), " +
            FLD_FILTRA_EQUIP_SETOR + " INTEGER(1), " +
            FLD_CONSISTE_SETOR_PONTO + " INTEGER(1), " +
            FLD_FILTRA_SETOR_PONTO + " INTEGER(1), " +
            FLD_HABILITAR_LAVAGEM + " INTEGER(1), " +
            FLD_HABILITAR_LEITURA_MEDIDOR + " INTEGER(1), " +
            FLD_HABILITAR_MANUTENCAO_BASICA + " INTEGER(1), " +
            FLD_EXIBIR_VALIDACAO_MOTORISTA + " INTEGER(1), " +
            FLD_UTILIZA_QRCODE_EMPR_EQUI + " INTEGER(1), " +
            FLD_UTILIZA_QRCODE_MOTORISTA + " INTEGER(1), " +
            FLD_IMPRIMIR_ABASTECIMENTO + " INTEGER(1), " +
            FLD_HABILITA_LOGIN_COMBUSTIVEL + " INTEGER(1), " +
            FLD_HABILITA_LOGIN_BOMBA + " INTEGER(1), " +
            FLD_UTILIZA_USUARIO_MOTORISTA + " INTEGER(1), " +
            FLD_EXIBE_MEDICAO_DESC_PESQ + " INTEGER(1), " +
            FLD_EXIBIR_CONSULTA_TECNICA + " INTEGER(1), " +
            FLD_NUM_CASA_DECIMAL_QTD_COMB + " INTEGER(1), " +
            FLD_JSON_CONSULSTA_TECNICA_MB + " INTEGER(1), " +
            FLD_OPCAO_SORTEI_FOTO_BOMBA + " INTEGER(1), " +
            FLD_HABILITAR_SOLICITACAO_ABASTECIMENTO + " INTEGER(1), " +
            FLD_OPCAO_SORTEIO_FOTO_SOLICITACAO_ABASTECIMENTO + " INTEGER(2), " +
            FLD_OBRIGAR_FOTO_SOLICITACAO_ABASTECIMENTO + " INTEGER(1), " +
            FLD_IMPORTAR_FOTO_SOLICITACAO_ABASTECIMENTO + " INTEGER(1), " +
            FLD_PERMITE_INFORMAR_AMOSTRAGEM + " INTEGER(1), " +
            FLD_FATOR_ESCALA_FOTO + " INTEGER(1), " +
            FLD_OBRIGAR_FOTO_MANUTENCAO_MEDIDOR + " INTEGER(1), " +
            FLD_HABILITAR_TRANSFERENCIA_SETOR + " INTEGER(1), " +
            FLD_UTILIZA_ASSINATURA + " INTEGER(1), " +
            FLD_UTILIZA_TEXTO_ASSINATURA + " INTEGER(1), " +
            FLD_TEXTO_ASSINATURA + " VARCHAR2(500), " +
            FLD_UTILIZA_NFC_EMPR_EQUI + " INTEGER(1), " +
            FLD_UTILIZA_NFC_MOTORISTA + " INTEGER(1), " +
            FLD_UTILIZA_NFC_EXECUTOR + " INTEGER(1), " +
            FLD_CONSISTE_CONSUMO_COMB + " INTEGER(1), " +
            FLD_OBRIGA_FOTO_CONSUMO_COMB_ERRO + " INTEGER(1), " +
            FLD_OBRIGA_FOTO_FICHA_MB_COMB + " INTEGER(1), " +
            FLD_OBRIGA_FOTO_FICHA_MB_LUBR + " INTEGER(1), " +
            FLD_OBRIGA_FOTO_FICHA_MB_FILT + " INTEGER(1), " +
            FLD_TIPO_MSG_CONSUMO_COMB + " INTEGER(1), " +
            FLD_HABILITAR_ABASTECIMENTO + " INTEGER(1), " +
            FLD_EXIBIR_CONSULTA_CONSUMO + " INTEGER(1), " +
            FLD_UTILIZA_VALIDACAO_PLACA + " INTEGER(1), " +
            FLD_VALIDA_PA_LEITURA_BOMBA_ABERTA + " INTEGER(1) " +
            " );";

    /**
     * Module column order used to build the table's column list. atualizaTabelaJSON fills its
     * value slots in this exact sequence, so a column added or moved here must be added or moved
     * at the same position there, or values land in the wrong columns.
     */
    private static final String[] colunasModulo = {FLD_HABILITA_TURNO
            , FLD_HABILITA_OPERACAO, FLD_HABILITA_EDICAO, FLD_LIMITE_TANQUE
            , FLD_UTILIZA_COMPARTIMENTO, FLD_LIBERA_LUBRIFICANTE, FLD_CONSISTE_QTD_LUBRIFICANTE
            , FLD_TRAVA_TROCA, FLD_TRAVA_REMONTA, FLD_UTILIZA_FILTRO
            , FLD_HABILITA_PONTO, FLD_TRAVA_MEDICAO, FLD_EXIBE_MEDICAO, FLD_EXIBE_CAPACIDADE
            , FLD_MAX_HORIMETRO, FLD_MAX_HODOMETRO, FLD_UTILIZA_USUARIO_EXECUTOR, FLD_TIPO_PONTO_ABASTECIMENTO
            , FLD_INFORMA_EMPRESA, FLD_EMPRESA_PADRAO, FLD_UTILIZA_COMBUSTIVEL_PADRAO, FLD_LEITURA_INICIAL_AUTOMATICA
            , FLD_CALCULA_LEITURA_FINAL, FLD_APONTA_ABASTECIMENTO, FLD_APONTA_LUBRIFICACAO, FLD_APONTA_FILTRO
            , FLD_CONSISTE_SETOR, FLD_TIPO_FILTRO_COMB, FLD_TIPO_FILTRO_LUBR, FLD_DESC_EQUIPAMENTO
            , FLD_FILTRA_EQUIP_SETOR, FLD_CONSISTE_SETOR_PONTO, FLD_FILTRA_SETOR_PONTO, FLD_HABILITAR_LAVAGEM
            , FLD_HABILITAR_LEITURA_MEDIDOR, FLD_HABILITAR_MANUTENCAO_BASICA, FLD_EXIBIR_VALIDACAO_MOTORISTA
            , FLD_UTILIZA_QRCODE_EMPR_EQUI, FLD_UTILIZA_QRCODE_MOTORISTA
            , FLD_IMPRIMIR_ABASTECIMENTO, FLD_HABILITA_LOGIN_COMBUSTIVEL
            , FLD_HABILITA_LOGIN_BOMBA, FLD_UTILIZA_USUARIO_MOTORISTA
            , FLD_EXIBE_MEDICAO_DESC_PESQ, FLD_EXIBIR_CONSULTA_TECNICA
            , FLD_NUM_CASA_DECIMAL_QTD_COMB, FLD_JSON_CONSULSTA_TECNICA_MB
            , FLD_OPCAO_SORTEI_FOTO_BOMBA, FLD_HABILITAR_SOLICITACAO_ABASTECIMENTO
            , FLD_OPCAO_SORTEIO_FOTO_SOLICITACAO_ABASTECIMENTO, FLD_OBRIGAR_FOTO_SOLICITACAO_ABASTECIMENTO
            , FLD_IMPORTAR_FOTO_SOLICITACAO_ABASTECIMENTO, FLD_PERMITE_INFORMAR_AMOSTRAGEM
        , FLD_FATOR_ESCALA_FOTO, FLD_OBRIGAR_FOTO_MANUTENCAO_MEDIDOR
            , FLD_HABILITAR_TRANSFERENCIA_SETOR, FLD_UTILIZA_ASSINATURA
            , FLD_UTILIZA_TEXTO_ASSINATURA, FLD_TEXTO_ASSINATURA
            , FLD_UTILIZA_NFC_EMPR_EQUI, FLD_UTILIZA_NFC_MOTORISTA
            , FLD_UTILIZA_NFC_EXECUTOR
            , FLD_CONSISTE_CONSUMO_COMB, FLD_OBRIGA_FOTO_CONSUMO_COMB_ERRO
            , FLD_OBRIGA_FOTO_FICHA_MB_COMB, FLD_OBRIGA_FOTO_FICHA_MB_LUBR
            , FLD_OBRIGA_FOTO_FICHA_MB_FILT, FLD_TIPO_MSG_CONSUMO_COMB
            , FLD_HABILITAR_ABASTECIMENTO, FLD_EXIBIR_CONSULTA_CONSUMO
            , FLD_UTILIZA_VALIDACAO_PLACA, FLD_VALIDA_PA_LEITURA_BOMBA_ABERTA
    };

    /**
     * Registers the table name and the combined generic plus module columns with the parent, using
     * the MB DDL helper. This must run before any write, because the write fills slots by position
     * against this list.
     */
    public TabConfiguracao() {
        super(new DBSqlDDL_MB(),"CONFIGURACAO",getColunas(colunasModulo));
    }

    /**
     * Entry point for a settings payload. It writes the rows first and then refreshes the cached
     * parameters, so the cache is refreshed only after the write has committed.
     */
    @Override
    public void atualizaTabela(Context context, String JString) throws Exception {
        // Any failure here is rethrown before the next line, so a failed load leaves ParametrosMB
        // unrefreshed.
        atualizaTabelaJSON(context, JString);
        // Makes the ParametrosMB singleton reload its settings so readers see the newly written
        // values.
        ParametrosMB.getInstance().atualizaConfig();
    }

    /**
     * Grava as configurações recebidas em JSON; texto vazio ou iniciado por '#' é ignorado.
     */
    public void atualizaTabelaJSON(Context context, String JString) throws Exception{
        // The whole load runs in one transaction. The rows from one payload are committed
        // together, or not at all if an exception occurs.
        try {
            // The transaction is opened even when the payload is then skipped, so an ignored
            // payload still goes through commit and end.
            conexao.startTransaction();
            if ((JString != null) && (!JString.isEmpty()) && (JString.charAt(0) != '#')) {
                // Pretty printing only affects serialization; this instance is used here only to
                // parse.
                Gson mGson = new GsonBuilder().setPrettyPrinting().create();
                // The payload must be a JSON array of ConfiguracaoMB objects, for example [{...}];
                // a single top-level object does not match this list type and makes Gson throw,
                // which is caught below.
                Type type = new TypeToken<ArrayList<ConfiguracaoMB>>() {}.getType();
                // A JSON literal null yields a null list, and an empty array yields an empty one;
                // both are handled by the check below and write nothing.
                List<ConfiguracaoMB> mList = mGson.fromJson(JString, type);
                // One array is sized from ConfiguracaoMB's configuration count and reused for
                // every element, with each element overwriting the same slots. If the count is
                // smaller than the number of generic slots plus module slots, the writes below go
                // out of bounds, and the error is rewrapped by the catch.
                String[] valor = new String[new ConfiguracaoMB().getQtdConfig()];
                if ((mList != null) && (mList.size() > 0))
                    for (ConfiguracaoMB mConfigMB : mList) {
                        // Null entries, such as those from an array like [null, {...}], are
                        // skipped instead of failing the whole load.
                        if (mConfigMB != null) {
                            // The parent fills the generic columns from the front of the array and
                            // returns the index of the first free slot. For example, if it filled
                            // indexes 0 to 23, J is 24 and HABILITA_TURNO goes to slot 24.
                            int J = super.valuesGenerico(valor, mConfigMB);
                            // From here, each line writes one getter result and advances J. The
                            // sequence mirrors colunasModulo, from HABILITA_TURNO through
                            // VALIDA_PA_LEITURA_BOMBA_ABERTA.
                            valor[J] = mConfigMB.getHabilita_turno(); J++;
                            valor[J] = mConfigMB.getHabilita_operacao(); J++;
                            valor[J] = mConfigMB.getHabilita_edicao();J++;
                            valor[J] = mConfigMB.getLimite_tanque(); J++;
                            valor[J] = mConfigMB.getUtiliza_compartimento();J++;
                            valor[J] = mConfigMB.getLibera_lubrificante(); J++;
                            valor[J] = mConfigMB.getConsiste_qtdlubr(); J++;
                            valor[J] = mConfigMB.getTrava_troca(); J++;
                            valor[J] = mConfigMB.getTrava_remonta(); J++;
                            valor[J] = mConfigMB.getUtiliza_filtro(); J++;
                            valor[J] = mConfigMB.getHabilita_ponto(); J++;
                            valor[J] = mConfigMB.getTrava_medicao();J++;
                            valor[J] = mConfigMB.getExibe_medicao(); J++;
                            valor[J] = mConfigMB.getExibe_capacidade(); J++;
                            // The two maximum readings go into the INTEGER(8) columns; like every
                            // other slot, they are passed as the string returned by the getter.
                            valor[J] = mConfigMB.getMax_horimetro(); J++;
                            valor[J] = mConfigMB.getMax_hodometro(); J++;
                            valor[J] = mConfigMB.getUtiliza_usu_exec(); J++;
                            valor[J] = mConfigMB.getTipo_ponto_abastecimento(); J++;
                            valor[J] = mConfigMB.getInforma_empresa(); J++;
                            valor[J] = mConfigMB.getEmpresa_padrao(); J++;
                            valor[J] = mConfigMB.getUtiliza_comb_padrao(); J++;
                            valor[J] = mConfigMB.getCarrega_leitura_inicial(); J++;
                            valor[J] = mConfigMB.getCalcula_leitura_final(); J++;
                            valor[J] = mConfigMB.getApontar_abastecimento(); J++;
                            valor[J] = mConfigMB.getApontar_lubrificacao(); J++;
                            valor[J] = mConfigMB.getApontar_filtro(); J++;
                            valor[J] = mConfigMB.getConsistir_setor(); J++;
                            valor[J] = mConfigMB.getTipo_filtro_comb(); J++;
                            valor[J] = mConfigMB.getTipo_filtro_lubr(); J++;
                            // DESC_EQUIPAMENTO receives a code from C_DESC_EQUI_MODELO (0) or
                            // C_DESC_EQUI_PLACA (1).
                            valor[J] = mConfigMB.getDescr_equipamento(); J++;
                            // 0-Habilita-Nao, 1-Habilita filtrar Equipamento por Setor
                            valor[J] = mConfigMB.getFiltrar_equip_setor(); J++;
                            // 0-Habilita Nao, 1-Habilita consistencia Setor/Ponto
                            valor[J] = mConfigMB.getConsistir_setor_ponto(); J++;
                            // 0-Habilita-Nao, 1-Habilita filtrar Ponto por Setor
                            valor[J] = mConfigMB.getFiltrar_setor_ponto(); J++;
                            // The wash, meter-reading and basic-maintenance flags follow, in the
                            // same order as in colunasModulo.
                            valor[J] = mConfigMB.getHabilitar_lavagem(); J++;
                            valor[J] = mConfigMB.getHabilitar_leitura_medidor(); J++;
                            valor[J] = mConfigMB.getHabilitar_manutencao_basica(); J++;
                            valor[J] = mConfigMB.getExibir_validacao_motorista(); J++;
                            valor[J] = mConfigMB.getUtilizar_qrcode_empr_equi(); J++;
                            valor[J] = mConfigMB.getUtilizar_qrcode_motorista(); J++;
                            // This slot is the IMPRIMIR_ABASTECIMENTO column position, since it
                            // follows UTILIZA_QRCODE_MOTORISTA in colunasModulo, and it is filled
                            // from getImprimir_manutencao_basica.
                            valor[J] = mConfigMB.getImprimir_manutencao_basica(); J++;
                            valor[J] = mConfigMB.getHabilita_login_combustivel(); J++;
                            valor[J] = mConfigMB.getHabilita_login_bomba(); J++;
                            valor[J] = mConfigMB.getUtiliza_usu_moto(); J++;
                            valor[J] = mConfigMB.getExibe_medicao_desc_pesq(); J++;
                            valor[J] = mConfigMB.getExibir_consulta_tecnica_mb(); J++;
                            valor[J] = mConfigMB.getNumero_casa_decimal_qtd_comb(); J++;
                            valor[J] = mConfigMB.getJson_consulta_tecnica_mb(); J++;
                            valor[J] = mConfigMB.getOpcao_sorteio_foto_bomba(); J++;
                            valor[J] = mConfigMB.getHabilitar_solic_abastec(); J++;
                            valor[J] = mConfigMB.getOpcao_sorteio_ft_solic_abastec(); J++;
                            valor[J] = mConfigMB.getObrigar_foto_solic_abastec(); J++;
                            valor[J] = mConfigMB.getImportar_ft_solic_abastec(); J++;
                            valor[J] = mConfigMB.getPermite_informar_amostragem(); J++;
                            valor[J] = mConfigMB.getFator_escala_foto(); J++;
                            valor[J] = mConfigMB.getObrigar_foto_manut_medidor(); J++;
                            valor[J] = mConfigMB.getHabilitar_transf_setor(); J++;
                            valor[J] = mConfigMB.getUtiliza_assinatura(); J++;
                            valor[J] = mConfigMB.getUtiliza_texto_assinatura(); J++;
                            // TEXTO_ASSINATURA is the only free-text module column, declared as
                            // VARCHAR2(500) in the creation script.
                            valor[J] = mConfigMB.getTexto_assinatura(); J++;
                            valor[J] = mConfigMB.getUtilizar_nfc_empr_equi(); J++;
                            valor[J] = mConfigMB.getUtilizar_nfc_motorista(); J++;
                            valor[J] = mConfigMB.getUtilizar_nfc_executor(); J++;
                            valor[J] = mConfigMB.getConsiste_consumo_comb(); J++;
                            valor[J] = mConfigMB.getObriga_foto_consumo_comb_erro(); J++;
                            valor[J] = mConfigMB.getObriga_foto_ficha_mb_comb(); J++;
                            valor[J] = mConfigMB.getObriga_foto_ficha_mb_lubr(); J++;
                            valor[J] = mConfigMB.getObriga_foto_ficha_mb_filt(); J++;
                            valor[J] = mConfigMB.getTipo_msg_consumo_comb(); J++;
                            valor[J] = mConfigMB.getHabilitar_abastecimento(); J++;
                            valor[J] = mConfigMB.getExibir_consulta_consumo(); J++;
                            valor[J] = mConfigMB.getUtiliza_validacao_placa(); J++;
                            // Last module slot, matching the final entry of colunasModulo and the
                            // final column of the creation script.
                            valor[J] = mConfigMB.getValida_PA_leitura_bomba_aberta(); J++;
                            // The parent writes the completed array as one row for this element.
                            // With several elements, each one is written in turn from the same
                            // reused array.
                            super.atualizaTabelaJSON(context, valor);
                        }
                    }
            }
            // Reached only if parsing and every row write succeed; the finally block still ends
            // the transaction on both paths.
            conexao.commitTransaction();
        }catch (Exception E) {
            // Every failure is rethrown as a plain Exception whose text starts with the G_E027
            // resource string and the table name. For example, a cause message "x" gives
            // "<G_E027>( CONFIGURACAO ) - x"; when there is no message, "Desconhecido" is appended
            // directly after the closing parenthesis, with no separator.
            throw new Exception(context.getString(R.string.G_E027) + "( " + "CONFIGURACAO" + " )" + (E.getMessage() != null ? " - " + E.getMessage() : "Desconhecido"));
        }finally {
            // Runs after both a commit and a failure, so the transaction opened above is always
            // closed.
            conexao.endTransaction();
        }
    }

    /**
     * Returns null because this table has no description lookup; callers must handle a null
     * result.
     */
    @Override
    public String getDescricao(ParametrosPesquisa parametrosPesquisa) {
        return null;
    }

    /**
     * Searching is not supported for this table: every combination of field, filter and order
     * returns null, not an empty list.
     */
    @Override
    public List<HashMap<String, String>> pesquisa(int campo, int filtro, int ordem, ParametrosPesquisa parametros) { return null; }

    /**
     * Validation only rejects a missing value array; any non-null array passes, whatever its
     * length or contents.
     */
    @Override
    public boolean consistencia(Context context, String[] valor) throws Exception {
        // The message combines the G_E004 and G_C016 resource strings, separated by ", ".
        if (valor == null)
            throw new Exception(context.getString(R.string.G_E004) + ", " + context.getString(R.string.G_C016));
        // No check is done on individual fields, so any settings values, including empty ones, are
        // accepted.
        return true;
    }

}
