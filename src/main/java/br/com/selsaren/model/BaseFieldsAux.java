package br.com.selsaren.model;

import android.widget.EditText;

import br.com.selsaren.cadastro.Field;

import java.util.ArrayList;

/**
 * A screen holding auxiliary fields (outside a form) and their edit boxes, in the same order.
 */
public interface BaseFieldsAux {

    /**
     * Both lists are read by index together, so an addition to one needs the matching addition to
     * the other.
     */
    ArrayList<Field> getFieldsTela();

    ArrayList<EditText> getEditTextField();
}
