/*
 * Defines the app's shared integer codes for screen fields, forms, screen ids, database tables, QR
 * code formats and option settings, plus a few static helpers. Two lookups, getTabelaConsistencia
 * and getTabelaPesquisa, each take a field or search code and return a new Tabela subclass
 * instance, or null when the code has no table. For some codes the two lookups return different
 * tables, so the same field can be checked against one table and searched in another. The other
 * helpers compare a form's start and end date-time, build the collector label from stored
 * configuration, and test a species code against ESPECIE_EQUIPAMENTO_TERCEIRO. No state is kept
 * between calls.
 */
package br.com.selsaren.MB;

import android.content.Context;

import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.MB.table.TabCCusto;
import br.com.selsaren.MB.table.TabCausaManut;
import br.com.selsaren.MB.table.TabCausaManutFiltro;
import br.com.selsaren.MB.table.TabCompartimento;
import br.com.selsaren.MB.table.TabDescRelac1;
import br.com.selsaren.MB.table.TabDescRelac2;
import br.com.selsaren.MB.table.TabDescRelac3;
import br.com.selsaren.MB.table.TabDescRelac4;
import br.com.selsaren.MB.table.TabDivisao3;
import br.com.selsaren.MB.table.TabEmpresa;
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
import br.com.selsaren.MB.table.TabMaterial;
import br.com.selsaren.MB.table.TabModelOper;
import br.com.selsaren.MB.table.TabMotivoNaoAbastecimento;
import br.com.selsaren.MB.table.TabMotorista;
import br.com.selsaren.MB.table.TabOperacao;
import br.com.selsaren.MB.table.TabPonto;
import br.com.selsaren.MB.table.TabPontoBomba;
import br.com.selsaren.MB.table.TabPontoCombu;
import br.com.selsaren.MB.table.TabSolicitante;
import br.com.selsaren.MB.table.TabTerceiro;
import br.com.selsaren.MB.table.TabTurno;
import br.com.selsaren.MB.table.TabUsuario;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.gui.login.Login;
import br.com.selsaren.table.Tabela;
import br.com.selsaren.util.DataHora;

/**
 * Every member is static, so callers use the class name and never need an instance.
 */
@SuppressWarnings("deprecation")
public class Global{

  /**
   * Values repeat across the constant groups in this class (9 is also ID_TELA_MB_LUBR), so
   * comparing a code from one group with a constant from another can match by accident.
   */
  public static final int LUBREQUIVALENTE = 9;


  /**
   * Does nothing, and an instance holds no state because every field is static.
   */
  public Global() {
  }


  /*****************************************************************************/
  public static final int CM_PONTO             = 70000;
  /**
   * In getTabelaPesquisa, CM_PONTO gives TabPonto and CM_MATERIAL gives TabPontoCombu.
   * getTabelaConsistencia has a case only for CM_PONTO, so CM_MATERIAL returns null there.
   */
  public static final int CM_MATERIAL          = 70001;

  /**
   * Both lookups map CT_COMP to TabCompartimento and CT_FILT to TabFiltro.
   */
  public static final int CT_COMP              = 80000;
  public static final int CT_FILT              = 80001;

  /**
   * Both lookups map this code to TabMotivoNaoAbastecimento.
   */
  public static final int BS_MOTIVO            = 90000;

  /**
   * MBAB_ codes run from 9100 to 9125 with no gaps. MBAB_EXECUTOR returns TabExecutor from
   * getTabelaConsistencia but has no case in getTabelaPesquisa, so it returns null there.
   * MBAB_VALOR, MBAB_COMPLETOU, MBAB_LINICIAL and MBAB_LFINAL return null from both lookups.
   */
  public final static int MBAB_PONTO     = 9100;
  public final static int MBAB_EMPRESA   = 9101;
  public final static int MBAB_EQUIPAMENTO = 9102;
  public final static int MBAB_MEDICAO1    = 9103;
  public final static int MBAB_MEDICAO2    = 9104;
  public final static int MBAB_EMPRESA_IMPL= 9105;
  public final static int MBAB_IMPLEMENTO  = 9106;
  public final static int MBAB_EMPRESA_IMPL2= 9107;
  public final static int MBAB_IMPLEMENTO2  = 9108;
  public final static int MBAB_EMPRESA_CCUSTO = 9109;
  public final static int MBAB_CCUSTO = 9110;
  public final static int MBAB_LOCAL = 9111;
  public final static int MBAB_OPERACAO   = 9112;
  public final static int MBAB_MOTORISTA  = 9113;
  public final static int MBAB_EXECUTOR  = 9114;
  public final static int MBAB_SOLICITANTE  = 9115;
  public final static int MBAB_NF  = 9116;
  public final static int MBAB_VALOR_NF  = 9117;
  public final static int MBAB_COMBUSTIVEL  = 9118;
  public final static int MBAB_BOMBA  = 9119;
  public final static int MBAB_COMPLETOU  = 9120;
  public final static int MBAB_QTD  = 9121;
  public final static int MBAB_VALOR  = 9122;
  public final static int MBAB_LINICIAL  = 9123;
  public final static int MBAB_LFINAL  = 9124;
  public final static int MBAB_OBS  = 9125;

  /* Componentes */

  /* Multiuso ABASTECIMENTO */
  public final static int MD_PONTO     = 500;
  /**
   * MD_, AB_, LB_ and TF_ codes share one run from 500 to 545, so a new one should take 546. Java
   * rejects duplicate case labels, so a repeated value fails to compile in any lookup that lists
   * both codes.
   */
  public final static int MD_EMPRESA   = 501;
  public final static int MD_EQUIPAMENTO = 502;
  public final static int MD_MEDICAO1    = 503;
  public final static int MD_MEDICAO2    = 504;
  public final static int MD_EMPRESA_IMPL= 505;
  public final static int MD_IMPLEMENTO  = 506;
  public final static int MD_EMPRESA_CCUSTO = 507;
  public final static int MD_CCUSTO = 508;
  public final static int MD_LOCAL = 509;
  public final static int MD_OPERACAO   = 510;
  public final static int MD_MOTORISTA  = 511;
  public final static int MD_EXECUTOR  = 512;
  public final static int MD_NF  = 513;
  public final static int MD_VALOR_NF  = 514;
  /**
   * getTabelaConsistencia maps this code to TabMaterial, while getTabelaPesquisa maps it to
   * TabPontoCombu.
   */
  public final static int AB_COMBUSTIVEL  = 515;
  public final static int AB_BOMBA  = 516;
  public final static int AB_COMPLETOU  = 517;
  public final static int AB_QTD  = 518;
  public final static int AB_LINICIAL  = 519;
  public final static int AB_LFINAL  = 520;
  /**
   * Only getTabelaPesquisa has a case for this code (TabEquipCompa), so getTabelaConsistencia
   * returns null for it.
   */
  public final static int LB_COMPARTIMENTO  = 521;
  public final static int LB_MANUT  = 522;
  /**
   * getTabelaConsistencia returns null for this code, while getTabelaPesquisa returns
   * TabPontoCombu.
   */
  public final static int LB_LUBRIFICANTE  = 523;
  public final static int LB_QTD  = 524;
  public final static int LB_AMOSTRA  = 525;
  /**
   * Both lookups map LB_CAUSA to TabCausaManut and TF_CAUSA to TabCausaManutFiltro.
   */
  public final static int LB_CAUSA  = 526;
  /**
   * getTabelaConsistencia returns null for TF_FILTRO, while getTabelaPesquisa returns
   * TabEquipFiltro.
   */
  public final static int TF_FILTRO  = 527;
  public final static int TF_MANUT  = 528;
  public final static int TF_CAUSA  = 529;
  public final static int MD_SOLICITANTE  = 530;
  public final static int MD_OBS  = 531;
  public final static int LB_OBS  = 532;

  public final static int MD_EMPRESA_IMPL2= 533;
  public final static int MD_IMPLEMENTO2= 534;
  /**
   * Among these second-set codes, only AB_BOMBA_2 gets a table: TabPontoBomba, the same as
   * AB_BOMBA, in both lookups. The others return null.
   */
  public final static int AB_BOMBA_2= 535;
  public final static int AB_COMPLETOU_2= 536;
  public final static int AB_QTD_2= 537;
  public final static int AB_LINICIAL_2= 538;
  public final static int AB_LFINAL_2= 539;
  public final static int LB_AMOSTRA_INFO = 540;
  public final static int AB_VALOR = 541;
  public final static int AB_VALOR_2 = 542;
  public final static int LB_VALOR = 543;
  public final static int TF_VALOR = 544;

  /**
   * Both lookups map this code to TabJustificaOleo.
   */
  public final static int LB_JUSTIFICA_OLEO = 545;

  /* Multiuso Bombas - Solicitação de abastecimento ONLINE */
  public final static int CONSULTA_ONLINE_SOLIC_ABAST = 8001;
  /**
   * SS_ codes run from 8400 to 8410. Each one maps to the same table as its TS_ counterpart in
   * both lookups, except SS_CODIESPE and SS_NUMEEQUI. Those two get TabEspecie and TabEquipamento,
   * while the TS_ codes get the Prancha variants.
   */
  public final static int SS_CODIMOTO = 8400;
  public final static int SS_CODIESPE = 8401;
  public final static int SS_CODIEMPR = 8402;
  public final static int SS_NUMEEQUI = 8403;
  public final static int SS_CODIEMPR_CCTO = 8404;
  public final static int SS_CODICCTO = 8405;
  public final static int SS_CODISETO = 8406;
  public final static int SS_CODIRELA_1 = 8407;
  public final static int SS_CODIRELA_2 = 8408;
  public final static int SS_CODIRELA_3 = 8409;
  public final static int SS_CODIRELA_4 = 8410;

  /**
   * TSI_ codes fill 8110 to 8112, in the middle of the TS_ numbers. Like the SS_ codes, they map
   * to TabEspecie, TabEmpresa and TabEquipamento, not to the Prancha tables.
   */
  public final static int TSI_CODIESPE = 8110;
  public final static int TSI_CODIEMPR = 8111;
  public final static int TSI_NUMEEQUI = 8112;

  
  /**
   * TS_ codes use 8100 to 8109 and then 8113 and 8114, after the TSI_ block. The next free number
   * in this range is 8115.
   */
  public final static int TS_CODIMOTO = 8100;
  public final static int TS_CODIESPE = 8113;
  public final static int TS_CODIEMPR = 8101;
  public final static int TS_NUMEEQUI = 8102;
  public final static int TS_CODIEMPR_CCTO = 8103;
  public final static int TS_CODICCTO = 8104;
  public final static int TS_CODISETO = 8105;
  public final static int TS_CODIRELA_1 = 8106;
  public final static int TS_CODIRELA_2 = 8107;
  public final static int TS_CODIRELA_3 = 8108;
  public final static int TS_CODIRELA_4 = 8109;
  /**
   * Both lookups map this code to TabTerceiro.
   */
  public final static int TS_CODITERC   = 8114;

  
  /* Lavagem */
  public final static int LV_PONTO     = 403;
  /**
   * LV_ codes use 400 to 405 but are not declared in numeric order; LV_EXECUTOR is 400. LV_VALOR
   * and LV_OBS return null from both lookups.
   */
  public final static int LV_EMPRESA   = 401;
  public final static int LV_EQUIPAMENTO = 402;
  public final static int LV_VALOR   = 404;
  public final static int LV_EXECUTOR= 400;
  public final static int LV_OBS   = 405;

  /*** Leitura de mediador ***/
  public final static int LM_PONTO       = 5500;
  /**
   * LM_ codes 5500 to 5505 map to the same tables as the matching MD_ codes. LM_MEDICAO1 and
   * LM_MEDICAO2 have no case in either lookup, so they return null.
   */
  public final static int LM_EMPRESA     = 5501;
  public final static int LM_EQUIPAMENTO = 5502;
  public final static int LM_MEDICAO1    = 5503;
  public final static int LM_MEDICAO2    = 5504;
  public final static int LM_MOTORISTA   = 5505;
  

  /*** Transferencia de Equipamentos ***/
  public final static int TM_MOTORISTA = 50000;

  /**
   * Both lookups map TA_MOTORISTA to TabMotorista, like TM_MOTORISTA. TA_SENHA has no case in
   * either lookup, so it returns null.
   */
  public final static int TA_MOTORISTA = 60000;
  public final static int TA_SENHA     = 60001;

  /*** Controle de acesso Alteração de Senha ***/
  public final static int FICHA_ALTERACAO_SENHA = 7000;

  /* registro da Tela */
  public final static int FICHA_LAVAGEM = 3;
  /**
   * These codes are not consecutive, and the AUX values are declared out of order:
   * FICHA_MANUTENCAO_ABAS_AUX is 17 but comes after 18 and 19.
   */
  public final static int FICHA_LEITURA_MEDIDOR = 4;
  public final static int FICHA_MANUTENCAO = 5;
  public final static int FICHA_TRANSFERENCIA_SETOR = 6;
  public final static int FICHA_TRANSFERENCIA_SETOR_SIMPLES = 7;
  public final static int FICHA_SOLICITACAO_ABASTECIMENTO = 10;

  public final static int FICHA_ABASTECIMENTO = 11;
  public final static int FICHA_LAVAGEM_AUX = 15;
  public final static int FICHA_MANUTENCAO_AUX = 16;
  public final static int FICHA_MANUTENCAO_LUBR_AUX = 18;
  public final static int FICHA_MANUTENCAO_FILT_AUX = 19;
  public final static int FICHA_MANUTENCAO_ABAS_AUX = 17;

  /* Fichas de manutenção */
  public final static int FICHA_MANUTENCAO_ABAS = 0;
  /**
   * The values 0 to 2 stay below the lowest FICHA_ code above (3), so the two sets do not overlap.
   */
  public final static int FICHA_MANUTENCAO_LUBR = 1;
  public final static int FICHA_MANUTENCAO_FILT = 2;

  /*Defs da estrutura e registro manutencao*/
  public final static int ID_TELA_LAVAGEM = 6;
  public final static int ID_TELA_LEITURA_MEDIDOR = 98;
  public final static int ID_TELA_FICHA_ABASTECIMENTO = 147;
  public final static int ID_TELA_MB = 7;
  public final static int ID_TELA_MB_ABAS = 8;
  public final static int ID_TELA_MB_LUBR = 9;
  public final static int ID_TELA_MB_FILT = 10;
  public final static int ID_TELA_TRANSF_SETOR = 132;
  public final static int ID_TELA_TRANSF_SETOR_ITEM = 133;
  public final static int ID_TELA_TRANSF_SETOR_SIMPLES = 137;


  
  /* Banco de Dados */
  /* Tabelas */
  public static final int CONFIGURACAO = 1;
  /**
   * Table numbers leave gaps at 9 and at 36 to 38. The values 2 to 5 belong to EMPRESA,
   * EQUIPAMENTO, IMPLEMENTO and CCUSTO, which are declared further down.
   */
  public static final int PONTO = 6;
  public static final int PONTOCOMBUST = 7;
  public static final int PONTOBOMBA = 8;
  /**
   * LUBR and COMB sit among the table numbers, but 0 is no table's code and COMB's 1 equals
   * CONFIGURACAO.
   */
  public static final int LUBR = 0;
  public static final int COMB = 1;
  public static final int EXECUTOR = 10;
  public static final int TURNO = 11;
  public static final int MOTORISTA = 12;
  public static final int LOCALTRAB = 13;
  public static final int OPERACAO = 14;
  public static final int COMBUSTIVEL = 15;
  public static final int COMPARTIMENTO = 16;
  public static final int FILTRO = 17;
  public static final int CAUSAMANUT = 18;
  public static final int MODELOPER = 19;
  public static final int MODELCOMBU = 20;
  public static final int MODELCOMPA = 21;
  public static final int EQUIPCOMBU = 22;
  public static final int EQUIPCOMPA = 23;
  public static final int EQUIPFILTRO = 24;
  public static final int PADFILTRO = 25;
  public static final int PADCOMPA = 26;
  public static final int PADOPER = 27;
  /**
   * getTabelaPesquisa lists USUARIO only to return null. A search through Login.PESQUISA_USUARIO
   * is what returns TabUsuario.
   */
  public static final int USUARIO = 28;
  public static final int PARAMETRO = 29;
  public static final int CONFIGTELAMD = 30;
  public static final int CONFIGTELALAV = 31;
  public static final int CONFIGCAMPOMD = 32;
  public static final int CONFIGCAMPOLAV = 33;
  public static final int SOLICITANTE = 34;
  public static final int USUARIO_SETOR = 35;
  public static final int CONFIGTELALEME = 39;
  public static final int CONFIGCAMPOLEME = 40;
  public static final int CONSULTATECNICA = 41;
  public static final int PREVENTIVA_UNIDADE = 42;
  public static final int SECAO_TRABALHO = 43;
  public static final int DIVISAO_3 = 44;
  public static final int MEDIDOR = 45;
  public static final int SITUACAO_EQUIPAMENTO = 46;
  public static final int CLASSE_OPERACIONAL = 47;
  public static final int MODELO = 48;
  public static final int PONTO_MANUTENCAO = 49;
  public static final int TIPO_MATERIAL_SOLICITACAO = 50;
  public static final int MOTIVO_NAO_ABASTECIMENTO = 51;
  public static final int EQUIPAMENTO_PRANCHA = 52;
  public static final int DESC_RELAC_1 = 53;
  public static final int DESC_RELAC_2 = 54;
  public static final int DESC_RELAC_3 = 55;
  public static final int DESC_RELAC_4 = 56;
  public static final int CONFIGTELATRST= 57;
  public static final int CONFIGCAMPOTRST= 58;
  public static final int ESPECIE= 59;
  public static final int ESPECIE_PRANCHA= 60;
  public static final int TERCEIRO = 61;
  public static final int CONFIGTELATRSS = 62;
  public static final int CONFIGCAMPOTRSS = 63;
  public static final int JUSTIFICA_OLEO = 64;
  public static final int CAUSAMANUT_FILTRO = 65;
  public static final int CONFIGTELAMBAB = 66;
  public static final int CONFIGCAMPOMBAB = 67;

	/**
	 * These fill the numbers 2 to 5 below PONTO. IMPLEMENTO (4) is declared after CCUSTO (5).
	 */
	public static final int EMPRESA = 2;
	public static final int EQUIPAMENTO = 3;
	public static final int CCUSTO = 5;
	public static final int IMPLEMENTO = 4;	
	
	/**
	 * Both lookups map this code to TabPonto.
	 */
	public static final int TFI_PONTO = 6000000;
  
  public static final int C_QRCODE_NAO_DISPONIVEL = 0;
  public static final int C_QRCODE_PADRAO_SELSAREN = 1;
  public static final int C_QRCODE_TEXTO_SIMPLES_FROTA_SISMA = 2;
  public static final int C_QRCODE_PADRAO_JSL  = 3;
  public static final int C_QRCODE_TEXTO_SIMPLES_FROTA_EXTERNA  = 4;

  public static final int EXIBE_CONFIG_COMPARTIMENTO_LUBR = 1;
  public static final int EXIBE_CONFIG_COMPARTIMENTO_QTDE_MOTIVO = 2;
  
  /**
   * The C_OPER_ and C_LOC_ sets each use 1 to 4, with the NAO value as 4 even though it is
   * declared first.
   */
  public static final int C_OPER_NAO            = 4;
  public static final int C_OPER_OBRIG          = 1;
  public static final int C_OPER_GERAL          = 2;
  public static final int C_OPER_EQUIP          = 3;
  public static final int C_LOC_NAO             = 4;
  public static final int C_LOC_OBRIG           = 1;
  public static final int C_LOC_GERAL           = 2;
  public static final int C_LOC_EQUIP           = 3;
  public static final int ESPECIE_NAO_DEFINIDA  = 0;
  public static final int ESPECIE_EQUIPAMENTO   = 1;
  public static final int ESPECIE_IMPLEMENTO    = 2;
  /**
   * isFrotaTerceiro compares against the string form of this value, "5".
   */
  public static final int ESPECIE_EQUIPAMENTO_TERCEIRO    = 5;
  
  /* qualificação de erro de medicao */
  public static final int C_ERRO_MEDI_GERAL = 0;
  public static final int C_ERRO_MEDI_INFERIOR =1;
  public static final int C_ERRO_MEDI_MAXIMO =2;
  public static final int C_ERRO_MEDI_CONSUMO =3;
  
  /**
   * These are built when compiling from the codes above; for example, C_ERRO_MEDI_INFERIOR = 1
   * gives "[1]-".
   */
  public static final String C_INFO_ERRO_MEDI_INFERIOR = "["+C_ERRO_MEDI_INFERIOR+"]-";
  public static final String C_INFO_ERRO_MEDI_MAXIMO = "["+C_ERRO_MEDI_MAXIMO+"]-";
  public static final String C_INFO_ERRO_MEDI_CONSUMO = "["+C_ERRO_MEDI_CONSUMO+"]-";

  
  /**
   * Returns a new Tabela chosen by the field code. Each call builds a fresh object, so callers
   * share no instance. Codes with no case, or with a case that only breaks or sets null, return
   * null.
   */
  public static Tabela getTabelaConsistencia(int iID){
    // Starting at null is what makes every code that is not listed return null.
    Tabela   Tab     = null;
    
    switch (iID) {
 
      case AB_COMBUSTIVEL: {
        Tab = new TabMaterial();
        break;
      }      
      case AB_BOMBA:
      case AB_BOMBA_2:
      case MBAB_BOMBA: {
        Tab = new TabPontoBomba();
        break;
      }      
      case MD_SOLICITANTE: {
        Tab = new TabSolicitante();
        break;
      }      
      case LV_PONTO: 
      case LM_PONTO: 
      case MD_PONTO: {
        Tab = new TabPonto();
        break;
      }      
      case LV_EQUIPAMENTO: 
      case LM_EQUIPAMENTO: 
      case MD_EQUIPAMENTO: {
        Tab = new TabEquipamento();
        break;
      }      
      case LV_EMPRESA:
      case LM_EMPRESA: 
      case MD_EMPRESA:
      case MD_EMPRESA_IMPL:
      case MD_EMPRESA_IMPL2:
      case MD_EMPRESA_CCUSTO: {
          Tab = new TabEmpresa();
          break;
      }      
      case MD_CCUSTO: {
        Tab = new TabCCusto();
        break;
      }      
      case MD_LOCAL: {
        Tab = new TabLocalTrab();
        break;
      }      
      case MD_OPERACAO: {
        Tab = new TabOperacao();
        break;
      }      
      case LM_MOTORISTA:
      case MD_MOTORISTA: {
        Tab = new TabMotorista();
        break;
      }      
      case MD_EXECUTOR: 
      case LV_EXECUTOR: {
    	  Tab = new TabExecutor();
    	  break;
      }      
      // Listing these gives the same null as leaving them out.
      case MD_MEDICAO1:
      case MD_MEDICAO2: {
        Tab = null;
        break;
      }      
      case MBAB_PONTO: {
        Tab = new TabPonto();
        break;
      }      
      case MBAB_MEDICAO1:
      case MBAB_MEDICAO2: {
        Tab = null;
        break;
      }      
      case MBAB_EMPRESA:
      case MBAB_EMPRESA_CCUSTO:
      case MBAB_EMPRESA_IMPL2:
      case MBAB_EMPRESA_IMPL: {
          Tab = new TabEmpresa();
          break;
      }      
      case MBAB_EQUIPAMENTO: {
        Tab = new TabEquipamento();
        break;
      }      
      case MBAB_CCUSTO: {
        Tab = new TabCCusto();
        break;
      }      
      

      case MBAB_LOCAL: {
        Tab = new TabLocalTrab();
        break;
      }      
      case MBAB_EXECUTOR:  {
    	  Tab = new TabExecutor();
    	  break;
      }      case MBAB_OPERACAO: {
        Tab = new TabOperacao();
        break;
      }      
      case MBAB_MOTORISTA: {
        Tab = new TabMotorista();
        break;
      }      case MBAB_SOLICITANTE: {
        Tab = new TabSolicitante();
        break;
      }      
      case MBAB_COMBUSTIVEL: {
        Tab = new TabMaterial();
        break;
      }      
      case MD_IMPLEMENTO:
      case MD_IMPLEMENTO2:
      case MBAB_IMPLEMENTO:
      case MBAB_IMPLEMENTO2: {
        Tab = new TabImplemento();
        break;
      }      
      
      case SS_CODIMOTO: {
    	  Tab = new TabMotorista();
    	  break;
      }   
      // TSI_CODIESPE and SS_CODIESPE both get TabEspecie. TS_CODIESPE, further down, gets
      // TabEspeciePrancha instead.
      case TSI_CODIESPE: {
    	  Tab = new TabEspecie();
    	  break;
      }  
      case SS_CODIESPE: {
    	  Tab = new TabEspecie();
    	  break;
      }  
      
      case TS_CODIEMPR:
      case TSI_CODIEMPR: 
      case SS_CODIEMPR: {
    	  Tab = new TabEmpresa();
    	  break;
      }   
      
      case TSI_NUMEEQUI:
      case SS_NUMEEQUI: {
        Tab = new TabEquipamento();
        break;
      }   
      
      case TS_CODIEMPR_CCTO:
      case SS_CODIEMPR_CCTO: {
        Tab = new TabEmpresa();
        break;
      }     
      
      case TS_CODICCTO:
      case SS_CODICCTO: { 
        Tab = new TabCCusto();
        break;
      }     
      case TS_CODISETO:
      case SS_CODISETO: {
        Tab = new TabDivisao3();
        break;
      }     
      
      case TS_CODIRELA_1:
      case SS_CODIRELA_1:{
        Tab = new TabDescRelac1();
        break;
      }     
      case TS_CODIRELA_2:
      case SS_CODIRELA_2:{
        Tab = new TabDescRelac2();
        break;
      }     
      case TS_CODIRELA_3:
      case SS_CODIRELA_3:{
        Tab = new TabDescRelac3();
        break;
      }     
      case TS_CODIRELA_4:
      case SS_CODIRELA_4:{
        Tab = new TabDescRelac4();
        break;
      }     
      
      case TS_CODIMOTO: {
        Tab = new TabMotorista();
        break;
      }      
      case TA_MOTORISTA: {
        Tab = new TabMotorista();
        break;
      }      
      case TM_MOTORISTA: {
        Tab = new TabMotorista();
        break;
      }
      // These cases break without assigning, so Tab stays null.
      case MD_NF:
      case AB_LINICIAL:
      case AB_LFINAL:
      case AB_LINICIAL_2:
      case AB_LFINAL_2:
      case AB_QTD_2:
      case AB_QTD:
        break;
      case TFI_PONTO:
    	  Tab = new TabPonto(); 
    	  break;
      case LB_CAUSA: {
    	  Tab = new TabCausaManut();
    	  break;
      }
      case MBAB_OBS:
      case MBAB_QTD:
      break;
      // Unlike the SS_ and TSI_ codes, TS_CODIESPE and TS_NUMEEQUI get the Prancha variants.
      case TS_CODIESPE: {
  		  Tab = new TabEspeciePrancha();
        break;
      } 
      case TS_NUMEEQUI: 
  			Tab = new TabEquipamentoPrancha();
        break;
      case TS_CODITERC: {
	    Tab = new TabTerceiro();
	    break;
      }  
        
      case CT_COMP: {
          Tab = new TabCompartimento();
          break;
        }
      case CT_FILT: {
          Tab = new TabFiltro();
          break;
        }  
      case CM_PONTO:{
    	  Tab = new TabPonto();
    	  break;
      }
      case LB_JUSTIFICA_OLEO: {
        Tab = new TabJustificaOleo();
        break;
      }
      case TF_CAUSA: {
        Tab = new TabCausaManutFiltro();
        break;
      }
      case BS_MOTIVO: {
        Tab = new TabMotivoNaoAbastecimento();
        break;
      }
      // Every code listed here returns null, the same as an unlisted code.
      case LB_VALOR:
      case LB_AMOSTRA_INFO:
      case AB_VALOR_2:
      case AB_VALOR:
      case AB_COMPLETOU:
      case TF_VALOR:
      case LB_AMOSTRA:
      case LB_LUBRIFICANTE:
      case LB_MANUT:
      case LB_QTD:
      case TF_FILTRO:
      case TF_MANUT:
      case LV_OBS:
      case LV_VALOR:
      case LB_OBS: {
        Tab = null;
        break;
      }        
    }
    
    // The result is either a new instance or null, so callers must check for null before using it.
    return Tab;
  }
  
  /**
   * Returns a new Tabela for a field code or a Login search code. Each call builds a fresh object,
   * and unlisted codes return null. Several field codes map to a different table here than in
   * getTabelaConsistencia.
   */
  public static Tabela getTabelaPesquisa(int iID){
    Tabela   Tab     = null;
    
    switch (iID) {
      case AB_BOMBA_2:
      case AB_BOMBA:
      case MBAB_BOMBA:
      // Login.PESQUISA_BOMBA (1000007) and the other Login.PESQUISA_* codes of 1000000 and above are
      // search codes defined in Login. They share the switch with the field codes, so new constants
      // must not collide with them.
      case Login.PESQUISA_BOMBA: {
        Tab = new TabPontoBomba();
        break;
      }      
      case MD_LOCAL: {
        Tab = new TabLocalTrab();
        break;
      }      
      case LV_PONTO: 
      case LM_PONTO: 
      case MD_PONTO: {
        Tab = new TabPonto();
        break;
      }      
      case LV_EQUIPAMENTO: 
      case LM_EQUIPAMENTO: 
      case MD_EQUIPAMENTO: {
        Tab = new TabEquipamento();
        break;
      }      
      case LV_EMPRESA:
      case LM_EMPRESA: 
      case MD_EMPRESA:
      case MD_EMPRESA_IMPL:
      case MD_EMPRESA_IMPL2:
      case MD_EMPRESA_CCUSTO: {
          Tab = new TabEmpresa();
          break;
      }      
      case LB_COMPARTIMENTO: {
          Tab = new TabEquipCompa();
          break;
        }      
      case LB_CAUSA: {
    	  Tab = new TabCausaManut();
    	  break;
      }
      case MD_CCUSTO: {
        Tab = new TabCCusto();
        break;
      }      
      // Here operations search TabModelOper, while getTabelaConsistencia uses TabOperacao for
      // MD_OPERACAO; MBAB_OPERACAO below works the same way.
      case MD_OPERACAO: {
        Tab = new TabModelOper();
        break;
      }      
      case MD_MOTORISTA:
      case LM_MOTORISTA: {
        Tab = new TabMotorista();
        break;
      }      
      case MD_EXECUTOR: 
      case LV_EXECUTOR: {      
        Tab = new TabExecutor();
        break;
      }      
      case MD_MEDICAO1:
      case MD_MEDICAO2: {
        Tab = null;
        break;
      }      
      /* códigos de pesquisa definidos fora desta classe */
      case MBAB_PONTO:
      case CM_PONTO:
      case Login.PESQUISA_PONTO: {
        Tab = new TabPonto();
        break;
      }      
      case MBAB_MEDICAO1:
      case MBAB_MEDICAO2: {
        Tab = null;
        break;
      }      
      case MBAB_EMPRESA:
      case MBAB_EMPRESA_CCUSTO:
      case MBAB_EMPRESA_IMPL2:
      case MBAB_EMPRESA_IMPL:
      case Login.PESQUISA_EMPRESA: {
          Tab = new TabEmpresa();
          break;
      }      
      case MBAB_EQUIPAMENTO: {
        Tab = new TabEquipamento();
        break;
      }      
      case MBAB_CCUSTO: {
        Tab = new TabCCusto();
        break;
      }      
      case MBAB_LOCAL: {
        Tab = new TabLocalTrab();
        break;
      }      
      case MBAB_OPERACAO: {
        Tab = new TabModelOper();
        break;
      }      
      case MBAB_MOTORISTA: {
        Tab = new TabMotorista();
        break;
      }      case MBAB_SOLICITANTE: {
        Tab = new TabSolicitante();
        break;
      }      
      case MD_IMPLEMENTO:
      case MD_IMPLEMENTO2:
      case MBAB_IMPLEMENTO:
      case MBAB_IMPLEMENTO2: {
        Tab = new TabImplemento();
        break;
      }      
      // All four codes search TabPontoCombu. In getTabelaConsistencia, AB_COMBUSTIVEL and
      // MBAB_COMBUSTIVEL return TabMaterial instead, and LB_LUBRIFICANTE and CM_MATERIAL return
      // null.
      case AB_COMBUSTIVEL:
      case LB_LUBRIFICANTE:
      case CM_MATERIAL:
      case MBAB_COMBUSTIVEL: {
        Tab = new TabPontoCombu();
        break;
      }      
      case TF_FILTRO:{
        Tab = new TabEquipFiltro();
        break;
      }
      // This is the only case that calls setPesquisaLogin(true). The other TabPontoCombu cases
      // leave that setting as the constructor sets it.
      case Login.PESQUISA_COMBUSTIVEL: {    	  
    	  TabPontoCombu lTabPontoCombu = new TabPontoCombu();
    	  lTabPontoCombu.setPesquisaLogin(true);
    	  
          Tab = lTabPontoCombu;
          break;
      }      case MD_SOLICITANTE: {
        Tab = new TabSolicitante();
        break;
      }  
      case SS_CODIMOTO : {
    	  Tab = new TabMotorista();
    	  break;
      }  
      case TSI_CODIESPE: {
    	  Tab = new TabEspecie();
    	  break;
      }  
      case SS_CODIESPE: {
    	  Tab = new TabEspecie();
    	  break;
      }  
      case TS_CODIEMPR:
      case SS_CODIEMPR: 
      case TSI_CODIEMPR: {
    	  Tab = new TabEmpresa();
    	  break;
      }   
      case TSI_NUMEEQUI:
      case SS_NUMEEQUI: {
        Tab = new TabEquipamento();
        break;
      } 
      case TS_NUMEEQUI: {
    	  Tab = new TabEquipamentoPrancha();
    	  break;
      }
      case TS_CODICCTO:
      case SS_CODICCTO: {  
        Tab = new TabCCusto();
        break;
      }     
      case TS_CODISETO:
      case SS_CODISETO: {
        Tab = new TabDivisao3();
        break;
      }     
      case TS_CODIRELA_1:
      case SS_CODIRELA_1:{
        Tab = new TabDescRelac1();
        break;
      }     
      case TS_CODIRELA_2:
      case SS_CODIRELA_2:{
        Tab = new TabDescRelac2();
        break;
      }     
      case TS_CODIRELA_3:
      case SS_CODIRELA_3:{
        Tab = new TabDescRelac3();
        break;
      }     
      case TS_CODIRELA_4:
      case SS_CODIRELA_4:{
        Tab = new TabDescRelac4();
        break;
      }     
      case TS_CODIESPE: {
		  Tab = new TabEspeciePrancha();
        break;
      } 
      case TS_CODIMOTO: 
      case TM_MOTORISTA:
      case TA_MOTORISTA: {
        Tab = new TabMotorista();
        break;
      }     
      case TS_CODIEMPR_CCTO:
      case SS_CODIEMPR_CCTO: {
        Tab = new TabEmpresa();
        break;
      }     
      // These codes break without assigning, so the search table stays null.
      case MD_VALOR_NF:
      case USUARIO:
      case MD_NF:
      case MBAB_VALOR_NF:
      case MBAB_NF:
        break;
      case TFI_PONTO:
          Tab = new TabPonto();
          break;
      case TS_CODITERC: {
  	    Tab = new TabTerceiro();
  	    break;
      }  
      case CT_COMP: {
          Tab = new TabCompartimento();
          break;
      }
      case CT_FILT: {
	      Tab = new TabFiltro();
	      break;
      } 
      case LB_JUSTIFICA_OLEO:{
      	Tab = new TabJustificaOleo();
      	break;
      }
      case TF_CAUSA:{
      	Tab = new TabCausaManutFiltro();
      	break;
      } 
      case BS_MOTIVO:{
      	Tab = new TabMotivoNaoAbastecimento();
      	break;
      }
      // Turn and user searches exist only as Login codes; no field code here maps to TabTurno or
      // TabUsuario.
      case Login.PESQUISA_TURNO:{
    	  Tab = new TabTurno();
    	  break;
      }  
      
      case Login.PESQUISA_USUARIO:{
    	  Tab = new TabUsuario();
    	  break;
      }      
      
    }
    
    // Returns a new instance or null, the same as getTabelaConsistencia.
    return Tab;
  }

  /**
   * Returns true only when DataHora.comparaDataHora returns exactly 1; every other return value
   * gives false.
   */
  public static final boolean consisteDataHoraGravacaoFicha(String dataInicial, String horaInicial, String dataFinal, String horaFinal){
	  return DataHora.comparaDataHora(dataInicial, horaInicial, dataFinal, horaFinal) == 1;
  }
  public final static String getLabelColetor(Context lContext){
      DBConfiguracao lDBConfiguracao = new DBConfiguracao(new DBSqlDDL_MB());
      return lContext.getString(R.string.G_COLETOR).replace("@COLETOR@", lDBConfiguracao.getNumeroColetor()).replace("@IMEI@", lDBConfiguracao.getIMEI());
  }
  
  /**
   * The match is case-insensitive with no trimming. For example, "5" returns true, while "05" and
   * " 5" return false.
   */
  public static boolean isFrotaTerceiro(String pcCodiEspe){
	  // Treating null as an empty string makes a missing code return false instead of throwing.
	  if(pcCodiEspe == null){
          pcCodiEspe = "";
	  }

      // The comparison uses String.valueOf(5), which is "5".
      if(pcCodiEspe.equalsIgnoreCase(String.valueOf(Global.ESPECIE_EQUIPAMENTO_TERCEIRO))){
          return true;
      }else{
          return false;
      }  
  }
 
  
  // ID de sincronismo para a consulta online de solicitacao de abastecimento
  
  public static int getVersaoIDSincronismoForImportacaoConsultaSolicAbast(){
			  /*Atual versão*/
			  return CONSULTA_ONLINE_SOLIC_ABAST;
			  /*  8001 = importacao lista solicitacao abastecimento versão online */
	  		  
  }
  
  
}
