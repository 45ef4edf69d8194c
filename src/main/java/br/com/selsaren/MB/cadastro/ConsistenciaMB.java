package br.com.selsaren.MB.cadastro;

import android.content.Context;

import androidx.core.util.Pair;

import br.com.selsaren.MB.Global;
import br.com.selsaren.MB.R;
import br.com.selsaren.MB.model.EquipCombu;
import br.com.selsaren.MB.model.Equipamento;
import br.com.selsaren.MB.table.ParametrosMB;
import br.com.selsaren.MB.table.TabCompartimento;
import br.com.selsaren.MB.table.TabEquipCombu;
import br.com.selsaren.MB.table.TabEquipamento;
import br.com.selsaren.MB.table.TabFiltro;
import br.com.selsaren.MB.table.TabMaterial;
import br.com.selsaren.MB.table.TabPonto;
import br.com.selsaren.MB.table.TabPontoBomba;
import br.com.selsaren.MB.table.TabUsuarioSetor;
import br.com.selsaren.cadastro.Consistencia;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.gui.cadastro.BaseTelaCadastro;
import br.com.selsaren.gui.login.Login;
import br.com.selsaren.table.Tabela;

import java.util.Hashtable;
import java.util.Locale;

/**
 * Checks of the fields of the module's forms: required fields, codes that must exist in their
 * table (with the company, point or species of the same form when the table needs it) and the
 * meter readings against the equipment's last reading, maximum and fuel consumption, the user's
 * sector and the item values (tank capacity, pump digits, sample, maintenance type). Loaded by
 * name (ConfiguracaoTelaCadastroMB) by the form; the maintenance table and the login use it too.
 */
public class ConsistenciaMB implements Consistencia {

    /**
     * Null when the object is built with the no-argument constructor. Every error message is read
     * through ctx.getString.
     */
    private Context ctx;

    public ConsistenciaMB() {
    }

    public ConsistenciaMB(Context context) {
        this.ctx = context;
    }

    /**
     * A hidden field (145000) is never checked. With CALCULA_LEITURA_FINAL on, a final pump
     * reading is set to the initial reading plus the quantity. An empty value (or no option of a
     * choice group) is refused only when required; a typed value is checked only when the field
     * asks for it (consiste).
     */
    @Override
    public void consistirField(BaseTelaCadastro telaCadastro, Field field) throws Exception {
        if (field.getTipoDado() == Field.TIPO_OCULTO) {
            return;
        }
        // Runs before the value is read, so the final reading computed here is the one the checks
        // below test.
        if (ParametrosMB.getInstance().getBooleanConfig("CALCULA_LEITURA_FINAL")) {
            calculaLeituraFinal(telaCadastro.getFieldsFicha(), field);
        }
        // A null value counts as empty, and all later checks see the trimmed text.
        String valor = field.getValorCampo() == null ? "" : field.getValorCampo().trim();
        // a choice group with no option checked gives -1 (CustomRGLubri/CustomRGFiltro)
        if (field.getTipoDado() == Field.TIPO_OPCAO && valor.equals("-1")) {
            valor = "";
        }
        if (valor.isEmpty()) {
            if (field.getObriga()) {
                throw new Exception((field.getTitulo() == null ? "" : field.getTitulo()) + " "
                        + ctx.getString(R.string.LOGIN_CONSISTE_OBRIGA));
            }
            return;
        }
        if (!field.getConsiste()) {
            return;
        }
        FieldsFicha fieldsFicha = telaCadastro.getFieldsFicha();
        int idObjeto = field.getIdObjeto();
        // Meter fields skip the table lookup and the item checks.
        if (isCampoMedidor(idObjeto)) {
            consisteMedidor(fieldsFicha, field, valor);
            return;
        }
        // With no table there is no existence check, but the sector and item checks below still
        // run.
        Tabela tabela = Global.getTabelaConsistencia(idObjeto);
        if (tabela != null) {
            tabela.consistencia(ctx, getValoresConsistencia(fieldsFicha, idObjeto, valor));
        }
        // with CONSISTE_SETOR on, the logged user must belong to the sector of the equipment
        if (tabela instanceof TabEquipamento && ParametrosMB.getInstance().getBooleanConfig("CONSISTE_SETOR")) {
            // For equipment the key is {company, code}. An unknown equipment, or one with no
            // sector, skips the sector check.
            String[] chave = getValoresConsistencia(fieldsFicha, idObjeto, valor);
            Equipamento equipamento = new TabEquipamento().getEquipamento(chave[0], chave[1]);
            if (equipamento != null && equipamento.getSetor() != null) {
                new TabUsuarioSetor().consistenciaSetorEquipamento(ctx,
                        new String[]{Login.LOGIN_USUARIO_CODI, equipamento.getSetor()});
            }
        }
        // Runs for every checked non-meter field. Ids that are not listed in the switch do
        // nothing.
        consisteItem(fieldsFicha, field, valor);
    }

    /**
     * Checks of the item values against other fields of the form: a fuel quantity against the
     * tank capacity of the equipment (LIMITE_TANQUE on), a pump reading against the pump's number
     * of digits, a sample against the lubricant (it must allow sampling) and a maintenance type
     * against those the compartment or filter allows.
     */
    private void consisteItem(FieldsFicha fieldsFicha, Field field, String valor) throws Exception {
        switch (field.getIdObjeto()) {
            case Global.AB_QTD:
            case Global.AB_QTD_2:
                // The second fuel item uses the same company, equipment and fuel fields as the
                // first.
                consisteCapacidadeTanque(fieldsFicha, Global.MD_EMPRESA, Global.MD_EQUIPAMENTO, Global.AB_COMBUSTIVEL, valor);
                break;
            case Global.MBAB_QTD:
                consisteCapacidadeTanque(fieldsFicha, Global.MBAB_EMPRESA, Global.MBAB_EQUIPAMENTO, Global.MBAB_COMBUSTIVEL, valor);
                break;
            case Global.AB_LINICIAL:
            case Global.AB_LFINAL:
                consisteLeituraBomba(fieldsFicha, Global.MD_PONTO, Global.AB_COMBUSTIVEL, Global.AB_BOMBA, valor);
                break;
            case Global.AB_LINICIAL_2:
            case Global.AB_LFINAL_2:
                // The second pump shares the point and fuel fields with the first.
                consisteLeituraBomba(fieldsFicha, Global.MD_PONTO, Global.AB_COMBUSTIVEL, Global.AB_BOMBA_2, valor);
                break;
            case Global.MBAB_LINICIAL:
            case Global.MBAB_LFINAL:
                consisteLeituraBomba(fieldsFicha, Global.MBAB_PONTO, Global.MBAB_COMBUSTIVEL, Global.MBAB_BOMBA, valor);
                break;
            case Global.LB_AMOSTRA:
            case Global.LB_AMOSTRA_INFO:
                String lubrificante = getValor(fieldsFicha, Global.LB_LUBRIFICANTE);
                // The sample is not checked while no lubricant has been entered.
                if (lubrificante != null) {
                    new TabMaterial().consisteMateAmostragem(ctx, new String[]{lubrificante});
                }
                break;
            case Global.LB_MANUT:
                String compartimento = getValor(fieldsFicha, Global.LB_COMPARTIMENTO);
                if (compartimento != null && !new TabCompartimento().validaPermissaoManutencao(compartimento, valor)) {
                    throw new Exception(valorInvalido(field, valor));
                }
                break;
            case Global.TF_MANUT:
                String filtro = getValor(fieldsFicha, Global.TF_FILTRO);
                if (filtro != null && !new TabFiltro().validaPermissaoManutencao(filtro, valor)) {
                    throw new Exception(valorInvalido(field, valor));
                }
                break;
            default:
                break;
        }
    }

    /** Quantity within the capacity of the equipment's tank of that fuel, with LIMITE_TANQUE on. */
    private void consisteCapacidadeTanque(FieldsFicha fieldsFicha, int idEmpresa, int idEquipamento, int idCombustivel,
                                          String quantidade) throws Exception {
        String equipamento = getValor(fieldsFicha, idEquipamento);
        String combustivel = getValor(fieldsFicha, idCombustivel);
        // The company may be null, and it is passed on as it is.
        if (ParametrosMB.getInstance().getBooleanConfig("LIMITE_TANQUE") && equipamento != null && combustivel != null) {
            new TabEquipCombu().consistenciaCapacidadeTanque(ctx, getValor(fieldsFicha, idEmpresa), equipamento,
                    combustivel, quantidade);
        }
    }

    /** Reading with no more digits than the pump of the point and fuel has. */
    private void consisteLeituraBomba(FieldsFicha fieldsFicha, int idPonto, int idCombustivel, int idBomba,
                                      String leitura) throws Exception {
        String ponto = getValor(fieldsFicha, idPonto);
        String combustivel = getValor(fieldsFicha, idCombustivel);
        String bomba = getValor(fieldsFicha, idBomba);
        if (ponto != null && combustivel != null && bomba != null) {
            TabPontoBomba tabPontoBomba = new TabPontoBomba();
            tabPontoBomba.atualizarAtributoEstatico(ctx, ponto, combustivel, bomba);
            tabPontoBomba.consistenciaLeituraQtdDigito(ctx, bomba, leitura);
        }
    }

    /** Final reading (520, 539, 9124) = initial reading + quantity of the same pump, when both are numbers. */
    private void calculaLeituraFinal(FieldsFicha fieldsFicha, Field field) {
        int idInicial;
        int idQtd;
        if (field.getIdObjeto() == Global.AB_LFINAL) {
            idInicial = Global.AB_LINICIAL;
            idQtd = Global.AB_QTD;
        } else if (field.getIdObjeto() == Global.AB_LFINAL_2) {
            idInicial = Global.AB_LINICIAL_2;
            idQtd = Global.AB_QTD_2;
        } else if (field.getIdObjeto() == Global.MBAB_LFINAL) {
            idInicial = Global.MBAB_LINICIAL;
            idQtd = Global.MBAB_QTD;
        } else {
            return;
        }
        // Example: an initial reading of 1200 and a quantity of 35.5 give "1235.50". An initial
        // reading of 1200 and a quantity of 35 give "1235". Any final value already typed is
        // replaced whenever both are numbers.
        Double inicial = parseNumero(getValor(fieldsFicha, idInicial));
        Double qtd = parseNumero(getValor(fieldsFicha, idQtd));
        if (inicial != null && qtd != null) {
            field.setValorCampo(formata(inicial + qtd));
        }
    }

    private boolean isCampoMedidor(int idObjeto) {
        return idObjeto == Global.MD_MEDICAO1 || idObjeto == Global.MD_MEDICAO2
                || idObjeto == Global.MBAB_MEDICAO1 || idObjeto == Global.MBAB_MEDICAO2
                || idObjeto == Global.LM_MEDICAO1 || idObjeto == Global.LM_MEDICAO2;
    }

    /**
     * Key of the value in its table: company and code for equipment, implement and cost centre;
     * point, fuel and pump for a pump; company, equipment and code for an operation; species,
     * company, third party and number for a platform; the code alone otherwise.
     */
    private String[] getValoresConsistencia(FieldsFicha fieldsFicha, int idObjeto, String valor) {
        switch (idObjeto) {
            case Global.MD_EQUIPAMENTO:
            case Global.LV_EQUIPAMENTO:
            case Global.LM_EQUIPAMENTO:
            case Global.MBAB_EQUIPAMENTO:
            case Global.MD_CCUSTO:
            case Global.MBAB_CCUSTO:
            case Global.TSI_NUMEEQUI:
            case Global.SS_NUMEEQUI:
            case Global.TS_CODICCTO:
            case Global.SS_CODICCTO:
            case Global.MBAB_IMPLEMENTO:
            case Global.MBAB_IMPLEMENTO2:
            case Global.MD_IMPLEMENTO:
                // Relies on the company field id being exactly one less than each of these field
                // ids.
                return new String[]{getValor(fieldsFicha, idObjeto - 1), valor};
            case Global.MD_IMPLEMENTO2:
                // The second implement takes its company from its own field, not from idObjeto -
                // 1.
                return new String[]{getValor(fieldsFicha, Global.MD_EMPRESA_IMPL2), valor};
            case Global.AB_BOMBA:
            case Global.AB_BOMBA_2:
                return new String[]{getValor(fieldsFicha, Global.MD_PONTO), getValor(fieldsFicha, Global.AB_COMBUSTIVEL), valor};
            case Global.MBAB_BOMBA:
                return new String[]{getValor(fieldsFicha, Global.MBAB_PONTO), getValor(fieldsFicha, Global.MBAB_COMBUSTIVEL), valor};
            case Global.MD_OPERACAO:
                return new String[]{getValor(fieldsFicha, Global.MD_EMPRESA), getValor(fieldsFicha, Global.MD_EQUIPAMENTO), valor};
            case Global.MBAB_OPERACAO:
                return new String[]{getValor(fieldsFicha, Global.MBAB_EMPRESA), getValor(fieldsFicha, Global.MBAB_EQUIPAMENTO), valor};
            case Global.TS_NUMEEQUI:
                return new String[]{getValor(fieldsFicha, Global.TS_CODIESPE), getValor(fieldsFicha, Global.TS_CODIEMPR),
                        getValor(fieldsFicha, Global.TS_CODITERC), valor};
            default:
                return new String[]{valor};
        }
    }

    /** Value of a field of the form; null when absent or empty. */
    private String getValor(FieldsFicha fieldsFicha, int idObjeto) {
        Field field = fieldsFicha.getField(idObjeto);
        // A value of only spaces counts as absent.
        if (field == null || field.getValorCampo() == null || field.getValorCampo().trim().isEmpty()) {
            return null;
        }
        return field.getValorCampo().trim();
    }

    /**
     * A reading must be a number. Below the last reading or beyond the maximum it is refused when
     * TRAVA_MEDICAO is on; a consumption out of the equipment's range is refused when the
     * consumption check blocks (CONSISTE_CONSUMO_COMB 1).
     */
    private void consisteMedidor(FieldsFicha fieldsFicha, Field field, String valor) throws Exception {
        // A comma is accepted as the decimal separator, so "1234,5" reads as 1234.5.
        if (parseNumero(valor) == null) {
            throw new Exception(valorInvalido(field, valor));
        }
        int idEmpresa;
        int idEquipamento;
        if (field.getIdObjeto() == Global.MD_MEDICAO1 || field.getIdObjeto() == Global.MD_MEDICAO2) {
            idEmpresa = Global.MD_EMPRESA;
            idEquipamento = Global.MD_EQUIPAMENTO;
        } else if (field.getIdObjeto() == Global.MBAB_MEDICAO1 || field.getIdObjeto() == Global.MBAB_MEDICAO2) {
            idEmpresa = Global.MBAB_EMPRESA;
            idEquipamento = Global.MBAB_EQUIPAMENTO;
        } else {
            idEmpresa = Global.LM_EMPRESA;
            idEquipamento = Global.LM_EQUIPAMENTO;
        }
        // The fuel information is built only when the consumption check blocks. Otherwise "" is
        // passed and the consumption check is off.
        boolean consumo = ParametrosMB.getInstance().isConsisteMedidorConsumoTrava();
        Pair<Integer, String> resultado = consistirMedidor(true, true, consumo, field,
                new String[]{getValor(fieldsFicha, idEmpresa), getValor(fieldsFicha, idEquipamento), valor,
                        consumo ? recuperaInformacaoAbastecimentoForValidacaoConsumo(fieldsFicha) : ""});
        if (resultado == null) {
            return;
        }
        // A consumption error always blocks here. A reading below the last one or past the maximum
        // blocks only with TRAVA_MEDICAO; otherwise the reading is accepted.
        if (resultado.first == Global.C_ERRO_MEDI_CONSUMO || ParametrosMB.getInstance().getBooleanConfig("TRAVA_MEDICAO")) {
            throw new Exception(resultado.second);
        }
    }

    /** At least one fuel item (tab 100), or the fuel quantity of the fuel sheet (9121). */
    public boolean isFichaMBPossuiInformeCombustivel(FieldsFicha fieldsFicha) {
        return !fieldsFicha.getArrayListItem(100).isEmpty() || getValor(fieldsFicha, Global.MBAB_QTD) != null;
    }

    /** At least one lubricant item (tab 200). */
    public boolean isFichaMBPossuiInformeLubrificante(FieldsFicha fieldsFicha) {
        return !fieldsFicha.getArrayListItem(200).isEmpty();
    }

    /** At least one filter item (tab 300). */
    public boolean isFichaMBPossuiInformeFiltro(FieldsFicha fieldsFicha) {
        return !fieldsFicha.getArrayListItem(300).isEmpty();
    }

    /**
     * Fuel and quantity informed in the form, as "fuel;quantity": the fuel sheet's 9118/9121, or
     * the first fuel of the fuel items with the quantities (518, 537) of all items of that fuel.
     * "" when none.
     */
    public String recuperaInformacaoAbastecimentoForValidacaoConsumo(FieldsFicha fieldsFicha) {
        String combustivel = getValor(fieldsFicha, Global.MBAB_COMBUSTIVEL);
        String quantidade = getValor(fieldsFicha, Global.MBAB_QTD);
        if (combustivel != null && quantidade != null) {
            return combustivel + ";" + quantidade;
        }
        combustivel = null;
        double total = 0;
        for (Hashtable<String, String> item : fieldsFicha.getArrayListItem(100)) {
            String mate = item.get(String.valueOf(Global.AB_COMBUSTIVEL));
            // The first non-blank fuel fixes the fuel, and items of other fuels are not counted.
            // Example: items (A,20), (B,10), (A,5) give "A;25.0".
            if (mate == null || mate.trim().isEmpty() || (combustivel != null && !combustivel.equals(mate.trim()))) {
                continue;
            }
            combustivel = mate.trim();
            Double qtd1 = parseNumero(item.get(String.valueOf(Global.AB_QTD)));
            Double qtd2 = parseNumero(item.get(String.valueOf(Global.AB_QTD_2)));
            total += (qtd1 != null ? qtd1 : 0) + (qtd2 != null ? qtd2 : 0);
        }
        // A zero total gives "" even when a fuel was found.
        return combustivel != null && total > 0 ? combustivel + ";" + total : "";
    }

    /**
     * Checks a meter reading against the equipment: valores = {company, equipment, reading,
     * fuel information}. The three flags choose the checks: below the last reading (result 1),
     * beyond the maximum since it (2) and fuel consumption out of range (3). Null when the reading
     * passes or the equipment is unknown; second holds the message.
     */
    public Pair<Integer, String> consistirMedidor(boolean verificaInferior, boolean verificaMaximo, boolean verificaConsumo,
                                                  Field field, String[] valores) {
        // Fewer than three values count as passing.
        if (field == null || valores == null || valores.length < 3) {
            return null;
        }
        Double medicao = parseNumero(valores[2]);
        Equipamento equipamento = new TabEquipamento().getEquipamento(valores[0], valores[1]);
        if (medicao == null || equipamento == null) {
            return null;
        }
        // Any other meter field uses the equipment's second meter.
        boolean medidor1 = field.getIdObjeto() == Global.MD_MEDICAO1 || field.getIdObjeto() == Global.MBAB_MEDICAO1
                || field.getIdObjeto() == Global.LM_MEDICAO1;
        double ultima = medidor1 ? equipamento.getMedicao1() : equipamento.getMedicao2();
        int codigoMedidor = medidor1 ? equipamento.getCodigoMedidor1() : equipamento.getCodigoMedidor2();
        String titulo = titulo(field);
        // Checks run in order and the first failure is returned. A reading below the last one
        // therefore never reaches the consumption check.
        if (verificaInferior && medicao < ultima) {
            return new Pair<>(Global.C_ERRO_MEDI_INFERIOR, Global.C_INFO_ERRO_MEDI_INFERIOR
                    + ctx.getString(R.string.FORMS_MEDICAO_INFERIOR).replace("@CAMPO@", titulo)
                    .replace("@VALOR@", valores[2]).replace("@ULTIMA@", formata(ultima)));
        }
        // Applies only when a last reading exists and the meter code is 1 or 2. Example: last
        // reading 1000 with MAX_HORIMETRO 24: a reading of 1030 (30 > 24) is refused, while 1024
        // passes.
        if (verificaMaximo && ultima > 0) {
            int maximo = codigoMedidor == 1 ? ParametrosMB.getInstance().getIntegerConfig("MAX_HORIMETRO")
                    : codigoMedidor == 2 ? ParametrosMB.getInstance().getIntegerConfig("MAX_HODOMETRO") : 0;
            if (maximo > 0 && medicao - ultima > maximo) {
                return new Pair<>(Global.C_ERRO_MEDI_MAXIMO, Global.C_INFO_ERRO_MEDI_MAXIMO
                        + ctx.getString(R.string.FORMS_MEDICAO_MAXIMO).replace("@CAMPO@", titulo)
                        .replace("@VALOR@", valores[2]).replace("@MAXIMO@", String.valueOf(maximo))
                        .replace("@ULTIMA@", formata(ultima)));
            }
        }
        // Needs the consumption parameter as well as the flag, plus a fourth value.
        if (verificaConsumo && ParametrosMB.getInstance().isConsisteMedidorConsumo() && valores.length > 3) {
            return consisteConsumo(equipamento, codigoMedidor, medicao - ultima, valores[3], titulo);
        }
        return null;
    }

    /**
     * Consumption since the last reading: km per litre for an odometer, litres per hour for an
     * hour meter, against the equipment's figure for that fuel and its tolerances in percent.
     */
    private Pair<Integer, String> consisteConsumo(Equipamento equipamento, int codigoMedidor, double percorrido,
                                                  String informacao, String titulo) {
        // A reading equal to or below the last one has no distance, so no consumption is computed
        // and there is no division by zero.
        if (informacao == null || !informacao.contains(";") || percorrido <= 0) {
            return null;
        }
        // "A;25.0" gives fuel A and quantity 25.0, splitting at the first ';'.
        String combustivel = informacao.substring(0, informacao.indexOf(';'));
        Double quantidade = parseNumero(informacao.substring(informacao.indexOf(';') + 1));
        if (quantidade == null || quantidade <= 0) {
            return null;
        }
        // Only the first record of the form's fuel decides. With no record for that fuel the
        // reading passes.
        for (EquipCombu equipCombu : new TabEquipCombu().getRegistroCombustivelByFrota(equipamento)) {
            if (!combustivel.equals(equipCombu.getCombustivel())) {
                continue;
            }
            Double esperado = parseNumero(codigoMedidor == 2 ? equipCombu.getConsumoKm() : equipCombu.getConsumoHr());
            if (esperado == null || esperado <= 0 || (codigoMedidor != 1 && codigoMedidor != 2)) {
                return null;
            }
            Double positiva = parseNumero(equipCombu.getPorcToleraPositiva());
            Double negativa = parseNumero(equipCombu.getPorcToleraNegativa());
            // A missing tolerance counts as 0%. Example: expected 2.5 km/l with 10% negative and
            // 20% positive gives a range of 2.25 to 3.0. 300 km on 100 l (3.0) passes, and 300 km
            // on 150 l (2.0) is refused.
            double minimo = esperado * (1 - (negativa != null ? negativa : 0) / 100.0);
            double maximo = esperado * (1 + (positiva != null ? positiva : 0) / 100.0);
            double consumo = codigoMedidor == 2 ? percorrido / quantidade : quantidade / percorrido;
            if (consumo < minimo || consumo > maximo) {
                return new Pair<>(Global.C_ERRO_MEDI_CONSUMO, Global.C_INFO_ERRO_MEDI_CONSUMO
                        + ctx.getString(R.string.FORMS_MEDICAO_CONSUMO).replace("@CAMPO@", titulo)
                        .replace("@CONSUMO@", formata(consumo)).replace("@MINIMO@", formata(minimo))
                        .replace("@MAXIMO@", formata(maximo)));
            }
            return null;
        }
        return null;
    }

    /**
     * With CONSISTE_SETOR_PONTO on, the logged user must belong to the sector of the point
     * (valores[0]); the field is not used.
     */
    public void consisteSetorUsuarioXPonto(Field field, String[] valores) throws Exception {
        // valores[0] is the point code. The point's sector is passed as returned, even when null.
        if (ParametrosMB.getInstance().getBooleanConfig("CONSISTE_SETOR_PONTO") && valores != null && valores.length > 0) {
            new TabUsuarioSetor().consistenciaSetorPonto(ctx,
                    new String[]{Login.LOGIN_USUARIO_CODI, new TabPonto().getSetor(valores[0])});
        }
    }

    private String valorInvalido(Field field, String valor) {
        return ctx.getString(R.string.FORMS_VALOR_INVALIDO).replace("@CAMPO@", titulo(field)).replace("@VALOR@", valor);
    }

    private String titulo(Field field) {
        return field.getTitulo() == null ? String.valueOf(field.getIdObjeto()) : field.getTitulo();
    }

    private static Double parseNumero(String valor) {
        if (valor == null || valor.trim().isEmpty()) {
            return null;
        }
        try {
            return Double.parseDouble(valor.trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String formata(double valor) {
        // Whole values print with no decimals. Others get two decimals with a '.' separator under
        // any device locale, so 1235.0 gives "1235" and 2.5 gives "2.50".
        return valor == Math.rint(valor) ? String.valueOf((long) valor) : String.format(Locale.ROOT, "%.2f", valor);
    }
}
