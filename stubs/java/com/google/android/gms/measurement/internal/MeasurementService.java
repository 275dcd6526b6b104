// Stand-in for Play services' measurement service that the analytics connector starts: one per
// process, started with the options of the first caller; measurement is enabled unless
// "dataCollectionDefaultEnabled" says false.
package com.google.android.gms.measurement.internal;

import android.content.Context;

import com.google.android.gms.measurement.AppMeasurement;

public class MeasurementService {

    private static MeasurementService instance;
    private final AppMeasurement measurement;

    private MeasurementService(MeasurementOptions options) {
        measurement = new AppMeasurement(options.bundle.getBoolean("dataCollectionDefaultEnabled", true));
    }

    public static synchronized MeasurementService getInstance(Context context, MeasurementOptions options) {
        if (instance == null) instance = new MeasurementService(options);
        return instance;
    }

    public AppMeasurement getAppMeasurement() {
        return measurement;
    }
}
