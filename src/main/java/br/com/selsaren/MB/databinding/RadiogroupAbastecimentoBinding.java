/*
 * Wraps the radiogroup_abastecimento layout, whose root is a CustomRGAbast holding two radio
 * buttons. bind finds rbAbastecimentoNao and then rbAbastecimentoSim by id. It exposes the root
 * twice: privately as rootView for getRoot, and publicly as rgAbastecimento. A missing button
 * raises an exception that names its id.
 */
package br.com.selsaren.MB.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.cadastro.CustomRGAbast;

public final class RadiogroupAbastecimentoBinding implements ViewBinding {
  @NonNull
  private final CustomRGAbast rootView;

  @NonNull
  public final RadioButton rbAbastecimentoNao;

  @NonNull
  public final RadioButton rbAbastecimentoSim;

  /**
   * The same object as rootView, readable by callers under this field name.
   */
  @NonNull
  public final CustomRGAbast rgAbastecimento;

  private RadiogroupAbastecimentoBinding(@NonNull CustomRGAbast rootView,
      @NonNull RadioButton rbAbastecimentoNao, @NonNull RadioButton rbAbastecimentoSim,
      @NonNull CustomRGAbast rgAbastecimento) {
    this.rootView = rootView;
    this.rbAbastecimentoNao = rbAbastecimentoNao;
    this.rbAbastecimentoSim = rbAbastecimentoSim;
    this.rgAbastecimento = rgAbastecimento;
  }

  @Override
  @NonNull
  public CustomRGAbast getRoot() {
    return rootView;
  }

  @NonNull
  public static RadiogroupAbastecimentoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left unattached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadiogroupAbastecimentoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the group itself and not the parent.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.radiogroup_abastecimento, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadiogroupAbastecimentoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.rb_abastecimento_nao;
      RadioButton rbAbastecimentoNao = ViewBindings.findChildViewById(rootView, id);
      if (rbAbastecimentoNao == null) {
        break missingId;
      }

      id = R.id.rb_abastecimento_sim;
      RadioButton rbAbastecimentoSim = ViewBindings.findChildViewById(rootView, id);
      if (rbAbastecimentoSim == null) {
        break missingId;
      }

      // The root becomes the group directly. If it is not a CustomRGAbast, this cast throws
      // ClassCastException after both buttons were already found.
      CustomRGAbast rgAbastecimento = (CustomRGAbast) rootView;

      return new RadiogroupAbastecimentoBinding((CustomRGAbast) rootView, rbAbastecimentoNao,
          rbAbastecimentoSim, rgAbastecimento);
    }
    // id holds whichever radio button id was missing, the nao one being checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
