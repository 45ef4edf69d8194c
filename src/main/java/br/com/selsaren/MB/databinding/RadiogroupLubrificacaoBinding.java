/*
 * Wraps the radiogroup_lubrificacao layout, whose root is a CustomRGLubri holding three check
 * boxes. bind finds them by id in amostragem, remonta, troca order. It then uses the root as both
 * rootView and rgLubrificacao, and the constructor stores all five references. The inflate methods
 * build the view and end in bind, and any missing check box raises an exception naming its id.
 */
package br.com.selsaren.MB.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.cadastro.CustomRGLubri;

public final class RadiogroupLubrificacaoBinding implements ViewBinding {
  @NonNull
  private final CustomRGLubri rootView;

  @NonNull
  public final CheckBox cbLubrificacaoAmostragem;

  @NonNull
  public final CheckBox cbLubrificacaoRemonta;

  @NonNull
  public final CheckBox cbLubrificacaoTroca;

  /**
   * The same object as rootView, filled in from the cast root in bind.
   */
  @NonNull
  public final CustomRGLubri rgLubrificacao;

  private RadiogroupLubrificacaoBinding(@NonNull CustomRGLubri rootView,
      @NonNull CheckBox cbLubrificacaoAmostragem, @NonNull CheckBox cbLubrificacaoRemonta,
      @NonNull CheckBox cbLubrificacaoTroca, @NonNull CustomRGLubri rgLubrificacao) {
    this.rootView = rootView;
    this.cbLubrificacaoAmostragem = cbLubrificacaoAmostragem;
    this.cbLubrificacaoRemonta = cbLubrificacaoRemonta;
    this.cbLubrificacaoTroca = cbLubrificacaoTroca;
    this.rgLubrificacao = rgLubrificacao;
  }

  @Override
  @NonNull
  public CustomRGLubri getRoot() {
    return rootView;
  }

  @NonNull
  public static RadiogroupLubrificacaoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadiogroupLubrificacaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the group instead of the parent. Attaching is
    // done by addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.radiogroup_lubrificacao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadiogroupLubrificacaoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The block breaks at the first check box that is missing. For example, if only
    // cb_lubrificacao_troca is absent, the first two lookups succeed and id ends as
    // R.id.cb_lubrificacao_troca.
    missingId: {
      id = R.id.cb_lubrificacao_amostragem;
      CheckBox cbLubrificacaoAmostragem = ViewBindings.findChildViewById(rootView, id);
      if (cbLubrificacaoAmostragem == null) {
        break missingId;
      }

      id = R.id.cb_lubrificacao_remonta;
      CheckBox cbLubrificacaoRemonta = ViewBindings.findChildViewById(rootView, id);
      if (cbLubrificacaoRemonta == null) {
        break missingId;
      }

      id = R.id.cb_lubrificacao_troca;
      CheckBox cbLubrificacaoTroca = ViewBindings.findChildViewById(rootView, id);
      if (cbLubrificacaoTroca == null) {
        break missingId;
      }

      // If the root is not a CustomRGLubri, this cast throws ClassCastException after all three
      // check boxes were found.
      CustomRGLubri rgLubrificacao = (CustomRGLubri) rootView;

      return new RadiogroupLubrificacaoBinding((CustomRGLubri) rootView, cbLubrificacaoAmostragem,
          cbLubrificacaoRemonta, cbLubrificacaoTroca, rgLubrificacao);
    }
    // The failed id is turned into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
