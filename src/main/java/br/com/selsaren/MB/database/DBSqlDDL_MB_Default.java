/*
 * Builds and migrates the app's local SQLite schema. On a fresh database onCreate runs every table
 * script, then every index script, then creates CONFIGURACAO_SERVIDOR inline, and last the DB*
 * record tables (MANUTENCAO, LAVAGEM, LEITURA_MEDIDOR, TRANSFERENCIA_SETOR, ASSINATURA, FOTO and
 * others). On an upgrade onUpgrade first sets a preference that forces a sync, then walks a chain
 * of independent `if (oldVersion < N)` blocks in ascending order, so a device several versions
 * behind applies every later step in turn. Each step either drops and recreates a table from its
 * script, which discards its rows, or adds columns with ALTER TABLE and back-fills existing rows.
 * The atualizouTabelaConfiguracao flag limits the CONFIGURACAO rebuild to once per instance, and
 * verificaColunaExistente lets some steps skip columns that are already present.
 */
package br.com.selsaren.MB.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.selsaren.MB.SismaMB;
import br.com.selsaren.MB.table.TabCCusto;
import br.com.selsaren.MB.table.TabCTCombustivel;
import br.com.selsaren.MB.table.TabCTCompartimento;
import br.com.selsaren.MB.table.TabCTFiltro;
import br.com.selsaren.MB.table.TabCTOficina;
import br.com.selsaren.MB.table.TabCTPreventiva;
import br.com.selsaren.MB.table.TabCTTransferencia;
import br.com.selsaren.MB.table.TabCausaManut;
import br.com.selsaren.MB.table.TabCausaManutFiltro;
import br.com.selsaren.MB.table.TabClasseOperacional;
import br.com.selsaren.MB.table.TabCompartimento;
import br.com.selsaren.MB.table.TabConfiguracao;
import br.com.selsaren.MB.table.TabConsultaTecnica;
import br.com.selsaren.MB.table.TabDescRelac1;
import br.com.selsaren.MB.table.TabDescRelac2;
import br.com.selsaren.MB.table.TabDescRelac3;
import br.com.selsaren.MB.table.TabDescRelac4;
import br.com.selsaren.MB.table.TabDivisao3;
import br.com.selsaren.MB.table.TabEmpresa;
import br.com.selsaren.MB.table.TabEquiOperLocal;
import br.com.selsaren.MB.table.TabEquipCombu;
import br.com.selsaren.MB.table.TabEquipCompa;
import br.com.selsaren.MB.table.TabEquipFiltro;
import br.com.selsaren.MB.table.TabEquipamento;
import br.com.selsaren.MB.table.TabEquipamentoPrancha;
import br.com.selsaren.MB.table.TabEspecie;
import br.com.selsaren.MB.table.TabEspeciePrancha;
import br.com.selsaren.MB.table.TabExecutor;
import br.com.selsaren.MB.table.TabFiltro;
import br.com.selsaren.MB.table.TabImplemento;
import br.com.selsaren.MB.table.TabJustificaOleo;
import br.com.selsaren.MB.table.TabLocalTrab;
import br.com.selsaren.MB.table.TabLubrEquivalente;
import br.com.selsaren.MB.table.TabMaterial;
import br.com.selsaren.MB.table.TabMaterialSolicitacao;
import br.com.selsaren.MB.table.TabMedidor;
import br.com.selsaren.MB.table.TabModelCombu;
import br.com.selsaren.MB.table.TabModelCompa;
import br.com.selsaren.MB.table.TabModelOper;
import br.com.selsaren.MB.table.TabModelo;
import br.com.selsaren.MB.table.TabMotivoNaoAbastecimento;
import br.com.selsaren.MB.table.TabMotorista;
import br.com.selsaren.MB.table.TabOperacao;
import br.com.selsaren.MB.table.TabPadCompa;
import br.com.selsaren.MB.table.TabPadFiltro;
import br.com.selsaren.MB.table.TabParametro;
import br.com.selsaren.MB.table.TabPonto;
import br.com.selsaren.MB.table.TabPontoBomba;
import br.com.selsaren.MB.table.TabPontoCombu;
import br.com.selsaren.MB.table.TabPontoManutencao;
import br.com.selsaren.MB.table.TabPreventivaUnidade;
import br.com.selsaren.MB.table.TabSecaoTrabalho;
import br.com.selsaren.MB.table.TabSituacaoEquipamento;
import br.com.selsaren.MB.table.TabSolicitante;
import br.com.selsaren.MB.table.TabTerceiro;
import br.com.selsaren.MB.table.TabTurno;
import br.com.selsaren.MB.table.TabUsuario;
import br.com.selsaren.MB.table.TabUsuarioSetor;
import br.com.selsaren.database.DBAssinatura;
import br.com.selsaren.database.DBFoto;
import br.com.selsaren.database.DBSqlDDLDefault;
import br.com.selsaren.table.TabConfigCampo;
import br.com.selsaren.table.TabConfigIMEI;
import br.com.selsaren.table.TabConfigTela;
import br.com.selsaren.util.AppPreferences;
import br.com.selsaren.util.DataHora;

import java.util.UUID;

/**
 * Holds no schema text of its own apart from CONFIGURACAO_SERVIDOR and the literal ALTER
 * statements; table and index DDL comes from the static SCRIPT_* constants of the Tab* and DB*
 * classes, so a change to one of those scripts affects both fresh installs and every upgrade step
 * that recreates that table.
 */
public class DBSqlDDL_MB_Default extends DBSqlDDLDefault {

	/**
	 * Shared by every atualizarTabConfiguracao call made through this instance. It starts false
	 * and the shown code only ever sets it to true, so within one instance CONFIGURACAO is dropped
	 * and recreated at most once, even when an upgrade passes through twenty or more steps that
	 * each ask for it.
	 */
	private boolean atualizouTabelaConfiguracao = false; 
	
	/**
	 * Takes the context from the static SismaMB.contexto and the database name and target version
	 * from DBSqlDDL_MB, so raising DBSqlDDL_MB.getVersaoAtual() is what makes a new `oldVersion <
	 * N` block below reachable on existing installs.
	 */
	public DBSqlDDL_MB_Default() {
		super(SismaMB.contexto, DBSqlDDL_MB.getDataBaseName(), DBSqlDDL_MB.getVersaoAtual());
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Creates the tables first, one script per table. The index scripts further down refer to
		// these tables, and SQLite rejects CREATE INDEX on a table that does not yet exist, so
		// every table script must stay above the index section.
		db.execSQL(TabConfigIMEI.SCRIPT_CONFIGURACAO_IMEI);
		db.execSQL(TabConfiguracao.SCRIPT_CONFIGURACAO);
		db.execSQL(TabParametro.SCRIPT_PARAMETRO);
		db.execSQL(TabEmpresa.SCRIPT_EMPRESA);
		db.execSQL(TabEquipamento.SCRIPT_EQUIPAMENTO);
		db.execSQL(TabImplemento.SCRIPT_IMPLEMENTO);
		db.execSQL(TabCCusto.SCRIPT_CENTRO_CUSTO);
		db.execSQL(TabPonto.SCRIPT_PONTO);
		db.execSQL(TabPontoCombu.SCRIPT_PONTO_MATERIAL);		
		db.execSQL(TabPontoBomba.SCRIPT_PONTO_BOMBA);		
		db.execSQL(TabLubrEquivalente.SCRIPT_LUBRIFICANTE_EQUIVALENTE);
		db.execSQL(TabExecutor.SCRIPT_EXECUTOR);
		db.execSQL(TabTurno.SCRIPT_TURNO);
		db.execSQL(TabMotorista.SCRIPT_MOTORISTA);
		db.execSQL(TabLocalTrab.SCRIPT_LOCAL_TRABALHO);
		db.execSQL(TabOperacao.SCRIPT_OPERACAO);
		db.execSQL(TabMaterial.SCRIPT_MATERIAL);
		db.execSQL(TabCompartimento.SCRIPT_COMPARTIMENTO);
		db.execSQL(TabFiltro.SCRIPT_FILTRO);
		db.execSQL(TabCausaManut.SCRIPT_CAUSA_MANUTENCAO);
		db.execSQL(TabModelOper.SCRIPT_MODELO_OPERACAO);
		db.execSQL(TabModelCombu.SCRIPT_MODELO_COMBUSTIVEL);
		db.execSQL(TabModelCompa.SCRIPT_MODELO_COMPARTIMENTO);
		db.execSQL(TabEquipCombu.SCRIPT_EQUIPAMENTO_COMBUSTIVEL);
		db.execSQL(TabEquipCompa.SCRIPT_EQUIPAMENTO_COMPARTIMENTO);
		db.execSQL(TabEquipFiltro.SCRIPT_EQUIPAMENTO_FILTRO);
		db.execSQL(TabPadFiltro.SCRIPT_FILTRO_PADRAO);
		db.execSQL(TabPadCompa.SCRIPT_COMPARTIMENTO_PADRAO);
		db.execSQL(TabEquiOperLocal.SCRIPT_EQUIPAMENTO_OPERACAO_LOCAL);
		db.execSQL(TabUsuario.SCRIPT_USUARIO);
		db.execSQL(TabUsuarioSetor.SCRIPT_USUARIO_SETOR);
		db.execSQL(TabSolicitante.SCRIPT_SOLICITANTE);
		db.execSQL(TabConsultaTecnica.SCRIPT_CONSULTA_TECNICA);
		db.execSQL(TabConfigTela.SCRIPT_CONFIGTELA);
		db.execSQL(TabConfigCampo.SCRIPT_CONFIGCAMPO);
		db.execSQL(TabClasseOperacional.SCRIPT_CLASSEOPERACIONAL);
		db.execSQL(TabCTCombustivel.SCRIPT_CTCOMBUSTIVEL);
		db.execSQL(TabCTCompartimento.SCRIPT_CTCOMPARTIMENTO);
		db.execSQL(TabCTFiltro.SCRIPT_CTFILTRO);
		db.execSQL(TabCTOficina.SCRIPT_CTOFICINA);
		db.execSQL(TabCTPreventiva.SCRIPT_CTPREVENTIVA);
		db.execSQL(TabCTTransferencia.SCRIPT_CTTRANSFERENCIA);
		db.execSQL(TabDivisao3.SCRIPT_DIVISAO3);
		db.execSQL(TabMedidor.SCRIPT_MEDIDOR);
		db.execSQL(TabModelo.SCRIPT_MODELO);
		db.execSQL(TabPreventivaUnidade.SCRIPT_PREV_UNID);
		db.execSQL(TabSecaoTrabalho.SCRIPT_SECAO_TRAB);
		db.execSQL(TabSituacaoEquipamento.SCRIPT_SITUACAO_EQUI);
		db.execSQL(TabPontoManutencao.SCRIPT_PONTO_MANU);
		db.execSQL(TabMaterialSolicitacao.SCRIPT_MATERIAL_SOLICITACAO);
		db.execSQL(TabMotivoNaoAbastecimento.SCRIPT_MOTIVO_NAO_ABASTECIMENTO);
		db.execSQL(TabEspecie.SCRIPT_ESPECIE);
		db.execSQL(TabEquipamentoPrancha.SCRIPT_EQUIPAMENTO_PRANCHA);
		db.execSQL(TabDescRelac1.SCRIPT_DESC_RELAC_1);
		db.execSQL(TabDescRelac2.SCRIPT_DESC_RELAC_2);
		db.execSQL(TabDescRelac3.SCRIPT_DESC_RELAC_3);
		db.execSQL(TabDescRelac4.SCRIPT_DESC_RELAC_4);
		db.execSQL(TabEspeciePrancha.SCRIPT_ESPECIE_PRANCHA);
		db.execSQL(TabTerceiro.SCRIPT_TERCEIRO);
		db.execSQL(TabJustificaOleo.SCRIPT_JUSTIFICA_OLEO);
		db.execSQL(TabCausaManutFiltro.SCRIPT_CAUSA_MANUTENCAO_FILTRO);
		
		// Index section: one or more index scripts for most tables created above, run only after
		// all tables exist. TabEquipamento and TabCCusto each contribute two indexes.
		// TabConfigIMEI, TabConfiguracao, TabParametro, TabConfigTela and TabConfigCampo get none
		// here, and upgrade steps that recreate those tables likewise add none.
		db.execSQL(TabEmpresa.SCRIPT_EMPRESA_INDEX);
		db.execSQL(TabEquipamento.SCRIPT_EQUIPAMENTO_INDEX_EQUI);
		db.execSQL(TabEquipamento.SCRIPT_EQUIPAMENTO_INDEX_EQUI_EXT);
		db.execSQL(TabImplemento.SCRIPT_IMPLEMENTO_INDEX);
		db.execSQL(TabCCusto.SCRIPT_CENTRO_CUSTO_INDEX_COD);
		db.execSQL(TabCCusto.SCRIPT_CENTRO_CUSTO_INDEX_ID);
		db.execSQL(TabPonto.SCRIPT_PONTO_INDEX);
		db.execSQL(TabPontoCombu.SCRIPT_PONTO_MATERIAL_INDEX);	
		db.execSQL(TabPontoBomba.SCRIPT_PONTO_BOMBA_INDEX);	
		db.execSQL(TabLubrEquivalente.SCRIPT_LUBRIFICANTE_EQUIVALENTE_INDEX);
		db.execSQL(TabExecutor.SCRIPT_EXECUTOR_INDEX);
		db.execSQL(TabTurno.SCRIPT_TURNO_INDEX);
		db.execSQL(TabMotorista.SCRIPT_MOTORISTA_INDEX);
		db.execSQL(TabLocalTrab.SCRIPT_LOCAL_TRABALHO_INDEX);
		db.execSQL(TabOperacao.SCRIPT_OPERACAO_INDEX);
		db.execSQL(TabMaterial.SCRIPT_MATERIAL_INDEX);
		db.execSQL(TabCompartimento.SCRIPT_COMPARTIMENTO_INDEX);
		db.execSQL(TabFiltro.SCRIPT_FILTRO_INDEX);
		db.execSQL(TabCausaManut.SCRIPT_CAUSA_MANUTENCAO_INDEX);
		db.execSQL(TabModelOper.SCRIPT_MODELO_OPERACAO_INDEX);
		db.execSQL(TabModelCombu.SCRIPT_MODELO_COMBUSTIVEL_INDEX);
		db.execSQL(TabModelCompa.SCRIPT_MODELO_COMPARTIMENTO_INDEX);
		db.execSQL(TabEquipCombu.SCRIPT_EQUIPAMENTO_COMBUSTIVEL_INDEX);
		db.execSQL(TabEquipCompa.SCRIPT_EQUIPAMENTO_COMPARTIMENTO_INDEX);
		db.execSQL(TabEquipFiltro.SCRIPT_EQUIPAMENTO_FILTRO_INDEX);
		db.execSQL(TabPadFiltro.SCRIPT_FILTRO_PADRAO_INDEX);
		db.execSQL(TabPadCompa.SCRIPT_COMPARTIMENTO_PADRAO_INDEX);
		db.execSQL(TabEquiOperLocal.SCRIPT_EQUIPAMENTO_OPERACAO_LOCAL_INDEX);
		db.execSQL(TabUsuario.SCRIPT_USUARIO_INDEX);		
		db.execSQL(TabUsuarioSetor.SCRIPT_USUARIO_SETOR_INDEX);
		db.execSQL(TabSolicitante.SCRIPT_SOLICITANTE_INDEX);
		db.execSQL(TabConsultaTecnica.SCRIPT_CONSULTA_TECNICA_INDEX);
		db.execSQL(TabClasseOperacional.SCRIPT_CLASSEOPERACIONAL_INDEX);
		db.execSQL(TabCTCombustivel.SCRIPT_CTCOMBUSTIVEL_INDEX);
		db.execSQL(TabCTCompartimento.SCRIPT_CTCOMPARTIMENTO_INDEX);
		db.execSQL(TabCTFiltro.SCRIPT_CTFILTRO_INDEX);
		db.execSQL(TabCTOficina.SCRIPT_CTOFICINA_INDEX);
		db.execSQL(TabCTPreventiva.SCRIPT_CTPREVENTIVA_INDEX);
		db.execSQL(TabCTTransferencia.SCRIPT_CTTRANSFERENCIA_INDEX);
		db.execSQL(TabDivisao3.SCRIPT_DIVISAO3_INDEX);
		db.execSQL(TabMedidor.SCRIPT_MEDIDOR_INDEX);
		db.execSQL(TabModelo.SCRIPT_MODELO_INDEX);
		db.execSQL(TabPreventivaUnidade.SCRIPT_PREV_UNID_INDEX);
		db.execSQL(TabSecaoTrabalho.SCRIPT_SECAO_TRAB_INDEX);
		db.execSQL(TabSituacaoEquipamento.SCRIPT_SITUACAO_EQUI_INDEX);
		db.execSQL(TabPontoManutencao.SCRIPT_PONTO_MANU_INDEX);
		db.execSQL(TabMaterialSolicitacao.SCRIPT_MATERIAL_SOLICITACAO_INDEX);
		db.execSQL(TabMotivoNaoAbastecimento.SCRIPT_MOTIVO_NAO_ABASTECIMENTO_INDEX);
		db.execSQL(TabEspecie.SCRIPT_ESPECIE_INDEX);
		db.execSQL(TabEquipamentoPrancha.SCRIPT_EQUIPAMENTO_PRANCHA_INDEX);
		db.execSQL(TabDescRelac1.SCRIPT_DESC_RELAC_1_INDEX);
		db.execSQL(TabDescRelac2.SCRIPT_DESC_RELAC_2_INDEX);
		db.execSQL(TabDescRelac3.SCRIPT_DESC_RELAC_3_INDEX);
		db.execSQL(TabDescRelac4.SCRIPT_DESC_RELAC_4_INDEX);
		db.execSQL(TabEspeciePrancha.SCRIPT_ESPECIE_PRANCHA_INDEX);
		db.execSQL(TabTerceiro.SCRIPT_TERCEIRO_INDEX);
		db.execSQL(TabJustificaOleo.SCRIPT_JUSTIFICA_OLEO_INDEX);
		db.execSQL(TabCausaManutFiltro.SCRIPT_CAUSA_MANUTENCAO_FILTRO_INDEX);
		
		// Declared inline rather than through a Tab* script. Its column list already contains
		// every column that later upgrade steps add with ALTER TABLE (FILIAL, HASH_ID,
		// UTILIZA_CERTIFICADO, UTILIZA_CERTIFICADO_AUX, DATA_LIMITE_UTILIZACAO, the VERSAO_*
		// columns), so a new column must be added both here and in a new upgrade step to keep
		// fresh and upgraded schemas identical. IF NOT EXISTS leaves an existing table untouched.
		db.execSQL("CREATE TABLE IF NOT EXISTS CONFIGURACAO_SERVIDOR ( " +
				"TIPO INTEGER(1)," +
				"    IMEI VARCHAR2(25)," +
				"  COLETOR INTEGER(5)," +
				"    UTILIZA_CERTIFICADO INTEGER(1)," +
				"    HOST VARCHAR2(40)," +
				"  PORTA INTEGER(10)," +
				"   SERVICO VARCHAR2(40)," +
				"  ABREOS VARCHAR2(1)," +
				"   OSINICIAL VARCHAR2(10)," +
				"  OSFINAL VARCHAR2(10)," +
				"  CODIMOPR INTEGER(5)," +
				"    PROXIMAOS VARCHAR2(10)," +
				"  FILIAL VARCHAR2(5)," +
				"   ESTOQUE VARCHAR2(5)," +
				"   DATA_CONTROLE_GRAVA VARCHAR2(10)," +
				"  HORA_CONTROLE_GRAVA VARCHAR2(10)," +
				"  DATA_CONTROLE_SINCRONISMO VARCHAR2(10)," +
				"  UTILIZA_CERTIFICADO_AUX INTEGER(1)," +
				"    UTILIZA_SERVICO_AUX INTEGER(1)," +
				"    HOST_AUX VARCHAR2(40)," +
				"  PORTA_AUX INTEGER(10)," +
				"   SERVICO_AUX VARCHAR2(40)," +
				"  UTILIZA_FICHA_APROVACAO_MN INTEGER(1)," +
				"    HASH_ID VARCHAR2(10)," +
				"  DATA_LIMITE_UTILIZACAO INTEGER(1)," +
				"    VERSAO_LIMITE_ACESSO_ATUAL INTEGER(3)," +
				"    VERSAO_LIMITE_ACESSO_TOTAL INTEGER(3)," +
				"    VERSAO_APP_WS VARCHAR2(20)" +
				"    ); ");

		// Creates the tables that hold data recorded on the device. These come last and have no
		// index scripts in this section. Several of them (FOTO, ASSINATURA, the solicitation and
		// transfer tables) are also created by individual upgrade steps, which must stay in step
		// with the scripts used here.
		db.execSQL(DBLavagem.SCRIPT_DB_LAVAGEM);
		db.execSQL(DBManutencao.SCRIPT_DB_MANUTENCAO);
		db.execSQL(DBManutencaoAB.SCRIPT_DB_MANUTENCAO_AB);
		db.execSQL(DBManutencaoLB.SCRIPT_DB_MANUTENCAO_LB);
		db.execSQL(DBManutencaoFT.SCRIPT_DB_MANUTENCAO_FT);
		db.execSQL(DBLeituraMedidor.SCRIPT_DB_LEITURA_MEDIDOR);
		db.execSQL(DBSolicitacaoAbastecimento.SCRIPT_DB_SOLICITACAO_ABASTECIMENTO);
		db.execSQL(DBItemSolicitacaoAbastecimento.SCRIPT_DB_ITEM_SOLICITACAO_ABASTECIMENTO);
		db.execSQL(DBAssinatura.SCRIPT_DB_ASSINATURA);
		db.execSQL(DBTransferenciaSetor.SCRIPT_DB_TRANSFERENCIA_SETOR);
		db.execSQL(DBTransferenciaSetorItem.SCRIPT_DB_TRANSFERENCIA_SETOR_ITEM);
		db.execSQL(DBTransferenciaSetorSimples.SCRIPT_DB_TRANSFERENCIA_SETOR_SIMPLES);
		db.execSQL(DBFoto.SCRIPT_DB_FOTO);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Nothing runs when newVersion is not greater than oldVersion, so a call with equal or
		// lower versions neither sets the sync flag nor changes the schema.
		if (newVersion > oldVersion) {
			// Set once, before any step runs, regardless of which blocks apply. Many steps below
			// drop and recreate tables, which leaves them empty until they are filled again.
			AppPreferences appPreferences = new AppPreferences(SismaMB.contexto);
			appPreferences.setForcarExecucaoSincronismo(true);
			
			// Blocks are plain ifs, not else-ifs, so they accumulate: with oldVersion 30 every
			// block from `< 31` up to `< 54` runs in order, while with oldVersion 53 only the
			// final `< 54` block runs. A new step must go at the end with the next threshold.
			if (oldVersion < 1) {
				atualizarTabConfiguracao(db);
			}
			// For oldVersion 0 both this and the block above call atualizarTabConfiguracao; the
			// first call rebuilds CONFIGURACAO and sets the flag, so this second call does
			// nothing.
			if (oldVersion < 2) {
				atualizarTabConfiguracao(db);
			}
			if (oldVersion < 3) {
				// ALTER TABLE ADD leaves the new column NULL on existing rows; the update below,
				// with a null where clause, touches every row of MANUTENCAO_LB and sets
				// FRASCO_INFO to NULL explicitly.
				db.execSQL("ALTER TABLE MANUTENCAO_LB ADD FRASCO_INFO VARCHAR2(30)");

				ContentValues cv = new ContentValues();
				cv.putNull("FRASCO_INFO");
				String whereClause = null;
				db.update("MANUTENCAO_LB", cv, whereClause, null);
			}
			if (oldVersion < 4) {
				atualizarTabConfiguracao(db);
			}
			if (oldVersion < 5) {
				// Recreating EQUIPAMENTO discards its rows; both of its index scripts are rerun
				// because dropping a table also drops its indexes.
				db.execSQL("DROP TABLE IF EXISTS " + TabEquipamento.TBL_EQUIPAMENTO);
				db.execSQL(TabEquipamento.SCRIPT_EQUIPAMENTO);
				
				db.execSQL(TabEquipamento.SCRIPT_EQUIPAMENTO_INDEX_EQUI);
				db.execSQL(TabEquipamento.SCRIPT_EQUIPAMENTO_INDEX_EQUI_EXT);
			}
			if (oldVersion < 6) {
				// The two DATAHORA columns must exist before updateDBManutencaoDataHora runs,
				// since it writes to them for every MANUTENCAO row.
				db.execSQL(DBManutencao.SCRIPT_DB_MANUTENCAO_ADD_COLUMN_FLD_DATAHORA_I);
				db.execSQL(DBManutencao.SCRIPT_DB_MANUTENCAO_ADD_COLUMN_FLD_DATAHORA_F);
				
				updateDBManutencaoDataHora(db);
			}			
			if (oldVersion < 7) {
				// Existing LAVAGEM rows get OBS set to an empty string rather than left NULL,
				// because the update below has no where clause and so covers all rows.
				db.execSQL("ALTER TABLE LAVAGEM ADD OBS VARCHAR2(200)");
				
				ContentValues cv = new ContentValues();
				cv.put("OBS", "");
				String whereClause = null;
				db.update("LAVAGEM", cv, whereClause, null);
			}
			if (oldVersion < 8) {
				atualizarTabConfiguracao(db);
			}
			if (oldVersion < 9) {
				// PARAMETRO is recreated without an index script, matching onCreate, which also
				// creates none for it. PONTO is recreated with its index.
				db.execSQL("DROP TABLE IF EXISTS " + TabParametro.TBL_PARAMETRO);
				db.execSQL(TabParametro.SCRIPT_PARAMETRO);
				
				db.execSQL("DROP TABLE IF EXISTS " + TabPonto.TBL_PONTO);
				db.execSQL(TabPonto.SCRIPT_PONTO);				
				db.execSQL(TabPonto.SCRIPT_PONTO_INDEX);
				
				// SQLite only accepts ADD COLUMN with NOT NULL when a non-null default is given;
				// here existing rows in each of the three tables receive the text '0'.
				db.execSQL("ALTER TABLE MANUTENCAO_AB ADD VALOR VARCHAR2(12) NOT NULL DEFAULT '0'");
				db.execSQL("ALTER TABLE MANUTENCAO_FT ADD VALOR VARCHAR2(12) NOT NULL DEFAULT '0'");
				db.execSQL("ALTER TABLE MANUTENCAO_LB ADD VALOR VARCHAR2(12) NOT NULL DEFAULT '0'");
			}
			if (oldVersion < 10) {
				atualizarTabConfiguracao(db);
			}
			if (oldVersion < 11) {
				atualizarTabConfiguracao(db);
			}
			if (oldVersion < 12) {
				atualizarTabConfiguracao(db);
			}
			if (oldVersion < 13) {
				atualizarTabConfiguracao(db);
			}
			if (oldVersion < 14) {
				// For a device older than version 14 this block and the `< 16` block both recreate
				// CONSULTA_TECNICA, so its rows are dropped twice in the same upgrade.
				atualizarTabConfiguracao(db);
				
				db.execSQL("DROP TABLE IF EXISTS " + TabConsultaTecnica.TBL_CONSULTA_TECNICA);
				db.execSQL(TabConsultaTecnica.SCRIPT_CONSULTA_TECNICA);
				db.execSQL(TabConsultaTecnica.SCRIPT_CONSULTA_TECNICA_INDEX);
			}
			if (oldVersion < 15) {
				atualizarTabConfiguracao(db);
			}
			if (oldVersion < 16) {
				atualizarTabConfiguracao(db);
				
				db.execSQL("DROP TABLE IF EXISTS " + TabConsultaTecnica.TBL_CONSULTA_TECNICA);
				db.execSQL(TabConsultaTecnica.SCRIPT_CONSULTA_TECNICA);
				db.execSQL(TabConsultaTecnica.SCRIPT_CONSULTA_TECNICA_INDEX);
				
				// Each group repeats one pattern: drop if present, recreate from the Tab* script,
				// then recreate its index. IF EXISTS lets the drop succeed on databases where the
				// table was never created.
				db.execSQL("DROP TABLE IF EXISTS " + TabClasseOperacional.TBL_CLASSEOPERACIONAL);
				db.execSQL(TabClasseOperacional.SCRIPT_CLASSEOPERACIONAL);
				db.execSQL(TabClasseOperacional.SCRIPT_CLASSEOPERACIONAL_INDEX);

				db.execSQL("DROP TABLE IF EXISTS " + TabCTCombustivel.TBL_CTCOMBUSTIVEL);
				db.execSQL(TabCTCombustivel.SCRIPT_CTCOMBUSTIVEL);
				db.execSQL(TabCTCombustivel.SCRIPT_CTCOMBUSTIVEL_INDEX);

				db.execSQL("DROP TABLE IF EXISTS " + TabCTCompartimento.TBL_CTCOMPARTIMENTO);
				db.execSQL(TabCTCompartimento.SCRIPT_CTCOMPARTIMENTO);
				db.execSQL(TabCTCompartimento.SCRIPT_CTCOMPARTIMENTO_INDEX);

				db.execSQL("DROP TABLE IF EXISTS " + TabCTFiltro.TBL_CTFILTRO);
				db.execSQL(TabCTFiltro.SCRIPT_CTFILTRO);
				db.execSQL(TabCTFiltro.SCRIPT_CTFILTRO_INDEX);

				db.execSQL("DROP TABLE IF EXISTS " + TabCTOficina.TBL_CTOFICINA);
				db.execSQL(TabCTOficina.SCRIPT_CTOFICINA);
				db.execSQL(TabCTOficina.SCRIPT_CTOFICINA_INDEX);
				
				db.execSQL("DROP TABLE IF EXISTS " + TabCTPreventiva.TBL_CTPREVENTIVA);
				db.execSQL(TabCTPreventiva.SCRIPT_CTPREVENTIVA);
				db.execSQL(TabCTPreventiva.SCRIPT_CTPREVENTIVA_INDEX);

				db.execSQL("DROP TABLE IF EXISTS " + TabCTTransferencia.TBL_CTTRANSFERENCIA);
				db.execSQL(TabCTTransferencia.SCRIPT_CTTRANSFERENCIA);
				db.execSQL(TabCTTransferencia.SCRIPT_CTTRANSFERENCIA_INDEX);

				db.execSQL("DROP TABLE IF EXISTS " + TabDivisao3.TBL_DIVISAO3);
				db.execSQL(TabDivisao3.SCRIPT_DIVISAO3);
				db.execSQL(TabDivisao3.SCRIPT_DIVISAO3_INDEX);
				
				db.execSQL("DROP TABLE IF EXISTS " + TabMedidor.TBL_MEDIDOR);
				db.execSQL(TabMedidor.SCRIPT_MEDIDOR);
				db.execSQL(TabMedidor.SCRIPT_MEDIDOR_INDEX);
				
				db.execSQL("DROP TABLE IF EXISTS " + TabModelo.TBL_MODELO);
				db.execSQL(TabModelo.SCRIPT_MODELO);
				db.execSQL(TabModelo.SCRIPT_MODELO_INDEX);
				
				db.execSQL("DROP TABLE IF EXISTS " + TabPreventivaUnidade.TBL_PREV_UNID);
				db.execSQL(TabPreventivaUnidade.SCRIPT_PREV_UNID);
				db.execSQL(TabPreventivaUnidade.SCRIPT_PREV_UNID_INDEX);

				db.execSQL("DROP TABLE IF EXISTS " + TabSecaoTrabalho.TBL_SECAO_TRAB);
				db.execSQL(TabSecaoTrabalho.SCRIPT_SECAO_TRAB);
				db.execSQL(TabSecaoTrabalho.SCRIPT_SECAO_TRAB_INDEX);

				db.execSQL("DROP TABLE IF EXISTS " + TabSituacaoEquipamento.TBL_SITUACAO_EQUI);
				db.execSQL(TabSituacaoEquipamento.SCRIPT_SITUACAO_EQUI);
				db.execSQL(TabSituacaoEquipamento.SCRIPT_SITUACAO_EQUI_INDEX);

				db.execSQL("DROP TABLE IF EXISTS " + TabPontoManutencao.TBL_PONTO_MANU);
				db.execSQL(TabPontoManutencao.SCRIPT_PONTO_MANU);
				db.execSQL(TabPontoManutencao.SCRIPT_PONTO_MANU_INDEX);				
			}
			if (oldVersion < 17) {
				// Wrapped in try/catch so that a failing ALTER, for example when FILIAL is already
				// present, is only logged and the upgrade continues; the updates below then run
				// either way.
				try{
					db.execSQL(TabConfigIMEI.SCRIPT_TAB_CONFIGURACAO_IMEI_ADD_COLUMN_FILIAL);
				} catch(Exception e){
					Log.i("SELSAREN", "Erro SQL -> " + e.getMessage());
				}			
				try{
					db.execSQL("ALTER TABLE CONFIGURACAO_SERVIDOR ADD FILIAL VARCHAR2(5)");
				} catch(Exception e){
					Log.i("SELSAREN", "Erro SQL -> " + e.getMessage());
				}
				
				// Both updates use a null where clause, so every row of CONFIGURACAO_IMEI and of
				// CONFIGURACAO_SERVIDOR gets FILIAL set to the text "0".
				ContentValues cvConfigImei = new ContentValues();
				cvConfigImei.put(TabConfigIMEI.FLD_FILIAL, "0");
				String whereString = null;
				db.update(TabConfigIMEI.TBL_CONFIGURACAO_IMEI, cvConfigImei, whereString, null);

				ContentValues cvConfigServidor = new ContentValues();
				cvConfigServidor.put("FILIAL", "0");
				db.update("CONFIGURACAO_SERVIDOR", cvConfigServidor, whereString, null);
			}
			if (oldVersion < 18){
				// CTCOMPARTIMENTO is recreated again here; devices older than 16 already rebuilt
				// it in the `< 16` block and now lose its rows a second time.
				db.execSQL("DROP TABLE IF EXISTS " + TabCTCompartimento.TBL_CTCOMPARTIMENTO);
				db.execSQL(TabCTCompartimento.SCRIPT_CTCOMPARTIMENTO);
				db.execSQL(TabCTCompartimento.SCRIPT_CTCOMPARTIMENTO_INDEX);
			}
			if(oldVersion < 19){
				db.execSQL("DROP TABLE IF EXISTS " + TabMaterial.TBL_MATERIAL);
				db.execSQL(TabMaterial.SCRIPT_MATERIAL);				
				db.execSQL(TabMaterial.SCRIPT_MATERIAL_INDEX);
			}			
			if (oldVersion < 20) {
				// Creates the FOTO table and adds six MANUTENCAO columns, then back-fills all
				// existing MANUTENCAO rows: the four photo columns NULL and UTILIZA_FOTO and
				// TIROU_FOTO "0".
				atualizarTabConfiguracao(db);
				db.execSQL(DBFoto.SCRIPT_DB_FOTO);				
				
				db.execSQL(DBManutencao.SCRIPT_ADD_FLD_FOTO_1);
				db.execSQL(DBManutencao.SCRIPT_ADD_FLD_FOTO_2);
				db.execSQL(DBManutencao.SCRIPT_ADD_FLD_FOTO_3);
				db.execSQL(DBManutencao.SCRIPT_ADD_FLD_FOTO_4);
				db.execSQL(DBManutencao.SCRIPT_ADD_FLD_TIROU_FOTO);
				db.execSQL(DBManutencao.SCRIPT_ADD_FLD_UTILIZA_FOTO);
				ContentValues cv = new ContentValues();
				cv.putNull("FOTO_1");
				cv.putNull("FOTO_2");
				cv.putNull("FOTO_3");
				cv.putNull("FOTO_4");
				cv.put("UTILIZA_FOTO", "0");
				cv.put("TIROU_FOTO", "0");
				String whereClause = null;
				db.update("MANUTENCAO", cv, whereClause, null);
			}
			if (oldVersion < 21) {
				// Same photo back-fill as the `< 20` block but for LAVAGEM, with only the four
				// FOTO_* columns and no flag columns.
				db.execSQL(DBLavagem.SCRIPT_ADD_FLD_FOTO_1);
				db.execSQL(DBLavagem.SCRIPT_ADD_FLD_FOTO_2);
				db.execSQL(DBLavagem.SCRIPT_ADD_FLD_FOTO_3);
				db.execSQL(DBLavagem.SCRIPT_ADD_FLD_FOTO_4);
				ContentValues cv = new ContentValues();
				cv.putNull("FOTO_1");
				cv.putNull("FOTO_2");
				cv.putNull("FOTO_3");
				cv.putNull("FOTO_4");
				String whereClause = null;
				db.update("LAVAGEM", cv, whereClause, null);
			}
			if (oldVersion < 22) {
				atualizarTabConfiguracao(db);
			}
			if (oldVersion < 23) {
				// The id is the hash code of a random UUID, made non-negative; for example a hash
				// of -123456 becomes 123456 and is stored as "123456". A non-negative int has at
				// most 10 digits, which fits HASH_ID VARCHAR2(10). The same value goes to every
				// row because the update has no where clause.
				UUID uuid = UUID.randomUUID();
				int id = uuid.hashCode();
				if (id < 0) {
					id = Math.abs(id);
				}
				
				db.execSQL("ALTER TABLE CONFIGURACAO_SERVIDOR ADD HASH_ID VARCHAR2(10)");
				ContentValues contentValues = new ContentValues();
				contentValues.put("HASH_ID", Integer.toString(id));
				
				db.update("CONFIGURACAO_SERVIDOR", contentValues, null, null);
			}
			if (oldVersion < 24) {
				atualizarTabConfiguracao(db);
				
				// These columns are created as INTEGER but back-filled with the integer 0 in every
				// CONFIGURACAO_SERVIDOR row. MATERIAL on EQUIPAMENTO_COMPARTIMENTO is added with
				// no back-fill and stays NULL on existing rows.
				db.execSQL("ALTER TABLE CONFIGURACAO_SERVIDOR ADD UTILIZA_CERTIFICADO INTEGER(1)");
				db.execSQL("ALTER TABLE CONFIGURACAO_SERVIDOR ADD UTILIZA_CERTIFICADO_AUX INTEGER(1)");
				
				db.execSQL("ALTER TABLE EQUIPAMENTO_COMPARTIMENTO ADD MATERIAL INTEGER(6)");
				
				ContentValues contentValues = new ContentValues();
				contentValues.put("UTILIZA_CERTIFICADO", 0);
				contentValues.put("UTILIZA_CERTIFICADO_AUX", 0);
				db.update("CONFIGURACAO_SERVIDOR", contentValues, null, null);
			}
			if (oldVersion < 25) {
				db.execSQL("DROP TABLE IF EXISTS " + TabConfigCampo.TBL_CONFIGCAMPO);
				db.execSQL(TabConfigCampo.SCRIPT_CONFIGCAMPO);
			}
			if (oldVersion < 26) {
				if (!verificaColunaExistente(db, TabEquipamento.TBL_EQUIPAMENTO, "QTD_IMPLEMENTO")) {
					db.execSQL(TabEquipamento.SCRIPT_EQUIPAMENTO_ADD_COLUMN_QTD_IMPLEMENTO);
				}
			}
			if (oldVersion < 27) {
				atualizarTabConfiguracao(db);
				
				// Table names are given here as literals rather than through the Tab* constants,
				// so a rename in those classes would not reach these two drops.
				db.execSQL("DROP TABLE IF EXISTS " + "MATERIAL_SOLICITACAO");
				db.execSQL(TabMaterialSolicitacao.SCRIPT_MATERIAL_SOLICITACAO);
				db.execSQL(TabMaterialSolicitacao.SCRIPT_MATERIAL_SOLICITACAO_INDEX);
				
				db.execSQL("DROP TABLE IF EXISTS " + "MOTIVO_NAO_ABASTECIMENTO");
				db.execSQL(TabMotivoNaoAbastecimento.SCRIPT_MOTIVO_NAO_ABASTECIMENTO);
				db.execSQL(TabMotivoNaoAbastecimento.SCRIPT_MOTIVO_NAO_ABASTECIMENTO_INDEX);
				
				db.execSQL("DROP TABLE IF EXISTS " + TabMaterial.TBL_MATERIAL);
				db.execSQL(TabMaterial.SCRIPT_MATERIAL);
				db.execSQL(TabMaterial.SCRIPT_MATERIAL_INDEX);
				
				db.execSQL(DBSolicitacaoAbastecimento.SCRIPT_DB_SOLICITACAO_ABASTECIMENTO);
				db.execSQL(DBItemSolicitacaoAbastecimento.SCRIPT_DB_ITEM_SOLICITACAO_ABASTECIMENTO);
				
				// Adds the three SA_* columns to both MANUTENCAO_AB and MANUTENCAO_LB without
				// back-fill, so existing rows keep NULL in them.
				db.execSQL("ALTER TABLE MANUTENCAO_AB ADD SA_EMPRESA VARCHAR2(5)");
				db.execSQL("ALTER TABLE MANUTENCAO_AB ADD SA_NUMEDOCU INTEGER(4)");
				db.execSQL("ALTER TABLE MANUTENCAO_AB ADD SA_CODIMASL INTEGER(4)");
				
				db.execSQL("ALTER TABLE MANUTENCAO_LB ADD SA_EMPRESA VARCHAR2(5)");
				db.execSQL("ALTER TABLE MANUTENCAO_LB ADD SA_NUMEDOCU INTEGER(4)");
				db.execSQL("ALTER TABLE MANUTENCAO_LB ADD SA_CODIMASL INTEGER(4)");
			}	
			if (oldVersion < 28) {				
				// EQUIPAMENTO is recreated here without its indexes; the `< 49` block, which also
				// runs on any device that reaches this one, recreates the table again together
				// with both indexes.
				db.execSQL("DROP TABLE IF EXISTS " + TabEquipamento.TBL_EQUIPAMENTO);
				db.execSQL(TabEquipamento.SCRIPT_EQUIPAMENTO);
			}
			if (oldVersion < 29) {
				// DATA_LIMITE_UTILIZACAO is INTEGER but back-filled with an empty string, and the
				// VERSAO_LIMITE_* columns with the text "0". SQLite's type affinity keeps "" as
				// text and stores "0" as the integer 0.
				db.execSQL("ALTER TABLE CONFIGURACAO_SERVIDOR ADD DATA_LIMITE_UTILIZACAO INTEGER(1)");
				db.execSQL("ALTER TABLE CONFIGURACAO_SERVIDOR ADD VERSAO_LIMITE_ACESSO_ATUAL INTEGER(3)");
				db.execSQL("ALTER TABLE CONFIGURACAO_SERVIDOR ADD VERSAO_LIMITE_ACESSO_TOTAL INTEGER(3)");
				db.execSQL("ALTER TABLE CONFIGURACAO_SERVIDOR ADD VERSAO_APP_WS VARCHAR2(20)");
				ContentValues contentValues = new ContentValues();
				contentValues.put("DATA_LIMITE_UTILIZACAO", "");
				contentValues.put("VERSAO_LIMITE_ACESSO_ATUAL", "0");
				contentValues.put("VERSAO_LIMITE_ACESSO_TOTAL", "0");
				contentValues.put("VERSAO_APP_WS", "");
				db.update("CONFIGURACAO_SERVIDOR", contentValues, null, null);
			}
			if (oldVersion < 30) {
				// Both tables lose their rows; MOTORISTA is recreated again with its index by the
				// `< 38` block, which also runs for every device that runs this one.
				db.execSQL("DROP TABLE IF EXISTS " + TabUsuario.TBL_USUARIO);
				db.execSQL(TabUsuario.SCRIPT_USUARIO);
				
				db.execSQL("DROP TABLE IF EXISTS " + TabMotorista.TBL_MOTORISTA);
				db.execSQL(TabMotorista.SCRIPT_MOTORISTA);
			}
			if (oldVersion < 31) {
				atualizarTabConfiguracao(db);
			}
			
			if (oldVersion < 32) {
				atualizarTabConfiguracao(db);
				// The column check protects only the ALTER; the update below runs in every case
				// and resets ITEM to "0" for all existing FOTO rows.
				if (!verificaColunaExistente(db, "FOTO", "ITEM")) {
					db.execSQL("ALTER TABLE FOTO ADD ITEM INTEGER");
				}
				ContentValues contentValues = new ContentValues();
				contentValues.put("ITEM", "0");				
				db.update("FOTO", contentValues, null, null);			
			}
			
			if (oldVersion < 33) {
				atualizarTabConfiguracao(db);
				db.execSQL(DBManutencao.SCRIPT_ADD_FLD_UTILIZA_FOTO_MEDIDOR);
				db.execSQL(DBManutencao.SCRIPT_ADD_FLD_TIROU_FOTO_MEDIDOR);
				ContentValues cv = new ContentValues();
				// Every existing MANUTENCAO row gets UTILIZA_FOTO_MEDIDOR "0" and
				// TIROU_FOTO_MEDIDOR "2"; new rows get whatever the inserting code writes.
				cv.put("UTILIZA_FOTO_MEDIDOR", "0");
				cv.put("TIROU_FOTO_MEDIDOR", "2");
				String whereClause = null;
				db.update("MANUTENCAO", cv, whereClause, null);		
			}
			
			if (oldVersion < 34) {
				atualizarTabConfiguracao(db);
				// Recreates the ESPECIE, EQUIPAMENTO_PRANCHA and DESC_RELAC_1..4 lookup tables
				// with their indexes, then creates the two TRANSFERENCIA_SETOR tables used by the
				// transfer records.
				db.execSQL("DROP TABLE IF EXISTS " + TabEspecie.TBL_ESPECIE);
				db.execSQL(TabEspecie.SCRIPT_ESPECIE);
				db.execSQL(TabEspecie.SCRIPT_ESPECIE_INDEX);
				
				db.execSQL("DROP TABLE IF EXISTS " + TabEquipamentoPrancha.TBL_EQUIPAMENTO_PRANCHA);
				db.execSQL(TabEquipamentoPrancha.SCRIPT_EQUIPAMENTO_PRANCHA);
				db.execSQL(TabEquipamentoPrancha.SCRIPT_EQUIPAMENTO_PRANCHA_INDEX);
				
				db.execSQL("DROP TABLE IF EXISTS " + TabDescRelac1.TBL_DESC_RELAC_1);
				db.execSQL(TabDescRelac1.SCRIPT_DESC_RELAC_1);
				db.execSQL(TabDescRelac1.SCRIPT_DESC_RELAC_1_INDEX);
				
				db.execSQL("DROP TABLE IF EXISTS " + TabDescRelac2.TBL_DESC_RELAC_2);
				db.execSQL(TabDescRelac2.SCRIPT_DESC_RELAC_2);
				db.execSQL(TabDescRelac2.SCRIPT_DESC_RELAC_2_INDEX);
				
				db.execSQL("DROP TABLE IF EXISTS " + TabDescRelac3.TBL_DESC_RELAC_3);
				db.execSQL(TabDescRelac3.SCRIPT_DESC_RELAC_3);
				db.execSQL(TabDescRelac3.SCRIPT_DESC_RELAC_3_INDEX);
				
				db.execSQL("DROP TABLE IF EXISTS " + TabDescRelac4.TBL_DESC_RELAC_4);
				db.execSQL(TabDescRelac4.SCRIPT_DESC_RELAC_4);
				db.execSQL(TabDescRelac4.SCRIPT_DESC_RELAC_4_INDEX);
				
				db.execSQL(DBTransferenciaSetor.SCRIPT_DB_TRANSFERENCIA_SETOR);
				db.execSQL(DBTransferenciaSetorItem.SCRIPT_DB_TRANSFERENCIA_SETOR_ITEM);
				
			}
			
			if (oldVersion < 35) {
				atualizarTabConfiguracao(db);
			}
			
			if (oldVersion < 36) {
				db.execSQL("DROP TABLE IF EXISTS " + TabEspeciePrancha.TBL_ESPECIE_PRANCHA);
				db.execSQL(TabEspeciePrancha.SCRIPT_ESPECIE_PRANCHA);
				db.execSQL(TabEspeciePrancha.SCRIPT_ESPECIE_PRANCHA_INDEX);
				
				db.execSQL("DROP TABLE IF EXISTS " + TabTerceiro.TBL_TERCEIRO);
				db.execSQL(TabTerceiro.SCRIPT_TERCEIRO);
				db.execSQL(TabTerceiro.SCRIPT_TERCEIRO_INDEX);
				
				db.execSQL("DROP TABLE IF EXISTS " + TabEquipamentoPrancha.TBL_EQUIPAMENTO_PRANCHA);
				db.execSQL(TabEquipamentoPrancha.SCRIPT_EQUIPAMENTO_PRANCHA);
				db.execSQL(TabEquipamentoPrancha.SCRIPT_EQUIPAMENTO_PRANCHA_INDEX);
				
				// Each ALTER is guarded on its own, so a table that already has one of the two
				// columns only gets the missing one; the update afterwards sets CODIESPE 1 and
				// CODITERC 0 on every row either way.
				if (! verificaColunaExistente(db, "TRANSFERENCIA_SETOR", "CODIESPE")) {
					db.execSQL(DBTransferenciaSetor.SCRIPT_ADD_FLD_CODIESPE);
				}

				if (! verificaColunaExistente(db, "TRANSFERENCIA_SETOR", "CODITERC")) {
					db.execSQL(DBTransferenciaSetor.SCRIPT_ADD_FLD_CODITERC);
				}
				
				ContentValues cv = new ContentValues();
				cv.put("CODIESPE", 1);
				cv.put("CODITERC", 0);
				String whereClause = null;
				db.update("TRANSFERENCIA_SETOR", cv, whereClause, null);
			}	
			
			if (oldVersion < 37) {
				atualizarTabConfiguracao(db);
				// Adds the signature columns to MANUTENCAO, back-fills all rows with ASSINOU 0 and
				// ASSINATURA NULL, and only then creates the separate ASSINATURA table.
				db.execSQL(DBManutencao.SCRIPT_ADD_FLD_ASSINATURA);
				db.execSQL(DBManutencao.SCRIPT_ADD_FLD_ASSINOU);
				ContentValues cv = new ContentValues();
				cv.put("ASSINOU", 0);
				cv.putNull("ASSINATURA");
				String whereClause = null;
				db.update("MANUTENCAO", cv, whereClause, null);
				db.execSQL(DBAssinatura.SCRIPT_DB_ASSINATURA);
			}	
			
			if(oldVersion < 38){
				atualizarTabConfiguracao(db);
				// Unlike the `< 30` block, this recreation also rebuilds the MOTORISTA and
				// EXECUTOR indexes.
				db.execSQL("DROP TABLE IF EXISTS " + TabMotorista.TBL_MOTORISTA);
				db.execSQL(TabMotorista.SCRIPT_MOTORISTA);	
				db.execSQL(TabMotorista.SCRIPT_MOTORISTA_INDEX);
				
				db.execSQL("DROP TABLE IF EXISTS " + TabExecutor.TBL_EXECUTOR);
				db.execSQL(TabExecutor.SCRIPT_EXECUTOR);
				db.execSQL(TabExecutor.SCRIPT_EXECUTOR_INDEX);
			}
			if(oldVersion < 39){
				atualizarTabConfiguracao(db);
			}
			// No block tests `< 40`, so a device at version 39 goes straight from the `< 39` block
			// to this one.
			if (oldVersion < 41) {
				boolean jaExistecolunaFotos;
				// The variable is reused for each of the four columns. Only a column that was just
				// added receives the NULL back-fill, so a table that already had FOTO_1 and FOTO_2
				// keeps its existing values there.
				jaExistecolunaFotos = verificaColunaExistente(db, "TRANSFERENCIA_SETOR", "FOTO_1");
				if (!jaExistecolunaFotos) {
					db.execSQL(DBTransferenciaSetor.SCRIPT_ADD_FLD_FOTO_1);
					ContentValues cv = new ContentValues();
					cv.putNull("FOTO_1");
					String whereClause = null;
					db.update("TRANSFERENCIA_SETOR", cv, whereClause, null);
				}
				jaExistecolunaFotos = verificaColunaExistente(db, "TRANSFERENCIA_SETOR", "FOTO_2");
				if (!jaExistecolunaFotos) {
					db.execSQL(DBTransferenciaSetor.SCRIPT_ADD_FLD_FOTO_2);
					ContentValues cv = new ContentValues();
					cv.putNull("FOTO_2");
					String whereClause = null;
					db.update("TRANSFERENCIA_SETOR", cv, whereClause, null);
				}
				jaExistecolunaFotos = verificaColunaExistente(db, "TRANSFERENCIA_SETOR", "FOTO_3");
				if (!jaExistecolunaFotos) {
					db.execSQL(DBTransferenciaSetor.SCRIPT_ADD_FLD_FOTO_3);
					ContentValues cv = new ContentValues();
					cv.putNull("FOTO_3");
					String whereClause = null;
					db.update("TRANSFERENCIA_SETOR", cv, whereClause, null);
				}
				jaExistecolunaFotos = verificaColunaExistente(db, "TRANSFERENCIA_SETOR", "FOTO_4");
				if (!jaExistecolunaFotos) {
					db.execSQL(DBTransferenciaSetor.SCRIPT_ADD_FLD_FOTO_4);
					ContentValues cv = new ContentValues();
					cv.putNull("FOTO_4");
					String whereClause = null;
					db.update("TRANSFERENCIA_SETOR", cv, whereClause, null);
				}
				db.execSQL(DBTransferenciaSetorSimples.SCRIPT_DB_TRANSFERENCIA_SETOR_SIMPLES);
			}
			if(oldVersion < 42){
				// Guarded so the upgrade also works on a PONTO table that already has CODIDIV2,
				// for example one recreated by a newer script.
				if (!verificaColunaExistente(db, TabPonto.TBL_PONTO, "CODIDIV2")) {
					db.execSQL(TabPonto.SCRIPT_ADD_FLD_CODIDIV2);
				}
			}
			if(oldVersion < 43){
				executaMigracaoNomeServicoBracell(db);
			}
			if(oldVersion < 44){
				atualizarTabConfiguracao(db);			
				
				// EQUIPAMENTO_COMBUSTIVEL loses its rows and gets its index back.
				db.execSQL("DROP TABLE IF EXISTS " + TabEquipCombu.TBL_EQUIPAMENTO_COMBUSTIVEL);
				db.execSQL(TabEquipCombu.SCRIPT_EQUIPAMENTO_COMBUSTIVEL);	
				db.execSQL(TabEquipCombu.SCRIPT_EQUIPAMENTO_COMBUSTIVEL_INDEX);
			}
			if(oldVersion < 45){
				atualizarTabConfiguracao(db);				
			}
			if(oldVersion < 46){
				// JUSTIFICA_OLEO and COMPARTIMENTO_PADRAO are rebuilt, and CODIJUOL is added to
				// MANUTENCAO_LB and set to "0" on every existing row.
				db.execSQL("DROP TABLE IF EXISTS " + TabJustificaOleo.TBL_JUSTIFICA_OLEO);
				db.execSQL(TabJustificaOleo.SCRIPT_JUSTIFICA_OLEO);
				db.execSQL(TabJustificaOleo.SCRIPT_JUSTIFICA_OLEO_INDEX);
				
				db.execSQL("DROP TABLE IF EXISTS COMPARTIMENTO_PADRAO");
				db.execSQL(TabPadCompa.SCRIPT_COMPARTIMENTO_PADRAO);
				db.execSQL(TabPadCompa.SCRIPT_COMPARTIMENTO_PADRAO_INDEX);
				
				db.execSQL("ALTER TABLE MANUTENCAO_LB ADD CODIJUOL INTEGER(5)");
				ContentValues cvConfigServidor = new ContentValues();
				cvConfigServidor.put("CODIJUOL", "0");
				db.update("MANUTENCAO_LB", cvConfigServidor, null, null);
			}
			if(oldVersion < 47){
				// The drop uses the literal table name while the create uses TabCausaManutFiltro's
				// script, so both must name the same table.
				db.execSQL("DROP TABLE IF EXISTS CAUSA_MANUTENCAO_FILTRO");
				db.execSQL(TabCausaManutFiltro.SCRIPT_CAUSA_MANUTENCAO_FILTRO);
				db.execSQL(TabCausaManutFiltro.SCRIPT_CAUSA_MANUTENCAO_FILTRO_INDEX);
				
			}
			if(oldVersion < 48){
				atualizarTabConfiguracao(db);
			}
			if(oldVersion < 49){
				atualizarTabConfiguracao(db);	
				
				// CENTRO_CUSTO needs both of its index scripts rerun, as in onCreate, since the
				// drop removes them.
				db.execSQL("DROP TABLE IF EXISTS " + TabCCusto.TBL_CENTRO_CUSTO);
				db.execSQL(TabCCusto.SCRIPT_CENTRO_CUSTO);
				db.execSQL(TabCCusto.SCRIPT_CENTRO_CUSTO_INDEX_COD);
				db.execSQL(TabCCusto.SCRIPT_CENTRO_CUSTO_INDEX_ID);
				
				db.execSQL("DROP TABLE IF EXISTS " + TabEquipamento.TBL_EQUIPAMENTO);
				db.execSQL(TabEquipamento.SCRIPT_EQUIPAMENTO);
				
				db.execSQL(TabEquipamento.SCRIPT_EQUIPAMENTO_INDEX_EQUI);
				db.execSQL(TabEquipamento.SCRIPT_EQUIPAMENTO_INDEX_EQUI_EXT);
			}
			if(oldVersion < 50){
				
				db.execSQL("DROP TABLE IF EXISTS " + TabModelCombu.TBL_MODELO_COMBUSTIVEL);
				db.execSQL(TabModelCombu.SCRIPT_MODELO_COMBUSTIVEL);
				db.execSQL(TabModelCombu.SCRIPT_MODELO_COMBUSTIVEL_INDEX);
				
			}
			if(oldVersion < 51){
				atualizarTabConfiguracao(db);
			}
			if(oldVersion < 52){
				atualizarTabConfiguracao(db);
			}
			if(oldVersion < 53){
				// The five HASH_ID columns are added without back-fill, so rows that existed
				// before this step keep NULL there.
				db.execSQL("ALTER TABLE MANUTENCAO_AB ADD HASH_ID VARCHAR2(50)");
				db.execSQL("ALTER TABLE MANUTENCAO_FT ADD HASH_ID VARCHAR2(50)");
				db.execSQL("ALTER TABLE MANUTENCAO_LB ADD HASH_ID VARCHAR2(50)");
				db.execSQL("ALTER TABLE LAVAGEM ADD HASH_ID VARCHAR2(50)");
				db.execSQL("ALTER TABLE LEITURA_MEDIDOR ADD HASH_ID VARCHAR2(50)");
				
			}
			// Last step; the next schema change belongs in a new `oldVersion < 55` block below it,
			// together with a matching change to onCreate.
			if(oldVersion < 54){
				atualizarTabConfiguracao(db);
			}
		}
	}

	/**
	 * Drops CONFIGURACAO and recreates it from TabConfiguracao's script, discarding its rows. The
	 * flag is set only after both statements succeed, so if either one throws the flag stays false
	 * and a later call in the same instance tries again.
	 */
	private void atualizarTabConfiguracao(SQLiteDatabase database) {
		if (!atualizouTabelaConfiguracao) {
			database.execSQL("DROP TABLE IF EXISTS " + "CONFIGURACAO");
			database.execSQL(TabConfiguracao.SCRIPT_CONFIGURACAO);
			atualizouTabelaConfiguracao = true;
		}
	}

	/* 
	 * Verifica se a coluna ja existe na tabela.
	 */
	public boolean verificaColunaExistente(SQLiteDatabase db, String tabela, String nomeColuna) {
		Cursor cursor = db.rawQuery( "PRAGMA table_info(" + tabela + ")", null);
		if (cursor != null) {
		    while (cursor.moveToNext()) {
		        // String.equals is case-sensitive, so callers must pass the column name in the
		        // same case it was declared in, for example "FOTO_1", not "foto_1".
		        String coluna = cursor.getString(cursor.getColumnIndex("name"));
		        if (coluna.equals(nomeColuna)) { 
		        	// Closes the cursor before the early return; the other path closes it after
		        	// the loop.
		        	cursor.close();
		        	return true; 
		        }
		     }        
			cursor.close();
		}
		return false;
	}


	/**
	 * Fills the new DATAHORA_I and DATAHORA_F columns for existing MANUTENCAO rows from their
	 * separate DATAI/HORAI and DATAF/HORAF values. It must run after those two columns are added.
	 */
	private void updateDBManutencaoDataHora(SQLiteDatabase db) {
		Cursor cursor = null;
		try {
			String[] PROJECTION = new String[] { 
					"DOCUMENTO",   
					"DATAI",
					"HORAI",
					"DATAF",
					"HORAF"			
			};	
			String where = null;
			String selectionArgs[] = null;
			String groupBy = null;
			String having = null;
			String orderBy = null;

			// Reads every MANUTENCAO row, with no filter, ordering or limit.
			cursor = db.query("MANUTENCAO", PROJECTION, where, selectionArgs, groupBy, having, orderBy, null);		

			if (cursor != null) {
				while (cursor.moveToNext()) {
					// A fresh one-element array is built per row to carry that row's DOCUMENTO as
					// the bound argument of the update below.
					selectionArgs = new String[1];
					
					int colDocumentoIndex = cursor.getColumnIndex("DOCUMENTO");
					int colDataInicialIndex = cursor.getColumnIndex("DATAI");
					int colHoraInicialIndex = cursor.getColumnIndex("HORAI");
					int colDataFinalIndex = cursor.getColumnIndex("DATAF");
					int colHoraFinalIndex = cursor.getColumnIndex("HORAF");

					selectionArgs[0] = cursor.getString(colDocumentoIndex);
					String stringDataI = cursor.getString(colDataInicialIndex);
					String stringHoraI = cursor.getString(colHoraInicialIndex);
					String stringDataF = cursor.getString(colDataFinalIndex);
					String stringHoraF = cursor.getString(colHoraFinalIndex);
					
					// DataHora.getDateTimeForSQLite combines each date and time pair into the
					// value stored in the combined column.
					String DATAHORA_I = DataHora.getDateTimeForSQLite(null, stringDataI, stringHoraI, false);					
					String DATAHORA_F = DataHora.getDateTimeForSQLite(null, stringDataF, stringHoraF, false);		
					
					ContentValues cv = new ContentValues();
					cv.put("DATAHORA_I", DATAHORA_I);
					cv.put("DATAHORA_F", DATAHORA_F);
					String whereClause = "DOCUMENTO = ?";
					// Updates by DOCUMENTO, so if several rows share a DOCUMENTO each write covers
					// all of them and the values from the last row read for that DOCUMENTO are
					// what remain.
					db.update("MANUTENCAO", cv, whereClause, selectionArgs);
				}
			}
		} finally {
			// Runs in finally so the cursor is closed even when a conversion or update throws,
			// after which the exception still propagates out of onUpgrade.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
	}
	
	private void executaMigracaoNomeServicoBracell(SQLiteDatabase db) {		
	}
}
