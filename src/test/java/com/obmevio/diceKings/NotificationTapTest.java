package com.obmevio.diceKings;

import static com.obmevio.diceKings.MediationStartTest.requests;
import static com.obmevio.diceKings.MediationStartTest.until;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** M9 from the program's start: the user's taps on a shown notification, played by the start's notification line. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTapTest {
    /** A tap runs the notification's url action, a tap on its button runs the button's, and both clicks reach the server. */
    @Test
    public void tapsRunActionsAndAreReported() throws Exception {
        String text = AdShowTest.play("push t1={\"message_id\":\"tap-1\",\"action\":{\"action_type\":\"U\",\"url\":\"https://dice-kings.example/news\"},"
                + "\"buttons\":[{\"btn_id\":\"later\",\"btn_content\":\"Later\",\"btn_action\":{\"action_type\":\"F\"}}]}",
                "notification 1", "notification 1 1", "leave", "java.lang.Thread.sleep 6000");
        assertTrue(text, text.contains("opened outside the app: android.intent.action.VIEW https://dice-kings.example/news"));
        assertTrue(text, text.contains("Executing Fallback Action"));
        assertTrue(until(() -> requests("POST", "/api/v1/parcels/dice-kings").stream()
                .anyMatch(r -> r.body.contains("\"Click\"") && r.body.contains("tap-1") && r.body.contains("\"buttonId\":\"later\""))));
    }
}
