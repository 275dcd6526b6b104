/*
 * Lists the saved favorites in a RecyclerView in reverse of their stored order, filters them live
 * from a search box, and starts a tracking query when one is tapped. The static lists and adapter
 * are created in onCreateView and afterwards only changed in place, with allFavorites as the
 * unfiltered source and filteredFavorites as what the adapter shows. A tap goes through click to
 * RastreioConsulta, and the get and getSimpleLote callbacks then open
 * RastreioFullConsultasActivity for a non-empty list. An empty list in get is retried with
 * consultarDetalhes, while an empty list in getSimpleLote shows an error.
 */
package com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.lanlanor.apps.superrastreio.R;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.adapters.FavoritoAdapter;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.EntidadesFullConsultas.EncomendaFavoritaFullConsultas;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.EntidadesFullConsultas.PacoteFullConsultas;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.InterfacesFullConsultas.IFavoritoFullConsultas;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.InterfacesFullConsultas.IRetornoRastreioFullConsultas;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.utils.ConexaoUtils;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FavoritosFragmentFullConsultas extends Fragment implements IFavoritoFullConsultas, IRetornoRastreioFullConsultas {
    /**
     * Static so that reloadFavorites can reach them; onCreateView must have run first, or these are still
     * null.
     */
    private static FavoritoAdapter adapter;
    /**
     * This is the unfiltered copy that filterFavorites searches; it is filled before the null
     * placeholder is added, so it never holds that null.
     */
    private static List<EncomendaFavoritaFullConsultas> allFavorites;
    private RastreioConsulta service;
    private String selectedCode;
    private RecyclerView recyclerView;
    /**
     * This is the list given to the adapter. It is only changed in place after onCreateView, so
     * adapter.notifyDataSetChanged shows the new contents.
     */
    private static List<EncomendaFavoritaFullConsultas> filteredFavorites;

    private SearchView searchView;

    /**
     * Rebuilds both lists from storage in place and refreshes the adapter. For example, stored [A,
     * B, C] gives [C, B, A] in both lists, and an empty store gives allFavorites [] and
     * filteredFavorites [null]. Any filter from the search box is dropped, because
     * filteredFavorites is refilled in full.
     */
    public static void reloadFavorites() {
        filteredFavorites.clear();
        filteredFavorites.addAll(EncomendaFavoritaFullConsultas.listAll(EncomendaFavoritaFullConsultas.class));
        Collections.reverse(filteredFavorites);

        allFavorites.clear();
        allFavorites.addAll(filteredFavorites);

        // When nothing is stored, the adapter is given a single null entry instead of an empty
        // list.
        if (filteredFavorites.isEmpty() || filteredFavorites == null)
        {
            filteredFavorites.clear();
            filteredFavorites.add(null);
        }

        adapter.notifyDataSetChanged();

    }

    /**
     * Refills filteredFavorites in place from allFavorites and then notifies the adapter. An empty
     * query copies allFavorites back whole, and because allFavorites holds no placeholder, this
     * leaves zero items when nothing is stored.
     */
    private void filterFavorites(String texto)
    {
        filteredFavorites.clear();
        if (texto.isEmpty())
        {
            filteredFavorites.addAll(allFavorites);
        }
        else
        {
            for (EncomendaFavoritaFullConsultas encomenda : allFavorites)
            {
                // Both the field and the query are lowercased and passed through
                // ConexaoUtils.normalizar before the contains test, so a hit is a substring of the
                // normalized field. Because && binds tighter than ||, each null check guards only
                // its own getTipo or getOrigem test. Descricao, codigo, data and status are
                // dereferenced directly, so they must be non-null.
                if (ConexaoUtils.normalizar(encomenda.getDescricao().toLowerCase()).contains(ConexaoUtils.normalizar(texto.toLowerCase()))
                || ConexaoUtils.normalizar(encomenda.getCodigo().toLowerCase()).contains(ConexaoUtils.normalizar(texto.toLowerCase()))
                || ConexaoUtils.normalizar(encomenda.getData().toLowerCase()).contains(ConexaoUtils.normalizar(texto.toLowerCase()))
                || encomenda.getTipo() != null && ConexaoUtils.normalizar(encomenda.getTipo().toLowerCase()).contains(ConexaoUtils.normalizar(texto.toLowerCase()))
                || encomenda.getOrigem() != null && ConexaoUtils.normalizar(encomenda.getOrigem().toLowerCase()).contains(ConexaoUtils.normalizar(texto.toLowerCase()))
                || ConexaoUtils.normalizar(encomenda.getStatus().toLowerCase()).contains(ConexaoUtils.normalizar(texto.toLowerCase())))
                {
                    filteredFavorites.add(encomenda);
                }
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * This runs only because onCreateView calls setHasOptionsMenu(true). Submit and every
     * keystroke both call filterFavorites with the full current text, so the list follows the box
     * as it is typed, and returning true marks each event as handled.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.favoritos_menu_rastreio, menu); // opção do menu
        // configurações do searchview
        MenuItem searchItem = menu.findItem(R.id.search_view); // procurar a opção do menu
        // The action view must be an android.widget.SearchView, as declared in the menu resource,
        // or this cast throws ClassCastException.
        searchView = (SearchView) searchItem.getActionView(); // pegar a search view
        searchView.setQueryHint("Descrição, código, tipo, origem, status, data..."); // hint
        // evento para quando o texto for digitado
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) { // se a pessoa clicar em pesquisar
                filterFavorites(s);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) { // a partir do momento que um caracter for digitado
                filterFavorites(s);
                return true;
            }
        });
    }

    /**
     * The framework recreates fragments through a public no-argument constructor, so all state is
     * built in onCreateView rather than here.
     */
    public FavoritosFragmentFullConsultas() {

    }


    /**
     * Each call replaces the static lists and adapter with new ones, so a later reloadFavorites
     * acts on the view created most recently.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_favoritosfullconsultas, container, false);

        setHasOptionsMenu(true); // habilita o menu de opções

        filteredFavorites = new ArrayList<>();
        filteredFavorites.addAll(EncomendaFavoritaFullConsultas.listAll(EncomendaFavoritaFullConsultas.class));
        Collections.reverse(filteredFavorites);


        allFavorites = new ArrayList<>();
        allFavorites.addAll(filteredFavorites);

        if (filteredFavorites.isEmpty() || filteredFavorites == null)
        {
            filteredFavorites.add(null);
        }


        service = new RastreioConsulta(this, getContext());

        recyclerView = v.findViewById(R.id.lstfavoritos);
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        adapter = new FavoritoAdapter(filteredFavorites, getContext(), this);

        // The RecyclerView holds the animation wrapper, while refreshes go through the inner
        // adapter kept in the static field.
        ScaleInAnimationAdapter wrappedAdapter = new ScaleInAnimationAdapter(adapter);
        recyclerView.setAdapter(wrappedAdapter);

        return v;
    }

    /**
     * The dialog is built on getContext(), which is null once the fragment is detached.
     */
    public void showErrorDialog(String message)
    {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getContext());
        sweetAlertDialog.setTitleText("Ops!");
        sweetAlertDialog.setContentText(message);
        sweetAlertDialog.show();
    }

    /**
     * Offline, only a long toast is shown and no query starts. Online, the tapped code is kept and
     * queried, then the shared loading dialog from MainActivityRastreioFullConsultas is shown
     * until get or getSimpleLote dismisses it.
     */
    @Override
    public void click(String id) {
        if (ConexaoUtils.isConectado(getContext())) {
            selectedCode = id;
            service.consultarRastreio(selectedCode);
            MainActivityRastreioFullConsultas.loadingDialog.show();
        }
        else
        {
            Toast.makeText(getContext(), "Por favor, verifique sua conexão com a internet", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * An empty result falls back to consultarDetalhes and keeps the loading dialog open until
     * that answer arrives. The cast needs the list to be an ArrayList.
     */
    @Override
    public void get(List<PacoteFullConsultas> pacoteFullConsultas, String objeto, String complemento, int identificador) {
        if (!pacoteFullConsultas.isEmpty())
        {
            MainActivityRastreioFullConsultas.loadingDialog.dismiss();

            Intent i = new Intent(getContext(), RastreioFullConsultasActivity.class);
            // The list travels as a Serializable extra under rastreio with the tracking code under
            // codigo, and voltarPrincipal runs after startActivity.
            i.putExtra("rastreio", (ArrayList<PacoteFullConsultas>) pacoteFullConsultas);
            i.putExtra("codigo", objeto);
            startActivity(i);
            MainActivityRastreioFullConsultas.voltarPrincipal();
        }
        else
        {
            service.consultarDetalhes(objeto);
        }
    }

    @Override
    public void getSimpleLote(List<PacoteFullConsultas> pacoteFullConsultas, String objeto, String complemento, int identificador) {
        // The dialog is dismissed before branching, so it closes whether or not entries were
        // found; an empty result ends in the error dialog instead of another query.
        MainActivityRastreioFullConsultas.loadingDialog.dismiss();

        if (!pacoteFullConsultas.isEmpty()) {


            Intent i = new Intent(getContext(), RastreioFullConsultasActivity.class);
            i.putExtra("rastreio", (ArrayList<PacoteFullConsultas>) pacoteFullConsultas);
            i.putExtra("codigo", objeto);
            startActivity(i);
            MainActivityRastreioFullConsultas.voltarPrincipal();

        } else {
            showErrorDialog("Objeto não encontrado, por favor tente novamente mais tarde.");
        }
    }


    /**
     * Nothing is reloaded here; the list changes only through onCreateView, reloadFavorites or
     * filterFavorites.
     */
    @Override
    public void onResume() {
        super.onResume();

    }
}
