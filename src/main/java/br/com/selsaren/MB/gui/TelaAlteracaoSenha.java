/*
 * Changes a driver's password after the driver, a CPF in four parts and a date have been entered.
 * gravar checks the fields in a fixed order and stops at the first failure, showing its message in
 * an alert and keeping the screen open. On success it stores the SHA256 hash of the new password
 * through TabMotorista, shows a toast and closes the screen. The date button doubles as the date
 * field: escolheData writes the chosen date into its text, and gravar reads it back from there.
 */
package br.com.selsaren.MB.gui;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.widget.EditText;

import java.util.Calendar;
import java.util.Locale;

import br.com.selsaren.MB.Global;
import br.com.selsaren.MB.R;
import br.com.selsaren.MB.databinding.TelaAlteracaoSenhaBinding;
import br.com.selsaren.MB.table.TabMotorista;
import br.com.selsaren.gui.cadastro.BaseActivity;
import br.com.selsaren.gui.dialogs.DialogAlerta;
import br.com.selsaren.login.SHA256;
import br.com.selsaren.util.ToastUtil;

/**
 * Alteração da senha do motorista: motorista, CPF e data para identificação, nova senha e sua
 * confirmação. A senha é gravada criptografada (SHA256) na tabela de motoristas.
 */
public class TelaAlteracaoSenha extends BaseActivity {

    private TelaAlteracaoSenhaBinding binding;
    private EditText etMotorista;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touching outside the window does not close the screen, so entered data is not lost by
        // accident.
        setFinishOnTouchOutside(false);

        binding = TelaAlteracaoSenhaBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The driver row comes from configuraLinha with the driver lookup table; texto tolerates a
        // null result.
        etMotorista = configuraLinha(binding.telaAlteracaoSenhaRowMotorista.getRoot(), getString(R.string.MB_MOT),
                Global.getTabelaPesquisa(Global.TA_MOTORISTA), null, null);

        binding.telaAlteracaoSenhaBtData.setOnClickListener(v -> escolheData());
        binding.telaAlteracaoSenhaBtOk.setOnClickListener(v -> gravar());
        binding.telaAlteracaoSenhaBtCancelar.setOnClickListener(v -> finish());
    }

    private void escolheData() {
        Calendar c = Calendar.getInstance();
        // DatePickerDialog months start at 0, hence the +1; for example, dia 5 and mes 2 give
        // "05/03" followed by the four-digit year. Locale.ROOT keeps the digits ASCII, so the
        // pattern check in gravar matches.
        new DatePickerDialog(this, (view, ano, mes, dia) ->
                binding.telaAlteracaoSenhaBtData.setText(String.format(Locale.ROOT, "%02d/%02d/%04d", dia, mes + 1, ano)),
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    private static String texto(EditText et) {
        // Returns trimmed text and turns a missing field into "", so the emptiness checks below
        // cover both cases.
        return et == null ? "" : et.getText().toString().trim();
    }

    /** Consiste motorista, CPF, data e senha; grava a nova senha. */
    protected void gravar() {
        try {
            String motorista = texto(etMotorista);
            if (motorista.isEmpty()) {
                throw new Exception(getString(R.string.MB_MOT) + " " + getString(R.string.G_C019));
            }
            TabMotorista tabMotorista = new TabMotorista();
            // The driver is checked through TabMotorista before the other fields; an exception
            // thrown there ends gravar like the other checks do.
            tabMotorista.consistencia(this, new String[]{motorista});

            // The four parts are joined and together must be exactly 11 digits; for example, parts
            // of 3, 3, 3 and 2 digits pass, while 10 digits in total or any non-digit fails.
            String cpf = texto(binding.telaAlteracaoSenhaEtCpf1) + texto(binding.telaAlteracaoSenhaEtCpf2)
                    + texto(binding.telaAlteracaoSenhaEtCpf3) + texto(binding.telaAlteracaoSenhaEtCpf4);
            if (!cpf.matches("\\d{11}")) {
                throw new Exception(getString(R.string.alteracao_senha_cpf_invalido));
            }
            // Only the dd/mm/yyyy shape of the button text is checked; the text written by
            // escolheData always has this shape.
            if (!binding.telaAlteracaoSenhaBtData.getText().toString().matches("\\d{2}/\\d{2}/\\d{4}")) {
                throw new Exception(getString(R.string.alteracao_senha_data_obrigatoria));
            }
            String senha = texto(binding.telaAlteracaoSenhaEtSenha);
            if (senha.isEmpty()) {
                throw new Exception(getString(R.string.alteracao_senha_nova) + " " + getString(R.string.G_C019));
            }
            // Both entries are trimmed before being compared, so surrounding spaces do not count.
            if (!senha.equals(texto(binding.telaAlteracaoSenhaEtSenhaConfirma))) {
                throw new Exception(getString(R.string.alteracao_senha_confirmacao_diferente));
            }
            // The password is hashed before it is stored, and a false result from atualizaSenha is
            // treated as an error.
            if (!tabMotorista.atualizaSenha(motorista, SHA256.Encrypt(senha))) {
                throw new Exception(getString(R.string.alteracao_senha_erro_gravacao));
            }
        } catch (Exception e) {
            // Every check failure ends up here; the return keeps the screen open for correction.
            new DialogAlerta(this, getString(R.string.G_A000), e.getMessage(), true);
            return;
        }
        ToastUtil.showShortInfo(this, getString(R.string.alteracao_senha_alterada));
        finish();
    }
}
