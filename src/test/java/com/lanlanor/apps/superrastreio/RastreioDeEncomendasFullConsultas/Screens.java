/*
 * Shared base for the tracking tests, run under Robolectric. It gives fixed codes, a way to open
 * the tracking screen with the configuration stored, and waits for dialogs, toasts and started
 * screens. It also gives direct access to saved favourites and a way to lay out a list so each row
 * exists. Helpers that wait use TestSupport.waitUntil, since the app answers from background
 * tasks; the others only idle the main looper.
 */
package com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.EntidadesFullConsultas.EncomendaFavoritaFullConsultas;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.ServicesFullConsultas.RastreioServices;
import com.lanlanor.apps.superrastreio.TestSupport;

import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.*;

/** What the tracking tests share. The codes are the stand-in's (stubs/data/rastreio.txt). */
@RunWith(RobolectricTestRunner.class)
abstract class Screens {
    /**
     * One code for each outcome the tests' tracking data gives: delivered, in transit, details
     * only, posted and not found.
     */
    static final String DELIVERED = "PX123456789BR", IN_TRANSIT = "SS987654321BR", DETAILS_ONLY = "LB112233445HK",
            POSTED = "EC555666777BR", UNKNOWN = "XX000000000BR";

    /** The tracking screen, opened as behind the splash: the stand-in's "var" stored. */
    static MainActivityRastreioFullConsultas openTabs() {
        TestSupport.storeVar();
        var a = Robolectric.buildActivity(MainActivityRastreioFullConsultas.class).setup().get();
        idle();
        return a;
    }

    /** Runs the main looper, with time for the dialogs' animations. */
    static void idle() {
        // Advancing the clock two seconds also lets timed animations and delayed posts finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Waits for the app to open a screen, checks which, and gives its intent. */
    static Intent nextStarted(Class<?> screen) {
        // A one-element array lets the lambda keep the intent, since getNextStartedActivity
        // removes it from the queue as it returns it.
        Intent[] started = new Intent[1];
        TestSupport.waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /** Waits for a SweetAlertDialog with this title to show. */
    static SweetAlertDialog waitAlert(String title) {
        // Waits until the latest dialog is a showing SweetAlertDialog with this exact title, so an
        // earlier alert or a loading dialog does not count.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog d && d.isShowing() && title.equals(d.getTitleText()));
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    static boolean loading() {
        // Read through the class, since loadingDialog is static, not from a given activity
        // instance.
        return MainActivityRastreioFullConsultas.loadingDialog.isShowing();
    }

    static void confirm(SweetAlertDialog alert) {
        alert.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        idle();
    }

    static String toast() {
        // Gives the latest toast of the test, which may come from an earlier step, or null if none
        // was shown.
        return ShadowToast.getTextOfLatestToast();
    }

    static String today() {
        // A date in the device's default zone, in the same form the app stores as a favourite's
        // added date.
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date());
    }

    static EncomendaFavoritaFullConsultas favourite(String descricao, String codigo, String status, String datastatus) {
        EncomendaFavoritaFullConsultas e = new EncomendaFavoritaFullConsultas();
        e.setDescricao(descricao);
        e.setCodigo(codigo);
        e.setStatus(status);
        e.setDatastatus(datastatus);
        // A fixed added date, so searches on the date match only what a test sets.
        e.setData("01/12/2026");
        // Type and origin come from the code, the way favourites made by the app get them.
        e.setTipo(RastreioServices.getTipo(codigo));
        e.setOrigem(RastreioServices.getOrigem(codigo));
        e.save();
        return e;
    }

    static List<EncomendaFavoritaFullConsultas> saved() {
        return EncomendaFavoritaFullConsultas.listAll(EncomendaFavoritaFullConsultas.class);
    }

    /** The rows a list shows, laid out tall enough for all. */
    static List<View> rows(RecyclerView list) {
        // Measuring with 0 gives an unspecified spec; a layout 5000 pixels tall gives the
        // RecyclerView room to bind every row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }
}
