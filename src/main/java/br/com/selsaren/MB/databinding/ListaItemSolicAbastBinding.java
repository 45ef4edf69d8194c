/*
 * Binds the lista_item_solic_abast layout, a FrameLayout root with a RelativeLayout, a
 * RecyclerView, a TableLayout and three TextViews beneath it, to typed public fields. inflate
 * creates the tree detached, optionally adds it to the parent, and hands it to bind. bind looks up
 * the six children in a fixed order, stops at the first one missing and reports its resource name.
 * Otherwise it builds the binding, with the root doubling as rootContainer.
 */
package br.com.selsaren.MB.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selsaren.MB.R;

public final class ListaItemSolicAbastBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout contentContainer;

  @NonNull
  public final RecyclerView listaItensSolicAbastRvLista;

  @NonNull
  public final TableLayout listaItensSolicAbastTable;

  @NonNull
  public final TextView listaItensSolicAbastTvFrota;

  @NonNull
  public final TextView listaItensSolicAbastTvInfo;

  @NonNull
  public final TextView listaItensSolicAbastTvSolicAbast;

  /**
   * Holds the same FrameLayout as rootView, so it and getRoot() are interchangeable.
   */
  @NonNull
  public final FrameLayout rootContainer;

  private ListaItemSolicAbastBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout contentContainer,
      @NonNull RecyclerView listaItensSolicAbastRvLista,
      @NonNull TableLayout listaItensSolicAbastTable,
      @NonNull TextView listaItensSolicAbastTvFrota, @NonNull TextView listaItensSolicAbastTvInfo,
      @NonNull TextView listaItensSolicAbastTvSolicAbast, @NonNull FrameLayout rootContainer) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.listaItensSolicAbastRvLista = listaItensSolicAbastRvLista;
    this.listaItensSolicAbastTable = listaItensSolicAbastTable;
    this.listaItensSolicAbastTvFrota = listaItensSolicAbastTvFrota;
    this.listaItensSolicAbastTvInfo = listaItensSolicAbastTvInfo;
    this.listaItensSolicAbastTvSolicAbast = listaItensSolicAbastTvSolicAbast;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListaItemSolicAbastBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the result is unattached and its root gets no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListaItemSolicAbastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView, not by the inflater, so parent may be null only when
    // the flag is false.
    View root = inflater.inflate(R.layout.lista_item_solic_abast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListaItemSolicAbastBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    // Order matters for the report. For example, if the table is absent, content_container and the
    // RecyclerView were already found, id holds lista_itens_solic_abast_table, and the three
    // TextViews are never searched.
    missingId: {
      id = R.id.content_container;
      RelativeLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.lista_itens_solic_abast_rv_lista;
      RecyclerView listaItensSolicAbastRvLista = ViewBindings.findChildViewById(rootView, id);
      if (listaItensSolicAbastRvLista == null) {
        break missingId;
      }

      id = R.id.lista_itens_solic_abast_table;
      TableLayout listaItensSolicAbastTable = ViewBindings.findChildViewById(rootView, id);
      if (listaItensSolicAbastTable == null) {
        break missingId;
      }

      id = R.id.lista_itens_solic_abast_tv_frota;
      TextView listaItensSolicAbastTvFrota = ViewBindings.findChildViewById(rootView, id);
      if (listaItensSolicAbastTvFrota == null) {
        break missingId;
      }

      id = R.id.lista_itens_solic_abast_tv_info;
      TextView listaItensSolicAbastTvInfo = ViewBindings.findChildViewById(rootView, id);
      if (listaItensSolicAbastTvInfo == null) {
        break missingId;
      }

      id = R.id.lista_itens_solic_abast_tv_solic_abast;
      TextView listaItensSolicAbastTvSolicAbast = ViewBindings.findChildViewById(rootView, id);
      if (listaItensSolicAbastTvSolicAbast == null) {
        break missingId;
      }

      // The root is used directly rather than searched for, because findChildViewById looks only
      // beneath the root. The cast follows the six lookups, so missing children are reported
      // first.
      FrameLayout rootContainer = (FrameLayout) rootView;

      return new ListaItemSolicAbastBinding((FrameLayout) rootView, contentContainer,
          listaItensSolicAbastRvLista, listaItensSolicAbastTable, listaItensSolicAbastTvFrota,
          listaItensSolicAbastTvInfo, listaItensSolicAbastTvSolicAbast, rootContainer);
    }
    // Reached only by break, and builds the message from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
