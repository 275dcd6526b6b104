/*
 * Checks the app-wide isVisible flag across activity lifecycles. It must turn true once an
 * activity starts, stay true while one activity is recreated or replaced by another, and turn
 * false only when the last started activity stops.
 */
package com.lanlanor.apps.superrastreio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Configuration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStateTest {

    @Test
    public void visibleFromFirstStartToLastStopAndAcrossRotation() {
        // The flag is static and may keep a value set earlier, so it is reset before the first
        // assertion.
        MultiDexApplicationFullConsultas.isVisible = false;
        ActivityController<GenericTextActivityFullConsultas> first = Robolectric.buildActivity(GenericTextActivityFullConsultas.class).create();
        assertFalse(MultiDexApplicationFullConsultas.isVisible);
        first.start().resume();
        assertTrue(MultiDexApplicationFullConsultas.isVisible);

        List<Boolean> seen = new ArrayList<>();
        // A dynamic proxy answers every lifecycle callback with one handler that records the flag,
        // so each step of the recreation is sampled. Returning null fits the callbacks' void
        // return.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {Application.ActivityLifecycleCallbacks.class},
                (proxy, method, args) -> {
                    seen.add(MultiDexApplicationFullConsultas.isVisible);
                    return null;
                }));
        Configuration landscape = new Configuration(first.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        first.configurationChange(landscape);
        assertFalse(seen.isEmpty());
        assertFalse(seen.contains(false));

        ActivityController<GenericTextActivityFullConsultas> second = Robolectric.buildActivity(GenericTextActivityFullConsultas.class).setup();
        // Stopping the first activity while the second is still resumed must keep the flag true.
        first.pause().stop();
        assertTrue(MultiDexApplicationFullConsultas.isVisible);
        second.pause().stop();
        assertFalse(MultiDexApplicationFullConsultas.isVisible);
        second.start();
        assertTrue(MultiDexApplicationFullConsultas.isVisible);
    }
}
