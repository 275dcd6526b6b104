/*
 * Exercises the main menu screen under Robolectric. entries() lays out the menu list and maps each
 * row's title to its clickable view, and click() presses one and drains the main looper. Each test
 * then reads, through Robolectric shadows, what the activity started, showed or did. The tests pin
 * the titles and their order, the screen or outside intent behind each entry, the choice between
 * the two store addresses, the toast when sharing cannot start, and the interstitial counter's
 * step.
 */
package com.lanlanor.apps.superrastreio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.CalculoPrecoActivityFullConsultas;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.EmLoteFullConsultasActivity;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.MainActivityRastreioFullConsultas;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.SiglasActivityFullConsultas;
import com.lanlanor.apps.superrastreio.consultarcepFullConsultas.ViewsFullConsultas.ConsultaCEPActivityFullConsultas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowResolveInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    /**
     * Store path shared by both store addresses the tests expect, market and https.
     */
    private static final String STORE = "details?id=com.lanlanor.apps.superrastreio";

    private static MainActivityFullConsultas menu() {
        // setup() runs create, start and resume, so the menu is on screen when the test reads it.
        return Robolectric.buildActivity(MainActivityFullConsultas.class).setup().get();
    }

    /** The laid-out entries, title to the view that takes the click, in order. */
    private static Map<String, View> entries(MainActivityFullConsultas menu) {
        RecyclerView list = menu.findViewById(R.id.menuList);
        // Measuring with no size limit and laying out 5000 pixels tall leaves room for every row,
        // so the RecyclerView creates a child view for every entry, not just those that fit one
        // screen.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        Map<String, View> entries = new LinkedHashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            entries.put(((TextView) row.findViewById(R.id.name)).getText().toString(), row.findViewById(R.id.button));
        }
        return entries;
    }

    private static void click(MainActivityFullConsultas menu, String title) {
        entries(menu).get(title).performClick();
        // Idling the main looper runs the work the click posted, such as starting an activity or
        // showing a dialog, before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void handle(String uri) {
        // Registers an activity for a VIEW intent on this address, so the package manager reports
        // that something can open it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), ShadowResolveInfo.newResolveInfo(uri, "app", "app.Main"));
    }

    @Test
    public void mainMenuShowsElevenEntriesInOrder() {
        assertEquals(Arrays.asList("RASTREIO DE ENCOMENDAS", "ADICIONAR VÁRIOS OBJETOS", "CÁLCULO FRETE", "CONSULTA CEP OU ENDEREÇO",
                "ENTENDER SIGLAS DE RASTREAMENTO", "MAIS APPS ÚTEIS", "ATUALIZAR APP", "AVALIAR APP", "COMPARTILHAR APP",
                "POLÍTICA DE PRIVACIDADE", "SAIR"), new ArrayList<>(entries(menu()).keySet()));
    }

    @Test
    public void eachEntryDoesItsPart() {
        MainActivityFullConsultas menu = menu();
        Object[][] screens = {{"RASTREIO DE ENCOMENDAS", MainActivityRastreioFullConsultas.class},
                {"ADICIONAR VÁRIOS OBJETOS", EmLoteFullConsultasActivity.class}, {"CÁLCULO FRETE", CalculoPrecoActivityFullConsultas.class},
                {"CONSULTA CEP OU ENDEREÇO", ConsultaCEPActivityFullConsultas.class},
                {"ENTENDER SIGLAS DE RASTREAMENTO", SiglasActivityFullConsultas.class}, {"MAIS APPS ÚTEIS", EntradaActivity.class}};
        for (Object[] screen : screens) {
            click(menu, (String) screen[0]);
            // getNextStartedActivity removes the intent it returns, so each check sees only what
            // the latest click started.
            assertEquals(((Class<?>) screen[1]).getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
        click(menu, "ATUALIZAR APP");
        Intent store = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://" + STORE, store.getDataString());

        click(menu, "AVALIAR APP");
        assertTrue(ShadowDialog.getLatestDialog() instanceof RatingDialog && ShadowDialog.getLatestDialog().isShowing());

        click(menu, "COMPARTILHAR APP");
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        // The share text is read from the intent wrapped inside the chooser's EXTRA_INTENT, not
        // from the chooser itself.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Baixe o app Minhas Encomendas"));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/" + STORE));

        click(menu, "POLÍTICA DE PRIVACIDADE");
        Intent policy = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("http://portal.example/rastreio/politicaprivacidade.html", policy.getDataString());

        click(menu, "SAIR");
        assertTrue(menu.isFinishing());
    }

    @Test
    public void storeEntryFallsBackToHttpsAndAFailedShareToasts() {
        // With activity checks on, starting an intent that no registered activity resolves fails,
        // so only addresses passed to handle() can open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        handle("https://play.google.com/store/apps/" + STORE);
        MainActivityFullConsultas menu = menu();

        // Only the https address resolves at this point, so the update entry must fall back to it.
        // Once the market address resolves too, it must be chosen first.
        click(menu, "ATUALIZAR APP");
        assertEquals("https://play.google.com/store/apps/" + STORE, shadowOf(menu).getNextStartedActivity().getDataString());
        handle("market://" + STORE);
        click(menu, "ATUALIZAR APP");
        assertEquals("market://" + STORE, shadowOf(menu).getNextStartedActivity().getDataString());

        click(menu, "COMPARTILHAR APP");
        // Nothing is registered for the chooser, so starting the share fails, no intent is
        // recorded and a toast says so.
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertEquals("Não foi possivel compartilhar, tente novamente.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void interstitialCounterKeepsCountingWhileNoAdIsLoaded() throws Exception {
        menu();
        assertTrue(MultiDexApplicationFullConsultas.isVisible);
        Field count = MainActivityFullConsultas.class.getDeclaredField("interstitialCount");
        count.setAccessible(true);
        // The counter is a private static, so it is reached by reflection and reset so that
        // earlier calls do not shift the expected values.
        count.setInt(null, 0);
        for (int i = 1; i <= 3; i++) {
            // Each call must add exactly one, giving 1, 2 and 3.
            MainActivityFullConsultas.advanceInterstitialCounter();
            assertEquals(i, count.getInt(null));
        }
    }
}
