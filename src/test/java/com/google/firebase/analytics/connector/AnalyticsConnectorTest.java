/*
 * Drives AnalyticsConnectorImpl under Robolectric and checks what reaches the shared
 * AppMeasurement. connector() passes a Subscriber that keeps the handler and executor behind
 * publish when getInstance subscribes for the default app, so a test can fire a data-collection
 * change by hand. measurement() fetches the AppMeasurement again from MeasurementService. The
 * assertions rely on it being the instance the connector logs into, which records events as
 * origin:name[keys] and user properties under origin:name.
 */
package com.google.firebase.analytics.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.measurement.AppMeasurement;
import com.google.android.gms.measurement.internal.MeasurementOptions;
import com.google.android.gms.measurement.internal.MeasurementService;
import com.google.firebase.DataCollectionDefaultChange;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Subscriber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsConnectorTest {

    /** Publishes a data-collection change, as the host does. */
    private static Consumer<Boolean> publish;

    private static AnalyticsConnector connector() {
        Context context = RuntimeEnvironment.getApplication();
        // Reuses the default app if one exists, because initializing a second default app throws.
        // Otherwise it creates one with minimal options, so isDefaultApp() is true and getInstance
        // subscribes.
        FirebaseApp app = FirebaseApp.getApps(context).isEmpty()
                ? FirebaseApp.initializeApp(context, new FirebaseOptions.Builder().setApplicationId("1:1:android:1").build())
                : FirebaseApp.getInstance();
        return AnalyticsConnectorImpl.getInstance(app, context, new Subscriber() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> void subscribe(Class<T> type, Executor executor, EventHandler<? super T> handler) {
                // getInstance passes Runnable::run as the executor, so accept() runs the handler
                // on the calling thread, and the measurement state has already changed when
                // accept() returns.
                publish = enabled -> executor.execute(() -> ((EventHandler<T>) handler)
                        .handle(new Event<>(type, type.cast(new DataCollectionDefaultChange(enabled)))));
            }

            // The other two Subscriber methods do nothing, since getInstance calls only the
            // executor form of subscribe.
            @Override
            public <T> void subscribe(Class<T> type, EventHandler<? super T> handler) {
            }

            @Override
            public <T> void unsubscribe(Class<T> type, EventHandler<? super T> handler) {
            }
        });
    }

    private static AppMeasurement measurement() {
        return MeasurementService.getInstance(RuntimeEnvironment.getApplication(), MeasurementOptions.fromBundle(new Bundle())).getAppMeasurement();
    }

    private static Bundle params(String... keys) {
        Bundle params = new Bundle();
        // Every key gets the same value, because the expected event strings list only key names.
        for (String key : keys) params.putString(key, "v");
        return params;
    }

    @Test
    public void oneSharedConnectorPassesCheckedEventsAndUserProperties() {
        AnalyticsConnector connector = connector();
        // A second call must return the identical object, not build a new connector.
        assertSame(connector, connector());
        connector.logEvent("app", "rastreio", params("codigo"));
        connector.setUserProperty("app", "cidade", "Recife");
        assertTrue(measurement().getEvents().contains("app:rastreio[codigo]"));
        assertEquals("Recife", measurement().getUserProperties().get("app:cidade"));
    }

    @Test
    public void anyFailedCheckDropsTheEventOrUserProperty() {
        AnalyticsConnector connector = connector();
        List<String> events = measurement().getEvents();
        Map<String, Object> properties = measurement().getUserProperties();
        // Each of these four events is expected to be dropped: an upper-case origin, a name
        // starting with firebase_, a key starting with a digit, and 26 single-letter keys. The
        // event list must stay unchanged.
        connector.logEvent("App", "falha_origem", params("codigo"));
        connector.logEvent("app", "firebase_falha", params("codigo"));
        connector.logEvent("app", "falha_chave", params("1codigo"));
        connector.logEvent("app", "falha_tamanho", params("abcdefghijklmnopqrstuvwxyz".split("")));
        assertEquals(events, measurement().getEvents());
        // A null bundle is still logged, as an event with no keys.
        connector.logEvent("app", "sem_params", null);
        assertTrue(measurement().getEvents().contains("app:sem_params[]"));

        connector.setUserProperty("App", "estado", "PE");
        // Both this 27-character name and the upper-case origin above are expected to be rejected,
        // leaving the properties unchanged.
        connector.setUserProperty("app", "propriedade_longa_demais_25", "x");
        assertEquals(properties, measurement().getUserProperties());
    }

    @Test
    public void dataCollectionChangeSwitchesMeasurement() {
        connector();
        // Firing false and then true must switch measurement off and back on, and the change can
        // be seen at once because of the synchronous executor.
        publish.accept(false);
        assertFalse(measurement().isEnabled());
        publish.accept(true);
        assertTrue(measurement().isEnabled());
    }
}
