// Stand-in for Play services' precondition helper, under the shrunk name the analytics connector
// calls.
package com.google.android.gms.common.internal;

public class p {

    public static <T> T a(T reference) {
        if (reference == null) throw new NullPointerException("null reference");
        return reference;
    }
}
