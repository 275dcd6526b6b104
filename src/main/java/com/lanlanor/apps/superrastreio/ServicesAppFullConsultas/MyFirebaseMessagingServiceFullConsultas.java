/*
 * Logs the sender of each incoming message and, when present, the body of its notification
 * payload. Nothing else is done with the message.
 */
package com.lanlanor.apps.superrastreio.ServicesAppFullConsultas;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingServiceFullConsultas extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("MSG", "From: " + remoteMessage.getFrom());
        // data-only messages carry no notification payload
        if (remoteMessage.getNotification() != null) {
            Log.d("MSG", "Notification Message Body: " + remoteMessage.getNotification().getBody());
        }

    }

}
