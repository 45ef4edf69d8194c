/*
 * Wraps the tela_filtro_importa_solic_abast layout in a typed holder that exposes its containers,
 * its two footer buttons and two included sub-layouts, each held through its own binding object.
 * Callers either inflate the layout, which then hands the new root to bind, or pass an already
 * inflated root straight to bind. bind looks up the required children one at a time in a fixed
 * order and builds the holder only when all of them are found. The first one that is absent aborts
 * the whole bind with a NullPointerException naming that view's resource. All fields are final and
 * are set once, so a holder never changes after it is built.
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

public final class TelaFiltroImportaSolicAbastBinding implements ViewBinding {
    public final RelativeLayout contentContainer;
    /**
     * Holds the same FrameLayout object as rootView, because bind passes the cast root for both
     * constructor arguments.
     */
    public final FrameLayout rootContainer;
    private final FrameLayout rootView;
    public final LinearLayout telaFiltroImportaSolicAbastBody;
    public final Button telaFiltroImportaSolicAbastCancelar;
    public final LinearLayout telaFiltroImportaSolicAbastFooter;
    public final Button telaFiltroImportaSolicAbastOk;
    /**
     * Binding built by CadastroLinhaLbViewBtBinding.bind over the view found under the row_poma
     * id, so its children are reached through this object rather than as fields here.
     */
    public final CadastroLinhaLbViewBtBinding telaFiltroImportaSolicAbastRowPoma;
    public final IncludeToolbarBinding toolbar;

    /**
     * Private, so bind is the only way to get an instance, and bind calls it only after every
     * lookup succeeded; none of the public fields can be null.
     */
    private TelaFiltroImportaSolicAbastBinding(FrameLayout rootView, RelativeLayout contentContainer, FrameLayout rootContainer, LinearLayout telaFiltroImportaSolicAbastBody, Button telaFiltroImportaSolicAbastCancelar, LinearLayout telaFiltroImportaSolicAbastFooter, Button telaFiltroImportaSolicAbastOk, CadastroLinhaLbViewBtBinding telaFiltroImportaSolicAbastRowPoma, IncludeToolbarBinding toolbar) {
        this.rootView = rootView;
        this.contentContainer = contentContainer;
        this.rootContainer = rootContainer;
        this.telaFiltroImportaSolicAbastBody = telaFiltroImportaSolicAbastBody;
        this.telaFiltroImportaSolicAbastCancelar = telaFiltroImportaSolicAbastCancelar;
        this.telaFiltroImportaSolicAbastFooter = telaFiltroImportaSolicAbastFooter;
        this.telaFiltroImportaSolicAbastOk = telaFiltroImportaSolicAbastOk;
        this.telaFiltroImportaSolicAbastRowPoma = telaFiltroImportaSolicAbastRowPoma;
        this.toolbar = toolbar;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes a null parent, so LayoutInflater has no parent to build layout params from and the
     * root element's layout_* attributes are not applied.
     */
    public static TelaFiltroImportaSolicAbastBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TelaFiltroImportaSolicAbastBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that a non-null parent still supplies LayoutParams, then
        // adds the view by hand; attachToParent true with a null parent fails at addView with a
        // NullPointerException.
        View root = inflater.inflate(R.layout.tela_filtro_importa_solic_abast, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TelaFiltroImportaSolicAbastBinding bind(View rootView) {
        // id always holds the resource about to be looked up, so when a lookup returns null it
        // names that view; for example, if the footer is absent, id is
        // tela_filtro_importa_solic_abast_footer when control reaches the throw.
        int id = R.id.content_container;
        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.content_container);
        if (relativeLayout != null) {
            // Throws ClassCastException if the layout root is not a FrameLayout; this cast runs
            // only after the content container was found.
            FrameLayout frameLayout = (FrameLayout) rootView;
            id = R.id.tela_filtro_importa_solic_abast_body;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.tela_filtro_importa_solic_abast_body);
            if (linearLayout != null) {
                id = R.id.tela_filtro_importa_solic_abast_cancelar;
                Button button = (Button) ViewBindings.findChildViewById(rootView, R.id.tela_filtro_importa_solic_abast_cancelar);
                if (button != null) {
                    id = R.id.tela_filtro_importa_solic_abast_footer;
                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.tela_filtro_importa_solic_abast_footer);
                    if (linearLayout2 != null) {
                        id = R.id.tela_filtro_importa_solic_abast_ok;
                        Button button2 = (Button) ViewBindings.findChildViewById(rootView, R.id.tela_filtro_importa_solic_abast_ok);
                        if (button2 != null) {
                            id = R.id.tela_filtro_importa_solic_abast_row_poma;
                            View tfisaRowPoma = ViewBindings.findChildViewById(rootView, R.id.tela_filtro_importa_solic_abast_row_poma);
                            if (tfisaRowPoma != null) {
                                CadastroLinhaLbViewBtBinding binding = CadastroLinhaLbViewBtBinding.bind(tfisaRowPoma);
                                id = R.id.toolbar;
                                View toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
                                if (toolbar != null) {
                                    IncludeToolbarBinding binding2 = IncludeToolbarBinding.bind(toolbar);
                                    return new TelaFiltroImportaSolicAbastBinding(frameLayout, relativeLayout, frameLayout, linearLayout, button, linearLayout2, button2, binding, binding2);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the full package:type/entry form, and it is appended to the
        // fixed message text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
