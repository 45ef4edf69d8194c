/*
 * Keeps the header rows of a record in one SQLite table and serves the app's list, detail and map
 * screens for them. Items live in a child table joined by DOCUMENTO. A record starts with
 * novaFicha, which stamps the start time. getContentValues then turns the form values into an
 * insert row, and recuperaRegistroTransmissao later turns each stored row into an ordered
 * attribute vector for sending. The start time, the last saved start, and the species and company
 * remembered between display calls are all static. They are therefore shared by every instance,
 * and each value depends on the calls made before it.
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
import br.com.selsaren.MB.model.EquipamentoPrancha;
import br.com.selsaren.MB.online.ConfiguracaoOnlineMB;
import br.com.selsaren.MB.table.TabCCusto;
import br.com.selsaren.MB.table.TabDescRelac1;
import br.com.selsaren.MB.table.TabDescRelac2;
import br.com.selsaren.MB.table.TabDescRelac3;
import br.com.selsaren.MB.table.TabDescRelac4;
import br.com.selsaren.MB.table.TabDivisao3;
import br.com.selsaren.MB.table.TabEmpresa;
import br.com.selsaren.MB.table.TabEquipamento;
import br.com.selsaren.MB.table.TabEquipamentoPrancha;
import br.com.selsaren.MB.table.TabEspecie;
import br.com.selsaren.MB.table.TabEspeciePrancha;
import br.com.selsaren.MB.table.TabImplemento;
import br.com.selsaren.MB.table.TabMotorista;
import br.com.selsaren.MB.table.TabTerceiro;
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

public class DBTransferenciaSetor extends DBTab implements DBConsulta {
	/**
	 * The child table is written out as the literal "TRANSFERENCIA_SETOR_ITEM" in getConsulta and
	 * getConsultaItens, so renaming either table means editing those strings as well as this
	 * constant and the CREATE script.
	 */
	public static final String DB_TRANSFERENCIA_SETOR = "TRANSFERENCIA_SETOR";
	
	/**
	 * DOCUMENTO is the autoincrement key. It is the key of every transmission record, the link to
	 * item rows in queries and purges, and the number parsed for the photo screen.
	 */
	public static final String FLD_DOCUMENTO 			= "DOCUMENTO";
	public static final String FLD_GUID 				= "GUID";
	public static final String FLD_COLETOR 				= "COLETOR";

	/**
	 * Dates and times are stored as separate text pairs. getContentValues also stores each pair as
	 * an SQLite datetime in DATAHORA_I and DATAHORA_F.
	 */
	public static final String FLD_DATAI 				= "DATAI";
	public static final String FLD_HORAI 				= "HORAI";
	public static final String FLD_DATAF 				= "DATAF";
	public static final String FLD_HORAF 				= "HORAF";

	public static final String FLD_CODIMOTO 			= "CODIMOTO";
	public static final String FLD_CODIESPE 			= "CODIESPE";
	public static final String FLD_CODIEMPR_EQUI 		= "CODIEMPR_EQUI";
	public static final String FLD_CODITERC 			= "CODITERC";
	public static final String FLD_NUMEEQUI 			= "NUMEEQUI";
	public static final String FLD_CODIEMPR_CCTO 		= "CODIEMPR_CCTO";
	public static final String FLD_CODICCTO 			= "CODICCTO";
	public static final String FLD_CODISETO 			= "CODISETO";

	public static final String FLD_CODIRELAC1		 	= "CODIRELA_1";
	public static final String FLD_CODIRELAC2		 	= "CODIRELA_2";
	public static final String FLD_CODIRELAC3		 	= "CODIRELA_3";
	public static final String FLD_CODIRELAC4		 	= "CODIRELA_4";
	
	public static final String FLD_FOTO_1 				= "FOTO_1";				
	public static final String FLD_FOTO_2 				= "FOTO_2";				
	public static final String FLD_FOTO_3 				= "FOTO_3";				
	public static final String FLD_FOTO_4 				= "FOTO_4";				

	public static final String FLD_CODIUSUA 			= "CODIUSUA";
	public static final String FLD_DATAHORA_I			= "DATAHORA_I";
	public static final String FLD_DATAHORA_F 			= "DATAHORA_F";
	
	/**
	 * This is the projection used by the shorter constructors. The GPS names are inherited from
	 * DBTab.
	 */
	public static final String[] COLUNAS = new String[] { 	FLD_DOCUMENTO, FLD_GUID, FLD_COLETOR,
		  													FLD_DATAI, FLD_HORAI, FLD_DATAF, FLD_HORAF,
		  													FLD_CODIMOTO, FLD_CODIESPE, FLD_CODIEMPR_EQUI, FLD_CODITERC, FLD_NUMEEQUI, FLD_CODIEMPR_CCTO, FLD_CODICCTO, 
		  													FLD_CODIRELAC1, FLD_CODIRELAC2, FLD_CODIRELAC3, FLD_CODIRELAC4,													
		  													FLD_CODIUSUA, FLD_DATAHORA_I, FLD_DATAHORA_F,
		  													FLD_FOTO_1, FLD_FOTO_2, FLD_FOTO_3, FLD_FOTO_4, 
		  													FLD_GPS_DATA, FLD_GPS_HORA, FLD_GPS_PRECISAO, FLD_GPS_PROVEDOR, FLD_GPS_LATITUDE, FLD_GPS_LONGITUDE
														};

	/**
	 * The GPS column definitions from DBTab are appended last, so the fragment just before them
	 * must end with a comma and space, as the FOTO_4 line does.
	 */
	public static final String SCRIPT_DB_TRANSFERENCIA_SETOR = "CREATE TABLE TRANSFERENCIA_SETOR ( "
																+ FLD_DOCUMENTO			 	+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
																+ FLD_GUID					+ " VARCHAR2(50), "
																+ FLD_COLETOR				+ " INTEGER(5),   "

																+ FLD_DATAI					+ " VARCHAR2(10), "
																+ FLD_HORAI					+ " VARCHAR2(10), "
																+ FLD_DATAF					+ " VARCHAR2(10), "
																+ FLD_HORAF					+ " VARCHAR2(10), "

																+ FLD_CODIMOTO				+ " INTEGER(10),  "
																+ FLD_CODIESPE				+ " INTEGER(3),   "
																+ FLD_CODIEMPR_EQUI			+ " INTEGER(5),   "
																+ FLD_CODITERC 				+ " VARCHAR2(10), "
																+ FLD_NUMEEQUI				+ " VARCHAR2(10), "
																+ FLD_CODIEMPR_CCTO			+ " INTEGER(5),   "
																+ FLD_CODICCTO			 	+ " VARCHAR2(10), "
																+ FLD_CODISETO			 	+ " VARCHAR2(5),  "
																
																+ FLD_CODIRELAC1			+ " VARCHAR2(10), "
																+ FLD_CODIRELAC2			+ " VARCHAR2(10), "
																+ FLD_CODIRELAC3			+ " VARCHAR2(10), "
																+ FLD_CODIRELAC4			+ " VARCHAR2(10), "
																
																+ FLD_CODIUSUA				+ " INTEGER(10),  "
																+ FLD_DATAHORA_I			+ " DATETIME,     "
																+ FLD_DATAHORA_F			+ " DATETIME,     "
																
																+ FLD_FOTO_1				+ " VARCHAR2(50), "
																+ FLD_FOTO_2				+ " VARCHAR2(50), "
																+ FLD_FOTO_3				+ " VARCHAR2(50), "
																+ FLD_FOTO_4				+ " VARCHAR2(50), "
																
																+ DEFINICAO_COLUNAS_GPS
																+ " ); ";

	/**
	 * Each ALTER adds one column to a table created without it. SQLite rejects running the same
	 * ALTER twice on one table with a duplicate-column error.
	 */
	public static String SCRIPT_ADD_FLD_CODIESPE		= "ALTER TABLE " + DB_TRANSFERENCIA_SETOR + " ADD " + FLD_CODIESPE + " INTEGER(3)";
	public static String SCRIPT_ADD_FLD_CODITERC		= "ALTER TABLE " + DB_TRANSFERENCIA_SETOR + " ADD " + FLD_CODITERC + " VARCHAR(10)";
	
	public static String SCRIPT_ADD_FLD_FOTO_1 = "ALTER TABLE " + DB_TRANSFERENCIA_SETOR + " ADD " + FLD_FOTO_1 + " VARCHAR2(50)";
	public static String SCRIPT_ADD_FLD_FOTO_2 = "ALTER TABLE " + DB_TRANSFERENCIA_SETOR + " ADD " + FLD_FOTO_2 + " VARCHAR2(50)";
	public static String SCRIPT_ADD_FLD_FOTO_3 = "ALTER TABLE " + DB_TRANSFERENCIA_SETOR + " ADD " + FLD_FOTO_3 + " VARCHAR2(50)";
	public static String SCRIPT_ADD_FLD_FOTO_4 = "ALTER TABLE " + DB_TRANSFERENCIA_SETOR + " ADD " + FLD_FOTO_4 + " VARCHAR2(50)";

	/**
	 * This is the start date/time of the last row built, shared by all instances. It begins at
	 * class-load time and is overwritten at the end of each getContentValues so the next record
	 * can be checked against it.
	 */
	private static String data_ultima_gravacao = DataHora.getDataAtual();
	private static String hora_ultima_gravacao = DataHora.getHoraAtual(false);
	
	/**
	 * These hold the start of the record being filled. They are public static, so every instance
	 * and any caller see and may change the same pair.
	 */
	public static String dataInicial;
	public static String horaInicial;
	
	/**
	 * Call this when a new record begins, before getContentValues. Otherwise the start is still
	 * null, or it is left over from the previous record.
	 */
	public static void novaFicha() {
		dataInicial = DataHora.getDataAtual();
		horaInicial = DataHora.getHoraAtual(false);
	}

	/**
	 * The protected constructor lets a subclass reuse all of this logic against another table name
	 * and column set.
	 */
	protected DBTransferenciaSetor(DBConnection db, String tabela, String[] colunas) {
		super(db, tabela, colunas);
	}

	public DBTransferenciaSetor(DBConnection db, String[] colunas) {
		this(db, DB_TRANSFERENCIA_SETOR, colunas);
	}

	public DBTransferenciaSetor(DBConnection db) {
		this(db, COLUNAS);
	}

	/**
	 * Opens the shared connection through DBConnection.getInstance with the app's DDL. CREATOR and
	 * the purge and clear methods rely on the same connection.
	 */
	public DBTransferenciaSetor() {
		this(DBConnection.getInstance(new DBSqlDDL_MB()));
	}

	/**
	 * Builds the values for one insert but does not insert them. The start time may be corrected,
	 * the end time is clamped to it, form fields are mapped to columns, GPS is added, and photo
	 * columns are left null.
	 */
	public ContentValues getContentValues(Context context, FieldsFicha campos, Location gps) {
		// When Global rejects the start relative to the last saved start, the start is replaced by
		// the result of adicionaMinutoInDataHora applied with 1 to the last saved date/time.
		if (!Global.consisteDataHoraGravacaoFicha(dataInicial, horaInicial, data_ultima_gravacao, hora_ultima_gravacao)) {
			DataHora dtHrCorrespondente = DataHora.adicionaMinutoInDataHora(data_ultima_gravacao, hora_ultima_gravacao, 1);

			dataInicial = dtHrCorrespondente.data;
			horaInicial = dtHrCorrespondente.hora;
		}

		String sDataAtual 	= DataHora.getDataAtual();
		String sHoraAtual 	= DataHora.getHoraAtual(false);
		// A result of 2 means the start lies after the clock. The end then takes the start's
		// value, so a start moved to 08:31 while the clock reads 08:30 gives an end of 08:31, and
		// the end never comes before the start.
		int sDataAtual_hora = DataHora.comparaDataHora(sDataAtual, sHoraAtual, dataInicial, horaInicial);
		
		// dataInicial posterior à data/hora atual
		if (sDataAtual_hora == 2) {
			sDataAtual = dataInicial;
			sHoraAtual = horaInicial;
		}
		
		final ContentValues args = new ContentValues();
		
		// A fresh random GUID is made on every call, so two rows built from the same form still
		// get different GUIDs. The GUID is later sent in validation and send records.
		args.put(FLD_GUID, 			UUID.randomUUID().toString());
		// The collector number is read from configuration on every call. It is stored with the
		// row, so the row keeps the number in effect when it was saved.
		args.put(FLD_COLETOR, 		new DBConfiguracao(new DBSqlDDL_MB()).getNumeroColetor());
		
		args.put(FLD_DATAI, 		dataInicial);
		args.put(FLD_HORAI, 		horaInicial);
		args.put(FLD_DATAF, 		sDataAtual);
		args.put(FLD_HORAF, 		sHoraAtual);

		args.put(FLD_DATAHORA_I,	DataHora.getDateTimeForSQLite(context, dataInicial, horaInicial, false));
		args.put(FLD_DATAHORA_F,	DataHora.getDateTimeForSQLite(context, sDataAtual, sHoraAtual, false));

		args.put(FLD_CODIUSUA, 		Login.LOGIN_USUARIO_CODI);

		// The order of these ids fixes the indices of valoresCampos. Index 0 goes to CODIMOTO, 1
		// to 4 to the equipment loader, 5 to 7 to the cost-centre company, cost centre and
		// CODISETO, and 8 to 11 to RELAC 1 to 4. Inserting or reordering an id shifts every
		// mapping below.
		@SuppressWarnings("rawtypes")
		ArrayList paramsCampos = br.com.selsaren.util.Global.configuraArrayList(new Integer[] {
												8100,
												8113,
												8101,
												8114,
												8102,
												8103,
												8104,
												8105,
												8106,
												8107,
												8108,
												8109});

		String[] valoresCampos = campos.recuperaValorFields(paramsCampos);

		// Species, company, third party and number are taken from the loaded equipment, not from
		// the raw fields. String.valueOf turns the numeric getters into text for
		// configureContentValue.
		EquipamentoPrancha equipamento = EquipamentoPrancha.carregaEquipamentoPrancha(
																valoresCampos[1], 
																valoresCampos[2], 
																valoresCampos[3], 
																valoresCampos[4]);

		configureContentValue(args, FLD_CODIMOTO, 			valoresCampos[0]);
		configureContentValue(args, FLD_CODIESPE, 			String.valueOf(equipamento.getCodiEspe()));
		configureContentValue(args, FLD_CODIEMPR_EQUI, 		String.valueOf(equipamento.getCodiEmpr()));
		configureContentValue(args, FLD_CODITERC, 			equipamento.getCodiTerc());
		configureContentValue(args, FLD_NUMEEQUI, 			equipamento.getNumeEqui());

		configureContentValue(args, FLD_CODIEMPR_CCTO, 		valoresCampos[5]);
		configureContentValue(args, FLD_CODICCTO, 			valoresCampos[6]);
		configureContentValue(args, FLD_CODISETO, 			valoresCampos[7]);

		configureContentValue(args, FLD_CODIRELAC1, 		valoresCampos[8]);
		configureContentValue(args, FLD_CODIRELAC2, 		valoresCampos[9]);
		configureContentValue(args, FLD_CODIRELAC3, 		valoresCampos[10]);
		configureContentValue(args, FLD_CODIRELAC4, 		valoresCampos[11]);
		
		// This must run after CODICCTO and CODIEMPR_CCTO are put, because it reads both back from
		// args.
		configuraValorAtributoEspecial(args);
		
		// The last-save reference moves to this record's start even if the caller never inserts
		// the row. The next call's check is then measured from here.
		data_ultima_gravacao = dataInicial;
		hora_ultima_gravacao = horaInicial;
		
		configureGPSContentValue(args, gps);

		// A new row holds no photo names; all four photo columns are explicitly null.
		args.putNull(FLD_FOTO_1);
		args.putNull(FLD_FOTO_2);
		args.putNull(FLD_FOTO_3);
		args.putNull(FLD_FOTO_4);

		return args;
	}
	
	/**
	 * When a cost centre is present but its company reads back null, the company is set to
	 * TabCCusto.CODIEMPR. A company already given is kept, and with no cost centre nothing
	 * changes.
	 */
	private void configuraValorAtributoEspecial(ContentValues args) {
		if (args.getAsString(FLD_CODICCTO) != null)
			if (args.getAsString(FLD_CODIEMPR_CCTO) == null)
				configureContentValue(args, FLD_CODIEMPR_CCTO,  TabCCusto.CODIEMPR);
	}
	
	/**
	 * Delegates to DBTab's parent/child builder, with the item table linked by DOCUMENTO.
	 */
	public EstruturaFichaTransmissao recuperaEstruturaFichaTransmissao(final int tipoTransmissao) {
		return super.getEstruturaFichaTransmissaoPaiFilho(tipoTransmissao, new DBTransferenciaSetorItem(), FLD_DOCUMENTO);
	}
	
	/**
	 * Builds the record to transmit for the current cursor row. Every version starts with the same
	 * six-element header: the constants 1, 2 and 6, then the collector number, the IMEI and the
	 * app version. The row-specific elements depend on tipoTransmissao. Types other than 0,
	 * 1, 2 and 4 send the header alone.
	 */
	public DBTab.RegistroTransmissao recuperaRegistroTransmissao(final int tipoTransmissao, Cursor cursor) {
		// The header uses the collector number configured now, while the body copies the COLETOR
		// stored in the row. After a reconfiguration the two can differ.
		DBConfiguracao dBConfiguracao = new DBConfiguracao(new DBSqlDDL_MB());
		
		// The key is read first because it both appears in the send body and becomes the key of
		// the returned record.
		String chavePrincipal = cursor.getString(cursor.getColumnIndex(FLD_DOCUMENTO));
		
		Vector<Object> vAtributos = null;

		vAtributos = new Vector<Object>();

		// The position of each element is the record layout. Adding, removing or moving any
		// element shifts every later field as the receiver reads it.
		vAtributos.addElement(1);
		vAtributos.addElement(2);
		vAtributos.addElement(6);
		vAtributos.addElement(dBConfiguracao.getNumeroColetor());
		vAtributos.addElement(dBConfiguracao.getIMEI()); 
		vAtributos.addElement(Versao.getVersao());

		// The non-send types carry only the stored collector, plus the GUID for the two validation
		// types. Each branch reads its own columns from the cursor.
		if (tipoTransmissao == DBTab.TIPO_PENDENCIA) {
			vAtributos.addElement(cursor.getString(cursor.getColumnIndex(FLD_COLETOR)));
		}
		else if (tipoTransmissao == DBTab.TIPO_VALIDACAO 
				 || tipoTransmissao == DBTab.TIPO_VALIDACAO_PENDENTE) {
			vAtributos.addElement(cursor.getString(cursor.getColumnIndex(FLD_COLETOR)));
			vAtributos.addElement(cursor.getString(cursor.getColumnIndex(FLD_GUID)));
		}
		else if (tipoTransmissao == DBTab.TIPO_ENVIO) {
			vAtributos.addElement(cursor.getString(cursor.getColumnIndex(FLD_COLETOR)));

		    vAtributos.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIUSUA)));

			vAtributos.addElement(chavePrincipal);
			vAtributos.addElement(cursor.getString(cursor.getColumnIndex(FLD_GUID)));

			vAtributos.addElement(cursor.getString(cursor.getColumnIndex(FLD_DATAI)));
			vAtributos.addElement(cursor.getString(cursor.getColumnIndex(FLD_HORAI)));
			vAtributos.addElement(cursor.getString(cursor.getColumnIndex(FLD_DATAF)));
			vAtributos.addElement(cursor.getString(cursor.getColumnIndex(FLD_HORAF)));

			vAtributos.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIMOTO)));

			vAtributos.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIEMPR_EQUI)));
			vAtributos.addElement(cursor.getString(cursor.getColumnIndex(FLD_NUMEEQUI)));

			vAtributos.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIEMPR_CCTO)));
			vAtributos.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODICCTO)));
			vAtributos.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODISETO)));
			
			vAtributos.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIRELAC1)));
			vAtributos.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIRELAC2)));
			vAtributos.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIRELAC3)));
			vAtributos.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIRELAC4)));
			
			vAtributos.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIESPE)));
			vAtributos.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODITERC)));
					
			// These three empty strings fill fixed positions between CODITERC and the photo data.
			// Dropping one would shift the photos, version and GPS fields.
			vAtributos.addElement("");
			vAtributos.addElement("");
			vAtributos.addElement("");
			
			// The helper appends the photo data to the same vector, reading from this cursor. It
			// must stay between the placeholders and the trailing version.
			TelaFotoUtil.recuperaEstruturaFichaTransmissaoFotoV2(vAtributos, new ConfiguracaoOnlineMB(), cursor);

			// For type 0 the app version is sent twice: once in the header and again here, after
			// the photos.
			vAtributos.addElement(Versao.getVersao());

			vAtributos.addElement(cursor.getString(cursor.getColumnIndex(FLD_GPS_DATA)));
			vAtributos.addElement(cursor.getString(cursor.getColumnIndex(FLD_GPS_HORA)));
			vAtributos.addElement(cursor.getString(cursor.getColumnIndex(FLD_GPS_LATITUDE)));
			vAtributos.addElement(cursor.getString(cursor.getColumnIndex(FLD_GPS_LONGITUDE)));
			vAtributos.addElement(cursor.getString(cursor.getColumnIndex(FLD_GPS_PROVEDOR)));
			vAtributos.addElement(cursor.getString(cursor.getColumnIndex(FLD_GPS_PRECISAO)));
		}

		// The record type "6" matches the third header constant. The key is the row's DOCUMENTO.
		return new DBTab.RegistroTransmissao(String.valueOf(6),
											 chavePrincipal,
											 vAtributos);
	}
	
	 /**
	  * An empty array tells the caller there are no fields to validate.
	  */
	 public int[] recuperaSequenciaCamposValidacao() {
		 // Não possuirá validação, mas necessita ser implementado 
		 return new int[0];
	}
	
	/**
	 * Age is judged by DATAI, the start date. Item rows are removed through the DOCUMENTO link by
	 * the DBTab helper.
	 */
	public void eliminarRegistrosAntigos(int periodoRegistros) throws Exception {
		super.eliminarRegistrosAntigosPaiFilho(	periodoRegistros, DBConnection.getInstance(new DBSqlDDL_MB()), this, 
												new DBTransferenciaSetorItem(), "DOCUMENTO", "DATAI");
	}
	
	/**
	 * Passing the item table as a child makes the clear cover both tables.
	 */
	public void limparDataBase(android.content.Context context) throws Exception {
		DBConnection db = DBConnection.getInstance(new DBSqlDDL_MB());
		
		DBTab[] tabelasFilhas = new DBTab[]{ new DBTransferenciaSetorItem(db) };
		
		super.limparDataBase(context, db, this, tabelasFilhas);
	}
	
	public String getTituloConsulta(android.content.Context context) {
		return context.getString(R.string.TRANSFERENCIA_SETOR);
	}
	
	/**
	 * Any value is accepted without error, because this screen has no first filter.
	 */
	public void consisteFiltro1(Context context, String filtro1) throws Exception {
		// não possui
	}

	/**
	 * Any value is accepted for the second filter as well.
	 */
	public void consisteFiltro2(Context context, String filtro2) throws Exception {
		// não possui
	}
	
	/**
	 * The null field names make getConsulta skip both filter clauses. The zero ids and null titles
	 * and descriptions complete the "no filter" answer.
	 */
	public String getFieldNameFiltro1() {
		return null;
	}

	public String getDescricaoFiltro1(String valorFiltro1) {
		return null;
	}
	
	public int getFieldIDFiltro1() {
		return 0;
	}

	public String getTitleFiltro1(Context context) {
		return null;
	}
	
	public String getFieldNameFiltro2() {
		return null;
	}

	public String getDescricaoFiltro2(String valorFiltro2) {
		return null;
	}
	
	public int getFieldIDFiltro2() {
		return 0;
	}

	public String getTitleFiltro2(Context context) {
		return null;
	}

	/**
	 * Each entry maps a screen label to the column whose value is shown.
	 */
	public DadosConsulta getCamposExibicao(android.content.Context context) {
		
		DadosConsulta camposExibicao = new DadosConsulta();
		
		camposExibicao.put(context.getString(R.string.MB_DOC_ABREVIADO), 		 						DBTransferenciaSetor.FLD_DOCUMENTO);
		camposExibicao.put(context.getString(R.string.MB_DATA), 		 								DBTransferenciaSetor.FLD_DATAF, "");
		camposExibicao.put("FIELD_SEM_LABEL_1",  													DBTransferenciaSetor.FLD_HORAF);
		camposExibicao.put("QUEBRA_LINHA_1", 		 												"");
		
		camposExibicao.put(context.getString(R.string.MB_MOTORISTA), 		 							DBTransferenciaSetor.FLD_CODIMOTO);
 		camposExibicao.put("QUEBRA_LINHA_2", 		 												"");
		// This column name is the label string itself. It must equal the alias given to the CASE
		// column in getConsulta, so changing the resource changes both sides together.
		camposExibicao.put(context.getString(R.string.MB_FROTA), 		 								context.getString(R.string.MB_FROTA));
		camposExibicao.put("QUEBRA_LINHA_3", 		 												"");
		camposExibicao.put(context.getString(R.string.MB_SETOR), 		 								DBTransferenciaSetor.FLD_CODISETO);
		
		return 	camposExibicao;
	}

	public DadosConsulta getCamposOrdenacao(android.content.Context context) {
		
		DadosConsulta camposOrdenacao = new DadosConsulta();
		
		// Only the document sort is descending, which lists the newest records first; the others
		// use SQL's default ascending order.
		camposOrdenacao.put(context.getString(R.string.MB_DOC), 		 DBTransferenciaSetor.FLD_DOCUMENTO + " DESC");
		camposOrdenacao.put(context.getString(R.string.MB_DATA), 		 DBTransferenciaSetor.FLD_DATAF);
		camposOrdenacao.put(context.getString(R.string.MB_FROTA), 		 DBTransferenciaSetor.FLD_NUMEEQUI);
		camposOrdenacao.put(context.getString(R.string.MB_SETOR), 		 DBTransferenciaSetor.FLD_CODISETO);
		
		return 	camposOrdenacao;
	}

	public int getMenuConsulta() {
		return R.menu.menu_consulta_itens_foto;
	}
	
	/**
	 * Integer.parseInt throws NumberFormatException when DOCUMENTO is empty or not numeric. The
	 * 132 is the same id passed to FieldsFicha in getDetalhes.
	 */
	public DadosFotoConsulta getDadosFotoConsulta(Context context, DadosConsulta dados) {
		return new DadosFotoConsulta(	132, 
				 						Integer.parseInt(getDocumento(dados)),
										context.getString(R.string.FICHA_) + " " + getDocumento(dados),
										new ConfiguracaoOnlineMB());
	}
	
	public DadosAssinaturaConsulta getDadosAssinaturaConsulta(Context context, DadosConsulta dados) {
		return null;
	}
	public String getDocumento(DadosConsulta dados) {
		return dados.getDado(FLD_DOCUMENTO);
	}
	
	public ArrayList<DadosConsulta> getConsulta(Context context, FiltrosSelecionados filtro) throws Exception {
		return getConsulta(context, 
						   filtro.tipoData, 
						   filtro.dataInicial, 
						   filtro.dataFinal, 
						   filtro.situacao, 
						   filtro.ordenacao, 
						   filtro.filtro1, 
						   filtro.filtro2);
	}
	
	public ArrayList<DadosConsulta> getConsulta(Context context, 
												String tipoData, String dataInicial, String dataFinal, 
												 String situacao, 
												 String ordenacao, 
												 String filtro1, String filtro2) throws Exception {
		
		// Selects every parent column plus a computed fleet label. When CODIESPE is 1 it joins
		// species, equipment company and number; otherwise it uses the third-party code, so
		// species 1, company 5, number 100 yields "1 - 5 - 100".
		String[] colunas = new String[] {	DB_TRANSFERENCIA_SETOR + ".*", 
											" CASE WHEN " + DBTransferenciaSetor.FLD_CODIESPE + " = "  + "1" 
														  + "   THEN " + DBTransferenciaSetor.FLD_CODIESPE + " || ' - ' || " + DBTransferenciaSetor.FLD_CODIEMPR_EQUI + " || ' - ' || " + DBTransferenciaSetor.FLD_NUMEEQUI 
														  + "   ELSE " + DBTransferenciaSetor.FLD_CODIESPE + " || ' - ' || " + DBTransferenciaSetor.FLD_CODITERC + " || ' - ' || " + DBTransferenciaSetor.FLD_NUMEEQUI
														  + " END AS \"" + context.getString(R.string.MB_FROTA) + "\""
								};
		
		// whereFilter and whereValues are inherited fields that configuraFiltroData and
		// configuraFiltroStatusEnvio append to. They are reset here, so one query must finish
		// building before another starts on the same object.
		whereFilter = new StringBuffer();
		whereValues = new ArrayList<String>();
		
		configuraFiltroData(context, 
							DB_TRANSFERENCIA_SETOR + "." + DBTransferenciaSetor.FLD_DATAF, 
							tipoData, dataInicial, dataFinal);
									
		// getFieldNameFiltro1 and getFieldNameFiltro2 return null, so neither block runs. The null
		// test comes first, so a null filtro1 or filtro2 is never dereferenced.
		if (getFieldNameFiltro1() != null && !filtro1.isEmpty()) {
			whereFilter.append(" AND ").append(getFieldNameFiltro1()).append(" = ? ");
			
			whereValues.add(filtro1);
		}
		
		if (getFieldNameFiltro2() != null && !filtro2.isEmpty()) {
			whereFilter.append(" AND ").append(getFieldNameFiltro2()).append(" = ? ");
			
			whereValues.add(filtro2);
		}
		
		// A document is listed only if it has at least one item row with DOCUMENTO above 0. The
		// send-status filter is appended inside this subquery, so it applies to the items, not to
		// the header.
		whereFilter.append(" AND ").append(DB_TRANSFERENCIA_SETOR).append(".").append(FLD_DOCUMENTO).append(" IN (")
				  .append("SELECT ").append("TRANSFERENCIA_SETOR_ITEM").append(".").append(FLD_DOCUMENTO)
                  .append("  FROM ").append("TRANSFERENCIA_SETOR_ITEM")
				  .append(" WHERE ").append("TRANSFERENCIA_SETOR_ITEM").append(".").append(FLD_DOCUMENTO).append(" > 0 ");
		
		configuraFiltroStatusEnvio(context, DBTransferenciaSetorItem.FLD_ENVIO, situacao);
		
		// This closes the IN started above. configuraFiltroStatusEnvio must append before it, or
		// its clause would fall outside the subquery.
		whereFilter.append(")");
		
		// Values are copied in append order, matching the order of the ? placeholders in
		// whereFilter.
		String[] valoresCampos = new String[whereValues.size()];
		
		for (int i = 0 ; i < whereValues.size() ; i++)
			valoresCampos[i] = whereValues.get(i);
		
		return configuraDadosConsulta(context, colunas, DB_TRANSFERENCIA_SETOR, 
									  whereFilter.toString(), valoresCampos, 
									  ordenacao);
		
	}
	
	/**
	 * Every isEmpty test below needs getDado to return a non-null string for that column.
	 */
	public ArrayList<DadosDetalheConsulta> getDetalhes(Context context, DadosConsulta dados 
													   ) {
		
		ArrayList<DadosDetalheConsulta> detalhes = new ArrayList<DadosDetalheConsulta>();
		
		detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.MB_DOC), 								dados.getDado(FLD_DOCUMENTO)));
		detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.MB_DTHORA) + ":",			 			dados.getDado(FLD_DATAF) 
																						   + " - " + 			dados.getDado(FLD_HORAF)));
		
		detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.MB_MOTORISTA) + ":", 					dados.getDado(FLD_CODIMOTO)));

		detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.MB_ESPECIE) + ":", 					dados.getDado(FLD_CODIESPE) 
																						   + " - " + 			new TabEspeciePrancha().getDescricao(dados.getDado(FLD_CODIESPE))));
		
		// A third-party fleet shows the third party and its description; otherwise the equipment
		// company is shown.
		if (Global.isFrotaTerceiro(dados.getDado(FLD_CODIESPE)))
			detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.MB_TERCEIRO) + ":", 				dados.getDado(FLD_CODITERC) 
																							   + " - " + 	new TabTerceiro().getDescricao(dados.getDado(FLD_CODITERC))));
		else 																							
			detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.MB_EMP_PRANHCA) + ":", 			dados.getDado(FLD_CODIEMPR_EQUI) 
																							   + " - " +	new TabEmpresa().getDescricao(dados.getDado(FLD_CODIEMPR_EQUI))));
		
		detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.MB_PRANHCA) + ":", 		 			dados.getDado(FLD_NUMEEQUI) 
																							   + " - " + 	new TabEquipamentoPrancha().getDescricao(dados.getDado(FLD_CODIESPE), 
																																				 dados.getDado(FLD_CODIEMPR_EQUI), 
																																				 dados.getDado(FLD_CODITERC), 
																																				 dados.getDado(FLD_NUMEEQUI))));
		
		// The cost-centre lines appear only when its company is filled. Because
		// configuraValorAtributoEspecial fills that company whenever a cost centre is saved, a row
		// with a cost centre normally passes this test.
		if (!dados.getDado(FLD_CODIEMPR_CCTO).isEmpty()) {
			detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.MB_EMP_CCUSTO) + ":", 			dados.getDado(FLD_CODIEMPR_CCTO) 
																							   + " - " + 	new TabEmpresa().getDescricao(dados.getDado(FLD_CODIEMPR_CCTO))));

			detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.MB_CCUSTO) + ":", 				dados.getDado(FLD_CODICCTO) 
																							   + " - " + 	new TabCCusto().getDescricao(dados.getDado(FLD_CODIEMPR_CCTO), dados.getDado(FLD_CODICCTO))));
		}
		
		detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.MB_SETOR) + ":", 						dados.getDado(FLD_CODISETO)));
		
		// Ids 8106 to 8109 are the same ids that fed RELAC 1 to 4 in getContentValues, so each
		// label comes from the field that supplied the value. When a field has no title, a fixed
		// resource string is used.
		FieldsFicha campos = new FieldsFicha(context, new DBSqlDDL_MB(), new int[]{132});
		String label;

		if (!dados.getDado(FLD_CODIRELAC1).isEmpty())
		{
			Field qualfRelac = campos.getField(8106);
			label = qualfRelac.getTitulo() != null ? qualfRelac.getTitulo() : context.getString(R.string.MB_LABEL_RELAC_1);
			
			detalhes.add(DadosDetalheConsulta.add(label + ":",	 				   								dados.getDado(FLD_CODIRELAC1) 
																							   + " - " + 	new TabDescRelac1().getDescricao(dados.getDado(FLD_CODIRELAC1))));
		}
		 				 			 
		if (!dados.getDado(FLD_CODIRELAC2).isEmpty())
		{
			Field qualfRelac = campos.getField(8107);
			label = qualfRelac.getTitulo() != null ? qualfRelac.getTitulo() : context.getString(R.string.MB_LABEL_RELAC_2);
			
			detalhes.add(DadosDetalheConsulta.add(label + ":",	 										dados.getDado(FLD_CODIRELAC2) 
																							   + " - " + 	new TabDescRelac2().getDescricao(dados.getDado(FLD_CODIRELAC2))));
		}

		if (!dados.getDado(FLD_CODIRELAC3).isEmpty())
		{
			Field qualfRelac = campos.getField(8108);
			label = qualfRelac.getTitulo() != null ? qualfRelac.getTitulo() : context.getString(R.string.MB_LABEL_RELAC_3);
			
			detalhes.add(DadosDetalheConsulta.add(label + ":",	 										dados.getDado(FLD_CODIRELAC3) 
																							   + " - " + 	new TabDescRelac3().getDescricao(dados.getDado(FLD_CODIRELAC3))));
		}

		if (!dados.getDado(FLD_CODIRELAC4).isEmpty())
		{
			Field qualfRelac = campos.getField(8109);
			label = qualfRelac.getTitulo() != null ? qualfRelac.getTitulo() : context.getString(R.string.MB_LABEL_RELAC_4);
			
			detalhes.add(DadosDetalheConsulta.add(label + ":",	 										dados.getDado(FLD_CODIRELAC4) 
																							   + " - " + 	new TabDescRelac4().getDescricao(dados.getDado(FLD_CODIRELAC4))));
		}
		
		return 
				detalhes;
	}
	/**
	 * The FROTA_ names are item-table columns selected in getConsultaItens. The map key is the
	 * same resource string used there, so each field list pairs with its rows.
	 */
	public HashMap<String, DadosConsulta> getCamposExibicaoItem(Context context) {
		DadosConsulta camposExibicao = new DadosConsulta();
		
		camposExibicao.put(context.getString(R.string.MB_ESP), 								"FROTA_CODIESPE");
 		camposExibicao.put("QUEBRA_LINHA_1", 		 									"");
		camposExibicao.put(context.getString(R.string.MB_EMP), 								"FROTA_CODIEMPR");
 		camposExibicao.put("QUEBRA_LINHA_2", 		 									"");
		camposExibicao.put(context.getString(R.string.MB_FROTA), 		 					"FROTA_NUMEEQUI");

		// retorna o mapa
		HashMap<String, DadosConsulta> mapaConsulta = new HashMap<String, DadosConsulta>();
		
		mapaConsulta.put(context.getString(R.string.TRANSFERENCIA_SETOR_ITEM), camposExibicao);
		
		return mapaConsulta;
	}
	
	/**
	 * These carry species and company from earlier calls into the FROTA_NUMEEQUI case. They are
	 * static, so the latest values from any instance win.
	 */
	private static String codiEspe;
	private static String codiEmpr;

	/**
	 * The lookup tables are created on first use and reused for the later rows shown by this
	 * instance.
	 */
	private TabMotorista tabMoto;
	private TabDivisao3 tabDiv3;
	private TabEmpresa tabEmpr;
	private TabImplemento tabImpl;
	private TabEquipamento tabEqui; 
	private TabEspecie tabEspe;

 	/**
 	 * Returns false when the field is not one handled here or the value is blank, leaving
 	 * formatting to the caller. Otherwise it stores "code - description" and returns true.
 	 */
 	public boolean customizaDadosConsulta(Context context, DadosConsulta corpoConsulta, String campoConsulta, String valorCampoConsulta) {
		String valor = "";
		
		// (!) se o nome do campo não for de tratamento neste método, ou se o valor estiver vazio, retorna false
		// para indicar que o mesmo não foi tratado e que, assim, o tratamento padrão deve ser realizado no chamador
		if 	((!campoConsulta.equalsIgnoreCase(DBTransferenciaSetor.FLD_CODIMOTO) &&
			 !campoConsulta.equalsIgnoreCase(DBTransferenciaSetor.FLD_CODISETO) &&
			 !campoConsulta.equalsIgnoreCase("FROTA_CODIESPE") &&
			 !campoConsulta.equalsIgnoreCase("FROTA_CODIEMPR") &&
			 !campoConsulta.equalsIgnoreCase("FROTA_NUMEEQUI"))
			 || valorCampoConsulta == null || valorCampoConsulta.trim().isEmpty()) {
			return false;
		}
		
		if (campoConsulta.equalsIgnoreCase(DBTransferenciaSetor.FLD_CODIMOTO)) {
			if (tabMoto == null)
				tabMoto = new TabMotorista();

			valor = valorCampoConsulta + " - " + tabMoto.getDescricao(valorCampoConsulta);
		} 
		else if (campoConsulta.equalsIgnoreCase(DBTransferenciaSetor.FLD_CODISETO)) {
			if (tabDiv3 == null)
				tabDiv3 = new TabDivisao3();

			valor = valorCampoConsulta + " - " + tabDiv3.getDescricao(valorCampoConsulta);
		} 
		else if (campoConsulta.equalsIgnoreCase("FROTA_CODIESPE")) {
			if (tabEspe == null)
				tabEspe = new TabEspecie();

			codiEspe = valorCampoConsulta;
			
			valor = valorCampoConsulta + " - " + tabEspe.getDescricao(valorCampoConsulta);
		} 
		else if (campoConsulta.equalsIgnoreCase("FROTA_CODIEMPR")) {
			if (tabEmpr == null)
				tabEmpr = new TabEmpresa();

			codiEmpr = valorCampoConsulta;
			
			valor = valorCampoConsulta + " - " + tabEmpr.getDescricao(valorCampoConsulta);
		} 
		else if (campoConsulta.equalsIgnoreCase("FROTA_NUMEEQUI")) {
			// This needs FROTA_CODIESPE to have been handled earlier for the same item, since
			// codiEspe is read here; getCamposExibicaoItem lists the fields in that order. With
			// species 1, company 5 and number 100, the result is "100 - " plus tabEqui's
			// description for ("5", "100"); any other species uses the implement table.
			if (codiEspe.equalsIgnoreCase(String.valueOf(1))) {

				if (tabEqui == null)
					tabEqui = new TabEquipamento();

				valor = valorCampoConsulta + " - " + tabEqui.getDescricao(codiEmpr, valorCampoConsulta);
			}
			else {
				if (tabImpl == null)
					tabImpl = new TabImplemento();

				valor = valorCampoConsulta + " - " + tabImpl.getDescricao(codiEmpr, valorCampoConsulta);
			}
		}

		corpoConsulta.put(campoConsulta, valor);
		
		return true;
	}
	
	public int getVersaoConsulta() {
		return 3;
	}

	public ArrayList<DadosConsulta> getConsultaBT(Context context, ArrayList<String[]> list) throws Exception {
		return null;
	}
	
	/**
	 * Both variants reuse the standard layout and detail builders.
	 */
	public DadosConsulta getCamposExibicaoBT(Context context) {
		return getCamposExibicao(context);
	}
	
	public ArrayList<DadosDetalheConsulta> getDetalhesBT(Context context, DadosConsulta dadosConsulta) {
		return getDetalhes(context, dadosConsulta);
	}

	public Impressao getImpressao(DadosConsulta dadosConsulta) {
		return null;
	}
	
	public View getViewItemPersonalizada(Context context, DadosConsulta dados) {
		return null;
	}

	public int getLayoutCabecalho() {
		return 0;
	}
	
	/**
	 * Returns the document's items whose send status differs from situacao, ordered by ID. If the
	 * query throws, the list is null but the key is still put, so callers must handle a null
	 * value.
	 */
	public HashMap<String, ArrayList<DadosConsulta>> getConsultaItens(Context context, 
																	  String documento,
																	  String situacao) throws Exception {

		final HashMap<String, ArrayList<DadosConsulta>> consultaItens = new HashMap<String, ArrayList<DadosConsulta>>();
		
		String colunas[] = new String[] { 	"FROTA_CODIESPE", 
											"FROTA_CODIEMPR",
											"FROTA_NUMEEQUI"
										};
		
		String whereFiltro = FLD_DOCUMENTO + " = ? AND " + 
							 DBTransferenciaSetorItem.FLD_ENVIO + " <> ?";
		
		String[] whereValor = new String[]{documento, situacao};

		ArrayList<DadosConsulta> dados = null;
		
		try {
			dados = configuraDadosConsulta(context, colunas, "TRANSFERENCIA_SETOR_ITEM", whereFiltro, whereValor, "ID");
		} 
		catch(Exception ex) {
			// em caso de falha, os itens ficam nulos
			;
		}
		
		consultaItens.put(context.getString(R.string.TRANSFERENCIA_SETOR_ITEM), dados);

		return consultaItens;
	}

	public String getLegenda(android.content.Context context) {
		return null;
	}

	public ContentValues getContentValues(long idOrigem, Hashtable<String, String> hashAux) {
		return null;
	}

	public boolean onContextMenuItemSelected(ListaConsulta listaConsulta, int itemId) {
		return false;
	}

	// --------------------------------------------------
	
	@Override
	public List<FichaGPS> getConsultaGPS(Context context, PersonalizacaoMapa personalizacaoMapa) throws Exception {
		
		// The map filter uses DATAI, the start date, while the list screen filters on DATAF. A
		// record can therefore fall inside one range but outside the other.
		String colunas[] = new String[] {	FLD_DOCUMENTO, 
											FLD_DATAI,
											FLD_HORAI,
											FLD_CODIESPE,
											FLD_CODIEMPR_EQUI, 
											FLD_CODITERC, 
											FLD_NUMEEQUI,
											FLD_GPS_LATITUDE, 
											FLD_GPS_LONGITUDE
										};
		
		String labels[] = new String[] {	context.getString(R.string.MB_DOC_ABREVIADO), 
											context.getString(R.string.MB_DATA),
											context.getString(R.string.MB_PRANHCA),
											null
										};
		
		StringBuilder whereFiltro = new StringBuilder();
		List<String> whereValor = new ArrayList<String>();
		
		configuraFiltroData(context, whereFiltro, whereValor, DBTransferenciaSetor.FLD_DATAI  , 
									personalizacaoMapa.getSelectedFiltroData(), 
									personalizacaoMapa.getSelectedDataInic(), 
									personalizacaoMapa.getSelectedDataFina());
		
		String[] valoresFiltro = new String[whereValor.size()];

		// toArray fills the presized array in place, keeping the order of the placeholders.
		whereValor.toArray(valoresFiltro);
		
		String[] cmpsData 				= new String[] { FLD_DATAI, FLD_HORAI };
		String[] cmpsCodigoEspecie 		= new String[] { FLD_CODIESPE, FLD_CODIEMPR_EQUI, FLD_CODITERC, FLD_NUMEEQUI };
		
		return configuraFichasGPS(	context.getString(R.string.TRANSFERENCIA_SETOR), 
								 	colunas, 
								 	DBTransferenciaSetor.DB_TRANSFERENCIA_SETOR, 
								 	whereFiltro.toString(), 
								 	valoresFiltro, 
								 	FLD_DOCUMENTO,
								 	labels, 
								 	FLD_DOCUMENTO, 
								 	cmpsData, 
								 	cmpsCodigoEspecie, 
								 	null,
								 	FichaGPS.C_MARKER_GREEN);
	}
	
	// --------------------------------------------------
	
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

		// The parcel's contents are ignored. A fresh default instance on the shared connection is
		// returned, and only the static fields carry state across.
		public DBTransferenciaSetor createFromParcel(Parcel in) {
			return new DBTransferenciaSetor();
		}

		public DBTransferenciaSetor[] newArray(int size) {
			return new DBTransferenciaSetor[size];
		}
	};
	
	/**
	 * This forwards to DBTab's parcel constructor. CREATOR never calls it.
	 */
	private DBTransferenciaSetor(Parcel in) {
		super(in);
	}
}
