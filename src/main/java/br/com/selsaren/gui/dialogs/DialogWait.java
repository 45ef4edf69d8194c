package br.com.selsaren.gui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import br.com.selsaren.MB.R;

/**
 * Diálogo de espera exibido enquanto um processo roda; quem o criou o fecha com dismiss().
 */
public class DialogWait extends Dialog {

    public DialogWait(Context context, int idTitulo, int idMensagem) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_wait);
        // Back cannot close it. The creator must call dismiss() when the process ends.
        setCancelable(false);
        ((TextView) findViewById(R.id.dialog_wait_titulo)).setText(idTitulo);
        ((TextView) findViewById(R.id.dialog_wait_mensagem)).setText(idMensagem);
        show();
    }

    /** Troca a mensagem durante o processo. */
    public void setMensagem(String mensagem) {
        ((TextView) findViewById(R.id.dialog_wait_mensagem)).setText(mensagem);
    }
}
