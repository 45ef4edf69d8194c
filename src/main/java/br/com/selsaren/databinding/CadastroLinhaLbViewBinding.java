/*
 * Binds four views of a form row under a TableRow root: a label, a LinearLayout, an EditText and a
 * description TextView. Because the constructor is private, instances come only from inflate or
 * bind. bind checks the children in a fixed order and fails on the first one absent, so every
 * public field of a returned binding is non-null.
 */
package br.com.selsaren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selsaren.MB.R;

/**
 * Binds cadastro_linha_lb_view, a form row whose root is a TableRow.
 */
public final class CadastroLinhaLbViewBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  @NonNull
  public final TextView cadastroLinhaLb;

  @NonNull
  public final LinearLayout cadastroLinhaLl;

  @NonNull
  public final EditText cadastroLinhaEt;

  @NonNull
  public final TextView cadastroLinhaTvDescricao;

  private CadastroLinhaLbViewBinding(@NonNull TableRow rootView, @NonNull TextView cadastroLinhaLb,
      @NonNull LinearLayout cadastroLinhaLl, @NonNull EditText cadastroLinhaEt,
      @NonNull TextView cadastroLinhaTvDescricao) {
    this.rootView = rootView;
    this.cadastroLinhaLb = cadastroLinhaLb;
    this.cadastroLinhaLl = cadastroLinhaLl;
    this.cadastroLinhaEt = cadastroLinhaEt;
    this.cadastroLinhaTvDescricao = cadastroLinhaTvDescricao;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static CadastroLinhaLbViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the returned view the row itself rather than the
    // parent, which lets bind cast it to TableRow. A given parent still supplies layout
    // parameters, and addView attaches the row only when asked.
    View root = inflater.inflate(R.layout.cadastro_linha_lb_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CadastroLinhaLbViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block exits early at the first lookup that returns null. At that point id still
    // holds that lookup's resource id, so the message names the first missing view.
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
      id = R.id.cadastro_linha_et;
      EditText cadastroLinhaEt = ViewBindings.findChildViewById(rootView, id);
      if (cadastroLinhaEt == null) {
        break missingId;
      }
      id = R.id.cadastro_linha_tv_descricao;
      TextView cadastroLinhaTvDescricao = ViewBindings.findChildViewById(rootView, id);
      if (cadastroLinhaTvDescricao == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the layout's root is not a TableRow.
      return new CadastroLinhaLbViewBinding((TableRow) rootView, cadastroLinhaLb, cadastroLinhaLl,
          cadastroLinhaEt, cadastroLinhaTvDescricao);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
