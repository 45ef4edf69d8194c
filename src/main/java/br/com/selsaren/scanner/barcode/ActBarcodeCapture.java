/*
 * Takes a photo with the system camera into a fixed cache file, decodes it with ZXing, and returns
 * the text wrapped in a Barcode, together with the caller's Field. The camera is launched only on
 * a fresh start, so after recreation the activity waits for the pending result instead of opening
 * the camera again. The file path is rebuilt in every onCreate, so onActivityResult can find the
 * photo after recreation.
 */
package br.com.selsaren.scanner.barcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

import br.com.selsaren.cadastro.Field;

/**
 * Leitor de QR code / código de barras: tira uma foto com a câmera do sistema e a decodifica com
 * o ZXing. Devolve CommonStatusCodes.SUCCESS com o Barcode lido em "BARCODE" (displayValue = texto)
 * e o campo ("FIELD") de volta; CommonStatusCodes.ERROR quando a foto não tem código legível; sem
 * dados quando a foto não foi tirada.
 */
public class ActBarcodeCapture extends AppCompatActivity {

	public static final String EXTRA_FIELD = "FIELD";
	public static final String BARCODE_OBJECT = "BARCODE";

	private static final int REQUEST_CAMERA = 1;

	private File arquivo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		File dir = new File(getCacheDir(), "barcode");
		// The directory must exist, and the FileProvider with authority package + ".fileprovider"
		// must cover it, for getUriForFile to work.
		dir.mkdirs();
		arquivo = new File(dir, "leitura.jpg");
		if (savedInstanceState == null) {
			// Any old photo is removed first, so the exists() check in onActivityResult reflects
			// only this capture.
			arquivo.delete();
			Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", arquivo);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			// Lets the camera app write the photo through the content URI.
			intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivityForResult(intent, REQUEST_CAMERA);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_CAMERA) {
			return;
		}
		// A cancelled capture, or one that wrote no file, returns RESULT_CANCELED with no data.
		if (resultCode != RESULT_OK || !arquivo.exists()) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		Field field = getIntent().getParcelableExtra(EXTRA_FIELD);
		String texto = decodificar(arquivo);
		// The photo is deleted once decoded, so the cache keeps at most one image.
		arquivo.delete();
		Intent retorno = new Intent().putExtra(EXTRA_FIELD, field);
		if (texto == null) {
			setResult(CommonStatusCodes.ERROR, retorno);
		} else {
			// The Barcode is filled by hand: only rawValue and displayValue are set, both with the
			// decoded text.
			Barcode barcode = new Barcode();
			barcode.rawValue = texto;
			barcode.displayValue = texto;
			setResult(CommonStatusCodes.SUCCESS, retorno.putExtra(BARCODE_OBJECT, barcode));
		}
		finish();
	}

	/** O texto do código na imagem, ou null se não há código legível. */
	static String decodificar(File imagem) {
		Bitmap bitmap;
		try (FileInputStream in = new FileInputStream(imagem)) {
			bitmap = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			return null;
		}
		if (bitmap == null) {
			return null;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		// One int per pixel; a 4000×3000 photo needs 12,000,000 entries.
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		// Only the pixel array is used after this, so the bitmap's memory is released right away.
		bitmap.recycle();
		Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		try {
			// MultiFormatReader tries every supported format with TRY_HARDER. If no code is found,
			// or reading fails, the exception becomes null.
			Result result = new MultiFormatReader().decode(
					new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints);
			return result.getText();
		} catch (Exception e) {
			return null;
		}
	}
}
