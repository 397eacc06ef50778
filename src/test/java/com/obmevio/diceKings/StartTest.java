/*
 * Plays a Unity message and a call on an unknown class through AdShowTest.play, then checks the
 * printed log for the started activity, the relayed message and the missing class.
 */
package com.obmevio.diceKings;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startsTheLauncherAndPlaysTheCalls() throws Exception {
        System.setProperty("settle", "0");
        // The quoted "a b" arrives as one argument, so the log shows Obj.Method(a b).
        String text = AdShowTest.play("com.unity3d.player.UnityPlayer.UnitySendMessage Obj Method \"a b\"", "no.Such.call 1");
        assertTrue(text, text.contains("started: com.unity3d.player.UnityPlayerActivity"));
        assertTrue(text, text.contains("unity: Obj.Method(a b)"));
        assertTrue(text, text.contains("no such class: no.Such"));
    }
}
