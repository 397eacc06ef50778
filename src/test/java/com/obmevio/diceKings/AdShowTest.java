package com.obmevio.diceKings;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Test;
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
     * A5: a filled interstitial opens its page with the page's elements; a tap on its button is a click that opens the
     * button's address, back closes it, and its id shows only once.
     */
    @Test
    public void showsAFilledAdOnce() throws Exception {
        String text = play("ir.tapsell.mediation.Tapsell.requestInterstitialAd client-2 a00000000000000000000002",
                "ir.tapsell.mediation.Tapsell.showInterstitialAd @client-2", "wait 1", "screen", "tap Install", "back",
                "ir.tapsell.mediation.Tapsell.showInterstitialAd @client-2");
        assertTrue(text, text.contains("screen: ir.tapsell.mediation.billboard.ad.FullScreenAdActivity"));
        assertTrue(text, text.contains("Button  Install"));
        assertTrue(text, text.contains("unity: TapsellMediationGameObject.OnAdClicked("));
        assertTrue(text, text.contains("opened outside the app: android.intent.action.VIEW http://127.0.0.1:18080/landing"));
        assertTrue(text, text.contains("unity: TapsellMediationGameObject.OnAdClosed("));
        assertTrue(text, text.contains("OnFailedShow(") && text.contains("The ad has already been shown."));
    }
}
