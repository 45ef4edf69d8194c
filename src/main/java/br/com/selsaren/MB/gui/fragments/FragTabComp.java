/*
 * Shows one tab of a technical consultation: the CTCompartimento entries of the first fleet in the
 * data held by the host ListaConsultaTecnica activity, with a text search over them. onCreateView
 * builds the RecyclerView and wires the SearchView to filtroSearch. onActivityCreated registers
 * the fragment as the activity's listener, and updateFragmentList then pulls the current data.
 * updateFragmentList keeps the full data in listaCompleta and creates the adapter once. The filter
 * reads listaCompleta and pushes matches to that same adapter, and publishResults does nothing
 * until a first update has created it.
 */
package br.com.selsaren.MB.gui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.gui.ListaConsultaTecnica;
import br.com.selsaren.MB.gui.adapters.ConsultaTecnicaAdapter;
import br.com.selsaren.MB.model.consultatecnica.CTCompartimento;
import br.com.selsaren.MB.model.consultatecnica.ConsultaTecnicaMB;
import br.com.selsaren.gui.dialogs.DialogAlerta;

import java.util.ArrayList;

public class FragTabComp extends Fragment implements ListaConsultaTecnica.FragmentListener {
    private ConsultaTecnicaAdapter adapter;
    /**
     * Whole consultation as last fetched from the activity; each search runs against this, not
     * against the subset currently shown.
     */
    private ConsultaTecnicaMB listaCompleta;
    private RecyclerView recyclerview;
    private TextView listaVazia;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tab_frag_comp, container, false);

        recyclerview = v.findViewById(R.id.tab_frag_comp_recyclerview);
        listaVazia = v.findViewById(R.id.tab_frag_comp_lista_vazia);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerview.setLayoutManager(llm);

        try {
            SearchView searchView = v.findViewById(R.id.tab_frag_comp_searchview);

            // Filters live as the text changes; returning false from both callbacks leaves the
            // SearchView's own handling in place.
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    filtroSearch.filter(newText);
                    return false;
                }
            });
        } catch (Exception e) {
            // A failure while wiring the search is shown in an alert dialog with the exception
            // message instead of aborting view creation, so the list view is still returned.
            new DialogAlerta(getContext(), getContext().getString(R.string.G_E000), e.getMessage(), true);
        }

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Registration needs the host activity, so it happens here; the cast requires the host to
        // be a ListaConsultaTecnica.
        super.onActivityCreated(savedInstanceState);

        ((ListaConsultaTecnica) getActivity()).setFragmentListenerList(this);
    }

    @Override
    public void updateFragmentList() {
        // Only index 0 of getListFrota is read; null data or an empty CTCompartimento list shows
        // the empty-state text and hides the RecyclerView.
        listaCompleta = ((ListaConsultaTecnica) getActivity()).getItensConsultaTecnica();

        if (listaCompleta == null || listaCompleta.getListFrota().get(0).getListCTCompartimento().size() == 0) {
            listaVazia.setVisibility(View.VISIBLE);
            recyclerview.setVisibility(View.GONE);
        } else {
            listaVazia.setVisibility(View.GONE);
            recyclerview.setVisibility(View.VISIBLE);
            // The adapter is built once with TIPO_LISTA_COMP; later updates hand it the new data
            // and redraw every row.
            if (adapter == null) {
                adapter = new ConsultaTecnicaAdapter(getContext(), listaCompleta, ConsultaTecnicaAdapter.TIPO_LISTA_COMP);
                recyclerview.setAdapter(adapter);
            } else {
                adapter.atualizaConsulta(listaCompleta);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * As android.widget.Filter arranges, performFiltering runs on a worker thread and
     * publishResults on the main thread.
     */
    Filter filtroSearch = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            ArrayList<CTCompartimento> filtrados = new ArrayList<>();

            // An empty or null query returns the first fleet's CTCompartimento list object itself,
            // which restores the full list.
            if (TextUtils.isEmpty(charSequence)) {
                filtrados = listaCompleta.getListFrota().get(0).getListCTCompartimento();
            } else {
                for (CTCompartimento comp : listaCompleta.getListFrota().get(0).getListCTCompartimento()) {
                    // Case-insensitive substring match on getComp or getDescComp; for example,
                    // query "ab" keeps an item whose getComp is "XAB1", because both sides are
                    // lowercased before contains.
                    if (comp.getComp().toLowerCase().contains(charSequence.toString().toLowerCase()) ||
                            comp.getDescComp().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                        filtrados.add(comp);
                    }
                }
            }

            FilterResults filterResults = new FilterResults();
            filterResults.values = filtrados;
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            ArrayList<CTCompartimento> filtrados = (ArrayList<CTCompartimento>) filterResults.values;

            // Results are dropped while no adapter exists yet.
            if (filtrados != null && adapter != null) {
                // Replaces only the rows shown; listaCompleta keeps the full data for the next
                // search.
                adapter.atualizaComp(filtrados);
                adapter.notifyDataSetChanged();
            }
        }
    };
}
