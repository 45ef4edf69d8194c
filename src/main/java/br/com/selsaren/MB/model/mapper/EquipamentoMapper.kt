/*
 * Builds a QRCodeFrota from an Equipamento's empresa and equipamento values.
 */
package br.com.selsaren.MB.model.mapper

import br.com.selsaren.MB.model.Equipamento
import br.com.selsaren.model.QRCodeFrota

fun Equipamento.ToQRCodeFrota(): QRCodeFrota {
    // Only empresa, as text, and equipamento vary; every other argument is fixed.
    return QRCodeFrota(
        "1",
        this.empresa.toString(),
        "0",
        equipamento,
        0)
}
