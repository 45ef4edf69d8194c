/*
 * Takes the photos of one ficha position range, one camera capture at a time. onCreate picks the
 * list and the range primeira..ultima, draws a row per position and launches the first capture.
 * Each capture records posicaoCaptura and tiradaAntesCaptura, which survive activity recreation
 * through the saved state. onActivityResult uses them to find the Foto, then compresses the file
 * or deletes it, and redraws the rows. Concluding or pressing back returns the same fieldsFicha
 * whose Foto objects received the tipo.
 */
package br.com.selsaren.gui.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import br.com.selsaren.MB.R;
import br.com.selsaren.cadastro.FieldsFicha;

/**
 * Tela das fotos de uma ficha. Recebe a FieldsFicha ("fields_ficha") com a lista de posições
 * preparada por quem chama (TelaFotoUtil.createListaFotos), tira cada foto com a câmera do sistema
 * (ACTION_IMAGE_CAPTURE gravando no arquivo da posição através do FileProvider), reduz e comprime
 * a foto e devolve a FieldsFicha atualizada em "fields_ficha".
 * "LAYOUT": 11 = par de fotos depois de gravar (posições PROXIMA_FOTO e PROXIMA_FOTO + 1),
 * 12 = uma foto de um botão da ficha (posição PROXIMA_FOTO), outro = posições PROXIMA_FOTO a 4.
 */
public class TelaFoto extends AppCompatActivity {

	public static final String EXTRA_FIELDS_FICHA = "fields_ficha";
	public static final String EXTRA_LAYOUT = "LAYOUT";
	public static final String EXTRA_PROXIMA_FOTO = "PROXIMA_FOTO";

	public static final int LAYOUT_APOS_GRAVAR = 11;
	public static final int LAYOUT_BOTAO_FICHA = 12;

	private static final int REQUEST_CAMERA = 1;
	private static final String STATE_POSICAO = "POSICAO_CAPTURA";
	private static final String STATE_TIRADA = "TIRADA_ANTES_CAPTURA";

	private FieldsFicha fieldsFicha;
	private long tipoFoto;
	private ArrayList<Foto> fotos;
	private int primeira;
	private int ultima;
	private int posicaoCaptura = -1;
	private boolean tiradaAntesCaptura;
	private LinearLayout layoutFotos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tela_foto);
		fieldsFicha = getIntent().getParcelableExtra(EXTRA_FIELDS_FICHA);
		int layout = getIntent().getIntExtra(EXTRA_LAYOUT, 0);
		// Positions are numbered from 1, so a missing or lower value is raised to 1.
		int proxima = Math.max(getIntent().getIntExtra(EXTRA_PROXIMA_FOTO, 1), 1);
		// a ficha traz uma só lista de posições (1L botões, 1000L bomba, 2000L medidor)
		HashMap<Long, ArrayList<Foto>> mapa = fieldsFicha != null ? fieldsFicha.getFotos() : null;
		if (mapa != null) {
			for (Map.Entry<Long, ArrayList<Foto>> entry : mapa.entrySet()) {
				if (entry.getValue() != null && !entry.getValue().isEmpty()) {
					// The key is kept so it can be stamped on each photo that is successfully
					// taken.
					tipoFoto = entry.getKey();
					fotos = entry.getValue();
					break;
				}
			}
		}
		// With no non-empty list there is nothing to capture, and the caller receives
		// RESULT_CANCELED.
		if (fotos == null) {
			Toast.makeText(this, R.string.FOTO_SEM_POSICAO, Toast.LENGTH_LONG).show();
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		primeira = proxima;
		if (layout == LAYOUT_APOS_GRAVAR) {
			ultima = proxima + 1;
		} else if (layout == LAYOUT_BOTAO_FICHA) {
			ultima = proxima;
		} else {
			ultima = fotos.size();
		}
		// Example with 4 positions: LAYOUT 11 and PROXIMA_FOTO 4 gives 4..5, clamped here to 4..4.
		// Any other layout with PROXIMA_FOTO 2 gives 2..4.
		ultima = Math.min(ultima, fotos.size());
		layoutFotos = findViewById(R.id.foto_lista);
		findViewById(R.id.foto_bt_tirar).setOnClickListener(v -> tirarProximaFoto());
		findViewById(R.id.foto_bt_concluir).setOnClickListener(v -> concluir());
		exibirFotos();
		// When the activity is recreated, the pending capture is restored instead of launching the
		// camera again, so the result still finds its position.
		if (savedInstanceState != null) {
			posicaoCaptura = savedInstanceState.getInt(STATE_POSICAO, -1);
			tiradaAntesCaptura = savedInstanceState.getBoolean(STATE_TIRADA, false);
		} else {
			tirarProximaFoto();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(STATE_POSICAO, posicaoCaptura);
		outState.putBoolean(STATE_TIRADA, tiradaAntesCaptura);
	}

	/**
	 * Matches by the position number, not by list index; returns null when the list has no such
	 * position.
	 */
	private Foto getFoto(int posicao) {
		for (Foto foto : fotos) {
			if (foto.getPosicao() == posicao) {
				return foto;
			}
		}
		return null;
	}

	/** Abre a câmera para a primeira posição sem foto; com todas tiradas, retira a primeira. */
	private void tirarProximaFoto() {
		for (int p = primeira; p <= ultima; p++) {
			Foto foto = getFoto(p);
			if (foto != null && !foto.isTirada()) {
				tirarFoto(p);
				return;
			}
		}
		// With every position taken, the first one is retaken and its file is overwritten.
		tirarFoto(primeira);
	}

	private void tirarFoto(int posicao) {
		Foto foto = getFoto(posicao);
		if (foto == null || foto.getFile() == null) {
			return;
		}
		File arquivo = foto.getFile();
		arquivo.getParentFile().mkdirs();
		// The authority must match a FileProvider declared for the package, otherwise
		// getUriForFile throws.
		Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", arquivo);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		posicaoCaptura = posicao;
		// Whether the file already held a photo decides on return whether a cancelled capture may
		// delete it.
		tiradaAntesCaptura = foto.isTirada();
		startActivityForResult(intent, REQUEST_CAMERA);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_CAMERA) {
			return;
		}
		Foto foto = getFoto(posicaoCaptura);
		// Cleared before any check, so a later unrelated result cannot reuse this position.
		posicaoCaptura = -1;
		if (foto == null) {
			return;
		}
		// RESULT_OK alone is not enough; the file must also exist and be non-empty.
		if (resultCode == RESULT_OK && foto.isTirada()) {
			try {
				comprimir(foto);
				foto.setTipo(tipoFoto);
			} catch (Exception e) {
				// A photo that fails to compress is deleted, so its row shows it as not taken.
				foto.getFile().delete();
				Toast.makeText(this, getString(R.string.FOTO_ERRO) + " " + e.getMessage(), Toast.LENGTH_LONG).show();
			}
		} else if (resultCode != RESULT_OK && !tiradaAntesCaptura) {
			// A cancelled first capture leaves no file, while a cancelled retake keeps the
			// previous photo.
			foto.getFile().delete();
		}
		exibirFotos();
	}

	/** Reduz a foto pelo fator de escala e a regrava em JPEG com a qualidade configurada. */
	static void comprimir(Foto foto) throws Exception {
		BitmapFactory.Options opcoes = new BitmapFactory.Options();
		// For example, factor 2 decodes at half the width and height; factors of 1 or less keep
		// the full size.
		opcoes.inSampleSize = Math.max(foto.getFatorEscala(), 1);
		Bitmap bitmap = decodificar(foto.getFile(), opcoes);
		if (bitmap == null) {
			throw new Exception(foto.getNome());
		}
		// Any quality outside 1 to 100 falls back to 100; for example, 0 becomes 100.
		int qualidade = foto.getQualidade() > 0 && foto.getQualidade() <= 100 ? foto.getQualidade() : 100;
		// The whole bitmap is already decoded in memory, so the original file can be overwritten
		// at the same path.
		try (FileOutputStream out = new FileOutputStream(foto.getFile())) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, qualidade, out);
		}
		bitmap.recycle();
	}

	static Bitmap decodificar(File arquivo, BitmapFactory.Options opcoes) {
		try (FileInputStream in = new FileInputStream(arquivo)) {
			// Returns null both on an IOException and when the stream cannot be decoded.
			return BitmapFactory.decodeStream(in, null, opcoes);
		} catch (IOException e) {
			return null;
		}
	}

	private void exibirFotos() {
		layoutFotos.removeAllViews();
		// 96 dp converted to pixels; for example, density 2 gives 192 px.
		int tamanho = (int) (96 * getResources().getDisplayMetrics().density);
		for (int p = primeira; p <= ultima; p++) {
			Foto foto = getFoto(p);
			if (foto == null) {
				continue;
			}
			final int posicao = p;
			LinearLayout linha = new LinearLayout(this);
			linha.setOrientation(LinearLayout.HORIZONTAL);
			linha.setPadding(0, 8, 0, 8);
			ImageView imagem = new ImageView(this);
			imagem.setLayoutParams(new LinearLayout.LayoutParams(tamanho, tamanho));
			imagem.setScaleType(ImageView.ScaleType.CENTER_CROP);
			if (foto.isTirada()) {
				BitmapFactory.Options opcoes = new BitmapFactory.Options();
				// Thumbnails are decoded at a quarter of the width and height to keep memory low.
				opcoes.inSampleSize = 4;
				imagem.setImageBitmap(decodificar(foto.getFile(), opcoes));
			} else {
				imagem.setImageResource(android.R.drawable.ic_menu_camera);
			}
			TextView texto = new TextView(this);
			texto.setPadding(16, 0, 0, 0);
			texto.setText(getString(R.string.FOTO_POSICAO, posicao)
					+ (foto.isTirada() ? "" : " - " + getString(R.string.FOTO_NAO_TIRADA)));
			linha.addView(imagem);
			linha.addView(texto, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			// Tapping a row captures that position again, even when it already has a photo.
			linha.setOnClickListener(v -> tirarFoto(posicao));
			layoutFotos.addView(linha);
		}
	}

	/** Devolve a ficha com as fotos tiradas; a tela que chamou decide se faltam fotos. */
	private void concluir() {
		// Always RESULT_OK, whether or not positions are still missing photos.
		setResult(RESULT_OK, new Intent().putExtra(EXTRA_FIELDS_FICHA, fieldsFicha));
		finish();
	}

	@Override
	public void onBackPressed() {
		// Back also returns the ficha, so the photos already taken are handed to the caller.
		concluir();
	}
}
