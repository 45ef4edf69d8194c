/*
 * Wraps the tab_frag_comb layout, a LinearLayout root holding two text views, a RecyclerView and
 * an androidx.appcompat SearchView. bind looks up the four children by id in a fixed order and
 * builds the binding only when all of them exist. The inflate methods build the view and then go
 * through bind. A missing child raises an exception naming its id.
 */
package br.com.selsaren.MB.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selsaren.MB.R;

public final class TabFragCombBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView listaConsultaTecnicaTvDadosFrota;

  @NonNull
  public final TextView tabFragCombListaVazia;

  @NonNull
  public final RecyclerView tabFragCombRecyclerview;

  /**
   * This is the androidx.appcompat SearchView. A view of a different SearchView class under this
   * id would fail with ClassCastException when the lookup result is assigned.
   */
  @NonNull
  public final SearchView tabFragCombSearchview;

  private TabFragCombBinding(@NonNull LinearLayout rootView,
      @NonNull TextView listaConsultaTecnicaTvDadosFrota, @NonNull TextView tabFragCombListaVazia,
      @NonNull RecyclerView tabFragCombRecyclerview, @NonNull SearchView tabFragCombSearchview) {
    this.rootView = rootView;
    this.listaConsultaTecnicaTvDadosFrota = listaConsultaTecnicaTvDadosFrota;
    this.tabFragCombListaVazia = tabFragCombListaVazia;
    this.tabFragCombRecyclerview = tabFragCombRecyclerview;
    this.tabFragCombSearchview = tabFragCombSearchview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabFragCombBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and takes no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabFragCombBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the new root rather than the parent.
    // attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.tab_frag_comb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabFragCombBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The lookups run in text view, empty-list text, RecyclerView, SearchView order. A break
    // leaves id at the first missing one; for example, a layout without the search view exits with
    // id equal to R.id.tab_frag_comb_searchview.
    missingId: {
      id = R.id.lista_consulta_tecnica_tv_dados_frota;
      TextView listaConsultaTecnicaTvDadosFrota = ViewBindings.findChildViewById(rootView, id);
      if (listaConsultaTecnicaTvDadosFrota == null) {
        break missingId;
      }

      id = R.id.tab_frag_comb_lista_vazia;
      TextView tabFragCombListaVazia = ViewBindings.findChildViewById(rootView, id);
      if (tabFragCombListaVazia == null) {
        break missingId;
      }

      id = R.id.tab_frag_comb_recyclerview;
      RecyclerView tabFragCombRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (tabFragCombRecyclerview == null) {
        break missingId;
      }

      id = R.id.tab_frag_comb_searchview;
      SearchView tabFragCombSearchview = ViewBindings.findChildViewById(rootView, id);
      if (tabFragCombSearchview == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new TabFragCombBinding((LinearLayout) rootView, listaConsultaTecnicaTvDadosFrota,
          tabFragCombListaVazia, tabFragCombRecyclerview, tabFragCombSearchview);
    }
    // getResourceName maps the missing id to its full name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
