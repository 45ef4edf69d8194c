/*
 * Binds the lista_importa_solic_abast_item layout, a LinearLayout root holding one CheckBox and
 * seven TextViews, to public final fields. inflate always inflates with attachToParent false and,
 * when asked, adds the root to the parent itself before calling bind. bind resolves the eight
 * views in declaration order and keeps the id of the current lookup so a failure can name it. It
 * builds the binding only when all eight are present. Unlike the FrameLayout-rooted bindings, no
 * field repeats the root, so getRoot() is the only way to reach the LinearLayout.
 */
package br.com.selsaren.MB.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selsaren.MB.R;

public final class ListaImportaSolicAbastItemBinding implements ViewBinding {
  /**
   * Returned by getRoot(). It is private, unlike the child fields, and is the same view that bind
   * received.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child that is not a TextView. bind resolves it first, so its absence is reported
   * ahead of any text view.
   */
  @NonNull
  public final CheckBox listaImportaSolicAbastItemCkImporta;

  @NonNull
  public final TextView listaImportaSolicAbastItemTvData;

  @NonNull
  public final TextView listaImportaSolicAbastItemTvFrota;

  @NonNull
  public final TextView listaImportaSolicAbastItemTvLocal;

  @NonNull
  public final TextView listaImportaSolicAbastItemTvModelo;

  @NonNull
  public final TextView listaImportaSolicAbastItemTvOper;

  @NonNull
  public final TextView listaImportaSolicAbastItemTvQtd;

  @NonNull
  public final TextView listaImportaSolicAbastItemTvSolicAbast;

  private ListaImportaSolicAbastItemBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox listaImportaSolicAbastItemCkImporta,
      @NonNull TextView listaImportaSolicAbastItemTvData,
      @NonNull TextView listaImportaSolicAbastItemTvFrota,
      @NonNull TextView listaImportaSolicAbastItemTvLocal,
      @NonNull TextView listaImportaSolicAbastItemTvModelo,
      @NonNull TextView listaImportaSolicAbastItemTvOper,
      @NonNull TextView listaImportaSolicAbastItemTvQtd,
      @NonNull TextView listaImportaSolicAbastItemTvSolicAbast) {
    this.rootView = rootView;
    this.listaImportaSolicAbastItemCkImporta = listaImportaSolicAbastItemCkImporta;
    this.listaImportaSolicAbastItemTvData = listaImportaSolicAbastItemTvData;
    this.listaImportaSolicAbastItemTvFrota = listaImportaSolicAbastItemTvFrota;
    this.listaImportaSolicAbastItemTvLocal = listaImportaSolicAbastItemTvLocal;
    this.listaImportaSolicAbastItemTvModelo = listaImportaSolicAbastItemTvModelo;
    this.listaImportaSolicAbastItemTvOper = listaImportaSolicAbastItemTvOper;
    this.listaImportaSolicAbastItemTvQtd = listaImportaSolicAbastItemTvQtd;
    this.listaImportaSolicAbastItemTvSolicAbast = listaImportaSolicAbastItemTvSolicAbast;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListaImportaSolicAbastItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attach, so the result is detached and its root gets no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListaImportaSolicAbastItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached even when attachToParent is true, while a given parent still
    // shapes its layout params. A true flag therefore requires a non-null parent for the addView
    // below.
    View root = inflater.inflate(R.layout.lista_importa_solic_abast_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListaImportaSolicAbastItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    // Break target for the eight null checks below. For example, with ck_importa and tv_data
    // present but tv_frota absent, the exception names tv_frota and the remaining five views are
    // never looked up.
    missingId: {
      id = R.id.lista_importa_solic_abast_item_ck_importa;
      // findChildViewById searches the root's children and their subtrees, not the root itself,
      // and returns the first match in child order.
      CheckBox listaImportaSolicAbastItemCkImporta = ViewBindings.findChildViewById(rootView, id);
      if (listaImportaSolicAbastItemCkImporta == null) {
        break missingId;
      }

      id = R.id.lista_importa_solic_abast_item_tv_data;
      TextView listaImportaSolicAbastItemTvData = ViewBindings.findChildViewById(rootView, id);
      if (listaImportaSolicAbastItemTvData == null) {
        break missingId;
      }

      id = R.id.lista_importa_solic_abast_item_tv_frota;
      TextView listaImportaSolicAbastItemTvFrota = ViewBindings.findChildViewById(rootView, id);
      if (listaImportaSolicAbastItemTvFrota == null) {
        break missingId;
      }

      id = R.id.lista_importa_solic_abast_item_tv_local;
      TextView listaImportaSolicAbastItemTvLocal = ViewBindings.findChildViewById(rootView, id);
      if (listaImportaSolicAbastItemTvLocal == null) {
        break missingId;
      }

      id = R.id.lista_importa_solic_abast_item_tv_modelo;
      TextView listaImportaSolicAbastItemTvModelo = ViewBindings.findChildViewById(rootView, id);
      if (listaImportaSolicAbastItemTvModelo == null) {
        break missingId;
      }

      id = R.id.lista_importa_solic_abast_item_tv_oper;
      TextView listaImportaSolicAbastItemTvOper = ViewBindings.findChildViewById(rootView, id);
      if (listaImportaSolicAbastItemTvOper == null) {
        break missingId;
      }

      id = R.id.lista_importa_solic_abast_item_tv_qtd;
      TextView listaImportaSolicAbastItemTvQtd = ViewBindings.findChildViewById(rootView, id);
      if (listaImportaSolicAbastItemTvQtd == null) {
        break missingId;
      }

      id = R.id.lista_importa_solic_abast_item_tv_solic_abast;
      TextView listaImportaSolicAbastItemTvSolicAbast = ViewBindings.findChildViewById(rootView, id);
      if (listaImportaSolicAbastItemTvSolicAbast == null) {
        break missingId;
      }

      // The cast runs after all lookups, so a root of another type fails with ClassCastException
      // only when every child was found.
      return new ListaImportaSolicAbastItemBinding((LinearLayout) rootView,
          listaImportaSolicAbastItemCkImporta, listaImportaSolicAbastItemTvData,
          listaImportaSolicAbastItemTvFrota, listaImportaSolicAbastItemTvLocal,
          listaImportaSolicAbastItemTvModelo, listaImportaSolicAbastItemTvOper,
          listaImportaSolicAbastItemTvQtd, listaImportaSolicAbastItemTvSolicAbast);
    }
    // getResourceName turns the int id into its full resource name, so the message identifies the
    // layout id instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
