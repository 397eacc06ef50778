package com.obmevio.diceKings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The system's headset broadcast reaches the voice module's receiver, from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class HeadsetTest {
    /** O1: a plugged headset is logged with its microphone, and the audio session goes to communication mode. */
    @Test
    public void headsetPlugIsLogged() throws Exception {
        String text = AdShowTest.playFile("example/headset.txt");
        assertTrue(text, text.contains("Headset is plugged, has mic 1"));
        assertTrue(text, text.contains("Headset is unplugged, has mic 0"));
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
    }
}
