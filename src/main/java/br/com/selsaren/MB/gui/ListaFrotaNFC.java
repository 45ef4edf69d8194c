/*
 * Loads the equipment list from TabEquipamento, shows it with a search box, and writes the chosen
 * fleet to an NFC tag. Search text filters the in-memory list into filtrados, which the adapter
 * reads. Tapping a row sets selecionado and refreshes the hint. Tag reading is switched on in
 * onResume through ActNfcReader.ativaLeitura and foreground dispatch is disabled in onPause. Tags
 * arrive in onNewIntent, where the selection is turned into JSON with Gson and written as a single
 * NDEF text record.
 */
package br.com.selsaren.MB.gui;

import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import br.com.selsaren.MB.R;
import br.com.selsaren.scanner.nfc.ActNfcReader;
import br.com.selsaren.MB.databinding.ListaFrotaNfcBinding;
import br.com.selsaren.MB.databinding.ListaFrotaNfcItemBinding;
import br.com.selsaren.MB.model.Equipamento;
import br.com.selsaren.MB.model.mapper.EquipamentoMapperKt;
import br.com.selsaren.MB.table.TabEquipamento;
import br.com.selsaren.gui.cadastro.BaseActivity;

/**
 * Gravação NFC: lista das frotas com pesquisa; a frota escolhida é gravada na etiqueta aproximada
 * como o JSON do QRCodeFrota (registro NDEF de texto), que a leitura NFC dos campos de
 * empresa/equipamento lê de volta.
 */
public class ListaFrotaNFC extends BaseActivity {

	private ListaFrotaNfcBinding binding;
	private NfcAdapter nfcAdapter;
	/**
	 * Replaced only when TabEquipamento returns a non-null list; otherwise it stays empty.
	 */
	private List<Equipamento> equipamentos = new ArrayList<>();
	/**
	 * Final and cleared in place, because the adapter always reads this same list.
	 */
	private final List<Equipamento> filtrados = new ArrayList<>();
	private Equipamento selecionado;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ListaFrotaNfcBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		binding.tvTitle.setText(R.string.NFC_GRAVACAO_TITULO);
		binding.tvSubtitle.setText(R.string.NFC_GRAVACAO_SELECIONE);

		List<Equipamento> lista = new TabEquipamento().recuperaListEquipamento();
		if (lista != null) {
			equipamentos = lista;
		}
		binding.rvLista.setLayoutManager(new LinearLayoutManager(this));
		binding.rvLista.setAdapter(new FrotaAdapter());
		binding.svPesquisa.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				filtrar(query);
				return true;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				filtrar(newText);
				return true;
			}
		});
		// A null text fills filtrados with every equipment.
		filtrar(null);

		// This is null on devices without NFC; exibirInfo and onPause check for that.
		nfcAdapter = NfcAdapter.getDefaultAdapter(this);
		exibirInfo();
	}

	private void filtrar(String texto) {
		filtrados.clear();
		// Matching is case-insensitive against "fleet description plate", with null parts treated
		// as empty. For example, "abc" matches a plate "ABC1234".
		String pesquisa = texto != null ? texto.trim().toUpperCase(Locale.getDefault()) : "";
		for (Equipamento e : equipamentos) {
			String descricao = e.getFrota() + " " + (e.getDescricao() != null ? e.getDescricao() : "")
					+ " " + (e.getPlaca() != null ? e.getPlaca() : "");
			if (pesquisa.isEmpty() || descricao.toUpperCase(Locale.getDefault()).contains(pesquisa)) {
				filtrados.add(e);
			}
		}
		// Refreshes every row, since the contents of filtrados were rebuilt.
		binding.rvLista.getAdapter().notifyDataSetChanged();
	}

	private void exibirInfo() {
		// The unavailable message takes priority even when a fleet is already selected.
		if (nfcAdapter == null || !nfcAdapter.isEnabled()) {
			binding.tvInfo.setText(R.string.NFC_INDISPONIVEL);
		} else if (selecionado == null) {
			binding.tvInfo.setText(R.string.NFC_GRAVACAO_SELECIONE);
		} else {
			binding.tvInfo.setText(getString(R.string.NFC_GRAVACAO_APROXIME, selecionado.getFrota()));
		}
	}

	private void selecionar(Equipamento equipamento) {
		selecionado = equipamento;
		exibirInfo();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Pairs with disableForegroundDispatch in onPause, so tags are only handled while this
		// screen is in front.
		ActNfcReader.ativaLeitura(this, nfcAdapter);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (nfcAdapter != null) {
			nfcAdapter.disableForegroundDispatch(this);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Intents that carry no tag are ignored.
		Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
		if (tag == null) {
			return;
		}
		// A tag held near the device before any selection is left unwritten, and the user is asked
		// to pick a fleet.
		if (selecionado == null) {
			Toast.makeText(this, R.string.NFC_GRAVACAO_SELECIONE, Toast.LENGTH_LONG).show();
			return;
		}
		// The payload is the Gson JSON of the QRCodeFrota mapped from the selection, stored in a
		// text record with language code "pt".
		String json = new Gson().toJson(EquipamentoMapperKt.ToQRCodeFrota(selecionado));
		NdefMessage mensagem = new NdefMessage(NdefRecord.createTextRecord("pt", json));
		// Any failure, including the read-only tag check, is reported with the exception message,
		// and the selection is kept for another try.
		try {
			gravarEtiqueta(tag, mensagem);
			Toast.makeText(this, getString(R.string.NFC_GRAVACAO_OK, selecionado.getFrota()), Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			Toast.makeText(this, getString(R.string.NFC_GRAVACAO_ERRO) + " " + e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Uses Ndef for a tag that is already formatted, and otherwise NdefFormatable, which formats
	 * the tag with the message. A tag that supports neither raises the invalid-tag exception.
	 * close runs in finally, so the connection is released even when the write fails.
	 */
	private void gravarEtiqueta(Tag tag, NdefMessage mensagem) throws Exception {
		Ndef ndef = Ndef.get(tag);
		if (ndef != null) {
			ndef.connect();
			try {
				if (!ndef.isWritable()) {
					throw new Exception(getString(R.string.NFC_ETIQUETA_SOMENTE_LEITURA));
				}
				ndef.writeNdefMessage(mensagem);
			} finally {
				ndef.close();
			}
			return;
		}
		NdefFormatable formatavel = NdefFormatable.get(tag);
		if (formatavel == null) {
			throw new Exception(getString(R.string.NFC_ETIQUETA_INVALIDA));
		}
		formatavel.connect();
		try {
			formatavel.format(mensagem);
		} finally {
			formatavel.close();
		}
	}

	private class FrotaAdapter extends RecyclerView.Adapter<FrotaAdapter.ViewHolder> {

		class ViewHolder extends RecyclerView.ViewHolder {
			final ListaFrotaNfcItemBinding item;

			ViewHolder(ListaFrotaNfcItemBinding item) {
				super(item.getRoot());
				this.item = item;
			}
		}

		@NonNull
		@Override
		public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			return new ViewHolder(ListaFrotaNfcItemBinding.inflate(getLayoutInflater(), parent, false));
		}

		@Override
		public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
			Equipamento e = filtrados.get(position);
			holder.item.tvTitle.setText(e.getModeloDesc() != null ? e.getModeloDesc() : "");
			holder.item.tvFrota.setText(e.getFrota());
			holder.item.tvFrotaDesc.setText(e.getDescricao() != null ? e.getDescricao() : "");
			// The listener is set again on each bind, so a recycled row selects the item it shows
			// now.
			holder.item.getRoot().setOnClickListener(v -> selecionar(e));
		}

		@Override
		public int getItemCount() {
			return filtrados.size();
		}
	}
}
