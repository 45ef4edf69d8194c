/*
 * Binds an ImageView and four TextViews under a LinearLayout root. inflate inflates the layout
 * detached, attaches it if requested, and calls bind. bind resolves the five children by id in the
 * order icone, modulo, versao, coletor, sincronismo, and throws a NullPointerException naming the
 * first one absent. All public fields of a returned binding are therefore non-null.
 */
package br.com.selsaren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selsaren.MB.R;

/**
 * Binding do layout include_menu_principal_header: módulo, versão, coletor e última sincronização.
 */
public final class IncludeMenuPrincipalHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView menuPrincipalHeaderIcone;

  @NonNull
  public final TextView menuPrincipalHeaderModulo;

  @NonNull
  public final TextView menuPrincipalHeaderVersao;

  @NonNull
  public final TextView menuPrincipalHeaderColetor;

  @NonNull
  public final TextView menuPrincipalHeaderSincronismo;

  private IncludeMenuPrincipalHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView icone,
      @NonNull TextView modulo, @NonNull TextView versao, @NonNull TextView coletor, @NonNull TextView sincronismo) {
    this.rootView = rootView;
    this.menuPrincipalHeaderIcone = icone;
    this.menuPrincipalHeaderModulo = modulo;
    this.menuPrincipalHeaderVersao = versao;
    this.menuPrincipalHeaderColetor = coletor;
    this.menuPrincipalHeaderSincronismo = sincronismo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeMenuPrincipalHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value of inflate equal to the new LinearLayout instead of the
    // parent, which bind then casts. A given parent still determines the layout parameters.
    View root = inflater.inflate(R.layout.include_menu_principal_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeMenuPrincipalHeaderBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the remaining lookups and the return, leaving id on the view that failed. For
    // example, if menu_principal_header_versao is absent, icone and modulo were found and the
    // message names the versao resource.
    missingId: {
      id = R.id.menu_principal_header_icone;
      ImageView icone = ViewBindings.findChildViewById(rootView, id);
      if (icone == null) {
        break missingId;
      }
      id = R.id.menu_principal_header_modulo;
      TextView modulo = ViewBindings.findChildViewById(rootView, id);
      if (modulo == null) {
        break missingId;
      }
      id = R.id.menu_principal_header_versao;
      TextView versao = ViewBindings.findChildViewById(rootView, id);
      if (versao == null) {
        break missingId;
      }
      id = R.id.menu_principal_header_coletor;
      TextView coletor = ViewBindings.findChildViewById(rootView, id);
      if (coletor == null) {
        break missingId;
      }
      id = R.id.menu_principal_header_sincronismo;
      TextView sincronismo = ViewBindings.findChildViewById(rootView, id);
      if (sincronismo == null) {
        break missingId;
      }
      // Reached only after all five lookups succeed; the cast fails with ClassCastException if the
      // root is not a LinearLayout.
      return new IncludeMenuPrincipalHeaderBinding((LinearLayout) rootView, icone, modulo, versao, coletor, sincronismo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
