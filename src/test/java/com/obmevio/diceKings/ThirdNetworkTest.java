package com.obmevio.diceKings;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The third ad network, driven through its SDK's stand-in, from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class ThirdNetworkTest {
    /**
     * A18: a waterfall that names the network fills the request with its load, the ad shows in its activity, is clicked
     * and closes with its reward; a placement its server does not know ends the request unfilled.
     */
    @Test
    public void fillsAndShowsAnAdOfTheNetwork() throws Exception {
        String text = AdShowTest.playFile("example/third-network.txt");
        assertTrue(text, text.contains("server: GET /third-network/ad/third-rewarded"));
        assertTrue(text, text.contains("unity: TapsellMediationGameObject.OnFilledRequest({\"requestId\":\"client-1\""));
        assertTrue(text, text.contains("screen: com.adivery.sdk.networks.adivery.AdActivity"));
        for (String message : new String[] {"OnAdImpression(", "OnAdClicked(", "OnUserRewarded(", "OnAdClosed("}) {
            assertTrue(text, text.contains("unity: TapsellMediationGameObject." + message));
        }
        assertTrue(text, text.contains("\"completionState\":\"COMPLETED\""));
        assertTrue(text, text.contains("unity: TapsellMediationGameObject.OnFailedRequest({\"requestId\":\"client-3\""));
    }
}
