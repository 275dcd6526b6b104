package com.lanlanor.apps.superrastreio.ServicesAppFullConsultas;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingServiceFullConsultas extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage messageSca) {
        Log.d("MSG", "From: " + messageSca.getFrom());
        // data-only messages carry no notification payload
        if (messageSca.getNotification() != null) {
            Log.d("MSG", "Notification Message Body: " + messageSca.getNotification().getBody());
        }

    }

}
