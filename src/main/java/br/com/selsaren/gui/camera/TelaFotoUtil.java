package br.com.selsaren.gui.camera;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import br.com.selsaren.database.DBFoto;
import br.com.selsaren.database.DBTab;
import br.com.selsaren.online.ConfiguracaoOnline;

/**
 * Utilitários das fotos das fichas: posições (FOTO_1 a FOTO_4), gravação na tabela FOTO e nas
 * colunas FOTO_n do registro, campos de transmissão e limpeza dos arquivos sem registro.
 */
public class TelaFotoUtil {

	/** Quantidade de posições de foto de um registro (colunas FOTO_1 a FOTO_4). */
	public static final int QTD_FOTOS = 4;

	public static final String DIRETORIO_FOTOS = "fotos";

	public static final String[] COLUNAS_FOTO = {"FOTO_1", "FOTO_2", "FOTO_3", "FOTO_4"};

	/**
	 * The counter is shared by every call and only changed under the class lock. It keeps names
	 * apart when two lists are created in the same millisecond.
	 */
	private static int sequencia = 0;

	private TelaFotoUtil() {
	}

	public static File getDiretorioFotos(ConfiguracaoOnline config) {
		return getDiretorioFotos(config.getContexto());
	}

	public static File getDiretorioFotos(Context context) {
		File dir = new File(context.getFilesDir(), DIRETORIO_FOTOS);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	public static File getFileFoto(ConfiguracaoOnline config, String nome) {
		return new File(getDiretorioFotos(config), nome);
	}

	/**
	 * Cria as posições vazias das fotos, cada uma com o seu arquivo de destino.
	 * @param quantidade número de posições; null = QTD_FOTOS
	 */
	public static ArrayList<Foto> createListaFotos(Context context, ConfiguracaoOnline config, Integer quantidade) {
		int qtd = quantidade != null ? quantidade : QTD_FOTOS;
		// The timestamp always has 17 digits, so the sequence number that follows it cannot run
		// into it. Names look like FOTO_<17 digits><sequence>_<position>.jpg.
		String data = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
		ArrayList<Foto> fotos = new ArrayList<>();
		File dir = getDiretorioFotos(context);
		synchronized (TelaFotoUtil.class) {
			sequencia++;
			// Positions run from 1 to qtd, matching the FOTO_n columns.
			for (int i = 1; i <= qtd; i++) {
				String nome = "FOTO_" + data + sequencia + "_" + i + ".jpg";
				Foto foto = new Foto(nome, new File(dir, nome), 0, i);
				foto.setCompressao(config.getFotoResizeFactor(), config.getFotoQualityFactor());
				fotos.add(foto);
			}
		}
		return fotos;
	}

	/**
	 * Grava as fotos tiradas na tabela FOTO e os seus nomes nas colunas FOTO_n do cabeçalho
	 * (keyColumn = numeDocu). Roda dentro da transação de quem chama.
	 * @param colunasFoto colunas das posições no cabeçalho; null = FOTO_1 a FOTO_4
	 */
	public static void gravarFotos(Context ctx, int numeroColetor, DBTab cabecalho, DBFoto dbFoto, int idFicha,
			long numeDocu, int item, String keyColumn, String[] colunasFoto,
			HashMap<Long, ArrayList<Foto>> fotos) throws Exception {
		String[] colunas = colunasFoto != null ? colunasFoto : COLUNAS_FOTO;
		ContentValues cabecalhoValues = new ContentValues();
		for (Map.Entry<Long, ArrayList<Foto>> entry : fotos.entrySet()) {
			ContentValues values = gravarFotos(numeroColetor, dbFoto, idFicha, numeDocu, item, entry.getKey(),
					entry.getValue(), colunas);
			cabecalhoValues.putAll(values);
		}
		// The header is updated only when at least one photo was saved. If zero rows are updated,
		// an exception is thrown so the caller's transaction does not keep photos without a link.
		if (cabecalhoValues.size() > 0) {
			if (cabecalho.atualizar(cabecalhoValues, keyColumn + " = ?", new String[]{String.valueOf(numeDocu)}) <= 0) {
				throw new Exception("FOTO: " + keyColumn + " " + numeDocu);
			}
		}
	}

	/**
	 * Grava as fotos tiradas na tabela FOTO sem ligá-las ao registro; devolve FOTO_n = nome de
	 * cada posição gravada, para quem chama atualizar o cabeçalho.
	 */
	public static ContentValues gravarFotosSemLink(Context ctx, int numeroColetor, DBFoto dbFoto, int idFicha,
			long documento, long tipoFoto, ArrayList<Foto> fotos) throws Exception {
		// Item is always 0 here.
		return gravarFotos(numeroColetor, dbFoto, idFicha, documento, 0, tipoFoto, fotos, COLUNAS_FOTO);
	}

	private static ContentValues gravarFotos(int numeroColetor, DBFoto dbFoto, int idFicha, long documento,
			int item, long tipoFoto, ArrayList<Foto> fotos, String[] colunas) throws Exception {
		ContentValues cabecalho = new ContentValues();
		if (fotos == null) {
			return cabecalho;
		}
		Date agora = new Date();
		for (Foto foto : fotos) {
			// Null entries, photos not taken, and positions without a column are skipped. With
			// four columns, position 5 is neither inserted nor linked.
			if (foto == null || !foto.isTirada() || foto.getPosicao() < 1 || foto.getPosicao() > colunas.length) {
				continue;
			}
			ContentValues values = new ContentValues();
			values.put("NOME", foto.getNome());
			values.put("TIPO_FICHA", idFicha);
			values.put("CHAVE", String.valueOf(documento));
			values.put("ITEM", item);
			values.put("TIPO_FOTO", tipoFoto);
			values.put("COLETOR", numeroColetor);
			// All rows of one call share the same DATA and HORA, taken from a single "agora".
			values.put("DATA", new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(agora));
			values.put("HORA", new SimpleDateFormat("HH:mm:ss", Locale.US).format(agora));
			values.put(DBTab.FLD_ENVIO, DBTab.ENVIO_NAO_ENVIADO);
			values.put(DBTab.FLD_VALIDA, DBTab.VALIDA_NAO_VALIDADO);
			// A return of -1 is treated as a failed insert, and the whole call stops with the
			// photo name.
			if (dbFoto.inserir(values) == -1) {
				throw new Exception("FOTO: " + foto.getNome());
			}
			// Position n goes to colunas[n - 1]. Position 2 fills FOTO_2.
			cabecalho.put(colunas[foto.getPosicao() - 1], foto.getNome());
		}
		return cabecalho;
	}

	/** Acrescenta ao registro de envio a quantidade de fotos e os nomes FOTO_1 a FOTO_4. */
	public static void recuperaEstruturaFichaTransmissaoFotoV2(Vector registro, ConfiguracaoOnline config, Cursor c) {
		// Only non-blank columns are counted, following getString. The count is added before the
		// four names.
		int qtd = 0;
		for (String coluna : COLUNAS_FOTO) {
			if (getString(c, coluna) != null) {
				qtd++;
			}
		}
		registro.addElement(String.valueOf(qtd));
		recuperaEstruturaFichaTransmissaoFoto(registro, config, c);
	}

	/** Acrescenta ao registro de envio os nomes FOTO_1 a FOTO_4 (sempre quatro elementos). */
	public static void recuperaEstruturaFichaTransmissaoFoto(Vector registro, ConfiguracaoOnline config, Cursor c) {
		// Empty columns add null, so the record always grows by exactly four elements.
		for (String coluna : COLUNAS_FOTO) {
			registro.addElement(getString(c, coluna));
		}
	}

	/**
	 * Exclui os arquivos de foto que não estão na tabela FOTO nem nas colunas FOTO_n das
	 * tabelas dadas.
	 */
	public static void excluirFileFotosSemLink(ConfiguracaoOnline config, DBTab[] tabelas) {
		File[] arquivos = getDiretorioFotos(config).listFiles();
		// listFiles returns null when the directory cannot be listed. In that case, and with no
		// files, nothing is deleted.
		if (arquivos == null || arquivos.length == 0) {
			return;
		}
		HashSet<String> nomes = new HashSet<>();
		// Every referenced name is collected before any file is deleted. A file counts as linked
		// if its name appears in any of the tables.
		lerNomes(new DBFoto(config), new String[]{"NOME"}, nomes);
		for (DBTab tab : tabelas) {
			lerNomes(tab, COLUNAS_FOTO, nomes);
		}
		for (File arquivo : arquivos) {
			if (!nomes.contains(arquivo.getName())) {
				arquivo.delete();
			}
		}
	}

	static void lerNomes(DBTab tab, String[] colunas, HashSet<String> nomes) {
		Cursor c = tab.consultar(null, null);
		try {
			// A null cursor is treated as a table with no rows.
			while (c != null && c.moveToNext()) {
				for (String coluna : colunas) {
					String nome = getString(c, coluna);
					if (nome != null) {
						nomes.add(nome);
					}
				}
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	static String getString(Cursor c, String coluna) {
		int idx = c.getColumnIndex(coluna);
		if (idx < 0 || c.isNull(idx)) {
			return null;
		}
		String valor = c.getString(idx);
		// Blank values count as absent, just like a missing column or SQL NULL.
		return valor == null || valor.trim().isEmpty() ? null : valor;
	}
}
