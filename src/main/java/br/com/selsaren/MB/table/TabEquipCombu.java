/*
 * Keeps the local EQUIPAMENTO_COMBUSTIVEL table, which links a company and an equipment to fuel
 * materials with tank capacity, consumption and tolerance figures, and answers lookups against it.
 * atualizaTabela replaces the whole table from a JSON array inside one transaction, while the
 * remaining queries only read it through the inherited sql helper. Lookups by company, equipment
 * and material back consistencia and getCapacidade, and consistenciaCapacidadeTanque builds on
 * getCapacidade to reject a quantity above the stored capacity. Rows go in and come out in the
 * same nine-column order, from the column array given to the superclass to the EquipCombu
 * constructor arguments.
 */
package br.com.selsaren.MB.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.MB.model.EquipCombu;
import br.com.selsaren.MB.model.Equipamento;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabEquipCombu extends Tabela {

	// Campos
	public static String FLD_CODIEMPR                      = "CODIEMPR";
	public static String FLD_NUMEEQUI                      = "NUMEEQUI";
	public static String FLD_CODIMATE                      = "CODIMATE";
	public static String FLD_CAPACIDADE                    = "CAPACIDADE";
	public static String FLD_PRINCIPAL                     = "PRINCIPAL";
	public static String FLD_CONSUMO_KM                    = "CONSUMO_KM";
	public static String FLD_CONSUMO_HR                    = "CONSUMO_HR";
	public static String FLD_PORC_TOLERA_POSITIVA          = "PORC_TOLERA_POSITIVA";
	public static String FLD_PORC_TOLERA_NEGATIVA          = "PORC_TOLERA_NEGATIVA";
	
	/**
	 * Single table name used by the DDL, the delete, every insert and query, and the error
	 * messages.
	 */
	public static String TBL_EQUIPAMENTO_COMBUSTIVEL = "EQUIPAMENTO_COMBUSTIVEL";
	
	/**
	 * Nine columns in the same order as the column array passed to the superclass constructor; the
	 * sizes in parentheses are kept as written in the DDL text.
	 */
	public static String SCRIPT_EQUIPAMENTO_COMBUSTIVEL = "CREATE TABLE " + TBL_EQUIPAMENTO_COMBUSTIVEL + "( " +
		                                                                    FLD_CODIEMPR + " INTEGER(5),  " +
		                                                                    FLD_NUMEEQUI + " INTEGER(10), " +
		                                                                    FLD_CODIMATE + " INTEGER(6),  " +
		                                                                    FLD_CAPACIDADE + " NUMBER(8,2), " +
		                                                                    FLD_PRINCIPAL + " INTEGER(1),  " +
		                                                                    FLD_CONSUMO_KM + " NUMBER(6,4), " +
		                                                                    FLD_CONSUMO_HR + " NUMBER(6,4), " +
		                                                                    FLD_PORC_TOLERA_POSITIVA + " NUMBER(3,2), " +
		                                                                    FLD_PORC_TOLERA_NEGATIVA + " NUMBER(3,2)  );";	                                                                    
		                                                                    

	/**
	 * Covers company, equipment and material, the three columns matched by consistencia and
	 * getCapacidade when a company is given; IF NOT EXISTS lets the script run again without
	 * failing.
	 */
	public static String SCRIPT_EQUIPAMENTO_COMBUSTIVEL_INDEX = "CREATE INDEX IF NOT EXISTS IDX_" + TBL_EQUIPAMENTO_COMBUSTIVEL + " ON "  
			                                                                                       + TBL_EQUIPAMENTO_COMBUSTIVEL + " ("
                                                                                                   + FLD_CODIEMPR + " ASC, "
                                                                                                   + FLD_NUMEEQUI + " ASC, "
			                                                                                       + FLD_CODIMATE + " ASC) ";

	/**
	 * The column order here is the order atualizaTabela fills its nine-slot row, so adding a
	 * column means adding it in both places at the same position.
	 */
	public TabEquipCombu(){
		super(new DBSqlDDL_MB(), TBL_EQUIPAMENTO_COMBUSTIVEL, new String [] { FLD_CODIEMPR,
		                                                                      FLD_NUMEEQUI,
		                                                                      FLD_CODIMATE,
		                                                                      FLD_CAPACIDADE,
		                                                                      FLD_PRINCIPAL,
		                                                                      FLD_CONSUMO_KM,
		                                                                      FLD_CONSUMO_HR,
		                                                                      FLD_PORC_TOLERA_POSITIVA,
		                                                                      FLD_PORC_TOLERA_NEGATIVA});
	}
	
	/**
	 * Every row is deleted before parsing, so the table ends up empty and committed when dados is
	 * null, empty or starts with '#'. For example, dados "#" commits an empty table, while a JSON
	 * array of two objects yields two inserted rows.
	 */
	@Override
	public void atualizaTabela(Context context, String dados) throws Exception{
		String []    linha;
		List<EquipCombu> listaEquipCombu;
		Gson  gson;
		try {
			// Inicia a Transação
			conexao.startTransaction();
			
			// Elimina registros da tabela
			sql.delete(TBL_EQUIPAMENTO_COMBUSTIVEL, null, null);
			
			if (dados != null && !dados.isEmpty() && dados.charAt(0) != '#'){			
				gson = new GsonBuilder().setPrettyPrinting().create();
				
				// The TypeToken keeps the generic element type so Gson builds EquipCombu objects
				// instead of maps; a JSON literal null gives a null list, which the next check
				// skips.
				listaEquipCombu = gson.fromJson(dados, new TypeToken<ArrayList<EquipCombu>>() {}.getType());			   			   
				if (listaEquipCombu != null && !listaEquipCombu.isEmpty()){
					for (EquipCombu equip_com : listaEquipCombu) {
						// Null elements in the array are skipped without error.
						if (equip_com != null) {
							// Positions 0 to 8 follow the column array given to the superclass
							// constructor, which is how each value reaches its column.
							linha = new String[9];
							linha[0]  = equip_com.getEmpresa();
							linha[1]  = equip_com.getEquipamento();
							linha[2]  = equip_com.getCombustivel();
							linha[3]  = equip_com.getCapacidade_abast();
							linha[4]  = equip_com.getPrincipal();
							linha[5]  = equip_com.getConsumoKm();
							linha[6]  = equip_com.getConsumoHr();
							linha[7]  = equip_com.getPorcToleraPositiva();
							linha[8]  = equip_com.getPorcToleraNegativa();
							
							// A failed insert throws, so the rest of the list is not inserted and
							// commitTransaction below is not reached.
							if (sql.insert(TBL_EQUIPAMENTO_COMBUSTIVEL, getContent(linha)) == -1)
								throw new Exception(context.getString(R.string.G_E015) + " ["+TBL_EQUIPAMENTO_COMBUSTIVEL+"]");
						}
					}
				}
				
				conexao.commitTransaction();
			}else
				// Finaliza a transação e sai 
				conexao.commitTransaction();
		}catch (Exception e) {
			// Any failure, including a Gson parse error, is rethrown with the table name; when the
			// cause has no message, "Desconhecido" is appended without the " - " separator.
			throw new Exception(context.getString(R.string.G_E027) + "( " + TBL_EQUIPAMENTO_COMBUSTIVEL + " )"+ ((e.getMessage() != null) ? " - " + e.getMessage(): "Desconhecido"));
		}finally{
			// Runs on every path, after a commit or after an exception.
			conexao.endTransaction();
		}
	}
	
	/**
	 * Returns true only when at least one row matches; otherwise it throws, so callers read the
	 * exception as the negative answer. conteudo holds company, equipment and material in that
	 * order and, with a company present, is bound as the whole argument list, so it needs exactly
	 * three entries. A null company drops CODIEMPR from the filter: {null, "20", "3"} matches
	 * equipment 20 with material 3 in any company.
	 */
	@Override
	public boolean consistencia(Context context, String[] conteudo) throws Exception {
		Cursor          cursor = null;
		String []       whereArgs;
		String 			whereClause;
		
		if (conteudo != null){
			if (conteudo[0] == null){
				whereClause = FLD_NUMEEQUI + " = ? AND "+ FLD_CODIMATE + " = ? ";
				whereArgs   = new String[] { conteudo[1], conteudo[2] };
			}else{
				whereClause = FLD_CODIEMPR + " = ? AND " + FLD_NUMEEQUI + " = ? AND "+ FLD_CODIMATE + " = ? ";
				whereArgs   = conteudo;
			}
			
			try{
				cursor = sql.query(TBL_EQUIPAMENTO_COMBUSTIVEL, 	
			                    null, 		
			                    whereClause, 
			                    whereArgs,   
			                    null, 		
			                    null, 		
			                    null); 
			
				if (cursor.getCount() <= 0){
					// whereArgs[0] is the company or, with no company, the equipment, so the message
					// shows different fields in each case.
					String msg = context.getString(R.string.CONSISTE_EQUIP_MATER).replace("@INFO@", (whereArgs[0] == null ? "" : whereArgs[0]) 
									                                                             + " - " 
									                                                             + whereArgs[1]);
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
	
	/**
	 * emp may be null, and then the capacity lookup ignores the company; eq, tq and qtd must be
	 * non-null. A qtd that Double.parseDouble rejects, such as "12,5", becomes an IOException with
	 * ERRO_QTD, and any failure to get the capacity, including no matching row, becomes an
	 * IOException with ERRO_CAP_TAQ.
	 */
	public boolean consistenciaCapacidadeTanque(Context context, String emp, String eq, String tq, String qtd) throws Exception {
		// Consiste os parametros
		if (eq == null || tq == null || qtd == null)
			throw new Exception(context.getString(R.string.G_E004) + ", " + context.getString(R.string.G_C016));
		
		// Converte a quantidade
		double total = 0;
		try{
			total = Double.parseDouble(qtd);
		}catch(Exception e){
			throw new IOException(context.getString(R.string.ERRO_QTD));
		}
		
		// Obtém a capacidade do tanque
		double max = 0;
		TabEquipCombu tEquipCombu = new TabEquipCombu();
		try{
			max = tEquipCombu.getCapacidade(context, new String[] { emp, eq, tq });
		}catch(Exception e){
			throw new IOException(context.getString(R.string.ERRO_CAP_TAQ));
		}
		
		// Math.max(total, max) exceeds max only when total is above max, so a quantity equal to
		// the capacity passes: with capacity 500, qtd "500" passes and "500.1" throws.
		if (Math.max(total, max) > max){
			String msg = null;
		    // With the EXIBE_CAPACIDADE setting "1" the message shows both quantity and capacity;
		    // otherwise the "[ @CAP@ ]" placeholder, brackets and spaces included, is removed so
		    // only the quantity appears.
		    if (ParametrosMB.getInstance().getConfig("EXIBE_CAPACIDADE").equals("1"))
		    	msg = context.getString(R.string.CONSISTE_CAPACIDADE_TQ).replace("@QTD@", qtd).replace("@CAP@", String.valueOf(max));
		    else
		    	msg = context.getString(R.string.CONSISTE_CAPACIDADE_TQ).replace("@QTD@", qtd).replace("[ @CAP@ ]", "");
			throw new Exception(msg);
		}

		
		return true;
	}
	
	
	/**
	 * Uses the same company-optional filter as consistencia and returns CAPACIDADE from the first
	 * matching row, so when several rows match, the others are ignored.
	 */
	private double getCapacidade(Context context, String[] conteudo) throws Exception {
		Cursor          cursor = null;
		String []       whereArgs;
		String 			whereClause;
		
		if (conteudo != null){
			if (conteudo[0] == null){
				whereClause = FLD_NUMEEQUI + " = ? AND "+ FLD_CODIMATE + " = ? ";
				whereArgs   = new String[] { conteudo[1], conteudo[2] };
			}else{
				whereClause = FLD_CODIEMPR + " = ? AND " + FLD_NUMEEQUI + " = ? AND "+ FLD_CODIMATE + " = ? ";
				whereArgs   = conteudo;
			}
			
			try{
				cursor = sql.query(TBL_EQUIPAMENTO_COMBUSTIVEL, 	
			                    null, 		
			                    whereClause, 
			                    whereArgs,   
			                    null, 		
			                    null, 		
			                    null); 
			
				// A missing row throws instead of returning 0, which consistenciaCapacidadeTanque
				// turns into its capacity error.
				if (cursor.getCount() <= 0)
					throw new Exception(context.getString(R.string.MB_TANQUE) + " " + context.getString(R.string.G_C019));
				else{
					cursor.moveToFirst();
					return cursor.getDouble(cursor.getColumnIndexOrThrow(TabEquipCombu.FLD_CAPACIDADE));
				}
			}finally{
				if (cursor != null)
				   if (!cursor.isClosed())
				       cursor.close();
			}
		}else
			throw new Exception(context.getString(R.string.G_E004) + ", " + context.getString(R.string.G_C016));
	}
	
	/**
	 * Returns the material code of the equipment's main fuel: rows are ordered by PRINCIPAL
	 * descending, so a row with PRINCIPAL 1 comes before rows with 0 and the first row is taken. A
	 * null or "0" company or equipment returns an empty string, and so does a query failure or an
	 * empty result, because reading from a cursor with no row throws and is caught.
	 */
	public String getCombustivelPadrao(String emp, String eq){
		Cursor          cursor = null;
		if (emp == null || eq == null || emp.equals("0") || eq.equals("0"))
			return "";
		
		try{
			cursor = sql.query(true, TBL_EQUIPAMENTO_COMBUSTIVEL, 	
                           new String [] { FLD_CODIMATE }, 		
                           FLD_CODIEMPR + " = ? AND "+ FLD_NUMEEQUI + " = ?", 
                           new String[] { emp, eq },   
                           null, 		
                           null, 		
                           FLD_PRINCIPAL + " DESC"); 

			cursor.moveToFirst();
			return cursor.getString(cursor.getColumnIndexOrThrow(TabEquipCombu.FLD_CODIMATE));
		}catch(Exception e){
			return "";
		}finally{
			if (cursor != null)
		       if (!cursor.isClosed())
		          cursor.close();
		}
	}

	/**
	 * Always returns null; this table offers no search.
	 */
	@Override
	public List<HashMap<String, String>> pesquisa(int campo, int filtro, int ordem, ParametrosPesquisa parametros) {
		return null;
	}
	
	
	
	/**
	 * Retorna todos os registros de combustiveis que estão associados a determinada frota
	 */
	public List<EquipCombu> getRegistroCombustivelByFrota(Equipamento equip) {
		ArrayList<EquipCombu> lista             = new ArrayList<EquipCombu>();
		Cursor                cursor            = null;
		String                whereClause       = null;
		String				  whereArgs[]       = null;

		// A null equipment gives an empty list, never null.
		if (equip == null)
			return lista;

		whereClause = FLD_CODIEMPR + " = ? AND " + FLD_NUMEEQUI + " = ? ";
		// String.valueOf turns the company into text whatever type getEmpresa returns, since query
		// arguments must be strings.
		whereArgs   = new String[] { String.valueOf(equip.getEmpresa()), equip.getEquipamento()};			

		try{			
			// Executa o acesso para extrair o registro
			cursor = sql.query(TBL_EQUIPAMENTO_COMBUSTIVEL, null,  whereClause, whereArgs, null, null, null);
			
			if (cursor.getCount() > 0){
				// A new cursor sits before the first row, so moveToNext visits every row starting
				// with the first.
				while(cursor.moveToNext())
					lista.add(loadRegistroFromCursor(cursor));
			}
		}catch(Exception e){
			// Em caso de erro retorna os registros lidos até o momento
		}finally{
			if (cursor != null)
			   if (!cursor.isClosed())
			       cursor.close();
		}

		return lista;
	}
	
	
	/**
	 * Reads every column as text by name, so the column order of the query does not matter; the
	 * argument order matches the positions atualizaTabela uses when inserting.
	 */
	private EquipCombu loadRegistroFromCursor(Cursor cursor){
		return new EquipCombu(
		    cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODIEMPR)),
		    cursor.getString(cursor.getColumnIndexOrThrow(FLD_NUMEEQUI)),
		    cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODIMATE)),
		    cursor.getString(cursor.getColumnIndexOrThrow(FLD_CAPACIDADE)),
		    cursor.getString(cursor.getColumnIndexOrThrow(FLD_PRINCIPAL)),
		    cursor.getString(cursor.getColumnIndexOrThrow(FLD_CONSUMO_KM)),
		    cursor.getString(cursor.getColumnIndexOrThrow(FLD_CONSUMO_HR)),
		    cursor.getString(cursor.getColumnIndexOrThrow(FLD_PORC_TOLERA_POSITIVA)),
		    cursor.getString(cursor.getColumnIndexOrThrow(FLD_PORC_TOLERA_NEGATIVA))); 
	}

	/**
	 * Always returns null; this table provides no description lookup.
	 */
	@Override
	public String getDescricao(ParametrosPesquisa parametros) {
		return null;
	}

}
