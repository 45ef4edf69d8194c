package br.com.selsaren.cadastro;

import android.os.Parcelable;

import br.com.selsaren.bluetooth.printerZJ5802.PrinterActivity;

/**
 * Receipt of a saved record, printed by PrinterActivity once the printer is connected.
 */
public interface Impressao extends Parcelable {

    /** The module works with a printer at all. */
    boolean moduloUtilizaImpressora();

    /** This record has a receipt to print. */
    boolean fichaPossuiImpressao();

    /**
     * Prints the receipt through the PrinterActivity that is already connected.
     */
    void imprimir(PrinterActivity printerActivity);
}
