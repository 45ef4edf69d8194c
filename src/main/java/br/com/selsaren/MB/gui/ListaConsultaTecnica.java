/*
 * Shows the technical query of one piece of equipment: a header with fleet data and tabs chosen by
 * the JSON_CONSULSTA_TECNICA_MB parameter. On a fresh start a filter dialog asks for company and
 * equipment, and consulta loads the data from TabConsultaTecnica, refreshes the header and
 * notifies each registered tab. Tabs register through setFragmentListenerList and read the result
 * through getItensConsultaTecnica. Until a query succeeds the empty view shows and the tabs,
 * header and switch stay hidden.
 */
package br.com.selsaren.MB.gui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import br.com.selsaren.MB.Global;
import br.com.selsaren.MB.R;
import br.com.selsaren.MB.databinding.ListaConsultaTecnicaBinding;
import br.com.selsaren.MB.gui.fragments.FragTabComb;
import br.com.selsaren.MB.gui.fragments.FragTabComp;
import br.com.selsaren.MB.gui.fragments.FragTabFilt;
import br.com.selsaren.MB.gui.fragments.FragTabOfic;
import br.com.selsaren.MB.gui.fragments.FragTabPrev;
import br.com.selsaren.MB.gui.fragments.FragTabTran;
import br.com.selsaren.MB.model.ConfigConsultaTecnica;
import br.com.selsaren.MB.model.consultatecnica.CTFrota;
import br.com.selsaren.MB.model.consultatecnica.ConsultaTecnicaMB;
import br.com.selsaren.MB.table.ParametrosMB;
import br.com.selsaren.MB.table.TabClasseOperacional;
import br.com.selsaren.MB.table.TabConsultaTecnica;
import br.com.selsaren.MB.table.TabDivisao3;
import br.com.selsaren.MB.table.TabMedidor;
import br.com.selsaren.MB.table.TabModelo;
import br.com.selsaren.MB.table.TabSituacaoEquipamento;
import br.com.selsaren.gui.cadastro.BaseActivity;
import br.com.selsaren.gui.dialogs.DialogAlerta;
import br.com.selsaren.table.ParametrosPesquisa;

/**
 * Consulta tecnica de um equipamento: cabecalho com os dados da frota e abas (combustivel,
 * compartimentos, filtros, preventiva, transferencia, oficina) conforme o parametro
 * JSON_CONSULSTA_TECNICA_MB, com os dados recebidos no sincronismo (id 41).
 */
public class ListaConsultaTecnica extends BaseActivity {

	/** Abas que recebem os dados a cada consulta. */
	public interface FragmentListener {
		/**
		 * Called after each successful query, and at registration when data is already loaded;
		 * implementers read the result through getItensConsultaTecnica.
		 */
		void updateFragmentList();
	}

	/**
	 * Registered tabs, kept free of duplicates by setFragmentListenerList; nothing here removes
	 * entries.
	 */
	private final ArrayList<FragmentListener> fragmentListenerList = new ArrayList<>();
	/**
	 * Null until the first successful query; atualizaCabecalho treats null as the empty state.
	 */
	private ConsultaTecnicaMB itensConsultaTecnica;
	private ListaConsultaTecnicaBinding binding;

	/**
	 * Last accepted company and equipment, put back into the filter dialog so a new query starts
	 * from them; set only when a query finds data.
	 */
	private String empresa = "";
	private String equipamento = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ListaConsultaTecnicaBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		setTitle(R.string.CONS_TECNICA);

		configuraAbas();

		// The switch only toggles the header; atualizaCabecalho also reads its checked state, so
		// the header follows it when data arrives.
		binding.listaConsultaTecnicaSwitch.setOnCheckedChangeListener((b, marcado) ->
				binding.listaConsultaTecnicaCabecalho.setVisibility(marcado ? View.VISIBLE : View.GONE));
		binding.listaConsultaTecnicaBtConsultar.setOnClickListener(v -> exibeFiltro());
		binding.listaConsultaTecnicaBtSair.setOnClickListener(v -> finish());

		// No data is loaded yet here, so this shows the empty view and hides the tabs, header and
		// switch.
		atualizaCabecalho();

		// sem equipamento informado, abre direto o filtro
		if (savedInstanceState == null) {
			// After a recreation savedInstanceState is not null, so the dialog is not reopened,
			// and the new instance starts with no data until the Consultar button is used.
			exibeFiltro();
		}
	}

	/** Cria as abas habilitadas na configuracao da consulta tecnica. */
	private void configuraAbas() {
		ConfigConsultaTecnica config;
		// Any failure reading or parsing the JSON falls back to a new ConfigConsultaTecnica, whose
		// flags then choose the tabs.
		try {
			config = ConfigConsultaTecnica.loadFromJson(ParametrosMB.getInstance().getConfig("JSON_CONSULSTA_TECNICA_MB"));
		} catch (Exception e) {
			config = new ConfigConsultaTecnica();
		}

		// Both lists are filled in step, so position i of abas matches title i; the order is fuel,
		// compartments, filters, preventive, transfer, workshop.
		final ArrayList<Fragment> abas = new ArrayList<>();
		final ArrayList<String> titulos = new ArrayList<>();
		if (config.isUtilizaCOMB()) {
			abas.add(new FragTabComb());
			titulos.add(getString(R.string.CONS_ABA_COMB));
		}
		if (config.isUtilizaCOMP()) {
			abas.add(new FragTabComp());
			titulos.add(getString(R.string.CONS_ABA_COMP));
		}
		if (config.isUtilizaFILT()) {
			abas.add(new FragTabFilt());
			titulos.add(getString(R.string.CONS_ABA_FILT));
		}
		if (config.isUtilizaPREV()) {
			abas.add(new FragTabPrev());
			titulos.add(getString(R.string.CONS_ABA_PREV));
		}
		if (config.isUtilizaTRAN()) {
			abas.add(new FragTabTran());
			titulos.add(getString(R.string.CONS_ABA_TRAN));
		}
		if (config.isUtilizaOFIC()) {
			abas.add(new FragTabOfic());
			titulos.add(getString(R.string.CONS_ABA_OFIC));
		}

		// Keeps every tab alive off screen so each stays registered and receives updates; with 6
		// tabs the limit is 6, and with none it is still 1.
		binding.listaConsultaTecnicaViewpager.setOffscreenPageLimit(Math.max(1, abas.size()));
		// Each position returns the same prebuilt fragment; with this behaviour only the visible
		// tab is resumed.
		binding.listaConsultaTecnicaViewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
				FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
			@NonNull
			@Override
			public Fragment getItem(int position) {
				return abas.get(position);
			}

			@Override
			public int getCount() {
				return abas.size();
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return titulos.get(position);
			}
		});
		binding.tablayout.setupWithViewPager(binding.listaConsultaTecnicaViewpager);
		// Example: 4 tabs scroll, while 3 or fewer share the width.
		binding.tablayout.setTabMode(abas.size() > 3 ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);
	}

	/** Filtro da consulta: empresa e equipamento. */
	private void exibeFiltro() {
		// A new dialog is built on each call, its fields starting from the last accepted company
		// and equipment.
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.tela_filtro_consulta_tecnica);

		TableRow rowEmpr = dialog.findViewById(R.id.tela_consulta_tecnica_row_empr);
		TableRow rowEqui = dialog.findViewById(R.id.tela_consulta_tecnica_row_equi);

		final EditText etEmpr = configuraLinha(rowEmpr, getString(R.string.CONS_EMPRESA),
				Global.getTabelaPesquisa(Global.MBAB_EMPRESA), null, null);
		// Both lambdas read the company field at the moment they run and give configuraLinha it as
		// a search filter, or null when blank.
		final EditText etEqui = configuraLinha(rowEqui, getString(R.string.CONS_EQUIPAMENTO),
				Global.getTabelaPesquisa(Global.MBAB_EQUIPAMENTO), () -> parametrosEmpresa(etEmpr), () -> parametrosEmpresa(etEmpr));
		etEmpr.setText(empresa);
		etEqui.setText(equipamento);

		dialog.findViewById(R.id.tela_filtro_consulta_tecnica_bt_cancelar).setOnClickListener(v -> dialog.dismiss());
		// The dialog stays open when consulta fails, so the user can correct the values; consulta
		// shows the alert itself.
		dialog.findViewById(R.id.tela_consulta_tecnica_bt_ok).setOnClickListener(v -> {
			if (consulta(etEmpr.getText().toString().trim(), etEqui.getText().toString().trim())) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/** Empresa informada, como filtro da pesquisa de equipamentos. */
	private ParametrosPesquisa parametrosEmpresa(EditText etEmpr) {
		// Example: "  12 " gives one parameter keyed by R.integer.EMPRESA with "12"; a blank field
		// gives null.
		String emp = etEmpr.getText().toString().trim();
		if (emp.isEmpty()) {
			return null;
		}
		return new ParametrosPesquisa(new Integer[]{R.integer.EMPRESA}, new String[]{emp});
	}

	/**
	 * Carrega a consulta tecnica do equipamento; equipamento sem dados e recusado.
	 *
	 * @return true quando encontrou o equipamento
	 */
	public boolean consulta(String empresa, String equipamento) {
		ConsultaTecnicaMB dados = null;
		// An empty equipment skips the lookup and goes straight to the alert; the company may be
		// empty.
		if (!TextUtils.isEmpty(equipamento)) {
			dados = new TabConsultaTecnica().getDadosConsultaTecnica(empresa, equipamento);
		}
		// A result without fleet rows counts as not found, because atualizaCabecalho reads the
		// first fleet entry.
		if (dados == null || dados.getListFrota() == null || dados.getListFrota().isEmpty()) {
			new DialogAlerta(this, getString(R.string.CONS_TECNICA), getString(R.string.CONS_EQUIPAMENTO_INVALIDO), true);
			return false;
		}
		// State changes only after success, so a failed query keeps the previous data and filter
		// values.
		this.empresa = empresa;
		this.equipamento = equipamento;
		itensConsultaTecnica = dados;

		atualizaCabecalho();
		// Tabs are notified after the header, with itensConsultaTecnica already replaced.
		for (FragmentListener listener : fragmentListenerList) {
			listener.updateFragmentList();
		}
		return true;
	}

	/** Dados da frota no cabecalho. */
	private void atualizaCabecalho() {
		boolean possuiDados = itensConsultaTecnica != null;
		binding.empty.setVisibility(possuiDados ? View.GONE : View.VISIBLE);
		binding.listaConsultaTecnicaLlAbas.setVisibility(possuiDados ? View.VISIBLE : View.GONE);
		// The header shows only when there is data and the switch is on.
		binding.listaConsultaTecnicaCabecalho.setVisibility(possuiDados && binding.listaConsultaTecnicaSwitch.isChecked() ? View.VISIBLE : View.GONE);
		binding.listaConsultaTecnicaSwitch.setVisibility(possuiDados ? View.VISIBLE : View.GONE);
		if (!possuiDados) {
			binding.listaConsultaTecnicaTvDadosFrota.setText("");
			binding.listaConsultaTecnicaTvDadosFrota2.setText("");
			binding.listaConsultaTecnicaTvDatahoraNenhumaInfo.setVisibility(View.GONE);
			return;
		}

		// Only the first fleet row is shown; consulta guarantees there is at least one.
		CTFrota frota = itensConsultaTecnica.getListFrota().get(0);
		// Example: species "1", company "2", equipment "300" give "1-2-300".
		String codigoFrota = frota.getEspe() + "-" + frota.getEmpr() + "-" + frota.getEqui();
		binding.listaConsultaTecnicaTvDadosFrota.setText(getString(R.string.CONS_FROTA) + " " + codigoFrota);
		binding.listaConsultaTecnicaTvDadosFrota2.setText(valor(frota.getPlaca()));

		exibe(binding.listaConsultaTecnicaTrFrota, binding.listaConsultaTecnicaTvFrota, codigoFrota);
		exibe(binding.listaConsultaTecnicaTrPlaca, binding.listaConsultaTecnicaTvPlaca, frota.getPlaca());
		// Descriptions are looked up only for a nonempty id; an empty id passes null, which hides
		// the row.
		exibe(binding.listaConsultaTecnicaTrModelo, binding.listaConsultaTecnicaTvModelo,
				TextUtils.isEmpty(frota.getIdMode()) ? null : new TabModelo().getCodiDescricao(frota.getIdMode()));
		exibe(binding.listaConsultaTecnicaTrOper, binding.listaConsultaTecnicaTvOper,
				TextUtils.isEmpty(frota.getIdClop()) ? null : new TabClasseOperacional().getCodiDescricao(frota.getIdClop()));
		exibe(binding.listaConsultaTecnicaTrSetor, binding.listaConsultaTecnicaTvSetor,
				codiDescricao(frota.getCodiDiv3(), TextUtils.isEmpty(frota.getCodiDiv3()) ? null : new TabDivisao3().getDescricao(frota.getCodiDiv3())));
		exibe(binding.listaConsultaTecnicaTrSituFrota, binding.listaConsultaTecnicaTvSituFrota,
				codiDescricao(frota.getCodiSieq(), TextUtils.isEmpty(frota.getCodiSieq()) ? null : new TabSituacaoEquipamento().getDescricao(frota.getCodiSieq())));
		exibe(binding.listaConsultaTecnicaTrMedidor, binding.listaConsultaTecnicaTvMedidor,
				codiDescricao(frota.getCodiMedi(), TextUtils.isEmpty(frota.getCodiMedi()) ? null : new TabMedidor().getDescricao(frota.getCodiMedi())));
		exibe(binding.listaConsultaTecnicaTrHodo, binding.listaConsultaTecnicaTvHodo, frota.getMediHodo());
		exibe(binding.listaConsultaTecnicaTrHori, binding.listaConsultaTecnicaTvHori, frota.getMediHori());
		exibe(binding.listaConsultaTecnicaTrVida, binding.listaConsultaTecnicaTvVida, frota.getVida());
		exibe(binding.listaConsultaTecnicaTrChassi, binding.listaConsultaTecnicaTvChassi, frota.getNumeChas());
		exibe(binding.listaConsultaTecnicaTrAnoFabr, binding.listaConsultaTecnicaTvAnoFabr, frota.getAnoFabri());
		exibe(binding.listaConsultaTecnicaTrAnoModelo, binding.listaConsultaTecnicaTvAnoModelo, frota.getAnoModel());

		String dataHora = itensConsultaTecnica.getDataHoraGeracao();
		// With a timestamp, CONS_DATA_GERADA is filled with it; without one the text is blank and
		// the no-information note shows instead.
		binding.listaConsultaTecnicaTvDatahoraGerada.setText(TextUtils.isEmpty(dataHora) ? "" : getString(R.string.CONS_DATA_GERADA, dataHora));
		binding.listaConsultaTecnicaTvDatahoraNenhumaInfo.setVisibility(TextUtils.isEmpty(dataHora) ? View.VISIBLE : View.GONE);
	}

	private static String valor(String s) {
		return s == null ? "" : s;
	}

	/**
	 * Example: ("05", "Oficina") gives "05 - Oficina", ("05", "") gives "05", and an empty code
	 * gives null, which exibe turns into a hidden row.
	 */
	private static String codiDescricao(String codigo, String descricao) {
		if (TextUtils.isEmpty(codigo)) {
			return null;
		}
		return TextUtils.isEmpty(descricao) ? codigo : codigo + " - " + descricao;
	}

	/** Linha vazia fica oculta. */
	private static void exibe(TableRow tr, TextView tv, String valor) {
		// Null or empty blanks the text and hides the whole row.
		tv.setText(valor(valor));
		tr.setVisibility(TextUtils.isEmpty(valor) ? View.GONE : View.VISIBLE);
	}

	/**
	 * Adds rather than replaces; registering the same listener twice keeps one entry, but the
	 * immediate update below still runs on each call.
	 */
	public void setFragmentListenerList(FragmentListener listener) {
		if (!fragmentListenerList.contains(listener)) {
			fragmentListenerList.add(listener);
		}
		// aba criada depois da consulta recebe os dados ja carregados
		if (itensConsultaTecnica != null) {
			listener.updateFragmentList();
		}
	}

	/**
	 * Null until a query succeeds; a tab reading it inside updateFragmentList always sees data.
	 */
	public ConsultaTecnicaMB getItensConsultaTecnica() {
		return itensConsultaTecnica;
	}
}
