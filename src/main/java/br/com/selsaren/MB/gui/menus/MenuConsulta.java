/*
 * Shows a dialog where the user picks which kind of record to query and, when Bluetooth sync is
 * configured, whether to query the local base or a device over Bluetooth. The constructor builds
 * the whole dialog and shows it. Each option is shown or hidden by a ParametrosMB boolean read
 * once at that time. Two options open a list screen directly. The rest pass a record code to the
 * static consulta, which maps it to a DBTab query and starts either the local filter screen or the
 * Bluetooth list for a result. runConsultaLocal reaches that same path without the dialog. Each
 * option dismisses the dialog after starting its screen.
 */
package br.com.selsaren.MB.gui.menus;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.cadastro.PersonalizacaoTelaCamposMB;
import br.com.selsaren.MB.database.DBLavagem;
import br.com.selsaren.MB.database.DBLeituraMedidor;
import br.com.selsaren.MB.database.DBManutencao;
import br.com.selsaren.MB.database.DBSolicitacaoAbastecimento;
import br.com.selsaren.MB.database.DBTransferenciaSetor;
import br.com.selsaren.MB.database.DBTransferenciaSetorSimples;
import br.com.selsaren.MB.gui.ListaConsultaTecnica;
import br.com.selsaren.MB.gui.ListaConsumoMaterial;
import br.com.selsaren.MB.gui.consulta.ConsultaBluetooth;
import br.com.selsaren.MB.online.ConfiguracaoMenuSincronismoMB;
import br.com.selsaren.MB.table.ParametrosMB;
import br.com.selsaren.database.DBTab;
import br.com.selsaren.gui.consulta.FiltroConsulta;
import br.com.selsaren.gui.consulta.ListaConsultaBT;

public class MenuConsulta extends Dialog {

	/**
	 * Spinner id that selects the local base; any other selected id takes the Bluetooth route.
	 */
	private final static int LOCAL = 0;

	/**
	 * Starts at 0, which equals LOCAL, so queries stay local unless the user picks another spinner
	 * entry.
	 */
	private int baseSelecionada;

	private Activity activity;
	
	public MenuConsulta(final Activity activity) {
		super(activity, R.style.AppTheme_Dialog);
		setContentView(R.layout.dialog_menu_consulta);
		setCanceledOnTouchOutside(false);

		this.activity = activity;
		
		final Spinner baseConsultaSpinner = findViewById(R.id.dialog_consulta_selecao);

		// Stays null when Bluetooth is not used; the spinner is then hidden, so baseSelecionada
		// cannot move off LOCAL.
		ArrayAdapter<String> adapterBase = null;
		
		if (new ConfiguracaoMenuSincronismoMB().utilizaBlueTooth()) {
			adapterBase = new ArrayAdapter<>(activity, R.layout.spinner_item, 
					activity.getResources().getStringArray(R.array.id_base_consulta));
		} else {
			baseConsultaSpinner.setVisibility(View.GONE);
		}

		baseConsultaSpinner.setAdapter(adapterBase);
		
		baseConsultaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int selected, long l) {
				// The row id is used, not the position; ArrayAdapter returns the position as the
				// id, so picking the second entry gives 1 and sends queries over Bluetooth.
				baseSelecionada = (int) l;
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) { }
		});

		final boolean EXIBIR_CONSUMO_MATERIAL = ParametrosMB.getInstance().getBooleanConfig("EXIBIR_CONSULTA_CONSUMO");
		final boolean EXIBIR_CONSULTA_TECNICA = ParametrosMB.getInstance().getBooleanConfig("EXIBIR_CONSULTA_TECNICA");

		findViewById(R.id.dialog_consulta_consumo_material).setVisibility(EXIBIR_CONSUMO_MATERIAL ? View.VISIBLE : View.GONE);
		findViewById(R.id.dialog_consulta_consumo_material).setOnClickListener(view -> consultaConsumoMaterial());

		findViewById(R.id.dialog_consulta_tecnica).setVisibility(EXIBIR_CONSULTA_TECNICA ? View.VISIBLE : View.GONE);
		findViewById(R.id.dialog_consulta_tecnica).setOnClickListener(view -> consultaTecnica());

		// The separator shows when at least one of the two list options above it is visible.
		findViewById(R.id.dialog_view_separador).setVisibility(EXIBIR_CONSULTA_TECNICA || EXIBIR_CONSUMO_MATERIAL ? View.VISIBLE : View.GONE);

		// Codigos de ficha: 3 lavagem, 4 leitura medidor, 5 manutencao, 6 transferencia setor,
		// 7 transferencia setor simples, 10 solicitacao abastecimento, 11 abastecimento
		findViewById(R.id.dialog_consulta_manutencao).setVisibility(ParametrosMB.getInstance().getBooleanConfig("HABILITAR_MANUTENCAO_BASICA") ? View.VISIBLE : View.GONE);
		findViewById(R.id.dialog_consulta_manutencao).setOnClickListener(view -> executaConsulta(5));

		findViewById(R.id.dialog_consulta_abastecimento).setVisibility(ParametrosMB.getInstance().getBooleanConfig("HABILITAR_ABASTECIMENTO") ? View.VISIBLE : View.GONE);
		findViewById(R.id.dialog_consulta_abastecimento).setOnClickListener(view -> executaConsulta(11));
		
		findViewById(R.id.dialog_consulta_lavagem).setVisibility(ParametrosMB.getInstance().getBooleanConfig("HABILITAR_LAVAGEM") ? View.VISIBLE : View.GONE);
		findViewById(R.id.dialog_consulta_lavagem).setOnClickListener(view -> executaConsulta(3));
		
		findViewById(R.id.dialog_consulta_leitura_medidor).setVisibility(ParametrosMB.getInstance().getBooleanConfig("HABILITAR_LEITURA_MEDIDOR") ? View.VISIBLE : View.GONE);
		findViewById(R.id.dialog_consulta_leitura_medidor).setOnClickListener(view -> executaConsulta(4));

		findViewById(R.id.dialog_consulta_solicitacao_abastecimento).setVisibility(ParametrosMB.getInstance().getBooleanConfig("HABILITAR_SOLICITACAO_ABASTECIMENTO") ? View.VISIBLE : View.GONE);
		findViewById(R.id.dialog_consulta_solicitacao_abastecimento).setOnClickListener(view -> executaConsulta(10));
		
		findViewById(R.id.dialog_consulta_transferencia_setor).setVisibility(ParametrosMB.getInstance().getBooleanConfig("HABILITAR_TRANSFERENCIA_SETOR") ? View.VISIBLE : View.GONE);
		findViewById(R.id.dialog_consulta_transferencia_setor).setOnClickListener(view -> executaConsulta(6));

		// The simple transfer option uses the same flag as the regular transfer option, so both
		// appear or hide together.
		findViewById(R.id.dialog_consulta_transferencia_setor_simples).setVisibility(ParametrosMB.getInstance().getBooleanConfig("HABILITAR_TRANSFERENCIA_SETOR") ? View.VISIBLE : View.GONE);
		findViewById(R.id.dialog_consulta_transferencia_setor_simples).setOnClickListener(view -> executaConsulta(7));

		// Creating the dialog displays it at once, so callers only construct it.
		show();
	}

	/**
	 * Opens the list without expecting a result, then closes the menu.
	 */
	private void consultaConsumoMaterial() {
		activity.startActivity(new Intent(getContext(), ListaConsumoMaterial.class));

		dismiss();
	}
	
	/**
	 * Lets callers skip the dialog; for example, runConsultaLocal(activity, 6) starts the local
	 * filter screen with a DBTransferenciaSetor query.
	 */
	public static void runConsultaLocal(Activity activity, int idCadastro) {
		consulta(activity, LOCAL, idCadastro);
	}

	/**
	 * The local route passes the built DBTab and personalization to FiltroConsulta. The Bluetooth
	 * route ignores the DBTab and sends only a ConsultaBluetooth built from the code.
	 */
	private static void consulta(Activity activity, int baseSelecionada, int idCadastro) {
		DBTab consulta = null;

		// Codes 5 and 11 share DBManutencao and differ only in the ficha type set on it. A code
		// outside the listed cases leaves consulta null, and that null is what goes into
		// CONSULTA_DB.
		switch (idCadastro) {
		case 3:
			consulta = new DBLavagem();
			break;
		case 4:
			consulta = new DBLeituraMedidor();
			break;
		case 5:
			consulta = new DBManutencao();
			((DBManutencao) consulta).setTipoFicha(5);
			break;
		case 11:
			consulta = new DBManutencao();
			((DBManutencao) consulta).setTipoFicha(11);
			break;
		case 10:
			consulta = new DBSolicitacaoAbastecimento();
			break;
		case 6:
			consulta = new DBTransferenciaSetor();
			break;
		case 7:
			consulta = new DBTransferenciaSetorSimples();
			break;
		}
		
		// Request codes: 900 filtro local, 910 consulta via bluetooth
		if (baseSelecionada == LOCAL)
			activity.startActivityForResult(new Intent(activity, FiltroConsulta.class)
            .putExtra("CONSULTA_DB", consulta)
            .putExtra("PERSONALIZACAO", new PersonalizacaoTelaCamposMB()), 900);
        else
        	activity.startActivityForResult(new Intent(activity, ListaConsultaBT.class)
            .putExtra("CONSULTA", new ConsultaBluetooth(idCadastro))
            .putExtra("ID_CONSULTA", idCadastro), 910);
	}
	
	/**
	 * Uses whichever base the spinner last selected, then dismisses the dialog after the query
	 * screen is started.
	 */
	private void executaConsulta(int idCadastro) {
		consulta(activity, baseSelecionada, idCadastro);

		this.dismiss();
	}

	/**
	 * Like consultaConsumoMaterial, it starts the screen without a result and closes the menu.
	 */
	private void consultaTecnica() {
		activity.startActivity(new Intent(getContext(), ListaConsultaTecnica.class));

		dismiss();
	}

}
