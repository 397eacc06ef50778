/*
 * Runs Start end to end with a two-line calls file and -Dsettle=0. The first line reaches the
 * UnityPlayer stub's UnitySendMessage, whose printed text shows the quoted "a b" kept as one
 * argument. The second line names a class that does not exist.
 */
package com.obmevio.diceKings;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startsTheLauncherAndPlaysTheCalls() throws Exception {
        File calls = File.createTempFile("calls", ".txt");
        Files.writeString(calls.toPath(), "com.unity3d.player.UnityPlayer.UnitySendMessage Obj Method \"a b\"\nno.Such.call 1\n");
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setProperty("calls", calls.getPath());
        System.setProperty("settle", "0");
        System.setOut(new PrintStream(printed, true));
        try {
            new Start().start();
        } finally {
            // System.out and the calls property are restored even when start throws.
            System.setOut(out);
            System.clearProperty("calls");
        }
        String text = printed.toString();
        assertTrue(text, text.contains("started: com.unity3d.player.UnityPlayerActivity"));
        assertTrue(text, text.contains("unity: Obj.Method(a b)"));
        // no.Such.call splits at its last dot into class no.Such, so the lookup fails before its
        // argument is read.
        assertTrue(text, text.contains("no such class: no.Such"));
    }
}
