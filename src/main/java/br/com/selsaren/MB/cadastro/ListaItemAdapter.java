/*
 * Turns a list of records, each a Hashtable of string values keyed by numeric field codes, into
 * list rows for one of four record kinds chosen by the ficha id. getView picks a builder from
 * idFicha. Each builder reads its fields, treats blank values (and zero for the money and
 * justification fields) as absent, looks up descriptions for codes through the table classes, and
 * collects display strings. configuraLinhas writes those strings into the line views of one
 * inflated layout and colors the label prefixes prepared in the constructor. A tap on a row's
 * options area is passed to the shared ListaItemAdapterUtil with that row's position.
 */
package br.com.selsaren.MB.cadastro;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.table.ParametrosMB;
import br.com.selsaren.MB.table.TabCausaManut;
import br.com.selsaren.MB.table.TabCausaManutFiltro;
import br.com.selsaren.MB.table.TabCompartimento;
import br.com.selsaren.MB.table.TabEmpresa;
import br.com.selsaren.MB.table.TabEquipamento;
import br.com.selsaren.MB.table.TabEspecie;
import br.com.selsaren.MB.table.TabFiltro;
import br.com.selsaren.MB.table.TabImplemento;
import br.com.selsaren.MB.table.TabJustificaOleo;
import br.com.selsaren.MB.table.TabMaterial;
import br.com.selsaren.cadastro.ListaItemAdapterUtil;
import br.com.selsaren.util.Decimal;
import br.com.selsaren.util.StringUtil;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Keeps the caller's list by reference, not a copy, so getCount and getView read whatever that
 * list holds at call time.
 */
public class ListaItemAdapter extends BaseAdapter {
	
	/**
	 * One Hashtable per row; keys are the numeric field codes in string form, so lookups use
	 * String.valueOf on the code.
	 */
	private final ArrayList<Hashtable<String, String>> lista;
	private final Context ctx;
	final private ListaItemAdapterUtil listaItemAdapterUtil;
	/**
	 * Selects the row builder in getView; any value other than 8, 9, 10 or 133 leaves the row view
	 * null.
	 */
	private final int idFicha;
	/**
	 * Each label ends in ": " and serves two roles: it prefixes a value in the row text, and it is
	 * one of the keywords colored by configuraLinhas. Changing a label here changes both
	 * consistently.
	 */
	private final String lbMaterial;
	private final String lbBomba;
	private final String lbCompletou;
	private final String lbQtd;
	private final String lbLinic;
	private final String lbLfina;
	private final String lbValor;
	private final String lbTipo;
	private final String lbFiltro;
	private final String lbComp;
	private final String lbLubr;
	private final String lbCausa;
    private final String lbAmostra;
    private final String lbFrasco;
	private final String lbEspecie;
	private final String lbEmpresa;
	private final String lbFrota;
    private final String lbJustifica;

    
	ListaItemAdapter(Context ctx, ListaItemAdapterUtil listaItemAdapterUtil, int idFicha, ArrayList<Hashtable<String, String>> aLista) {
		this.ctx = ctx;
		this.idFicha = idFicha;
		this.lista = aLista;
		this.listaItemAdapterUtil = listaItemAdapterUtil;
		// Labels are resolved from resources once per adapter instead of on every getView call.
		lbMaterial = ctx.getString(R.string.MB_COMB_ABREVIADO)+": ";
		lbBomba = ctx.getString(R.string.MB_BOMBA)+": ";
		lbCompletou = ctx.getString(R.string.MB_COMPLETOU)+": ";
		lbQtd = ctx.getString(R.string.MB_QTD_ABREVIADA)+": ";
		lbLinic = ctx.getString(R.string.MB_LT_I_ABREVIADO)+": ";
		lbLfina = ctx.getString(R.string.MB_LT_F_ABREVIADO)+": ";
		lbValor = ctx.getString(R.string.MB_VALOR)+": ";
		lbTipo = ctx.getString(R.string.MB_TIPO)+": ";
		lbFiltro = ctx.getString(R.string.MB_FILTRO)+": ";
		lbComp = ctx.getString(R.string.MB_COMP_ABREVIADO)+": ";
		lbLubr = ctx.getString(R.string.MB_LUBRI_ABREVIADO)+": ";
		lbCausa = ctx.getString(R.string.MB_CAUSA)+": ";
		lbAmostra = ctx.getString(R.string.MB_AMOS)+": ";
		lbFrasco = ctx.getString(R.string.MB_FRAS)+": ";
		lbEspecie = ctx.getString(R.string.MB_ESP)+": ";
		lbEmpresa = ctx.getString(R.string.MB_EMP)+": ";
		lbFrota = ctx.getString(R.string.MB_FROTA)+": ";
		lbJustifica = ctx.getString(R.string.MB_JUST_OLEO)+": ";
	}

	@Override
	public int getCount() {
		// Row count equals the record count; an empty list shows no rows.
		return lista.size();
	}

	@Override
	public Object getItem(int i) {
		return lista.get(i);
	}

	/**
	 * The position doubles as the id, so ids are not stable if the list is reordered.
	 */
	@Override
	public long getItemId(int position) { return position; }


	/**
	 * Metodo que preenche a lista de item para abastecimento
	 * @param item Hashtable com os dados da lista
	 * @return View
	 */
	private View montaListaAbastecimento(Hashtable<String, String> item){
        // The decimal places for fuel quantities and meter readings come from configuration; money
        // values below are formatted to 2 places regardless of this setting.
        int qtdCasaDecimal = ParametrosMB.getInstance().getIntegerConfig("NUM_CASA_DECIMAL_QTD_COMB");
        // A missing or non-positive setting falls back to 3, for example a configured 0 formats a
        // quantity of 12.5 with three decimals.
        if (qtdCasaDecimal <= 0) qtdCasaDecimal = 3;
	    String codigoComb1 = item.get(String.valueOf(515));
		String numBomba1 = item.get(String.valueOf(516));
		String completou1 = item.get(String.valueOf(517));
		String qtd1 = item.get(String.valueOf(518));
		String litroInic1 = item.get(String.valueOf(519));
		String litroFinal1 = item.get(String.valueOf(520));
		String valor1 = item.get(String.valueOf(541));
		String numBomba2 = item.get(String.valueOf(535));
		String completou2 = item.get(String.valueOf(536));
		String qtd2 = item.get(String.valueOf(537));
		String litroInic2 = item.get(String.valueOf(538));
		String litroFinal2 = item.get(String.valueOf(539));
		String valor2 = item.get(String.valueOf(542));
		// Turning blank strings into null lets the later null checks decide which parts of each
		// line are shown.
		if (codigoComb1 != null && codigoComb1.trim().isEmpty()) codigoComb1 = null;
		if (numBomba1 != null && numBomba1.trim().isEmpty()) numBomba1 = null;
		if (qtd1 != null && qtd1.trim().isEmpty()) qtd1 = null;
		if (litroInic1 != null && litroInic1.trim().isEmpty()) litroInic1 = null;
		if (litroFinal1 != null && litroFinal1.trim().isEmpty()) litroFinal1 = null;
		// A value of "0" counts as no value, so a zero price never adds a price line.
		if (valor1 != null && (valor1.trim().isEmpty() || valor1.trim().equals("0"))) valor1 = null;
		// The second pump's fields are cleaned only when it has a pump number; otherwise numBomba2
		// is nulled and the whole second block is skipped.
		if (numBomba2 != null && !numBomba2.trim().isEmpty()){
			if (qtd2 != null && qtd2.trim().isEmpty()) qtd2 = null;
			if (litroInic2 != null && litroInic2.trim().isEmpty()) litroInic2 = null;
			if (litroFinal2 != null && litroFinal2.trim().isEmpty()) litroFinal2 = null;
			if (valor2 != null && (valor2.trim().isEmpty() || valor2.trim().equals("0"))) valor2 = null;
		} else {
			numBomba2 = null;
		}

		// The material line is added unconditionally and is the first entry, so it always lands on
		// the first row line.
		String descMaterial = new TabMaterial().getDescricao(codigoComb1);
		ArrayList<String> campos = new ArrayList<>();
		campos.add(lbMaterial+codigoComb1+" - "+descMaterial);
        // The pump, quantity and filled-up parts share one line; each present part is followed by
        // " | ".
        if (numBomba1 != null || qtd1 != null || completou1 != null){
            StringBuilder sLinha = new StringBuilder();
            if (numBomba1 != null){
                sLinha.append(lbBomba);
                sLinha.append(numBomba1);
                sLinha.append(" | ");
            }
            if (qtd1 != null){
                sLinha.append(lbQtd);
                sLinha.append(Decimal.formatDouble(qtd1, qtdCasaDecimal));
                sLinha.append(" | ");
            }
            if (completou1 != null){
                // "0" shows the yes label; any other non-null value, blank included, shows the no
                // label.
                if (completou1.equalsIgnoreCase("0")){
                    sLinha.append(lbCompletou);
                    sLinha.append(ctx.getString(R.string.G_BTN_SIM));
                } else {
                    sLinha.append(lbCompletou);
                    sLinha.append(ctx.getString(R.string.G_BTN_NAO));
                }
            }
            campos.add(sLinha.toString());
        }
        // The price is shown only inside the meter-reading line, after a line break, so it needs
        // at least one reading present.
        if (litroInic1 != null || litroFinal1 != null){
			StringBuilder sLinha = new StringBuilder();
			if (litroInic1 != null) {
				sLinha.append(lbLinic);
				sLinha.append(Decimal.formatDouble(litroInic1, qtdCasaDecimal));
				sLinha.append(" | ");
			}
			if (litroFinal1 != null) {
				sLinha.append(lbLfina);
				sLinha.append(Decimal.formatDouble(litroFinal1, qtdCasaDecimal));
			}
			if (valor1 != null) {
				sLinha.append(" | \n");
				sLinha.append(lbValor);
				sLinha.append(Decimal.formatDouble(valor1, 2));
			}
            campos.add(sLinha.toString());
        }

		// With all parts present this block adds a separator, a pump line and a reading line,
		// giving six entries in total, within the seven lines the layout offers.
		if (numBomba2 != null && !numBomba2.trim().isEmpty()) {
			campos.add("------------");
			StringBuilder sLinha = new StringBuilder();
			sLinha.append(lbBomba);
			sLinha.append(numBomba2);
			sLinha.append(" | ");
			if (qtd2 != null){
				sLinha.append(lbQtd);
				sLinha.append(Decimal.formatDouble(qtd2, qtdCasaDecimal));
				sLinha.append(" | ");
			}
			if (completou2 != null){
				if (completou2.equalsIgnoreCase("0")){
					sLinha.append(lbCompletou);
					sLinha.append(ctx.getString(R.string.G_BTN_SIM));
				} else {
					sLinha.append(lbCompletou);
					sLinha.append(ctx.getString(R.string.G_BTN_NAO));
				}
			}

			campos.add(sLinha.toString());

			if (litroInic2 != null || litroFinal2 != null){
				StringBuilder sLinha2 = new StringBuilder();
				if (litroInic2 != null) {
					sLinha2.append(lbLinic);
					sLinha2.append(Decimal.formatDouble(litroInic2, qtdCasaDecimal));
					sLinha2.append(" | ");
				}
				if (litroFinal2 != null) {
					sLinha2.append(lbLfina);
					sLinha2.append(Decimal.formatDouble(litroFinal2, qtdCasaDecimal));
				}

				if (valor2 != null) {
					sLinha2.append(" | \n");
					sLinha2.append(lbValor);
					sLinha2.append(Decimal.formatDouble(valor2, 2));
				}
				campos.add(sLinha2.toString());
			}

		}

		// A new row view is inflated on each call and filled by configuraLinhas.
		View li = View.inflate(ctx, R.layout.cadastro_lista_item_linhas, null);
		return configuraLinhas(li, campos);
	}

	/**
	 * Metodo que preenche a lista de item para lubrificante
	 * @param item Hashtable com os dados da lista
	 * @return View
	 */
	private View montaListaLubrificante(Hashtable<String, String> item) {
        String compartimento = item.get(String.valueOf(521));
		String lubrificante = item.get(String.valueOf(523));
		String tpTroca = item.get(String.valueOf(522));
		String qtd = item.get(String.valueOf(524));
        String amostra = item.get(String.valueOf(525));
        String frasco = item.get(String.valueOf(540));
        String causa = item.get(String.valueOf(526));
        String valor = item.get(String.valueOf(543));
        String justOleo = item.get(String.valueOf(545));

		// Type code "1" selects the change label, "2" the removal label, and any other code keeps
		// the sample label.
		String tpTrocaLub = ctx.getString(R.string.MB_AMOS);
		if (tpTroca.equalsIgnoreCase("1")) tpTrocaLub = ctx.getString(R.string.MB_TROCA);
        else if (tpTroca.equalsIgnoreCase("2")) tpTrocaLub = ctx.getString(R.string.MB_REMO);
        if (qtd != null && qtd.trim().isEmpty()) qtd = null;
        if (amostra != null && amostra.trim().isEmpty()) amostra = null;
        if (frasco != null && frasco.trim().isEmpty()) frasco = null;
        if (valor != null && (valor.trim().isEmpty() || valor.trim().equals("0"))) valor = null;
		// A justification of "0" is treated as absent, so it neither adds a line nor triggers a
		// description lookup.
		if (justOleo != null && (justOleo.trim().isEmpty() || justOleo.trim().equals("0"))) justOleo = null;

		String descCompart = new TabCompartimento().getDescricao(compartimento);
		String descLubr = new TabMaterial().getDescricao(lubrificante);
        String descCausa = new TabCausaManut().getDescricao(causa);
        String descJustOleo = justOleo != null ? new TabJustificaOleo().getDescricao(justOleo) : "";

        ArrayList<String> campos = new ArrayList<>();
		StringBuilder sLinha = new StringBuilder();
        sLinha.append(lbTipo);
        sLinha.append(tpTrocaLub);
		if (qtd != null) {
            sLinha.append(" | ");
            sLinha.append(lbQtd);
			// Lubricant quantity uses a fixed 2 decimals rather than the configured fuel
			// precision.
			sLinha.append(Decimal.formatDouble(qtd, 2));
        }
		// The sample number stays on the type line only when there is no bottle; with a bottle
		// both go to their own line.
		if (amostra != null && frasco == null) {
            sLinha.append(" | ");
            sLinha.append(lbAmostra);
            sLinha.append(amostra);
        }
        campos.add(sLinha.toString());
		if (frasco != null) {
			StringBuilder sLinhaAmostra = new StringBuilder();
			sLinhaAmostra.append(lbAmostra);
			// A bottle without a sample shows "-" in the sample slot, for example "Amostra: - |
			// Frasco: 7" with the labels from resources.
			sLinhaAmostra.append(amostra != null ? amostra : "-");
			sLinhaAmostra.append(" | ");
			sLinhaAmostra.append(lbFrasco);
			sLinhaAmostra.append(frasco);
			campos.add(sLinhaAmostra.toString());
		}
		// Compartment, lubricant and cause lines are always added; with every optional line
		// present the total reaches seven entries, filling all row lines.
		campos.add(lbComp+compartimento+" - "+descCompart);
		campos.add(lbLubr+lubrificante+" - "+descLubr);
        campos.add(lbCausa+causa+" - "+descCausa);
		if (justOleo != null) {
			campos.add(lbJustifica + justOleo + " - " + descJustOleo);
		}
        if (valor != null){
            // Unlike fuel rows, the price is shown as the raw stored string, without decimal
            // formatting.
            campos.add(lbValor+valor);
        }
		View li = View.inflate(ctx, R.layout.cadastro_lista_item_linhas, null);
		return configuraLinhas(li, campos);
	}

	/**
	 * Metodo que preenche a lista de item para filtro
	 * @param item Hashtable com os dados da lista
	 * @return View
	 */
	private View montaListaFiltro(Hashtable<String, String> item){
        ArrayList<String> campos = new ArrayList<>();
		String filtro = item.get(String.valueOf(527));
		String tpTroca = item.get(String.valueOf(528));
		String causa = item.get(String.valueOf(529));
        String valor = item.get(String.valueOf(544));

		String descFiltro = new TabFiltro().getDescricao(filtro);
		String descCausa = new TabCausaManutFiltro().getDescricao(causa);
        // Same rule as the other builders: blank or "0" hides the price line.
        if (valor != null && (valor.trim().isEmpty() || valor.trim().equals("0"))) valor = null;

        // Type "1" shows the change label and any other non-null code the cleaning label; a null
        // type adds no line, moving the filter line up to the first row line.
        if (tpTroca != null)
		    campos.add(lbTipo+(tpTroca.equalsIgnoreCase("1") ? ctx.getString(R.string.MB_TROCA) : ctx.getString(R.string.MB_LIMP)));
		campos.add(lbFiltro+filtro+" - "+descFiltro);
		campos.add(lbCausa+causa+" - "+descCausa);
		if (valor != null){
            campos.add(lbValor+valor);
        }

		View li = View.inflate(ctx, R.layout.cadastro_lista_item_linhas, null);

		return configuraLinhas(li, campos);
	}

	/**
	 * Montar lista de transferencia
	 *
	 * @param item Hashtable com os dados da transferencia
	 * @return View - lista de transferencia
	 */
	private View montaListaTransferencia(Hashtable<String, String> item){
		ArrayList<String> campos = new ArrayList<>();
		String codEspecie = item.get(String.valueOf(8110));
		String codEmpresa = item.get(String.valueOf(8111));
		String frota = item.get(String.valueOf(8112));

		String descEspecie = new TabEspecie().getDescricao(codEspecie);
		String descEmpresa = new TabEmpresa().getDescricao(codEmpresa);
		String descFrota;
		// Especie 1 = equipamento, demais = implemento
		if (Integer.parseInt(codEspecie) == 1){
			descFrota = new TabEquipamento().getDescricao(codEmpresa, frota);
		} else {
			descFrota = new TabImplemento().getDescricao(codEmpresa, frota);
		}

		// Both branches add three entries; without a company the third is an empty string, so the
		// third row line is still made visible but shows nothing.
		if (codEmpresa != null){
			// The species, company and fleet labels are not in the keyword list of
			// configuraLinhas, so these prefixes are not colored.
			campos.add(lbEspecie+codEspecie+" - "+descEspecie);
			campos.add(lbEmpresa+codEmpresa+" - "+descEmpresa);
			campos.add(lbFrota+frota+" - "+descFrota);
		} else {
			campos.add(lbEspecie+codEspecie+" - "+descEspecie);
			campos.add(lbFrota+frota+" - "+descFrota);
			campos.add("");
		}

		View li = View.inflate(ctx, R.layout.cadastro_lista_item_linhas, null);
		return configuraLinhas(li, campos);
	}

	/**
	 * Atribui as linhas a view
	 * @param li View da lista
	 * @param campos Strings a serem atribuidas
	 * @return View
	 */
	private View configuraLinhas(View li, ArrayList<String> campos){
		// Every keyword occurrence in a line is passed with this color to StringUtil.setCorString,
		// which produces the text set on each TextView.
		int cor_tx = ContextCompat.getColor(ctx, R.color.amarelo_1);
		// Only labels in this array get colored; a new label must be added here to be highlighted.
		String [] palavrasChave = {
				lbMaterial, lbBomba, lbCompletou, lbQtd, lbLinic, lbLfina, lbTipo, lbFiltro, lbCausa, lbComp, lbLubr
				, lbAmostra, lbFrasco, lbValor, lbJustifica
		};

		// Each line view is made visible only when a matching entry exists; entries beyond the
		// seventh are ignored, and unused lines keep the visibility set in the layout.
		if (!campos.isEmpty()) {
			li.findViewById(R.id.linha_1).setVisibility(View.VISIBLE);
			((TextView) li.findViewById(R.id.linha_1)).setText(StringUtil.setCorString(campos.get(0), palavrasChave, cor_tx));
		}
		if (campos.size() >= 2) {
			li.findViewById(R.id.linha_2).setVisibility(View.VISIBLE);
			((TextView) li.findViewById(R.id.linha_2)).setText(StringUtil.setCorString(campos.get(1), palavrasChave, cor_tx));
		}
		if (campos.size() >= 3) {
			li.findViewById(R.id.linha_3).setVisibility(View.VISIBLE);
			((TextView) li.findViewById(R.id.linha_3)).setText(StringUtil.setCorString(campos.get(2), palavrasChave, cor_tx));
		}
		if (campos.size() >= 4) {
			li.findViewById(R.id.linha_4).setVisibility(View.VISIBLE);
			((TextView) li.findViewById(R.id.linha_4)).setText(StringUtil.setCorString(campos.get(3), palavrasChave, cor_tx));
		}
		if (campos.size() >= 5) {
			li.findViewById(R.id.linha_5).setVisibility(View.VISIBLE);
			((TextView) li.findViewById(R.id.linha_5)).setText(StringUtil.setCorString(campos.get(4), palavrasChave, cor_tx));
		}
		if (campos.size() >= 6) {
			li.findViewById(R.id.linha_6).setVisibility(View.VISIBLE);
			((TextView) li.findViewById(R.id.linha_6)).setText(StringUtil.setCorString(campos.get(5), palavrasChave, cor_tx));
		}
		if (campos.size() >= 7) {
			li.findViewById(R.id.linha_7).setVisibility(View.VISIBLE);
			((TextView) li.findViewById(R.id.linha_7)).setText(StringUtil.setCorString(campos.get(6), palavrasChave, cor_tx));
		}
		// The same view passed in is returned, filled in place.
		return li;
	}


	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		// Seta linha da array list
		Hashtable<String, String> item = lista.get(position);

		// Fichas: 8 = abastecimento, 9 = lubrificante, 10 = filtro, 133 = transferencia
		View li = null;
		// Each branch builds a full row from the record at this position.
		if (idFicha == 8){
			li = montaListaAbastecimento(item);
		} else if (idFicha == 9){
			li = montaListaLubrificante(item);
		} else if (idFicha == 10){
			li = montaListaFiltro(item);
		} else if (idFicha == 133){
			li = montaListaTransferencia(item);
		}
		
		// An unrecognized ficha id skips listener and background setup, and null is returned as
		// the row.
		if (li != null){

			// The final position is captured so the menu dialog acts on the row that was tapped,
			// not on the view's current content.
			li.findViewById(R.id.layout_opcao_menu_item_consulta).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					listaItemAdapterUtil.showDialogMenu(view, position);
				}
			});

			// Even and odd positions alternate between two selector backgrounds, for example rows
			// 0 and 2 share one look and row 1 gets the other.
			if (position % 2 == 0) li.setBackgroundResource(R.drawable.selector_list);
			else li.setBackgroundResource(R.drawable.selector_list_aux);
		}
		
		return li;
	}
}
