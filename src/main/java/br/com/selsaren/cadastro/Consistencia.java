package br.com.selsaren.cadastro;

import br.com.selsaren.gui.cadastro.BaseTelaCadastro;

/**
 * Validation of the fields of a form. The form loads the implementation by the name
 * ConfiguracaoTelaCadastro gives, with its (Context) constructor.
 */
public interface Consistencia {

    /** Checks one field of the form; throws with the message to show when the value is refused. */
    void consistirField(BaseTelaCadastro telaCadastro, Field field) throws Exception;
}
