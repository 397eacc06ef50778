/*
 * Builds an ExoPlayer for billboard video and schedules a position message for each trigger. It
 * attaches a PlayerListener and copies the config's quarter, half and three-quarter callbacks into
 * the onPlay, onPause and onEnd lists. updateProgress reads the state field and starts, pauses or
 * cancels work in the progress tracker of a PlayerSession. That session comes from a Lazy, which
 * computes it once and then reuses it, giving one session id and tracker per player.
 */
package billboard;

import android.content.Context;
import android.os.Looper;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;

import common.ListenerList;

import logging.Logger;

import messages.MessageTarget;

import app.tasks.TaskQueue;

import timeutil.Durations;

import tracking.ProgressTracker;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;

public final class BillboardPlayer {
  public final VideoListeners config;
  public Float volume;
  public final ExoPlayer player;
  public PlayerState state;
  public final ListenerList onPlay;
  public final ListenerList onPause;
  public final ListenerList onEnd;
  public final Lazy session$delegate;
  public final Context context;

  public BillboardPlayer(Context context, VideoListeners config,
                         ArrayList<PositionTrigger> triggers) {
    super();
    this.context = context;
    this.config = config;
    this.state = PlayerState.IDLE;
    this.onPlay = new ListenerList();
    this.onPause = new ListenerList();
    this.onEnd = new ListenerList();
    ExoPlayer player = new ExoPlayer.Builder(context)
            .setRenderersFactory(new RendererFactory(this))
            .setMediaSourceFactory(new DefaultMediaSourceFactory(context))
            .build();

    for (PositionTrigger s : triggers) scheduleMessage(player, s);

    this.player = player;
    this.session$delegate = LazyKt.lazy(new SlotSwitchAction(this, 3));

    {
      player.addListener(new PlayerListener(this));
    }

    for (Object u : config.quarter) this.onPlay.add((Function0) u);
    for (Object u : config.half) this.onPause.add((Function0) u);
    for (Object u : config.threeQuarter) this.onEnd.add((Function0) u);
  }

  /**
   * Each message is delivered on the main looper at the trigger's position in milliseconds. Since
   * it is kept after delivery, it fires again whenever playback reaches that position anew, such
   * as after seeking back.
   */
  public static void scheduleMessage(ExoPlayer player, PositionTrigger trigger) {
    player.createMessage(new MessageTarget(trigger, 6))
        .setLooper(Looper.getMainLooper())
        .setPosition(trigger.getPosition().toMillis())
        .setDeleteAfterDelivery(false)
        .send();
  }

  public static final void updateProgress(BillboardPlayer billboardPlayer) {
    Lazy session$delegate = billboardPlayer.session$delegate;
    switch (billboardPlayer.state) {
      case READY_PLAYING: {
        PlayerSession session = (PlayerSession) session$delegate.getValue();
        // Starts tracking the session id with a 500 ms duration, the player and the listener
        // config.
        session.tracker.startTracking(session.sessionId, Durations.millis(500L), session.player, session.config);
        return;
      }
      case READY_PAUSED: {
        PlayerSession session = (PlayerSession) session$delegate.getValue();
        ProgressTracker tracker = session.tracker;
        String sessionId = session.sessionId;
        RunningEntry entry = (RunningEntry) ((LinkedHashMap) tracker.running).remove(sessionId);
        // A running entry has its queued task cancelled and is stored as paused, keeping start
        // mark plus delay minus now. For example, a task started at 1000 ms with a 500 ms delay
        // and paused at 1300 ms keeps 200 ms. Without a running entry nothing changes.
        if (entry != null) {
          tracker.taskQueue.removeCallbacks(entry.task);
          // keeps the task together with the time it still had left, so it can be resumed
          ((LinkedHashMap) tracker.paused).put(sessionId,
              new PausedEntry(entry.task, entry.startMark.plus(entry.delay).minus(Durations.now())));
        }
        break;
      }
      case ENDED: {
        PlayerSession session = (PlayerSession) session$delegate.getValue();
        ProgressTracker tracker = session.tracker;
        String sessionId = session.sessionId;
        // Ending cancels the running task without keeping a paused copy; an entry already paused
        // stays in the paused map.
        RunningEntry entry = (RunningEntry) ((LinkedHashMap) tracker.running).remove(sessionId);
        if (entry != null) {
          tracker.taskQueue.removeCallbacks(entry.task);
          return;
        }
        break;
      }
      default: {
        // Any other state only logs a warning carrying the state name.
        Pair[] data = new Pair[1];
        String stateName = billboardPlayer.state.name();
        data[0] = new Pair("State", stateName);
        Logger.instance.warn("Billboard", "Player", "update progress state called with an invalid state", data);
        return;
      }
    }
  }

  /**
   * Asks the player whether the command referenced by the capability is currently available.
   */
  public final boolean isAvailable(PlayerCapability capability) {
    return player.isCommandAvailable(capability.getRef());
  }
}
