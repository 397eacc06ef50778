package com.obmevio.diceKings;

import static com.obmevio.diceKings.MediationStartTest.requests;
import static com.obmevio.diceKings.MediationStartTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import ir.dorravo.internal.ConfigStore_Provider;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The push side from the program's start, with Firebase's part played by the start's token and push lines. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /** M7: a new token is stored, its registration is retried until synced, and the token reaches the server. */
    @Test
    public void tokenIsRegistered() throws Exception {
        String text = AdShowTest.playFile("example/push.txt");
        int retry = text.indexOf("Worker result RETRY for Work [ id=");
        assertTrue(text, retry >= 0 && text.indexOf("FcmTokenRegistrationTask", retry) > 0);
        assertTrue(text, text.matches("(?s).*Worker result SUCCESS for Work \\[[^\\]]*FcmTokenRegistrationTask.*"));
        assertTrue(until(() -> requests("POST", "/api/v1/parcels/dice-kings").stream()
                .anyMatch(r -> r.body.contains("\"fcmToken\":\"tok-dice-kings-1\""))));
    }

    /**
     * M8: each notification push is built and shown and its status reaches the server, a cancel push removes the
     * notification it names, and an update-config push changes the analytics config.
     */
    @Test
    public void pushesAreHandled() throws Exception {
        AdShowTest.play("push type=1,message_id=m-1", "push type=1,message_id=m-2", "push type=2,id=m-1",
                "leave", "java.lang.Thread.sleep 6000", "push type=3,update={\"analyticsSDKEnabled\":\"false\"}");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        assertTrue(until(() -> requests("POST", "/api/v1/parcels/dice-kings").stream()
                .anyMatch(r -> r.body.contains("trackPushNotification") && r.body.contains("m-2"))));
        assertFalse(ConfigStore_Provider.get().getBoolean("analyticsSDKEnabled", true));
    }

    /** M13: with notifications turned off from Unity a push shows nothing; turned on again, the next one shows. */
    @Test
    public void unitySwitchesNotifications() throws Exception {
        String text = AdShowTest.play("ir.dorravo.notification.unity.MetrixUnity.disableNotifications",
                "ir.dorravo.notification.unity.MetrixUnity.isNotificationEnable", "push type=1,message_id=m-3",
                "ir.dorravo.notification.unity.MetrixUnity.enableNotifications", "push type=1,message_id=m-4");
        assertTrue(text, text.contains("= false"));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        assertFalse(text, text.contains("metrix_notification_build_m-3"));
    }
}
