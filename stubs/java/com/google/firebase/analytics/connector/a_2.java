// Stand-in for the Firebase analytics connector interface, under the shrunk name its
// implementation uses.
package com.google.firebase.analytics.connector;

import android.os.Bundle;

public interface a_2 {

    /** Logs an event. */
    void a(String origin, String name, Bundle params);

    /** Sets a user property. */
    void a(String origin, String name, Object value);
}
