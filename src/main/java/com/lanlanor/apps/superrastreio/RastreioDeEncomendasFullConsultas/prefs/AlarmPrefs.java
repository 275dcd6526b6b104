/*
 * Stores one on/off flag in the app's private "SUPERRASTREIO" preferences. enableAlarm only ever
 * sets it to true; isAlarmEnabled reads it and returns false until it has been enabled.
 */
package com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class AlarmPrefs {

    SharedPreferences preferences;
    Context context;


    public AlarmPrefs(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("SUPERRASTREIO", Context.MODE_PRIVATE);
    }


    public void enableAlarm() {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean("ALARMRASTREIO", true);
        // commit writes synchronously, so an isAlarmEnabled call right after this sees true.
        edit.commit();
    }

    public boolean isAlarmEnabled() {
        return preferences.getBoolean("ALARMRASTREIO", false);
    }


}
