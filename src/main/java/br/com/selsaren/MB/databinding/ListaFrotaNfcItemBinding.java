/*
 * Binds the lista_frota_nfc_item layout, a CardView root holding three required TextViews, to
 * typed fields. inflate always inflates unattached, optionally adds the root to the parent
 * afterwards, and then calls bind. bind looks up the three views and fails with the first missing
 * id before the constructor ever runs.
 */
package br.com.selsaren.MB.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selsaren.MB.R;

public final class ListaFrotaNfcItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView tvFrota;

  @NonNull
  public final TextView tvFrotaDesc;

  @NonNull
  public final TextView tvTitle;

  private ListaFrotaNfcItemBinding(@NonNull CardView rootView, @NonNull TextView tvFrota,
      @NonNull TextView tvFrotaDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvFrota = tvFrota;
    this.tvFrotaDesc = tvFrotaDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListaFrotaNfcItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListaFrotaNfcItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the addView below attaches the root, so attachToParent set to true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.lista_frota_nfc_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListaFrotaNfcItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    // Lookups run tv_frota, tv_frota_desc, then tv_title. For example, with tv_frota present and
    // tv_frota_desc absent, the exception names tv_frota_desc and tv_title is never searched.
    missingId: {
      id = R.id.tv_frota;
      TextView tvFrota = ViewBindings.findChildViewById(rootView, id);
      if (tvFrota == null) {
        break missingId;
      }

      id = R.id.tv_frota_desc;
      TextView tvFrotaDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvFrotaDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast is the last step, so a missing view is reported before a root that is not a
      // CardView can raise ClassCastException.
      return new ListaFrotaNfcItemBinding((CardView) rootView, tvFrota, tvFrotaDesc, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though nothing was dereferenced, so callers
    // catching it see the resource name in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
