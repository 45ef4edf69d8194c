/*
 * Holds typed references to the views of the lista_consumo_material layout, whose root is a
 * FrameLayout. inflate creates that layout and passes its root to bind, and bind can also be
 * called on an existing view. bind resolves thirteen descendants by id, including the platform's
 * android.R.id.empty. It stops at the first view it cannot find and reports it with a
 * NullPointerException; otherwise it builds the instance. The root is exposed twice, by getRoot()
 * and by the public rootContainer field, and both point to the same object.
 */
package br.com.selsaren.MB.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selsaren.MB.R;

/**
 * The constructor is private, so bind is the only way to get an instance; all fourteen public
 * fields are final and are set either from views bind has checked or from the root itself.
 */
public final class ListaConsumoMaterialBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentContainer;

  /**
   * Looked up with the platform id android.R.id.empty rather than an app id, so if it is missing,
   * the error message names android:id/empty.
   */
  @NonNull
  public final TextView empty;

  @NonNull
  public final Button listaConsumoMaterialBtConsultar;

  @NonNull
  public final Button listaConsumoMaterialBtSair;

  @NonNull
  public final LinearLayout listaConsumoMaterialLlTituloSimples;

  /**
   * Typed RecyclerView, so the lookup in bind casts to that class, and a different view under this
   * id throws ClassCastException.
   */
  @NonNull
  public final RecyclerView listaConsumoMaterialRecyclerview;

  @NonNull
  public final TableRow listaConsumoMaterialTrMate;

  @NonNull
  public final TableRow listaConsumoMaterialTrPeriodo;

  @NonNull
  public final TableRow listaConsumoMaterialTrPoma;

  @NonNull
  public final TextView listaConsumoMaterialTvFiltros;

  @NonNull
  public final TextView listaConsumoMaterialTvMate;

  @NonNull
  public final TextView listaConsumoMaterialTvPeriodo;

  @NonNull
  public final TextView listaConsumoMaterialTvPoma;

  /**
   * Not found by id: bind assigns the root view itself, so this field and getRoot() always return
   * the same FrameLayout.
   */
  @NonNull
  public final FrameLayout rootContainer;

  /**
   * Only stores its arguments; bind calls it after all thirteen lookups succeed and passes the
   * root twice.
   */
  private ListaConsumoMaterialBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout contentContainer, @NonNull TextView empty,
      @NonNull Button listaConsumoMaterialBtConsultar, @NonNull Button listaConsumoMaterialBtSair,
      @NonNull LinearLayout listaConsumoMaterialLlTituloSimples,
      @NonNull RecyclerView listaConsumoMaterialRecyclerview,
      @NonNull TableRow listaConsumoMaterialTrMate, @NonNull TableRow listaConsumoMaterialTrPeriodo,
      @NonNull TableRow listaConsumoMaterialTrPoma,
      @NonNull TextView listaConsumoMaterialTvFiltros, @NonNull TextView listaConsumoMaterialTvMate,
      @NonNull TextView listaConsumoMaterialTvPeriodo, @NonNull TextView listaConsumoMaterialTvPoma,
      @NonNull FrameLayout rootContainer) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.empty = empty;
    this.listaConsumoMaterialBtConsultar = listaConsumoMaterialBtConsultar;
    this.listaConsumoMaterialBtSair = listaConsumoMaterialBtSair;
    this.listaConsumoMaterialLlTituloSimples = listaConsumoMaterialLlTituloSimples;
    this.listaConsumoMaterialRecyclerview = listaConsumoMaterialRecyclerview;
    this.listaConsumoMaterialTrMate = listaConsumoMaterialTrMate;
    this.listaConsumoMaterialTrPeriodo = listaConsumoMaterialTrPeriodo;
    this.listaConsumoMaterialTrPoma = listaConsumoMaterialTrPoma;
    this.listaConsumoMaterialTvFiltros = listaConsumoMaterialTvFiltros;
    this.listaConsumoMaterialTvMate = listaConsumoMaterialTvMate;
    this.listaConsumoMaterialTvPeriodo = listaConsumoMaterialTvPeriodo;
    this.listaConsumoMaterialTvPoma = listaConsumoMaterialTvPoma;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false), so the root is neither attached nor given container
   * layout params.
   */
  @NonNull
  public static ListaConsumoMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since parent.addView is called on it.
   */
  @NonNull
  public static ListaConsumoMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the FrameLayout root rather than parent, which bind
    // then casts; parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.lista_consumo_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attachment happens before binding, so if bind then throws for a missing view, root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout, or the casts after the lookups throw ClassCastException.
   */
  @NonNull
  public static ListaConsumoMaterialBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in field order and id is overwritten each time; if both bt_sair and tv_poma are
    // missing, the break happens at bt_sair and only that id is reported.
    missingId: {
      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      // The only lookup that uses android.R instead of the app's R class.
      id = android.R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.lista_consumo_material_bt_consultar;
      Button listaConsumoMaterialBtConsultar = ViewBindings.findChildViewById(rootView, id);
      if (listaConsumoMaterialBtConsultar == null) {
        break missingId;
      }

      id = R.id.lista_consumo_material_bt_sair;
      Button listaConsumoMaterialBtSair = ViewBindings.findChildViewById(rootView, id);
      if (listaConsumoMaterialBtSair == null) {
        break missingId;
      }

      id = R.id.lista_consumo_material_ll_titulo_simples;
      LinearLayout listaConsumoMaterialLlTituloSimples = ViewBindings.findChildViewById(rootView, id);
      if (listaConsumoMaterialLlTituloSimples == null) {
        break missingId;
      }

      id = R.id.lista_consumo_material_recyclerview;
      RecyclerView listaConsumoMaterialRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (listaConsumoMaterialRecyclerview == null) {
        break missingId;
      }

      id = R.id.lista_consumo_material_tr_mate;
      TableRow listaConsumoMaterialTrMate = ViewBindings.findChildViewById(rootView, id);
      if (listaConsumoMaterialTrMate == null) {
        break missingId;
      }

      id = R.id.lista_consumo_material_tr_periodo;
      TableRow listaConsumoMaterialTrPeriodo = ViewBindings.findChildViewById(rootView, id);
      if (listaConsumoMaterialTrPeriodo == null) {
        break missingId;
      }

      id = R.id.lista_consumo_material_tr_poma;
      TableRow listaConsumoMaterialTrPoma = ViewBindings.findChildViewById(rootView, id);
      if (listaConsumoMaterialTrPoma == null) {
        break missingId;
      }

      id = R.id.lista_consumo_material_tv_filtros;
      TextView listaConsumoMaterialTvFiltros = ViewBindings.findChildViewById(rootView, id);
      if (listaConsumoMaterialTvFiltros == null) {
        break missingId;
      }

      id = R.id.lista_consumo_material_tv_mate;
      TextView listaConsumoMaterialTvMate = ViewBindings.findChildViewById(rootView, id);
      if (listaConsumoMaterialTvMate == null) {
        break missingId;
      }

      id = R.id.lista_consumo_material_tv_periodo;
      TextView listaConsumoMaterialTvPeriodo = ViewBindings.findChildViewById(rootView, id);
      if (listaConsumoMaterialTvPeriodo == null) {
        break missingId;
      }

      id = R.id.lista_consumo_material_tv_poma;
      TextView listaConsumoMaterialTvPoma = ViewBindings.findChildViewById(rootView, id);
      if (listaConsumoMaterialTvPoma == null) {
        break missingId;
      }

      // No lookup is needed for the root container; it is the same object as rootView, which is
      // also passed as the first constructor argument.
      FrameLayout rootContainer = (FrameLayout) rootView;

      return new ListaConsumoMaterialBinding((FrameLayout) rootView, contentContainer, empty,
          listaConsumoMaterialBtConsultar, listaConsumoMaterialBtSair,
          listaConsumoMaterialLlTituloSimples, listaConsumoMaterialRecyclerview,
          listaConsumoMaterialTrMate, listaConsumoMaterialTrPeriodo, listaConsumoMaterialTrPoma,
          listaConsumoMaterialTvFiltros, listaConsumoMaterialTvMate, listaConsumoMaterialTvPeriodo,
          listaConsumoMaterialTvPoma, rootContainer);
    }
    // For the platform id above, getResourceName yields android:id/empty; for the other ids it
    // yields their resource package, the type id and the entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
