// Stand-in for com.adivery.sdk.y1_2, of the third ad network's SDK (com.adivery.sdk, not served here): only the
// members the project calls, kept plain.
package com.adivery.sdk;

import android.media.MediaPlayer;

/** The SDK's video player; told when playback completes. */
public class y1_2 {
    public static void a(y1_2 player, MediaPlayer mediaPlayer) {
    }
}
