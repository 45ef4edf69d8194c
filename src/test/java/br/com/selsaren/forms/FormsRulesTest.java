/*
 * Tests the form rules directly on their classes, with no menu or screen flow. Field configuration
 * is written as JSON through TabConfigCampo and then read by FieldsFicha. ConsistenciaMB,
 * TabEquipamentoPrancha, ContentPALeituraBomba and DBTransferenciaSetorSimples run against the
 * default database, whose rows each test inserts with SQL. setUp points SismaMB.contexto at the
 * application before the database is opened.
 */
package br.com.selsaren.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import androidx.core.util.Pair;

import br.com.selsaren.MB.SismaMB;
import br.com.selsaren.MB.cadastro.ConsistenciaMB;
import br.com.selsaren.MB.contentclient.ContentPALeituraBomba;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.MB.database.DBTransferenciaSetorSimples;
import br.com.selsaren.MB.table.TabEquipamentoPrancha;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.gui.cadastro.TelaCadastro;
import br.com.selsaren.gui.login.Login;
import br.com.selsaren.stubs.ProviderLeituraBombaPA;
import br.com.selsaren.table.TabConfigCampo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Rules the forms rest on: how the field configuration is grouped, the meter check, the PA
 * pump-reading check and two sector-transfer lookups (unknown platform, implement company).
 */
@RunWith(RobolectricTestRunner.class)
public class FormsRulesTest {

    private Application app;
    private SQLiteDatabase db;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SismaMB.contexto = app;
        db = new DBSqlDDL_MB().getWritableDatabaseDefault();
    }

    private void campos(String json) throws Exception {
        // Loads the field configuration JSON into the table that FieldsFicha reads.
        new TabConfigCampo(new DBSqlDDL_MB()).atualizaTabela(app, json);
    }

    /**
     * One field entry: screen, page, order and id, titled "C" plus the id, type 2, size 12, with
     * every check, required and search flag at "0"; e.g. campo(7, 1, 2, 502) puts 502 second on
     * page 1 of screen 7.
     */
    private static String campo(int tela, int pagina, int ordem, int id) {
        return "{\"IDTELA\":\"" + tela + "\",\"PAGINA\":\"" + pagina + "\",\"ORDEM\":\"" + ordem + "\",\"IDOBJETO\":\"" + id
                + "\",\"TITULO\":\"C" + id + "\",\"TIPODADO\":\"2\",\"TAMANHO\":\"12\",\"CONSISTE\":\"0\",\"OBRIGA\":\"0\","
                + "\"PESQUISA\":\"0\",\"PESQUISA_TELA_FILTRO\":\"0\",\"PESQUISA_OPCAO_TODOS\":\"0\"}";
    }

    /** Header ficha -> its pages in order; item fichas -> tabs 100, 200, 300; values found anywhere. */
    @Test
    public void camposAgrupadosPorPaginaEAbaDeItem() throws Exception {
        // Entries are given out of order on purpose: 503 on page 2, and 502 before 501 on page 1.
        campos("[" + campo(7, 2, 1, 503) + "," + campo(7, 1, 2, 502) + "," + campo(7, 1, 1, 501) + ","
                + campo(8, 1, 1, 515) + "," + campo(10, 1, 1, 527) + "]");
        // The first ficha in the array is the header, and the next three map to item tabs 100, 200
        // and 300.
        FieldsFicha ficha = new FieldsFicha(app, new DBSqlDDL_MB(), new int[]{7, 8, 9, 10});
        // Page 1 follows ORDEM, so 501 (order 1) comes before 502 (order 2).
        assertEquals(501, ficha.getFieldsTela(1).get(0).getIdObjeto());
        assertEquals(502, ficha.getFieldsTela(1).get(1).getIdObjeto());
        assertEquals(503, ficha.getFieldsTela(2).get(0).getIdObjeto());
        assertEquals(515, ficha.getFieldsTela(100).get(0).getIdObjeto());
        // Screen 9 has no fields, so tab 200 is empty yet still maps to ficha 9.
        assertTrue(ficha.getFieldsTela(200).isEmpty());
        assertEquals(527, ficha.getFieldsTela(300).get(0).getIdObjeto());
        assertEquals(9, ficha.getIDFichaItem(200));
        ficha.getField(515).setValorCampo("10");
        // Values come back in the order asked: 515 set to "10", 501 never set gives "", and
        // unknown 999 gives null.
        String[] valores = ficha.recuperaValorFields(br.com.selsaren.util.Global.configuraArrayList(new Integer[]{515, 501, 999}));
        assertEquals("10", valores[0]);
        assertEquals("", valores[1]);
        assertNull(valores[2]);
        assertEquals(1, ficha.localizaIndexFieldTela(1, 502));
    }

    /** Meter below the last reading (1) and beyond the maximum (2); a normal reading passes. */
    @Test
    public void medicaoInferiorOuAcimaDoMaximoERecusada() {
        // Equipment 100's meter 1 was last read at 1000.
        db.execSQL("INSERT INTO EQUIPAMENTO (CODIEMPR, NUMEEQUI, CODIMEDI1, MEDICAO1, CODIMEDI2, MEDICAO2) VALUES (1, '100', 1, 1000, 2, 0)");
        // MAX_HORIMETRO 100 is the largest step allowed above the last reading.
        db.execSQL("INSERT INTO CONFIGURACAO (MAX_HORIMETRO) VALUES (100)");
        br.com.selsaren.MB.table.ParametrosMB.getInstance().atualizaConfig();
        ConsistenciaMB consistencia = new ConsistenciaMB(app);
        Field medicao = new Field(503);
        // The array carries company, equipment and new reading; 900 is below 1000, so the result
        // is code 1 with a message starting "[1]-".
        Pair<Integer, String> inferior = consistencia.consistirMedidor(true, true, false, medicao, new String[]{"1", "100", "900", ""});
        assertEquals(Integer.valueOf(1), inferior.first);
        assertTrue(inferior.second.startsWith("[1]-"));
        // 1200 is 200 above 1000, beyond the maximum of 100, so the result is code 2.
        Pair<Integer, String> maximo = consistencia.consistirMedidor(true, true, false, medicao, new String[]{"1", "100", "1200", ""});
        assertEquals(Integer.valueOf(2), maximo.first);
        // 1050 is 50 above 1000, within both limits, so null means it passes.
        assertNull(consistencia.consistirMedidor(true, true, false, medicao, new String[]{"1", "100", "1050", ""}));
    }

    /**
     * Item and sector rules: a quantity beyond the tank (LIMITE_TANQUE), a pump reading with more
     * digits than the pump, a sample of a lubricant that allows none, a maintenance type the
     * compartment or filter does not allow and an equipment of another sector (CONSISTE_SETOR).
     */
    @Test
    public void valoresDosItensForaDoCadastroSaoRecusados() throws Exception {
        db.execSQL("INSERT INTO CONFIGURACAO (LIMITE_TANQUE, CONSISTE_SETOR) VALUES (1, 1)");
        br.com.selsaren.MB.table.ParametrosMB.getInstance().atualizaConfig();
        db.execSQL("INSERT INTO EQUIPAMENTO (CODIEMPR, NUMEEQUI, CODISETO) VALUES (1, '100', '5')");
        db.execSQL("INSERT INTO EQUIPAMENTO_COMBUSTIVEL (CODIEMPR, NUMEEQUI, CODIMATE, CAPACIDADE) VALUES (1, 100, 10, 300)");
        db.execSQL("INSERT INTO PONTO_BOMBA (CODIPOMA, CODIMATE, CODIBOMB, QTD_DIGITO) VALUES (1, 10, 1, 4)");
        db.execSQL("INSERT INTO MATERIAL (CODIMATE, PERMITE_AMOSTRA) VALUES (20, 0)");
        db.execSQL("INSERT INTO COMPARTIMENTO (CODICOMP, MANUT_PERMITIDA) VALUES (1, 3)");
        db.execSQL("INSERT INTO FILTRO (CODIFILT, MANUT_PERMITIDA) VALUES (1, 2)");
        db.execSQL("INSERT INTO USUARIO_SETOR (CODIUSUA, CODISETO) VALUES (1, '1')");
        // ids and valores pair up by index, e.g. 518 takes "301" against a tank of 300, and 519
        // takes "12345" against a pump of 4 digits.
        int[] ids = {500, 501, 502, 515, 516, 518, 519, 521, 522, 523, 525, 527, 528};
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < ids.length; i++) {
            // Ids below 515 go to screen 7, below 521 to 8, below 527 to 9, and the rest to 10,
            // all on page 1.
            json.append(i > 0 ? "," : "").append(campo(ids[i] < 515 ? 7 : ids[i] < 521 ? 8 : ids[i] < 527 ? 9 : 10, 1, i, ids[i]));
        }
        campos(json.append("]").toString());
        TelaCadastro tela = new TelaCadastro();
        tela.fieldsFicha = new FieldsFicha(app, new DBSqlDDL_MB(), new int[]{7, 8, 9, 10});
        String[] valores = {"1", "1", "100", "10", "1", "301", "12345", "1", "1", "20", "A1", "1", "1"};
        for (int i = 0; i < ids.length; i++) {
            tela.fieldsFicha.getField(ids[i]).setValorCampo(valores[i]);
            tela.fieldsFicha.getField(ids[i]).setConsiste(true);
        }
        ConsistenciaMB consistencia = new ConsistenciaMB(app);
        Login.LOGIN_USUARIO_CODI = "1";
        try {
            // 525, 522 and 528 break the sample and allowed-maintenance rules, and 502 (sector 5)
            // lies outside user 1's sector 1.
            for (int id : new int[]{518, 519, 525, 522, 528, 502}) {
                try {
                    consistencia.consistirField(tela, tela.fieldsFicha.getField(id));
                    fail("campo " + id);
                } catch (Exception e) {
                    // A refusal must come as a checked exception; a RuntimeException such as a
                    // NullPointerException would fail the test.
                    assertFalse(e instanceof RuntimeException);
                }
            }
            // The limits are inclusive: 300 equals the capacity and 1234 has exactly four digits,
            // so neither throws.
            tela.fieldsFicha.getField(518).setValorCampo("300");
            tela.fieldsFicha.getField(519).setValorCampo("1234");
            consistencia.consistirField(tela, tela.fieldsFicha.getField(518));
            consistencia.consistirField(tela, tela.fieldsFicha.getField(519));
        } finally {
            // The static login code is reset even on failure, so later tests do not inherit user
            // 1.
            Login.LOGIN_USUARIO_CODI = "";
        }
    }

    /** The PA module's open readings (stand-in provider) decide the fuel-sheet check. */
    @Test
    public void leituraAbertaNoModuloPA() {
        // Registers the provider under its authority, so ContentPALeituraBomba's queries reach it.
        Robolectric.setupContentProvider(ProviderLeituraBombaPA.class, ProviderLeituraBombaPA.AUTHORITY);
        // Clears any readings left open, then opens exactly one.
        ProviderLeituraBombaPA.fechaLeituras();
        ProviderLeituraBombaPA.abreLeitura("1", "2", "10");
        ContentPALeituraBomba pa = new ContentPALeituraBomba();
        assertTrue(pa.isFichaLeituraAberta(app, "1", "2", "10"));
        // A change in the second argument alone is enough to make the match fail.
        assertFalse(pa.isFichaLeituraAberta(app, "1", "1", "10"));
    }

    /** An unknown platform has no description instead of throwing. */
    @Test
    public void pranchaDesconhecidaNaoTemDescricao() {
        // Platform 999 has no row, and the description is "" rather than null or an exception.
        assertEquals("", new TabEquipamentoPrancha().getDescricao("3", "1", "0", "999"));
    }

    /** With no species, an implement is looked up in the company the user typed. */
    @Test
    public void transferenciaSimplesUsaAEmpresaDigitadaParaOImplemento() throws Exception {
        // The same implement number exists in companies 1 and 2, so the company chosen decides the
        // match.
        db.execSQL("INSERT INTO IMPLEMENTO (CODIEMPR, NUMEIMPL, DESCRICAO) VALUES (1, '10', 'Grade'), (2, '10', 'Grade 2')");
        campos("[" + campo(137, 1, 1, 8400) + "," + campo(137, 1, 2, 8402) + "," + campo(137, 1, 3, 8403) + "]");
        FieldsFicha ficha = new FieldsFicha(app, new DBSqlDDL_MB(), new int[]{137});
        ficha.getField(8400).setValorCampo("1");
        ficha.getField(8402).setValorCampo("2");
        ficha.getField(8403).setValorCampo("10");
        DBTransferenciaSetorSimples.novaFicha();
        // No species field is configured, so the implement is looked up with the company typed in
        // 8402.
        ContentValues cv = new DBTransferenciaSetorSimples().getContentValues(app, ficha, null);
        assertEquals("2", cv.getAsString("CODIEMPR_EQUI"));
        assertEquals("2", cv.getAsString("CODIESPE"));
    }
}
