package br.com.selsaren.online;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Registros de uma ficha a transmitir: tipo da ficha, identificador e dados de cada registro,
 * em listas paralelas.
 */
public class EstruturaFichaTransmissao {

	private final ArrayList<String> listaIDTipoFicha = new ArrayList<String>();
	private final ArrayList<String> listaIDFicha = new ArrayList<String>();
	private final ArrayList<Vector<?>> listaDados = new ArrayList<Vector<?>>();

	public EstruturaFichaTransmissao() {
	}

	/**
	 * Adds to all three lists together, so index i refers to the same record in each. The getters
	 * return the live lists, so callers must keep them the same length.
	 */
	public void addRegistro(String tipoFicha, String idFicha, Vector<?> dados) {
		listaIDTipoFicha.add(tipoFicha);
		listaIDFicha.add(idFicha);
		listaDados.add(dados);
	}

	public ArrayList<Vector<?>> getListaDados() {
		return listaDados;
	}

	public ArrayList<String> getListaIDTipoFicha() {
		return listaIDTipoFicha;
	}

	public ArrayList<String> getListaIDFicha() {
		return listaIDFicha;
	}
}
