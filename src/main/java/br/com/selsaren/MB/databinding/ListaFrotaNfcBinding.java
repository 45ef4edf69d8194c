/*
 * Wraps the view tree of the lista_frota_nfc layout so callers reach its views through typed final
 * fields instead of repeated lookups. The one-argument inflate delegates to the three-argument
 * one, which builds the tree and hands it to bind. bind finds every required child or throws, then
 * fills the fields once through the private constructor. rootContainer and getRoot() both yield
 * the same FrameLayout, the root itself, while every other field is a view found beneath it.
 */
package br.com.selsaren.MB.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selsaren.MB.R;

public final class ListaFrotaNfcBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final RecyclerView rvLista;

  @NonNull
  public final SearchView svPesquisa;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewSeparador;

  private ListaFrotaNfcBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout contentContainer, @NonNull FrameLayout rootContainer,
      @NonNull RecyclerView rvLista, @NonNull SearchView svPesquisa, @NonNull TextView tvInfo,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle, @NonNull View viewSeparador) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.rootContainer = rootContainer;
    this.rvLista = rvLista;
    this.svPesquisa = svPesquisa;
    this.tvInfo = tvInfo;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.viewSeparador = viewSeparador;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListaFrotaNfcBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root's own layout attributes get no parent to
    // build layout params from, and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListaFrotaNfcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, and the parent, if given, only supplies layout params for the
    // root. Attaching is done separately by addView, so a true attachToParent requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.lista_frota_nfc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListaFrotaNfcBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    // Lookups run in a fixed order (content_container, rv_lista, sv_pesquisa, tv_info,
    // tv_subtitle, tv_title, view_separador), so when several views are absent only the first of
    // them is named.
    missingId: {
      id = R.id.content_container;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      // The root is this container itself and is taken by a cast, because findChildViewById
      // searches only the root's children. A root that is not a FrameLayout throws
      // ClassCastException here, before the remaining six ids are checked.
      FrameLayout rootContainer = (FrameLayout) rootView;

      id = R.id.rv_lista;
      RecyclerView rvLista = ViewBindings.findChildViewById(rootView, id);
      if (rvLista == null) {
        break missingId;
      }

      id = R.id.sv_pesquisa;
      SearchView svPesquisa = ViewBindings.findChildViewById(rootView, id);
      if (svPesquisa == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_separador;
      View viewSeparador = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparador == null) {
        break missingId;
      }

      return new ListaFrotaNfcBinding((FrameLayout) rootView, contentContainer, rootContainer,
          rvLista, svPesquisa, tvInfo, tvSubtitle, tvTitle, viewSeparador);
    }
    // Turns the int id into its full resource name (package:type/entry form), so the message names
    // the layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
