package br.com.selsaren.gui.cadastro;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.HashMap;
import java.util.List;

import br.com.selsaren.MB.R;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.cadastro.PersonalizacaoTelaCampos;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;
import br.com.selsaren.util.Global;

/**
 * Base das telas do sistema: toolbar das telas em forma de diálogo e linhas "rótulo + campo +
 * pesquisa + descrição" (layout cadastro_linha_lb_view_bt) ligadas a uma tabela.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public Context getContext() {
        return this;
    }

    /**
     * Usa a toolbar incluída (include_toolbar) como action bar da tela em forma de diálogo.
     *
     * @param idToolbar id do include da toolbar
     * @param idTitulo  string do título
     * @param idIcone   drawable do ícone, -1 sem ícone
     */
    protected void setToolBarInActivityAsDialog(int idToolbar, int idTitulo, int idIcone) {
        // A layout without this toolbar keeps the screen as it is.
        Toolbar toolbar = findViewById(idToolbar);
        if (toolbar == null) {
            return;
        }
        // tela em forma de diálogo ocupa a largura da janela
        if (getWindow().isFloating()) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(idTitulo);
            // -1 means no icon. The icon shows only with the home display enabled.
            if (idIcone != -1) {
                actionBar.setDisplayShowHomeEnabled(true);
                actionBar.setIcon(idIcone);
            }
        }
    }

    /**
     * Configura a linha do campo f: rótulo, tamanho, valor padrão do módulo, botão de pesquisa na
     * tabela e descrição do código informado.
     *
     * @return o campo de edição da linha; null quando f é null
     */
    protected EditText configuraLinha(final Field f, TableRow row, final Tabela tab, PersonalizacaoTelaCampos personalizacao) {
        // A null row also gives null.
        if (f == null || row == null) {
            return null;
        }
        // The suppliers run only on a lookup click or a code change, so overrides see the field
        // state at that moment.
        EditText et = configuraLinha(row, f.getTitulo(), tab, () -> getParametrosPesquisaLinha(f), () -> getParametrosDescricaoLinha(f));
        // A size of 0 or less leaves the length unlimited; otherwise this filter replaces any
        // filters the input had.
        if (f.getTamanho() > 0) {
            et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(f.getTamanho())});
        }
        // The module default is set on f before its value is written, so the default shows in the
        // input.
        if (personalizacao != null) {
            personalizacao.configurarValorPadraoField(f);
        }
        if (f.getValorCampo() != null) {
            // This goes through the description watcher added above, so the description shows from
            // the start.
            et.setText(f.getValorCampo());
        }
        // A hidden row keeps its input and value; only the row is gone.
        if (f.getTipoDado() == Field.TIPO_OCULTO) {
            row.setVisibility(View.GONE);
        } else if (f.getTipoDado() == Field.TIPO_SOMENTE_LEITURA) {
            et.setEnabled(false);
        }
        return et;
    }

    /** Fornece os parâmetros de pesquisa ou descrição de uma linha no momento do uso. */
    protected interface FonteParametros {
        ParametrosPesquisa get();
    }

    /**
     * Liga uma linha cadastro_linha_lb_view_bt à tabela: o botão lista os registros para escolha e
     * a descrição acompanha o código digitado.
     */
    protected EditText configuraLinha(TableRow row, String titulo, final Tabela tab,
                                      final FonteParametros pesquisa, final FonteParametros descricao) {
        // The slot order is fixed by localizaViews.
        View[] views = new View[4]; // rótulo, campo, botão de pesquisa, descrição
        localizaViews(row, views);
        TextView label = (TextView) views[0];
        EditText et = (EditText) views[1];
        View bt = views[2];
        TextView tvDescricao = (TextView) views[3];
        // A row without an EditText is not bound, and null is returned.
        if (et == null) {
            return null;
        }
        if (label != null && titulo != null) {
            label.setText(titulo);
        }
        if (bt != null) {
            // Without a table the button is hidden, so its listener never runs with a null table.
            bt.setVisibility(tab == null ? View.GONE : View.VISIBLE);
            bt.setOnClickListener(v -> exibePesquisa(titulo, tab, pesquisa, et));
        }
        // Without a table or a description view, typing does no lookup.
        if (tab != null && tvDescricao != null) {
            et.addTextChangedListener(new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
                @Override public void afterTextChanged(Editable s) {
                    tvDescricao.setText(getDescricaoLinha(tab, descricao, s.toString()));
                    // An empty description hides the view, so the row shows no blank line.
                    tvDescricao.setVisibility(tvDescricao.getText().length() > 0 ? View.VISIBLE : View.GONE);
                }
            });
        }
        return et;
    }

    /** Percorre a linha: primeiro texto = rótulo, campo, primeiro botão, segundo texto = descrição. */
    private static void localizaViews(View v, View[] achados) {
        // Depth-first, and the first match fills a slot. EditText and Button both extend TextView,
        // so they must be tested before it.
        if (v instanceof EditText) {
            if (achados[1] == null) achados[1] = v;
        } else if (v instanceof Button || v instanceof ImageButton) {
            if (achados[2] == null) achados[2] = v;
        } else if (v instanceof TextView) {
            if (achados[0] == null) achados[0] = v;
            else if (achados[3] == null) achados[3] = v;
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                localizaViews(g.getChildAt(i), achados);
            }
        }
    }

    /** Descrição do código informado, pela tabela da linha. */
    protected String getDescricaoLinha(Tabela tab, FonteParametros descricao, String valor) {
        // A blank code gives an empty description without a lookup.
        if (tab == null || valor == null || valor.trim().isEmpty()) {
            return "";
        }
        ParametrosPesquisa pp = descricao != null ? descricao.get() : null;
        if (pp == null) {
            pp = new ParametrosPesquisa(new Integer[]{R.integer.CAMPO}, new String[]{valor.trim()});
        } else {
            // The code is added to the object the supplier returns, so get() should return a new
            // object each call, or codes pile up with each change.
            pp.addParametro(R.integer.CAMPO, valor.trim());
        }
        String retorno = tab.getDescricao(pp);
        // A null description is shown as empty.
        return retorno == null ? "" : retorno;
    }

    /** Lista os registros da tabela; o escolhido preenche o campo. */
    private void exibePesquisa(String titulo, Tabela tab, FonteParametros pesquisa, final EditText campo) {
        try {
            ParametrosPesquisa pp = pesquisa != null ? pesquisa.get() : null;
            if (pp == null) {
                // No parameters means no filters.
                pp = new ParametrosPesquisa(new Integer[0], new String[0]);
            }
            // sem filtro de texto, ordenado pela descrição
            final List<HashMap<String, String>> lista = tab.pesquisa(2, 1, 1, pp);
            // An empty result shows a toast and no dialog.
            if (lista == null || lista.isEmpty()) {
                Global.exibeMensagemToast(this, getString(R.string.base_activity_pesquisa_vazia));
                return;
            }
            String[] itens = new String[lista.size()];
            for (int i = 0; i < lista.size(); i++) {
                // A row missing a key shows "null" in its place.
                itens[i] = lista.get(i).get("CODIGO") + " - " + lista.get(i).get("DESCRICAO");
            }
            new AlertDialog.Builder(this)
                    .setTitle(titulo)
                    .setItems(itens, (d, i) -> {
                        // Setting the code runs the row's watcher, so the description follows the
                        // choice.
                        campo.setText(lista.get(i).get("CODIGO"));
                        campo.requestFocus();
                    })
                    .show();
        } catch (Exception e) {
            // Any failure of the lookup is shown as a toast with its message.
            Global.exibeMensagemToast(this, e.getMessage());
        }
    }

    /** Parâmetros da pesquisa da linha do campo f; null sem filtros. */
    public ParametrosPesquisa getParametrosPesquisaLinha(Field f) {
        // Override to filter the lookup of f.
        return null;
    }

    /** Parâmetros da descrição da linha do campo f; null usa só o código. */
    public ParametrosPesquisa getParametrosDescricaoLinha(Field f) {
        // Override to add filters to the description lookup of f.
        return null;
    }
}
