/*
 * Robolectric end-to-end tests of features that rely on device hardware, all reached from the main
 * menu: a form photo, a signature on the maintenance record, QR code and NFC fleet reading, and
 * the printed fueling receipt. setUp turns off data transmission and plate validation, then each
 * test drives screens by clicking views and hands results back through receiveResult. The test
 * plays the outside world: it writes an image into the camera's output uri, delivers NFC intents
 * to a shadowed tag, and reads printer bytes from a piped socket stream. Intents and results go
 * through viaSistema, so extras must survive a Parcel round trip. Assertions read the database
 * directly and the upload lists built by ConfiguracaoOnlineMB.
 */
package br.com.selsaren.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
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
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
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
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.MB.gui.ListaFrotaNFC;
import br.com.selsaren.MB.gui.TelaValidacaoPlaca;
import br.com.selsaren.MB.gui.menus.MenuPrincipalMB;
import br.com.selsaren.MB.online.ConfiguracaoOnlineMB;
import br.com.selsaren.MB.table.ParametrosMB;
import br.com.selsaren.bluetooth.printerZJ5802.PrinterActivity;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.database.DBFoto;
import br.com.selsaren.gui.cadastro.TelaCadastro;
import br.com.selsaren.gui.camera.TelaFoto;
import br.com.selsaren.gui.configuracao.Autenticacao;
import br.com.selsaren.gui.signature.TelaValidaAssinatura;
import br.com.selsaren.online.FichaTransmissao;
import br.com.selsaren.scanner.barcode.ActBarcodeCapture;
import br.com.selsaren.scanner.nfc.ActNfcReader;
import br.com.selsaren.testutil.FrameHost;

/**
 * Photos, signatures, QR code, NFC and the Bluetooth receipt, each from the main menu
 * after a sync from the stand-in. The test plays the device: it answers the camera intent with an
 * image, delivers the NFC intent and reads the printer's bytes from the Bluetooth socket; intents
 * between screens cross a Parcel, as the system hands them over.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {DevicesJobsTest.ShadowNdef.class, DevicesJobsTest.ShadowTagTechnology.class})
public class DevicesJobsTest {

	// Owns the app, the database and the started activities; released in tearDown.
	private FrameHost host;
	private MenuPrincipalMB menu;

	@Before
	public void setUp() throws Exception {
		// FileProvider keeps its roots per authority; each test has its own data directory
		((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
		// SismaMB.contexto is a static read by the code under test and by envio; it must point at
		// this test's app before the menu is entered.
		host = new FrameHost(null);
		SismaMB.contexto = host.app;
		menu = host.entraNoMenu();
		// the stand-in turns on signature, printing and upload; each test keeps the steps it tries
		config("TRANSMITIR_DADOS", "0");
		config("UTILIZA_VALIDACAO_PLACA", "0");
	}

	@After
	public void tearDown() {
		host.fecha();
	}

	// Updates every row of CONFIGURACAO, since there is no where clause, then reloads ParametrosMB
	// so later reads through it see the new value.
	private static void config(String coluna, String valor) {
		ContentValues cv = new ContentValues();
		cv.put(coluna, valor);
		new DBSqlDDL_MB().getWritableDatabaseDefault().update("CONFIGURACAO", cv, null, null);
		ParametrosMB.getInstance().atualizaConfig();
	}

	// Returns the first column of the first row, or null when the query returns no rows; args bind
	// to the ? placeholders in order.
	private static String valor(String sql, String... args) {
		try (Cursor c = new DBSqlDDL_MB().getWritableDatabaseDefault().rawQuery(sql, args)) {
			return c.moveToFirst() ? c.getString(0) : null;
		}
	}

	/** As the system hands it over: the intent crosses a Parcel. */
	private static Intent viaSistema(Intent intent) {
		// The position must be reset to 0 before reading back; recycle returns the Parcel to the
		// pool once the copy is built.
		Parcel p = Parcel.obtain();
		intent.writeToParcel(p, 0);
		p.setDataPosition(0);
		Intent copia = Intent.CREATOR.createFromParcel(p);
		p.recycle();
		return copia;
	}

	/** Starts the screen the activity asked for with a result; returns it with the request. */
	private <T extends Activity> T abrePedido(Activity origem, int requestCode, ShadowActivity.IntentForResult[] pedido)
			throws Exception {
		// Fails if the activity used a different request code; pedido[0] is filled for devolve to
		// use later.
		pedido[0] = shadowOf(origem).getNextStartedActivityForResult();
		assertEquals(requestCode, pedido[0].requestCode);
		return host.inicia(viaSistema(pedido[0].intent));
	}

	/** Hands the result of the screen back to the one that asked for it. */
	private void devolve(Activity origem, ShadowActivity.IntentForResult pedido, Activity tela) {
		// The result intent also crosses a Parcel, and a screen that set no data gives null;
		// host.roda then lets the receiving screen process the result.
		Intent resultado = shadowOf(tela).getResultIntent();
		shadowOf(origem).receiveResult(pedido.intent, shadowOf(tela).getResultCode(),
				resultado != null ? viaSistema(resultado) : null);
		host.roda();
	}

	/** Taps the form's item in the menu grid. */
	private TelaCadastro abre(int idLabel) throws Exception {
		// Returns the form that the tap opens.
		host.tocaGrade(menu, idLabel);
		return host.segue(2000);
	}

	private static View objeto(TelaCadastro tela, int idObjeto) {
		// Finds the field's position with indexOf(new Field(id)) and takes the view at that
		// position in the parallel list of screen objects.
		return tela.getObjetosTela().get(tela.getFieldsTela().indexOf(new Field(idObjeto)));
	}

	private static void digita(TelaCadastro tela, Object... idValor) {
		// Arguments alternate id and text. For example, digita(t, 400, "2", 401, "1") sets field
		// 400 to "2" and field 401 to "1"; an odd count fails at the last id.
		for (int i = 0; i < idValor.length; i += 2) {
			((EditText) objeto(tela, (Integer) idValor[i])).setText((String) idValor[i + 1]);
		}
	}

	private void grava(TelaCadastro tela) {
		tela.findViewById(R.id.tela_cadastro_bt_gravar).performClick();
		host.roda();
	}

	/** The special button of a form field, and the reader chosen in its dialog (0 QR code, 1 NFC). */
	private void botaoEspecial(TelaCadastro tela, int idObjeto, int leitor) {
		((View) objeto(tela, idObjeto).getParent()).findViewById(R.id.cadastro_linha_bt_especial).performClick();
		host.roda();
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, leitor, leitor);
	}

	/** The camera app: writes the image into the EXTRA_OUTPUT uri and answers RESULT_OK. */
	private void respondeCamera(Activity activity, Bitmap imagem) throws Exception {
		ShadowActivity.IntentForResult pedido = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, pedido.intent.getAction());
		Uri uri = pedido.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// FileProvider roots of devices_file_paths: fotos/ in files, barcode/ in cache
		File raiz = "fotos".equals(uri.getPathSegments().get(0)) ? host.app.getFilesDir() : host.app.getCacheDir();
		// The uri path without its leading '/' is relative to the chosen root, so a path under
		// fotos/ lands in the files directory, where the screen expects the image.
		try (OutputStream out = new FileOutputStream(new File(raiz, uri.getPath().substring(1)))) {
			imagem.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The camera answers with no data intent; the screen must read the image from the file it
		// asked for.
		shadowOf(activity).receiveResult(pedido.intent, Activity.RESULT_OK, null);
		host.roda();
	}

	private static Bitmap foto() {
		// A flat 320x240 fill: a valid photo that contains no barcode, which the unreadable-code
		// test relies on.
		Bitmap b = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.rgb(30, 120, 200));
		return b;
	}

	private static Bitmap qrCode(String texto) throws Exception {
		// Each module of the 300x300 matrix becomes a black or white pixel, giving the reader a
		// decodable image.
		BitMatrix m = new QRCodeWriter().encode(texto, BarcodeFormat.QR_CODE, 300, 300);
		Bitmap b = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
		for (int x = 0; x < m.getWidth(); x++) {
			for (int y = 0; y < m.getHeight(); y++) {
				b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
			}
		}
		return b;
	}

	/** The reader the activity asked for (request 3000) photographs imagem; its answer goes back. */
	private ActBarcodeCapture leQRCode(Activity origem, Bitmap imagem) throws Exception {
		// One-element array used as an out parameter, so devolve gets the request that abrePedido
		// found.
		ShadowActivity.IntentForResult[] pedido = new ShadowActivity.IntentForResult[1];
		ActBarcodeCapture leitor = abrePedido(origem, 3000, pedido);
		respondeCamera(leitor, imagem);
		devolve(origem, pedido[0], leitor);
		return leitor;
	}

	// Looks up an upload list entry by its localized description; returns null if the upload has
	// no such entry.
	private static FichaTransmissao envio(int descricao) {
		for (FichaTransmissao f : new ConfiguracaoOnlineMB().configuraEnvio(SismaMB.contexto)) {
			if (f.getDescricao().equals(SismaMB.contexto.getString(descricao))) {
				return f;
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- photos

	@Test
	public void fotoDaLavagemGravadaLigadaEEnviadaPrimeiro() throws Exception {
		TelaCadastro lavagem = abre(R.string.LAVAGEM);
		assertTrue(shadowOf(lavagem).clickMenuItem(5)); // the form's camera
		ShadowActivity.IntentForResult[] pedido = new ShadowActivity.IntentForResult[1];
		TelaFoto telaFoto = abrePedido(lavagem, 5, pedido);
		respondeCamera(telaFoto, foto());
		// a retake of the photo that the camera cancels keeps the one taken
		((LinearLayout) telaFoto.findViewById(R.id.foto_lista)).getChildAt(0).performClick();
		// The retake starts a second camera request, which is answered RESULT_CANCELED.
		shadowOf(telaFoto).receiveResult(shadowOf(telaFoto).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		telaFoto.findViewById(R.id.foto_bt_concluir).performClick();
		devolve(lavagem, pedido[0], telaFoto);
		// Fills fields 400 to 403 before saving.
		digita(lavagem, 400, "2", 401, "1", 402, "200", 403, "1");
		grava(lavagem);

		// The photo file must exist and be non-empty under files/fotos, and FOTO must link it to
		// the record's DOCUMENTO with form type 6.
		String doc = valor("SELECT DOCUMENTO FROM LAVAGEM");
		String nome = valor("SELECT FOTO_1 FROM LAVAGEM");
		assertTrue(new File(new File(host.app.getFilesDir(), "fotos"), nome).length() > 0);
		assertEquals("6", valor("SELECT TIPO_FICHA FROM FOTO WHERE NOME = ? AND CHAVE = ?", nome, doc));
		// the washing consultation lists the record's photos from FOTO
		assertEquals(nome, new DBFoto(new ConfiguracaoOnlineMB()).getFotos(host.app, 6, Long.parseLong(doc), 1L).get(0).getNome());
		// The photo list must be the first entry of the upload, with this photo carrying type id
		// 500.
		ArrayList<FichaTransmissao> envio = new ConfiguracaoOnlineMB().configuraEnvio(host.app);
		assertEquals(host.app.getString(R.string.ENVIO_FOTO), envio.get(0).getDescricao());
		int i = envio.get(0).getEstrutura().getListaIDFicha().indexOf(nome);
		assertEquals("500", envio.get(0).getEstrutura().getListaIDTipoFicha().get(i));
	}

	// ---------------------------------------------------------------- signature

	@Test
	public void assinaturaDaManutencaoGravadaMarcaAssinouEEnviada() throws Exception {
		// Printing is off, so saving leads to the signature request, code 8, rather than the
		// printer.
		config("IMPRIMIR_ABASTECIMENTO", "0");
		TelaCadastro tela = abre(R.string.MOV_DIARIO);
		digita(tela, 500, "1", 501, "1", 502, "100", 503, "15300", 507, "1", 508, "C01", 509, "1", 510, "1", 511, "1", 512, "1");
		// One item is entered on tab 100 and saved there before the header is saved.
		tela.mostraAbaItem(100);
		tela.getFragmentItem(100).abreItem(-1);
		digita(tela, 515, "10", 516, "1", 518, "50", 519, "100", 520, "150");
		tela.getFragmentItem(100).gravarItem();
		grava(tela);

		ShadowActivity.IntentForResult[] pedido = new ShadowActivity.IntentForResult[1];
		TelaValidaAssinatura assinatura = abrePedido(tela, 8, pedido);
		// the legal text of the stand-in's settings
		assertEquals(ParametrosMB.getInstance().getConfig("TEXTO_ASSINATURA").trim(),
				((TextView) assinatura.findViewById(R.id.assinatura_texto)).getText().toString());
		View pad = assinatura.findViewById(R.id.assinatura_pad);
		// Down, move and up events with increasing times draw a stroke, so the pad holds a
		// signature when confirm is pressed.
		long t = SystemClock.uptimeMillis();
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 80, 40, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 150, 20, 0));
		assinatura.findViewById(R.id.assinatura_bt_confirmar).performClick();
		devolve(tela, pedido[0], assinatura);

		// The record is marked as signed, and the saved file is registered with form type 5; the
		// upload lists it with type 502.
		assertEquals("1", valor("SELECT ASSINOU FROM MANUTENCAO"));
		String nome = valor("SELECT ASSINATURA FROM MANUTENCAO");
		assertEquals("5", valor("SELECT TIPO_FICHA FROM ASSINATURA WHERE NOME = ?", nome));
		assertTrue(new File(new File(host.app.getFilesDir(), "assinaturas"), nome).length() > 0);
		FichaTransmissao fichaAssinatura = envio(R.string.ENVIO_ASSINATURA);
		int i = fichaAssinatura.getEstrutura().getListaIDFicha().indexOf(nome);
		assertEquals("502", fichaAssinatura.getEstrutura().getListaIDTipoFicha().get(i));
	}

	// ---------------------------------------------------------------- QR code

	private TelaValidacaoPlaca telaPlaca() throws Exception {
		// With plate validation on, the MOV_DIARIO tile opens the plate screen instead of the
		// form.
		config("UTILIZA_VALIDACAO_PLACA", "1");
		host.tocaGrade(menu, R.string.MOV_DIARIO);
		TelaValidacaoPlaca placa = host.segue(2000);
		placa.findViewById(R.id.tela_validacao_placa_bt_qrcode).performClick();
		return placa;
	}

	@Test
	public void qrCodeDaFrotaPreencheOEquipamentoNaTelaDaPlaca() throws Exception {
		TelaValidacaoPlaca placa = telaPlaca();
		// The payload's empr 1 and equi 100 must appear as "1-100" on the plate screen.
		ActBarcodeCapture leitor = leQRCode(placa, qrCode("{\"espe\":\"1\",\"empr\":\"1\",\"terc\":\"0\",\"equi\":\"100\",\"tipo\":0}"));
		assertEquals(CommonStatusCodes.SUCCESS, shadowOf(leitor).getResultCode());
		assertEquals("1-100", ((TextView) placa.findViewById(R.id.tela_validacao_placa_tv_frota_nume)).getText().toString());
	}

	@Test
	public void imagemSemCodigoEFrotaDesconhecidaSaoRecusadas() throws Exception {
		// A plain photo holds no code, so the reader ends with ERROR and shows a toast built from
		// the message plus the status code name.
		ActBarcodeCapture leitor = leQRCode(telaPlaca(), foto());
		assertEquals(CommonStatusCodes.ERROR, shadowOf(leitor).getResultCode());
		assertEquals(host.app.getString(R.string.BARCODE_ERRO_LEITURA) + CommonStatusCodes.getStatusCodeString(CommonStatusCodes.ERROR),
				ShadowToast.getTextOfLatestToast());

		// a fleet that is not in the equipment table, read into the washing's company field
		config("UTILIZA_VALIDACAO_PLACA", "0");
		TelaCadastro lavagem = abre(R.string.LAVAGEM);
		// Field 401's special button, using reader 0, the QR code.
		botaoEspecial(lavagem, 401, 0);
		leQRCode(lavagem, qrCode("{\"empr\":\"1\",\"equi\":\"999\"}"));
		// Equipment 999 gives the invalid-fleet message with @EQUI@ replaced, and field 402 stays
		// empty.
		assertEquals(host.app.getString(R.string.FROTA_QRCODE_INVALIDA).replace("@EQUI@", "999"), ShadowToast.getTextOfLatestToast());
		assertEquals("", ((EditText) objeto(lavagem, 402)).getText().toString());
	}

	// ---------------------------------------------------------------- NFC

	@Test
	public void frotaGravadaNaEtiquetaPreencheOCampoNaLeitura() throws Exception {
		// options menu -> authorisation (type 2, request 301) -> fleet list
		assertTrue(shadowOf(menu).clickMenuItem(R.id.action_nfc_gravacao));
		ShadowActivity.IntentForResult[] pedido = new ShadowActivity.IntentForResult[1];
		Autenticacao autenticacao = abrePedido(menu, 301, pedido);
		// The request must carry the NFC-writing authorization type.
		assertEquals(Autenticacao.TIPO_GRAVACAO_NFC, pedido[0].intent.getIntExtra(Autenticacao.EXTRA_TIPO_AUTENTICACAO, 0));
		((EditText) autenticacao.findViewById(R.id.autenticacao_et_usuario)).setText("ADMIN");
		((EditText) autenticacao.findViewById(R.id.autenticacao_et_senha)).setText("1234");
		autenticacao.findViewById(R.id.autenticacao_bt_ok).performClick();
		devolve(menu, pedido[0], autenticacao);
		// After authorization the fleet list opens.
		ListaFrotaNFC lista = host.segue(2000);

		((androidx.appcompat.widget.SearchView) lista.findViewById(R.id.sv_pesquisa)).setQuery("100", false);
		// The RecyclerView is measured and laid out by hand so that its item view exists and can
		// be clicked.
		RecyclerView rv = lista.findViewById(R.id.rv_lista);
		rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		rv.layout(0, 0, 1000, 2000);
		assertEquals(1, rv.getAdapter().getItemCount());
		rv.findViewHolderForAdapterPosition(0).itemView.performClick();
		// Cleared first, so a message from an earlier run cannot satisfy the check.
		ShadowNdef.gravada = null;
		// A tag discovered after a fleet is picked gets that fleet written to it; if nothing is
		// written, the last toast text becomes the assertion message.
		InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(lista,
				new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, etiqueta()));
		NdefMessage gravada = ShadowNdef.gravada;
		assertNotNull(ShadowToast.getTextOfLatestToast(), gravada);

		// the washing's company field, NFC reader
		TelaCadastro lavagem = abre(R.string.LAVAGEM);
		((EditText) objeto(lavagem, 401)).setText("");
		botaoEspecial(lavagem, 401, 1);
		// The NFC reader, request 3500, receives the written message as a discovered NDEF intent;
		// its result must fill 401 and 402.
		ActNfcReader leitor = abrePedido(lavagem, 3500, pedido);
		InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(leitor,
				new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new Parcelable[]{gravada}));
		devolve(lavagem, pedido[0], leitor);
		assertEquals("1", ((EditText) objeto(lavagem, 401)).getText().toString());
		assertEquals("100", ((EditText) objeto(lavagem, 402)).getText().toString());
	}

	/** An NDEF tag as the NFC service hands it over. */
	private static Tag etiqueta() {
		// Extras for the tag's single technology entry, including a 512-byte maximum length;
		// createMockTag is a hidden Tag factory reached by reflection, and the id bytes are
		// arbitrary.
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
		/**
		 * Static, so the test reads the last message written through any Ndef instance.
		 */
		static NdefMessage gravada;

		@Implementation
		protected boolean isWritable() {
			// Reports every tag as writable, so the fleet screen goes on to write.
			return true;
		}

		@Implementation
		protected void writeNdefMessage(NdefMessage msg) {
			gravada = msg;
		}
	}

	// connect and close do nothing, so the app's tag calls need no NFC service.
	@Implements(className = "android.nfc.tech.BasicTagTechnology")
	public static class ShadowTagTechnology {
		@Implementation
		protected void connect() {
		}

		@Implementation
		protected void close() {
		}
	}

	// ---------------------------------------------------------------- receipt

	@Test
	public void comprovanteDaFichaDeAbastecimentoChegaAImpressora() throws Exception {
		// Signature off and printing on, so saving asks for the printer with request 6.
		config("UTILIZA_ASSINATURA", "0");
		config("IMPRIMIR_ABASTECIMENTO", "1");
		TelaCadastro tela = abre(R.string.FICHA_ABASTECIMENTO);
		digita(tela, 9100, "1", 9101, "1", 9102, "100", 9103, "15300", 9109, "1", 9110, "C01", 9111, "1",
				9112, "1", 9113, "1", 9114, "1", 9118, "10", 9119, "1", 9121, "40");
		grava(tela);
		ShadowActivity.IntentForResult pedido = shadowOf(tela).getNextStartedActivityForResult();
		assertEquals(6, pedido.requestCode);

		// the receipt's text without its ESC/POS bold, alignment and size commands
		String recibo = imprime(viaSistema(pedido.intent), false).replaceAll("\u001b[Eat].|\u001b@|\u001d!.", "");
		// Checks that the settings, database values and typed values appear in the decoded text,
		// for example 40 printed as "40,00"; each assertion message is the whole receipt.
		assertTrue(recibo, recibo.contains(ParametrosMB.getInstance().getConfig("NOME_EMPRESA")));
		assertTrue(recibo, recibo.contains(host.app.getString(R.string.IMP_OM_COLETOR) + " " + valor("SELECT COLETOR FROM MANUTENCAO")));
		assertTrue(recibo, recibo.contains(valor("SELECT DATAI FROM MANUTENCAO")));
		assertTrue(recibo, recibo.contains("1 - Posto Central"));
		assertTrue(recibo, recibo.contains("1 - 100 - "));
		assertTrue(recibo, recibo.contains("10 - Diesel S10"));
		assertTrue(recibo, recibo.contains("40,00"));

		// cancel tapped while the printer connects: nothing reaches it
		assertEquals("", imprime(viaSistema(pedido.intent), true));
	}

	/** The printer: a paired device whose SPP socket output the test reads. */
	private String imprime(Intent intent, boolean cancela) throws Exception {
		// Grants the permission so onCreate skips the request. The single bonded device makes
		// PrinterActivity connect without showing a list, and because "ZJ-5802" lacks DPP350, the
		// init commands are sent.
		shadowOf(host.app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
		BluetoothDevice impressora = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
		shadowOf(impressora).setName("ZJ-5802");
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		shadowOf(adapter).setBondedDevices(Collections.singleton(impressora));
		// the shadow keeps one socket for every device; each print gets a new one
		ReflectionHelpers.setStaticField(ShadowBluetoothDevice.class, "bluetoothSocket", null);
		// Any UUID works here: the shadow hands back the same socket that the activity's SPP call
		// will receive.
		BluetoothSocket socket = impressora.createRfcommSocketToServiceRecord(UUID.randomUUID());
		// A 64 KiB pipe buffer holds the whole receipt, since the test reads only after the
		// activity ends; writes beyond that size would block.
		PipedInputStream recebido = new PipedInputStream(1 << 16);
		shadowOf(socket).setOutputStream(new PipedOutputStream(recebido));
		// Keeps connect() waiting, so the cancel lands while the connection is still being made.
		if (cancela) {
			shadowOf(socket).blockConnect();
		}

		PrinterActivity printer = host.inicia(intent);
		if (cancela) {
			// Cancel finishes the activity first; connect then completes, and imprimir sees
			// isFinishing and closes without writing.
			printer.findViewById(R.id.printer_bt_cancelar).performClick();
			shadowOf(socket).unblockConnect();
		}
		// Polls for up to 2 s for a print to finish; a cancel always waits the full 0.5 s, so a
		// late write would still be caught.
		for (int i = 0; i < (cancela ? 50 : 200) && (cancela || !printer.isFinishing()); i++) {
			Thread.sleep(10);
			host.roda();
		}
		assertEquals(cancela ? Activity.RESULT_CANCELED : Activity.RESULT_OK, shadowOf(printer).getResultCode());
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Reads only what is already buffered, so the loop never blocks.
		while (recebido.available() > 0) {
			bytes.write(recebido.read());
		}
		// Decoded as CP860 so the receipt text, accents included, can be compared with Java
		// strings.
		return new String(bytes.toByteArray(), "CP860");
	}
}
