package com.obmevio.diceKings;

import static com.obmevio.diceKings.MediationStartTest.requests;
import static com.obmevio.diceKings.MediationStartTest.until;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.gson.JsonElement;

import standin.StandInServer;

/**
 * The mediation's reports when their server fails. A class of its own: the report manager is made at the mediator's
 * start and kept for the process, so only the process's first start posts through it.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    /** A10: reports whose post fails are kept, and the next post carries them. */
    @Test
    public void keepsReportsThatFailedToPost() throws Exception {
        Start.servers();
        JsonElement route = null;
        for (JsonElement each : StandInServer.routes) {
            if (each.getAsJsonObject().get("path").getAsString().startsWith("/api/v1/report/")) route = each;
        }
        // Without its route the server answers 404, as a failing server would.
        StandInServer.routes.remove(route);
        try {
            AdShowTest.play("wait 2", "ir.tapsell.mediation.Tapsell.requestRewardedAd client-1 a00000000000000000000001", "wait 2");
            assertTrue(until(() -> !requests("POST", "/api/v1/report/dice-kings").isEmpty()));
        } finally {
            StandInServer.routes.add(route);
        }
        String failed = requests("POST", "/api/v1/report/dice-kings").get(0).body;
        ir.tapsell.mediation.Tapsell.requestInterstitialAd("client-2", "a00000000000000000000002");
        assertTrue(until(() -> requests("POST", "/api/v1/report/dice-kings").size() > 1));
        String next = requests("POST", "/api/v1/report/dice-kings").get(1).body;
        assertTrue(next, next.contains(failed.substring(1, failed.length() - 1)));
    }
}
