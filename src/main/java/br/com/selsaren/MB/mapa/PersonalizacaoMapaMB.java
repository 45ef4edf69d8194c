/*
 * Supplies the map screen with a list of record-type labels and a matching list of DBConsulta
 * queries, both built from the HABILITAR_* boolean flags read from the ParametrosMB singleton.
 * getTipoFichasDesc and getSelectedDBConsulta check the flags in the same order, and
 * recuperaQtdFicha counts them, so label position n lines up with query position n - 1; label 0
 * means all types. The caller stores the chosen label position and the date strings through the
 * setters, then asks for the queries. The optional first filter is not offered: its members return
 * null or false, or do nothing.
 */
package br.com.selsaren.MB.mapa;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TableRow;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.database.DBLavagem;
import br.com.selsaren.MB.database.DBLeituraMedidor;
import br.com.selsaren.MB.database.DBManutencao;
import br.com.selsaren.MB.database.DBSolicitacaoAbastecimento;
import br.com.selsaren.MB.database.DBTransferenciaSetor;
import br.com.selsaren.MB.database.DBTransferenciaSetorSimples;
import br.com.selsaren.MB.table.ParametrosMB;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.cadastro.PersonalizacaoTelaCampos;
import br.com.selsaren.database.DBConsulta;
import br.com.selsaren.mapa.PersonalizacaoMapa;
import br.com.selsaren.table.Parametros;
import br.com.selsaren.table.Tabela;

/**
 * Holds only the on-screen selection. The flag-driven lists are rebuilt on every call, so a flag
 * changed between two calls shifts the positions.
 */
public class PersonalizacaoMapaMB implements PersonalizacaoMapa {

    private String selectedFiltroData;
    private int selectedIndiceTipoFicha;
    private String selectedDataInic;
    private String selectedDataFina;

    public PersonalizacaoMapaMB() {
    }

	public String[] getTipoFichasDesc(Context context) {

        // One slot more than the enabled count, for the leading all-types label. recuperaQtdFicha
        // must count exactly the flags tested below, or the array is too short or ends with null
        // slots.
        String arrResult[] = new String[recuperaQtdFicha() + 1];
        int contador = 0;
        arrResult[contador] = context.getString(R.string.CONSULTA_SITUACAO_TODAS);
        contador++;

        if (ParametrosMB.getInstance().getBooleanConfig("HABILITAR_MANUTENCAO_BASICA"))
        {
            arrResult[contador] = context.getString(R.string.MOV_DIARIO);
            contador++;
        }
        if (ParametrosMB.getInstance().getBooleanConfig("HABILITAR_ABASTECIMENTO"))
        {
            arrResult[contador] = context.getString(R.string.ABASTECIMENTO);
            contador++;
        }
        if (ParametrosMB.getInstance().getBooleanConfig("HABILITAR_LAVAGEM"))
        {
            arrResult[contador] = context.getString(R.string.LAVAGEM);
            contador++;
        }
        if (ParametrosMB.getInstance().getBooleanConfig("HABILITAR_LEITURA_MEDIDOR"))
        {
            arrResult[contador] = context.getString(R.string.LEITURA_MEDIDOR);
            contador++;
        }
        if (ParametrosMB.getInstance().getBooleanConfig("HABILITAR_SOLICITACAO_ABASTECIMENTO"))
        {
            arrResult[contador] = context.getString(R.string.SOLICITACAO_ABASTECIMENTO);
            contador++;
        }
        // This flag adds two labels, with and without prancha, which is why recuperaQtdFicha adds
        // 2 for it.
        if (ParametrosMB.getInstance().getBooleanConfig("HABILITAR_TRANSFERENCIA_SETOR"))
        {
            arrResult[contador] = context.getString(R.string.TRANSFERENCIA_SETOR_COM_PRANCHA);
            contador++;
            arrResult[contador] = context.getString(R.string.TRANSFERENCIA_SETOR_SEM_PRANCHA);
            contador++;
        }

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
	 * Reports that no first filter exists, which matches the null and empty Filtro1 members around
	 * it.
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


	/**
	 * Position in the getTipoFichasDesc list: 0 for all types, n for the nth enabled type.
	 */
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
        int indice = 0;
		// Sized without the all-types slot, so query i pairs with label i + 1.
		DBConsulta consulta[] = new DBConsulta[recuperaQtdFicha()];
		
		if (ParametrosMB.getInstance().getBooleanConfig("HABILITAR_MANUTENCAO_BASICA"))
		{
            DBManutencao dbManutencao = new DBManutencao();
            // This entry and the next both use DBManutencao and differ only in the tipo ficha set
            // here.
            dbManutencao.setTipoFicha(5);

			consulta[indice] = dbManutencao;
            indice++;
		}

		if (ParametrosMB.getInstance().getBooleanConfig("HABILITAR_ABASTECIMENTO"))
		{
            DBManutencao dbManutencao = new DBManutencao();
            dbManutencao.setTipoFicha(11);

			consulta[indice] = dbManutencao;
            indice++;
		}

		if (ParametrosMB.getInstance().getBooleanConfig("HABILITAR_LAVAGEM"))
		{
			consulta[indice] = new DBLavagem();
            indice++;
		}

		if (ParametrosMB.getInstance().getBooleanConfig("HABILITAR_LEITURA_MEDIDOR"))
		{
			consulta[indice] = new DBLeituraMedidor();
            indice++;
		}

		if (ParametrosMB.getInstance().getBooleanConfig("HABILITAR_SOLICITACAO_ABASTECIMENTO"))
        {
			consulta[indice] = new DBSolicitacaoAbastecimento(DBSolicitacaoAbastecimento.ORIGEM_BAIXA);
            indice++;
        }

		if (ParametrosMB.getInstance().getBooleanConfig("HABILITAR_TRANSFERENCIA_SETOR"))
        {
			consulta[indice] = new DBTransferenciaSetor();
            indice++;
			consulta[indice] = new DBTransferenciaSetorSimples();
            indice++;
        }

		// Example: with only HABILITAR_ABASTECIMENTO and HABILITAR_LAVAGEM on, the labels are
		// [all, abastecimento, lavagem] and consulta is [DBManutencao(11), DBLavagem]. Index 0
		// returns both, and index 2 returns consulta[1], the DBLavagem. With every flag off, index
		// 0 gives an empty array. An index above the count throws ArrayIndexOutOfBoundsException.
		if (selectedIndiceTipoFicha == 0)
            return consulta;
		else
			return new DBConsulta[] { consulta[selectedIndiceTipoFicha - 1] };
	}

	public Parametros getParametros() {
		return ParametrosMB.getInstance();
	}

	/**
	 * Counts enabled types, adding 2 for transfer because it contributes two entries. Both list
	 * builders size their arrays from this value.
	 */
	private int recuperaQtdFicha()
	{
		int count = 0;

		if (ParametrosMB.getInstance().getBooleanConfig("HABILITAR_MANUTENCAO_BASICA"))
			count++;
		if (ParametrosMB.getInstance().getBooleanConfig("HABILITAR_ABASTECIMENTO"))
			count++;
		if (ParametrosMB.getInstance().getBooleanConfig("HABILITAR_LAVAGEM"))
			count++;
		if (ParametrosMB.getInstance().getBooleanConfig("HABILITAR_LEITURA_MEDIDOR"))
			count++;
		if (ParametrosMB.getInstance().getBooleanConfig("HABILITAR_SOLICITACAO_ABASTECIMENTO"))
            count++;
		if (ParametrosMB.getInstance().getBooleanConfig("HABILITAR_TRANSFERENCIA_SETOR"))
			count+=2;

		return count;
	}


////////////////////////////////////////////////////////////
//////////Implementacao da interface Parcelable/////////////
////////////////////////////////////////////////////////////
public int describeContents() {
    return 0;
}

/**
 * Nothing is written, so an instance rebuilt through CREATOR loses the selection and starts with
 * index 0 and null date strings.
 */
public void writeToParcel(Parcel dest, int flags) {
}

public static final Parcelable.Creator CREATOR
        = new Parcelable.Creator() {
    public PersonalizacaoMapaMB createFromParcel(Parcel in) {
        return new PersonalizacaoMapaMB(in);
    }

    public PersonalizacaoMapaMB[] newArray(int size) {
        return new PersonalizacaoMapaMB[size];
    }
};

private PersonalizacaoMapaMB(Parcel in) {
    readFromParcel(in);
}

private void readFromParcel(Parcel in) {
}
/////////////////////////////////////////////////////////////
/////////////////////////////////////////////////////////////
/////////////////////////////////////////////////////////////

}
