/*
 * Binds the views of the tela_filtro_consumo_material layout, rooted in a RelativeLayout, to typed
 * final fields: buttons, a CheckBox, a TextView, containers and two included rows. The inflate
 * overloads build the tree and pass its root to bind. bind resolves thirteen ids in the same order
 * as the fields, wraps each included row in its own nested binding, and then calls the private
 * constructor. Any id not found stops bind with a NullPointerException naming that resource, so
 * callers get either a fully populated binding or none.
 */
package br.com.selsaren.MB.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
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
 * Only holds view references and attaches no handlers. Behaviour for the buttons and the checkbox
 * belongs to the code that owns the instance.
 */
public final class TelaFiltroConsumoMaterialBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout telaFiltroConsumoMaterialBody;

  @NonNull
  public final Button telaFiltroConsumoMaterialBtCancelar;

  /**
   * A plain Button with no handler attached here. Whatever it selects is managed by the code that
   * owns this binding.
   */
  @NonNull
  public final Button telaFiltroConsumoMaterialBtDataFina;

  @NonNull
  public final Button telaFiltroConsumoMaterialBtDataInic;

  @NonNull
  public final Button telaFiltroConsumoMaterialBtHoraFina;

  @NonNull
  public final Button telaFiltroConsumoMaterialBtHoraInic;

  @NonNull
  public final Button telaFiltroConsumoMaterialBtOk;

  @NonNull
  public final TextView telaFiltroConsumoMaterialCheckboxCab;

  /**
   * Typed as CheckBox so callers can read or set its checked state without casting.
   */
  @NonNull
  public final CheckBox telaFiltroConsumoMaterialCkDetalhe;

  @NonNull
  public final LinearLayout telaFiltroConsumoMaterialFooter;

  /**
   * Two separate nested bindings of the same type, one per included row.
   */
  @NonNull
  public final CadastroLinhaLbViewBtBinding telaFiltroConsumoMaterialRowMate;

  @NonNull
  public final CadastroLinhaLbViewBtBinding telaFiltroConsumoMaterialRowPoma;

  @NonNull
  public final LinearLayout telaFiltroConsumoMaterialToolbar;

  /**
   * Private, because bind is the only path that constructs an instance, after all thirteen lookups
   * succeed.
   */
  private TelaFiltroConsumoMaterialBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout telaFiltroConsumoMaterialBody,
      @NonNull Button telaFiltroConsumoMaterialBtCancelar,
      @NonNull Button telaFiltroConsumoMaterialBtDataFina,
      @NonNull Button telaFiltroConsumoMaterialBtDataInic,
      @NonNull Button telaFiltroConsumoMaterialBtHoraFina,
      @NonNull Button telaFiltroConsumoMaterialBtHoraInic,
      @NonNull Button telaFiltroConsumoMaterialBtOk,
      @NonNull TextView telaFiltroConsumoMaterialCheckboxCab,
      @NonNull CheckBox telaFiltroConsumoMaterialCkDetalhe,
      @NonNull LinearLayout telaFiltroConsumoMaterialFooter,
      @NonNull CadastroLinhaLbViewBtBinding telaFiltroConsumoMaterialRowMate,
      @NonNull CadastroLinhaLbViewBtBinding telaFiltroConsumoMaterialRowPoma,
      @NonNull LinearLayout telaFiltroConsumoMaterialToolbar) {
    this.rootView = rootView;
    this.telaFiltroConsumoMaterialBody = telaFiltroConsumoMaterialBody;
    this.telaFiltroConsumoMaterialBtCancelar = telaFiltroConsumoMaterialBtCancelar;
    this.telaFiltroConsumoMaterialBtDataFina = telaFiltroConsumoMaterialBtDataFina;
    this.telaFiltroConsumoMaterialBtDataInic = telaFiltroConsumoMaterialBtDataInic;
    this.telaFiltroConsumoMaterialBtHoraFina = telaFiltroConsumoMaterialBtHoraFina;
    this.telaFiltroConsumoMaterialBtHoraInic = telaFiltroConsumoMaterialBtHoraInic;
    this.telaFiltroConsumoMaterialBtOk = telaFiltroConsumoMaterialBtOk;
    this.telaFiltroConsumoMaterialCheckboxCab = telaFiltroConsumoMaterialCheckboxCab;
    this.telaFiltroConsumoMaterialCkDetalhe = telaFiltroConsumoMaterialCkDetalhe;
    this.telaFiltroConsumoMaterialFooter = telaFiltroConsumoMaterialFooter;
    this.telaFiltroConsumoMaterialRowMate = telaFiltroConsumoMaterialRowMate;
    this.telaFiltroConsumoMaterialRowPoma = telaFiltroConsumoMaterialRowPoma;
    this.telaFiltroConsumoMaterialToolbar = telaFiltroConsumoMaterialToolbar;
  }

  /**
   * Returns the RelativeLayout that was passed to bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout params are not resolved against any container.
   */
  @NonNull
  public static TelaFiltroConsumoMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it directly.
   */
  @NonNull
  public static TelaFiltroConsumoMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so it returns the inflated root instead of
    // parent while still using parent to build layout params.
    View root = inflater.inflate(R.layout.tela_filtro_consumo_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout, otherwise the final cast throws ClassCastException, though
   * only after every lookup has passed.
   */
  @NonNull
  public static TelaFiltroConsumoMaterialBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Each check overwrites id before its lookup, so on a break id names the view that failed.
    // With only the toolbar missing, the twelve earlier lookups pass and the message reports
    // tela_filtro_consumo_material_toolbar.
    missingId: {
      id = R.id.tela_filtro_consumo_material_body;
      LinearLayout telaFiltroConsumoMaterialBody = ViewBindings.findChildViewById(rootView, id);
      if (telaFiltroConsumoMaterialBody == null) {
        break missingId;
      }

      id = R.id.tela_filtro_consumo_material_bt_cancelar;
      Button telaFiltroConsumoMaterialBtCancelar = ViewBindings.findChildViewById(rootView, id);
      if (telaFiltroConsumoMaterialBtCancelar == null) {
        break missingId;
      }

      id = R.id.tela_filtro_consumo_material_bt_data_fina;
      Button telaFiltroConsumoMaterialBtDataFina = ViewBindings.findChildViewById(rootView, id);
      if (telaFiltroConsumoMaterialBtDataFina == null) {
        break missingId;
      }

      id = R.id.tela_filtro_consumo_material_bt_data_inic;
      Button telaFiltroConsumoMaterialBtDataInic = ViewBindings.findChildViewById(rootView, id);
      if (telaFiltroConsumoMaterialBtDataInic == null) {
        break missingId;
      }

      id = R.id.tela_filtro_consumo_material_bt_hora_fina;
      Button telaFiltroConsumoMaterialBtHoraFina = ViewBindings.findChildViewById(rootView, id);
      if (telaFiltroConsumoMaterialBtHoraFina == null) {
        break missingId;
      }

      id = R.id.tela_filtro_consumo_material_bt_hora_inic;
      Button telaFiltroConsumoMaterialBtHoraInic = ViewBindings.findChildViewById(rootView, id);
      if (telaFiltroConsumoMaterialBtHoraInic == null) {
        break missingId;
      }

      id = R.id.tela_filtro_consumo_material_bt_ok;
      Button telaFiltroConsumoMaterialBtOk = ViewBindings.findChildViewById(rootView, id);
      if (telaFiltroConsumoMaterialBtOk == null) {
        break missingId;
      }

      id = R.id.tela_filtro_consumo_material_checkbox_cab;
      TextView telaFiltroConsumoMaterialCheckboxCab = ViewBindings.findChildViewById(rootView, id);
      if (telaFiltroConsumoMaterialCheckboxCab == null) {
        break missingId;
      }

      id = R.id.tela_filtro_consumo_material_ck_detalhe;
      CheckBox telaFiltroConsumoMaterialCkDetalhe = ViewBindings.findChildViewById(rootView, id);
      if (telaFiltroConsumoMaterialCkDetalhe == null) {
        break missingId;
      }

      id = R.id.tela_filtro_consumo_material_footer;
      LinearLayout telaFiltroConsumoMaterialFooter = ViewBindings.findChildViewById(rootView, id);
      if (telaFiltroConsumoMaterialFooter == null) {
        break missingId;
      }

      id = R.id.tela_filtro_consumo_material_row_mate;
      View telaFiltroConsumoMaterialRowMate = ViewBindings.findChildViewById(rootView, id);
      if (telaFiltroConsumoMaterialRowMate == null) {
        break missingId;
      }
      // The included row is found as a plain View and converted by the nested bind right away.
      // Exceptions from that call are not caught and propagate before the remaining ids are
      // checked.
      CadastroLinhaLbViewBtBinding binding_telaFiltroConsumoMaterialRowMate = CadastroLinhaLbViewBtBinding.bind(telaFiltroConsumoMaterialRowMate);

      id = R.id.tela_filtro_consumo_material_row_poma;
      View telaFiltroConsumoMaterialRowPoma = ViewBindings.findChildViewById(rootView, id);
      if (telaFiltroConsumoMaterialRowPoma == null) {
        break missingId;
      }
      // The second row goes through the same steps. A missing row_poma is still reported through
      // id, because the null check comes before the nested bind.
      CadastroLinhaLbViewBtBinding binding_telaFiltroConsumoMaterialRowPoma = CadastroLinhaLbViewBtBinding.bind(telaFiltroConsumoMaterialRowPoma);

      id = R.id.tela_filtro_consumo_material_toolbar;
      LinearLayout telaFiltroConsumoMaterialToolbar = ViewBindings.findChildViewById(rootView, id);
      if (telaFiltroConsumoMaterialToolbar == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed. Argument order must match the
      // constructor's parameter list, since several parameters share a type and a swap would still
      // compile.
      return new TelaFiltroConsumoMaterialBinding((RelativeLayout) rootView,
          telaFiltroConsumoMaterialBody, telaFiltroConsumoMaterialBtCancelar,
          telaFiltroConsumoMaterialBtDataFina, telaFiltroConsumoMaterialBtDataInic,
          telaFiltroConsumoMaterialBtHoraFina, telaFiltroConsumoMaterialBtHoraInic,
          telaFiltroConsumoMaterialBtOk, telaFiltroConsumoMaterialCheckboxCab,
          telaFiltroConsumoMaterialCkDetalhe, telaFiltroConsumoMaterialFooter,
          binding_telaFiltroConsumoMaterialRowMate, binding_telaFiltroConsumoMaterialRowPoma,
          telaFiltroConsumoMaterialToolbar);
    }
    // Only a break reaches this point, with id holding the missing view's id. getResourceName
    // renders it as package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so bind declares nothing. A layout missing a required view fails at
    // bind time rather than on first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
