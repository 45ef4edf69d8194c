/*
 * Exposes the six TextViews of the tela_validacao_motorista_lista_item layout, five numbered rows
 * and one tipo label, through a holder whose root is a CardView. inflate builds the view tree and
 * passes its root to bind, or bind is called directly on an existing root. bind requires all six
 * labels, looking them up in order row1 to row5 and then tipo. The first missing one raises a
 * NullPointerException that names it.
 */
package br.com.selsaren.MB.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selsaren.MB.R;

/**
 * Has no container fields; only the root and the six labels are kept.
 */
public final class TelaValidacaoMotoristaListaItemBinding implements ViewBinding {
    private final CardView rootView;
    public final TextView telaValidacaoMotoristaListaItemTvRow1;
    public final TextView telaValidacaoMotoristaListaItemTvRow2;
    public final TextView telaValidacaoMotoristaListaItemTvRow3;
    public final TextView telaValidacaoMotoristaListaItemTvRow4;
    public final TextView telaValidacaoMotoristaListaItemTvRow5;
    public final TextView telaValidacaoMotoristaListaItemTvTipo;

    /**
     * Private, and bind calls it only after all six lookups succeed, so each label reference is
     * non-null.
     */
    private TelaValidacaoMotoristaListaItemBinding(CardView rootView, TextView telaValidacaoMotoristaListaItemTvRow1, TextView telaValidacaoMotoristaListaItemTvRow2, TextView telaValidacaoMotoristaListaItemTvRow3, TextView telaValidacaoMotoristaListaItemTvRow4, TextView telaValidacaoMotoristaListaItemTvRow5, TextView telaValidacaoMotoristaListaItemTvTipo) {
        this.rootView = rootView;
        this.telaValidacaoMotoristaListaItemTvRow1 = telaValidacaoMotoristaListaItemTvRow1;
        this.telaValidacaoMotoristaListaItemTvRow2 = telaValidacaoMotoristaListaItemTvRow2;
        this.telaValidacaoMotoristaListaItemTvRow3 = telaValidacaoMotoristaListaItemTvRow3;
        this.telaValidacaoMotoristaListaItemTvRow4 = telaValidacaoMotoristaListaItemTvRow4;
        this.telaValidacaoMotoristaListaItemTvRow5 = telaValidacaoMotoristaListaItemTvRow5;
        this.telaValidacaoMotoristaListaItemTvTipo = telaValidacaoMotoristaListaItemTvTipo;
    }

    @Override
    public CardView getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the CardView root's layout_* attributes are not applied as
     * layout params.
     */
    public static TelaValidacaoMotoristaListaItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TelaValidacaoMotoristaListaItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is attached only by addView below; attachToParent true with a null parent
        // throws a NullPointerException there.
        View root = inflater.inflate(R.layout.tela_validacao_motorista_lista_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TelaValidacaoMotoristaListaItemBinding bind(View rootView) {
        // id always names the label about to be looked up; for example, when row3 is absent the
        // loop of checks stops with id equal to tela_validacao_motorista_lista_item_tv_row3, and
        // that name goes into the message.
        int id = R.id.tela_validacao_motorista_lista_item_tv_row1;
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.tela_validacao_motorista_lista_item_tv_row1);
        if (textView != null) {
            id = R.id.tela_validacao_motorista_lista_item_tv_row2;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tela_validacao_motorista_lista_item_tv_row2);
            if (textView2 != null) {
                id = R.id.tela_validacao_motorista_lista_item_tv_row3;
                TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tela_validacao_motorista_lista_item_tv_row3);
                if (textView3 != null) {
                    id = R.id.tela_validacao_motorista_lista_item_tv_row4;
                    TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tela_validacao_motorista_lista_item_tv_row4);
                    if (textView4 != null) {
                        id = R.id.tela_validacao_motorista_lista_item_tv_row5;
                        TextView textView5 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tela_validacao_motorista_lista_item_tv_row5);
                        if (textView5 != null) {
                            id = R.id.tela_validacao_motorista_lista_item_tv_tipo;
                            TextView textView6 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tela_validacao_motorista_lista_item_tv_tipo);
                            if (textView6 != null) {
                                // The CardView cast happens only here, after all six labels were
                                // found, so a root of another type fails with ClassCastException
                                // rather than the missing-view exception.
                                return new TelaValidacaoMotoristaListaItemBinding((CardView) rootView, textView, textView2, textView3, textView4, textView5, textView6);
                            }
                        }
                    }
                }
            }
        }
        // Resolves the numeric id into its package:type/entry name for the error text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
