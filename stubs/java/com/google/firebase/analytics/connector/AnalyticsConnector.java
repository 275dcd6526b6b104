// Stand-in for the Firebase analytics connector interface, with the two members its
// implementation has: the library's own interface declares more, which nothing here implements.
package com.google.firebase.analytics.connector;

import android.os.Bundle;

public interface AnalyticsConnector {

    void logEvent(String origin, String name, Bundle params);

    void setUserProperty(String origin, String name, Object value);
}
