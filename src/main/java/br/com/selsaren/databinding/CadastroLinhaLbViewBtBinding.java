/*
 * Binds a form row of seven views under a TableRow root: a label, two LinearLayouts, an EditText,
 * two ImageButtons and a description TextView. inflate creates the row and hands it to bind. bind
 * resolves each child by id in declaration order and either returns a binding whose public fields
 * are all non-null or throws, naming the first view not found. The class keeps no state beyond
 * these final references.
 */
package br.com.selsaren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selsaren.MB.R;

/**
 * Binds cadastro_linha_lb_view_bt, a form row with a lookup button and a scanner button; its root
 * is a TableRow.
 */
public final class CadastroLinhaLbViewBtBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  @NonNull
  public final TextView cadastroLinhaLb;

  @NonNull
  public final LinearLayout cadastroLinhaLl;

  @NonNull
  public final LinearLayout cadastroLinhaLlEntrada;

  @NonNull
  public final EditText cadastroLinhaEt;

  @NonNull
  public final ImageButton cadastroLinhaBtPesquisa;

  @NonNull
  public final ImageButton cadastroLinhaBtEspecial;

  @NonNull
  public final TextView cadastroLinhaTvDescricao;

  private CadastroLinhaLbViewBtBinding(@NonNull TableRow rootView, @NonNull TextView cadastroLinhaLb,
      @NonNull LinearLayout cadastroLinhaLl, @NonNull LinearLayout cadastroLinhaLlEntrada,
      @NonNull EditText cadastroLinhaEt, @NonNull ImageButton cadastroLinhaBtPesquisa,
      @NonNull ImageButton cadastroLinhaBtEspecial, @NonNull TextView cadastroLinhaTvDescricao) {
    this.rootView = rootView;
    this.cadastroLinhaLb = cadastroLinhaLb;
    this.cadastroLinhaLl = cadastroLinhaLl;
    this.cadastroLinhaLlEntrada = cadastroLinhaLlEntrada;
    this.cadastroLinhaEt = cadastroLinhaEt;
    this.cadastroLinhaBtPesquisa = cadastroLinhaBtPesquisa;
    this.cadastroLinhaBtEspecial = cadastroLinhaBtEspecial;
    this.cadastroLinhaTvDescricao = cadastroLinhaTvDescricao;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static CadastroLinhaLbViewBtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view afterwards makes root the inflated TableRow itself. With
    // true, LayoutInflater would return the parent instead, and the cast in bind would fail.
    View root = inflater.inflate(R.layout.cadastro_linha_lb_view_bt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CadastroLinhaLbViewBtBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so when break leaves the block, id identifies exactly
    // the missing view and later lookups are skipped. For example, a layout without
    // cadastro_linha_bt_especial stops there after five successful lookups and reports that name.
    missingId: {
      id = R.id.cadastro_linha_lb;
      TextView cadastroLinhaLb = ViewBindings.findChildViewById(rootView, id);
      if (cadastroLinhaLb == null) {
        break missingId;
      }
      id = R.id.cadastro_linha_ll;
      LinearLayout cadastroLinhaLl = ViewBindings.findChildViewById(rootView, id);
      if (cadastroLinhaLl == null) {
        break missingId;
      }
      id = R.id.cadastro_linha_ll_entrada;
      LinearLayout cadastroLinhaLlEntrada = ViewBindings.findChildViewById(rootView, id);
      if (cadastroLinhaLlEntrada == null) {
        break missingId;
      }
      id = R.id.cadastro_linha_et;
      EditText cadastroLinhaEt = ViewBindings.findChildViewById(rootView, id);
      if (cadastroLinhaEt == null) {
        break missingId;
      }
      id = R.id.cadastro_linha_bt_pesquisa;
      ImageButton cadastroLinhaBtPesquisa = ViewBindings.findChildViewById(rootView, id);
      if (cadastroLinhaBtPesquisa == null) {
        break missingId;
      }
      id = R.id.cadastro_linha_bt_especial;
      ImageButton cadastroLinhaBtEspecial = ViewBindings.findChildViewById(rootView, id);
      if (cadastroLinhaBtEspecial == null) {
        break missingId;
      }
      id = R.id.cadastro_linha_tv_descricao;
      TextView cadastroLinhaTvDescricao = ViewBindings.findChildViewById(rootView, id);
      if (cadastroLinhaTvDescricao == null) {
        break missingId;
      }
      // Reached only when all seven views were found. The root is cast to TableRow here, which
      // throws ClassCastException if the layout root is another type.
      return new CadastroLinhaLbViewBtBinding((TableRow) rootView, cadastroLinhaLb, cadastroLinhaLl,
          cadastroLinhaLlEntrada, cadastroLinhaEt, cadastroLinhaBtPesquisa, cadastroLinhaBtEspecial,
          cadastroLinhaTvDescricao);
    }
    // getResourceName turns the numeric id into its package:type/entry resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
