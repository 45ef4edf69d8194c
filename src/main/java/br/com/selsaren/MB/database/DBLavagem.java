/*
 * Stores wash records in the local LAVAGEM table and feeds them to the query, map and transmission
 * screens. getContentValues builds each new row from the form fields, the collector number, the
 * login values, a random hash and GPS data, using the start timestamp that novaFicha stamps into
 * static state. The DBConsulta methods list, sort, filter and detail stored rows, or rows received
 * as string arrays (getConsultaBT). recuperaRegistroTransmissao turns a cursor row into a
 * positional field vector whose contents depend on the transmission type. Static state is shared
 * by every instance: the start timestamp, the last-save timestamp and the company code kept by
 * customizaDadosConsulta.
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
import br.com.selsaren.MB.online.ConfiguracaoOnlineMB;
import br.com.selsaren.MB.table.TabEmpresa;
import br.com.selsaren.MB.table.TabEquipamento;
import br.com.selsaren.MB.table.TabExecutor;
import br.com.selsaren.MB.table.TabPonto;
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
import br.com.selsaren.util.Decimal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.UUID;
import java.util.Vector;

/**
 * Table access comes from DBTab (filters, cleanup, GPS and transmission helpers); the query-screen
 * contract comes from DBConsulta.
 */
public class DBLavagem extends DBTab implements DBConsulta {

	/* Nome da tabela */
	public final static String DB_LAVAGEM = "LAVAGEM";
	
	/* Nomes dos campos da tabela */
	public final static String FLD_DOCUMENTO = "DOCUMENTO";
	public final static String FLD_COLETOR = "COLETOR";
	public final static String FLD_DATA_I = "DATA_I";
	public final static String FLD_HORA_I = "HORA_I";
	public final static String FLD_DATA_F = "DATA_F";
	public final static String FLD_HORA_F = "HORA_F";
	public final static String FLD_CODIESPE = "CODIESPE";
	public final static String FLD_CODIEMPR = "CODIEMPR";
	public final static String FLD_NUMEEQUI = "NUMEEQUI";
	public final static String FLD_CODIPOAB = "CODIPOAB";
	public final static String FLD_CODIEXEC = "CODIEXEC";
	public final static String FLD_VALOR = "VALOR";
	public final static String FLD_CODITURN = "CODITURN";
	public final static String FLD_CODIUSUA = "CODIUSUA";
	public final static String FLD_FOTO_1 = "FOTO_1";
	public final static String FLD_FOTO_2 = "FOTO_2";
	public final static String FLD_FOTO_3 = "FOTO_3";
	public final static String FLD_FOTO_4 = "FOTO_4";
	public final static String FLD_OBS = "OBS";
	public final static String FLD_HASH_ID = "HASH_ID";

	// Nomes dos campos da tabela para carregar
	public static final String[] COLUNAS = new String[] { FLD_DOCUMENTO, FLD_COLETOR,
														  FLD_DATA_I, FLD_HORA_I, FLD_DATA_F, FLD_HORA_F, FLD_CODIESPE,
														  FLD_CODIEMPR, FLD_NUMEEQUI, FLD_CODIPOAB, FLD_CODIEXEC, FLD_VALOR,
														  FLD_CODITURN, FLD_CODIUSUA, FLD_OBS, FLD_FOTO_1, FLD_FOTO_2, FLD_FOTO_3, FLD_FOTO_4, FLD_HASH_ID,
														  FLD_GPS_DATA, FLD_GPS_HORA, FLD_GPS_PRECISAO, FLD_GPS_PROVEDOR,
														  FLD_GPS_LATITUDE, FLD_GPS_LONGITUDE,
														  FLD_ENVIO, FLD_VALIDA
														};
	
	/* Comando SQL para criar a tabela */ 
	static final String SCRIPT_DB_LAVAGEM = "CREATE TABLE " + DB_LAVAGEM +
										   " ( " +
										     FLD_DOCUMENTO + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
										     FLD_COLETOR + " INTEGER(5), " +
										     FLD_DATA_I + " VARCHAR2(10)," +
										     FLD_HORA_I + " VARCHAR2(10)," +
										     FLD_DATA_F + " VARCHAR2(10)," +
										     FLD_HORA_F + " VARCHAR2(10)," +
										     FLD_CODIESPE + " INTEGER(1), " +
										     FLD_CODIEMPR + " INTEGER(5), " +
										     FLD_NUMEEQUI + " VARCHAR2(10)," +
										     FLD_CODIPOAB + " INTEGER(5), " +
										     FLD_CODIEXEC + " INTEGER(10)," +
										     FLD_VALOR + " VARCHAR2(12)," +
										     FLD_CODITURN + " INTEGER(5), " +
										     FLD_CODIUSUA + " INTEGER(10)," +
										     FLD_OBS + " VARCHAR2(200)," +
										     FLD_FOTO_1 + " VARCHAR2(50), " +
										     FLD_FOTO_2 + " VARCHAR2(50), " +
										     FLD_FOTO_3 + " VARCHAR2(50), " +
										     FLD_FOTO_4 + " VARCHAR2(50), " +
										     FLD_HASH_ID + " VARCHAR2(50), " +
										     DEFINICAO_COLUNAS_GPS + ", " +
										     DEFINICAO_COLUNAS_ENVIO +
									    " ); ";
	
	/**
	 * Adds HASH_ID to an existing LAVAGEM table that lacks it, with the same type as in
	 * SCRIPT_DB_LAVAGEM.
	 */
	public static final String SCRIPT_DB_LAVAGEM_ADD_COLUMN_HASH_ID = "ALTER TABLE " + DB_LAVAGEM + " ADD " + FLD_HASH_ID + " VARCHAR2(50)";

	/**
	 * Adds OBS to an existing table, with the same VARCHAR2(200) type as the CREATE script.
	 */
	public final static String SCRIPT_DB_LAVAGEM_ADD_COLUMN_FLD_OBS = "ALTER TABLE " + DB_LAVAGEM + " ADD " + FLD_OBS + " VARCHAR2(200)";
	
	// scripts de alteracao para adicionar colunas 
	public static String SCRIPT_ADD_FLD_FOTO_1 = "ALTER TABLE " + DB_LAVAGEM + " ADD " + FLD_FOTO_1 + " VARCHAR2(50)";
	/**
	 * FOTO_2 to FOTO_4 get the same VARCHAR2(50) type as FOTO_1.
	 */
	public static String SCRIPT_ADD_FLD_FOTO_2 = "ALTER TABLE " + DB_LAVAGEM + " ADD " + FLD_FOTO_2 + " VARCHAR2(50)";
	public static String SCRIPT_ADD_FLD_FOTO_3 = "ALTER TABLE " + DB_LAVAGEM + " ADD " + FLD_FOTO_3 + " VARCHAR2(50)";
	public static String SCRIPT_ADD_FLD_FOTO_4 = "ALTER TABLE " + DB_LAVAGEM + " ADD " + FLD_FOTO_4 + " VARCHAR2(50)";

	/**
	 * Start timestamp of the record being filled; static, so every instance shares it. It stays
	 * null until novaFicha runs, and getContentValues may move it forward.
	 */
	private static String dataInicial;
	private static String horaInicial;
	/**
	 * Timestamp of the last save, set at class load to the current clock. Each getContentValues
	 * call replaces it with the start timestamp it wrote, and the next call checks its start
	 * against it.
	 */
	private static String data_ultima_gravacao = DataHora.getDataAtual();
	private static String hora_ultima_gravacao = DataHora.getHoraAtual(false);
	
	// Criador para reconstruir o objeto a partir de um Parcel
	public static final Parcelable.Creator<DBLavagem> CREATOR = new Parcelable.Creator<DBLavagem>() {
		@Override
		public DBLavagem createFromParcel(Parcel parcel) {
			// Nothing is read from the parcel; the result is a fresh instance with the full
			// COLUNAS set on the connection from DBConnection.getInstance.
			return new DBLavagem();
		}

		@Override
		public DBLavagem[] newArray(int size) {
			return new DBLavagem[size];
		}
	};
	
	/**
	 * Marks the start of a new record; getContentValues writes these values as DATA_I and HORA_I.
	 */
	public static void novaFicha() {
		dataInicial = DataHora.getDataAtual();
		horaInicial = DataHora.getHoraAtual(false);
	}
	
	/* Cria um Objeto para esta tabela */
	private DBLavagem(DBConnection db, String sTab, String[] sColunas) {
		super(db, sTab, sColunas);
	}
	
	private DBLavagem(String[] sColunas) {
		// Every instance uses DB_LAVAGEM and a connection obtained through the MB DDL definition.
		this(DBConnection.getInstance(new DBSqlDDL_MB()), DB_LAVAGEM, sColunas);
	}
	
	public DBLavagem() {
		// The public constructor loads every column in COLUNAS, GPS and send/validation columns
		// included.
		this(COLUNAS);
	}
	
	private DBLavagem(Parcel parcel) {
		super(parcel);
	}
	
	/**
	 * Builds the row to insert: it settles the start and end timestamps, then adds the collector,
	 * the hash, login values, status flags, the form fields, defaults and GPS. The photo columns
	 * are always null here.
	 */
	@Override
	public ContentValues getContentValues(Context vcontext, FieldsFicha fieldsFicha, Location location) {
		ContentValues init = null;
		String data_F, hora_F;
		
		// verifica se as datas estavam diferentes. Se o usuario retroagiu a data 
		// de gravacao ate o fim e nao mandou para o online, iremos adicionar um novo
		// minuto para qualquer nova gravacao 
		if (!Global.consisteDataHoraGravacaoFicha(dataInicial, horaInicial, data_ultima_gravacao, hora_ultima_gravacao)) {
			// The start is moved to one minute after the last save. For example, a last save at
			// 10:15 makes the new start 10:16 on that same date.
			DataHora dataHora = DataHora.adicionaMinutoInDataHora(data_ultima_gravacao, hora_ultima_gravacao, 1);
			dataInicial = dataHora.data;
			horaInicial = dataHora.hora;
		}
		
		// Recupera a data e hora final do sistema
	    data_F = DataHora.getDataAtual();
		// The end timestamp is the clock at save time, not a value from the form.
		hora_F = DataHora.getHoraAtual(false);
	    
		// Se a data e hora inicial for maior que a data e hora final entao 
		// atualiza a data e hora final a mesma que a data e hora inicial
		if(DataHora.comparaDataHora(data_F, hora_F, dataInicial, horaInicial) == 2) {
			// When comparaDataHora(end, start) returns 2, the end is set equal to the start. Both
			// then carry the same values, for example 10:16.
			data_F = dataInicial;
			hora_F = horaInicial;
		}

		// inicializa os valores default
		init = new ContentValues();
		
		// Obtem o numero do coletor
		DBConfiguracao config = new DBConfiguracao(new DBSqlDDL_MB());
		// The collector number is read from the configuration on every call and is not cached.
		String coletor = config.getNumeroColetor();
		
		// coloca as propriedades default do lancamento
		init.put(FLD_COLETOR, coletor);
		
		// A random UUID with its hyphens removed gives 32 hex characters, which fit VARCHAR2(50).
		// The validation and send records later carry it to identify this row.
		String hash_id = UUID.randomUUID().toString().replace("-", "");
		init.put(FLD_HASH_ID, hash_id);
		
		// data / hora
		init.put(FLD_DATA_I, dataInicial);
		init.put(FLD_HORA_I, horaInicial);
		init.put(FLD_DATA_F, data_F);
		init.put(FLD_HORA_F, hora_F);
		
		// CODITURN / CODIUSUA
		init.put(FLD_CODITURN, Login.LOGIN_TURNO);
		// Turn and user come from static Login fields, so they reflect whoever is logged in when
		// the row is built.
		init.put(FLD_CODIUSUA, Login.LOGIN_USUARIO_CODI);
		
		// CODIESPE = OUTROS...
		init.put(FLD_CODIESPE, 1);
		
		// marca para nao enviar
		init.put(FLD_ENVIO, DBTab.ENVIO_NAO_ENVIADO);		
		// New rows start as not sent and not validated. The status filter in getConsulta works on
		// FLD_ENVIO.
		init.put(FLD_VALIDA, DBTab.VALIDA_NAO_VALIDADO);
		
		// Recupera informacao dos campos (empresa, equipamento, ponto, executor, valor, observacao)
		Integer[] sequenciaFields = new Integer[] { 401, 402, 403, 400, 404, 405 };
		
		// The values come back in the order of the IDs passed, and dados is read by position.
		// dados[3] is therefore the value for ID 400 and goes to CODIEXEC. Reordering
		// sequenciaFields shifts every column below.
		String[] dados = fieldsFicha.recuperaValorFields(br.com.selsaren.util.Global.configuraArrayList(sequenciaFields));
		
		// grava as informacoes do usuario
		configureContentValue(init, FLD_CODIEMPR, dados[0]); // 0
		configureContentValue(init, FLD_NUMEEQUI, dados[1]); // 1
		configureContentValue(init, FLD_CODIPOAB, dados[2]); // 2
		configureContentValue(init, FLD_CODIEXEC, dados[3]); // 3
		configureContentValue(init, FLD_VALOR, dados[4]);    // 4
		configureContentValue(init, FLD_OBS, dados[5]);		 // 5
		
		//Atribuicao valor default para os atributos que exigem uma atualizacao forcada
		this.configuraValorAtributoEspecial(init);
		
		// guarda a ultima data e hora de gravacao
		data_ultima_gravacao = dataInicial;
		// The start timestamp is saved, not the end one. This is the value the next call passes to
		// consisteDataHoraGravacaoFicha.
		hora_ultima_gravacao = horaInicial;
		
		// configura os dados de GPS
		configureGPSContentValue(init, location);
		
		// Photo columns begin empty. In the send path, TelaFotoUtil reads photo data from the
		// cursor.
		init.putNull(FLD_FOTO_1);
		init.putNull(FLD_FOTO_2);
		init.putNull(FLD_FOTO_3);
		init.putNull(FLD_FOTO_4);
				
		return init;
	}

	/**
	 * Fills the columns the form may leave without a value. A missing company takes
	 * TabEquipamento.CODIEMPR, and a missing note becomes an empty string instead of null.
	 */
	private void configuraValorAtributoEspecial(ContentValues init) {
		
		// configura o valor CODIEMPR
		if (init.getAsString(FLD_CODIEMPR) == null) {
			configureContentValue(init, FLD_CODIEMPR, TabEquipamento.CODIEMPR);
		}
		
		// configura o valor do campo observacao
		if (init.getAsString(FLD_OBS) == null) {
			configureContentValue(init, FLD_OBS, "");
		}
	}
	
	
	@Override
	public int[] recuperaSequenciaCamposValidacao() {
		// A fixed list of eight position indexes handed to the validation step. It is not derived
		// from COLUNAS.
		int[] camposValidacoes = new int[8];
		camposValidacoes[0] = 0;
		camposValidacoes[1] = 1;
		camposValidacoes[2] = 2;
		camposValidacoes[3] = 3;
		camposValidacoes[4] = 4;
		camposValidacoes[5] = 7;
		camposValidacoes[6] = 8;
		camposValidacoes[7] = 14;
		
		return camposValidacoes;
	}
	
	
	@Override
	public void eliminarRegistrosAntigos(int dias) throws Exception {
		// Old rows are found by DATA_I and removed by DOCUMENTO.
		eliminarRegistrosAntigos(dias, FLD_DOCUMENTO, FLD_DATA_I);
	}
	
	@Override
	public void limparDataBase(Context _context) throws Exception {
		// Delegates to DBTab.limparDB with the flag set to true.
		super.limparDB(_context, true);
	}

	//##################################### DBCONSULTA ################################################
	@Override
	public String getTituloConsulta(Context context) {
		return context.getString(R.string.LAVAGEM);
	}

	@Override
	public HashMap<String, DadosConsulta> getCamposExibicaoItem(Context context) {
		// No per-item field layout; list rows use getCamposExibicao only.
		return null;
	}

	@Override
	public DadosConsulta getCamposExibicao(Context context) {
		DadosConsulta dados = new DadosConsulta();
		// Controls the summary row layout. The numbered suffixes give each marker key its own
		// name. The third argument ("" for the date, "-" for the company) is placed between a
		// field and the one after it, so company and equipment print joined, e.g. 12-345.
		dados.put(context.getString(R.string.MB_DOC_ABREVIADO), FLD_DOCUMENTO);
		
		// indica para nao exibir o label e colocar um espaco entre os campos.
		dados.put(context.getString(R.string.MB_DATA), FLD_DATA_F, "");
		dados.put("FIELD_SEM_LABEL_1", FLD_HORA_F);
		
		// indica quebra de linha. Os demais campos serao exibidos apenas na tela de detalhes.
		dados.put("QUEBRA_LINHA_1", "");
		dados.put(context.getString(R.string.MB_PONTO), FLD_CODIPOAB);
		
		// quebra de linha
		dados.put("QUEBRA_LINHA_2", "");	
		dados.put(context.getString(R.string.MB_FROTA), FLD_CODIEMPR, "-");
		dados.put("FIELD_SEM_LABEL_2", FLD_NUMEEQUI);

		return dados;
	}

	@Override
	public DadosConsulta getCamposOrdenacao(Context context) {
		DadosConsulta dados = new DadosConsulta();
		// DESC sorts by document number, highest first. The other choices use the default
		// ascending order on the stored text.
		dados.put(context.getString(R.string.MB_DOC), FLD_DOCUMENTO + " DESC");
		dados.put(context.getString(R.string.MB_DATA), FLD_DATA_F);
		dados.put(context.getString(R.string.MB_PONTO), FLD_CODIPOAB);
		dados.put(context.getString(R.string.MB_FROTA), FLD_NUMEEQUI);

		return dados;
	}

	@Override
	public ArrayList<DadosConsulta> getConsulta(Context context, FiltrosSelecionados filtros) throws Exception {
		// Unpacks the filter object into the positional overload below.
		return this.getConsulta(context, filtros.tipoData, filtros.dataInicial, 
				filtros.dataFinal, filtros.situacao, filtros.ordenacao, filtros.filtro1, filtros.filtro2);
	}

	/**
	 * Builds a parameterised WHERE: date range first, then the optional filters, then send status.
	 * It selects all LAVAGEM columns and sorts by campoOrdenacao.
	 */
	@Override
	public ArrayList<DadosConsulta> getConsulta(Context context, String tipoData, String dataInicial, String dataFinal,
			String situacao, String campoOrdenacao, String filtro1, String filtro2)
			throws Exception {
		
		// colunas a recuperar
		String[] colunas = new String[] {
				DB_LAVAGEM + ".*"
		};

		// inicializa o filtro where
		whereFilter = new StringBuffer();
		// whereFilter and whereValues are inherited instance fields that configuraFiltroData and
		// configuraFiltroStatusEnvio append to. Resetting them here keeps one call's conditions
		// out of the next.
		whereValues = new ArrayList<String>();
		
		// configura o filtro data (incrementa o where e os valores)
		this.configuraFiltroData(context, FLD_DATA_F, tipoData, dataInicial , dataFinal);
		
		// realiza os filtros adicionais, quando configurados
		if(getFieldNameFiltro1() != null && filtro1.length() > 0) {
			// Each "?" is appended together with its value, so placeholders and values stay in the
			// same order. In this class getFieldNameFiltro1/2 return null, so the null check
			// short-circuits and filtro1/filtro2 are never dereferenced.
			whereFilter.append(" AND ").append(getFieldNameFiltro1()).append(" = ? ");
			whereValues.add(filtro1);
		}
		
		if(getFieldNameFiltro2() != null && filtro2.length() > 0) {
			whereFilter.append(" AND ").append(getFieldNameFiltro2()).append(" = ? ");
			whereValues.add(filtro2);
		}
		
		// configura o filtro status
		this.configuraFiltroStatusEnvio(context, FLD_ENVIO, situacao);

		// transforma em String[] os valores do where
		String[] arrWhereValues = new String[whereValues.size()];
		// Copies the collected values into the String[] that configuraDadosConsulta takes as bind
		// arguments.
		for (int i = 0; i < whereValues.size(); i++) {
			arrWhereValues[i] = whereValues.get(i);
		}
		
		return configuraDadosConsulta(context, colunas, DB_LAVAGEM, whereFilter.toString(), arrWhereValues, campoOrdenacao);
	};

	
	@Override
	public String getDocumento(DadosConsulta itemSelecionado) {
		// The document number is read as text from the selected item.
		return itemSelecionado.getDado(FLD_DOCUMENTO);
	}
	
	@Override
	public int getMenuConsulta() {
		return R.menu.menu_consulta_detalhes_foto;
	}

	@Override
	public DadosFotoConsulta getDadosFotoConsulta(Context context,
			DadosConsulta itemSelecionado) {
		// The document text must parse as an int, or Integer.parseInt throws
		// NumberFormatException. The same text also becomes the "Doc: n" caption.
		return new DadosFotoConsulta(6, Integer.parseInt(getDocumento(itemSelecionado)), "Doc: "+getDocumento(itemSelecionado), new ConfiguracaoOnlineMB());
		
	}

	@Override
	public ArrayList<DadosDetalheConsulta> getDetalhes(Context context,
			DadosConsulta itemSelecionado) {

		// inicializa a estrutura de dados
		ArrayList<DadosDetalheConsulta> dados = new ArrayList<DadosDetalheConsulta>();
		// Detail rows come out in a fixed order: document, date and time, point, company,
		// equipment, then optional executor, value and note.
		String valor="";
		
		// insere no array de dados de detalhe
		dados.add(DadosDetalheConsulta.add(context.getString(R.string.MB_DOC), itemSelecionado.getDado(FLD_DOCUMENTO) ));
		// Joins end date and time, e.g. "date - time", into one detail row.
		valor = itemSelecionado.getDado(FLD_DATA_F)+" - "+itemSelecionado.getDado(FLD_HORA_F);
		dados.add(DadosDetalheConsulta.add(context.getString(R.string.MB_DTHORA)+":", valor ));
		dados.add(DadosDetalheConsulta.add(context.getString(R.string.MB_PONTO)+":", itemSelecionado.getDado(FLD_CODIPOAB) ));
		
		// Buscar descricao da empresa
		TabEmpresa tab = new TabEmpresa();
		// The company code is shown with its description from TabEmpresa, as "code - description".
		valor = itemSelecionado.getDado(FLD_CODIEMPR)+" - "+tab.getDescricao(itemSelecionado.getDado(FLD_CODIEMPR));
		dados.add(DadosDetalheConsulta.add(context.getString(R.string.MB_EMP)+":", valor));
		
		dados.add(DadosDetalheConsulta.add(context.getString(R.string.MB_EQUIP)+":", itemSelecionado.getDado(FLD_NUMEEQUI) ));
		
		// se estiver setado o codigo do executor
		if(!itemSelecionado.getDado(FLD_CODIEXEC).equals("")) {
			// Buscar o nome do codigo do executor
			TabExecutor _tabExecutor = new TabExecutor();
			// The executor row appears only when CODIEXEC is not empty. getConsultaBT maps a
			// received "0" to "", so such rows skip it.
			valor =itemSelecionado.getDado(FLD_CODIEXEC)+" - "+_tabExecutor.getDescricao(itemSelecionado.getDado(FLD_CODIEXEC));
			dados.add(DadosDetalheConsulta.add(context.getString(R.string.MB_EXEC)+":", valor));
		}
		if(!itemSelecionado.getDado(FLD_VALOR).equals("")) {
			// The stored VALOR text is shown with two decimal places. As with the executor, a
			// received "0" was emptied and hides this row.
			valor = Decimal.formatDouble(itemSelecionado.getDado(FLD_VALOR), 2);
			dados.add(DadosDetalheConsulta.add(context.getString(R.string.MB_VAL)+":", valor));
		}

		// verifica se tem a observacao preenchida
		if (!itemSelecionado.getDado(DBLavagem.FLD_OBS).equals("")) {
			String observacao = itemSelecionado.getDado(FLD_OBS);
			dados.add(DadosDetalheConsulta.add(context.getString(R.string.MB_OBS)+":", observacao));	
		}

		
		return dados;
	}

	@Override
	public boolean onContextMenuItemSelected(ListaConsulta listaConsulta,
			int menuItemIndex) {
		// No context-menu action is handled, so false is always returned.
		return false;
	}

	@Override
	//Volta verdadeiro se o valor do campo foi customizado
	public boolean customizaDadosConsulta(Context context, DadosConsulta consultaItem, String nomeCampo, String valor) {
		// Only non-blank POAB, EMPR and EQUI values are rewritten, and those cases return true.
		// CODIEMPR is kept unchanged but remembered in the static codiEmpr. The NUMEEQUI
		// description is looked up with whichever company was remembered last, so CODIEMPR must be
		// processed before NUMEEQUI for the same item; otherwise an earlier item's company is
		// used.
		if((nomeCampo.equalsIgnoreCase(FLD_CODIPOAB) ||
		   nomeCampo.equalsIgnoreCase(FLD_CODIEMPR) || 
		   nomeCampo.equalsIgnoreCase(FLD_NUMEEQUI)) &&
		   valor != null &&
		   valor.trim().length() > 0) {   
		
			if(nomeCampo.equalsIgnoreCase(FLD_CODIPOAB)) {
				// variavel de instancia
				if (tabPoab == null) {
					// The lookup table is created on first use and kept on the instance for later
					// rows.
					tabPoab = new TabPonto();
				}
				// A point code "12" becomes "12 - " followed by its TabPonto description.
				valor += " - "+tabPoab.getDescricao(valor);
			} else {
				if (nomeCampo.equalsIgnoreCase(FLD_CODIEMPR)) { // se CODIEMPR entao guarda o valor para o calculo abaixo
					// Stored for the NUMEEQUI lookup; the value put back is the unchanged code.
					codiEmpr = valor;
	 			} else {
					if (nomeCampo.equalsIgnoreCase(FLD_NUMEEQUI)) { // se NUMEEQUI
						if (tabEqui == null) {
							// Same lazy creation as tabPoab.
							tabEqui = new TabEquipamento();
						}
						valor += " - "+tabEqui.getDescricao(codiEmpr, valor);					
	 				} else { // nunca vai cair neste else
	 					valor = "";
	 				}
				}
			}
			consultaItem.put(nomeCampo, valor);
			return true; 
		}
		return false;
	}
	
	//-------------------------------- END DBCONSULTA  ---------------------------------------------------------
	
	//-------------------------------------Implementacao para BT--------------------------------------

	@Override
	public ArrayList<DadosConsulta> getConsultaBT(Context context,
			ArrayList<String[]> registros) throws Exception {
		
		// inicializa o array de retorno
		ArrayList<DadosConsulta> listaConsultaLavagem = new ArrayList<DadosConsulta>();
		// Each received record is read by fixed position; indexes 6 to 19 are used and 0 to 5 are
		// ignored. A record with fewer than 20 entries throws ArrayIndexOutOfBoundsException. OBS
		// is not filled from these records.
		for (String[] registro : registros) {
			
			// preenche o elemento
			DadosConsulta consultaLavagem = new DadosConsulta();
			
			consultaLavagem.put(FLD_COLETOR, registro[6]); 
			consultaLavagem.put(FLD_CODIUSUA, registro[7]);
			consultaLavagem.put(FLD_DOCUMENTO, registro[8]);
			consultaLavagem.put(FLD_DATA_I, registro[9]);
			consultaLavagem.put(FLD_HORA_I, registro[10]);
			consultaLavagem.put(FLD_DATA_F, registro[11]);
			consultaLavagem.put(FLD_HORA_F, registro[12]);
			consultaLavagem.put(FLD_CODIESPE, registro[13]);
			consultaLavagem.put(FLD_CODIEMPR, registro[14]);
			consultaLavagem.put(FLD_NUMEEQUI, registro[15]);
			consultaLavagem.put(FLD_CODIPOAB, registro[16]);
			// A "0" in VALOR, CODIEXEC or CODITURN becomes "", which getDetalhes treats as absent.
			consultaLavagem.put(FLD_VALOR, (registro[17].equals("0") ? "" : registro[17]));
			consultaLavagem.put(FLD_CODIEXEC, (registro[18].equals("0") ? "" : registro[18]));
			consultaLavagem.put(FLD_CODITURN, (registro[19].equals("0") ? "" : registro[19]));
			
			// adiciona a lista de retorno
			listaConsultaLavagem.add(consultaLavagem);
		}

		return listaConsultaLavagem;
	}

	@Override
	public DadosConsulta getCamposExibicaoBT(Context context) {
		// Received records use the same list layout as local ones.
		return getCamposExibicao(context);
	}

	@Override
	public ArrayList<DadosDetalheConsulta> getDetalhesBT(Context context, DadosConsulta itemSelecionado) {
		// Received records use the same detail rows as local ones.
		return getDetalhes(context, itemSelecionado);
	}

	// tabelas auxiliares para recuperar a descricao do campo
	private TabPonto tabPoab;
	/**
	 * Lazily created by customizaDadosConsulta to describe equipment numbers.
	 */
	private TabEquipamento tabEqui;
	/**
	 * Static, so every instance shares the company code used for the equipment description.
	 */
	private static String codiEmpr;
	
	public Impressao getImpressao(DadosConsulta dados) {
		// No print layout exists for this record type.
		return null;
	}
	
	//------------------------------------- GPS ----------------------------------------------------------
	public List<FichaGPS> getConsultaGPS(Context context, PersonalizacaoMapa personalizacao) throws Exception {
		// DEFINE OS NOMES DAS COLUNAS QUE DEVERAO SER EXIBIDOS NA CONSULTA
		String colunasConsulta[]      = { FLD_DOCUMENTO, FLD_DATA_I, FLD_HORA_I, FLD_CODIEMPR, FLD_NUMEEQUI, FLD_GPS_LATITUDE, FLD_GPS_LONGITUDE }; 
		// Labels for the marker's info lines; the last entry is null.
		String colunasItem[]          = { context.getString(R.string.MB_DOC_ABREVIADO), context.getString(R.string.MB_DATA), context.getString(R.string.MB_FROTA), null };
				
		// CONFIGURA O FILTRO DA CONSULTA
		StringBuilder filtro = new StringBuilder();
		// This overload of configuraFiltroData writes into a local builder and list, so the map
		// query leaves the inherited whereFilter and whereValues alone.
		List<String> campoFiltro = new ArrayList<String>();

		// CONFIGURA O FILTRO DE DATA
		this.configuraFiltroData(context, filtro, campoFiltro, FLD_DATA_I, personalizacao.getSelectedFiltroData(), personalizacao.getSelectedDataInic(), personalizacao.getSelectedDataFina());
		
		// Turns the filter values into the String[] that configuraFichasGPS takes.
		String[] _campoFiltros = new String[campoFiltro.size()];
		campoFiltro.toArray(_campoFiltros);
		
		// MONTA UM VETOR CONTENDO OS CAMPOS QUE CONTEM DATA E HORA
		String[] camposDataHora = {FLD_DATA_I, FLD_HORA_I};
		
		// Each marker is described by company and equipment, dated by DATA_I/HORA_I, keyed by
		// DOCUMENTO and drawn orange.
		String[] campoDescritor = {FLD_CODIEMPR, FLD_NUMEEQUI};
		
		// sem campo de titulo
		String[] campoTitulo    = null;

		return this.configuraFichasGPS(context.getString(R.string.LAVAGEM), colunasConsulta, DB_LAVAGEM, filtro.toString(), 
								    _campoFiltros, FLD_DOCUMENTO, colunasItem, FLD_DOCUMENTO, camposDataHora, campoDescritor, campoTitulo, FichaGPS.C_MARKER_ORANGE);
	}

	@Override
	public void consisteFiltro1(Context context, String valor) throws Exception {}

	@Override
	public void consisteFiltro2(Context context, String valor) throws Exception {}

	@Override
	public String getDescricaoFiltro1(String campo2) {
		return null;
	}

	@Override
	public String getDescricaoFiltro2(String campo2) {
		return null;
	}

	@Override
	public HashMap<String, ArrayList<DadosConsulta>> getConsultaItens(Context context, String campo1, String campo2) throws Exception {
		return null;
	}

	@Override
	public String getTitleFiltro1(Context context) {
		return null;
	}

	@Override
	public String getTitleFiltro2(Context context) {
		return null;
	}

	@Override
	public String getFieldNameFiltro1() {
		// A null field name disables the filtro1 branch in getConsulta.
		return null;
	}

	@Override
	public String getFieldNameFiltro2() {
		// A null field name disables the filtro2 branch in getConsulta.
		return null;
	}

	@Override
	public int getFieldIDFiltro1() {
		// No field ID is tied to filter 1.
		return 0;
	}

	@Override
	public int getFieldIDFiltro2() {
		// No field ID is tied to filter 2.
		return 0;
	}
	
	public int getLayoutCabecalho() {
		return 0;
	}

	@Override
	public View getViewItemPersonalizada(Context c, DadosConsulta itemConsulta) {
		return null;
	}

	public int getVersaoConsulta() {
		// A fixed version number reported to the query screen.
		return 3;
	}

	public String getLegenda(Context _context) {
		return null;
	}

	public DadosAssinaturaConsulta getDadosAssinaturaConsulta(Context context, DadosConsulta itemSelecionado) {
		return null;
	}
	
	public ContentValues getContentValues(long id, Hashtable<String, String> data) {
		return null;
	}
	
	//-------------------------------- TRANSMISSAO ---------------------------------------------------------
	
	@Override
	public EstruturaFichaTransmissao recuperaEstruturaFichaTransmissao(int tipoTransmisao) {
		// Uses the transmission layout kept by DBTab.
		return super.getEstruturaFichaTransmissao(tipoTransmisao);
	}
	
	/**
	 * Builds the send vector from the current cursor row. Six header elements always come first:
	 * 1, 2, 3, the configured collector, the IMEI and the app version. Fields for the pending,
	 * validation or send type follow; any other type carries only the header. Elements are
	 * positional, so inserting or moving one shifts everything after it.
	 */
	@Override
	public RegistroTransmissao recuperaRegistroTransmissao(int tipoTransmissao, Cursor _cursor) {
		
		// Recuperar o documento do registro
		String documento = _cursor.getString(_cursor.getColumnIndex(FLD_DOCUMENTO));
		
		Vector<Object> vetorCampos = new Vector<Object>();
		DBConfiguracao config = new DBConfiguracao(new DBSqlDDL_MB());

		// Campos que vao em todos os registros
		vetorCampos.addElement(1);
		vetorCampos.addElement(2);
		vetorCampos.addElement(3);
		// The configured collector is converted with Integer.valueOf, which throws
		// NumberFormatException on non-numeric text. The body fields below instead carry the
		// COLETOR stored in the row.
		vetorCampos.addElement(Integer.valueOf(config.getNumeroColetor()));
		vetorCampos.addElement(config.getIMEI());
		vetorCampos.addElement(Versao.getVersao());
				
		if (tipoTransmissao == DBTab.TIPO_PENDENCIA) {
			vetorCampos.addElement(_cursor.getString(_cursor.getColumnIndex(FLD_COLETOR)));
		} else if ((tipoTransmissao == DBTab.TIPO_VALIDACAO) || (tipoTransmissao == DBTab.TIPO_VALIDACAO_PENDENTE)) {
			// Validation records identify the row by collector, start date and time, point and
			// HASH_ID.
			vetorCampos.addElement(_cursor.getString(_cursor.getColumnIndex(FLD_COLETOR)));
			vetorCampos.addElement(_cursor.getString(_cursor.getColumnIndex(FLD_DATA_I)));
			vetorCampos.addElement(_cursor.getString(_cursor.getColumnIndex(FLD_HORA_I)));
			vetorCampos.addElement(_cursor.getString(_cursor.getColumnIndex(FLD_CODIPOAB)));
			vetorCampos.addElement(_cursor.getString(_cursor.getColumnIndex(FLD_HASH_ID)));
		} else if (tipoTransmissao == DBTab.TIPO_ENVIO) {
			//Dados principais da Ficha Lavagem
			vetorCampos.addElement(_cursor.getString(_cursor.getColumnIndex(FLD_COLETOR)));
			vetorCampos.addElement(_cursor.getString(_cursor.getColumnIndex(FLD_CODIUSUA)));
			// The document comes from the cursor read above and is also the record key in the
			// result.
			vetorCampos.addElement(documento);
			vetorCampos.addElement(_cursor.getString(_cursor.getColumnIndex(FLD_DATA_I)));
			vetorCampos.addElement(_cursor.getString(_cursor.getColumnIndex(FLD_HORA_I)));
			vetorCampos.addElement(_cursor.getString(_cursor.getColumnIndex(FLD_DATA_F)));
			vetorCampos.addElement(_cursor.getString(_cursor.getColumnIndex(FLD_HORA_F)));
			vetorCampos.addElement(_cursor.getString(_cursor.getColumnIndex(FLD_CODIESPE)));
			vetorCampos.addElement(_cursor.getString(_cursor.getColumnIndex(FLD_CODIEMPR)));
			vetorCampos.addElement(_cursor.getString(_cursor.getColumnIndex(FLD_NUMEEQUI)));
			vetorCampos.addElement(_cursor.getString(_cursor.getColumnIndex(FLD_CODIPOAB)));
			vetorCampos.addElement(_cursor.getString(_cursor.getColumnIndex(FLD_VALOR)));
			vetorCampos.addElement(_cursor.getString(_cursor.getColumnIndex(FLD_CODIEXEC)));
			vetorCampos.addElement(_cursor.getString(_cursor.getColumnIndex(FLD_CODITURN)));
			vetorCampos.addElement(_cursor.getString(_cursor.getColumnIndex(FLD_OBS)));
			
			// Photo data is appended between OBS and HASH_ID, so this call's position in the
			// sequence matters.
			TelaFotoUtil.recuperaEstruturaFichaTransmissaoFotoV2(vetorCampos, new ConfiguracaoOnlineMB(), _cursor);
			
			vetorCampos.addElement(_cursor.getString(_cursor.getColumnIndex(FLD_HASH_ID)));
			
			// The version appears again here, after the hash, besides its place in the header.
			vetorCampos.addElement(Versao.getVersao());
			
			// Dados do GPS da Ficha
			vetorCampos.addElement(_cursor.getString(_cursor.getColumnIndex(FLD_GPS_DATA)));
			vetorCampos.addElement(_cursor.getString(_cursor.getColumnIndex(FLD_GPS_HORA)));
			vetorCampos.addElement(_cursor.getString(_cursor.getColumnIndex(FLD_GPS_LATITUDE)));
			vetorCampos.addElement(_cursor.getString(_cursor.getColumnIndex(FLD_GPS_LONGITUDE)));
			vetorCampos.addElement(_cursor.getString(_cursor.getColumnIndex(FLD_GPS_PROVEDOR)));
			vetorCampos.addElement(_cursor.getString(_cursor.getColumnIndex(FLD_GPS_PRECISAO)));
		}
		
		// Every record is tagged with the string "3" and keyed by its document number.
		return new RegistroTransmissao(String.valueOf(3), documento, vetorCampos);
	}
}
