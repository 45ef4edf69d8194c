/*
 * Shows three check boxes (troca, remonta, amostragem) whose state encodes one maintenance type,
 * and reshapes the form's fields around it. configuroesAdicionais must run first, because it binds
 * the boxes and the shared listener that every other method relies on. Each click goes through the
 * listener. The listener keeps troca and remonta exclusive and gates amostragem by
 * PERMITE_INFORMAR_AMOSTRAGEM. It then makes configurarVisualizacaoFields adjust the types of
 * objects 524, 525, 540 and 545. When UTILIZA_COMPARTIMENTO is 2, it also loads default values
 * from TabPadCompa or clears them. All reads and writes go through the field lists that
 * fieldsFicha holds for tabs 100, 200 and 300.
 */
package br.com.selsaren.MB.cadastro;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TableRow;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.database.DBSqlDDL_MB;
import br.com.selsaren.MB.table.ParametrosMB;
import br.com.selsaren.MB.table.TabEquipamento;
import br.com.selsaren.MB.table.TabPadCompa;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.gui.CustomRadioGroup;
import br.com.selsaren.gui.cadastro.BaseTelaCadastro;
import br.com.selsaren.table.TabConfigCampo;

import java.util.ArrayList;

public class CustomRGLubri extends CustomRadioGroup {
	public static final int NAO_SELECIONADO = -1;
	public static final int TROCA = 1;
	public static final int REMONTA = 2;
	public static final int AMOSTRA = 3;
	public static final int INFORMA_AMOSTRA_TODOS = 0;
	public static final int INFORMA_AMOSTRA_TROCA = 1;
	public static final int INFORMA_AMOSTRA_REMONTA = 2;
	public static final int INFORMA_AMOSTRA_NENHUM = 3;

	private FieldsFicha fieldsFicha;
	private BaseTelaCadastro baseTelaCadastro;
	private CheckBox cbTroca;
	private CheckBox cbRemonta;
	private CheckBox cbAmostragem;

	public CustomRGLubri(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomRGLubri(Context context) {
		super(context);
	}

	@Override
	public void configuroesAdicionais(BaseTelaCadastro baseTelaCadastro) {
		this.baseTelaCadastro = baseTelaCadastro;
		this.fieldsFicha = baseTelaCadastro.fieldsFicha;
		cbTroca = (CheckBox) this.findViewById(R.id.cb_lubrificacao_troca);
		cbRemonta = (CheckBox) this.findViewById(R.id.cb_lubrificacao_remonta);
		cbAmostragem = (CheckBox) this.findViewById(R.id.cb_lubrificacao_amostragem);
		
		cbTroca.setOnCheckedChangeListener(listener);
		cbRemonta.setOnCheckedChangeListener(listener);
		cbAmostragem.setOnCheckedChangeListener(listener);
	}

	/**
	 * Any setChecked call below that really flips a box fires this listener again, so a nested
	 * pass runs before the current one goes on.
	 */
	private CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
			btn.setChecked(isChecked); 
			int tipoManutencao = NAO_SELECIONADO;
			if(btn == cbTroca) {
				tipoManutencao = TROCA;
				// Checking troca gives !true && x, which is false, so the other two boxes are
				// cleared. Unchecking it gives !false && x, which is x, so they keep their state.
				cbRemonta.setChecked(!isChecked && cbRemonta.isChecked());
				cbAmostragem.setChecked(!isChecked && cbAmostragem.isChecked());
			} else if (btn == cbRemonta) {
				tipoManutencao = REMONTA;
				cbTroca.setChecked(!isChecked && cbTroca.isChecked());
				cbAmostragem.setChecked(!isChecked && cbAmostragem.isChecked());
			} else if (btn == cbAmostragem) {
				tipoManutencao = AMOSTRA;
				final int permiteInformarAmostragem = ParametrosMB.getInstance().getIntegerConfig("PERMITE_INFORMAR_AMOSTRAGEM");
				// With NENHUM, checking the sample box clears troca and remonta, so a sample can
				// only stand alone.
				if (permiteInformarAmostragem == INFORMA_AMOSTRA_NENHUM) {
					cbTroca.setChecked(!isChecked && cbTroca.isChecked());
					cbRemonta.setChecked(!isChecked && cbRemonta.isChecked());
				}							
				if (isChecked) {
					// The sample stays checked only if no other box is checked, or the rule allows
					// it. Example: the setting is INFORMA_AMOSTRA_TROCA (1) and remonta is
					// checked, so the whole expression is false and the box unchecks itself.
					cbAmostragem.setChecked((!cbTroca.isChecked() && !cbRemonta.isChecked()) || permiteInformarAmostragem == INFORMA_AMOSTRA_TODOS
							|| (permiteInformarAmostragem == INFORMA_AMOSTRA_TROCA && cbTroca.isChecked())
							|| (permiteInformarAmostragem == INFORMA_AMOSTRA_REMONTA && cbRemonta.isChecked()));
				}
			} else {
				tipoManutencao = NAO_SELECIONADO;
			}

			configurarVisualizacaoFields();
			
			// tipoManutencao names the box that fired, whatever its new state. A sample click
			// while troca or remonta is checked loads nothing here.
			if (getExecutaEventoChange() && ParametrosMB.getInstance().getIntegerConfig("UTILIZA_COMPARTIMENTO") == 2) {
				baseTelaCadastro.atualizarObjetosTela();
				// Reached with only the sample checked, or with nothing checked. Objects 523, 524
				// and 526 are cleared and the defaults are skipped.
				if (!cbTroca.isChecked() && !cbRemonta.isChecked()) {
					limpaValores();
					return;
				} else if ((tipoManutencao == TROCA || tipoManutencao == REMONTA)) {					
					carregaValoresDefault(tipoManutencao);
				}
			}
		}
	};

	/**
	 * Precondition: v must sit inside a TableRow. Otherwise the walk reaches a null parent and
	 * getParent() throws NullPointerException.
	 */
	private TableRow getTableRow(View v) {
		ViewParent row = v.getParent();
		while(!(row instanceof TableRow))
			row = row.getParent();
		return (TableRow)row;
	}

	/**
	 * Recomputes the input type of fields 524, 525 and 540 from their configured type and the
	 * current boxes. A screen reload happens only if some type actually changed.
	 */
	private void configurarVisualizacaoFields() {
		// abas da ficha
		final int[] tabs = new int[] {100, 200, 300};
		boolean reloadFields = false;
		PersonalizacaoTelaCamposMB personalizacaoTelaCampos = null;
		for (int i = 0; i < tabs.length; i++) {
			final ArrayList<Field> lista = fieldsFicha.getFieldsTela(tabs[i]);
			if (lista != null && !lista.isEmpty()) {
				for (int j = 0; j < lista.size(); j++) {
					if (lista.get(j).getIdObjeto() == 525 || lista.get(j).getIdObjeto() == 540) {
						if(lista.get(j).getTipoDado() != Field.TIPO_OCULTO) {
							Field campo = new TabConfigCampo(new DBSqlDDL_MB()).getCampo(lista.get(j).getIdObjeto());
							int tipoDadoOriginal = lista.get(j).getTipoDado();
							// 0 is the fallback type when TabConfigCampo has no row for this
							// object.
							lista.get(j).setTipoDado(0);
							if (campo != null) {
								lista.get(j).setTipoDado(campo.getTipoDado());
							}
							final int permiteInformarAmostragem = ParametrosMB.getInstance().getIntegerConfig("PERMITE_INFORMAR_AMOSTRAGEM");
							if (cbTroca.isChecked() || cbRemonta.isChecked() || cbAmostragem.isChecked()) {
								if (cbAmostragem.isChecked()) {
									if ((permiteInformarAmostragem == INFORMA_AMOSTRA_NENHUM) && (cbTroca.isChecked() || cbRemonta.isChecked())) {
										lista.get(j).setTipoDado(Field.TIPO_SOMENTE_LEITURA);
									} else if (permiteInformarAmostragem == INFORMA_AMOSTRA_TROCA && cbRemonta.isChecked()) {
										lista.get(j).setTipoDado(Field.TIPO_SOMENTE_LEITURA);
									} else if (permiteInformarAmostragem == INFORMA_AMOSTRA_REMONTA && cbTroca.isChecked()) {
										lista.get(j).setTipoDado(Field.TIPO_SOMENTE_LEITURA);
									}
								} else {									
									lista.get(j).setTipoDado(Field.TIPO_SOMENTE_LEITURA);
								}
							}
							if (!reloadFields) {
								if (tipoDadoOriginal != lista.get(j).getTipoDado()) {
									reloadFields = true;
									// Once one field changed type, reloadFields stays true for
									// the rest of the loop.
									continue;
								}
							}
						}
					} else if (lista.get(j).getIdObjeto() == 545) {
						if (personalizacaoTelaCampos == null) {
							personalizacaoTelaCampos = new PersonalizacaoTelaCamposMB();
						}
						personalizacaoTelaCampos.configuraVisibilidadeJustificativaOleo(baseTelaCadastro, 
								cbTroca.isChecked());
						// Field 545 leaves reloadFields as it is, so a type change seen before it
						// in the loop still triggers a reload.
					} else if (lista.get(j).getIdObjeto() == 524) {
						if(lista.get(j).getTipoDado() != Field.TIPO_OCULTO) {
							Field campo = new TabConfigCampo(new DBSqlDDL_MB()).getCampo(lista.get(j).getIdObjeto());
							int tipoDadoOriginal = lista.get(j).getTipoDado();
							// For 524 the fallback type is 5, and it becomes read-only only when
							// the sample is checked alone.
							lista.get(j).setTipoDado(5);									
							if (campo != null) {
								lista.get(j).setTipoDado(campo.getTipoDado());
							}
							if (cbAmostragem.isChecked() && !cbTroca.isChecked() &&  !cbRemonta.isChecked()) {
								lista.get(j).setTipoDado(Field.TIPO_SOMENTE_LEITURA);
							}
							if (!reloadFields) {
								if (tipoDadoOriginal != lista.get(j).getTipoDado())
									reloadFields = true;
								else
									reloadFields = false;
							}
						}
					}
				}
			}
		}
		// Fields 525, 540 and 545 are emptied only when change events are enabled. Table edit
		// status is refreshed on any type change.
		if (reloadFields) {
			if (this.getExecutaEventoChange()) {
				baseTelaCadastro.atualizarObjetosTela();
				atualizaCampos(525, "");
				atualizaCampos(540, "");
				atualizaCampos(545, "");
				baseTelaCadastro.atualizarFieldsTela();
			}
			baseTelaCadastro.habilitaStatusEdicaoTabela();
		}
	}

	/**
	 * Looks up the standard composition for the equipment family and maintenance type, and writes
	 * its tag values into 524 and 526. With no family or no match, nothing is loaded.
	 */
	private void carregaValoresDefault(int tipoManutencao) {
		// abas da ficha
		final int[] tabs = new int[] {100, 200, 300};
		String codigoFamilia = null;
		outer:
			for (int i = 0; i < tabs.length; i++) {
				final ArrayList<Field> lista = fieldsFicha.getFieldsTela(tabs[i]);
				if (lista != null && !lista.isEmpty()) {
					for (int j = 0; j < lista.size(); j++) {
						if (lista.get(j).getIdObjeto() == 521) {
							codigoFamilia = lista.get(j).getValorCampo();
							// The labeled break stops both loops at the first field 521, so a
							// later 521 in another tab is ignored.
							break outer;
						}
					}
				}
			}
		if (codigoFamilia == null || codigoFamilia.isEmpty()) {
			return;
		}

		/* Verifica se encontrou uma composicao padrao para o equipamento */
		String [] valores = new TabPadCompa().getCompPadrao(new String[] {
				TabEquipamento.CODIEMPR, TabEquipamento.NUMEEQUI, codigoFamilia, String.valueOf(tipoManutencao)});
		if (valores != null) {
			// Index 1 holds the removed tag and index 2 the applied tag. Empty or "0" counts as no
			// value.
			String plaquetaRetirada = valores[1];
			String plaquetaAplicada = valores[2];
			
			// 524 is always cleared first and refilled only for TROCA. 526 is never cleared here,
			// so an absent applied tag keeps the old value.
			atualizaCampos(524, "");
			if(plaquetaRetirada != null && !plaquetaRetirada.isEmpty() && !plaquetaRetirada.equalsIgnoreCase("0")) {
				if(tipoManutencao == TROCA) {
					atualizaCampos(524, plaquetaRetirada);
				}
			}
			if (plaquetaAplicada != null && !plaquetaAplicada.isEmpty() && !plaquetaAplicada.equalsIgnoreCase("0")) {
				atualizaCampos(526, plaquetaAplicada);
			}
			baseTelaCadastro.atualizarFieldsTela();
			PersonalizacaoTelaCamposMB personalizacaoTelaCampos = new PersonalizacaoTelaCamposMB(); 
			personalizacaoTelaCampos.configuraVisibilidadeJustificativaOleo(baseTelaCadastro, 
					tipoManutencao == CustomRGLubri.TROCA);
		} else {
			limpaValores();
		}
	}

	/**
	 * For troca or remonta, the sample box mirrors whether the first non-hidden 525 or 540 field
	 * has text. With neither field present, the value stays null and the box is unchecked.
	 */
	private void carregaValorDefaultTipoAmostragem(int tipoManutencao) {
		if(tipoManutencao == TROCA || tipoManutencao == REMONTA) {
			// abas da ficha
			final int[] tabs = new int[] {100, 200, 300};
			String numeroLacreTrocado = null;
			for (int i = 0; i < tabs.length; i++) {
				final ArrayList<Field> lista = fieldsFicha.getFieldsTela(tabs[i]);
				if (lista != null && !lista.isEmpty()) {
					for (int j = 0; j < lista.size(); j++) { 
						if(lista.get(j).getIdObjeto() == 525 || lista.get(j).getIdObjeto() == 540) {
							if(lista.get(j).getTipoDado() != Field.TIPO_OCULTO) {
								numeroLacreTrocado = lista.get(j).getValorCampo();
								cbAmostragem.setChecked(numeroLacreTrocado != null && numeroLacreTrocado.length() > 0);
								return;
							}
						}
					}
				}
			}
			cbAmostragem.setChecked(numeroLacreTrocado != null && numeroLacreTrocado.length() > 0);
		} else {
			// For any other value, the box is checked only when valor is AMOSTRA (3), so -1
			// unchecks it.
			cbAmostragem.setChecked(tipoManutencao == AMOSTRA); 
		}
	}

	private void limpaValores(){
		atualizaCampos(523, "");
		atualizaCampos(524, "");
		atualizaCampos(526, "");
		baseTelaCadastro.atualizarFieldsTela();
	}

	/**
	 * Only the first field with this id is written, scanning tabs in order 100, 200, 300. A
	 * missing id changes nothing. The screen is not refreshed, so callers follow up with
	 * atualizarFieldsTela.
	 */
	private void atualizaCampos(int idObjeto, String valor) {
		// abas da ficha
		final int[] tabs = new int[] {100, 200, 300};
		for (int i = 0; i < tabs.length; i++) {
			final ArrayList<Field> lista = fieldsFicha.getFieldsTela(tabs[i]);
			if (lista != null && !lista.isEmpty()) {
				for (int j = 0; j < lista.size(); j++) {
					if(lista.get(j).getIdObjeto() == idObjeto) {
						lista.get(j).setValorCampo(valor);
						return;
					}
				}
			}
		}
	}

	/**
	 * Precedence is troca, then remonta, then amostra. Any checked sample is hidden whenever troca
	 * or remonta is also checked.
	 */
	public int getTipoManutencao() {
		if (cbTroca.isChecked()) {
			return TROCA;
		} else if (cbRemonta.isChecked()) {
			return REMONTA;
		} else if (cbAmostragem.isChecked()) {
			return AMOSTRA;
		}
		return NAO_SELECIONADO;
	}
	
	@Override
	public String getValor() {
		// Gives "-1" when no box is checked.
		return String.valueOf(getTipoManutencao()); 
	}

	@Override
	public void setValor(int valor) {
		cbTroca.setChecked(valor == TROCA);
		cbRemonta.setChecked(valor == REMONTA);
		if (!getExecutaEventoChange()) {
			carregaValorDefaultTipoAmostragem(valor);
		}
	}
}
