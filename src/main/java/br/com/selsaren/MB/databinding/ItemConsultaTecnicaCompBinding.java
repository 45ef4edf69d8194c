/*
 * Holds typed references to the views of the item_consulta_tecnica_comp layout: a CardView root
 * and eight TextViews. inflate creates the layout and always hands the root to bind. bind looks up
 * the eight children in declaration order and returns a holder only if all are present. Otherwise
 * it throws a NullPointerException carrying the resource name of the first one it could not find.
 * The public final fields are the only way callers reach the individual text views.
 */
package br.com.selsaren.MB.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selsaren.MB.R;

public final class ItemConsultaTecnicaCompBinding implements ViewBinding {
  /**
   * getRoot returns this view. bind casts it to CardView, so a layout with a different top element
   * fails with ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView itemConsultaTecnicaCompTvComp;

  @NonNull
  public final TextView itemConsultaTecnicaCompTvData;

  /**
   * Found separately from itemConsultaTecnicaCompTvData, so the layout must contain both ids.
   */
  @NonNull
  public final TextView itemConsultaTecnicaCompTvDataFinal;

  @NonNull
  public final TextView itemConsultaTecnicaCompTvDesv;

  @NonNull
  public final TextView itemConsultaTecnicaCompTvDoc;

  @NonNull
  public final TextView itemConsultaTecnicaCompTvLubr;

  @NonNull
  public final TextView itemConsultaTecnicaCompTvSuge;

  @NonNull
  public final TextView itemConsultaTecnicaCompTvUso;

  /**
   * Private, so instances are created only by bind, once all eight text views have been resolved.
   */
  private ItemConsultaTecnicaCompBinding(@NonNull CardView rootView,
      @NonNull TextView itemConsultaTecnicaCompTvComp,
      @NonNull TextView itemConsultaTecnicaCompTvData,
      @NonNull TextView itemConsultaTecnicaCompTvDataFinal,
      @NonNull TextView itemConsultaTecnicaCompTvDesv,
      @NonNull TextView itemConsultaTecnicaCompTvDoc,
      @NonNull TextView itemConsultaTecnicaCompTvLubr,
      @NonNull TextView itemConsultaTecnicaCompTvSuge,
      @NonNull TextView itemConsultaTecnicaCompTvUso) {
    this.rootView = rootView;
    this.itemConsultaTecnicaCompTvComp = itemConsultaTecnicaCompTvComp;
    this.itemConsultaTecnicaCompTvData = itemConsultaTecnicaCompTvData;
    this.itemConsultaTecnicaCompTvDataFinal = itemConsultaTecnicaCompTvDataFinal;
    this.itemConsultaTecnicaCompTvDesv = itemConsultaTecnicaCompTvDesv;
    this.itemConsultaTecnicaCompTvDoc = itemConsultaTecnicaCompTvDoc;
    this.itemConsultaTecnicaCompTvLubr = itemConsultaTecnicaCompTvLubr;
    this.itemConsultaTecnicaCompTvSuge = itemConsultaTecnicaCompTvSuge;
    this.itemConsultaTecnicaCompTvUso = itemConsultaTecnicaCompTvUso;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attachment, so the root's layout parameters are not applied
   * against any container.
   */
  @NonNull
  public static ItemConsultaTecnicaCompBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always uses attachToRoot false, so the returned view is the card and not the parent.
   * The card is then added manually when attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static ItemConsultaTecnicaCompBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_consulta_tecnica_comp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConsultaTecnicaCompBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id goes into the exception below.
    int id;
    // Every failed lookup breaks out of this block with id naming that view, and the code after
    // the block builds the error from it.
    missingId: {
      id = R.id.item_consulta_tecnica_comp_tv_comp;
      TextView itemConsultaTecnicaCompTvComp = ViewBindings.findChildViewById(rootView, id);
      if (itemConsultaTecnicaCompTvComp == null) {
        break missingId;
      }

      id = R.id.item_consulta_tecnica_comp_tv_data;
      TextView itemConsultaTecnicaCompTvData = ViewBindings.findChildViewById(rootView, id);
      if (itemConsultaTecnicaCompTvData == null) {
        break missingId;
      }

      id = R.id.item_consulta_tecnica_comp_tv_data_final;
      TextView itemConsultaTecnicaCompTvDataFinal = ViewBindings.findChildViewById(rootView, id);
      if (itemConsultaTecnicaCompTvDataFinal == null) {
        break missingId;
      }

      id = R.id.item_consulta_tecnica_comp_tv_desv;
      TextView itemConsultaTecnicaCompTvDesv = ViewBindings.findChildViewById(rootView, id);
      if (itemConsultaTecnicaCompTvDesv == null) {
        break missingId;
      }

      id = R.id.item_consulta_tecnica_comp_tv_doc;
      TextView itemConsultaTecnicaCompTvDoc = ViewBindings.findChildViewById(rootView, id);
      if (itemConsultaTecnicaCompTvDoc == null) {
        break missingId;
      }

      id = R.id.item_consulta_tecnica_comp_tv_lubr;
      TextView itemConsultaTecnicaCompTvLubr = ViewBindings.findChildViewById(rootView, id);
      if (itemConsultaTecnicaCompTvLubr == null) {
        break missingId;
      }

      id = R.id.item_consulta_tecnica_comp_tv_suge;
      TextView itemConsultaTecnicaCompTvSuge = ViewBindings.findChildViewById(rootView, id);
      if (itemConsultaTecnicaCompTvSuge == null) {
        break missingId;
      }

      id = R.id.item_consulta_tecnica_comp_tv_uso;
      TextView itemConsultaTecnicaCompTvUso = ViewBindings.findChildViewById(rootView, id);
      if (itemConsultaTecnicaCompTvUso == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view.
      return new ItemConsultaTecnicaCompBinding((CardView) rootView, itemConsultaTecnicaCompTvComp,
          itemConsultaTecnicaCompTvData, itemConsultaTecnicaCompTvDataFinal,
          itemConsultaTecnicaCompTvDesv, itemConsultaTecnicaCompTvDoc, itemConsultaTecnicaCompTvLubr,
          itemConsultaTecnicaCompTvSuge, itemConsultaTecnicaCompTvUso);
    }
    // getResourceName turns the numeric id into a readable name, so the message points to the
    // exact element missing from item_consulta_tecnica_comp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
