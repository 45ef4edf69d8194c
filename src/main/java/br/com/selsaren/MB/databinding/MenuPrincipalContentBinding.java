/*
 * Wraps the menu_principal_content layout, a RelativeLayout root that holds three included
 * sub-layouts: a footer, a header and a toolbar. bind finds each included view by id and at once
 * hands it to that include's own binding class, keeping the nested binding rather than the raw
 * view. The inflate methods build the view and then go through bind. A missing include stops
 * binding with an exception naming its id.
 */
package br.com.selsaren.MB.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selsaren.MB.R;
import br.com.selsaren.databinding.IncludeMenuPrincipalFooterBinding;
import br.com.selsaren.databinding.IncludeMenuPrincipalHeaderBinding;
import br.com.selsaren.databinding.IncludeToolbarBinding;

public final class MenuPrincipalContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The footer, header and toolbar fields are nested bindings, each built from the view found
   * under that include's id. They give typed access to the views inside each include.
   */
  @NonNull
  public final IncludeMenuPrincipalFooterBinding menuPrincipalFooter;

  @NonNull
  public final IncludeMenuPrincipalHeaderBinding menuPrincipalHeader;

  @NonNull
  public final IncludeToolbarBinding menuPrincipalToolbar;

  private MenuPrincipalContentBinding(@NonNull RelativeLayout rootView,
      @NonNull IncludeMenuPrincipalFooterBinding menuPrincipalFooter,
      @NonNull IncludeMenuPrincipalHeaderBinding menuPrincipalHeader,
      @NonNull IncludeToolbarBinding menuPrincipalToolbar) {
    this.rootView = rootView;
    this.menuPrincipalFooter = menuPrincipalFooter;
    this.menuPrincipalHeader = menuPrincipalHeader;
    this.menuPrincipalToolbar = menuPrincipalToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuPrincipalContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the new root is left unattached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuPrincipalContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the new root instead of the parent.
    // Attaching is done by addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.menu_principal_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuPrincipalContentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Bindings are built in footer, header, toolbar order. If the header is missing, the footer
    // binding is already built, then dropped when the block breaks.
    missingId: {
      id = R.id.menu_principal_footer;
      View menuPrincipalFooter = ViewBindings.findChildViewById(rootView, id);
      if (menuPrincipalFooter == null) {
        break missingId;
      }
      IncludeMenuPrincipalFooterBinding binding_menuPrincipalFooter = IncludeMenuPrincipalFooterBinding.bind(menuPrincipalFooter);

      id = R.id.menu_principal_header;
      View menuPrincipalHeader = ViewBindings.findChildViewById(rootView, id);
      if (menuPrincipalHeader == null) {
        break missingId;
      }
      IncludeMenuPrincipalHeaderBinding binding_menuPrincipalHeader = IncludeMenuPrincipalHeaderBinding.bind(menuPrincipalHeader);

      id = R.id.menu_principal_toolbar;
      View menuPrincipalToolbar = ViewBindings.findChildViewById(rootView, id);
      if (menuPrincipalToolbar == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_menuPrincipalToolbar = IncludeToolbarBinding.bind(menuPrincipalToolbar);

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new MenuPrincipalContentBinding((RelativeLayout) rootView, binding_menuPrincipalFooter,
          binding_menuPrincipalHeader, binding_menuPrincipalToolbar);
    }
    // id still names the first include that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
