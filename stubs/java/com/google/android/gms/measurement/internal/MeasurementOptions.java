// Stand-in for Play services' measurement start-up options that the analytics connector passes:
// wraps the bundle they are built from.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

public class MeasurementOptions {

    final Bundle bundle;

    private MeasurementOptions(Bundle bundle) {
        this.bundle = bundle;
    }

    public static MeasurementOptions fromBundle(Bundle bundle) {
        return new MeasurementOptions(bundle);
    }
}
