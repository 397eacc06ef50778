package listeners;

import android.media.MediaPlayer;

import io.reactivex.rxjava3.core.CompletableEmitter;

/**
 * Told when a media player fails. Kind 1 (the notification sound) fails the emitter waiting for the
 * sound and marks the error handled.
 */
public final class ErrorListener implements MediaPlayer.OnErrorListener {
    public final CompletableEmitter emitter;
    public final int kind;

    public ErrorListener(CompletableEmitter emitter, int kind) {
        this.emitter = emitter;
        this.kind = kind;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        this.emitter.tryOnError(new IllegalStateException("Playing the notification sound failed (what " + what + ", extra " + extra + ")"));
        return true;
    }
}
