/*
 * Builds a typed holder over the tela_motivo_nao_abastecimento layout, giving direct access to its
 * body and footer containers, its OK and cancel buttons, one included row and the included
 * toolbar. The inflate overloads create the view tree and then delegate to bind, which can also be
 * called alone on a root that was inflated elsewhere. bind walks the required children in a fixed
 * order. It returns the holder only after all of them are found. Otherwise it throws a
 * NullPointerException that names the first missing view. The holder keeps no state beyond the
 * final references it receives once at construction.
 */
package br.com.selsaren.MB.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selsaren.MB.R;
import br.com.selsaren.databinding.CadastroLinhaLbViewBtBinding;
import br.com.selsaren.databinding.IncludeToolbarBinding;

public final class TelaMotivoNaoAbastecimentoBinding implements ViewBinding {
    public final RelativeLayout contentContainer;
    /**
     * Same FrameLayout instance as rootView; both are filled from the one cast root inside bind.
     */
    public final FrameLayout rootContainer;
    private final FrameLayout rootView;
    public final LinearLayout telaMotivoNaoAbastecimentoBody;
    public final Button telaMotivoNaoAbastecimentoCancelar;
    public final LinearLayout telaMotivoNaoAbastecimentoFooter;
    public final Button telaMotivoNaoAbastecimentoOk;
    /**
     * Holds the binding for the included row_mona view, created by
     * CadastroLinhaLbViewBtBinding.bind on that view.
     */
    public final CadastroLinhaLbViewBtBinding telaMotivoNaoAbastecimentoRowMona;
    public final IncludeToolbarBinding toolbar;

    /**
     * Reached only from bind, after every required lookup returned non-null, so every public field
     * is set.
     */
    private TelaMotivoNaoAbastecimentoBinding(FrameLayout rootView, RelativeLayout contentContainer, FrameLayout rootContainer, LinearLayout telaMotivoNaoAbastecimentoBody, Button telaMotivoNaoAbastecimentoCancelar, LinearLayout telaMotivoNaoAbastecimentoFooter, Button telaMotivoNaoAbastecimentoOk, CadastroLinhaLbViewBtBinding telaMotivoNaoAbastecimentoRowMona, IncludeToolbarBinding toolbar) {
        this.rootView = rootView;
        this.contentContainer = contentContainer;
        this.rootContainer = rootContainer;
        this.telaMotivoNaoAbastecimentoBody = telaMotivoNaoAbastecimentoBody;
        this.telaMotivoNaoAbastecimentoCancelar = telaMotivoNaoAbastecimentoCancelar;
        this.telaMotivoNaoAbastecimentoFooter = telaMotivoNaoAbastecimentoFooter;
        this.telaMotivoNaoAbastecimentoOk = telaMotivoNaoAbastecimentoOk;
        this.telaMotivoNaoAbastecimentoRowMona = telaMotivoNaoAbastecimentoRowMona;
        this.toolbar = toolbar;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * With a null parent, the layout's root element gets no layout params from its XML layout_*
     * attributes.
     */
    public static TelaMotivoNaoAbastecimentoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TelaMotivoNaoAbastecimentoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself; attaching is done by addView below, so a
        // null parent together with attachToParent true throws a NullPointerException.
        View root = inflater.inflate(R.layout.tela_motivo_nao_abastecimento, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TelaMotivoNaoAbastecimentoBinding bind(View rootView) {
        // id is reassigned before each lookup, so the throw at the end reports whichever view was
        // missing first; if only the toolbar is absent, id is R.id.toolbar when the exception is
        // built.
        int id = R.id.content_container;
        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.content_container);
        if (relativeLayout != null) {
            // Fails with ClassCastException when the inflated root is not a FrameLayout.
            FrameLayout frameLayout = (FrameLayout) rootView;
            id = R.id.tela_motivo_nao_abastecimento_body;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.tela_motivo_nao_abastecimento_body);
            if (linearLayout != null) {
                id = R.id.tela_motivo_nao_abastecimento_cancelar;
                Button button = (Button) ViewBindings.findChildViewById(rootView, R.id.tela_motivo_nao_abastecimento_cancelar);
                if (button != null) {
                    id = R.id.tela_motivo_nao_abastecimento_footer;
                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.tela_motivo_nao_abastecimento_footer);
                    if (linearLayout2 != null) {
                        id = R.id.tela_motivo_nao_abastecimento_ok;
                        Button button2 = (Button) ViewBindings.findChildViewById(rootView, R.id.tela_motivo_nao_abastecimento_ok);
                        if (button2 != null) {
                            id = R.id.tela_motivo_nao_abastecimento_row_mona;
                            View tmnaRowMona = ViewBindings.findChildViewById(rootView, R.id.tela_motivo_nao_abastecimento_row_mona);
                            if (tmnaRowMona != null) {
                                // The included row is bound as soon as it is found, and before the
                                // toolbar is checked.
                                CadastroLinhaLbViewBtBinding binding = CadastroLinhaLbViewBtBinding.bind(tmnaRowMona);
                                id = R.id.toolbar;
                                View toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
                                if (toolbar != null) {
                                    IncludeToolbarBinding binding2 = IncludeToolbarBinding.bind(toolbar);
                                    return new TelaMotivoNaoAbastecimentoBinding(frameLayout, relativeLayout, frameLayout, linearLayout, button, linearLayout2, button2, binding, binding2);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the numeric id into its package:type/entry name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
