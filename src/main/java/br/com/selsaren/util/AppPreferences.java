/*
 * Wraps one private SharedPreferences file holding a boolean force-sync flag and eight login
 * fields, each stored under its own string key. Writes use commit, so they finish before the call
 * returns. Whether saved login data exists is judged by the first key alone.
 */
package br.com.selsaren.util;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.selsaren.model.DadosLogin;

/**
 * Preferences of the app: the flag that forces a sync (set after a database upgrade) and the saved
 * login data.
 */
public class AppPreferences {

    private static final String NOME = "selsaren_app";
    private static final String FORCAR_SINCRONISMO = "FORCAR_EXECUCAO_SINCRONISMO";
    /**
     * The key order matches the value array in setDadosLogin and the reads in getDadosLogin.
     */
    private static final String[] DADOS_LOGIN = {"LOGIN_USUARIO", "LOGIN_CODIGO", "LOGIN_EMPRESA", "LOGIN_PONTO",
            "LOGIN_COMBUSTIVEL", "LOGIN_BOMBA", "LOGIN_TURNO", "LOGIN_AREA_ATUACAO"};

    private final SharedPreferences preferences;

    public AppPreferences(Context context) {
        preferences = context.getSharedPreferences(NOME, Context.MODE_PRIVATE);
    }

    public void setForcarExecucaoSincronismo(boolean forcar) {
        // The boolean returned by commit is ignored.
        preferences.edit().putBoolean(FORCAR_SINCRONISMO, forcar).commit();
    }

    public boolean isForcarExecucaoSincronismo() {
        // Defaults to false when the flag was never written.
        return preferences.getBoolean(FORCAR_SINCRONISMO, false);
    }

    /** Saves the login data; null removes the saved ones. */
    public void setDadosLogin(DadosLogin d) {
        // A null DadosLogin gives eight nulls. putString with null removes the key, so all saved
        // login fields are cleared.
        String[] v = d == null ? new String[DADOS_LOGIN.length] : new String[]{d.getUsuario(), d.getCodigo(),
                d.getEmpresa(), d.getPonto(), d.getCombustivel(), d.getBomba(), d.getTurno(), d.getAreaAtuacao()};
        SharedPreferences.Editor editor = preferences.edit();
        for (int i = 0; i < DADOS_LOGIN.length; i++) {
            editor.putString(DADOS_LOGIN[i], v[i]);
        }
        editor.commit();
    }

    /** The saved login data, or null when none was saved. */
    public DadosLogin getDadosLogin() {
        // Only LOGIN_USUARIO is checked, so a saved login with a null user reads back as null even
        // if other fields were kept.
        if (!preferences.contains(DADOS_LOGIN[0])) return null;
        DadosLogin d = new DadosLogin();
        d.setUsuario(preferences.getString(DADOS_LOGIN[0], null));
        d.setCodigo(preferences.getString(DADOS_LOGIN[1], null));
        d.setEmpresa(preferences.getString(DADOS_LOGIN[2], null));
        d.setPonto(preferences.getString(DADOS_LOGIN[3], null));
        d.setCombustivel(preferences.getString(DADOS_LOGIN[4], null));
        d.setBomba(preferences.getString(DADOS_LOGIN[5], null));
        d.setTurno(preferences.getString(DADOS_LOGIN[6], null));
        d.setAreaAtuacao(preferences.getString(DADOS_LOGIN[7], null));
        return d;
    }
}
