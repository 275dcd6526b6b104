package com.google.firebase.analytics.connector;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.p;
import com.google.android.gms.measurement.AppMeasurement;
import com.google.android.gms.measurement.a.ay;
import com.google.android.gms.measurement.a.o;
import com.google.firebase.a.d_2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Connector that logs events and user properties through one shared AppMeasurement instance, once
 * the internal checks below let them through.
 */
public class b_2 implements a_2 {

  private static volatile a_2 b;
  private final AppMeasurement c;
  final Map<String, Object> a;

  private b_2(AppMeasurement measurement) {
    p.a(measurement);
    this.c = measurement;
    this.a = new ConcurrentHashMap();
  }

  /**
   * Returns the single shared instance. It is created on the first call under double-checked
   * locking, and the volatile field lets the unlocked check see a fully built object.
   */
  public static a_2 a(com.google.firebase.b_2 firebaseApp, Context context, d_2 subscriber) {
    p.a(firebaseApp);
    p.a(context);
    p.a(subscriber);
    p.a(context.getApplicationContext());
    if (b == null) {
      synchronized (b_2.class) {
        if (b == null) {
          Bundle bundle = new Bundle(1);
          // When f() is false, nothing is subscribed and the bundle stays empty.
          if (firebaseApp.f()) {
            // Runnable::run delivers each event on the thread that publishes it.
            subscriber.a(
                com.google.firebase.a_2.class,
                Runnable::run,
                event -> {
                  boolean enabled = ((com.google.firebase.a_2) event.b()).a;
                  synchronized (b_2.class) {
                    ((b_2) b).c.a(enabled);
                  }
                });
            bundle.putBoolean("dataCollectionDefaultEnabled", firebaseApp.e());
          }
          b =
              new b_2(ay.a(context, o.a(bundle)).i());
        }
      }
    }
    return b;
  }

  @Override
  public void a(String origin, String name, Bundle params) {

    // A null bundle is replaced by an empty one so the checks below can read it.
    if (params == null) params = new Bundle();
    // A failed check drops the event silently. Logging happens only when all three checks pass.
    if (!com.google.firebase.analytics.connector.internal.b_2.a(origin)) return;
    if (!com.google.firebase.analytics.connector.internal.b_2.a(name, params)) return;
    if (!com.google.firebase.analytics.connector.internal.b_2.a(origin, name, params)) return;
    c.logEventInternal(origin, name, params);
  }

  @Override
  public void a(String origin, String name, Object value) {
    // A user property is set only when both the origin and the name pass their checks.
    if (!com.google.firebase.analytics.connector.internal.b_2.a(origin)) return;
    if (!com.google.firebase.analytics.connector.internal.b_2.a(origin, name)) return;
    c.a(origin, name, value);
  }
}
