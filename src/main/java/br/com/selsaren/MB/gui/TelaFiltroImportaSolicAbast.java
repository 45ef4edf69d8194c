package br.com.selsaren.MB.gui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableRow;

import br.com.selsaren.MB.Global;
import br.com.selsaren.MB.R;
import br.com.selsaren.MB.cadastro.PersonalizacaoTelaCamposMB;
import br.com.selsaren.MB.model.FiltroImportaSolicAbast;
import br.com.selsaren.MB.online.ImportaSolicAbast;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.gui.cadastro.BaseActivity;

/**
 * Filtro da importação das solicitações de abastecimento: informa o ponto de abastecimento e
 * inicia a consulta no WebService (a importação finaliza esta tela ao abrir a lista).
 */
public class TelaFiltroImportaSolicAbast extends BaseActivity {

    private EditText etPoma;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen is not closed by a touch outside it.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.tela_filtro_importa_solic_abast);
        setToolBarInActivityAsDialog(R.id.toolbar, R.string.IMPORTA_TITULO, -1);

        // linha do ponto de abastecimento, com pesquisa na tabela de pontos
        TableRow rowPoma = findViewById(R.id.tela_filtro_importa_solic_abast_row_poma);
        // Integer auxiliary field labelled with the point name, searched in the points table.
        Field fPoma = Field.criaFieldAuxiliar(Global.TFI_PONTO, 1, 0, false, getString(R.string.MB_PONTO),
                Field.TIPO_INTEIRO, 5);
        // Its text is passed to the filter as typed, even when empty.
        etPoma = configuraLinha(fPoma, rowPoma, Global.getTabelaPesquisa(Global.TFI_PONTO), new PersonalizacaoTelaCamposMB());

        Button btOk = findViewById(R.id.tela_filtro_importa_solic_abast_ok);
        Button btCancelar = findViewById(R.id.tela_filtro_importa_solic_abast_cancelar);

        // Esta Activity é o contexto da importação: ImportaSolicAbast a finaliza ao abrir a lista.
        btOk.setOnClickListener(v -> new ImportaSolicAbast(this)
                .iniciarImportacao(new FiltroImportaSolicAbast(etPoma.getText().toString())));
        // Cancel closes without importing.
        btCancelar.setOnClickListener(v -> finish());
    }
}
