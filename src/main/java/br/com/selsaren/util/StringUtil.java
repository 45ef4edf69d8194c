/*
 * Colours every case-insensitive match of each keyword in a text by adding a foreground colour
 * span over it.
 */
package br.com.selsaren.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Text helpers.
 */
public class StringUtil {

    /** The text with every occurrence of each keyword (ignoring case) in the given colour. */
    public static CharSequence setCorString(String texto, String[] palavrasChave, int cor) {
        // Null text gives "", and no keywords gives the text with no spans.
        if (texto == null) return "";
        SpannableString span = new SpannableString(texto);
        if (palavrasChave == null) return span;
        // Searching runs on a lowercased copy, and the match positions are applied to the original
        // text.
        String minusculo = texto.toLowerCase();
        for (String palavra : palavrasChave) {
            if (palavra == null || palavra.isEmpty()) continue;
            String p = palavra.toLowerCase();
            int i = minusculo.indexOf(p);
            while (i >= 0) {
                span.setSpan(new ForegroundColorSpan(cor), i, i + p.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The search resumes after the match, so overlapping matches are not coloured
                // again. For example, "aa" in "aaa" colours only 0..2.
                i = minusculo.indexOf(p, i + p.length());
            }
        }
        return span;
    }
}
