/*
 * Holds one EquipamentoPrancha record and loads it by key. The loader takes string keys and hands
 * them to a TabEquipamentoPrancha lookup, which may return null. Global.isFrotaTerceiro on
 * codiEspe picks the third-party or the own lookup.
 */
package br.com.selsaren.MB.model

import br.com.selsaren.MB.Global
import br.com.selsaren.MB.table.TabEquipamentoPrancha

data class EquipamentoPrancha(val codiEspe:Int, val codiEmpr:Int, val codiTerc:String, val numeEqui:String, val codiSeto:String, val descricao:String, val placa:String){
    companion object{
        @JvmStatic
        fun carregaEquipamentoPrancha (codiEspe:String, codiEmpr:String, codiTerc:String, numeEqui:String):EquipamentoPrancha?
        {
            // The terceiro lookup keys on codiTerc and ignores codiEmpr. The proprio lookup keys
            // on codiEmpr and ignores codiTerc.
            if(Global.isFrotaTerceiro(codiEspe))
            {
                return TabEquipamentoPrancha.carregaEquipamentoPranchaTerceiro(codiEspe, codiTerc,numeEqui);
            }
            else
            {
                return TabEquipamentoPrancha.carregaEquipamentoPranchaProprio(codiEspe, codiEmpr, numeEqui);
            }
        }
    }
}
