/*
 * Saves, lists, maps and sends records that a form fills with driver, espécie, equipment,
 * cost-center, sector and four relation codes, kept in a local SQLite table. getContentValues
 * turns the filled form into a row and looks up the equipment or implement company when the form
 * leaves espécie or company blank. The list screen calls getConsulta, then customizaDadosConsulta
 * for each column to add descriptions, and getDetalhes for a single record; getConsultaGPS
 * supplies the map. recuperaRegistroTransmissao turns a stored row into an ordered value vector
 * for sending. The start date/time and the last-saved date/time are static and shared by every
 * instance, so novaFicha must run when a new form opens, before getContentValues.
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
import br.com.selsaren.MB.model.Equipamento;
import br.com.selsaren.MB.model.Implemento;
import br.com.selsaren.MB.online.ConfiguracaoOnlineMB;
import br.com.selsaren.MB.table.TabCCusto;
import br.com.selsaren.MB.table.TabDescRelac1;
import br.com.selsaren.MB.table.TabDescRelac2;
import br.com.selsaren.MB.table.TabDescRelac3;
import br.com.selsaren.MB.table.TabDescRelac4;
import br.com.selsaren.MB.table.TabDivisao3;
import br.com.selsaren.MB.table.TabEmpresa;
import br.com.selsaren.MB.table.TabEquipamento;
import br.com.selsaren.MB.table.TabEspecie;
import br.com.selsaren.MB.table.TabImplemento;
import br.com.selsaren.MB.table.TabMotorista;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.cadastro.Impressao;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.database.DBConsulta;
import br.com.selsaren.database.DBTab;
import br.com.selsaren.gui.camera.TelaFotoUtil;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.UUID;
import java.util.Vector;

public class DBTransferenciaSetorSimples extends DBTab implements DBConsulta
{		
	/**
	 * Table name used by the create script, by every query and to qualify column references such
	 * as the DATAF date filter in getConsulta.
	 */
	public static final String DB_TRANSFERENCIA_SETOR_SIMPLES 	= "TRANSFERENCIA_SETOR_SIMPLES";

	public static final String FLD_DOCUMENTO 					= "DOCUMENTO"; 		
	public static final String FLD_GUID	   						= "GUID"; 			
	public static final String FLD_COLETOR   					= "COLETOR"; 		
	public static final String FLD_DATAI 	 					= "DATAI"; 		
	public static final String FLD_HORAI	 					= "HORAI"; 		
	public static final String FLD_DATAF	 					= "DATAF"; 		
	public static final String FLD_HORAF	 					= "HORAF"; 		
	public static final String FLD_CODIMOTO	   					= "CODIMOTO"; 		
	public static final String FLD_CODIESPE	 					= "CODIESPE";	
	public static final String FLD_CODIEMPR_EQUI  				= "CODIEMPR_EQUI";		
	public static final String FLD_NUMEEQUI	 					= "NUMEEQUI";
	public static final String FLD_CODIEMPR_CCTO 				= "CODIEMPR_CCTO"; 		
	public static final String FLD_CODICCTO 					= "CODICCTO"; 		
	public static final String FLD_CODISETO 					= "CODISETO"; 		
	public static final String FLD_CODIRELAC1 					= "CODIRELA_1"; 		
	public static final String FLD_CODIRELAC2					= "CODIRELA_2"; 		
	public static final String FLD_CODIRELAC3 					= "CODIRELA_3"; 		
	public static final String FLD_CODIRELAC4 					= "CODIRELA_4"; 		
	public static final String FLD_CODIUSUA 					= "CODIUSUA"; 		
	public static final String FLD_DATAHORA_I 					= "DATAHORA_I"; 		
	public static final String FLD_DATAHORA_F 					= "DATAHORA_F"; 		
	public static final String FLD_FOTO_1 						= "FOTO_1"; 		
	public static final String FLD_FOTO_2 						= "FOTO_2"; 		
	public static final String FLD_FOTO_3 						= "FOTO_3"; 		
	public static final String FLD_FOTO_4 						= "FOTO_4"; 	
	
	/**
	 * Columns handed to the base class: the table's own columns, then the inherited GPS and
	 * send/validation column names, whose definitions the create script appends through
	 * DEFINICAO_COLUNAS_GPS and DEFINICAO_COLUNAS_ENVIO.
	 */
	public static final String[] COLUNAS = { FLD_DOCUMENTO 	
										, FLD_GUID 					
										, FLD_COLETOR
										, FLD_DATAI 				
										, FLD_HORAI 
										, FLD_DATAF	
										, FLD_HORAF	 																				
										, FLD_CODIMOTO 
										, FLD_CODIESPE	
										, FLD_CODIEMPR_EQUI
										, FLD_NUMEEQUI	 
										, FLD_CODIEMPR_CCTO
										, FLD_CODICCTO 
										, FLD_CODISETO
										, FLD_CODIRELAC1
										, FLD_CODIRELAC2
										, FLD_CODIRELAC3
										, FLD_CODIRELAC4
										, FLD_CODIUSUA 
										, FLD_DATAHORA_I 
										, FLD_DATAHORA_F 															
										, FLD_FOTO_1 							 																		
										, FLD_FOTO_2 							 																		
										, FLD_FOTO_3 							 																		
										, FLD_FOTO_4 							 																		
										, FLD_GPS_DATA
										, FLD_GPS_HORA
										, FLD_GPS_PRECISAO 	
										, FLD_GPS_PROVEDOR		
										, FLD_GPS_LATITUDE 	
										, FLD_GPS_LONGITUDE 	
										, FLD_ENVIO
										, FLD_VALIDA};							
										
	/**
	 * DOCUMENTO is an autoincrement integer key, so each insert gets a new number and
	 * getDadosFotoConsulta can parse it as an int. Dates and times are stored twice: as separate
	 * text fields (DATAI/HORAI, DATAF/HORAF), which the screens display and filter on, and as
	 * DATETIME values built by getDateTimeForSQLite.
	 */
	public static final String SCRIPT_DB_TRANSFERENCIA_SETOR_SIMPLES 			=
		"CREATE TABLE "
		
		+ DB_TRANSFERENCIA_SETOR_SIMPLES + " ( "
		
		+ FLD_DOCUMENTO 		+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
		+ FLD_GUID 				+ " VARCHAR2(50), " 
		+ FLD_COLETOR 			+ " INTEGER(5),   "
		+ FLD_DATAI 			+ " VARCHAR2(10), "
		+ FLD_HORAI 			+ " VARCHAR2(10), "
		+ FLD_DATAF 			+ " VARCHAR2(10), "
		+ FLD_HORAF 			+ " VARCHAR2(10), "
		+ FLD_CODIMOTO 			+ " INTEGER(10),  "
		+ FLD_CODIESPE 			+ " INTEGER(3),   " 
		+ FLD_CODIEMPR_EQUI     + " INTEGER(5),   "
		+ FLD_NUMEEQUI 			+ " VARCHAR2(10), "
		+ FLD_CODIEMPR_CCTO 	+ " INTEGER(5),   "
		+ FLD_CODICCTO			+ " VARCHAR2(10), "
		+ FLD_CODISETO 			+ " VARCHAR2(5),  "
		+ FLD_CODIRELAC1 		+ " VARCHAR2(10), "
		+ FLD_CODIRELAC2		+ " VARCHAR2(10), "
		+ FLD_CODIRELAC3 		+ " VARCHAR2(10), "
		+ FLD_CODIRELAC4 		+ " VARCHAR2(10), "
		+ FLD_CODIUSUA 			+ " INTEGER(10),  "	
		+ FLD_DATAHORA_I 		+ " DATETIME,     "
		+ FLD_DATAHORA_F 		+ " DATETIME,     "
		+ FLD_FOTO_1 			+ " VARCHAR2(50), "
		+ FLD_FOTO_2 			+ " VARCHAR2(50), "
		+ FLD_FOTO_3 			+ " VARCHAR2(50), "
		+ FLD_FOTO_4 			+ " VARCHAR2(50), "
		+ DEFINICAO_COLUNAS_GPS 
		+ ", "
		+ DEFINICAO_COLUNAS_ENVIO
		+ " ); ";

	/**
	 * Start date and time of the form being filled. They are static, so every instance shares
	 * them; novaFicha sets them and getContentValues may move them forward before saving.
	 */
	public static String dataInicial;
	public static String horaInicial;
	/**
	 * Start date/time of the last saved record. It takes the clock value when the class loads, is
	 * replaced after each getContentValues, and is compared with the next start by
	 * Global.consisteDataHoraGravacaoFicha.
	 */
	private static String data_ultima_gravacao = DataHora.getDataAtual();
	private static String hora_ultima_gravacao = DataHora.getHoraAtual(false);	
			
	/**
	 * createFromParcel reads nothing from the parcel and returns a fresh instance with the default
	 * column set, so no instance state travels through a parcel.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() 
	{        
        public DBTransferenciaSetorSimples createFromParcel(Parcel in) 
        {        	
            return new DBTransferenciaSetorSimples();            
        }
         
        public DBTransferenciaSetorSimples[] newArray(int size) 
        {            
            return new DBTransferenciaSetorSimples[size];
        }
    };
    
    /**
     * Lookup tables that customizaDadosConsulta creates on first use and reuses for later rows on
     * the same instance.
     */
    private TabMotorista tabMoto;
    private TabDivisao3 tabDiv3;
    private TabEspecie tabEspe;
    private TabEmpresa tabEmpr;
    private TabEquipamento tabEqui;
    private TabImplemento tabImpl;
    
    /**
     * Espécie and company of the row being customised. customizaDadosConsulta stores them when it
     * meets those columns and reads them when it reaches NUMEEQUI, so that column has to come
     * after the other two within a row. They are static and shared across instances.
     */
    private static String codiEspe;
    private static String codiEmpr;
    	
	/**
	 * Stamps the current date and time as the start of a new form. getContentValues reads these
	 * statics, so without this call it uses whatever start a previous form left, or null before
	 * any call.
	 */
	public static void novaFicha()
	{
		dataInicial = DataHora.getDataAtual();
		horaInicial = DataHora.getHoraAtual(false);
	}	    
		
	private DBTransferenciaSetorSimples(DBConnection dbConnection, String nomeTabela, String[] colunas) 
	{
		super(dbConnection, nomeTabela, colunas);
	}
	
	private DBTransferenciaSetorSimples(String[] colunas) 
	{
		// Binds to the connection that DBConnection.getInstance returns for the DBSqlDDL_MB
		// schema, always on this table.
		this(DBConnection.getInstance(new DBSqlDDL_MB()), DB_TRANSFERENCIA_SETOR_SIMPLES, colunas);
	}
	
	public DBTransferenciaSetorSimples() 
	{
		// The no-argument constructor, which CREATOR also uses, always covers the full COLUNAS
		// set.
		this(COLUNAS);
	}
	
	/**
	 * Builds the row to insert: it fixes the start and end times, adds the identifiers and
	 * statuses, copies the form values (with company and espécie lookups), fills GPS, and leaves
	 * the photos null.
	 */
	@Override
	public ContentValues getContentValues(Context applicationContext, FieldsFicha fields, Location location) 
	{
		// If the new start fails the check against the last saved record, the start becomes the
		// last saved date/time advanced by adicionaMinutoInDataHora with an amount of 1. For
		// example, a last save at 10:15 gives a start of 10:16, so consecutive records do not
		// share a start.
		if ( Global.consisteDataHoraGravacaoFicha(dataInicial, horaInicial, data_ultima_gravacao, hora_ultima_gravacao) == false )
		{
			DataHora dataHora = DataHora.adicionaMinutoInDataHora(data_ultima_gravacao, hora_ultima_gravacao, 1);
			dataInicial = dataHora.data;
			horaInicial = dataHora.hora;
		}
		
		// The end is the clock at the moment of saving, not at the moment the form opened.
		String horaFinal = DataHora.getHoraAtual(false );
		String dataFinal = DataHora.getDataAtual();
				
		int comparar = 	DataHora.comparaDataHora(dataFinal, horaFinal, 
				dataInicial, horaInicial);				
				
		// When comparaDataHora returns 2 for the end against the start (the start may have just
		// been moved forward), the end is overwritten with the start, so both pairs hold the same
		// values.
		if (comparar == 2)
		{
			dataFinal = dataInicial;
			horaFinal = horaInicial;
		}
		
		ContentValues contentValues = new ContentValues();
		
		// Each call creates a new random GUID. The validation and send records include it to
		// identify the row.
		contentValues.put(FLD_GUID,UUID.randomUUID().toString());
		
		DBConfiguracao dbConfiguracao = new DBConfiguracao(new DBSqlDDL_MB());
		// The collector number is read again from the configuration on every call.
		contentValues.put(FLD_COLETOR,dbConfiguracao.getNumeroColetor());
		
		contentValues.put(FLD_DATAI,dataInicial);
		contentValues.put(FLD_HORAI,horaInicial);		
		contentValues.put(FLD_DATAF,dataFinal);		
		contentValues.put(FLD_HORAF,horaFinal);
		
		// The same start and end values are also stored as SQLite DATETIME strings.
		contentValues.put(FLD_DATAHORA_I,DataHora.getDateTimeForSQLite(
				applicationContext, dataInicial, horaInicial, false));
		contentValues.put(FLD_DATAHORA_F,DataHora.getDateTimeForSQLite(
				applicationContext, dataFinal, horaFinal, false));

		contentValues.put(FLD_CODIUSUA,Login.LOGIN_USUARIO_CODI);		
		
		// New rows start as not sent and not validated. configuraFiltroStatusEnvio filters the
		// list by this send status.
		contentValues.put(FLD_ENVIO,DBTab.ENVIO_NAO_ENVIADO);
		contentValues.put(FLD_VALIDA,DBTab.VALIDA_NAO_VALIDADO);
		
		// Reads the form values for field ids 8400 to 8410 in that order, so valores[i] belongs to
		// id 8400+i: [0] driver, [1] espécie, [2] equipment company, [3] equipment number, [4]
		// cost-center company, [5] cost center, [6] sector, and [7..10] the four relation codes.
		// getDetalhes uses ids 8407..8410 again for the relation titles.
		ArrayList<Integer> list_Id_Fields = br.com.selsaren.util.Global.configuraArrayList(new Integer[]{8400,8401,8402,8403,8404,8405,8406,8407,8408,8409,8410});		
		String[] valores = fields.recuperaValorFields(list_Id_Fields);
				
		// These locals shadow the static codiEspe and codiEmpr, so saving never changes the values
		// that customizaDadosConsulta keeps.
		String codiEspe = valores[1];		
		String codiEmpr = valores[2];
		String numeEqui = valores[3];
		
		// Sem espécie informada: tenta equipamento (1) e, se não achar, implemento (2)
		if ((codiEspe == null) || (codiEmpr == null))
		{
			// With no espécie, the number is first looked up as equipment under the typed company.
			// Only if that lookup finds nothing is it looked up as an implement. Espécie is then
			// set to "1" or "2" to match, and it is "2" even when the implement lookup also fails
			// and leaves the company null.
			if (codiEspe == null)
			{
				// The typed company is kept aside because codiEmpr is overwritten by the equipment
				// lookup, which returns null when nothing matches.
				String codiEmprInformada = codiEmpr;
				codiEmpr = getEmpresaFromEquipamento(codiEmpr, numeEqui);
				if (codiEmpr == null)
				{
					codiEmpr = getEmpresaFromImplemento(codiEmprInformada, numeEqui);
					codiEspe = "2";
				}
				else
					codiEspe = "1";
			}
			else
			{
				// When espécie is given but company is missing, espécie "2" selects the implement
				// table and any other value selects equipment. When both are given, no lookup runs
				// and the typed values are stored unchanged.
				if (codiEspe.equalsIgnoreCase(String.valueOf(2)))
					codiEmpr = getEmpresaFromImplemento(codiEmpr, numeEqui);
				else
					codiEmpr = getEmpresaFromEquipamento(codiEmpr, numeEqui);
			}
		}
		
		// Each remaining value is taken from valores by the positions listed above, so changing
		// the id list shifts these indexes.
		configureContentValue(contentValues, FLD_CODIMOTO, valores[0]);
		configureContentValue(contentValues, FLD_CODIESPE, codiEspe);
		configureContentValue(contentValues, FLD_CODIEMPR_EQUI, codiEmpr);	
		configureContentValue(contentValues, FLD_NUMEEQUI, numeEqui);
		configureContentValue(contentValues, FLD_CODIEMPR_CCTO, valores[4]);
		configureContentValue(contentValues, FLD_CODICCTO, valores[5]);
		configureContentValue(contentValues, FLD_CODISETO, valores[6]);
		configureContentValue(contentValues, FLD_CODIRELAC1, valores[7]);
		configureContentValue(contentValues, FLD_CODIRELAC2, valores[8]);
		configureContentValue(contentValues, FLD_CODIRELAC3, valores[9]);
		configureContentValue(contentValues, FLD_CODIRELAC4, valores[10]);
		
		// Must run after the cost-center values are in contentValues, because it reads them back
		// from there.
		configuraValorAtributoEspecial(contentValues);
									
		// The last-saved start is updated only after the fields are filled. The next call compares
		// its own start with this one.
		data_ultima_gravacao = dataInicial;
		hora_ultima_gravacao = horaInicial;
				
		configureGPSContentValue(contentValues, location);
		
		// Photo columns are always null on insert.
		contentValues.putNull(FLD_FOTO_1);
		contentValues.putNull(FLD_FOTO_2);	
		contentValues.putNull(FLD_FOTO_3);
		contentValues.putNull(FLD_FOTO_4);
		
		return contentValues;
	}
	
	/**
	 * Returns the company of the equipment found by company and number, as a string, or null when
	 * no equipment matches.
	 */
	private String getEmpresaFromEquipamento(String codiEmpr, String numeEqui)
	{
		String empresa = null;
		Equipamento equipamento = new TabEquipamento().getEquipamento(codiEmpr, numeEqui);
		if (equipamento != null)
			empresa = String.valueOf(equipamento.getEmpresa());
		return empresa;
	}
	
	/**
	 * Returns the company of the implement found by company and number, or null when no implement
	 * matches.
	 */
	private String getEmpresaFromImplemento(String codiEmpr, String numeImpl)
	{
		String empresa = null;
		Implemento implemento = new TabImplemento().getImplemento(codiEmpr, numeImpl);
		if (implemento != null)
			empresa = implemento.getCodiempr();
		return empresa;
	}
	
	/**
	 * When a cost center is present without its company, fills in TabCCusto.CODIEMPR. For example,
	 * CODICCTO "12" with no CODIEMPR_CCTO stores TabCCusto.CODIEMPR as the company. A company that
	 * was given is never replaced.
	 */
	private void configuraValorAtributoEspecial(ContentValues contentValues)
	{
		String codiCCUsto = contentValues.getAsString(FLD_CODICCTO);
		String codiEmpr   = contentValues.getAsString(FLD_CODIEMPR_CCTO);
				
		if (codiCCUsto != null && (codiEmpr == null))
			configureContentValue(contentValues, FLD_CODIEMPR_CCTO, TabCCusto.CODIEMPR);
	}

	@Override
	public EstruturaFichaTransmissao recuperaEstruturaFichaTransmissao(int tipoTransmissao)
	{
		return getEstruturaFichaTransmissao(tipoTransmissao);
	}

	/**
	 * Builds one record for sending as an ordered vector: three fixed header values, the collector
	 * number, the device IMEI and the app version, then a tail chosen by the transmission type.
	 * Every element is positional, so adding, removing or reordering one shifts all that follow.
	 * Any other type code gets only the six header values.
	 */
	@Override
	public RegistroTransmissao recuperaRegistroTransmissao(int codigoTransmissao, Cursor cursor) 
	{
		DBConfiguracao dbConfiguracao = new DBConfiguracao(new DBSqlDDL_MB());
		
		String documento = cursor.getString(cursor.getColumnIndex(FLD_DOCUMENTO));
		
		Vector<Object> vetorValores = new Vector<Object>();

		vetorValores.addElement(1);
		vetorValores.addElement(2);
		vetorValores.addElement(7);
		
		vetorValores.addElement(dbConfiguracao.getNumeroColetor());
		vetorValores.addElement(dbConfiguracao.getIMEI());
		vetorValores.addElement(Versao.getVersao());
				
		// For a pending record, only the stored collector number follows the header.
		if (codigoTransmissao == DBTab.TIPO_PENDENCIA)
		{
			vetorValores.addElement(cursor.getString(cursor.getColumnIndex(FLD_COLETOR)));
		}
		else if ( codigoTransmissao == DBTab.TIPO_VALIDACAO || 
				  codigoTransmissao == DBTab.TIPO_VALIDACAO_PENDENTE)
		{
			// For validation, the stored collector, the row's GUID and a literal "0" follow the
			// header.
			vetorValores.addElement(cursor.getString(cursor.getColumnIndex(FLD_COLETOR)));
			vetorValores.addElement(cursor.getString(cursor.getColumnIndex(FLD_GUID)));
			vetorValores.addElement("0");
		}
		else if (codigoTransmissao == DBTab.TIPO_ENVIO)
		{
			// For a full send, the stored row follows in a fixed order, with literal "0"
			// placeholders at fixed positions. documento was read before the branches and is also
			// the key of the returned record.
			vetorValores.addElement(cursor.getString(cursor.getColumnIndex(FLD_COLETOR)));					
			vetorValores.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIUSUA)));
			vetorValores.addElement(documento);
			vetorValores.addElement(cursor.getString(cursor.getColumnIndex(FLD_GUID)));
			vetorValores.addElement(cursor.getString(cursor.getColumnIndex(FLD_DATAI)));
			vetorValores.addElement(cursor.getString(cursor.getColumnIndex(FLD_HORAI)));
			vetorValores.addElement(cursor.getString(cursor.getColumnIndex(FLD_DATAF)));	
			vetorValores.addElement(cursor.getString(cursor.getColumnIndex(FLD_HORAF)));
			vetorValores.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIMOTO)));			
			vetorValores.addElement("0");
			vetorValores.addElement("0");
			vetorValores.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIEMPR_CCTO)));
			vetorValores.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODICCTO)));			
			vetorValores.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODISETO)));
			vetorValores.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIRELAC1)));
			vetorValores.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIRELAC2)));
			vetorValores.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIRELAC3)));
			vetorValores.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIRELAC4)));
			vetorValores.addElement("0");
			vetorValores.addElement("0");
			vetorValores.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIESPE)));
			vetorValores.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIEMPR_EQUI)));
			vetorValores.addElement(cursor.getString(cursor.getColumnIndex(FLD_NUMEEQUI)));
		    // TelaFotoUtil appends the photo data from the same cursor at this point, between the
		    // equipment number and the version. Whatever it adds moves every later position.
		    TelaFotoUtil.recuperaEstruturaFichaTransmissaoFotoV2(vetorValores, new ConfiguracaoOnlineMB(), cursor);
			vetorValores.addElement(Versao.getVersao());
			vetorValores.addElement(cursor.getString(cursor.getColumnIndex(FLD_GPS_DATA)));
			vetorValores.addElement(cursor.getString(cursor.getColumnIndex(FLD_GPS_HORA)));
			vetorValores.addElement(cursor.getString(cursor.getColumnIndex(FLD_GPS_LATITUDE)));
			vetorValores.addElement(cursor.getString(cursor.getColumnIndex(FLD_GPS_LONGITUDE)));
			vetorValores.addElement(cursor.getString(cursor.getColumnIndex(FLD_GPS_PROVEDOR)));
			vetorValores.addElement(cursor.getString(cursor.getColumnIndex(FLD_GPS_PRECISAO)));
			vetorValores.addElement("0");
			vetorValores.addElement("0");
			vetorValores.addElement("0");
			vetorValores.addElement("0");
		}		
		
		// The record type string repeats the third header value, 7.
		return new RegistroTransmissao(String.valueOf(7), 
									   documento, vetorValores);
	}	
	
	@Override
	public void consisteFiltro1(Context applicationContext, String valor) throws Exception 
	{
		// The value is accepted without any check.
		;
	}

	@Override
	public void consisteFiltro2(Context applicationContext, String valor) throws Exception
	{
		;		
	}
	
	@Override
	public void eliminarRegistrosAntigos(int intervalo) throws Exception
	{
		// Old records are identified by DOCUMENTO and aged by their start date DATAI. The interval
		// is passed on to the base class.
		super.eliminarRegistrosAntigos(intervalo, FLD_DOCUMENTO, FLD_DATAI);
	}
	
	@Override
	public void limparDataBase(Context applicationContext) throws Exception
	{
		// Clears the table through the base class, passing true.
		super.limparDB(applicationContext, true );
	}

	
	@Override
	public String getTituloConsulta(Context applicationContext) 
	{
		return applicationContext.getString(R.string.TRANSFERENCIA_SETOR);
	}

	@Override
	public DadosFotoConsulta getDadosFotoConsulta(Context applicationContext,DadosConsulta dadosConsulta) 
	{
		// Photos are looked up under ficha 137, the same id getDetalhes uses to load field titles,
		// and under the document number. parseInt would throw NumberFormatException on a
		// non-numeric value, but stored documents are integer keys.
		return new DadosFotoConsulta(137, 
				Integer.parseInt(getDocumento(dadosConsulta)), 
				"Doc: " + getDocumento(dadosConsulta), 
				new ConfiguracaoOnlineMB());
	}

	@Override
	public DadosConsulta getCamposExibicao(Context applicationContext) 
	{			
		
		// Label-to-column pairs for each list item. The Frota entry names a column equal to its
		// own label because getConsulta returns the espécie-company-number text under an alias
		// built from the same string resource.
		DadosConsulta dadosConsulta = new DadosConsulta();
		
		dadosConsulta.put(applicationContext.getString(R.string.MB_DOC_ABREVIADO), FLD_DOCUMENTO);
		dadosConsulta.put(applicationContext.getString(R.string.MB_DATA), FLD_DATAF, "");		
		
		
		// Entries whose keys are plain strings rather than resource labels are added just as
		// written.
		dadosConsulta.put("FIELD_SEM_LABEL_1", FLD_HORAF);
		dadosConsulta.put("QUEBRA_LINHA_1", "");
		
		dadosConsulta.put(applicationContext.getString(R.string.MB_MOTORISTA), 
							  FLD_CODIMOTO);
		dadosConsulta.put("QUEBRA_LINHA_2", "");

		dadosConsulta.put(applicationContext.getString(R.string.MB_FROTA), 
				applicationContext.getString(R.string.MB_FROTA));
		dadosConsulta.put("QUEBRA_LINHA_3", "");
		
		dadosConsulta.put(applicationContext.getString(R.string.MB_SETOR), 
				FLD_CODISETO);

		return dadosConsulta;
	}

	@Override
	public DadosConsulta getCamposExibicaoBT(Context applicationContext) 
	{
		return getCamposExibicao(applicationContext);
	}

	@Override
	public DadosConsulta getCamposOrdenacao(Context applicationContext) 
	{
		DadosConsulta dadosConsulta = new DadosConsulta();		
		// DOCUMENTO DESC lists later-inserted documents first, since the key autoincrements.
		dadosConsulta.put(applicationContext.getString(R.string.MB_DOC), FLD_DOCUMENTO + " DESC");
		dadosConsulta.put(applicationContext.getString(R.string.MB_DATA), FLD_DATAF);
		dadosConsulta.put(applicationContext.getString(R.string.MB_FROTA), FLD_NUMEEQUI);
		dadosConsulta.put(applicationContext.getString(R.string.MB_SETOR), FLD_CODISETO);
		return dadosConsulta;
	}

	@Override
	public int getLayoutCabecalho() 
	{
		return 0;
	}

	@Override
	public String getTitleFiltro1(Context applicationContext) 
	{
		return null;
	}

	/**
	 * Both filter field names are null, so getConsulta never adds a filter1 or filter2 clause,
	 * whatever values it receives.
	 */
	@Override
	public String getFieldNameFiltro1() {
		return null;
	}

	@Override
	public int getFieldIDFiltro1() {
		return 0;
	}

	@Override
	public String getTitleFiltro2(Context applicationContext) 
	{		
		return null;
	}

	@Override
	public String getFieldNameFiltro2() {
		return null;
	}

	@Override
	public int getFieldIDFiltro2() {
		return 0;
	}

	@Override
	public int getMenuConsulta() 
	{
		return R.menu.menu_consulta_detalhes_foto;		 
	}
    
	@Override
	public int getVersaoConsulta() {
		return 3;
	}
	
	@Override
	public View getViewItemPersonalizada(Context applicationContext, DadosConsulta dadosConsulta) 
	{
		return null;
	}	

	@Override
	public int[] recuperaSequenciaCamposValidacao() 
	{		
		return null;
	}

	@Override
	public HashMap<String, DadosConsulta> getCamposExibicaoItem(Context applicationContext) 
	{
		return null;
	}	
	
	@Override
	public ArrayList<DadosConsulta> getConsulta(Context applicationContext, FiltrosSelecionados  filtrosSelecionados) throws Exception
	{
		return getConsulta(applicationContext, 
				filtrosSelecionados.tipoData, 
				filtrosSelecionados.dataInicial, 
				filtrosSelecionados.dataFinal, 
				filtrosSelecionados.situacao, 
				filtrosSelecionados.ordenacao, 
				filtrosSelecionados.filtro1, 
				filtrosSelecionados.filtro2);		
	}
	
	@Override
	public ArrayList<DadosConsulta> getConsulta(Context applicationContext, String tipoData, 
			String dataInicial, String dataFinal, String situacao,
			String ordemConsulta, String filtro1, String filtro2) throws Exception 
	{
		// Selects every table column plus a computed column. For example, espécie 1, company 5 and
		// number "120" give "1 - 5 - 120" under the localized Frota label. Under SQLite's || rule,
		// a null part makes the whole text null.
		String[] colunas = new String[2];		
		colunas[0] = DB_TRANSFERENCIA_SETOR_SIMPLES + ".*";
		colunas[1] = FLD_CODIESPE + " || ' - ' || " + 
				 FLD_CODIEMPR_EQUI + " || ' - ' || " +
				 FLD_NUMEEQUI + " AS \"" +  applicationContext.getString(R.string.MB_FROTA) + "\"";		
		String stringWhere = null;
		
		// whereFilter and whereValues are inherited buffers reset on each call. The helper methods
		// append clauses and their ? arguments to them, so calls on one instance must not overlap.
		whereFilter = new StringBuffer();
		whereValues = new ArrayList<String>();
		
		// The list filters by the end date DATAF, while getConsultaGPS filters the map by the
		// start date DATAI.
		configuraFiltroData(applicationContext, DB_TRANSFERENCIA_SETOR_SIMPLES + "." + FLD_DATAF, tipoData, dataInicial, dataFinal);		
		          
		if (((getFieldNameFiltro1() != null) && (filtro1.isEmpty() == false))) 
		{
		    whereFilter.append(" AND ").append(getFieldNameFiltro1()).append(" = ? ");		   
		    whereValues.add(filtro1);
	    }
		
		if (((getFieldNameFiltro2() != null) && (filtro2.isEmpty() == false))) 
		{
		    whereFilter.append(" AND ").append(getFieldNameFiltro2()).append(" = ? ");		   
		    whereValues.add(filtro2);
	    }
		
		configuraFiltroStatusEnvio(applicationContext, FLD_ENVIO, situacao);
		
		stringWhere = whereFilter.toString();
		
		// Values are copied in the order they were appended, so each one matches its ?
		// placeholder.
		String[] argumentos = new String[whereValues.size()];
		
		for (int i=0; i<whereValues.size(); i++)
			argumentos[i] = whereValues.get(i);			

		return configuraDadosConsulta(applicationContext, colunas, 
				DB_TRANSFERENCIA_SETOR_SIMPLES, stringWhere,
				argumentos, ordemConsulta);
	}
	
	@Override
	public HashMap<String, ArrayList<DadosConsulta>> getConsultaItens(Context applicationContext, String numeroDoc, String valores) throws Exception
	{
		return null;
	}	

	@Override
	public ArrayList<DadosDetalheConsulta> getDetalhes(Context applicationContext, DadosConsulta dadosConsulta)
	{	
		ArrayList<DadosDetalheConsulta> lista = new ArrayList<DadosDetalheConsulta>();
		
		lista.add(DadosDetalheConsulta.add(applicationContext.getString(R.string.MB_DOC), dadosConsulta.getDado(FLD_DOCUMENTO)));
		lista.add(DadosDetalheConsulta.add(applicationContext.getString(R.string.MB_DTHORA) + ":", dadosConsulta.getDado(FLD_DATAF) + " - " + dadosConsulta.getDado(FLD_HORAF)));
		lista.add(DadosDetalheConsulta.add(applicationContext.getString(R.string.MB_MOTORISTA) + ":", dadosConsulta.getDado(FLD_CODIMOTO)));
		lista.add(DadosDetalheConsulta.add(applicationContext.getString(R.string.MB_ESPECIE) + ":", dadosConsulta.getDado(FLD_CODIESPE)));
		lista.add(DadosDetalheConsulta.add(applicationContext.getString(R.string.MB_EMP) + ":", dadosConsulta.getDado(FLD_CODIEMPR_EQUI)));
		lista.add(DadosDetalheConsulta.add(applicationContext.getString(R.string.MB_FROTA) + ":", dadosConsulta.getDado(FLD_NUMEEQUI)));

		// The cost-center rows appear only when a cost-center company is stored. Their company and
		// cost-center descriptions are looked up each time the details open.
		if (!dadosConsulta.getDado(FLD_CODIEMPR_CCTO).isEmpty())
		{
			lista.add(DadosDetalheConsulta.add(applicationContext.getString(R.string.MB_EMP_CCUSTO) + ":", dadosConsulta.getDado(FLD_CODIEMPR_CCTO)+ " - " + new
					TabEmpresa().getDescricao(dadosConsulta.getDado(FLD_CODIEMPR_CCTO))));
			lista.add(DadosDetalheConsulta.add(applicationContext.getString(R.string.MB_CCUSTO) + ":", dadosConsulta.getDado(FLD_CODICCTO)+ " - " + new
					TabCCusto().getDescricao(dadosConsulta.getDado(FLD_CODIEMPR_CCTO), dadosConsulta.getDado(FLD_CODICCTO))));			
		}
		 
		lista.add(DadosDetalheConsulta.add(applicationContext.getString(R.string.MB_SETOR) + ":", dadosConsulta.getDado(FLD_CODISETO)));
		
		// Relation titles come from the field definitions of ficha 137 (ids 8407..8410, the same
		// ids getContentValues reads). A null title falls back to the matching string resource,
		// and each relation row appears only when its code is not empty.
		FieldsFicha fields = new FieldsFicha(applicationContext, new DBSqlDDL_MB(), new int[]{137});
		
		if (!dadosConsulta.getDado(FLD_CODIRELAC1).isEmpty())
		{
			Field relacFild1 = fields.getField(8407);
			lista.add(DadosDetalheConsulta.add(((relacFild1.getTitulo() != null) ?
					relacFild1.getTitulo() : applicationContext.getString(R.string.MB_LABEL_RELAC_1)) + ":", 
					dadosConsulta.getDado(FLD_CODIRELAC1) + " - " + new TabDescRelac1().getDescricao(dadosConsulta.getDado(FLD_CODIRELAC1))));
		}
		if (!dadosConsulta.getDado(FLD_CODIRELAC2).isEmpty())
		{
			Field relacFild2 = fields.getField(8408);
			lista.add(DadosDetalheConsulta.add(((relacFild2.getTitulo() != null) ? 
					relacFild2.getTitulo() : applicationContext.getString(R.string.MB_LABEL_RELAC_2)) + ":", 
					dadosConsulta.getDado(FLD_CODIRELAC2) + " - " + new TabDescRelac2().getDescricao(dadosConsulta.getDado(FLD_CODIRELAC2))));
		}
		if (!dadosConsulta.getDado(FLD_CODIRELAC3).isEmpty())
		{
			Field relacFild3 = fields.getField(8409);
			lista.add(DadosDetalheConsulta.add(((relacFild3.getTitulo() != null) ?
					relacFild3.getTitulo() :	applicationContext.getString(R.string.MB_LABEL_RELAC_3)) + ":", 
					dadosConsulta.getDado(FLD_CODIRELAC3) + " - " + new TabDescRelac3().getDescricao(dadosConsulta.getDado(FLD_CODIRELAC3))));
		}
		if (!dadosConsulta.getDado(FLD_CODIRELAC4).isEmpty())
		{
			Field relacFild4 = fields.getField(8410);
			lista.add(DadosDetalheConsulta.add(((relacFild4.getTitulo() != null) ? 
					relacFild4.getTitulo() : applicationContext.getString(R.string.MB_LABEL_RELAC_4)) + ":", 
					dadosConsulta.getDado(FLD_CODIRELAC4) + " - " + new TabDescRelac4().getDescricao(dadosConsulta.getDado(FLD_CODIRELAC4))));
		}
		
		return lista;
	}	

	@Override
	public ArrayList<DadosDetalheConsulta> getDetalhesBT(Context applicationContext, DadosConsulta dadosConsulta) 
	{
		return getDetalhes(applicationContext, dadosConsulta);
	}

	@Override
	public boolean onContextMenuItemSelected(ListaConsulta listaConsulta, int idItemSelecionado) 
	{
		return false;
	}

	
	@Override
	public ContentValues getContentValues(long id, Hashtable<String, String> values) 
	{
		return null;
	}
	
	@Override
	public ArrayList<DadosConsulta> getConsultaBT(Context applicationContext, ArrayList<String[]> parametros) throws Exception 
	{
		return null;
	}
	
	@Override
	public Impressao getImpressao(DadosConsulta dadosConsulta) 
	{
		return null;
	}	

	@Override
	public DadosAssinaturaConsulta getDadosAssinaturaConsulta(Context applicationContext, DadosConsulta dadosConsulta) 
	{
		return null;
	}
	
	@Override
	public String getDocumento(DadosConsulta dadosConsulta) 
	{
		return dadosConsulta.getDado(FLD_DOCUMENTO);
	}

	@Override
	public String getLegenda(Context applicationContext) 
	{
		return null;
	}

	@Override
	public String getDescricaoFiltro1(String filtro1) {
		return null;
	}

	@Override
	public String getDescricaoFiltro2(String filtro2) {
		return null;
	}	
	
	@Override
	public List<FichaGPS> getConsultaGPS(Context applicationContext, PersonalizacaoMapa mapa) throws Exception
	{
		// The map query reads only the document, start date/time, fleet parts and coordinates.
		String tabela = DB_TRANSFERENCIA_SETOR_SIMPLES;
		
		String[] campos = new String[8];
		campos[0] = FLD_DOCUMENTO;
		campos[1] = FLD_DATAI;
		campos[2] = FLD_HORAI;
		campos[3] = FLD_CODIESPE;
		campos[4] = FLD_CODIEMPR_EQUI;
		campos[5] = FLD_NUMEEQUI;
		campos[6] = FLD_GPS_LATITUDE;
		campos[7] = FLD_GPS_LONGITUDE;
		
		String tipoData = mapa.getSelectedFiltroData();
		String dataInicial = mapa.getSelectedDataInic();
		String dataFinal = mapa.getSelectedDataFina();

		// Labels for the marker text, in the same order as the document, date and fleet values.
		// The fourth entry is left null.
		String[] nomeCampoDocumento = new String[4];
		nomeCampoDocumento[0] = applicationContext.getString(R.string.MB_DOC_ABREVIADO);
		nomeCampoDocumento[1] = applicationContext.getString(R.string.MB_DATA);
		nomeCampoDocumento[2] = applicationContext.getString(R.string.MB_FROTA);
		nomeCampoDocumento[3] = null;
		
		StringBuilder camposQuery = new StringBuilder();
		List<String> valores = new ArrayList<String>();
		
		// The date filter on DATAI is built into local buffers here rather than into the shared
		// whereFilter.
		configuraFiltroData(applicationContext, camposQuery, valores, FLD_DATAI, 
								tipoData, dataInicial, dataFinal);
		
		// Filter values keep their order, matching the placeholders in camposQuery.
		String[] argumentos = new String[valores.size()];
		valores.toArray(argumentos);
		
		String[] camposData = new String[2];
		camposData[0] = FLD_DATAI;
		camposData[1] = FLD_HORAI;
		
		String[] camposFrota = new String[3];
		camposFrota[0] = FLD_CODIESPE; 
		camposFrota[1] = FLD_CODIEMPR_EQUI;
		camposFrota[2] = FLD_NUMEEQUI;
			
		// DOCUMENTO serves both as the record id and as the document label field. Date and fleet
		// come from the column groups above, and every marker is yellow.
		return configuraFichasGPS(applicationContext.getString(R.string.TRANSFERENCIA_SETOR_SIMPLES), 
				campos, tabela, 
				camposQuery.toString(), argumentos, 
				FLD_DOCUMENTO, nomeCampoDocumento, FLD_DOCUMENTO,
				camposData, camposFrota, null, FichaGPS.C_MARKER_YELLOW);		
	}
	
	@Override
	public boolean customizaDadosConsulta(Context applicationContext, DadosConsulta dadosConsulta, String campoDB, String valorFromDB) 
	{
		// Replaces a raw code with "code - description" for five columns, and only when the value
		// is not blank. For any other column or a blank value it returns false and leaves
		// dadosConsulta unchanged.
		if ((campoDB.equalsIgnoreCase(FLD_CODIMOTO)  || 
				campoDB.equalsIgnoreCase(FLD_CODISETO)   ||
				campoDB.equalsIgnoreCase(FLD_CODIESPE)   ||
				campoDB.equalsIgnoreCase(FLD_CODIEMPR_EQUI)||
				campoDB.equalsIgnoreCase(FLD_NUMEEQUI)) && (valorFromDB != null) && (valorFromDB.trim().isEmpty() == false))
		{
			String valor = null;
			if (campoDB.equalsIgnoreCase(FLD_CODIMOTO))
			{
				if (tabMoto == null)
					tabMoto = new TabMotorista();
				valor = valorFromDB + " - " + tabMoto.getDescricao(valorFromDB);
			}
			else if (campoDB.equalsIgnoreCase(FLD_CODISETO))
			{
				if (tabDiv3 == null)
					tabDiv3 = new TabDivisao3();
				valor = valorFromDB + " - " + tabDiv3.getDescricao(valorFromDB);
			}
			else if (campoDB.equalsIgnoreCase(FLD_CODIESPE))
			{
				if (tabEspe == null)
					tabEspe = new TabEspecie();

				// Remembered so the NUMEEQUI column of the same row knows which table to search.
				codiEspe = valorFromDB;
				valor = valorFromDB + " - " + tabEspe.getDescricao(valorFromDB);				
			}
			else if (campoDB.equalsIgnoreCase(FLD_CODIEMPR_EQUI))
			{
				if (tabEmpr == null)
					tabEmpr = new TabEmpresa();

				// Remembered as the company key for the equipment or implement description.
				codiEmpr = valorFromDB;					
				valor = valorFromDB + " - " + tabEmpr.getDescricao(valorFromDB);				
			}
			else if (campoDB.equalsIgnoreCase(FLD_NUMEEQUI))
			{
				// Espécie 1 = equipamento; demais = implemento
				if (codiEspe.equalsIgnoreCase(String.valueOf(1)))
				{
					// With espécie 1, company 5 and number 120, the description of equipment 120
					// of company 5 is looked up. Both values come from columns seen earlier in the
					// row.
					if (tabEqui == null)
						tabEqui = new TabEquipamento();
					valor = valorFromDB + " - " + tabEqui.getDescricao(codiEmpr,valorFromDB);				
				}		
				else
				{
					// Any other espécie looks up the number as an implement under the same
					// remembered company.
					if (tabImpl == null)
						tabImpl = new TabImplemento();
					valor = valorFromDB + " - " + tabImpl.getDescricao(codiEmpr,valorFromDB);	
				}
			}
			
			// Overwrites the raw value for this column with the described one.
			dadosConsulta.put(campoDB, valor);
			
			return true;
		}
		
		return false;
	}
	
    /**
     * Passes the parcel to the base class. CREATOR does not call this constructor and uses the
     * no-argument one instead.
     */
    private DBTransferenciaSetorSimples(Parcel in) 
	 {
		 super(in);
	 } 
}
