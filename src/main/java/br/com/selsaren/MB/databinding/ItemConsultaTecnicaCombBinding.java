/*
 * Holds typed references to the views of the item_consulta_tecnica_comb layout: a CardView root,
 * two LinearLayout sections and five TextViews. inflate creates the layout and bind resolves the
 * seven children by id in declaration order. bind then either wraps them or throws a
 * NullPointerException naming the first missing id. Callers use the public final fields to fill
 * the card and getRoot to obtain the card itself.
 */
package br.com.selsaren.MB.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selsaren.MB.R;

public final class ItemConsultaTecnicaCombBinding implements ViewBinding {
  /**
   * bind casts the layout root to CardView, so the top element of the layout must be a CardView or
   * ClassCastException is thrown.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Containers rather than text views. The elements at both ids must be LinearLayouts for the
   * typed lookups in bind to succeed.
   */
  @NonNull
  public final LinearLayout itemConsultaTecnicaCombLlBody;

  @NonNull
  public final LinearLayout itemConsultaTecnicaCombLlVisaoDetalhe;

  @NonNull
  public final TextView itemConsultaTecnicaCombTvCapaTanq;

  @NonNull
  public final TextView itemConsultaTecnicaCombTvConsumoPadrao;

  @NonNull
  public final TextView itemConsultaTecnicaCombTvConsumoReal;

  @NonNull
  public final TextView itemConsultaTecnicaCombTvMate;

  @NonNull
  public final TextView itemConsultaTecnicaCombTvQtdAbast;

  /**
   * Private, so every instance comes from bind after all seven views have been found.
   */
  private ItemConsultaTecnicaCombBinding(@NonNull CardView rootView,
      @NonNull LinearLayout itemConsultaTecnicaCombLlBody,
      @NonNull LinearLayout itemConsultaTecnicaCombLlVisaoDetalhe,
      @NonNull TextView itemConsultaTecnicaCombTvCapaTanq,
      @NonNull TextView itemConsultaTecnicaCombTvConsumoPadrao,
      @NonNull TextView itemConsultaTecnicaCombTvConsumoReal,
      @NonNull TextView itemConsultaTecnicaCombTvMate,
      @NonNull TextView itemConsultaTecnicaCombTvQtdAbast) {
    this.rootView = rootView;
    this.itemConsultaTecnicaCombLlBody = itemConsultaTecnicaCombLlBody;
    this.itemConsultaTecnicaCombLlVisaoDetalhe = itemConsultaTecnicaCombLlVisaoDetalhe;
    this.itemConsultaTecnicaCombTvCapaTanq = itemConsultaTecnicaCombTvCapaTanq;
    this.itemConsultaTecnicaCombTvConsumoPadrao = itemConsultaTecnicaCombTvConsumoPadrao;
    this.itemConsultaTecnicaCombTvConsumoReal = itemConsultaTecnicaCombTvConsumoReal;
    this.itemConsultaTecnicaCombTvMate = itemConsultaTecnicaCombTvMate;
    this.itemConsultaTecnicaCombTvQtdAbast = itemConsultaTecnicaCombTvQtdAbast;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Shortcut that inflates with no parent and no attachment.
   */
  @NonNull
  public static ItemConsultaTecnicaCombBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false so that bind receives the card rather than the
   * parent. It is added to the parent by hand only when attachToParent is true, and in that case
   * the parent must not be null.
   */
  @NonNull
  public static ItemConsultaTecnicaCombBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_consulta_tecnica_comb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConsultaTecnicaCombBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id goes into the exception below.
    int id;
    // The first null lookup leaves this labelled block with id set to the id that failed, so the
    // constructor call is skipped.
    missingId: {
      id = R.id.item_consulta_tecnica_comb_ll_body;
      LinearLayout itemConsultaTecnicaCombLlBody = ViewBindings.findChildViewById(rootView, id);
      if (itemConsultaTecnicaCombLlBody == null) {
        break missingId;
      }

      id = R.id.item_consulta_tecnica_comb_ll_visao_detalhe;
      LinearLayout itemConsultaTecnicaCombLlVisaoDetalhe = ViewBindings.findChildViewById(rootView, id);
      if (itemConsultaTecnicaCombLlVisaoDetalhe == null) {
        break missingId;
      }

      id = R.id.item_consulta_tecnica_comb_tv_capa_tanq;
      TextView itemConsultaTecnicaCombTvCapaTanq = ViewBindings.findChildViewById(rootView, id);
      if (itemConsultaTecnicaCombTvCapaTanq == null) {
        break missingId;
      }

      id = R.id.item_consulta_tecnica_comb_tv_consumo_padrao;
      TextView itemConsultaTecnicaCombTvConsumoPadrao = ViewBindings.findChildViewById(rootView, id);
      if (itemConsultaTecnicaCombTvConsumoPadrao == null) {
        break missingId;
      }

      id = R.id.item_consulta_tecnica_comb_tv_consumo_real;
      TextView itemConsultaTecnicaCombTvConsumoReal = ViewBindings.findChildViewById(rootView, id);
      if (itemConsultaTecnicaCombTvConsumoReal == null) {
        break missingId;
      }

      id = R.id.item_consulta_tecnica_comb_tv_mate;
      TextView itemConsultaTecnicaCombTvMate = ViewBindings.findChildViewById(rootView, id);
      if (itemConsultaTecnicaCombTvMate == null) {
        break missingId;
      }

      id = R.id.item_consulta_tecnica_comb_tv_qtd_abast;
      TextView itemConsultaTecnicaCombTvQtdAbast = ViewBindings.findChildViewById(rootView, id);
      if (itemConsultaTecnicaCombTvQtdAbast == null) {
        break missingId;
      }

      // Reached only when every one of the seven lookups succeeded.
      return new ItemConsultaTecnicaCombBinding((CardView) rootView, itemConsultaTecnicaCombLlBody,
          itemConsultaTecnicaCombLlVisaoDetalhe, itemConsultaTecnicaCombTvCapaTanq,
          itemConsultaTecnicaCombTvConsumoPadrao, itemConsultaTecnicaCombTvConsumoReal,
          itemConsultaTecnicaCombTvMate, itemConsultaTecnicaCombTvQtdAbast);
    }
    // Converts the failing id to its resource name so the exception message says which element is
    // missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
