/*
 * Prints one receipt on a paired Bluetooth printer, then finishes with RESULT_OK, or with
 * RESULT_CANCELED after a long toast on any failure. onCreate checks the adapter, the Impressao
 * extra and, from API 31, the BLUETOOTH_CONNECT permission. selecionarImpressora then connects
 * straight to a lone bonded device or lists several for a tap. conectar opens the RFCOMM socket on
 * a worker thread and posts imprimir to the UI thread. imprimir sends the init bytes, lets the
 * Impressao write through sendDataByte, sendDataString and sendDataStringBuffer, then flushes and
 * closes. The first write error is kept in erroEnvio, so later writes are skipped and the failure
 * is reported once, after the flush.
 */
package br.com.selsaren.bluetooth.printerZJ5802;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Set;
import java.util.UUID;

import br.com.selsaren.MB.R;
import br.com.selsaren.bluetooth.printerZJ5802.command.Command;
import br.com.selsaren.bluetooth.printerZJ5802.command.PrinterCommand;
import br.com.selsaren.cadastro.Impressao;

/**
 * Impressão de um comprovante ("IMPRESSAO") na impressora Bluetooth pareada: conecta por SPP,
 * chama Impressao.imprimir(this), que envia os dados por sendDataByte / sendDataString /
 * sendDataStringBuffer, fecha a conexão e termina. Com mais de uma impressora pareada o usuário
 * escolhe uma na lista.
 */
public class PrinterActivity extends AppCompatActivity {

	/**
	 * Key of the Impressao parcelable read in onCreate; if the extra is absent the activity ends
	 * at once through terminar.
	 */
	public static final String EXTRA_IMPRESSAO = "IMPRESSAO";

	/** Serial Port Profile. */
	public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	/** A impressora conectada é uma Datecs DPP-350 (texto com marcações {b}, {center}...). */
	public static boolean isDDP350 = false;

	/**
	 * Request code for BLUETOOTH_CONNECT; onRequestPermissionsResult reads only grantResults[0],
	 * the single permission asked for.
	 */
	private static final int REQUEST_PERMISSAO = 1;

	private Impressao impressao;
	private BluetoothAdapter bluetoothAdapter;
	/**
	 * Set by the worker thread only after connect() succeeds, so null means there is nothing to
	 * close.
	 */
	private BluetoothSocket socket;
	/**
	 * Null until connected, which makes sendDataByte ignore any write made before the link exists.
	 */
	private OutputStream saida;
	/**
	 * First write or flush failure; once it is set, no further bytes are written and imprimir ends
	 * with the send error.
	 */
	private IOException erroEnvio;
	private TextView tvStatus;
	private ListView lvImpressoras;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.printer_activity);
		tvStatus = findViewById(R.id.printer_status);
		lvImpressoras = findViewById(R.id.printer_lista);
		findViewById(R.id.printer_bt_cancelar).setOnClickListener(v -> {
			setResult(RESULT_CANCELED);
			finish();
		});
		impressao = getIntent().getParcelableExtra(EXTRA_IMPRESSAO);
		BluetoothManager manager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
		bluetoothAdapter = manager != null ? manager.getAdapter() : null;
		// A missing adapter or a missing extra both end here with RESULT_CANCELED.
		if (bluetoothAdapter == null || impressao == null) {
			terminar(getString(R.string.IMPRESSORA_BLUETOOTH_INDISPONIVEL));
			return;
		}
		// From API 31 connecting needs the runtime permission; the flow resumes in
		// onRequestPermissionsResult.
		if (Build.VERSION.SDK_INT >= 31
				&& checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[]{Manifest.permission.BLUETOOTH_CONNECT}, REQUEST_PERMISSAO);
			return;
		}
		selecionarImpressora();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// An empty grantResults, as when the request is interrupted, counts as denied.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			selecionarImpressora();
		} else {
			terminar(getString(R.string.IMPRESSORA_SEM_PERMISSAO));
		}
	}

	@SuppressLint("MissingPermission")
	private void selecionarImpressora() {
		if (!bluetoothAdapter.isEnabled()) {
			terminar(getString(R.string.IMPRESSORA_BLUETOOTH_DESLIGADO));
			return;
		}
		Set<BluetoothDevice> pareados = bluetoothAdapter.getBondedDevices();
		if (pareados == null || pareados.isEmpty()) {
			terminar(getString(R.string.IMPRESSORA_NAO_PAREADA));
			return;
		}
		// Copied to a list so that a row position maps back to its device; with exactly one bonded
		// device no choice is shown.
		final ArrayList<BluetoothDevice> dispositivos = new ArrayList<>(pareados);
		if (dispositivos.size() == 1) {
			conectar(dispositivos.get(0));
			return;
		}
		ArrayList<String> nomes = new ArrayList<>();
		for (BluetoothDevice d : dispositivos) {
			nomes.add(d.getName() + "\n" + d.getAddress());
		}
		tvStatus.setText(R.string.IMPRESSORA_SELECIONE);
		lvImpressoras.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, nomes));
		lvImpressoras.setOnItemClickListener((parent, view, position, id) -> conectar(dispositivos.get(position)));
	}

	/** Conecta fora da thread da tela e imprime na thread da tela. */
	@SuppressLint("MissingPermission")
	private void conectar(final BluetoothDevice device) {
		// Falls back to the address when the device reports no name; this label feeds the status
		// text, the error message and the DPP-350 check.
		final String nome = device.getName() != null ? device.getName() : device.getAddress();
		tvStatus.setText(getString(R.string.IMPRESSORA_CONECTANDO, nome));
		lvImpressoras.setEnabled(false);
		new Thread(() -> {
			try {
				// Any running discovery scan is stopped before connect().
				bluetoothAdapter.cancelDiscovery();
				BluetoothSocket s = device.createRfcommSocketToServiceRecord(SPP_UUID);
				// connect() blocks until the link is up or fails, which is why this runs off the
				// UI thread; the fields are only assigned after it returns.
				s.connect();
				socket = s;
				saida = s.getOutputStream();
				// Example: "DPP-350" becomes "DPP350" and matches, while "ZJ-5802" becomes
				// "ZJ5802" and does not, so that printer gets the init commands.
				isDDP350 = nome.toUpperCase().replace("-", "").contains("DPP350");
				runOnUiThread(this::imprimir);
			} catch (IOException | SecurityException e) {
				// SecurityException covers a permission lost while connecting; the exception
				// message is appended to the localized connection error.
				runOnUiThread(() -> terminar(getString(R.string.IMPRESSORA_ERRO_CONEXAO, nome) + " " + e.getMessage()));
			}
		}).start();
	}

	private void imprimir() {
		// The cancel button called finish() while the worker was connecting, so the freshly opened
		// socket is closed here and nothing is printed.
		if (isFinishing()) {
			// cancelada enquanto conectava
			fecharConexao();
			return;
		}
		tvStatus.setText(R.string.IMPRESSORA_IMPRIMINDO);
		// The init and code-table commands go only to printers not detected as DPP-350.
		if (!isDDP350) {
			sendDataByte(Command.ESC_Init);
			sendDataByte(Command.ESC_t);
		}
		// Writes run synchronously on the UI thread; a failure only sets erroEnvio.
		impressao.imprimir(this);
		try {
			saida.flush();
		} catch (IOException e) {
			erroEnvio = e;
		}
		fecharConexao();
		// Checked after closing, so a write failure and a flush failure both end here with
		// RESULT_CANCELED.
		if (erroEnvio != null) {
			terminar(getString(R.string.IMPRESSORA_ERRO_ENVIO) + " " + erroEnvio.getMessage());
			return;
		}
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * Common failure exit; it also works before any connection, because fecharConexao skips a null
	 * socket.
	 */
	private void terminar(String mensagem) {
		Toast.makeText(this, mensagem, Toast.LENGTH_LONG).show();
		fecharConexao();
		setResult(RESULT_CANCELED);
		finish();
	}

	/**
	 * Close errors are ignored and the field is cleared, so calls from imprimir, terminar and
	 * onDestroy close the socket at most once.
	 */
	private void fecharConexao() {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException ignored) {
			}
			socket = null;
		}
	}

	@Override
	protected void onDestroy() {
		fecharConexao();
		super.onDestroy();
	}

	/** Envia bytes (comandos ou texto já codificado) à impressora. */
	public void sendDataByte(byte[] dados) {
		// Drops data silently before the stream exists or after the first failure, so the
		// Impressao needs no error handling of its own.
		if (saida == null || erroEnvio != null) {
			return;
		}
		try {
			saida.write(dados);
		} catch (IOException e) {
			erroEnvio = e;
		}
	}

	/** Envia texto na codificação da impressora. */
	public void sendDataString(String texto) {
		sendDataByte(getBytes(texto));
	}

	/**
	 * Envia o texto com marcações da DPP-350 ({reset} {br} {left} {center} {b} {w} {h}),
	 * convertendo cada marcação no comando ESC/POS equivalente.
	 */
	public void sendDataStringBuffer(StringBuffer buffer) {
		ByteArrayOutputStream dados = new ByteArrayOutputStream();
		String texto = buffer.toString();
		// Accumulated size flags: {w} ORs in 0x10, {h} ORs in 0x01, and {reset} clears them. For
		// example, "{w}{h}" sends 0x10 then 0x11, and a later "{h}" still sends 0x11.
		int tamanho = 0;
		int i = 0;
		while (i < texto.length()) {
			// A mark can only start at the current position; fim is the matching '}' or -1.
			int fim = texto.charAt(i) == '{' ? texto.indexOf('}', i) : -1;
			String marca = fim > 0 ? texto.substring(i + 1, fim) : null;
			byte[] comando = null;
			if ("reset".equals(marca)) {
				tamanho = 0;
				comando = new byte[]{0x1B, 0x45, 0, 0x1D, 0x21, 0, 0x1B, 0x61, 0};
			} else if ("br".equals(marca)) {
				comando = new byte[]{'\n'};
			} else if ("left".equals(marca)) {
				comando = new byte[]{0x1B, 0x61, 0};
			} else if ("center".equals(marca)) {
				comando = new byte[]{0x1B, 0x61, 1};
			} else if ("b".equals(marca)) {
				comando = new byte[]{0x1B, 0x45, 1};
			} else if ("w".equals(marca)) {
				tamanho |= 0x10;
				comando = new byte[]{0x1D, 0x21, (byte) tamanho};
			} else if ("h".equals(marca)) {
				tamanho |= 0x01;
				comando = new byte[]{0x1D, 0x21, (byte) tamanho};
			}
			// Unknown marks such as "{x}", and an unclosed '{', leave comando null and are printed
			// as text.
			if (comando != null) {
				dados.write(comando, 0, comando.length);
				i = fim + 1;
			} else {
				// A text run extends to the next '{' after i, so a rejected '{' is sent along with
				// its text. For example, "ab{br}c" gives "ab", a newline, then "c".
				int proximo = texto.indexOf('{', i + 1);
				if (proximo < 0) {
					proximo = texto.length();
				}
				byte[] parte = getBytes(texto.substring(i, proximo));
				dados.write(parte, 0, parte.length);
				i = proximo;
			}
		}
		// The converted buffer goes out in a single write.
		sendDataByte(dados.toByteArray());
	}

	/**
	 * Uses the platform default charset if the printer's charset name is not supported.
	 */
	private static byte[] getBytes(String texto) {
		try {
			return texto.getBytes(PrinterCommand.charsetName);
		} catch (UnsupportedEncodingException e) {
			return texto.getBytes();
		}
	}
}
