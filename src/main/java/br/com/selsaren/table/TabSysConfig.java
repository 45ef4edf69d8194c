/*
 * Base for the single-row configuration table, whose columns are 24 generic ones followed by the
 * module's own. A subclass builds its column list with getColunas and passes it to the
 * constructor. It fills the first 24 slots of its value array with valuesGenerico, then writes its
 * own values starting at the returned index. Finally it calls atualizaTabelaJSON, which deletes
 * everything and inserts one row without opening a transaction of its own.
 */
package br.com.selsaren.table;

import android.content.Context;

import br.com.selsaren.MB.R;
import br.com.selsaren.database.DBSqlDDL;
import br.com.selsaren.model.Configuracao;

/**
 * Generic part of the configuration table (CONFIGURACAO): its 24 leading columns, followed by the
 * module's own columns. The table holds a single row.
 */
public abstract class TabSysConfig extends Tabela {

    /**
     * Must stay in the same order as the assignments in valuesGenerico, because getContent maps
     * values to columns by position.
     */
    private static final String[] COLUNAS_GENERICAS = {
            "CONSISTE_DATA", "NUMERO_DIAS", "TIPO_PESQUISA", "TIPO_ORDENACAO", "SINCRONISMO", "TRANSMITIR_DADOS", "EXIBIR_DESCRICAO", "CONFIRMAR_DATA_HORA", "HABILITA_LOGIN", "HABILITA_PESQUISA_LOGIN", "TIPO_TECLADO_LOGIN_SENHA", "EXIBIR_BT_CONSULTA_ONLINE", "EXIBIR_BT_MAPA", "CONECTAR_PLAYSERVICE_GPS", "TIPO_SINCRONISMO", "NOME_EMPRESA", "TELA_SINC_AUTOMATICA", "RETORNO_LISTA_ITENS_GRAVACAO", "JSON_CONFIG_GPS", "SALVAR_DADOS_LOGIN", "DIR_DOWNLOAD_APP_FROM_FILE_INI", "ALTURA_LINHA_LISTA_PESQ", "UTILIZA_LOGOUT_INATIVIDADE", "PAD_TEMPO_LOGOUT_INATIVIDADE"
    };

    protected TabSysConfig(DBSqlDDL dbSqlDDL, String tabela, String[] colunas) {
        super(dbSqlDDL, tabela, colunas);
    }

    /** The generic columns, in the order of the script, then the module's columns. */
    public static String[] getColunas(String[] colunasModulo) {
        // Example: a module with 3 columns gives 27 names, generic at 0..23 and the module's at
        // 24..26.
        String[] colunas = new String[COLUNAS_GENERICAS.length + colunasModulo.length];
        System.arraycopy(COLUNAS_GENERICAS, 0, colunas, 0, COLUNAS_GENERICAS.length);
        System.arraycopy(colunasModulo, 0, colunas, COLUNAS_GENERICAS.length, colunasModulo.length);
        return colunas;
    }

    /** Fills valor[0..23] with the generic settings and returns the first free position. */
    protected int valuesGenerico(String[] valor, Configuracao c) {
        // valor needs at least 24 slots, or the writes below run past its end.
        int i = 0;
        valor[i++] = c.getConsiste_data();
        valor[i++] = c.getNumero_dias();
        valor[i++] = c.getTipo_pesquisa();
        valor[i++] = c.getTipo_ordenacao();
        valor[i++] = c.getSincronismo();
        valor[i++] = c.getTransmitir_dados();
        valor[i++] = c.getExibir_descricao();
        valor[i++] = c.getConfirmar_data_hora();
        valor[i++] = c.getHabilita_login();
        valor[i++] = c.getHabilita_pesquisa_login();
        valor[i++] = c.getTipo_teclado_login_senha();
        valor[i++] = c.getExibir_bt_consulta_online();
        valor[i++] = c.getExibir_bt_mapa();
        valor[i++] = c.getConectar_playservice_gps();
        valor[i++] = c.getTipo_sincronismo();
        valor[i++] = c.getNome_empresa();
        valor[i++] = c.getTela_sinc_automatica();
        valor[i++] = c.getRetorno_lista_itens_gravacao();
        valor[i++] = c.getJson_config_gps();
        valor[i++] = c.getSalvar_dados_login();
        valor[i++] = c.getDir_download_app_from_file_ini();
        valor[i++] = c.getAltura_linha_lista_pesq();
        valor[i++] = c.getUtiliza_logout_inatividade();
        valor[i++] = c.getPad_tempo_logout_inatividade();
        // Always 24 here, the index where the subclass starts writing module values.
        return i;
    }

    /** Replaces the single configuration row (inside the caller's transaction). */
    protected void atualizaTabelaJSON(Context context, String[] valor) throws Exception {
        // Deleting every row before the insert keeps the table at one row. The delete is undone on
        // failure only if the caller's transaction handles it.
        sql.delete(tabela, null, null);
        // getContent pairs values with colunas by position. Extra values are dropped, and columns
        // without a value are left out of the insert.
        if (sql.insert(tabela, getContent(valor)) == -1)
            throw new Exception(context.getString(R.string.G_E015) + " [" + tabela + "]");
    }
}
