/*
 * Stores and reads equipment records in the EQUIPAMENTO table, with its DDL scripts and a column
 * list handed to the Tabela base class. Single lookups run a query and pass the cursor to
 * loadEquipamento, which builds an Equipamento from the first row through
 * getEquipamentoFromCursor. atualizaTabela replaces every row from a JSON array, and consistencia
 * checks that an equipment exists and records the chosen company and number in the static CODIEMPR
 * and NUMEEQUI fields. pesquisa builds a filtered, optionally user-sector-joined query whose
 * cursor configuraLista turns into display maps, and the description helpers pick model or plate
 * from configuration.
 */
package br.com.selsaren.MB.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.SismaMB;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.MB.model.Equipamento;
import br.com.selsaren.MB.model.EquipamentoSync;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.gui.login.Login;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabEquipamento extends Tabela {

	public static String TBL_EQUIPAMENTO = "EQUIPAMENTO";
	public static String FLD_CODIEMPR = "CODIEMPR";
    public static String FLD_NUMEEQUI = "NUMEEQUI";
    public static String FLD_CODISETO = "CODISETO";
    public static String FLD_DESCRICAO = "DESCRICAO";
    public static String FLD_CODIMODE = "CODIMODE";
    private static final String FLD_MODELO_DESC = "MODELO_DESC";
    private static final String FLD_QTD_IMPLEMENTO = "QTD_IMPLEMENTO";
    private static final String FLD_CODIMEDI1 = "CODIMEDI1";
    private static final String FLD_CODIMEDI2 = "CODIMEDI2";
    private static final String FLD_MEDICAO1 = "MEDICAO1";
    private static final String FLD_MEDICAO2 = "MEDICAO2";
    public static String FLD_CODICLOP = "CODICLOP";
    private static final String FLD_PLACA = "PLACA";
    private static final String FLD_IDCUST = "IDCUST";
    private static final String FLD_DIV2CUST = "DIV2CUST";
    private static final String FLD_CODICUST = "CODICUST";
	/**
	 * The column is literally named FLD_NUMEEQUI_EXT, the same text as the constant, and CREATE
	 * TABLE and the EXT index spell it that way too.
	 */
	private static final String FLD_NUMEEQUI_EXT = "FLD_NUMEEQUI_EXT";

    /**
     * Column order here differs from C_COLUNAS, and every read and write in this class locates
     * columns by name.
     */
    public static String SCRIPT_EQUIPAMENTO = "CREATE TABLE " + TBL_EQUIPAMENTO +
										    " ( " +FLD_CODIEMPR+" INTEGER(5), " + 
										    " "+FLD_NUMEEQUI+" VARCHAR2(10), " + 
										    " "+FLD_CODIMODE+" INTEGER(5), " + 
										    " "+FLD_DESCRICAO+" VARCHAR2(40), " + 
										    " "+FLD_CODICLOP+" INTEGER(5), " +
										    " CODIMEDI1 INTEGER(5), " + 
										    " CODIMEDI2 INTEGER(5), " + 
										    " MEDICAO1 NUMBER(9,1), " + 
										    " MEDICAO2 NUMBER(9,1), " + 
										    " "+FLD_CODISETO+" VARCHAR2(5), " + 
										    " PLACA VARCHAR2(10), " + 
										    " QTD_IMPLEMENTO NUMBER(4), " + 
										    " MODELO_DESC VARCHAR2(20), " +

										    " IDCUST VARCHAR2(20), " +
										    " DIV2CUST VARCHAR2(5), " +
										    " CODICUST VARCHAR2(10), " +
											" FLD_NUMEEQUI_EXT VARCHAR2(20)" +

										    " ); ";
    /**
     * Supports the company-plus-number lookups in getEquipamento, consistencia and
     * updateInformacaoMedicao.
     */
    public static String SCRIPT_EQUIPAMENTO_INDEX_EQUI = "CREATE INDEX IF NOT EXISTS IDX_"+TBL_EQUIPAMENTO+"_EQUI ON "+TBL_EQUIPAMENTO+
														" ("+FLD_CODIEMPR+" ASC,"+
														" "+FLD_NUMEEQUI+" ASC) ";
	/**
	 * Supports getEquipamentoByNumeroExterno, which filters only on this column.
	 */
	public static String SCRIPT_EQUIPAMENTO_INDEX_EQUI_EXT = "CREATE INDEX IF NOT EXISTS IDX_"+TBL_EQUIPAMENTO+"_EQUI_EXT ON "+TBL_EQUIPAMENTO+
			" (FLD_NUMEEQUI_EXT ASC) ";
    /**
     * CREATE TABLE already includes this column, so this script and the next apply only to a table
     * that does not yet have it.
     */
    public static String SCRIPT_EQUIPAMENTO_ADD_COLUMN_MODELO_DESC = "ALTER TABLE "+TBL_EQUIPAMENTO+" ADD "+FLD_MODELO_DESC+" VARCHAR2(20)";
    public static String SCRIPT_EQUIPAMENTO_ADD_COLUMN_QTD_IMPLEMENTO = "ALTER TABLE "+TBL_EQUIPAMENTO+" ADD "+FLD_QTD_IMPLEMENTO+" NUMBER(4) ";

    /**
     * Written only by consistencia, so after a successful check they hold the last validated
     * company and equipment, shared by every instance. They keep their previous values when a
     * check throws.
     */
    public static String CODIEMPR = "0";
    public static String NUMEEQUI = "0";

	/**
	 * The array built in atualizaTabela lists its values in exactly this order, from empresa for
	 * CODIEMPR to numeequiExt for FLD_NUMEEQUI_EXT. Reordering one list without the other would
	 * store values in the wrong columns.
	 */
	private static final String C_COLUNAS[] = {
		TabEquipamento.FLD_CODIEMPR,
        TabEquipamento.FLD_NUMEEQUI,
        TabEquipamento.FLD_CODIMODE,
        TabEquipamento.FLD_CODIMEDI1,
        TabEquipamento.FLD_CODIMEDI2,
        TabEquipamento.FLD_MEDICAO1,
        TabEquipamento.FLD_MEDICAO2,
        TabEquipamento.FLD_CODICLOP,
        TabEquipamento.FLD_CODISETO,
        TabEquipamento.FLD_QTD_IMPLEMENTO,
        TabEquipamento.FLD_DESCRICAO,
        TabEquipamento.FLD_PLACA,
        TabEquipamento.FLD_MODELO_DESC,
		TabEquipamento.FLD_IDCUST,
		TabEquipamento.FLD_DIV2CUST,
		TabEquipamento.FLD_CODICUST,
		TabEquipamento.FLD_NUMEEQUI_EXT
	};

	/**
	 * Marker passed by getDescricao(ParametrosPesquisa) into getDescricao(String, String) to drop
	 * the company filter. It is compared ignoring case.
	 */
	private final String C_NAO_FILTRA_EMPRESA = "NAO_FILTRA_EMPRESA";

	public TabEquipamento() {
		super(new DBSqlDDL_MB(), TBL_EQUIPAMENTO, C_COLUNAS);
	}
	
	/**
	 * Lets this table work on a connection supplied by the caller instead of creating a
	 * DBSqlDDL_MB.
	 */
	public TabEquipamento(DBConnection conexao) {
	    super(conexao, TBL_EQUIPAMENTO, C_COLUNAS);
	}

	/**
	 * Procura equipamento 
	 * 
	 * @param empresa CODIEMPR
	 * @param equipamento NUMEEQUI
	 * @return dados do equipamento
     */
	public Equipamento getEquipamento(String empresa, String equipamento) {
		// A null number returns null without querying, but a null company still queries, by number
		// alone.
		if (equipamento == null)
			return null;
		
		// A null, non-numeric, zero or negative company leaves codigo_empresa at most 0, so only
		// NUMEEQUI is filtered. For example, "abc" and "0" both return the first match from any
		// company.
		int codigo_empresa = 0;
        Cursor c;
        try {
			codigo_empresa = Integer.parseInt(empresa);
		} catch (Exception e) {}

		if (codigo_empresa > 0) {
			c = this.sql.query(TBL_EQUIPAMENTO, null, FLD_CODIEMPR + " = ? AND " + FLD_NUMEEQUI + " = ?",
					new String[]{empresa, equipamento}, null, null, null);
		} else {
			c = this.sql.query(TBL_EQUIPAMENTO, null, FLD_NUMEEQUI + " = ?", new String[]{equipamento}, null, null, null);
		}

		// Only the first matching row is used, and the cursor is closed there.
		return loadEquipamento(c);
	}

	/**
	 * Procura equipamento por numero externo
	 *
	 * @param numero_externo numero de equipamento de outro sistema
	 * @return dados do equipamento
	 */
	public Equipamento getEquipamentoByNumeroExterno(String numero_externo) {
		if (numero_externo == null)
			return null;

		Cursor c;

		c = this.sql.query(TBL_EQUIPAMENTO, null, FLD_NUMEEQUI_EXT + " = ?", new String[]{numero_externo}, null, null, null);

		return loadEquipamento(c);
	}

	/**
	 * Procura equipamento por placa
	 *
	 * @param empresa CODIEMPR
	 * @param placa PLACA
	 * @return dados do equipamento
	 */
	public Equipamento getEquipamentoByPlaca(String empresa, String placa) {
		// Only plates whose trimmed length is exactly 7 are searched; anything else returns null.
		if (placa == null || placa.isEmpty() || (placa.trim().length() != 7))
			return null;

		// Starts at -1 so an unparseable company drops the company filter. Unlike getEquipamento,
		// a company of "0" still filters on CODIEMPR = 0.
		int codigo_empresa = -1;
		Cursor c = null;
		String[] parms = null;
		try {
			codigo_empresa = Integer.parseInt(empresa);
		} catch (Exception e) {}

		// Builds the dashed form so both stored spellings match, e.g. "ABC1234" also matches
		// "ABC-1234".
		String placa1 = placa.substring(0, 3) + '-' + placa.substring(3, 7);
		String selection;
		if (codigo_empresa >= 0) {
			selection = FLD_CODIEMPR +" = ? AND (" + FLD_PLACA + " = ? OR " + FLD_PLACA + " = ?)";
			parms = new String[] {empresa, placa, placa1 };
		} else {
			parms = new String[] {placa, placa1 };
			selection = "(PLACA = ? OR PLACA = ?)";
		}

		c = this.sql.query(TBL_EQUIPAMENTO, null, selection,
					parms, null, null, null);

		return loadEquipamento(c);
	}

	/**
	 * Returns null for a null or empty cursor or on any exception, otherwise the first row. The
	 * finally block closes the cursor on every path, including the early returns.
	 */
	private Equipamento loadEquipamento (Cursor c) {
		try {
			if ((c != null) && (c.getCount() != 0)) {
				c.moveToFirst();
				return getEquipamentoFromCursor(c);
			}
		} catch (Exception E) {
			return null;
		} finally {
			if ((c != null) && (!c.isClosed()))
				c.close();
		}

		return null;
	}

	/**
	 * Columns are found by name, so the cursor must include every listed column; the lookups query
	 * with null columns, which returns them all.
	 */
	private Equipamento getEquipamentoFromCursor(Cursor c){
		return new Equipamento(
				c.getInt(c.getColumnIndex(TabEquipamento.FLD_CODIEMPR)),
				c.getString(c.getColumnIndex(TabEquipamento.FLD_NUMEEQUI)),
				c.getString(c.getColumnIndex(TabEquipamento.FLD_CODISETO)),
				c.getInt(c.getColumnIndex(TabEquipamento.FLD_CODIMODE)),
				c.getInt(c.getColumnIndex(TabEquipamento.FLD_CODICLOP)),
				c.getString(c.getColumnIndex(TabEquipamento.FLD_PLACA)),
				c.getString(c.getColumnIndex(TabEquipamento.FLD_DESCRICAO)),
                c.getInt(c.getColumnIndex(TabEquipamento.FLD_CODIMEDI1)),
                c.getDouble(c.getColumnIndex(TabEquipamento.FLD_MEDICAO1)),
                c.getInt(c.getColumnIndex(TabEquipamento.FLD_CODIMEDI2)),
                c.getDouble(c.getColumnIndex(TabEquipamento.FLD_MEDICAO2)),
				c.getInt(c.getColumnIndex(TabEquipamento.FLD_QTD_IMPLEMENTO)),
				c.getString(c.getColumnIndex(TabEquipamento.FLD_MODELO_DESC)),

				c.getString(c.getColumnIndex(TabEquipamento.FLD_IDCUST)),
				c.getString(c.getColumnIndex(TabEquipamento.FLD_DIV2CUST)),
				c.getString(c.getColumnIndex(TabEquipamento.FLD_CODICUST)),
				c.getString(c.getColumnIndex(TabEquipamento.FLD_NUMEEQUI_EXT))
		);
	}

	/*
	 * Atualiza base de dados
	 */
	@Override
	public void atualizaTabela(Context context, String conteudoJson) throws Exception {
	    try {
	    	// All existing rows are deleted inside the transaction, so the table is replaced
	    	// wholesale. endTransaction in finally runs even when an exception skips
	    	// commitTransaction.
	    	this.conexao.startTransaction();
	    	this.sql.delete(TBL_EQUIPAMENTO, null, null);
	
			// Null, empty or '#'-prefixed content commits the delete alone and leaves the table
			// empty.
			if (conteudoJson == null || conteudoJson.isEmpty() || (conteudoJson.charAt(0) == '#')) {
				this.conexao.commitTransaction();
				return;
			}
			
	    	Gson gson = new GsonBuilder().setPrettyPrinting().create();
	    	Type collectionType = new TypeToken<ArrayList<EquipamentoSync>>(){}.getType();
	    	// The content must be a JSON array of EquipamentoSync objects. A null or empty list
	    	// inserts nothing and still commits, and null items are skipped.
	    	List<EquipamentoSync> lista = gson.fromJson(conteudoJson, collectionType);
	    	if ((lista != null) && (!lista.isEmpty())) {
		    	for (EquipamentoSync item : lista) {
		    		if (item != null) {
		    			String valores[] = new String[] {
		    					item.getEmpresa(),
		    					item.getEquipamento(),
		    					item.getModelo(),
		    					item.getMedidor1(),
		    					item.getMedidor2(),
		    					item.getMedicao1(),
		    					item.getMedicao2(),
		    					item.getClasseoper(),
		    					item.getCodidiv3(),
		    					item.getQtdimpl(),
		    					item.getDescricao(),
		    					item.getPlaca(),
		    					item.getDescrresum(),

								item.getIdcust(),
								item.getDiv2cust(),
								item.getCodicust(),
								item.getNumeequiExt()
		    			};
		    			
		    			// A failed insert throws, and the catch below rewraps it, so one bad row
		    			// stops the whole load before commit.
		    			if (this.sql.insert(TBL_EQUIPAMENTO, getContent(valores)) == -1)
		    				throw new Exception(context.getString(R.string.G_E015) + " [" + TBL_EQUIPAMENTO + "]");
		    		}
		    	}
	    	}

	    	this.conexao.commitTransaction();
		} catch (Exception e) {
			// The message is G_E027, then "( EQUIPAMENTO )", then " - " and the cause text. If the
			// cause has no message, "Desconhecido" is appended with no separator.
			throw new Exception(context.getString(R.string.G_E027) + "( " + TBL_EQUIPAMENTO + " )" + (e.getMessage() != null ? " - " + e.getMessage() : "Desconhecido"));
		} finally {
			this.conexao.endTransaction();
		}
	}

	@Override
	public boolean consistencia (Context ctx, String[] id) throws Exception {
    	Cursor c = null;

		// Existencia
		if (id == null)
			throw new Exception(ctx.getString(R.string.G_E004) + ", " + ctx.getString(R.string.G_C016));
		
		try {
			// Sem empresa: procura apenas pelo numero do equipamento
			if (id[0] == null) {
				c = this.sql.query(TBL_EQUIPAMENTO, null, FLD_NUMEEQUI +  " = ?", new String[] {id[1]}, null, null, null);
				if (c.getCount() <= 0)
					throw new Exception(ctx.getString(R.string.MB_EQUIP) + " [" + id[1] + "] " + ctx.getString(R.string.G_C019));
			} else {
				// The id array itself is bound to the two placeholders, in company-then-number
				// order.
				c = this.sql.query(TBL_EQUIPAMENTO, null, FLD_CODIEMPR + " = ? AND " + FLD_NUMEEQUI + " = ?", id, null, null, null);
				if (c.getCount() <= 0)
					throw new Exception(ctx.getString(R.string.MB_EQUIP) + " [" + id[0]+ " | " +  id[1] + "] " + ctx.getString(R.string.G_C019));
			}
			// Without a company, CODIEMPR is taken from the first row with that number, so the
			// static pair always names a real record.
			if (id[0] == null) {
				c.moveToFirst();
				TabEquipamento.CODIEMPR = c.getString(c.getColumnIndex(TabEquipamento.FLD_CODIEMPR));
				TabEquipamento.NUMEEQUI = id[1];
			} else {
				TabEquipamento.CODIEMPR = id[0];
				TabEquipamento.NUMEEQUI = id[1];
			}
		} finally {
			if ((c != null) && (!c.isClosed()))
				c.close();
		}

		return true;
    }
	
	/**
	 * Returns a new TabImplemento only when the ESPECIE parameter is "2". pesquisa and
	 * getDescricao(ParametrosPesquisa) then delegate the whole call to it instead of searching
	 * this table.
	 */
	private TabImplemento tratamentoEspecialTransferenciaSetor(ParametrosPesquisa parametros) {
		if ((parametros != null) && (parametros.get().containsKey(R.integer.ESPECIE))) {
			String strEspecie = parametros.get().get(R.integer.ESPECIE);
			if ((strEspecie != null) && (strEspecie.equalsIgnoreCase(String.valueOf(2)))) {
				return new TabImplemento();
			}
		}
		return null;
	}	

	/*
	 * Pesquisa um determinado campo 
	 */
	@Override
	public List<HashMap<String, String>> pesquisa(int campo, int filtro, int ordenacao, ParametrosPesquisa parametros) {
		TabImplemento tabImplemento = this.tratamentoEspecialTransferenciaSetor(parametros);
		if (tabImplemento != null) {
			return tabImplemento.pesquisa(campo, filtro, ordenacao, parametros);
		}

        // NUMEEQUI must stay first, because configuraLista reads column 0 as CODIGO.
        // configuraLista also reads the meter, model, plate and IDCUST columns by name, so they
        // must stay in this list.
        String[] colunas = {
        		"E."+FLD_NUMEEQUI, 
        		"E."+FLD_DESCRICAO, 
        		"E.PLACA", 
        		"E.CODIMEDI1", 
        		"E.MEDICAO1", 
        		"E.CODIMEDI2", 
        		"E.MEDICAO2", 
        		"E.MODELO_DESC",
				"E.IDCUST",
				"E.DIV2CUST",
				"E.CODICUST" };
        String orderBy = null;
        String selection = null;
        String[] args = null;
        String codigoUsuarioSetor = null;
        String tableName = TBL_EQUIPAMENTO+" E ";
    	// Ordenacao 0 sorts by number; any other value sorts by description.
    	orderBy = (ordenacao==0)?("E."+FLD_NUMEEQUI):("E."+FLD_DESCRICAO);

    	// A condition every row with a number satisfies, so each later clause can start with AND.
    	selection = "E." + FLD_NUMEEQUI + " IS NOT NULL ";
    	
    	// The user-sector join applies only when the FILTRA_EQUIP_SETOR config is on and the
    	// logged user has a non-blank code that differs from the LOGIN_SELSAREN_USER_CODI string.
    	// The join adds one "?" that is bound to the user code.
    	if (ParametrosMB.getInstance().getBooleanConfig("FILTRA_EQUIP_SETOR") && 
    		Login.LOGIN_USUARIO_CODI != null && 
    		!Login.LOGIN_USUARIO_CODI.trim().isEmpty() &&
    		!Login.LOGIN_USUARIO_CODI.equalsIgnoreCase(SismaMB.contexto.getString(R.string.LOGIN_SELSAREN_USER_CODI))) {
    		tableName += ", " + TabUsuarioSetor.TBL_USUARIO_SETOR+" U ";
    		selection += " AND U." + TabUsuarioSetor.FLD_CODISETO + " = E." + FLD_CODISETO;
    		selection += " AND U." + TabUsuarioSetor.FLD_CODIUSUA + " = ?";
    		codigoUsuarioSetor = Login.LOGIN_USUARIO_CODI;
    	}
    	
    	// Campo 2 applies no text filter. Otherwise 0 searches the number, 3 the plate and any
    	// other value the description.
    	if (parametros != null && campo != 2) {

    		String fld = "";
        	switch (campo) {
        	case 0:
        		fld = FLD_NUMEEQUI;
        		break;
        	case 3:
        		fld = FLD_PLACA;
        		break;
        	default:
        		fld = FLD_DESCRICAO;
        		break;
        	}
        	
        	if (parametros.get().containsKey(R.integer.EMPRESA)) {
        		// Filtro 0 matches a prefix, any other value a substring. For example, CAMPO "TR"
        		// becomes "TR%" or "%TR%".
        		selection += " AND E." + FLD_CODIEMPR + " = ?  AND E." + fld + " LIKE ?";
        		args = new String[] {
        				parametros.get().get(R.integer.EMPRESA), 
        				(filtro == 0?parametros.get().get(R.integer.CAMPO) + "%":"%" + parametros.get().get(R.integer.CAMPO) + "%")
        		};
        	} else {
        		selection += " AND E." + fld + " LIKE ?";
        		args = new String[] {
        				(filtro == 0?parametros.get().get(R.integer.CAMPO) + "%":"%" + parametros.get().get(R.integer.CAMPO) + "%")
        		};        		
        		
        	}
    	} else {
    		// With no text filter, only the company, when given, restricts the rows.
    		if (parametros != null && parametros.get().containsKey(R.integer.EMPRESA)) {
	        	selection += " AND E." + FLD_CODIEMPR + " = ? ";
	        	args = new String[] {parametros.get().get(R.integer.EMPRESA)};
    		}
    	}

    	// The user placeholder from the join appears before the company and text placeholders in
    	// selection, so the user code goes at index 0. For example, {"1","TR%"} becomes
    	// {user,"1","TR%"}.
    	if (codigoUsuarioSetor != null) {
    		if (args == null) {
    			args = new String[] {codigoUsuarioSetor};
    		} else {
    			String[] argsComUsuario = new String[args.length + 1];
    			argsComUsuario[0] = codigoUsuarioSetor;
    			System.arraycopy(args, 0, argsComUsuario, 1, args.length);
    			args = argsComUsuario;
    		}
    	}
            
        // configuraLista closes the cursor after building the list.
        return configuraLista(
                    this.sql.query(tableName, colunas, selection, args, null, null, orderBy)
                );
	}

	/*
	 * Configura um HashMap com os dados de uma consulta
	 */
	@Override
	public List<HashMap<String, String>> configuraLista(Cursor c) {
    	// Returns null for a null cursor or on any exception, and an empty list when the query
    	// finds no rows.
    	ArrayList<HashMap<String, String>> mapeamento = new ArrayList<HashMap<String, String>>();
    	HashMap<String, String> map = null;
    	
    	if (c == null)
    		return null;

		// One TabCCusto serves every row, and each row makes its own cost-description lookup by
		// IDCUST.
		TabCCusto tabCCusto = new TabCCusto();
		
    	try {	    		
			if (c.moveToFirst()) {
    			do {
    				map = new HashMap<String, String>();
    				String equipmentMeasureInformation = "";
    				// This configuration is read again for every row.
    				if (ParametrosMB.getInstance().getBooleanConfig("FLD_EXIBE_MEDICAO_DESC_PESQ")) {
                        equipmentMeasureInformation = "\n"+getInformacaoMedidor(
								c.getInt(c.getColumnIndex(TabEquipamento.FLD_CODIMEDI1)),
	                            c.getDouble(c.getColumnIndex(TabEquipamento.FLD_MEDICAO1)),
	                            c.getInt(c.getColumnIndex(TabEquipamento.FLD_CODIMEDI2)),
	                            c.getDouble(c.getColumnIndex(TabEquipamento.FLD_MEDICAO2)),
                                true);
                    }
				
    				String idcust = c.getString(c.getColumnIndex(TabEquipamento.FLD_IDCUST));
					String descricaoCusto = tabCCusto.getDescricaoByID(idcust);

    				map.put("CODIGO", c.getString(0));
    		    	// Builds the lines for model, plate and cost, plus the meter text when that
    		    	// option is on.
    		    	map.put("DESCRICAO_SPANNABLE", 
								"Mod.: "+c.getString(c.getColumnIndex(TabEquipamento.FLD_MODELO_DESC))+"\n"+"Placa: "+c.getString(c.getColumnIndex(TabEquipamento.FLD_PLACA))+"\n" +
										"Custo: "+idcust+" "+descricaoCusto+
										equipmentMeasureInformation);  // Prepara a ser exibida na pesquisa
							
    		    	mapeamento.add(map);
    		    	
    			} while (c.moveToNext());
    		}
	    } catch (Exception e) {
    		return null;
    	} finally {
    		if (!c.isClosed())
    			c.close();
    	}
	   	
		return mapeamento;
	}

	/**
	 * A null company or the marker value filters by number alone. getDescricaoModelo simply
	 * forwards here, so it returns the plate unless DESC_EQUIPAMENTO selects the model.
	 */
	public String getDescricao(String empresa, String equipamento) {
		ArrayList<String> campos = new ArrayList<String>();
		ArrayList<String> valores = new ArrayList<String>();
		
		if ((empresa != null) && (!empresa.equalsIgnoreCase(C_NAO_FILTRA_EMPRESA))) {
			campos.add(FLD_CODIEMPR);
			valores.add(empresa);
		}
		campos.add(FLD_NUMEEQUI);
		valores.add(equipamento);
		
		String strCampos[] = campos.toArray(new String[campos.size()]);
		String strValores[] = valores.toArray(new String[valores.size()]);

		// Equal to C_DESC_EQUI_MODELO selects MODELO_DESC; any other setting selects PLACA.
		String strCampoDescricao = ParametrosMB.getInstance().getIntegerConfig("DESC_EQUIPAMENTO")==TabConfiguracao.C_DESC_EQUI_MODELO?FLD_MODELO_DESC:FLD_PLACA;

		return super.getDescricao(TBL_EQUIPAMENTO, strCampos, strCampoDescricao, strValores);
	}

	@Override
	public String getDescricao(ParametrosPesquisa parametros) {
		TabImplemento tabImplemento = this.tratamentoEspecialTransferenciaSetor(parametros);
		if (tabImplemento != null) {
			return tabImplemento.getDescricao(parametros);
		}

    	// A missing or empty CAMPO returns "" without a query. Without an EMPRESA entry, the
    	// marker is passed to skip the company filter.
    	String equipamento = parametros.getInfo(R.integer.CAMPO);
    	if ((equipamento != null) && (!equipamento.isEmpty()))
    		return getDescricao((parametros.get().containsKey(R.integer.EMPRESA)?parametros.get().get(R.integer.EMPRESA):C_NAO_FILTRA_EMPRESA), equipamento);
    	return "";
	}
	
	/**
	 * Returns four slots: [0] the configured primary description and [1] the other one, [2] the
	 * cost description, and [3] meter text only when FLD_EXIBE_MEDICAO_DESC_PESQ is on. An unknown
	 * equipment leaves all four null, and an empty CAMPO returns null.
	 */
	public String[] getDescricaoCustomizada(ParametrosPesquisa parametros) {
    	String equipamento = parametros.getInfo(R.integer.CAMPO);
    	if ((equipamento != null) && (!equipamento.isEmpty())) {
    		
    		// A null company makes getEquipamento search by number alone.
    		Equipamento equip = this.getEquipamento(
				(parametros.get().containsKey(R.integer.EMPRESA)?parametros.get().get(R.integer.EMPRESA):null), 
				equipamento);
			
			String valores[] = new String[4];
			
			if (equip != null) {
				if (ParametrosMB.getInstance().getIntegerConfig("DESC_EQUIPAMENTO")==TabConfiguracao.C_DESC_EQUI_MODELO) { 
					valores[0] = equip.getModeloDesc();
					valores[1] = equip.getPlaca();
				}
				else {
					valores[0] = equip.getPlaca();
					valores[1] = equip.getModeloDesc();
				}
				valores[2] = equip.getCustoDesc();
				if (ParametrosMB.getInstance().getBooleanConfig("FLD_EXIBE_MEDICAO_DESC_PESQ"))
					valores[3] = getInformacaoMedidor(equip.getCodigoMedidor1(), equip.getMedicao1(),
						equip.getCodigoMedidor2(), equip.getMedicao2(), false);
			}
			return valores;
    	}
    	return null;
	}
	
	public String getDescricaoModelo(String empresa, String equipamento) {
		return getDescricao(empresa, equipamento);
	}
	
    // Tipos de medidor: 1 = horas, 2 = quilometros
    private String getInformacaoMedidor(int codigoMedidor1, 
					    				double medicao1, 
					    				int codigoMedidor2, 
					    				double medicao2, 
					    				boolean usarUltimaMedicao) {
		// Example: codes 1 and 2 with 1234.5 and 80.0 and usarUltimaMedicao true yield "Ult. Med.:
		// 1º (h): 1234.5 | 2º (Km): 80.0". The first reading is always appended, unlabeled when
		// its code is neither 1 nor 2. The second part appears only for code 1 or 2.
		StringBuilder equipmentMeasureInformation = new StringBuilder("");
        
    	if (usarUltimaMedicao)
    		equipmentMeasureInformation.append("Ult. Med.: ");

        if (codigoMedidor1 == 1)
            equipmentMeasureInformation.append("1º (h): ");
        else
        if (codigoMedidor1 == 2)
            equipmentMeasureInformation.append("1º (Km): ");

        equipmentMeasureInformation.append(medicao1);

        if ((codigoMedidor2 == 1) || (codigoMedidor2 == 2)) {
            if (codigoMedidor2 == 1)
                equipmentMeasureInformation.append(" | 2º (h): ");
            else
                equipmentMeasureInformation.append(" | 2º (Km): ");
            
            equipmentMeasureInformation.append(medicao2);
        }

		return equipmentMeasureInformation.toString();
    }
    
    /**
     * Uses the same company rule as getEquipamento, so without a valid company every row with that
     * number is updated. Returns true when at least one row changed.
     */
    public boolean updateInformacaoMedicao(String empresa, String equipamento, String medicao1, String medicao2) {
    	if (equipamento == null)
    		return false;
    	
		String whereClause = "";
		int codigo_empresa = 0;
		boolean retorno = false;
		
        try {
			codigo_empresa = Integer.parseInt(empresa);
		} catch (Exception e) {}

		String[] whereParam;
		if (codigo_empresa > 0) {
		    whereClause = FLD_CODIEMPR + " = ? AND " + FLD_NUMEEQUI + " = ?";
			whereParam = new String[]{empresa, equipamento};
		} else {
            whereClause = FLD_NUMEEQUI + " = ?";
            whereParam = new String[]{equipamento};
        }
		
		ContentValues content = new ContentValues();
		// The readings are stored as the strings given, with no numeric parsing here.
		content.put(TabEquipamento.FLD_MEDICAO1, medicao1);
		content.put(TabEquipamento.FLD_MEDICAO2, medicao2);
    	
    	if (this.sql.update(this.tabela, content, whereClause, whereParam) > 0) {
    		retorno = true;
    	}

    	return retorno;
    }

	/**
	 * Builds an Equipamento for every row, unordered and unfiltered. Returns an empty list when
	 * the table is empty and null on any exception, and always closes the cursor.
	 */
	public List<Equipamento> recuperaListEquipamento(){
		Cursor c = null;
		List<Equipamento> equipamento = new ArrayList<Equipamento>();
		c = this.sql.query(TBL_EQUIPAMENTO, null,null,null,null,null,null);
		try {
			if (c != null && c.getCount()  != 0) {
				c.moveToFirst();
				do {
					Equipamento oEquipamento = getEquipamentoFromCursor(c);
					equipamento.add(oEquipamento);
				} while (c.moveToNext());
			}
		} catch (Exception E) {
			return null;
		} finally {
			if ((c != null) && (!c.isClosed()))
				c.close();
		}
		return equipamento;
	}

}
