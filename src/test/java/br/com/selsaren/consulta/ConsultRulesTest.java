/*
 * Checks, without the menu, three rules the consultation screens depend on. First, how
 * DadosConsulta turns a record into display text from a template of labels and field names.
 * Second, that FiltroConsulta finishes when started with a null table. Third, the ordinal labels
 * in the maintenance details. setUp points SismaMB.contexto at the Robolectric application and
 * opens the default database, so the DB classes in the last test have a database to write to.
 */
package br.com.selsaren.consulta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Parcelable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.SismaMB;
import br.com.selsaren.MB.database.DBManutencao;
import br.com.selsaren.MB.database.DBManutencaoAB;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.gui.consulta.DadosConsulta;
import br.com.selsaren.gui.consulta.DadosDetalheConsulta;
import br.com.selsaren.gui.consulta.FiltroConsulta;
import br.com.selsaren.gui.consulta.FiltrosSelecionados;

/**
 * Rules the consultation screens rest on: how a row is shown from the table's display fields, the
 * menu code with no table, and the maintenance detail labels.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsultRulesTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SismaMB.contexto = app;
        new DBSqlDDL_MB().getWritableDatabaseDefault();
    }

    /** Labels, joined fields, line breaks, auxiliary labels and decimals; SQL null reads "". */
    @Test
    public void linhaExibidaConformeCamposDeExibicao() {
        // Template entries map a label to a field name. Traced against the expected string: "Doc:
        // 12" and "Data: …" are separated by three spaces. DATA_F and HORA_F end up one space
        // apart under the "" argument, while "-" joins CODIEMPR and NUMEEQUI into "1-100". Each
        // QUEBRA_LINHA key becomes a newline, and a FIELD_SEM_LABEL key prints its value with no
        // label. The auxiliary label prints as given, and QTD with 2 turns "40.5" into "40,50".
        DadosConsulta exibicao = new DadosConsulta();
        exibicao.put("Doc", "DOCUMENTO");
        exibicao.put("Data", "DATA_F", "");
        exibicao.put("FIELD_SEM_LABEL_1", "HORA_F");
        exibicao.put("QUEBRA_LINHA_1", "");
        exibicao.put("Frota", "CODIEMPR", "-");
        exibicao.put("FIELD_SEM_LABEL_2", "NUMEEQUI");
        exibicao.put("QUEBRA_LINHA_2", "");
        exibicao.putLabelAux("LABEL_AUX_1", "Leitura:");
        exibicao.put("Qtd", "QTD", 2);

        DadosConsulta linha = new DadosConsulta();
        linha.put("DOCUMENTO", "12");
        linha.put("DATA_F", "10/03/2025");
        linha.put("HORA_F", "08:30");
        linha.put("CODIEMPR", "1");
        linha.put("NUMEEQUI", "100");
        linha.put("QTD", "40.5");
        linha.put("OBS", null);

        assertEquals("Doc: 12   Data: 10/03/2025 08:30\nFrota: 1-100\nLeitura:   Qtd: 40,50",
                exibicao.getTextoExibicao(linha));
        // A value put as null reads back as "", while a field never put reads back as null, so
        // blank and absent stay distinguishable.
        assertEquals("", linha.getDado("OBS"));
        assertNull(linha.getDado("NAO_EXISTE"));
    }

    /** A menu code with no table (MenuConsulta passes null) closes the filter at once. */
    @Test
    public void filtroSemTabelaFecha() {
        // The CONSULTA_DB extra is present but null. setup() runs the activity start, by the end
        // of which finish() is expected to have been called.
        FiltroConsulta filtro = Robolectric.buildActivity(FiltroConsulta.class,
                new Intent(app, FiltroConsulta.class).putExtra("CONSULTA_DB", (Parcelable) null)).setup().get();
        assertTrue(filtro.isFinishing());
    }

    /** The maintenance detail labels read "1º"/"2º", not the mojibake "1ï¿½". */
    @Test
    public void detalhesManutencaoRotulosOrdinais() throws Exception {
        // A maintenance with two meter readings and an item row share document 1. The consultation
        // with empty filters is then expected to return that record first.
        ContentValues cv = new ContentValues();
        cv.put(DBManutencao.FLD_DOCUMENTO, 1);
        cv.put(DBManutencao.FLD_DATAF, "10/03/2025");
        cv.put(DBManutencao.FLD_MEDICAO1, "100");
        cv.put(DBManutencao.FLD_MEDICAO2, "200");
        new DBManutencao().inserir(cv);
        ContentValues ab = new ContentValues();
        ab.put(DBManutencaoAB.FLD_DOCUMENTO, 1);
        ab.put(DBManutencaoAB.FLD_ENVIO, DBManutencaoAB.ENVIO_NAO_ENVIADO);
        new DBManutencaoAB().inserir(ab);
        DadosConsulta dados = new DBManutencao().getConsulta(app, new FiltrosSelecionados()).get(0);

        ArrayList<DadosDetalheConsulta> detalhes = new DBManutencao().getDetalhes(app, dados);
        // Expected labels are built from the MB_MED resource, so the check follows the resource
        // text. Every label must be free of the garbled sequence, and both ordinal labels must
        // appear at least once.
        String med = app.getString(R.string.MB_MED) + ":";
        boolean primeira = false, segunda = false;
        for (DadosDetalheConsulta d : detalhes) {
            assertFalse(d.getLabel(), d.getLabel().contains("\u00ef\u00bf\u00bd"));
            primeira |= d.getLabel().equals("1\u00ba " + med);
            segunda |= d.getLabel().equals("2\u00ba " + med);
        }
        assertTrue(primeira && segunda);
    }
}
