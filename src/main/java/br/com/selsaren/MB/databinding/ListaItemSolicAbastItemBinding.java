/*
 * Holds typed references to the twelve child views of a list item layout whose root is a CardView,
 * so callers reach them through fields instead of repeated lookups. Either inflate overload builds
 * R.layout.lista_item_solic_abast_item and hands the root to bind. bind finds each child by id and
 * checks that it is present, then passes all of them, with the root, to the private constructor.
 * Instances come only from these static methods. A missing child stops binding with an exception
 * that names its resource id, so no partly filled binding is ever returned.
 */
package br.com.selsaren.MB.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selsaren.MB.R;

public final class ListaItemSolicAbastItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageButton listaItemSolicAbastItemBtNaoRealizado;

  @NonNull
  public final TextView listaItemSolicAbastItemLbStatus;

  @NonNull
  public final LinearLayout listaItemSolicAbastItemLlMaterial;

  @NonNull
  public final RelativeLayout listaItemSolicAbastItemRlStatus;

  @NonNull
  public final TextView listaItemSolicAbastItemTvDataBaixa;

  @NonNull
  public final TextView listaItemSolicAbastItemTvItem;

  @NonNull
  public final TextView listaItemSolicAbastItemTvMateSolic;

  @NonNull
  public final TextView listaItemSolicAbastItemTvMotivo;

  @NonNull
  public final TextView listaItemSolicAbastItemTvResponsavel;

  @NonNull
  public final TextView listaItemSolicAbastItemTvStatus;

  @NonNull
  public final ProgressBar listaItemSolicitacaoAbastecimentoItemNivelProgress;

  @NonNull
  public final TextView listaItemSolicitacaoAbastecimentoItemTvNivel;

  /**
   * Only stores the references and runs no checks of its own. Every argument must already be
   * non-null, which bind ensures by testing each lookup before calling it.
   */
  private ListaItemSolicAbastItemBinding(@NonNull CardView rootView,
      @NonNull ImageButton listaItemSolicAbastItemBtNaoRealizado,
      @NonNull TextView listaItemSolicAbastItemLbStatus,
      @NonNull LinearLayout listaItemSolicAbastItemLlMaterial,
      @NonNull RelativeLayout listaItemSolicAbastItemRlStatus,
      @NonNull TextView listaItemSolicAbastItemTvDataBaixa,
      @NonNull TextView listaItemSolicAbastItemTvItem,
      @NonNull TextView listaItemSolicAbastItemTvMateSolic,
      @NonNull TextView listaItemSolicAbastItemTvMotivo,
      @NonNull TextView listaItemSolicAbastItemTvResponsavel,
      @NonNull TextView listaItemSolicAbastItemTvStatus,
      @NonNull ProgressBar listaItemSolicitacaoAbastecimentoItemNivelProgress,
      @NonNull TextView listaItemSolicitacaoAbastecimentoItemTvNivel) {
    this.rootView = rootView;
    this.listaItemSolicAbastItemBtNaoRealizado = listaItemSolicAbastItemBtNaoRealizado;
    this.listaItemSolicAbastItemLbStatus = listaItemSolicAbastItemLbStatus;
    this.listaItemSolicAbastItemLlMaterial = listaItemSolicAbastItemLlMaterial;
    this.listaItemSolicAbastItemRlStatus = listaItemSolicAbastItemRlStatus;
    this.listaItemSolicAbastItemTvDataBaixa = listaItemSolicAbastItemTvDataBaixa;
    this.listaItemSolicAbastItemTvItem = listaItemSolicAbastItemTvItem;
    this.listaItemSolicAbastItemTvMateSolic = listaItemSolicAbastItemTvMateSolic;
    this.listaItemSolicAbastItemTvMotivo = listaItemSolicAbastItemTvMotivo;
    this.listaItemSolicAbastItemTvResponsavel = listaItemSolicAbastItemTvResponsavel;
    this.listaItemSolicAbastItemTvStatus = listaItemSolicAbastItemTvStatus;
    this.listaItemSolicitacaoAbastecimentoItemNivelProgress = listaItemSolicitacaoAbastecimentoItemNivelProgress;
    this.listaItemSolicitacaoAbastecimentoItemTvNivel = listaItemSolicitacaoAbastecimentoItemTvNivel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListaItemSolicAbastItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so layout attributes on the card root are not
    // resolved against any container. Use the three-argument form when a parent is available.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListaItemSolicAbastItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root's layout parameters are built for that container, but with attach
    // false. The inflater then returns the inflated root itself rather than the parent, and any
    // attaching happens separately below.
    View root = inflater.inflate(R.layout.lista_item_solic_abast_item, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true. In that case parent must be non-null, because it
      // is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListaItemSolicAbastItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in a fixed order and stop at the first failure. Example: if tv_motivo is absent,
    // the first seven lookups succeed, the eighth leaves id at
    // R.id.lista_item_solic_abast_item_tv_motivo, and the break skips the remaining four.
    missingId: {
      id = R.id.lista_item_solic_abast_item_bt_nao_realizado;
      // findChildViewById returns whatever type the variable expects. A child with this id that is
      // not an ImageButton therefore fails here with ClassCastException rather than producing the
      // missing-view message.
      ImageButton listaItemSolicAbastItemBtNaoRealizado = ViewBindings.findChildViewById(rootView, id);
      if (listaItemSolicAbastItemBtNaoRealizado == null) {
        break missingId;
      }

      id = R.id.lista_item_solic_abast_item_lb_status;
      TextView listaItemSolicAbastItemLbStatus = ViewBindings.findChildViewById(rootView, id);
      if (listaItemSolicAbastItemLbStatus == null) {
        break missingId;
      }

      id = R.id.lista_item_solic_abast_item_ll_material;
      LinearLayout listaItemSolicAbastItemLlMaterial = ViewBindings.findChildViewById(rootView, id);
      if (listaItemSolicAbastItemLlMaterial == null) {
        break missingId;
      }

      id = R.id.lista_item_solic_abast_item_rl_status;
      RelativeLayout listaItemSolicAbastItemRlStatus = ViewBindings.findChildViewById(rootView, id);
      if (listaItemSolicAbastItemRlStatus == null) {
        break missingId;
      }

      id = R.id.lista_item_solic_abast_item_tv_data_baixa;
      TextView listaItemSolicAbastItemTvDataBaixa = ViewBindings.findChildViewById(rootView, id);
      if (listaItemSolicAbastItemTvDataBaixa == null) {
        break missingId;
      }

      id = R.id.lista_item_solic_abast_item_tv_item;
      TextView listaItemSolicAbastItemTvItem = ViewBindings.findChildViewById(rootView, id);
      if (listaItemSolicAbastItemTvItem == null) {
        break missingId;
      }

      id = R.id.lista_item_solic_abast_item_tv_mate_solic;
      TextView listaItemSolicAbastItemTvMateSolic = ViewBindings.findChildViewById(rootView, id);
      if (listaItemSolicAbastItemTvMateSolic == null) {
        break missingId;
      }

      id = R.id.lista_item_solic_abast_item_tv_motivo;
      TextView listaItemSolicAbastItemTvMotivo = ViewBindings.findChildViewById(rootView, id);
      if (listaItemSolicAbastItemTvMotivo == null) {
        break missingId;
      }

      id = R.id.lista_item_solic_abast_item_tv_responsavel;
      TextView listaItemSolicAbastItemTvResponsavel = ViewBindings.findChildViewById(rootView, id);
      if (listaItemSolicAbastItemTvResponsavel == null) {
        break missingId;
      }

      id = R.id.lista_item_solic_abast_item_tv_status;
      TextView listaItemSolicAbastItemTvStatus = ViewBindings.findChildViewById(rootView, id);
      if (listaItemSolicAbastItemTvStatus == null) {
        break missingId;
      }

      // These two ids use a longer prefix than the rest. Each reference must match the id declared
      // in the layout exactly, or the lookup returns null and binding stops here.
      id = R.id.lista_item_solicitacao_abastecimento_item_nivel_progress;
      ProgressBar listaItemSolicitacaoAbastecimentoItemNivelProgress = ViewBindings.findChildViewById(rootView, id);
      if (listaItemSolicitacaoAbastecimentoItemNivelProgress == null) {
        break missingId;
      }

      id = R.id.lista_item_solicitacao_abastecimento_item_tv_nivel;
      TextView listaItemSolicitacaoAbastecimentoItemTvNivel = ViewBindings.findChildViewById(rootView, id);
      if (listaItemSolicitacaoAbastecimentoItemTvNivel == null) {
        break missingId;
      }

      // The root is cast to CardView only after every child is found. A layout whose root is
      // another type passes all twelve lookups and then fails with ClassCastException here, not
      // with the missing-view message.
      return new ListaItemSolicAbastItemBinding((CardView) rootView,
          listaItemSolicAbastItemBtNaoRealizado, listaItemSolicAbastItemLbStatus,
          listaItemSolicAbastItemLlMaterial, listaItemSolicAbastItemRlStatus,
          listaItemSolicAbastItemTvDataBaixa, listaItemSolicAbastItemTvItem,
          listaItemSolicAbastItemTvMateSolic, listaItemSolicAbastItemTvMotivo,
          listaItemSolicAbastItemTvResponsavel, listaItemSolicAbastItemTvStatus,
          listaItemSolicitacaoAbastecimentoItemNivelProgress,
          listaItemSolicitacaoAbastecimentoItemTvNivel);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the message, and the failure is thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
