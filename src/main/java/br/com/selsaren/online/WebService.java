package br.com.selsaren.online;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import br.com.selsaren.MB.R;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.database.DadosConfiguracao;
import br.com.selsaren.gui.dialogs.DialogWait;
import br.com.selsaren.table.Tabela;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Comunicação com o WebService: cada chamada envia (metodo, informacao) por POST a
 * http(s)://HOST:PORTA/SERVICO do servidor configurado em CONFIGURACAO_SERVIDOR e devolve o corpo
 * da resposta.
 */
public class WebService {

	/** Método do WebService que recebe os registros transmitidos. */
	public static final String METODO_ENVIO = "transmissao_dados";

	/** Resposta do WebService ao registro recebido. */
	public static final String RESPOSTA_ENVIO_OK = "OK";

	/** As chamadas são executadas fora da thread principal, uma de cada vez. */
	static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

	/**
	 * Controle da execução de um método no WebService por quem o solicita.
	 */
	public interface CallBackWebService {

		Context getContext();

		void showMessageOffLine();

		DialogWait onPreExecute(int sincronismo);

		void onPostExecuteError(int sincronismo, String msg);

		void onPostExecuteSuccess(int sincronismo, String saida);

		byte getSincServico();

		Vector<?> getSincInformacao();

		String getSincMetodo();
	}

	/**
	 * Executa um método no WebService. Sem configuração online, executa o método do callback e
	 * devolve a resposta; com ela, executa cada identificador da lista de sincronismo e atualiza a
	 * tabela correspondente com a resposta, parando no primeiro erro.
	 */
	public static class ExecutaMetodoWS {

		private final int sincronismo;
		private final CallBackWebService callBack;
		private final ConfiguracaoOnline configuracaoOnline;
		private final Handler handler = new Handler(Looper.getMainLooper());
		private DialogWait dialogWait;

		public ExecutaMetodoWS(int sincronismo, CallBackWebService callBack,
				ConfiguracaoOnline configuracaoOnline) {
			this.sincronismo = sincronismo;
			this.callBack = callBack;
			this.configuracaoOnline = configuracaoOnline;
		}

		/**
		 * Without configuracaoOnline the wait dialog opens here on the calling thread before the
		 * work is queued. With it, sincroniza asks for a dialog for each identifier.
		 */
		public void execute() {
			if (configuracaoOnline == null) {
				dialogWait = callBack.onPreExecute(sincronismo);
			}
			EXECUTOR.execute(() -> {
				// id follows the identifier being synced, so an error is reported against the one
				// that failed. After every identifier succeeds it goes back to sincronismo.
				int id = sincronismo;
				String saida = null;
				String erro = null;
				try {
					if (configuracaoOnline == null) {
						saida = executa(callBack.getContext(), null, callBack.getSincServico(),
								callBack.getSincMetodo(), callBack.getSincInformacao());
					} else {
						for (int i = 0; i < configuracaoOnline.getQuantidadeSinc(); i++) {
							id = configuracaoOnline.getSincronismo(i);
							sincroniza(id);
						}
						// Reached only when every identifier succeeded; the first exception skips
						// it.
						configuracaoOnline.atualizaInfoSincronismo(callBack.getContext());
						id = sincronismo;
					}
				} catch (Exception e) {
					erro = e.getMessage() != null ? e.getMessage() : e.toString();
				}
				final int idFinal = id;
				final String saidaFinal = saida;
				final String erroFinal = erro;
				// The callbacks run on the main thread, after the wait dialog is closed.
				handler.post(() -> {
					fechaDialogWait();
					if (erroFinal != null) {
						callBack.onPostExecuteError(idFinal, erroFinal);
					} else {
						callBack.onPostExecuteSuccess(idFinal, saidaFinal);
					}
				});
			});
		}

		/** Recebe a tabela do identificador e a atualiza com a resposta do WebService. */
		private void sincroniza(int id) throws Exception {
			final Context context = callBack.getContext();
			// Posted, not awaited: the dialog appears on the main thread while this thread goes on
			// with the request. A dialog different from the current one replaces it, and the old
			// one is dismissed.
			handler.post(() -> {
				DialogWait dialog = callBack.onPreExecute(id);
				if (dialog != dialogWait) {
					fechaDialogWait();
					dialogWait = dialog;
				}
			});
			ConfiguracaoOnline conf = configuracaoOnline;
			Vector<?> informacao;
			// Identifier 1000 builds its request with configuraSincronismoIMEI instead of the
			// table filter.
			if (id == 1000) {
				informacao = conf.configuraSincronismoIMEI(context);
			} else if (conf.recuperaIdentificadorTela(id) != null) {
				ArrayList<String> filtro = new ArrayList<String>();
				filtro.add(conf.recuperaIdentificadorTela(id));
				informacao = conf.configuraSincronismo(String.valueOf(id), filtro);
			} else {
				informacao = conf.configuraSincronismo(String.valueOf(id));
			}
			String resposta = executa(context, conf, conf.getServicoSincronismo(id),
					conf.getMetodoSincronismo(id), informacao);
			Tabela tabela = conf.recuperaTabela(id);
			// The reply updates the table only when a table exists and atualizaTabela(id) allows
			// it. acaoAposTransmissaoDados runs in either case.
			if (tabela != null && conf.atualizaTabela(id)) {
				try {
					tabela.atualizaTabela(context, resposta);
				} catch (Exception e) {
					// The sync description is prefixed so the message says which table failed; the
					// original exception is kept as the cause.
					throw new Exception(conf.getDescricaoSincronismo(context, id) + ": "
							+ e.getMessage(), e);
				}
			}
			conf.acaoAposTransmissaoDados(id);
		}

		private void fechaDialogWait() {
			if (dialogWait != null) {
				dialogWait.dismiss();
				dialogWait = null;
			}
		}
	}

	/** Valores da requisição em texto, como array JSON. */
	public static String configuraInformacao(Vector<?> informacao) {
		ArrayList<String> valores = new ArrayList<String>();
		if (informacao != null) {
			for (Object o : informacao) {
				// Null elements stay JSON null and the others become their text, e.g. [1, null,
				// "a"] gives ["1",null,"a"]. A null vector gives [].
				valores.add(o == null ? null : String.valueOf(o));
			}
		}
		return new Gson().toJson(valores);
	}

	public static String executa(Context context, ConfiguracaoOnline conf, byte servico,
			String metodo, Vector<?> informacao) throws Exception {
		return executa(context, conf, servico, metodo, configuraInformacao(informacao));
	}

	/**
	 * Envia o método e a informação ao servidor (servico 1 = servidor auxiliar, quando
	 * configurado) e devolve o corpo da resposta; falha de comunicação ou resposta diferente de
	 * HTTP 200 gera exceção com a mensagem para o usuário.
	 */
	public static String executa(Context context, ConfiguracaoOnline conf, byte servico,
			String metodo, String informacao) throws Exception {
		// Configuration is read again on every call, so changes take effect on the next request. A
		// null conf passes a null DDL.
		DadosConfiguracao dados = new DBConfiguracao(conf != null ? conf.getDBSqlDDL() : null)
				.getConfiguracao();
		if (dados == null) {
			throw new Exception(context.getString(R.string.WS_ERRO_COMUNICACAO));
		}
		// The auxiliary server is used only when servico is 1 and it is enabled. Otherwise the
		// main server is used, even for servico 1.
		boolean aux = servico == 1 && dados.isUtilizaServicoAux();
		String url = ((aux ? dados.isUtilizaCertificadoAux() : dados.isUtilizaCertificado())
				? "https://" : "http://")
				+ (aux ? dados.getHostAux() : dados.getHost()) + ":"
				+ (aux ? dados.getPortaAux() : dados.getPorta()) + "/"
				+ (aux ? dados.getServicoAux() : dados.getServico());
		// A null metodo is sent as empty. informacao must not be null, and this encoding happens
		// outside the try below.
		String corpo = "metodo=" + URLEncoder.encode(metodo == null ? "" : metodo, "UTF-8")
				+ "&informacao=" + URLEncoder.encode(informacao, "UTF-8");
		int codigo;
		String resposta;
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
			// 15 s to connect and 60 s to read.
			con.setConnectTimeout(15000);
			con.setReadTimeout(60000);
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=UTF-8");
			try (OutputStream out = con.getOutputStream()) {
				out.write(corpo.getBytes(StandardCharsets.UTF_8));
			}
			codigo = con.getResponseCode();
			// Bodies of non-200 replies come from the error stream, which may be null; le then
			// returns "".
			InputStream in = codigo == HttpURLConnection.HTTP_OK ? con.getInputStream()
					: con.getErrorStream();
			resposta = le(in);
			con.disconnect();
		} catch (Exception e) {
			// Every I/O failure, timeouts included, becomes a communication message naming the
			// URL.
			throw new Exception(context.getString(R.string.WS_ERRO_COMUNICACAO) + " (" + url
					+ "): " + e.getMessage(), e);
		}
		// Checked outside the try so a server error is not rewrapped as a communication error.
		if (codigo != HttpURLConnection.HTTP_OK) {
			throw new Exception(context.getString(R.string.WS_ERRO_SERVIDOR) + " (HTTP " + codigo
					+ "): " + resposta);
		}
		return resposta;
	}

	/**
	 * Closes the stream and decodes the body as UTF-8, whatever charset the server declares.
	 */
	private static String le(InputStream in) throws Exception {
		if (in == null) {
			return "";
		}
		try (InputStream is = in) {
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] b = new byte[8192];
			int n;
			while ((n = is.read(b)) > 0) {
				buffer.write(b, 0, n);
			}
			return buffer.toString("UTF-8");
		}
	}
}
