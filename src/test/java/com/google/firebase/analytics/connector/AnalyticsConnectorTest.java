package com.google.firebase.analytics.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.google.android.gms.measurement.AppMeasurement;
import com.google.android.gms.measurement.a.ay;
import com.google.android.gms.measurement.a.o;
import com.google.firebase.a.d_2;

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

    private static a_2 connector() {
        return b_2.a(new com.google.firebase.b_2("[DEFAULT]", true), RuntimeEnvironment.getApplication(), new d_2() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> void a(Class<T> type, Executor executor, com.google.firebase.a.b_2<? super T> handler) {
                publish = enabled -> executor.execute(() -> ((com.google.firebase.a.b_2<T>) handler)
                        .a(new com.google.firebase.a.a_2<>(type, type.cast(new com.google.firebase.a_2(enabled)))));
            }
        });
    }

    private static AppMeasurement measurement() {
        return ay.a(RuntimeEnvironment.getApplication(), o.a(new Bundle())).i();
    }

    private static Bundle params(String... keys) {
        Bundle params = new Bundle();
        for (String key : keys) params.putString(key, "v");
        return params;
    }

    @Test
    public void oneSharedConnectorPassesCheckedEventsAndUserProperties() {
        a_2 connector = connector();
        assertSame(connector, connector());
        connector.a("app", "rastreio", params("codigo"));
        connector.a("app", "cidade", (Object) "Recife");
        assertTrue(measurement().getEvents().contains("app:rastreio[codigo]"));
        assertEquals("Recife", measurement().getUserProperties().get("app:cidade"));
    }

    @Test
    public void anyFailedCheckDropsTheEventOrUserProperty() {
        a_2 connector = connector();
        List<String> events = measurement().getEvents();
        Map<String, Object> properties = measurement().getUserProperties();
        connector.a("App", "falha_origem", params("codigo"));
        connector.a("app", "firebase_falha", params("codigo"));
        connector.a("app", "falha_chave", params("1codigo"));
        connector.a("app", "falha_tamanho", params("abcdefghijklmnopqrstuvwxyz".split("")));
        assertEquals(events, measurement().getEvents());
        connector.a("app", "sem_params", (Bundle) null);
        assertTrue(measurement().getEvents().contains("app:sem_params[]"));

        connector.a("App", "estado", (Object) "PE");
        connector.a("app", "propriedade_longa_demais_25", (Object) "x");
        assertEquals(properties, measurement().getUserProperties());
    }

    @Test
    public void dataCollectionChangeSwitchesMeasurement() {
        connector();
        publish.accept(false);
        assertFalse(measurement().isEnabled());
        publish.accept(true);
        assertTrue(measurement().isEnabled());
    }
}
