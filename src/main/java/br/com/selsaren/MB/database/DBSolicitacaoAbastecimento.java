/*
 * Keeps fuel-supply request headers in a SQLite table whose key is an auto-increment DOCUMENTO,
 * and links each header to its rows in the item table reached through
 * DBItemSolicitacaoAbastecimento by the same DOCUMENTO value. Each instance carries an origin
 * filter, tipoOrigem, where 0 means imported and any other value is treated as "baixa". Several
 * queries use it: the open-request list for closing, single lookups and map markers. Headers enter
 * through the ContentValues built for import or for closing; photos are added later and items are
 * updated elsewhere. Only "baixa" headers that have items become transmission records, with one
 * record per item. The class also implements DBConsulta, so list, detail, item, photo and map
 * screens get their columns, filters and rows from here.
 */
package br.com.selsaren.MB.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.Versao;
import br.com.selsaren.MB.model.DadosItemSolicAbast;
import br.com.selsaren.MB.model.DadosSolicAbast;
import br.com.selsaren.MB.model.DadosSolicAbastLiberacao;
import br.com.selsaren.MB.model.FichaMaterialSolicitacao;
import br.com.selsaren.MB.online.ConfiguracaoOnlineMB;
import br.com.selsaren.MB.table.TabEquipamento;
import br.com.selsaren.MB.table.TabExecutor;
import br.com.selsaren.MB.table.TabLocalTrab;
import br.com.selsaren.MB.table.TabOperacao;
import br.com.selsaren.MB.util.MBPrefs;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.cadastro.Impressao;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.database.DBConsulta;
import br.com.selsaren.database.DBFoto;
import br.com.selsaren.database.DBTab;
import br.com.selsaren.gui.camera.TelaFotoUtil;
import br.com.selsaren.gui.consulta.DadosAssinaturaConsulta;
import br.com.selsaren.gui.consulta.DadosConsulta;
import br.com.selsaren.gui.consulta.DadosDetalheConsulta;
import br.com.selsaren.gui.consulta.DadosFotoConsulta;
import br.com.selsaren.gui.consulta.FiltrosSelecionados;
import br.com.selsaren.gui.consulta.ListaConsulta;
import br.com.selsaren.gui.login.Login;
import br.com.selsaren.gui.mapa.TelaMapa;
import br.com.selsaren.mapa.FichaGPS;
import br.com.selsaren.mapa.PersonalizacaoMapa;
import br.com.selsaren.online.EstruturaFichaTransmissao;
import br.com.selsaren.util.DataHora;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * SOLICITACAO ABASTECIMENTO
 */
public class DBSolicitacaoAbastecimento extends DBTab implements DBConsulta {

	/**
	 * Indicador do DOCUMENTO
	 */
	public static final byte ABERTA = 1;

	/**
	 * ENCERRADA
	 */
	public static final byte ENCERRADA = 2;
	
	/**
	 * DATABASE
	 */
	public static final String DB_SOLICITACAO_ABASTECIMENTO = "SOLICITACAO_ABASTECIMENTO";	

	/**
	 * DOCUMENTO (Chave primária e unica)
	 */
	public static final String FLD_DOCUMENTO = "DOCUMENTO";

	/**
	 * Coletor
	 */
	public static final String FLD_COLETOR = "COLETOR";

	/**
	 * Data Inicio
	 */
	public static final String FLD_DATA_I = "DATA_I";
	
	/**
	 * Hora Inicio
	 */
	public static final String FLD_HORA_I = "HORA_I";
	
	/**
	 * Data Fim
	 */
	public static final String FLD_DATA_F= "DATA_F";

	/**
	 * Hora Fim
	 */
	public static final String FLD_HORA_F = "HORA_F";

	/**
	 * Código Indicador
	 */
	public static final String FLD_INDICADOR = "INDICADOR";
	
	/**
	 * Código do Ponto de anotação
	 */
	public static final String FLD_CODIPOMA = "CODIPOMA";

	/**
	 * Numero documento
	 */
	public static final String FLD_NUMEDOCU = "NUMEDOCU";
	
	/**
	 * Codigo empresa documento
	 */
	public static final String FLD_CODIEMPRDOCU = "CODIEMPRDOCU";
	
	/**
	 * Data Hora Documento
	 */
	public static final String FLD_DATAHORA = "DATAHORA";
	
	/**
	 * Código Especie
	 */
	public static final String FLD_CODIESPE = "CODIESPE";

	/**
	 * Código Empresa
	 */
	public static final String FLD_CODIEMPR = "CODIEMPR";
	
	/**
	 * Número do equipamento
	 */
	public static final String FLD_NUMEEQUI = "NUMEEQUI";
	
	/**
	 * Código do Local de trabalho
	 */
	public static final String FLD_CODILOTR = "CODILOTR";
	
	/**
	 * Localização
	 */
	public static final String FLD_LOCALIZACAO = "LOCALIZACAO";
	
	/**
	 * Código da Operação
	 */
	public static final String FLD_CODIOPER = "CODIOPER";
	
	/**
	 * Código do funcionário solicitante
	 */
	public static final String FLD_CODIFUNC_SOL = "CODIFUNC_SOL";
	
	/**
	 * Código do funcionário lider
	 */
	public static final String FLD_CODIFUNC_LID = "CODIFUNC_LID";
	
	/**
	 * Código do funcionário supervisor
	 */
	public static final String FLD_CODIFUNC_SUP = "CODIFUNC_SUP";
	
	/**
	 * Código do Usuário responsável
	 */
	public static final String FLD_CODIUSUA = "CODIUSUA";
	
	/**
	 * Observação
	 */
	public static final String FLD_OBS = "OBS";
	
	/**
	 * ORIGEM
	 */
	public static final String FLD_ORIGEM = "ORIGEM";
	
	/**
	 * Origin filter of this instance (set by the byte constructor; imported by default).
	 */
	private byte tipoOrigem;
	
	/**
	 * Value stored in ORIGEM for imported headers and the default of tipoOrigem, because every
	 * constructor except the byte one leaves that field at 0.
	 */
	public final static byte ORIGEM_IMPORTADA = 0;
	
	/**
	 * Value stored in ORIGEM for headers written by getContentValuesForEncerramento. Wherever the
	 * code branches on tipoOrigem, any value other than 0 selects this origin, so passing 5 to the
	 * byte constructor filters exactly like passing 1.
	 */
	public final static byte ORIGEM_BAIXA = 1;
	
	/**
	 * Shares the value 0 with ORIGEM_IMPORTADA, so an instance built with it filters queries as
	 * imported.
	 */
	public final static byte TODAS = 0;
	
	/**
	 * Valor pra acreditar que utiliza foto para o item possa ser baixado
	 */
	public static final String UTILIZA_FOTO = "1";
	
	/**
	 * Valor para acreditar que não se faz obrigátorio efetuar o envio de foto do cabeçalho (somente se for tirar foto)
	 */
	public static final String UTILIZA_FOTO_OPCIONAL = "2";
	
	/**
	 * Valor pra acreditar que não utiliza foto para o item
	 */
	public static final String NAO_UTILIZA_FOTO = "0";
	
	/**
	 * Valor para acreditar que o USUARIO tirou a foto
	 */
	public static final String TIROU_FOTO = "1";
	
	/**
	 * Valor pra acreditar que o USUARIO não tirou a foto
	 */
	public static final String NAO_TIROU_FOTO = "2";
	
	/**
	 * Valor pra acreditar que ainda aguarda foto
	 */
	public static final String AGUARDANDO_FOTO = "3";

	/**
	 * TIROU FOTO
	 */
	public static final String FLD_TIROU_FOTO = "TIROU_FOTO";
	
	/**
	 * Caminho da foto 1
	 */
	public static final String FLD_FOTO_1 = "FOTO_1";
	
	/**
	 * Caminho da foto 2
	 */
	public static final String FLD_FOTO_2 = "FOTO_2";
	
	/**
	 * Caminho da foto 3
	 */
	public static final String FLD_FOTO_3 = "FOTO_3";
	
	/**
	 * Caminho da foto 4
	 */
	public static final String FLD_FOTO_4 = "FOTO_4";

	/**
	 * Indica se utiliza foto
	 */
	public static final String FLD_UTILIZA_FOTO = "UTILIZA_FOTO";
	
	/**
	 * COLUNAS DA TABELA
	 */
	public static final String[] COLUNAS = { 
		FLD_DOCUMENTO,
		FLD_COLETOR ,
		FLD_DATA_I ,
		FLD_HORA_I ,
		FLD_DATA_F  ,
		FLD_HORA_F ,
		FLD_INDICADOR ,
		FLD_CODIPOMA ,
		FLD_NUMEDOCU ,
		FLD_CODIEMPRDOCU ,
		FLD_DATAHORA ,
		FLD_CODIESPE ,
		FLD_CODIEMPR ,
		FLD_NUMEEQUI ,
		FLD_CODILOTR ,
		FLD_LOCALIZACAO ,
		FLD_CODIOPER ,
		FLD_CODIFUNC_SOL ,
		FLD_CODIFUNC_LID ,
		FLD_CODIFUNC_SUP ,
		FLD_CODIUSUA ,
		FLD_OBS ,
		FLD_ORIGEM,
		FLD_UTILIZA_FOTO,
		FLD_TIROU_FOTO,
		FLD_FOTO_1,
		FLD_FOTO_2,
		FLD_FOTO_3,
		FLD_FOTO_4,		
		FLD_GPS_DATA,
		FLD_GPS_HORA,
		FLD_GPS_PRECISAO,
		FLD_GPS_PROVEDOR,
		FLD_GPS_LATITUDE,
		FLD_GPS_LONGITUDE
	};

	
	/**
	 * DDL for the header table. Because DOCUMENTO is INTEGER PRIMARY KEY AUTOINCREMENT, an insert
	 * that omits it gets a fresh id. The appended GPS definitions must create the FLD_GPS_*
	 * columns listed at the end of COLUNAS, because the map, transmission and ContentValues code
	 * reads and writes them by those names.
	 */
	static final String SCRIPT_DB_SOLICITACAO_ABASTECIMENTO = "CREATE TABLE "
		+ DB_SOLICITACAO_ABASTECIMENTO + " ( "
		+ FLD_DOCUMENTO + " INTEGER PRIMARY KEY AUTOINCREMENT, "
		+ FLD_COLETOR  + " INTEGER(5), "
		+ FLD_DATA_I  + " VARCHAR2(10), "
		+ FLD_HORA_I  + " VARCHAR2(10), "
		+ FLD_DATA_F  + " VARCHAR2(10), "
		+ FLD_HORA_F  + " VARCHAR2(10), "
		+ FLD_INDICADOR  + " INTEGER(1), "
		+ FLD_CODIPOMA  + " INTEGER(5), "
		+ FLD_NUMEDOCU  + " INTEGER(4), "
		+ FLD_CODIEMPRDOCU  + " VARCHAR2(5), "
		+ FLD_DATAHORA  + " VARCHAR2(20), "
		+ FLD_CODIESPE  + " INTEGER(1), "
		+ FLD_CODIEMPR  + " INTEGER(5), "
		+ FLD_NUMEEQUI  + " VARCHAR2(10), "
		+ FLD_CODILOTR  + " INTEGER(6), "
		+ FLD_LOCALIZACAO  + " VARCHAR2(10), "
		+ FLD_CODIOPER  + " INTEGER(4), "
		+ FLD_CODIFUNC_SOL  + " INTEGER(10), "
		+ FLD_CODIFUNC_LID  + " INTEGER(10), "
		+ FLD_CODIFUNC_SUP  + " INTEGER(10), "
		+ FLD_CODIUSUA  + " INTEGER(10), "
		+ FLD_OBS  + " VARCHAR2(200), "
		+ FLD_ORIGEM  + " INTEGER(1), "
		+ FLD_UTILIZA_FOTO  + " INTEGER(1), "    
		+ FLD_TIROU_FOTO  + " INTEGER(1), "    
		+ FLD_FOTO_1  + " VARCHAR2(50), "
		+ FLD_FOTO_2  + " VARCHAR2(50), "
		+ FLD_FOTO_3  + " VARCHAR2(50), "
		+ FLD_FOTO_4  + " VARCHAR2(50), "
		+ DEFINICAO_COLUNAS_GPS
		+ " ); ";

	/**
	 * Unparceling ignores the Parcel's contents and returns a default instance on the shared
	 * connection, so a parcelled instance comes back with tipoOrigem set to imported.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public DBSolicitacaoAbastecimento createFromParcel(Parcel in) {
			return new DBSolicitacaoAbastecimento();
		}

		@Override
		public DBSolicitacaoAbastecimento[] newArray(int size) {
			// Returns an array of the requested size with every slot null, as the Parcelable
			// contract requires.
			return new DBSolicitacaoAbastecimento[size];
		}
	};

	/**
	 * Passes the connection, table name and column list to DBTab, which supplies the sql, tabela,
	 * consultar, atualizar and excluir members this class uses.
	 */
	private DBSolicitacaoAbastecimento(DBConnection conexao, String tabela,
			String[] colunas) {
		super(conexao, tabela, colunas);
	}

	/**
	 * Opens the connection through DBConnection.getInstance with the MB DDL, so all the
	 * no-connection constructors share that database.
	 */
	private DBSolicitacaoAbastecimento(String[] colunas) {
		this(DBConnection.getInstance(new DBSqlDDL_MB()), DB_SOLICITACAO_ABASTECIMENTO, colunas);
	}
	
	/**
	 * For callers that already hold a connection, such as a cleanup that must run the parent and
	 * child tables on one connection.
	 */
	public DBSolicitacaoAbastecimento(DBConnection conexao, String[] colunas) {
		this(conexao, DB_SOLICITACAO_ABASTECIMENTO, colunas);
	}
	
	public DBSolicitacaoAbastecimento(DBConnection conexao) {
		this(conexao, COLUNAS);
	}

	/**
	 * Default instance with the full column list and imported origin. The item-related code and
	 * CREATOR both build instances this way.
	 */
	public DBSolicitacaoAbastecimento() {
		this(COLUNAS);
	}
	
	
	/**
	 * Sets the origin filter of this instance's queries.
	 */
	public DBSolicitacaoAbastecimento(byte tipo) {
		// Sets the origin filter after the default setup. Queries compare it only with
		// ORIGEM_IMPORTADA, so 0 means imported and any other value means "baixa".
		this(COLUNAS);
		tipoOrigem = tipo;
	}

	/**
	 * Restores DBTab state from a Parcel. tipoOrigem is not read here, so it stays 0.
	 */
	private DBSolicitacaoAbastecimento(Parcel in) {
		super(in);
	}
	

	/**
	 * Atualiza as fotos do cabeçalho
	 * @param ctx
	 * @param LibSA
	 * @param cv
	 * @throws Exception
	 */
	public void atualizaFotosCabecalho(Context ctx,
			DadosSolicAbastLiberacao LibSA, ContentValues cv) throws Exception {
		
		// A separate ContentValues limits the update to the four photo paths and the photo flag,
		// so other header columns in cv are not written.
		ContentValues cvContentValuesParaAtualizar = new ContentValues();
		
		// getAsString returns null for a key missing from cv, so a photo slot that was not
		// supplied is written as NULL and clears any earlier path.
		cvContentValuesParaAtualizar.put(FLD_FOTO_1, cv.getAsString(FLD_FOTO_1));
		cvContentValuesParaAtualizar.put(FLD_FOTO_2, cv.getAsString(FLD_FOTO_2));
		cvContentValuesParaAtualizar.put(FLD_FOTO_3, cv.getAsString(FLD_FOTO_3));
		cvContentValuesParaAtualizar.put(FLD_FOTO_4, cv.getAsString(FLD_FOTO_4));
		// Sets the header's photo state to "taken", replacing the "waiting" value that
		// getContentValuesForEncerramento stores when photos are requested.
		cvContentValuesParaAtualizar.put(FLD_TIROU_FOTO, DBSolicitacaoAbastecimento.TIROU_FOTO); 
		
		
		// Matches the row by DOCUMENTO, which holds the header id carried by the liberation data,
		// not by NUMEDOCU.
		int qtdReg = atualizar(cvContentValuesParaAtualizar, FLD_DOCUMENTO + " = ?",
				new String[] { String.valueOf(LibSA.getID()) });

		// A count of zero means no header has that id, and the caller gets a localized error
		// instead of a silent no-op.
		if (qtdReg <= 0)
			throw new Exception(ctx.getString(R.string.ERRO_ATUALIZAR_DB));
	}
	
	/**
	 * Monta a estrutura de envio de FICHA MATERIAL para somente materiais do item solicitacao abastecimento 
	 * @param NumeEqui
	 * @param fichaMateriais
	 * @return
	 */
	public ArrayList<FichaMaterialSolicitacao> getFichaSolicitacaoAbastecimentoForMaterialSolicitacao(
			String NumeEqui, 
			ArrayList<FichaMaterialSolicitacao> fichaMateriais) {
	
		// The result starts empty and stays empty when no imported header exists for the equipment
		// number.
		ArrayList<FichaMaterialSolicitacao> listFichaMateriais_fichaSA = new ArrayList<FichaMaterialSolicitacao>();
		// The item DAO is created once and reused for every header and material lookup below.
		DBItemSolicitacaoAbastecimento dbItemSolicitacaoAbastecimento = new DBItemSolicitacaoAbastecimento();
		DadosItemSolicAbast dadosItemSolicAbast;
		FichaMaterialSolicitacao fichaMaterialSolicitacao;		
		
		Cursor csSolicitacaoAbastecimento = null;
		
		try {
			// Only imported headers for the given equipment number are read, whatever tipoOrigem
			// this instance holds.
			csSolicitacaoAbastecimento = sql.query(
					tabela,
					null,
					FLD_ORIGEM + " = ? AND " + FLD_NUMEEQUI + " = ?",
					new String[] { String.valueOf(ORIGEM_IMPORTADA), NumeEqui },
					null, null, null);
			
			// A null or empty cursor skips the loop and returns the empty list. The finally block
			// still runs.
			if (csSolicitacaoAbastecimento != null && csSolicitacaoAbastecimento.moveToFirst()) {
				
				String NumeDocu;
				
				do {					
					
					// The header's external document number is the key the item lookup uses,
					// together with each material's CodiMaslSA code.
					NumeDocu = csSolicitacaoAbastecimento.getString(csSolicitacaoAbastecimento.getColumnIndex(DBSolicitacaoAbastecimento.FLD_NUMEDOCU));
					
					// Each header is crossed with each supplied material. Two headers and three
					// materials give up to six entries, one for every pair whose item lookup
					// returns data.
					for (FichaMaterialSolicitacao fChecklist: fichaMateriais){
						dadosItemSolicAbast = dbItemSolicitacaoAbastecimento.getItemForMaterialSolicitacao(NumeDocu, fChecklist.getCodiMaslSA());
						
						if(dadosItemSolicAbast !=null){
							// Type, item, document and material come from the input entry. Company
							// and document number come from the header row, and item number and
							// material code come from the matched item.
							fichaMaterialSolicitacao = new FichaMaterialSolicitacao(
									fChecklist.getTipoMD(), 
									fChecklist.getItemMD(), 
									fChecklist.getNumeDocuMD(),
									fChecklist.getCodiMateMD(),
									csSolicitacaoAbastecimento.getString(csSolicitacaoAbastecimento.getColumnIndex(DBSolicitacaoAbastecimento.FLD_CODIEMPRDOCU)), 
									csSolicitacaoAbastecimento.getString(csSolicitacaoAbastecimento.getColumnIndex(DBSolicitacaoAbastecimento.FLD_NUMEDOCU)), 
									dadosItemSolicAbast.getItem(), 
									dadosItemSolicAbast.getCodiMasl());
							
							listFichaMateriais_fichaSA.add(fichaMaterialSolicitacao);
						}
					}
					
				} while (csSolicitacaoAbastecimento.moveToNext());
				
			}
		} finally {
			// Closing in finally releases the cursor even when an item lookup throws.
			if (csSolicitacaoAbastecimento != null
			&& !csSolicitacaoAbastecimento.isClosed())
				csSolicitacaoAbastecimento.close();
		}
		return listFichaMateriais_fichaSA;
	}
	
	/**
	 * Seleciona Solicitacoes de Abastecimento para Encerramento
	 * @return
	 */
	public ArrayList<DadosSolicAbastLiberacao> recuperaSolicAbastForEncerramento(){
		// Filled row by row below. The method returns null instead of this list when the query
		// finds nothing.
		ArrayList<DadosSolicAbastLiberacao> listDadosSolicAbast = new ArrayList<DadosSolicAbastLiberacao>();
		
		// Item DAO used to find each header's lowest tank level.
		DBItemSolicitacaoAbastecimento dbItemSolicitacaoAbastecimento = new DBItemSolicitacaoAbastecimento();
		
		// Columns carry the S alias because the query joins the work-location table, which could
		// otherwise make names ambiguous.
		String coluna[] = new String[] {
        		"S." + FLD_DOCUMENTO ,
        		"S." + FLD_DATA_I ,
        		"S." + FLD_HORA_I ,
        		"S." + FLD_CODIPOMA ,
        		"S." + FLD_CODIEMPRDOCU ,
        		"S." + FLD_NUMEDOCU ,
        		"S." + FLD_DATAHORA ,
        		"S." + FLD_CODIEMPR ,
        		"S." + FLD_NUMEEQUI ,
        		"S." + FLD_CODIESPE ,
        		"S." + FLD_CODILOTR ,
        		"S." + FLD_LOCALIZACAO ,
        		"S." + FLD_CODIOPER ,
        		"S." + FLD_CODIFUNC_SOL ,
        		"S." + FLD_CODIFUNC_LID ,
        		"S." + FLD_CODIFUNC_SUP ,
        		"S." + FLD_OBS ,
        		"S." + FLD_UTILIZA_FOTO, 
        		"S." + FLD_TIROU_FOTO
        		};
        
        
        // Comma join. The matching condition lives in the WHERE clause built next.
        String from = DB_SOLICITACAO_ABASTECIMENTO + " S , " + TabLocalTrab.TBL_LOCAL_TRABALHO + " L ";
       		
        // Keeps headers whose work location exists in the location table, with the origin and
        // indicator bound as parameters in that order.
        String where = "S." + FLD_CODILOTR + " = L." + TabLocalTrab.FLD_CODIGO
                + " AND S." + FLD_ORIGEM + " = ? AND S." + FLD_INDICADOR + " = ? " ;
		
        // Database order is location description then equipment number. The in-memory sort below
        // keeps the location grouping and reorders within it.
        String orderBY = "L." + TabLocalTrab.FLD_DESCRICAO + ", S." + FLD_NUMEEQUI;        
        
        
		Cursor csSolicitacaoAbastecimento = null;
		
		// Parameters bind origin first and ABERTA second, matching the placeholder order in the
		// WHERE clause.
		try {			
			
			// Origin comes from tipoOrigem (imported or otherwise "baixa"); only
			// requests still open are listed. DISTINCT guards against duplicate rows from the join
			// with the work-location table.
			csSolicitacaoAbastecimento = sql.query(true, from, coluna, where, new String[] {tipoOrigem == ORIGEM_IMPORTADA ? String.valueOf(ORIGEM_IMPORTADA) : String.valueOf(ORIGEM_BAIXA), String.valueOf(ABERTA)}, null, null, orderBY);  
			
			
			// Both the null-cursor case and the no-rows case return null, not an empty list, so
			// callers must test for null.
			if (csSolicitacaoAbastecimento == null)
				return null;			
				
			if (!csSolicitacaoAbastecimento.moveToFirst())
				return null;
				
			DadosSolicAbastLiberacao dados;
			DadosItemSolicAbast dadosItemSolicAbast;
			
			do {
				
				// Arguments follow DadosSolicAbastLiberacao's constructor order. Swapping two
				// getString calls would silently place values in the wrong fields, because every
				// value is a String.
				dados = new DadosSolicAbastLiberacao(
						csSolicitacaoAbastecimento.getString(csSolicitacaoAbastecimento.getColumnIndex(FLD_DOCUMENTO)), 
						csSolicitacaoAbastecimento.getString(csSolicitacaoAbastecimento.getColumnIndex(FLD_DATA_I)), 
						csSolicitacaoAbastecimento.getString(csSolicitacaoAbastecimento.getColumnIndex(FLD_HORA_I)), 
						csSolicitacaoAbastecimento.getString(csSolicitacaoAbastecimento.getColumnIndex(FLD_CODIPOMA)), 
						csSolicitacaoAbastecimento.getString(csSolicitacaoAbastecimento.getColumnIndex(FLD_CODIEMPRDOCU)),
						csSolicitacaoAbastecimento.getString(csSolicitacaoAbastecimento.getColumnIndex(FLD_NUMEDOCU)), 
						csSolicitacaoAbastecimento.getString(csSolicitacaoAbastecimento.getColumnIndex(FLD_DATAHORA)), 
						csSolicitacaoAbastecimento.getString(csSolicitacaoAbastecimento.getColumnIndex(FLD_CODIEMPR)), 
						csSolicitacaoAbastecimento.getString(csSolicitacaoAbastecimento.getColumnIndex(FLD_NUMEEQUI)), 
						csSolicitacaoAbastecimento.getString(csSolicitacaoAbastecimento.getColumnIndex(FLD_CODIESPE)), 
						csSolicitacaoAbastecimento.getString(csSolicitacaoAbastecimento.getColumnIndex(FLD_CODILOTR)), 
						csSolicitacaoAbastecimento.getString(csSolicitacaoAbastecimento.getColumnIndex(FLD_LOCALIZACAO)), 
						csSolicitacaoAbastecimento.getString(csSolicitacaoAbastecimento.getColumnIndex(FLD_CODIOPER)), 
						csSolicitacaoAbastecimento.getString(csSolicitacaoAbastecimento.getColumnIndex(FLD_CODIFUNC_SOL)), 
						csSolicitacaoAbastecimento.getString(csSolicitacaoAbastecimento.getColumnIndex(FLD_CODIFUNC_LID)), 
						csSolicitacaoAbastecimento.getString(csSolicitacaoAbastecimento.getColumnIndex(FLD_CODIFUNC_SUP)),
						csSolicitacaoAbastecimento.getString(csSolicitacaoAbastecimento.getColumnIndex(FLD_OBS)),   
						csSolicitacaoAbastecimento.getString(csSolicitacaoAbastecimento.getColumnIndex(FLD_UTILIZA_FOTO)),    
						csSolicitacaoAbastecimento.getString(csSolicitacaoAbastecimento.getColumnIndex(FLD_TIROU_FOTO)));  
				
				// Looks up the item with the lowest level for this header's NUMEDOCU. When none is
				// found, setMenorNivel is not called.
				dadosItemSolicAbast = dbItemSolicitacaoAbastecimento.getDadosItemSolicAbastForMenorNivel(csSolicitacaoAbastecimento.getString(csSolicitacaoAbastecimento.getColumnIndex(FLD_NUMEDOCU)));
				if(dadosItemSolicAbast != null){
					// The tank level is parsed as an int, so a non-numeric level throws
					// NumberFormatException and stops the whole listing.
					dados.setMenorNivel(Integer.parseInt(dadosItemSolicAbast.getNivelTanque()));
				}
								
				listDadosSolicAbast.add(dados);
				
			} while (csSolicitacaoAbastecimento.moveToNext());
			
		} finally {
			if (csSolicitacaoAbastecimento != null
			&& !csSolicitacaoAbastecimento.isClosed())
				csSolicitacaoAbastecimento.close();
		}
		
		//ORDENA LISTA DE FROTAS DA SOLICITAÇÃO DE ABASTECIMENTO 
		Collections.sort(listDadosSolicAbast, new Comparator<DadosSolicAbastLiberacao>() {
			
	        // Collections.sort is stable, so entries with equal location and level keep the
	        // query's equipment-number order.
	        @Override
	        public int compare(DadosSolicAbastLiberacao  o1, DadosSolicAbastLiberacao  o2) {
	        	
	        	// Entries from different locations are ordered by location description, as the
	        	// query does.
	        	if (!o1.getDescLocal().equals(o2.getDescLocal()))
	                return o1.getDescLocal().compareTo(o2.getDescLocal());		        	

            	//Listar por ordem crescente de nível
	        	int menorNivelO1 = o1.getMenorNivel();
	        	// A zero level means no lowest level was set; mapping it to 9999 pushes such
	        	// entries after real levels. Both sides are remapped the same way.
	        	if(menorNivelO1 == 0) menorNivelO1 = 9999;
	        	// Same remapping as for o1. With levels 0 and 15 at one location, 0 becomes 9999
	        	// and the entry with 15 sorts first.
	        	int menorNivelO2 = o2.getMenorNivel();
	        	if(menorNivelO2 == 0) menorNivelO2 = 9999;
	        	
	        	// Ascending by lowest tank level, e.g. levels 20 and 35 place 20 first.
	        	return menorNivelO1 < menorNivelO2 ? -1 : (menorNivelO1 == menorNivelO2 ? 0 : 1);
	        }
	    });
		
		// The list is returned after the cursor is closed and after sorting, so callers get the
		// final order.
		return listDadosSolicAbast;
	}
	
	
	/**
	 * Builds one liberation object from the header matching the document number within this
	 * instance's origin. Returns null when nothing matches.
	 */
	public DadosSolicAbastLiberacao recuperaSolicAbast(String numeDocu){
		Cursor csSolicitacaoAbastecimento = null;
		
		// The origin parameter follows the same rule as the listing: 0 selects imported, anything
		// else selects "baixa".
		try {			
			
			// Filters by the instance origin as well as by number, so a document of the other origin
			// is not found; with several matches only the first row is used.
			csSolicitacaoAbastecimento = sql.query(tabela, null, FLD_ORIGEM + " = ? AND " +   FLD_NUMEDOCU +  " = ?", 
					new String[] {tipoOrigem == ORIGEM_IMPORTADA ?  String.valueOf(ORIGEM_IMPORTADA) : String.valueOf(ORIGEM_BAIXA) , numeDocu}, null, null, null);
			// A null cursor and an empty cursor both give null. The finally block still closes a
			// non-null cursor.
			if (csSolicitacaoAbastecimento == null)
				return null;
				
			if (!csSolicitacaoAbastecimento.moveToFirst())
				return null;
			
			// Same constructor order as the listing, but menor nivel is not filled here, so
			// callers should not rely on it from this method.
			DadosSolicAbastLiberacao dados = 					
					new DadosSolicAbastLiberacao(
					csSolicitacaoAbastecimento.getString(csSolicitacaoAbastecimento.getColumnIndex(FLD_DOCUMENTO)), 
					csSolicitacaoAbastecimento.getString(csSolicitacaoAbastecimento.getColumnIndex(FLD_DATA_I)), 
					csSolicitacaoAbastecimento.getString(csSolicitacaoAbastecimento.getColumnIndex(FLD_HORA_I)), 
					csSolicitacaoAbastecimento.getString(csSolicitacaoAbastecimento.getColumnIndex(FLD_CODIPOMA)), 
					csSolicitacaoAbastecimento.getString(csSolicitacaoAbastecimento.getColumnIndex(FLD_CODIEMPRDOCU)),
					csSolicitacaoAbastecimento.getString(csSolicitacaoAbastecimento.getColumnIndex(FLD_NUMEDOCU)), 
					csSolicitacaoAbastecimento.getString(csSolicitacaoAbastecimento.getColumnIndex(FLD_DATAHORA)), 
					csSolicitacaoAbastecimento.getString(csSolicitacaoAbastecimento.getColumnIndex(FLD_CODIEMPR)), 
					csSolicitacaoAbastecimento.getString(csSolicitacaoAbastecimento.getColumnIndex(FLD_NUMEEQUI)), 
					csSolicitacaoAbastecimento.getString(csSolicitacaoAbastecimento.getColumnIndex(FLD_CODIESPE)), 
					csSolicitacaoAbastecimento.getString(csSolicitacaoAbastecimento.getColumnIndex(FLD_CODILOTR)), 
					csSolicitacaoAbastecimento.getString(csSolicitacaoAbastecimento.getColumnIndex(FLD_LOCALIZACAO)), 
					csSolicitacaoAbastecimento.getString(csSolicitacaoAbastecimento.getColumnIndex(FLD_CODIOPER)), 
					csSolicitacaoAbastecimento.getString(csSolicitacaoAbastecimento.getColumnIndex(FLD_CODIFUNC_SOL)), 
					csSolicitacaoAbastecimento.getString(csSolicitacaoAbastecimento.getColumnIndex(FLD_CODIFUNC_LID)), 
					csSolicitacaoAbastecimento.getString(csSolicitacaoAbastecimento.getColumnIndex(FLD_CODIFUNC_SUP)),
					csSolicitacaoAbastecimento.getString(csSolicitacaoAbastecimento.getColumnIndex(FLD_OBS)), 
					csSolicitacaoAbastecimento.getString(csSolicitacaoAbastecimento.getColumnIndex(FLD_UTILIZA_FOTO)),    
					csSolicitacaoAbastecimento.getString(csSolicitacaoAbastecimento.getColumnIndex(FLD_TIROU_FOTO)));
			
			return dados;
			
		} finally {
			if (csSolicitacaoAbastecimento != null
			&& !csSolicitacaoAbastecimento.isClosed())
				csSolicitacaoAbastecimento.close();
		}
		
	}

	/**
	 * Reads one column from the first row with the given NUMEDOCU through DBTab.consultar. No
	 * origin filter is applied, so imported and "baixa" rows both match. Returns null when no row
	 * matches or the column holds NULL.
	 */
	private String getInfoFromSolicAbast(String campo, String NumeDocu) {

		Cursor cursor = null;
		try {
			cursor = consultar(FLD_NUMEDOCU + " = ?", new String[] { NumeDocu }); 

			if (cursor == null)
				return null;

			if (!cursor.moveToFirst())
				return null;

			return cursor.getString(cursor.getColumnIndex(campo));
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
	}
	

	/**
	 * True when any header of either origin has this NUMEDOCU. Reading NUMEDOCU itself means a
	 * matching row always yields a non-null value for a non-null argument.
	 */
	public boolean localizaSolicAbast(String NumeDocu) {
		String documento = getInfoFromSolicAbast(FLD_NUMEDOCU, NumeDocu);
		return documento != null;
	}
	
	
	/**
	 * Exclui as solicitações de abastecimento importadas com todos seus itens e fotos
	 * @param ctx
	 * @return
	 * @throws Exception
	 */
	public int excluirSolicAbastImportadas(Context ctx) throws Exception {

		// Counts only the headers actually deleted, not the imported headers scanned.
		int qtdReg = 0;
		Cursor cursor = null;

		try {
			// Selects every imported header whatever tipoOrigem holds. Headers of the "baixa"
			// origin are never touched here.
			cursor = consultar(FLD_ORIGEM + " = ? ", new String[] {String.valueOf(ORIGEM_IMPORTADA)});
	
			// With a null cursor there is nothing to delete, so the method returns 0.
			if (cursor == null)
				return 0;
	
			DBItemSolicitacaoAbastecimento itensSolicitacaoAbastecimento;
			String documento;
			// moveToNext from the initial position visits every row, including the first, so no
			// moveToFirst is needed.
			while (cursor.moveToNext()) {
	
				itensSolicitacaoAbastecimento = new DBItemSolicitacaoAbastecimento();
	
				documento = cursor.getString(cursor.getColumnIndex(FLD_DOCUMENTO));
	
				// A header with any pointed item is kept. For example, five imported headers where
				// two have pointed items give a result of 3.
				if (!itensSolicitacaoAbastecimento.existeItemApontado(documento)) {
					
					// If the deletion throws, the loop stops and the exception propagates. Headers
					// already deleted stay deleted, and the finally block closes the cursor.
					excluirSolicAbast(ctx, documento);
					qtdReg++;
				}
	
			}
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();			
		}

		return qtdReg;
	}
	
	
	

	/**
	 * Exclui a solicitação com todos seus itens e fotos
	 * @param ctx
	 * @param documento
	 * @throws Exception
	 */
	public void excluirSolicAbast(Context ctx, String documento) throws Exception {

		// The item table is matched with the same "DOCUMENTO = ?" clause, so it must have a
		// DOCUMENTO column holding the header id.
		DBItemSolicitacaoAbastecimento itensSolicitacaoAbastecimento = new DBItemSolicitacaoAbastecimento();

		// The photo DAO is built with the MB online configuration, the same one used for the photo
		// query in getDadosFotoConsulta.
		DBFoto dbFoto = new DBFoto(new ConfiguracaoOnlineMB());

		String whereClause = FLD_DOCUMENTO + " = ?";
		String[] whereArgs = new String[] { documento };

		// The header is deleted first. Its count is checked only after the items and photos have
		// also been processed.
		int qtdReg_SolicAbastecimento = excluir(whereClause, whereArgs);

		// The item count is taken before deleting so it can be compared with the number actually
		// removed.
		int qtdReg_ItemSolicAbastecimento = itensSolicitacaoAbastecimento.getQtdReg(whereClause, whereArgs);
		
		// Skips the item delete when there are no items, and records 0 deleted so the comparison
		// below still holds.
		int qtdReg_ItemSolicAbastecimentoExcluidos = qtdReg_ItemSolicAbastecimento > 0 ? itensSolicitacaoAbastecimento.excluir(whereClause, whereArgs) : 0;

		// excluir fotos da solicitação de abastecimento (tipo de ficha 114)
		dbFoto.excluir("TIPO_FICHA = ? AND CHAVE = ? ", new String[] {String.valueOf(114), documento});

		// Fails when the header was missing or fewer items were removed than counted. With 3 items
		// and 2 removed for document 12, the message shows "2 / 3". Earlier deletions are not
		// undone here.
		if (qtdReg_SolicAbastecimento == 0 || qtdReg_ItemSolicAbastecimento != qtdReg_ItemSolicAbastecimentoExcluidos) 
		{
			
			// The localized template carries @DOCUMENTO@, @QTD_REG@ and @QTD_IT@ placeholders that
			// are replaced with the values below.
			String msgErro = ctx.getString(R.string.LISTA_SOLIC_ABAST_ERRO_EXCLUSAO);
			msgErro = msgErro.replace("@DOCUMENTO@", documento);
			msgErro = msgErro.replace("@QTD_REG@", String.valueOf(qtdReg_SolicAbastecimento));
			msgErro = msgErro.replace("@QTD_IT@", String.valueOf(qtdReg_ItemSolicAbastecimentoExcluidos) + " / " + String.valueOf(qtdReg_ItemSolicAbastecimento) );
			throw new Exception(msgErro);
		}
	}

	/**
	 * No extra filters exist for this query, so both checks accept any input.
	 */
	@Override
	public void consisteFiltro1(Context ctx, String filtro1) throws Exception {

	}

	@Override
	public void consisteFiltro2(Context ctx, String filtro2) throws Exception {

	}

	/**
	 * Entries are added in display order. The QUEBRA_LINHA_n and FIELD_SEM_LABEL_n keys are
	 * numbered so no two keys repeat, and the fleet fields pass "-" as a third argument.
	 */
	@Override
	public DadosConsulta getCamposExibicao(Context ctx) {

		DadosConsulta camposExibicao = new DadosConsulta();
		
		camposExibicao.put(ctx.getString(R.string.MB_DOC_ABREVIADO), FLD_DOCUMENTO);
		camposExibicao.put(ctx.getString(R.string.MB_DATA), FLD_DATA_I);
		camposExibicao.put("QUEBRA_LINHA_1", "");                       
        camposExibicao.put(ctx.getString(R.string.MB_SOLIC_ABAST), FLD_NUMEDOCU);
        camposExibicao.put(ctx.getString(R.string.MB_PONTO), FLD_CODIPOMA);
        camposExibicao.put("QUEBRA_LINHA_2", ""); 
        camposExibicao.put(ctx.getString(R.string.MB_FROTA), FLD_CODIESPE, "-");
        camposExibicao.put("FIELD_SEM_LABEL_1", FLD_CODIEMPR, "-");
        camposExibicao.put("FIELD_SEM_LABEL_2", FLD_NUMEEQUI);
        camposExibicao.put("QUEBRA_LINHA_3", ""); 
        camposExibicao.put(ctx.getString(R.string.MB_LOCAL), FLD_CODILOTR);
        camposExibicao.put(ctx.getString(R.string.MB_LOCALIZACAO), FLD_LOCALIZACAO);
        camposExibicao.put("QUEBRA_LINHA_4", ""); 
        camposExibicao.put(ctx.getString(R.string.MB_OPER), FLD_CODIOPER);
        
		return camposExibicao;
	}

	@Override
	public String getDocumento(DadosConsulta campos) {
		return campos.getDado(FLD_DOCUMENTO);
	}

	@Override
	public String getLegenda(Context ctx) {
		// No legend is shown for this query.
		return null;
	}

	@Override
	public String getTituloConsulta(Context ctx) {
		return ctx.getString(R.string.SOLICITACAO_ABASTECIMENTO);
	}

	@Override
	public String getFieldNameFiltro1() {
		// A null field name makes getConsulta skip the filter1 clause, so filter1 is never read
		// there, even when it is null.
		return null;
	}

	@Override
	public int getFieldIDFiltro1() {
		// 0 pairs with the null field name above to mean no filter field.
		return 0;
	}

	@Override
	public String getFieldNameFiltro2() {
		// A null field name makes getConsulta skip the filter2 clause.
		return null;
	}

	@Override
	public int getFieldIDFiltro2() {
		return 0;
	}

	@Override
	public String getTitleFiltro1(Context ctx) {
		return null;
	}

	@Override
	public String getTitleFiltro2(Context ctx) {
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
	public int getVersaoConsulta() {
		// Query layout version 3. The value is passed unchanged to the generic query screen.
		return 3;
	}

	@Override
	public int getLayoutCabecalho() {
		// 0 means no custom header layout.
		return 0;
	}

	@Override
	public int getMenuConsulta() {
		// The item-and-photo menu fits this query, which offers both an item list and a header
		// photo view.
		return R.menu.menu_consulta_itens_foto;
	}
	
	@Override
	public ContentValues getContentValues(long id, Hashtable<String, String> parametros) {
		// Rows of this table are not built from these parameters, so null is returned.
		return null;
	}

	@Override
	public ContentValues getContentValues(Context ctx, FieldsFicha campos, Location location) throws Exception {
		return null;
	}

	@Override
	public ArrayList<DadosConsulta> getConsulta(Context ctx,
			FiltrosSelecionados filtroSelecionado) throws Exception {

		// Unpacks the selected filters in the order the overload below declares them.
		return getConsulta(ctx, 
				filtroSelecionado.tipoData, 
				filtroSelecionado.dataInicial, 
				filtroSelecionado.dataFinal,
				filtroSelecionado.situacao,
				filtroSelecionado.ordenacao, 
				filtroSelecionado.filtro1,
				filtroSelecionado.filtro2);
	}

	@Override
	public ArrayList<DadosConsulta> getConsulta(Context ctx, String tipoData,
			String dataInicial, String dataFinal, String situacao,
			String ordenacao, String filtro1, String filtro2) throws Exception {

		// Table-qualified wildcard, because the WHERE clause below refers to the item table inside
		// a subquery.
		String[] projection = new String[] {
	              DB_SOLICITACAO_ABASTECIMENTO + ".* "  };
	        
	        // whereFilter and whereValues are shared fields read by the configure helpers. They
	        // are reset on every call so clauses and values from an earlier query do not pile up,
	        // and each clause must be appended together with its value to keep placeholders and
	        // values in the same order.
	        whereFilter = new StringBuffer();
	        whereValues = new ArrayList<String>();
	        
	        // Filters on the closing date DATA_F. The " AND " appended next assumes this call has
	        // already written a first condition into whereFilter.
	        configuraFiltroData(ctx, FLD_DATA_F, tipoData, dataInicial, dataFinal);
	        
	        // Lists only "baixa" headers, whatever tipoOrigem this instance holds.
	        whereFilter.append(" AND ").append(DB_SOLICITACAO_ABASTECIMENTO).append(".").append(FLD_ORIGEM).append(" = ? ");
	        whereValues.add(String.valueOf(ORIGEM_BAIXA));

	        // getFieldNameFiltro1 returns null, so this condition short-circuits before filtro1 is
	        // read.
	        if (getFieldNameFiltro1() != null && !filtro1.isEmpty()) {
	            whereFilter.append(" AND ").append(getFieldNameFiltro1()).append(" = ? ");
	            whereValues.add(filtro1);
	        }

	        if (getFieldNameFiltro2() != null && !filtro2.isEmpty()) {
	            whereFilter.append(" AND ").append(getFieldNameFiltro2()).append(" = ? ");
	            whereValues.add(filtro2);
	        }
	        
	        // Opens a subquery that keeps only headers with at least one item row whose DOCUMENTO
	        // is above zero. The parenthesis stays open for the status filter.
	        whereFilter.append(" AND ").append(DB_SOLICITACAO_ABASTECIMENTO).append(".").append(FLD_DOCUMENTO)
	        .append(" IN (")
	        .append("SELECT ").append("ITEM_SOLICITACAO_ABASTECIMENTO").append(".").append(FLD_DOCUMENTO)
			.append("  FROM ").append("ITEM_SOLICITACAO_ABASTECIMENTO")
			.append(" WHERE ").append("ITEM_SOLICITACAO_ABASTECIMENTO").append(".").append(FLD_DOCUMENTO)
			.append(" > 0 ");
			
	        // Runs inside the open subquery, so the send-status condition applies to the item's
	        // ENVIO column, not to the header.
	        configuraFiltroStatusEnvio(ctx, DBItemSolicitacaoAbastecimento.FLD_ENVIO, situacao);
	        
	        // Closes the subquery. This must come after configuraFiltroStatusEnvio, or its clause
	        // would land outside the IN list.
	        whereFilter.append(")");

	        // Copies the values in insertion order, which matches the order of the "?"
	        // placeholders in whereFilter.
	        String[] whereParam = new String[whereValues.size()];

	        for (int i = 0; i < whereValues.size(); i++)
	            whereParam[i] = whereValues.get(i);

	        return configuraDadosConsulta(ctx, projection, DB_SOLICITACAO_ABASTECIMENTO,  whereFilter.toString(), whereParam, ordenacao);
	}

	@Override
	public ArrayList<DadosDetalheConsulta> getDetalhes(Context ctx,
			DadosConsulta campos) {
		
		ArrayList<DadosDetalheConsulta> detalhes = new ArrayList<DadosDetalheConsulta>();
		
		// Each detail is a label and value pair. The order of add calls is the order shown on
		// screen.
		detalhes.add(DadosDetalheConsulta.add(ctx.getString(R.string.MB_DOC)+ ": ",  campos.getDado(FLD_DOCUMENTO)));
		
		detalhes.add(DadosDetalheConsulta.add(ctx.getString(R.string.MB_DATA_I)+ ": ",  campos.getDado(FLD_DATA_I) +" - "+ campos.getDado(FLD_HORA_I)));
		// The final date line appears only when both closing date and hour are non-blank, so a
		// request without a recorded closing time shows no end line.
		if(campos.getDado(FLD_DATA_F) != null && campos.getDado(FLD_DATA_F).trim().length() > 0
		&& campos.getDado(FLD_HORA_F) != null && campos.getDado(FLD_HORA_F).trim().length() > 0)
			detalhes.add(DadosDetalheConsulta.add(ctx.getString(R.string.MB_DATA_F)+ ": ",  campos.getDado(FLD_DATA_F) +" - "+ campos.getDado(FLD_HORA_F)));
		
		detalhes.add(DadosDetalheConsulta.add(ctx.getString(R.string.MB_SOLIC_ABAST)+ ": ",  campos.getDado(FLD_NUMEDOCU)));
		detalhes.add(DadosDetalheConsulta.add(ctx.getString(R.string.MB_DATA)+ ": ",  campos.getDado(FLD_DATAHORA)));
		
		// Fleet line reads company - species - model description. The model is looked up in the
		// equipment table by company and equipment number.
		detalhes.add(DadosDetalheConsulta.add(ctx.getString(R.string.MB_FROTA)+ ": ",  campos.getDado(FLD_CODIEMPR) +" - "+ campos.getDado(FLD_CODIESPE)+" - "+ new TabEquipamento().getDescricaoModelo(campos.getDado(FLD_CODIEMPR),campos.getDado(FLD_NUMEEQUI))));
		
		// Location and operation lines append the description found in their lookup tables to the
		// stored code.
		detalhes.add(DadosDetalheConsulta.add(ctx.getString(R.string.MB_LOCAL)+ ": ", campos.getDado(FLD_CODILOTR) +" - "+ new TabLocalTrab().getDescricao(campos.getDado(FLD_CODILOTR))));
		
		detalhes.add(DadosDetalheConsulta.add(ctx.getString(R.string.MB_LOCALIZACAO)+ ": ",  campos.getDado(FLD_LOCALIZACAO)));
		detalhes.add(DadosDetalheConsulta.add(ctx.getString(R.string.MB_MODELO)+ ": ", campos.getDado(FLD_CODIOPER) +" - "+ new TabOperacao().getDescricao(campos.getDado(FLD_CODIOPER))));
		
		// Applicant, leader and supervisor each get the name looked up in the executor table by
		// their stored employee code.
		detalhes.add(DadosDetalheConsulta.add(ctx.getString(R.string.MB_SOLICITANTE) + ": ",
				campos.getDado(FLD_CODIFUNC_SOL) +" - "+ new TabExecutor().getDescricao(campos.getDado(FLD_CODIFUNC_SOL))));
		
		detalhes.add(DadosDetalheConsulta.add(ctx.getString(R.string.MB_LIDER) + ": ", campos.getDado(FLD_CODIFUNC_LID) + " - "+ new TabExecutor().getDescricao(campos.getDado(FLD_CODIFUNC_LID))));
		
		detalhes.add(DadosDetalheConsulta.add(ctx.getString(R.string.MB_SUPERVISOR) + ": ",
				campos.getDado(FLD_CODIFUNC_SUP) + " - "+ new TabExecutor().getDescricao(campos.getDado(FLD_CODIFUNC_SUP))));
		
		// The observation line is added only when the value is not an empty string.
		if (!campos.getDado(FLD_OBS).equals(""))
			detalhes.add(DadosDetalheConsulta.add(ctx.getString(R.string.MB_OBS)+ ":", campos.getDado(FLD_OBS)));

		return detalhes;
	}

	@Override
	public ArrayList<DadosDetalheConsulta> getDetalhesBT(Context ctx,
			DadosConsulta campos) {
		// No Bluetooth details exist for this query.
		return null;
	}

	@Override
	public ArrayList<DadosConsulta> getConsultaBT(Context ctx,
			ArrayList<String[]> dados) throws Exception {

		return null;
	}
	
	@Override
	public  HashMap<String, ArrayList<DadosConsulta>> getConsultaItens(Context ctx, String documento, String status) throws Exception {
		
		// The map holds a single entry, keyed by the localized item label.
		HashMap<String, ArrayList<DadosConsulta>> itens = new HashMap<String, ArrayList<DadosConsulta>>();
		
		// Item columns selected from ITEM_SOLICITACAO_ABASTECIMENTO. ID is also the sort order
		// passed below.
		String[] colunas = new String[] {
				"DATABAIXA",
				"CODIMASL",
				"CODIFUNC",
				FLD_DOCUMENTO,
				"ID", 
				};
		
		
		// Lists the document's items whose ENVIO value differs from the status given, bound in
		// document then status order.
		String whereClause = FLD_DOCUMENTO + " = ? AND "+ DBItemSolicitacaoAbastecimento.FLD_ENVIO + " <> ? ";		
		String[] whereArgs = new String[] {documento, status};
		
         
		ArrayList<DadosConsulta> dadosConsulta = null;
		
		try{
			// Any exception leaves dadosConsulta null, and the map still receives the item-label
			// entry, holding a null list.
			dadosConsulta =  configuraDadosConsulta(ctx, 
					colunas, "ITEM_SOLICITACAO_ABASTECIMENTO", whereClause, whereArgs, "ID");
		}catch (Exception e){}
        
        itens.put(ctx.getString(R.string.MB_ITEM), dadosConsulta);
		
		return itens;
	}
	
	@Override
	public DadosAssinaturaConsulta getDadosAssinaturaConsulta(Context ctx,
			DadosConsulta dados) {

		return null;
	}

	@Override
	public DadosFotoConsulta getDadosFotoConsulta(Context ctx,
			DadosConsulta dados) {
		String documento_item = getDocumento(dados);
        // The header id is parsed as an int and used as the photo key with type 114, the same type
        // and key excluirSolicAbast uses when deleting a header's photos.
        return new DadosFotoConsulta(114, Integer.parseInt(documento_item), ctx.getString(R.string.DOC_) + documento_item, new ConfiguracaoOnlineMB());
	}

	@Override
	public List<FichaGPS> getConsultaGPS(Context ctx, PersonalizacaoMapa personalizacaoMapa) throws Exception {

		// Columns needed by configuraFichasGPS: document, start date and hour, company and
		// equipment for the description, plus coordinates.
		String[] colunas = new String[] { FLD_DOCUMENTO, FLD_DATA_I, FLD_HORA_I, FLD_CODIEMPR, FLD_NUMEEQUI,
				FLD_GPS_LATITUDE, FLD_GPS_LONGITUDE };

		// Four labels with a null last entry. They are handed unchanged to each FichaGPS.
		String[] labels = new String[] { ctx.getString(R.string.MB_DOC_ABREVIADO), ctx.getString(R.string.MB_DATA),
				ctx.getString(R.string.MB_FROTA), null };

		StringBuilder where = new StringBuilder();
		List<String> whereValuesGPS = new ArrayList<String>();

		// The map filters on the start date DATA_I, unlike the list query, which filters on
		// DATA_F.
		configuraFiltroData(ctx, where, whereValuesGPS, FLD_DATA_I, personalizacaoMapa.getSelectedFiltroData(),
				personalizacaoMapa.getSelectedDataInic(), personalizacaoMapa.getSelectedDataFina());

		where.append(" AND ");
		where.append(FLD_ORIGEM);
		where.append(" = ? ");
		// Origin value bound for the "ORIGEM = ?" clause just appended: 0 when tipoOrigem is
		// imported, 1 otherwise.
		whereValuesGPS.add(String.valueOf(tipoOrigem == ORIGEM_IMPORTADA ? ORIGEM_IMPORTADA : ORIGEM_BAIXA));

		// The context is cast to TelaMapa to read its extra fields, so this method only works when
		// called from that screen.
		configuraFiltroDadosExtras(ctx, where, whereValuesGPS, ((TelaMapa) ctx).getExtraFields());

		// toArray keeps the list's order, so the values line up with the placeholders in the where
		// clause.
		String[] whereArgs = new String[whereValuesGPS.size()];
		whereValuesGPS.toArray(whereArgs);

		String[] camposDataHora = new String[] { FLD_DATA_I, FLD_HORA_I };
		String[] camposDescricao = new String[] { FLD_CODIEMPR, FLD_NUMEEQUI };

		// Orders by DOCUMENTO and passes no second description. Violet is used as the marker color
		// for headers that are not imported.
		return configuraFichasGPS(ctx.getString(R.string.SOLICITACAO_ABASTECIMENTO), colunas,
				DB_SOLICITACAO_ABASTECIMENTO, where.toString(), whereArgs, FLD_DOCUMENTO, labels, FLD_DOCUMENTO,
				camposDataHora, camposDescricao, null, FichaGPS.C_MARKER_VIELET);
	}

	@Override
	public List<FichaGPS> configuraFichasGPS(String titulo, String[] colunas, String nomeTabela, String where,
			String[] whereArgs, String orderBy, String[] labels, String campoDocumento, String[] camposDataHora,
			String[] camposDescricao, String[] camposDescricao2, float corMarcador) throws Exception {

		// An empty list, not null, is returned when nothing matches.
		ArrayList<FichaGPS> fichas = new ArrayList<FichaGPS>();
		// Item DAO used for the pending check on imported headers.
		DBItemSolicitacaoAbastecimento dbItemSolicitacaoAbastecimento = new DBItemSolicitacaoAbastecimento();
		Cursor cursor = null;

		try {
			cursor = sql.query(nomeTabela, colunas, where, whereArgs, null, null, orderBy);

			// A null cursor and an empty cursor both return the empty list. The finally block
			// still closes a non-null cursor.
			if (cursor == null || !cursor.moveToFirst())
				return fichas;

			do {
				String documento = cursor.getString(cursor.getColumnIndex(campoDocumento));
				// camposDataHora must hold at least two names: date first, hour second.
				String data = cursor.getString(cursor.getColumnIndex(camposDataHora[0]));
				String hora = cursor.getString(cursor.getColumnIndex(camposDataHora[1]));

				StringBuilder descricao = new StringBuilder();
				// Joins the non-null values with "-". posicao counts only values appended, so
				// [company "5", equipment "123"] gives "5-123", while a null equipment gives "5-".
				if (camposDescricao != null && camposDescricao.length > 0) {
					int posicao = 1;
					for (int i = 0; i < camposDescricao.length; i++) {
						String valor = cursor.getString(cursor.getColumnIndex(camposDescricao[i]));
						if (valor != null) {
							descricao.append(valor);
							if (posicao < camposDescricao.length)
								descricao.append("-");
							posicao++;
						}
					}
				}

				// Same joining rule. With camposDescricao2 null, as getConsultaGPS passes, the
				// second description stays an empty string.
				StringBuilder descricao2 = new StringBuilder();
				if (camposDescricao2 != null && camposDescricao2.length > 0) {
					int posicao = 1;
					for (int i = 0; i < camposDescricao2.length; i++) {
						String valor = cursor.getString(cursor.getColumnIndex(camposDescricao2[i]));
						if (valor != null) {
							descricao2.append(valor);
							if (posicao < camposDescricao2.length)
								descricao2.append("-");
							posicao++;
						}
					}
				}

				// Coordinates are passed as the stored strings, without parsing.
				String latitude = cursor.getString(cursor.getColumnIndex(FLD_GPS_LATITUDE));
				String longitude = cursor.getString(cursor.getColumnIndex(FLD_GPS_LONGITUDE));

				// Imported headers ignore corMarcador and show red when an item is still pending,
				// green otherwise. Other origins use the color the caller passed.
				if (tipoOrigem == ORIGEM_IMPORTADA) {
					// importadas: vermelho quando ainda há item pendente, verde caso contrário
					boolean existeItemPendente = dbItemSolicitacaoAbastecimento.existeItemPendente(documento);
					fichas.add(new FichaGPS(titulo, labels, documento, data + " " + hora, descricao.toString(),
							descricao2.toString(), latitude, longitude,
							existeItemPendente ? FichaGPS.C_MARKER_RED : FichaGPS.C_MARKER_GREEN));
				} else {
					fichas.add(new FichaGPS(titulo, labels, documento, data + " " + hora, descricao.toString(),
							descricao2.toString(), latitude, longitude, corMarcador));
				}
			} while (cursor.moveToNext());

		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}

		return fichas;
	}
	
	@Override
	public Impressao getImpressao(DadosConsulta dados) {
		// No print layout exists for this query.
		return null;
	}
	
	/**
     * Método responsável por inicializar a lista de View personalizada
     * @param ctx
     */
	@Override
	public HashMap<String, DadosConsulta> getCamposExibicaoItem(Context ctx) {
		// Item fields in display order, each with a line break between them. The single entry is
		// keyed by the same localized item label getConsultaItens uses.
		DadosConsulta camposExibicao = new DadosConsulta();
		camposExibicao.put(ctx.getString(R.string.MB_ITEM), "ITEM");
		camposExibicao.put("QUEBRA_LINHA_1", "");
		camposExibicao.put(ctx.getString(R.string.MB_MATERIAL_SOLICITACAO), "CODIMASL");
		camposExibicao.put("QUEBRA_LINHA_2", "");
		camposExibicao.put(ctx.getString(R.string.MB_DATA_BAIXA), "DATABAIXA");
		camposExibicao.put("QUEBRA_LINHA_3", "");
		camposExibicao.put(ctx.getString(R.string.MB_MOTIVO_NAO_ABATECIMENTO), "CODIMONA");
		camposExibicao.put("QUEBRA_LINHA_4", "");
		camposExibicao.put(ctx.getString(R.string.MB_RESPONSAVEL), "CODIFUNC");

		HashMap<String, DadosConsulta> hashItem = new HashMap<String, DadosConsulta>();
		hashItem.put(ctx.getString(R.string.MB_ITEM), camposExibicao);
		return hashItem;
	}

	@Override
	public DadosConsulta getCamposExibicaoBT(Context ctx) {

		return null;
	}

	@Override
	public DadosConsulta getCamposOrdenacao(Context ctx) {

		// Label to column pairs offered as sort choices for the list query.
		DadosConsulta camposOrdenacao = new DadosConsulta();

		camposOrdenacao.put(ctx.getString(R.string.MB_DOC), FLD_DOCUMENTO);
		camposOrdenacao.put(ctx.getString(R.string.MB_FROTA), FLD_NUMEEQUI);
		camposOrdenacao.put(ctx.getString(R.string.MB_PONTO), FLD_CODILOTR);
		camposOrdenacao.put(ctx.getString(R.string.MB_PONTO), FLD_CODIOPER);
		
		return camposOrdenacao;
	}

	@Override
	public boolean onContextMenuItemSelected(ListaConsulta listaConsulta,
			int menuItemId) {
		// false leaves context-menu handling to the caller.
		return false;
	}

	@Override
	public View getViewItemPersonalizada(Context ctx, DadosConsulta fichas) {

		return null;
	}

	@Override
	public DBTab.RegistroTransmissao recuperaRegistroTransmissao(
			int tipoTransmissao, Cursor csRegistro) {
		
		// This table builds its transmission data in recuperaEstruturaFichaTransmissao instead, so
		// no per-record structure is returned.
		return null;
	}

	/**
	 * Adiciona à estrutura de envio um registro por item, com o cabeçalho padrão,
	 * o tipo de ficha informado e o tipo de envio no final
	 */
	private void adicionaFichaListaEnvio(int tipoFichaListaEnvio, Vector<Object> registroCabecalhoPadraoTransmissao, ArrayList<Vector<?>> registros, EstruturaFichaTransmissao listaFichaEnvio, int tipoEnvio ){
		
		// Each item gets its own record. The header vector is cloned and never modified, so one
		// header can serve every item of its document.
		Vector<Object> registroListaEnvio;
		String documentoRegistro;
		
		
		for (int i = 0; i < registros.size(); i++){
			
			// Vector.clone is shallow, so the header's elements are shared but adding elements to
			// the copy leaves the original unchanged.
			registroListaEnvio = (Vector<Object>) registroCabecalhoPadraoTransmissao.clone();
			// Index 2 is the record-type slot, the third header element. The only caller passes
			// 10, the value already there.
			registroListaEnvio.set(2, tipoFichaListaEnvio);
			
			// Element 0 of each item record is its document. It becomes the key in the structure
			// and is not copied into the record body.
			documentoRegistro = (String) registros.get(i).get(0);
			
			// Starts at 1 because element 0 was used as the key. A 6-element header plus item
			// ["7","a","b"] gives a. b and tipoEnvio appended for 9 elements.
			for (int j = 1; j < registros.get(i).size(); j++)			
				registroListaEnvio.addElement(registros.get(i).get(j));
			
			// The send-type marker is always the last element of every item record.
			registroListaEnvio.addElement(tipoEnvio);
			 
			// Records are grouped by record type as a string and by item document.
			listaFichaEnvio.addRegistro(String.valueOf(tipoFichaListaEnvio), documentoRegistro, registroListaEnvio);
			
		}	
	}

	@Override
	public EstruturaFichaTransmissao recuperaEstruturaFichaTransmissao(int tipoTransmissao) {
		
		// Stays null when there are no "baixa" headers or no item documents for this transmission
		// type.
		EstruturaFichaTransmissao listaFichasTransmissao = null;
		Cursor csRegistro = null;
		try {
			
			// Only "baixa" headers are transmitted. Imported headers never reach the structure.
			csRegistro = consultar( " " + FLD_ORIGEM + " = ? ", new String[] {String.valueOf(ORIGEM_BAIXA)} );
	
			Vector<Object> registro;
			DBItemSolicitacaoAbastecimento dbItemSolicitacaoAbastecimento;
			ArrayList<String> arrDocuItemApontado;
			ArrayList<Vector<?>> registrosSA;
			
			String documento;

			// With no "baixa" headers the method returns null before any item lookup.
			if (!csRegistro.moveToFirst())
				return null;
			
			
			dbItemSolicitacaoAbastecimento = new DBItemSolicitacaoAbastecimento();
			// Item documents that have something to send for this transmission type. If none
			// exist, null is returned and no structure is built.
			arrDocuItemApontado = dbItemSolicitacaoAbastecimento.recuperaDocumentoEnvio(tipoTransmissao); 
			
			if(arrDocuItemApontado == null || arrDocuItemApontado.size() <=0)
				return null;
			else 
				
				listaFichasTransmissao = new EstruturaFichaTransmissao();
						
			
			// The configuration supplies the collector number and IMEI that every header record
			// carries.
			DBConfiguracao configuracao = new DBConfiguracao(new DBSqlDDL_MB());
			do{
				
				// DOCUMENTO is read as a string so it can be compared with the item document list
				// below.
				documento = csRegistro.getString(csRegistro.getColumnIndex(FLD_DOCUMENTO));
				
				registro = new Vector<Object>();
				
				registro.addElement(1);     // ficha de controle
				registro.addElement(2);     // tipo de controle
				registro.addElement(10);    // tipo da ficha
				// Collector number and IMEI identify the device, and the version follows them in
				// the first six elements.
				registro.addElement(Integer.valueOf(configuracao.getNumeroColetor()));				
				registro.addElement(configuracao.getIMEI());
				registro.addElement(Versao.getVersao());
				
				
							
				// A pendency record adds only the header's collector after the six base elements.
				if(tipoTransmissao == DBTab.TIPO_PENDENCIA){
					
					registro.addElement(csRegistro.getString(csRegistro.getColumnIndex(FLD_COLETOR)));
					
				}else if (tipoTransmissao != DBTab.TIPO_VALIDACAO && tipoTransmissao != DBTab.TIPO_VALIDACAO_PENDENTE){
					
					// Among the remaining non-validation types, only TIPO_ENVIO adds header
					// fields. Any other type keeps just the six base elements.
					if(tipoTransmissao == DBTab.TIPO_ENVIO){
						
						// The element order below is the record layout sent, so inserting or
						// reordering fields changes the position of every later value.
						registro.addElement(csRegistro.getString(csRegistro.getColumnIndex(FLD_COLETOR)));
						registro.addElement(documento);
						registro.addElement(csRegistro.getString(csRegistro.getColumnIndex(FLD_CODIUSUA)));
						registro.addElement(csRegistro.getString(csRegistro.getColumnIndex(FLD_DATA_I)));
						registro.addElement(csRegistro.getString(csRegistro.getColumnIndex(FLD_HORA_I)));
						registro.addElement(csRegistro.getString(csRegistro.getColumnIndex(FLD_DATA_F)));
						registro.addElement(csRegistro.getString(csRegistro.getColumnIndex(FLD_HORA_F)));
						registro.addElement(csRegistro.getString(csRegistro.getColumnIndex(FLD_NUMEDOCU)));
						registro.addElement(csRegistro.getString(csRegistro.getColumnIndex(FLD_CODIEMPRDOCU)));	
						
						// Photo fields go between the document fields and the second version
						// entry, followed by the GPS fields.
						TelaFotoUtil.recuperaEstruturaFichaTransmissaoFoto(registro, new ConfiguracaoOnlineMB(), csRegistro);
						registro.addElement(Versao.getVersao());                    
						registro.addElement(csRegistro.getString(csRegistro.getColumnIndex(FLD_GPS_DATA)));                    
						registro.addElement(csRegistro.getString(csRegistro.getColumnIndex(FLD_GPS_HORA)));
						registro.addElement(csRegistro.getString(csRegistro.getColumnIndex(FLD_GPS_LATITUDE)));
						registro.addElement(csRegistro.getString(csRegistro.getColumnIndex(FLD_GPS_LONGITUDE)));
						registro.addElement(csRegistro.getString(csRegistro.getColumnIndex(FLD_GPS_PROVEDOR)));
						registro.addElement(csRegistro.getString(csRegistro.getColumnIndex(FLD_GPS_PRECISAO)));
					}
					
				}else{
					
					// Validation types send collector, document, start date and hour, then the
					// version.
					registro.addElement(csRegistro.getString(csRegistro.getColumnIndex(FLD_COLETOR)));
					registro.addElement(documento);
					registro.addElement(csRegistro.getString(csRegistro.getColumnIndex(FLD_DATA_I)));
					registro.addElement(csRegistro.getString(csRegistro.getColumnIndex(FLD_HORA_I)));
					registro.addElement(Versao.getVersao());
				}
					
				// Replaces every null with "0". indexOf is repeated until no null remains, so a
				// missing closing date, for example, is sent as "0".
				int indice;
                while ((indice = registro.indexOf(null)) > -1) {
                	registro.setElementAt("0", indice);
                }
					
					//ITEM SOLICITAÇÃO ABASTECIMENTO
				if(arrDocuItemApontado != null && arrDocuItemApontado.size() > 0 && arrDocuItemApontado.contains(documento)){
					
					// Runs only for headers whose DOCUMENTO is in the item document list. The
					// header vector is sent only inside item records, so a header without items
					// contributes nothing.
					registrosSA = dbItemSolicitacaoAbastecimento.recuperaFichaTransmissao(documento, tipoTransmissao);
					
					if(registrosSA != null && !registrosSA.isEmpty() )
						adicionaFichaListaEnvio(10, registro, registrosSA, listaFichasTransmissao, 1);
					
				}
				
			} while( csRegistro.moveToNext() );
			
			
		} finally {
			if (csRegistro != null && !csRegistro.isClosed())
				csRegistro.close();
		}
		
		// Can be an empty structure when no header matched an item document.
		return listaFichasTransmissao;
	}
	
	

	@Override
	public int[] recuperaSequenciaCamposValidacao() {
		// No validation field sequence exists for this table, so an empty array is returned.
		return new int[] {};
	}

	/**
	 * Builds the header row for an imported request. DOCUMENTO is not set, so an insert gets a new
	 * auto-increment id.
	 */
	public ContentValues getContentValuesForImportacao(DadosSolicAbast solicAbast) {
		ContentValues cvDadosSolicitacaoBaixa = new ContentValues();
					
		// The start date and hour are the device's current date and time, not values from the
		// incoming request.
		String dataInicio = DataHora.getDataAtual();
		String horaInicio = DataHora.getHoraAtual(false);
		
		// Records the logged-in user and this device's collector number in the row.
		cvDadosSolicitacaoBaixa.put(FLD_CODIUSUA, Login.LOGIN_USUARIO_CODI);
		
		DBConfiguracao dbCfg = new DBConfiguracao(new DBSqlDDL_MB());
		cvDadosSolicitacaoBaixa.put(FLD_COLETOR, dbCfg.getNumeroColetor());
		
		cvDadosSolicitacaoBaixa.put(FLD_DATA_I, dataInicio);
		cvDadosSolicitacaoBaixa.put(FLD_HORA_I, horaInicio);
		
		// Indicator and origin are converted with String.valueOf. The other fields pass through
		// DBTab's configureContentValue as returned by the request object.
		configureContentValue(cvDadosSolicitacaoBaixa, FLD_INDICADOR, String.valueOf(solicAbast.getIndicador()));
		configureContentValue(cvDadosSolicitacaoBaixa, FLD_CODIPOMA, solicAbast.getCodiPoma());
		configureContentValue(cvDadosSolicitacaoBaixa, FLD_DATAHORA, solicAbast.getDataHora());
		configureContentValue(cvDadosSolicitacaoBaixa, FLD_CODIEMPRDOCU, solicAbast.getEmprDocu());
		configureContentValue(cvDadosSolicitacaoBaixa, FLD_NUMEDOCU, solicAbast.getNumeDocu());
		configureContentValue(cvDadosSolicitacaoBaixa, FLD_CODIESPE, solicAbast.getCodiEspe());
		configureContentValue(cvDadosSolicitacaoBaixa, FLD_CODIEMPR, solicAbast.getCodiEmpr());
		configureContentValue(cvDadosSolicitacaoBaixa, FLD_NUMEEQUI, solicAbast.getNumeEqui());
		configureContentValue(cvDadosSolicitacaoBaixa, FLD_CODILOTR, solicAbast.getCodiLotr());
		configureContentValue(cvDadosSolicitacaoBaixa, FLD_LOCALIZACAO, solicAbast.getLocalizacao());
		configureContentValue(cvDadosSolicitacaoBaixa, FLD_CODIOPER, solicAbast.getCodiOper());
		configureContentValue(cvDadosSolicitacaoBaixa, FLD_CODIFUNC_SOL, solicAbast.getCodiFuncSol());
		configureContentValue(cvDadosSolicitacaoBaixa, FLD_CODIFUNC_LID, solicAbast.getCodiFuncLid());
		configureContentValue(cvDadosSolicitacaoBaixa, FLD_CODIFUNC_SUP, solicAbast.getCodiFuncSup());
		configureContentValue(cvDadosSolicitacaoBaixa, FLD_OBS, solicAbast.getObservacao());
		
		configureContentValue(cvDadosSolicitacaoBaixa, FLD_GPS_DATA, solicAbast.getDataGps());
		configureContentValue(cvDadosSolicitacaoBaixa, FLD_GPS_HORA, solicAbast.getHoraGps());
		configureContentValue(cvDadosSolicitacaoBaixa, FLD_GPS_PRECISAO, solicAbast.getPrecisaoGps());
		configureContentValue(cvDadosSolicitacaoBaixa, FLD_GPS_PROVEDOR, solicAbast.getProvedorGps());
		configureContentValue(cvDadosSolicitacaoBaixa, FLD_GPS_LATITUDE, solicAbast.getLatitudeGps());
		configureContentValue(cvDadosSolicitacaoBaixa, FLD_GPS_LONGITUDE, solicAbast.getLongitudeGps());
		
		// Photo paths come from the request. UTILIZA_FOTO and TIROU_FOTO are not set by this
		// method.
		configureContentValue(cvDadosSolicitacaoBaixa, FLD_FOTO_1, solicAbast.getFoto1());
		configureContentValue(cvDadosSolicitacaoBaixa, FLD_FOTO_2, solicAbast.getFoto2());
		configureContentValue(cvDadosSolicitacaoBaixa, FLD_FOTO_3, solicAbast.getFoto3());
		configureContentValue(cvDadosSolicitacaoBaixa, FLD_FOTO_4, solicAbast.getFoto4());
		configureContentValue(cvDadosSolicitacaoBaixa, FLD_ORIGEM, String.valueOf(solicAbast.getOrigem()));
		
		return cvDadosSolicitacaoBaixa;
	}
	
	/**
	 * Builds the closed "baixa" header. The start date and hour are kept from the liberation data,
	 * and the end date and hour are taken now.
	 */
	public ContentValues getContentValuesForEncerramento(Context ctx, DadosSolicAbastLiberacao solicLib, Location location) {
        
		ContentValues cvDadosSolicitacaoAbastecimento = new ContentValues();
		
		String dataAtual = DataHora.getDataAtual();
		String horaAtual = DataHora.getHoraAtual(false);
		
		cvDadosSolicitacaoAbastecimento.put(FLD_CODIUSUA, Login.LOGIN_USUARIO_CODI);
		
		DBConfiguracao dbCfg = new DBConfiguracao(new DBSqlDDL_MB());
		cvDadosSolicitacaoAbastecimento.put(FLD_COLETOR, dbCfg.getNumeroColetor());
		
    	cvDadosSolicitacaoAbastecimento.put(FLD_DATA_I, solicLib.getDataI());
		cvDadosSolicitacaoAbastecimento.put(FLD_HORA_I, solicLib.getHoraI());
		
		// Closing time is the moment these values are built, not when they are written.
		cvDadosSolicitacaoAbastecimento.put(FLD_DATA_F, dataAtual);
		cvDadosSolicitacaoAbastecimento.put(FLD_HORA_F, horaAtual);
		
		// Marks the request as closed and forces origin "baixa", so it is excluded from the
		// open-request list and included in transmissions.
		configureContentValue(cvDadosSolicitacaoAbastecimento, FLD_INDICADOR, String.valueOf(ENCERRADA));
		configureContentValue(cvDadosSolicitacaoAbastecimento, FLD_CODIPOMA, solicLib.getCodiPoma());
		configureContentValue(cvDadosSolicitacaoAbastecimento, FLD_DATAHORA, solicLib.getDataHora());
		configureContentValue(cvDadosSolicitacaoAbastecimento, FLD_CODIEMPRDOCU, solicLib.getEmprDocu());
		configureContentValue(cvDadosSolicitacaoAbastecimento, FLD_NUMEDOCU, solicLib.getNumeDocu());
		configureContentValue(cvDadosSolicitacaoAbastecimento, FLD_CODIESPE, solicLib.getCodiEspe());
		configureContentValue(cvDadosSolicitacaoAbastecimento, FLD_CODIEMPR, solicLib.getCodiEmpr());
		configureContentValue(cvDadosSolicitacaoAbastecimento, FLD_NUMEEQUI, solicLib.getNumeEqui());
		configureContentValue(cvDadosSolicitacaoAbastecimento, FLD_CODILOTR, solicLib.getCodiLotr());
		configureContentValue(cvDadosSolicitacaoAbastecimento, FLD_LOCALIZACAO, solicLib.getLocalizacao());
		configureContentValue(cvDadosSolicitacaoAbastecimento, FLD_CODIOPER, solicLib.getCodiOper());
		configureContentValue(cvDadosSolicitacaoAbastecimento, FLD_CODIFUNC_SOL, solicLib.getCodiFuncSol());
		configureContentValue(cvDadosSolicitacaoAbastecimento, FLD_CODIFUNC_LID, solicLib.getCodiFuncLid());
		configureContentValue(cvDadosSolicitacaoAbastecimento, FLD_CODIFUNC_SUP, solicLib.getCodiFuncSup());
		configureContentValue(cvDadosSolicitacaoAbastecimento, FLD_OBS, solicLib.getObservacao());
		configureContentValue(cvDadosSolicitacaoAbastecimento, FLD_ORIGEM, String.valueOf(ORIGEM_BAIXA));
		
		MBPrefs mbPrefs = new MBPrefs(ctx);
		// Reads the photo preference for key 10. The result decides whether photos are requested
		// for this closing.
		String utilizaFotoParametro = mbPrefs.pedirFoto(10); 

		// "1" (required) or "2" (optional) is stored as is, with the photo state set to waiting,
		// "3". atualizaFotosCabecalho later sets it to "1".
		if( utilizaFotoParametro.equals(UTILIZA_FOTO) || utilizaFotoParametro.equals(UTILIZA_FOTO_OPCIONAL)){
			//PEDE A FOTO (OBRIGATÓRIA OU OPCIONAL)
			cvDadosSolicitacaoAbastecimento.put(FLD_UTILIZA_FOTO, utilizaFotoParametro);  
			cvDadosSolicitacaoAbastecimento.put(FLD_TIROU_FOTO, AGUARDANDO_FOTO);
			
		}else{//NÃO PEDE A FOTO
			// Any other preference value stores "0" (no photo) and "2" (not taken).
			cvDadosSolicitacaoAbastecimento.put(FLD_UTILIZA_FOTO, NAO_UTILIZA_FOTO); 
			cvDadosSolicitacaoAbastecimento.put(FLD_TIROU_FOTO, NAO_TIROU_FOTO);
		}
		
		// Photo paths start as NULL. atualizaFotosCabecalho fills them once photos are taken.
		cvDadosSolicitacaoAbastecimento.putNull(FLD_FOTO_1); 	    	
		cvDadosSolicitacaoAbastecimento.putNull(FLD_FOTO_2);
		cvDadosSolicitacaoAbastecimento.putNull(FLD_FOTO_3);
		cvDadosSolicitacaoAbastecimento.putNull(FLD_FOTO_4);
        
		// GPS columns are filled from the given location through DBTab's helper.
		configureGPSContentValue(cvDadosSolicitacaoAbastecimento, location);
		
		return cvDadosSolicitacaoAbastecimento;
	}

	@Override
	public void limparDataBase(Context ctx) throws Exception {
         
         // The same connection instance is passed to the item table, so header and items are
         // cleared on one connection.
         DBConnection con = DBConnection.getInstance(new DBSqlDDL_MB());
         
		 // This table and its item table are both handed to DBTab's cleanup.
		 limparDataBase(ctx, con, this, new DBTab[] { new DBItemSolicitacaoAbastecimento(con) });
	}
	
	@Override
	public void eliminarRegistrosAntigos(int qtdDias) throws Exception {
        
        // Item table passed as the child of this header table for the age-based cleanup.
        DBItemSolicitacaoAbastecimento itemSA = new DBItemSolicitacaoAbastecimento();
        
        // Parent and child are linked by DOCUMENTO, and age is measured from the start date DATA_I
        // against qtdDias.
        eliminarRegistrosAntigosPaiFilho(qtdDias, DBConnection.getInstance(new DBSqlDDL_MB()), this, itemSA, DBSolicitacaoAbastecimento.FLD_DOCUMENTO, DBSolicitacaoAbastecimento.FLD_DATA_I);
	}
}
