package br.com.selsaren.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.SismaMB;
import br.com.selsaren.MB.cadastro.ConfiguracaoTelaCadastroMB;
import br.com.selsaren.MB.cadastro.GravacaoFichaAbastecimento;
import br.com.selsaren.MB.cadastro.GravacaoLavagem;
import br.com.selsaren.MB.cadastro.PersonalizacaoTelaCamposMB;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.MB.gui.ListaFrotaNFC;
import br.com.selsaren.MB.gui.TelaValidacaoPlaca;
import br.com.selsaren.MB.online.ConfiguracaoOnlineMB;
import br.com.selsaren.MB.table.ParametrosMB;
import br.com.selsaren.bluetooth.printerZJ5802.PrinterActivity;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.database.DBFoto;
import br.com.selsaren.database.DBSqlDML;
import br.com.selsaren.gui.cadastro.TelaCadastro;
import br.com.selsaren.gui.camera.TelaFoto;
import br.com.selsaren.gui.camera.TelaFotoUtil;
import br.com.selsaren.gui.signature.TelaValidaAssinatura;
import br.com.selsaren.online.FichaTransmissao;
import br.com.selsaren.scanner.barcode.ActBarcodeCapture;
import br.com.selsaren.scanner.nfc.ActNfcReader;

/**
 * Issue 8: photos, signatures, QR code, NFC and the Bluetooth receipt. The test plays the
 * device: it answers the camera intent with an image, delivers the NFC intent and reads the
 * printer's bytes from the Bluetooth socket.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {DevicesJobsTest.ShadowNdef.class, DevicesJobsTest.ShadowTagTechnology.class})
public class DevicesJobsTest {

	private Application app;
	private DBSqlDML sql;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		SismaMB.contexto = app;
		// FileProvider keeps its roots per authority; each test has its own data directory
		((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
		sql = new DBSqlDML(DBConnection.getInstance(new DBSqlDDL_MB()));
		sql.delete("CONFIGURACAO_SERVIDOR", null, null);
		ContentValues cv = new ContentValues();
		cv.put("COLETOR", 5);
		cv.put("IMEI", "358240051111110");
		sql.insert("CONFIGURACAO_SERVIDOR", cv);
		sql.delete("EQUIPAMENTO", null, null);
		cv = new ContentValues();
		cv.put("CODIEMPR", 1);
		cv.put("NUMEEQUI", "250");
		cv.put("DESCRICAO", "TRATOR 250");
		cv.put("PLACA", "ABC1234");
		cv.put("MODELO_DESC", "TRATOR");
		sql.insert("EQUIPAMENTO", cv);
		configura();
	}

	/** CONFIGURACAO with the QR/NFC readers on plus the given columns. */
	private void configura(String... colunaValor) {
		sql.delete("CONFIGURACAO", null, null);
		ContentValues cv = new ContentValues();
		cv.put("UTILIZA_QRCODE_EMPR_EQUI", "1");
		cv.put("UTILIZA_NFC_EMPR_EQUI", "1");
		cv.put("NOME_EMPRESA", "Empresa Demonstracao");
		for (int i = 0; i < colunaValor.length; i += 2) {
			cv.put(colunaValor[i], colunaValor[i + 1]);
		}
		sql.insert("CONFIGURACAO", cv);
		ParametrosMB.getInstance().atualizaConfig();
	}

	private String valor(String tabela, String coluna, String where, String... args) {
		try (Cursor c = sql.query(tabela, new String[]{coluna}, where, args, null, null, null)) {
			return c.moveToFirst() ? c.getString(0) : null;
		}
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The camera app: writes the image into the EXTRA_OUTPUT uri and answers RESULT_OK. */
	private void respondeCamera(Activity activity, Bitmap imagem) throws Exception {
		ShadowActivity.IntentForResult pedido = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, pedido.intent.getAction());
		Uri uri = pedido.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// FileProvider roots of devices_file_paths: fotos/ in files, barcode/ in cache
		File raiz = "fotos".equals(uri.getPathSegments().get(0)) ? app.getFilesDir() : app.getCacheDir();
		File arquivo = new File(raiz, uri.getPath().substring(1));
		try (OutputStream out = new FileOutputStream(arquivo)) {
			imagem.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(activity).receiveResult(pedido.intent, Activity.RESULT_OK, null);
		idle();
	}

	private static Bitmap foto() {
		Bitmap b = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.rgb(30, 120, 200));
		return b;
	}

	private static Bitmap qrCode(String texto) throws Exception {
		BitMatrix m = new QRCodeWriter().encode(texto, BarcodeFormat.QR_CODE, 300, 300);
		Bitmap b = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
		for (int x = 0; x < m.getWidth(); x++) {
			for (int y = 0; y < m.getHeight(); y++) {
				b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
			}
		}
		return b;
	}

	private static <T extends Activity> T inicia(Class<T> classe, Intent intent) {
		return Robolectric.buildActivity(classe, intent).setup().get();
	}

	/** The fuel sheet form (147) with its company and equipment fields. */
	private TelaCadastro telaAbastecimento() {
		sql.delete("CONFIGCAMPO", "IDTELA = ?", new String[]{"147"});
		String[][] campos = {{"9100", "Ponto", "2", "5"}, {"9101", "Empresa", "2", "5"}, {"9102", "Equipamento", "0", "10"}};
		for (int i = 0; i < campos.length; i++) {
			ContentValues cv = new ContentValues();
			cv.put("IDTELA", 147);
			cv.put("PAGINA", 1);
			cv.put("ORDEM", i + 1);
			cv.put("IDOBJETO", campos[i][0]);
			cv.put("TITULO", campos[i][1]);
			cv.put("TIPODADO", campos[i][2]);
			cv.put("TAMANHO", campos[i][3]);
			sql.insert("CONFIGCAMPO", cv);
		}
		return inicia(TelaCadastro.class, new Intent(app, TelaCadastro.class)
				.putExtra("id_tela", new int[]{147})
				.putExtra("configuracao", new ConfiguracaoTelaCadastroMB())
				.putExtra("personalizacao", new PersonalizacaoTelaCamposMB()));
	}

	private static String texto(TelaCadastro tela, int idObjeto) {
		int index = tela.getFieldsTela().indexOf(Field.criaFieldAuxiliar(idObjeto, ""));
		return ((EditText) tela.getObjetosTela().get(index)).getText().toString();
	}

	/** The form has just saved document doc: the post-save chain runs. */
	private PersonalizacaoTelaCamposMB aposGravar(TelaCadastro tela, long doc) {
		GravacaoFichaAbastecimento gravacao = new GravacaoFichaAbastecimento(app);
		ReflectionHelpers.setField(gravacao, "numeDocu", doc);
		ReflectionHelpers.setField(tela, "gravacao", gravacao);
		PersonalizacaoTelaCamposMB personalizacao = ReflectionHelpers.getField(tela, "personalizacao");
		personalizacao.acaoAposGravarRegistro(tela);
		return personalizacao;
	}

	/** A fuel sheet record (MANUTENCAO) with one fuel item; returns its document. */
	private long gravaAbastecimento() {
		ContentValues cv = new ContentValues();
		cv.put("COLETOR", 5);
		cv.put("DATAI", "10/03/2025");
		cv.put("HORAI", "08:15");
		cv.put("CODIEMPR_EQUI", 1);
		cv.put("NUMEEQUI", "250");
		cv.put("CODIPOMA", "12");
		cv.put("ASSINOU", "2");
		long doc = sql.insert("MANUTENCAO", cv);
		cv = new ContentValues();
		cv.put("DOCUMENTO", doc);
		cv.put("CODIMATE", "77");
		cv.put("CODIBOMB", "3");
		cv.put("QTD", "45.5");
		sql.insert("MANUTENCAO_AB", cv);
		return doc;
	}

	// ---------------------------------------------------------------- job 1: photos

	@Test
	public void fotoDaLavagemGravadaLigadaEEnviadaPrimeiro() throws Exception {
		ConfiguracaoOnlineMB config = new ConfiguracaoOnlineMB();
		FieldsFicha fields = new FieldsFicha(app, new DBSqlDDL_MB(), new int[]{6});
		fields.addFotos(1L, TelaFotoUtil.createListaFotos(app, config, null));
		TelaFoto telaFoto = inicia(TelaFoto.class, new Intent(app, TelaFoto.class)
				.putExtra("fields_ficha", fields).putExtra("LAYOUT", 10).putExtra("PROXIMA_FOTO", 1));
		respondeCamera(telaFoto, foto());
		telaFoto.findViewById(R.id.foto_bt_concluir).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(telaFoto).getResultCode());
		FieldsFicha comFoto = shadowOf(telaFoto).getResultIntent().getParcelableExtra("fields_ficha");
		String nome = comFoto.getFotos(1L).get(0).getNome();
		assertTrue(comFoto.getFotos(1L).get(0).getFile().length() > 0);

		GravacaoLavagem gravacao = new GravacaoLavagem(app);
		gravacao.gravarDados(comFoto, null);
		String doc = String.valueOf(gravacao.getLastIDRecordInserted());

		assertEquals(nome, valor("LAVAGEM", "FOTO_1", "DOCUMENTO = ?", doc));
		assertEquals("6", valor("FOTO", "TIPO_FICHA", "NOME = ? AND CHAVE = ?", nome, doc));
		// the washing consultation lists the record's photos from FOTO
		assertEquals(nome, new DBFoto(config).getFotos(app, 6, Long.parseLong(doc), 1L).get(0).getNome());
		ArrayList<FichaTransmissao> envio = config.configuraEnvio(app);
		assertEquals(app.getString(R.string.ENVIO_FOTO), envio.get(0).getDescricao());
		int i = envio.get(0).getEstrutura().getListaIDFicha().indexOf(nome);
		assertEquals("500", envio.get(0).getEstrutura().getListaIDTipoFicha().get(i));
	}

	// ---------------------------------------------------------------- job 2: signature

	@Test
	public void assinaturaGravadaMarcaAssinouEEnviada() throws Exception {
		configura("UTILIZA_ASSINATURA", "1", "UTILIZA_TEXTO_ASSINATURA", "1", "TEXTO_ASSINATURA", "Declaro que recebi.");
		long doc = gravaAbastecimento();
		TelaCadastro tela = telaAbastecimento();
		aposGravar(tela, doc);
		ShadowActivity.IntentForResult pedido = shadowOf(tela).getNextStartedActivityForResult();
		assertEquals(8, pedido.requestCode);
		TelaValidaAssinatura assinatura = inicia(TelaValidaAssinatura.class, pedido.intent);
		assertEquals("Declaro que recebi.", ((TextView) assinatura.findViewById(R.id.assinatura_texto)).getText().toString());
		assina(assinatura.findViewById(R.id.assinatura_pad));
		assinatura.findViewById(R.id.assinatura_bt_confirmar).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(assinatura).getResultCode());

		shadowOf(tela).receiveResult(pedido.intent, Activity.RESULT_OK, shadowOf(assinatura).getResultIntent());
		idle();

		assertEquals("1", valor("MANUTENCAO", "ASSINOU", "DOCUMENTO = ?", String.valueOf(doc)));
		String nome = valor("MANUTENCAO", "ASSINATURA", "DOCUMENTO = ?", String.valueOf(doc));
		assertEquals("5", valor("ASSINATURA", "TIPO_FICHA", "NOME = ?", nome));
		assertTrue(new File(new File(app.getFilesDir(), "assinaturas"), nome).length() > 0);
		FichaTransmissao fichaAssinatura = null;
		for (FichaTransmissao f : new ConfiguracaoOnlineMB().configuraEnvio(app)) {
			if (f.getDescricao().equals(app.getString(R.string.ENVIO_ASSINATURA))) {
				fichaAssinatura = f;
			}
		}
		int i = fichaAssinatura.getEstrutura().getListaIDFicha().indexOf(nome);
		assertEquals("502", fichaAssinatura.getEstrutura().getListaIDTipoFicha().get(i));
	}

	private static void assina(View pad) {
		long t = SystemClock.uptimeMillis();
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 80, 40, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 150, 20, 0));
	}

	// ---------------------------------------------------------------- job 3: QR code

	private TelaValidacaoPlaca placa;
	private ShadowActivity.IntentForResult pedidoLeitor;

	/** The plate screen's QR button, the reader photographing imagem, its answer back to the screen. */
	private ActBarcodeCapture leQRCodeNaPlaca(Bitmap imagem) throws Exception {
		placa = inicia(TelaValidacaoPlaca.class,
				new Intent(app, TelaValidacaoPlaca.class).putExtra(TelaValidacaoPlaca.EXTRA_ID_TELA, 7));
		placa.findViewById(R.id.tela_validacao_placa_bt_qrcode).performClick();
		pedidoLeitor = shadowOf(placa).getNextStartedActivityForResult();
		assertEquals(3000, pedidoLeitor.requestCode);
		ActBarcodeCapture leitor = inicia(ActBarcodeCapture.class, pedidoLeitor.intent);
		respondeCamera(leitor, imagem);
		shadowOf(placa).receiveResult(pedidoLeitor.intent, shadowOf(leitor).getResultCode(), shadowOf(leitor).getResultIntent());
		idle();
		return leitor;
	}

	@Test
	public void qrCodeDaFrotaPreencheOEquipamentoNaTelaDaPlaca() throws Exception {
		ActBarcodeCapture leitor = leQRCodeNaPlaca(qrCode("{\"espe\":\"1\",\"empr\":\"1\",\"terc\":\"0\",\"equi\":\"250\",\"tipo\":0}"));
		assertEquals(CommonStatusCodes.SUCCESS, shadowOf(leitor).getResultCode());
		assertEquals("1-250", ((TextView) placa.findViewById(R.id.tela_validacao_placa_tv_frota_nume)).getText().toString());
	}

	@Test
	public void imagemSemCodigoEFrotaDesconhecidaSaoRecusadas() throws Exception {
		ActBarcodeCapture leitor = leQRCodeNaPlaca(foto());
		assertEquals(CommonStatusCodes.ERROR, shadowOf(leitor).getResultCode());
		assertEquals(app.getString(R.string.BARCODE_ERRO_LEITURA) + CommonStatusCodes.getStatusCodeString(CommonStatusCodes.ERROR),
				ShadowToast.getTextOfLatestToast());

		// a fleet that is not in the equipment table, read into the form's company field
		TelaCadastro tela = telaAbastecimento();
		new PersonalizacaoTelaCamposMB().onActivityResultForBarCodeCustomizado(tela, new Field(9101),
				"{\"empr\":\"1\",\"equi\":\"999\"}");
		idle();
		assertEquals(app.getString(R.string.FROTA_QRCODE_INVALIDA).replace("@EQUI@", "999"), ShadowToast.getTextOfLatestToast());
		assertEquals("", texto(tela, 9102));
	}

	// ---------------------------------------------------------------- job 4: NFC

	@Test
	public void frotaGravadaNaEtiquetaPreencheOCampoNaLeitura() throws Exception {
		ActivityController<ListaFrotaNFC> lista = Robolectric.buildActivity(ListaFrotaNFC.class).setup();
		RecyclerView rv = lista.get().findViewById(R.id.rv_lista);
		rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		rv.layout(0, 0, 1000, 2000);
		assertEquals(1, rv.getAdapter().getItemCount());
		rv.findViewHolderForAdapterPosition(0).itemView.performClick();
		ShadowNdef.gravada = null;
		lista.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, etiqueta()));
		NdefMessage gravada = ShadowNdef.gravada;
		assertNotNull(ShadowToast.getTextOfLatestToast(), gravada);

		TelaCadastro tela = telaAbastecimento();
		Intent pedidoLeitura = new Intent(tela, ActNfcReader.class).putExtra("FIELD", tela.getFieldsFicha().getField(9101));
		tela.startActivityForResult(pedidoLeitura, 3500);
		ActivityController<ActNfcReader> leitor = Robolectric.buildActivity(ActNfcReader.class,
				shadowOf(tela).getNextStartedActivityForResult().intent).setup();
		leitor.newIntent(new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED)
				.putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new Parcelable[]{gravada}));
		assertEquals(Activity.RESULT_OK, shadowOf(leitor.get()).getResultCode());
		shadowOf(tela).receiveResult(pedidoLeitura, Activity.RESULT_OK, shadowOf(leitor.get()).getResultIntent());
		idle();

		assertEquals("1", texto(tela, 9101));
		assertEquals("250", texto(tela, 9102));
	}

	/** An NDEF tag as the NFC service hands it over. */
	private static Tag etiqueta() {
		Bundle ndef = new Bundle();
		ndef.putInt("ndefmaxlength", 512);
		ndef.putInt("ndefcardstate", 2);
		ndef.putInt("ndeftype", 2);
		return ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
				ClassParameter.from(byte[].class, new byte[]{1, 2, 3, 4}),
				ClassParameter.from(int[].class, new int[]{6}),
				ClassParameter.from(Bundle[].class, new Bundle[]{ndef}),
				ClassParameter.from(long.class, 0L));
	}

	/** The tag itself: keeps what is written to it. */
	@Implements(android.nfc.tech.Ndef.class)
	public static class ShadowNdef extends ShadowTagTechnology {
		static NdefMessage gravada;

		@Implementation
		protected boolean isWritable() {
			return true;
		}

		@Implementation
		protected void writeNdefMessage(NdefMessage msg) {
			gravada = msg;
		}
	}

	@Implements(className = "android.nfc.tech.BasicTagTechnology")
	public static class ShadowTagTechnology {
		@Implementation
		protected void connect() {
		}

		@Implementation
		protected void close() {
		}
	}

	// ---------------------------------------------------------------- job 5: receipt (and F14)

	@Test
	public void comprovanteDaFichaDeAbastecimentoChegaAImpressora() throws Exception {
		configura("IMPRIMIR_ABASTECIMENTO", "1");
		long doc = gravaAbastecimento();
		TelaCadastro tela = telaAbastecimento();
		aposGravar(tela, doc);
		ShadowActivity.IntentForResult pedido = shadowOf(tela).getNextStartedActivityForResult();
		assertEquals(6, pedido.requestCode);

		String recibo = imprime(pedido.intent);
		assertTrue(recibo, recibo.contains("Empresa Demonstracao"));
		assertTrue(recibo, recibo.contains(app.getString(R.string.IMP_OM_COLETOR)));
		assertTrue(recibo, recibo.contains("10/03/2025 08:15"));
		assertTrue(recibo, recibo.contains("12"));
		assertTrue(recibo, recibo.contains("250"));
		assertTrue(recibo, recibo.contains("77"));
		assertTrue(recibo, recibo.contains("45"));
	}

	/** The printer: a paired device whose SPP socket output the test reads. */
	private String imprime(Intent intent) throws Exception {
		shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
		BluetoothDevice impressora = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
		shadowOf(impressora).setName("ZJ-5802");
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		shadowOf(adapter).setBondedDevices(Collections.singleton(impressora));
		BluetoothSocket socket = impressora.createRfcommSocketToServiceRecord(UUID.randomUUID());
		PipedInputStream recebido = new PipedInputStream(1 << 16);
		shadowOf(socket).setOutputStream(new PipedOutputStream(recebido));

		PrinterActivity printer = inicia(PrinterActivity.class, intent);
		for (int i = 0; i < 200 && !printer.isFinishing(); i++) {
			Thread.sleep(10);
			idle();
		}
		assertEquals(Activity.RESULT_OK, shadowOf(printer).getResultCode());
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		while (recebido.available() > 0) {
			bytes.write(recebido.read());
		}
		return new String(bytes.toByteArray(), "CP860");
	}
}
