/*
 * Builds the frota string codiEspe-X-numeEqui, where X is codiTerc or codiEmpr, as the load
 * chooses.
 */
@file:JvmName("EquipamentoPranchaKt")

package br.com.selsaren.MB.model

import br.com.selsaren.MB.Global

fun EquipamentoPrancha.getFrota():String{
    // codiEspe is an Int, so it becomes a string for the same check the loader uses.
    if (Global.isFrotaTerceiro(codiEspe.toString()))
    {
        return "$codiEspe-$codiTerc-$numeEqui";
    }
    else{
        return "$codiEspe-$codiEmpr-$numeEqui";
    }
}
