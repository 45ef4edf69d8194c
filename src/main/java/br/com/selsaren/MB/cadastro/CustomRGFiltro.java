/*
 * A pair of checkboxes choosing a filter maintenance type, replacement (1) or cleaning (2), where
 * a user change leaves at most one checked. When a box changes, and both event handling and the
 * UTILIZA_FILTRO parameter are on, the form objects are refreshed. The equipment number is then
 * read from the fields of screens 100, 200 and 300, and field 529 is filled from the
 * default-filter table or cleared.
 */
package br.com.selsaren.MB.cadastro;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.table.ParametrosMB;
import br.com.selsaren.MB.table.TabEquipamento;
import br.com.selsaren.MB.table.TabPadFiltro;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.gui.CustomRadioGroup;
import br.com.selsaren.gui.cadastro.BaseTelaCadastro;

import java.util.ArrayList;

public class CustomRGFiltro extends CustomRadioGroup {

    public static final int INVALIDO = -1;
    public static final int TROCA = 1;
    public static final int LIMPEZA = 2;

    public CheckBox cbTroca;
    public CheckBox cbLimpeza;

    /**
     * Both fields stay null until configuroesAdicionais runs, and the listener and the field
     * helpers depend on them.
     */
    private FieldsFicha fieldsFicha;
    private BaseTelaCadastro contexto;

    public CustomRGFiltro(Context context) {
        super(context);
    }

    public CustomRGFiltro(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void configuroesAdicionais(BaseTelaCadastro contexto) {
        this.contexto = contexto;
        fieldsFicha = contexto.fieldsFicha;
        cbTroca  = (CheckBox)  findViewById(R.id.cb_filtro_troca);
        cbLimpeza  = (CheckBox)  findViewById(R.id.cb_filtro_limpeza);
        cbTroca  .setOnCheckedChangeListener(listener);
        cbLimpeza.setOnCheckedChangeListener(listener);
    }

    private android.widget.CompoundButton.OnCheckedChangeListener listener = new android.widget.CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            buttonView.setChecked(isChecked);
            if(buttonView == cbTroca){
                // Checking one box clears the other, while unchecking it leaves the other as it
                // was. Clearing the other box re-enters this listener for that box, and the inner
                // call finishes first, so the outer call's default load is applied last.
                cbLimpeza.setChecked(!isChecked && cbLimpeza.isChecked());
            }else{
                cbTroca.setChecked(!isChecked && cbTroca.isChecked());
            }

            if (getExecutaEventoChange()
                    && ParametrosMB.getInstance().getBooleanConfig("UTILIZA_FILTRO")) {
                contexto.atualizarObjetosTela();
                if (cbLimpeza.isChecked() || cbTroca.isChecked()) {
                    // The type sent depends on which box fired: "1" for the replacement box and
                    // "2" for the cleaning box.
                    carregaValoresDefault((buttonView == cbTroca)?"1":"2");
                } else {
                    limpaValores();
                }
            }
        }
    };

    private void carregaValoresDefault(String tipoFiltro) {
        final int[] idTela  = new int[] {100,200,300};

        String equipamento = null;
        // 527: campo do número do equipamento
        busca:
        for (int i = 0; i < idTela.length; i++) {
            ArrayList<Field> lista = fieldsFicha.getFieldsTela(idTela[i]);
            if (lista != null && lista.size()!=0) {
                for (int j = 0; j < lista.size(); j++) {
                    if (lista.get(j).getIdObjeto() == 527) {
                        equipamento = lista.get(j).getValorCampo();
                        // Screens are searched in order and the first match wins, and the labeled
                        // break leaves both loops at once.
                        break busca;
                    }
                }
            }
        }

        // A missing or empty equipment number returns without touching field 529, so an earlier
        // value stays.
        if (equipamento != null && equipamento.length() != 0) {
            TabPadFiltro padFiltro = new TabPadFiltro();
            String[] linha = padFiltro.getFiltroPadrao(new String[]{TabEquipamento.CODIEMPR, TabEquipamento.NUMEEQUI, equipamento, tipoFiltro});
            if (linha != null) {
                // Only the first column of the returned row is used, and when no row is found the
                // field is cleared instead.
                atualizaCampos(529,linha[0]);
                contexto.atualizarFieldsTela();
            } else {
                limpaValores();
            }
        }
    }

    private void limpaValores() {
        atualizaCampos(529,"");
        contexto.atualizarFieldsTela();
    }

    private void atualizaCampos(int idObjeto, String valueToSet) {
        final int[] idTela  = new int[] {100,200,300};

        boolean achou = false;

        // Only the first field with the given id is set, scanning screens in the same order, and
        // if none has it nothing changes.
        for (int i = 0; i < idTela.length; i++) {
            if (achou) {
                break;
            }

            ArrayList<Field> lista = fieldsFicha.getFieldsTela(idTela[i]);
            if (lista == null || lista.size() == 0) {
                continue;
            }
            for (int j = 0; j < lista.size(); j++) {
                if (lista.get(j).getIdObjeto() == idObjeto) {
                    lista.get(j).setValorCampo(valueToSet);
                    achou = true;
                    break;
                }
            }
        }
    }

    public int getTipoManutencao() {
        // Replacement wins if both are checked, and with neither checked the result is -1, so
        // getValor returns "-1".
        if (cbTroca.isChecked()) {
            return TROCA;
        } else if (cbLimpeza.isChecked()) {
            return LIMPEZA;
        }
        return INVALIDO;
    }

    @Override
    public String getValor() {
        return String.valueOf(getTipoManutencao());
    }

    @Override
    public void setValor(int tipoManut) {
        // Any value other than 1 or 2 unchecks both boxes.
        cbTroca.setChecked(tipoManut == TROCA);
        cbLimpeza.setChecked(tipoManut == LIMPEZA);
    }



}
