/*
 * Binds the views of the tela_alteracao_senha layout to typed final fields, so callers reach them
 * without repeated lookups. Either inflate overload builds the view tree and hands its root to
 * bind. bind looks up sixteen ids in a fixed order, wraps the included motorista row in its own
 * nested binding, and only then calls the private constructor. A lookup that returns null ends
 * bind with a NullPointerException naming that resource, so a returned binding never has a null
 * field. The instance keeps no other state, and getRoot returns the same FrameLayout that
 * rootContainer also references.
 */
package br.com.selsaren.MB.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selsaren.MB.R;
import br.com.selsaren.databinding.CadastroLinhaLbViewBtBinding;

/**
 * One instance per bound view tree. Every field is final and assigned once in the constructor, so
 * the fields keep pointing at the views found at bind time even if the tree changes later.
 */
public final class TelaAlteracaoSenhaBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout contentContainer;

  /**
   * Same object as rootView, because bind assigns the root view itself here rather than looking it
   * up among the children.
   */
  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final LinearLayout telaAlteracaoSenhaBody;

  @NonNull
  public final Button telaAlteracaoSenhaBtCancelar;

  @NonNull
  public final Button telaAlteracaoSenhaBtData;

  @NonNull
  public final Button telaAlteracaoSenhaBtOk;

  @NonNull
  public final EditText telaAlteracaoSenhaEtCpf1;

  @NonNull
  public final EditText telaAlteracaoSenhaEtCpf2;

  @NonNull
  public final EditText telaAlteracaoSenhaEtCpf3;

  @NonNull
  public final EditText telaAlteracaoSenhaEtCpf4;

  @NonNull
  public final EditText telaAlteracaoSenhaEtSenha;

  @NonNull
  public final EditText telaAlteracaoSenhaEtSenhaConfirma;

  @NonNull
  public final LinearLayout telaAlteracaoSenhaFooter;

  @NonNull
  public final LinearLayout telaAlteracaoSenhaHeader;

  /**
   * Held as a nested binding rather than a plain View, so the row's own child views are reached
   * through this object.
   */
  @NonNull
  public final CadastroLinhaLbViewBtBinding telaAlteracaoSenhaRowMotorista;

  @NonNull
  public final TextView telaAlteracaoSenhaSubTitle;

  @NonNull
  public final TextView telaAlteracaoSenhaTitle;

  /**
   * Private, so instances come only from bind, which has already found every argument before
   * construction.
   */
  private TelaAlteracaoSenhaBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout contentContainer, @NonNull FrameLayout rootContainer,
      @NonNull LinearLayout telaAlteracaoSenhaBody, @NonNull Button telaAlteracaoSenhaBtCancelar,
      @NonNull Button telaAlteracaoSenhaBtData, @NonNull Button telaAlteracaoSenhaBtOk,
      @NonNull EditText telaAlteracaoSenhaEtCpf1, @NonNull EditText telaAlteracaoSenhaEtCpf2,
      @NonNull EditText telaAlteracaoSenhaEtCpf3, @NonNull EditText telaAlteracaoSenhaEtCpf4,
      @NonNull EditText telaAlteracaoSenhaEtSenha,
      @NonNull EditText telaAlteracaoSenhaEtSenhaConfirma,
      @NonNull LinearLayout telaAlteracaoSenhaFooter, @NonNull LinearLayout telaAlteracaoSenhaHeader,
      @NonNull CadastroLinhaLbViewBtBinding telaAlteracaoSenhaRowMotorista,
      @NonNull TextView telaAlteracaoSenhaSubTitle, @NonNull TextView telaAlteracaoSenhaTitle) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.rootContainer = rootContainer;
    this.telaAlteracaoSenhaBody = telaAlteracaoSenhaBody;
    this.telaAlteracaoSenhaBtCancelar = telaAlteracaoSenhaBtCancelar;
    this.telaAlteracaoSenhaBtData = telaAlteracaoSenhaBtData;
    this.telaAlteracaoSenhaBtOk = telaAlteracaoSenhaBtOk;
    this.telaAlteracaoSenhaEtCpf1 = telaAlteracaoSenhaEtCpf1;
    this.telaAlteracaoSenhaEtCpf2 = telaAlteracaoSenhaEtCpf2;
    this.telaAlteracaoSenhaEtCpf3 = telaAlteracaoSenhaEtCpf3;
    this.telaAlteracaoSenhaEtCpf4 = telaAlteracaoSenhaEtCpf4;
    this.telaAlteracaoSenhaEtSenha = telaAlteracaoSenhaEtSenha;
    this.telaAlteracaoSenhaEtSenhaConfirma = telaAlteracaoSenhaEtSenhaConfirma;
    this.telaAlteracaoSenhaFooter = telaAlteracaoSenhaFooter;
    this.telaAlteracaoSenhaHeader = telaAlteracaoSenhaHeader;
    this.telaAlteracaoSenhaRowMotorista = telaAlteracaoSenhaRowMotorista;
    this.telaAlteracaoSenhaSubTitle = telaAlteracaoSenhaSubTitle;
    this.telaAlteracaoSenhaTitle = telaAlteracaoSenhaTitle;
  }

  /**
   * Returns the view that bind received, typed as this layout's FrameLayout root.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout attributes are not resolved
   * against any container.
   */
  @NonNull
  public static TelaAlteracaoSenhaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because attaching calls parent.addView
   * directly.
   */
  @NonNull
  public static TelaAlteracaoSenhaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params suited to that parent
    // without attaching. Attachment, when asked for, happens on the next step, so the value
    // returned here is the inflated root and not the parent.
    View root = inflater.inflate(R.layout.tela_alteracao_senha, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a FrameLayout, otherwise the casts below throw ClassCastException.
   */
  @NonNull
  public static TelaAlteracaoSenhaBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Lookups run in this order and stop at the first null, so only one missing id is ever
    // reported. If both tela_alteracao_senha_body and tela_alteracao_senha_title were absent, the
    // message would name the body, which is checked earlier.
    missingId: {
      id = R.id.content_container;
      RelativeLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      // No lookup happens here, because the root view itself fills rootContainer, so this step can
      // never break out.
      FrameLayout rootContainer = (FrameLayout) rootView;

      id = R.id.tela_alteracao_senha_body;
      LinearLayout telaAlteracaoSenhaBody = ViewBindings.findChildViewById(rootView, id);
      if (telaAlteracaoSenhaBody == null) {
        break missingId;
      }

      id = R.id.tela_alteracao_senha_bt_cancelar;
      Button telaAlteracaoSenhaBtCancelar = ViewBindings.findChildViewById(rootView, id);
      if (telaAlteracaoSenhaBtCancelar == null) {
        break missingId;
      }

      id = R.id.tela_alteracao_senha_bt_data;
      Button telaAlteracaoSenhaBtData = ViewBindings.findChildViewById(rootView, id);
      if (telaAlteracaoSenhaBtData == null) {
        break missingId;
      }

      id = R.id.tela_alteracao_senha_bt_ok;
      Button telaAlteracaoSenhaBtOk = ViewBindings.findChildViewById(rootView, id);
      if (telaAlteracaoSenhaBtOk == null) {
        break missingId;
      }

      id = R.id.tela_alteracao_senha_et_cpf_1;
      EditText telaAlteracaoSenhaEtCpf1 = ViewBindings.findChildViewById(rootView, id);
      if (telaAlteracaoSenhaEtCpf1 == null) {
        break missingId;
      }

      id = R.id.tela_alteracao_senha_et_cpf_2;
      EditText telaAlteracaoSenhaEtCpf2 = ViewBindings.findChildViewById(rootView, id);
      if (telaAlteracaoSenhaEtCpf2 == null) {
        break missingId;
      }

      id = R.id.tela_alteracao_senha_et_cpf_3;
      EditText telaAlteracaoSenhaEtCpf3 = ViewBindings.findChildViewById(rootView, id);
      if (telaAlteracaoSenhaEtCpf3 == null) {
        break missingId;
      }

      id = R.id.tela_alteracao_senha_et_cpf_4;
      EditText telaAlteracaoSenhaEtCpf4 = ViewBindings.findChildViewById(rootView, id);
      if (telaAlteracaoSenhaEtCpf4 == null) {
        break missingId;
      }

      id = R.id.tela_alteracao_senha_et_senha;
      EditText telaAlteracaoSenhaEtSenha = ViewBindings.findChildViewById(rootView, id);
      if (telaAlteracaoSenhaEtSenha == null) {
        break missingId;
      }

      id = R.id.tela_alteracao_senha_et_senha_confirma;
      EditText telaAlteracaoSenhaEtSenhaConfirma = ViewBindings.findChildViewById(rootView, id);
      if (telaAlteracaoSenhaEtSenhaConfirma == null) {
        break missingId;
      }

      id = R.id.tela_alteracao_senha_footer;
      LinearLayout telaAlteracaoSenhaFooter = ViewBindings.findChildViewById(rootView, id);
      if (telaAlteracaoSenhaFooter == null) {
        break missingId;
      }

      id = R.id.tela_alteracao_senha_header;
      LinearLayout telaAlteracaoSenhaHeader = ViewBindings.findChildViewById(rootView, id);
      if (telaAlteracaoSenhaHeader == null) {
        break missingId;
      }

      id = R.id.tela_alteracao_senha_row_motorista;
      View telaAlteracaoSenhaRowMotorista = ViewBindings.findChildViewById(rootView, id);
      if (telaAlteracaoSenhaRowMotorista == null) {
        break missingId;
      }
      // The included row is found as a plain View and handed to the nested binding's bind, which
      // resolves the row's children. Anything that call throws is not caught here and propagates
      // before the sub title and title are checked.
      CadastroLinhaLbViewBtBinding binding_telaAlteracaoSenhaRowMotorista = CadastroLinhaLbViewBtBinding.bind(telaAlteracaoSenhaRowMotorista);

      id = R.id.tela_alteracao_senha_sub_title;
      TextView telaAlteracaoSenhaSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (telaAlteracaoSenhaSubTitle == null) {
        break missingId;
      }

      id = R.id.tela_alteracao_senha_title;
      TextView telaAlteracaoSenhaTitle = ViewBindings.findChildViewById(rootView, id);
      if (telaAlteracaoSenhaTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast repeats the one used for rootContainer,
      // so rootView and rootContainer hold the same object. Argument order must match the
      // constructor, since many parameters share a type and a swap would still compile.
      return new TelaAlteracaoSenhaBinding((FrameLayout) rootView, contentContainer, rootContainer,
          telaAlteracaoSenhaBody, telaAlteracaoSenhaBtCancelar, telaAlteracaoSenhaBtData,
          telaAlteracaoSenhaBtOk, telaAlteracaoSenhaEtCpf1, telaAlteracaoSenhaEtCpf2,
          telaAlteracaoSenhaEtCpf3, telaAlteracaoSenhaEtCpf4, telaAlteracaoSenhaEtSenha,
          telaAlteracaoSenhaEtSenhaConfirma, telaAlteracaoSenhaFooter, telaAlteracaoSenhaHeader,
          binding_telaAlteracaoSenhaRowMotorista, telaAlteracaoSenhaSubTitle, telaAlteracaoSenhaTitle);
    }
    // Only a break reaches this point, with id still holding the id that failed. getResourceName
    // turns it into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so bind declares nothing. A layout missing a required view fails
    // when bound, not later on first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
