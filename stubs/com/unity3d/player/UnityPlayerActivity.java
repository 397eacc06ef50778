// Stand-in for the game's Unity activity, the manifest's launcher: it makes itself the player's current activity,
// and builds the voice module's audio input as the game's scripts would (a constructor, which the start's lines,
// static calls, cannot make).
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

import com.telbelix.photon.audioinaec.AudioInAEC;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
        new AudioInAEC(this);
    }
}
