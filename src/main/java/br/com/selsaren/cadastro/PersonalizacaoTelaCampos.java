/*
 * Declares the callbacks a module supplies to the generic form; only the contract is here, so all
 * behavior lives in each module's implementation. Nearly every method receives the open form as a
 * BaseTelaCadastro, several receive a single Field, and the rest answer questions about a search
 * type, a table or the module as a whole. Because the interface extends Parcelable, each
 * implementation must write whatever state it keeps to a Parcel and expose the CREATOR Android
 * needs to rebuild it.
 */
package br.com.selsaren.cadastro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import br.com.selsaren.database.DBSqlDDL;
import br.com.selsaren.gui.CustomRadioGroup;
import br.com.selsaren.gui.CustomSpinner;
import br.com.selsaren.gui.cadastro.BaseTelaCadastro;
import br.com.selsaren.gui.cadastro.TelaCadastroFragmentLista;
import br.com.selsaren.online.ConfiguracaoOnline;
import br.com.selsaren.table.Parametros;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * The module's hooks into the generic form (TelaCadastro): defaults, visibility, lookups, scanner
 * buttons, the steps before and after a save and the transmission that ends it.
 */
public interface PersonalizacaoTelaCampos extends Parcelable {

    void configurarValorPadraoFields(BaseTelaCadastro telaCadastro);

    /**
     * Unlike its neighbours this variant gets only the Field, with no form, so whatever it sets
     * has to be reached through the field itself.
     */
    void configurarValorPadraoField(Field field);

    void configurarValorPadraoFieldsItem(BaseTelaCadastro telaCadastro);

    void atualizaValorField(BaseTelaCadastro telaCadastro, int index);

    void atualizaValorFields(BaseTelaCadastro telaCadastro, int idObjeto, String valorCampo);

    Tabela getTabelaPesquisa(int tipoPesquisa);

    int getIDArrayFormaPesquisaCustom(Field field);

    Tabela getTabelaProviderPesquisa(Context context, int tipoPesquisa);

    /**
     * The ConfiguracaoOnline returned is the type the DBFoto and DBAssinatura constructors take;
     * they open the database through its getDBSqlDDL().
     */
    ConfiguracaoOnline getConfiguraOnline();

    void alteraConfiguracaoFieldsFichaItem(BaseTelaCadastro telaCadastro);

    void alteraConfiguracaoFieldsFicha(BaseTelaCadastro telaCadastro);

    void customizacaoFieldsFicha(BaseTelaCadastro telaCadastro);

    boolean acaoAntesGravarRegistro(BaseTelaCadastro telaCadastro);

    boolean acaoAntesGravarItem(BaseTelaCadastro telaCadastro, int index);

    void acaoAposGravarRegistro(BaseTelaCadastro telaCadastro);

    void acaoAposGravarItem(BaseTelaCadastro telaCadastro);

    void acaoAntesExecutarConsistencia(BaseTelaCadastro telaCadastro);

    boolean acaoAoSairDaFicha(BaseTelaCadastro telaCadastro);

    void configurarValorObjetosTelaItem(BaseTelaCadastro telaCadastro);

    /**
     * Declared to throw Exception, as is the auxiliary-button variant below, so the caller has to
     * catch whatever the implementation raises.
     */
    void tratamentoEspecialBotaoItem(BaseTelaCadastro telaCadastro) throws Exception;

    void tratamentoEspecialBotaoAuxiliar(BaseTelaCadastro telaCadastro, int idBotao) throws Exception;

    boolean consitirFieldsTelaAuxiliarNoBotaoItem(BaseTelaCadastro telaCadastro);

    /**
     * Receives the EditText already made for the field and returns the one to use, which may be
     * that same object.
     */
    EditText tratamentoEspecialFieldEditText(BaseTelaCadastro telaCadastro, EditText edt, Field field);

    /**
     * Takes and returns Hashtable<String, String>, the same row shape FieldsFicha keeps in each
     * item tab's list.
     */
    Hashtable<String, String> acaoAposConfigurarRegistroItem(BaseTelaCadastro telaCadastro, Hashtable<String, String> registroAnterior, Hashtable<String, String> regCarregado);

    boolean executaAlteracaoStatusLinhaTabela(BaseTelaCadastro telaCadastro, Field field);

    boolean fieldPossuiBotaoEspecial(Field field);

    int getIdImageForBotaoEspecial(Field field);

    int fieldPossuiDescricaoComplementar(Field field);

    void setDescricaoCustomizada(Field field, Tabela tabela, TextView tvDescricaoItem, TextView[] tvsDescricao, ParametrosPesquisa parametros);

    boolean isEditavel(Field field);

    CustomRadioGroup getChoiceGroup(BaseTelaCadastro telaCadastro, int IDObjeto);

    CustomSpinner getSpinnerGroup(BaseTelaCadastro telaCadastro, int idObjetoField, TextView textViewLader);

    Class<?> getClassMenuPrincipal();

    /**
     * This DBSqlDDL is the kind DBConnection.getInstance takes; that connection is created once
     * per process, so only the DBSqlDDL passed on the very first call is ever used.
     */
    DBSqlDDL getDBSqlDDL();

    boolean habilitarTelaCadastroListaItem(BaseTelaCadastro telaCadastro, TelaCadastroFragmentLista telaCadastroFragmentLista);

    boolean utilizaCamera(BaseTelaCadastro telaCadastro);

    String getFieldDescricaoAuxiliar(BaseTelaCadastro telaCadastro, Field field, String descricao);

    boolean isFocusable(BaseTelaCadastro telaCadastroTemp, Field field);

    Parametros getParametros();

    void onActivityResultForTelaCustomizada(BaseTelaCadastro telaCadastro, int requestCode, int resultCode, Intent data);

    boolean onActivityResultForNFCCustomizado(Activity activity, Field field, String valorLido);

    boolean onActivityResultForBarCodeCustomizado(Activity activity, Field field, String valorLido);

    int executaGravacaoRetornoTelaListaItens();

    void acaoTransmitirDados(BaseTelaCadastro telaCadastro);

    boolean fecharTelaCadastroAposEnvioDados(BaseTelaCadastro telaCadastro);

    int getExibicaoPadraoPesquisa();

    int getOrdenacaoPadraoPesquisa();

    boolean utilizaTextChangedListener(Field field);

    boolean executaSetVisibilidadeLinhasTabelaByTela(BaseTelaCadastro telaCadastro);

    boolean executaSetVisibilidadeLinhasTabelaByField(BaseTelaCadastro telaCadastro, Field field);

    /**
     * listRegistros has the row shape of FieldsFicha.getArrayListItem, and the adapter can call
     * showDialogMenu(anchor, position) on listaItemAdapterUtil to open a row's options.
     */
    BaseAdapter getListaItemAdapter(Context context, ListaItemAdapterUtil listaItemAdapterUtil, int telaAtual, ArrayList<Hashtable<String, String>> listRegistros);

    boolean permiteGravarFichaSemItem(BaseTelaCadastro telaCadastro);

    int configuratTipoTelaCadastroListaItem(BaseTelaCadastro telaCadastro);

    String getTituloActionBar(BaseTelaCadastro telaCadastro, int idTela);

    void eventoBotaoEspecial(Activity activity, View v, Field field);

    boolean isSetOnTouchListenerForDateTime();

}
