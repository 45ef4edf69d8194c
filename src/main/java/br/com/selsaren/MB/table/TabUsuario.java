/*
 * Maps the USUARIO table. atualizaTabela replaces every row from a JSON array of users inside one
 * transaction. The two getDescricao overloads and getCodigoUsuario look up one row by login or by
 * code, and pesquisa builds a filtered, ordered LIKE query for listing. consistencia(context,
 * login, senha) checks a typed password against the stored value and, on success, keeps that
 * user's code and description in instance fields. So getUsuarioCodigo and getUsuarioDescricao
 * return real values only after a successful call on the same instance; before that they return
 * empty strings.
 */
package br.com.selsaren.MB.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.MB.model.Usuario;
import br.com.selsaren.login.SHA256;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabUsuario extends Tabela {
  public static String TBL_USUARIO = "USUARIO";
  public static String FLD_CODIUSUA = "CODIUSUA";
  public static String FLD_LOGIN = "LOGIN";
  public static String FLD_SENHA = "SENHA";
  public static String FLD_DESCRICAO = "DESCRICAO";
  /**
   * DDL for the table; the index below covers LOGIN, the column that every login lookup here
   * filters on.
   */
  public static String SCRIPT_USUARIO = "CREATE TABLE " + TBL_USUARIO + " (  " + FLD_CODIUSUA + " INTEGER(10),  "
      + FLD_LOGIN + " INTEGER(10),  " + FLD_SENHA + " VARCHAR2(256), " + FLD_DESCRICAO
      + " VARCHAR2(40)  ); ";
  public static String SCRIPT_USUARIO_INDEX = "CREATE INDEX IF NOT EXISTS IDX_" + TBL_USUARIO
      + " ON " + TBL_USUARIO + " (" + FLD_LOGIN + " ASC) ";

  private String usuaCodi = "";
  private String usuaDesc = "";


  /**
   * The column order given here is the order that the arrays built in atualizaTabela follow:
   * login, password, code, description.
   */
  public TabUsuario() {
    super(new DBSqlDDL_MB(), TBL_USUARIO, new String[]{FLD_LOGIN, FLD_SENHA, FLD_CODIUSUA, FLD_DESCRICAO});

  }

  @Override
  public String getDescricao(ParametrosPesquisa param) {
    // param.get() is a map keyed by resource ids. When a LOGIN entry exists, even with a null
    // value, lookup is by login and CAMPO is ignored; otherwise CAMPO is taken as the user code. A
    // null value yields an empty string without any query.
    if (param.get().containsKey(R.integer.LOGIN)) {
      String login = param.getInfo(R.integer.LOGIN);
      if (login == null) {
        return "";
      }
      return getDescricaoLogin(login);
    } else {
      String codigo = param.getInfo(R.integer.CAMPO);
      if (codigo == null) {
        return "";
      }
      return getDescricao(codigo);
    }

  }

  public String getDescricaoLogin(String login) {
    return super.getDescricao(TBL_USUARIO, new String[]{FLD_LOGIN}, FLD_DESCRICAO, new String[]{login});
  }

  public String getDescricao(String codigo) {
    return super.getDescricao(TBL_USUARIO, new String[]{FLD_CODIUSUA}, FLD_DESCRICAO, new String[]{codigo});
  }

  @Override
  public void atualizaTabela(Context context, String ret) throws Exception {
    try {
      conexao.startTransaction();
      // All rows are removed before anything is parsed, so an empty response or one starting with
      // '#' still commits an empty table.
      sql.delete(TBL_USUARIO, null, null);
      if (ret != null && !ret.isEmpty() && ret.charAt(0) != '#') {


        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setPrettyPrinting();
        Gson gson = gsonBuilder.create();
        List<Usuario> lista = gson.fromJson(ret, new TypeToken<ArrayList<Usuario>>() {
        }.getType());
        if (lista != null && !lista.isEmpty()) {
          for (Usuario usuario : lista) {
            if (usuario != null) {
              // Array order matches the constructor's column list; null entries in the parsed list
              // are skipped.
              String[] campos = {usuario.getLogin(),
                  usuario.getSenha(), usuario.getCodi(),
                  usuario.getNome()
              };
              // An insert result of -1 aborts the whole load: the exception skips
              // commitTransaction and is rewrapped by the catch below.
              if (sql.insert(TBL_USUARIO, getContent(campos)) == -1) {
                throw new Exception(context.getString(R.string.G_E015) + " [" + TBL_USUARIO + "]");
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
      // Any failure, including a JSON parse error, is rethrown with the table name; when the cause
      // has no message, the text ends in Desconhecido with no separator.
      throw new Exception(context.getString(R.string.G_E027) + "( " + TBL_USUARIO + " )" +
          (e.getMessage() != null ? " - " + e.getMessage() : "Desconhecido"));
    } finally {
      // Runs on every path, whether or not commitTransaction was reached.
      conexao.endTransaction();
    }
  }

  @Override
  public boolean consistencia(Context context, String[] campos) throws Exception {
    /** Realiza a validacao dos campos da tabela
     * @throws Exception Campo Obrigatorio */

    // Campos Obrigatorios
    if (campos == null) {
      throw new Exception(context.getString(R.string.G_E004) + ", " + context.getString(R.string.G_C016));
    }

    return true;
  }

  /**
   * Validates a login attempt: throws for an empty login, an unknown login or a wrong password,
   * and returns true otherwise. Only the first matching row is read when a login appears more than
   * once.
   */
  public boolean consistencia(Context context, String login, String senha) throws Exception {
    if (login.isEmpty()) {
      throw new Exception(context.getString(R.string.MB_USUA) + " " + context.getString(R.string.G_C019));
    }


    Cursor cursor = null;
    try {
      cursor = sql.query(TBL_USUARIO, new String[]{FLD_SENHA, FLD_CODIUSUA, FLD_DESCRICAO}, FLD_LOGIN + " = ?", new String[]{login},
          null, null, null);

      if (cursor.getCount() != 0) {
        cursor.moveToFirst();

        String senhaDB = cursor.getString(0);

        String senhaHash = SHA256.Encrypt(senha);
        // Senha normal so eh comparada quando o valor gravado nao tem o formato de hash
        boolean senhaValida = senhaDB.length() != senhaHash.length() && senhaDB.equals(senha);
        if (!senhaValida) {
          // Senha normal nao eh igual
          // Compara Senha Encriptografada
          senhaValida = senhaDB.equalsIgnoreCase(senhaHash);
        }

        if (!senhaValida) {
          throw new Exception(context.getString(R.string.CONSISTE_SENHA));
        } else {
          // The fields are set only on success; a failed attempt leaves the values from the last
          // successful one in place.
          usuaCodi = cursor.getString(cursor.getColumnIndex(FLD_CODIUSUA));
          usuaDesc = cursor.getString(cursor.getColumnIndex(FLD_DESCRICAO));
        }
      } else {
        throw new Exception(context.getString(R.string.ERRO_USU));
      }
    } finally {
      // Closing in finally releases the cursor whether the method returns or throws.
      if (cursor != null && !cursor.isClosed()) {
        cursor.close();
      }
    }

    return true;
  }

  /**
   * Returns null for an empty login or when no row has that login; otherwise returns the code from
   * the first matching row.
   */
  public String getCodigoUsuario(String login) throws Exception {
    if (login.isEmpty()) {
      return null;
    }
    Cursor cursor = null;
    try {
      cursor = sql.query(TBL_USUARIO, new String[]{FLD_CODIUSUA}, FLD_LOGIN + " = ?", new String[]{login},
          null, null, null);

      if (cursor.getCount() != 0) {
        cursor.moveToFirst();

        return cursor.getString(cursor.getColumnIndex(FLD_CODIUSUA));
      } else {
        return null;
      }
    } finally {
      if (cursor != null && !cursor.isClosed()) {
        cursor.close();
      }
    }
  }

  /**
   * Consulta a Tabela
   *
   * @param tipo     0=login 1=descricao 2=sem filtro
   * @param param    0=Inicio 1=Contem
   * @param ordem    0=login 1=descricao
   * @param dados    Conjunto de dados a serem definidos para a pesquisa
   * @return Dados em formato MAP
   */
  @Override
  public List<HashMap<String, String>> pesquisa(int tipo, int param, int ordem, ParametrosPesquisa dados) {
    /*
     * 1. Monta parametros do campo de consulta 2. Monta o filtro de pesquisa
     * 3. Monta o ordenamento da consulta 4. Monta tabela de consulta 5.
     * Gerencia dados do cursor
     */

    int numParam = 1;
    String[] parametros = {FLD_LOGIN, FLD_DESCRICAO};
    String colunaOrdem = "";

    /* Ordenamento */
    switch (ordem) {
      // Any ordem other than 0 sorts by description.
      case 0:
        colunaOrdem = parametros[0];
        break;
      default:
        colunaOrdem = parametros[1];
    }

    /* Parametro Campo */
    StringBuilder strWhere = new StringBuilder();
    String[] wherePar = null;
    switch (tipo) {

      // tipo 2 leaves strWhere empty, so the query is sent with a null filter and returns every
      // row.
      case 2:
        wherePar = null;
        break;
      default:
        switch (tipo) {
          case 0:
            strWhere.append(parametros[0]);
            break;
          default:
            // Any tipo other than 0 and 2 filters on description.
            strWhere.append(parametros[1]);
        }
        strWhere.append(" LIKE ?");
        wherePar = new String[numParam];

        StringBuilder wherePar2 = new StringBuilder();
        // param 0 gives a prefix match and anything else a contains match: with CAMPO "JO", param
        // 0 binds "JO%" and param 1 binds "%JO%".
        if (param != 0) {
          wherePar2.append("%");
        }
        wherePar2.append(dados.get().get(R.integer.CAMPO));
        wherePar2.append("%");

        wherePar[0] = wherePar2.toString();
    }

    // Only login and description are selected, in that order, and configuraLista turns the cursor
    // into the returned list of maps.
    Cursor mCursor = sql.query(TBL_USUARIO,
        parametros,
        strWhere.length() > 0 ? strWhere.toString() : null,
        wherePar,
        null,
        null,
        colunaOrdem);

    return configuraLista(mCursor);
  }

  public String getUsuarioCodigo() {
    return usuaCodi;
  }

  public String getUsuarioDescricao() {
    return usuaDesc;
  }
}
