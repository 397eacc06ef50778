package tracking;

import android.os.Handler;
import android.os.Looper;

import androidx.media3.common.Player;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.advertising.Duration;
import billboard.PausedEntry;
import billboard.PlaybackPosition;
import billboard.RunningEntry;
import billboard.VideoListeners;
import kotlin.jvm.functions.Function1;
import timeutil.Durations;

/**
 * Reports a player's position to its progress listeners at a fixed interval, one repeating task
 * per session id. A paused session keeps its task and the time left until its next report.
 */
public final class ProgressTracker {
    /** Session id to the task now waiting on the queue. */
    public final LinkedHashMap running = new LinkedHashMap();
    /** Session id to the task a pause took off the queue. */
    public final LinkedHashMap paused = new LinkedHashMap();
    /** The main-thread queue the tasks wait on. */
    public final Handler taskQueue = new Handler(Looper.getMainLooper());

    /**
     * Starts reporting every interval; a paused session resumes with the time it had left, and a
     * session already running is left as it is.
     */
    public final void startTracking(String sessionId, Duration interval, Player player, VideoListeners config) {
        if (running.containsKey(sessionId)) {
            return;
        }
        PausedEntry entry = (PausedEntry) paused.remove(sessionId);
        if (entry != null) {
            post(sessionId, entry.task, entry.remaining);
        } else {
            post(sessionId, new ReportTask(sessionId, interval, player, config), interval);
        }
    }

    /**
     * Called at the end of each progress tick (ir.tapsell.sdk.ShowAdRunnable kind 1): queues the
     * next tick of sessionId after interval.
     */
    public final void report(String sessionId, Duration interval, Player player, VideoListeners config) {
        running.remove(sessionId);
        post(sessionId, new ir.tapsell.sdk.ShowAdRunnable(player, this, config, sessionId, interval), interval);
    }

    private void post(String sessionId, Runnable task, Duration delay) {
        running.put(sessionId, new RunningEntry(task, Durations.now(), delay));
        taskQueue.postDelayed(task, Math.max(0L, delay.toMillis()));
    }

    private final class ReportTask implements Runnable {
        private final String sessionId;
        private final Duration interval;
        private final Player player;
        private final VideoListeners config;

        ReportTask(String sessionId, Duration interval, Player player, VideoListeners config) {
            this.sessionId = sessionId;
            this.interval = interval;
            this.player = player;
            this.config = config;
        }

        @Override
        public void run() {
            running.remove(sessionId);
            PlaybackPosition position = new PlaybackPosition(player.getCurrentPosition(), player.getDuration());
            ArrayList listeners = config.progressChange;
            int size = listeners.size();
            for (int i = 0; i < size; i++) {
                ((Function1) listeners.get(i)).invoke(position);
            }
            post(sessionId, this, interval);
        }
    }
}
