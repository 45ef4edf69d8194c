package br.com.selsaren.gui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * Spinner usado nas telas do sistema (seleções de consultas e grupos de campos).
 */
public class CustomSpinner extends AppCompatSpinner {

    /**
     * The two-argument constructor is the one used when the spinner is inflated from XML; the
     * one-argument one serves views built in code.
     */
    public CustomSpinner(Context context) {
        super(context);
    }

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
