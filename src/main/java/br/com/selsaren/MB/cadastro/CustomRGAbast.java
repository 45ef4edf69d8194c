/*
 * Yes/no radio pair whose value is the string "0" when yes is checked and "1" otherwise.
 */
package br.com.selsaren.MB.cadastro;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

import br.com.selsaren.MB.R;
import br.com.selsaren.gui.CustomRadioGroup;
import br.com.selsaren.gui.cadastro.BaseTelaCadastro;

public class CustomRGAbast extends CustomRadioGroup {
	
	RadioButton rbSim;
	RadioButton rbNao;

	
	public CustomRGAbast(Context context) {
		super(context);
	}

	public CustomRGAbast(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean isCompletou() {
		return rbSim.isChecked();
	}

	@Override
	public void configuroesAdicionais(BaseTelaCadastro contexto) {
		// This must run before the getters and setValor, which dereference these buttons; yes
		// starts checked.
		rbSim  =  (RadioButton)findViewById(R.id.rb_abastecimento_sim);
		rbNao  =  (RadioButton)findViewById(R.id.rb_abastecimento_nao);
		rbSim  .setChecked(true);
	}


	@Override
	public String getValor() {
		return isCompletou() ? "0" : "1";
	}

	@Override
	public void setValor(int valor) {
		// Only 0 selects yes, matching getValor, so a round trip of 0 or 1 is preserved, and any
		// other value selects no.
		if(valor == 0){
			rbSim.setChecked(true);
		}else{
			rbNao.setChecked(true);
		}
	}
}
