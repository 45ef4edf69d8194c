/*
 * Shows the transfer entries of a technical query as a list, or an empty-list text when there are
 * none. onCreateView builds the views and gives the list a vertical linear layout, and
 * onActivityCreated registers this fragment with the host activity, which must be a
 * ListaConsultaTecnica. The host then calls updateFragmentList whenever its data changes. Views
 * must exist before that call, since it toggles their visibility. The adapter is created on the
 * first non-empty update and reused for every later one.
 */
package br.com.selsaren.MB.gui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.selsaren.MB.R;
import br.com.selsaren.MB.gui.ListaConsultaTecnica;
import br.com.selsaren.MB.gui.adapters.ConsultaTecnicaAdapter;
import br.com.selsaren.MB.model.consultatecnica.ConsultaTecnicaMB;

/**
 * Fragmento para exibicao das Tab TRAN
 */
public class FragTabTran extends Fragment implements ListaConsultaTecnica.FragmentListener {

    /**
     * Created in onCreateView; updateFragmentList reads it and switches its visibility.
     */
    private RecyclerView recyclerview;
    private TextView listaVazia;

    private ConsultaTecnicaAdapter adapter;
    private ConsultaTecnicaMB listaCompleta;

    //#######################################################

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //#######################################################

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.tab_frag_tran, container, false);

        recyclerview = (RecyclerView) rootView.findViewById(R.id.tab_frag_tran_recyclerview);
        listaVazia = (TextView) rootView.findViewById(R.id.tab_frag_tran_lista_vazia);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerview.setLayoutManager(layoutManager);

        return rootView;
    }

    //#######################################################

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Registration waits for the activity to exist, since the cast and the listener call both
        // need it.
        super.onActivityCreated(savedInstanceState);

        ((ListaConsultaTecnica) getActivity()).setFragmentListenerList(this);
    }

    //#######################################################

    @Override
    public void updateFragmentList() {

        // Fresh data is pulled from the host on every call instead of being kept from earlier
        // updates.
        listaCompleta = ((ListaConsultaTecnica) getActivity()).getItensConsultaTecnica();

        // Only the first fleet entry's transfer list decides emptiness, and get(0) is read before
        // the size check, so a non-null result must hold at least one fleet entry.
        if (listaCompleta == null || listaCompleta.getListFrota().get(0).getListCTTransferencia().size() == 0) {
            listaVazia.setVisibility(View.VISIBLE);
            recyclerview.setVisibility(View.GONE);
        } else {
            // On an empty update the adapter is left as it was, but the list is hidden, so rows
            // from an earlier non-empty update are not shown under the empty-list text.
            listaVazia.setVisibility(View.GONE);
            recyclerview.setVisibility(View.VISIBLE);

            if (adapter == null) {
                // The TRAN list type makes the shared adapter render transfer rows, and it is
                // attached only once.
                adapter = new ConsultaTecnicaAdapter(getContext(), listaCompleta, ConsultaTecnicaAdapter.TIPO_LISTA_TRAN);

                recyclerview.setAdapter(adapter);
            } else {
                // Later updates hand the new data to the existing adapter, and
                // notifyDataSetChanged redraws every row.
                adapter.atualizaConsulta(listaCompleta);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
