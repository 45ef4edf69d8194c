/*
 * Holds typed references to the views of the lista_consulta_tecnica_item layout, whose root is a
 * CardView. A caller gets an instance from inflate, which inflates that layout and passes the root
 * to bind, or by calling bind on a view it already has. bind looks up twelve descendants by id and
 * stops at the first one it cannot find, throwing a NullPointerException that names it. When all
 * twelve are found, it hands them to the private constructor. The object keeps no state other than
 * these final view references.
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

/**
 * Objects of this class come only from bind, because the constructor is private; once bind
 * returns, each of the twelve public view fields is final and non-null.
 */
public final class ListaConsultaTecnicaItemBinding implements ViewBinding {
  /**
   * The CardView returned by getRoot; bind gets it by casting the view it was given, not through
   * an id lookup.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView listaConsultaTecnicaItemLabelEspec;

  @NonNull
  public final TextView listaConsultaTecnicaItemLabelTipo;

  /**
   * Typed as LinearLayout, so the lookup in bind casts to that class; a view of any other class
   * under this id fails with ClassCastException instead of being returned.
   */
  @NonNull
  public final LinearLayout listaConsultaTecnicaItemLlBody;

  @NonNull
  public final LinearLayout listaConsultaTecnicaItemLlVisaoDetalhe;

  @NonNull
  public final TextView listaConsultaTecnicaItemTvCompFiltDesc;

  @NonNull
  public final TextView listaConsultaTecnicaItemTvData;

  @NonNull
  public final TextView listaConsultaTecnicaItemTvDesv;

  @NonNull
  public final TextView listaConsultaTecnicaItemTvDoc;

  @NonNull
  public final TextView listaConsultaTecnicaItemTvEspec;

  @NonNull
  public final TextView listaConsultaTecnicaItemTvReco;

  @NonNull
  public final TextView listaConsultaTecnicaItemTvTipo;

  @NonNull
  public final TextView listaConsultaTecnicaItemTvUso;

  /**
   * Only stores its arguments; bind is the sole caller here and reaches it only after all twelve
   * lookups returned a view.
   */
  private ListaConsultaTecnicaItemBinding(@NonNull CardView rootView,
      @NonNull TextView listaConsultaTecnicaItemLabelEspec,
      @NonNull TextView listaConsultaTecnicaItemLabelTipo,
      @NonNull LinearLayout listaConsultaTecnicaItemLlBody,
      @NonNull LinearLayout listaConsultaTecnicaItemLlVisaoDetalhe,
      @NonNull TextView listaConsultaTecnicaItemTvCompFiltDesc,
      @NonNull TextView listaConsultaTecnicaItemTvData, @NonNull TextView listaConsultaTecnicaItemTvDesv,
      @NonNull TextView listaConsultaTecnicaItemTvDoc,
      @NonNull TextView listaConsultaTecnicaItemTvEspec,
      @NonNull TextView listaConsultaTecnicaItemTvReco,
      @NonNull TextView listaConsultaTecnicaItemTvTipo, @NonNull TextView listaConsultaTecnicaItemTvUso) {
    this.rootView = rootView;
    this.listaConsultaTecnicaItemLabelEspec = listaConsultaTecnicaItemLabelEspec;
    this.listaConsultaTecnicaItemLabelTipo = listaConsultaTecnicaItemLabelTipo;
    this.listaConsultaTecnicaItemLlBody = listaConsultaTecnicaItemLlBody;
    this.listaConsultaTecnicaItemLlVisaoDetalhe = listaConsultaTecnicaItemLlVisaoDetalhe;
    this.listaConsultaTecnicaItemTvCompFiltDesc = listaConsultaTecnicaItemTvCompFiltDesc;
    this.listaConsultaTecnicaItemTvData = listaConsultaTecnicaItemTvData;
    this.listaConsultaTecnicaItemTvDesv = listaConsultaTecnicaItemTvDesv;
    this.listaConsultaTecnicaItemTvDoc = listaConsultaTecnicaItemTvDoc;
    this.listaConsultaTecnicaItemTvEspec = listaConsultaTecnicaItemTvEspec;
    this.listaConsultaTecnicaItemTvReco = listaConsultaTecnicaItemTvReco;
    this.listaConsultaTecnicaItemTvTipo = listaConsultaTecnicaItemTvTipo;
    this.listaConsultaTecnicaItemTvUso = listaConsultaTecnicaItemTvUso;
  }

  /**
   * Returns the same CardView on every call, typed more narrowly than ViewBinding's View so
   * callers need no cast.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent the inflater builds no container layout
   * params for the root, and nothing is attached.
   */
  @NonNull
  public static ListaConsultaTecnicaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is then called on
   * it.
   */
  @NonNull
  public static ListaConsultaTecnicaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root instead of parent, and bind
    // must receive that root to cast it to CardView; parent is still passed so the root's layout
    // params are built for that container.
    View root = inflater.inflate(R.layout.lista_consulta_tecnica_item, parent, false);
    // Attaching by hand after inflation places the view in parent while keeping root, not parent,
    // as the value bound below.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a view that already holds this layout; rootView must be a CardView, or the cast in
   * the return statement throws ClassCastException after every lookup has succeeded.
   */
  @NonNull
  public static ListaConsultaTecnicaItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is set before each lookup so that after a break it holds the failing one; lookups run in
    // field order, so if both tv_data and tv_uso are absent, the error names tv_data.
    missingId: {
      id = R.id.lista_consulta_tecnica_item_label_espec;
      // The search covers the descendants of rootView; the TextView type is enforced by this
      // assignment, so a different view class under the id throws ClassCastException here rather
      // than counting as missing.
      TextView listaConsultaTecnicaItemLabelEspec = ViewBindings.findChildViewById(rootView, id);
      if (listaConsultaTecnicaItemLabelEspec == null) {
        break missingId;
      }

      id = R.id.lista_consulta_tecnica_item_label_tipo;
      TextView listaConsultaTecnicaItemLabelTipo = ViewBindings.findChildViewById(rootView, id);
      if (listaConsultaTecnicaItemLabelTipo == null) {
        break missingId;
      }

      id = R.id.lista_consulta_tecnica_item_ll_body;
      LinearLayout listaConsultaTecnicaItemLlBody = ViewBindings.findChildViewById(rootView, id);
      if (listaConsultaTecnicaItemLlBody == null) {
        break missingId;
      }

      id = R.id.lista_consulta_tecnica_item_ll_visao_detalhe;
      LinearLayout listaConsultaTecnicaItemLlVisaoDetalhe = ViewBindings.findChildViewById(rootView, id);
      if (listaConsultaTecnicaItemLlVisaoDetalhe == null) {
        break missingId;
      }

      id = R.id.lista_consulta_tecnica_item_tv_comp_filt_desc;
      TextView listaConsultaTecnicaItemTvCompFiltDesc = ViewBindings.findChildViewById(rootView, id);
      if (listaConsultaTecnicaItemTvCompFiltDesc == null) {
        break missingId;
      }

      id = R.id.lista_consulta_tecnica_item_tv_data;
      TextView listaConsultaTecnicaItemTvData = ViewBindings.findChildViewById(rootView, id);
      if (listaConsultaTecnicaItemTvData == null) {
        break missingId;
      }

      id = R.id.lista_consulta_tecnica_item_tv_desv;
      TextView listaConsultaTecnicaItemTvDesv = ViewBindings.findChildViewById(rootView, id);
      if (listaConsultaTecnicaItemTvDesv == null) {
        break missingId;
      }

      id = R.id.lista_consulta_tecnica_item_tv_doc;
      TextView listaConsultaTecnicaItemTvDoc = ViewBindings.findChildViewById(rootView, id);
      if (listaConsultaTecnicaItemTvDoc == null) {
        break missingId;
      }

      id = R.id.lista_consulta_tecnica_item_tv_espec;
      TextView listaConsultaTecnicaItemTvEspec = ViewBindings.findChildViewById(rootView, id);
      if (listaConsultaTecnicaItemTvEspec == null) {
        break missingId;
      }

      id = R.id.lista_consulta_tecnica_item_tv_reco;
      TextView listaConsultaTecnicaItemTvReco = ViewBindings.findChildViewById(rootView, id);
      if (listaConsultaTecnicaItemTvReco == null) {
        break missingId;
      }

      id = R.id.lista_consulta_tecnica_item_tv_tipo;
      TextView listaConsultaTecnicaItemTvTipo = ViewBindings.findChildViewById(rootView, id);
      if (listaConsultaTecnicaItemTvTipo == null) {
        break missingId;
      }

      id = R.id.lista_consulta_tecnica_item_tv_uso;
      TextView listaConsultaTecnicaItemTvUso = ViewBindings.findChildViewById(rootView, id);
      if (listaConsultaTecnicaItemTvUso == null) {
        break missingId;
      }

      // Reached only when none of the twelve lookups broke out, so every argument is non-null.
      return new ListaConsultaTecnicaItemBinding((CardView) rootView,
          listaConsultaTecnicaItemLabelEspec, listaConsultaTecnicaItemLabelTipo,
          listaConsultaTecnicaItemLlBody, listaConsultaTecnicaItemLlVisaoDetalhe,
          listaConsultaTecnicaItemTvCompFiltDesc, listaConsultaTecnicaItemTvData,
          listaConsultaTecnicaItemTvDesv, listaConsultaTecnicaItemTvDoc,
          listaConsultaTecnicaItemTvEspec, listaConsultaTecnicaItemTvReco,
          listaConsultaTecnicaItemTvTipo, listaConsultaTecnicaItemTvUso);
    }
    // getResourceName turns the failing int id into its full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing here catches this unchecked exception, so it leaves bind and, through bind, both
    // inflate methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
