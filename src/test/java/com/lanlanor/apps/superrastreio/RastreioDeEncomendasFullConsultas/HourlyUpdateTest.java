/*
 * Tests the hourly alarm that opening the tracking screen registers, and the broadcast it fires.
 * The broadcast requeries saved favourites, updates those that changed and posts a notification
 * for each. openAndFire sends the alarm's pending intent as the system would. It waits for the
 * receiver's background task by queueing a marker behind it on the serial executor, then returns
 * the sorted notification titles.
 */
package com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.os.AsyncTask;

import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.ServicesFullConsultas.BroadcastServiceRastreioFullConsultas;
import com.lanlanor.apps.superrastreio.*;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.*;
import java.util.concurrent.atomic.AtomicBoolean;

/** The hourly alarm and the notifications its broadcast posts. */
public class HourlyUpdateTest extends Screens {

    private final AlarmManager alarms = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
    private final NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);

    /** Opens the tracking screen, fires its alarm as the system would; gives the notifications' titles. */
    private List<String> openAndFire() throws Exception {
        openTabs();
        // Sending the scheduled pending intent delivers the broadcast to the receiver named in it.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        idle();
        AtomicBoolean done = new AtomicBoolean();
        AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true)); // runs after the receiver's task
        // SERIAL_EXECUTOR runs tasks one after another, so once the marker is set the receiver's
        // task has finished.
        TestSupport.waitUntil(done::get);
        // Idles again so notifications posted when the task completes on the main thread are in
        // place.
        idle();
        List<String> titles = new ArrayList<>();
        for (Notification n : shadowOf(notifications).getAllNotifications()) titles.add(n.extras.getString(Notification.EXTRA_TITLE));
        // Sorted, since the tests do not check the posting order.
        Collections.sort(titles);
        return titles;
    }

    @Test
    public void firstOpeningSchedulesTheAlarmOnce() {
        openTabs();
        ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(AlarmManager.INTERVAL_HOUR, alarm.interval);
        assertEquals(BroadcastServiceRastreioFullConsultas.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        alarms.cancel(alarm.operation);
        openTabs();
        // The second opening adds no alarm although the first was cancelled, so the alarm is
        // registered only on the first opening.
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }

    @Test
    public void aChangedFavouriteIsSavedAndNotified() throws Exception {
        favourite("Tênis", IN_TRANSIT, "Objeto postado", "14/12/2026 11:00");
        favourite("Relógio", DETAILS_ONLY, "Objeto não encontrado", "");
        // Both favourites changed: Tênis to a newer status date, and Relógio from not found to
        // received. Both are therefore notified.
        assertEquals(List.of("Relógio", "Tênis"), openAndFire());
        var shoes = saved().get(0);
        var watch = saved().get(1);
        assertTrue(shoes.getStatus().startsWith("Objeto encaminhado de Agência dos Correios em RIO DE JANEIRO / RJ para"));
        assertEquals(List.of("14/12/2026 16:20", "Objeto recebido pelos Correios do Brasil", "15/12/2026 09:10"),
                List.of(shoes.getDatastatus(), watch.getStatus(), watch.getDatastatus()));
        // Sends the notification's content intent, as a tap would, and checks the screen it
        // starts.
        shadowOf(notifications).getAllNotifications().get(0).contentIntent.send();
        assertEquals("atualizacaoRastreio", nextStarted(SplashActivityFullConsultas.class).getStringExtra("valor"));
    }

    @Test
    public void deliveredUnchangedOrUnknownPostNothing() throws Exception {
        favourite("Livro", DELIVERED, "Objeto entregue ao destinatário", "01/01/2026 10:00");
        favourite("Caderno", POSTED, "Objeto postado", "13/12/2026 07:50");
        favourite("Desconhecido", UNKNOWN, "Objeto não encontrado", "");
        // Delivered, unchanged posted and not-found favourites each produce no notification.
        assertEquals(List.of(), openAndFire());
        // The delivered one also keeps its stored status date.
        assertEquals("01/01/2026 10:00", saved().get(0).getDatastatus());
    }
}
