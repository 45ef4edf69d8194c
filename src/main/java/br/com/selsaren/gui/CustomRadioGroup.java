package br.com.selsaren.gui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import br.com.selsaren.gui.cadastro.BaseTelaCadastro;

/**
 * Input of a choice field of a form: a group of options whose value is an integer code. Change
 * events are off while the form loads a value into it.
 */
public abstract class CustomRadioGroup extends RadioGroup {

    /**
     * Subclass change handlers read this flag. The form turns it off around setValor, so loading a
     * value fires no change event.
     */
    private boolean executaEventoChange = true;

    public CustomRadioGroup(Context context) {
        super(context);
    }

    public CustomRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Binds the options once the group is inflated for a form. */
    public abstract void configuroesAdicionais(BaseTelaCadastro contexto);

    /**
     * The form stores this text unchanged as the field's value.
     */
    public abstract String getValor();

    public abstract void setValor(int valor);

    public boolean getExecutaEventoChange() {
        return executaEventoChange;
    }

    public void setExecutaEventoChange(boolean executaEventoChange) {
        this.executaEventoChange = executaEventoChange;
    }
}
