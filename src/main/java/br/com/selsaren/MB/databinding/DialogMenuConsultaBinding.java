/*
 * Holds typed references to the views of the dialog_menu_consulta layout: a LinearLayout root,
 * nine TextView entries, a CustomSpinner and a separator View. The inflate methods create the
 * layout and pass it to bind. bind looks up each child by id in a fixed order and either builds
 * the holder or throws a NullPointerException naming the first id it could not find. Callers keep
 * the returned object and reach the views through its public final fields, and getRoot returns the
 * top-level view.
 */
package br.com.selsaren.MB.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selsaren.MB.R;
import br.com.selsaren.gui.CustomSpinner;

public final class DialogMenuConsultaBinding implements ViewBinding {
  /**
   * Holds the inflated layout itself, which getRoot returns. bind casts it to LinearLayout, so a
   * layout whose top element has another type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogConsultaAbastecimento;

  @NonNull
  public final TextView dialogConsultaConsumoMaterial;

  @NonNull
  public final TextView dialogConsultaLavagem;

  @NonNull
  public final TextView dialogConsultaLeituraMedidor;

  @NonNull
  public final TextView dialogConsultaManutencao;

  /**
   * This is the only entry that is not a TextView. The element at this id must be a CustomSpinner,
   * or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final CustomSpinner dialogConsultaSelecao;

  @NonNull
  public final TextView dialogConsultaSolicitacaoAbastecimento;

  @NonNull
  public final TextView dialogConsultaTecnica;

  @NonNull
  public final TextView dialogConsultaTransferenciaSetor;

  @NonNull
  public final TextView dialogConsultaTransferenciaSetorSimples;

  /**
   * Declared as a plain View, so any view type at this id satisfies the lookup.
   */
  @NonNull
  public final View dialogViewSeparador;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private DialogMenuConsultaBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogConsultaAbastecimento,
      @NonNull TextView dialogConsultaConsumoMaterial,
      @NonNull TextView dialogConsultaLavagem,
      @NonNull TextView dialogConsultaLeituraMedidor,
      @NonNull TextView dialogConsultaManutencao, @NonNull CustomSpinner dialogConsultaSelecao,
      @NonNull TextView dialogConsultaSolicitacaoAbastecimento,
      @NonNull TextView dialogConsultaTecnica, @NonNull TextView dialogConsultaTransferenciaSetor,
      @NonNull TextView dialogConsultaTransferenciaSetorSimples,
      @NonNull View dialogViewSeparador) {
    this.rootView = rootView;
    this.dialogConsultaAbastecimento = dialogConsultaAbastecimento;
    this.dialogConsultaConsumoMaterial = dialogConsultaConsumoMaterial;
    this.dialogConsultaLavagem = dialogConsultaLavagem;
    this.dialogConsultaLeituraMedidor = dialogConsultaLeituraMedidor;
    this.dialogConsultaManutencao = dialogConsultaManutencao;
    this.dialogConsultaSelecao = dialogConsultaSelecao;
    this.dialogConsultaSolicitacaoAbastecimento = dialogConsultaSolicitacaoAbastecimento;
    this.dialogConsultaTecnica = dialogConsultaTecnica;
    this.dialogConsultaTransferenciaSetor = dialogConsultaTransferenciaSetor;
    this.dialogConsultaTransferenciaSetorSimples = dialogConsultaTransferenciaSetorSimples;
    this.dialogViewSeparador = dialogViewSeparador;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The layout parameters of the XML root are then not resolved against
   * any container.
   */
  @NonNull
  public static DialogMenuConsultaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false, because passing true would return the parent instead
   * of the layout root that bind needs. The root is added to the parent afterwards when requested,
   * so attachToParent=true needs a non-null parent.
   */
  @NonNull
  public static DialogMenuConsultaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_menu_consulta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMenuConsultaBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id goes into the exception below.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id that
    // failed, which skips the return at the end.
    missingId: {
      id = R.id.dialog_consulta_abastecimento;
      TextView dialogConsultaAbastecimento = ViewBindings.findChildViewById(rootView, id);
      if (dialogConsultaAbastecimento == null) {
        break missingId;
      }

      id = R.id.dialog_consulta_consumo_material;
      TextView dialogConsultaConsumoMaterial = ViewBindings.findChildViewById(rootView, id);
      if (dialogConsultaConsumoMaterial == null) {
        break missingId;
      }

      id = R.id.dialog_consulta_lavagem;
      TextView dialogConsultaLavagem = ViewBindings.findChildViewById(rootView, id);
      if (dialogConsultaLavagem == null) {
        break missingId;
      }

      id = R.id.dialog_consulta_leitura_medidor;
      TextView dialogConsultaLeituraMedidor = ViewBindings.findChildViewById(rootView, id);
      if (dialogConsultaLeituraMedidor == null) {
        break missingId;
      }

      id = R.id.dialog_consulta_manutencao;
      TextView dialogConsultaManutencao = ViewBindings.findChildViewById(rootView, id);
      if (dialogConsultaManutencao == null) {
        break missingId;
      }

      id = R.id.dialog_consulta_selecao;
      CustomSpinner dialogConsultaSelecao = ViewBindings.findChildViewById(rootView, id);
      if (dialogConsultaSelecao == null) {
        break missingId;
      }

      id = R.id.dialog_consulta_solicitacao_abastecimento;
      TextView dialogConsultaSolicitacaoAbastecimento = ViewBindings.findChildViewById(rootView, id);
      if (dialogConsultaSolicitacaoAbastecimento == null) {
        break missingId;
      }

      id = R.id.dialog_consulta_tecnica;
      TextView dialogConsultaTecnica = ViewBindings.findChildViewById(rootView, id);
      if (dialogConsultaTecnica == null) {
        break missingId;
      }

      id = R.id.dialog_consulta_transferencia_setor;
      TextView dialogConsultaTransferenciaSetor = ViewBindings.findChildViewById(rootView, id);
      if (dialogConsultaTransferenciaSetor == null) {
        break missingId;
      }

      id = R.id.dialog_consulta_transferencia_setor_simples;
      TextView dialogConsultaTransferenciaSetorSimples = ViewBindings.findChildViewById(rootView, id);
      if (dialogConsultaTransferenciaSetorSimples == null) {
        break missingId;
      }

      id = R.id.dialog_view_separador;
      View dialogViewSeparador = ViewBindings.findChildViewById(rootView, id);
      if (dialogViewSeparador == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view.
      return new DialogMenuConsultaBinding((LinearLayout) rootView, dialogConsultaAbastecimento,
          dialogConsultaConsumoMaterial, dialogConsultaLavagem, dialogConsultaLeituraMedidor,
          dialogConsultaManutencao, dialogConsultaSelecao, dialogConsultaSolicitacaoAbastecimento,
          dialogConsultaTecnica, dialogConsultaTransferenciaSetor,
          dialogConsultaTransferenciaSetorSimples, dialogViewSeparador);
    }
    // Turns the numeric id into its full resource name for the message. For example, a missing
    // separator is reported under its dialog_view_separador entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
