/*
 * Keeps a local table of board equipment (prancha) and answers lookups over it. atualizaTabela
 * replaces every row from a JSON array. consistencia, pesquisa and the static carrega loaders
 * query that same table through the inherited sql helper. Each of them picks the owner column by
 * species: CODITERC when Global.isFrotaTerceiro reports a third-party fleet species, CODIEMPR
 * otherwise. pesquisa hands its cursor to configuraLista, which turns rows into display maps, and
 * getDescricao resolves a single equipment's description. The CREATE TABLE and CREATE INDEX
 * statements are kept as public static strings.
 */
package br.com.selsaren.MB.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.MB.Global;
import br.com.selsaren.MB.R;
import br.com.selsaren.MB.SismaMB;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.MB.model.EquipamentoPrancha;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.gui.login.Login;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabEquipamentoPrancha extends Tabela {

    public static String FLD_CODIEMPR = "CODIEMPR";
    public static String FLD_CODIESPE = "CODIESPE";
    public static String FLD_CODITERC = "CODITERC";
    public static String FLD_NUMEEQUI = "NUMEEQUI";
    public static String FLD_CODISETO = "CODISETO";
    public static String FLD_DESCRICAO = "DESCRICAO";
    public static String FLD_PLACA = "PLACA";
    public static String TBL_EQUIPAMENTO_PRANCHA = "EQUIPAMENTO_PRANCHA";
    /**
     * SQLite accepts type names such as INTEGER(3) and VARCHAR2(10) and gives them INTEGER and
     * TEXT affinity, so the stated lengths are not enforced.
     */
    public static String SCRIPT_EQUIPAMENTO_PRANCHA = "CREATE TABLE "+ TBL_EQUIPAMENTO_PRANCHA +
                                                        " ( "+ FLD_CODIESPE +" INTEGER(3),   "+ FLD_CODIEMPR +" INTEGER(5),   "+ 
                                                        FLD_CODITERC +" VARCHAR2(10), "+ FLD_NUMEEQUI +" VARCHAR2(10), "+ 
                                                        FLD_CODISETO +" VARCHAR2(5),  "+ FLD_DESCRICAO +" VARCHAR2(40), "+ 
                                                        FLD_PLACA +" VARCHAR2(10)  ); ";
    /**
     * The index columns follow the lookup key used by consistencia and the loaders: species,
     * company, third party, then equipment number.
     */
    public static String SCRIPT_EQUIPAMENTO_PRANCHA_INDEX = "CREATE INDEX IF NOT EXISTS IDX_" + TBL_EQUIPAMENTO_PRANCHA + " ON " + TBL_EQUIPAMENTO_PRANCHA +
                                                                " ("+FLD_CODIESPE+" ASC, "+FLD_CODIEMPR+" ASC, "+FLD_CODITERC+" ASC, "+ FLD_NUMEEQUI +" ASC) ";
    private final String C_NAO_FILTRA_EMPRESA = "NAO_FILTRA_EMPRESA";
    public static String CODIEMPR = "0";
    public static String NUMEEQUI = "0"; 
    /**
     * This order must match the content array built in atualizaTabela, which getContent receives
     * position by position.
     */
    private static final String[] C_COLUNAS = {FLD_CODIESPE  
                                            ,FLD_CODIEMPR
                                            ,FLD_CODITERC
                                            ,FLD_NUMEEQUI
                                            ,FLD_CODISETO
                                            ,FLD_DESCRICAO
                                            ,FLD_PLACA}; 

    //----------------------------------------------------------------------------------------------
    public TabEquipamentoPrancha(){
        // The no-argument constructor builds its own DBSqlDDL_MB, which is what lets the static
        // loader query without a connection from the caller.
        super(new DBSqlDDL_MB(), TBL_EQUIPAMENTO_PRANCHA, C_COLUNAS );    
    }
    //----------------------------------------------------------------------------------------------
    public TabEquipamentoPrancha(DBConnection connection){
        super(connection, TBL_EQUIPAMENTO_PRANCHA, C_COLUNAS );       
    }
    //==============================================================================================
    @Override
    public void atualizaTabela(Context context, String dadosJson ) throws Exception{
        
        try {

            // The delete and all inserts share one transaction. commitTransaction is reached only
            // after every insert has succeeded, and endTransaction in finally closes the
            // transaction on both the success and the failure path.
            conexao.startTransaction();            
            
            // All rows are removed first, whatever the payload holds.
            sql.delete(tabela, null, null);
                        
            // A null, empty or '#'-prefixed payload still commits the delete, so the table ends up
            // empty. For example "#sem dados" clears the table.
            if ( dadosJson != null && !dadosJson.isEmpty() && dadosJson.charAt(0) != '#' ) {
                
                // Gson maps the JSON array onto an ArrayList<EquipamentoPrancha>. A null or empty
                // result inserts nothing but still commits the delete, and null elements are
                // skipped one by one.
                List<EquipamentoPrancha> pranchas = (new GsonBuilder().setPrettyPrinting().create()).fromJson( dadosJson, new TypeToken<ArrayList<EquipamentoPrancha>>(){}.getType() );
                if ( pranchas != null && !pranchas.isEmpty() ) {
                    for (EquipamentoPrancha prancha :  pranchas){
                        if ( prancha != null ){
                            // The two integer codes are stored as their decimal text through
                            // String.valueOf. The element order follows C_COLUNAS.
                            String[] content = new String[]{ 
                                                        String.valueOf(prancha.getCodiEspe()) 
                                                        ,String.valueOf(prancha.getCodiEmpr())
                                                        ,prancha.getCodiTerc()
                                                        ,prancha.getNumeEqui()
                                                        ,prancha.getCodiSeto()
                                                        ,prancha.getDescricao()
                                                        ,prancha.getPlaca() };
                            // A return of -1 means the row was rejected. Throwing here skips the
                            // commit, and the catch below rewraps the message.
                            if ( sql.insert(tabela, getContent(content)) == - 1 ) {
                                throw new Exception( context.getString(R.string.G_E015) + " [" +tabela+ "]" );
                            }
                            
                        }
                        
                    }
                }
                conexao.commitTransaction();
                
            }else {
                
                conexao.commitTransaction();
                
            }
            
        } catch (Exception e) {

            // Every failure, including the G_E015 insert error, is rethrown as a new exception
            // whose message starts with the G_E027 text and the table name.
            throw new Exception( context.getString(R.string.G_E027)+"( " + tabela + " )" + ( e.getMessage() != null ? " - " + e.getMessage() : "Desconhecido" ) );

        } finally {

            conexao.endTransaction();
            
        }
        
    }
    //==============================================================================================
    @Override
    public boolean consistencia(Context context, String[] campos) throws Exception {
        // campos is positional: [0] species, [1] company, [2] third party, [3] equipment number. A
        // null array or a null equipment number raises G_E004.
        if ( campos != null && campos[3] != null ) {

            String codigoEspecie = campos[0];
            String codigoEmpresa = campos[1];
            String codigoTerceiro = campos[2];

            String campo_codi_emp_terc = FLD_CODIEMPR;
            String valor_codi_emp_terc = codigoEmpresa;
            // Third-party species are keyed by CODITERC, so campos[1] is ignored for them, and
            // campos[2] is ignored for every other species.
            if ( Global.isFrotaTerceiro(codigoEspecie) ) {
                campo_codi_emp_terc = FLD_CODITERC;
                valor_codi_emp_terc = codigoTerceiro;
            }
            
            String numeEqui = campos[3];
            // Each optional condition appends its "?" and its value together, which keeps
            // placeholders and valores_where aligned. Example for species "5", company "1", number
            // "123", not third party: NUMEEQUI IS NOT NULL AND CODIESPE = ? AND CODIEMPR = ? AND
            // NUMEEQUI = ? bound to ["5","1","123"].
            StringBuilder where = new StringBuilder();
            ArrayList<String> valores_where = new ArrayList<String>();
            Cursor  dadosSelecionado = null;
            try {
                where.append(FLD_NUMEEQUI); where.append(" IS NOT NULL ");
                if( codigoEspecie != null ){
                    where.append(" AND "); where.append(FLD_CODIESPE); where.append(" = ? ");
                    valores_where.add(codigoEspecie);
                }
                if( valor_codi_emp_terc != null ){
                    where.append(" AND "); where.append(campo_codi_emp_terc); where.append(" = ? ");
                    valores_where.add(valor_codi_emp_terc);
                }
                where.append(" AND "); where.append(FLD_NUMEEQUI); where.append(" = ? ");
                valores_where.add(numeEqui);

                String[] valores_where_array = valores_where.toArray( new String[valores_where.size()] );
                dadosSelecionado =  sql.query(TBL_EQUIPAMENTO_PRANCHA, null, where.toString(), valores_where_array, null, null, null);

                // Only existence matters. An empty cursor fails with the G_C019 message; otherwise
                // the method returns true.
                if (!dadosSelecionado.moveToFirst())
                    throw  new Exception( context.getString(R.string.MB_EQUIPAMENTO_PRANCHA) + " [" +codigoEspecie+" | "+valor_codi_emp_terc+" | "+numeEqui+"] " + context.getString(R.string.G_C019) );

            } finally {
                // The cursor is closed whether the query matched or threw.
                if ( !(dadosSelecionado == null || dadosSelecionado.isClosed()) )    
                    dadosSelecionado.close();
            }
        }else{
            throw new Exception(context.getString(R.string.G_E004) + ", " + context.getString(R.string.G_C016));
        }
		return true;
	}
    //==============================================================================================
    @Override
    public List<HashMap<String, String>> pesquisa(int campoTipo, int tipoEntrada,int ordenarPor, ParametrosPesquisa params){

		// E.NUMEEQUI must stay first, because configuraLista reads column 0 as each row's CODIGO.
		String[] campos2 = {"E."+ FLD_NUMEEQUI, "E."+FLD_DESCRICAO, "E."+FLD_PLACA, "E."+FLD_CODIESPE};
		String ordenamento = "";
		String tabelas = TBL_EQUIPAMENTO_PRANCHA + " E ";
		StringBuilder where = new StringBuilder();
		String[] valores = null;
		// ordenarPor 0 sorts by equipment number, and any other value sorts by description.
		if ( ordenarPor == 0 ) {	
			ordenamento = "E." + FLD_NUMEEQUI;
		}else {	
			ordenamento = "E." + FLD_DESCRICAO;
		}
		
		//........................................................
		where.append(" E."); where.append(FLD_NUMEEQUI); where.append(" IS NOT NULL ");
		
		// The setor filter skips a blank user code and the built-in user from
		// LOGIN_SELSAREN_USER_CODI; the user code is concatenated into the SQL, not bound.
		if ( ParametrosMB.getInstance().getBooleanConfig("FILTRA_EQUIP_SETOR") // filtra equipamentos pelos setores do usuário
				&& Login.LOGIN_USUARIO_CODI != null && !Login.LOGIN_USUARIO_CODI.trim().isEmpty() && 
				!Login.LOGIN_USUARIO_CODI.equalsIgnoreCase( SismaMB.contexto.getString(R.string.LOGIN_SELSAREN_USER_CODI) )  ) {
			
            tabelas += ", " + TabUsuarioSetor.TBL_USUARIO_SETOR+" U ";
			
			where.append(" AND U."); where.append(TabUsuarioSetor.FLD_CODISETO) ; where.append(" = E."); where.append(FLD_CODISETO) ;
			where.append(" AND U."); where.append(TabUsuarioSetor.FLD_CODIUSUA) ; where.append(" = "); where.append(Login.LOGIN_USUARIO_CODI);
		}
		//........................................................
		if ( params != null ) {

            // Without params, valores stays null and only the not-null and setor conditions apply.
            // posicaoArray tracks the next slot to fill in valores.
            int posicaoArray = 0;
            
			String codigoEspecie = params.get().get(R.integer.ESPECIE);
			String codigoEmpresa = params.get().get(R.integer.EMPRESA);
			String codigoTerceiro = params.get().get(R.integer.TERCEIRO);

			String campo_codi_emp_terc = FLD_CODIEMPR;
			String valor_codi_emp_terc = codigoEmpresa; 
			if ( Global.isFrotaTerceiro(codigoEspecie) ) {
				campo_codi_emp_terc = FLD_CODITERC;
				valor_codi_emp_terc = codigoTerceiro; 
			}
			
			// totalValores counts placeholders so valores can be sized, and the array is then
			// filled below in the same order. Both passes test the same conditions, and if they
			// ever differ the bindings shift.
			int totalValores = 0;

			if( codigoEspecie != null ){
                totalValores++;
				where.append(" AND E."); where.append(FLD_CODIESPE); where.append(" = ? ");
			}
			if( valor_codi_emp_terc != null ){
                totalValores++;
				where.append(" AND E."); where.append(campo_codi_emp_terc); where.append(" = ? ");
            }
            
			// campoTipo selects the text filter column: 0 is equipment number, 3 is plate, 2 adds
			// no text filter, and any other value uses description.
			if (campoTipo != 2) {

				String campo = FLD_PLACA;	

				if (campoTipo == 0  ) 
					campo = FLD_NUMEEQUI;
				else if (campoTipo != 3 ) 
                    campo = FLD_DESCRICAO;
                    
				totalValores++;
				where.append(" AND E."); where.append(campo); where.append(" LIKE ?");
			}
			
			valores = new String[totalValores];

			if( codigoEspecie != null ){
				valores[posicaoArray++] = codigoEspecie;
			}
			if( valor_codi_emp_terc != null ){
				valores[posicaoArray++] = valor_codi_emp_terc;
			}
            
			if (campoTipo != 2) {
				// tipoEntrada 0 builds a prefix match ("AB" becomes "AB%"). Any other value builds
				// a contains match ("%AB%").
				if ( tipoEntrada == 0)
					valores[posicaoArray++] = params.get().get(R.integer.CAMPO) + "%";
				else 
					valores[posicaoArray++] = "%" + params.get().get(R.integer.CAMPO) + "%";
			}
		}

		// configuraLista consumes and closes this cursor.
		return configuraLista( sql.query(tabelas, campos2, where.toString(), valores, null, null, ordenamento ) );

    }
    //==============================================================================================
	@Override
	public List<HashMap<String, String>> configuraLista(Cursor dados) {

        List<HashMap<String, String>> retorno = new ArrayList<HashMap<String, String>>();

        // A null cursor gives null instead of an empty list, so an empty list means the query ran
        // and matched nothing.
        if ( dados == null ) {
			return null;
        }
        
		try {

			String campoDescricao = FLD_DESCRICAO;
			String campoPlaca = FLD_PLACA;

			if ( dados.moveToFirst() ) {
				do {
                    HashMap<String, String> mapDados = new HashMap<String, String>();
                    
					String MULTILINE = "\n";
					// Each row is displayed as two lines, for example "Mod.: Carreta\nPlaca:
					// ABC1234", stored under DESCRICAO_SPANNABLE.
					String descricaoMultiline = 	"Mod.: "   + dados.getString(dados.getColumnIndex( campoDescricao )) + MULTILINE +
													"Placa: " + dados.getString(dados.getColumnIndex( campoPlaca    ));

					mapDados.put( "CODIGO", dados.getString(0) );
					mapDados.put( "DESCRICAO_SPANNABLE", descricaoMultiline );
					retorno.add(mapDados);

				}while (dados.moveToNext());
			}

		} catch (Exception e) {

            // Any read error discards the rows collected so far and returns null.
            return null;
            
		} finally {
            
			// The cursor is closed here on every path, so callers must not reuse it afterwards.
			if (!dados.isClosed())
				dados.close();
			
        }
        
		return retorno;
    }
    //==============================================================================================
    public static EquipamentoPrancha carregaEquipamentoPranchaProprio(String codigoEspecie,String codigoEmpresa,String numeEqui ){
		
		StringBuilder where = new StringBuilder();
		List<String> valores = new ArrayList<String>();

		if(codigoEspecie != null && !codigoEspecie.trim().isEmpty()){
			where.append( FLD_CODIESPE ); where.append( " = ? ");
			valores.add(codigoEspecie);
		}

		if ( codigoEmpresa != null && !codigoEmpresa.trim().isEmpty()) {
			where.append( (where.length() > 0 ? " AND " : "") ); where.append( FLD_CODIEMPR ); where.append( " = ? ");
			valores.add(codigoEmpresa);
		}
		if ( numeEqui != null && !numeEqui.trim().isEmpty()) {
			where.append( (where.length() > 0 ? " AND " : "") ); where.append( FLD_NUMEEQUI ); where.append( " = ? ");
			valores.add(numeEqui);
		}

		String[] valores_where_array = valores.toArray( new String[valores.size()] );
		
		return loadEquipamentoPrancha( where.toString(), valores_where_array );
	}
	//..................................................................................................................
    public static EquipamentoPrancha carregaEquipamentoPranchaTerceiro(String codigoEspecie, String codigoTerceiro, String numeEqui ){
		
		StringBuilder where = new StringBuilder();
		List<String> valores = new ArrayList<String>();

		if(codigoEspecie != null && !codigoEspecie.trim().isEmpty()){
			where.append( FLD_CODIESPE ); where.append( " = ? ");
			valores.add(codigoEspecie);
		}

		if ( codigoTerceiro != null && !codigoTerceiro.trim().isEmpty()) {
			where.append( (where.length() > 0 ? " AND " : "") ); where.append( FLD_CODITERC ); where.append( " = ? ");
			valores.add(codigoTerceiro);
		}
		if ( numeEqui != null && !numeEqui.trim().isEmpty()) {
			where.append( (where.length() > 0 ? " AND " : "") ); where.append( FLD_NUMEEQUI ); where.append( " = ? ");
			valores.add(numeEqui);
		}

		String[] valores_where_array = valores.toArray( new String[valores.size()] );
		
		return loadEquipamentoPrancha( where.toString(), valores_where_array );
	}
	//..................................................................................................................
	private static EquipamentoPrancha loadEquipamentoPrancha(String where, String[] valores){

		Cursor dadosSelecionado = null;
		try {
			
			// A new instance exists only to reach the inherited sql helper from static code.
			TabEquipamentoPrancha tabelaEquipPrancha = new TabEquipamentoPrancha();
			
			dadosSelecionado = tabelaEquipPrancha.sql.query( TBL_EQUIPAMENTO_PRANCHA, null, where, valores, null, null, FLD_NUMEEQUI);

            if ( dadosSelecionado != null ) {
                if (dadosSelecionado.moveToFirst()) {
					
                    return new EquipamentoPrancha(
                        dadosSelecionado.getInt(    dadosSelecionado.getColumnIndex(FLD_CODIESPE) ),
                        dadosSelecionado.getInt(    dadosSelecionado.getColumnIndex(FLD_CODIEMPR) ),
                        dadosSelecionado.getString( dadosSelecionado.getColumnIndex(FLD_CODITERC) ),
                        dadosSelecionado.getString( dadosSelecionado.getColumnIndex(FLD_NUMEEQUI) ),
                        dadosSelecionado.getString( dadosSelecionado.getColumnIndex(FLD_CODISETO) ),
                        dadosSelecionado.getString( dadosSelecionado.getColumnIndex(FLD_DESCRICAO)),
                        dadosSelecionado.getString( dadosSelecionado.getColumnIndex(FLD_PLACA)    ));
                }
            }
        
		} catch (Exception e){
            // falha na consulta: retorna null
        }finally{
            if ( dadosSelecionado != null && !dadosSelecionado.isClosed()) {
                dadosSelecionado.close();	
            }
        }
                    
		return null;
    }
    //---------------------------------------------------------------------------------------------
    public String getDescricao(String codigoEspecie, String codigoEmpresa, String codigoTerceiro, String numeEqui ){
		
		String descricao = "";
		
		// The lookup goes through EquipamentoPrancha.carregaEquipamentoPrancha, and "" is returned
		// when nothing is found.
		EquipamentoPrancha equip = EquipamentoPrancha.carregaEquipamentoPrancha(codigoEspecie, codigoEmpresa, codigoTerceiro, numeEqui);
		if(equip != null ){
			descricao = equip.getDescricao();
		}

        return descricao;
    }
    //---------------------------------------------------------------------------------------------
    @Override
    public String getDescricao(ParametrosPesquisa params) {
		
		String descricao = "";
		
		// CAMPO carries the equipment number. When it is null or empty the method returns "".
		String codigo = params.getInfo(R.integer.CAMPO); 
		if ( codigo != null && !codigo.isEmpty() ) {
			
			String especie = null;
			if ( params.get().containsKey(R.integer.ESPECIE) )
				especie = params.get().get(R.integer.ESPECIE);
			
			String empresa = null;
			String terceiro = null;
			
			// Only one of empresa and terceiro is read, depending on the species, and the other
			// stays null. A missing species key passes a null especie to isFrotaTerceiro.
			if ( Global.isFrotaTerceiro(especie) ) {
				if ( params.get().containsKey(R.integer.TERCEIRO) )
					terceiro = params.get().get(R.integer.TERCEIRO);
			} else {
				if ( params.get().containsKey(R.integer.EMPRESA) )
					empresa = params.get().get(R.integer.EMPRESA);
			}
			
			descricao = getDescricao(especie,empresa,terceiro,codigo);
		}
		
		return descricao;
	}
}
