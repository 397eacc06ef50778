package com.obmevio.diceKings;

import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The user's consent, as the game sets it, travels in the mediation's next requests. */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    /** A8: consent given, then withdrawn, shows in the next waterfall request each time, and the networks are told. */
    @Test
    public void carriesTheConsent() throws Exception {
        String zone = "/api/v1/waterfall/zone/a00000000000000000000001";
        AdShowTest.play("ir.tapsell.mediation.Tapsell.setUserConsent true",
                "ir.tapsell.mediation.Tapsell.requestRewardedAd client-1 a00000000000000000000001", "wait 2",
                "ir.tapsell.mediation.Tapsell.setUserConsent false",
                "ir.tapsell.mediation.Tapsell.requestRewardedAd client-2 a00000000000000000000001", "wait 2");
        List<StandInServer.Request> requests = MediationStartTest.requests("POST", zone);
        String first = requests.get(0).body, last = requests.get(requests.size() - 1).body;
        assertTrue(first, first.contains("\"userConsentStatus\":\"GRANTED\""));
        assertTrue(last, last.contains("\"userConsentStatus\":\"DENIED\""));
        // The legacy network's consent manager was told too: its ads are no longer personalised.
        assertTrue(app.dispatch2.AdStore.settings.npa);
    }
}
