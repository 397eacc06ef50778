package com.obmevio.diceKings;

import static com.obmevio.diceKings.MediationStartTest.requests;
import static com.obmevio.diceKings.MediationStartTest.until;
import static org.junit.Assert.assertTrue;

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
}
