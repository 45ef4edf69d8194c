/*
 * Signing happens in two steps that share the static nomeAssinatura.
 * startActivityTelaValidaAssinatura opens the screen; confirmar writes the pad as a PNG under the
 * files directory's assinaturas folder, using the name the caller supplied, stores that name and
 * returns RESULT_OK with the document. The caller then runs gravarAssinatura, which inserts the
 * ASSINATURA row, writes the name into the header row and clears the static. So gravarAssinatura
 * only succeeds after a confirmar that has not yet been recorded.
 */
package br.com.selsaren.gui.signature;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import br.com.selsaren.MB.R;
import br.com.selsaren.database.DBAssinatura;
import br.com.selsaren.database.DBTab;

/**
 * Tela de assinatura do registro: mostra o texto legal (opcional) e o resumo dos itens, o
 * usuário assina e a assinatura é salva em PNG com o nome dado. Devolve o documento em
 * EXTRA_DOCUMENTO; a gravação no banco é feita por quem chamou, com gravarAssinatura.
 */
public class TelaValidaAssinatura extends AppCompatActivity {

	/**
	 * The document number goes in through the intent and comes back unchanged in the result, so
	 * the caller knows which record was signed.
	 */
	public static final String EXTRA_DOCUMENTO = "DOCUMENTO";
	public static final String EXTRA_UTILIZA_TEXTO = "UTILIZA_TEXTO";
	public static final String EXTRA_TEXTO_ASSINATURA = "TEXTO_ASSINATURA";
	public static final String EXTRA_NOME_ASSINATURA = "NOME_ASSINATURA";
	public static final String EXTRA_INFO_ASSINATURA = "INFO_ASSINATURA";
	public static final String EXTRA_CONFIGURACAO = "CONFIGURA_TELA_ASSINATURA";

	/** Nome da última assinatura salva; gravarAssinatura o grava no banco. */
	private static String nomeAssinatura;

	private SignaturePad pad;

	public static void startActivityTelaValidaAssinatura(Activity telaCadastro, boolean utilizaTexto,
			String textoAssinatura, String nomeAssinatura, String numeDocu, String infoAssinatura,
			ConfiguraTelaAssinatura conf) {
		Intent intent = new Intent(telaCadastro, TelaValidaAssinatura.class);
		intent.putExtra(EXTRA_UTILIZA_TEXTO, utilizaTexto);
		intent.putExtra(EXTRA_TEXTO_ASSINATURA, textoAssinatura);
		intent.putExtra(EXTRA_NOME_ASSINATURA, nomeAssinatura);
		intent.putExtra(EXTRA_DOCUMENTO, numeDocu);
		intent.putExtra(EXTRA_INFO_ASSINATURA, infoAssinatura);
		intent.putExtra(EXTRA_CONFIGURACAO, conf);
		telaCadastro.startActivityForResult(intent, 8);
	}

	/**
	 * Grava a última assinatura salva na tabela ASSINATURA e o seu nome na coluna ASSINATURA do
	 * cabeçalho (keyColumn = documento). Roda dentro da transação de quem chama.
	 */
	public static void gravarAssinatura(Activity activity, int numeroColetor, DBTab tabCabecalho,
			DBAssinatura dbAssinatura, int tipoFicha, long documento, String keyColumn) throws Exception {
		// No saved signature since the last successful recording means the user did not sign, and
		// the call fails.
		if (nomeAssinatura == null) {
			throw new Exception(activity.getString(R.string.ASSINATURA_NAO_REALIZADA));
		}
		Date agora = new Date();
		ContentValues values = new ContentValues();
		values.put("NOME", nomeAssinatura);
		values.put("TIPO_FICHA", tipoFicha);
		// The key is stored as text, for example documento 1234 becomes "1234".
		values.put("CHAVE", String.valueOf(documento));
		values.put("COLETOR", numeroColetor);
		values.put("DATA", new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(agora));
		values.put("HORA", new SimpleDateFormat("HH:mm:ss", Locale.US).format(agora));
		// The new row starts as not sent and not validated, so it is included in the next
		// transmission.
		values.put(DBTab.FLD_ENVIO, DBTab.ENVIO_NAO_ENVIADO);
		values.put(DBTab.FLD_VALIDA, DBTab.VALIDA_NAO_VALIDADO);
		// A result of -1 from inserir is treated as a failed insert.
		if (dbAssinatura.inserir(values) == -1) {
			throw new Exception(activity.getString(R.string.ASSINATURA_NAO_REALIZADA));
		}
		ContentValues cabecalho = new ContentValues();
		cabecalho.put("ASSINATURA", nomeAssinatura);
		// Fails when no header row matches keyColumn = documento.
		if (tabCabecalho.atualizar(cabecalho, keyColumn + " = ?", new String[]{String.valueOf(documento)}) <= 0) {
			throw new Exception(activity.getString(R.string.ASSINATURA_NAO_REALIZADA));
		}
		// Cleared only after both writes succeed. A failed call keeps the name, so it can be
		// retried.
		nomeAssinatura = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tela_valida_assinatura);
		Intent it = getIntent();
		TextView texto = findViewById(R.id.assinatura_texto);
		String textoAssinatura = it.getStringExtra(EXTRA_TEXTO_ASSINATURA);
		// The legal text appears only when the flag is set and the text is not empty; otherwise
		// its view is hidden.
		if (it.getBooleanExtra(EXTRA_UTILIZA_TEXTO, false) && textoAssinatura != null && !textoAssinatura.isEmpty()) {
			texto.setText(textoAssinatura);
		} else {
			texto.setVisibility(View.GONE);
		}
		TextView info = findViewById(R.id.assinatura_info);
		String infoAssinatura = it.getStringExtra(EXTRA_INFO_ASSINATURA);
		if (infoAssinatura != null && !infoAssinatura.isEmpty()) {
			info.setText(infoAssinatura);
		} else {
			info.setVisibility(View.GONE);
		}
		pad = findViewById(R.id.assinatura_pad);
		findViewById(R.id.assinatura_bt_limpar).setOnClickListener(v -> pad.limpar());
		findViewById(R.id.assinatura_bt_confirmar).setOnClickListener(v -> confirmar());
	}

	private void confirmar() {
		// An empty pad shows a message and keeps the screen open.
		if (!pad.isAssinado()) {
			Toast.makeText(this, R.string.ASSINATURA_VAZIA, Toast.LENGTH_LONG).show();
			return;
		}
		String nome = getIntent().getStringExtra(EXTRA_NOME_ASSINATURA);
		File arquivo = new File(new File(getFilesDir(), TelaAssinaturaUtil.DIRETORIO_ASSINATURAS), nome);
		// Creates the assinaturas folder on first use, so the file can be opened for writing.
		arquivo.getParentFile().mkdirs();
		Bitmap bitmap = pad.getBitmap();
		try (FileOutputStream out = new FileOutputStream(arquivo)) {
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			// On a write failure, nomeAssinatura is left unchanged and the screen stays open for
			// another try.
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
			return;
		}
		// The name is stored only after the file is written, so gravarAssinatura never records a
		// signature whose file is missing.
		nomeAssinatura = nome;
		setResult(RESULT_OK, new Intent().putExtra(EXTRA_DOCUMENTO, getIntent().getStringExtra(EXTRA_DOCUMENTO)));
		finish();
	}
}
