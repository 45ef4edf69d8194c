/*
 * Binds the views of the tela_validacao_placa layout to typed final fields, so callers reach them
 * without their own id lookups. Either inflate overload inflates the layout and passes its root to
 * bind. bind finds each required child by id in a fixed order, wraps the two included layouts in
 * their own binding classes, and hands everything to the private constructor. A missing id stops
 * bind with a NullPointerException that names the resource. No field changes after construction,
 * so a binding stays tied to the one view tree it was built from.
 */
package br.com.selsaren.MB.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selsaren.MB.R;
import br.com.selsaren.databinding.CadastroLinhaLbViewBtBinding;
import br.com.selsaren.databinding.IncludeToolbarBinding;

public final class TelaValidacaoPlacaBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. bind fills it by casting the view it receives,
   * so a root that is not a FrameLayout throws ClassCastException once the first lookup has
   * succeeded.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout contentContainer;

  /**
   * Same object as rootView, taken from the root itself rather than looked up by id.
   */
  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final LinearLayout telaValidacaoPlacaBody;

  @NonNull
  public final Button telaValidacaoPlacaBtQrcode;

  @NonNull
  public final Button telaValidacaoPlacaCancelar;

  @NonNull
  public final EditText telaValidacaoPlacaEtPlaca;

  @NonNull
  public final LinearLayout telaValidacaoPlacaFooter;

  @NonNull
  public final ImageView telaValidacaoPlacaIvQrcode;

  @NonNull
  public final LinearLayout telaValidacaoPlacaLlQrcode;

  @NonNull
  public final Button telaValidacaoPlacaOk;

  /**
   * Holds a nested binding rather than a view; the included row's views are reached through that
   * binding's own fields.
   */
  @NonNull
  public final CadastroLinhaLbViewBtBinding telaValidacaoPlacaRowDiv2;

  @NonNull
  public final TableLayout telaValidacaoPlacaTlFrota;

  @NonNull
  public final TextView telaValidacaoPlacaTvFrota;

  @NonNull
  public final TextView telaValidacaoPlacaTvFrotaCust;

  @NonNull
  public final TextView telaValidacaoPlacaTvFrotaMode;

  @NonNull
  public final TextView telaValidacaoPlacaTvFrotaNume;

  @NonNull
  public final TextView telaValidacaoPlacaTvFrotaPlaca;

  @NonNull
  public final TextView telaValidacaoPlacaTvObs;

  @NonNull
  public final TextView telaValidacaoPlacaTvPlacaInfo1;

  @NonNull
  public final View telaValidacaoPlacaVwSeparador;

  /**
   * Also a nested binding for an included layout, built from the view found under the toolbar id.
   */
  @NonNull
  public final IncludeToolbarBinding toolbar;

  private TelaValidacaoPlacaBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout contentContainer, @NonNull FrameLayout rootContainer,
      @NonNull LinearLayout telaValidacaoPlacaBody, @NonNull Button telaValidacaoPlacaBtQrcode,
      @NonNull Button telaValidacaoPlacaCancelar, @NonNull EditText telaValidacaoPlacaEtPlaca,
      @NonNull LinearLayout telaValidacaoPlacaFooter, @NonNull ImageView telaValidacaoPlacaIvQrcode,
      @NonNull LinearLayout telaValidacaoPlacaLlQrcode, @NonNull Button telaValidacaoPlacaOk,
      @NonNull CadastroLinhaLbViewBtBinding telaValidacaoPlacaRowDiv2,
      @NonNull TableLayout telaValidacaoPlacaTlFrota, @NonNull TextView telaValidacaoPlacaTvFrota,
      @NonNull TextView telaValidacaoPlacaTvFrotaCust,
      @NonNull TextView telaValidacaoPlacaTvFrotaMode,
      @NonNull TextView telaValidacaoPlacaTvFrotaNume,
      @NonNull TextView telaValidacaoPlacaTvFrotaPlaca, @NonNull TextView telaValidacaoPlacaTvObs,
      @NonNull TextView telaValidacaoPlacaTvPlacaInfo1, @NonNull View telaValidacaoPlacaVwSeparador,
      @NonNull IncludeToolbarBinding toolbar) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.rootContainer = rootContainer;
    this.telaValidacaoPlacaBody = telaValidacaoPlacaBody;
    this.telaValidacaoPlacaBtQrcode = telaValidacaoPlacaBtQrcode;
    this.telaValidacaoPlacaCancelar = telaValidacaoPlacaCancelar;
    this.telaValidacaoPlacaEtPlaca = telaValidacaoPlacaEtPlaca;
    this.telaValidacaoPlacaFooter = telaValidacaoPlacaFooter;
    this.telaValidacaoPlacaIvQrcode = telaValidacaoPlacaIvQrcode;
    this.telaValidacaoPlacaLlQrcode = telaValidacaoPlacaLlQrcode;
    this.telaValidacaoPlacaOk = telaValidacaoPlacaOk;
    this.telaValidacaoPlacaRowDiv2 = telaValidacaoPlacaRowDiv2;
    this.telaValidacaoPlacaTlFrota = telaValidacaoPlacaTlFrota;
    this.telaValidacaoPlacaTvFrota = telaValidacaoPlacaTvFrota;
    this.telaValidacaoPlacaTvFrotaCust = telaValidacaoPlacaTvFrotaCust;
    this.telaValidacaoPlacaTvFrotaMode = telaValidacaoPlacaTvFrotaMode;
    this.telaValidacaoPlacaTvFrotaNume = telaValidacaoPlacaTvFrotaNume;
    this.telaValidacaoPlacaTvFrotaPlaca = telaValidacaoPlacaTvFrotaPlaca;
    this.telaValidacaoPlacaTvObs = telaValidacaoPlacaTvObs;
    this.telaValidacaoPlacaTvPlacaInfo1 = telaValidacaoPlacaTvPlacaInfo1;
    this.telaValidacaoPlacaVwSeparador = telaValidacaoPlacaVwSeparador;
    this.toolbar = toolbar;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot to FrameLayout, so callers get the concrete
   * root type without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the result is attached to nothing. The caller must place getRoot()
   * in a hierarchy, for example with setContentView.
   */
  @NonNull
  public static TelaValidacaoPlacaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TelaValidacaoPlacaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, then attaches by hand below. LayoutInflater
    // returns the parent instead of the layout root when it attaches, and bind needs the layout
    // root.
    View root = inflater.inflate(R.layout.tela_validacao_placa, parent, false);
    // Passing true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required id beneath rootView with ViewBindings.findChildViewById. It returns a
   * complete binding or throws, and never returns null or a partly filled object.
   */
  @NonNull
  public static TelaValidacaoPlacaBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Labeled block: each break jumps past the return to the error path below. Reaching the code
    // after the block therefore always means some lookup returned null.
    missingId: {
      id = R.id.content_container;
      RelativeLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      // The root is not looked up by id but cast directly, so this field and rootView refer to the
      // same view.
      FrameLayout rootContainer = (FrameLayout) rootView;

      id = R.id.tela_validacao_placa_body;
      LinearLayout telaValidacaoPlacaBody = ViewBindings.findChildViewById(rootView, id);
      if (telaValidacaoPlacaBody == null) {
        break missingId;
      }

      id = R.id.tela_validacao_placa_bt_qrcode;
      Button telaValidacaoPlacaBtQrcode = ViewBindings.findChildViewById(rootView, id);
      if (telaValidacaoPlacaBtQrcode == null) {
        break missingId;
      }

      id = R.id.tela_validacao_placa_cancelar;
      Button telaValidacaoPlacaCancelar = ViewBindings.findChildViewById(rootView, id);
      if (telaValidacaoPlacaCancelar == null) {
        break missingId;
      }

      id = R.id.tela_validacao_placa_et_placa;
      EditText telaValidacaoPlacaEtPlaca = ViewBindings.findChildViewById(rootView, id);
      if (telaValidacaoPlacaEtPlaca == null) {
        break missingId;
      }

      id = R.id.tela_validacao_placa_footer;
      LinearLayout telaValidacaoPlacaFooter = ViewBindings.findChildViewById(rootView, id);
      if (telaValidacaoPlacaFooter == null) {
        break missingId;
      }

      id = R.id.tela_validacao_placa_iv_qrcode;
      ImageView telaValidacaoPlacaIvQrcode = ViewBindings.findChildViewById(rootView, id);
      if (telaValidacaoPlacaIvQrcode == null) {
        break missingId;
      }

      id = R.id.tela_validacao_placa_ll_qrcode;
      LinearLayout telaValidacaoPlacaLlQrcode = ViewBindings.findChildViewById(rootView, id);
      if (telaValidacaoPlacaLlQrcode == null) {
        break missingId;
      }

      id = R.id.tela_validacao_placa_ok;
      Button telaValidacaoPlacaOk = ViewBindings.findChildViewById(rootView, id);
      if (telaValidacaoPlacaOk == null) {
        break missingId;
      }

      id = R.id.tela_validacao_placa_row_div2;
      // Found as a plain View and then wrapped by CadastroLinhaLbViewBtBinding.bind, which
      // resolves the included row's own children. If that call throws, the exception passes
      // straight out rather than through the missing-id path here.
      View telaValidacaoPlacaRowDiv2 = ViewBindings.findChildViewById(rootView, id);
      if (telaValidacaoPlacaRowDiv2 == null) {
        break missingId;
      }
      CadastroLinhaLbViewBtBinding binding_telaValidacaoPlacaRowDiv2 = CadastroLinhaLbViewBtBinding.bind(telaValidacaoPlacaRowDiv2);

      id = R.id.tela_validacao_placa_tl_frota;
      TableLayout telaValidacaoPlacaTlFrota = ViewBindings.findChildViewById(rootView, id);
      if (telaValidacaoPlacaTlFrota == null) {
        break missingId;
      }

      id = R.id.tela_validacao_placa_tv_frota;
      TextView telaValidacaoPlacaTvFrota = ViewBindings.findChildViewById(rootView, id);
      if (telaValidacaoPlacaTvFrota == null) {
        break missingId;
      }

      id = R.id.tela_validacao_placa_tv_frota_cust;
      TextView telaValidacaoPlacaTvFrotaCust = ViewBindings.findChildViewById(rootView, id);
      if (telaValidacaoPlacaTvFrotaCust == null) {
        break missingId;
      }

      id = R.id.tela_validacao_placa_tv_frota_mode;
      TextView telaValidacaoPlacaTvFrotaMode = ViewBindings.findChildViewById(rootView, id);
      if (telaValidacaoPlacaTvFrotaMode == null) {
        break missingId;
      }

      id = R.id.tela_validacao_placa_tv_frota_nume;
      TextView telaValidacaoPlacaTvFrotaNume = ViewBindings.findChildViewById(rootView, id);
      if (telaValidacaoPlacaTvFrotaNume == null) {
        break missingId;
      }

      id = R.id.tela_validacao_placa_tv_frota_placa;
      TextView telaValidacaoPlacaTvFrotaPlaca = ViewBindings.findChildViewById(rootView, id);
      if (telaValidacaoPlacaTvFrotaPlaca == null) {
        break missingId;
      }

      id = R.id.tela_validacao_placa_tv_obs;
      TextView telaValidacaoPlacaTvObs = ViewBindings.findChildViewById(rootView, id);
      if (telaValidacaoPlacaTvObs == null) {
        break missingId;
      }

      id = R.id.tela_validacao_placa_tv_placa_info1;
      TextView telaValidacaoPlacaTvPlacaInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (telaValidacaoPlacaTvPlacaInfo1 == null) {
        break missingId;
      }

      id = R.id.tela_validacao_placa_vw_separador;
      View telaValidacaoPlacaVwSeparador = ViewBindings.findChildViewById(rootView, id);
      if (telaValidacaoPlacaVwSeparador == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Same pattern as the row above: locate the include's root view, then let
      // IncludeToolbarBinding.bind resolve the views inside it.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_toolbar = IncludeToolbarBinding.bind(toolbar);

      // The arguments must stay in the constructor's parameter order. Several neighbours share a
      // type, such as the TextViews and Buttons, so a swap would still compile but bind the wrong
      // views. The root is cast again here because rootContainer and rootView are the same object.
      return new TelaValidacaoPlacaBinding((FrameLayout) rootView, contentContainer, rootContainer,
          telaValidacaoPlacaBody, telaValidacaoPlacaBtQrcode, telaValidacaoPlacaCancelar,
          telaValidacaoPlacaEtPlaca, telaValidacaoPlacaFooter, telaValidacaoPlacaIvQrcode,
          telaValidacaoPlacaLlQrcode, telaValidacaoPlacaOk, binding_telaValidacaoPlacaRowDiv2,
          telaValidacaoPlacaTlFrota, telaValidacaoPlacaTvFrota, telaValidacaoPlacaTvFrotaCust,
          telaValidacaoPlacaTvFrotaMode, telaValidacaoPlacaTvFrotaNume,
          telaValidacaoPlacaTvFrotaPlaca, telaValidacaoPlacaTvObs, telaValidacaoPlacaTvPlacaInfo1,
          telaValidacaoPlacaVwSeparador, binding_toolbar);
    }
    // id still holds the last value assigned, which is the first lookup that failed. For example,
    // if content_container is found but tela_validacao_placa_body is not, id is
    // R.id.tela_validacao_placa_body, and getResourceName turns it into its full package:id/name
    // string.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at bind time instead of returning a binding with a null field, so a layout missing any
    // of these ids cannot be used with this class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
