package br.com.selsaren.cadastro;

import android.location.Location;
import android.os.Parcelable;

/**
 * Saves a filled form into the module's tables. The form loads the implementation by the name
 * ConfiguracaoTelaCadastro gives and builds it with its (Context) constructor for each save.
 */
public interface Gravacao extends Parcelable {

    /** Writes the record; throws with the message to show the user when it fails. */
    void gravarDados(FieldsFicha fields, Location location) throws Exception;

    /** Document of the record just written, -1 before a save. */
    long getLastIDRecordInserted();
}
