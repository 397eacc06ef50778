package com.obmevio.diceKings;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Test;

import standin.StandInServer;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game shows the ads it was given, from the program's start, as the start's input plays it. */
@RunWith(RobolectricTestRunner.class)
public class AdShowTest {
    static String play(String... lines) throws Exception {
        File calls = File.createTempFile("calls", ".txt");
        Files.writeString(calls.toPath(), String.join("\n", lines));
        return playFile(calls.getPath());
    }

    /** What is printed goes on to [out] and is kept in [printed] too. */
    static PrintStream tee(PrintStream out, ByteArrayOutputStream printed) {
        return new PrintStream(new java.io.OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                synchronized (printed) {
                    printed.write(b);
                }
            }
        }, true);
    }

    /** Plays the start on the input file [calls] and returns what it printed. */
    static String playFile(String calls) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setProperty("calls", calls);
        System.setOut(new PrintStream(printed, true));
        try {
            Start.servers();
            new Start().start();
        } finally {
            System.setOut(out);
            System.clearProperty("calls");
        }
        return printed.toString();
    }

    /**
     * A5: a filled rewarded ad opens its page with the page's elements and its impression reaches Unity; a tap on its
     * button is a click that opens the button's address, leaving and returning pause and resume it, its mute button
     * mutes it, back completes it (the reward) and closes it, in that order,
     * and its id shows only once.
     */
    @Test
    public void showsAFilledAdOnce() throws Exception {
        String text = play("ir.tapsell.mediation.Tapsell.requestRewardedAd client-1 a00000000000000000000001",
                "ir.tapsell.mediation.Tapsell.showRewardedAd @client-1", "wait 1", "screen", "tap Install",
                "leave", "return", "tap Mute", "back",
                "ir.tapsell.mediation.Tapsell.showRewardedAd @client-1");
        assertTrue(text, text.contains("screen: ir.tapsell.mediation.billboard.ad.FullScreenAdActivity"));
        assertTrue(text, text.contains("Button  Install"));
        assertTrue(text, text.contains("opened outside the app: android.intent.action.VIEW http://127.0.0.1:18080/landing"));
        int impression = text.indexOf("unity: TapsellMediationGameObject.OnAdImpression(");
        int click = text.indexOf("unity: TapsellMediationGameObject.OnAdClicked(");
        int reward = text.indexOf("unity: TapsellMediationGameObject.OnUserRewarded(");
        int close = text.indexOf("unity: TapsellMediationGameObject.OnAdClosed(");
        assertTrue(text, impression >= 0 && impression < click && click < reward && reward < close);
        // Leaving pauses the ad and returning resumes it; its mute toggles mute and pauses nothing, so back still closes it.
        assertTrue(text, text.contains("Triggering mute toggle") && !text.contains("was called with an invalid state"));
        assertTrue(text, text.contains("OnFailedShow(") && text.contains("The ad has already been shown."));
        // A11: the ad's impression and click callbacks call their trackers, and the calls are reported ...
        assertTrue(text, text.contains("server: GET /tracker/impression") && text.contains("server: GET /tracker/click"));
        assertTrue(text, text.contains("server: POST /api/v1/callback/report/gzip"));
        // ... and its impression and click are kept as events and posted.
        assertTrue(text, text.contains("server: POST /api/v1/ad/events/gzip"));
        // Its closure is kept as an event too, with its pages' completion.
        assertTrue(MediationStartTest.requests("POST", "/api/v1/ad/events/gzip").stream().anyMatch(r -> r.body.contains("\"CLOSURE\"")));
        // A10: the mediation's reports of the ad's life reach the server.
        StringBuilder reports = new StringBuilder();
        for (StandInServer.Request request : MediationStartTest.requests("POST", "/api/v1/report/dice-kings")) reports.append(request.body);
        for (String type : new String[] {"FILL", "VERIFIED_IMPRESSION", "CLICK", "REWARD", "CLOSE"}) {
            assertTrue(reports.toString(), reports.toString().contains("\"type\":\"" + type + "\""));
        }
    }

    /** A6: a filled banner is drawn on the game's activity and its impression reaches Unity; its destroy empties its place. */
    @Test
    public void showsAndDestroysABanner() throws Exception {
        String text = play("ir.tapsell.mediation.Tapsell.requestBannerAd client-5 a00000000000000000000005 1",
                "ir.tapsell.mediation.Tapsell.showBannerAd @client-5 2", "screen",
                "ir.tapsell.mediation.Tapsell.destroyBannerAd @client-5", "screen");
        String[] screens = text.split("screen: com.unity3d.player.UnityPlayerActivity");
        assertTrue(text, text.contains("unity: TapsellMediationGameObject.OnAdImpression("));
        assertTrue(text, screens.length == 3 && screens[1].contains("Button  Install") && !screens[2].contains("Install"));
    }

    /** A7: a native ad's content goes to Unity, and Unity's impression and click reach its listener until it is destroyed. */
    @Test
    public void handsANativeAdToUnity() throws Exception {
        String click = "ir.tapsell.mediation.adapter.billboard.unity.Billboard.onNativeAdClick @@client-3 install";
        String text = play("ir.tapsell.mediation.Tapsell.requestNativeAd client-3 a00000000000000000000003",
                "ir.tapsell.mediation.Tapsell.showNativeAd @client-3",
                "ir.tapsell.mediation.adapter.billboard.unity.Billboard.onNativeAdImpression @@client-3", click,
                "ir.tapsell.mediation.Tapsell.destroyNativeAd @client-3", click);
        assertTrue(text, text.contains("unity: TapsellMediationGameObject.OnBillboardNativeAdShow({\"mediationAdId\""));
        assertTrue(text, text.contains("unity: TapsellMediationGameObject.OnAdImpression("));
        int clicked = text.indexOf("unity: TapsellMediationGameObject.OnAdClicked(");
        assertTrue(text, clicked >= 0 && clicked < text.indexOf("no onBoard ad was found"));
    }
}
