/*
 * Hands a finished search's address list, possibly null, back to the caller.
 */
package com.lanlanor.apps.superrastreio.consultarcepFullConsultas.callback;

import java.util.List;

import com.lanlanor.apps.superrastreio.consultarcepFullConsultas.model.Address;

public interface ResultCallback {
    void onResults(List<Address> addresses);
}
