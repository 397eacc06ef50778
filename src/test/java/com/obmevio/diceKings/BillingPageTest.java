package com.obmevio.diceKings;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The billing client's page for a device without the store app, from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class BillingPageTest {
    /** M18: the page shows its dialog; its button opens the purchase page in the browser and the page closes. */
    @Test
    public void installButtonOpensThePurchasePage() throws Exception {
        String text = AdShowTest.playFile("example/billing.txt");
        assertTrue(text, text.contains("Button btnInstall Install"));
        assertTrue(text, text.contains("opened outside the app: android.intent.action.VIEW https://paygiri.melderel.ir/client-not-installed?p="));
        String after = text.substring(text.lastIndexOf("> screen"));
        assertTrue(after, after.contains("screen: com.unity3d.player.UnityPlayerActivity") && !after.contains("btnInstall"));
    }
}
