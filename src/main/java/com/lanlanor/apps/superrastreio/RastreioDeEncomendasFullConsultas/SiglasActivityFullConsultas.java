/*
 * Lists the acronyms from RastreioServices.getSiglas with a search box that filters by acronym
 * text. Two lists are kept: todasSiglas holds the full set and siglasFiltradas is the one the
 * adapter shows. filtrar refills siglasFiltradas in place on each query change or submit, then
 * tells the adapter to redraw.
 */
package com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.SearchView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lanlanor.apps.superrastreio.R;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.EntidadesFullConsultas.SiglaFullConsultas;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.ServicesFullConsultas.RastreioServices;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.adapters.SiglaAdapter;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.utils.ConexaoUtils;

import java.util.ArrayList;
import java.util.List;

public class SiglasActivityFullConsultas extends AppCompatActivity {

    private RecyclerView recyclerView;
    private SiglaAdapter adapter;
    private SearchView searchView;
    /**
     * Passed to SiglaAdapter, so it must be changed in place and never reassigned.
     */
    private List<SiglaFullConsultas> siglasFiltradas = new ArrayList<>();
    /**
     * Full copy used as the source for every filter run.
     */
    private List<SiglaFullConsultas> todasSiglas = new ArrayList<>();

    /**
     * Both sides are uppercased and passed through ConexaoUtils.normalizar, then matched as a
     * substring of the acronym only. Typing "bh" becomes "BH" and keeps every acronym whose
     * normalized upper form contains it. An empty query restores the whole list.
     */
    private void filtrar(String s) {

        siglasFiltradas.clear();
        if (s.isEmpty()) {
            siglasFiltradas.addAll(todasSiglas);
        } else {
            for (SiglaFullConsultas e : todasSiglas) {
                if (ConexaoUtils.normalizar(e.getSigla().toUpperCase()).contains(ConexaoUtils.normalizar(s.toUpperCase()))) {
                    siglasFiltradas.add(e);
                }
            }
        }
        adapter.notifyDataSetChanged();

    }

    private AdView banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_siglasfullconsultas);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        banner = findViewById(R.id.banner);
        try {
            System.out.println("requestad banner");
            AdRequest adRequest = new AdRequest.Builder().build();
            banner.loadAd(adRequest);
        } catch (Exception e) {

        }


        recyclerView = findViewById(R.id.lstsiglas);
        // The filtered list is filled first and then copied into todasSiglas. They stay separate
        // lists, so clearing the filtered one in filtrar does not lose the data.
        siglasFiltradas.addAll(RastreioServices.getSiglas());
        todasSiglas.addAll(siglasFiltradas);
        adapter = new SiglaAdapter(siglasFiltradas);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.favoritos_menu_rastreio, menu);
        MenuItem item = menu.findItem(R.id.search_view);
        searchView = (SearchView) item.getActionView();

        // Submit and every text change both run the same filter, so results follow each keystroke.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String s) {
                filtrar(s);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                filtrar(s);
                return true;
            }
        });

        return true;
    }

    @Override
    public void onDestroy() {
        // The banner is destroyed before super.onDestroy(), and the null check covers a layout
        // without it.
        if (banner != null) {
            banner.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (banner != null) {
            banner.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (banner != null) {
            banner.resume();
        }
    }
}
