package br.com.selsaren.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Number formatting for screens and receipts.
 */
public class Decimal {

    private static final Locale BRASIL = new Locale("pt", "BR");

    /**
     * Pattern with casas zeros after the point: 2 gives "0.00" and 0 gives "0". At least one
     * integer digit is always printed.
     */
    private static String padrao(int casas) {
        StringBuilder p = new StringBuilder("0");
        if (casas > 0) {
            p.append('.');
            for (int i = 0; i < casas; i++) p.append('0');
        }
        return p.toString();
    }

    /** The value with the given decimals and a decimal comma; "" for null, the text itself when not a number. */
    public static String formatDouble(String valor, int casas) {
        if (valor == null) return "";
        try {
            // Accepts a comma or a point as the decimal mark, so "35,5" and "35.5" both give 35,50
            // with two decimals.
            double d = Double.parseDouble(valor.trim().replace(',', '.'));
            return new DecimalFormat(padrao(casas), DecimalFormatSymbols.getInstance(BRASIL)).format(d);
        } catch (NumberFormatException e) {
            return valor;
        }
    }

    /** The value with the given decimals and a decimal point. */
    public static String formatDoublePonto(String valor, int casas) {
        // valor must hold a number. A null or non-numeric text makes this throw instead of
        // returning the text.
        double d = Double.parseDouble(valor.trim().replace(',', '.'));
        return new DecimalFormat(padrao(casas), DecimalFormatSymbols.getInstance(Locale.US)).format(d);
    }

    /** The value in a DecimalFormat pattern with Brazilian separators (e.g. "#,###,##0.00" gives 1.234,50). */
    public static String formatBrasil(double valor, String pattern) {
        return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(BRASIL)).format(valor);
    }
}
