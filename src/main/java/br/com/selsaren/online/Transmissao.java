/*
 * Sends each pending record returned by configuraEnvio to the web service, one at a time, and then
 * closes. onCreate builds a simple vertical layout in code and queues transmite on the shared
 * web-service executor. transmite runs off the main thread and posts every UI change through
 * handler. Each record the server accepts is marked as sent before the next one goes out, and the
 * first failure stops the loop. The activity finishes with RESULT_OK whether sending worked or
 * not, and the outcome is given only in the toast.
 */
package br.com.selsaren.online;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import br.com.selsaren.MB.R;
import br.com.selsaren.database.DBTab;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Tela de envio dos registros pendentes ao WebService (extra "CONFIGURACAO_ONLINE"): envia cada
 * registro de configuraEnvio, grava o status de envio de cada um e retorna.
 */
public class Transmissao extends AppCompatActivity {

	public static final String EXTRA_CONFIGURACAO_ONLINE = "CONFIGURACAO_ONLINE";

	/**
	 * Bound to the main looper so the worker thread can post UI updates and the final toast.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private ConfiguracaoOnline configuracaoOnline;
	private TextView textDescricao;
	private ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.TRANSMISSAO_TITLE_ENVIO);
		configuracaoOnline = getIntent().getParcelableExtra(EXTRA_CONFIGURACAO_ONLINE);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		// Converts 16 dp to pixels; for example, a density of 2.0 gives 32 px of padding on each
		// side.
		int margem = (int) (16 * getResources().getDisplayMetrics().density);
		layout.setPadding(margem, margem, margem, margem);
		textDescricao = new TextView(this);
		textDescricao.setText(R.string.TRANSMISSAO_ENVIANDO);
		progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
		layout.addView(textDescricao);
		layout.addView(progressBar);
		setContentView(layout);

		// EXECUTOR is a single-thread executor, so this transmission waits behind any other
		// web-service call already queued on it.
		WebService.EXECUTOR.execute(this::transmite);
	}

	/** Envia os registros pendentes, um a um, e grava o status de cada registro aceito. */
	private void transmite() {
		String mensagem;
		try {
			ArrayList<FichaTransmissao> fichas = configuracaoOnline.configuraEnvio(this);
			if (fichas == null) {
				mensagem = getString(R.string.TRANSMISSAO_SEM_REGISTRO);
			} else {
				// Every record of every ficha is counted first so the progress bar's maximum is
				// known; for example, fichas with 3 and 2 records give a total of 5.
				int total = 0;
				for (FichaTransmissao ficha : fichas) {
					total += ficha.getEstrutura().getListaDados().size();
				}
				int enviados = 0;
				for (FichaTransmissao ficha : fichas) {
					EstruturaFichaTransmissao estrutura = ficha.getEstrutura();
					for (int i = 0; i < estrutura.getListaDados().size(); i++) {
						String tipoFicha = estrutura.getListaIDTipoFicha().get(i);
						// The parallel lists share index i. A tipoFicha that is not numeric throws
						// NumberFormatException, which ends the loop through the catch.
						String descricao = configuracaoOnline.getDescricaoEnvio(this,
								Integer.parseInt(tipoFicha));
						exibeProgresso(descricao.isEmpty() ? ficha.getDescricao() : descricao,
								enviados, total);
						Vector<?> dados = estrutura.getListaDados().get(i);
						// A servico of 0 selects the main server, because executa uses the
						// auxiliary one only for 1.
						String resposta = WebService.executa(this, configuracaoOnline, (byte) 0,
								WebService.METODO_ENVIO, configuracaoOnline.configuraStringEnvio(dados));
						// The reply is trimmed and compared without case, so " ok\n" is accepted;
						// any other text aborts the whole run and shows that text.
						if (!WebService.RESPOSTA_ENVIO_OK.equalsIgnoreCase(resposta.trim())) {
							throw new Exception(getString(R.string.WS_ERRO_SERVIDOR) + ": " + resposta);
						}
						// The status is written only after the server accepts the record, so a
						// record that fails and every record after it stay pending.
						configuracaoOnline.atualizaStatusEnvio(this, tipoFicha,
								estrutura.getListaIDFicha().get(i), DBTab.ENVIO_ENVIADO);
						enviados++;
					}
				}
				// The final update fills the bar, for example 5 of 5, before the toast appears.
				exibeProgresso(getString(R.string.TRANSMISSAO_ENVIANDO), enviados, total);
				mensagem = getString(R.string.TRANSMISSAO_CONCLUIDA).replace("@QTD@",
						String.valueOf(enviados));
			}
		} catch (Exception e) {
			// Some exceptions have no message, so toString is used to keep the toast from being
			// empty.
			mensagem = e.getMessage() != null ? e.getMessage() : e.toString();
		}
		final String msg = mensagem;
		handler.post(() -> {
			Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
			setResult(RESULT_OK);
			finish();
		});
	}

	private void exibeProgresso(String descricao, int enviados, int total) {
		handler.post(() -> {
			textDescricao.setText(descricao);
			// setMax comes before setProgress, because the bar clamps progress to the current
			// maximum, which starts at 100.
			progressBar.setMax(total);
			progressBar.setProgress(enviados);
		});
	}
}
