/*
 * Checks the map of recorded GPS points under Robolectric. Each test enters the main menu through
 * a fresh FrameHost and seeds data in one of two ways: registro writes rows straight into the
 * record tables, and SolicMapaUtil.importa brings in fuelling requests. The map is then opened
 * either from the menu item or from a request's location option. consulta fills the type spinner
 * and both date fields, clicks the query button and lets the host run pending work before reading
 * the drawn points back from the MapaView. The host is the one piece of state every step shares,
 * and tearDown closes it.
 */
package br.com.selsaren.mapa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.SismaMB;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.MB.gui.ListaSolicAbast;
import br.com.selsaren.MB.gui.menus.MenuPrincipalMB;
import br.com.selsaren.gui.mapa.MapaView;
import br.com.selsaren.gui.mapa.TelaMapa;
import br.com.selsaren.testutil.FrameHost;
import br.com.selsaren.testutil.SolicMapaUtil;

/**
 * The map of recorded GPS points, from the main menu and from a fuelling request.
 */
@RunWith(RobolectricTestRunner.class)
public class MapaTest {

    private FrameHost host;
    private MenuPrincipalMB menu;

    @Before
    public void setUp() throws Exception {
        // A new host for each test, so rows and screens from one test cannot reach the next.
        host = new FrameHost(null);
        // Assigned before entraNoMenu, so the menu starts with this test's application already in
        // the static context.
        SismaMB.contexto = host.app;
        menu = host.entraNoMenu();
    }

    @After
    public void tearDown() {
        host.fecha();
    }

    /** A saved record of the table on the date, at the position (null: saved without one). */
    private static void registro(String tabela, String campoData, String campoHora, String data, String lat, String lon, String... extras) {
        // The date and hour column names differ between tables (DATAI against DATA_I), so the
        // caller names them; every row gets the fixed hour 08:00.
        ContentValues cv = new ContentValues();
        cv.put(campoData, data);
        cv.put(campoHora, "08:00");
        cv.put("GPS_LATITUDE", lat);
        cv.put("GPS_LONGITUDE", lon);
        // Extras are read as name/value pairs, so "ORIGEM", "1" puts ORIGEM=1; an odd count reads
        // past the array end and throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < extras.length; i += 2) cv.put(extras[i], extras[i + 1]);
        // SQLiteDatabase.insert returns the new row id, or -1 on failure, so the assertion fails
        // right away if the row was not written.
        assertTrue(new DBSqlDDL_MB().getWritableDatabaseDefault().insert(tabela, null, cv) > 0);
    }

    /** Picks the type and period on the map and runs the query; the points drawn. */
    private List<FichaGPS> consulta(TelaMapa mapa, int tipo, String inic, String fina) {
        ((Spinner) mapa.findViewById(R.id.tela_mapa_sp_tipo)).setSelection(tipo);
        ((EditText) mapa.findViewById(R.id.tela_mapa_et_data_inic)).setText(inic);
        ((EditText) mapa.findViewById(R.id.tela_mapa_et_data_fina)).setText(fina);
        // The click only starts the query, and host.roda is needed so that the points are drawn
        // before getPontos reads them.
        mapa.findViewById(R.id.tela_mapa_bt_consultar).performClick();
        host.roda();
        return ((MapaView) mapa.findViewById(R.id.tela_mapa_mapa)).getPontos();
    }

    /**
     * Type "all" and a period give one point per record in the period, coloured and titled
     * by its type (maintenance is titled as such); opening it leaves the open requests listed.
     */
    @Test
    public void todasNoPeriodoPontosColoridosPorTipo() throws Exception {
        // Point "1" imports the open requests that the list check at the end counts.
        SolicMapaUtil.importa(host, menu, "1");
        String junho = "15/06/2025";
        registro("MANUTENCAO", "DATAI", "HORAI", junho, "-23.50", "-46.60");
        registro("LEITURA_MEDIDOR", "DATA_I", "HORA_I", junho, "-23.51", "-46.61");
        registro("LAVAGEM", "DATA_I", "HORA_I", junho, "-23.52", "-46.62");
        // The one July row falls outside the June period and must not be counted.
        registro("LAVAGEM", "DATA_I", "HORA_I", "15/07/2025", "-23.59", "-46.69");
        registro("TRANSFERENCIA_SETOR", "DATAI", "HORAI", junho, "-23.53", "-46.63");
        registro("TRANSFERENCIA_SETOR_SIMPLES", "DATAI", "HORAI", junho, "-23.54", "-46.64");
        // The extra pairs give this request row its ORIGEM and NUMEDOCU.
        registro("SOLICITACAO_ABASTECIMENTO", "DATA_I", "HORA_I", junho, "-23.55", "-46.65", "ORIGEM", "1", "NUMEDOCU", "4000");

        TelaMapa mapa = SolicMapaUtil.abreItemMenu(host, menu, R.string.G_GPS_APONTAMENTOS);
        // Spinner position 0 is the "all" type.
        List<FichaGPS> pontos = consulta(mapa, 0, "01/06/2025", "30/06/2025");

        // Keyed by title, so a later point with the same title overwrites the colour; the asserts
        // below therefore expect one colour per title.
        HashMap<String, Float> cores = new HashMap<>();
        for (FichaGPS f : pontos) {
            cores.put(f.getTitulo(), f.getCorMarcador());
            // Index 1 of each point's text lines carries its date, which proves every drawn point
            // is a June one.
            assertTrue(f.getLinhas()[1].contains(junho));
        }
        // maintenance is listed twice, as maintenance (5) and as fuelling (11)
        assertEquals(7, pontos.size());
        // The maintenance record appears under the MOV_DIARIO and FICHA_ABASTECIMENTO titles, and
        // both must be blue.
        assertEquals(Float.valueOf(FichaGPS.C_MARKER_BLUE), cores.get(host.app.getString(R.string.MOV_DIARIO)));
        assertEquals(Float.valueOf(FichaGPS.C_MARKER_BLUE), cores.get(host.app.getString(R.string.FICHA_ABASTECIMENTO)));
        assertEquals(Float.valueOf(FichaGPS.C_MARKER_RED), cores.get(host.app.getString(R.string.LEITURA_MEDIDOR)));
        assertEquals(Float.valueOf(FichaGPS.C_MARKER_ORANGE), cores.get(host.app.getString(R.string.LAVAGEM)));
        assertEquals(Float.valueOf(FichaGPS.C_MARKER_GREEN), cores.get(host.app.getString(R.string.TRANSFERENCIA_SETOR)));
        assertEquals(Float.valueOf(FichaGPS.C_MARKER_YELLOW), cores.get(host.app.getString(R.string.TRANSFERENCIA_SETOR_SIMPLES)));
        assertEquals(Float.valueOf(FichaGPS.C_MARKER_VIELET), cores.get(host.app.getString(R.string.SOLICITACAO_ABASTECIMENTO)));

        // Two imported open requests must still be listed after the map was used.
        ListaSolicAbast lista = SolicMapaUtil.abreLista(host, menu);
        assertEquals(2, ((RecyclerView) lista.findViewById(R.id.recyclerViewList)).getAdapter().getItemCount());
    }

    /** A fuelling request's location shows just that request's point. */
    @Test
    public void localizacaoDaSolicitacaoMostraSoOSeuPonto() throws Exception {
        // The request in row 1 of the list is the one whose location is opened; host.segue returns
        // the screen it starts.
        SolicMapaUtil.importa(host, menu, "1");
        ListaSolicAbast lista = SolicMapaUtil.abreLista(host, menu);
        SolicMapaUtil.opcaoSolicitacao(host, lista, 1, R.string.MB_LOCALIZACAO);
        TelaMapa mapa = host.segue(2000);

        List<FichaGPS> pontos = ((MapaView) mapa.findViewById(R.id.tela_mapa_mapa)).getPontos();
        // Only one point is drawn, even though the import brought in more than one request.
        assertEquals(1, pontos.size());
        FichaGPS ponto = pontos.get(0);
        assertEquals(host.app.getString(R.string.SOLICITACAO_ABASTECIMENTO), ponto.getTitulo());
        // Latitude of the imported request, compared with a tolerance of 1e-6 because it is a
        // floating-point value.
        assertEquals(-23.5505, ponto.getPosicao()[0], 1e-6);
        // an item still pending: red
        assertEquals(FichaGPS.C_MARKER_RED, ponto.getCorMarcador(), 0);
    }

    /** A record saved without a position is left out; a period with no records shows no point. */
    @Test
    public void semPosicaoFicaForaEPeriodoVazioNaoTemPonto() throws Exception {
        // Two washing rows in June; the second has null coordinates and must not be drawn.
        registro("LAVAGEM", "DATA_I", "HORA_I", "15/06/2025", "-23.52", "-46.62");
        registro("LAVAGEM", "DATA_I", "HORA_I", "16/06/2025", null, null);
        TelaMapa mapa = SolicMapaUtil.abreItemMenu(host, menu, R.string.G_GPS_APONTAMENTOS);

        // Only the row with a position is drawn, and its text holds its own date, 15/06.
        List<FichaGPS> pontos = consulta(mapa, 0, "01/06/2025", "30/06/2025");
        assertEquals(1, pontos.size());
        assertTrue(pontos.get(0).getLinhas()[1].contains("15/06/2025"));

        // The same map screen is queried again for January 2024, which has no rows, so the info
        // text must switch to the no-points message.
        assertEquals(0, consulta(mapa, 0, "01/01/2024", "31/01/2024").size());
        assertEquals(host.app.getString(R.string.MAPA_SEM_PONTOS),
                ((TextView) mapa.findViewById(R.id.tela_mapa_tv_info)).getText().toString());
    }
}
