/*
 * Small helpers for the screens: a long toast, an error dialog that closes on a timer, a
 * connectivity check, and a reader for ';'-separated record files in the app's files folder. The
 * reader merges the records of every listed file into one list, in file order.
 */
package br.com.selsaren.util;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * General helpers shared by the screens.
 */
public class Global {

    public static ArrayList<Integer> configuraArrayList(Integer[] valores) {
        // Copies into a new ArrayList, so the result can grow, unlike the fixed-size list from
        // Arrays.asList.
        return new ArrayList<>(Arrays.asList(valores));
    }

    public static void exibeMensagemToast(Context context, String mensagem) {
        Toast.makeText(context, mensagem, Toast.LENGTH_LONG).show();
    }

    /** Error dialog that closes itself after duracao milliseconds. */
    public static void exibeMensagemErro(Context context, String titulo, String mensagem, long duracao) {
        final AlertDialog dialog = new AlertDialog.Builder(context).setTitle(titulo).setMessage(mensagem).create();
        dialog.show();
        // Runs on the main looper after duracao milliseconds. The isShowing check skips a dialog
        // the user already closed.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (dialog.isShowing()) dialog.dismiss();
        }, duracao);
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as offline.
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Records of a Bluetooth send file (in the app's files folder): one per line, fields separated
     * by ';'. null when the file cannot be read.
     */
    public static ArrayList<ArrayList<String>> recuperaDadosBT(Context context, String arquivo) {
        return recuperaDadosBT(context, new String[]{arquivo});
    }

    public static ArrayList<ArrayList<String>> recuperaDadosBT(Context context, String[] arquivos) {
        ArrayList<ArrayList<String>> dados = new ArrayList<>();
        for (String arquivo : arquivos) {
            // Names are resolved against the app's private files folder.
            File file = new File(context.getFilesDir(), arquivo);
            // Missing files are skipped, so when every file is missing the result is an empty
            // list, not null.
            if (!file.exists()) continue;
            try (BufferedReader br = new BufferedReader(new FileReader(file))) {
                String linha;
                while ((linha = br.readLine()) != null) {
                    // a line already sent starts with '*' (ConfiguracaoOnlineUtil.atualizarStatusEnvio)
                    if (linha.startsWith("*")) linha = linha.substring(1);
                    // The limit -1 keeps trailing empty fields: "A;B;" gives [A, B, ""]. Lines
                    // left empty are dropped.
                    if (!linha.isEmpty()) dados.add(new ArrayList<>(Arrays.asList(linha.split(";", -1))));
                }
            } catch (IOException e) {
                // One read error discards the records gathered so far and returns null.
                return null;
            }
        }
        return dados;
    }
}
