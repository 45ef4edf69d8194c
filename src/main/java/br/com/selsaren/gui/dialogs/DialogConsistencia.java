package br.com.selsaren.gui.dialogs;

import android.content.Context;
import android.view.View;

import br.com.selsaren.MB.R;

/**
 * Mensagem de consistência preparada antes de ser exibida: apenas OK, ou Sim/Não com os listeners
 * na ordem {sim, não} (null só fecha).
 */
public class DialogConsistencia {

    public static final int TIPO_OK = 0;
    public static final int TIPO_YESNO = 1;

    private final int tipo;
    private final String mensagem;
    private final View.OnClickListener[] listeners;

    public DialogConsistencia(int tipo, String mensagem) {
        this(tipo, mensagem, null);
    }

    public DialogConsistencia(int tipo, String mensagem, View.OnClickListener[] listeners) {
        this.tipo = tipo;
        this.mensagem = mensagem;
        this.listeners = listeners;
    }

    public DialogAlerta exibeDialog(Context context) {
        return exibeDialog(context, null);
    }

    /**
     * Exibe a mensagem; no tipo OK, onOk (ou o primeiro listener) é executado ao fechar.
     */
    public DialogAlerta exibeDialog(Context context, View.OnClickListener onOk) {
        // A missing or short array leaves the unset listeners null. A null listener only closes
        // the dialog.
        View.OnClickListener sim = listeners != null && listeners.length > 0 ? listeners[0] : null;
        View.OnClickListener nao = listeners != null && listeners.length > 1 ? listeners[1] : null;
        // The title is always G_A000, whatever the type.
        String titulo = context.getString(R.string.G_A000);
        if (tipo == TIPO_YESNO) {
            return new DialogAlerta(context, titulo, mensagem, sim, nao);
        }
        // Any type other than TIPO_YESNO shows OK only. An explicit onOk takes precedence over the
        // first listener.
        return new DialogAlerta(context, titulo, mensagem, onOk != null ? onOk : sim);
    }
}
