package com.telbelix.photon.audioinaec;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;

/**
 * The voice module's echo-cancelled audio input, whose audio session runs in communication mode; its headset
 * receiver (b_2 kind 0) puts the session back in that mode whenever a headset is plugged or unplugged.
 */
public final class AudioInAEC {
    public final AudioManager audioManager;

    public AudioInAEC(Context context) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        b_2 headsetReceiver = new b_2();
        headsetReceiver.b = this;
        context.registerReceiver(headsetReceiver, new IntentFilter("android.intent.action.HEADSET_PLUG"));
    }

    public void setSessionMode() {
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
    }
}
