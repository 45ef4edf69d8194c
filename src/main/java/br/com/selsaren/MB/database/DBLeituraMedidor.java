/*
 * Stores meter readings in the LEITURA_MEDIDOR table and serves them back for transmission, list
 * queries, detail views and the map. A form's start time is held in static fields: novaFicha sets
 * it, and getContentValues may move it forward so it doesn't clash with the previously saved
 * record. getContentValues then builds the row from the form fields, the login data, a fresh hash
 * id and the GPS fix. recuperaRegistroTransmissao turns a cursor row into an ordered field vector
 * for each transmission type. The query methods supply labels, sort options and per-row value
 * decoration to the generic query screens, with lookup helpers kept between rows.
 */
package br.com.selsaren.MB.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import br.com.selsaren.MB.Global;
import br.com.selsaren.MB.R;
import br.com.selsaren.MB.Versao;
import br.com.selsaren.MB.table.TabEmpresa;
import br.com.selsaren.MB.table.TabEquipamento;
import br.com.selsaren.MB.table.TabMotorista;
import br.com.selsaren.MB.table.TabPonto;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.cadastro.Impressao;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.database.DBConsulta;
import br.com.selsaren.database.DBTab;
import br.com.selsaren.gui.consulta.DadosAssinaturaConsulta;
import br.com.selsaren.gui.consulta.DadosConsulta;
import br.com.selsaren.gui.consulta.DadosDetalheConsulta;
import br.com.selsaren.gui.consulta.DadosFotoConsulta;
import br.com.selsaren.gui.consulta.FiltrosSelecionados;
import br.com.selsaren.gui.consulta.ListaConsulta;
import br.com.selsaren.gui.login.Login;
import br.com.selsaren.mapa.FichaGPS;
import br.com.selsaren.mapa.PersonalizacaoMapa;
import br.com.selsaren.online.EstruturaFichaTransmissao;
import br.com.selsaren.util.DataHora;
import br.com.selsaren.util.Decimal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.UUID;
import java.util.Vector;

/**
 * Table handler for meter readings, used both to write new records and as the query source for the
 * consultation, Bluetooth and GPS screens. Most optional query hooks return null or 0.
 */
public class DBLeituraMedidor extends DBTab implements DBConsulta {

    //campos
    public static final String FLD_DOCUMENTO   = "DOCUMENTO";
    /**
     * Column name constants; FLD_CODIMOTO is stored under the column name CODIEXEC, so always
     * refer to it through the constant.
     */
    private static final String FLD_COLETOR     = "COLETOR";
    private static final String FLD_DATA_I      = "DATA_I";
    private static final String FLD_HORA_I      = "HORA_I";
    private static final String FLD_DATA_F      = "DATA_F";
    private static final String FLD_HORA_F      = "HORA_F";
    private static final String FLD_CODIESPE    = "CODIESPE";
    private static final String FLD_CODIEMPR    = "CODIEMPR";
    private static final String FLD_NUMEEQUI    = "NUMEEQUI";
    private static final String FLD_CODIPOAB    = "CODIPOAB";
    private static final String FLD_CODIMOTO    = "CODIEXEC";
    private static final String FLD_MEDICAO1    = "MEDICAO1";
    private static final String FLD_MEDICAO2    = "MEDICAO2";
    private static final String FLD_CODITURN    = "CODITURN";
    private static final String FLD_CODIUSUA    = "CODIUSUA";
    private static final String FLD_HASH_ID		= "HASH_ID";


    // DB
    private static final String DB_LEITURA_MEDIDOR = "LEITURA_MEDIDOR";

    /**
     * Column list passed to DBTab; besides this table's own fields it includes the inherited GPS,
     * send-status and validation columns, matching the CREATE script.
     */
    public static final String[] COLUNAS = 
    	new String[] {FLD_DOCUMENTO, FLD_COLETOR, FLD_DATA_I, FLD_HORA_I, FLD_DATA_F, FLD_HORA_F,
                      FLD_CODIESPE, FLD_CODIEMPR, FLD_NUMEEQUI, FLD_CODIPOAB,
                      FLD_CODIMOTO, FLD_MEDICAO1, FLD_MEDICAO2,
                      FLD_CODITURN, FLD_CODIUSUA, FLD_HASH_ID,
                      FLD_GPS_DATA, FLD_GPS_HORA, FLD_GPS_PRECISAO, FLD_GPS_PROVEDOR, FLD_GPS_LATITUDE, FLD_GPS_LONGITUDE,
                      FLD_ENVIO, FLD_VALIDA};

    /**
     * Upgrade script for tables created before HASH_ID existed; the type matches the one in the
     * CREATE script so both paths give the same schema.
     */
    public static final String SCRIPT_DB_LEITURA_MEDIDOR_ADD_COLUMN_HASH_ID = "ALTER TABLE " + DB_LEITURA_MEDIDOR + " ADD " + FLD_HASH_ID + " VARCHAR2(50)";

    /**
     * Script de criação da tabela LEITURA_MEDIDOR
     */
     static final String SCRIPT_DB_LEITURA_MEDIDOR = 
        "CREATE TABLE " + DB_LEITURA_MEDIDOR + " ( " +
            FLD_DOCUMENTO   + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            FLD_COLETOR     + " INTEGER(5),   " +
            FLD_DATA_I      + " VARCHAR2(10), " +
            FLD_HORA_I      + " VARCHAR2(10), " +
            FLD_DATA_F      + " VARCHAR2(10), " +
            FLD_HORA_F      + " VARCHAR2(10), " +
            FLD_CODIESPE    + " INTEGER(1),   " +
            FLD_CODIEMPR    + " INTEGER(5),   " +
            FLD_NUMEEQUI    + " VARCHAR2(10), " +
            FLD_CODIPOAB    + " INTEGER(5),   " +
            FLD_CODIMOTO    + " INTEGER(10),  " +
            FLD_MEDICAO1    + " VARCHAR2(10), " +
            FLD_MEDICAO2    + " VARCHAR2(10), " +
            FLD_CODITURN    + " INTEGER(5),   " +
            FLD_CODIUSUA    + " INTEGER(10),  " +
            FLD_HASH_ID     + " VARCHAR2(50), " +
            
            DEFINICAO_COLUNAS_GPS + ", " + DEFINICAO_COLUNAS_ENVIO + " ); ";


    /**
     * Start date and hour of the last record saved by getContentValues, shared by all instances
     * and set to the current time when the class loads; used to keep the next record's start from
     * clashing with it.
     */
    private static String data_ultima_gravacao = DataHora.getDataAtual();
    private static String hora_ultima_gravacao = DataHora.getHoraAtual(false);

    /**
     * Start of the form being filled in, shared statically; it is null until novaFicha runs, so
     * novaFicha must be called before getContentValues.
     */
    private static String dataInicial;
    private static String horaInicial;
    /**
     * Company code of the row currently being decorated, set when the CODIEMPR column is processed
     * and read when NUMEEQUI is processed.
     */
    private static String codiEmpr;

    /**
     * Marks the start of a new form with the current date and hour; getContentValues later uses
     * these as DATA_I and HORA_I.
     */
    public static void novaFicha() {
        dataInicial = DataHora.getDataAtual();
        horaInicial = DataHora.getHoraAtual(false);
    }

    private DBLeituraMedidor(Parcel in) {
    	super(in);
    }

    private DBLeituraMedidor(DBConnection conn, String nomeTabela, String[] colunas) {
    	super(conn, nomeTabela, colunas);
    }

    /**
     * Opens the shared connection through the MB DDL class and binds it to the LEITURA_MEDIDOR
     * table.
     */
    private DBLeituraMedidor(String[] colunas) {
    	this(DBConnection.getInstance(new DBSqlDDL_MB()), DB_LEITURA_MEDIDOR, colunas);
    } 
    
    public DBLeituraMedidor() {
    	this(COLUNAS);
    }

    /**
     * Builds the row for one saved reading and updates the static last-save time, so calling it
     * twice for the same form gives the second row a start at least one minute later.
     */
    @Override
    public ContentValues getContentValues(Context context, FieldsFicha dados, Location localAtual) {
        // When the start time fails the check against the last save, it is moved to one minute
        // after the last save; for a last save at 10:15, the start becomes 10:16.
        if (!Global.consisteDataHoraGravacaoFicha(dataInicial, horaInicial, data_ultima_gravacao, hora_ultima_gravacao)) {
            DataHora dtHr = DataHora.adicionaMinutoInDataHora(data_ultima_gravacao, hora_ultima_gravacao, 1);
            dataInicial = dtHr.data;
            horaInicial = dtHr.hora;
        }

        String dataFinal = DataHora.getDataAtual();
        String horaFinal = DataHora.getHoraAtual(false);
        // When comparaDataHora returns 2 for the current time against the possibly shifted start,
        // the end is set equal to the start. This runs after the shift above, so it compares
        // against the adjusted start.
        if (DataHora.comparaDataHora(dataFinal, horaFinal, dataInicial, horaInicial) == 2) {
            dataFinal = dataInicial;
            horaFinal = horaInicial;
        }

        ContentValues cv = new ContentValues();
        // The collector number comes from the configuration table on each call.
        DBConfiguracao dbConf = new DBConfiguracao(new DBSqlDDL_MB()); 
        cv.put(FLD_COLETOR, dbConf.getNumeroColetor());
        // A random UUID with the hyphens removed gives 32 hex characters, which fits VARCHAR2(50);
        // this id is later sent in the validation and send records.
        cv.put(FLD_HASH_ID, UUID.randomUUID().toString().replace("-", ""));
        cv.put(FLD_DATA_I, dataInicial);
        cv.put(FLD_HORA_I, horaInicial);
        cv.put(FLD_DATA_F, dataFinal);
        cv.put(FLD_HORA_F, horaFinal);
        cv.put(FLD_CODITURN, Login.LOGIN_TURNO);
        cv.put(FLD_CODIUSUA, Login.LOGIN_USUARIO_CODI);
        cv.put(FLD_CODIESPE, 1);
        // New rows begin as not sent and not validated; the query screens filter on FLD_ENVIO.
        cv.put(FLD_ENVIO, DBTab.ENVIO_NAO_ENVIADO);
        cv.put(FLD_VALIDA, DBTab.VALIDA_NAO_VALIDADO);

        // The values come back in the order of this id list, not in numeric order, so the index
        // used below must stay aligned with it. For example, valores[3] holds the fourth id, 5505,
        // and goes to CODIMOTO, while valores[4] holds 5503.
        String[] valores = dados.recuperaValorFields(br.com.selsaren.util.Global.configuraArrayList(new Integer[]{5500,
                5501,
                5502,
                5505,
                5503,
                5504}));

        configureContentValue(cv,FLD_CODIPOAB,valores[0]);
        configureContentValue(cv,FLD_CODIEMPR,valores[1]);
        configureContentValue(cv,FLD_NUMEEQUI,valores[2]);
        configureContentValue(cv,FLD_CODIMOTO,valores[3]);
        configureContentValue(cv,FLD_MEDICAO1,valores[4]);
        configureContentValue(cv,FLD_MEDICAO2,valores[5]);
        
        // Runs after the form fields so it only acts when no company came from the form.
        configuraValorAtributoEspecial(cv);

        // The last-save time records this row's start, not its end, so the next check compares
        // against DATA_I and HORA_I.
        data_ultima_gravacao = dataInicial;
        hora_ultima_gravacao = horaInicial;
        
        configureGPSContentValue(cv, localAtual);
        
        return cv;
    }

    /**
     * Fills CODIEMPR from TabEquipamento.CODIEMPR when the form left it empty, so every row can be
     * matched by a company filter.
     */
    private void configuraValorAtributoEspecial(ContentValues cv) {
    	// força informação da empresa para filtro por empresa
    	if (cv.getAsString(FLD_CODIEMPR) == null)
    		configureContentValue(cv, FLD_CODIEMPR, TabEquipamento.CODIEMPR);
	}

	@Override
	public EstruturaFichaTransmissao recuperaEstruturaFichaTransmissao(int tipo) {
		return getEstruturaFichaTransmissao(tipo);
	}
	
    /**
     * Builds the transmission record for one cursor row. Every type starts with the same six
     * header values: 1, 2, 4, the collector number, the IMEI and the app version. The row fields
     * that follow depend on the type, and any type not listed gets only the header. Element order
     * is the record layout, so inserting or reordering entries changes what the receiver reads.
     */
    @Override
	public RegistroTransmissao recuperaRegistroTransmissao(int tipo, Cursor c){
		
		// DOCUMENTO is both the record key passed to RegistroTransmissao and, for sends, one of
		// the fields.
		String docCol = c.getString(c.getColumnIndex(FLD_DOCUMENTO));
		
		Vector campos = new Vector(); 
		DBConfiguracao dbConfig = new DBConfiguracao(new DBSqlDDL_MB());
		campos.addElement(1);
		campos.addElement(2);
        campos.addElement(4);
        campos.addElement(dbConfig.getNumeroColetor());
		campos.addElement(dbConfig.getIMEI());
		campos.addElement(Versao.getVersao());
		
		// Pending records only need the collector to identify the source.
		if (tipo == DBTab.TIPO_PENDENCIA){
		    campos.addElement(c.getString(c.getColumnIndex(FLD_COLETOR)));
            
		} else if (tipo == DBTab.TIPO_VALIDACAO ||
		           tipo == DBTab.TIPO_VALIDACAO_PENDENTE
        ) {
		    campos.addElement(c.getString(c.getColumnIndex(FLD_COLETOR)));
            campos.addElement(c.getString(c.getColumnIndex(FLD_DATA_I)));
            campos.addElement(c.getString(c.getColumnIndex(FLD_HORA_I)));
            campos.addElement(c.getString(c.getColumnIndex(FLD_CODIPOAB)));
            campos.addElement(c.getString(c.getColumnIndex(FLD_HASH_ID)));
            
		} else if (tipo == DBTab.TIPO_ENVIO) {
           
            campos.addElement(c.getString(c.getColumnIndex(FLD_COLETOR)));
            campos.addElement(c.getString(c.getColumnIndex(FLD_CODIUSUA)));
            campos.addElement(docCol);
            campos.addElement(c.getString(c.getColumnIndex(FLD_DATA_I)));
            campos.addElement(c.getString(c.getColumnIndex(FLD_HORA_I)));
            campos.addElement(c.getString(c.getColumnIndex(FLD_DATA_F)));
            campos.addElement(c.getString(c.getColumnIndex(FLD_HORA_F)));
            campos.addElement(c.getString(c.getColumnIndex(FLD_CODIESPE)));
            campos.addElement(c.getString(c.getColumnIndex(FLD_CODIEMPR)));
            campos.addElement(c.getString(c.getColumnIndex(FLD_NUMEEQUI)));
            campos.addElement(c.getString(c.getColumnIndex(FLD_CODIPOAB)));
            campos.addElement(c.getString(c.getColumnIndex(FLD_CODIMOTO)));
            campos.addElement(c.getString(c.getColumnIndex(FLD_MEDICAO1)));
            campos.addElement(c.getString(c.getColumnIndex(FLD_MEDICAO2)));
            campos.addElement(c.getString(c.getColumnIndex(FLD_CODITURN)));
            campos.addElement(c.getString(c.getColumnIndex(FLD_HASH_ID)));
            campos.addElement(String.valueOf(Versao.getVersao()));
            campos.addElement(c.getString(c.getColumnIndex(FLD_GPS_DATA)));
            campos.addElement(c.getString(c.getColumnIndex(FLD_GPS_HORA)));
            campos.addElement(c.getString(c.getColumnIndex(FLD_GPS_LATITUDE)));
            campos.addElement(c.getString(c.getColumnIndex(FLD_GPS_LONGITUDE)));
            campos.addElement(c.getString(c.getColumnIndex(FLD_GPS_PROVEDOR)));
            campos.addElement(c.getString(c.getColumnIndex(FLD_GPS_PRECISAO)));
            
		}

		// The record type string "4" is the same value as the third header element.
		return new RegistroTransmissao(String.valueOf(4), docCol, campos);
	}
	
	@Override
	public void eliminarRegistrosAntigos(int diasRetencao) throws Exception {
		// Old records are found by their start date and removed by document number.
		eliminarRegistrosAntigos(diasRetencao, FLD_DOCUMENTO , FLD_DATA_I);
	}

	@Override
	public void limparDataBase(Context ctx) throws Exception {
		// Delegates to the shared DBTab cleanup with the flag set to true.
		super.limparDB(ctx, true);
	}

	@Override
	public String getDocumento(DadosConsulta dados) {
		return null;
	}
	
	@Override
	public int[] recuperaSequenciaCamposValidacao() {
		return null;
	}

	@Override
	public String getTituloConsulta(Context ctx) {
		return ctx.getString(R.string.LEITURA_MEDIDOR);
	}
	
	
	/**
	 * Maps screen labels to columns for each list row; the order of the puts is the display order.
	 * The numbered suffixes keep the placeholder keys for unlabelled fields and line breaks
	 * distinct.
	 */
	@Override
	public DadosConsulta getCamposExibicao(Context ctx) {
		DadosConsulta campos = new DadosConsulta();
		campos.put(ctx.getString(R.string.MB_DOC_ABREVIADO), FLD_DOCUMENTO);
		campos.put(ctx.getString(R.string.MB_DATA), FLD_DATA_F, "");
		campos.put("FIELD_SEM_LABEL_1", FLD_HORA_F);
		campos.put("QUEBRA_LINHA_1", "");
		campos.put(ctx.getString(R.string.MB_PONTO), FLD_CODIPOAB);
		campos.put("QUEBRA_LINHA_2", "");
		campos.put(ctx.getString(R.string.MB_FROTA), FLD_CODIEMPR, "-");
		campos.put("FIELD_SEM_LABEL_2", FLD_NUMEEQUI);
		return campos;
	}

	/**
	 * Sort choices offered to the user; the document option sorts newest first through DESC, and
	 * the others sort ascending.
	 */
	@Override
	public DadosConsulta getCamposOrdenacao(Context ctx) {
		DadosConsulta ordenacao = new DadosConsulta();
		ordenacao.put(ctx.getString(R.string.MB_DOC), FLD_DOCUMENTO + " DESC");
		ordenacao.put(ctx.getString(R.string.MB_DATA), FLD_DATA_F);
		ordenacao.put(ctx.getString(R.string.MB_PONTO), FLD_CODIPOAB);
		ordenacao.put(ctx.getString(R.string.MB_FROTA), FLD_NUMEEQUI);
		return ordenacao;
	}
	
	@Override
	public DadosConsulta getCamposExibicaoBT(Context ctx) {
		return getCamposExibicao(ctx);
	}
	
	@Override
	public ArrayList<DadosDetalheConsulta> getDetalhesBT(Context ctx, DadosConsulta item) {
		return getDetalhes(ctx, item);
	}
	
	/**
	 * No Bluetooth query is provided; the method always returns null.
	 */
	@Override
	public ArrayList<DadosConsulta> getConsultaBT(Context ctx, ArrayList<String[]> documentos) throws Exception {
		// sem implementação
		return null;
	}
	
	
	@Override
	public ArrayList<DadosConsulta> getConsulta(Context ctx, FiltrosSelecionados filtros) throws Exception {
		// Unpacks the selected filters and passes them to the full overload.
		return getConsulta(ctx, filtros.tipoData, filtros.dataInicial, filtros.dataFinal, filtros.situacao, filtros.ordenacao, filtros.filtro1, filtros.filtro2);
	}
	
	/**
	 * Lookup helpers created on first use in customizaDadosConsulta and reused for the following
	 * rows, so each row doesn't build a new one.
	 */
	private TabEquipamento tabEqui;
	private TabPonto tabPoab;
	
	/**
	 * Builds the WHERE clause in the inherited whereFilter and whereValues, adding one placeholder
	 * per value, then runs the select through configuraDadosConsulta.
	 */
	@Override
	public ArrayList<DadosConsulta> getConsulta(Context ctx, String tipoData, String dtIni, String dtFin, String situacao, String ordenacao, String filtro1, String filtro2)
			throws Exception {
		String[] colunasSelect = new String[] { DB_LEITURA_MEDIDOR + ".*" };

		// Both builders are reset on each call so filters from an earlier query don't carry over;
		// the helper calls below append to them.
		whereFilter = new StringBuffer();
		whereValues = new ArrayList<>();
		
		// filtro de data
		configuraFiltroData(ctx, FLD_DATA_F, tipoData, dtIni, dtFin);
		
		// getFieldNameFiltro1 and getFieldNameFiltro2 return null here, so these branches are
		// skipped, and the null check also keeps filtro1 and filtro2 from being read.
		if (getFieldNameFiltro1() != null && filtro1.length() > 0) {
			whereFilter.append(" AND ").append(getFieldNameFiltro1()).append(" = ? ");
			whereValues.add(filtro1);
		}
		
		if (getFieldNameFiltro2() != null && filtro2.length() > 0) {
			whereFilter.append(" AND ").append(getFieldNameFiltro2()).append(" = ? ");
			whereValues.add(filtro2);
		}
		
		configuraFiltroStatusEnvio(ctx, FLD_ENVIO, situacao);
		
		// Copies the collected values into the array form the query helper takes, in the same
		// order as their placeholders.
		String[] valueFiltros = new String[whereValues.size()];
		for (int i = 0; i < whereValues.size(); i++)
			valueFiltros[i] = whereValues.get(i);
		
		// recupera os registros conforme filtros
		return configuraDadosConsulta(ctx, colunasSelect, DB_LEITURA_MEDIDOR, whereFilter.toString(), valueFiltros, ordenacao);
	}
	
	@Override
	public HashMap<String, ArrayList<DadosConsulta>> getConsultaItens(Context ctx, String nomeCampo, String documentos) throws Exception {
		// sem implementação
			return null;
	}
	
	
	/**
	 * Detail lines for one row. The driver line and the second reading appear only when those
	 * values are non-empty, and the readings are formatted to one decimal place.
	 */
	@Override
	public ArrayList<DadosDetalheConsulta> getDetalhes(Context ctx, DadosConsulta item) {
		
		ArrayList<DadosDetalheConsulta> dados = new ArrayList<DadosDetalheConsulta>();
		dados.add(DadosDetalheConsulta.add(ctx.getString(R.string.MB_DOC), item.getDado(FLD_DOCUMENTO)));
		dados.add(DadosDetalheConsulta.add(ctx.getString(R.string.MB_DTHORA) + ":", item.getDado(FLD_DATA_F) + " - " + item.getDado(FLD_HORA_F)));
		dados.add(DadosDetalheConsulta.add(ctx.getString(R.string.MB_PONTO) + ":", item.getDado(FLD_CODIPOAB)));
		// The company line shows the code followed by its description from TabEmpresa.
		dados.add(DadosDetalheConsulta.add(ctx.getString(R.string.MB_EMP) + ":", item.getDado(FLD_CODIEMPR) + " - " + new TabEmpresa().getDescricao(item.getDado(FLD_CODIEMPR))));
		dados.add(DadosDetalheConsulta.add(ctx.getString(R.string.MB_EQUIP) + ":", item.getDado(FLD_NUMEEQUI)));
		
		if (!item.getDado(FLD_CODIMOTO).equals(""))
			dados.add(DadosDetalheConsulta.add(ctx.getString(R.string.MB_MOT) + ":", item.getDado(FLD_CODIMOTO) + " - " + new TabMotorista().getDescricao(item.getDado(FLD_CODIMOTO))));
		
		dados.add(DadosDetalheConsulta.add("1º " + ctx.getString(R.string.MB_MED) + ":", Decimal.formatDouble(item.getDado(FLD_MEDICAO1), 1) ));
		
		if (!item.getDado(FLD_MEDICAO2).equals(""))
			dados.add(DadosDetalheConsulta.add("2º " + ctx.getString(R.string.MB_MED) + ":", Decimal.formatDouble(item.getDado(FLD_MEDICAO2), 1) ));
		
		return dados;
	}
	

	// filtro 1
	@Override public String getTitleFiltro1(Context context) { return null; }
	/**
	 * No extra filters exist for this table; the null field names turn off the filter branches in
	 * getConsulta.
	 */
	@Override public String getFieldNameFiltro1() { return null; }
	@Override public int getFieldIDFiltro1() { return 0; }
	@Override public String getDescricaoFiltro1(String key) { return null; }
	@Override public void consisteFiltro1(Context ctx, String key) throws Exception { }
	
	// filtro 2
	@Override public String getTitleFiltro2(Context context) { return null; }
	@Override public String getFieldNameFiltro2() { return null; }
	@Override public int getFieldIDFiltro2() { return 0; }
	@Override public String getDescricaoFiltro2(String key) { return null; }
	@Override public void consisteFiltro2(Context context, String key) throws Exception { }

	/**
	 * Uses the shared details menu; onContextMenuItemSelected handles no item and returns false.
	 */
	@Override public int getMenuConsulta() { return R.menu.menu_consulta_detalhes; }
	@Override public boolean onContextMenuItemSelected(ListaConsulta activity, int menuId) { return false; }
	@Override public Impressao getImpressao(DadosConsulta item) { return null; }
	
	/**
	 * Decorates display values for the point, company and equipment columns. It returns false,
	 * leaving the value unchanged, for any other column or a blank value. For example, CODIPOAB
	 * "12" becomes "12 - " plus the point's description.
	 */
	@Override public boolean customizaDadosConsulta(Context ctx, DadosConsulta dados, String chave, String valor) { 
		if (!(chave.equalsIgnoreCase(FLD_CODIPOAB) || chave.equalsIgnoreCase(FLD_CODIEMPR) || chave.equalsIgnoreCase(FLD_NUMEEQUI))
			|| valor == null || valor.trim().length() <= 0)
			return false;
		
		String aux;
		
		//chave - valor
		if (chave.equalsIgnoreCase(FLD_CODIPOAB)){
			if (tabPoab == null) tabPoab = new TabPonto();
			aux = valor + " - " + tabPoab.getDescricao(valor);
		}else if (chave.equalsIgnoreCase(FLD_CODIEMPR)){
			// The company is stored for the equipment lookup, since equipment descriptions depend
			// on company and equipment number; this only works if CODIEMPR is processed before
			// NUMEEQUI in a row.
			codiEmpr = valor; //guarda o campo codigo da empresa para usar como função de pesquisa do equipamento
			aux = valor;
		}else if (chave.equalsIgnoreCase(FLD_NUMEEQUI)){
			if (tabEqui == null) tabEqui = new TabEquipamento();
			//valor - descrição
			aux =  valor + " - " + tabEqui.getDescricao(codiEmpr, valor);
		}else
			aux = "";

		dados.put(chave, aux);

		return true; 
	}
	
	@Override public HashMap<String, DadosConsulta> getCamposExibicaoItem(Context ctx) { return null; }
	@Override public ContentValues getContentValues(long docExistente, Hashtable<String, String> values) { return null; }
	@Override public int getLayoutCabecalho() { return 0; }
	@Override public View getViewItemPersonalizada(Context ctx, DadosConsulta dados) { return null; }
	@Override public String getLegenda(Context ctx) { return null; }
	@Override public DadosFotoConsulta getDadosFotoConsulta(Context ctx, DadosConsulta item) { return null; }
	@Override public DadosAssinaturaConsulta getDadosAssinaturaConsulta(Context ctx, DadosConsulta item) {	return null; }
	/**
	 * Reports version 3 of the query interface to the consultation screens.
	 */
	@Override public int getVersaoConsulta() { return 3; }
	
	
	/**
	 * Map points for readings, filtered by start date from the map settings and drawn with a red
	 * marker; the document number is the marker's id and label field.
	 */
	@Override
	public List<FichaGPS> getConsultaGPS(Context context,
			PersonalizacaoMapa personalizacao) throws Exception {
		String[] colunas = new String[]{FLD_DOCUMENTO, FLD_DATA_I, FLD_HORA_I,
                FLD_CODIEMPR, FLD_NUMEEQUI, FLD_GPS_LATITUDE,
                FLD_GPS_LONGITUDE};
        
        // Labels for the marker popup; the last entry is null.
        String[] contextDescription = new String[] { 
        		context.getString(R.string.MB_DOC_ABREVIADO), context.getString(R.string.MB_DATA), 
        		context.getString(R.string.MB_FROTA), null}; 
        
        StringBuilder where = new StringBuilder();
        List<String> whereParameters = new ArrayList<String>();
        
        // Fills where and whereParameters together, so the placeholders and parameters match one
        // to one.
        configuraFiltroData(context, where, whereParameters, FLD_DATA_I, personalizacao.getSelectedFiltroData(), personalizacao.getSelectedDataInic(), personalizacao.getSelectedDataFina());
        
        String[] parameters = new String[whereParameters.size()];
        whereParameters.toArray(parameters);
        
        // Pairs of columns joined for the date line and the fleet line of each marker.
        String[] labelData = new String[]{FLD_DATA_I, FLD_HORA_I};
        String[] labelEquipament = new String[]{FLD_CODIEMPR, FLD_NUMEEQUI};
        
        return configuraFichasGPS(
        		context.getString(R.string.LEITURA_MEDIDOR), 
        		colunas, 
        		DB_LEITURA_MEDIDOR, 
        		where.toString(), 
        		parameters, 
        		FLD_DOCUMENTO, 
        		contextDescription, 
        		FLD_DOCUMENTO,
        		labelData, 
        		labelEquipament, 
        		null,
        		FichaGPS.C_MARKER_RED);
	}
    
    // Parcelable

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public DBLeituraMedidor createFromParcel(Parcel in) {
            // Builds a new instance with the default connection and COLUNAS.
            return new DBLeituraMedidor();
        }

        @Override
        public DBLeituraMedidor[] newArray(int size) {
            return new DBLeituraMedidor[size];
        }
    };
}
