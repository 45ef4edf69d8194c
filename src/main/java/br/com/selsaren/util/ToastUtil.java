/*
 * Shows short on-screen messages. showInfo builds its own TextView with the icon to the left of
 * the text and centres it for the long duration. showErro and showShortInfo use the stock toast
 * text, long and short respectively.
 */
package br.com.selsaren.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Short messages on screen.
 */
public class ToastUtil {

    /** Long, centred message with the icon beside the text. */
    public static void showInfo(Context context, String mensagem, int icone) {
        TextView texto = new TextView(context);
        texto.setText(mensagem);
        // The icon is a drawable resource id in the start slot. The three zeros leave the top, end
        // and bottom slots empty.
        texto.setCompoundDrawablesWithIntrinsicBounds(icone, 0, 0, 0);
        texto.setCompoundDrawablePadding(16);
        texto.setPadding(24, 16, 24, 16);
        texto.setBackgroundColor(0xEE333333);
        texto.setTextColor(0xFFFFFFFF);
        Toast toast = new Toast(context);
        toast.setView(texto);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showErro(Context context, String mensagem) {
        Toast.makeText(context, mensagem, Toast.LENGTH_LONG).show();
    }

    public static void showShortInfo(Context context, String mensagem) {
        Toast.makeText(context, mensagem, Toast.LENGTH_SHORT).show();
    }
}
