package br.com.selsaren.cadastro;

import android.view.View;

/**
 * Options of an item row of a form's item list (edit, delete).
 */
public interface ListaItemAdapterUtil {

    /**
     * position is the index of the chosen row in the item list.
     */
    void showDialogMenu(View anchor, int position);
}
