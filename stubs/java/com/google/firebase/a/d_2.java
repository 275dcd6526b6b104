// Stand-in for the Firebase event subscriber that the host hands to the analytics connector,
// under the shrunk name the connector calls: events of the given type reach the handler through
// the executor.
package com.google.firebase.a;

import java.util.concurrent.Executor;

public interface d_2 {

    <T> void a(Class<T> type, Executor executor, b_2<? super T> handler);
}
