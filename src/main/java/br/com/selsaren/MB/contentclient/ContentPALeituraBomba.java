/*
 * Asks another application's content provider, at the fixed fichas_leitura_aberta URI, whether an
 * open reading sheet exists for a combination of three codes. Each non-blank code becomes one "=
 * ?" condition and one argument. The two helpers that build these must test the codes in the same
 * order with the same blank check, so that placeholders and values line up. The result is reduced
 * to yes or no, and the cursor is closed before returning.
 */
package br.com.selsaren.MB.contentclient;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;

public class ContentPALeituraBomba {
    private final String CONTENT_FICHA_LEITURA_ABERTA =
            "content://br.com.selsaren.PA.contentprovider.ProviderLeituraBomba" + "/" + "fichas_leitura_aberta";

    private final String FLD_NUMEDOCU = "DOCUMENTO";
    private final String FLD_CODIPOAB = "CODIPOAB";
    private final String FLD_CODIBOMB = "CODIBOMB";
    private final String FLD_CODIMATE = "CODIMATE";
    private final String FLD_CODITURN = "CODITURN";
    private final String FLD_LEIT_INIC = "LEITURAI";
    private final String FLD_VIRADA = "VIRADA";

    /**
     * Values are added untrimmed in the order poab, bomb, mate, matching getWhere's placeholders;
     * a code of " 5" passes the blank test and is sent as " 5".
     */
    private String[] getWhereValues(final String codiPoab, String codiBomb, String codiMate) {
        ArrayList<String> lista = new ArrayList<>();
        if ((codiPoab != null) && (!codiPoab.trim().isEmpty())) {
            lista.add(codiPoab);
        }
        if ((codiBomb != null) && (!codiBomb.trim().isEmpty())) {
            lista.add(codiBomb);
        }
        if ((codiMate != null) && (!codiMate.trim().isEmpty())) {
            lista.add(codiMate);
        }

        String[] strings = new String[lista.size()];
        lista.toArray(strings);
        return strings;
    }

    /**
     * Example: poab "3", bomb null and mate "7" give "CODIPOAB  = ?  AND CODIMATE  = ? " with
     * values ["3", "7"]. When all three are blank, the selection is empty and there are no
     * arguments.
     */
    private String getWhere(final String codiPoab, String codiBomb, String codiMate) {
        StringBuilder str = new StringBuilder();

        if ((codiPoab != null) && (!codiPoab.trim().isEmpty())) {
            str.append(FLD_CODIPOAB + "  = ? ");
        }
        if ((codiBomb != null) && (!codiBomb.trim().isEmpty())) {
            str.append(str.length() > 0 ? " AND " : "").append(FLD_CODIBOMB + "  = ? ");
        }
        if ((codiMate != null) && (!codiMate.trim().isEmpty())) {
            str.append(str.length() > 0 ? " AND " : "").append(FLD_CODIMATE + "  = ? ");
        }
        return str.toString();
    }

    //PegarFicha de leitura aberta pela bomba
    private Cursor getCursorFicha(android.content.Context context,
                                  final String codiPoab, String codiBomb, String codiMate) {
        String where = getWhere(codiPoab, codiBomb, codiMate);
        String[] value = getWhereValues(codiPoab, codiBomb, codiMate);
        // The seven column names go in as a single comma-joined array element rather than one
        // element per column, and rows are ordered by DOCUMENTO.
        String[] projection = {FLD_NUMEDOCU + ", " + FLD_CODIPOAB + ", " +
                FLD_CODIBOMB + ", " + FLD_CODIMATE + ", " +
                FLD_CODITURN + ", " + FLD_LEIT_INIC + ", " + FLD_VIRADA};
        Uri uriFichaLeituraAberta = Uri.parse(CONTENT_FICHA_LEITURA_ABERTA);
        return context.getContentResolver().query(uriFichaLeituraAberta, projection, where, value, FLD_NUMEDOCU);
    }

    public boolean isFichaLeituraAberta(android.content.Context context,
                                        final String codiPoab, String codiBomb, String codiMate) {
        Cursor cursor = null;
        try {
            cursor = getCursorFicha(context, codiPoab, codiBomb, codiMate);
            // A null cursor, which ContentResolver.query can return when the provider returns null
            // or crashes, counts as no open sheet; otherwise any first row means true.
            if (cursor != null) {
                return cursor.moveToFirst();
            } else {
                return false;
            }
        } finally {
            // Closing in finally releases the cursor even if moveToFirst throws.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
