// Stand-in for the sister app's (module PA) pump-reading provider, which can't be had here: it
// answers fichas_leitura_aberta from the open readings registered with abreLeitura.
package br.com.selsaren.stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Open pump readings of the PA module (authority br.com.selsaren.PA.contentprovider.ProviderLeituraBomba,
 * path fichas_leitura_aberta). Register it under Robolectric with
 * {@code Robolectric.setupContentProvider(ProviderLeituraBombaPA.class, ProviderLeituraBombaPA.AUTHORITY)}.
 * The selection "COLUMN = ? AND ..." of the client is applied to the rows.
 */
public class ProviderLeituraBombaPA extends ContentProvider {

    public static final String AUTHORITY = "br.com.selsaren.PA.contentprovider.ProviderLeituraBomba";
    private static final String[] COLUNAS = {"DOCUMENTO", "CODIPOAB", "CODIBOMB", "CODIMATE", "CODITURN", "LEITURAI", "VIRADA"};
    private static final List<String[]> LEITURAS = new ArrayList<>();

    /** Opens a reading of the pump of a point for a fuel. */
    public static synchronized void abreLeitura(String codiPoab, String codiBomb, String codiMate) {
        LEITURAS.add(new String[]{String.valueOf(LEITURAS.size() + 1), codiPoab, codiBomb, codiMate, "1", "0", "0"});
    }

    public static synchronized void fechaLeituras() {
        LEITURAS.clear();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(COLUNAS);
        if (!"fichas_leitura_aberta".equals(uri.getLastPathSegment())) {
            return cursor;
        }
        List<Integer> colunas = new ArrayList<>();
        if (selection != null) {
            Matcher m = Pattern.compile("(\\w+)\\s*=\\s*\\?").matcher(selection);
            while (m.find()) {
                colunas.add(java.util.Arrays.asList(COLUNAS).indexOf(m.group(1)));
            }
        }
        for (String[] leitura : LEITURAS) {
            boolean confere = true;
            for (int i = 0; i < colunas.size() && selectionArgs != null && i < selectionArgs.length; i++) {
                confere &= colunas.get(i) >= 0 && selectionArgs[i].equals(leitura[colunas.get(i)]);
            }
            if (confere) {
                cursor.addRow(leitura);
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
