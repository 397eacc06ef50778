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
    private static String play(String... lines) throws Exception {
        File calls = File.createTempFile("calls", ".txt");
        Files.writeString(calls.toPath(), String.join("\n", lines));
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setProperty("calls", calls.getPath());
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

    /** A5: a filled interstitial opens its page with the page's elements, and its id shows only once. */
    @Test
    public void showsAFilledAdOnce() throws Exception {
        String text = play("ir.tapsell.mediation.Tapsell.requestInterstitialAd client-2 a00000000000000000000002",
                "ir.tapsell.mediation.Tapsell.showInterstitialAd @client-2", "wait 1", "screen",
                "ir.tapsell.mediation.Tapsell.showInterstitialAd @client-2");
        assertTrue(text, text.contains("screen: ir.tapsell.mediation.billboard.ad.FullScreenAdActivity"));
        assertTrue(text, text.contains("Button  Install"));
        assertTrue(text, text.contains("OnFailedShow(") && text.contains("The ad has already been shown."));
    }
}
