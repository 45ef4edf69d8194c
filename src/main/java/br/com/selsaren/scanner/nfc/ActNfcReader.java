/*
 * Waits for an NFC tag while the screen is in front, reads the text of the first NDEF text record,
 * and returns it with the caller's Field. onResume enables foreground dispatch to this activity
 * and onPause disables it, so tags read while it is visible arrive in onNewIntent. The launch
 * intent is also checked in onCreate. A tag with no text leaves the screen open with a toast, and
 * the cancel button returns RESULT_CANCELED.
 */
package br.com.selsaren.scanner.nfc;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import br.com.selsaren.MB.R;
import br.com.selsaren.cadastro.Field;

/**
 * Leitor de etiqueta NFC: espera a etiqueta (foreground dispatch), lê o primeiro registro NDEF de
 * texto e devolve RESULT_OK com o texto em EXTRA_VALOR e o campo ("FIELD") de volta.
 */
public class ActNfcReader extends AppCompatActivity {

	public static final String EXTRA_FIELD = "FIELD";
	public static final String EXTRA_VALOR = "VALOR_LIDO";

	/**
	 * Null on devices without NFC; every use checks for that.
	 */
	private NfcAdapter nfcAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_nfc_reader);
		nfcAdapter = NfcAdapter.getDefaultAdapter(this);
		TextView info = findViewById(R.id.nfc_reader_info);
		// Only the message changes; the screen stays open so the user can cancel.
		if (nfcAdapter == null || !nfcAdapter.isEnabled()) {
			info.setText(R.string.NFC_INDISPONIVEL);
		}
		findViewById(R.id.nfc_reader_bt_cancelar).setOnClickListener(v -> {
			setResult(RESULT_CANCELED);
			finish();
		});
		// Covers the case where the activity itself was started by an NFC intent.
		tratarIntent(getIntent());
	}

	@Override
	protected void onResume() {
		super.onResume();
		ativaLeitura(this, nfcAdapter);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (nfcAdapter != null) {
			// Foreground dispatch must be turned off before the activity leaves the foreground.
			nfcAdapter.disableForegroundDispatch(this);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		tratarIntent(intent);
	}

	/** Tags read while the activity is in front come to its onNewIntent. */
	public static void ativaLeitura(Activity activity, NfcAdapter nfcAdapter) {
		if (nfcAdapter != null) {
			// SINGLE_TOP makes the tag intent reach the running instance through onNewIntent
			// instead of starting a new one.
			Intent intent = new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// From API 31 the PendingIntent must state its mutability. It is mutable so the system
			// can add the tag extras to it.
			int flags = Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0;
			// Null filters and tech lists send every discovered tag to this activity.
			nfcAdapter.enableForegroundDispatch(activity, PendingIntent.getActivity(activity, 0, intent, flags), null, null);
		}
	}

	private void tratarIntent(Intent intent) {
		String action = intent.getAction();
		// Any intent that is not an NFC discovery, such as a normal launch, is ignored.
		if (!NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action) && !NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)
				&& !NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)) {
			return;
		}
		String valor = getTexto(getNdefMessage(intent));
		if (valor == null) {
			Toast.makeText(this, R.string.NFC_ETIQUETA_SEM_TEXTO, Toast.LENGTH_LONG).show();
			return;
		}
		// The Field comes from getIntent(), which is still the launch intent, because onNewIntent
		// does not call setIntent.
		Field field = getIntent().getParcelableExtra(EXTRA_FIELD);
		setResult(RESULT_OK, new Intent().putExtra(EXTRA_FIELD, field).putExtra(EXTRA_VALOR, valor));
		finish();
	}

	private static NdefMessage getNdefMessage(Intent intent) {
		// NDEF_DISCOVERED carries the messages directly. For TAG and TECH intents the cached
		// message of the Ndef tag is used instead, and a tag without NDEF gives null.
		Parcelable[] mensagens = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
		if (mensagens != null && mensagens.length > 0) {
			return (NdefMessage) mensagens[0];
		}
		Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
		Ndef ndef = tag != null ? Ndef.get(tag) : null;
		return ndef != null ? ndef.getCachedNdefMessage() : null;
	}

	/** O texto do primeiro registro NDEF de texto (RTD_TEXT), ou null. */
	private static String getTexto(NdefMessage mensagem) {
		if (mensagem == null) {
			return null;
		}
		for (NdefRecord registro : mensagem.getRecords()) {
			if (registro.getTnf() == NdefRecord.TNF_WELL_KNOWN
					&& Arrays.equals(registro.getType(), NdefRecord.RTD_TEXT)) {
				byte[] payload = registro.getPayload();
				// An empty payload has no status byte, so that record is skipped.
				if (payload.length == 0) {
					continue;
				}
				// byte de status: bit 7 = UTF-16, bits 0-5 = tamanho do código do idioma
				int tamanhoIdioma = payload[0] & 0x3F;
				boolean utf16 = (payload[0] & 0x80) != 0;
				// Example: a payload of 0x02 'e' 'n' 'H' 'i' gives a language length of 2, so the
				// text starts at offset 3 with length 5-1-2 = 2, which is "Hi".
				return new String(payload, 1 + tamanhoIdioma, payload.length - 1 - tamanhoIdioma,
						utf16 ? StandardCharsets.UTF_16 : StandardCharsets.UTF_8);
			}
		}
		return null;
	}
}
