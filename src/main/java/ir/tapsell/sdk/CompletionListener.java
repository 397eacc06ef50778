/*
 * Forwards a MediaPlayer completion event to one of two targets chosen by mode: mode 0 tells a
 * PrerollVideoAdapter its content finished, and any other mode passes the target and player to
 * y1_2.a.
 */
package ir.tapsell.sdk;

import android.media.MediaPlayer;

import com.adivery.sdk.y1_2;

public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final int mode;
    /**
     * Its runtime type must match mode, or the cast in onCompletion throws ClassCastException.
     */
    public final Object target;

    public CompletionListener(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mp) {
        switch (this.mode) {
            case 0:
                ((PrerollVideoAdapter) this.target).notifyContentCompleted();
                return;
            default:
                y1_2.a((y1_2) this.target, mp);
                return;
        }
    }
}
