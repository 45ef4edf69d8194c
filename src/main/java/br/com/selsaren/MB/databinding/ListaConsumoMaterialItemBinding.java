/*
 * Holds typed references to the views of the lista_consumo_material_item layout, whose root is a
 * LinearLayout. inflate creates the layout and hands the root to bind, and bind can also be used
 * on a view inflated elsewhere. bind resolves seventeen descendants by id in a fixed order and
 * leaves at the first one not found with a NullPointerException naming it. Otherwise it passes all
 * of them, plus the root cast to LinearLayout, to the private constructor. Every field is final,
 * so a binding always refers to the one view tree it was built from.
 */
package br.com.selsaren.MB.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selsaren.MB.R;

/**
 * Instances come only from bind through the private constructor; afterwards each of the seventeen
 * public view fields is final and non-null.
 */
public final class ListaConsumoMaterialItemBinding implements ViewBinding {
  /**
   * The LinearLayout given to bind, cast once and returned by getRoot; it is not looked up by id.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The five Lb TextViews are required like every other field: if any of them is missing, bind
   * stops before an instance exists.
   */
  @NonNull
  public final TextView listaConsumoMaterialItemLbData;

  @NonNull
  public final TextView listaConsumoMaterialItemLbDocu;

  @NonNull
  public final TextView listaConsumoMaterialItemLbMate;

  @NonNull
  public final TextView listaConsumoMaterialItemLbQtd;

  @NonNull
  public final TextView listaConsumoMaterialItemLbTotal;

  /**
   * LlMate, LlVisaoDetalhe and LlVisaoSimples are all typed LinearLayout, so a view of another
   * class under one of these ids throws ClassCastException inside bind rather than being treated
   * as missing.
   */
  @NonNull
  public final LinearLayout listaConsumoMaterialItemLlMate;

  @NonNull
  public final LinearLayout listaConsumoMaterialItemLlVisaoDetalhe;

  @NonNull
  public final LinearLayout listaConsumoMaterialItemLlVisaoSimples;

  /**
   * The two TableRow fields follow the same rule, and bind checks TrInfo before TrTotal.
   */
  @NonNull
  public final TableRow listaConsumoMaterialItemTrInfo;

  @NonNull
  public final TableRow listaConsumoMaterialItemTrTotal;

  @NonNull
  public final TextView listaConsumoMaterialItemTvData;

  @NonNull
  public final TextView listaConsumoMaterialItemTvDocu;

  @NonNull
  public final TextView listaConsumoMaterialItemTvMate;

  @NonNull
  public final TextView listaConsumoMaterialItemTvQtd;

  /**
   * The TvSimples pair are TextViews separate from TvMate and TvQtd, each with its own id and its
   * own lookup in bind.
   */
  @NonNull
  public final TextView listaConsumoMaterialItemTvSimplesMate;

  @NonNull
  public final TextView listaConsumoMaterialItemTvSimplesQtd;

  @NonNull
  public final TextView listaConsumoMaterialItemTvTotal;

  /**
   * Only assigns; bind calls it only after all seventeen lookups returned a view, so no argument
   * is null.
   */
  private ListaConsumoMaterialItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView listaConsumoMaterialItemLbData,
      @NonNull TextView listaConsumoMaterialItemLbDocu,
      @NonNull TextView listaConsumoMaterialItemLbMate,
      @NonNull TextView listaConsumoMaterialItemLbQtd,
      @NonNull TextView listaConsumoMaterialItemLbTotal,
      @NonNull LinearLayout listaConsumoMaterialItemLlMate,
      @NonNull LinearLayout listaConsumoMaterialItemLlVisaoDetalhe,
      @NonNull LinearLayout listaConsumoMaterialItemLlVisaoSimples,
      @NonNull TableRow listaConsumoMaterialItemTrInfo,
      @NonNull TableRow listaConsumoMaterialItemTrTotal,
      @NonNull TextView listaConsumoMaterialItemTvData,
      @NonNull TextView listaConsumoMaterialItemTvDocu,
      @NonNull TextView listaConsumoMaterialItemTvMate,
      @NonNull TextView listaConsumoMaterialItemTvQtd,
      @NonNull TextView listaConsumoMaterialItemTvSimplesMate,
      @NonNull TextView listaConsumoMaterialItemTvSimplesQtd,
      @NonNull TextView listaConsumoMaterialItemTvTotal) {
    this.rootView = rootView;
    this.listaConsumoMaterialItemLbData = listaConsumoMaterialItemLbData;
    this.listaConsumoMaterialItemLbDocu = listaConsumoMaterialItemLbDocu;
    this.listaConsumoMaterialItemLbMate = listaConsumoMaterialItemLbMate;
    this.listaConsumoMaterialItemLbQtd = listaConsumoMaterialItemLbQtd;
    this.listaConsumoMaterialItemLbTotal = listaConsumoMaterialItemLbTotal;
    this.listaConsumoMaterialItemLlMate = listaConsumoMaterialItemLlMate;
    this.listaConsumoMaterialItemLlVisaoDetalhe = listaConsumoMaterialItemLlVisaoDetalhe;
    this.listaConsumoMaterialItemLlVisaoSimples = listaConsumoMaterialItemLlVisaoSimples;
    this.listaConsumoMaterialItemTrInfo = listaConsumoMaterialItemTrInfo;
    this.listaConsumoMaterialItemTrTotal = listaConsumoMaterialItemTrTotal;
    this.listaConsumoMaterialItemTvData = listaConsumoMaterialItemTvData;
    this.listaConsumoMaterialItemTvDocu = listaConsumoMaterialItemTvDocu;
    this.listaConsumoMaterialItemTvMate = listaConsumoMaterialItemTvMate;
    this.listaConsumoMaterialItemTvQtd = listaConsumoMaterialItemTvQtd;
    this.listaConsumoMaterialItemTvSimplesMate = listaConsumoMaterialItemTvSimplesMate;
    this.listaConsumoMaterialItemTvSimplesQtd = listaConsumoMaterialItemTvSimplesQtd;
    this.listaConsumoMaterialItemTvTotal = listaConsumoMaterialItemTvTotal;
  }

  /**
   * Returns the same LinearLayout on every call, typed more narrowly than ViewBinding's View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): nothing is attached, and the root gets no layout
   * params from a container.
   */
  @NonNull
  public static ListaConsumoMaterialItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because parent.addView is called on it.
   */
  @NonNull
  public static ListaConsumoMaterialItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root instead of parent, which matters because
    // bind casts what it receives to LinearLayout; the parent argument still lets the root's
    // layout params be built for that container.
    View root = inflater.inflate(R.layout.lista_consumo_material_item, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so a missing-view exception from bind leaves root
      // already inside parent.
      parent.addView(root);
    }
    // Any failure from bind propagates unchanged to the caller.
    return bind(root);
  }

  /**
   * Accepts a view inflated elsewhere from this layout; rootView must be a LinearLayout, or the
   * cast in the return statement throws ClassCastException once every lookup has passed.
   */
  @NonNull
  public static ListaConsumoMaterialItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in field declaration order and id is rewritten before each one; for example, if
    // lb_qtd and tv_total are both missing, the break happens at lb_qtd, the fourth check, and
    // tv_total is never looked up.
    missingId: {
      id = R.id.lista_consumo_material_item_lb_data;
      // The search covers rootView's descendants, and the TextView type is enforced by this
      // assignment, so only an absent id leads to the break.
      TextView listaConsumoMaterialItemLbData = ViewBindings.findChildViewById(rootView, id);
      if (listaConsumoMaterialItemLbData == null) {
        break missingId;
      }

      id = R.id.lista_consumo_material_item_lb_docu;
      TextView listaConsumoMaterialItemLbDocu = ViewBindings.findChildViewById(rootView, id);
      if (listaConsumoMaterialItemLbDocu == null) {
        break missingId;
      }

      id = R.id.lista_consumo_material_item_lb_mate;
      TextView listaConsumoMaterialItemLbMate = ViewBindings.findChildViewById(rootView, id);
      if (listaConsumoMaterialItemLbMate == null) {
        break missingId;
      }

      id = R.id.lista_consumo_material_item_lb_qtd;
      TextView listaConsumoMaterialItemLbQtd = ViewBindings.findChildViewById(rootView, id);
      if (listaConsumoMaterialItemLbQtd == null) {
        break missingId;
      }

      id = R.id.lista_consumo_material_item_lb_total;
      TextView listaConsumoMaterialItemLbTotal = ViewBindings.findChildViewById(rootView, id);
      if (listaConsumoMaterialItemLbTotal == null) {
        break missingId;
      }

      id = R.id.lista_consumo_material_item_ll_mate;
      LinearLayout listaConsumoMaterialItemLlMate = ViewBindings.findChildViewById(rootView, id);
      if (listaConsumoMaterialItemLlMate == null) {
        break missingId;
      }

      id = R.id.lista_consumo_material_item_ll_visao_detalhe;
      LinearLayout listaConsumoMaterialItemLlVisaoDetalhe = ViewBindings.findChildViewById(rootView, id);
      if (listaConsumoMaterialItemLlVisaoDetalhe == null) {
        break missingId;
      }

      id = R.id.lista_consumo_material_item_ll_visao_simples;
      LinearLayout listaConsumoMaterialItemLlVisaoSimples = ViewBindings.findChildViewById(rootView, id);
      if (listaConsumoMaterialItemLlVisaoSimples == null) {
        break missingId;
      }

      // First TableRow lookup; the target type changes here, but a missing view is handled the
      // same way as the views above.
      id = R.id.lista_consumo_material_item_tr_info;
      TableRow listaConsumoMaterialItemTrInfo = ViewBindings.findChildViewById(rootView, id);
      if (listaConsumoMaterialItemTrInfo == null) {
        break missingId;
      }

      id = R.id.lista_consumo_material_item_tr_total;
      TableRow listaConsumoMaterialItemTrTotal = ViewBindings.findChildViewById(rootView, id);
      if (listaConsumoMaterialItemTrTotal == null) {
        break missingId;
      }

      id = R.id.lista_consumo_material_item_tv_data;
      TextView listaConsumoMaterialItemTvData = ViewBindings.findChildViewById(rootView, id);
      if (listaConsumoMaterialItemTvData == null) {
        break missingId;
      }

      id = R.id.lista_consumo_material_item_tv_docu;
      TextView listaConsumoMaterialItemTvDocu = ViewBindings.findChildViewById(rootView, id);
      if (listaConsumoMaterialItemTvDocu == null) {
        break missingId;
      }

      id = R.id.lista_consumo_material_item_tv_mate;
      TextView listaConsumoMaterialItemTvMate = ViewBindings.findChildViewById(rootView, id);
      if (listaConsumoMaterialItemTvMate == null) {
        break missingId;
      }

      id = R.id.lista_consumo_material_item_tv_qtd;
      TextView listaConsumoMaterialItemTvQtd = ViewBindings.findChildViewById(rootView, id);
      if (listaConsumoMaterialItemTvQtd == null) {
        break missingId;
      }

      id = R.id.lista_consumo_material_item_tv_simples_mate;
      TextView listaConsumoMaterialItemTvSimplesMate = ViewBindings.findChildViewById(rootView, id);
      if (listaConsumoMaterialItemTvSimplesMate == null) {
        break missingId;
      }

      id = R.id.lista_consumo_material_item_tv_simples_qtd;
      TextView listaConsumoMaterialItemTvSimplesQtd = ViewBindings.findChildViewById(rootView, id);
      if (listaConsumoMaterialItemTvSimplesQtd == null) {
        break missingId;
      }

      id = R.id.lista_consumo_material_item_tv_total;
      TextView listaConsumoMaterialItemTvTotal = ViewBindings.findChildViewById(rootView, id);
      if (listaConsumoMaterialItemTvTotal == null) {
        break missingId;
      }

      // Reached only when no lookup broke out; the root is cast here, after all seventeen children
      // were found.
      return new ListaConsumoMaterialItemBinding((LinearLayout) rootView,
          listaConsumoMaterialItemLbData, listaConsumoMaterialItemLbDocu,
          listaConsumoMaterialItemLbMate, listaConsumoMaterialItemLbQtd,
          listaConsumoMaterialItemLbTotal, listaConsumoMaterialItemLlMate,
          listaConsumoMaterialItemLlVisaoDetalhe, listaConsumoMaterialItemLlVisaoSimples,
          listaConsumoMaterialItemTrInfo, listaConsumoMaterialItemTrTotal,
          listaConsumoMaterialItemTvData, listaConsumoMaterialItemTvDocu,
          listaConsumoMaterialItemTvMate, listaConsumoMaterialItemTvQtd,
          listaConsumoMaterialItemTvSimplesMate, listaConsumoMaterialItemTvSimplesQtd,
          listaConsumoMaterialItemTvTotal);
    }
    // Turns the int id left by the failed lookup into its full package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked and not caught here, so it reaches whoever called bind or either
    // inflate method.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
