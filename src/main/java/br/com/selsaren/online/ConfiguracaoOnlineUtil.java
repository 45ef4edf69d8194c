package br.com.selsaren.online;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Parcel;
import android.provider.Settings;

import br.com.selsaren.MB.R;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.database.DBTab;
import br.com.selsaren.database.DadosConfiguracao;
import br.com.selsaren.gui.dialogs.DialogAlerta;
import br.com.selsaren.gui.dialogs.DialogWait;
import br.com.selsaren.model.GUIDConfig;
import br.com.selsaren.util.AppPreferences;
import br.com.selsaren.util.Global;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.Vector;

/**
 * Base das configurações online dos módulos: lista de sincronismo, cabeçalho das requisições,
 * fichas de transmissão e atualização do status de envio.
 */
public abstract class ConfiguracaoOnlineUtil implements ConfiguracaoOnline {

	/** Identificadores de sincronismo, na ordem em que são recebidos. */
	protected ArrayList<Integer> arrayDadosSincronizar = new ArrayList<Integer>();
	/** Configuração inicial (QR code) usada no registro do aparelho. */
	protected GUIDConfig guidConfig;
	/** Nomes das opções de sincronismo (R.array.id_opcoes_sincronismo). */
	protected String[] opcoes;

	private boolean sincronismoCompleto;

	protected ConfiguracaoOnlineUtil() {
	}

	public void setSincronismoCompleto(boolean sincronismoCompleto) {
		this.sincronismoCompleto = sincronismoCompleto;
	}

	public boolean isSincronismoCompleto() {
		return sincronismoCompleto;
	}

	@Override
	public int getSincronismo(int posicao) {
		return arrayDadosSincronizar.get(posicao);
	}

	/** Cabeçalho comum das requisições: sistema, módulo, código, coletor, IMEI e versão. */
	public Vector<?> configuraSincronismo(int sistema, int modulo, String code,
			String numeroColetor, String imei, String versao) {
		Vector<Object> dados = new Vector<Object>();
		dados.add(sistema);
		dados.add(modulo);
		dados.add(code);
		dados.add(numeroColetor);
		dados.add(imei);
		dados.add(versao);
		return dados;
	}

	/** Cabeçalho seguido dos valores do filtro. */
	public Vector<?> configuraSincronismo(int sistema, int modulo, String code,
			String numeroColetor, String imei, String versao, ArrayList<String> filtro) {
		Vector<Object> dados = (Vector<Object>) configuraSincronismo(sistema, modulo, code,
				numeroColetor, imei, versao);
		if (filtro != null) {
			dados.addAll(filtro);
		}
		return dados;
	}

	/**
	 * Requisição de registro do aparelho (identificador 1000): cabeçalho com o IMEI do aparelho
	 * seguido do GUID da configuração inicial. Sem IMEI gravado, o identificador do aparelho
	 * (ANDROID_ID, ou um novo UUID) é gravado em CONFIGURACAO_SERVIDOR para os próximos
	 * sincronismos.
	 */
	public Vector<?> configuraSincronismoIMEI(Activity activity, DadosConfiguracao conf,
			int sistema, int modulo) {
		String coletor = conf != null ? conf.getColetor() : null;
		String imei = conf != null ? conf.getIMEI() : null;
		if (imei == null || imei.trim().isEmpty()) {
			imei = Settings.Secure.getString(activity.getContentResolver(),
					Settings.Secure.ANDROID_ID);
			if (imei == null || imei.trim().isEmpty()) {
				imei = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
			}
			ContentValues values = new ContentValues();
			values.put("IMEI", imei);
			new DBConfiguracao(getDBSqlDDL()).atualizarConfiguracao(values);
		}
		ArrayList<String> filtro = new ArrayList<String>();
		filtro.add(guidConfig != null ? guidConfig.getGuid() : null);
		return configuraSincronismo(sistema, modulo, "1000", coletor, imei,
				getVersaoModulo(), filtro);
	}

	/**
	 * Ficha com os registros da tabela para o logEnvio informado, ou null quando não houver
	 * registro.
	 */
	public FichaTransmissao recuperaFichaTransmissao(int logEnvio, DBTab dbtab, String descricao) {
		EstruturaFichaTransmissao estrutura = dbtab.recuperaEstruturaFichaTransmissao(logEnvio);
		if (estrutura == null || estrutura.getListaDados().isEmpty()) {
			return null;
		}
		return new FichaTransmissao(descricao, estrutura);
	}

	/**
	 * Ficha com as linhas ainda não enviadas dos arquivos Bluetooth (uma linha por registro,
	 * campos separados por ';'; o identificador é o número da linha). Null quando não houver.
	 */
	public FichaTransmissao recuperaFichaTransmissaoBT(Context context, int logEnvio,
			String[] fileNames, String[] tipoFicha, String descricao) {
		EstruturaFichaTransmissao estrutura = new EstruturaFichaTransmissao();
		for (int i = 0; i < fileNames.length; i++) {
			List<String> linhas = lerArquivoBT(context, fileNames[i]);
			for (int l = 0; l < linhas.size(); l++) {
				String linha = linhas.get(l);
				if (linha.isEmpty() || linha.startsWith(MARCA_ENVIADO)) {
					continue;
				}
				estrutura.addRegistro(tipoFicha[i], String.valueOf(l),
						new Vector<String>(Arrays.asList(linha.split(";", -1))));
			}
		}
		if (estrutura.getListaDados().isEmpty()) {
			return null;
		}
		return new FichaTransmissao(descricao, estrutura);
	}

	public FichaTransmissao recuperaFichaTransmissaoBT(Context context, int logEnvio,
			String fileName, String tipoFicha, String descricao) {
		return recuperaFichaTransmissaoBT(context, logEnvio, new String[] { fileName },
				new String[] { tipoFicha }, descricao);
	}

	/** Marca das linhas já enviadas dos arquivos Bluetooth. */
	private static final String MARCA_ENVIADO = "*";

	private static List<String> lerArquivoBT(Context context, String fileName) {
		File file = new File(context.getFilesDir(), fileName);
		if (!file.exists()) {
			return new ArrayList<String>();
		}
		try {
			return new ArrayList<String>(Files.readAllLines(file.toPath(), StandardCharsets.UTF_8));
		} catch (Exception e) {
			return new ArrayList<String>();
		}
	}

	/**
	 * Grava o status (tipo 0 envio, 1 validação) do registro: na tabela, quando houver, ou, no
	 * envio aceito, na linha do arquivo Bluetooth.
	 */
	public void atualizarStatusEnvio(Context context, int tipo, DBTab dbtab, ContentValues values,
			String where, String id, String fileName, int status) {
		if (dbtab != null) {
			dbtab.atualizar(values, where, new String[] { id });
		} else if (fileName != null && tipo == 0 && status == DBTab.ENVIO_ENVIADO) {
			List<String> linhas = lerArquivoBT(context, fileName);
			int l = Integer.parseInt(id);
			if (l < linhas.size() && !linhas.get(l).startsWith(MARCA_ENVIADO)) {
				linhas.set(l, MARCA_ENVIADO + linhas.get(l));
				try {
					Files.write(new File(context.getFilesDir(), fileName).toPath(), linhas,
							StandardCharsets.UTF_8);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** Registro como é enviado ao WebService: array JSON com os valores em texto. */
	public String configuraStringEnvio(Vector<?> dados) {
		return WebService.configuraInformacao(dados);
	}

	/** Registra o sincronismo completo: o sincronismo deixa de ser obrigatório. */
	public void atualizaInformacaoSincronismo(Context context) {
		new AppPreferences(context).setForcarExecucaoSincronismo(false);
	}

	public void writeParcel(Parcel parcel, int flags) {
		parcel.writeList(arrayDadosSincronizar);
		parcel.writeByte((byte) (sincronismoCompleto ? 1 : 0));
		parcel.writeStringArray(opcoes);
		parcel.writeString(guidConfig != null ? guidConfig.getGuid() : null);
	}

	public void readParcel(Parcel parcel) {
		arrayDadosSincronizar = new ArrayList<Integer>();
		parcel.readList(arrayDadosSincronizar, Integer.class.getClassLoader());
		sincronismoCompleto = parcel.readByte() == 1;
		opcoes = parcel.createStringArray();
		String guid = parcel.readString();
		guidConfig = guid != null ? new GUIDConfig(guid) : null;
	}

	/**
	 * Registro do aparelho (identificador 1000) seguido do sincronismo completo; aoConcluir roda
	 * na thread principal ao final, com ou sem erro.
	 */
	public static void executaConfiguracaoInicial(Activity activity, ConfiguracaoOnline conf,
			Runnable aoConcluir) {
		conf.configuraSincronismoConfiguracaoIMEI(null);
		executa(activity, conf, () -> executaSincronismo(activity, conf, 0, aoConcluir), aoConcluir);
	}

	/**
	 * Sincronismo da opção escolhida (posição de getIDOpcoesSincronismo): cada tabela da lista é
	 * recebida do WebService e atualizada; aoConcluir roda na thread principal ao final, com ou sem
	 * erro.
	 */
	public static void executaSincronismo(Activity activity, ConfiguracaoOnline conf, int posicao,
			Runnable aoConcluir) {
		conf.setIDSincronismo(activity, posicao);
		executa(activity, conf, () -> {
			Global.exibeMensagemToast(activity, activity.getString(R.string.SINCRONISMO_CONCLUIDO));
			aoConcluir.run();
		}, aoConcluir);
	}

	/** Executa a lista de sincronismo de conf, com o progresso e o erro exibidos na activity. */
	private static void executa(Activity activity, ConfiguracaoOnline conf, Runnable aoSucesso,
			Runnable aoConcluir) {
		WebService.CallBackWebService callBack = new WebService.CallBackWebService() {

			private DialogWait dialogWait;

			@Override
			public Context getContext() {
				return activity;
			}

			@Override
			public void showMessageOffLine() {
				Global.exibeMensagemErro(activity, activity.getString(R.string.G_ONLINE),
						activity.getString(R.string.PROCESSO_ONLINE_SEM_SINAL), 5000L);
			}

			@Override
			public DialogWait onPreExecute(int sincronismo) {
				if (dialogWait == null) {
					dialogWait = new DialogWait(activity, R.string.SINCRONISMO_TITULO,
							R.string.SINCRONISMO_AGUARDE);
				}
				dialogWait.setMensagem(conf.getDescricaoSincronismo(activity, sincronismo));
				return dialogWait;
			}

			@Override
			public void onPostExecuteError(int sincronismo, String msg) {
				new DialogAlerta(activity, activity.getString(R.string.SINCRONISMO_ERRO),
						conf.getDescricaoSincronismo(activity, sincronismo) + "\n" + msg, true);
				aoConcluir.run();
			}

			@Override
			public void onPostExecuteSuccess(int sincronismo, String saida) {
				aoSucesso.run();
			}

			@Override
			public byte getSincServico() {
				return 0;
			}

			@Override
			public Vector<?> getSincInformacao() {
				return null;
			}

			@Override
			public String getSincMetodo() {
				return null;
			}
		};
		if (Global.isOnline(activity)) {
			new WebService.ExecutaMetodoWS(0, callBack, conf).execute();
		} else {
			callBack.showMessageOffLine();
			aoConcluir.run();
		}
	}
}
