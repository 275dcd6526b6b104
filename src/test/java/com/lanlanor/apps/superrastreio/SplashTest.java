/*
 * Drives the splash screen under Robolectric and checks where it leads: a no-connection alert that
 * closes it, the apps page reached after failed interstitial loads, the remote site when the
 * package is listed on the server TestSupport starts, and the store or menu screens chosen by the
 * "valor" extra. Each test builds an activity and waits on the main looper for the activity it
 * starts. It then builds that next activity from the captured intent to follow the flow one step
 * further.
 */
package com.lanlanor.apps.superrastreio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.MainActivityRastreioFullConsultas;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import cn.pedant.SweetAlert.SweetAlertDialog;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private static final String PACKAGE = "com.lanlanor.apps.superrastreio";
    /**
     * Shared server from TestSupport.storeVar; tests change whether PACKAGE is listed on it before
     * opening the splash.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        // the host signs nothing: an unsigned package has an empty signature array
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(PACKAGE).signatures = new Signature[0];
        // Saves the server's addresses in DataStore under "var" before any activity is built.
        server = TestSupport.storeVar();
        // Unlisted is the default for every test; only listedPackageOpensTheRemoteSite turns it
        // on.
        server.setListed(PACKAGE, false);
    }

    /** Opens the splash and waits for the screen it starts. */
    private Intent splashLeadsTo(Intent start) {
        Activity splash = Robolectric.buildActivity(SplashActivityFullConsultas.class, start).setup().get();
        // A one-element array is used because the lambda below cannot assign a local variable; it
        // carries the intent out of waitUntil.
        Intent[] next = new Intent[1];
        // Idles the main looper over and over, since background tasks post their results to it.
        // getNextStartedActivity takes the intent off the queue, so the intent is read once. The
        // test fails after 15 seconds.
        TestSupport.waitUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void withoutConnectionTheAlertFinishesTheSplash() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the splash sees no connection, so it shows its alert.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity splash = Robolectric.buildActivity(SplashActivityFullConsultas.class).setup().get();
        // The alert is the most recent dialog shown during setup().
        SweetAlertDialog alert = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Atenção", ((TextView) alert.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
        // Confirming the alert is what finishes the splash.
        alert.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void unlistedPackageGoesThroughTheFailedAdToTheAppsPageAndItsEntrar() {
        // Clears logs left from earlier setup so only this test's "Ads" entries are counted.
        ShadowLog.clear();
        Intent entrada = splashLeadsTo(new Intent(Intent.ACTION_MAIN));
        assertEquals(EntradaActivity.class.getName(), entrada.getComponent().getClassName());
        // Each InterstitialAd.loadAd posts exactly one "Ads" log of a no-fill failure, so three
        // entries mean three load attempts before the apps page opened.
        assertEquals(3, ShadowLog.getLogsForTag("Ads").size());

        // The "Tipo" extra added here must come through unchanged on the intent that the entrar
        // button starts.
        Activity apps = Robolectric.buildActivity(EntradaActivity.class, entrada.putExtra("Tipo", "t1")).setup().get();
        apps.findViewById(R.id.btnentrar).performClick();
        Intent main = shadowOf(apps).getNextStartedActivity();
        assertEquals(MainActivityFullConsultas.class.getName(), main.getComponent().getClassName());
        assertEquals("t1", main.getStringExtra("Tipo"));
    }

    @Test
    public void listedPackageOpensTheRemoteSite() {
        // Listing the package on the server sends the splash to the result screen instead of the
        // apps page.
        server.setListed(PACKAGE, true);
        Intent result = splashLeadsTo(new Intent(Intent.ACTION_MAIN));
        assertEquals(ResultActivityFullConsultas.class.getName(), result.getComponent().getClassName());
        Activity site = Robolectric.buildActivity(ResultActivityFullConsultas.class, result).setup().get();
        // The WebView must have loaded exactly the site address the server reports.
        assertEquals(server.site(), shadowOf((WebView) site.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void valorExtraChoosesTheStorePageTheAppsPageOrTheFavourites() {
        // These intents have no action, so the "valor" extra alone picks the target: "n" the apps
        // page, "u" this app's store page, and any other text the store page of the package it
        // names.
        assertEquals(EntradaActivity.class.getName(), splashLeadsTo(new Intent().putExtra("valor", "n")).getComponent().getClassName());
        assertEquals("market://details?id=" + PACKAGE, splashLeadsTo(new Intent().putExtra("valor", "u")).getDataString());
        assertEquals("market://details?id=some.other.app", splashLeadsTo(new Intent().putExtra("valor", "some.other.app")).getDataString());

        // "atualizacaoRastreio" leads to the main menu, which at once starts the tracking screen;
        // there the ViewPager must be on its second tab, index 1.
        Intent main = splashLeadsTo(new Intent().putExtra("valor", "atualizacaoRastreio"));
        assertEquals(MainActivityFullConsultas.class.getName(), main.getComponent().getClassName());
        Activity menu = Robolectric.buildActivity(MainActivityFullConsultas.class, main).setup().get();
        Intent tracking = shadowOf(menu).getNextStartedActivity();
        Activity tabs = Robolectric.buildActivity(MainActivityRastreioFullConsultas.class, tracking).setup().get();
        assertEquals(1, ((ViewPager) tabs.findViewById(R.id.container)).getCurrentItem());
    }
}
