package com.telbelix.photon.audioinaec;

import android.content.Context;
import android.media.AudioManager;

/** The voice module's echo-cancelled audio input, whose audio session runs in communication mode. */
public final class AudioInAEC {
    public final AudioManager audioManager;

    public AudioInAEC(Context context) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void setSessionMode() {
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
    }
}
