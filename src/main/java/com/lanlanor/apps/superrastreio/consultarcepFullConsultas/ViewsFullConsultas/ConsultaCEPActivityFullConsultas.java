/*
 * Screen where the user types a CEP and starts a lookup. The search button checks connectivity and
 * a non-blank field, shows a blocking progress dialog and passes the trimmed text to CepSearcher.
 * CepSearcher answers through onResults, since this activity is its ResultCallback. onResults
 * closes the dialog, then opens the results screen with the address list, or shows a toast when
 * the list is null. The banner ad follows the activity's pause, resume and destroy calls.
 */
package com.lanlanor.apps.superrastreio.consultarcepFullConsultas.ViewsFullConsultas;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.lanlanor.apps.superrastreio.MainActivityFullConsultas;
import com.lanlanor.apps.superrastreio.R;
import com.lanlanor.apps.superrastreio.consultarcepFullConsultas.callback.ResultCallback;
import com.lanlanor.apps.superrastreio.consultarcepFullConsultas.model.Address;
import com.lanlanor.apps.superrastreio.consultarcepFullConsultas.lookup.CepSearcher;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.utils.ConexaoUtils;

import java.util.ArrayList;
import java.util.List;

public class ConsultaCEPActivityFullConsultas extends AppCompatActivity implements ResultCallback {

    private CepSearcher presenter;

    private MaterialEditText cepField;
    private Button searchButton;
    private AdView adView;
    /**
     * Created once in onCreate and reused for every search.
     */
    SweetAlertDialog loadingDialog;


    private void initLoadingDialog() {

        loadingDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        loadingDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        loadingDialog.setTitleText("Aguarde...");
        // The dialog cannot be cancelled, so only onResults closes it.
        loadingDialog.setCancelable(false);


    }

    @Override
    public void onResults(List<Address> addressList) {

        // Dismissed first, so the dialog closes whichever way the lookup ends.
        loadingDialog.dismiss();
        if (addressList != null) {


            // The raw ArrayList cast selects the Serializable overload of putExtra, so addressList
            // must be an ArrayList instance; the results screen reads it back under the same
            // "lista" key.
            Intent intent = new Intent(this,ResultadoCEPActivityFullConsultas.class).putExtra("lista", (ArrayList) addressList);
            startActivity(intent);

            // The shared static counter advances only when results are shown, not when none are
            // found.
            MainActivityFullConsultas.advanceInterstitialCounter();

        } else {
            Toast.makeText(this, "Nenhum resultado encontrado, tente novamente", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consulta_cepfullconsultas);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        adView = findViewById(R.id.banner);
        // Ad load failures are swallowed so the screen still works without a banner.
        try {
            System.out.println("requestad banner");
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } catch (Exception e) {
        }


        // The dialog must exist before the button listener can show it, so it is built before the
        // listener is wired up.
        initLoadingDialog();

        // The activity serves as both the context and the callback that receives the results.
        presenter = new CepSearcher(this, this);

        cepField = findViewById(R.id.edtcep);

        searchButton = findViewById(R.id.btnconsultarcep);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Connectivity is checked first, so no dialog is shown while offline.
                if (ConexaoUtils.isConectado(getApplicationContext())) {

                    // Input is trimmed before the check, so a field holding only spaces counts as
                    // blank.
                    if (!cepField.getText().toString().trim().isEmpty()) {

                        // The dialog is shown before the search starts, so even an immediate
                        // callback dismisses a dialog that is already showing.
                        loadingDialog.show();

                        presenter.search(cepField.getText().toString().trim());


                    } else {
                        Toast.makeText(getApplicationContext(), "Campo em branco", Toast.LENGTH_LONG).show();
                    }


                } else {
                    Toast.makeText(getApplicationContext(), "Por favor, verifique sua conexão com a internet", Toast.LENGTH_LONG).show();

                }

            }
        });

    }


    /**
     * The banner is released before the superclass tears down the activity.
     */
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
