/*
 * Manages the local PONTO table of points, each with a code, sector, description,
 * own-or-third-party type and a CODIDIV2 value that the EMPRESA search parameter filters on.
 * atualizaTabela replaces the table from a JSON array of Ponto records in one transaction.
 * pesquisa builds a SQL search step by step: an optional join to the user-sector table, optional
 * EMPRESA and PONTO filters, then a LIKE on code or description, with bound arguments added in
 * placeholder order. The getDescricao variants, getSetor, getTipoPoAb and getPontoDefault read
 * single values back, and getPontoDefault depends on the private getListPonto.
 */
package br.com.selsaren.MB.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.SismaMB;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.MB.model.Ponto;
import br.com.selsaren.gui.login.Login;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class TabPonto extends Tabela
{
    public static String TBL_PONTO = "PONTO";
    public static String FLD_CODIGO = "CODIPOMA";       // número
    public static String FLD_CODISETO = "CODISETO";
    public static String FLD_DESCRICAO = "DESCRICAO";
    public static String FLD_TIPOPOAB = "TIPOPOAB";
    public static String FLD_CODIDIV2 = "CODIDIV2";
    /**
     * CODIDIV2 is already part of the created table, so the ALTER script below is only for an
     * existing PONTO table that lacks that column.
     */
    public static String SCRIPT_PONTO =
            "CREATE TABLE " + TBL_PONTO + " (  " +
                    FLD_CODIGO + " INTEGER(5),  " +               // número
                    FLD_CODISETO + " VARCHAR2(5), " +
                    FLD_DESCRICAO + " VARCHAR2(40),"+
                    FLD_TIPOPOAB + " INTEGER(1),  " +
                    FLD_CODIDIV2 + " VARCHAR2(5)  ); ";

    public static String SCRIPT_PONTO_INDEX =
            "CREATE INDEX IF NOT EXISTS IDX_" + TBL_PONTO +
                    " ON " + TBL_PONTO + " (" +
                    FLD_CODIGO + " ASC) ";
    public static String SCRIPT_ADD_FLD_CODIDIV2 =
            "ALTER TABLE " + TBL_PONTO +
                    " ADD " + FLD_CODIDIV2 + " VARCHAR2(5)";
    /**
     * Values stored in TIPOPOAB; isPontoTerceiro compares against the third-party value 2.
     */
    public static final int C_TIPO_PONTO_AB_PROPRIO = 1;
    public static final int C_TIPO_PONTO_AB_TERCEIRO = 2;


    public TabPonto()
    {
        // Import order: getCodigo to CODIPOMA, getCoditipo to TIPOPOAB, getCodidiv3 to CODISETO,
        // getDescricao, then getCodidiv2; getListPonto maps the same pairs back when it reads
        // rows.
        super(new DBSqlDDL_MB(),TBL_PONTO,new String[]{
                FLD_CODIGO,
                FLD_TIPOPOAB,
                FLD_CODISETO,
                FLD_DESCRICAO,
                FLD_CODIDIV2});
    }

    @Override
    public boolean consistencia(Context ctx, String[] fldChave) throws Exception {
        // Checks the key against the point code column, using the MB_PONTO resource for the
        // messages of the shared check.
        return super.consistencia(ctx, new String[]{FLD_CODIGO}, fldChave,R.string.MB_PONTO);
    }

    /**
     * Checks that the company and point pair exists as one row; any failure of the shared check is
     * replaced by a relationship error, so its own message is dropped.
     */
    public void consistenciaEmpresaPonto(Context ctx, String codiDiv2, String pontoCodigo) throws Exception {
        try{
            super.consistencia(ctx, new String[]{FLD_CODIDIV2, FLD_CODIGO}, new String[]{codiDiv2,pontoCodigo},R.string.MB_PONTO);
        } catch (Exception e) {
            throw new Exception(ctx.getString(R.string.ERRO_RELACIONAMENTO_EMPRESA_PONTO));
        }
    }

    @Override
    public void atualizaTabela(Context ctx, String recebimento) throws Exception
    {
        try
        {
            conexao.startTransaction();
            // Clears every row so the table holds only this delivery's points.
            sql.delete(TBL_PONTO, null, null);
            // Null, empty or '#'-prefixed input commits an empty table.
            if(recebimento != null && !recebimento.isEmpty() && recebimento.charAt(0) != '#') {
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                List<Ponto> listPon = null;
                listPon = gson.fromJson(recebimento, new TypeToken<ArrayList<Ponto>>() {
                }.getType());
                if(listPon != null && !listPon.isEmpty()) {
                    for (Ponto pon : listPon) {
                        if (pon != null) {
                            String[] sString = new String[]{pon.getCodigo(), //0
                                    pon.getCoditipo(),
                                    pon.getCodidiv3(),
                                    pon.getDescricao(),
                                    pon.getCodidiv2()};
                            // An insert result of -1 aborts the load before the commit; the catch
                            // below rewraps the error.
                            if (sql.insert(TBL_PONTO, getContent(sString)) == -1)
                                throw new Exception(ctx.getString(R.string.G_E015) + " [" + TBL_PONTO + "]");
                        }
                    }
                }
            }
            conexao.commitTransaction();
        }
        catch (Exception e)
        {
            // The G_E027 text and table name wrap every failure; a null cause message gets
            // "Desconhecido" with no separator.
            throw new Exception(ctx.getString(R.string.G_E027) + "( " + TBL_PONTO + " )"+ 
                    ((e.getMessage() != null) ? " - " + e.getMessage() : "Desconhecido"));
        } finally {
            // Always ends the transaction, after the commit or after a failure.
            conexao.endTransaction();
        }
    }

    @Override
    public List<HashMap<String, String>> pesquisa(int idFld, int iSearch, int iOrder, ParametrosPesquisa pp) throws Exception {

        // Columns carry the alias P because the query may also include the user-sector table U.
        String[] fldName = new String[]{"P."+FLD_CODIGO,
                "P."+FLD_DESCRICAO};
        // iOrder 0 sorts by code; any other value sorts by description.
        String fldOrder = (iOrder == 0)? "P."+FLD_CODIGO:"P."+FLD_DESCRICAO;

        StringBuilder fldTAB = new StringBuilder();
        fldTAB.append(TBL_PONTO).append(" P ");
        // This condition starts the where clause, so f is never empty and every later filter can
        // begin with AND; the isEmpty checks below therefore always add AND.
        StringBuilder f = new StringBuilder(" P.").append(FLD_CODIGO).append(" IS NOT NULL ");
        // The sector join applies only when the FILTRA_SETOR_PONTO flag is on, a non-blank user
        // code is logged in, and that code differs from the special user code in the
        // LOGIN_SELSAREN_USER_CODI resource.
        if(ParametrosMB.getInstance().getBooleanConfig("FILTRA_SETOR_PONTO") &&    // SE FOR PARA FILTRAR POR SETOR DO USUARIO
                Login.LOGIN_USUARIO_CODI != null &&
                !Login.LOGIN_USUARIO_CODI.trim().isEmpty() &&
                !Login.LOGIN_USUARIO_CODI.equalsIgnoreCase(SismaMB.contexto.getString(R.string.LOGIN_SELSAREN_USER_CODI))) {
            // Comma join; the two equality conditions below limit it to points whose sector is
            // linked to the current user.
            fldTAB.append(", ").append(TabUsuarioSetor.TBL_USUARIO_SETOR).append(" U ");
            f.append(" AND U." + TabUsuarioSetor.FLD_CODISETO).append(" = ").append("P." + FLD_CODISETO);
            // The user code is written into the SQL text, so it adds no entry to the argument list
            // and the first bound argument is still the EMPRESA value.
            f.append(" AND U." + TabUsuarioSetor.FLD_CODIUSUA).append(" = ").append(Login.LOGIN_USUARIO_CODI);
        }

        //Parametros e Campos de Pesquisa
        List<String> pesquisa = new ArrayList<>();

        if (pp != null) {
             // pp.get() is a map keyed by resource ids; EMPRESA filters on CODIDIV2 and binds the
             // first argument when present.
             if (pp.get().containsKey(R.integer.EMPRESA)) {
                 if (!f.toString().isEmpty())
                     f.append(" AND ");
                 f.append(FLD_CODIDIV2).append(" = ? ");
                 pesquisa.add(pp.get().get(R.integer.EMPRESA));
             }
            if (pp.get().containsKey(R.integer.PONTO)) {
                if (!f.toString().isEmpty())
                    f.append(" AND ");
                f.append(FLD_CODIGO).append(" = ? ");
                // This is added after any EMPRESA argument, in placeholder order.
                pesquisa.add(pp.get().get(R.integer.PONTO)); // value e código igual para não passar dois parâmetros
            }
        }

        // idFld 2 or -1 skips the text filter; 0 searches the code and any other value searches
        // the description.
        if (idFld != 2 && idFld != -1)
        {
            f.append(" AND ");
            f.append((idFld == 0) ? "P."+FLD_CODIGO : "P."+FLD_DESCRICAO);
            f.append(" LIKE ? ");
            // iSearch 0 gives a prefix match ("12%"); any other value gives a contains match
            // ("%12%"). This is added after any earlier arguments, and it needs pp with CAMPO set.
            pesquisa.add((iSearch == 0) ? Objects.requireNonNull(pp).get().get(R.integer.CAMPO) + "%" : "%" + Objects.requireNonNull(pp).get().get(R.integer.CAMPO) + "%");
        }

        // The table argument is the alias list, for example "PONTO P " or "PONTO P , <user-sector
        // table> U ", and the arguments array keeps the order in which the placeholders were
        // appended.
        Cursor c = sql.query(fldTAB.toString(), fldName,
                f.toString(),
                pesquisa.toArray(new String[0]),
                null, null, fldOrder);

        return configuraLista(c);
    }

    /**
     * Looks up the description by point code alone.
     */
    public String getDescricao(String pontoCodigo) {
        return super.getDescricao(TBL_PONTO, new String[]{FLD_CODIGO}, FLD_DESCRICAO, new String[]{pontoCodigo});
    }

    /**
     * CODIDIV2 joins the key only when non-empty: ("3","7") matches both columns, while (null,"7")
     * or ("","7") match the code alone.
     */
    public String getDescricao(String codiDiv2, String pontoCodigo) {
        List<String> lstFld = new ArrayList<>();
        List<String> lstValues = new ArrayList<>();
        if(codiDiv2 != null && !codiDiv2.isEmpty()) {
            lstFld.add(FLD_CODIDIV2);
            lstValues.add(codiDiv2);
        }
        lstFld.add(FLD_CODIGO);
        lstValues.add(pontoCodigo);
        String[] sFld = lstFld.toArray(new String[lstFld.size()]);
        String[] sValues = lstValues.toArray(new String[lstValues.size()]);

        return super.getDescricao(TBL_PONTO, sFld, FLD_DESCRICAO, sValues);
    }

    @Override
    public String getDescricao(ParametrosPesquisa pp) {
        // CAMPO holds the point code; a missing code returns "" whether or not EMPRESA is given.
        String _ponto = pp.getInfo(R.integer.CAMPO);
        String _empresa = (pp.get().containsKey(R.integer.EMPRESA))? pp.get().get(R.integer.EMPRESA):null;
        if(_empresa == null) {
            return (_ponto != null)? getDescricao(_ponto):"";
        } else {
            return (_ponto != null)? getDescricao(_empresa, _ponto):"";
        }
    }

    /**
     * Returns "0" for a null code or when no row matches; when a row matches, the stored sector,
     * which is null if that column is NULL.
     */
    public String getSetor(String pontoCodigo) {
        if(pontoCodigo == null)
            return "0";
        String setor = "0";
        Cursor c = null;
        try
        {
            // Selects all columns (null projection) and reads only CODISETO from the first
            // matching row.
            c = sql.query(TBL_PONTO, null, FLD_CODIGO + " = ?", new String[]{pontoCodigo}, null, null, null);
            if(c.moveToFirst())
                setor = c.getString(c.getColumnIndexOrThrow(FLD_CODISETO));
        } finally {
            if(c != null && !c.isClosed())
                c.close();
        }
        return setor;
    }

    public boolean isPontoTerceiro(String pontoCodigo) {
        // getTipoPoAb never returns null, so a missing point reads as "0" and gives false here.
        return (getTipoPoAb(pontoCodigo).equalsIgnoreCase(String.valueOf(C_TIPO_PONTO_AB_TERCEIRO)));
    }

    public String getTipoPoAb(String pontoCodigo) {
        if(pontoCodigo == null)
            return "0";
        String tipoPoAb = null;
        Cursor c = null;
        try
        {
            c = sql.query(TBL_PONTO, null, FLD_CODIGO + " = ?", new String[]{pontoCodigo}, null, null, null);
            if(c.moveToFirst())
                tipoPoAb = c.getString(c.getColumnIndexOrThrow(FLD_TIPOPOAB));
        } finally {
            if(c != null && !c.isClosed())
                c.close();
        }
        // A missing row or a NULL TIPOPOAB both come back as "0".
        return (tipoPoAb == null)? "0":tipoPoAb;
    }

    /**
     * A default exists only when the table holds exactly one point; zero or several points return
     * null.
     */
    public Ponto getPontoDefault() {
        List<Ponto> listPonto = getListPonto();
        if(listPonto != null && listPonto.size() == 1)
            return listPonto.get(0);
        return null;
    }

    /**
     * Reads the whole table in no set order and builds one Ponto per row; an empty table gives an
     * empty list.
     */
    private List<Ponto> getListPonto() {
        List<Ponto> listPon = new ArrayList<>();
        Cursor c = null;
        try {
            c = sql.query(TBL_PONTO, null, null, null, null, null, null);
            // A null cursor returns the empty list before any row is read.
            if(c == null) return listPon;
            while (c.moveToNext())
            {
                Ponto ponto = new Ponto();
                ponto.setCodigo(c.getString(c.getColumnIndexOrThrow(FLD_CODIGO)));
                ponto.setCodidiv2(c.getString(c.getColumnIndexOrThrow(FLD_CODIDIV2)));
                ponto.setCodidiv3(c.getString(c.getColumnIndexOrThrow(FLD_CODISETO)));
                ponto.setCoditipo(c.getString(c.getColumnIndexOrThrow(FLD_TIPOPOAB)));
                ponto.setDescricao(c.getString(c.getColumnIndexOrThrow(FLD_DESCRICAO)));
                listPon.add(ponto);
            }
        } finally {
            if(c != null && !c.isClosed())
                c.close();
        }
        return listPon;
    }
}
