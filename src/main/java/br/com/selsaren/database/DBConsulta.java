/*
 * Declares what the consultation screens need from one record table: titles and column sets, the
 * queries for records, items and map points, detail rows, and the checks and labels of two free
 * filters. Every member is abstract except the getConsultaBT overload for line lists, which adapts
 * its input to the array overload.
 */
package br.com.selsaren.database;

import android.content.Context;
import android.view.View;

import br.com.selsaren.cadastro.Impressao;
import br.com.selsaren.gui.consulta.DadosAssinaturaConsulta;
import br.com.selsaren.gui.consulta.DadosConsulta;
import br.com.selsaren.gui.consulta.DadosDetalheConsulta;
import br.com.selsaren.gui.consulta.DadosFotoConsulta;
import br.com.selsaren.gui.consulta.FiltrosSelecionados;
import br.com.selsaren.gui.consulta.ListaConsulta;
import br.com.selsaren.mapa.FichaGPS;
import br.com.selsaren.mapa.PersonalizacaoMapa;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A record table that can be consulted: list, details, items, photos, signatures, printing,
 * Bluetooth files and map points.
 */
public interface DBConsulta {

    String getTituloConsulta(Context context);

    DadosConsulta getCamposExibicao(Context context);

    DadosConsulta getCamposOrdenacao(Context context);

    DadosConsulta getCamposExibicaoBT(Context context);

    HashMap<String, DadosConsulta> getCamposExibicaoItem(Context context);

    /**
     * Both getConsulta forms are abstract, so an implementation must answer the structured
     * FiltrosSelecionados and the loose string filters alike.
     */
    ArrayList<DadosConsulta> getConsulta(Context context, FiltrosSelecionados filtros) throws Exception;

    ArrayList<DadosConsulta> getConsulta(Context context, String tipoData, String dataInicial, String dataFinal,
                                         String situacao, String ordenacao, String filtro1, String filtro2) throws Exception;

    ArrayList<DadosConsulta> getConsultaBT(Context context, ArrayList<String[]> dados) throws Exception;

    /** Bluetooth file read by Global.recuperaDadosBT (lines as lists of fields). */
    default ArrayList<DadosConsulta> getConsultaBT(Context context, List<? extends List<String>> linhas) throws Exception {
        // Converts each line to a String[] in field order, e.g. [["A","1"],["B"]] becomes
        // [{"A","1"},{"B"}]; an empty line gives an empty array and no lines give an empty list.
        ArrayList<String[]> dados = new ArrayList<>();
        for (List<String> linha : linhas) {
            // toArray with a zero-length array returns a new array sized to the line.
            dados.add(linha.toArray(new String[0]));
        }
        // Delegates to the array overload, so implementations write only that one and its
        // exceptions pass straight to the caller.
        return getConsultaBT(context, dados);
    }

    HashMap<String, ArrayList<DadosConsulta>> getConsultaItens(Context context, String documento, String statusExcluido) throws Exception;

    ArrayList<DadosDetalheConsulta> getDetalhes(Context context, DadosConsulta item);

    ArrayList<DadosDetalheConsulta> getDetalhesBT(Context context, DadosConsulta item);

    String getDocumento(DadosConsulta item);

    int getMenuConsulta();

    int getVersaoConsulta();

    int getLayoutCabecalho();

    String getLegenda(Context context);

    DadosFotoConsulta getDadosFotoConsulta(Context context, DadosConsulta item);

    DadosAssinaturaConsulta getDadosAssinaturaConsulta(Context context, DadosConsulta item);

    Impressao getImpressao(DadosConsulta item);

    View getViewItemPersonalizada(Context context, DadosConsulta item);

    boolean onContextMenuItemSelected(ListaConsulta lista, int idItem);

    /**
     * The two filter checks throw to reject a value; like the queries, callers must catch
     * Exception.
     */
    void consisteFiltro1(Context context, String valor) throws Exception;

    void consisteFiltro2(Context context, String valor) throws Exception;

    String getTitleFiltro1(Context context);

    String getTitleFiltro2(Context context);

    String getFieldNameFiltro1();

    String getFieldNameFiltro2();

    int getFieldIDFiltro1();

    int getFieldIDFiltro2();

    String getDescricaoFiltro1(String valor);

    String getDescricaoFiltro2(String valor);

    List<FichaGPS> getConsultaGPS(Context context, PersonalizacaoMapa personalizacaoMapa) throws Exception;

    boolean customizaDadosConsulta(Context context, DadosConsulta item, String nomeCampo, String valor);
}
