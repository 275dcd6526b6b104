/*
 * Runs the two push services under Robolectric and checks only what they write to the log, read
 * back through ShadowLog by tag. The messaging service gets one message with a body and one
 * without, then the instance-ID service refreshes its token, and each step's lines are compared in
 * order.
 */
package com.lanlanor.apps.superrastreio;

import static org.junit.Assert.assertEquals;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.lanlanor.apps.superrastreio.ServicesAppFullConsultas.MyFirebaseInstanceIDServiceFullConsultas;
import com.lanlanor.apps.superrastreio.ServicesAppFullConsultas.MyFirebaseMessagingServiceFullConsultas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushServicesTest {

    /**
     * Keeps just the message text of each entry logged under the tag, in recorded order, so the
     * list comparisons also check order and count.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
        return messages;
    }

    @Test
    public void messagingLogsSenderAndBodyAndInstanceIdLogsToken() {
        MyFirebaseMessagingServiceFullConsultas messaging = Robolectric.buildService(MyFirebaseMessagingServiceFullConsultas.class).create().get();
        messaging.onMessageReceived(new RemoteMessage("1234567890", "Saiu para entrega"));
        messaging.onMessageReceived(new RemoteMessage("987", null)); // data-only: no body to log
        assertEquals(Arrays.asList("From: 1234567890", "Notification Message Body: Saiu para entrega", "From: 987"), logs("MSG"));

        Robolectric.buildService(MyFirebaseInstanceIDServiceFullConsultas.class).create().get().onTokenRefresh();
        // The expected text is built from the same FirebaseInstanceId call at assertion time, so
        // it holds for whatever token the environment returns.
        assertEquals(Arrays.asList("Refreshed token: " + FirebaseInstanceId.getInstance().getToken()), logs("TAG"));
    }
}
