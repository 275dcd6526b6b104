// Stand-in for Firebase's data-collection change event payload, under the shrunk name the
// analytics connector reads: a is the new enabled flag.
package com.google.firebase;

public class a_2 {

    public final boolean a;

    public a_2(boolean enabled) {
        this.a = enabled;
    }
}
