/*
 * Binds three Button children of a LinearLayout root. inflate builds the layout and delegates to
 * bind, which looks the buttons up in a fixed order and throws on the first one absent. A returned
 * binding therefore never holds a null button.
 */
package br.com.selsaren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selsaren.MB.R;

/**
 * Binding do layout include_menu_principal_footer: botões sincronizar, transmitir e sair.
 */
public final class IncludeMenuPrincipalFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button menuPrincipalFooterSincronizar;

  @NonNull
  public final Button menuPrincipalFooterTransmitir;

  @NonNull
  public final Button menuPrincipalFooterSair;

  private IncludeMenuPrincipalFooterBinding(@NonNull LinearLayout rootView, @NonNull Button sincronizar,
      @NonNull Button transmitir, @NonNull Button sair) {
    this.rootView = rootView;
    this.menuPrincipalFooterSincronizar = sincronizar;
    this.menuPrincipalFooterTransmitir = transmitir;
    this.menuPrincipalFooterSair = sair;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeMenuPrincipalFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as the LinearLayout itself, which bind needs for its
    // cast. addView attaches it afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.include_menu_principal_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeMenuPrincipalFooterBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so on break it holds the id of the first button not
    // found, and the message below names that button.
    missingId: {
      id = R.id.menu_principal_footer_sincronizar;
      Button sincronizar = ViewBindings.findChildViewById(rootView, id);
      if (sincronizar == null) {
        break missingId;
      }
      id = R.id.menu_principal_footer_transmitir;
      Button transmitir = ViewBindings.findChildViewById(rootView, id);
      if (transmitir == null) {
        break missingId;
      }
      id = R.id.menu_principal_footer_sair;
      Button sair = ViewBindings.findChildViewById(rootView, id);
      if (sair == null) {
        break missingId;
      }
      // The cast throws ClassCastException when the bound view is not a LinearLayout.
      return new IncludeMenuPrincipalFooterBinding((LinearLayout) rootView, sincronizar, transmitir, sair);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
