/*
 * Contract for a Bluetooth-received query: for a Context and an int id it supplies the title, the
 * rows, the display spec and a row's details, and is Parcelable so it can travel in an Intent.
 */
package br.com.selsaren.gui.consulta;

import android.content.Context;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Consulta de registros recebidos via Bluetooth, exibida por ListaConsultaBT.
 */
public interface ConsultaBT extends Parcelable {

	String getTituloConsulta(Context ctx, int id);

	ArrayList<DadosConsulta> getListaItens(Context ctx, int id) throws Exception;

	DadosConsulta getCamposExibicao(Context ctx, int id);

	ArrayList<DadosDetalheConsulta> getDetalhes(Context ctx, int id, DadosConsulta item);
}
