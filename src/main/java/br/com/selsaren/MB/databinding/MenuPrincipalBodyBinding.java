/*
 * Wraps the menu_principal_body layout so callers get typed references to its grid, its scroll
 * view and its nine buttons. Both inflate methods build the view and end in bind, and bind may
 * also be handed a view inflated elsewhere. bind resolves every child by id in a fixed order and
 * only then calls the private constructor. Each reference is final, so it stays fixed for the life
 * of the binding. A missing child stops binding with an exception that names its id, and the root
 * must be a LinearLayout.
 */
package br.com.selsaren.MB.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selsaren.MB.R;

public final class MenuPrincipalBodyBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot, which returns it as stored.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView gv;

  @NonNull
  public final Button itemConsulta;

  @NonNull
  public final Button itemConsultaOnline;

  @NonNull
  public final Button itemLavagem;

  @NonNull
  public final Button itemLeituraMedidor;

  @NonNull
  public final Button itemManutencao;

  @NonNull
  public final Button itemMapa;

  @NonNull
  public final Button itemMbAbastecimento;

  @NonNull
  public final Button itemSolicitacaoAbastecimento;

  @NonNull
  public final Button itemTransferenciaSetor;

  @NonNull
  public final ScrollView scroll;

  /**
   * Private, so bind is the only caller, and it passes only references it has already checked for
   * null.
   */
  private MenuPrincipalBodyBinding(@NonNull LinearLayout rootView, @NonNull GridView gv,
      @NonNull Button itemConsulta, @NonNull Button itemConsultaOnline, @NonNull Button itemLavagem,
      @NonNull Button itemLeituraMedidor, @NonNull Button itemManutencao,
      @NonNull Button itemMapa, @NonNull Button itemMbAbastecimento,
      @NonNull Button itemSolicitacaoAbastecimento, @NonNull Button itemTransferenciaSetor,
      @NonNull ScrollView scroll) {
    this.rootView = rootView;
    this.gv = gv;
    this.itemConsulta = itemConsulta;
    this.itemConsultaOnline = itemConsultaOnline;
    this.itemLavagem = itemLavagem;
    this.itemLeituraMedidor = itemLeituraMedidor;
    this.itemManutencao = itemManutencao;
    this.itemMapa = itemMapa;
    this.itemMbAbastecimento = itemMbAbastecimento;
    this.itemSolicitacaoAbastecimento = itemSolicitacaoAbastecimento;
    this.itemTransferenciaSetor = itemTransferenciaSetor;
    this.scroll = scroll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuPrincipalBodyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuPrincipalBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false because LayoutInflater returns the parent, not the new view,
    // when it attaches, and bind needs the inflated root. The parent is still passed so the root's
    // layout params come from it. With attachToParent true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.menu_principal_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuPrincipalBodyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The first lookup that returns null breaks out of this block, skipping the constructor, with
    // id still holding the id that failed. For example, if item_lavagem is absent, gv and the
    // first two buttons are found, and the block exits with id equal to R.id.item_lavagem.
    missingId: {
      id = R.id.gv;
      GridView gv = ViewBindings.findChildViewById(rootView, id);
      if (gv == null) {
        break missingId;
      }

      id = R.id.item_consulta;
      Button itemConsulta = ViewBindings.findChildViewById(rootView, id);
      if (itemConsulta == null) {
        break missingId;
      }

      id = R.id.item_consulta_online;
      Button itemConsultaOnline = ViewBindings.findChildViewById(rootView, id);
      if (itemConsultaOnline == null) {
        break missingId;
      }

      id = R.id.item_lavagem;
      Button itemLavagem = ViewBindings.findChildViewById(rootView, id);
      if (itemLavagem == null) {
        break missingId;
      }

      id = R.id.item_leitura_medidor;
      Button itemLeituraMedidor = ViewBindings.findChildViewById(rootView, id);
      if (itemLeituraMedidor == null) {
        break missingId;
      }

      id = R.id.item_manutencao;
      Button itemManutencao = ViewBindings.findChildViewById(rootView, id);
      if (itemManutencao == null) {
        break missingId;
      }

      id = R.id.item_mapa;
      Button itemMapa = ViewBindings.findChildViewById(rootView, id);
      if (itemMapa == null) {
        break missingId;
      }

      id = R.id.item_mb_abastecimento;
      Button itemMbAbastecimento = ViewBindings.findChildViewById(rootView, id);
      if (itemMbAbastecimento == null) {
        break missingId;
      }

      id = R.id.item_solicitacao_abastecimento;
      Button itemSolicitacaoAbastecimento = ViewBindings.findChildViewById(rootView, id);
      if (itemSolicitacaoAbastecimento == null) {
        break missingId;
      }

      id = R.id.item_transferencia_setor;
      Button itemTransferenciaSetor = ViewBindings.findChildViewById(rootView, id);
      if (itemTransferenciaSetor == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      // Reached only when all eleven children were found. The cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new MenuPrincipalBodyBinding((LinearLayout) rootView, gv, itemConsulta,
          itemConsultaOnline, itemLavagem, itemLeituraMedidor, itemManutencao, itemMapa,
          itemMbAbastecimento, itemSolicitacaoAbastecimento, itemTransferenciaSetor, scroll);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // ends in something like <package>:id/item_lavagem.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
