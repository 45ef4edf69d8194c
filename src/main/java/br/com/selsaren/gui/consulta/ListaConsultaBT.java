/*
 * Lists records received over Bluetooth and shows a record's details when it is tapped. The title,
 * items and row texts are all read from the ConsultaBT extra inside one try block, so any failure
 * there shows an alert and leaves the list with whatever rows were built so far.
 */
package br.com.selsaren.gui.consulta;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import br.com.selsaren.MB.R;
import br.com.selsaren.gui.dialogs.DialogAlerta;

/**
 * Registros recebidos via Bluetooth (extras "CONSULTA", um ConsultaBT, e "ID_CONSULTA"); o toque
 * numa linha exibe os detalhes.
 */
public class ListaConsultaBT extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lista_consulta_bt);

		final ConsultaBT consulta = getIntent().getParcelableExtra("CONSULTA");
		// When the extra is missing, -1 is passed to every ConsultaBT call.
		final int idConsulta = getIntent().getIntExtra("ID_CONSULTA", -1);

		// itens and textos are parallel lists: textos holds the display text at the same index, so
		// a tapped position in the text list indexes itens.
		final ArrayList<DadosConsulta> itens = new ArrayList<>();
		final ArrayList<String> textos = new ArrayList<>();
		try {
			String titulo = consulta.getTituloConsulta(this, idConsulta);
			setTitle(titulo);
			((TextView) findViewById(R.id.lista_consulta_bt_titulo)).setText(titulo);
			itens.addAll(consulta.getListaItens(this, idConsulta));
			DadosConsulta exibicao = consulta.getCamposExibicao(this, idConsulta);
			for (DadosConsulta item : itens) {
				textos.add(exibicao != null ? exibicao.getTextoExibicao(item) : item.toString());
			}
		} catch (Exception e) {
			new DialogAlerta(this, getString(R.string.CONS_TITULO), e.getMessage(), true);
		}

		ListView lista = findViewById(R.id.lista_consulta_bt_lista);
		lista.setEmptyView(findViewById(android.R.id.empty));
		lista.setAdapter(new ArrayAdapter<>(this, R.layout.lista_consulta_item, textos));
		lista.setOnItemClickListener((parent, view, position, id) -> {
			StringBuilder sb = new StringBuilder();
			ArrayList<DadosDetalheConsulta> detalhes = consulta.getDetalhes(this, idConsulta, itens.get(position));
			if (detalhes != null) {
				for (DadosDetalheConsulta d : detalhes) {
					// Each detail adds "label value" plus a newline, and the trim before display
					// drops the final newline.
					sb.append(d.getLabel()).append(" ").append(d.getValor() == null ? "" : d.getValor()).append("\n");
				}
			}
			new AlertDialog.Builder(this).setTitle(R.string.CONS_DETALHES).setMessage(sb.toString().trim())
					.setPositiveButton(R.string.CONS_BT_OK, null).show();
		});
	}
}
