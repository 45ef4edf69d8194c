/*
 * Holds typed references to the tela_validacao_motorista layout: its body and footer containers,
 * three buttons, a list, a count label and two included rows whose contents are reached through
 * their own binding objects. inflate creates the view tree from the layout and hands the root to
 * bind; bind can also be called alone on a root inflated elsewhere. bind checks each required
 * child in a fixed order and nests each next check inside the previous success. The holder is
 * therefore built only when every child exists. The first absent child ends the bind with a
 * NullPointerException that carries its resource name. The two included rows use different binding
 * types, one with a button and one without.
 */
package br.com.selsaren.MB.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selsaren.MB.R;
import br.com.selsaren.databinding.CadastroLinhaLbViewBinding;
import br.com.selsaren.databinding.CadastroLinhaLbViewBtBinding;

public final class TelaValidacaoMotoristaBinding implements ViewBinding {
    public final RelativeLayout contentContainer;
    /**
     * Refers to the same FrameLayout as rootView; bind passes the one cast root for both.
     */
    public final FrameLayout rootContainer;
    private final FrameLayout rootView;
    public final LinearLayout telaValidacaoMotoristaBody;
    public final Button telaValidacaoMotoristaBtBarra;
    public final Button telaValidacaoMotoristaBtCancelar;
    public final Button telaValidacaoMotoristaBtOk;
    public final LinearLayout telaValidacaoMotoristaFooter;
    /**
     * Binding for the included motorista row, built with CadastroLinhaLbViewBtBinding from the
     * view under that row's id.
     */
    public final CadastroLinhaLbViewBtBinding telaValidacaoMotoristaRowMotorista;
    /**
     * The senha row is bound with CadastroLinhaLbViewBinding, a different type from the motorista
     * row's binding.
     */
    public final CadastroLinhaLbViewBinding telaValidacaoMotoristaRowSenha;
    /**
     * Only the RecyclerView reference is kept here; no adapter or layout manager is set by this
     * code.
     */
    public final RecyclerView telaValidacaoMotoristaRvItens;
    public final TextView telaValidacaoMotoristaTvQtdItens;

    /**
     * Only bind calls this, and only when every lookup succeeded, so no public field is ever null.
     */
    private TelaValidacaoMotoristaBinding(FrameLayout rootView, RelativeLayout contentContainer, FrameLayout rootContainer, LinearLayout telaValidacaoMotoristaBody, Button telaValidacaoMotoristaBtBarra, Button telaValidacaoMotoristaBtCancelar, Button telaValidacaoMotoristaBtOk, LinearLayout telaValidacaoMotoristaFooter, CadastroLinhaLbViewBtBinding telaValidacaoMotoristaRowMotorista, CadastroLinhaLbViewBinding telaValidacaoMotoristaRowSenha, RecyclerView telaValidacaoMotoristaRvItens, TextView telaValidacaoMotoristaTvQtdItens) {
        this.rootView = rootView;
        this.contentContainer = contentContainer;
        this.rootContainer = rootContainer;
        this.telaValidacaoMotoristaBody = telaValidacaoMotoristaBody;
        this.telaValidacaoMotoristaBtBarra = telaValidacaoMotoristaBtBarra;
        this.telaValidacaoMotoristaBtCancelar = telaValidacaoMotoristaBtCancelar;
        this.telaValidacaoMotoristaBtOk = telaValidacaoMotoristaBtOk;
        this.telaValidacaoMotoristaFooter = telaValidacaoMotoristaFooter;
        this.telaValidacaoMotoristaRowMotorista = telaValidacaoMotoristaRowMotorista;
        this.telaValidacaoMotoristaRowSenha = telaValidacaoMotoristaRowSenha;
        this.telaValidacaoMotoristaRvItens = telaValidacaoMotoristaRvItens;
        this.telaValidacaoMotoristaTvQtdItens = telaValidacaoMotoristaTvQtdItens;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * With no parent, the root's layout_* attributes from XML are not turned into layout params.
     */
    public static TelaValidacaoMotoristaBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TelaValidacaoMotoristaBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates detached so that a non-null parent can still provide LayoutParams, then
        // attaches manually; attachToParent true needs a non-null parent or addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.tela_validacao_motorista, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TelaValidacaoMotoristaBinding bind(View rootView) {
        // id tracks the view being looked up, so when a lookup fails the exception names that view
        // and no later one; if the senha row is absent, the message names
        // tela_validacao_motorista_row_senha even when the list and the label are also missing.
        int id = R.id.content_container;
        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.content_container);
        if (relativeLayout != null) {
            // ClassCastException here if the layout root is not a FrameLayout; it is reached only
            // after the content container lookup succeeds.
            FrameLayout frameLayout = (FrameLayout) rootView;
            id = R.id.tela_validacao_motorista_body;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.tela_validacao_motorista_body);
            if (linearLayout != null) {
                id = R.id.tela_validacao_motorista_bt_barra;
                Button button = (Button) ViewBindings.findChildViewById(rootView, R.id.tela_validacao_motorista_bt_barra);
                if (button != null) {
                    id = R.id.tela_validacao_motorista_bt_cancelar;
                    Button button2 = (Button) ViewBindings.findChildViewById(rootView, R.id.tela_validacao_motorista_bt_cancelar);
                    if (button2 != null) {
                        id = R.id.tela_validacao_motorista_bt_ok;
                        Button button3 = (Button) ViewBindings.findChildViewById(rootView, R.id.tela_validacao_motorista_bt_ok);
                        if (button3 != null) {
                            id = R.id.tela_validacao_motorista_footer;
                            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.tela_validacao_motorista_footer);
                            if (linearLayout2 != null) {
                                id = R.id.tela_validacao_motorista_row_motorista;
                                View tvmRowMotorista = ViewBindings.findChildViewById(rootView, R.id.tela_validacao_motorista_row_motorista);
                                if (tvmRowMotorista != null) {
                                    // Each included row is bound as soon as its view is found, so
                                    // a later missing view still throws after that row's bind has
                                    // already run.
                                    CadastroLinhaLbViewBtBinding binding = CadastroLinhaLbViewBtBinding.bind(tvmRowMotorista);
                                    id = R.id.tela_validacao_motorista_row_senha;
                                    View tvmRowSenha = ViewBindings.findChildViewById(rootView, R.id.tela_validacao_motorista_row_senha);
                                    if (tvmRowSenha != null) {
                                        CadastroLinhaLbViewBinding binding2 = CadastroLinhaLbViewBinding.bind(tvmRowSenha);
                                        id = R.id.tela_validacao_motorista_rv_itens;
                                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.tela_validacao_motorista_rv_itens);
                                        if (recyclerView != null) {
                                            id = R.id.tela_validacao_motorista_tv_qtd_itens;
                                            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.tela_validacao_motorista_tv_qtd_itens);
                                            if (textView != null) {
                                                return new TelaValidacaoMotoristaBinding(frameLayout, relativeLayout, frameLayout, linearLayout, button, button2, button3, linearLayout2, binding, binding2, recyclerView, textView);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName yields the package:type/entry form of the missing id, which is appended
        // to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
