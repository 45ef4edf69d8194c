/*
 * Gives typed access to the fifteen child views of a list item layout rooted in a CardView: twelve
 * TextViews, a LinearLayout, an ImageView and a ProgressBar. The inflate overloads build
 * R.layout.lista_solic_abast_item and delegate to bind. bind looks up every child by id in a fixed
 * order, and only then creates the instance through the private constructor. Binding is all or
 * nothing: one missing child ends it with an exception naming that id.
 */
package br.com.selsaren.MB.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selsaren.MB.R;

public final class ListaSolicAbastItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView listaSolicAbastDatahora;

  @NonNull
  public final TextView listaSolicAbastFrota;

  /**
   * A separate view from listaSolicAbastOpcao below. This is the LinearLayout with id
   * lista_solic_abast_layout_opcao, while that one is an ImageView.
   */
  @NonNull
  public final LinearLayout listaSolicAbastLayoutOpcao;

  /**
   * Distinct from listaSolicAbastNumedocu: the two TextViews come from the separate ids
   * lb_numedocu and numedocu.
   */
  @NonNull
  public final TextView listaSolicAbastLbNumedocu;

  @NonNull
  public final TextView listaSolicAbastLider;

  @NonNull
  public final TextView listaSolicAbastLocaTrab;

  @NonNull
  public final TextView listaSolicAbastLocalizacao;

  @NonNull
  public final TextView listaSolicAbastNumedocu;

  @NonNull
  public final TextView listaSolicAbastObs;

  @NonNull
  public final ImageView listaSolicAbastOpcao;

  @NonNull
  public final TextView listaSolicAbastOperacao;

  @NonNull
  public final ProgressBar listaSolicAbastPgNivel;

  @NonNull
  public final TextView listaSolicAbastSolicitante;

  @NonNull
  public final TextView listaSolicAbastSupervisor;

  @NonNull
  public final TextView listaSolicAbastTvNivel;

  /**
   * Stores its sixteen arguments as given. Twelve of them share the TextView type, so if two
   * swapped places in bind's call the code would still compile but wire the wrong views to the
   * fields.
   */
  private ListaSolicAbastItemBinding(@NonNull CardView rootView,
      @NonNull TextView listaSolicAbastDatahora, @NonNull TextView listaSolicAbastFrota,
      @NonNull LinearLayout listaSolicAbastLayoutOpcao,
      @NonNull TextView listaSolicAbastLbNumedocu, @NonNull TextView listaSolicAbastLider,
      @NonNull TextView listaSolicAbastLocaTrab, @NonNull TextView listaSolicAbastLocalizacao,
      @NonNull TextView listaSolicAbastNumedocu, @NonNull TextView listaSolicAbastObs,
      @NonNull ImageView listaSolicAbastOpcao, @NonNull TextView listaSolicAbastOperacao,
      @NonNull ProgressBar listaSolicAbastPgNivel, @NonNull TextView listaSolicAbastSolicitante,
      @NonNull TextView listaSolicAbastSupervisor, @NonNull TextView listaSolicAbastTvNivel) {
    this.rootView = rootView;
    this.listaSolicAbastDatahora = listaSolicAbastDatahora;
    this.listaSolicAbastFrota = listaSolicAbastFrota;
    this.listaSolicAbastLayoutOpcao = listaSolicAbastLayoutOpcao;
    this.listaSolicAbastLbNumedocu = listaSolicAbastLbNumedocu;
    this.listaSolicAbastLider = listaSolicAbastLider;
    this.listaSolicAbastLocaTrab = listaSolicAbastLocaTrab;
    this.listaSolicAbastLocalizacao = listaSolicAbastLocalizacao;
    this.listaSolicAbastNumedocu = listaSolicAbastNumedocu;
    this.listaSolicAbastObs = listaSolicAbastObs;
    this.listaSolicAbastOpcao = listaSolicAbastOpcao;
    this.listaSolicAbastOperacao = listaSolicAbastOperacao;
    this.listaSolicAbastPgNivel = listaSolicAbastPgNivel;
    this.listaSolicAbastSolicitante = listaSolicAbastSolicitante;
    this.listaSolicAbastSupervisor = listaSolicAbastSupervisor;
    this.listaSolicAbastTvNivel = listaSolicAbastTvNivel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListaSolicAbastItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so layout attributes on the card root are not resolved against a container.
    // The three-argument form lets them be resolved against a parent while leaving attachment to
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListaSolicAbastItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the inflated root itself. When
    // attachToParent is true the root is added here instead, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.lista_solic_abast_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListaSolicAbastItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Fifteen lookups run in field order. Example: with lista_solic_abast_obs absent, the first
    // eight succeed, the ninth leaves id at R.id.lista_solic_abast_obs, and the six after it are
    // never searched.
    missingId: {
      id = R.id.lista_solic_abast_datahora;
      TextView listaSolicAbastDatahora = ViewBindings.findChildViewById(rootView, id);
      if (listaSolicAbastDatahora == null) {
        break missingId;
      }

      id = R.id.lista_solic_abast_frota;
      TextView listaSolicAbastFrota = ViewBindings.findChildViewById(rootView, id);
      if (listaSolicAbastFrota == null) {
        break missingId;
      }

      id = R.id.lista_solic_abast_layout_opcao;
      LinearLayout listaSolicAbastLayoutOpcao = ViewBindings.findChildViewById(rootView, id);
      if (listaSolicAbastLayoutOpcao == null) {
        break missingId;
      }

      id = R.id.lista_solic_abast_lb_numedocu;
      TextView listaSolicAbastLbNumedocu = ViewBindings.findChildViewById(rootView, id);
      if (listaSolicAbastLbNumedocu == null) {
        break missingId;
      }

      id = R.id.lista_solic_abast_lider;
      TextView listaSolicAbastLider = ViewBindings.findChildViewById(rootView, id);
      if (listaSolicAbastLider == null) {
        break missingId;
      }

      // Unlike the other ids this one is mixed case. The reference must match the layout's id
      // exactly, or the lookup returns null.
      id = R.id.lista_solic_abast_locaTrab;
      TextView listaSolicAbastLocaTrab = ViewBindings.findChildViewById(rootView, id);
      if (listaSolicAbastLocaTrab == null) {
        break missingId;
      }

      id = R.id.lista_solic_abast_localizacao;
      TextView listaSolicAbastLocalizacao = ViewBindings.findChildViewById(rootView, id);
      if (listaSolicAbastLocalizacao == null) {
        break missingId;
      }

      id = R.id.lista_solic_abast_numedocu;
      TextView listaSolicAbastNumedocu = ViewBindings.findChildViewById(rootView, id);
      if (listaSolicAbastNumedocu == null) {
        break missingId;
      }

      id = R.id.lista_solic_abast_obs;
      TextView listaSolicAbastObs = ViewBindings.findChildViewById(rootView, id);
      if (listaSolicAbastObs == null) {
        break missingId;
      }

      id = R.id.lista_solic_abast_opcao;
      // Assigned to an ImageView variable. A view with this id that is not an ImageView therefore
      // fails here with ClassCastException rather than with the missing-view message.
      ImageView listaSolicAbastOpcao = ViewBindings.findChildViewById(rootView, id);
      if (listaSolicAbastOpcao == null) {
        break missingId;
      }

      id = R.id.lista_solic_abast_operacao;
      TextView listaSolicAbastOperacao = ViewBindings.findChildViewById(rootView, id);
      if (listaSolicAbastOperacao == null) {
        break missingId;
      }

      id = R.id.lista_solic_abast_pg_nivel;
      ProgressBar listaSolicAbastPgNivel = ViewBindings.findChildViewById(rootView, id);
      if (listaSolicAbastPgNivel == null) {
        break missingId;
      }

      id = R.id.lista_solic_abast_solicitante;
      TextView listaSolicAbastSolicitante = ViewBindings.findChildViewById(rootView, id);
      if (listaSolicAbastSolicitante == null) {
        break missingId;
      }

      id = R.id.lista_solic_abast_supervisor;
      TextView listaSolicAbastSupervisor = ViewBindings.findChildViewById(rootView, id);
      if (listaSolicAbastSupervisor == null) {
        break missingId;
      }

      id = R.id.lista_solic_abast_tv_nivel;
      TextView listaSolicAbastTvNivel = ViewBindings.findChildViewById(rootView, id);
      if (listaSolicAbastTvNivel == null) {
        break missingId;
      }

      // The CardView cast happens only now, after every lookup. A root of another type passes all
      // fifteen checks and then throws ClassCastException.
      return new ListaSolicAbastItemBinding((CardView) rootView, listaSolicAbastDatahora,
          listaSolicAbastFrota, listaSolicAbastLayoutOpcao, listaSolicAbastLbNumedocu,
          listaSolicAbastLider, listaSolicAbastLocaTrab, listaSolicAbastLocalizacao,
          listaSolicAbastNumedocu, listaSolicAbastObs, listaSolicAbastOpcao,
          listaSolicAbastOperacao, listaSolicAbastPgNivel, listaSolicAbastSolicitante,
          listaSolicAbastSupervisor, listaSolicAbastTvNivel);
    }
    // Converts the numeric id to its full resource name for the message. The failure is thrown as
    // a NullPointerException even though its cause is a view missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
