package br.com.selsaren.gui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import br.com.selsaren.MB.R;

/**
 * Caixa de alerta com título e mensagem; cada construtor já exibe o diálogo. O botão fecha o
 * diálogo e executa o listener informado.
 */
public class DialogAlerta extends Dialog {

    /** Alerta apenas com o botão OK. */
    public DialogAlerta(Context context, String titulo, String mensagem, boolean cancelavel) {
        // OK-only alert with no action. The cancelable flag is applied after the private
        // constructor has already called show().
        this(context, titulo, mensagem, null, null, false);
        setCancelable(cancelavel);
    }

    /** Alerta com o botão OK, que executa onOk ao fechar. */
    public DialogAlerta(Context context, String titulo, String mensagem, View.OnClickListener onOk) {
        this(context, titulo, mensagem, onOk, null, false);
    }

    /** Pergunta com os botões Sim e Não. */
    public DialogAlerta(Context context, String titulo, String mensagem, View.OnClickListener onSim, View.OnClickListener onNao) {
        this(context, titulo, mensagem, onSim, onNao, true);
    }

    private DialogAlerta(Context context, String titulo, String mensagem, View.OnClickListener onSim,
                         View.OnClickListener onNao, boolean simNao) {
        super(context);
        // Must come before setContentView. The title is shown by the layout's own view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_alerta);

        ((TextView) findViewById(R.id.dialog_alerta_titulo)).setText(titulo);
        ((TextView) findViewById(R.id.dialog_alerta_mensagem)).setText(mensagem);

        Button btSim = findViewById(R.id.dialog_alerta_bt_sim);
        Button btNao = findViewById(R.id.dialog_alerta_bt_nao);
        if (simNao) {
            btSim.setText(R.string.G_BTN_SIM);
            btNao.setText(R.string.G_BTN_NAO);
        } else {
            btSim.setText(android.R.string.ok);
            // In OK mode No is hidden. It still gets a listener, which only dismisses.
            btNao.setVisibility(View.GONE);
        }
        btSim.setOnClickListener(acao(onSim));
        btNao.setOnClickListener(acao(onNao));

        // Every constructor ends here, so callers never need to call show().
        show();
    }

    private View.OnClickListener acao(final View.OnClickListener listener) {
        return v -> {
            // Dismissed before the listener runs, so a dialog opened by the listener is not left
            // under this one.
            dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        };
    }
}
