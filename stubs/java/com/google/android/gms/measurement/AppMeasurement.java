// Stand-in for Play services' measurement client (no analytics service is reached here): it keeps
// what it is given, the logged events, the user properties and the enabled flag, so a caller can
// see them.
package com.google.android.gms.measurement;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AppMeasurement {

    private final List<String> events = new ArrayList<>();
    private final Map<String, Object> userProperties = new LinkedHashMap<>();
    private boolean enabled;

    public AppMeasurement(boolean enabled) {
        this.enabled = enabled;
    }

    public synchronized void logEventInternal(String origin, String name, Bundle params) {
        events.add(origin + ":" + name + new ArrayList<>(params.keySet()));
    }

    public synchronized void setMeasurementEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public synchronized void setUserPropertyInternal(String origin, String name, Object value) {
        userProperties.put(origin + ":" + name, value);
    }

    public synchronized List<String> getEvents() {
        return new ArrayList<>(events);
    }

    public synchronized Map<String, Object> getUserProperties() {
        return new LinkedHashMap<>(userProperties);
    }

    public synchronized boolean isEnabled() {
        return enabled;
    }
}
