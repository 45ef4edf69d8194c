/*
 * Asks for confirmation and, once Yes is pressed, wipes the given tables and deletes matching
 * files from the app's internal files directory. Errors from each table, and each file that fails
 * to delete, are collected and shown together in one alert. The done toast and aposExclusao run
 * only when no error occurred.
 */
package br.com.selsaren.gui.dialogs;

import android.content.Context;
import android.view.View;

import java.io.File;
import java.util.ArrayList;

import br.com.selsaren.MB.R;
import br.com.selsaren.database.DBTab;
import br.com.selsaren.util.Global;

/**
 * Confirmação da exclusão dos dados do aparelho: após o Sim limpa cada tabela de fichas e apaga
 * os arquivos de envio dos tipos informados (ex. "bt" = arquivos *_bt.txt).
 */
public class DialogReset {

    private final Context context;
    private final ArrayList<DBTab> tabelas;
    private final View.OnClickListener aposExclusao;
    private final String[] tiposArquivo;

    public DialogReset(Context context, ArrayList<DBTab> tabelas, View.OnClickListener aposExclusao, String[] tiposArquivo) {
        this.context = context;
        this.tabelas = tabelas;
        this.aposExclusao = aposExclusao;
        this.tiposArquivo = tiposArquivo;

        // The dialog is shown from the constructor itself; No has no listener and just closes it.
        new DialogAlerta(context, context.getString(R.string.dialog_reset_titulo),
                context.getString(R.string.dialog_reset_confirma), v -> executaExclusao(v), null);
    }

    private void executaExclusao(View v) {
        StringBuilder erro = new StringBuilder();
        if (tabelas != null) {
            for (DBTab tab : tabelas) {
                // Each table is tried on its own, so one failing table does not stop the others.
                try {
                    tab.limparDataBase(context);
                } catch (Exception e) {
                    erro.append(e.getMessage()).append("\n");
                }
            }
        }
        if (tiposArquivo != null) {
            File[] arquivos = context.getFilesDir().listFiles();
            if (arquivos != null) {
                for (File arquivo : arquivos) {
                    for (String tipo : tiposArquivo) {
                        // A type "bt" matches "pedido_bt.txt" but not "bt.txt", because the
                        // underscore is part of the suffix; only the top level of getFilesDir is
                        // scanned.
                        if (arquivo.getName().endsWith("_" + tipo + ".txt") && !arquivo.delete()) {
                            erro.append(arquivo.getName()).append("\n");
                        }
                    }
                }
            }
        }
        if (erro.length() > 0) {
            new DialogAlerta(context, context.getString(R.string.G_E000), erro.toString().trim(), true);
            return;
        }
        Global.exibeMensagemToast(context, context.getString(R.string.dialog_reset_concluido));
        if (aposExclusao != null) {
            aposExclusao.onClick(v);
        }
    }
}
