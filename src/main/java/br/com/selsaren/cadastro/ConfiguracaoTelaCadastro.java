package br.com.selsaren.cadastro;

import android.os.Parcelable;

/**
 * Names, per form (ficha id), the class that saves it and the class that validates its fields.
 */
public interface ConfiguracaoTelaCadastro extends Parcelable {

    /** Class implementing Gravacao; "" for an unknown form. */
    String getClassNameForGravacao(int codigoTela) throws Exception;

    /** Class implementing Consistencia. */
    String getClassNameForConsistencia(int codigoTela) throws Exception;
}
