/*
 * Wraps the radiogroup_filtro layout, whose root is a CustomRGFiltro holding two check boxes. bind
 * finds cbFiltroLimpeza and then cbFiltroTroca by id, and reuses the root as both rootView and
 * rgFiltro. A missing check box raises an exception naming its id.
 */
package br.com.selsaren.MB.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.cadastro.CustomRGFiltro;

public final class RadiogroupFiltroBinding implements ViewBinding {
  @NonNull
  private final CustomRGFiltro rootView;

  @NonNull
  public final CheckBox cbFiltroLimpeza;

  @NonNull
  public final CheckBox cbFiltroTroca;

  /**
   * Refers to the same object as rootView, filled in from the cast root rather than from a lookup.
   */
  @NonNull
  public final CustomRGFiltro rgFiltro;

  private RadiogroupFiltroBinding(@NonNull CustomRGFiltro rootView,
      @NonNull CheckBox cbFiltroLimpeza, @NonNull CheckBox cbFiltroTroca,
      @NonNull CustomRGFiltro rgFiltro) {
    this.rootView = rootView;
    this.cbFiltroLimpeza = cbFiltroLimpeza;
    this.cbFiltroTroca = cbFiltroTroca;
    this.rgFiltro = rgFiltro;
  }

  @Override
  @NonNull
  public CustomRGFiltro getRoot() {
    return rootView;
  }

  @NonNull
  public static RadiogroupFiltroBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadiogroupFiltroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the group and not the parent. With
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.radiogroup_filtro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadiogroupFiltroBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.cb_filtro_limpeza;
      CheckBox cbFiltroLimpeza = ViewBindings.findChildViewById(rootView, id);
      if (cbFiltroLimpeza == null) {
        break missingId;
      }

      id = R.id.cb_filtro_troca;
      CheckBox cbFiltroTroca = ViewBindings.findChildViewById(rootView, id);
      if (cbFiltroTroca == null) {
        break missingId;
      }

      // If the root is not a CustomRGFiltro, this cast throws ClassCastException once both check
      // boxes have been found.
      CustomRGFiltro rgFiltro = (CustomRGFiltro) rootView;

      return new RadiogroupFiltroBinding((CustomRGFiltro) rootView, cbFiltroLimpeza, cbFiltroTroca,
          rgFiltro);
    }
    // id names the first check box not found: limpeza is checked before troca.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
