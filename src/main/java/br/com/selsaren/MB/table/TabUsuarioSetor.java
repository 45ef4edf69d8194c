/*
 * Maps the USUARIO_SETOR table, which pairs a user code with a sector code. atualizaTabela
 * replaces every pair from a JSON array inside one transaction, and consistencia checks that a
 * given pair exists. Two wrappers run the same check and change only the error text. Description
 * lookup and search return null.
 */
package br.com.selsaren.MB.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.MB.model.UsuarioSetor;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Tabela USUARIO_SETOR
 */

public class TabUsuarioSetor extends Tabela {

  static String TBL_USUARIO_SETOR = "USUARIO_SETOR";

  // Campo
  static String FLD_CODISETO = "CODISETO";
  static String FLD_CODIUSUA = "CODIUSUA";

  // Comandos
  public static String SCRIPT_USUARIO_SETOR = "CREATE TABLE " + TBL_USUARIO_SETOR + "( " + FLD_CODIUSUA
      + " INTEGER(10), " + FLD_CODISETO + " VARCHAR2(5));";

  /**
   * The composite index on user, then sector, matches the two-column filter in consistencia.
   */
  public static String SCRIPT_USUARIO_SETOR_INDEX = "CREATE INDEX IF NOT EXISTS IDX_" + TBL_USUARIO_SETOR
      + " ON " + TBL_USUARIO_SETOR + " (" + FLD_CODIUSUA + " ASC, "
      + FLD_CODISETO + " ASC) ";

  public TabUsuarioSetor() {
    // Column order here is the order of the arrays built in atualizaTabela: user code first, then
    // sector code.
    super(new DBSqlDDL_MB(), TBL_USUARIO_SETOR, new String[]{FLD_CODIUSUA, FLD_CODISETO});

  }

  @Override
  public String getDescricao(ParametrosPesquisa param) {
    return null;
  }

  @Override
  public void atualizaTabela(Context context, String ret) throws Exception {
    try {
      conexao.startTransaction();
      // Rows are cleared before parsing, so an empty or '#'-prefixed response commits an empty
      // table.
      sql.delete(TBL_USUARIO_SETOR, null, null);
      if (ret != null && !ret.isEmpty() && ret.charAt(0) != '#') {


        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setPrettyPrinting();
        Gson gson = gsonBuilder.create();
        List<UsuarioSetor> lista = gson.fromJson(ret, new TypeToken<ArrayList<UsuarioSetor>>() {
        }.getType());
        if (lista != null && !lista.isEmpty()) {
          for (UsuarioSetor usuario : lista) {
            if (usuario != null) {
              // getCodifunc fills CODIUSUA and getCodidiv3 fills CODISETO, following the
              // constructor's column order.
              String[] campos = {usuario.getCodifunc(), usuario.getCodidiv3()
              };
              if (sql.insert(TBL_USUARIO_SETOR, getContent(campos)) == -1) {
                throw new Exception(context.getString(R.string.G_E015) + " [" + TBL_USUARIO_SETOR + "]");
              }
            }
          }
        }
        // Persiste no banco de dados
        conexao.commitTransaction();
      } else {
        conexao.commitTransaction();
      }
    } catch (Exception e) {
      // Any failure, such as a failed insert or a parse error, is rethrown with the table name,
      // and the transaction ends without a commit.
      throw new Exception(context.getString(R.string.G_E027) + "( " + TBL_USUARIO_SETOR + " )" +
          (e.getMessage() != null ? " - " + e.getMessage() : "Desconhecido"));
    } finally {
      conexao.endTransaction();
    }
  }

  @Override
  public boolean consistencia(Context context, String[] campos) throws Exception {

    if (campos == null) {
      throw new Exception(context.getString(R.string.G_E004) + ", " + context.getString(R.string.G_C016));
    }

    Cursor cursor = null;
    try {
      StringBuilder strWhere = new StringBuilder();
      strWhere.append(FLD_CODIUSUA);
      strWhere.append(" = ? AND ");
      strWhere.append(FLD_CODISETO);
      strWhere.append(" = ?");

      // campos is bound in order to the two placeholders, so it must hold the user code at index 0
      // and the sector code at index 1. Any matching row makes the pair valid.
      cursor = sql.query(TBL_USUARIO_SETOR,
          //campo
          null,
          strWhere.toString(),
          campos,
          null,
          null,
          null);

      //consistencia usuario
      if (cursor.getCount() > 0) {
        return true;
      } else {
        // The @SETOR token in the message is replaced with the sector code, campos[1].
        String msg = context.getString(R.string.CONSISTE_USUARIO_SETOR).replace("@SETOR", campos[1]);
        throw new Exception(msg);
      }
    } finally {
      if (cursor != null && !cursor.isClosed()) {
        cursor.close();
      }
    }
  }

  public boolean consistenciaSetorEquipamento(Context context, String[] campos) throws Exception {

    try {
      // Every exception from consistencia, whatever its text, is replaced by the
      // equipment-specific message with the same @SETOR substitution.
      return consistencia(context, campos);
    } catch (Exception e) {
      throw new Exception(context.getString(R.string.CONSISTE_USUARIO_SETOR_EQUI).replace("@SETOR", campos[1]));
    }
  }

  public boolean consistenciaSetorPonto(Context context, String[] campos) throws Exception {

    try {
      // Same check as consistenciaSetorEquipamento, but any failure is replaced by the
      // point-specific message.
      return consistencia(context, campos);
    } catch (Exception e) {
      throw new Exception(context.getString(R.string.CONSISTE_USUARIO_SETOR_PONTO).replace("@SETOR", campos[1]));
    }
  }

  @Override
  public List<HashMap<String, String>> pesquisa(int campo, int filtro, int ordem, ParametrosPesquisa parametros) {
    return null;
  }

}
