/*
 * Decides, for each kind of form, whether to ask for a photo, keeping a countdown in private
 * SharedPreferences. pedirFoto sends ingresso 10 to one counter and every other value to another.
 * Each path reads a draw limit N from ParametrosMB, where -1 counts as 0: N 0 never asks, N 1
 * always asks, and a larger N asks when the counter is 0 and then stores a random number of calls
 * to skip, from 1 to N. Results are "0" for no photo, "1" when the photo is obligatory, and "2"
 * when the fueling form asks without the obligatory flag.
 */
package br.com.selsaren.MB.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import br.com.selsaren.MB.table.ParametrosMB;

import java.util.Random;

public class MBPrefs {

  public static String C_PREFERENCE_ID = "MB_PREFERENCE_CONFIG";
  public static final String CONTADOR_PROX_FOTO = "PEDIR_FOTO";
  public static final String CONTADOR_PROX_FOTO_SA = "PEDIR_FOTO_SA";

  private final SharedPreferences mPreferences;

  public MBPrefs(Context context) {
    mPreferences = context.getSharedPreferences(C_PREFERENCE_ID, Context.MODE_PRIVATE);
  }

  /**
   * Picks the counter by the same ingresso 10 rule as pedirFoto; apply writes asynchronously.
   */
  private void atualizarStatusProxFoto(int ingresso, int status) {
    // 10 = ficha de solicitacao de abastecimento
    if (ingresso != 10) {
      mPreferences.edit().putInt(CONTADOR_PROX_FOTO, status).apply();
    } else {
      mPreferences.edit().putInt(CONTADOR_PROX_FOTO_SA, status).apply();
    }
  }

  private String solicitarFotoForFichaSolicitacaoAbastecimento(int ingresso) {
    final int opcaoSorteioFoto = ParametrosMB.getInstance().getIntegerConfig("OPCAO_SORTEIO_FOTO_SOLICITACAO_ABASTECIMENTO");
    Integer nSorteioFoto = (opcaoSorteioFoto != -1) ? opcaoSorteioFoto : 0;

    final int obrigarFoto = ParametrosMB.getInstance().getIntegerConfig("OBRIGAR_FOTO_SOLICITACAO_ABASTECIMENTO");

    if (nSorteioFoto == 0) {
      return "0";
    } else if (nSorteioFoto == 1) {
      if (obrigarFoto == 1) {
        return "1";
      } else {
        return "2";
      }
    }

    // Example with N 5: a counter of 0 asks and stores, say, 3. The next three calls decrement 3
    // to 2, 2 to 1 and 1 to 0, each returning "0", and the call after that asks again.
    int faixa = mPreferences.getInt(CONTADOR_PROX_FOTO_SA, 0);
    if (faixa == 0) {
      // nextInt(N) gives 0 to N-1, so the stored count runs from 1 to N.
      int mNumero = new Random().nextInt(nSorteioFoto) + 1; // Retorna um numero aleatorio dentro da opção de sorteio.

      atualizarStatusProxFoto(ingresso, mNumero);
      Log.d("SelsarenLog", faixa + " - Pedir Foto! Gerando um novo numero = " + mNumero);
      if (obrigarFoto == 1) {
        return "1";
      } else {
        return "2";
      }
    }

    Log.d("SelsarenLog", faixa + " - Não pedir foto");
    faixa--;
    atualizarStatusProxFoto(ingresso, faixa);
    return "0";
  }

  /**
   * Same countdown as the fueling form, but on CONTADOR_PROX_FOTO; when a photo is asked, the
   * result is always "1".
   */
  private String solicitarFotoForFichaManutencao(int ingresso) {
    final int opcaoSorteioFoto = ParametrosMB.getInstance().getIntegerConfig("OPCAO_SORTEI_FOTO_BOMBA");
    Integer nSorteioFoto = (opcaoSorteioFoto != -1) ? opcaoSorteioFoto : 0;

    if (nSorteioFoto == 0) {
      return "0";
    } else if (nSorteioFoto == 1) {
      return "1";
    }

    int faixa = mPreferences.getInt(CONTADOR_PROX_FOTO, 0);
    if (faixa == 0) {
      int mNumero = new Random().nextInt(nSorteioFoto) + 1; // Retorna um numero aleatorio dentro da opção de sorteio.

      atualizarStatusProxFoto(ingresso, mNumero);
      Log.d("SelsarenLog", faixa + " - Pedir Foto! Gerando um novo numero = " + mNumero);
      // Pede foto
      return "1";
    }

    Log.d("SelsarenLog", faixa + " - Não pedir foto");
    faixa--;
    atualizarStatusProxFoto(ingresso, faixa);
    return "0";
  }

  public String pedirFoto(int ingresso) {
    if (ingresso == 10) {
      return solicitarFotoForFichaSolicitacaoAbastecimento(ingresso);
    } else {
      return solicitarFotoForFichaManutencao(ingresso);
    }
  }

  /**
   * Previews the maintenance rule without side effects: reports whether the next non-10 pedirFoto
   * call would ask, without drawing or decrementing the counter.
   */
  public boolean isSolicitarFotoForFichaManutencao() {
    final int opcaoSorteioFoto = ParametrosMB.getInstance().getIntegerConfig("OPCAO_SORTEI_FOTO_BOMBA");
    Integer nSorteioFoto = (opcaoSorteioFoto != -1) ? opcaoSorteioFoto : 0;
    if (nSorteioFoto == 0) {
      return false;
    } else if (nSorteioFoto == 1) {
      return true;
    } else {
      int proximaFotoEh = mPreferences.getInt(CONTADOR_PROX_FOTO, 0);
      if (proximaFotoEh == 0) {
        return true;
      }
    }

    return false;
  }
}
