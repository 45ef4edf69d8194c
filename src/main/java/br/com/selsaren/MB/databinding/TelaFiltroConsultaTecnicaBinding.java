/*
 * Binds the views of the tela_filtro_consulta_tecnica layout, whose root is a RelativeLayout, to
 * typed final fields. inflate builds the tree and defers to bind, which checks eight ids in a
 * fixed order. Along the way bind wraps each of the two included rows in a nested binding, and
 * only then runs the private constructor. The first id that cannot be found ends bind with a
 * NullPointerException naming it, so a returned binding has no null field.
 */
package br.com.selsaren.MB.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selsaren.MB.R;
import br.com.selsaren.databinding.CadastroLinhaLbViewBtBinding;

/**
 * Holds references only and attaches no listeners or behaviour, so wiring the buttons is left to
 * whoever owns the instance.
 */
public final class TelaFiltroConsultaTecnicaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout telaConsultaTecnicaBody;

  @NonNull
  public final Button telaConsultaTecnicaBtOk;

  @NonNull
  public final TextView telaConsultaTecnicaCheckboxCab;

  @NonNull
  public final LinearLayout telaConsultaTecnicaFooter;

  /**
   * Both rows use the same nested binding type, so each row gets its own instance with its own
   * child views.
   */
  @NonNull
  public final CadastroLinhaLbViewBtBinding telaConsultaTecnicaRowEmpr;

  @NonNull
  public final CadastroLinhaLbViewBtBinding telaConsultaTecnicaRowEqui;

  @NonNull
  public final LinearLayout telaConsultaTecnicaToolbar;

  @NonNull
  public final Button telaFiltroConsultaTecnicaBtCancelar;

  /**
   * Reachable only from bind, after every argument has been found.
   */
  private TelaFiltroConsultaTecnicaBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout telaConsultaTecnicaBody, @NonNull Button telaConsultaTecnicaBtOk,
      @NonNull TextView telaConsultaTecnicaCheckboxCab,
      @NonNull LinearLayout telaConsultaTecnicaFooter,
      @NonNull CadastroLinhaLbViewBtBinding telaConsultaTecnicaRowEmpr,
      @NonNull CadastroLinhaLbViewBtBinding telaConsultaTecnicaRowEqui,
      @NonNull LinearLayout telaConsultaTecnicaToolbar,
      @NonNull Button telaFiltroConsultaTecnicaBtCancelar) {
    this.rootView = rootView;
    this.telaConsultaTecnicaBody = telaConsultaTecnicaBody;
    this.telaConsultaTecnicaBtOk = telaConsultaTecnicaBtOk;
    this.telaConsultaTecnicaCheckboxCab = telaConsultaTecnicaCheckboxCab;
    this.telaConsultaTecnicaFooter = telaConsultaTecnicaFooter;
    this.telaConsultaTecnicaRowEmpr = telaConsultaTecnicaRowEmpr;
    this.telaConsultaTecnicaRowEqui = telaConsultaTecnicaRowEqui;
    this.telaConsultaTecnicaToolbar = telaConsultaTecnicaToolbar;
    this.telaFiltroConsultaTecnicaBtCancelar = telaFiltroConsultaTecnicaBtCancelar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout attributes are not resolved against any
   * container.
   */
  @NonNull
  public static TelaFiltroConsultaTecnicaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since attachment calls parent.addView on
   * it directly.
   */
  @NonNull
  public static TelaFiltroConsultaTecnicaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches and uses parent only for layout params. Attaching separately
    // keeps the returned view the inflated root.
    View root = inflater.inflate(R.layout.tela_filtro_consulta_tecnica, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout, otherwise the cast at construction throws
   * ClassCastException, though only after all eight lookups have passed.
   */
  @NonNull
  public static TelaFiltroConsultaTecnicaBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // The label lets a failed lookup skip straight to the error path with id still set. With both
    // rows missing, for instance, the message names tela_consulta_tecnica_row_empr, because it is
    // checked before row_equi.
    missingId: {
      id = R.id.tela_consulta_tecnica_body;
      LinearLayout telaConsultaTecnicaBody = ViewBindings.findChildViewById(rootView, id);
      if (telaConsultaTecnicaBody == null) {
        break missingId;
      }

      id = R.id.tela_consulta_tecnica_bt_ok;
      Button telaConsultaTecnicaBtOk = ViewBindings.findChildViewById(rootView, id);
      if (telaConsultaTecnicaBtOk == null) {
        break missingId;
      }

      id = R.id.tela_consulta_tecnica_checkbox_cab;
      TextView telaConsultaTecnicaCheckboxCab = ViewBindings.findChildViewById(rootView, id);
      if (telaConsultaTecnicaCheckboxCab == null) {
        break missingId;
      }

      id = R.id.tela_consulta_tecnica_footer;
      LinearLayout telaConsultaTecnicaFooter = ViewBindings.findChildViewById(rootView, id);
      if (telaConsultaTecnicaFooter == null) {
        break missingId;
      }

      id = R.id.tela_consulta_tecnica_row_empr;
      View telaConsultaTecnicaRowEmpr = ViewBindings.findChildViewById(rootView, id);
      if (telaConsultaTecnicaRowEmpr == null) {
        break missingId;
      }
      // The nested bind runs as soon as the row is found. Anything it throws surfaces before later
      // ids, such as the toolbar, are checked.
      CadastroLinhaLbViewBtBinding binding_telaConsultaTecnicaRowEmpr = CadastroLinhaLbViewBtBinding.bind(telaConsultaTecnicaRowEmpr);

      id = R.id.tela_consulta_tecnica_row_equi;
      View telaConsultaTecnicaRowEqui = ViewBindings.findChildViewById(rootView, id);
      if (telaConsultaTecnicaRowEqui == null) {
        break missingId;
      }
      CadastroLinhaLbViewBtBinding binding_telaConsultaTecnicaRowEqui = CadastroLinhaLbViewBtBinding.bind(telaConsultaTecnicaRowEqui);

      id = R.id.tela_consulta_tecnica_toolbar;
      LinearLayout telaConsultaTecnicaToolbar = ViewBindings.findChildViewById(rootView, id);
      if (telaConsultaTecnicaToolbar == null) {
        break missingId;
      }

      id = R.id.tela_filtro_consulta_tecnica_bt_cancelar;
      Button telaFiltroConsultaTecnicaBtCancelar = ViewBindings.findChildViewById(rootView, id);
      if (telaFiltroConsultaTecnicaBtCancelar == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeeded. Argument order must follow the
      // constructor, because the two row bindings share a type and swapping them would still
      // compile.
      return new TelaFiltroConsultaTecnicaBinding((RelativeLayout) rootView,
          telaConsultaTecnicaBody, telaConsultaTecnicaBtOk, telaConsultaTecnicaCheckboxCab,
          telaConsultaTecnicaFooter, binding_telaConsultaTecnicaRowEmpr,
          binding_telaConsultaTecnicaRowEqui, telaConsultaTecnicaToolbar,
          telaFiltroConsultaTecnicaBtCancelar);
    }
    // id holds the last id attempted, which is the one that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
