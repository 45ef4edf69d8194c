/*
 * Configures data sync and record upload for one application module, sharing state with the base
 * class it extends. A chosen option code becomes an ordered list of numeric sync identifiers.
 * Per-identifier lookups then map each one to a table handler, screen ids, a label and a server
 * method name. On the upload side, pending records from each local store are collected into
 * transmission cards, and a numeric card type routes later status updates back to the right table
 * or Bluetooth file. The same type codes select field orders when projecting Bluetooth records for
 * validation, and the object can be passed between components as a Parcelable.
 */
package br.com.selsaren.MB.online;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.SismaMB;
import br.com.selsaren.MB.Versao;
import br.com.selsaren.MB.database.DBItemSolicitacaoAbastecimento;
import br.com.selsaren.MB.database.DBLavagem;
import br.com.selsaren.MB.database.DBLeituraMedidor;
import br.com.selsaren.MB.database.DBManutencao;
import br.com.selsaren.MB.database.DBManutencaoAB;
import br.com.selsaren.MB.database.DBManutencaoFT;
import br.com.selsaren.MB.database.DBManutencaoLB;
import br.com.selsaren.MB.database.DBSolicitacaoAbastecimento;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.MB.database.DBTransferenciaSetor;
import br.com.selsaren.MB.database.DBTransferenciaSetorItem;
import br.com.selsaren.MB.database.DBTransferenciaSetorSimples;
import br.com.selsaren.MB.table.ParametrosMB;
import br.com.selsaren.MB.table.TabCCusto;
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
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.database.DBFoto;
import br.com.selsaren.database.DBSqlDDL;
import br.com.selsaren.database.DBTab;
import br.com.selsaren.database.DadosConfiguracao;
import br.com.selsaren.model.GUIDConfig;
import br.com.selsaren.online.ConfiguracaoOnline;
import br.com.selsaren.online.ConfiguracaoOnlineUtil;
import br.com.selsaren.online.EstruturaFichaTransmissao;
import br.com.selsaren.online.FichaTransmissao;
import br.com.selsaren.table.TabConfigCampo;
import br.com.selsaren.table.TabConfigIMEI;
import br.com.selsaren.table.TabConfigTela;
import br.com.selsaren.table.Tabela;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Vector;

/**
 * The arrayDadosSincronizar, guidConfig and opcoes fields used here belong to the base class. The
 * public constructors fill the sync list at construction time, while the Parcel constructor
 * restores state through readParcel instead.
 */
public class ConfiguracaoOnlineMB extends ConfiguracaoOnlineUtil implements ConfiguracaoOnline {

	/**
	 * Builds the sync list at once by resolving position into an option code through
	 * setIDSincronismo. Position must fall inside the id_opcoes_sincronismo array, or the array
	 * lookup throws.
	 */
	public ConfiguracaoOnlineMB(Context context, long position) {
		this.setIDSincronismo(context, position);
	}

	/**
	 * Uses the application-wide SismaMB.contexto and position 0, so the first entry of
	 * id_opcoes_sincronismo decides the initial list.
	 */
	public ConfiguracaoOnlineMB() {
		this(SismaMB.contexto, 0L);
	}

	@Override
	public String getVersaoModulo() {
		return Versao.getVersao();
	}

	@Override
	public String getLabelVersaoModulo(Context context) {
		return Versao.getLabelVersao(context);
	}

	@Override
	public int getQuantidadeSinc() {
		// Counts the list built by the last configuraArraySincronismo call. For example, it
		// returns 65 after a full sync and 4 after sync_operacao.
		return this.arrayDadosSincronizar.size();
	}

	@Override
	public void configuraSincronismoConfiguracaoIMEI(GUIDConfig guidConfig) {

		// Stores guidConfig before the list is rebuilt, so it is already in place when the single
		// IMEI entry is processed.
		this.guidConfig = guidConfig;
		this.configuraArraySincronismo("IMEI");
	}

	@Override
	public void configuraArraySincronismo(String code) {
		// Resets both the completeness flag and the list on every call, so identifiers from an
		// earlier option never remain. Only the sync_completo case sets the flag back to true, and
		// atualizaInfoSincronismo reads it.
		setSincronismoCompleto(false);
		arrayDadosSincronizar = new ArrayList<Integer>();
		int identif = -1;

		// tratamento especial
		if (code.equalsIgnoreCase("IMEI")) {
			// The IMEI option returns before the shared prefix is added, so its list is exactly
			// [1000].
			this.arrayDadosSincronizar.add(1000);
			return;

		} else {
			// Looks up a static int field of R.string named exactly like code, and uses its value
			// as the resource id matched by the switch. Because the field is static, the argument
			// to getInt is ignored. If the name is unknown, the stack trace is printed, identif
			// stays -1 and the default case applies.
			try {
				final Field field = R.string.class.getDeclaredField(code);
				identif = field.getInt(field);
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
		// the numbers are the sync identifiers resolved in recuperaTabela
		this.arrayDadosSincronizar.add(1001);
		// Every option except IMEI starts with 1001, 1 and 29. In recuperaTabela these are
		// TabConfigIMEI with its update flag, TabConfiguracao and TabParametro. Option-specific
		// ids are appended after them, so sync_operacao yields [1001, 1, 29, 14].
		this.arrayDadosSincronizar.add(1);
		this.arrayDadosSincronizar.add(29);

		switch (identif) {

		// A full sync adds 62 ids after the 3-id prefix, for 65 entries in total. The order is
		// deliberate and not ascending: 65 follows 18, 35 and 34 come before 30, and each screen
		// id sits next to its matching field id (30,31,39 then 32,33,40).
		case R.string.sync_completo:

			this.setSincronismoCompleto(true);
			this.arrayDadosSincronizar.add(2);
			this.arrayDadosSincronizar.add(3);
			this.arrayDadosSincronizar.add(4);
			this.arrayDadosSincronizar.add(5);
			this.arrayDadosSincronizar.add(6);
			this.arrayDadosSincronizar.add(7);
			this.arrayDadosSincronizar.add(8);
			this.arrayDadosSincronizar.add(9);
			this.arrayDadosSincronizar.add(10);
			this.arrayDadosSincronizar.add(11);
			this.arrayDadosSincronizar.add(12);
			this.arrayDadosSincronizar.add(13);
			this.arrayDadosSincronizar.add(14);
			this.arrayDadosSincronizar.add(15);
			this.arrayDadosSincronizar.add(16);
			this.arrayDadosSincronizar.add(17);
			this.arrayDadosSincronizar.add(18);
			this.arrayDadosSincronizar.add(65);
			this.arrayDadosSincronizar.add(19);
			this.arrayDadosSincronizar.add(20);
			this.arrayDadosSincronizar.add(21);
			this.arrayDadosSincronizar.add(22);
			this.arrayDadosSincronizar.add(23);
			this.arrayDadosSincronizar.add(24);
			this.arrayDadosSincronizar.add(25);
			this.arrayDadosSincronizar.add(26);
			this.arrayDadosSincronizar.add(27);
			this.arrayDadosSincronizar.add(28);
			this.arrayDadosSincronizar.add(35);
			this.arrayDadosSincronizar.add(34);
			this.arrayDadosSincronizar.add(30);
			this.arrayDadosSincronizar.add(31);
			this.arrayDadosSincronizar.add(39);
			this.arrayDadosSincronizar.add(32);
			this.arrayDadosSincronizar.add(33);
			this.arrayDadosSincronizar.add(40);
			this.arrayDadosSincronizar.add(41);
			this.arrayDadosSincronizar.add(42);
			this.arrayDadosSincronizar.add(43);
			this.arrayDadosSincronizar.add(44);
			this.arrayDadosSincronizar.add(45);
			this.arrayDadosSincronizar.add(46);
			this.arrayDadosSincronizar.add(47);
			this.arrayDadosSincronizar.add(48);
			this.arrayDadosSincronizar.add(49);
			this.arrayDadosSincronizar.add(50);
			this.arrayDadosSincronizar.add(51);
			this.arrayDadosSincronizar.add(59);
			this.arrayDadosSincronizar.add(60);
			this.arrayDadosSincronizar.add(61);
			this.arrayDadosSincronizar.add(52);
			this.arrayDadosSincronizar.add(53);
			this.arrayDadosSincronizar.add(54);
			this.arrayDadosSincronizar.add(55);
			this.arrayDadosSincronizar.add(56);
			this.arrayDadosSincronizar.add(57);
			this.arrayDadosSincronizar.add(58);
			this.arrayDadosSincronizar.add(62);
			this.arrayDadosSincronizar.add(63);
			this.arrayDadosSincronizar.add(64);
			this.arrayDadosSincronizar.add(66);
			this.arrayDadosSincronizar.add(67);

			break;

		case R.string.sync_implemento:

			// Gives [1001, 1, 29, 4, 16, 2]: implements, compartments, then companies, per
			// recuperaTabela.
			this.arrayDadosSincronizar.add(4);
			this.arrayDadosSincronizar.add(16);
			this.arrayDadosSincronizar.add(2);

			break;

		case R.string.sync_ponto:

			this.arrayDadosSincronizar.add(6);
			this.arrayDadosSincronizar.add(8);
			this.arrayDadosSincronizar.add(9);
			this.arrayDadosSincronizar.add(15);
			this.arrayDadosSincronizar.add(7);

			break;

		case R.string.sync_equipamento:

			// Appends 15 ids, so the equipment option produces an 18-entry list that starts with
			// TabEquipamento (3) and ends with TabConsultaTecnica (41).
			this.arrayDadosSincronizar.add(3);
			this.arrayDadosSincronizar.add(2);
			this.arrayDadosSincronizar.add(17);
			this.arrayDadosSincronizar.add(15);
			this.arrayDadosSincronizar.add(16);
			this.arrayDadosSincronizar.add(25);
			this.arrayDadosSincronizar.add(22);
			this.arrayDadosSincronizar.add(23);
			this.arrayDadosSincronizar.add(24);
			this.arrayDadosSincronizar.add(20);
			this.arrayDadosSincronizar.add(21);
			this.arrayDadosSincronizar.add(19);
			this.arrayDadosSincronizar.add(26);
			this.arrayDadosSincronizar.add(27);
			this.arrayDadosSincronizar.add(41);

			break;

		case R.string.sync_operacao:

			this.arrayDadosSincronizar.add(14);

			break;

		case R.string.sync_motorista:

			this.arrayDadosSincronizar.add(12);

			break;
		case R.string.sync_executor:

			this.arrayDadosSincronizar.add(10);

			break;
		case R.string.sync_turno:

			this.arrayDadosSincronizar.add(11);

			break;
		case R.string.sync_local:

			this.arrayDadosSincronizar.add(13);

			break;
		case R.string.sync_custo:

			this.arrayDadosSincronizar.add(5);

			break;
		case R.string.sync_usuario:

			// Pairs TabUsuario (28) with TabUsuarioSetor (35), in the same relative order the full
			// sync uses.
			this.arrayDadosSincronizar.add(28);
			this.arrayDadosSincronizar.add(35);

			break;
		case R.string.sync_causa:

			// Pairs TabCausaManut (18) with TabCausaManutFiltro (65).
			this.arrayDadosSincronizar.add(18);
			this.arrayDadosSincronizar.add(65);

			break;
		case R.string.sync_config:

			// Adds the six TabConfigTela ids (30,31,39,57,62,66) first and then the six
			// TabConfigCampo ids (32,33,40,58,63,67). All screens are therefore processed before
			// any of their fields.
			this.arrayDadosSincronizar.add(30);
			this.arrayDadosSincronizar.add(31);
			this.arrayDadosSincronizar.add(39);
			this.arrayDadosSincronizar.add(57);
			this.arrayDadosSincronizar.add(62);
			this.arrayDadosSincronizar.add(66);
			this.arrayDadosSincronizar.add(32);
			this.arrayDadosSincronizar.add(33);
			this.arrayDadosSincronizar.add(40);
			this.arrayDadosSincronizar.add(58);
			this.arrayDadosSincronizar.add(63);
			this.arrayDadosSincronizar.add(67);

			break;

		// An unmatched resource id, including the -1 left by a failed lookup, keeps just the 3-id
		// prefix.
		default:
			break;
		}
	}

	@Override
	public int getSincronismo(final int identificadorTabela) {
		return super.getSincronismo(identificadorTabela);
	}

	@Override
	public Vector<?> configuraSincronismo(String code) {
		// Reads the collector number and IMEI from the stored configuration on each call. The
		// literals 1 and 2 equal the values returned by getSistema and getModulo.
		final DBConfiguracao dbConfig = new DBConfiguracao(new DBSqlDDL_MB());
		return super.configuraSincronismo(1,
				2, code, dbConfig.getNumeroColetor(),
				dbConfig.getIMEI(), Versao.getVersao());
	}

	@Override
	public Vector<?> configuraSincronismo(String code, ArrayList<String> filtro) {
		// Same as the single-argument overload, with the filtro list passed through to the base
		// method.
		final DBConfiguracao dbConfig = new DBConfiguracao(new DBSqlDDL_MB());
		return super.configuraSincronismo(1,
				2, code, dbConfig.getNumeroColetor(),
				dbConfig.getIMEI(), Versao.getVersao(), filtro);
	}

	@Override
	public Vector<?> configuraSincronismoIMEI(Context context) {
		// The context is cast to Activity, so a non-Activity context throws ClassCastException
		// here.
		DadosConfiguracao conf = new DBConfiguracao(new DBSqlDDL_MB())
				.getConfiguracao();
		return super.configuraSincronismoIMEI((Activity) context, conf,
				1, 2);
	}

	@Override
	public String recuperaIdentificadorTela(final int identificadorSincronismo) {
		// Each screen id and its field id share one comma-separated list of screen numbers. For
		// example, 30 and 32 both give "7,8,10,9", and 57 and 58 both give "132,133". Any id
		// without a case returns null.
		switch (identificadorSincronismo) {
		case 30:
		case 32:
			return "7,8,10,9";
		case 31:
		case 33:
			return "6";

		case 57:
		case 58:
			return "132,133";

		case 39:
		case 40:
			return "98";

		case 62:
		case 63:
			return "137";

		case 66:
		case 67:
			return "147";

		default:
			return null;
		}
	}

	@Override
	public Tabela recuperaTabela(final int identificadorSincronismo) {
		// Creates a new handler on each call and returns null for ids with no case, such as 36 to
		// 38. Configuration handlers receive a DBSqlDDL_MB, while the data tables use no-argument
		// constructors.
		switch (identificadorSincronismo) {
		case 1000:
			return new TabConfigIMEI(new DBSqlDDL_MB());

		case 1001:
			// Same table as 1000, but the update flag is set. This is what separates the prefix
			// entry of normal syncs from the IMEI-only sync.
			final TabConfigIMEI tb = new TabConfigIMEI(new DBSqlDDL_MB());
			tb.setSincronismoForUpdateDBConfiguracao(true);
			return tb;

		case 30:
		case 31:
		case 39:
		case 57:
		case 62:
		case 66:
			return new TabConfigTela(new DBSqlDDL_MB());

		case 32:
		case 33:
		case 40:
		case 58:
		case 63:
		case 67:
			return new TabConfigCampo(new DBSqlDDL_MB());

		case 1:
			return new TabConfiguracao();

		case 28:
			return new TabUsuario();

		case 2:
			return new TabEmpresa();

		case 10:
			return new TabExecutor();

		case 11:
			return new TabTurno();

		case 12:
			return new TabMotorista();

		case 13:
			return new TabLocalTrab();

		case 14:
			return new TabOperacao();

		case 3:
			return new TabEquipamento();

		case 16:
			return new TabCompartimento();

		case 17:
			return new TabFiltro();

		case 15:
			return new TabMaterial();

		case 18:
			return new TabCausaManut();

		case 19:
			return new TabModelOper();

		case 20:
			return new TabModelCombu();

		case 21:
			return new TabModelCompa();

		case 22:
			return new TabEquipCombu();

		case 23:
			return new TabEquipCompa();

		case 24:
			return new TabEquipFiltro();

		case 25:
			return new TabPadFiltro();

		case 26:
			return new TabPadCompa();

		case 27:
			return new TabEquiOperLocal();

		case 4:
			return new TabImplemento();

		case 5:
			return new TabCCusto();

		case 6:
			return new TabPonto();

		case 7:
			return new TabPontoCombu();

		case 8:
			return new TabPontoBomba();

		case 9:
			return new TabLubrEquivalente();

		case 29:
			return new TabParametro();

		case 65:
			return new TabCausaManutFiltro();

		case 35:
			return new TabUsuarioSetor();

		case 34:
			return new TabSolicitante();

		case 41:
			return new TabConsultaTecnica();

		case 42:
			return new TabPreventivaUnidade();

		case 43:
			return new TabSecaoTrabalho();

		case 44:
			return new TabDivisao3();

		case 45:
			return new TabMedidor();

		case 46:
			return new TabSituacaoEquipamento();
		case 47:
			return new TabClasseOperacional();

		case 48:
			return new TabModelo();

		case 49:
			return new TabPontoManutencao();

		case 50:
			return new TabMaterialSolicitacao();

		case 51:
			return new TabMotivoNaoAbastecimento();
		case 52:
			return new TabEquipamentoPrancha();
		case 53:
			return new TabDescRelac1();
		case 54:
			return new TabDescRelac2();
		case 55:
			return new TabDescRelac3();
		case 56:
			return new TabDescRelac4();
		case 59:
			return new TabEspecie();
		case 60:
			return new TabEspeciePrancha();
		case 61:
			return new TabTerceiro();
		case 64:
			return new TabJustificaOleo();
		default:
			return null;
		}

	}

	@Override
	public ArrayList<FichaTransmissao> configuraEnvio(Context context) {
		// Send, pending-send (log value 4) and validation all funnel into
		// configuraFichasTransmissao. They differ only in the logEnvio value passed.
		return this.configuraFichasTransmissao(context, 0);
	}

	@Override
	public ArrayList<FichaTransmissao> configuraPendenciaEnvio(Context context) {
		return this.configuraFichasTransmissao(context, 4);
	}

	@Override
	public ArrayList<FichaTransmissao> configuraValidacao(Context context,
			int envio) {
		return configuraFichasTransmissao(context, envio);
	}

	@Override
	public ArrayList<FichaTransmissao> configuraFichasTransmissao(
			Context context, int logEnvio) {
		// All eight card lookups run first, in the order written here. The list order differs:
		// photo and signature go first, then washing, daily movement, meter reading, supply
		// request and the two sector transfers.
		ArrayList<FichaTransmissao> fichasTransmissao = new ArrayList<FichaTransmissao>();
		FichaTransmissao lavagem = this.recuperaFichaTransmissao(logEnvio,
				new DBLavagem(), context.getString(R.string.LAVAGEM));
		FichaTransmissao movDiario = this.recuperaFichaTransmissao(logEnvio,
				new DBManutencao(), context.getString(R.string.MOV_DIARIO));
		FichaTransmissao leituraMedidor = this.recuperaFichaTransmissao(logEnvio,
				new DBLeituraMedidor(), context.getString(R.string.LEITURA_MEDIDOR));
		FichaTransmissao solicitacaoAbastecimento = this
				.recuperaFichaTransmissao(logEnvio,
						new DBSolicitacaoAbastecimento(),
						context.getString(R.string.SOLICITACAO_ABASTECIMENTO));
		FichaTransmissao transferenciaSetor = this.recuperaFichaTransmissao(logEnvio,
				new DBTransferenciaSetor(), context.getString(R.string.TRANSFERENCIA_SETOR_COM_PRANCHA));
		FichaTransmissao transferenciaSetorSimples = this.recuperaFichaTransmissao(logEnvio,
				new DBTransferenciaSetorSimples(), context.getString(R.string.TRANSFERENCIA_SETOR_SEM_PRANCHA));
		FichaTransmissao foto = this.recuperaFichaTransmissao(logEnvio,
				new DBFoto(this), context.getString(R.string.ENVIO_FOTO));
		
		FichaTransmissao assinatura = this.recuperaFichaTransmissao(logEnvio,
				new DBAssinatura(this), context.getString(R.string.ENVIO_ASSINATURA));

		if (foto != null) {
			fichasTransmissao.add(foto);
		}
		if (assinatura != null) {
			fichasTransmissao.add(assinatura);
		}
		
		if (lavagem != null) {
			fichasTransmissao.add(lavagem);
		}
		if (movDiario != null) {
			fichasTransmissao.add(movDiario);
		}
		if (leituraMedidor != null) {
			fichasTransmissao.add(leituraMedidor);
		}
		if (solicitacaoAbastecimento != null) {
			fichasTransmissao.add(solicitacaoAbastecimento);
		}
		if (transferenciaSetor != null) {
			fichasTransmissao.add(transferenciaSetor);
		}
		if (transferenciaSetorSimples != null) {
			fichasTransmissao.add(transferenciaSetorSimples);
		}

		// The Bluetooth daily-movement card pairs three files with three type codes by index:
		// abastecimento_bt.txt with 17, lubrificacao_bt.txt with 18 and filtro_bt.txt with 19.
		// Washing uses lavagem_bt.txt with 15. atualizaStatus and configuraDadosValidacaoBT rely
		// on these same codes.
		String[] fileName = { this.getArquivoEnvio(0), 
				this.getArquivoEnvio(1), 
				this.getArquivoEnvio(2) };

		String[] tipoFicha = { String.valueOf(17), 
				String.valueOf(18), 
				String.valueOf(19) };

		FichaTransmissao movDiarioBT = this.recuperaFichaTransmissaoBT(context, logEnvio, fileName, tipoFicha, context.getString(R.string.MOV_DIARIO_BT));
		FichaTransmissao lavagemBT = this.recuperaFichaTransmissaoBT(context, logEnvio, this.getArquivoEnvio(3),
				String.valueOf(15), context.getString(R.string.LAVAGEM_BT));

		if (movDiarioBT != null) {
			fichasTransmissao.add(movDiarioBT);
		}
		if (lavagemBT != null) {
			fichasTransmissao.add(lavagemBT);
		}

		// Returns null rather than an empty list when no card was produced, so callers must test
		// for null.
		if (fichasTransmissao.isEmpty()) {
			return null;
		}

		return fichasTransmissao;
	}

	/**
	 * tipo comes from the two callers: 0 for sending and 1 for validation. tipoFicha must parse as
	 * an int, or Integer.parseInt throws NumberFormatException. Database types set a table, a
	 * one-column ContentValues and a where clause whose placeholder receives id. Bluetooth types
	 * set only fileName.
	 */
	public void atualizaStatus(Context context, int tipo, String tipoFicha, String id, String columnNameOfStatus, int status) {

		DBTab dbtab = null;
		ContentValues values = null;
		String where = null;
		String fileName = null;

		// Types 0, 1, 2, 6 and 10 match rows by ID. Types 3, 4 and 7 match by DOCUMENTO, and 500
		// and 502 match by NOME. An unlisted code leaves dbtab, values, where and fileName all
		// null and still calls atualizarStatusEnvio.
		switch (Integer.parseInt(tipoFicha)) {
		case 0:
			dbtab = new DBManutencaoAB();
			values = new ContentValues();
			values.put(columnNameOfStatus, status);
			where = "ID = ?";
			break;
		case 1:
			dbtab = new DBManutencaoLB();
			values = new ContentValues();
			values.put(columnNameOfStatus, status);
			where = "ID = ?";
			break;
		case 2:
			dbtab = new DBManutencaoFT();
			values = new ContentValues();
			values.put(columnNameOfStatus, status);
			where = "ID = ?";
			break;
		case 3:
			dbtab = new DBLavagem();
			values = new ContentValues();
			values.put(columnNameOfStatus, status);
			where = "DOCUMENTO = ?";
			break;
			
		case 4:
			dbtab = new DBLeituraMedidor();
			values = new ContentValues();
			values.put(columnNameOfStatus, status);
			where = "DOCUMENTO = ?";
			break;

		// Maps each Bluetooth type back to its file with the same pairing used when the cards were
		// built: 17→0, 18→1, 19→2 and 15→3.
		case 17:
			fileName = this.getArquivoEnvio(0);
			break;
		case 18:
			fileName = this.getArquivoEnvio(1);
			break;
		case 19:
			fileName = this.getArquivoEnvio(2);
			break;

		case 15:
			fileName = this.getArquivoEnvio(3);
			break;
			
		case 10:
			dbtab = new DBItemSolicitacaoAbastecimento();
			values = new ContentValues();
			values.put(columnNameOfStatus, status);
			where = "ID = ?";
			break;
			
		case 7:
			dbtab = new DBTransferenciaSetorSimples();
			values = new ContentValues();
			values.put(columnNameOfStatus, status);
			where = "DOCUMENTO = ?";
			break;
			
		case 6:
			dbtab = new DBTransferenciaSetorItem();
			values = new ContentValues();
			values.put(columnNameOfStatus, status);
			where = "ID = ?";
			break;
			
		case 500:
			dbtab = new DBFoto(this);
			values = new ContentValues();
			values.put(columnNameOfStatus, status);
			where = "NOME = ?";
			break;

		case 502:
			dbtab = new DBAssinatura(this);
			values = new ContentValues();
			values.put(columnNameOfStatus, status);
			where = "NOME = ?";
			break;
		}

		this.atualizarStatusEnvio(context, tipo, dbtab, values, where, id,
				fileName, status);
	}

	@Override
	public void atualizaStatusValiacao(Context context, String tipoFicha,
			String id, int status) {
		// Validation writes the status into DBTab.FLD_VALIDA with tipo 1.
		atualizaStatus(context, 1, tipoFicha, id,
				DBTab.FLD_VALIDA, status);
	}

	@Override
	public void atualizaStatusEnvio(Context context, String tipoFicha,
			String id, int status) {
		// Sending writes the status into DBTab.FLD_ENVIO with tipo 0.
		atualizaStatus(context, 0, tipoFicha, id,
				DBTab.FLD_ENVIO, status);
	}

	@Override
	public EstruturaFichaTransmissao configuraDadosValidacaoBT(
			EstruturaFichaTransmissao estruturaAntiga) {
		// With no old structure or no data rows, there is nothing to project, and null is
		// returned.
		if ((estruturaAntiga == null)
				|| estruturaAntiga.getListaDados().isEmpty()) {
			return null;
		}

		// ELEMENTOS ABASTECIMENTO
		int[] elementosAB = new DBManutencaoAB()
				.recuperaSequenciaCamposValidacao();

		// ELEMENTOS LUBRIFICACAO
		int[] elementosLB = new DBManutencaoLB()
				.recuperaSequenciaCamposValidacao();

		// ELEMENTOS FILTRO
		int[] elementosFT = new DBManutencaoFT()
				.recuperaSequenciaCamposValidacao();

		// ELEMENTOS LAVAGEM
		int[] elementosLV = new DBLavagem().recuperaSequenciaCamposValidacao();

		// The type list, id list and data list are read as parallel lists, where index i of each
		// describes the same record.
		EstruturaFichaTransmissao fichaTransmissao = new EstruturaFichaTransmissao();

		ArrayList<String> listaTipoFicha = estruturaAntiga.getListaIDTipoFicha();

		ArrayList<String> listaID = estruturaAntiga.getListaIDFicha();

		ArrayList listaDados = estruturaAntiga.getListaDados();

		int[] elementos = null;

		// Each record's vector is rebuilt from its type's index sequence, keeping only those
		// positions and in that order. For example, the sequence {3, 0} applied to [a, b, c, d]
		// gives [d, a].
		for (int i = 0; i < listaDados.size(); i++) {

			Vector dados = (Vector) listaDados.get(i);
			Vector valores = new Vector();

			switch (Integer.parseInt(listaTipoFicha.get(i))) {

			case 17:
				elementos = elementosAB;
				break;
			case 18:
				elementos = elementosLB;
				break;
			case 19:
				elementos = elementosFT;
				break;
			case 15:
				elementos = elementosLV;
				break;
			default:
				elementos = null;
				break;
			}

			for (int x = 0, y = elementos.length; x < y; x++) {
				valores.addElement(dados.get(elementos[x]));
			}

			// The type and id are copied unchanged. Only the data vector is replaced by the
			// projected values.
			fichaTransmissao.addRegistro(listaTipoFicha.get(i),
					listaID.get(i), valores);
		}

		return fichaTransmissao;
	}

	@Override
	public String configuraStringEnvio(Vector<?> dados) {
		return super.configuraStringEnvio(dados);
	}

	@Override
	public String getDescricaoSincronismo(final Context context,
			final int identificadorSincronismo) {
		// Screen and field ids get distinct labels, 1000 and 1001 share the IMEI label, and any id
		// without a case returns an empty string.
		switch (identificadorSincronismo) {

		case 39:
			return context.getString(R.string.MB_CONFIGTELALEME);

		case 40:
			return context.getString(R.string.MB_CONFIGCAMPOLEME);

		case 31:
			return context.getString(R.string.MB_CONFIGTELALAV);

		case 33:
			return context.getString(R.string.MB_CONFIGCAMPOLAV);

		case 57:
			return context.getString(R.string.MB_CONFIGTELATRST);

		case 58:
			return context.getString(R.string.MB_CONFIGCAMPOTRST);

		case 66:
			return context.getString(R.string.MB_CONFIGTELAMBAB);

		case 67:
			return context.getString(R.string.MB_CONFIGCAMPOMBAB);

		case 62:
			return context.getString(R.string.MB_CONFIGTELATRSS);

		case 63:
			return context.getString(R.string.MB_CONFIGCAMPOTRSS);

		case 30:
			return context.getString(R.string.MB_CONFIGTELAMD);

		case 32:
			return context.getString(R.string.MB_CONFIGCAMPOMD);

		case 1:
			return context.getString(R.string.MB_CONFIGURACAO);

		case 28:
			return context.getString(R.string.MB_USUA);

		case 2:
			return context.getString(R.string.MB_EMP);

		case 10:
			return context.getString(R.string.MB_EXEC);

		case 11:
			return context.getString(R.string.MB_TURNO);

		case 12:
			return context.getString(R.string.MB_MOT);

		case 13:
			return context.getString(R.string.MB_LOCAL);

		case 14:
			return context.getString(R.string.MB_OPER);

		case 3:
			return context.getString(R.string.MB_EQUIP);

		case 16:
			return context.getString(R.string.MB_COMP);

		case 17:
			return context.getString(R.string.MB_FILTRO);

		case 15:
			return context.getString(R.string.MB_COMB);

		case 18:
			return context.getString(R.string.MB_CAUSA_MANUTENCAO);

		case 65:
			return context.getString(R.string.MB_CAUSA_MANUTENCAO_FILTRO);

		case 19:
			return context.getString(R.string.MB_MODELOPER);

		case 20:
			return context.getString(R.string.MB_MODELCOMBU);

		case 21:
			return context.getString(R.string.MB_MODELCOMPA);

		case 22:
			return context.getString(R.string.MB_EQUIPCOMBU);

		case 23:
			return context.getString(R.string.MB_EQUIPCOMPA);

		case 24:
			return context.getString(R.string.MB_EQUIPFILTRO);

		case 25:
			return context.getString(R.string.MB_PADFILTRO);

		case 26:
			return context.getString(R.string.MB_PADCOMPA);

		case 27:
			return context.getString(R.string.MB_PADOPER);

		case 4:
			return context.getString(R.string.MB_IMPL);

		case 5:
			return context.getString(R.string.MB_CCUSTO);

		case 6:
			return context.getString(R.string.MB_PONTO);

		case 7:
			return context.getString(R.string.MB_PONTOCOMBUST);

		case 8:
			return context.getString(R.string.MB_PONTOBOMBA);

		case 9:
			return context.getString(R.string.MB_LUBREQUIVALENTE);

		case 29:
			return context.getString(R.string.MB_PARAMETRO);

		case 1001:
		case 1000:
			return context.getString(R.string.CONF_IMEI);

		case 34:
			return context.getString(R.string.MB_SOLIC);
		case 35:
			return context.getString(R.string.MB_USUA_X_SETO);
		case 42:
			return context.getString(R.string.MB_PREV_UNID);
		case 43:
			return context.getString(R.string.MB_SEC_TRAB);
		case 44:
			return context.getString(R.string.MB_FILIAL);
		case 45:
			return context.getString(R.string.MB_MEDIDOR);
		case 46:
			return context.getString(R.string.MB_SITU_EQUIP);
		case 47:
			return context.getString(R.string.MB_CLASSE_OPER);
		case 48:
			return context.getString(R.string.MB_MODELO);
		case 49:
			return context.getString(R.string.MB_PONTO_MANUTENCAO);
		case 50:
			return context.getString(R.string.MB_MATERIAL_SOLICITACAO);
		case 51:
			return context.getString(R.string.MB_MOTIVO_NAO_ABATECIMENTO);
		case 52:
			return context.getString(R.string.MB_EQUIP);
		case 53:
			return context.getString(R.string.MB_DESC_RELAC_1);
		case 54:
			return context.getString(R.string.MB_DESC_RELAC_2);
		case 55:
			return context.getString(R.string.MB_DESC_RELAC_3);
		case 56:
			return context.getString(R.string.MB_DESC_RELAC_4);
		case 59:
			return context.getString(R.string.MB_ESPECIE);
		case 60:
			return context.getString(R.string.MB_ESPECIE_PRANCHA);
		case 61:
			return context.getString(R.string.MB_TERCEIRO);
		case 64:
			return context.getString(R.string.MB_JUSTIFICA_OLEO);
		}
		return "";
	}

	@Override
	public String getDescricaoEnvio(Context context, int tipo) {
		// Uses the same database type codes as atualizaStatus (0 to 4, 6, 7, 10). Other codes,
		// such as the Bluetooth 15 to 19, get an empty string.
		switch (tipo) {

		case 0:
			return context.getString(R.string.MOV_DIARIO_ABAST);
		case 1:
			return context.getString(R.string.MOV_DIARIO_LUBR);
		case 2:
			return context.getString(R.string.MOV_DIARIO_FILTR);
		case 4:
			return context.getString(R.string.LEITURA_MEDIDOR);
		case 3:
			return context.getString(R.string.LAVAGEM);
		case 6:
			return context.getString(R.string.TRANSFERENCIA_SETOR_COM_PRANCHA);
		case 7:
			return context.getString(R.string.TRANSFERENCIA_SETOR_SEM_PRANCHA);
		case 10:
			return context.getString(R.string.SOLICITACAO_ABASTECIMENTO);
		}

		return "";
	}

	@Override
	public String getArquivoEnvio(int logEnvio) {
		// Indexed by the same codes as getDescricaoEnvio. configuraFichasTransmissao and
		// atualizaStatus use only 0 to 3 here, and unknown codes return null.
		switch (logEnvio) {

		case 0:
			return "abastecimento_bt.txt";
		case 1:
			return "lubrificacao_bt.txt";
		case 2:
			return "filtro_bt.txt";
		case 4:
			return "leitura_medidor_bt.txt";
		case 3:
			return "lavagem_bt.txt";
		case 6:
			return "transf_setor_bt.txt";
		case 7:
			return "transf_setor_simples_bt.txt";
		case 10:
			return "solictacao_abastecimento_bt.txt";
		}

		return null;
	}

	@Override
	public int getIDOpcoesSincronismo() {
		// Returns the resource id of the display list of options. setIDSincronismo instead indexes
		// the separate id_opcoes_sincronismo array by position.
		return R.array.lista_opcoes_sincronismo;
	}

	@Override
	public int getFotoResizeFactor() {
		// Reads FATOR_ESCALA_FOTO from the ParametrosMB singleton on each call, so a change in
		// parameters takes effect on the next photo.
		return ParametrosMB.getInstance().getIntegerConfig(
				"FATOR_ESCALA_FOTO");
	}

	/**
	 * Used only by CREATOR. It does not call setIDSincronismo, so the sync list and flags come
	 * solely from what readParcel restores.
	 */
	private ConfiguracaoOnlineMB(Parcel in) {
		super();
		this.readFromParcel(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// writeParcel and readParcel are base-class helpers. Parcel data is read in the order it
		// was written, so the two must stay symmetric.
		this.writeParcel(parcel, flags);
	}

	private void readFromParcel(Parcel in) {

		this.readParcel(in);
	}

	/**
	 * Android looks up this public static CREATOR field to rebuild instances from a Parcel.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

		@Override
		public ConfiguracaoOnlineMB createFromParcel(Parcel source) {

			return new ConfiguracaoOnlineMB(source);
		}

		@Override
		public ConfiguracaoOnlineMB[] newArray(int size) {
			return new ConfiguracaoOnlineMB[size];
		}

	};

	@Override
	public String getMetodoSincronismo(int identificadorSincronismo) {
		// The configuration ids 1, 1000 and 1001 use the fixed method name "sincronismo_dados".
		// Every other id uses the name held in ParametrosMB.
		if (identificadorSincronismo == 1
				|| identificadorSincronismo == 1000
				|| identificadorSincronismo == 1001) {
			return "sincronismo_dados";

		}
		return ParametrosMB.getInstance().getMetodoSincronismo();
	}

	@Override
	public boolean atualizaTabela(int identificadorSincronismo) {
		// Every identifier is reported as needing its table updated.
		return true;
	}

	@Override
	public void acaoAposTransmissaoDados(int identificadorSincronismo) {

	}

	@Override
	public byte getServicoSincronismo(int identificadorSincronismo) {
		return 0;
	}

	@Override
	public int getModulo() {
		// Module 2 and system 1 match the literals passed to the base configuraSincronismo
		// methods, so changing one requires changing the other.
		return 2;
	}

	@Override
	public int getSistema() {
		return 1;
	}

	@Override
	public boolean naoExecutarSincronismoComFichasPendentesParaEnvio() {
		return false;
	}

	@Override
	public void setIDSincronismo(Context context, long position) {
		// Caches the option array in opcoes and narrows position to int to index it. An index
		// outside the array throws before the list is built.
		this.opcoes = context.getResources().getStringArray(R.array.id_opcoes_sincronismo);
		this.configuraArraySincronismo(this.opcoes[(int) position]);
	}

	@Override
	public void atualizaInfoSincronismo(Context context) {
		// Runs only after a full sync, since only sync_completo sets the flag. Any exception from
		// updating the sync date is discarded, so the earlier information update stays in place.
		if (this.isSincronismoCompleto()) {
			this.atualizaInformacaoSincronismo(context);
			try {
				new DBConfiguracao(new DBSqlDDL_MB())
						.atualizarDataSincronismo(context);
			} catch (Exception ex) {

			}
		}
	}

	@Override
	public Context getContexto() {
		// Returns the same static context that the no-argument constructor uses.
		return SismaMB.contexto;
	}

	@Override
	public DBSqlDDL getDBSqlDDL() {
		// Returns a new DBSqlDDL_MB on each call, consistent with the other handlers built in this
		// class.
		return new DBSqlDDL_MB();
	}

	@Override
	public int getFotoQualityFactor() {
		// Photo quality is fixed at 100, while the resize factor comes from parameters.
		return 100;
	}

	@Override
	public boolean executarSincTelaProgressoAutomaticamente() {
		// Reads TELA_SINC_AUTOMATICA from the ParametrosMB singleton on each call.
		return ParametrosMB.getInstance().getBooleanConfig("TELA_SINC_AUTOMATICA");
	}

}
