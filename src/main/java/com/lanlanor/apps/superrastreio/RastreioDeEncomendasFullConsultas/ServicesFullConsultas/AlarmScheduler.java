/*
 * Registers a repeating wake-up alarm that broadcasts to BroadcastServiceRastreioFullConsultas
 * about once an hour, with the first firing right away.
 */
package com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.ServicesFullConsultas;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class AlarmScheduler {
    private Context context;

    public AlarmScheduler(Context context) {
        this.context = context;
    }

    public void schedule() {
        Intent alarmIntent = new Intent(context, BroadcastServiceRastreioFullConsultas.class);
        alarmIntent.putExtra("tipo", "rastreio");
        // Request code 10 with an equal intent gives back the same PendingIntent, so calling
        // schedule again replaces the existing alarm instead of adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 10, alarmIntent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // The start time is now, so the first check runs at once and the next ones follow hourly.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_HOUR, pendingIntent);
    }
}
