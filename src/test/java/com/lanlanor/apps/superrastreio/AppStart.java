package com.lanlanor.apps.superrastreio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.Signature;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * The start (README): opens the launcher under Robolectric with the stand-in server running,
 * follows each screen the app opens and prints what it shows, up to the main menu. "Entrar" on the
 * apps page is pressed as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start();
        // the host signs nothing: an unsigned package has an empty signature array
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).signatures = new Signature[0];
        Intent next = new Intent(Intent.ACTION_MAIN).setClassName(RuntimeEnvironment.getApplication(), SplashActivityFullConsultas.class.getName());
        while (next != null && next.getComponent() != null) {
            Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            View root = screen.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 2400);
            StringBuilder texts = new StringBuilder();
            collect(root, texts);
            System.out.println("== " + screen.getClass().getSimpleName() + " \"" + screen.getTitle() + "\"" + texts);
            if (screen instanceof MainActivityFullConsultas) break;
            View entrar = screen.findViewById(R.id.btnentrar);
            if (entrar != null) entrar.performClick();
            Intent[] started = new Intent[1];
            TestSupport.waitUntil(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null);
            next = started[0];
        }
        server.stop();
    }

    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append("\n   ").append(((TextView) v).getText());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
