/*
 * Keeps a local table of allowed combinations of company, sector, CODICLOP, model and operation.
 * It uses that table both to validate an operation and to list the operations available for a
 * piece of equipment. atualizaTabela empties the table and refills it from a JSON array inside one
 * transaction. consistencia and pesquisa then read it, and each picks which key columns must match
 * from the two consistency parameters read from ParametrosMB. The integer type codes are shared by
 * both methods: codes from the 1–6 and 10–40 families select column sets, and any code not listed
 * falls back to matching by model and operation.
 */
package br.com.selsaren.MB.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.MB.model.ModelOper;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabModelOper extends Tabela
{
	 private static final String TBL_MODELO_OPERACAO = "MODELO_OPERACAO";

	 private static final String FLD_CODIEMPR          = "CODIEMPR";
	 private static final String FLD_CODISETO          = "CODISETO";
	 private static final String FLD_CODICLOP          = "CODICLOP";
	 private static final String FLD_CODIMODE          = "CODIMODE";
	 private static final String FLD_CODIOPER          = "CODIOPER";


	/**
	 * The table declares no key or constraint, so each row is exactly what the JSON payload
	 * supplied.
	 */
	static public String SCRIPT_MODELO_OPERACAO = 
			"CREATE TABLE " 		    + TBL_MODELO_OPERACAO 				+ " ( " +
						  					FLD_CODIEMPR  +      " INTEGER(5),  " + 
						  					FLD_CODISETO  +      " VARCHAR2(5), " + 
						  					FLD_CODICLOP  +      " INTEGER(5),  " + 
						  					FLD_CODIMODE  +      " INTEGER(5),  " + 
						  					FLD_CODIOPER  +      " INTEGER(5)   " + 
																  "); ";
	
	
	
	/**
	 * The composite index follows the table's column order and leads with CODIEMPR, so lookups
	 * that fix the company can use its prefix.
	 */
	static public String SCRIPT_MODELO_OPERACAO_INDEX = 
			"CREATE INDEX IF NOT EXISTS IDX_" + TBL_MODELO_OPERACAO + " ON " + TBL_MODELO_OPERACAO +
			" (" + FLD_CODIEMPR + " ASC, " + FLD_CODISETO + " ASC, " + FLD_CODICLOP + " ASC, "  + FLD_CODIMODE + " ASC, " + FLD_CODIOPER + " ASC) ";
	
	 
	 // Consistency types: DIV2 matches by company, DIV3 by sector
	 private final int PGRS_DIV2_MODE_OPER = 1;
	 private final int PGRS_DIV3_MODE_OPER = 2;
	 private final int PGRS_CLOP_OPER      = 3;
	 private final int PGRS_DIV2_CLOP_OPER = 4;
	 private final int PGRS_DIV3_CLOP_OPER = 5;
	 private final int PGRS_DIV2_CLOP_MODE_OPER = 6;
	 
	 
	 /**
	  * These codes form a second family: 10 and 20 select the same column sets as 1 and 2, and 30
	  * the same as 6. Code 40 selects sector, CODICLOP and model, a set with no code in the first
	  * family.
	  */
	 private final int DLPH_DIV2_MODE_OPER       = 10;
	 private final int DLPH_DIV3_MODE_OPER       = 20;
	 private final int DLPH_DIV2_CLOP_MODE_OPER  = 30;	
	 private final int DLPH_DIV3_CLOP_MODE_OPER  = 40;
	
	
	public TabModelOper()
	{
		// atualizaTabela fills its five-value array in this same column order: company, sector,
		// CODICLOP, model, operation.
		super(new DBSqlDDL_MB(), TBL_MODELO_OPERACAO, new String[] { FLD_CODIEMPR, FLD_CODISETO, FLD_CODICLOP, FLD_CODIMODE, FLD_CODIOPER } );
	}

	
	 @Override
	 public void atualizaTabela(Context context, String jsonString) throws Exception
	 {
		 String    tabela   = null;
		 
		 try
		 {
		 	 
		 	 tabela          = TBL_MODELO_OPERACAO;
		 	 
		 	 
		 	 // The delete and every insert share one transaction; an exception skips
		 	 // commitTransaction, while endTransaction in finally runs on every path.
		 	 conexao.startTransaction();
			 
			 // Every existing row is removed first, so afterwards the table holds only the rows of
			 // this payload.
			 sql.delete(TBL_MODELO_OPERACAO, null, null);
			 
			 // A null, empty or '#'-prefixed payload commits the now-empty table and returns, and
			 // the finally block still ends the transaction.
			 if (jsonString == null || jsonString.isEmpty() || jsonString.charAt(0) == '#')
			 {
				 conexao.commitTransaction();
				 
				 return;
			 }

			
			 GsonBuilder builder     = new GsonBuilder();


			 Gson gson = builder.setPrettyPrinting().create();


			 List<?> objects = gson.fromJson(jsonString, new TypeToken<ArrayList<ModelOper>>() {}.getType());
			 
			 if (objects != null   && !objects.isEmpty())
			 {
				 for (Object objOper : objects)
				 {
				 	 // Null array elements are skipped rather than inserted.
				 	 if (null != objOper)
				 	 {
				 	 	String[] valores =  new String[5];
				 	 	valores[0] =  ((ModelOper)objOper).getCodiempr();
				 	 	valores[1] =  ((ModelOper)objOper).getSetor();
				 	 	valores[2] =  ((ModelOper)objOper).getClasseop();
				 	 	valores[3] =  ((ModelOper)objOper).getModelo();
				 	 	valores[4] =  ((ModelOper)objOper).getOperacao();
				 	 	
				 		// An insert that returns -1 aborts the whole load before commitTransaction
				 		// is reached, and the catch below rewraps the message.
				 		if (sql.insert(TBL_MODELO_OPERACAO, getContent(valores)) == -1)
				 		{
				 			throw new Exception(context.getString(R.string.G_E015) + " [" + tabela + "]");
				 		}
				 	}	
				 }
			}
			 
			conexao.commitTransaction();
		}
		catch (Exception ex)
		{
			// Every failure, including the insert error above, becomes a plain Exception whose
			// message joins G_E027, the table name and the original message, or 'Desconhecido'
			// when the original had none.
			throw new Exception(context.getString(R.string.G_E027) + "( " + tabela + " )" + ( (ex.getMessage() != null ) ? (" - " + ex.getMessage()) : "Desconhecido" ));
		}
		finally
		{
			conexao.endTransaction();
		}
	}
	 
	 
	 @Override
	 public boolean consistencia(Context context, String[] param) throws  Exception
	 {
		 String    whereClauses = null;
		 String[]  whereArgs    = null;
		 Cursor    cursor       = null;

		 if (param == null)
		 {
			 throw new IOException(context.getString(R.string.G_E004) + ", " + context.getString(R.string.G_C016));
		 }
		 
		// This is the baseline filter, kept when FLD_CONSISTE_CLOP is "0" or when the type code
		// matches no case below.
		whereClauses = FLD_CODIMODE + " = ? AND " + FLD_CODIOPER + " = ?";
		whereArgs    = new String[] { param[3], param[4] };

		if(!ParametrosMB.getInstance().getParam(TabParametro.FLD_CONSISTE_CLOP).equals("0")) 
		{
			
			int tipoConsistenciaClop =  0; 
			
			try
			{
		   	    tipoConsistenciaClop = Integer.parseInt(ParametrosMB.getInstance().getParam(TabParametro.FLD_CONSISTE_CLOP_TIPO));
		   	}
			catch (ClassCastException cc)
			{
				throw new IOException(context.getString(R.string.G_E023)); 
			}

	        // Example: type 5 with param {"1","S01","3","7","12","X"} builds CODISETO = ? AND
	        // CODICLOP = ? AND CODIOPER = ?, bound to S01, 3 and 12, so the model is not checked.
	        switch (tipoConsistenciaClop)
	        {
				case PGRS_DIV2_MODE_OPER :
				case DLPH_DIV2_MODE_OPER :
					whereClauses = FLD_CODIEMPR + " = ? AND " + FLD_CODIMODE + " = ? AND " + FLD_CODIOPER + " = ?";
					whereArgs    = new String[] { param[0], param[3], param[4] };
					break;
				case PGRS_DIV3_MODE_OPER :
				case DLPH_DIV3_MODE_OPER :
					whereClauses = FLD_CODISETO + " = ? AND " + FLD_CODIMODE + " = ? AND " + FLD_CODIOPER + " = ?";
					whereArgs    = new String[] { param[1], param[3], param[4] };
					break;
				case PGRS_CLOP_OPER :
					whereClauses = FLD_CODICLOP + " = ? AND " + FLD_CODIOPER + " = ?";
					whereArgs    = new String[] { param[2], param[4] };
					break;
				case PGRS_DIV3_CLOP_OPER :
					whereClauses = FLD_CODISETO + " = ? AND " + FLD_CODICLOP + " = ? AND " + FLD_CODIOPER + " = ?";
					whereArgs    = new String[] { param[1], param[2], param[4] };
					break;
				case PGRS_DIV2_CLOP_OPER:
					whereClauses = FLD_CODIEMPR + " = ? AND " + FLD_CODICLOP + " = ? AND " + FLD_CODIOPER + " = ?";
					whereArgs    = new String[] { param[0], param[2], param[4] };
					break;
				case PGRS_DIV2_CLOP_MODE_OPER:
				case DLPH_DIV2_CLOP_MODE_OPER:
					whereClauses = FLD_CODIEMPR + " = ? AND " + FLD_CODICLOP + " = ? AND " + FLD_CODIMODE + " = ? AND " + FLD_CODIOPER + " = ?";
					whereArgs    = new String[] { param[0], param[2], param[3], param[4] };
					break;
				case DLPH_DIV3_CLOP_MODE_OPER:
					whereClauses = FLD_CODISETO + " = ? AND " + FLD_CODICLOP + " = ? AND " + FLD_CODIMODE + " = ? AND " + FLD_CODIOPER + " = ?";
					whereArgs    = new String[] { param[1], param[2], param[3], param[4] };
					break;

				default:
					break;
	        }
        }
        try
		{
			cursor = sql.query(TBL_MODELO_OPERACAO, null, whereClauses, whereArgs, null, null, null);

			// A count of zero means the combination is not registered, so validation fails.
			if (cursor.getCount() <= 0)
			{
				// whereClauses is reused here to hold the error text.
				whereClauses = context.getString(R.string.CONSISTE_EQUIP_OPER).replace("@INFO@", param[5]);
					
				throw new Exception(whereClauses);
			}
		}
		finally
		{
			if (cursor != null && !cursor.isClosed())
			{
				cursor.close();
			}
		}

		return true;
	}
	 
	 
	/**
	 * Lists the operations allowed for one equipment. The three tables are joined through plain
	 * WHERE equalities, the search values are bound as ? arguments, and the method returns
	 * configuraLista's result for a DISTINCT query.
	 */
	@Override
	public List<HashMap<String, String>> pesquisa(int campo, int filtro, int ordem, ParametrosPesquisa parametros)
	{
		Cursor                      cursor       = null;
		
		String empr       =     TabEquipamento.TBL_EQUIPAMENTO + "." + TabEquipamento.FLD_CODIEMPR;
		String seto       =     TabEquipamento.TBL_EQUIPAMENTO + "." + TabEquipamento.FLD_CODISETO;
		String equi       =     TabEquipamento.TBL_EQUIPAMENTO + "." + TabEquipamento.FLD_NUMEEQUI;
		String mode       =     TabEquipamento.TBL_EQUIPAMENTO + "." + TabEquipamento.FLD_CODIMODE;
		String clop       =     TabEquipamento.TBL_EQUIPAMENTO + "." + TabEquipamento.FLD_CODICLOP;
		
		String oper       =     TabOperacao.TBL_OPERACAO + "." + TabOperacao.FLD_CODIGO;
		String desc       =     TabOperacao.TBL_OPERACAO + "." + TabOperacao.FLD_DESCRICAO;
		
		
	    		
		// Only operation code and description are selected; DISTINCT collapses the duplicates that
		// several matching model/operation rows would otherwise produce.
		String   campos[] = new String[] { oper, desc  };
	     
		String   tabelas = TBL_MODELO_OPERACAO + ", " + TabEquipamento.TBL_EQUIPAMENTO + ", " + TabOperacao.TBL_OPERACAO;
		
		
		StringBuilder whereClauses = new StringBuilder();
		
		int consisteClop      = 0;
		int tipoConsistenciaClopTipo  = 0;
		
		try
		{
			// A missing or non-numeric parameter counts as 0.
			consisteClop = Integer.parseInt(ParametrosMB.getInstance().getParam(TabParametro.FLD_CONSISTE_CLOP));
		}
		catch (Exception ex)
		{
			consisteClop = 0;
		}
		
		
		// The type code is read only when consistency is enabled; otherwise it stays 0 and the
		// default model join applies.
		if (consisteClop >= 1)
		{
			
			try
			{
				tipoConsistenciaClopTipo = Integer.parseInt(ParametrosMB.getInstance().getParam(TabParametro.FLD_CONSISTE_CLOP_TIPO));
			}
			catch (Exception ex)
			{
				tipoConsistenciaClopTipo = 0;
			}
		}
		
		
		// Join the model/operation table to the equipment according to the consistency type
        switch (tipoConsistenciaClopTipo)
        {
			case PGRS_DIV3_MODE_OPER :
				
			case DLPH_DIV3_MODE_OPER :
				
				  whereClauses.append(TBL_MODELO_OPERACAO + "." + FLD_CODISETO);
				  whereClauses.append(" = ");
				  whereClauses.append(seto);
				  whereClauses.append(" AND ");
				  whereClauses.append(TBL_MODELO_OPERACAO + "." + FLD_CODIMODE);
				  whereClauses.append(" = ");
				  whereClauses.append(mode);
			
				break;
				
			case PGRS_DIV2_MODE_OPER :
				
			case DLPH_DIV2_MODE_OPER :
				
					  whereClauses.append(TBL_MODELO_OPERACAO + "." + FLD_CODIEMPR);
					  whereClauses.append(" = " );
					  whereClauses.append(empr);
					  whereClauses.append(" AND " );
					  whereClauses.append(TBL_MODELO_OPERACAO + "." + FLD_CODIMODE);
					  whereClauses.append(" = ");
					  whereClauses.append(mode);
			
				break;
				
			case PGRS_CLOP_OPER :
				
				  whereClauses.append(TBL_MODELO_OPERACAO + "." + FLD_CODICLOP);
				  whereClauses.append(" = ");
				  whereClauses.append(clop);
			
				break;
				
			case PGRS_DIV2_CLOP_OPER :
				
					whereClauses.append(TBL_MODELO_OPERACAO + "." + FLD_CODIEMPR);
					whereClauses.append(" = ");
					whereClauses.append(empr);
					whereClauses.append(" AND "); 
					whereClauses.append(TBL_MODELO_OPERACAO + "." + FLD_CODICLOP);
					whereClauses.append(" = "); 
					whereClauses.append(clop);
			
				break;
				
			case PGRS_DIV3_CLOP_OPER:
				
				
					whereClauses.append(TBL_MODELO_OPERACAO + "." + FLD_CODISETO); 
					whereClauses.append(" = ");
					whereClauses.append(seto);
					whereClauses.append(" AND ");
					whereClauses.append(TBL_MODELO_OPERACAO + "." + FLD_CODICLOP);
					whereClauses.append(" = ");
					whereClauses.append(clop);
			
				break;

			case DLPH_DIV3_CLOP_MODE_OPER :	
				
				whereClauses.append(TBL_MODELO_OPERACAO + "." + FLD_CODISETO);
				whereClauses.append(" = ");
				whereClauses.append(seto);
				whereClauses.append(" AND ");
				whereClauses.append(TBL_MODELO_OPERACAO + "." + FLD_CODICLOP);
				whereClauses.append(" = ");
				whereClauses.append(clop);
				whereClauses.append(" AND ");
				whereClauses.append(TBL_MODELO_OPERACAO + "." + FLD_CODIMODE);
				whereClauses.append(" = ");
				whereClauses.append(mode);
			

			break;
			
			case PGRS_DIV2_CLOP_MODE_OPER :
			case DLPH_DIV2_CLOP_MODE_OPER :

				whereClauses.append(TBL_MODELO_OPERACAO + "." + FLD_CODIEMPR);
				whereClauses.append(" = ");
				whereClauses.append(empr);
				whereClauses.append(" AND ");
				whereClauses.append(TBL_MODELO_OPERACAO + "." + FLD_CODICLOP);
				whereClauses.append(" = ");
				whereClauses.append(clop);
				whereClauses.append(" AND ");
				whereClauses.append(TBL_MODELO_OPERACAO + "." + FLD_CODIMODE);
				whereClauses.append(" = ");
				whereClauses.append(mode);
			
				break;

			default:
				
				whereClauses.append(TBL_MODELO_OPERACAO + "." + FLD_CODIMODE);
				whereClauses.append(" = ");
				whereClauses.append(mode);
				
				break;
		}
		
		
		// Every case is followed by this operation join, so each branch must end without a
		// trailing AND.
		whereClauses.append(" AND ");
		whereClauses.append(TBL_MODELO_OPERACAO + "." + FLD_CODIOPER);
		whereClauses.append(" = ");
		whereClauses.append(oper);

		
		// clauses is sized by parametros.size() and filled in order of the ? marks added below; the
		// equipment value is always bound, so parametros must count it.
		String[] clauses  =  new String[parametros.size()];
		
		int i = 0;
	
		// Example: with EMPRESA and CAMPO present, three ? marks are bound in the order company,
		// equipment, operation, which needs parametros.size() to be 3.
		if (parametros.get().containsKey(R.integer.EMPRESA))
		{
			 whereClauses.append(" AND ");
			 
			 whereClauses.append(empr);
			 
			 whereClauses.append(" = ?");
			
			 clauses[i++] = parametros.get().get(R.integer.EMPRESA);
		 }			
						
		 
		 whereClauses.append(" AND ");
		 whereClauses.append(equi);
		 whereClauses.append(" = ?");
		 clauses[i++] = parametros.get().get(R.integer.EQUIPAMENTO);
			
		 // CAMPO narrows the list to a single operation code, which getDescricao depends on.
		 if (parametros.get().containsKey(R.integer.CAMPO))
		 {
			 whereClauses.append(" AND ");
			 whereClauses.append(TBL_MODELO_OPERACAO + "." + FLD_CODIOPER);
			 whereClauses.append(" = ?");
			 
			 clauses[i++] = parametros.get().get(R.integer.CAMPO);
		 }
		 
		 
		String coluna = oper;
		
		// ordem 0 sorts by operation code; any other value sorts by description.
		if (ordem != 0)
		{
			coluna = desc;
		}
		
		
		 cursor = sql.query(true,  tabelas, campos,  whereClauses.toString(), clauses, null, null, coluna);
		
		 return configuraLista(cursor);
	 }

		 



	

	/**
	 * Returns the description of the operation in CAMPO for the equipment in EQUIPAMENTO, or ""
	 * when either value is missing or no row matches. It reads only the DESCRICAO value of the
	 * first row pesquisa returns.
	 */
	@Override
	public String getDescricao(ParametrosPesquisa param)
	{
		String       equip   = param.getInfo(R.integer.EQUIPAMENTO);

		String         oper   = param.getInfo(R.integer.CAMPO);
		List<HashMap<String, String>>  dados  = null;
		
		if(equip == null || equip.isEmpty() || oper == null || oper.isEmpty())
		{
			return "";
		}
		
		// campo and filtro are passed as -1, and ordem 0 sorts by operation code.
		dados = pesquisa(-1, -1, 0, param);
		
		if(dados != null && !dados.isEmpty())
		{
		    return dados.get(0).get("DESCRICAO");
		}
		
		return "";
	}	 
}
