/*
 * Keeps the local EQUIPAMENTO_COMPARTIMENTO table, which links a company and an equipment to
 * compartments with a capacity and a material code, and answers lookups against it. atualizaTabela
 * replaces the whole table from a JSON array in one transaction; consistencia, getCapacidade and
 * getMaterial look up a single compartment by company, equipment and compartment code. pesquisa
 * joins the table with the compartment table to list codes and descriptions, and getDescricao and
 * getLubrificante are thin wrappers over pesquisa and getMaterial.
 */
package br.com.selsaren.MB.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.MB.model.EquipCompa;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabEquipCompa extends Tabela {

	/**
	 * Column names used by the queries; the DDL and index strings below repeat them as literals,
	 * so a rename must change both.
	 */
	private static final String FLD_CODIEMPR   = "CODIEMPR";
	private static final String FLD_NUMEEQUI   = "NUMEEQUI";
	private static final String FLD_CODICOMP   = "CODICOMP";
	private static final String FLD_CAPACIDADE = "CAPACIDADE";
	private static final String FLD_MATERIAL   = "MATERIAL";
	
	private static final String TBL_EQUIPAMENTO_COMPARTIMENTO = "EQUIPAMENTO_COMPARTIMENTO";
	/**
	 * The literal table and column names here must match the constants above, since this text does
	 * not use them.
	 */
	public static String SCRIPT_EQUIPAMENTO_COMPARTIMENTO = 
		"CREATE TABLE EQUIPAMENTO_COMPARTIMENTO("     +
		   " CODIEMPR INTEGER(5) , "       +
           "NUMEEQUI INTEGER(10), "        +
		   "CODICOMP INTEGER(5) , "        +
           "CAPACIDADE NUMBER(8,2), "      + 
           "MATERIAL INTEGER(6));  ";
	
	/**
	 * Adds MATERIAL to an existing table that lacks it; SQLite rejects it when the column already
	 * exists, as in a table built by the create script above.
	 */
	public static final String SCRIPT_EQUIPAMENTO_COMPARTIMENTO_ADD_MATERIAL = "ALTER TABLE EQUIPAMENTO_COMPARTIMENTO ADD MATERIAL INTEGER(6)";
	

	/**
	 * Covers the three columns matched by consistencia, getCapacidade and getMaterial.
	 */
	public static String SCRIPT_EQUIPAMENTO_COMPARTIMENTO_INDEX = "CREATE INDEX IF NOT EXISTS IDX_"+TBL_EQUIPAMENTO_COMPARTIMENTO+" ON EQUIPAMENTO_COMPARTIMENTO (CODIEMPR ASC, NUMEEQUI ASC, CODICOMP ASC) ";

	public TabEquipCompa(){
		// The column order here is the order atualizaTabela fills its five-slot row.
		super(new DBSqlDDL_MB(), TBL_EQUIPAMENTO_COMPARTIMENTO, new String [] {"CODIEMPR","NUMEEQUI","CODICOMP","CAPACIDADE", "MATERIAL"});
	}

	//##################################################################################################################
	//										Atualiza todos os registros         
	//##################################################################################################################
	
	@Override
	public void atualizaTabela(Context context, String dados) throws Exception{
		String []    linha;
		List<EquipCompa> Lista_Dados;
		Gson gson;
		// As in the fuel table loader, all rows are deleted first, so null, empty or '#'-prefixed
		// dados commits an empty table.
		try {
			// Inicia a Transação
			conexao.startTransaction();
			
			// Elimina registros da tabela
			sql.delete(TBL_EQUIPAMENTO_COMPARTIMENTO, null, null);
			
			if (dados != null && !dados.isEmpty() && dados.charAt(0) != '#'){			
				gson = new GsonBuilder().setPrettyPrinting().create();
				Lista_Dados = gson.fromJson(dados, new TypeToken<ArrayList<EquipCompa>>() {}.getType());			   			   
				if (Lista_Dados != null && !Lista_Dados.isEmpty()){
					for (EquipCompa Dados : Lista_Dados) {
						if (Dados != null) {
							// Positions 0 to 4 follow the column array given to the superclass
							// constructor; null elements in the parsed list are skipped.
							linha = new String[5];
							linha[0] = Dados.getEmpresa();
							linha[1] = Dados.getEquipamento();
							linha[2] = Dados.getCodigo();
							linha[3] = Dados.getCapacomp();
							linha[4] = Dados.getCodimate();
							
							// A failed insert throws, so the remaining rows are not inserted and
							// the commit below is not reached.
							if (sql.insert(TBL_EQUIPAMENTO_COMPARTIMENTO, getContent(linha)) == -1)
								throw new Exception(context.getString(R.string.G_E015) + " ["+TBL_EQUIPAMENTO_COMPARTIMENTO+"]");
						}
					}
				}
				conexao.commitTransaction();
			}else
				// Finaliza a transação e sai 
				conexao.commitTransaction();
		}catch (Exception e) {
			// Every failure is rethrown with the table name; a cause without a message appends
			// "Desconhecido" with no separator.
			throw new Exception(context.getString(R.string.G_E027) + "( " + TBL_EQUIPAMENTO_COMPARTIMENTO + " )"+ ((e.getMessage() != null) ? " - " + e.getMessage(): "Desconhecido"));
		}finally{
			// Runs on every path, after a commit or after an exception.
			conexao.endTransaction();
		}
	}

	//##################################################################################################################
	//										Executa a consistencia do código/descrição 
	//##################################################################################################################
	@Override
	public boolean consistencia(Context context, String[] valores) throws Exception {
		// valores is bound as the whole argument list, so it must hold exactly company, equipment
		// and compartment, and unlike the fuel table there is no null-company variant. A missing
		// row throws with valores[0] and valores[1], company and equipment, in the message.
		Cursor  cursor       = null;
		
		if (valores != null){
			try{
				cursor = sql.query(TBL_EQUIPAMENTO_COMPARTIMENTO, 	
	                    null, 																			
	                    "CODIEMPR = ? AND NUMEEQUI = ? AND CODICOMP = " + "? ", 
	                    valores,   																	
	                    null, 																 
	                    null, 																
	                    null); 																
				if (cursor.getCount() <= 0){
					String msg = context.getString(R.string.CONSISTE_EQUIP_COMP).replace("@INFO@", valores[0] + " - " + valores[1]);
					throw new Exception(msg);
				}else
					return true;
			}finally{
				if (cursor != null)
				   if (!cursor.isClosed())
				       cursor.close();
			}
		}else
			throw new Exception(context.getString(R.string.G_E004) + ", " + context.getString(R.string.G_C016));
	}

	//##################################################################################################################
	//								Executa a pesquisa dos dados a partir dos parametros informados 
	//##################################################################################################################
	@Override
	public List<HashMap<String, String>> pesquisa(int campo, int filtro, int ordem, ParametrosPesquisa parametros) {
		Cursor cursor = null;
		String table, columns[], where, whereArgs[], orderBy;
		
		// Without an EQUIPAMENTO entry the method returns null; the two tables are joined through
		// the CODICOMP equality written into the where clause.
		if (parametros != null && parametros.get().containsKey(R.integer.EQUIPAMENTO)){
			// One bound argument per parameter entry: for {EMPRESA=1, EQUIPAMENTO=20} the where
			// clause gets company and equipment placeholders and whereArgs becomes {"1", "20"}.
			whereArgs = new String[parametros.size()];
			columns    = new String[] {TabCompartimento.TBL_COMPARTIMENTO+"."+TabCompartimento.FLD_CODICOMP, 
					                   TabCompartimento.TBL_COMPARTIMENTO+"."+TabCompartimento.FLD_DESCRICAO};
			table      = TBL_EQUIPAMENTO_COMPARTIMENTO + ", " + TabCompartimento.TBL_COMPARTIMENTO;
			StringBuilder key = new StringBuilder(TBL_EQUIPAMENTO_COMPARTIMENTO+"."+"CODICOMP = "+TabCompartimento.TBL_COMPARTIMENTO+"."+TabCompartimento.FLD_CODICOMP);
			int i = 0;
			
			if (parametros.get().containsKey(R.integer.EMPRESA)){
				key.append(" AND " + TBL_EQUIPAMENTO_COMPARTIMENTO+"."+"CODIEMPR" + " = ?");
				whereArgs[i++] = parametros.get().get(R.integer.EMPRESA);
			}

			key.append(" AND " + TBL_EQUIPAMENTO_COMPARTIMENTO+"."+"NUMEEQUI" + " = ?");
			whereArgs[i++] = parametros.get().get(R.integer.EQUIPAMENTO);
			
			
			// CAMPO carries a compartment code and narrows the result to that single compartment.
			if (parametros.get().containsKey(R.integer.CAMPO)){
				key.append(" AND " + TBL_EQUIPAMENTO_COMPARTIMENTO+"."+"CODICOMP" + " = ?");
				whereArgs[i] = parametros.get().get(R.integer.CAMPO);
			}
			where      = key.toString();
			// ordem 0 orders by code, any other value by description.
			orderBy    = ((ordem == 0) ? (TabCompartimento.TBL_COMPARTIMENTO+"."+TabCompartimento.FLD_CODICOMP) : TabCompartimento.TBL_COMPARTIMENTO+"."+ TabCompartimento.FLD_DESCRICAO);
			
			// The distinct flag collapses repeated code and description pairs before
			// configuraLista builds the result maps.
			cursor = sql.query(true,
			                   table, 	
	                       columns, 																			
	                       where,
	                       whereArgs,   																	
	                       null, 																 
	                       null,
	                       orderBy);																
	
			return configuraLista(cursor); 
		}
		return null;
	}
	
	
	// ##################################################################################################################
	// Retorna a capacidade do compartimento ou dispara erro caso nao ache
	// ##################################################################################################################
	public double getCapacidade(Context context, String[] valores) throws Exception {
		 // Returns CAPACIDADE from the first row matching company, equipment and compartment; no
		 // match throws with the MB_COMP text, never returning 0 for a missing row.
		 Cursor      cursor = null;
		
		if (valores != null){
			try{
				cursor = sql.query(TBL_EQUIPAMENTO_COMPARTIMENTO, null, "CODIEMPR = ? AND NUMEEQUI = ? AND CODICOMP = " + "? ", 
				                valores, null, null, null); 
			
				if (cursor.getCount() <= 0)
					throw new Exception(context.getString(R.string.MB_COMP) + " " + context.getString(R.string.G_C019));
				else{
					cursor.moveToFirst();
					return cursor.getDouble(cursor.getColumnIndexOrThrow(TabEquipCompa.FLD_CAPACIDADE));
				}
			}finally{
				if (cursor != null)
				   if (!cursor.isClosed())
				       cursor.close();
			}
		}else
			throw new Exception(context.getString(R.string.G_E004) + ", " + context.getString(R.string.G_C016));
	}
	
	// ##################################################################################################################
	// Retorna a descricao
	// ##################################################################################################################
	@Override
	public String getDescricao(ParametrosPesquisa parametros) {
		// Needs both equipment and compartment code, else returns an empty string; it runs
		// pesquisa ordered by code and returns the "DESCRICAO" entry of the first result map.
		String eq   = parametros.getInfo(R.integer.EQUIPAMENTO);
		String compartimento = parametros.getInfo(R.integer.CAMPO);
		List<HashMap<String, String>> pesq = null; 

		if (eq == null || eq.isEmpty() || compartimento == null || compartimento.isEmpty())
			return "";
		
		pesq = pesquisa(-1, -1, 0, parametros);
	    if (pesq == null || pesq.isEmpty())
	    	return "";
	    else	
	        return pesq.get(0).get("DESCRICAO");
	}
	
	
	
	/**
	 * Maps "no material found" to -1000, so callers receive an int instead of null.
	 */
	public int getLubrificante(String emp, String eq, String comp){
		Integer material = getMaterial(new String[] {emp, eq, comp}); 
		if (material == null){
				return -1000;
		}
		
		return material;
	}
	
	/**
	 * key must have three entries: company, equipment and compartment code. A null company drops
	 * CODIEMPR from the filter, and no matching row gives null. Query errors are not caught here
	 * and pass through getLubrificante to its caller.
	 */
	public Integer getMaterial(String[] key){
		String        emp, eq, comp;
		Cursor        cursor  = null;
		String []     whereArgs;
		String 		  whereClause;
		String [] columns = new String[] { FLD_MATERIAL };
		 
		emp       = key[0];
		eq        = key[1]; 
		comp      = key[2];

		if (emp != null){
			whereArgs   = new String[] { emp, eq, comp };
			whereClause = FLD_CODIEMPR + " = ? AND " + FLD_NUMEEQUI + " = ? AND "+ FLD_CODICOMP + " = ? ";
		}else{
			whereArgs   = new String[] {  eq, comp };
			whereClause = FLD_NUMEEQUI + " = ? AND "+ FLD_CODICOMP + " = ? ";
		}
		try{
			cursor = sql.query(TBL_EQUIPAMENTO_COMPARTIMENTO, 	
			                columns, 		
			                whereClause, 
			                whereArgs,   
			                null, 		
			                null, 		
			                null); 
			
			if (cursor.moveToFirst())
				return cursor.getInt(cursor.getColumnIndex(FLD_MATERIAL));
		}finally{
			if (cursor != null)
			   if (!cursor.isClosed())
			       cursor.close();
		}
		
		return null;
	}
	
}
