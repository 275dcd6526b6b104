package com.lanlanor.apps.superrastreio;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lanlanor.apps.superrastreio.data.DataStore;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** What the tests share: the stand-in server, waiting for the app's background tasks, and reading shown text. */
public final class TestSupport {

    private static StandInServer server;

    private TestSupport() {
    }

    /** Starts the stand-in server once and stores its addresses as the DataStore "var" list, as
     * the splash would after its token check. */
    public static synchronized StandInServer storeVar() {
        try {
            if (server == null) server = StandInServer.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        new DataStore(RuntimeEnvironment.getApplication()).saveList("var", server.varList());
        return server;
    }

    /** Runs the main looper until done holds (background tasks post their results to it). */
    public static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
