package com.obmevio.diceKings;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The game's requests and shows of the legacy network's ads, from the program's start. Apart from LegacyTest, whose
 * second initialization of the network in one process leaves a later show unable to keep its fill report.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyShowTest {
    /**
     * A16 through the mediation (A3, A5, A7): a legacy zone's interstitial is filled by the network's suggestion, shown
     * in its full-screen activity, closed by back, and its id shows only once; a rewarded ad closed unwatched closes as
     * skipped; a native ad's content goes to Unity, whose click reaches the ad until Unity destroys it; a banner shows
     * on the game's activity until it is destroyed (A6).
     */
    @Test
    public void fillsAndShowsAnInterstitial() throws Exception {
        // Each call is given the start's own time again, which the other tests' starts set to none.
        System.clearProperty("settle");
        String text = AdShowTest.play("wait 2",
                "ir.tapsell.mediation.Tapsell.requestInterstitialAd legacy-2 a00000000000000000000012",
                "ir.tapsell.mediation.Tapsell.showInterstitialAd @legacy-2", "wait 1", "screen", "back", "wait 1",
                "ir.tapsell.mediation.Tapsell.showInterstitialAd @legacy-2",
                "ir.tapsell.mediation.Tapsell.requestRewardedAd legacy-1 a00000000000000000000011",
                "ir.tapsell.mediation.Tapsell.showRewardedAd @legacy-1", "wait 1", "back", "wait 1",
                "ir.tapsell.mediation.Tapsell.requestNativeAd legacy-3 a00000000000000000000013",
                "ir.tapsell.mediation.Tapsell.showNativeAd @legacy-3",
                "ir.tapsell.mediation.adapter.legacy.unity.Legacy.onNativeAdClick @legacy-3",
                "ir.tapsell.mediation.Tapsell.destroyNativeAd @legacy-3",
                "ir.tapsell.mediation.Tapsell.requestBannerAd legacy-5 a00000000000000000000015 1",
                "ir.tapsell.mediation.Tapsell.showBannerAd @legacy-5 2", "screen",
                "ir.tapsell.mediation.Tapsell.destroyBannerAd @legacy-5", "screen");
        assertTrue(text, text.contains("server: POST /legacy/suggestions/"));
        assertTrue(text, text.contains("OnFilledRequest({\"requestId\":\"legacy-2\""));
        assertTrue(text, text.contains("screen: ir.tapsell.sdk.advertiser.TapsellAdActivity"));
        // Its show reports the suggestion's status.
        assertTrue(text, text.matches("(?s).*server: POST /legacy/suggestions/[^/]+/status/.*"));
        assertTrue(text, text.contains("unity: TapsellMediationGameObject.OnAdClosed("));
        assertTrue(text, text.contains("The ad has already been shown."));
        // A rewarded ad closed before its end earns nothing, and its close reaches Unity.
        assertTrue(text, text.contains("\"completionState\":\"SKIPPED\"") && !text.contains("OnUserRewarded"));
        assertTrue(text, text.contains("server: POST /legacy/native/banner"));
        assertTrue(text, text.contains("OnLegacyNativeAdShow({\"requestId\":") && text.contains("\"title\":\"Dice Kings\""));
        // Unity's click on the native ad it renders reaches the ad, and Unity destroys it.
        assertTrue(text, text.contains("opened outside the app: android.intent.action.VIEW http://127.0.0.1:18080/landing"));
        assertTrue(text, text.contains("unity: TapsellMediationGameObject.OnLegacyNativeAdDestroy("));
        // A banner of its zone is filled by the page its serve url answers, drawn on the game's activity with its
        // impression told to Unity, and its destroy empties its place (A6).
        String[] screens = text.substring(text.indexOf("server: GET /legacy/banner/serve")).split("screen: ");
        assertTrue(text, text.contains("OnFilledRequest({\"requestId\":\"legacy-5\""));
        assertTrue(text, screens.length == 3 && screens[0].contains("OnAdImpression(") && screens[1].contains("TapsellBannerView")
                && !screens[2].contains("TapsellBannerView"));
    }
}
