/*
 * Lists the taken photos of one record as full-width images. onCreate reads DadosFotoConsulta and
 * asks DBFoto for the photos of each type in TIPOS_FOTO in turn, keeping only those marked as
 * taken. It then adds one ImageView per photo, each decoded at reduced size by carregaImagem.
 */
package br.com.selsaren.gui.consulta;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import br.com.selsaren.MB.R;
import br.com.selsaren.database.DBFoto;
import br.com.selsaren.gui.camera.Foto;

/**
 * Fotos gravadas para um registro (ficha e documento de DadosFotoConsulta, extra
 * "DADOS_FOTO_CONSULTA"): as da ficha e as da bomba e do medidor.
 */
public class ConsultaFoto extends AppCompatActivity {

	/** Tipos de foto: da ficha, da bomba e do medidor. */
	private static final long[] TIPOS_FOTO = {1L, 1000L, 2000L};

	/**
	 * Filled in type order, then in the order DBFoto returns them; the images appear in the same
	 * order.
	 */
	private final ArrayList<Foto> fotos = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.consulta_foto);

		DadosFotoConsulta dados = getIntent().getParcelableExtra("DADOS_FOTO_CONSULTA");
		if (dados != null) {
			setTitle(dados.getTitulo());
			((TextView) findViewById(R.id.consulta_foto_titulo)).setText(dados.getTitulo());
			DBFoto dbFoto = new DBFoto(dados.getConfiguracaoOnline());
			for (long tipo : TIPOS_FOTO) {
				ArrayList<Foto> lista = dbFoto.getFotos(this, dados.getIdFicha(), dados.getDocumento(), tipo);
				if (lista == null) {
					continue;
				}
				for (Foto foto : lista) {
					if (foto.isTirada()) {
						fotos.add(foto);
					}
				}
			}
		}

		LinearLayout container = findViewById(R.id.consulta_foto_lista);
		for (Foto foto : fotos) {
			ImageView iv = new ImageView(this);
			iv.setAdjustViewBounds(true);
			iv.setPadding(4, 4, 4, 4);
			iv.setImageBitmap(carregaImagem(foto.getFile().getAbsolutePath()));
			container.addView(iv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		// Shown when nothing was collected, which includes a missing extra.
		findViewById(android.R.id.empty).setVisibility(fotos.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/** Imagem reduzida para a largura da tela. */
	private Bitmap carregaImagem(String caminho) {
		BitmapFactory.Options op = new BitmapFactory.Options();
		// The first pass reads only the dimensions, without allocating pixels.
		op.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(caminho, op);
		int largura = Math.max(1, getResources().getDisplayMetrics().widthPixels);
		// Integer ratio of image width to screen width, at least 1: a 4000-pixel-wide photo on a
		// 1080-pixel screen gives 4000 / 1080 = 3. An unreadable file leaves outWidth at zero or
		// less, so the factor falls back to 1.
		op.inSampleSize = Math.max(1, op.outWidth / largura);
		op.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(caminho, op);
	}
}
