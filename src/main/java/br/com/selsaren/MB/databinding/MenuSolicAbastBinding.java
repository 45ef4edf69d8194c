/*
 * Wraps the menu_solic_abast layout, a FrameLayout root that holds a content container, two
 * buttons and an included toolbar. bind finds the container and the two buttons by id, takes the
 * root itself as rootContainer, and wraps the toolbar view in IncludeToolbarBinding. Both inflate
 * methods build the view and then go through bind. Any missing child raises an exception that
 * names its id.
 */
package br.com.selsaren.MB.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selsaren.MB.R;
import br.com.selsaren.databinding.IncludeToolbarBinding;

public final class MenuSolicAbastBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout contentContainer;

  @NonNull
  public final Button menuBtImportaSolicAbast;

  @NonNull
  public final Button menuBtSolicAbast;

  /**
   * The same object as rootView. It comes from casting the root in bind, not from a child lookup.
   */
  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final IncludeToolbarBinding toolbar;

  private MenuSolicAbastBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout contentContainer, @NonNull Button menuBtImportaSolicAbast,
      @NonNull Button menuBtSolicAbast, @NonNull FrameLayout rootContainer,
      @NonNull IncludeToolbarBinding toolbar) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.menuBtImportaSolicAbast = menuBtImportaSolicAbast;
    this.menuBtSolicAbast = menuBtSolicAbast;
    this.rootContainer = rootContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuSolicAbastBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuSolicAbastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the new root and not the parent. With
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.menu_solic_abast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuSolicAbastBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.content_container;
      RelativeLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.menu_bt_importa_solic_abast;
      Button menuBtImportaSolicAbast = ViewBindings.findChildViewById(rootView, id);
      if (menuBtImportaSolicAbast == null) {
        break missingId;
      }

      id = R.id.menu_bt_solic_abast;
      Button menuBtSolicAbast = ViewBindings.findChildViewById(rootView, id);
      if (menuBtSolicAbast == null) {
        break missingId;
      }

      // The root is cast here rather than searched for, because findChildViewById looks through
      // the root's children and not the root itself. If the root is not a FrameLayout, this throws
      // ClassCastException before the toolbar is looked up.
      FrameLayout rootContainer = (FrameLayout) rootView;

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Only the toolbar's binding is kept; the raw toolbar view is not stored.
      IncludeToolbarBinding binding_toolbar = IncludeToolbarBinding.bind(toolbar);

      return new MenuSolicAbastBinding((FrameLayout) rootView, contentContainer, menuBtImportaSolicAbast, menuBtSolicAbast, rootContainer, binding_toolbar);
    }
    // Reached only through a break. id names the first of content_container, the two buttons or
    // toolbar that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
