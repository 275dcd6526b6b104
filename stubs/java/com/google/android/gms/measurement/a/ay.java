// Stand-in for Play services' measurement service, under the shrunk name the analytics connector
// calls: one per process, started with the options of the first caller; measurement is enabled
// unless "dataCollectionDefaultEnabled" says false.
package com.google.android.gms.measurement.a;

import android.content.Context;

import com.google.android.gms.measurement.AppMeasurement;

public class ay {

    private static ay instance;
    private final AppMeasurement measurement;

    private ay(o options) {
        measurement = new AppMeasurement(options.bundle.getBoolean("dataCollectionDefaultEnabled", true));
    }

    public static synchronized ay a(Context context, o options) {
        if (instance == null) instance = new ay(options);
        return instance;
    }

    /** The measurement client of this service. */
    public AppMeasurement i() {
        return measurement;
    }
}
