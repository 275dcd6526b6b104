// Stand-in for Play services' measurement start-up options, under the shrunk name the analytics
// connector calls: wraps the bundle it is built from.
package com.google.android.gms.measurement.a;

import android.os.Bundle;

public class o {

    final Bundle bundle;

    private o(Bundle bundle) {
        this.bundle = bundle;
    }

    public static o a(Bundle bundle) {
        return new o(bundle);
    }
}
