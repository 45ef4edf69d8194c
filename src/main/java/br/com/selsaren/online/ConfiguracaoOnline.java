/*
 * Declares the contract the online processes use: an ordered list of sync identifiers, read by
 * position, whose request, table, method, service and description are looked up per identifier,
 * plus the fichas to send and validate and the calls that record their status.
 * ConfiguracaoOnlineUtil supplies a partial base and the static runners that drive it.
 */
package br.com.selsaren.online;

import android.content.Context;
import android.os.Parcelable;

import br.com.selsaren.database.DBSqlDDL;
import br.com.selsaren.model.GUIDConfig;
import br.com.selsaren.table.Tabela;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Configuração do módulo para os processos online: lista de sincronismo (tabelas recebidas do
 * WebService) e fichas de transmissão (registros enviados ao WebService).
 */
public interface ConfiguracaoOnline extends Parcelable {

	String getVersaoModulo();

	String getLabelVersaoModulo(Context context);

	/** Quantidade de identificadores da lista de sincronismo. */
	int getQuantidadeSinc();

	/** Identificador de sincronismo da posição informada da lista. */
	int getSincronismo(int posicao);

	/**
	 * executaConfiguracaoInicial calls this with null before starting the registration run.
	 */
	void configuraSincronismoConfiguracaoIMEI(GUIDConfig guidConfig);

	void configuraArraySincronismo(String code);

	Vector<?> configuraSincronismo(String code);

	Vector<?> configuraSincronismo(String code, ArrayList<String> filtro);

	Vector<?> configuraSincronismoIMEI(Context context);

	String recuperaIdentificadorTela(int identificadorSincronismo);

	Tabela recuperaTabela(int identificadorSincronismo);

	ArrayList<FichaTransmissao> configuraEnvio(Context context);

	ArrayList<FichaTransmissao> configuraPendenciaEnvio(Context context);

	ArrayList<FichaTransmissao> configuraValidacao(Context context, int envio);

	ArrayList<FichaTransmissao> configuraFichasTransmissao(Context context, int logEnvio);

	void atualizaStatusValiacao(Context context, String tipoFicha, String id, int status);

	void atualizaStatusEnvio(Context context, String tipoFicha, String id, int status);

	EstruturaFichaTransmissao configuraDadosValidacaoBT(EstruturaFichaTransmissao estruturaAntiga);

	/**
	 * The base implementation delegates to WebService.configuraInformacao.
	 */
	String configuraStringEnvio(Vector<?> dados);

	/**
	 * The sync runner uses this both for the wait dialog text of each step and as the first line
	 * of the error alert.
	 */
	String getDescricaoSincronismo(Context context, int identificadorSincronismo);

	String getDescricaoEnvio(Context context, int tipo);

	String getArquivoEnvio(int logEnvio);

	/** Array de recursos com as opções de sincronismo exibidas ao usuário. */
	int getIDOpcoesSincronismo();

	/**
	 * executaSincronismo calls this with the chosen option's position just before starting the
	 * WebService run; executaConfiguracaoInicial passes 0 once registration succeeds.
	 */
	void setIDSincronismo(Context context, long position);

	int getFotoResizeFactor();

	int getFotoQualityFactor();

	String getMetodoSincronismo(int identificadorSincronismo);

	byte getServicoSincronismo(int identificadorSincronismo);

	boolean atualizaTabela(int identificadorSincronismo);

	void acaoAposTransmissaoDados(int identificadorSincronismo);

	int getModulo();

	int getSistema();

	boolean naoExecutarSincronismoComFichasPendentesParaEnvio();

	boolean executarSincTelaProgressoAutomaticamente();

	void atualizaInfoSincronismo(Context context);

	Context getContexto();

	DBSqlDDL getDBSqlDDL();
}
