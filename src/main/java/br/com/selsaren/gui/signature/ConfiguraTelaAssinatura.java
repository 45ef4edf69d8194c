package br.com.selsaren.gui.signature;

import android.os.Parcelable;

/**
 * Configuração da tela de assinatura de um módulo; viaja no Intent da TelaValidaAssinatura.
 */
public interface ConfiguraTelaAssinatura extends Parcelable {
}
