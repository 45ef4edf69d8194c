/*
 * Binds the lista_importa_solic_abast layout to typed fields: a FrameLayout root with seven
 * required descendants, namely a RelativeLayout, two LinearLayouts, two Buttons, a TextView and a
 * ListView. inflate creates the tree without attaching, adds it to the parent only on request, and
 * passes it to bind. bind resolves the seven children in a fixed order and throws for the first
 * one absent. Only after all seven are found does it treat the root as rootContainer, so getRoot()
 * and rootContainer are the same view.
 */
package br.com.selsaren.MB.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selsaren.MB.R;

public final class ListaImportaSolicAbastBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout contentContainer;

  @NonNull
  public final LinearLayout listaImportaSolicAbastBotton;

  @NonNull
  public final Button listaImportaSolicAbastBtCancelar;

  @NonNull
  public final Button listaImportaSolicAbastBtGravar;

  @NonNull
  public final TextView listaImportaSolicAbastEmpty;

  @NonNull
  public final LinearLayout listaImportaSolicAbastFiltro;

  @NonNull
  public final ListView listaImportaSolicAbastLst;

  /**
   * Alias of rootView; both point at the FrameLayout that was passed to bind.
   */
  @NonNull
  public final FrameLayout rootContainer;

  private ListaImportaSolicAbastBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout contentContainer,
      @NonNull LinearLayout listaImportaSolicAbastBotton,
      @NonNull Button listaImportaSolicAbastBtCancelar,
      @NonNull Button listaImportaSolicAbastBtGravar, @NonNull TextView listaImportaSolicAbastEmpty,
      @NonNull LinearLayout listaImportaSolicAbastFiltro, @NonNull ListView listaImportaSolicAbastLst,
      @NonNull FrameLayout rootContainer) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.listaImportaSolicAbastBotton = listaImportaSolicAbastBotton;
    this.listaImportaSolicAbastBtCancelar = listaImportaSolicAbastBtCancelar;
    this.listaImportaSolicAbastBtGravar = listaImportaSolicAbastBtGravar;
    this.listaImportaSolicAbastEmpty = listaImportaSolicAbastEmpty;
    this.listaImportaSolicAbastFiltro = listaImportaSolicAbastFiltro;
    this.listaImportaSolicAbastLst = listaImportaSolicAbastLst;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListaImportaSolicAbastBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes have nothing to generate params from,
    // and the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListaImportaSolicAbastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, and the addView below does it instead, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.lista_importa_solic_abast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListaImportaSolicAbastBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    // Each step sets id before its lookup, so the code after the block knows which one failed. For
    // example, if only lista_importa_solic_abast_bt_gravar is absent, the first three lookups
    // succeed and the message names that id, and the last three are never searched.
    missingId: {
      id = R.id.content_container;
      RelativeLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.lista_importa_solic_abast_botton;
      LinearLayout listaImportaSolicAbastBotton = ViewBindings.findChildViewById(rootView, id);
      if (listaImportaSolicAbastBotton == null) {
        break missingId;
      }

      id = R.id.lista_importa_solic_abast_bt_cancelar;
      Button listaImportaSolicAbastBtCancelar = ViewBindings.findChildViewById(rootView, id);
      if (listaImportaSolicAbastBtCancelar == null) {
        break missingId;
      }

      id = R.id.lista_importa_solic_abast_bt_gravar;
      Button listaImportaSolicAbastBtGravar = ViewBindings.findChildViewById(rootView, id);
      if (listaImportaSolicAbastBtGravar == null) {
        break missingId;
      }

      id = R.id.lista_importa_solic_abast_empty;
      TextView listaImportaSolicAbastEmpty = ViewBindings.findChildViewById(rootView, id);
      if (listaImportaSolicAbastEmpty == null) {
        break missingId;
      }

      id = R.id.lista_importa_solic_abast_filtro;
      LinearLayout listaImportaSolicAbastFiltro = ViewBindings.findChildViewById(rootView, id);
      if (listaImportaSolicAbastFiltro == null) {
        break missingId;
      }

      id = R.id.lista_importa_solic_abast_lst;
      ListView listaImportaSolicAbastLst = ViewBindings.findChildViewById(rootView, id);
      if (listaImportaSolicAbastLst == null) {
        break missingId;
      }

      // This cast follows every lookup, so a root of another type surfaces as ClassCastException
      // only after all seven children were found, instead of as the missing-view message.
      FrameLayout rootContainer = (FrameLayout) rootView;

      return new ListaImportaSolicAbastBinding((FrameLayout) rootView, contentContainer,
          listaImportaSolicAbastBotton, listaImportaSolicAbastBtCancelar,
          listaImportaSolicAbastBtGravar, listaImportaSolicAbastEmpty, listaImportaSolicAbastFiltro,
          listaImportaSolicAbastLst, rootContainer);
    }
    // Reachable only through break missingId, since the successful path returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
