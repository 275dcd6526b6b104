/*
 * Gives one analytics connector per process, which passes checked events and user properties to a
 * single measurement client. getInstance builds that instance once. For the default app it also
 * subscribes to data-collection default changes, so the client's enabled flag follows them, and
 * passes the current default in the start-up options. logEvent and setUserProperty drop, without
 * notice, any call that fails a check.
 */
package com.google.firebase.analytics.connector;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.AppMeasurement;
import com.google.android.gms.measurement.internal.MeasurementOptions;
import com.google.android.gms.measurement.internal.MeasurementService;
import com.google.firebase.DataCollectionDefaultChange;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.connector.internal.AnalyticsChecks;
import com.google.firebase.events.Subscriber;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AnalyticsConnectorImpl implements AnalyticsConnector {

  /**
   * volatile lets a thread that reads a non-null instance outside the lock see it fully built.
   */
  private static volatile AnalyticsConnector instance;
  private final AppMeasurement appMeasurement;
  final Map<String, Object> a;

  private AnalyticsConnectorImpl(AppMeasurement measurement) {
    Preconditions.checkNotNull(measurement);
    this.appMeasurement = measurement;
    this.a = new ConcurrentHashMap();
  }

  public static AnalyticsConnector getInstance(FirebaseApp firebaseApp, Context context, Subscriber subscriber) {
    Preconditions.checkNotNull(firebaseApp);
    Preconditions.checkNotNull(context);
    Preconditions.checkNotNull(subscriber);
    Preconditions.checkNotNull(context.getApplicationContext());
    if (instance == null) {
      synchronized (AnalyticsConnectorImpl.class) {
        // Checked again under the lock so two racing first callers build only one connector.
        if (instance == null) {
          Bundle bundle = new Bundle(1);
          // When isDefaultApp() is false, nothing is subscribed and the bundle stays empty.
          if (firebaseApp.isDefaultApp()) {
            // Runnable::run runs the handler on whichever thread publishes the change.
            subscriber.subscribe(
                DataCollectionDefaultChange.class,
                Runnable::run,
                event -> {
                  boolean enabled = event.getPayload().enabled;
                  synchronized (AnalyticsConnectorImpl.class) {
                    ((AnalyticsConnectorImpl) instance).appMeasurement.setMeasurementEnabled(enabled);
                  }
                });
            // MeasurementService reads a missing key as enabled, so a non-default app starts with
            // measurement on.
            bundle.putBoolean("dataCollectionDefaultEnabled", firebaseApp.isDataCollectionDefaultEnabled());
          }
          instance =
              new AnalyticsConnectorImpl(MeasurementService.getInstance(context, MeasurementOptions.fromBundle(bundle)).getAppMeasurement());
        }
      }
    }
    return instance;
  }

  @Override
  public void logEvent(String origin, String name, Bundle params) {

    // An empty bundle lets the checks walk the keys without a null case.
    if (params == null) params = new Bundle();
    // The checks run in order: origin, then names and keys, then the whole event. The first
    // failure returns before anything is logged.
    if (!AnalyticsChecks.isValidOrigin(origin)) return;
    if (!AnalyticsChecks.isValidEvent(name, params)) return;
    if (!AnalyticsChecks.isValidEventParams(origin, name, params)) return;
    appMeasurement.logEventInternal(origin, name, params);
  }

  @Override
  public void setUserProperty(String origin, String name, Object value) {
    // As in logEvent, a bad origin or property name returns without setting anything.
    if (!AnalyticsChecks.isValidOrigin(origin)) return;
    if (!AnalyticsChecks.isValidUserProperty(origin, name)) return;
    appMeasurement.setUserPropertyInternal(origin, name, value);
  }
}
