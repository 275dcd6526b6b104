/*
 * Shows the address list received in the "lista" extra in a vertical RecyclerView through
 * ResultAdapter, with a notice when there are 50 or more results. Back presses, including the
 * toolbar's navigation button, may show a rating dialog once before leaving. The banner ad follows
 * the activity's pause, resume and destroy calls.
 */
package com.lanlanor.apps.superrastreio.consultarcepFullConsultas.ViewsFullConsultas;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lanlanor.apps.superrastreio.MainActivityFullConsultas;
import com.lanlanor.apps.superrastreio.R;
import com.lanlanor.apps.superrastreio.consultarcepFullConsultas.adapter.ResultAdapter;
import com.lanlanor.apps.superrastreio.consultarcepFullConsultas.model.Address;
import com.lanlanor.apps.superrastreio.util.RatingDialogPrefs;

import java.util.ArrayList;

public class ResultadoCEPActivityFullConsultas extends AppCompatActivity {

    private RecyclerView resultList;
    private TextView messageView;
    private AdView adView;
    private ResultAdapter adapter;
    private RatingDialogPrefs ratingPrefs;
    /**
     * Kept per instance, so it resets when the activity is recreated.
     */
    private boolean ratingShown = false;

    @Override
    public void onBackPressed() {

        // The first back press, when a rating is allowed and MainActivityFullConsultas.isEnabled()
        // is true, shows the dialog and does not leave; the next press leaves because ratingShown
        // is now true. If either check fails, the press leaves at once.
        if (ratingPrefs.shouldShowRating() && !ratingShown) {
            if (MainActivityFullConsultas.isEnabled()) {
                MainActivityFullConsultas.showRatingDialog(this);
                ratingShown = true;
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resultado_cepfullconsultas);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The prefs object only keeps the context; the flag is read on each back press.
        ratingPrefs = new RatingDialogPrefs(this);

        adView = findViewById(R.id.banner);
        try {
            System.out.println("requestad banner");
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } catch (Exception e) {
        }

        messageView = findViewById(R.id.txtmsg);
        // INVISIBLE keeps the notice's space in the layout while hiding it.
        messageView.setVisibility(View.INVISIBLE);

        resultList = findViewById(R.id.ceplst);
        resultList.setLayoutManager(new LinearLayoutManager(this));


        // This expects the extras set by the search screen; the cast to ArrayList of Address is
        // unchecked.
        ArrayList<Address> lista = (ArrayList<Address>)
                getIntent().getExtras().get("lista");

        // large result sets get an extra notice
        if (lista.size() >= 50) {
            messageView.setVisibility(View.VISIBLE);
        }

        adapter = new ResultAdapter(lista);
        resultList.setAdapter(adapter);


    }


    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

}
