package listeners;

import android.media.MediaPlayer;

import io.reactivex.rxjava3.core.CompletableEmitter;

/**
 * Told when a media player has prepared its source. Kind 1 (the notification sound) starts the
 * player and completes the emitter waiting for the sound.
 */
public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final CompletableEmitter emitter;
    public final int kind;
    public final MediaPlayer player;

    public PreparedListener(CompletableEmitter emitter, int kind, MediaPlayer player) {
        this.emitter = emitter;
        this.kind = kind;
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        this.player.start();
        this.emitter.onComplete();
    }
}
