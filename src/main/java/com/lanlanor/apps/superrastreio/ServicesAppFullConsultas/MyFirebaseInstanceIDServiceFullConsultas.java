/*
 * Logs the new Firebase registration token each time it is refreshed; the token is not stored or
 * sent anywhere here.
 */
package com.lanlanor.apps.superrastreio.ServicesAppFullConsultas;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDServiceFullConsultas extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {

        String token = FirebaseInstanceId.getInstance().getToken();
        Log.d("TAG", "Refreshed token: "+token);

    }
}
