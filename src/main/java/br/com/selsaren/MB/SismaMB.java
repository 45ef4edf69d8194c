/*
 * Activity for the MB module. It fills the inherited schema, configuration, screen-customization,
 * sync-menu, login, online and parameter members with MB versions before the base class starts up.
 * It also purges old data: it removes orphan photo and signature files, deletes aged rows from the
 * module tables, and runs a second purge driven by two int arrays, then reports both error texts
 * together.
 */
package br.com.selsaren.MB;

import android.os.Bundle;

import br.com.selsaren.ActivityPrincipal;
import br.com.selsaren.MB.cadastro.PersonalizacaoTelaCamposMB;
import br.com.selsaren.MB.configuracao.ConfPersonalizadaMB;
import br.com.selsaren.MB.database.DBLavagem;
import br.com.selsaren.MB.database.DBLeituraMedidor;
import br.com.selsaren.MB.database.DBManutencao;
import br.com.selsaren.MB.database.DBSolicitacaoAbastecimento;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.MB.database.DBTransferenciaSetor;
import br.com.selsaren.MB.database.DBTransferenciaSetorSimples;
import br.com.selsaren.MB.login.LoginConfiguracaoMB;
import br.com.selsaren.MB.online.ConfiguracaoMenuSincronismoMB;
import br.com.selsaren.MB.online.ConfiguracaoOnlineMB;
import br.com.selsaren.MB.table.ParametrosMB;
import br.com.selsaren.database.DBAssinatura;
import br.com.selsaren.database.DBFoto;
import br.com.selsaren.database.DBTab;
import br.com.selsaren.gui.camera.TelaFotoUtil;
import br.com.selsaren.gui.signature.TelaAssinaturaUtil;

public class  SismaMB extends ActivityPrincipal {
	
	public SismaMB(){
		super();
		// Stores the activity itself as the inherited context reference at construction, before
		// onCreate runs.
		this.contexto=this;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		// Each member is set before super.onCreate, so anything the base class does during its own
		// onCreate sees these MB instances.
		this.dbSqlDDL           	  = new DBSqlDDL_MB();
		this.configPersonalizada      = new ConfPersonalizadaMB();
		this.personalizacaoTelaCampos = new PersonalizacaoTelaCamposMB();
		this.configuracaoMenuSincronismo = new ConfiguracaoMenuSincronismoMB();
		this.loginConfiguracao    = new LoginConfiguracaoMB();
		this.configOnline         = new ConfiguracaoOnlineMB();
		this.parametros 		  = ParametrosMB.getInstance();
		
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void eliminarRegistrosAntigos(int qtdDiasEliminar)  throws Exception {

		ConfiguracaoOnlineMB config = new ConfiguracaoOnlineMB();
		
		// Photo files are checked against five tables, and signature files only against the
		// maintenance table. Both run before any row is deleted, and an exception from either
		// stops the method before the record purge.
		TelaFotoUtil.excluirFileFotosSemLink(config, new DBTab[] {new DBManutencao(),new DBLavagem(),
				new DBSolicitacaoAbastecimento(),
				new DBTransferenciaSetor(),
				new DBTransferenciaSetorSimples()});
		
		TelaAssinaturaUtil.excluirFileAssinaturasSemLink(config, new DBTab[] {new DBManutencao()});
		
		StringBuffer erro = eliminarRegistros(
				qtdDiasEliminar,
				new DBTab[]{ new DBLavagem(),
						new DBManutencao(),
						new DBLeituraMedidor(),
						new DBSolicitacaoAbastecimento(),
						new DBTransferenciaSetor(),
						new DBTransferenciaSetorSimples(),
						new DBFoto(config),
						new DBAssinatura(config)});
		
		// The two arrays passed here have seven entries each, and the first three resource entries
		// repeat the same string.
		StringBuffer erro2 =eliminarRegistrosBT(this,config,qtdDiasEliminar,	
				new int[] {		
					0,
					1,
					2,
					3,
					4,
					6,
					7,
				}, 
				new int[] {
					R.string.MOV_DIARIO_BT,
					R.string.MOV_DIARIO_BT,
					R.string.MOV_DIARIO_BT,
					R.string.LAVAGEM_BT,
					R.string.LEITURA_MEDIDOR_BT,
					R.string.TRANSFERENCIA_SETOR_BT,
					R.string.TRANSFERENCIA_SETOR_SIMPLES_BT,
				});
		// Both purges run before this check, and the error texts are joined with a space. An error
		// in the first purge therefore does not skip the second.
		if(erro.length()>0 || erro2.length()>0){
			throw new Exception(erro.toString()+" "+erro2.toString());
		}
	}
}
