package br.com.selsaren.gui.cadastro;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import br.com.selsaren.MB.R;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.cadastro.Gravacao;
import br.com.selsaren.cadastro.PersonalizacaoTelaCampos;
import br.com.selsaren.databinding.CadastroLinhaLbViewBinding;
import br.com.selsaren.databinding.CadastroLinhaLbViewBtBinding;
import br.com.selsaren.gui.CustomRadioGroup;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Base of the form screens: builds one row per configured field of a screen (label, input, lookup
 * and scanner buttons, description), keeps the rows at the same index as the fields and copies
 * values between views and fields. The module's PersonalizacaoTelaCampos is asked at each step.
 */
public abstract class BaseTelaCadastro extends BaseActivity {

    public FieldsFicha fieldsFicha;
    protected PersonalizacaoTelaCampos personalizacao;
    /**
     * Only the first id is the form.
     */
    protected int[] idFichas;
    /**
     * Switched during construirTela and input change handling, so module callbacks see the screen
     * of the field in play; restored afterwards.
     */
    protected int idTelaAtual = 1;
    protected Gravacao gravacao;
    protected boolean configurouFocus;
    /** Field whose scanner button was pressed last, for a result that does not carry it. */
    protected Field fieldBotaoEspecial;
    /** True while the form copies field values into the views: no change handlers run. */
    private boolean atualizandoTela;
    /** True while an existing item is loaded into its tab: its key fields are locked. */
    protected boolean editandoItem;

    /**
     * Keyed by screen id. The five maps hold lists at the same index as
     * fieldsFicha.getFieldsTela(tela) and are filled together by construirTela.
     */
    private final HashMap<Integer, ArrayList<View>> objetosTelas = new HashMap<>();
    private final HashMap<Integer, ArrayList<View>> titulosTelas = new HashMap<>();
    private final HashMap<Integer, ArrayList<TableRow>> linhasTelas = new HashMap<>();
    private final HashMap<Integer, ArrayList<TextView>> descricoesTelas = new HashMap<>();
    /**
     * Two slots per row: lookup and scanner button. Both stay null for a choice group row.
     */
    private final HashMap<Integer, ArrayList<View[]>> botoesTelas = new HashMap<>();

    public FieldsFicha getFieldsFicha() {
        return fieldsFicha;
    }

    /** The form (first id of "id_tela"): 7, 147, 6, 98, 132 or 137. */
    public int getIDFicha() {
        // 0 when there are no ids.
        return idFichas != null && idFichas.length > 0 ? idFichas[0] : 0;
    }

    /** Screen on show: page 1 to 5 of the header or item tab 100, 200, 300. */
    public int getIDTelaAtual() {
        return idTelaAtual;
    }

    public ArrayList<Field> getFieldsTela() {
        return fieldsFicha.getFieldsTela(idTelaAtual);
    }

    /** Inputs of the screen on show, at the index of their field; null before it is built. */
    public ArrayList<View> getObjetosTela() {
        return objetosTelas.get(idTelaAtual);
    }

    /** Labels of the screen on show, at the index of their field; null before it is built. */
    public ArrayList<View> getTitulosTela() {
        return titulosTelas.get(idTelaAtual);
    }

    public PersonalizacaoTelaCampos getPersonalizacao() {
        return personalizacao;
    }

    public Gravacao getGravacao() {
        return gravacao;
    }

    public void setConfigurouFocus(boolean configurouFocus) {
        this.configurouFocus = configurouFocus;
    }

    /** Rows of hidden fields (145000) are gone, the others shown, as the module allows per field. */
    public void setVisibilidadeLinhasTabela() {
        ArrayList<TableRow> linhas = linhasTelas.get(idTelaAtual);
        // The module may skip the whole screen. Nothing happens before the screen is built.
        if (linhas == null || !personalizacao.executaSetVisibilidadeLinhasTabelaByTela(this)) {
            return;
        }
        ArrayList<Field> campos = getFieldsTela();
        // Bounded by both lists, so a field list that differs in size from the built rows is never
        // read past its end.
        for (int i = 0; i < campos.size() && i < linhas.size(); i++) {
            Field field = campos.get(i);
            if (personalizacao.executaSetVisibilidadeLinhasTabelaByField(this, field)) {
                linhas.get(i).setVisibility(field.getTipoDado() == Field.TIPO_OCULTO ? View.GONE : View.VISIBLE);
                // The keyboard is reapplied, since the field's type may have changed since the
                // build.
                aplicaTipoDado(field, objetosTelas.get(idTelaAtual).get(i));
            }
        }
    }

    /** Inputs of fields typed 131072 are locked, the others open, as the module allows per field. */
    public void habilitaStatusEdicaoTabela() {
        ArrayList<View> objetos = getObjetosTela();
        if (objetos == null) {
            return;
        }
        ArrayList<Field> campos = getFieldsTela();
        for (int i = 0; i < campos.size() && i < objetos.size(); i++) {
            if (personalizacao.executaAlteracaoStatusLinhaTabela(this, campos.get(i))) {
                habilitaLinha(idTelaAtual, i, campos.get(i));
            }
        }
    }

    private void habilitaLinha(int tela, int index, Field field) {
        // Read-only fields are always locked. On item tabs (100 and up), while an existing item is
        // edited, fields the module does not mark editable are locked too.
        boolean habilita = field.getTipoDado() != Field.TIPO_SOMENTE_LEITURA
                && !(editandoItem && tela >= 100 && !personalizacao.isEditavel(field));
        View objeto = objetosTelas.get(tela).get(index);
        // Disabling a ViewGroup does not disable its children, so each option of a choice group is
        // set as well.
        if (objeto instanceof ViewGroup && !(objeto instanceof EditText)) {
            for (int i = 0; i < ((ViewGroup) objeto).getChildCount(); i++) {
                ((ViewGroup) objeto).getChildAt(i).setEnabled(habilita);
            }
        }
        objeto.setEnabled(habilita);
        for (View botao : botoesTelas.get(tela).get(index)) {
            if (botao != null) {
                botao.setEnabled(habilita);
            }
        }
    }

    /** Field values of the screen on show go into its views. */
    public void atualizarFieldsTela() {
        atualizarFieldsTela(idTelaAtual);
    }

    protected void atualizarFieldsTela(int tela) {
        ArrayList<View> objetos = objetosTelas.get(tela);
        if (objetos == null) {
            return;
        }
        ArrayList<Field> campos = fieldsFicha.getFieldsTela(tela);
        // While set, the input watchers return at once, so writing values neither writes back into
        // fields nor runs module change logic. The finally block clears it even if a setter
        // throws.
        atualizandoTela = true;
        try {
            for (int i = 0; i < campos.size() && i < objetos.size(); i++) {
                Field field = campos.get(i);
                View objeto = objetos.get(i);
                // A null value is shown as empty.
                String valor = field.getValorCampo() == null ? "" : field.getValorCampo();
                if (objeto instanceof CustomRadioGroup) {
                    CustomRadioGroup rg = (CustomRadioGroup) objeto;
                    // A blank or non-numeric value leaves the current option checked.
                    if (!valor.trim().isEmpty()) {
                        rg.setExecutaEventoChange(false);
                        try {
                            rg.setValor(Integer.parseInt(valor.trim()));
                        } catch (NumberFormatException e) {
                            // valor fora do padrao: a opcao atual permanece
                        } finally {
                            rg.setExecutaEventoChange(true);
                        }
                    }
                } else if (objeto instanceof TextView) {
                    TextView tv = (TextView) objeto;
                    // Equal text is not set again, which keeps the cursor of an input being typed
                    // in.
                    if (!tv.getText().toString().equals(valor)) {
                        tv.setText(valor);
                    }
                    // Refreshed even when the text is equal, since the description also depends on
                    // the filter field's value.
                    atualizaDescricao(tela, i, field);
                }
            }
        } finally {
            atualizandoTela = false;
        }
    }

    /** Values typed in the views of the screen on show go into its fields. */
    public void atualizarObjetosTela() {
        atualizarObjetosTela(idTelaAtual);
    }

    protected void atualizarObjetosTela(int tela) {
        ArrayList<View> objetos = objetosTelas.get(tela);
        if (objetos == null) {
            return;
        }
        ArrayList<Field> campos = fieldsFicha.getFieldsTela(tela);
        for (int i = 0; i < campos.size() && i < objetos.size(); i++) {
            View objeto = objetos.get(i);
            if (objeto instanceof CustomRadioGroup) {
                // Text is stored as typed, without trimming.
                campos.get(i).setValorCampo(((CustomRadioGroup) objeto).getValor());
            } else if (objeto instanceof TextView) {
                campos.get(i).setValorCampo(((TextView) objeto).getText().toString());
            }
        }
    }

    /** Row of a field of a screen, for focus and visibility; null when not built. */
    protected View getObjeto(int tela, int index) {
        ArrayList<View> objetos = objetosTelas.get(tela);
        return objetos != null && index >= 0 && index < objetos.size() ? objetos.get(index) : null;
    }

    /**
     * Builds the rows of a screen into the table, one per configured field, hidden fields
     * included (their rows are gone), so that the views keep the index of their fields.
     */
    protected void construirTela(int tela, TableLayout tabela) {
        // Module callbacks during the build see this screen; the previous screen is restored at
        // the end.
        int telaAnterior = idTelaAtual;
        idTelaAtual = tela;
        ArrayList<View> objetos = new ArrayList<>();
        ArrayList<View> titulos = new ArrayList<>();
        ArrayList<TableRow> linhas = new ArrayList<>();
        ArrayList<TextView> descricoes = new ArrayList<>();
        ArrayList<View[]> botoes = new ArrayList<>();
        // Registering again for a screen already built replaces its previous lists.
        objetosTelas.put(tela, objetos);
        titulosTelas.put(tela, titulos);
        linhasTelas.put(tela, linhas);
        descricoesTelas.put(tela, descricoes);
        botoesTelas.put(tela, botoes);
        ArrayList<Field> campos = fieldsFicha.getFieldsTela(tela);
        for (int index = 0; index < campos.size(); index++) {
            Field field = campos.get(index);
            TableRow linha;
            TextView titulo;
            View objeto;
            TextView descricao;
            View[] botoesLinha = new View[2];
            // a choice field that the module has no group for is typed in, as any other field
            CustomRadioGroup rg = field.getTipoDado() == Field.TIPO_OPCAO ? personalizacao.getChoiceGroup(this, field.getIdObjeto()) : null;
            if (rg != null) {
                CadastroLinhaLbViewBinding binding = CadastroLinhaLbViewBinding.inflate(getLayoutInflater(), tabela, false);
                linha = binding.getRoot();
                titulo = binding.cadastroLinhaLb;
                descricao = binding.cadastroLinhaTvDescricao;
                // The group takes the input's place at position 0 of the row.
                binding.cadastroLinhaLl.removeView(binding.cadastroLinhaEt);
                binding.cadastroLinhaLl.addView(rg, 0);
                objeto = rg;
            } else {
                CadastroLinhaLbViewBtBinding binding = CadastroLinhaLbViewBtBinding.inflate(getLayoutInflater(), tabela, false);
                linha = binding.getRoot();
                titulo = binding.cadastroLinhaLb;
                descricao = binding.cadastroLinhaTvDescricao;
                // The module may return a different EditText. It then replaces the inflated one at
                // position 0, with weight 1 to take the free width.
                EditText et = configuraEditText(tela, binding.cadastroLinhaEt, field);
                if (et != binding.cadastroLinhaEt) {
                    LinearLayout pai = binding.cadastroLinhaLlEntrada;
                    pai.removeView(binding.cadastroLinhaEt);
                    pai.addView(et, 0, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                }
                objeto = et;
                // The buttons are bound to the input actually placed in the row.
                configuraBotaoPesquisa(binding.cadastroLinhaBtPesquisa, et, field);
                configuraBotaoEspecial(binding.cadastroLinhaBtEspecial, field);
                botoesLinha[0] = binding.cadastroLinhaBtPesquisa;
                botoesLinha[1] = binding.cadastroLinhaBtEspecial;
            }
            // A title "Cliente" is shown as " Cliente: ".
            titulo.setText(String.format(" %s: ", field.getTitulo() == null ? "" : field.getTitulo()));
            // Hidden rows are still added, so every list keeps the index of its field.
            linha.setVisibility(field.getTipoDado() == Field.TIPO_OCULTO ? View.GONE : View.VISIBLE);
            objetos.add(objeto);
            titulos.add(titulo);
            linhas.add(linha);
            descricoes.add(descricao);
            botoes.add(botoesLinha);
            tabela.addView(linha);
        }
        // Values are loaded only after all rows exist, and the locks are applied after the values.
        atualizarFieldsTela(tela);
        for (int index = 0; index < campos.size(); index++) {
            habilitaLinha(tela, index, campos.get(index));
        }
        idTelaAtual = telaAnterior;
    }

    private EditText configuraEditText(final int tela, EditText et, final Field field) {
        if (field.getTamanho() > 0) {
            et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(field.getTamanho())});
        }
        aplicaTipoDado(field, et);
        // Set for both key and touch focus, so a field the module makes unfocusable also refuses
        // taps.
        et.setFocusable(personalizacao.isFocusable(this, field));
        et.setFocusableInTouchMode(personalizacao.isFocusable(this, field));
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // Values written by atualizarFieldsTela are not handled as typing.
                if (atualizandoTela) {
                    return;
                }
                // The field gets the new text before the module runs, so atualizaValorFields sees
                // it.
                field.setValorCampo(s.toString());
                // The input may belong to a screen not on show. Switching makes the module's
                // lookups hit the field's own screen.
                int telaAnterior = idTelaAtual;
                idTelaAtual = tela;
                try {
                    if (personalizacao.utilizaTextChangedListener(field)) {
                        personalizacao.atualizaValorFields(BaseTelaCadastro.this, field.getIdObjeto(), s.toString());
                    }
                    // Looked up each time; a field no longer on the screen gets no description.
                    int index = fieldsFicha.getFieldsTela(tela).indexOf(field);
                    if (index >= 0) {
                        atualizaDescricao(tela, index, field);
                    }
                } finally {
                    idTelaAtual = telaAnterior;
                }
            }
        });
        if ((field.getTipoDado() == Field.TIPO_DATA || field.getTipoDado() == Field.TIPO_HORA)
                && personalizacao.isSetOnTouchListenerForDateTime()) {
            et.setOnTouchListener((v, event) -> {
                // Opens only on release and on an enabled input. Returning false lets the input
                // still take focus and the cursor.
                if (event.getAction() == MotionEvent.ACTION_UP && v.isEnabled()) {
                    abreSeletorDataHora((EditText) v, field);
                }
                return false;
            });
        }
        return personalizacao.tratamentoEspecialFieldEditText(this, et, field);
    }

    private void abreSeletorDataHora(final EditText et, Field field) {
        Calendar c = Calendar.getInstance();
        if (field.getTipoDado() == Field.TIPO_DATA) {
            // The picker starts at the current date, and its month is zero-based: day 5, month 2
            // gives "05/03/" plus the four-digit year. Locale.ROOT keeps ASCII digits.
            new DatePickerDialog(this, (view, ano, mes, dia) ->
                    et.setText(String.format(Locale.ROOT, "%02d/%02d/%04d", dia, mes + 1, ano)),
                    c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
        } else {
            // In 24-hour form, 9:05 gives "09:05".
            new TimePickerDialog(this, (view, hora, minuto) ->
                    et.setText(String.format(Locale.ROOT, "%02d:%02d", hora, minuto)),
                    c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
        }
    }

    /** Keyboard of the input after the field's data type. */
    private void aplicaTipoDado(Field field, View objeto) {
        if (!(objeto instanceof EditText)) {
            return;
        }
        int tipo;
        switch (field.getTipoDado()) {
            case Field.TIPO_INTEIRO:
                tipo = InputType.TYPE_CLASS_NUMBER;
                break;
            case Field.TIPO_DECIMAL:
                tipo = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
                break;
            case Field.TIPO_DATA:
                tipo = InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE;
                break;
            case Field.TIPO_HORA:
                tipo = InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_TIME;
                break;
            case Field.TIPO_SOMENTE_LEITURA:
            // Read-only and hidden fields keep the input type they have.
            case Field.TIPO_OCULTO:
                return;
            default:
                tipo = InputType.TYPE_CLASS_TEXT;
                break;
        }
        EditText et = (EditText) objeto;
        if (et.getInputType() != tipo) {
            et.setInputType(tipo);
        }
    }

    private void configuraBotaoEspecial(ImageButton bt, final Field field) {
        if (!personalizacao.fieldPossuiBotaoEspecial(field)) {
            bt.setVisibility(View.GONE);
            return;
        }
        int imagem = personalizacao.getIdImageForBotaoEspecial(field);
        // -1000 keeps the image of the layout.
        if (imagem != -1000) {
            bt.setImageResource(imagem);
        }
        bt.setVisibility(View.VISIBLE);
        bt.setOnClickListener(v -> {
            // Recorded before the module handles the click, for a result that comes back later
            // without the field.
            fieldBotaoEspecial = field;
            personalizacao.eventoBotaoEspecial(this, v, field);
        });
    }

    /** Lookup of the field: the module's table for the field id; no button without one. */
    protected Tabela getTabelaPesquisa(Field field) {
        // The table is looked up by the field's pesquisa id when it is positive, otherwise by its
        // own id. Example: pesquisa 0 and id 12 use table 12. The provider is tried when that
        // gives none.
        Tabela tabela = personalizacao.getTabelaPesquisa(field.getPesquisa() > 0 ? field.getPesquisa() : field.getIdObjeto());
        if (tabela == null) {
            tabela = personalizacao.getTabelaProviderPesquisa(this, field.getIdObjeto());
        }
        return tabela;
    }

    /**
     * Lookup parameters of a field: the value under CAMPO and, when the field's lookup is filtered
     * by another field of the form (pesquisaTelaFiltro, the company of an equipment), its value
     * under EMPRESA.
     */
    protected ParametrosPesquisa getParametrosPesquisa(Field field, String valor) {
        ArrayList<Integer> chaves = new ArrayList<>();
        ArrayList<String> valores = new ArrayList<>();
        chaves.add(R.integer.CAMPO);
        // A null value searches with an empty CAMPO.
        valores.add(valor == null ? "" : valor);
        if (field.getPesquisaTelaFiltro() > 0) {
            Field filtro = fieldsFicha.getField(field.getPesquisaTelaFiltro());
            // A blank filter value adds no EMPRESA, so the search is not filtered.
            if (filtro != null && filtro.getValorCampo() != null && !filtro.getValorCampo().trim().isEmpty()) {
                chaves.add(R.integer.EMPRESA);
                valores.add(filtro.getValorCampo().trim());
            }
        }
        return new ParametrosPesquisa(chaves.toArray(new Integer[0]), valores.toArray(new String[0]));
    }

    private void atualizaDescricao(int tela, int index, Field field) {
        ArrayList<TextView> descricoes = descricoesTelas.get(tela);
        // Does nothing for a screen that is not built.
        if (descricoes == null || index >= descricoes.size()) {
            return;
        }
        TextView tvDescricao = descricoes.get(index);
        String valor = field.getValorCampo();
        String descricao = "";
        // Choice fields and blank values get no lookup. A table error leaves the description
        // empty.
        if (valor != null && !valor.trim().isEmpty() && field.getTipoDado() != Field.TIPO_OPCAO) {
            try {
                Tabela tabela = getTabelaPesquisa(field);
                if (tabela != null) {
                    descricao = tabela.getDescricao(getParametrosPesquisa(field, valor.trim()));
                }
            } catch (Exception e) {
                descricao = "";
            }
        }
        if (descricao == null) {
            descricao = "";
        }
        // The module is asked even for an empty description, so a field without a table can still
        // show text.
        String auxiliar = personalizacao.getFieldDescricaoAuxiliar(this, field, descricao);
        if (auxiliar != null && !auxiliar.isEmpty()) {
            descricao = descricao + " " + auxiliar;
        }
        tvDescricao.setText(descricao);
        // A blank description hides the view.
        tvDescricao.setVisibility(descricao.trim().isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void configuraBotaoPesquisa(ImageButton bt, final EditText et, final Field field) {
        // Without a table the button is gone. The table is looked up again at each click.
        if (getTabelaPesquisa(field) == null) {
            bt.setVisibility(View.GONE);
            return;
        }
        bt.setOnClickListener(v -> abrePesquisa(et, field));
    }

    /**
     * Search of a lookup field: a text filter, the search forms of the field (code, description
     * or the module's own list) and the rows found; choosing a row types its code into the input.
     */
    protected void abrePesquisa(final EditText et, final Field field) {
        final Tabela tabela = getTabelaPesquisa(field);
        if (tabela == null) {
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText etFiltro = new EditText(this);
        etFiltro.setHint(R.string.FORMS_PESQUISAR);
        final Spinner spForma = new Spinner(this);
        int idArray = personalizacao.getIDArrayFormaPesquisaCustom(field);
        // 0 selects the default list of search forms.
        spForma.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,
                getResources().getStringArray(idArray != 0 ? idArray : R.array.FORMS_PESQ_FORMA)));
        int exibicao = personalizacao.getExibicaoPadraoPesquisa();
        // An out-of-range default keeps the first form.
        if (exibicao >= 0 && exibicao < spForma.getAdapter().getCount()) {
            spForma.setSelection(exibicao);
        }
        final ListView lista = new ListView(this);
        layout.addView(etFiltro);
        layout.addView(spForma);
        layout.addView(lista, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(field.getTitulo())
                .setView(layout)
                .setNegativeButton(R.string.FORMS_CANCELAR, null)
                .create();
        final Runnable pesquisa = () -> {
            List<HashMap<String, String>> registros = null;
            try {
                String texto = etFiltro.getText().toString().trim();
                // An empty filter always uses form 2, the unfiltered search; otherwise the
                // selected spinner position is the form.
                int forma = texto.isEmpty() ? 2 : spForma.getSelectedItemPosition();
                // Ordering is 1 when the module's default ordering is positive, else 0.
                registros = tabela.pesquisa(forma, 1, personalizacao.getOrdenacaoPadraoPesquisa() > 0 ? 1 : 0,
                        getParametrosPesquisa(field, texto));
            } catch (Exception e) {
                // A failed search shows an empty list.
                registros = null;
            }
            lista.setAdapter(new PesquisaAdapter(field, tabela, registros == null ? new ArrayList<>() : registros));
        };
        etFiltro.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change of the filter searches again. A new search form takes effect only at
                // the next change, since the spinner has no listener.
                pesquisa.run();
            }
        });
        lista.setOnItemClickListener((parent, view, position, id) -> {
            @SuppressWarnings("unchecked")
            HashMap<String, String> registro = (HashMap<String, String>) parent.getItemAtPosition(position);
            // Setting the code runs the input's watcher, which stores it in the field and
            // refreshes the description.
            dialog.dismiss();
            et.requestFocus();
            et.setText(registro.get("CODIGO"));
        });
        // Runs once before showing, so the dialog opens with the unfiltered list.
        pesquisa.run();
        dialog.show();
    }

    /** Rows of the search: code and description, or the module's own description parts. */
    private class PesquisaAdapter extends BaseAdapter {
        private final Field field;
        private final Tabela tabela;
        private final List<HashMap<String, String>> registros;

        PesquisaAdapter(Field field, Tabela tabela, List<HashMap<String, String>> registros) {
            this.field = field;
            this.tabela = tabela;
            this.registros = registros;
        }

        @Override
        public int getCount() {
            return registros.size();
        }

        @Override
        public Object getItem(int position) {
            return registros.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context ctx = parent.getContext();
            LinearLayout linha = new LinearLayout(ctx);
            linha.setOrientation(LinearLayout.VERTICAL);
            // Padding is in pixels.
            linha.setPadding(16, 12, 16, 12);
            HashMap<String, String> registro = registros.get(position);
            TextView tvItem = new TextView(ctx);
            String codigo = registro.get("CODIGO");
            String descricao = registro.get("DESCRICAO");
            // A row without a description shows the code alone.
            tvItem.setText(codigo + (descricao != null ? " - " + descricao : ""));
            linha.addView(tvItem);
            // Three extra lines for the module's description. If the module fails, only the code
            // and description line remains.
            if (personalizacao.fieldPossuiDescricaoComplementar(field) > 0) {
                TextView[] tvsDescricao = new TextView[3];
                for (int i = 0; i < tvsDescricao.length; i++) {
                    tvsDescricao[i] = new TextView(ctx);
                    linha.addView(tvsDescricao[i]);
                }
                try {
                    personalizacao.setDescricaoCustomizada(field, tabela, tvItem, tvsDescricao,
                            getParametrosPesquisa(field, codigo));
                } catch (Exception e) {
                    // sem descricao complementar: fica a linha codigo - descricao
                }
            }
            return linha;
        }
    }
}
