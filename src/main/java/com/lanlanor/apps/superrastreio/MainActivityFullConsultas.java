/*
 * The app's main menu screen. It builds a fixed list of ColoredMenuItem entries and renders them
 * through IconMenuAdapter with a scale-in animation. It also handles share, rate, update and exit
 * through ScreenCallback. It owns a banner ad and a static interstitial ad. Other code can call
 * advanceInterstitialCounter to show the interstitial on every second call, but only while the ad
 * is loaded and MultiDexApplicationFullConsultas reports the app as visible. onCreate first
 * installs the security provider and initialises Joda-Time, then sets up both ads. When started
 * with "valor" set to "atualizacaoRastreio", it forwards straight to the tracking screen.
 */
package com.lanlanor.apps.superrastreio;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.codemybrainsout.ratingdialog.RatingDialog;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.CalculoPrecoActivityFullConsultas;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.EmLoteFullConsultasActivity;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.MainActivityRastreioFullConsultas;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.SiglasActivityFullConsultas;
import com.lanlanor.apps.superrastreio.consultarcepFullConsultas.ViewsFullConsultas.ConsultaCEPActivityFullConsultas;
import com.lanlanor.apps.superrastreio.data.DataStore;
import com.lanlanor.apps.superrastreio.listeners.ScreenCallback;
import com.lanlanor.apps.superrastreio.menu.IconMenuAdapter;
import com.lanlanor.apps.superrastreio.model.ColoredMenuItem;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import net.danlew.android.joda.JodaTimeAndroid;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;

public class MainActivityFullConsultas extends AppCompatActivity implements ScreenCallback{
    DataStore dataStore;
    IconMenuAdapter iconMenuAdapter;
    private List<ColoredMenuItem> menuItems = new ArrayList<>();
    private AdView adView;
    /**
     * Static, so it is shared by every caller of advanceInterstitialCounter. It counts calls since
     * the interstitial was last shown.
     */
    private static int interstitialCount;
    /**
     * Static and replaced each time this activity is created. It is null until the first onCreate,
     * which is why advanceInterstitialCounter checks it.
     */
    private static InterstitialAd interstitialAd;

    /**
     * Counts reload retries after interstitial load failures. It is reset to 0 in onCreate and not
     * reset on success. With the <= 2 check, failures seen at 0, 1 and 2 each trigger a retry, so
     * at most three retries follow the first failure.
     */
    private int adLoadAttempts;


    /**
     * Static so other screens, such as the text screen's back handler, can show the same prompt
     * with their own context. The dialog is built and shown immediately on each call.
     */
    public static void showRatingDialog(Context context){

        new RatingDialog.Builder(context)
                .threshold(4.0f)
                .title("Gostou do App? Gostaria de avaliá-lo com 5 estrelas? Não leva nem 1 minuto.")
                .titleTextColor(R.color.black)
                .positiveButtonText("Mais tarde")
                .negativeButtonText("Não Incomodar")
                .positiveButtonTextColor(R.color.grey_500)
                .negativeButtonTextColor(R.color.grey_500)
                .formTitle("Enviar Sugestão")
                .formHint("Com o que podemos melhorar?")
                .formSubmitText("Enviar")
                .formCancelText("Cancelar")
                .build()
                .show();

    }

    /**
     * The SSLContext lookup result is discarded, so its only effect is printing a stack trace if
     * TLSv1.2 is unavailable. installIfNeeded runs synchronously and updates the security provider
     * through Google Play services. Both of its Play services errors are printed and ignored, so
     * the caller continues.
     */
    public static void updateSecurityProvider(Context context) {
        try {
            SSLContext.getInstance("TLSv1.2");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        try {
            com.google.android.gms.security.ProviderInstaller.installIfNeeded(context.getApplicationContext());
        } catch (com.google.android.gms.common.GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (com.google.android.gms.common.GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onShare() {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Minhas Encomendas - Rastreamento Completo");
            intent.putExtra(Intent.EXTRA_TEXT, "\n Baixe o app Minhas Encomendas - Rastreamento Completo, e rastreie suas encomendas de maneira simples e rápida!" +
                        "\n\nhttps://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n");
                startActivity(Intent.createChooser(intent,"Com o que deseja compartilhar?") );
        }catch (Exception e){
            Toast.makeText(this, "Não foi possivel compartilhar, tente novamente.", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onRate() {


        showRatingDialog(this);

    }



    @Override
    public void onUpdate() {

        //RATE
        try {
            // Tries the store app through the market: scheme first. If no activity handles it, the
            // ActivityNotFoundException triggers a fallback to the web store URL for the same
            // package.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "market://details?id=" + getPackageName())));
        }catch (ActivityNotFoundException anfe){
            startActivity(new Intent(Intent.ACTION_VIEW,  Uri.parse(
                    "https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    @Override
    public void onExit() {
        // Exiting behaves exactly like a back press on the menu.
        onBackPressed();
    }

    public static boolean isEnabled() {
        // Always returns true, so callers never see a disabled state.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainfullconsultas);
        dataStore = new DataStore(this);

        // installIfNeeded is synchronous, so the provider is already in place when the banner and
        // interstitial requests below are made.
        updateSecurityProvider(this);
        JodaTimeAndroid.init(this);

        adView = findViewById(R.id.banner);
        try {

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }catch (Exception e){}

        adLoadAttempts = 0;

        RecyclerView recyclerView = findViewById(R.id.menuList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Fixed size and disabled nested scrolling suit a list whose entries are all added once,
        // below, before the adapter is set.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        // The same defaultIntent instance backs the update, rate and share entries, and the exit
        // entry has a null intent. What a tap on these entries does is decided by IconMenuAdapter
        // together with the ScreenCallback methods.
        Intent defaultIntent = new Intent(this, GenericTextActivityFullConsultas.class);
        menuItems.add(new ColoredMenuItem(this, "RASTREIO DE ENCOMENDAS", R.drawable.truckfullconsultas, 0,new Intent(this, MainActivityRastreioFullConsultas.class), 0));
        menuItems.add(new ColoredMenuItem(this, "ADICIONAR VÁRIOS OBJETOS", R.drawable.order, 0, new Intent(this, EmLoteFullConsultasActivity.class), 0));
        menuItems.add(new ColoredMenuItem(this, "CÁLCULO FRETE", R.drawable.calculofretefullconsultas, 0, new Intent(this, CalculoPrecoActivityFullConsultas.class), 0));
        menuItems.add(new ColoredMenuItem(this, "CONSULTA CEP OU ENDEREÇO", R.drawable.adressfullconsultas, 0, new Intent(this, ConsultaCEPActivityFullConsultas.class), 0));
        menuItems.add(new ColoredMenuItem(this, "ENTENDER SIGLAS DE RASTREAMENTO", R.drawable.businessman, 0, new Intent(this, SiglasActivityFullConsultas.class), 0));
        menuItems.add(new ColoredMenuItem(this, "MAIS APPS ÚTEIS", R.drawable.smartphone, 0, new Intent(this, EntradaActivity.class), 0));
        menuItems.add(new ColoredMenuItem(this, "ATUALIZAR APP", R.drawable.atualizarfullconsultas, 0, defaultIntent, 0));
        menuItems.add(new ColoredMenuItem(this, "AVALIAR APP", R.drawable.avaliarfullconsultas, 0, defaultIntent, 0));
        menuItems.add(new ColoredMenuItem(this, "COMPARTILHAR APP", R.drawable.compartilharfullconsultas, 0, defaultIntent, 0));
        menuItems.add(new ColoredMenuItem(this, "POLÍTICA DE PRIVACIDADE", R.drawable.laptopfullconsultas, 0, new Intent(Intent.ACTION_VIEW, Uri.parse("http://portal.example/rastreio/politicaprivacidade.html")), 0));
        menuItems.add(new ColoredMenuItem(this, "SAIR", R.drawable.exitfullconsultas, 0, null, 0));
        // The adapter receives this activity as both the context and the ScreenCallback.
        // ScaleInAnimationAdapter wraps it only to animate entries as they appear.
        iconMenuAdapter = new IconMenuAdapter(menuItems,this,this);
        recyclerView.setAdapter(new ScaleInAnimationAdapter(iconMenuAdapter));


                // This dialog also passes session(3) and uses a different decline label from
                // showRatingDialog.
                new RatingDialog.Builder(this)
                        .threshold(4.0f)
                        .session(3)
                        .title("Gostou do App? Gostaria de avaliá-lo com 5 estrelas? Não leva nem 1 minuto.")
                        .titleTextColor(R.color.black)
                        .positiveButtonText("Mais tarde")
                        .negativeButtonText("Não")
                        .positiveButtonTextColor(R.color.grey_500)
                        .negativeButtonTextColor(R.color.grey_500)
                        .formTitle("Enviar Sugestão")
                        .formHint("Com o que podemos melhorar?")
                        .formSubmitText("Enviar")
                        .formCancelText("Cancelar")
                        .build()
                        .show();



        // Each onCreate replaces the static interstitial, so advanceInterstitialCounter always
        // acts on the one created by the latest menu instance.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.intersticialfullconsultas));

        // A closed ad triggers an immediate reload so one is ready for the next show. Load
        // failures retry only while adLoadAttempts allows it.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                loadInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                if (adLoadAttempts <= 2) {
                    adLoadAttempts++;
                    loadInterstitial();
                }
            }
        });
        loadInterstitial();


        // When the extra matches, the menu still finishes its setup and then opens the tracking
        // screen with the same extra. This leaves the menu beneath it in the back stack.
        if (getIntent().hasExtra("valor") && getIntent().getStringExtra("valor").equals("atualizacaoRastreio")){
            startActivity(new Intent(this, MainActivityRastreioFullConsultas.class).putExtra("valor","atualizacaoRastreio"));
        }

    }


    @Override
    public void onDestroy() {
        // Destroys the banner before the activity goes away. onPause and onResume below pause and
        // restart it.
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

    /**
     * Requires the count to be at least 1, isLoaded() to return true and the app to be visible.
     * Starting from 0, the first call makes the count 1. The second call shows the ad and resets
     * the count to 0 when those checks pass; otherwise the count grows until a later call does.
     */
    public static void advanceInterstitialCounter() {
        // isVisible is maintained by MultiDexApplicationFullConsultas from activity start/stop
        // counts. The null check covers calls made before any menu onCreate.
        if (MainActivityFullConsultas.interstitialCount >= 1 && interstitialAd != null && interstitialAd.isLoaded() && MultiDexApplicationFullConsultas.isVisible) {
            // Show the interstitial and reset the value.
            interstitialAd.show();
            interstitialCount = 0;
        } else { //  Increment the global interstitial counter
            interstitialCount = interstitialCount + 1;
        }
    }

    /**
     * Loads into the static interstitial, so a successful load becomes visible to
     * advanceInterstitialCounter through isLoaded. Exceptions thrown here are swallowed.
     */
    public void loadInterstitial() {
        try {
            AdRequest interstitialRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(interstitialRequest);
        }catch (Exception e){}
    }


}
