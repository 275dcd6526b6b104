// Stand-in for the analytics connector's checks on origins, event names and user properties. The
// rules are this stand-in's own: an origin is lower-case letters; names start with a letter, are
// made of letters, digits and '_', are at most 40 characters (24 for a user property) and use no
// reserved prefix; an event carries at most 25 parameters, each key a valid name.
package com.google.firebase.analytics.connector.internal;

import android.os.Bundle;

public class AnalyticsChecks {

    private static final String[] RESERVED_PREFIXES = {"firebase_", "google_", "ga_"};

    private static boolean validName(String name, int maxLength) {
        if (name == null || name.isEmpty() || name.length() > maxLength) return false;
        if (!name.matches("[A-Za-z][A-Za-z0-9_]*")) return false;
        for (String prefix : RESERVED_PREFIXES) {
            if (name.startsWith(prefix)) return false;
        }
        return true;
    }

    public static boolean isValidOrigin(String origin) {
        return origin != null && origin.matches("[a-z]+");
    }

    /** The event name and parameter keys check. */
    public static boolean isValidEvent(String name, Bundle params) {
        if (!validName(name, 40)) return false;
        for (String key : params.keySet()) {
            if (!validName(key, 40)) return false;
        }
        return true;
    }

    /** The whole-event check. */
    public static boolean isValidEventParams(String origin, String name, Bundle params) {
        return params.size() <= 25;
    }

    public static boolean isValidUserProperty(String origin, String name) {
        return validName(name, 24);
    }
}
