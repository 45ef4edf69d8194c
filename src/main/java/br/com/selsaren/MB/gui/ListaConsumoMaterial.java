/*
 * Lets the user choose a point, an optional material, a date and time period and a detail flag,
 * then queries the applied material through DBManutencao and lists the rows. The last confirmed
 * filter lives in the activity fields. exibeFiltro writes them only on OK, consulta builds the
 * query and the header from them, and exibeLista rebuilds the header visibility and a new adapter.
 * onCreate first shows an empty list, so the header stays hidden until a point code is confirmed.
 * The adapter draws each row either as material and quantity or as a document line with optional
 * material and total rows.
 */
package br.com.selsaren.MB.gui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Locale;

import br.com.selsaren.MB.Global;
import br.com.selsaren.MB.R;
import br.com.selsaren.MB.database.DBManutencao;
import br.com.selsaren.MB.databinding.ListaConsumoMaterialBinding;
import br.com.selsaren.MB.databinding.ListaConsumoMaterialItemBinding;
import br.com.selsaren.MB.model.FichaMaterialAplicado;
import br.com.selsaren.MB.model.FiltroConsultaMaterialAplicado;
import br.com.selsaren.MB.table.TabMaterial;
import br.com.selsaren.MB.table.TabPonto;
import br.com.selsaren.gui.cadastro.BaseActivity;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.util.DataHora;

/**
 * Consulta do material aplicado (itens de abastecimento e lubrificacao das fichas) num ponto e
 * periodo: total por material ou, com detalhe, cada documento e o total do material.
 */
public class ListaConsumoMaterial extends BaseActivity {

	private ListaConsumoMaterialBinding binding;

	// ultimo filtro informado (o filtro da consulta tem o material alterado pela DBManutencao)
	private String codipoma = "";
	/**
	 * An empty code means no material filter; consulta then passes null to the query.
	 */
	private String codimate = "";
	/**
	 * Starts as the current date; the button text must stay in day/month/year form, because
	 * escolheData splits it on "/".
	 */
	private String dataInic;
	/**
	 * The default times cover the whole day, 00:00 to 23:59.
	 */
	private String horaInic = "00:00";
	private String dataFina;
	private String horaFina = "23:59";
	/**
	 * Also read by exibeLista before any query runs, when it is still false.
	 */
	private boolean exibirDetalhe;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ListaConsumoMaterialBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		setTitle(R.string.CONS_CONSUMO_MATERIAL);

		dataInic = DataHora.getDataAtual();
		dataFina = dataInic;

		binding.listaConsumoMaterialRecyclerview.setLayoutManager(new LinearLayoutManager(this));
		binding.listaConsumoMaterialBtConsultar.setOnClickListener(v -> exibeFiltro());
		binding.listaConsumoMaterialBtSair.setOnClickListener(v -> finish());

		// With codipoma still empty, this hides the filter header rows and shows the empty view.
		exibeLista(null);
		// The filter dialog opens by itself only on a fresh start, not when the activity is
		// recreated from saved state.
		if (savedInstanceState == null) {
			exibeFiltro();
		}
	}

	/** Filtro: ponto, material, periodo e detalhe. */
	private void exibeFiltro() {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.tela_filtro_consumo_material);

		TableRow rowPoma = dialog.findViewById(R.id.tela_filtro_consumo_material_row_poma);
		TableRow rowMate = dialog.findViewById(R.id.tela_filtro_consumo_material_row_mate);
		// The point row gets no search parameters. Both suppliers of the material row call
		// parametrosPonto, so the material search receives whatever point is typed in etPoma at
		// that moment.
		final EditText etPoma = configuraLinha(rowPoma, getString(R.string.CONS_PONTO),
				Global.getTabelaPesquisa(Global.CM_PONTO), null, null);
		final EditText etMate = configuraLinha(rowMate, getString(R.string.CONS_MATERIAL),
				Global.getTabelaPesquisa(Global.CM_MATERIAL), () -> parametrosPonto(etPoma), () -> parametrosPonto(etPoma));
		// Prefilling with the last confirmed values lets the user reopen the dialog and change
		// only one field.
		etPoma.setText(codipoma);
		etMate.setText(codimate);

		final Button btDataInic = dialog.findViewById(R.id.tela_filtro_consumo_material_bt_data_inic);
		final Button btHoraInic = dialog.findViewById(R.id.tela_filtro_consumo_material_bt_hora_inic);
		final Button btDataFina = dialog.findViewById(R.id.tela_filtro_consumo_material_bt_data_fina);
		final Button btHoraFina = dialog.findViewById(R.id.tela_filtro_consumo_material_bt_hora_fina);
		final CheckBox ckDetalhe = dialog.findViewById(R.id.tela_filtro_consumo_material_ck_detalhe);
		btDataInic.setText(dataInic);
		btHoraInic.setText(horaInic);
		btDataFina.setText(dataFina);
		btHoraFina.setText(horaFina);
		ckDetalhe.setChecked(exibirDetalhe);

		btDataInic.setOnClickListener(v -> escolheData(btDataInic));
		btDataFina.setOnClickListener(v -> escolheData(btDataFina));
		btHoraInic.setOnClickListener(v -> escolheHora(btHoraInic));
		btHoraFina.setOnClickListener(v -> escolheHora(btHoraFina));

		dialog.findViewById(R.id.tela_filtro_consumo_material_bt_cancelar).setOnClickListener(v -> dialog.dismiss());
		// The fields are copied only here, so Cancel leaves the previous filter and list
		// untouched. The query runs after the dialog is dismissed.
		dialog.findViewById(R.id.tela_filtro_consumo_material_bt_ok).setOnClickListener(v -> {
			codipoma = etPoma.getText().toString().trim();
			codimate = etMate.getText().toString().trim();
			dataInic = btDataInic.getText().toString();
			horaInic = btHoraInic.getText().toString();
			dataFina = btDataFina.getText().toString();
			horaFina = btHoraFina.getText().toString();
			exibirDetalhe = ckDetalhe.isChecked();
			dialog.dismiss();
			consulta();
		});
		dialog.show();
	}

	/**
	 * Returns null when no point is typed, so the search gets no parameter. Otherwise it returns a
	 * single PONTO key paired with the typed code.
	 */
	private ParametrosPesquisa parametrosPonto(EditText etPoma) {
		String poma = etPoma.getText().toString().trim();
		if (poma.isEmpty()) {
			return null;
		}
		return new ParametrosPesquisa(new Integer[]{R.integer.PONTO}, new String[]{poma});
	}

	/**
	 * DatePickerDialog months are zero-based. For day 5 of month 3 the picker opens at month index
	 * 2, and the chosen value is written back as "05/03/" plus the four-digit year. Locale.US
	 * keeps the digits ASCII.
	 */
	private void escolheData(final Button bt) {
		String[] d = bt.getText().toString().split("/");
		new DatePickerDialog(this, (view, ano, mes, dia) ->
				bt.setText(String.format(Locale.US, "%02d/%02d/%04d", dia, mes + 1, ano)),
				Integer.parseInt(d[2]), Integer.parseInt(d[1]) - 1, Integer.parseInt(d[0])).show();
	}

	/**
	 * Uses a 24-hour picker. For example, "07:30" opens at hour 7, minute 30, and the choice is
	 * written back zero-padded as HH:mm.
	 */
	private void escolheHora(final Button bt) {
		String[] h = bt.getText().toString().split(":");
		new TimePickerDialog(this, (view, hora, minuto) ->
				bt.setText(String.format(Locale.US, "%02d:%02d", hora, minuto)),
				Integer.parseInt(h[0]), Integer.parseInt(h[1]), true).show();
	}

	/** Consulta com o ultimo filtro informado. */
	private void consulta() {
		// A blank material becomes null, so the query covers all materials of the point.
		FiltroConsultaMaterialAplicado filtro = new FiltroConsultaMaterialAplicado(codipoma,
				TextUtils.isEmpty(codimate) ? null : codimate, dataInic, horaInic, dataFina, horaFina, exibirDetalhe);

		// valor turns a missing description into "", so the header never shows the text "null".
		binding.listaConsumoMaterialTvPoma.setText(codipoma + " - " + valor(new TabPonto().getDescricao(codipoma)));
		// The material header row appears only when a material was given.
		binding.listaConsumoMaterialTrMate.setVisibility(TextUtils.isEmpty(codimate) ? View.GONE : View.VISIBLE);
		binding.listaConsumoMaterialTvMate.setText(TextUtils.isEmpty(codimate) ? "" : codimate + " - " + valor(new TabMaterial().getDescricao(codimate)));
		binding.listaConsumoMaterialTvPeriodo.setText(dataInic + " " + horaInic + " - " + dataFina + " " + horaFina);

		exibeLista(new DBManutencao().getListFichaMaterialAplicado(filtro));
	}

	/**
	 * Shared by onCreate, with null, and by consulta, with the query result.
	 */
	private void exibeLista(ArrayList<FichaMaterialAplicado> lista) {
		// A null list and an empty list are handled the same way.
		boolean vazia = lista == null || lista.isEmpty();
		// The header counts as filtered once a point code has been confirmed.
		boolean filtrado = !codipoma.isEmpty();
		binding.listaConsumoMaterialTvFiltros.setVisibility(filtrado ? View.VISIBLE : View.GONE);
		binding.listaConsumoMaterialTrPoma.setVisibility(filtrado ? View.VISIBLE : View.GONE);
		binding.listaConsumoMaterialTrPeriodo.setVisibility(filtrado ? View.VISIBLE : View.GONE);
		// With no point the material row is hidden here; otherwise consulta has already set it.
		if (!filtrado) {
			binding.listaConsumoMaterialTrMate.setVisibility(View.GONE);
		}
		binding.empty.setVisibility(vazia ? View.VISIBLE : View.GONE);
		// The simple-view column titles are shown only when there are rows and detail is off.
		binding.listaConsumoMaterialLlTituloSimples.setVisibility(!vazia && !exibirDetalhe ? View.VISIBLE : View.GONE);
		// A new adapter is built each time with the detail flag captured, so changing the flag
		// only takes effect after a new query.
		binding.listaConsumoMaterialRecyclerview.setAdapter(new Adapter(vazia ? new ArrayList<>() : lista, exibirDetalhe));
	}

	private static String valor(String s) {
		return s == null ? "" : s;
	}

	/** Linhas do material aplicado. */
	private static class Adapter extends RecyclerView.Adapter<Adapter.Holder> {
		private final ArrayList<FichaMaterialAplicado> lista;
		private final boolean detalhe;
		/**
		 * A single TabMaterial serves every bind, and the description is looked up again each time
		 * a row is bound.
		 */
		private final TabMaterial tabMaterial = new TabMaterial();

		Adapter(ArrayList<FichaMaterialAplicado> lista, boolean detalhe) {
			this.lista = lista;
			this.detalhe = detalhe;
		}

		static class Holder extends RecyclerView.ViewHolder {
			final ListaConsumoMaterialItemBinding b;

			Holder(ListaConsumoMaterialItemBinding b) {
				super(b.getRoot());
				this.b = b;
			}
		}

		@NonNull
		@Override
		public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			return new Holder(ListaConsumoMaterialItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
		}

		@Override
		public void onBindViewHolder(@NonNull Holder h, int position) {
			FichaMaterialAplicado item = lista.get(position);
			// Shown as "code - description", with an empty description when the lookup returns
			// null.
			String material = item.getCodimate() + " - " + valor(tabMaterial.getDescricao(item.getCodimate()));
			h.b.listaConsumoMaterialItemLlVisaoDetalhe.setVisibility(detalhe ? View.VISIBLE : View.GONE);
			h.b.listaConsumoMaterialItemLlVisaoSimples.setVisibility(detalhe ? View.GONE : View.VISIBLE);
			if (detalhe) {
				// In detail mode the material line and the total row appear only on items whose
				// flags say so. These flags come from the query result.
				h.b.listaConsumoMaterialItemLlMate.setVisibility(item.isExibeMaterial() ? View.VISIBLE : View.GONE);
				h.b.listaConsumoMaterialItemTvMate.setText(material);
				h.b.listaConsumoMaterialItemTvDocu.setText(item.getNumeDocu());
				h.b.listaConsumoMaterialItemTvData.setText(item.getDataHora());
				h.b.listaConsumoMaterialItemTvQtd.setText(item.getQtd());
				h.b.listaConsumoMaterialItemTrTotal.setVisibility(item.isExibeTotal() ? View.VISIBLE : View.GONE);
				// The text is cleared when the total is hidden, because recycled holders would
				// otherwise keep an old total.
				h.b.listaConsumoMaterialItemTvTotal.setText(item.isExibeTotal() ? item.getQtdTotal() : "");
			} else {
				h.b.listaConsumoMaterialItemTvSimplesMate.setText(material);
				h.b.listaConsumoMaterialItemTvSimplesQtd.setText(item.getQtd());
			}
		}

		@Override
		public int getItemCount() {
			return lista.size();
		}
	}
}
