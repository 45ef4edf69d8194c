/*
 * Shows the result of a local query as a list and acts on the row the user taps. onCreate reads
 * the query object and the filters from the intent, sets the title, optional header and legend,
 * and wires an adapter over the shared dados list before atualizaLista fills it. A tap stores the
 * row in itemSelecionado and either opens the details directly or shows a popup menu whose choice
 * goes through executaAcao, where the query object may handle the action before the built-in
 * details, items, photo, signature and print actions.
 */
package br.com.selsaren.gui.consulta;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import br.com.selsaren.MB.R;
import br.com.selsaren.bluetooth.printerZJ5802.PrinterActivity;
import br.com.selsaren.cadastro.Impressao;
import br.com.selsaren.database.DBAssinatura;
import br.com.selsaren.database.DBConsulta;
import br.com.selsaren.database.DBTab;
import br.com.selsaren.gui.dialogs.DialogAlerta;
import br.com.selsaren.gui.signature.TelaAssinaturaUtil;

/**
 * Registros de uma consulta local conforme os filtros; cada linha e exibida com os campos de
 * exibicao da tabela e oferece o menu da consulta (detalhes, itens, fotos, assinatura,
 * impressao). Extras: "CONSULTA_DB" (DBTab/DBConsulta) e "FILTROS" (FiltrosSelecionados).
 */
public class ListaConsulta extends AppCompatActivity {

	private DBConsulta dbConsulta;
	private FiltrosSelecionados filtros;
	/**
	 * Formatter for the row text; when it is null, each row falls back to the item's toString.
	 */
	private DadosConsulta camposExibicao;
	/**
	 * Backing list of the adapter; it is cleared and refilled in place rather than replaced, so
	 * the adapter keeps seeing the same list.
	 */
	private final ArrayList<DadosConsulta> dados = new ArrayList<>();
	/**
	 * Set by exibeMenu before the popup opens, and read by executaAcao when a menu entry is
	 * chosen.
	 */
	private DadosConsulta itemSelecionado;
	private ListView lista;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lista_consulta);

		dbConsulta = (DBConsulta) getIntent().getParcelableExtra("CONSULTA_DB");
		filtros = (FiltrosSelecionados) getIntent().getSerializableExtra("FILTROS");
		// Without the extra, the query runs with every filter field left as an empty string.
		if (filtros == null) {
			filtros = new FiltrosSelecionados();
		}

		String titulo = dbConsulta.getTituloConsulta(this);
		setTitle(titulo);
		((TextView) findViewById(R.id.lista_consulta_titulo)).setText(titulo);

		// A layout id of 0 means the query has no header to inflate.
		if (dbConsulta.getLayoutCabecalho() != 0) {
			FrameLayout cabecalho = findViewById(R.id.lista_consulta_cabecalho);
			LayoutInflater.from(this).inflate(dbConsulta.getLayoutCabecalho(), cabecalho, true);
		}
		String legenda = dbConsulta.getLegenda(this);
		if (legenda != null) {
			TextView tvLegenda = findViewById(R.id.lista_consulta_legenda);
			tvLegenda.setText(legenda);
			tvLegenda.setVisibility(View.VISIBLE);
		}

		camposExibicao = dbConsulta.getCamposExibicao(this);
		lista = findViewById(R.id.lista_consulta_lista);
		lista.setEmptyView(findViewById(android.R.id.empty));
		lista.setAdapter(new ArrayAdapter<DadosConsulta>(this, R.layout.lista_consulta_item, dados) {
			@NonNull
			@Override
			public View getView(int position, View convertView, @NonNull ViewGroup parent) {
				DadosConsulta item = getItem(position);
				// A custom view from the query object takes precedence over the default text row,
				// and convertView is not reused in that case.
				View personalizada = dbConsulta.getViewItemPersonalizada(getContext(), item);
				if (personalizada != null) {
					return personalizada;
				}
				// The recycled view is reused only when it is a TextView; otherwise a fresh row is
				// inflated.
				TextView tv = convertView instanceof TextView ? (TextView) convertView
						: (TextView) LayoutInflater.from(getContext()).inflate(R.layout.lista_consulta_item, parent, false);
				tv.setText(camposExibicao != null ? camposExibicao.getTextoExibicao(item) : item.toString());
				return tv;
			}
		});
		lista.setOnItemClickListener((parent, view, position, id) -> exibeMenu(view, dados.get(position)));

		atualizaLista();
	}

	/** Executa a consulta com os filtros selecionados. */
	private void atualizaLista() {
		// Clearing first means a failed query leaves an empty list and a count of 0 rather than
		// stale rows.
		dados.clear();
		try {
			ArrayList<DadosConsulta> resultado = dbConsulta.getConsulta(this, filtros);
			if (resultado != null) {
				dados.addAll(resultado);
			}
		} catch (Exception e) {
			// The error is shown in a cancelable alert, and the method still goes on to refresh
			// the adapter and the count.
			new DialogAlerta(this, dbConsulta.getTituloConsulta(this), e.getMessage(), true);
		}
		((ArrayAdapter<?>) lista.getAdapter()).notifyDataSetChanged();
		((TextView) findViewById(R.id.lista_consulta_qtd)).setText(getString(R.string.CONS_QTD_REGISTROS, dados.size()));
	}

	/** Menu da consulta para o registro; sem menu, exibe os detalhes. */
	private void exibeMenu(View ancora, final DadosConsulta item) {
		itemSelecionado = item;
		int menu = dbConsulta.getMenuConsulta();
		// A menu id of 0 means the query has no menu, so a tap goes straight to the details.
		if (menu == 0) {
			exibeDetalhes(item);
			return;
		}
		PopupMenu popup = new PopupMenu(this, ancora);
		popup.getMenuInflater().inflate(menu, popup.getMenu());
		popup.setOnMenuItemClickListener(menuItem -> executaAcao(menuItem.getItemId()));
		popup.show();
	}

	/**
	 * Acao do menu sobre o registro selecionado; a tabela tem a primeira chance de trata-la.
	 */
	public boolean executaAcao(int itemId) {
		// The query object gets the item id first; if it reports the action as handled, none of
		// the built-in actions run.
		if (dbConsulta.onContextMenuItemSelected(this, itemId)) {
			return true;
		}
		DadosConsulta item = itemSelecionado;
		if (item == null) {
			return false;
		}
		if (itemId == R.id.menu_consulta_item_detalhes) {
			exibeDetalhes(item);
		} else if (itemId == R.id.menu_consulta_item_itens) {
			exibeItens(item);
		} else if (itemId == R.id.menu_consulta_item_foto) {
			// A null photo descriptor opens nothing, and the same holds for a null print job
			// below.
			DadosFotoConsulta foto = dbConsulta.getDadosFotoConsulta(this, item);
			if (foto != null) {
				startActivity(new Intent(this, ConsultaFoto.class).putExtra("DADOS_FOTO_CONSULTA", foto));
			}
		} else if (itemId == R.id.menu_consulta_item_assinatura) {
			exibeAssinatura(dbConsulta.getDadosAssinaturaConsulta(this, item));
		} else if (itemId == R.id.menu_consulta_item_impressao) {
			Impressao impressao = dbConsulta.getImpressao(item);
			if (impressao != null) {
				startActivity(new Intent(this, PrinterActivity.class).putExtra("IMPRESSAO", impressao));
			}
		} else {
			return false;
		}
		return true;
	}

	private void exibeDetalhes(DadosConsulta item) {
		ArrayList<DadosDetalheConsulta> detalhes = dbConsulta.getDetalhes(this, item);
		StringBuilder sb = new StringBuilder();
		if (detalhes != null) {
			for (DadosDetalheConsulta d : detalhes) {
				if (sb.length() > 0) {
					sb.append("\n");
				}
				// Each detail becomes one "label value" line, with a null value written as
				// nothing; lines are joined by a single newline with none trailing. For example,
				// ("Cliente:", null) and ("Total:", "10") give "Cliente: \nTotal: 10".
				sb.append(d.getLabel()).append(" ").append(d.getValor() == null ? "" : d.getValor());
			}
		}
		new AlertDialog.Builder(this)
				.setTitle(R.string.CONS_DETALHES)
				.setMessage(sb.toString())
				.setPositiveButton(R.string.CONS_BT_OK, null)
				.show();
	}

	/** Itens do documento, agrupados pelo titulo de cada tipo de item. */
	private void exibeItens(DadosConsulta item) {
		HashMap<String, DadosConsulta> exibicaoItens = dbConsulta.getCamposExibicaoItem(this);
		StringBuilder sb = new StringBuilder();
		try {
			HashMap<String, ArrayList<DadosConsulta>> itens = dbConsulta.getConsultaItens(this,
					dbConsulta.getDocumento(item), getStatusExcluido());
			if (exibicaoItens != null && itens != null) {
				// Only titles present in the formatter map are shown, in HashMap key order, and a
				// title with no lines is skipped.
				for (String titulo : exibicaoItens.keySet()) {
					ArrayList<DadosConsulta> linhas = itens.get(titulo);
					if (linhas == null || linhas.isEmpty()) {
						continue;
					}
					if (sb.length() > 0) {
						sb.append("\n\n");
					}
					sb.append(titulo);
					for (DadosConsulta linha : linhas) {
						// Example: a group "Produtos" with two lines yields "Produtos", a blank
						// line, the first line, a blank line and the second; groups are also
						// separated by a blank line.
						sb.append("\n\n").append(exibicaoItens.get(titulo).getTextoExibicao(linha));
					}
				}
			}
		} catch (Exception e) {
			new DialogAlerta(this, getString(R.string.CONS_ITENS), e.getMessage(), true);
			return;
		}
		new AlertDialog.Builder(this)
				.setTitle(R.string.CONS_ITENS)
				.setMessage(sb.length() == 0 ? getString(R.string.CONS_SEM_ITENS) : sb.toString())
				.setPositiveButton(R.string.CONS_BT_OK, null)
				.show();
	}

	/**
	 * Status de envio dos itens que nao entram na consulta: os enviados quando se consultam os nao
	 * enviados e vice-versa; "-1" (nenhum) para todas as situacoes.
	 */
	private String getStatusExcluido() {
		if (DBTab.SITUACAO_NAO_ENVIADOS.equals(filtros.situacao)) {
			return String.valueOf(DBTab.ENVIO_ENVIADO);
		}
		if (DBTab.SITUACAO_ENVIADOS.equals(filtros.situacao)) {
			return String.valueOf(DBTab.ENVIO_NAO_ENVIADO);
		}
		return "-1";
	}

	/** Imagem da assinatura gravada para o documento. */
	private void exibeAssinatura(DadosAssinaturaConsulta assinatura) {
		File file = null;
		if (assinatura != null) {
			DBAssinatura dbAssinatura = new DBAssinatura(assinatura.getConfiguracaoOnline());
			// The signature is looked up by ficha type and document key, and try-with-resources
			// closes the cursor even when reading fails.
			try (Cursor c = dbAssinatura.consultar("TIPO_FICHA = ? AND CHAVE = ?",
					new String[]{String.valueOf(assinatura.getIdFicha()), String.valueOf(assinatura.getDocumento())})) {
				// moveToLast takes the last matching row, so with several signatures for one
				// document, the last one returned by the query wins.
				if (c != null && c.moveToLast()) {
					file = TelaAssinaturaUtil.getFileAssinatura(assinatura.getConfiguracaoOnline(),
							c.getString(c.getColumnIndexOrThrow("NOME")));
				}
			} catch (Exception ignored) {
				// Any failure in the lookup is treated like a missing signature, so the dialog
				// shows the no-signature message.
				file = null;
			}
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setTitle(assinatura != null ? assinatura.getTitulo() : getString(R.string.CONS_MENU_ASSINATURA))
				.setPositiveButton(R.string.CONS_BT_OK, null);
		// The image is shown only if the file is also present on disk; a row pointing at a deleted
		// file gives the same message as no row.
		if (file != null && file.exists()) {
			ImageView iv = new ImageView(this);
			iv.setAdjustViewBounds(true);
			iv.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
			builder.setView(iv);
		} else {
			builder.setMessage(R.string.CONS_SEM_ASSINATURA);
		}
		builder.show();
	}

}
