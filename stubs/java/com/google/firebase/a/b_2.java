// Stand-in for a Firebase event handler, under a shrunk name.
package com.google.firebase.a;

public interface b_2<T> {

    void a(a_2<T> event);
}
