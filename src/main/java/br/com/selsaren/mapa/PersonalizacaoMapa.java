/*
 * Declares what a module supplies to the map screen: the record-type names, an optional first
 * filter with its table, field, row and validation, and the queries for the chosen filters. The
 * screen's choices (type index, date filter, start and end dates) live in the implementation
 * through get/set pairs, and being Parcelable it can carry them between screens.
 */
package br.com.selsaren.mapa;

import android.content.Context;
import android.os.Parcelable;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TableRow;

import br.com.selsaren.cadastro.Field;
import br.com.selsaren.cadastro.PersonalizacaoTelaCampos;
import br.com.selsaren.database.DBConsulta;
import br.com.selsaren.table.Parametros;
import br.com.selsaren.table.Tabela;

/**
 * Personalização da tela do mapa pelo módulo: tipos de ficha, filtros e consultas dos pontos.
 */
public interface PersonalizacaoMapa extends Parcelable {

    String[] getTipoFichasDesc(Context context);

    Tabela getTabelaPesquisaFiltro1();

    TableRow getTableRowFiltro1();

    void setTableRowFiltro1(TableRow tableRow);

    void setEditTextFiltro1(EditText editText);

    String getInfoFiltro1();

    boolean possuiFiltro1();

    /**
     * Reports an invalid filter value by throwing.
     */
    void consistenciaFiltro1(Context context) throws Exception;

    Field getFieldFiltro1(Context context);

    AdapterView.OnItemSelectedListener getOnItemSelectedListenerTipoFicha();

    PersonalizacaoTelaCampos getPersonalizacaoTelaCampos();

    int getSelectedIndiceTipoFicha();

    void setSelectedIndiceTipoFicha(int indice);

    String getSelectedFiltroData();

    void setSelectedFiltroData(String filtroData);

    String getSelectedDataInic();

    void setSelectedDataInic(String dataInic);

    String getSelectedDataFina();

    void setSelectedDataFina(String dataFina);

    DBConsulta[] getSelectedDBConsulta();

    Parametros getParametros();
}
