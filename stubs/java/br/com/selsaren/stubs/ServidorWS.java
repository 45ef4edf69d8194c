// Stand-in for the module's web service (the real server can't be had here): a small HTTP server
// on this machine that registers devices, serves the sync tables from stubs/data and stores records.
package br.com.selsaren.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The web service of the app, as WebService calls it: POST to /SERVICO with the form fields
 * metodo and informacao (a JSON array: sistema, modulo, code, coletor, IMEI, versao, filter...).
 * <ul>
 * <li>metodo "transmissao_dados": the record is stored and the answer is "OK";</li>
 * <li>code 1000/1001: the device (by IMEI) is registered and gets its CONFIGURACAO_SERVIDOR row
 * (template stubs/data/dispositivo.json plus the collector number and IMEI);</li>
 * <li>code 8001: the fuelling requests of stubs/data/8001.json whose codiPoma is the filter;</li>
 * <li>screen/field configuration ids (30-33, 39, 40, 57, 58, 62, 63, 66, 67): the rows of
 * configtela.json / configcampo.json of the screens in the filter;</li>
 * <li>any other code: the table in stubs/data/CODE.json (or .txt); no file means no rows
 * ("#").</li>
 * </ul>
 * Start: {@code java ... br.com.selsaren.stubs.ServidorWS [port] [dataDir]}; tests use
 * {@link #start(int)} with port 0 and {@link #stop()}.
 */
public class ServidorWS {

	public static final String METODO_ENVIO = "transmissao_dados";
	public static final int PORTA_PADRAO = 8088;
	/** Key of the screen id in the rows of the screen and field configuration tables. */
	private static final String CHAVE_TELA = "IDTELA";
	/** Sync ids of the screen (configtela) and field (configcampo) configuration tables. */
	private static final List<String> IDS_TELA = Arrays.asList("30", "31", "39", "57", "62", "66");
	private static final List<String> IDS_CAMPO = Arrays.asList("32", "33", "40", "58", "63", "67");

	private final File dados;
	private HttpServer server;
	private final Map<String, Integer> coletores = new LinkedHashMap<>();
	private final List<List<String>> registros = Collections.synchronizedList(new ArrayList<>());
	private final List<List<String>> requisicoes = Collections.synchronizedList(new ArrayList<>());

	public ServidorWS(File dados) {
		this.dados = dados;
	}

	/** Starts a server on the port (0 = any free port) with the data of stubs/data. */
	public static ServidorWS start(int porta) throws IOException {
		ServidorWS s = new ServidorWS(new File(System.getProperty("stubs.data", "stubs/data")));
		s.iniciar(porta);
		return s;
	}

	public static void main(String[] args) throws IOException {
		int porta = args.length > 0 ? Integer.parseInt(args[0]) : PORTA_PADRAO;
		ServidorWS s = new ServidorWS(new File(args.length > 1 ? args[1] : "stubs/data"));
		s.iniciar(porta);
		System.out.println("ServidorWS (stand-in) on http://127.0.0.1:" + s.getPorta() + "/");
	}

	public void iniciar(int porta) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", porta), 0);
		server.createContext("/", this::atende);
		server.start();
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	public int getPorta() {
		return server.getAddress().getPort();
	}

	/** Records received through the send method, in arrival order. */
	public List<List<String>> getRegistros() {
		return new ArrayList<>(registros);
	}

	/** Every request received (its informacao), in arrival order. */
	public List<List<String>> getRequisicoes() {
		return new ArrayList<>(requisicoes);
	}

	private void atende(HttpExchange ex) throws IOException {
		int status = 200;
		String resposta;
		try {
			if (!"POST".equals(ex.getRequestMethod())) {
				throw new IllegalArgumentException("POST expected");
			}
			Map<String, String> form = leFormulario(le(ex.getRequestBody()));
			List<String> info = new Gson().fromJson(form.get("informacao"),
					new TypeToken<List<String>>() { }.getType());
			if (info == null || info.size() < 6) {
				throw new IllegalArgumentException("informacao: header of 6 values expected");
			}
			requisicoes.add(info);
			if (METODO_ENVIO.equals(form.get("metodo"))) {
				registros.add(info);
				resposta = "OK";
			} else {
				resposta = sincronismo(info);
			}
		} catch (IllegalArgumentException e) {
			status = 400;
			resposta = e.getMessage();
		} catch (Exception e) {
			status = 500;
			resposta = String.valueOf(e);
		}
		byte[] b = resposta.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(b);
		}
	}

	private String sincronismo(List<String> info) throws IOException {
		String code = info.get(2);
		List<String> filtro = info.subList(6, info.size());
		if ("1000".equals(code) || "1001".equals(code)) {
			return registra(info.get(4));
		}
		String tabela = leDados(IDS_TELA.contains(code) ? "configtela"
				: IDS_CAMPO.contains(code) ? "configcampo" : code);
		if (tabela == null) {
			return "#";
		}
		if ("8001".equals(code)) {
			return filtra(tabela, "codiPoma", filtro.isEmpty() ? null : filtro.get(0));
		}
		if (!filtro.isEmpty() && filtro.get(0) != null && tabela.trim().startsWith("[")) {
			return filtraTelas(tabela, Arrays.asList(filtro.get(0).split(",")));
		}
		return tabela;
	}

	/** Registers the device (one collector number per IMEI) and answers its server row. */
	private synchronized String registra(String imei) throws IOException {
		Integer coletor = coletores.get(imei);
		if (coletor == null) {
			coletor = coletores.size() + 1;
			coletores.put(imei, coletor);
		}
		JsonObject linha = JsonParser.parseString(leDados("dispositivo")).getAsJsonObject();
		linha.addProperty("COLETOR", String.valueOf(coletor));
		linha.addProperty("IMEI", imei);
		JsonArray resposta = new JsonArray();
		resposta.add(linha);
		return resposta.toString();
	}

	private static String filtra(String tabela, String chave, String valor) {
		JsonArray saida = new JsonArray();
		for (JsonElement e : JsonParser.parseString(tabela).getAsJsonArray()) {
			JsonElement v = e.getAsJsonObject().get(chave);
			if (v != null && !v.isJsonNull() && v.getAsString().equals(valor)) {
				saida.add(e);
			}
		}
		return saida.toString();
	}

	private static String filtraTelas(String tabela, List<String> telas) {
		JsonArray saida = new JsonArray();
		for (JsonElement e : JsonParser.parseString(tabela).getAsJsonArray()) {
			if (telas.contains(e.getAsJsonObject().get(CHAVE_TELA).getAsString())) {
				saida.add(e);
			}
		}
		return saida.size() == 0 ? "#" : saida.toString();
	}

	/** Contents of stubs/data/NAME.json or NAME.txt, or null when there is no such file. */
	private String leDados(String nome) throws IOException {
		for (String ext : new String[] { ".json", ".txt" }) {
			File f = new File(dados, nome + ext);
			if (f.isFile()) {
				return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).trim();
			}
		}
		return null;
	}

	private static Map<String, String> leFormulario(String corpo) throws IOException {
		Map<String, String> form = new HashMap<>();
		for (String par : corpo.split("&")) {
			int i = par.indexOf('=');
			if (i > 0) {
				form.put(URLDecoder.decode(par.substring(0, i), "UTF-8"),
						URLDecoder.decode(par.substring(i + 1), "UTF-8"));
			}
		}
		return form;
	}

	private static String le(InputStream in) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		int n;
		while ((n = in.read(b)) > 0) {
			buffer.write(b, 0, n);
		}
		return buffer.toString("UTF-8");
	}
}
