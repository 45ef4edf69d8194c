// Map of the recorded GPS points. No map library is named by the code: the points are drawn on the
// plain stand-in map view MapaView (each at its latitude/longitude, in its marker colour, with its title).
package br.com.selsaren.gui.mapa;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import br.com.selsaren.MB.R;
import br.com.selsaren.database.DBConsulta;
import br.com.selsaren.database.DBTab;
import br.com.selsaren.gui.cadastro.BaseActivity;
import br.com.selsaren.gui.dialogs.DialogAlerta;
import br.com.selsaren.mapa.FichaGPS;
import br.com.selsaren.mapa.PersonalizacaoMapa;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Tela do mapa: escolhe o tipo de ficha e o período e exibe os pontos GPS dos registros gravados.
 */
public class TelaMapa extends BaseActivity {

    /** Filtros extras (campo → valor) aplicados às consultas, ex.: a localização de uma solicitação */
    public static final String EXTRA_FIELDS = "EXTRA_FIELDS";

    /**
     * Carries the module's choices (type index, dates, filter 1) from the intent. onCreate
     * restores the screen from it and consultar writes the current choices back before querying.
     */
    private PersonalizacaoMapa personalizacaoMapa;
    /**
     * Null when the intent has no EXTRA_FIELDS.
     */
    private HashMap<String, String> extraFields;

    private Spinner spTipo;
    private EditText etDataInic;
    private EditText etDataFina;
    private TextView tvInfo;
    private MapaView mapa;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tela_mapa);
        setTitle(R.string.G_GPS_APONTAMENTOS);

        personalizacaoMapa = getIntent().getParcelableExtra("PERSONALIZACAO_MAPA");
        extraFields = (HashMap<String, String>) getIntent().getSerializableExtra(EXTRA_FIELDS);
        // Without a map configuration there is nothing to show. The return is needed because every
        // following step reads personalizacaoMapa.
        if (personalizacaoMapa == null) {
            finish();
            return;
        }

        spTipo = findViewById(R.id.tela_mapa_sp_tipo);
        etDataInic = findViewById(R.id.tela_mapa_et_data_inic);
        etDataFina = findViewById(R.id.tela_mapa_et_data_fina);
        tvInfo = findViewById(R.id.tela_mapa_tv_info);
        mapa = findViewById(R.id.tela_mapa_mapa);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                personalizacaoMapa.getTipoFichasDesc(this));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spTipo.setAdapter(adapter);
        // Restores the earlier choice only when it is in range. For example, a saved index of 3
        // with two descriptions keeps the spinner's default position.
        if (personalizacaoMapa.getSelectedIndiceTipoFicha() < adapter.getCount())
            spTipo.setSelection(personalizacaoMapa.getSelectedIndiceTipoFicha());
        spTipo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the position first, then forwards the event to the module's listener when
                // it set one.
                personalizacaoMapa.setSelectedIndiceTipoFicha(position);
                AdapterView.OnItemSelectedListener l = personalizacaoMapa.getOnItemSelectedListenerTipoFicha();
                if (l != null) l.onItemSelected(parent, view, position, id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                AdapterView.OnItemSelectedListener l = personalizacaoMapa.getOnItemSelectedListenerTipoFicha();
                if (l != null) l.onNothingSelected(parent);
            }
        });

        // Filtro 1 do módulo (opcional)
        TableRow rowFiltro1 = findViewById(R.id.tela_mapa_row_filtro1);
        // The module receives the row and its edit text so that consistenciaFiltro1 can read the
        // value later. Without filter 1, the row is removed from the layout.
        if (personalizacaoMapa.possuiFiltro1()) {
            personalizacaoMapa.setTableRowFiltro1(rowFiltro1);
            personalizacaoMapa.setEditTextFiltro1(findViewById(R.id.tela_mapa_et_filtro1));
            ((TextView) findViewById(R.id.tela_mapa_lb_filtro1)).setText(personalizacaoMapa.getInfoFiltro1());
        } else {
            rowFiltro1.setVisibility(View.GONE);
        }

        // The dates from the previous query are shown again.
        etDataInic.setText(personalizacaoMapa.getSelectedDataInic());
        etDataFina.setText(personalizacaoMapa.getSelectedDataFina());

        Button btConsultar = findViewById(R.id.tela_mapa_bt_consultar);
        btConsultar.setOnClickListener(v -> consultar());

        // Runs the query at once, so the map opens with points for the restored choices.
        consultar();
    }

    /**
     * Filtros extras das consultas GPS (campo → valor); null quando não há
     */
    public HashMap<String, String> getExtraFields() {
        return extraFields;
    }

    /**
     * Aplica os filtros, consulta cada tipo de ficha selecionado e exibe os pontos com posição
     */
    private void consultar() {
        try {
            // The spinner position is saved before querying, so getSelectedDBConsulta uses the
            // type shown on screen.
            personalizacaoMapa.setSelectedIndiceTipoFicha(spTipo.getSelectedItemPosition());

            String dataInic = etDataInic.getText().toString().trim();
            String dataFina = etDataFina.getText().toString().trim();
            // Any non-empty date switches to the period filter, and two empty dates mean all
            // records. For example, "01/02/2024" and "" give FILTRO_DATA_PERIODO.
            boolean periodo = !dataInic.isEmpty() || !dataFina.isEmpty();
            personalizacaoMapa.setSelectedFiltroData(periodo ? DBTab.FILTRO_DATA_PERIODO : DBTab.FILTRO_DATA_TODAS);
            personalizacaoMapa.setSelectedDataInic(dataInic);
            personalizacaoMapa.setSelectedDataFina(dataFina);

            // If the filter check throws, the catch below shows the message and no query runs.
            if (personalizacaoMapa.possuiFiltro1())
                personalizacaoMapa.consistenciaFiltro1(this);

            List<FichaGPS> pontos = new ArrayList<>();
            // Results from every selected query are merged into one list. A null result is
            // skipped.
            for (DBConsulta consulta : personalizacaoMapa.getSelectedDBConsulta()) {
                List<FichaGPS> fichas = consulta.getConsultaGPS(this, personalizacaoMapa);
                if (fichas == null) continue;
                // registros sem posição ficam fora do mapa
                for (FichaGPS f : fichas)
                    if (f.getPosicao() != null) pontos.add(f);
            }

            // The new list replaces the points on the map.
            mapa.setPontos(pontos);
            // The @QTD@ placeholder is replaced by the count; for example, 12 points give the
            // MAPA_QTD_PONTOS text with 12 in its place.
            tvInfo.setText(pontos.isEmpty() ? getString(R.string.MAPA_SEM_PONTOS)
                    : getString(R.string.MAPA_QTD_PONTOS).replace("@QTD@", String.valueOf(pontos.size())));
        } catch (Exception e) {
            // When the failure happens before setPontos, the map keeps its earlier points and only
            // the alert appears.
            new DialogAlerta(this, getString(R.string.G_A000), e.getMessage(), true);
        }
    }
}
