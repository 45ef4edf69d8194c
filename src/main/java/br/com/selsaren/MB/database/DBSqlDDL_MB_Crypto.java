/*
 * Builds and migrates the app's SQLite schema through the SQLCipher library. onCreate runs each
 * table script, then each index script, then the inline server-configuration table and the record
 * tables. onUpgrade walks a chain of "oldVersao < N" blocks in ascending order, so a database at
 * any older version receives every later step in sequence. The steps drop and recreate tables, add
 * columns and backfill existing rows. Three helpers support it: one rebuilds CONFIGURACAO at most
 * once per object through a shared flag, one lets column additions be skipped when the column
 * already exists, and one fills combined date-time columns in MANUTENCAO from the separate date
 * and hour columns.
 */
package br.com.selsaren.MB.database;

import android.content.ContentValues;
import android.database.Cursor;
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
import br.com.selsaren.database.DBSqlDDLCrypto;
import br.com.selsaren.table.TabConfigCampo;
import br.com.selsaren.table.TabConfigIMEI;
import br.com.selsaren.table.TabConfigTela;
import br.com.selsaren.util.AppPreferences;
import br.com.selsaren.util.DataHora;

import java.util.UUID;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Supplies the concrete schema to DBSqlDDLCrypto by overriding onCreate and onUpgrade; the
 * superclass receives the context, database name and version from the constructor.
 */
public class DBSqlDDL_MB_Crypto extends DBSqlDDLCrypto {

	/**
	 * Set by atualizarTabConfiguracao after its first drop-and-recreate of CONFIGURACAO. The field
	 * is never reset, so on this object later calls skip the rebuild even when they come from a
	 * separate onUpgrade run.
	 */
	private boolean atualizouTabelaConfiguracao = false;
	
	/**
	 * Takes the name and current version from DBSqlDDL_MB, so this helper opens the same database
	 * name and migrates to the same target version that class reports. The context comes from the
	 * static SismaMB.contexto, which must already be set when this constructor runs.
	 */
	public DBSqlDDL_MB_Crypto() {
		super(SismaMB.contexto, DBSqlDDL_MB.getDataBaseName(), DBSqlDDL_MB.getVersaoAtual());
	}
	
	/**
	 * Builds the complete schema for a database that has no tables yet. The column set should
	 * match what a database of the same version reaches through onUpgrade.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		// Each execSQL runs one statement. If one throws, the statements after it never run, so an
		// error in any script leaves the schema incomplete.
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
		//ÍNDICES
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
		// Created inline rather than from a table class. It already holds the columns that upgrade
		// steps 17, 23, 24 and 29 add with ALTER TABLE (FILIAL, HASH_ID, the certificate flags,
		// DATA_LIMITE_UTILIZACAO, VERSAO_LIMITE_ACESSO_ATUAL/TOTAL, VERSAO_APP_WS), so a fresh
		// install matches a fully upgraded one. IF NOT EXISTS makes a repeated run a no-op.
		db.execSQL("CREATE TABLE IF NOT EXISTS CONFIGURACAO_SERVIDOR ( "
				+ "TIPO INTEGER(1), "
				+ "   IMEI VARCHAR2(25), "
				+ " COLETOR INTEGER(5), "
				+ "   UTILIZA_CERTIFICADO INTEGER(1), "
				+ "   HOST VARCHAR2(40), "
				+ " PORTA INTEGER(10), "
				+ "  SERVICO VARCHAR2(40), "
				+ " ABREOS VARCHAR2(1), "
				+ "  OSINICIAL VARCHAR2(10), "
				+ " OSFINAL VARCHAR2(10), "
				+ " CODIMOPR INTEGER(5), "
				+ "   PROXIMAOS VARCHAR2(10), "
				+ " FILIAL VARCHAR2(5), "
				+ "  ESTOQUE VARCHAR2(5), "
				+ "  DATA_CONTROLE_GRAVA VARCHAR2(10), "
				+ " HORA_CONTROLE_GRAVA VARCHAR2(10), "
				+ " DATA_CONTROLE_SINCRONISMO VARCHAR2(10), "
				+ " UTILIZA_CERTIFICADO_AUX INTEGER(1), "
				+ "   UTILIZA_SERVICO_AUX INTEGER(1), "
				+ "   HOST_AUX VARCHAR2(40), "
				+ " PORTA_AUX INTEGER(10), "
				+ "  SERVICO_AUX VARCHAR2(40), "
				+ " UTILIZA_FICHA_APROVACAO_MN INTEGER(1), "
				+ "   HASH_ID VARCHAR2(10), "
				+ " DATA_LIMITE_UTILIZACAO INTEGER(1), "
				+ "   VERSAO_LIMITE_ACESSO_ATUAL INTEGER(3), "
				+ "   VERSAO_LIMITE_ACESSO_TOTAL INTEGER(3), "
				+ "   VERSAO_APP_WS VARCHAR2(20) "
				+ "   ); ");
		// Record tables come from the DB* classes of this package and from the shared DBAssinatura
		// and DBFoto classes. Their scripts come after the reference tables and indexes.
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
	
	/**
	 * Migrates an existing database from oldVersao to newVersao. The blocks below are independent
	 * ifs, not else-ifs, so every block whose threshold is above oldVersao runs, from lowest to
	 * highest. Example: oldVersao 30 and newVersao 54 run the blocks for 31 through 54. A new step
	 * belongs at the end with the next threshold, so that older databases pass through all earlier
	 * steps first.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersao, int newVersao) {
		
		// When newVersao is equal to or below oldVersao, nothing below runs, including the
		// preference change.
		if (newVersao > oldVersao) {
			// On any real upgrade, sets the forced-synchronization preference to true before any
			// schema step runs. The preference is written even if a later statement throws.
			AppPreferences appPreferences = new AppPreferences(SismaMB.contexto);
			appPreferences.setForcarExecucaoSincronismo(true);
			
			// This call and the ones in later blocks share the atualizouTabelaConfiguracao guard.
			// With oldVersao 0, this first call drops and recreates CONFIGURACAO, and the later
			// calls in blocks 2, 4, 8 and onward do nothing during the same upgrade.
			if (oldVersao < 1) {
				atualizarTabConfiguracao(db);
			}
			
			if (oldVersao < 2) {
				atualizarTabConfiguracao(db);
			}
			
			// Adds FRASCO_INFO to MANUTENCAO_LB and then writes NULL into it for every row. The
			// update passes a null where clause, so it touches all rows.
			if (oldVersao < 3) {
				db.execSQL("ALTER TABLE MANUTENCAO_LB ADD FRASCO_INFO VARCHAR2(30)");
				ContentValues values = new ContentValues();
				values.putNull("FRASCO_INFO");
				db.update("MANUTENCAO_LB", values, null, null);				
			}
			
			if (oldVersao < 4) {
				//UPDATE DA TABELA CONFIGURACAO
				atualizarTabConfiguracao(db);
			}
			
			// Dropping EQUIPAMENTO discards its rows, and in SQLite it also removes the table's
			// indexes. That is why both index scripts run again right after the CREATE.
			if (oldVersao < 5) {
				db.execSQL("DROP TABLE IF EXISTS " + TabEquipamento.TBL_EQUIPAMENTO);
				db.execSQL(TabEquipamento.SCRIPT_EQUIPAMENTO);
				db.execSQL(TabEquipamento.SCRIPT_EQUIPAMENTO_INDEX_EQUI);
				db.execSQL(TabEquipamento.SCRIPT_EQUIPAMENTO_INDEX_EQUI_EXT);
			}
			
			// The two ALTER scripts must run before updateDBManutencaoDataHora, because that
			// method writes DATAHORA_I and DATAHORA_F. Reversing the order would make the update
			// fail on missing columns.
			if (oldVersao < 6) {
				db.execSQL(DBManutencao.SCRIPT_DB_MANUTENCAO_ADD_COLUMN_FLD_DATAHORA_I);
				db.execSQL(DBManutencao.SCRIPT_DB_MANUTENCAO_ADD_COLUMN_FLD_DATAHORA_F);
				updateDBManutencaoDataHora(db);				
			}
			
			// New OBS column in LAVAGEM, filled with an empty string rather than NULL for every
			// existing row.
			if (oldVersao < 7) {
				db.execSQL("ALTER TABLE LAVAGEM ADD OBS VARCHAR2(200)");
				ContentValues values = new ContentValues();
				values.put("OBS", "");
				db.update("LAVAGEM", values, null, null);
			}
			
			if(oldVersao < 8){
				atualizarTabConfiguracao(db);
			}
			
			// PARAMETRO and PONTO are rebuilt empty, and only PONTO gets its index back, matching
			// onCreate, where PARAMETRO has no index script.
			if (oldVersao < 9) {
				db.execSQL("DROP TABLE IF EXISTS " + TabParametro.TBL_PARAMETRO);
				db.execSQL(TabParametro.SCRIPT_PARAMETRO);
				db.execSQL("DROP TABLE IF EXISTS " + TabPonto.TBL_PONTO);
				db.execSQL(TabPonto.SCRIPT_PONTO);
				db.execSQL(TabPonto.SCRIPT_PONTO_INDEX);
				// SQLite only accepts NOT NULL in ADD COLUMN when a non-null default is given.
				// Existing rows therefore read '0' at once, and no backfill update follows these
				// three statements.
				db.execSQL("ALTER TABLE MANUTENCAO_AB ADD VALOR VARCHAR2(12) NOT NULL DEFAULT '0'");
				db.execSQL("ALTER TABLE MANUTENCAO_FT ADD VALOR VARCHAR2(12) NOT NULL DEFAULT '0'");
				db.execSQL("ALTER TABLE MANUTENCAO_LB ADD VALOR VARCHAR2(12) NOT NULL DEFAULT '0'");
			}
			
			// From here on, the configuration-only blocks rely on the same once-per-object guard.
			// An upgrade that starts at 9 rebuilds CONFIGURACAO once at block 10, and blocks 11
			// through 54 add no further rebuild.
			if (oldVersao < 10) {
				//UPDATE DA TABELA CONFIGURACAO
				atualizarTabConfiguracao(db);
			}
			
			if (oldVersao < 11) {
				//UPDATE DA TABELA CONFIGURACAO
				atualizarTabConfiguracao(db);
			}
			
			if (oldVersao < 12) {
				//UPDATE DA TABELA CONFIGURACAO
				atualizarTabConfiguracao(db);
			}
			
			if (oldVersao < 13) {
				//UPDATE DA TABELA CONFIGURACAO
				atualizarTabConfiguracao(db);
			}
			
			// For databases below 14, CONSULTA_TECNICA is dropped and recreated here and again in
			// block 16. The second pass also leaves it empty with its index restored.
			if (oldVersao < 14) {
				//UPDATE DA TABELA CONFIGURACAO
				atualizarTabConfiguracao(db);
				db.execSQL("DROP TABLE IF EXISTS " + TabConsultaTecnica.TBL_CONSULTA_TECNICA);
				db.execSQL(TabConsultaTecnica.SCRIPT_CONSULTA_TECNICA);
				db.execSQL(TabConsultaTecnica.SCRIPT_CONSULTA_TECNICA_INDEX);
			}
			
			if (oldVersao < 15) {
				//UPDATE DA TABELA CONFIGURACAO
				atualizarTabConfiguracao(db);
			}
			
			// Rebuilds a group of reference tables (CONSULTA_TECNICA, the CT* tables, DIVISAO3,
			// MEDIDOR, MODELO and others). Each follows the same drop, create, index sequence,
			// because the drop removes both the rows and the index.
			if (oldVersao < 16) {
				//UPDATE DA TABELA CONFIGURACAO
				atualizarTabConfiguracao(db);
				db.execSQL("DROP TABLE IF EXISTS " + TabConsultaTecnica.TBL_CONSULTA_TECNICA);
				db.execSQL(TabConsultaTecnica.SCRIPT_CONSULTA_TECNICA);
				db.execSQL(TabConsultaTecnica.SCRIPT_CONSULTA_TECNICA_INDEX);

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
			
			// Each ALTER sits in its own try, so a failure, for example when the column already
			// exists, is only logged. The backfill updates below still run in either case.
			if (oldVersao < 17) {
				try {
					db.execSQL(TabConfigIMEI.SCRIPT_TAB_CONFIGURACAO_IMEI_ADD_COLUMN_FILIAL);
				} catch (Exception e) {
					Log.i("SELSAREN", "Erro SQL -> " + e.getMessage());
				}
				
				// A CONFIGURACAO_SERVIDOR created by onCreate already has FILIAL, so on such a
				// database this ALTER can throw and reach the catch.
				try {
					db.execSQL("ALTER TABLE CONFIGURACAO_SERVIDOR ADD FILIAL VARCHAR2(5)");
				} catch (Exception e) {
					Log.i("SELSAREN", "Erro SQL -> " + e.getMessage());
				}				
				
				// Writes "0" into FILIAL on every row of both tables. This replaces any value
				// already there, not only the NULLs left by a new column.
				ContentValues values = new ContentValues();
				values.put(TabConfigIMEI.FLD_FILIAL, "0");
				db.update(TabConfigIMEI.TBL_CONFIGURACAO_IMEI, values, null, null);
				
				ContentValues values1 = new ContentValues();
				values1.put("FILIAL", "0");
				db.update("CONFIGURACAO_SERVIDOR", values1, null, null);
			}
			
			// Rebuilds CTCOMPARTIMENTO again, after the rebuild in block 16, so a database below
			// 16 has it recreated twice.
			if (oldVersao < 18) {
				db.execSQL("DROP TABLE IF EXISTS " + TabCTCompartimento.TBL_CTCOMPARTIMENTO);
				db.execSQL(TabCTCompartimento.SCRIPT_CTCOMPARTIMENTO);
				db.execSQL(TabCTCompartimento.SCRIPT_CTCOMPARTIMENTO_INDEX);
			}
			
			// MATERIAL is rebuilt here and again in block 27. Both times the table is left empty
			// with its index restored.
			if (oldVersao < 19) {
				db.execSQL("DROP TABLE IF EXISTS " + TabMaterial.TBL_MATERIAL);
				db.execSQL(TabMaterial.SCRIPT_MATERIAL);
				db.execSQL(TabMaterial.SCRIPT_MATERIAL_INDEX);
			}
			
			// Adds photo support: the FOTO table and six columns on MANUTENCAO, then a backfill.
			// The four photo slots become NULL and both flags become "0" on every existing row.
			if (oldVersao < 20) {
				atualizarTabConfiguracao(db);
				
				//Tabela FOTO
				db.execSQL(DBFoto.SCRIPT_DB_FOTO);
				
				//DBMANUTENCAO - FOTOS
				db.execSQL(DBManutencao.SCRIPT_ADD_FLD_FOTO_1);
				db.execSQL(DBManutencao.SCRIPT_ADD_FLD_FOTO_2);
				db.execSQL(DBManutencao.SCRIPT_ADD_FLD_FOTO_3);
				db.execSQL(DBManutencao.SCRIPT_ADD_FLD_FOTO_4);
				db.execSQL(DBManutencao.SCRIPT_ADD_FLD_TIROU_FOTO);
				db.execSQL(DBManutencao.SCRIPT_ADD_FLD_UTILIZA_FOTO);
				
				//Atualização dos campos criados
				ContentValues values = new ContentValues();
				values.putNull("FOTO_1");
				values.putNull("FOTO_2");
				values.putNull("FOTO_3");
				values.putNull("FOTO_4");
				values.put("UTILIZA_FOTO", "0");
				values.put("TIROU_FOTO", "0");
				db.update("MANUTENCAO", values, null, null);
			}
			
			// Same four photo slots as block 20, this time on LAVAGEM, with every existing row set
			// to NULL. Unlike block 20, no flag columns are added.
			if (oldVersao < 21) {
				//Criando as novas colunas
				db.execSQL(DBLavagem.SCRIPT_ADD_FLD_FOTO_1);
				db.execSQL(DBLavagem.SCRIPT_ADD_FLD_FOTO_2);
				db.execSQL(DBLavagem.SCRIPT_ADD_FLD_FOTO_3);
				db.execSQL(DBLavagem.SCRIPT_ADD_FLD_FOTO_4);
				
				//Atualização dos campos criados
				ContentValues values = new ContentValues();
				values.putNull("FOTO_1");
				values.putNull("FOTO_2");
				values.putNull("FOTO_3");
				values.putNull("FOTO_4");
				db.update("LAVAGEM", values, null, null);
			}
			
			if(oldVersao < 22){
				atualizarTabConfiguracao(db);
			}
			
			// Creates one random integer for the whole upgrade, taken from the hash code of a
			// random UUID. A negative value goes through Math.abs before being stored as decimal
			// text; for example -123456 is stored as "123456".
			if(oldVersao < 23){
				int hash = UUID.randomUUID().hashCode();
				if (hash < 0) {
					hash = Math.abs(hash);					
				}
				//Criando as novas colunas
				db.execSQL("ALTER TABLE CONFIGURACAO_SERVIDOR ADD HASH_ID VARCHAR2(10)");
				//Atualização dos campos criados
				ContentValues values = new ContentValues();
				// The update has no where clause, so every row of CONFIGURACAO_SERVIDOR receives
				// the same HASH_ID value.
				values.put("HASH_ID", Integer.toString(hash));
				db.update("CONFIGURACAO_SERVIDOR", values, null, null);
			}
			
			
			// Adds both certificate flags to CONFIGURACAO_SERVIDOR and sets them to 0 on every
			// row. The MATERIAL column added to EQUIPAMENTO_COMPARTIMENTO is not backfilled, so
			// existing rows keep NULL there.
			if (oldVersao < 24) {
				
				atualizarTabConfiguracao(db);
				
				db.execSQL("ALTER TABLE CONFIGURACAO_SERVIDOR ADD UTILIZA_CERTIFICADO INTEGER(1)");
				db.execSQL("ALTER TABLE CONFIGURACAO_SERVIDOR ADD UTILIZA_CERTIFICADO_AUX INTEGER(1)");	
				db.execSQL("ALTER TABLE EQUIPAMENTO_COMPARTIMENTO ADD MATERIAL INTEGER(6)");
				
				//Atualização dos campos criados
				ContentValues values1 = new ContentValues();
				values1.put("UTILIZA_CERTIFICADO", 0);
				values1.put("UTILIZA_CERTIFICADO_AUX", 0);
				db.update("CONFIGURACAO_SERVIDOR", values1, null, null);
			}
			
			// CONFIGCAMPO is rebuilt without an index script, which matches onCreate, where it
			// also has none.
			if (oldVersao < 25) {
				db.execSQL("DROP TABLE IF EXISTS " + TabConfigCampo.TBL_CONFIGCAMPO);
				db.execSQL(TabConfigCampo.SCRIPT_CONFIGCAMPO);
			}
			
			if (oldVersao < 26) {
				if (!verificaColunaExistente(db, TabEquipamento.TBL_EQUIPAMENTO, "QTD_IMPLEMENTO")) {
					db.execSQL(TabEquipamento.SCRIPT_EQUIPAMENTO_ADD_COLUMN_QTD_IMPLEMENTO);
				}
			}
			
			// Rebuilds the material-solicitation, no-refuelling-reason and material tables, then
			// creates the solicitation tables. The three SA_ columns added to MANUTENCAO_AB and
			// MANUTENCAO_LB are left NULL on existing rows.
			if (oldVersao < 27) {				
				atualizarTabConfiguracao(db);	
				db.execSQL("DROP TABLE IF EXISTS MATERIAL_SOLICITACAO");
				db.execSQL(TabMaterialSolicitacao.SCRIPT_MATERIAL_SOLICITACAO);
				db.execSQL(TabMaterialSolicitacao.SCRIPT_MATERIAL_SOLICITACAO_INDEX);
				
				db.execSQL("DROP TABLE IF EXISTS MOTIVO_NAO_ABASTECIMENTO");
				db.execSQL(TabMotivoNaoAbastecimento.SCRIPT_MOTIVO_NAO_ABASTECIMENTO);
				db.execSQL(TabMotivoNaoAbastecimento.SCRIPT_MOTIVO_NAO_ABASTECIMENTO_INDEX);
				
				db.execSQL("DROP TABLE IF EXISTS " + TabMaterial.TBL_MATERIAL);
				db.execSQL(TabMaterial.SCRIPT_MATERIAL);
				db.execSQL(TabMaterial.SCRIPT_MATERIAL_INDEX);
				
				db.execSQL(DBSolicitacaoAbastecimento.SCRIPT_DB_SOLICITACAO_ABASTECIMENTO);
				db.execSQL(DBItemSolicitacaoAbastecimento.SCRIPT_DB_ITEM_SOLICITACAO_ABASTECIMENTO);
				
				db.execSQL("ALTER TABLE MANUTENCAO_AB ADD SA_EMPRESA VARCHAR2(5)");
				db.execSQL("ALTER TABLE MANUTENCAO_AB ADD SA_NUMEDOCU INTEGER(4)");
				db.execSQL("ALTER TABLE MANUTENCAO_AB ADD SA_CODIMASL INTEGER(4)");
				db.execSQL("ALTER TABLE MANUTENCAO_LB ADD SA_EMPRESA VARCHAR2(5)");
				db.execSQL("ALTER TABLE MANUTENCAO_LB ADD SA_NUMEDOCU INTEGER(4)");
				db.execSQL("ALTER TABLE MANUTENCAO_LB ADD SA_CODIMASL INTEGER(4)");
			}	
			
			// EQUIPAMENTO is recreated empty here without running its index scripts; block 49
			// later recreates it again together with both indexes.
			if (oldVersao < 28) {
				db.execSQL("DROP TABLE IF EXISTS " + TabEquipamento.TBL_EQUIPAMENTO);
				db.execSQL(TabEquipamento.SCRIPT_EQUIPAMENTO);
			}
			
			// Four columns are added to CONFIGURACAO_SERVIDOR and then set on every row. SQLite's
			// INTEGER affinity stores "0" as the integer 0, while the empty strings stay as text,
			// including the one written to the INTEGER column DATA_LIMITE_UTILIZACAO.
			if (oldVersao < 29) {
				db.execSQL("ALTER TABLE CONFIGURACAO_SERVIDOR ADD DATA_LIMITE_UTILIZACAO INTEGER(1)");
				db.execSQL("ALTER TABLE CONFIGURACAO_SERVIDOR ADD VERSAO_LIMITE_ACESSO_ATUAL INTEGER(3)");
				db.execSQL("ALTER TABLE CONFIGURACAO_SERVIDOR ADD VERSAO_LIMITE_ACESSO_TOTAL INTEGER(3)");
				db.execSQL("ALTER TABLE CONFIGURACAO_SERVIDOR ADD VERSAO_APP_WS VARCHAR2(20)");

				//Atualização dos campos criados
				ContentValues values1 = new ContentValues();
				values1.put("DATA_LIMITE_UTILIZACAO", "");
				values1.put("VERSAO_LIMITE_ACESSO_ATUAL", "0");
				values1.put("VERSAO_LIMITE_ACESSO_TOTAL", "0");
				values1.put("VERSAO_APP_WS", "");
				db.update("CONFIGURACAO_SERVIDOR", values1, null, null);
			}
			
			// USUARIO and MOTORISTA are rebuilt empty without their indexes. Block 38 later
			// recreates MOTORISTA with its index.
			if (oldVersao < 30) {
				db.execSQL("DROP TABLE IF EXISTS " + TabUsuario.TBL_USUARIO);
				db.execSQL(TabUsuario.SCRIPT_USUARIO);
				db.execSQL("DROP TABLE IF EXISTS " + TabMotorista.TBL_MOTORISTA);
				db.execSQL(TabMotorista.SCRIPT_MOTORISTA);
			}
			
			if (oldVersao < 31) {				
				atualizarTabConfiguracao(db);
			}
			
			if (oldVersao < 32) {
				atualizarTabConfiguracao(db);
				// A FOTO table created by block 20 from the current DBFoto script may already have
				// ITEM, so the ALTER is conditional. The update below runs either way and sets
				// ITEM to "0" on every row, replacing any value already there.
				if (!verificaColunaExistente(db, "FOTO", "ITEM")) {
					db.execSQL("ALTER TABLE FOTO ADD ITEM INTEGER");
				}
				ContentValues values = new ContentValues();
				values.put("ITEM", "0");
				db.update("FOTO", values, null, null);
			}
			
			// Adds the two meter-photo columns to MANUTENCAO and sets every existing row to
			// UTILIZA_FOTO_MEDIDOR "0" and TIROU_FOTO_MEDIDOR "2".
			if (oldVersao < 33) {
				atualizarTabConfiguracao(db);
				
				//MANUTENCAO
				db.execSQL(DBManutencao.SCRIPT_ADD_FLD_UTILIZA_FOTO_MEDIDOR);
				db.execSQL(DBManutencao.SCRIPT_ADD_FLD_TIROU_FOTO_MEDIDOR);
				
				ContentValues values = new ContentValues();
				values.put("UTILIZA_FOTO_MEDIDOR", "0");
				values.put("TIROU_FOTO_MEDIDOR", "2");
				db.update("MANUTENCAO", values, null, null);
			}
			
			// Rebuilds the species, flatbed-equipment and four related-description tables with
			// their indexes, then creates the sector-transfer header and item tables.
			if(oldVersao < 34){
				atualizarTabConfiguracao(db);
				//TAB ESPECIE
				db.execSQL("DROP TABLE IF EXISTS " + TabEspecie.TBL_ESPECIE);
				db.execSQL(TabEspecie.SCRIPT_ESPECIE);
				db.execSQL(TabEspecie.SCRIPT_ESPECIE_INDEX);
				//TAB EQUIPAMENTO PRANCHA
				db.execSQL("DROP TABLE IF EXISTS " + TabEquipamentoPrancha.TBL_EQUIPAMENTO_PRANCHA);
				db.execSQL(TabEquipamentoPrancha.SCRIPT_EQUIPAMENTO_PRANCHA);
				db.execSQL(TabEquipamentoPrancha.SCRIPT_EQUIPAMENTO_PRANCHA_INDEX);
				//TAB DESCRICAO RELACIONADA 1
				db.execSQL("DROP TABLE IF EXISTS " + TabDescRelac1.TBL_DESC_RELAC_1);
				db.execSQL(TabDescRelac1.SCRIPT_DESC_RELAC_1);
				db.execSQL(TabDescRelac1.SCRIPT_DESC_RELAC_1_INDEX);
				//TAB DESCRICAO RELACIONADA 2
				db.execSQL("DROP TABLE IF EXISTS " + TabDescRelac2.TBL_DESC_RELAC_2);
				db.execSQL(TabDescRelac2.SCRIPT_DESC_RELAC_2);
				db.execSQL(TabDescRelac2.SCRIPT_DESC_RELAC_2_INDEX);
				//TAB DESCRICAO RELACIONADA 3
				db.execSQL("DROP TABLE IF EXISTS " + TabDescRelac3.TBL_DESC_RELAC_3);
				db.execSQL(TabDescRelac3.SCRIPT_DESC_RELAC_3);
				db.execSQL(TabDescRelac3.SCRIPT_DESC_RELAC_3_INDEX);
				//TAB DESCRICAO RELACIONADA 4
				db.execSQL("DROP TABLE IF EXISTS " + TabDescRelac4.TBL_DESC_RELAC_4);
				db.execSQL(TabDescRelac4.SCRIPT_DESC_RELAC_4);
				db.execSQL(TabDescRelac4.SCRIPT_DESC_RELAC_4_INDEX);				
				//TABLE TRANSFERENCIA SETOR
				db.execSQL(DBTransferenciaSetor.SCRIPT_DB_TRANSFERENCIA_SETOR);
				//TABLE TRANSFERENCIA SETOR ITEM
				db.execSQL(DBTransferenciaSetorItem.SCRIPT_DB_TRANSFERENCIA_SETOR_ITEM);
			}

			if (oldVersao < 35) {				
				atualizarTabConfiguracao(db);
			}
			
			// The three tables are dropped and recreated with their indexes. The two
			// TRANSFERENCIA_SETOR columns are added only when missing, as TRANSFERENCIA_SETOR may
			// have been created in block 34 from the current script.
			if (oldVersao < 36) {				
				//Table: TabEspeciePrancha
				db.execSQL("DROP TABLE IF EXISTS " + TabEspeciePrancha.TBL_ESPECIE_PRANCHA);
				db.execSQL(TabEspeciePrancha.SCRIPT_ESPECIE_PRANCHA);
				db.execSQL(TabEspeciePrancha.SCRIPT_ESPECIE_PRANCHA_INDEX);
				//Table: TabTerceiro
				db.execSQL("DROP TABLE IF EXISTS " + TabTerceiro.TBL_TERCEIRO);
				db.execSQL(TabTerceiro.SCRIPT_TERCEIRO);
				db.execSQL(TabTerceiro.SCRIPT_TERCEIRO_INDEX);
				//Table: TabEquipamentoPrancha
				db.execSQL("DROP TABLE IF EXISTS " + TabEquipamentoPrancha.TBL_EQUIPAMENTO_PRANCHA);
				db.execSQL(TabEquipamentoPrancha.SCRIPT_EQUIPAMENTO_PRANCHA);
				db.execSQL(TabEquipamentoPrancha.SCRIPT_EQUIPAMENTO_PRANCHA_INDEX);
				
				//Update TRANSFERENCIA_SETOR
				if (!verificaColunaExistente(db, "TRANSFERENCIA_SETOR", "CODIESPE")) {
					db.execSQL(DBTransferenciaSetor.SCRIPT_ADD_FLD_CODIESPE);
				}
				if (!verificaColunaExistente(db, "TRANSFERENCIA_SETOR", "CODITERC")) {
					db.execSQL(DBTransferenciaSetor.SCRIPT_ADD_FLD_CODITERC);
				}
				// Runs whether or not the columns were just added. Every TRANSFERENCIA_SETOR row
				// ends with CODIESPE 1 and CODITERC 0, replacing earlier values.
				ContentValues values1 = new ContentValues();
				values1.put("CODIESPE", 1);
				values1.put("CODITERC", 0);
				db.update("TRANSFERENCIA_SETOR", values1, null, null);
			}

			// Adds the signature columns to MANUTENCAO and sets them for existing rows (ASSINOU 0,
			// ASSINATURA NULL), then creates the signature table from the shared DBAssinatura
			// script.
			if (oldVersao < 37) {
				//Update CONFIGURACAO
				atualizarTabConfiguracao(db);
				//Criando as novas colunas
				db.execSQL(DBManutencao.SCRIPT_ADD_FLD_ASSINATURA);
				db.execSQL(DBManutencao.SCRIPT_ADD_FLD_ASSINOU);
				//Atualização dos campos criados
				ContentValues values1 = new ContentValues();
				values1.put("ASSINOU", 0);
				values1.putNull("ASSINATURA");
				db.update("MANUTENCAO", values1, null, null);
				//Cria tabela DBAssinatura
				db.execSQL(DBAssinatura.SCRIPT_DB_ASSINATURA);
			}

			// MOTORISTA and EXECUTOR are recreated empty, each followed by its index, because the
			// drop also removed the old index.
			if (oldVersao < 38) {
				//Update CONFIGURACAO
				atualizarTabConfiguracao(db);

				//Table: TabMotorista
				db.execSQL("DROP TABLE IF EXISTS " + TabMotorista.TBL_MOTORISTA);
				db.execSQL(TabMotorista.SCRIPT_MOTORISTA);
				db.execSQL(TabMotorista.SCRIPT_MOTORISTA_INDEX);
				//Table: TabExecutor
				db.execSQL("DROP TABLE IF EXISTS " + TabExecutor.TBL_EXECUTOR);
				db.execSQL(TabExecutor.SCRIPT_EXECUTOR);
				//Índice da tabela EXECUTOR.
				db.execSQL(TabExecutor.SCRIPT_EXECUTOR_INDEX);
			}

			if (oldVersao<39) {
				atualizarTabConfiguracao(db);
			}

			// Applies to every database below 41. Each photo column is checked separately, and its
			// NULL backfill runs only when that column was just added, so rows that already had
			// the column keep their values.
			if (oldVersao < 41) {
				//Table: DBTransferenciaSetor
				if (!verificaColunaExistente(db,"TRANSFERENCIA_SETOR","FOTO_1")) {
					db.execSQL(DBTransferenciaSetor.SCRIPT_ADD_FLD_FOTO_1);
					ContentValues values = new ContentValues();
					values.putNull("FOTO_1");
					db.update("TRANSFERENCIA_SETOR", values, null, null);
				}
				if (!verificaColunaExistente(db,"TRANSFERENCIA_SETOR","FOTO_2")) {
					db.execSQL(DBTransferenciaSetor.SCRIPT_ADD_FLD_FOTO_2);
					ContentValues values = new ContentValues();
					values.putNull("FOTO_2");
					db.update("TRANSFERENCIA_SETOR", values, null, null);
				}
				if (!verificaColunaExistente(db,"TRANSFERENCIA_SETOR","FOTO_3")) {
					db.execSQL(DBTransferenciaSetor.SCRIPT_ADD_FLD_FOTO_3);
					ContentValues values = new ContentValues();
					values.putNull("FOTO_3");
					db.update("TRANSFERENCIA_SETOR", values, null, null);
				}
				if (!verificaColunaExistente(db,"TRANSFERENCIA_SETOR","FOTO_4")) {
					db.execSQL(DBTransferenciaSetor.SCRIPT_ADD_FLD_FOTO_4);
					ContentValues values = new ContentValues();
					values.putNull("FOTO_4");
					db.update("TRANSFERENCIA_SETOR", values, null, null);
				}

				//Table: DBTransferenciaSetorSimples
				db.execSQL(DBTransferenciaSetorSimples.SCRIPT_DB_TRANSFERENCIA_SETOR_SIMPLES);
			}

			// CODIDIV2 is added to PONTO only if missing; PONTO may already have it after a
			// rebuild in block 9.
			if (oldVersao < 42) {
				if (!verificaColunaExistente(db, TabPonto.TBL_PONTO, "CODIDIV2")) {
					db.execSQL(TabPonto.SCRIPT_ADD_FLD_CODIDIV2);
				}
			}

			if(oldVersao < 43){
				executaMigracaoNomeServicoBracell(db);
			}

			// EQUIPAMENTO_COMBUSTIVEL is recreated empty together with its index.
			if (oldVersao<44){
				atualizarTabConfiguracao(db);

				db.execSQL("DROP TABLE IF EXISTS "+ TabEquipCombu.TBL_EQUIPAMENTO_COMBUSTIVEL);
				db.execSQL(TabEquipCombu.SCRIPT_EQUIPAMENTO_COMBUSTIVEL);
				db.execSQL(TabEquipCombu.SCRIPT_EQUIPAMENTO_COMBUSTIVEL_INDEX);
			}
			
			if(oldVersao < 45){
				atualizarTabConfiguracao(db);
			}

			// Rebuilds the oil-justification and standard-compartment tables with their indexes.
			// It then adds CODIJUOL to MANUTENCAO_LB and sets it to "0" on every existing row.
			if (oldVersao<46){
				db.execSQL("DROP TABLE IF EXISTS " + TabJustificaOleo.TBL_JUSTIFICA_OLEO);
				db.execSQL(TabJustificaOleo.SCRIPT_JUSTIFICA_OLEO);
				db.execSQL(TabJustificaOleo.SCRIPT_JUSTIFICA_OLEO_INDEX);

				db.execSQL("DROP TABLE IF EXISTS COMPARTIMENTO_PADRAO");
				db.execSQL(TabPadCompa.SCRIPT_COMPARTIMENTO_PADRAO);
				db.execSQL(TabPadCompa.SCRIPT_COMPARTIMENTO_PADRAO_INDEX);

				db.execSQL("ALTER TABLE MANUTENCAO_LB ADD CODIJUOL INTEGER(5)");

				ContentValues values = new ContentValues();
				values.put("CODIJUOL","0");
				db.update("MANUTENCAO_LB", values, null, null);
			}
			
            // CAUSA_MANUTENCAO_FILTRO is recreated empty together with its index.
            if (oldVersao < 47) {
                db.execSQL("DROP TABLE IF EXISTS CAUSA_MANUTENCAO_FILTRO");
                db.execSQL(TabCausaManutFiltro.SCRIPT_CAUSA_MANUTENCAO_FILTRO);
                db.execSQL(TabCausaManutFiltro.SCRIPT_CAUSA_MANUTENCAO_FILTRO_INDEX);
            }
            
            if (oldVersao < 48) {
                atualizarTabConfiguracao(db);
            }
            
            // Rebuilds CENTRO_CUSTO and EQUIPAMENTO. Both get all their index scripts again,
            // because dropping a table also removes its indexes.
            if (oldVersao < 49) {
                atualizarTabConfiguracao(db);
                //Table: TabCCusto
                db.execSQL("DROP TABLE IF EXISTS " + TabCCusto.TBL_CENTRO_CUSTO);
                db.execSQL(TabCCusto.SCRIPT_CENTRO_CUSTO);
                db.execSQL(TabCCusto.SCRIPT_CENTRO_CUSTO_INDEX_COD);
                db.execSQL(TabCCusto.SCRIPT_CENTRO_CUSTO_INDEX_ID);
                
                db.execSQL("DROP TABLE IF EXISTS " + TabEquipamento.TBL_EQUIPAMENTO);
                db.execSQL(TabEquipamento.SCRIPT_EQUIPAMENTO);
                db.execSQL(TabEquipamento.SCRIPT_EQUIPAMENTO_INDEX_EQUI);
                db.execSQL(TabEquipamento.SCRIPT_EQUIPAMENTO_INDEX_EQUI_EXT);
            }
            
            // MODELO_COMBUSTIVEL is recreated empty together with its index.
            if (oldVersao<50){
                db.execSQL("DROP TABLE IF EXISTS "+TabModelCombu.TBL_MODELO_COMBUSTIVEL);
                db.execSQL(TabModelCombu.SCRIPT_MODELO_COMBUSTIVEL);
                db.execSQL(TabModelCombu.SCRIPT_MODELO_COMBUSTIVEL_INDEX);
            }
            
            if (oldVersao < 51) {
                atualizarTabConfiguracao(db);
            }
            
            if (oldVersao < 52) {
				atualizarTabConfiguracao(db);
            }
			
			// Adds HASH_ID to five record tables without a backfill, so rows that exist before
			// this step hold NULL in it.
			if (oldVersao < 53) {
				db.execSQL("ALTER TABLE MANUTENCAO_AB ADD HASH_ID VARCHAR2(50)");
				db.execSQL("ALTER TABLE MANUTENCAO_FT ADD HASH_ID VARCHAR2(50)");
				db.execSQL("ALTER TABLE MANUTENCAO_LB ADD HASH_ID VARCHAR2(50)");
				db.execSQL("ALTER TABLE LAVAGEM ADD HASH_ID VARCHAR2(50)");
				db.execSQL("ALTER TABLE LEITURA_MEDIDOR ADD HASH_ID VARCHAR2(50)");
			}
			
			// The last step. A new version needs a new "oldVersao < N" block added after this one.
			if (oldVersao < 54){
				atualizarTabConfiguracao(db);
			}
		}
	}
	
	/**
	 * Drops and recreates CONFIGURACAO, discarding its rows, but only on the first call for this
	 * object. The upgrade steps call it freely, and the flag turns every call after the first into
	 * a no-op.
	 */
	private void atualizarTabConfiguracao(SQLiteDatabase db) {
		if (!atualizouTabelaConfiguracao) {
			db.execSQL("DROP TABLE IF EXISTS CONFIGURACAO");
			db.execSQL(TabConfiguracao.SCRIPT_CONFIGURACAO);
			atualizouTabelaConfiguracao = true;
		}
	}
	
	public boolean verificaColunaExistente(SQLiteDatabase db, String tabela, String campo) {
		
		boolean colunaExiste = false;
		
		Cursor results = db.rawQuery("PRAGMA table_info(" + tabela + ")", null);
		
		if (results != null) {
			while (results.moveToNext()) {
				int coluna = results.getColumnIndex("name");
				String coluna_nome = results.getString(coluna);
				// Stops at the first match. Example: for table FOTO and campo "ITEM", the loop
				// returns true once it reaches the row whose name is ITEM, and a column named
				// "item" would not match.
				if (coluna_nome.equals(campo)) {
					colunaExiste = true;
					break;
				}
			}
			// The cursor is closed on both paths, after a match and after all rows. An exception
			// thrown inside the loop would skip this close.
			results.close();
		}
		
		return colunaExiste;
	}
	
	/**
	 * Backfills DATAHORA_I and DATAHORA_F on MANUTENCAO by combining each row's date and hour
	 * columns through DataHora.getDateTimeForSQLite. It expects both columns to exist already;
	 * block 6 adds them before calling it.
	 */
	private void updateDBManutencaoDataHora(SQLiteDatabase db) {
		
		Cursor cursorManutencao = null;
		
		try {

			String tabela 		= "MANUTENCAO";
			String colunas[] 	= { "DOCUMENTO", "DATAI", "HORAI", "DATAF", "HORAF"};
			
			// All arguments after the column list are null, so the query reads every row of
			// MANUTENCAO without filtering or ordering.
			cursorManutencao = db.query(tabela, colunas, null, null, null, null, null, null);
			
			if (cursorManutencao != null) {
				
				while (cursorManutencao.moveToNext()) {
					
					// Each update is keyed on DOCUMENTO alone. Every row sharing that DOCUMENTO
					// value receives the start and end values of the row currently being read.
					String colunaCondicao 	= "DOCUMENTO = ?";
					String valorCondicao[] 	= new String[1];
					
					valorCondicao[0] = cursorManutencao.getString(cursorManutencao.getColumnIndex("DOCUMENTO"));
					
					String dataI = cursorManutencao.getString(cursorManutencao.getColumnIndex("DATAI"));
					String horaI = cursorManutencao.getString(cursorManutencao.getColumnIndex("HORAI"));
					
					String dataF = cursorManutencao.getString(cursorManutencao.getColumnIndex("DATAF"));
					String horaF = cursorManutencao.getString(cursorManutencao.getColumnIndex("HORAF"));
					
					ContentValues valores = new ContentValues();
					// Start and end are built the same way, from DATAI/HORAI and from DATAF/HORAF;
					// the first argument is passed as null and the last as false in both calls.
					valores.put("DATAHORA_I", DataHora.getDateTimeForSQLite(null, dataI, horaI, false));
					valores.put("DATAHORA_F", DataHora.getDateTimeForSQLite(null, dataF, horaF, false));
					
					db.update("MANUTENCAO", valores, colunaCondicao, valorCondicao);
				}
			}
			
		} finally {
			// The finally block closes the cursor even when an update throws. The exception still
			// propagates and stops the rest of onUpgrade.
			if (cursorManutencao != null && !cursorManutencao.isClosed()) {
				cursorManutencao.close();
			}
		}
	}

	private void executaMigracaoNomeServicoBracell(SQLiteDatabase db) {
	}
	
}
