package br.com.selsaren.gui.signature;

import android.database.Cursor;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Vector;

import br.com.selsaren.database.DBAssinatura;
import br.com.selsaren.database.DBTab;
import br.com.selsaren.online.ConfiguracaoOnline;

/**
 * Utilitários das assinaturas: nome do arquivo, campos de transmissão do cabeçalho e limpeza dos
 * arquivos sem registro.
 */
public class TelaAssinaturaUtil {

	public static final String DIRETORIO_ASSINATURAS = "assinaturas";

	private TelaAssinaturaUtil() {
	}

	public static File getDiretorioAssinaturas(ConfiguracaoOnline config) {
		File dir = new File(config.getContexto().getFilesDir(), DIRETORIO_ASSINATURAS);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	public static File getFileAssinatura(ConfiguracaoOnline config, String nome) {
		return new File(getDiretorioAssinaturas(config), nome);
	}

	/** Um nome novo de arquivo de assinatura (coluna NOME de ASSINATURA e ASSINATURA do cabeçalho). */
	public static String getAssinaturaName(ConfiguracaoOnline config) {
		// The name carries a timestamp down to the millisecond, so two names made in the same
		// millisecond are equal. Locale.US keeps the digits ASCII.
		return "ASSINATURA_" + new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date()) + ".png";
	}

	/** Acrescenta ao registro de envio a marca ASSINOU e o nome ASSINATURA do cabeçalho. */
	public static void recuperaEstruturaFichaTransmissaoAssinatura(Vector registro, ConfiguracaoOnline config, Cursor c,
			String numeDocu) {
		// ASSINOU is added before ASSINATURA, and the receiver reads them in that order. A missing
		// column or a null value adds a null element.
		registro.addElement(getString(c, "ASSINOU"));
		registro.addElement(getString(c, "ASSINATURA"));
	}

	/** Exclui os arquivos de assinatura que não estão na tabela ASSINATURA nem na coluna ASSINATURA das tabelas dadas. */
	public static void excluirFileAssinaturasSemLink(ConfiguracaoOnline config, DBTab[] tabelas) {
		File[] arquivos = getDiretorioAssinaturas(config).listFiles();
		// listFiles gives null when the folder cannot be listed. Returning here also avoids
		// reading any table when there are no files.
		if (arquivos == null || arquivos.length == 0) {
			return;
		}
		// All names are gathered from every table before any file is deleted. A file is kept if
		// its name appears in any of them.
		HashSet<String> nomes = new HashSet<>();
		lerNomes(new DBAssinatura(config), "NOME", nomes);
		for (DBTab tab : tabelas) {
			lerNomes(tab, "ASSINATURA", nomes);
		}
		for (File arquivo : arquivos) {
			if (!nomes.contains(arquivo.getName())) {
				arquivo.delete();
			}
		}
	}

	private static void lerNomes(DBTab tab, String coluna, HashSet<String> nomes) {
		Cursor c = tab.consultar(null, null);
		try {
			// A null cursor is read as an empty table.
			while (c != null && c.moveToNext()) {
				String nome = getString(c, coluna);
				if (nome != null) {
					nomes.add(nome);
				}
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	private static String getString(Cursor c, String coluna) {
		int idx = c.getColumnIndex(coluna);
		// A missing column gives null, the same as a null value, instead of an error from
		// getString.
		return idx < 0 || c.isNull(idx) ? null : c.getString(idx);
	}
}
