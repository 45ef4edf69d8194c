/*
 * Single-type variant of the map personalization that offers only a DBSolicitacaoAbastecimento
 * query, built with imported origin. recuperaQtdFicha is fixed at 1, so the label list and the
 * query list each hold one entry and no configuration flag is consulted. The selected index and
 * date strings are kept through the setters and getters as in PersonalizacaoMapaMB. The Parcelable
 * members write and read nothing, so a rebuilt instance starts with index 0 and null dates.
 */
package br.com.selsaren.MB.mapa;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TableRow;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.database.DBSolicitacaoAbastecimento;
import br.com.selsaren.MB.table.ParametrosMB;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.cadastro.PersonalizacaoTelaCampos;
import br.com.selsaren.database.DBConsulta;
import br.com.selsaren.mapa.PersonalizacaoMapa;
import br.com.selsaren.table.Parametros;
import br.com.selsaren.table.Tabela;

public class PersonalizacaoMapaMBForSA implements PersonalizacaoMapa {

    private String selectedFiltroData;
    private int selectedIndiceTipoFicha;
    private String selectedDataInic;
    private String selectedDataFina;

    public PersonalizacaoMapaMBForSA() {
    }

	public String[] getTipoFichasDesc(Context context) {

        // There is no leading all-types slot here: the array holds exactly one label, at position
        // 0.
        String arrResult[] = new String[recuperaQtdFicha()];
        int contador = 0;
        arrResult[contador] = context.getString(R.string.MB_SOLIC_ABAST);
        contador++;

        return arrResult;
	}

	public Tabela getTabelaPesquisaFiltro1() {
		return null;
	}

	public TableRow getTableRowFiltro1() {
		return null;
	}

	public void setTableRowFiltro1(TableRow tableRow) {
		
	}
	
	public void setEditTextFiltro1(EditText editText) {
		
	}

	public String getInfoFiltro1() {
		return null;
	}

	/**
	 * No first filter is offered, which matches the null and empty Filtro1 members.
	 */
	public boolean possuiFiltro1() {
		return false;
	}

	public void consistenciaFiltro1(Context context) throws Exception {
		
	}

	public Field getFieldFiltro1(Context context) {
		return null;
	}

	public AdapterView.OnItemSelectedListener getOnItemSelectedListenerTipoFicha() {
		return null;
	}

	public PersonalizacaoTelaCampos getPersonalizacaoTelaCampos() {
		return null;
	}


	public int getSelectedIndiceTipoFicha() {
		return selectedIndiceTipoFicha;
	}


	public String getSelectedFiltroData() {
		return selectedFiltroData;
	}


	public void setSelectedIndiceTipoFicha(int selectedIndiceTipoFicha) {
		this.selectedIndiceTipoFicha = selectedIndiceTipoFicha;
	}


	public void setSelectedFiltroData(String selectedFiltroData) {
		this.selectedFiltroData = selectedFiltroData;
	}


	public String getSelectedDataInic() {
		return selectedDataInic;
	}


	public void setSelectedDataInic(String selectedDataInic) {
		this.selectedDataInic = selectedDataInic;
	}


	public String getSelectedDataFina() {
		return selectedDataFina;
	}


	public void setSelectedDataFina(String selectedDataFina) {
		this.selectedDataFina = selectedDataFina;
	}


	public DBConsulta[] getSelectedDBConsulta() {

		DBConsulta consulta[] = new DBConsulta[recuperaQtdFicha()];

        // Built with ORIGEM_IMPORTADA, where PersonalizacaoMapaMB passes ORIGEM_BAIXA.
        consulta[0] = new DBSolicitacaoAbastecimento(DBSolicitacaoAbastecimento.ORIGEM_IMPORTADA);

		// Position 0 is the only label, so the usual selection returns the whole one-element
		// array. Index 1 returns the same query through consulta[0], and any higher index throws
		// ArrayIndexOutOfBoundsException.
		if (selectedIndiceTipoFicha == 0)
            return consulta;
		else
			return new DBConsulta[] { consulta[selectedIndiceTipoFicha - 1] };
	}

	public Parametros getParametros() {
		return ParametrosMB.getInstance();
	}

	/**
	 * Both list builders are sized from this fixed count. Raising it means filling the extra slots
	 * in getTipoFichasDesc and getSelectedDBConsulta, which otherwise stay null.
	 */
	private int recuperaQtdFicha()
	{
		return 1;
	}


////////////////////////////////////////////////////////////
//////////Implementacao da interface Parcelable/////////////
////////////////////////////////////////////////////////////
public int describeContents() {
    return 0;
}

public void writeToParcel(Parcel dest, int flags) {
}

public static final Parcelable.Creator CREATOR
        = new Parcelable.Creator() {
    public PersonalizacaoMapaMBForSA createFromParcel(Parcel in) {
        return new PersonalizacaoMapaMBForSA(in);
    }

    public PersonalizacaoMapaMBForSA[] newArray(int size) {
        return new PersonalizacaoMapaMBForSA[size];
    }
};

private PersonalizacaoMapaMBForSA(Parcel in) {
    readFromParcel(in);
}

private void readFromParcel(Parcel in) {
}
/////////////////////////////////////////////////////////////
/////////////////////////////////////////////////////////////
/////////////////////////////////////////////////////////////

}
