/*
 * Binds a layout whose root is a FrameLayout containing a LinearLayout, two TextViews, a
 * SearchView and a RecyclerView. inflate builds R.layout.lista_solic_abast and passes it to bind.
 * bind looks up those five children by id, stops at the first one that is missing, and otherwise
 * builds the instance with the root reused as a field.
 */
package br.com.selsaren.MB.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selsaren.MB.R;

public final class ListaSolicAbastBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final TextView empty;

  @NonNull
  public final TextView listaSolicAbastQtdReg;

  @NonNull
  public final SearchView listaSolicAbastSearchview;

  @NonNull
  public final RecyclerView recyclerViewList;

  /**
   * Not looked up. bind assigns the root view itself here, so rootContainer and getRoot() return
   * the same FrameLayout.
   */
  @NonNull
  public final FrameLayout rootContainer;

  private ListaSolicAbastBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout contentContainer, @NonNull TextView empty,
      @NonNull TextView listaSolicAbastQtdReg, @NonNull SearchView listaSolicAbastSearchview,
      @NonNull RecyclerView recyclerViewList, @NonNull FrameLayout rootContainer) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.empty = empty;
    this.listaSolicAbastQtdReg = listaSolicAbastQtdReg;
    this.listaSolicAbastSearchview = listaSolicAbastSearchview;
    this.recyclerViewList = recyclerViewList;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListaSolicAbastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListaSolicAbastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, because false is passed literally. When attachToParent is true the root
    // is added below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.lista_solic_abast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListaSolicAbastBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      // Uses the platform id android.R.id.empty rather than one from the app's R class, so the
      // layout must declare this view as @android:id/empty.
      id = android.R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.lista_solic_abast_qtd_reg;
      TextView listaSolicAbastQtdReg = ViewBindings.findChildViewById(rootView, id);
      if (listaSolicAbastQtdReg == null) {
        break missingId;
      }

      id = R.id.lista_solic_abast_searchview;
      SearchView listaSolicAbastSearchview = ViewBindings.findChildViewById(rootView, id);
      if (listaSolicAbastSearchview == null) {
        break missingId;
      }

      id = R.id.recyclerViewList;
      RecyclerView recyclerViewList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewList == null) {
        break missingId;
      }

      // This cast can fail only with ClassCastException, and only after all five lookups have
      // succeeded. It never reaches the missing-view message.
      FrameLayout rootContainer = (FrameLayout) rootView;

      return new ListaSolicAbastBinding((FrameLayout) rootView, contentContainer, empty,
          listaSolicAbastQtdReg, listaSolicAbastSearchview, recyclerViewList, rootContainer);
    }
    // Example: if only the SearchView is missing, the first three lookups pass and id holds
    // R.id.lista_solic_abast_searchview, so the message names that resource. recyclerViewList is
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
