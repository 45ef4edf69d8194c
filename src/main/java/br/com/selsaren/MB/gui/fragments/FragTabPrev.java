/*
 * Shows, without search, the CTPreventiva list of the first fleet held by the host
 * ListaConsultaTecnica activity in a RecyclerView. onCreateView sets up the list and the
 * empty-state text, and onActivityCreated registers the fragment as the activity's listener.
 * updateFragmentList then pulls the current data and either shows the empty text or fills the list
 * through one reused adapter.
 */
package br.com.selsaren.MB.gui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.gui.ListaConsultaTecnica;
import br.com.selsaren.MB.gui.adapters.ConsultaTecnicaAdapter;
import br.com.selsaren.MB.model.consultatecnica.ConsultaTecnicaMB;

public class FragTabPrev extends Fragment implements ListaConsultaTecnica.FragmentListener {
    private ConsultaTecnicaAdapter adapter;
    private ConsultaTecnicaMB listaCompleta;
    private RecyclerView recyclerview;
    private TextView listaVazia;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tab_frag_prev, container, false);

        recyclerview = v.findViewById(R.id.tab_frag_prev_recyclerview);
        listaVazia = v.findViewById(R.id.tab_frag_prev_lista_vazia);

        // A vertical LinearLayoutManager must be set before the RecyclerView can lay out any rows.
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerview.setLayoutManager(llm);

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
        // Only index 0 of getListFrota is read; null data or an empty getListCTPreventiva list
        // shows the empty-state text and hides the RecyclerView.
        listaCompleta = ((ListaConsultaTecnica) getActivity()).getItensConsultaTecnica();

        if (listaCompleta == null || listaCompleta.getListFrota().get(0).getListCTPreventiva().size() == 0) {
            listaVazia.setVisibility(View.VISIBLE);
            recyclerview.setVisibility(View.GONE);
        } else {
            listaVazia.setVisibility(View.GONE);
            recyclerview.setVisibility(View.VISIBLE);
            // The adapter is created once with TIPO_LISTA_PREV; later calls hand it the new data
            // and redraw every row.
            if (adapter == null) {
                adapter = new ConsultaTecnicaAdapter(getContext(), listaCompleta, ConsultaTecnicaAdapter.TIPO_LISTA_PREV);
                recyclerview.setAdapter(adapter);
            } else {
                adapter.atualizaConsulta(listaCompleta);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
