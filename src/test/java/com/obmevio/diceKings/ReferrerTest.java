package com.obmevio.diceKings;

import static com.obmevio.diceKings.MediationStartTest.requests;
import static com.obmevio.diceKings.MediationStartTest.until;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The store's install referrer, from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class ReferrerTest {
    /** M14: without the store's service, the referrer the store broadcasts is carried by the next upload. */
    @Test
    public void broadcastReferrerIsUploaded() throws Exception {
        String text = AdShowTest.playFile("example/referrer.txt");
        assertTrue(text, text.contains("Install referrer received"));
        assertTrue(until(() -> requests("POST", "/api/v1/parcels/dice-kings").stream()
                .anyMatch(r -> r.body.contains("\"store\":\"CAFEBAZAAR\"") && r.body.contains("\"referrer\":\"utm_source=dice-campaign\""))));
    }
}
