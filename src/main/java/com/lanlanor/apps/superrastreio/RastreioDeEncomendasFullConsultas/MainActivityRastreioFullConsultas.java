/*
 * Hosts the tracking screen: a ViewPager with two tabs, Rastrear and Favoritos, linked to a
 * TabLayout, plus a banner ad that is loaded, paused, resumed and destroyed with the activity
 * lifecycle. On creation it schedules the background alarm once, guarded by a flag in AlarmPrefs.
 * It selects the Favoritos tab when the launching intent carries valor equal to
 * atualizacaoRastreio. Each resume after the first reloads favourites through
 * FavoritosFragmentFullConsultas.
 */
package com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.lanlanor.apps.superrastreio.MainActivityFullConsultas;
import com.lanlanor.apps.superrastreio.R;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.ServicesFullConsultas.AlarmScheduler;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.prefs.AlarmPrefs;

public class MainActivityRastreioFullConsultas extends AppCompatActivity implements View.OnClickListener {

    private TabsPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    /**
     * Static, so one value is shared across instances and other classes can read it; onCreate
     * resets it to 0.
     */
    public static int abaAtual;

    /**
     * Public static, so code outside this activity can reach it. Each onCreate replaces it with a
     * dialog bound to the newest instance.
     */
    public static SweetAlertDialog loadingDialog;



    private void registrarEvento(String evento) {
        switch (evento) {
            case "abriu": {
                break;
            }
            case "compartilhar": {
                break;
            }
            case "consultar": {
                break;
            }
            case "cronograma": {
                break;
            }
            case "avaliar": {
                break;
            }
            case "maisapps": {
                break;
            }
            default: {
                break;
            }
        }
    }

    public static void voltarPrincipal() {
        MainActivityFullConsultas.advanceInterstitialCounter();
    }

    private void criarLoadingDialog(){
        loadingDialog = new SweetAlertDialog(this,SweetAlertDialog.PROGRESS_TYPE);
        loadingDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        loadingDialog.setTitleText("Carregando...");
        loadingDialog.setCancelable(false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * False until the first onResume, which follows onCreate, so only later resumes trigger a
     * favourites reload.
     */
    private boolean jaRetomou = false;

    private AdView bannerAd;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_rastreiofullconsultas);
        Toolbar t = findViewById(R.id.toolbar);
        setSupportActionBar(t);
        t.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        abaAtual = 0;

        criarLoadingDialog();


        bannerAd = findViewById(R.id.banner);


        // Any exception while requesting the banner ad is swallowed, so tabs and alarm setup still
        // run.
        try {
            System.out.println("requestad banner");
            AdRequest adRequest = new AdRequest.Builder().build();
            bannerAd.loadAd(adRequest);

        }catch (Exception e){

        }


        registrarEvento("abriu");

        pagerAdapter = new TabsPagerAdapter(getSupportFragmentManager());

        viewPager = findViewById(R.id.container);
        viewPager.setAdapter(pagerAdapter);
        TabLayout tabs = findViewById(R.id.tabs);
        // setupWithViewPager takes the tab labels from getPageTitle, giving Rastrear at index 0
        // and Favoritos at index 1.
        tabs.setupWithViewPager(viewPager);
        tabs.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        tabs.setTabTextColors(getResources().getColor(R.color.black), getResources().getColor(R.color.black));
        tabs.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimary));



        // agenda o serviço apenas se ainda não tiver sido agendado
        AlarmScheduler alarmScheduler = new AlarmScheduler(this);
        AlarmPrefs alarmPrefs = new AlarmPrefs(this);
        if (!alarmPrefs.isAlarmEnabled()) {
            alarmScheduler.schedule();
            // The flag is set only after schedule runs, so later launches that find it enabled
            // skip scheduling.
            alarmPrefs.enableAlarm();
        }

        if (getIntent().hasExtra("valor")) {
            if (getIntent().getStringExtra("valor").equals("atualizacaoRastreio")) {
                // Index 1 is the FavoritosFragmentFullConsultas page in TabsPagerAdapter, so this
                // intent extra opens the favourites tab directly.
                TabLayout.Tab tab = tabs.getTabAt(1);
                tab.select();
            }
        }

    }


    /**
     * A fixed two-page adapter. getCount() returns 2, matching positions 0 and 1 handled in getPageTitle and getItem.
     * Adding a tab means changing all three.
     */
    public class TabsPagerAdapter extends FragmentPagerAdapter {

        public TabsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Rastrear";
                case 1:
                    return "Favoritos";
            }
            // Positions above 1 get no title; because getCount returns 2, the pager never asks for
            // them.
            return null;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new RastreioFragment();
            } else if (position == 1) {
                return new FavoritosFragmentFullConsultas();
            } else {
                return null;
            }
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }



        @Override
        public int getCount() {
            return 2;
        }
    }






    @Override
    public void onDestroy() {
        // The null check covers a layout without a banner view; the ad is released before the
        // activity finishes destroying.
        if (bannerAd != null){
            bannerAd.destroy();
        }
        super.onDestroy();

    }

    @Override
    public void onPause() {

        // The ad is paused before super.onPause and resumed after super.onResume, so it only runs
        // while the activity is in the foreground.
        if (bannerAd != null) {
            bannerAd.pause();
        }

        super.onPause();
    }

    @Override
    public void onResume(){
        super.onResume();
        // recarrega os favoritos ao voltar para a tela
        try {
            if (jaRetomou) {
                FavoritosFragmentFullConsultas.reloadFavorites();
            }
        }catch (Exception e){
        }
        // Set after the check, so the very first resume sees false and skips the reload; any
        // exception from reloadFavorites is swallowed.
        jaRetomou = true;

        if (bannerAd != null){
            bannerAd.resume();
        }
    }
}
