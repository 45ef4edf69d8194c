/*
 * Stores and serves the header rows of the MANUTENCAO table. The item rows hang off each header by
 * DOCUMENTO in MANUTENCAO_AB, MANUTENCAO_LB and MANUTENCAO_FT, reached through DBManutencaoAB,
 * DBManutencaoLB and DBManutencaoFT. getContentValues builds a header from form fields, login,
 * collector and GPS data, using start times kept in static fields that novaFicha resets. Photo and
 * signature status columns start in waiting states, and the atualiza methods flip them later.
 * recuperaEstruturaFichaTransmissao joins each header with its items into positional vectors for
 * sending, while eliminarRegistrosAntigos and limparDataBase delete headers together with their
 * items. The DBConsulta methods feed list, detail, item, map and print screens, and the material
 * methods total quantities applied at one point over a time window.
 */
package br.com.selsaren.MB.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.core.util.Pair;

import br.com.selsaren.MB.Global;
import br.com.selsaren.MB.R;
import br.com.selsaren.MB.Versao;
import br.com.selsaren.MB.cadastro.ConsistenciaMB;
import br.com.selsaren.MB.cadastro.ImpressaoMB;
import br.com.selsaren.MB.model.FichaManutencao;
import br.com.selsaren.MB.model.FichaManutencaoItemAB;
import br.com.selsaren.MB.model.FichaManutencaoItemLB;
import br.com.selsaren.MB.model.FichaMaterialAplicado;
import br.com.selsaren.MB.model.FichaMaterialSolicitacao;
import br.com.selsaren.MB.model.FiltroConsultaMaterialAplicado;
import br.com.selsaren.MB.model.TipoFichaMaterial;
import br.com.selsaren.MB.online.ConfiguracaoOnlineMB;
import br.com.selsaren.MB.table.ParametrosMB;
import br.com.selsaren.MB.table.TabCCusto;
import br.com.selsaren.MB.table.TabCausaManut;
import br.com.selsaren.MB.table.TabCausaManutFiltro;
import br.com.selsaren.MB.table.TabCompartimento;
import br.com.selsaren.MB.table.TabEmpresa;
import br.com.selsaren.MB.table.TabEquiOperLocal;
import br.com.selsaren.MB.table.TabEquipamento;
import br.com.selsaren.MB.table.TabExecutor;
import br.com.selsaren.MB.table.TabFiltro;
import br.com.selsaren.MB.table.TabImplemento;
import br.com.selsaren.MB.table.TabJustificaOleo;
import br.com.selsaren.MB.table.TabLocalTrab;
import br.com.selsaren.MB.table.TabMaterial;
import br.com.selsaren.MB.table.TabMotorista;
import br.com.selsaren.MB.table.TabOperacao;
import br.com.selsaren.MB.table.TabParametro;
import br.com.selsaren.MB.table.TabPonto;
import br.com.selsaren.MB.table.TabSolicitante;
import br.com.selsaren.MB.util.MBPrefs;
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
import br.com.selsaren.gui.signature.TelaAssinaturaUtil;
import br.com.selsaren.mapa.FichaGPS;
import br.com.selsaren.mapa.PersonalizacaoMapa;
import br.com.selsaren.online.EstruturaFichaTransmissao;
import br.com.selsaren.util.DataHora;
import br.com.selsaren.util.Decimal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import lombok.SneakyThrows;

/**
 * Each instance is bound to MANUTENCAO through the DBTab constructor chain below and keeps its own
 * lazily built lookup tables and tipoFicha. The start-time fields and codiEmpr are static, so
 * every instance in the process shares them.
 */
public class DBManutencao extends DBTab implements DBConsulta {

	/**
	 * Table name used by CREATE TABLE, by the ALTER scripts and as the outer table in every query
	 * built here, including the joins aliased as P in the material queries.
	 */
	public static final String DB_MANUTENCAO = "MANUTENCAO";

	public static final String FLD_COLETOR = "COLETOR";
	public static final String FLD_OBS = "OBSERVACAO";
	public static final String FLD_DOCUMENTO = "DOCUMENTO";
	/**
	 * These two keys are not table columns. Within this class only getConsultaBT puts them into a
	 * DadosConsulta, and getCamposExibicaoBT and getDetalhesBT read them back.
	 */
	private static final String FLD_TIPO_FICHA = "TIPO_FICHA";
	private static final String FLD_TIPO_FICHA_DESC = "TIPO_FICHA_DESC";
	public static final String FLD_DATAI = "DATAI";
	public static final String FLD_HORAI = "HORAI";
	public static final String FLD_DATAF = "DATAF";
	public static final String FLD_HORAF = "HORAF";
	public static final String FLD_CODIEMPR_EQUI = "CODIEMPR_EQUI";
	public static final String FLD_NUMEEQUI = "NUMEEQUI";
	public static final String FLD_MEDICAO1 = "MEDICAO1";
	public static final String FLD_MEDICAO2 = "MEDICAO2";
	public static final String FLD_CODICUST = "CODICUST";
	public static final String FLD_CODIEMPR_CUST = "CODIEMPR_CUST";
	public static final String FLD_NUMEIMPL = "NUMEIMPL";
	public static final String FLD_CODIEMPR_IMPL = "CODIEMPR_IMPL";
	public static final String FLD_CODILOTR = "CODILOTR";
	public static final String FLD_CODIMOTO = "CODIMOTO";
	public static final String FLD_CODIOPER = "CODIOPER";
	public static final String FLD_CODIEXEC = "CODIEXEC";
	public static final String FLD_NF = "NF";
	public static final String FLD_VALOR_NF = "VALOR_NF";
	public static final String FLD_CODITURN = "CODITURN";
	/**
	 * The column behind this constant is named SOLICITANTE, not CODISOLI, so SQL and cursor
	 * lookups must go through the constant rather than a literal.
	 */
	public static final String FLD_CODISOLI = "SOLICITANTE";
	public static final String FLD_CODIUSUA = "CODIUSUA";
	/**
	 * The column behind this constant is CODIPOMA. getCursorConsultaMaterial filters on it with
	 * the value of filtro.getCodipoma(), and getDetalhes and customizaDadosConsulta show it as the
	 * point.
	 */
	public static final String FLD_CODIPOAB = "CODIPOMA";
	/**
	 * DATAHORA_I and DATAHORA_F hold DataHora.getDateTimeForSQLite output, so they can be compared
	 * as a single value. getCursorConsultaMaterial relies on this for its from/to range on
	 * DATAHORA_I.
	 */
	public static final String FLD_DATAHORA_I = "DATAHORA_I";
	public static final String FLD_DATAHORA_F = "DATAHORA_F";
	// Fields for foto
	public static final String FLD_UTILIZA_FOTO = "UTILIZA_FOTO";
	public static final String FLD_TIROU_FOTO = "TIROU_FOTO";
	public static final String FLD_UTILIZA_FOTO_MEDIDOR = "UTILIZA_FOTO_MEDIDOR";
	public static final String FLD_TIROU_FOTO_MEDIDOR = "TIROU_FOTO_MEDIDOR";
	public static final String FLD_CODIEMPR_IMPL_2 = "CODIEMPR_IMPL2";
	public static final String FLD_NUMEIMPL_2 = "NUMEIMPL2";

	public static final String FLD_ASSINOU = "ASSINOU";
	public static final String FLD_ASSINATURA = "ASSINATURA";

	/**
	 * Flag values are written as strings into INTEGER(1) columns. Under SQLite type affinity "1"
	 * is stored as the integer 1, and cursor getString returns it as "1" again, so equals()
	 * comparisons on read still work.
	 */
	public static final String UTILIZA_FOTO = "1";
	public static final String NAO_UTILIZA_FOTO = "0";
	/**
	 * Photo status cycle: getContentValues writes AGUARDANDO_FOTO ("3"), the
	 * atualizaFotosCabecalho* methods write TIROU_FOTO ("1"), and atualizaFotosNaoTiradas writes
	 * NAO_TIROU_FOTO ("2") for the header photo.
	 */
	public static final String TIROU_FOTO = "1";
	public static final String NAO_TIROU_FOTO = "2";
	public static final String AGUARDANDO_FOTO = "3";


	/**
	 * Signature status: getContentValues stores AGUARDANDO_ASS when the UTILIZA_ASSINATURA config
	 * is on, otherwise NAO_ASSINOU. atualizaAssinaturaCabecalho later sets ASSINOU.
	 */
	public static final String ASSINOU = "1";
	public static final String NAO_ASSINOU = "2";
	public static final String AGUARDANDO_ASS = "3";

	/**
	 * The four photo slots are stored in VARCHAR2(50) columns. The header-photo and meter-photo
	 * update methods both write into these same four columns.
	 */
	public final static String FLD_FOTO_1 = "FOTO_1";
	public final static String FLD_FOTO_2 = "FOTO_2";
	public final static String FLD_FOTO_3 = "FOTO_3";
	public final static String FLD_FOTO_4 = "FOTO_4";


	/**
	 * Each ALTER script adds one column that SCRIPT_DB_MANUTENCAO already declares. They let an
	 * existing MANUTENCAO table that lacks that column reach the same shape as a freshly created
	 * one.
	 */
	public static String SCRIPT_DB_MANUTENCAO_ADD_COLUMN_FLD_DATAHORA_I =
			"ALTER TABLE " + DB_MANUTENCAO +
					" ADD " + FLD_DATAHORA_I + " DATETIME";

	public static String SCRIPT_DB_MANUTENCAO_ADD_COLUMN_FLD_DATAHORA_F =
			"ALTER TABLE " + DB_MANUTENCAO +
					" ADD " + FLD_DATAHORA_F + " DATETIME";

	public static String SCRIPT_ADD_FLD_UTILIZA_FOTO =
			"ALTER TABLE " +DB_MANUTENCAO+
					" ADD "+FLD_UTILIZA_FOTO +" INTEGER(1)";


	public static String SCRIPT_ADD_FLD_TIROU_FOTO =
			"ALTER TABLE " +DB_MANUTENCAO+
					" ADD "+FLD_TIROU_FOTO +" INTEGER(1)";

	public static String SCRIPT_ADD_FLD_FOTO_1 =
			"ALTER TABLE " +DB_MANUTENCAO+
					" ADD "+FLD_FOTO_1 +" VARCHAR2(50)";


	public static String SCRIPT_ADD_FLD_FOTO_2 =
			"ALTER TABLE " +DB_MANUTENCAO+
					" ADD "+FLD_FOTO_2 +" VARCHAR2(50)";


	public static String SCRIPT_ADD_FLD_FOTO_3 =
			"ALTER TABLE " +DB_MANUTENCAO+
					" ADD "+FLD_FOTO_3 +" VARCHAR2(50)";


	public static String SCRIPT_ADD_FLD_FOTO_4 =
			"ALTER TABLE " +DB_MANUTENCAO+
					" ADD "+FLD_FOTO_4 +" VARCHAR2(50)";

	public static String SCRIPT_ADD_FLD_UTILIZA_FOTO_MEDIDOR =
			"ALTER TABLE " +DB_MANUTENCAO+
					" ADD "+FLD_UTILIZA_FOTO_MEDIDOR +" INTEGER(1)";

	public static String SCRIPT_ADD_FLD_TIROU_FOTO_MEDIDOR =
			"ALTER TABLE " +DB_MANUTENCAO+
					" ADD "+FLD_TIROU_FOTO_MEDIDOR +" INTEGER(1)";

	public static String SCRIPT_ADD_FLD_ASSINATURA =
			"ALTER TABLE " +DB_MANUTENCAO+
					" ADD "+FLD_ASSINATURA +" VARCHAR2(50)";

	public static String SCRIPT_ADD_FLD_ASSINOU =
			"ALTER TABLE " +DB_MANUTENCAO+
					" ADD "+FLD_ASSINOU +" INTEGER(1)";

	/**
	 * Column list passed to DBTab through the constructors. Its order matches
	 * SCRIPT_DB_MANUTENCAO, and its 45 slots are exactly filled by indexes 0 to 44 in the static
	 * block, so adding a column means growing the array size too.
	 */
	public static final String[] COLUNAS = new String[45];

	static {
		COLUNAS[0] = FLD_DOCUMENTO;
		COLUNAS[1] = FLD_COLETOR;
		COLUNAS[2] = FLD_DATAI;
		COLUNAS[3] = FLD_HORAI;
		COLUNAS[4] = FLD_DATAF;
		COLUNAS[5] = FLD_HORAF;
		COLUNAS[6] = FLD_CODIEMPR_EQUI;
		COLUNAS[7] = FLD_NUMEEQUI;
		COLUNAS[8] = FLD_MEDICAO1;
		COLUNAS[9] = FLD_MEDICAO2;
		COLUNAS[10] = FLD_CODIEMPR_CUST;
		COLUNAS[11] = FLD_CODICUST;
		COLUNAS[12] = FLD_CODIEMPR_IMPL;
		COLUNAS[13] = FLD_NUMEIMPL;
		COLUNAS[14] = FLD_CODIEMPR_IMPL_2;
		COLUNAS[15] = FLD_NUMEIMPL_2;
		COLUNAS[16] = FLD_CODIMOTO;
		COLUNAS[17] = FLD_CODILOTR;
		COLUNAS[18] = FLD_CODIOPER;
		COLUNAS[19] = FLD_CODIEXEC;
		COLUNAS[20] = FLD_CODIPOAB;
		COLUNAS[21] = FLD_NF;
		COLUNAS[22] = FLD_VALOR_NF;
		COLUNAS[23] = FLD_CODITURN;
		COLUNAS[24] = FLD_CODIUSUA;
		COLUNAS[25] = FLD_CODISOLI;
		COLUNAS[26] = FLD_OBS;
		COLUNAS[27] = FLD_DATAHORA_I;
		COLUNAS[28] = FLD_DATAHORA_F;
		COLUNAS[29] = FLD_UTILIZA_FOTO;
		COLUNAS[30] = FLD_TIROU_FOTO;
		COLUNAS[31] = FLD_FOTO_1;
		COLUNAS[32] = FLD_FOTO_2;
		COLUNAS[33] = FLD_FOTO_3;
		COLUNAS[34] = FLD_FOTO_4;
		COLUNAS[35] = FLD_UTILIZA_FOTO_MEDIDOR;
		COLUNAS[36] = FLD_TIROU_FOTO_MEDIDOR;
		COLUNAS[37] = FLD_ASSINOU;
		COLUNAS[38] = FLD_ASSINATURA;
		// The six GPS column names, like DEFINICAO_COLUNAS_GPS in the CREATE script, are inherited
		// from DBTab. configureGPSContentValue fills them and the transmission and map queries
		// read them.
		COLUNAS[39] = FLD_GPS_DATA;
		COLUNAS[40] = FLD_GPS_HORA;
		COLUNAS[41] = FLD_GPS_PRECISAO;
		COLUNAS[42] = FLD_GPS_PROVEDOR;
		COLUNAS[43] = FLD_GPS_LATITUDE;
		COLUNAS[44] = FLD_GPS_LONGITUDE;
	}

	/**
	 * DOCUMENTO is an INTEGER PRIMARY KEY AUTOINCREMENT, so inserts leave it out and SQLite
	 * assigns increasing numbers. That is why getLastFichaManutencaoByDocumento can treat
	 * MAX(DOCUMENTO) as the newest header.
	 */
	static final String SCRIPT_DB_MANUTENCAO =
			"CREATE TABLE "+DB_MANUTENCAO+" ( "
					+ FLD_DOCUMENTO +" INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ FLD_COLETOR +" INTEGER(5),   "
					+ FLD_DATAI +" VARCHAR2(10), "
					+ FLD_HORAI+" VARCHAR2(10), "
					+ FLD_DATAF +" VARCHAR2(10), "
					+ FLD_HORAF +" VARCHAR2(10), "
					+ FLD_CODIEMPR_EQUI +" INTEGER(5),   "
					+ FLD_NUMEEQUI +" VARCHAR2(10), "
					+ FLD_MEDICAO1 +" VARCHAR2(10), "
					+ FLD_MEDICAO2 +" VARCHAR2(10), "
					+ FLD_CODIEMPR_CUST +" INTEGER(5),   "
					+ FLD_CODICUST +" VARCHAR2(10), "
					+ FLD_CODIEMPR_IMPL +" INTEGER(5),   "
					+ FLD_NUMEIMPL +" VARCHAR2(10), "
					+ FLD_CODIEMPR_IMPL_2 +" INTEGER(5),   "
					+ FLD_NUMEIMPL_2 +" VARCHAR2(10), "
					+ FLD_CODIMOTO +" INTEGER(5),   "
					+ FLD_CODILOTR +" INTEGER(6),   "
					+ FLD_CODIOPER +" INTEGER(5),   "
					+ FLD_CODIEXEC +" INTEGER(10),  "
					+ FLD_CODIPOAB +" INTEGER(5),   "
					+ FLD_NF +" INTEGER(10),  "
					+ FLD_VALOR_NF +" NUMERIC(12,4),"
					+ FLD_CODITURN+" INTEGER(5),   "
					+ FLD_CODIUSUA +" INTEGER(10),  "
					+ FLD_CODISOLI +" INTEGER(10),  "
					+ FLD_OBS +" VARCHAR2(200),"
					+ FLD_DATAHORA_I+" DATETIME,     "
					+ FLD_DATAHORA_F+" DATETIME,     "
					+ FLD_UTILIZA_FOTO+" INTEGER(1),   "
					+ FLD_TIROU_FOTO+" INTEGER(1),   "
					+ FLD_FOTO_1+" VARCHAR2(50), "
					+ FLD_FOTO_2+" VARCHAR2(50), "
					+ FLD_FOTO_3+" VARCHAR2(50), "
					+ FLD_FOTO_4+" VARCHAR2(50), "
					+ FLD_UTILIZA_FOTO_MEDIDOR+" INTEGER(1), "
					+ FLD_TIROU_FOTO_MEDIDOR+" INTEGER(1), "
					+ FLD_ASSINOU+" INTEGER(1),   "
					+ FLD_ASSINATURA+" VARCHAR2(50), "
					+ DEFINICAO_COLUNAS_GPS
					+ " ); ";

	/**
	 * Form-type code 5. It is passed to MBPrefs.pedirFoto and to DadosAssinaturaConsulta, and
	 * getConsultaGPS compares tipoFicha against it to choose the map title.
	 */
	private static final int TIPO_FICHA_MANUTENCAO = 5;
	/**
	 * Start date and time of the form being filled. novaFicha sets them, getContentValues may move
	 * them forward, and being static they are shared by every instance.
	 */
	private static String dataInicial;
	private static String horaInicial;
	/**
	 * Start of the last header built by getContentValues. It is initialised to the current date
	 * and time when the class loads, so the very first consistency check compares against load
	 * time.
	 */
	private static String data_ultima_gravacao = DataHora.getDataAtual();
	private static String hora_ultima_gravacao = DataHora.getHoraAtual(false);

	/**
	 * Static, so the equipment company seen by customizaDadosConsulta in one call is reused for
	 * the NUMEEQUI lookup in a later call, even on another instance.
	 */
	private static String codiEmpr;
	/**
	 * Lookup tables are created on first use in customizaDadosConsulta and kept for the lifetime
	 * of the instance, so each row of a listing does not build new ones.
	 */
	private TabEquipamento tabEqui;
	private TabPonto tabPoab;
	private TabMaterial tabMate;
	private TabFiltro tabFilt;
	private TabJustificaOleo tabJuol;
	private TabCompartimento tabComp;
	private TabCausaManut tabCamaLubr;
	private TabCausaManutFiltro tabCamaFilt;
	/**
	 * Only getConsultaGPS reads this, to pick the map title; setTipoFicha is the only writer
	 * besides this initialiser.
	 */
	private int tipoFicha = TIPO_FICHA_MANUTENCAO;

	/**
	 * createFromParcel ignores the parcel contents and returns a fresh default instance. After
	 * unparcelling, tipoFicha is back to 5 and the lookup caches are empty.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public DBManutencao createFromParcel(Parcel in) {
			return new DBManutencao();
		}

		@Override
		public DBManutencao[] newArray(int size) {
			return new DBManutencao[size];
		}
	};

	/**
	 * Must run when a new form starts, before getContentValues. That method reads dataInicial and
	 * horaInicial, which are otherwise only set by its own adjustment step.
	 */
	public static void novaFicha(){
		dataInicial = DataHora.getDataAtual();
		horaInicial = DataHora.getHoraAtual(false);

	}

	private DBManutencao(Parcel in) {
		super(in);
	}

	private DBManutencao(DBConnection conexao, String tabela, String[] colunas) {
		super(conexao, tabela, colunas);

	}

	private DBManutencao(DBConnection conexao, String[] colunas) {
		this(conexao, DB_MANUTENCAO, colunas);
	}

	public DBManutencao(DBConnection connection) {
		this(connection, COLUNAS);
	}

	/**
	 * Default chain: shared DBConnection for DBSqlDDL_MB, then COLUNAS, then the MANUTENCAO table
	 * name, ending in the DBTab constructor.
	 */
	public DBManutencao() {
		this(DBConnection.getInstance(new DBSqlDDL_MB()));
	}

	/**
	 * Builds the row to insert for one form. It settles the start and end times, adds collector
	 * and login data, maps nineteen form fields chosen by requestCode, fills defaults, sets the
	 * photo, GPS and signature columns, and records this start as the last save time. It returns
	 * the ContentValues without inserting.
	 */
	public ContentValues getContentValues(Context context,int requestCode,FieldsFicha fieldsFicha,Location location){

		// When Global.consisteDataHoraGravacaoFicha rejects the start against the last saved
		// start, the start becomes the last saved start plus one minute. For example, a last start
		// of 14:20 yields a new start of 14:21, keeping successive headers apart in time.
		if (!Global.consisteDataHoraGravacaoFicha(dataInicial,horaInicial,data_ultima_gravacao, hora_ultima_gravacao)) {
			DataHora dataHoraTmp = DataHora.adicionaMinutoInDataHora(data_ultima_gravacao, hora_ultima_gravacao, 1);
			dataInicial = dataHoraTmp.data;
			horaInicial = dataHoraTmp.hora;
		}

		String dateFinal = DataHora.getDataAtual();
		String hourFinal = DataHora.getHoraAtual(false);

		// When comparaDataHora returns 2 for the pair (now, start), the end is replaced with the
		// start, so DATAF/HORAF equal DATAI/HORAI in that case.
		if (DataHora.comparaDataHora(dateFinal,hourFinal,dataInicial,horaInicial) == 2) {
			dateFinal = dataInicial;
			hourFinal = horaInicial;
		}

		ContentValues cv = new ContentValues();

		// The collector number comes from the device configuration on every call. The turn and
		// user come from the static Login fields set at login.
		DBConfiguracao configuracao = new DBConfiguracao(new DBSqlDDL_MB());
		cv.put(FLD_COLETOR, configuracao.getNumeroColetor());
		cv.put(FLD_DATAI, dataInicial);
		cv.put(FLD_HORAI, horaInicial);
		cv.put(FLD_DATAF, dateFinal);
		cv.put(FLD_HORAF, hourFinal);
		cv.put(FLD_DATAHORA_I,DataHora.getDateTimeForSQLite(context,dataInicial, horaInicial,false));
		cv.put(FLD_DATAHORA_F,DataHora.getDateTimeForSQLite(context,dateFinal,hourFinal,false));
		cv.put(FLD_CODITURN, Login.LOGIN_TURNO);
		cv.put(FLD_CODIUSUA, Login.LOGIN_USUARIO_CODI);

		// requestCode 7 selects the first set of field IDs and turns on the photo columns. Any
		// other code uses the 91xx IDs and leaves UTILIZA_FOTO, TIROU_FOTO and the meter-photo
		// columns out of the row.
		boolean isTrocaOleo = requestCode == 7;

		// The position in this ID list fixes the index in valor. The IDs are not in numeric order:
		// for requestCode 7, valor[7] and valor[8] come from 533 and 534, and valor[17] and
		// valor[18] from 530 and 531. In the other set, valor[15] to valor[17] come from 9116,
		// 9117 and 9115.
		String[] valor = fieldsFicha.recuperaValorFields(br.com.selsaren.util.Global.configuraArrayList(new Integer[]{Integer.valueOf(isTrocaOleo ? 500 : 9100),
				Integer.valueOf(isTrocaOleo ? 501 : 9101), Integer.valueOf(isTrocaOleo ? 502 : 9102),
				Integer.valueOf(isTrocaOleo ? 503 : 9103), Integer.valueOf(isTrocaOleo ? 504 : 9104),
				Integer.valueOf(isTrocaOleo ? 505 : 9105), Integer.valueOf(isTrocaOleo ? 506 : 9106),
				Integer.valueOf(isTrocaOleo ? 533 : 9107), Integer.valueOf(isTrocaOleo ? 534 : 9108),
				Integer.valueOf(isTrocaOleo ? 507 : 9109), Integer.valueOf(isTrocaOleo ? 508 : 9110),
				Integer.valueOf(isTrocaOleo ? 509 : 9111), Integer.valueOf(isTrocaOleo ? 510 : 9112),
				Integer.valueOf(isTrocaOleo ? 511 : 9113), Integer.valueOf(isTrocaOleo ? 512 : 9114),
				Integer.valueOf(isTrocaOleo ? 513 : 9116), Integer.valueOf(isTrocaOleo ? 514 : 9117),
				Integer.valueOf(isTrocaOleo ? 530 : 9115), Integer.valueOf(isTrocaOleo ? 531 : 9125)}));


		// Equipment company, number and the two readings are kept in locals because
		// configuraContentValuesForFotoMedidor needs them again as arguments to consistirMedidor.
		String codi_empr_equi = valor[1];
		String nume_equi = valor[2];
		String medicao1 = valor[3];
		String medicao2 = valor[4];

		// Each index is tied to the ID list above: valor[0] is the point, valor[1] to valor[4] are
		// equipment and readings, valor[5] to valor[8] are the two implements, and the rest are
		// cost centre through observation. Reordering either side shifts every column.
		configureContentValue(cv,FLD_CODIPOAB,valor[0]);
		configureContentValue(cv,FLD_CODIEMPR_EQUI,codi_empr_equi);
		configureContentValue(cv,FLD_NUMEEQUI,nume_equi);
		configureContentValue(cv,FLD_MEDICAO1,medicao1);
		configureContentValue(cv,FLD_MEDICAO2,medicao2);
		configureContentValue(cv,FLD_CODIEMPR_IMPL,valor[5]);
		configureContentValue(cv,FLD_NUMEIMPL,valor[6]);
		configureContentValue(cv,FLD_CODIEMPR_IMPL_2,valor[7]);
		configureContentValue(cv,FLD_NUMEIMPL_2,valor[8]);
		configureContentValue(cv,FLD_CODIEMPR_CUST,valor[9]);
		configureContentValue(cv,FLD_CODICUST,valor[10]);
		configureContentValue(cv,FLD_CODILOTR,valor[11]);
		configureContentValue(cv,FLD_CODIOPER,valor[12]);
		configureContentValue(cv,FLD_CODIMOTO,valor[13]);
		configureContentValue(cv,FLD_CODIEXEC,valor[14]);
		configureContentValue(cv,FLD_NF,valor[15]);
		configureContentValue(cv,FLD_VALOR_NF,valor[16]);
		configureContentValue(cv,FLD_CODISOLI,valor[17]);
		configureContentValue(cv, DBManutencao.FLD_OBS, valor[18]);

		// The header-photo request comes from the MBPrefs setting for form type 5. Only the exact
		// string "1" turns it on; anything else stores "0", and the status starts as waiting.
		if (isTrocaOleo) {
			String utilizaFotoCabecalhoMedidor = NAO_UTILIZA_FOTO;

			MBPrefs mbPrefs = new MBPrefs(context);

			String utilizaFotoParametro = mbPrefs.pedirFoto(TIPO_FICHA_MANUTENCAO);

			if (utilizaFotoParametro.equals(DBManutencao.UTILIZA_FOTO)) {
				utilizaFotoCabecalhoMedidor = UTILIZA_FOTO;
			}

			cv.put(FLD_UTILIZA_FOTO, utilizaFotoCabecalhoMedidor);
			cv.put(FLD_TIROU_FOTO, AGUARDANDO_FOTO);

		}
		// Photo file columns always start null whatever requestCode is. The
		// atualizaFotosCabecalho* methods fill them later by document number.
		cv.putNull(FLD_FOTO_1);
		cv.putNull(FLD_FOTO_2);
		cv.putNull(FLD_FOTO_3);
		cv.putNull(FLD_FOTO_4);

		// Runs after the header-photo block, so the meter-photo columns are decided separately
		// from UTILIZA_FOTO.
		if (isTrocaOleo) {
			configuraContentValuesForFotoMedidor(context,codi_empr_equi,nume_equi,medicao1,medicao2, cv,fieldsFicha);
		}

		// Defaults are applied after all form values are in, because each default is chosen only
		// when the matching column came out null.
		configuraValorAtributoEspecial(cv);

		// The start, not the end, becomes the reference for the next call's consistency check.
		data_ultima_gravacao = dataInicial;
		hora_ultima_gravacao = horaInicial;

		configureGPSContentValue(cv,location);

		// The signature status depends on the UTILIZA_ASSINATURA config at save time, and
		// ASSINATURA starts null. getFichaManutencaoFromCursor counts a signature as present only
		// when this column is non-null and non-empty.
		cv.put(FLD_ASSINOU,ParametrosMB.getInstance().getBooleanConfig("UTILIZA_ASSINATURA") ? AGUARDANDO_ASS : NAO_ASSINOU);
		cv.putNull(FLD_ASSINATURA);

		return cv;
	}

	/**
	 * Decides whether a meter photo is required. Mandatory-photo parameters for fuel, lubricant or
	 * filter win when the form actually has that kind of entry. Otherwise the meter readings are
	 * checked, and a photo is asked for only when the check's result code matches an enabled
	 * parameter. The status always starts as waiting.
	 */
	private void configuraContentValuesForFotoMedidor(Context context,String codi_empr_equi, String nume_equi,String medicao1,String medicao2,
													  ContentValues cv,FieldsFicha fieldsFicha) {

		cv.put(FLD_UTILIZA_FOTO_MEDIDOR, NAO_UTILIZA_FOTO);
		cv.put(FLD_TIROU_FOTO_MEDIDOR, AGUARDANDO_FOTO);

		ConsistenciaMB consistenciaMB = new ConsistenciaMB(context);
		boolean existeFichaFotoObrigatoria = false;

		// Each mandatory-photo parameter counts only when the form also contains that kind of
		// entry. For example, if only the filter parameter is on and the form has just fuel,
		// nothing is set here.
		if (ParametrosMB.getInstance().isObrigaFotoFichaMBForCombustivel() || ParametrosMB.getInstance().isObrigaFotoFichaMBForLubrificante() ||
				ParametrosMB.getInstance().isObrigaFotoFichaMBForFiltro()) {

			if (consistenciaMB.isFichaMBPossuiInformeCombustivel(fieldsFicha)
					&& ParametrosMB.getInstance().isObrigaFotoFichaMBForCombustivel()) {
				existeFichaFotoObrigatoria = true;
			}

			if (consistenciaMB.isFichaMBPossuiInformeLubrificante(fieldsFicha)
					&& ParametrosMB.getInstance().isObrigaFotoFichaMBForLubrificante()) {
				existeFichaFotoObrigatoria = true;
			}

			if (consistenciaMB.isFichaMBPossuiInformeFiltro(fieldsFicha) &&
					ParametrosMB.getInstance().isObrigaFotoFichaMBForFiltro()) {
				existeFichaFotoObrigatoria = true;
			}
		}

		// Returning here skips the meter check entirely, since the column is already "1" and that
		// check can only set "1".
		if (existeFichaFotoObrigatoria) {
			cv.put(FLD_UTILIZA_FOTO_MEDIDOR, UTILIZA_FOTO);
			return;
		}

		if (ParametrosMB.getInstance().isObrigaFotoMedidorInferior() ||
				ParametrosMB.getInstance().isObrigaFotoMedidorConsumoOrAutonomia()) {

			// Fields 503 and 504 are the same IDs that getContentValues read into medicao1 and
			// medicao2 for requestCode 7, so each check pairs a field with its own value.
			Field fieldV1 = fieldsFicha.getField(503);

			Field fieldV2 = fieldsFicha.getField(504);

			String informacaoAbastecimento = consistenciaMB.recuperaInformacaoAbastecimentoForValidacaoConsumo(fieldsFicha);

			// Valida primeiro a medicao 1 e, sem resultado, a medicao 2
			Pair resultadoVerificacao = consistenciaMB.consistirMedidor(true, false,true,fieldV1,
					new String[]{codi_empr_equi,nume_equi,medicao1,informacaoAbastecimento});

			// The second reading is checked only when the first check returned null and field
			// 504's tipoDado is not 131072. A non-null first result is never replaced.
			if (fieldV2.getTipoDado() != 131072 && resultadoVerificacao == null) {
				resultadoVerificacao = consistenciaMB.consistirMedidor(true, false,true, fieldV2,
						new String[]{codi_empr_equi,nume_equi,medicao2,informacaoAbastecimento});
			}

			// Result code 1 requires isObrigaFotoMedidorInferior, and result code 3 requires
			// isObrigaFotoMedidorConsumoOrAutonomia. Any other code, or a code without its
			// parameter, leaves "0".
			if(resultadoVerificacao!=null){
				if ((Integer) resultadoVerificacao.first == 1 && ParametrosMB.getInstance().isObrigaFotoMedidorInferior()) {
					cv.put(FLD_UTILIZA_FOTO_MEDIDOR, UTILIZA_FOTO);
				}

				if ((Integer) resultadoVerificacao.first == 3 &&
						ParametrosMB.getInstance().isObrigaFotoMedidorConsumoOrAutonomia()) {
					cv.put(FLD_UTILIZA_FOTO_MEDIDOR, UTILIZA_FOTO);
				}
			}
		}
	}

	/**
	 * Fills columns the form left null. Company codes fall back to the static CODIEMPR of
	 * TabEquipamento, TabImplemento or TabCCusto. Local and operation are chosen by parameter.
	 * Implement and cost-centre companies are filled only when their number or code is present, so
	 * an empty implement stays fully null.
	 */
	private void configuraValorAtributoEspecial(ContentValues cv){

		if(cv.getAsString(FLD_CODIEMPR_EQUI)==null){
			configureContentValue(cv, FLD_CODIEMPR_EQUI, TabEquipamento.CODIEMPR);
		}

		if(cv.getAsString(FLD_NUMEIMPL)!=null && cv.getAsString(FLD_CODIEMPR_IMPL)==null){
			configureContentValue(cv, FLD_CODIEMPR_IMPL, TabImplemento.CODIEMPR);
		}

		if(cv.getAsString(FLD_NUMEIMPL_2)!=null && cv.getAsString(FLD_CODIEMPR_IMPL_2)==null){
			configureContentValue(cv, FLD_CODIEMPR_IMPL_2, TabImplemento.CODIEMPR);
		}

		if(cv.getAsString(FLD_CODICUST)!=null && cv.getAsString(FLD_CODIEMPR_CUST)==null){
			configureContentValue(cv, FLD_CODIEMPR_CUST, TabCCusto.CODIEMPR);
		}

		// TIPOLOTR "2" takes the CODILOTR_PADRAO parameter, and "3" asks TabEquiOperLocal for the
		// default local of the static TabEquipamento.CODIEMPR and NUMEEQUI. Any other value stores
		// "0".
		if(cv.getAsString(FLD_CODILOTR)==null){
			ParametrosMB parametrosMB = ParametrosMB.getInstance();
			String codilotr;
			try {

				if(parametrosMB.getParam(TabParametro.FLD_TIPOLOTR).equals(String.valueOf(2))){
					codilotr = parametrosMB.getParam(TabParametro.FLD_CODILOTR_PADRAO);

				}else if(parametrosMB.getParam(TabParametro.FLD_TIPOLOTR).equals(String.valueOf(3))){
					TabEquiOperLocal tabEquiOperLocal = new TabEquiOperLocal();
					codilotr = tabEquiOperLocal.getLocalPadrao(TabEquipamento.CODIEMPR,TabEquipamento.NUMEEQUI);
				}else{
					codilotr = "0";
				}
			}catch (IOException ex){
				// A failed parameter read or lookup also falls back to "0", so CODILOTR is never
				// left null after this block when the lookups themselves return values.
				codilotr = "0";
			}
			configureContentValue(cv, FLD_CODILOTR, codilotr);
		}

		// The same fallback applies to the operation. Every branch, including the one that reads
		// the equipment default, tests TIPOOPER.
		if(cv.getAsString(FLD_CODIOPER)==null){
			ParametrosMB parametrosMB = ParametrosMB.getInstance();
			String codioper;
			try {
				if(parametrosMB.getParam(TabParametro.FLD_TIPOOPER).equals(String.valueOf(2))){
					codioper = parametrosMB.getParam(TabParametro.FLD_CODIOPER_PADRAO);

				}else if(parametrosMB.getParam(TabParametro.FLD_TIPOOPER).equals(String.valueOf(3))){
					TabEquiOperLocal tabEquiOperLocal = new TabEquiOperLocal();
					codioper= tabEquiOperLocal.getOperacaoPadrao(TabEquipamento.CODIEMPR,TabEquipamento.NUMEEQUI);
				}else{
					codioper = "0";
				}
			}catch (IOException ex){
				codioper = "0";
			}
			configureContentValue(cv, FLD_CODIOPER, codioper);
		}

	}


	@SneakyThrows
	@Override
	public EstruturaFichaTransmissao recuperaEstruturaFichaTransmissao(int tipoRegistro){
		EstruturaFichaTransmissao result = null;
		Cursor c = null;
		try{
			// All headers are read, not only pending ones. A header contributes only through items
			// whose table lists its document for this tipoRegistro.
			c = consultar(null,null,FLD_DOCUMENTO);
			if(c.getCount()>0){
				DBManutencaoAB manutencaoAB = new DBManutencaoAB();
				DBManutencaoLB manutencaoLB = new DBManutencaoLB();
				DBManutencaoFT manutencaoFT = new DBManutencaoFT();
				ArrayList<String> guiasM0AB = manutencaoAB.listaDocumentos(tipoRegistro);
				ArrayList<String> guiasM0LB = manutencaoLB.listaDocumentos(tipoRegistro);
				ArrayList<String> guiasM0FT = manutencaoFT.listaDocumentos(tipoRegistro);
				// A document in none of the three lists still gets its header vector built in the
				// loop but adds nothing to result.
				if( (guiasM0AB!=null && !guiasM0AB.isEmpty()) || (guiasM0LB!=null && !guiasM0LB.isEmpty())  || (guiasM0FT!=null && !guiasM0FT.isEmpty())){
					result = new EstruturaFichaTransmissao();

					c.moveToFirst();
					do{
						String numeDocu = c.getString(c.getColumnIndexOrThrow(FLD_DOCUMENTO));
						Vector<Object> registro = new Vector<>();

						DBConfiguracao configuracao = new DBConfiguracao(new DBSqlDDL_MB());
						// Fixed prefix: elements 0 to 5 are 1, 2, 0, collector number, IMEI and
						// app version. Element 2 is a placeholder that adicionaFichaListaEnvio
						// overwrites with the item table code (0, 1 or 2).
						registro.addElement(1);//CODIGO
						registro.addElement(2);
						registro.addElement(0);
						registro.addElement(Integer.valueOf(configuracao.getNumeroColetor()));
						registro.addElement(configuracao.getIMEI());
						registro.addElement(Versao.getVersao());

						// The layout is positional and differs by type. Pending sends only the
						// collector. Send adds the full header, photo status, photo data, version
						// again, GPS and signature data. Validation adds collector, start, point
						// and version. Inserting or moving an element shifts every later position.
						if(tipoRegistro==DBTab.TIPO_PENDENCIA){
							registro.addElement(c.getString(c.getColumnIndexOrThrow(FLD_COLETOR)));
						}else if(tipoRegistro==DBTab.TIPO_ENVIO){
							registro.addElement(c.getString(c.getColumnIndexOrThrow(FLD_COLETOR)));
							registro.addElement(c.getString(c.getColumnIndexOrThrow(FLD_CODIUSUA)));
							registro.addElement(numeDocu);//NUMERO DOCUMENTO
							registro.addElement(c.getString(c.getColumnIndexOrThrow(FLD_DATAI)));
							registro.addElement(c.getString(c.getColumnIndexOrThrow(FLD_HORAI)));
							registro.addElement(c.getString(c.getColumnIndexOrThrow(FLD_DATAF)));
							registro.addElement(c.getString(c.getColumnIndexOrThrow(FLD_HORAF)));
							registro.addElement(c.getString(c.getColumnIndexOrThrow(FLD_CODITURN)));
							registro.addElement(c.getString(c.getColumnIndexOrThrow(FLD_CODIEMPR_EQUI)));
							registro.addElement(c.getString(c.getColumnIndexOrThrow(FLD_NUMEEQUI)));
							registro.addElement(c.getString(c.getColumnIndexOrThrow(FLD_MEDICAO1)));
							registro.addElement(c.getString(c.getColumnIndexOrThrow(FLD_MEDICAO2)));
							registro.addElement(c.getString(c.getColumnIndexOrThrow(FLD_CODIEMPR_CUST)));
							registro.addElement(c.getString(c.getColumnIndexOrThrow(FLD_CODICUST)));
							registro.addElement(c.getString(c.getColumnIndexOrThrow(FLD_CODIMOTO)));
							registro.addElement(c.getString(c.getColumnIndexOrThrow(FLD_CODILOTR)));
							registro.addElement(c.getString(c.getColumnIndexOrThrow(FLD_CODIOPER)));
							registro.addElement(c.getString(c.getColumnIndexOrThrow(FLD_CODIEXEC)));
							registro.addElement(c.getString(c.getColumnIndexOrThrow(FLD_CODIPOAB)));
							registro.addElement(c.getString(c.getColumnIndexOrThrow(FLD_NF)));
							registro.addElement(c.getString(c.getColumnIndexOrThrow(FLD_VALOR_NF)));
							registro.addElement(c.getString(c.getColumnIndexOrThrow(FLD_CODIEMPR_IMPL)));
							registro.addElement(c.getString(c.getColumnIndexOrThrow(FLD_NUMEIMPL)));
							registro.addElement(c.getString(c.getColumnIndexOrThrow(FLD_CODISOLI)));
							registro.addElement(c.getString(c.getColumnIndexOrThrow(FLD_OBS)));
							registro.addElement(c.getString(c.getColumnIndexOrThrow(FLD_CODIEMPR_IMPL_2)));
							registro.addElement(c.getString(c.getColumnIndexOrThrow(FLD_NUMEIMPL_2)));

							registro.addElement(c.getString(c.getColumnIndexOrThrow(FLD_UTILIZA_FOTO)));
							registro.addElement(c.getString(c.getColumnIndexOrThrow(FLD_TIROU_FOTO)));

							registro.addElement(c.getString(c.getColumnIndexOrThrow(FLD_UTILIZA_FOTO_MEDIDOR)));
							registro.addElement(c.getString(c.getColumnIndexOrThrow(FLD_TIROU_FOTO_MEDIDOR)));

							ConfiguracaoOnlineMB configuracaoMB = new ConfiguracaoOnlineMB();
							// TelaFotoUtil and TelaAssinaturaUtil append their own elements to
							// registro from this cursor row, so the GPS block sits after the photo
							// data and the version.
							TelaFotoUtil.recuperaEstruturaFichaTransmissaoFotoV2(registro,configuracaoMB,c);
							registro.addElement(Versao.getVersao());

							registro.addElement(c.getString(c.getColumnIndexOrThrow(FLD_GPS_DATA)));
							registro.addElement(c.getString(c.getColumnIndexOrThrow(FLD_GPS_HORA)));
							registro.addElement(c.getString(c.getColumnIndexOrThrow(FLD_GPS_LATITUDE)));
							registro.addElement(c.getString(c.getColumnIndexOrThrow(FLD_GPS_LONGITUDE)));
							registro.addElement(c.getString(c.getColumnIndexOrThrow(FLD_GPS_PROVEDOR)));
							registro.addElement(c.getString(c.getColumnIndexOrThrow(FLD_GPS_PRECISAO)));

							ConfiguracaoOnlineMB configuracao1 = new ConfiguracaoOnlineMB();
							TelaAssinaturaUtil.recuperaEstruturaFichaTransmissaoAssinatura(registro, configuracao1, c, numeDocu);
						}else if(tipoRegistro==DBTab.TIPO_VALIDACAO
								|| tipoRegistro==DBTab.TIPO_VALIDACAO_PENDENTE){
							// Both validation types send the same four header values plus the
							// version.
							registro.addElement(c.getString(c.getColumnIndexOrThrow(FLD_COLETOR)));
							registro.addElement(c.getString(c.getColumnIndexOrThrow(FLD_DATAI)));
							registro.addElement(c.getString(c.getColumnIndexOrThrow(FLD_HORAI)));
							registro.addElement(c.getString(c.getColumnIndexOrThrow(FLD_CODIPOAB)));

							registro.addElement(Versao.getVersao());
						}
						// Campos null sao enviados como "0"
						int index ;
						// indexOf(null) is repeated until no null remains, so every empty column
						// is sent as the string "0". getConsultaBT turns "0" back into "" for the
						// optional fields.
						while ((index = registro.indexOf(null)) > -1) {
							registro.setElementAt("0",index);
						}

						ArrayList items;

						// For each item table the method matching tipoRegistro fetches that
						// document's items. Only a non-empty list is merged, under code 0 for AB,
						// 1 for LB and 2 for FT. A document present in several tables produces
						// entries under each code.
						if (guiasM0AB != null && !guiasM0AB.isEmpty() && guiasM0AB.contains(numeDocu)) {
							items = null;
							if(tipoRegistro==DBTab.TIPO_PENDENCIA){
								items = manutencaoAB.recuperaFichaPendenciaEnvio(numeDocu);
							} else if(tipoRegistro==DBTab.TIPO_VALIDACAO || tipoRegistro==DBTab.TIPO_VALIDACAO_PENDENTE){
								items = manutencaoAB.recuperaFichaValidacao(numeDocu,tipoRegistro);
							} else if (tipoRegistro == DBTab.TIPO_ENVIO) {
								items = manutencaoAB.recuperaFichaEnvio(numeDocu);
							}
							if (items != null && !items.isEmpty()) {
								adicionaFichaListaEnvio(0, registro, items, result);
							}
						}

						if (guiasM0LB != null && !guiasM0LB.isEmpty() && guiasM0LB.contains(numeDocu)) {
							items = null;
							if(tipoRegistro==DBTab.TIPO_PENDENCIA){
								items = manutencaoLB.recuperaFichaPendenciaEnvio(numeDocu);
							} else if(tipoRegistro==DBTab.TIPO_VALIDACAO || tipoRegistro==DBTab.TIPO_VALIDACAO_PENDENTE){
								items = manutencaoLB.recuperaFichaValidacao(numeDocu,tipoRegistro);
							} else if (tipoRegistro == DBTab.TIPO_ENVIO) {
								items = manutencaoLB.recuperaFichaEnvio(numeDocu);
							}
							if (items != null && !items.isEmpty()) {
								adicionaFichaListaEnvio(1, registro, items, result);
							}
						}

						if (guiasM0FT != null && !guiasM0FT.isEmpty() && guiasM0FT.contains(numeDocu)) {
							items = null;
							if(tipoRegistro==DBTab.TIPO_PENDENCIA){
								items = manutencaoFT.recuperaFichaPendenciaEnvio(numeDocu);
							} else if(tipoRegistro==DBTab.TIPO_VALIDACAO || tipoRegistro==DBTab.TIPO_VALIDACAO_PENDENTE){
								items = manutencaoFT.recuperaFichaValidacao(numeDocu,tipoRegistro);
							} else if (tipoRegistro == DBTab.TIPO_ENVIO) {
								items = manutencaoFT.recuperaFichaEnvio(numeDocu);
							}
							if (items != null && !items.isEmpty()) {
								adicionaFichaListaEnvio(2, registro, items, result);
							}
						}
					}while (c.moveToNext());
				}
			}
		}finally {
			if(c!=null){
				c.close();
			}
		}
		return result;
	}

	/**
	 * Produces one outgoing vector per item. Each gets a copy of the header with element 2 set to
	 * tipoFicha, followed by the item's elements from index 1 on. Item element 0 is used as the
	 * registration key rather than sent. For example, a 40-element header and item ["12", a, b]
	 * give 42 elements stored under key "12".
	 */
	private void adicionaFichaListaEnvio(int tipoFicha,Vector<Object> registro,ArrayList<Vector<?>> registros,EstruturaFichaTransmissao result){
		Vector<Object> registroListaEnvio;
		String documentoRegistro;
		for (int c = 0; c < registros.size(); c++) {
			// Vector.clone is a shallow copy, which is enough here: set(2) and the appends change
			// only this copy, so the shared header stays unchanged for the next item.
			registroListaEnvio = (Vector<Object>) registro.clone();
			registroListaEnvio.set(2, tipoFicha);

			documentoRegistro = (String) registros.get(c).get(0);

			for (int c1 = 1; c1 < registros.get(c).size(); c1++) {
				registroListaEnvio.addElement(registros.get(c).get(c1));
			}

			result.addRegistro(String.valueOf(tipoFicha),documentoRegistro,registroListaEnvio);
		}
	}

	/**
	 * Deletes headers and items older than dias that appear in some validation list but in no send
	 * list. The document set is the validation lists of all three item tables minus the send lists
	 * of all three.
	 */
	@Override
	public void eliminarRegistrosAntigos(int dias) throws Exception{
		DBConnection conexaoManutencao = DBConnection.getInstance(new DBSqlDDL_MB());
		DBManutencaoAB manutencoesAB = new DBManutencaoAB();
		DBManutencaoLB manutencoesLB = new DBManutencaoLB();
		DBManutencaoFT manutencoesFT = new DBManutencaoFT();
		// Null lists are skipped when merging, and duplicates across tables are allowed because
		// they only repeat values inside the IN list.
		ArrayList<String> listaDocuAB = manutencoesAB.listaDocumentos(DBTab.TIPO_VALIDACAO);
		ArrayList<String> listaDocuLB = manutencoesLB.listaDocumentos(DBTab.TIPO_VALIDACAO);
		ArrayList<String> listaDocuFT = manutencoesFT.listaDocumentos(DBTab.TIPO_VALIDACAO);
		ArrayList<String> listaDocuAux = new ArrayList<>();
		if(listaDocuAB!=null){
			listaDocuAux.addAll(listaDocuAB);
		}
		if(listaDocuLB!=null){
			listaDocuAux.addAll(listaDocuLB);
		}
		if(listaDocuFT!=null){
			listaDocuAux.addAll(listaDocuFT);
		}
		// removeAll drops every occurrence, so a document listed for sending in any one table is
		// kept even if another table lists it for validation.
		listaDocuAB = manutencoesAB.listaDocumentos(DBTab.TIPO_ENVIO);
		listaDocuLB = manutencoesLB.listaDocumentos(DBTab.TIPO_ENVIO);
		listaDocuFT = manutencoesFT.listaDocumentos(DBTab.TIPO_ENVIO);
		if(listaDocuAB!=null){
			listaDocuAux.removeAll(listaDocuAB);
		}
		if(listaDocuLB!=null){
			listaDocuAux.removeAll(listaDocuLB);
		}
		if(listaDocuFT!=null){
			listaDocuAux.removeAll(listaDocuFT);
		}

		// The documents are joined with commas into an IN list, e.g. [3, 7, 9] becomes "3,7,9". An
		// empty set skips the query, avoiding an empty IN ().
		if(!listaDocuAux.isEmpty()) {
			StringBuilder docuManutencao = new StringBuilder();
			Iterator<String> iterator = listaDocuAux.iterator();
			docuManutencao.append(iterator.next());
			while (iterator.hasNext()) {
				docuManutencao.append(',');
				docuManutencao.append(iterator.next());
			}

			Cursor c = null;
			try {
				c = consultar(FLD_DOCUMENTO + " IN (" + docuManutencao.toString() + ")",null);
				if(c.getCount()>0) {
					StringBuilder antigo = new StringBuilder();
					String dataH = DataHora.getDataAtual();
					c.moveToFirst();
					do{
						// A header is old when diferencaEntreDatas(today, DATAI) is greater than
						// dias. The test is strict, so a difference equal to dias keeps the row.
						if(DataHora.diferencaEntreDatas(dataH,c.getString(c.getColumnIndexOrThrow(FLD_DATAI)))>dias){
							antigo.append(c.getString(c.getColumnIndexOrThrow(FLD_DOCUMENTO)));
							antigo.append(',');
						}
					}while(c.moveToNext());
					if (antigo.length() > 0) {// Documentos vem com ',' no final
						antigo.deleteCharAt(antigo.length() - 1);
						try {
							// The three item deletes come before the header delete, all between
							// startTransaction and commitTransaction. Commit is reached only when
							// all four calls return; endTransaction runs either way.
							conexaoManutencao.startTransaction();
							new DBManutencaoAB(conexaoManutencao).apagaDados(FLD_DOCUMENTO + " IN (" + antigo + ")", null, false);
							new DBManutencaoLB(conexaoManutencao).apagaDados(FLD_DOCUMENTO + " IN (" + antigo + ")", null, false);
							new DBManutencaoFT(conexaoManutencao).apagaDados(FLD_DOCUMENTO + " IN (" + antigo + ")", null, false);
							apagaDados(FLD_DOCUMENTO + " IN (" + antigo.toString() + ")",null,false);
							conexaoManutencao.commitTransaction();
						} finally {
							conexaoManutencao.endTransaction();
						}
					}
				}
			} finally {
				if (c != null) {
					c.close();
				}
			}
		}
	}

	/**
	 * Delegates to the inherited overload, handing over this table and the three item tables on
	 * the same shared connection.
	 */
	@Override
	public void limparDataBase(Context context) throws Exception {
		DBConnection conexaoManutencao = DBConnection.getInstance(new DBSqlDDL_MB());
		limparDataBase(context,conexaoManutencao,this,new DBTab[]{new DBManutencaoAB(conexaoManutencao),new DBManutencaoLB(conexaoManutencao),new DBManutencaoFT(conexaoManutencao)});
	}


	@Override
	public String getTituloConsulta(Context context) {
		return context.getString(R.string.MOV_DIARIO);
	}

	@Override
	public int getVersaoConsulta() {
		return 3;
	}

	@Override
	public int getLayoutCabecalho() {
		return 0;
	}

	/**
	 * Picks one of four menus from two switches: the UTILIZA_ASSINATURA config and whether
	 * ImpressaoMB(7, -1L) reports a print layout. Both on gives the signature+print menu, one on
	 * gives the matching single menu, neither gives the photo-only menu.
	 */
	@Override
	public int getMenuConsulta() {

		ParametrosMB parametrosMB = ParametrosMB.getInstance();
		boolean utilizaAssinatura = parametrosMB.getBooleanConfig("UTILIZA_ASSINATURA");
		ImpressaoMB impressaoMB = new ImpressaoMB(7, -1L);
		boolean possuiImpressao = impressaoMB.fichaPossuiImpressao();

		if (possuiImpressao && utilizaAssinatura) {
			return R.menu.menu_consulta_itens_foto_assinatura_impressao;
		}


		if (possuiImpressao) {
			return R.menu.menu_consulta_itens_foto_impressao;
		}

		if (utilizaAssinatura) {
			return R.menu.menu_consulta_itens_foto_assinatura;
		}


		return R.menu.menu_consulta_itens_foto;
	}

	/**
	 * The document key must parse as an int here and in getDadosAssinaturaConsulta, or
	 * Integer.parseInt throws. The photo data uses code 7, while the signature data uses
	 * TIPO_FICHA_MANUTENCAO (5).
	 */
	@Override
	public DadosFotoConsulta getDadosFotoConsulta(Context context, DadosConsulta itemConsulta) {
		return new DadosFotoConsulta(7,Integer.parseInt(getDocumento(itemConsulta)),
				context.getString(R.string.DOC_)+" "+getDocumento(itemConsulta),new ConfiguracaoOnlineMB());
	}

	@Override
	public DadosAssinaturaConsulta getDadosAssinaturaConsulta(Context context, DadosConsulta itemConsulta) {
		return new DadosAssinaturaConsulta(TIPO_FICHA_MANUTENCAO,Integer.parseInt(getDocumento(itemConsulta)),
				context.getString(R.string.DOC_)+" "+getDocumento(itemConsulta),new ConfiguracaoOnlineMB());
	}

	@Override
	public View getViewItemPersonalizada(Context context, DadosConsulta dados) {
		return null;
	}

	/**
	 * Label keys map to column names in insertion order. The FIELD_SEM_LABEL_n and QUEBRA_LINHA_n
	 * keys are layout entries numbered so each key stays distinct; "" and "-" are passed as the
	 * extra argument on the date and fleet entries.
	 */
	@Override
	public DadosConsulta getCamposExibicao(Context context) {
		DadosConsulta exibicao = new DadosConsulta();
		exibicao.put(context.getString(R.string.MB_DOC_ABREVIADO), FLD_DOCUMENTO);
		exibicao.put(context.getString(R.string.MB_DATA), FLD_DATAI,"");
		exibicao.put("FIELD_SEM_LABEL_1", FLD_HORAI);
		exibicao.put("QUEBRA_LINHA_1","");

		exibicao.put(context.getString(R.string.MB_PONTO), FLD_CODIPOAB);
		exibicao.put("QUEBRA_LINHA_2","");

		exibicao.put(context.getString(R.string.MB_FROTA), FLD_CODIEMPR_EQUI, "-");
		exibicao.put("FIELD_SEM_LABEL_2", FLD_NUMEEQUI);
		return exibicao;
	}

	/**
	 * Ordering options: DOCUMENTO sorts descending, the rest ascending on the raw column.
	 */
	@Override
	public DadosConsulta getCamposOrdenacao(Context context) {
		DadosConsulta camposOrdenacao = new DadosConsulta();
		camposOrdenacao.put(context.getString(R.string.MB_DOC), FLD_DOCUMENTO+" DESC");
		camposOrdenacao.put(context.getString(R.string.MB_DATA), FLD_DATAI);
		camposOrdenacao.put(context.getString(R.string.MB_PONTO), FLD_CODIPOAB);
		camposOrdenacao.put(context.getString(R.string.MB_FROTA), FLD_NUMEEQUI);
		return camposOrdenacao;
	}

	/**
	 * Unpacks the selected filters into the positional overload below.
	 */
	@Override
	public ArrayList<DadosConsulta> getConsulta(Context context,FiltrosSelecionados filtrosSelecionados) throws Exception {
		return getConsulta(context, filtrosSelecionados.tipoData, filtrosSelecionados.dataInicial,
				filtrosSelecionados.dataFinal, filtrosSelecionados.situacao,
				filtrosSelecionados.ordenacao, filtrosSelecionados.filtro1, filtrosSelecionados.filtro2);
	}

	/**
	 * Lists headers dated in the range that have at least one item in any of the three item tables
	 * passing the send-status filter. The WHERE reads: date filter AND ( DOCUMENTO IN (AB
	 * subquery) OR DOCUMENTO IN (LB subquery) OR DOCUMENTO IN (FT subquery) ).
	 */
	@Override
	public ArrayList<DadosConsulta> getConsulta(Context context, String tipoData,
												String dataInicial, String dataFinal, String tipoSituacao, String ordenacao,
												String filtro1, String filtro2) throws Exception {

		String[] camposConsulta = new String[1];

		camposConsulta[0] = DB_MANUTENCAO+".*";

		// whereFilter and whereValues are inherited instance fields, reset here and filled by
		// configuraFiltroData and configuraFiltroStatusEnvio. Two interleaved calls on one
		// instance would mix their conditions.
		whereFilter = new StringBuffer();
		whereValues = new ArrayList<>();

		// The list filters on DATAF, while getConsultaGPS filters on DATAI.
		configuraFiltroData(context, FLD_DATAF, tipoData, dataInicial, dataFinal);
		// Each subquery is left open so configuraFiltroStatusEnvio can append its condition on
		// that table's ENVIO column before the closing parenthesis.
		whereFilter.append(" AND (")
				.append(DB_MANUTENCAO).append(".").append(FLD_DOCUMENTO).append(" IN (").append("SELECT ")
				.append("MANUTENCAO_AB").append(".").append(FLD_DOCUMENTO)
				.append("  FROM ")
				.append("MANUTENCAO_AB")
				.append(" WHERE ")
				.append("MANUTENCAO_AB").append(".").append(FLD_DOCUMENTO).append(" > 0 ");
		configuraFiltroStatusEnvio(context, DBManutencaoAB.FLD_ENVIO, tipoSituacao);

		whereFilter.append(")");
		whereFilter.append(" OR ").append(DB_MANUTENCAO).append(".").append(FLD_DOCUMENTO).append(" IN (").append("SELECT ")
				.append("MANUTENCAO_LB").append(".").append(FLD_DOCUMENTO)
				.append("  FROM ")
				.append("MANUTENCAO_LB")
				.append(" WHERE ")
				.append("MANUTENCAO_LB").append(".").append(FLD_DOCUMENTO).append(" > 0 ");
		configuraFiltroStatusEnvio(context, DBManutencaoLB.FLD_ENVIO, tipoSituacao);

		whereFilter.append(")");
		whereFilter.append(" OR ").append(DB_MANUTENCAO).append(".").append(FLD_DOCUMENTO).append(" IN (").append("SELECT ")
				.append("MANUTENCAO_FT").append(".").append(FLD_DOCUMENTO)
				.append("  FROM ")
				.append("MANUTENCAO_FT")
				.append(" WHERE ")
				.append("MANUTENCAO_FT").append(".").append(FLD_DOCUMENTO).append(" > 0 ");
		configuraFiltroStatusEnvio(context, DBManutencaoFT.FLD_ENVIO, tipoSituacao);

		whereFilter.append(")");
		// Closes the group opened by " AND (" above. Without it the OR branches would bind outside
		// the date filter.
		whereFilter.append(")");

		// Copies the collected bind values into the array configuraDadosConsulta takes, in the
		// order the placeholders were appended.
		String[] condicao = new String[whereValues.size()];
		for(int c=0;c<whereValues.size();c++){
			condicao[c] = whereValues.get(c);
		}
		return configuraDadosConsulta(context, camposConsulta, DB_MANUTENCAO, whereFilter.toString(), condicao, ordenacao);
	}

	/**
	 * Builds the detail list in a fixed order. Document, date/time, point, company, equipment and
	 * first reading are always shown, and each optional field is added only when non-empty. Codes
	 * are shown with their descriptions from the lookup tables, readings with 1 decimal and the
	 * invoice value with 2.
	 */
	@Override
	public ArrayList<DadosDetalheConsulta> getDetalhes(Context context, DadosConsulta dados) {

		ArrayList<DadosDetalheConsulta> dadosDetalheConsultas = new ArrayList<>();
		dadosDetalheConsultas.add(DadosDetalheConsulta.add(context.getString(R.string.MB_DOC), dados.getDado(FLD_DOCUMENTO)));
		dadosDetalheConsultas.add(DadosDetalheConsulta.add(context.getString(R.string.MB_DTHORA)+ ":", dados.getDado(FLD_DATAF)+" - "+dados.getDado(FLD_HORAF)));

		dadosDetalheConsultas.add(DadosDetalheConsulta.add(context.getString(R.string.MB_PONTO)+":", dados.getDado(FLD_CODIPOAB)));
		dadosDetalheConsultas.add(DadosDetalheConsulta.add(context.getString(R.string.MB_EMP)+":", dados.getDado(FLD_CODIEMPR_EQUI)+" - "+new TabEmpresa().getDescricao(dados.getDado(FLD_CODIEMPR_EQUI))));
		dadosDetalheConsultas.add(DadosDetalheConsulta.add(context.getString(R.string.MB_EQUIP)+":", dados.getDado(FLD_NUMEEQUI)));
		dadosDetalheConsultas.add(DadosDetalheConsulta.add("1\u00ba "+context.getString(R.string.MB_MED)+":", Decimal.formatDouble(dados.getDado(FLD_MEDICAO1),1)));
		// After getConsultaBT maps "0" to "", an optional field that arrived as "0" fails this
		// isEmpty test, so its line is not shown.
		if(!dados.getDado(FLD_MEDICAO2).isEmpty()) {
			dadosDetalheConsultas.add(DadosDetalheConsulta.add("2\u00ba "+context.getString(R.string.MB_MED)+":", Decimal.formatDouble(dados.getDado(FLD_MEDICAO2),1)));
		}

		if (!dados.getDado(FLD_CODILOTR).isEmpty()) {
			dadosDetalheConsultas.add(DadosDetalheConsulta.add(context.getString(R.string.MB_LOCAL)+":", dados.getDado(FLD_CODILOTR) +" - "+ new TabLocalTrab().getDescricao(dados.getDado(FLD_CODILOTR))));
		}

		if (!dados.getDado(FLD_CODIOPER).isEmpty()) {
			dadosDetalheConsultas.add(DadosDetalheConsulta.add(context.getString(R.string.MB_OPER)+":", dados.getDado(FLD_CODIOPER) +" - "+ new TabOperacao().getDescricao(dados.getDado(FLD_CODIOPER))));
		}

		if(!dados.getDado(FLD_CODIEMPR_IMPL).isEmpty()) {
			dadosDetalheConsultas.add(DadosDetalheConsulta.add("1\u00ba "+context.getString(R.string.MB_EMP_IMPL)+":", dados.getDado(FLD_CODIEMPR_IMPL)+" - "+new TabEmpresa().getDescricao(dados.getDado(FLD_CODIEMPR_IMPL))));
			dadosDetalheConsultas.add(DadosDetalheConsulta.add("1\u00ba "+context.getString(R.string.MB_IMPL)+":", dados.getDado(FLD_NUMEIMPL)+" - "+new TabImplemento().getDescricao(dados.getDado(FLD_CODIEMPR_IMPL),dados.getDado(FLD_NUMEIMPL))));
		}

		if(!dados.getDado(FLD_CODIEMPR_IMPL_2).isEmpty()) {
			dadosDetalheConsultas.add(DadosDetalheConsulta.add("2\u00ba "+context.getString(R.string.MB_EMP_IMPL)+":", dados.getDado(FLD_CODIEMPR_IMPL_2)+" - "+new TabEmpresa().getDescricao(dados.getDado(FLD_CODIEMPR_IMPL_2))));
			dadosDetalheConsultas.add(DadosDetalheConsulta.add("2\u00ba "+context.getString(R.string.MB_IMPL)+":", dados.getDado(FLD_NUMEIMPL_2)+" - "+new TabImplemento().getDescricao(dados.getDado(FLD_CODIEMPR_IMPL_2),dados.getDado(FLD_NUMEIMPL_2))));
		}

		if(!dados.getDado(FLD_CODIEMPR_CUST).isEmpty()) {
			dadosDetalheConsultas.add(DadosDetalheConsulta.add(context.getString(R.string.MB_EMP_CCUSTO)+":", dados.getDado(FLD_CODIEMPR_CUST)+" - "+new TabEmpresa().getDescricao(dados.getDado(FLD_CODIEMPR_CUST))));
			dadosDetalheConsultas.add(DadosDetalheConsulta.add(context.getString(R.string.MB_CCUSTO)+":", dados.getDado(FLD_CODICUST)+ " - "+new TabCCusto().getDescricao(dados.getDado(FLD_CODIEMPR_CUST), dados.getDado(FLD_CODICUST))));
		}
		if (!dados.getDado(FLD_CODISOLI).isEmpty()) {
			dadosDetalheConsultas.add(DadosDetalheConsulta.add(context.getString(R.string.MB_SOLIC)+":", dados.getDado(FLD_CODISOLI)+" - "+new TabSolicitante().getDescricao(dados.getDado(FLD_CODISOLI))));
		}

		if(!dados.getDado(FLD_CODIMOTO).isEmpty()) {
			dadosDetalheConsultas.add(DadosDetalheConsulta.add(context.getString(R.string.MB_MOT)+":", dados.getDado(FLD_CODIMOTO) +" - "+ new TabMotorista().getDescricao(dados.getDado(FLD_CODIMOTO))));
		}

		if(!dados.getDado(FLD_CODIEXEC).isEmpty()) {
			dadosDetalheConsultas.add(DadosDetalheConsulta.add(context.getString(R.string.MB_EXEC)+":", dados.getDado(FLD_CODIEXEC) +" - "+ new TabExecutor().getDescricao(dados.getDado(FLD_CODIEXEC))));
		}

		if(!dados.getDado(FLD_NF).isEmpty()) {
			dadosDetalheConsultas.add(DadosDetalheConsulta.add(context.getString(R.string.MB_NF)+":", dados.getDado(FLD_NF)));
		}

		if(!dados.getDado(FLD_VALOR_NF).isEmpty()) {
			dadosDetalheConsultas.add(DadosDetalheConsulta.add(context.getString(R.string.MB_VAL)+":", Decimal.formatDouble(dados.getDado(FLD_VALOR_NF),2)));
		}

		if(!dados.getDado(FLD_OBS).isEmpty()) {
			dadosDetalheConsultas.add(DadosDetalheConsulta.add(context.getString(R.string.MB_OBS)+":", dados.getDado(FLD_OBS)));
		}
		return dadosDetalheConsultas;
	}

	/**
	 * The document must parse as a long; 7 is the same form code used for the menu and photo data.
	 */
	@Override
	public Impressao getImpressao(DadosConsulta dados) {
		return new ImpressaoMB(7,Long.parseLong(dados.getDado(FLD_DOCUMENTO)));
	}

	@Override
	public DBTab.RegistroTransmissao recuperaRegistroTransmissao(int i, Cursor cursor) {
		return null;
	}

	@Override
	public String getDocumento(DadosConsulta itemConsulta) {
		return itemConsulta.getDado(FLD_DOCUMENTO);
	}

	@Override
	public int[] recuperaSequenciaCamposValidacao() {
		return null;
	}

	/**
	 * Describes how item rows are shown for each item table, keyed by localized section titles.
	 * The keys must match those used in getConsultaItens, which share the same string resources.
	 */
	@Override
	public HashMap<String, DadosConsulta> getCamposExibicaoItem(Context context) {
		ParametrosMB parametrosMB = ParametrosMB.getInstance();
		// The decimal count for fuel quantity and readings comes from config, with 0 or less
		// meaning 3. A config value of 2 shows 2 places. Lubricant quantity and all values are
		// fixed at 2.
		int ndp = parametrosMB.getIntegerConfig("NUM_CASA_DECIMAL_QTD_COMB");
		if(ndp<=0){
			ndp = 3;
		}

		HashMap<String,DadosConsulta> dados = new HashMap<>();

		DadosConsulta dadosItemAbast = new DadosConsulta();
		dadosItemAbast.put(context.getString(R.string.MB_MAT),"CODIMATE");
		dadosItemAbast.put("QUEBRA_LINHA_1","");
		dadosItemAbast.put(context.getString(R.string.MB_BOMBA),"CODIBOMB");
		dadosItemAbast.put("QUEBRA_LINHA_2","");
		dadosItemAbast.put(context.getString(R.string.MB_COMPLETOU),"COMPLETOU_TANQUE");
		dadosItemAbast.put(context.getString(R.string.MB_QTD_ABREVIADA),"QTD",ndp);
		dadosItemAbast.put("QUEBRA_LINHA_3","");
		dadosItemAbast.putLabelAux("LABEL_AUX_1",context.getString(R.string.MB_LEITURA_));
		dadosItemAbast.put(context.getString(R.string.MB_INICIAL),"LEITURAI",ndp);
		dadosItemAbast.put(context.getString(R.string.MB_FINAL),"LEITURAF",ndp);
		dadosItemAbast.put("QUEBRA_LINHA_4","");
		dadosItemAbast.put(context.getString(R.string.MB_VALOR),"VALOR",2);
		dados.put(context.getString(R.string.MOV_DIARIO_ABAST),dadosItemAbast);

		DadosConsulta dadosItemLubrif = new DadosConsulta();
		dadosItemLubrif.put(context.getString(R.string.MB_COMP_ABREVIADO),"CODICOMP");
		dadosItemLubrif.put("QUEBRA_LINHA_1","");
		dadosItemLubrif.put(context.getString(R.string.MB_LUBRI_ABREVIADO),"CODIMATE");
		dadosItemLubrif.put("QUEBRA_LINHA_2","");
		dadosItemLubrif.put(context.getString(R.string.MB_TIPO),"TIPO");
		dadosItemLubrif.put(context.getString(R.string.MB_QTD_ABREVIADA),"QTD",2);
		dadosItemLubrif.put("QUEBRA_LINHA_3","");
		dadosItemLubrif.put(context.getString(R.string.MB_JUST_OLEO),"CODIJUOL");
		dadosItemLubrif.put("QUEBRA_LINHA_4","");
		dadosItemLubrif.put(context.getString(R.string.MB_AMOS),"FRASCO");
		dadosItemLubrif.put(context.getString(R.string.MB_FRAS),"FRASCO_INFO");
		dadosItemLubrif.put("QUEBRA_LINHA_5","");
		dadosItemLubrif.put(context.getString(R.string.MB_CAUSA),"CODICAMA");
		dadosItemLubrif.put("QUEBRA_LINHA_6","");
		dadosItemLubrif.put(context.getString(R.string.MB_VALOR),"VALOR",2);
		dados.put(context.getString(R.string.MOV_DIARIO_LUBR),dadosItemLubrif);

		DadosConsulta dadosItemFiltro = new DadosConsulta();
		dadosItemFiltro.put(context.getString(R.string.MB_FILTRO),"CODIFILT");
		dadosItemFiltro.put("QUEBRA_LINHA_1","");
		dadosItemFiltro.put(context.getString(R.string.MB_TIPO),"TIPO");
		dadosItemFiltro.put("QUEBRA_LINHA_2","");
		dadosItemFiltro.put(context.getString(R.string.MB_CAUSA),"CODICAMA");
		dadosItemFiltro.put("QUEBRA_LINHA_3","");
		dadosItemFiltro.put(context.getString(R.string.MB_VALOR),"VALOR",2);
		dados.put(context.getString(R.string.MOV_DIARIO_FILTR),dadosItemFiltro);
		return dados;
	}

	/**
	 * Loads one document's items from the three item tables, each ordered by ID and keyed by
	 * section title. A failing query is swallowed and leaves null for that section instead of
	 * failing the whole call.
	 */
	@Override
	public HashMap<String, ArrayList<DadosConsulta>> getConsultaItens(Context context,String documento, String situacao) throws Exception {

		HashMap<String, ArrayList<DadosConsulta>> dadosItem = new HashMap<>();

		// The CASE maps COMPLETOU_TANQUE 0 to the localized yes text and any other value to no,
		// matching the "0" test in getDetalhesBT.
		String[] camposConsultaAB = {"CODIMATE","CODIBOMB","CASE WHEN COMPLETOU_TANQUE" +
				" = 0 THEN '"+context.getString(R.string.G_BTN_SIM)+ "' ELSE '"+context.getString(R.string.G_BTN_NAO)+ "' END AS \"COMPLETOU_TANQUE\"",
				"LEITURAI","QTD","LEITURAF","VALOR"};

		// Items whose ENVIO equals situacao are excluded, so the caller passes the status to hide
		// rather than the one to show.
		String condicaoAB = FLD_DOCUMENTO +" = ? AND " + DBManutencaoAB.FLD_ENVIO + " <> ?";
		String[] valoresAB = {documento,situacao};
		ArrayList<DadosConsulta> arrayItemAB = null;
		try {
			arrayItemAB = configuraDadosConsulta(context,camposConsultaAB, "MANUTENCAO_AB", condicaoAB, valoresAB,"ID");
		}catch(Exception ignored){}

		dadosItem.put(context.getString(R.string.MOV_DIARIO_ABAST),arrayItemAB);

		// Lubricant TIPO 1 shows as replacement and 2 as removal, and any other value falls to the
		// sample text. Filter TIPO 1 is replacement and anything else cleaning.
		String[] camposConsultaLB = {"CODICOMP","CODIMATE","CASE  WHEN TIPO = 1  \tTHEN '"+context.getString(R.string.MB_TROCA)+"'"+
				" WHEN TIPO = 2   \tTHEN '"+context.getString(R.string.MB_REMO)+"'"+
				" ELSE '"+context.getString(R.string.MB_AMOS)+"'"+
				" END AS \"TIPO\"",
				"QTD","FRASCO","FRASCO_INFO","CODICAMA","CODIJUOL",
				"VALOR"
		};

		String condicaoLB = FLD_DOCUMENTO +" = ? AND " + DBManutencaoLB.FLD_ENVIO + " <> ?";
		String[] valoresLB = {documento,situacao};
		ArrayList<DadosConsulta> arrayItemLB = null;
		try {
			arrayItemLB = configuraDadosConsulta(context,camposConsultaLB, "MANUTENCAO_LB", condicaoLB, valoresLB,"ID");
		}catch(Exception ignored){}

		dadosItem.put(context.getString(R.string.MOV_DIARIO_LUBR),arrayItemLB);

		String[] camposConsultaFT = {"CODIFILT",
				"CASE WHEN TIPO = 1  THEN '"+context.getString(R.string.MB_TROCA)+"' ELSE '"+context.getString(R.string.MB_LIMP)+"' END AS \"TIPO\"",
				"CODICAMA","VALOR"
		};

		String condicaoFT = FLD_DOCUMENTO +" = ? AND " + DBManutencaoFT.FLD_ENVIO + " <> ?";
		String[] valoresFT = {documento,situacao};
		ArrayList<DadosConsulta> arrayItemFT = null;
		try {
			arrayItemFT = configuraDadosConsulta(context,camposConsultaFT, "MANUTENCAO_FT", condicaoFT, valoresFT,"ID");
		}catch(Exception ignored){}

		dadosItem.put(context.getString(R.string.MOV_DIARIO_FILTR),arrayItemFT);

		return dadosItem;
	}

	/**
	 * Builds display rows from received positional arrays, one per item. guia[4] is the item table
	 * code (0 fuel, 1 lubricant, anything else filter), indexes 6 to 32 hold the header fields,
	 * and item fields start at index 40.
	 */
	@Override
	public ArrayList<DadosConsulta> getConsultaBT(Context context, ArrayList<String[]> guiasBT) throws Exception {
		ArrayList<DadosConsulta> arrayDados = new ArrayList<>();

		DadosConsulta dados;
		for(String[] guia : guiasBT) {

			dados = new DadosConsulta();

			// Indexes 6 to 32 follow the same order as the TIPO_ENVIO header in
			// recuperaEstruturaFichaTransmissao, from COLETOR through NUMEIMPL2.
			int tipoFichaGuia = Integer.parseInt(guia[4]);

			//GUIA
			dados.put(FLD_COLETOR, guia[6]);
			dados.put(FLD_CODIUSUA, guia[7]);
			dados.put(FLD_DOCUMENTO, guia[8]);
			dados.put(FLD_DATAI, guia[9]);
			dados.put(FLD_HORAI, guia[10]);
			dados.put(FLD_DATAF, guia[11]);
			dados.put(FLD_HORAF, guia[12]);
			// Optional fields turn "0" back into "", reversing the null-to-"0" substitution made
			// when sending, so the isEmpty tests in getDetalhes hide them.
			dados.put(FLD_CODITURN, (guia[13].equals("0") ? "" : guia[13]));
			dados.put(FLD_CODIEMPR_EQUI, guia[14]);
			dados.put(FLD_NUMEEQUI, guia[15]);
			dados.put(FLD_MEDICAO1, guia[16]);
			dados.put(FLD_MEDICAO2, (guia[17].equals("0") ? "" : guia[17]));
			dados.put(FLD_CODIEMPR_CUST, (guia[18].equals("0") ? "" : guia[18]));
			dados.put(FLD_CODICUST, (guia[19].equals("0") ? "" : guia[19]));
			dados.put(FLD_CODIMOTO, (guia[20].equals("0") ? "" : guia[20]));
			dados.put(FLD_CODILOTR, (guia[21].equals("0") ? "" : guia[21]));
			dados.put(FLD_CODIOPER, (guia[22].equals("0") ? "" : guia[22]));
			dados.put(FLD_CODIEXEC, (guia[23].equals("0") ? "" : guia[23]));
			dados.put(FLD_CODIPOAB, guia[24]);
			dados.put(FLD_NF, (guia[25].equals("0") ? "" : guia[25]));
			dados.put(FLD_VALOR_NF, (guia[26].equals("0") ? "" : guia[26]));
			dados.put(FLD_CODIEMPR_IMPL, (guia[27].equals("0") ? "" : guia[27]));
			dados.put(FLD_NUMEIMPL, (guia[28].equals("0") ? "" : guia[28]));
			dados.put(FLD_CODISOLI, (guia[29].equals("0") ? "" : guia[29]));
			dados.put(FLD_OBS, (guia[30].equals("0") ? "" : guia[30]));

			dados.put(FLD_CODIEMPR_IMPL_2, (guia[31].equals("0") ? "" : guia[31]));
			dados.put(FLD_NUMEIMPL_2, (guia[32].equals("0") ? "" : guia[32]));


			// Each branch also stores FLD_TIPO_FICHA and its description, which
			// getCamposExibicaoBT and getDetalhesBT need.
			if(tipoFichaGuia==0) {
				//Item Abastecimento
				dados.put(FLD_TIPO_FICHA, String.valueOf(tipoFichaGuia));
				dados.put(FLD_TIPO_FICHA_DESC, context.getString(R.string.MOV_DIARIO_ABAST));

				dados.put("CODIMATE", guia[40]);
				dados.put("CODIBOMB", guia[41]);
				dados.put("LEITURAI", (guia[42].equals("0") ? "" : guia[42]));
				dados.put("LEITURAF", (guia[43].equals("0") ? "" : guia[43]));
				dados.put("QTD", guia[44]);
				dados.put("COMPLETOU_TANQUE", guia[45]);
			}else if(tipoFichaGuia==1) {
				//Item Lubrificante
				dados.put(FLD_TIPO_FICHA, String.valueOf(tipoFichaGuia));
				dados.put(FLD_TIPO_FICHA_DESC, context.getString(R.string.MOV_DIARIO_LUBR));

				dados.put("TIPO", guia[40]);
				dados.put("CODICOMP", guia[41]);
				dados.put("CODIMATE", guia[42]);
				dados.put("QTD", guia[43]);
				dados.put("FRASCO", guia[44]);
				dados.put("CODICAMA", guia[45]);
			}else{
				//Item Filtro
				dados.put(FLD_TIPO_FICHA, String.valueOf(tipoFichaGuia));
				dados.put(FLD_TIPO_FICHA_DESC, context.getString(R.string.MOV_DIARIO_FILTR));

				dados.put("TIPO", guia[40]);
				dados.put("CODIFILT", guia[41]);
				dados.put("CODICAMA", guia[42]);
			}
			arrayDados.add(dados);
		}
		return arrayDados;
	}

	@Override
	public int getFieldIDFiltro1() {
		return 0;
	}

	@Override
	public String getFieldNameFiltro1() {
		return null;
	}

	@Override
	public String getDescricaoFiltro1(String s) {
		return null;
	}

	@Override
	public void consisteFiltro1(Context context, String s) throws Exception {

	}

	@Override
	public String getTitleFiltro1(Context context) {
		return null;
	}

	@Override
	public int getFieldIDFiltro2() {
		return 0;
	}

	@Override
	public String getFieldNameFiltro2() {
		return null;
	}

	@Override
	public String getDescricaoFiltro2(String s) {
		return null;
	}

	@Override
	public void consisteFiltro2(Context context, String s) throws Exception {

	}

	@Override
	public String getTitleFiltro2(Context context) {
		return null;
	}

	@Override
	public ContentValues getContentValues(Context context, FieldsFicha fieldsFicha, Location location) {
		return null;
	}

	@Override
	public ContentValues getContentValues(long l, Hashtable<String, String> hashtable) {
		return null;
	}

	@Override
	public boolean onContextMenuItemSelected(ListaConsulta listaConsulta, int i) {
		return false;
	}

	@Override
	public String getLegenda(Context context) {
		return null;
	}

	/**
	 * Reuses the normal display fields and adds the item type description under the TIPO label.
	 */
	@Override
	public DadosConsulta getCamposExibicaoBT(Context context) {
		DadosConsulta dados = getCamposExibicao(context);
		dados.put("QUEBRA_LINHA_2","");
		dados.put(context.getString(R.string.MB_TIPO),FLD_TIPO_FICHA_DESC);
		return dados;
	}

	/**
	 * Adds item lines after the header details. It relies on FLD_TIPO_FICHA, which in this class
	 * only getConsultaBT fills, so a row from the regular query would make Integer.parseInt fail.
	 */
	@Override
	public ArrayList<DadosDetalheConsulta> getDetalhesBT(Context context, DadosConsulta dados) {

		ArrayList<DadosDetalheConsulta> dadosDetalheConsultas = getDetalhes(context,dados);

		// 0 adds fuel material, pump, readings, quantity and the full-tank flag. 1 adds lubricant
		// type, compartment, material, quantity, bottle and cause. 2 adds filter type, filter and
		// cause. Any other code adds nothing.
		int tipoFicha = Integer.parseInt(dados.getDado(FLD_TIPO_FICHA));

		if(tipoFicha == 0){
			dadosDetalheConsultas.add(DadosDetalheConsulta.add(context.getString(R.string.MB_MAT)+": ",
					dados.getDado("CODIMATE")+" - "+
					new TabMaterial().getDescricao(dados.getDado("CODIMATE"))));
			dadosDetalheConsultas.add(DadosDetalheConsulta.add(context.getString(R.string.MB_BOMBA)+":",dados.getDado("CODIBOMB")));
			if(!dados.getDado("LEITURAI").isEmpty()) {
				dadosDetalheConsultas.add(DadosDetalheConsulta.add(context.getString(R.string.MB_LT_I)+":",Decimal.formatDouble(dados.getDado("LEITURAI"),2)));
			}
			if(!dados.getDado("LEITURAF").isEmpty()) {
				dadosDetalheConsultas.add(DadosDetalheConsulta.add(context.getString(R.string.MB_LT_F)+":",Decimal.formatDouble(dados.getDado("LEITURAF"),2)));
			}
			dadosDetalheConsultas.add(DadosDetalheConsulta.add(context.getString(R.string.MB_QTD)+":",Decimal.formatDouble(dados.getDado("QTD"),2)));
			dadosDetalheConsultas.add(DadosDetalheConsulta.add(context.getString(R.string.MB_COMPLETOU)+":",
					dados.getDado("COMPLETOU_TANQUE").equals("0")?context.getString(R.string.G_BTN_SIM):context.getString(R.string.G_BTN_NAO)));
		}else if(tipoFicha == 1){
			dadosDetalheConsultas.add(DadosDetalheConsulta.add(context.getString(R.string.MB_TIPO)+":",
					dados.getDado("TIPO").equals("1")?context.getString(R.string.MB_TROCA):
							dados.getDado("TIPO").equals("2")?context.getString(R.string.MB_REMO):
									context.getString(R.string.MB_AMOS)));
			dadosDetalheConsultas.add(DadosDetalheConsulta.add(context.getString(R.string.MB_COMP)+": ",
					dados.getDado("CODICOMP")+" - "+new TabCompartimento().getDescricao(dados.getDado("CODICOMP"))));
			dadosDetalheConsultas.add(DadosDetalheConsulta.add(context.getString(R.string.MB_MAT)+": ",
					dados.getDado("CODIMATE")+" - "+new TabMaterial().getDescricao(dados.getDado("CODIMATE"))));
			dadosDetalheConsultas.add(DadosDetalheConsulta.add(context.getString(R.string.MB_QTD)+":",Decimal.formatDouble(dados.getDado("QTD"),2)));
			dadosDetalheConsultas.add(DadosDetalheConsulta.add(context.getString(R.string.MB_FRAS)+":",dados.getDado("FRASCO")));
			dadosDetalheConsultas.add(DadosDetalheConsulta.add(context.getString(R.string.MB_CAUSA_MANUTENCAO)+": ",dados.getDado("CODICAMA")+" - "+
					new TabCausaManut().getDescricao(dados.getDado("CODICAMA"))));
		}else if(tipoFicha == 2){
			dadosDetalheConsultas.add(DadosDetalheConsulta.add(context.getString(R.string.MB_TIPO)+":",
					dados.getDado("TIPO").equals("1")?context.getString(R.string.MB_TROCA):
							context.getString(R.string.MB_LIMP)));
			dadosDetalheConsultas.add(DadosDetalheConsulta.add(context.getString(R.string.MB_FILTRO)+": ",
					dados.getDado("CODIFILT")+" - "+new TabFiltro().getDescricao(dados.getDado("CODIFILT"))));
			dadosDetalheConsultas.add(DadosDetalheConsulta.add(context.getString(R.string.MB_CAUSA_MANUTENCAO)+": ",dados.getDado("CODICAMA")+" - "+
					new TabCausaManutFiltro().getDescricao(dados.getDado("CODICAMA"))));

		}
		return dadosDetalheConsultas;
	}

	/**
	 * Selects headers for the map with a date filter on DATAI, passing the columns, labels and the
	 * fields for date and fleet. All markers are blue.
	 */
	@Override
	public List<FichaGPS> getConsultaGPS(Context context, PersonalizacaoMapa personalizacaoMapa) throws Exception {
		String[] campos = new String[7];
		campos[0] = DBManutencao.FLD_DOCUMENTO;
		campos[1] = DBManutencao.FLD_DATAI;
		campos[2] = DBManutencao.FLD_HORAI;
		campos[3] = DBManutencao.FLD_CODIEMPR_EQUI;
		campos[4] = DBManutencao.FLD_NUMEEQUI;
		campos[5] = DBManutencao.FLD_GPS_LATITUDE;
		campos[6] = DBManutencao.FLD_GPS_LONGITUDE;

		String[] camposItem = new String[4];
		camposItem[0] = context.getString(R.string.MB_DOC_ABREVIADO);
		camposItem[1] = context.getString(R.string.MB_DATA);
		camposItem[2] = context.getString(R.string.MB_FROTA);
		// The fourth label slot is left null.
		camposItem[3] = null;

		StringBuilder filtro = new StringBuilder();
		List<String> selectionArgs = new ArrayList<>();
		// This overload writes into a local builder and list rather than the shared whereFilter
		// fields used by getConsulta.
		configuraFiltroData(context,filtro,selectionArgs,FLD_DATAI,personalizacaoMapa.getSelectedFiltroData(),personalizacaoMapa.getSelectedDataInic(),personalizacaoMapa.getSelectedDataFina());
		String[] condicao = new String[selectionArgs.size()];
		selectionArgs.toArray(condicao);

		String[] camposData = {DBManutencao.FLD_DATAI,DBManutencao.FLD_HORAI};

		String[] camposFrota = {DBManutencao.FLD_CODIEMPR_EQUI,DBManutencao.FLD_NUMEEQUI};

		// tipoFicha is 5 (maintenance, daily movement title) unless setTipoFicha sets 11 (fuelling).
		return configuraFichasGPS(context.getString(tipoFicha == TIPO_FICHA_MANUTENCAO ?
						R.string.MOV_DIARIO : R.string.FICHA_ABASTECIMENTO),
				campos, DB_MANUTENCAO,filtro.toString(),condicao,
				DBManutencao.FLD_DOCUMENTO,camposItem,DBManutencao.FLD_DOCUMENTO,camposData,camposFrota,null, FichaGPS.C_MARKER_BLUE);
	}

	/**
	 * Replaces a listed code with "code - description" and returns true when it changed the row.
	 * Blank values and unlisted keys return false and keep the value. CODIEMPR_EQUI is kept as is
	 * but remembered in the static codiEmpr for the next NUMEEQUI, so that column must be
	 * processed before NUMEEQUI.
	 */
	@Override
	public boolean customizaDadosConsulta(Context context, DadosConsulta dadosConsulta,String key, String value) {
		if(key.equalsIgnoreCase(FLD_CODIPOAB) || key.equalsIgnoreCase(FLD_CODIEMPR_EQUI) ||
				key.equalsIgnoreCase(FLD_NUMEEQUI) || key.equalsIgnoreCase("CODIMATE") ||
				key.equalsIgnoreCase("CODICOMP") || key.equalsIgnoreCase("CODIMATE") ||
				key.equalsIgnoreCase("CODICAMA") || key.equalsIgnoreCase("CODIJUOL") ||
				key.equalsIgnoreCase("CODIFILT") || key.equalsIgnoreCase("CODICAMA")) {

			if(value != null && !value.trim().isEmpty()) {
				if(key.equalsIgnoreCase(FLD_CODIPOAB)) {
					if(tabPoab == null){
						tabPoab = new TabPonto();
					}
					value += " - "+tabPoab.getDescricao(value);
				}else if(key.equalsIgnoreCase(FLD_CODIEMPR_EQUI)) {
					// The company value is stored back unchanged and true is returned, so it still
					// counts as handled.
					codiEmpr = value;
				}else if(key.equalsIgnoreCase(FLD_NUMEEQUI)) {
					if(tabEqui == null){
						tabEqui = new TabEquipamento();
					}
					value += " - "+tabEqui.getDescricao(codiEmpr,value);
				}else if(key.equalsIgnoreCase("CODIMATE") || key.equalsIgnoreCase("CODIMATE")) {
					if(tabMate == null){
						tabMate = new TabMaterial();
					}
					value += " - "+tabMate.getDescricao(value);
				}else if(key.equalsIgnoreCase("CODICOMP")) {
					if(tabComp == null){
						tabComp = new TabCompartimento();
					}
					value += " - "+tabComp.getDescricao(value);
				}else if(key.equalsIgnoreCase("CODICAMA") || key.equalsIgnoreCase("CODICAMA")) {
					if(tabCamaLubr == null){
						tabCamaLubr = new TabCausaManut();
					}
					String descricao = tabCamaLubr.getDescricao(value);
					if(descricao==null || descricao.isEmpty()) {
						if (tabCamaFilt == null) {
							tabCamaFilt = new TabCausaManutFiltro();
						}
						descricao = tabCamaFilt.getDescricao(value);
					}
					value += " - "+(descricao!=null?descricao:"");
				}else if(key.equalsIgnoreCase("CODIJUOL")) {
					if(tabJuol == null){
						tabJuol = new TabJustificaOleo();
					}
					value += " - "+tabJuol.getDescricao(value);
				}else if(key.equalsIgnoreCase("CODIFILT")) {
					if(tabFilt == null){
						tabFilt = new TabFiltro();
					}
					value += " - "+tabFilt.getDescricao(value);
				}else {
					value = "";
				}

				dadosConsulta.put(key,value);
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns one TipoFichaMaterial per distinct material code found in tableFilho for the
	 * filter's point and time window, tagged with tipoFicha. It clears the filter's codimate
	 * first, mutating the caller's object, so the grouped query covers every material.
	 */
	private ArrayList<TipoFichaMaterial> getListTipoFichaMaterialUtilizado(FiltroConsultaMaterialAplicado filtro,
																		   int tipoFicha,String tableFilho,String campoDocumentoFilho,String campoCodimateFilho,String campoQtdFilho){
		ArrayList<TipoFichaMaterial> listMaterialUtilizado = new ArrayList<>();
		Cursor c = null;
		try{
			filtro.setCodimate(null);
			c = getCursorConsultaMaterial(filtro, true, tableFilho,
					campoDocumentoFilho,campoCodimateFilho,campoQtdFilho);
			if(c!=null){
				while(c.moveToNext()){
					listMaterialUtilizado.add(new TipoFichaMaterial(tipoFicha,c.getInt(0)));
				}
			}
		}finally {
			if(c!=null){
				c.close();
			}
		}
		return listMaterialUtilizado;
	}

	/**
	 * Joins MANUTENCAO (P) with an item table (F) on the document, filtering by point and
	 * DATAHORA_I range. When a material is set it also matches that material and skips null
	 * quantities. groupBy true returns distinct material codes. False returns material, document,
	 * start and quantity per row, ordered by document, and the callers read them by index 0 to 3.
	 */
	private Cursor getCursorConsultaMaterial(FiltroConsultaMaterialAplicado filtro, boolean groupBy,String tableFilho,
											 String campoDocumentoFilho,String campoCodimateFilho,String campoQtdFilho) {
		StringBuilder table = new StringBuilder();

		table.append(DB_MANUTENCAO).append(" P").append(", ").append(tableFilho).append(" F");

		StringBuilder whereClause = new StringBuilder();

		whereClause.append(" P.").append(DBManutencao.FLD_DOCUMENTO)
				.append(" = ").append(" F.").append(campoDocumentoFilho).append(" AND ")
				.append(" P.").append(DBManutencao.FLD_CODIPOAB)
				.append("  = ").append("? ")
				.append(" AND ")
				.append(" P.").append(DBManutencao.FLD_DATAHORA_I).append(" >= ").append("? ")
				.append(" AND ")
				.append(" P.").append(DBManutencao.FLD_DATAHORA_I).append(" <= ").append("? ");
		if(filtro.getCodimate() != null){
			whereClause.append(" AND ")
					.append(" F.").append(campoCodimateFilho).append(" = ").append("? ")
					.append(" AND ")
					.append(" F.").append(campoQtdFilho).append(" IS NOT NULL ");
		}

		ArrayList<String> args = new ArrayList<>();
		args.add(filtro.getCodipoma());
		// Seconds are appended so the range covers whole minutes: a start of 08:00 becomes
		// 08:00:00 and an end of 17:30 becomes 17:30:59.
		args.add(DataHora.getDateTimeForSQLite(null, filtro.getDataInic(), filtro.getHoraInic() + ":00",true));
		args.add(DataHora.getDateTimeForSQLite(null, filtro.getDataFina(), filtro.getHoraFina() + ":59",true));
		if(filtro.getCodimate() != null) {
			args.add(filtro.getCodimate());
		}
		String[] selectionArgs = new String[args.size()];
		args.toArray(selectionArgs);
		Cursor cCurs;
		// The distinct query orders by material code, which fixes the order of the lists built in
		// getListTipoFichaMaterialUtilizado.
		if(groupBy){
			String[] cols = new String[1];
			cols[0] = " F."+campoCodimateFilho;

			String groupBy1 = " F."+campoCodimateFilho;
			cCurs = sql.query(true, table.toString(), cols, whereClause.toString(), selectionArgs, groupBy1, null,
					" F."+campoCodimateFilho);
		}else{
			String[] cols = new String[1];
			cols[0] = " F."+campoCodimateFilho+",  P."+DBManutencao.FLD_DOCUMENTO+",  P."+DBManutencao.FLD_DATAHORA_I
					+", CAST( F."+campoQtdFilho+" as DECIMAL)";
			cCurs = sql.query(table.toString(), cols, whereClause.toString(), selectionArgs, null, null, " P."+DBManutencao.FLD_DOCUMENTO);
		}
		return cCurs;
	}

	/**
	 * Adds one row per cursor line, reading column 0 as material, 1 as document, 2 as start and 3
	 * as quantity. It returns the sum of the raw quantities. The cursor is closed here, so callers
	 * pass a fresh one.
	 */
	private double updateListFichaMaterialAplicado(Cursor c,ArrayList<FichaMaterialAplicado> listaMaterialAplicado){
		String qtdTmp;
		double qtdTotal = 0;
		try {
			if (c != null) {
				while (c.moveToNext()) {
					qtdTmp = c.getString(3);
					listaMaterialAplicado.add(new FichaMaterialAplicado(c.getString(0), c.getString(1), DataHora.getDateTimeFromSQLite(null, c.getString(2)),
							Decimal.formatBrasil(Double.parseDouble(qtdTmp), "#,###,##0.00")));
					qtdTotal += Double.parseDouble(qtdTmp);
				}
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return qtdTotal;
	}

	/**
	 * Same traversal without building rows: only column 3 is summed, and the cursor is closed
	 * here.
	 */
	private double getTotalMaterialAplicado(Cursor c){
		double qtdTotal = 0;
		try {
			if (c != null) {
				while (c.moveToNext()) {
					qtdTotal += Double.parseDouble(c.getString(3));
				}
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return qtdTotal;
	}

	/**
	 * Lists material usage for one point. It returns null when the filter or its point is missing
	 * or blank. A given material skips the distinct queries and assumes it may appear in both item
	 * tables. Then the detailed or summary builder runs per material code, in ascending order.
	 */
	public ArrayList<FichaMaterialAplicado> getListFichaMaterialAplicado(FiltroConsultaMaterialAplicado filtro){
		if(filtro == null){//Pode ser null
			return null;
		}

		if( filtro.getCodipoma() == null || filtro.getCodipoma().trim().isEmpty()){
			return null;
		}

		ArrayList<TipoFichaMaterial> listUtilizadoAB;
		ArrayList<TipoFichaMaterial> listUtilizadoLB;

		// A non-numeric material code makes Integer.parseInt throw here.
		if(filtro.getCodimate() != null && !filtro.getCodimate().trim().isEmpty()){

			listUtilizadoAB = new ArrayList<>();
			listUtilizadoAB.add(new TipoFichaMaterial(1,Integer.parseInt(filtro.getCodimate())));//abastecimento

			listUtilizadoLB = new ArrayList<>();
			listUtilizadoLB.add(new TipoFichaMaterial(2,Integer.parseInt(filtro.getCodimate())));//lubrificante

		}else {
			listUtilizadoAB = getListTipoFichaMaterialUtilizado(filtro, 1, "MANUTENCAO_AB",
					"DOCUMENTO", "CODIMATE", "QTD");

			listUtilizadoLB = getListTipoFichaMaterialUtilizado(filtro, 2, "MANUTENCAO_LB",
					"DOCUMENTO", "CODIMATE", "QTD");
		}

		// The union keeps the first occurrence of each entry, and the later sort orders it. The
		// second set reduces entries to distinct material codes, so a material used in both tables
		// is reported once, combining both sources.
		Set<TipoFichaMaterial> auxLista = new LinkedHashSet<>();
		auxLista.addAll(listUtilizadoAB);
		auxLista.addAll(listUtilizadoLB);

		ArrayList<TipoFichaMaterial> listMaterialUtilizado = new ArrayList<>(auxLista);

		Collections.sort(listMaterialUtilizado);

		Set<Integer> auxListCodimate = new LinkedHashSet<>();
		for(TipoFichaMaterial tipoFichaMaterial : listMaterialUtilizado){
			auxListCodimate.add(tipoFichaMaterial.getCodimate());
		}

		ArrayList<Integer> listCodiMateUtilizado = new ArrayList<>(auxListCodimate);
		Collections.sort(listCodiMateUtilizado);

		// Both builders call filtro.setCodimate for each material, so the filter ends holding the
		// last material code.
		if(filtro.isExibirDetalhe()){
			return createListFichaMaterialAplicadoCompleto(filtro,listMaterialUtilizado,listCodiMateUtilizado);
		}else{
			return createListFichaMaterialAplicadoSimples(filtro,listMaterialUtilizado,listCodiMateUtilizado);
		}
	}

	/**
	 * Per material, lists fuel rows then lubricant rows, flags the first row to show the material
	 * and the last to show the total. For example, quantities 5 and 2.5 from fuel and 1 from
	 * lubricant give three rows, with 8.5 on the last, formatted with the pattern "#,###,##0.00".
	 */
	private ArrayList<FichaMaterialAplicado> createListFichaMaterialAplicadoCompleto(FiltroConsultaMaterialAplicado filtro,
																					 ArrayList<TipoFichaMaterial> listMaterialUtilizado,ArrayList<Integer> listCodiMateUtilizado){
		double qtdTotalPorMate;
		ArrayList<FichaMaterialAplicado> listaTmp;
		ArrayList<FichaMaterialAplicado> listaMaterialAplicadoCompleto = new ArrayList<>();
		for(int codimate : listCodiMateUtilizado){

			filtro.setCodimate(String.valueOf(codimate));
			listaTmp = new ArrayList<>();
			qtdTotalPorMate = 0;

			if(listMaterialUtilizado.contains(new TipoFichaMaterial(1,codimate))){//abastecimento
				qtdTotalPorMate += updateListFichaMaterialAplicado(getCursorConsultaMaterial(filtro,false,"MANUTENCAO_AB",
						"DOCUMENTO","CODIMATE","QTD"),listaTmp);
			}

			if(listMaterialUtilizado.contains(new TipoFichaMaterial(2,codimate))){//lubrificante
				qtdTotalPorMate += updateListFichaMaterialAplicado(getCursorConsultaMaterial(filtro,false,"MANUTENCAO_LB",
						"DOCUMENTO","CODIMATE","QTD"),listaTmp);
			}

			// A material with no rows in the window is left out entirely here, unlike the summary
			// builder.
			if(!listaTmp.isEmpty()){
				listaTmp.get(0).setExibeMaterial(true);

				listaTmp.get(listaTmp.size()-1).setExibeTotal(true);
				listaTmp.get(listaTmp.size()-1).setQtdTotal(Decimal.formatBrasil(qtdTotalPorMate, "#,###,##0.00"));
				listaMaterialAplicadoCompleto.addAll(listaTmp);
			}
		}
		return listaMaterialAplicadoCompleto;
	}

	/**
	 * One row per material with only the formatted total. A material whose queries return nothing
	 * still gets a row, with a total of 0.
	 */
	private ArrayList<FichaMaterialAplicado> createListFichaMaterialAplicadoSimples(FiltroConsultaMaterialAplicado filtro,
																					ArrayList<TipoFichaMaterial> listMaterialUtilizado,ArrayList<Integer> listCodiMateUtilizado){
		ArrayList<FichaMaterialAplicado> listaMaterialAplicado = new ArrayList<>();

		for(int codimate : listCodiMateUtilizado){

			filtro.setCodimate(String.valueOf(codimate));

			double valorQtdTotal;
			valorQtdTotal = 0;
			if(listMaterialUtilizado.contains(new TipoFichaMaterial(1,codimate))){//abastecimento
				valorQtdTotal += getTotalMaterialAplicado(getCursorConsultaMaterial(filtro,false,"MANUTENCAO_AB",
						"DOCUMENTO","CODIMATE","QTD"));
			}

			if(listMaterialUtilizado.contains(new TipoFichaMaterial(2,codimate))){//lubrificante
				valorQtdTotal += getTotalMaterialAplicado(getCursorConsultaMaterial(filtro,false,"MANUTENCAO_LB",
						"DOCUMENTO","CODIMATE","QTD"));
			}
			listaMaterialAplicado.add(new FichaMaterialAplicado(String.valueOf(codimate),null,null,
					Decimal.formatBrasil(valorQtdTotal, "#,###,##0.00")));
		}
		return listaMaterialAplicado;
	}



	/**
	 * For each fuel and lubricant item of the document, asks TabMaterial for the requested
	 * quantity. Items whose lookup fails, or whose quantity is not a positive integer, are
	 * skipped. Fuel items are added with code 17 and lubricant items with code 18.
	 */
	public ArrayList<FichaMaterialSolicitacao> getFichaMaterialSolicitacaoForManutencao(String documento){
		ArrayList<FichaMaterialSolicitacao> listaFichaMaterialSolicitacao = new ArrayList<>();
		TabMaterial tabMaterial = new TabMaterial();
		List<FichaManutencaoItemAB> listaFichaManutencaoAB;
		List<FichaManutencaoItemLB> listaFichaManutencaoLB;

		listaFichaManutencaoAB = new DBManutencaoAB().getListaFichaManutencaoAB(documento);
		listaFichaManutencaoLB = new DBManutencaoLB().getListaFichaManutencaoLB(documento);

		String quantidade;
		for (FichaManutencaoItemAB item : listaFichaManutencaoAB) {
			quantidade = null;

			try {
				quantidade = tabMaterial.pesquisaMaterialSolicitado(item.getCodiMate());
			}catch (Exception ignored){}

			// A quantity string that is not an integer makes Integer.parseInt throw, and that is
			// not caught here.
			if(quantidade!=null && Integer.parseInt(quantidade)>0){
				listaFichaMaterialSolicitacao.add(new FichaMaterialSolicitacao(
						17,item.getNumeID(),item.getNumeDocu(),item.getCodiMate(),null,null,null,quantidade));
			}
		}

		for (FichaManutencaoItemLB item : listaFichaManutencaoLB) {
			quantidade = null;
			try {
				quantidade = tabMaterial.pesquisaMaterialSolicitado(item.getCodiMate());
			}catch (Exception ignored){}

			if(quantidade!=null && Integer.parseInt(quantidade)>0){
				listaFichaMaterialSolicitacao.add(new FichaMaterialSolicitacao(
						18,item.getNumeID(),item.getNumeDocu(),item.getCodiMate(),null,null,null,quantidade));
			}
		}
		return listaFichaMaterialSolicitacao;
	}

	/**
	 * Loads one header by document with all its items, or returns null when no row matches. The
	 * finally block closes the cursor even after the early returns and after the returning call.
	 */
	public FichaManutencao getFichaManutencao(String numeDocu){
		Cursor c = null;
		try {
			c = sql.query(tabela, null, FLD_DOCUMENTO + " = ?", new String[]{numeDocu}, null, null, null);

			if(c == null){
				return null;
			}

			if(!c.moveToFirst()){
				return null;
			}

			return getFichaManutencaoFromCursor(c);

		}finally {
			if(c!=null && !c.isClosed()){
				c.close();
			}
		}
	}

	/**
	 * Finds the highest DOCUMENTO and then loads it through getFichaManutencao with a second
	 * query. The first cursor is closed before that query runs.
	 */
	public FichaManutencao getLastFichaManutencaoByDocumento(){

		String documento;
		Cursor c = null;
		try {
			c = sql.queryMax(tabela, FLD_DOCUMENTO, null, null);

			if(c == null){
				return null;
			}

			if(!c.moveToFirst()){
				return null;
			}

			documento = c.getString(0);
		}finally {
			if(c!=null && !c.isClosed()){
				c.close();
			}
		}

		return getFichaManutencao(documento);
	}

	/**
	 * Expects the cursor already on a row. It reads every header column by name and then loads the
	 * items of the three item tables for the same document.
	 */
	private FichaManutencao getFichaManutencaoFromCursor(Cursor c){
		String documento = c.getString(c.getColumnIndexOrThrow(FLD_DOCUMENTO));

		// Null and empty both count as no signature.
		boolean possuiAssinatura = c.getString(c.getColumnIndexOrThrow(DBManutencao.FLD_ASSINATURA)) != null;
		if(possuiAssinatura){
			possuiAssinatura = !c.getString(c.getColumnIndexOrThrow(DBManutencao.FLD_ASSINATURA)).isEmpty();
		}

		FichaManutencao fichaManutencao = new FichaManutencao(
				documento,
				c.getString(c.getColumnIndexOrThrow(DBManutencao.FLD_OBS)),
				c.getString(c.getColumnIndexOrThrow(DBManutencao.FLD_CODIPOAB)),
				c.getString(c.getColumnIndexOrThrow(DBManutencao.FLD_DATAI)),
				c.getString(c.getColumnIndexOrThrow(DBManutencao.FLD_DATAF)),
				c.getString(c.getColumnIndexOrThrow(DBManutencao.FLD_HORAI)),
				c.getString(c.getColumnIndexOrThrow(DBManutencao.FLD_HORAF)),
				c.getString(c.getColumnIndexOrThrow(DBManutencao.FLD_DATAHORA_I)),
				c.getString(c.getColumnIndexOrThrow(DBManutencao.FLD_DATAHORA_F)),
				c.getString(c.getColumnIndexOrThrow(DBManutencao.FLD_COLETOR)),
				c.getString(c.getColumnIndexOrThrow(DBManutencao.FLD_CODIEMPR_EQUI)),
				c.getString(c.getColumnIndexOrThrow(DBManutencao.FLD_NUMEEQUI)),
				c.getString(c.getColumnIndexOrThrow(DBManutencao.FLD_MEDICAO1)),
				c.getString(c.getColumnIndexOrThrow(DBManutencao.FLD_MEDICAO2)),
				c.getString(c.getColumnIndexOrThrow(DBManutencao.FLD_CODIEMPR_CUST)),
				c.getString(c.getColumnIndexOrThrow(DBManutencao.FLD_CODICUST)),
				c.getString(c.getColumnIndexOrThrow(DBManutencao.FLD_CODIEMPR_IMPL)),
				c.getString(c.getColumnIndexOrThrow(DBManutencao.FLD_NUMEIMPL)),
				c.getString(c.getColumnIndexOrThrow(DBManutencao.FLD_CODIEMPR_IMPL_2)),
				c.getString(c.getColumnIndexOrThrow(DBManutencao.FLD_NUMEIMPL_2)),
				c.getString(c.getColumnIndexOrThrow(DBManutencao.FLD_CODIMOTO)),
				c.getString(c.getColumnIndexOrThrow(DBManutencao.FLD_CODILOTR)),
				c.getString(c.getColumnIndexOrThrow(DBManutencao.FLD_CODIOPER)),
				c.getString(c.getColumnIndexOrThrow(DBManutencao.FLD_CODIEXEC)),
				c.getString(c.getColumnIndexOrThrow(DBManutencao.FLD_NF)),
				c.getString(c.getColumnIndexOrThrow(DBManutencao.FLD_VALOR_NF)),
				c.getString(c.getColumnIndexOrThrow(DBManutencao.FLD_CODITURN)),
				c.getString(c.getColumnIndexOrThrow(DBManutencao.FLD_CODIUSUA)),
				c.getString(c.getColumnIndexOrThrow(DBManutencao.FLD_CODISOLI)),
				c.getString(c.getColumnIndexOrThrow(DBManutencao.FLD_UTILIZA_FOTO)),
				c.getString(c.getColumnIndexOrThrow(DBManutencao.FLD_TIROU_FOTO)),
				c.getString(c.getColumnIndexOrThrow(DBManutencao.FLD_UTILIZA_FOTO_MEDIDOR)),
				c.getString(c.getColumnIndexOrThrow(DBManutencao.FLD_TIROU_FOTO_MEDIDOR)),
				possuiAssinatura
		);

		fichaManutencao.setListaFichaManutencaoItemAB(
				new DBManutencaoAB().getListaFichaManutencaoAB(documento));
		fichaManutencao.setListaFichaManutencaoItemFT(
				new DBManutencaoFT().getListaFichaManutencaoFT(documento));
		fichaManutencao.setListaFichaManutencaoItemLB(
				new DBManutencaoLB().getListaFichaManutencaoLB(documento));
		return fichaManutencao;
	}

	/**
	 * Copies only the chosen photo slots (ids 1 to 4) from cv and marks the header photo as taken.
	 * For example, ids {1, 3} update FOTO_1 and FOTO_3 and leave FOTO_2 and FOTO_4 unchanged. Ids
	 * outside 1 to 4 are ignored.
	 */
	public void atualizaFotosCabecalhoBomba(Context context,String documentoManutencao,Integer[] foto,ContentValues cv)
			throws Exception{

		DBConnection manutencao = DBConnection.getInstance(new DBSqlDDL_MB());

		try {

			ContentValues cvEnv = new ContentValues();

			for(Integer idFoto : foto){
				if(idFoto == 1){
					cvEnv.put(FLD_FOTO_1,cv.getAsString(FLD_FOTO_1));
				}else if(idFoto == 2){
					cvEnv.put(FLD_FOTO_2,cv.getAsString(FLD_FOTO_2));
				}else if(idFoto == 3){
					cvEnv.put(FLD_FOTO_3,cv.getAsString(FLD_FOTO_3));
				}else if(idFoto == 4){
					cvEnv.put(FLD_FOTO_4,cv.getAsString(FLD_FOTO_4));
				}
			}

			cvEnv.put(FLD_TIROU_FOTO, TIROU_FOTO);

			// The transaction is started only after the values are prepared. Updating zero rows
			// throws before commit, so commit happens only when the document exists.
			manutencao.startTransaction();

			int i = atualizar(cvEnv, FLD_DOCUMENTO + " = ?", new String[]{documentoManutencao});

			if(i<=0){
				throw new Exception(context.getString(R.string.ERRO_ATUALIZAR_DB));
			}

			manutencao.commitTransaction();
		}finally {
			manutencao.endTransaction();
		}
	}

	/**
	 * Same as atualizaFotosCabecalhoBomba, writing the same four FOTO columns, but it sets
	 * TIROU_FOTO_MEDIDOR instead of TIROU_FOTO.
	 */
	public void atualizaFotosCabecalhoMedidor(Context context,String documentoManutencao,Integer[] foto,ContentValues cv)
			throws Exception{

		DBConnection manutencao = DBConnection.getInstance(new DBSqlDDL_MB());

		try {

			ContentValues cvEnv = new ContentValues();

			for(Integer idFoto : foto){
				if(idFoto == 1){
					cvEnv.put(FLD_FOTO_1,cv.getAsString(FLD_FOTO_1));
				}else if(idFoto == 2){
					cvEnv.put(FLD_FOTO_2,cv.getAsString(FLD_FOTO_2));
				}else if(idFoto == 3){
					cvEnv.put(FLD_FOTO_3,cv.getAsString(FLD_FOTO_3));
				}else if(idFoto == 4){
					cvEnv.put(FLD_FOTO_4,cv.getAsString(FLD_FOTO_4));
				}
			}

			cvEnv.put(FLD_TIROU_FOTO_MEDIDOR, TIROU_FOTO);

			manutencao.startTransaction();

			int i = atualizar(cvEnv, FLD_DOCUMENTO + " = ?", new String[]{documentoManutencao});

			if(i<=0){
				throw new Exception(context.getString(R.string.ERRO_ATUALIZAR_DB));
			}

			manutencao.commitTransaction();
		}finally {
			manutencao.endTransaction();
		}
	}

	/**
	 * Marks the header photo as not taken ("2") and leaves the photo columns alone. It throws when
	 * no row has this document.
	 */
	public void atualizaFotosNaoTiradas(Context context,String documentoManutencao)
			throws Exception {

		DBConnection manutencao = DBConnection.getInstance(new DBSqlDDL_MB());

		try {

			ContentValues cvEnv = new ContentValues();

			cvEnv.put(FLD_TIROU_FOTO, NAO_TIROU_FOTO);

			manutencao.startTransaction();

			int i = atualizar(cvEnv, FLD_DOCUMENTO + " = ?", new String[]{documentoManutencao});

			if(i<=0){
				throw new Exception(context.getString(R.string.ERRO_ATUALIZAR_DB));
			}

			manutencao.commitTransaction();
		}finally {
			manutencao.endTransaction();
		}
	}

	/**
	 * Sets the signature status to signed without opening a transaction, and throws when no row
	 * matches the document. ASSINATURA itself is not written here.
	 */
	public void atualizaAssinaturaCabecalho(Context context,long documento) throws Exception {

		ContentValues cvEnv = new ContentValues();

		cvEnv.put(FLD_ASSINOU, ASSINOU);

		int i = atualizar(cvEnv, FLD_DOCUMENTO + " = ?", new String[]{String.valueOf(documento)});

		if (i <= 0) {
			throw new Exception(context.getString(R.string.ERRO_ATUALIZAR_DB));
		}
	}

	/**
	 * Changes only the title chosen in getConsultaGPS; no stored data depends on it.
	 */
	public void setTipoFicha(int tipoFicha) {
		this.tipoFicha = tipoFicha;
	}
}
