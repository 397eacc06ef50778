/*
 * Drives a MediaPlayer for a notification sound. When run, it waits for the sound's delay on the
 * computation scheduler, then hands the player to a DispatchLambda. prepare sets the audio
 * attributes, the data source from the sound's url and the listeners that signal the emitter, then
 * starts asynchronous preparation.
 */
package app.notification.errors;

import android.media.AudioAttributes;
import android.media.MediaPlayer;

import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.internal.operators.completable.CompletableTimer;

import app.notification.errors.NotificationSound;

import io.reactivex.rxjava3.functions.Action;

import java.util.Objects;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import listeners.ErrorListener;
import listeners.PreparedListener;

import scheduler.NamedScheduler;
import scheduler.Schedulers;

import app.tasks2.DispatchLambda;

import app.advertising.Duration;

import rxutil.AdLog;

public final class SoundPreparer implements Action {
    public final NotificationSound config;
    public final MediaPlayer player;

    public SoundPreparer(MediaPlayer mediaPlayer, NotificationSound adCallbackAdapter) {
        this.player = mediaPlayer;
        this.config = adCallbackAdapter;
    }

    public void prepare(CompletableEmitter emitter) throws IOException {
        // Content type 4, usage 10 and legacy stream 5 are the platform's sonification,
        // notification-event and notification-stream constants. They are set before the data
        // source and before preparation starts.
        this.player.setAudioAttributes(new AudioAttributes.Builder().setContentType(4).setUsage(10).setLegacyStreamType(5).build());
        this.player.setDataSource((String) this.config.url);
        // Both listeners are attached before prepareAsync, so completion or failure of the
        // asynchronous preparation reaches the emitter.
        this.player.setOnPreparedListener(new PreparedListener(emitter, 1, this.player));
        this.player.setOnErrorListener(new ErrorListener(emitter, 1));
        this.player.prepareAsync();
    }

    @Override
    public void run() {
        // The delay is converted to milliseconds and passed to CompletableTimer with matching
        // units.
        long delayMillis = ((Duration) this.config.delay).toMillis();
        NamedScheduler scheduler = Schedulers.computation;
        Objects.requireNonNull(TimeUnit.MILLISECONDS, "unit is null");
        Objects.requireNonNull(scheduler, "scheduler is null");
        String[] tags = {"Notification"};
        AdLog.subscribe(new CompletableTimer(delayMillis, TimeUnit.MILLISECONDS, scheduler), tags, new DispatchLambda(this.player, 12));
    }

    /**
     * Gives the same result as the other constructor; only the argument order differs.
     */
    public SoundPreparer(NotificationSound adCallbackAdapter, MediaPlayer mediaPlayer) {
        this.config = adCallbackAdapter;
        this.player = mediaPlayer;
    }
}
