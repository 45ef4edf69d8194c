/*
 * Collects the filters of a local query and opens ListaConsulta with them. onCreate rejects an
 * extra that is not a DBConsulta, then fills three spinners: date type, sending situation and
 * ordering. valoresOrdenacao holds the ORDER BY values in spinner order, and each extra filter row
 * is shown only when the table names its field. On OK, getFiltrosSelecionados turns the screen
 * into a FiltrosSelecionados and the DBConsulta validates the visible extra filters. ListaConsulta
 * then starts with the same Parcelable, and this screen stays open behind it so the filters can be
 * changed and run again.
 */
package br.com.selsaren.gui.consulta;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import br.com.selsaren.MB.R;
import br.com.selsaren.cadastro.PersonalizacaoTelaCampos;
import br.com.selsaren.database.DBConsulta;
import br.com.selsaren.database.DBTab;
import br.com.selsaren.gui.cadastro.BaseActivity;
import br.com.selsaren.gui.dialogs.DialogAlerta;
import br.com.selsaren.table.Tabela;
import br.com.selsaren.util.DataHora;
import br.com.selsaren.util.Global;

/**
 * Filtro de uma consulta local: tipo de data e periodo, situacao de envio, ordenacao e os filtros
 * adicionais da tabela consultada; OK abre a ListaConsulta.
 * Extras: "CONSULTA_DB" (DBTab que tambem e DBConsulta; pode ser null) e "PERSONALIZACAO".
 */
public class FiltroConsulta extends BaseActivity {

	/**
	 * Kept as the Parcelable received so it can be forwarded unchanged; dbConsulta is the same
	 * object cast.
	 */
	private Parcelable consultaDB;
	private DBConsulta dbConsulta;
	private PersonalizacaoTelaCampos personalizacao;

	private Spinner spTipoData;
	private Spinner spSituacao;
	private Spinner spOrdenacao;
	private Button btDataInicial;
	private Button btDataFinal;
	private EditText etFiltro1;
	private EditText etFiltro2;
	/**
	 * Index i holds the ORDER BY value of spinner position i.
	 */
	private final ArrayList<String> valoresOrdenacao = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		consultaDB = getIntent().getParcelableExtra("CONSULTA_DB");
		personalizacao = getIntent().getParcelableExtra("PERSONALIZACAO");
		// instanceof is false for null too, so a missing extra also ends here.
		if (!(consultaDB instanceof DBConsulta)) {
			// codigo de consulta desconhecido
			Global.exibeMensagemToast(this, getString(R.string.CONS_CONSULTA_INVALIDA));
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		dbConsulta = (DBConsulta) consultaDB;

		setContentView(R.layout.filtro_consulta);
		String titulo = dbConsulta.getTituloConsulta(this);
		setTitle(titulo);
		((TextView) findViewById(R.id.filtro_consulta_titulo)).setText(titulo);

		spTipoData = findViewById(R.id.filtro_consulta_sp_tipo_data);
		spSituacao = findViewById(R.id.filtro_consulta_sp_situacao);
		spOrdenacao = findViewById(R.id.filtro_consulta_sp_ordenacao);
		btDataInicial = findViewById(R.id.filtro_consulta_bt_data_inicial);
		btDataFinal = findViewById(R.id.filtro_consulta_bt_data_final);

		spTipoData.setAdapter(adapter(new String[]{getString(R.string.CONS_DATA_TODAS), getString(R.string.CONS_DATA_PERIODO)}));
		// The entry order must match the situacoes array in getFiltrosSelecionados.
		spSituacao.setAdapter(adapter(new String[]{getString(R.string.CONSULTA_SITUACAO_TODAS),
				getString(R.string.CONS_SITUACAO_NAO_ENVIADOS), getString(R.string.CONS_SITUACAO_ENVIADOS)}));

		// ordenacao: labels dos campos de ordenacao, valor = expressao ORDER BY
		ArrayList<String> labelsOrdenacao = new ArrayList<>();
		DadosConsulta ordenacao = dbConsulta.getCamposOrdenacao(this);
		// Without ordering fields the spinner is empty; its selected position is then -1 and the
		// ordering sent is empty.
		if (ordenacao != null) {
			for (String label : ordenacao.getChaves()) {
				labelsOrdenacao.add(label);
				valoresOrdenacao.add(ordenacao.getDado(label));
			}
		}
		spOrdenacao.setAdapter(adapter(labelsOrdenacao.toArray(new String[0])));

		// escolheData parses the button text as day/month/year, the same layout it writes back.
		String hoje = DataHora.getDataAtual();
		btDataInicial.setText(hoje);
		btDataFinal.setText(hoje);
		btDataInicial.setOnClickListener(v -> escolheData(btDataInicial));
		btDataFinal.setOnClickListener(v -> escolheData(btDataFinal));
		spTipoData.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Position 1 is the period entry; getFiltrosSelecionados tests the same position.
				exibePeriodo(position == 1);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) { }
		});
		// Starts with the period rows hidden, matching the initial position 0, all dates.
		exibePeriodo(false);

		// Null when the row is hidden; consultar and getFiltrosSelecionados skip a null filter.
		etFiltro1 = configuraFiltro(R.id.filtro_consulta_row_filtro1, dbConsulta.getFieldNameFiltro1(),
				dbConsulta.getTitleFiltro1(this), dbConsulta.getFieldIDFiltro1());
		etFiltro2 = configuraFiltro(R.id.filtro_consulta_row_filtro2, dbConsulta.getFieldNameFiltro2(),
				dbConsulta.getTitleFiltro2(this), dbConsulta.getFieldIDFiltro2());

		findViewById(R.id.filtro_consulta_bt_cancelar).setOnClickListener(v -> {
			setResult(RESULT_CANCELED);
			finish();
		});
		findViewById(R.id.filtro_consulta_bt_ok).setOnClickListener(v -> consultar());
	}

	private ArrayAdapter<String> adapter(String[] itens) {
		ArrayAdapter<String> a = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, itens);
		a.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		return a;
	}

	private void exibePeriodo(boolean exibe) {
		findViewById(R.id.filtro_consulta_tr_data_inicial).setVisibility(exibe ? View.VISIBLE : View.GONE);
		findViewById(R.id.filtro_consulta_tr_data_final).setVisibility(exibe ? View.VISIBLE : View.GONE);
	}

	/** Linha de filtro adicional; oculta quando a tabela nao tem o filtro (nome do campo null). */
	private EditText configuraFiltro(int idRow, String nomeCampo, String titulo, final int idPesquisa) {
		TableRow row = findViewById(idRow);
		if (nomeCampo == null) {
			row.setVisibility(View.GONE);
			return null;
		}
		// Search table for this filter's lookup id, or null when there is no personalization
		// extra.
		Tabela tab = personalizacao != null ? personalizacao.getTabelaPesquisa(idPesquisa) : null;
		return configuraLinha(row, titulo, tab, null, null);
	}

	private void escolheData(final Button bt) {
		// Expects three parts. The picker counts months from 0, so the month is lowered by 1 when
		// opening and raised by 1 when writing: January appears as picker month 0 and is written
		// back as "01".
		String[] d = bt.getText().toString().split("/");
		new DatePickerDialog(this, (view, ano, mes, dia) ->
				bt.setText(String.format(Locale.US, "%02d/%02d/%04d", dia, mes + 1, ano)),
				Integer.parseInt(d[2]), Integer.parseInt(d[1]) - 1, Integer.parseInt(d[0])).show();
	}

	/** Monta os filtros selecionados e abre a lista. */
	private void consultar() {
		// Read once, so the values validated are the same ones sent to the list.
		FiltrosSelecionados filtros = getFiltrosSelecionados();
		try {
			if (etFiltro1 != null) {
				dbConsulta.consisteFiltro1(this, filtros.filtro1);
			}
			if (etFiltro2 != null) {
				dbConsulta.consisteFiltro2(this, filtros.filtro2);
			}
		} catch (Exception e) {
			// A failed check shows the message under the query title and does not open the list.
			new DialogAlerta(this, dbConsulta.getTituloConsulta(this), e.getMessage(), true);
			return;
		}
		startActivity(new Intent(this, ListaConsulta.class)
				.putExtra("CONSULTA_DB", consultaDB)
				.putExtra("FILTROS", filtros));
	}

	/** Filtros conforme a tela. */
	public FiltrosSelecionados getFiltrosSelecionados() {
		FiltrosSelecionados filtros = new FiltrosSelecionados();
		boolean periodo = spTipoData.getSelectedItemPosition() == 1;
		filtros.tipoData = periodo ? DBTab.FILTRO_DATA_PERIODO : DBTab.FILTRO_DATA_TODAS;
		// Outside period mode, both dates go out empty.
		filtros.dataInicial = periodo ? btDataInicial.getText().toString() : "";
		filtros.dataFinal = periodo ? btDataFinal.getText().toString() : "";
		// posicoes do spinner: todas, nao enviados, enviados
		String[] situacoes = {DBTab.SITUACAO_TODAS, DBTab.SITUACAO_NAO_ENVIADOS, DBTab.SITUACAO_ENVIADOS};
		// Math.max turns no selection (-1) into position 0, the all-situations entry.
		filtros.situacao = situacoes[Math.max(0, spSituacao.getSelectedItemPosition())];
		int ordem = spOrdenacao.getSelectedItemPosition();
		// A position outside valoresOrdenacao, including -1, sends an empty ordering.
		filtros.ordenacao = ordem >= 0 && ordem < valoresOrdenacao.size() ? valoresOrdenacao.get(ordem) : "";
		// A hidden filter row sends an empty string.
		filtros.filtro1 = etFiltro1 != null ? etFiltro1.getText().toString().trim() : "";
		filtros.filtro2 = etFiltro2 != null ? etFiltro2.getText().toString().trim() : "";
		return filtros;
	}
}
