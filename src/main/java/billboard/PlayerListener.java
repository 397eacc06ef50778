/*
 * Turns ExoPlayer listener events into calls on the callback lists in the BillboardPlayer
 * controller's config. Play/pause changes and playback-state changes store a PlayerState on the
 * controller, call every stateChange callback and then updateProgress. Reaching ENDED also runs
 * every completion callback and releases the player. Errors, first frames and video-size changes
 * go to their own lists. Position messages at the quarter marks are scheduled once for each media
 * item.
 */
package billboard;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.ExoPlayer;

import timeutil.Durations;
import ir.tapsell.mediation.core.internal.TapsellException;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PlayerListener implements Player.Listener {

	public final BillboardPlayer controller;

	/**
	 * Set when the quarter-mark messages are scheduled and cleared only by a playlist change, so a
	 * second READY for the same item schedules nothing.
	 */
	private boolean quartilesScheduled;

	public PlayerListener(BillboardPlayer controller) {
		this.controller = controller;
	}

	@Override
	public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
		BillboardPlayer controller = this.controller;
		// playWhenReady alone picks the state, whatever state was stored before this call.
		controller.state = playWhenReady ? PlayerState.READY_PLAYING : PlayerState.READY_PAUSED;
		ArrayList stateCallbacks = controller.config.stateChange;
		int size = stateCallbacks.size();
		for (int i = 0; i < size; i++) {
			((Function1) stateCallbacks.get(i)).invoke(controller.state);
		}
		BillboardPlayer.updateProgress(controller);
	}

	@Override
	public final void onTimelineChanged(androidx.media3.common.Timeline timeline, int reason) {
		// A new media item drops the marks scheduled for the old one.
		if (reason == Player.TIMELINE_CHANGE_REASON_PLAYLIST_CHANGED) {
			quartilesScheduled = false;
		}
	}

	@Override
	public final void onPlaybackStateChanged(int playbackState) {
		try {
			BillboardPlayer controller = this.controller;
			VideoListeners callbacks = controller.config;
			ExoPlayer player = controller.player;
			PlayerState state = null;
			// Linear search for the PlayerState whose ref equals the ExoPlayer int; if none
			// matches, the code throws TapsellException.
			for (PlayerState candidate : PlayerState.values()) {
				if (candidate.getRef() == playbackState) {
					state = candidate;
					break;
				}
			}
			if (state == null) {
				throw new TapsellException("Invalid player playback state reference was received: " + playbackState);
			}
			// The first transition to READY schedules the quarter, half and three-quarter marks. For
			// example, a 20000 ms video gets events at 5000, 10000 and 15000 ms.
			if (state == PlayerState.READY && !quartilesScheduled) {
				quartilesScheduled = true;
				// The duration is in milliseconds, and integer division truncates. For 10003 ms
				// the marks fall at 2500, 5001 and 7502, because 3 is multiplied in before
				// dividing; 10003 / 4 * 3 would give 7500.
				long duration = player.getDuration();
				BillboardPlayer.scheduleMessage(player, new PositionTrigger(Durations.fromMillis(duration / 4), new SlotSwitchAction(controller, 0)));
				BillboardPlayer.scheduleMessage(player, new PositionTrigger(Durations.fromMillis(duration / 2), new SlotSwitchAction(controller, 1)));
				BillboardPlayer.scheduleMessage(player, new PositionTrigger(Durations.fromMillis(3 * duration / 4), new SlotSwitchAction(controller, 2)));
			}
			// A READY event keeps a ready-playing or ready-paused state that
			// onPlayWhenReadyChanged already stored, and only refreshes progress. Any other
			// combination replaces the stored state with the mapped one.
			if (state == PlayerState.READY && (controller.state == PlayerState.READY_PAUSED || controller.state == PlayerState.READY_PLAYING)) {
				BillboardPlayer.updateProgress(controller);
			} else {
				controller.state = state;
				ArrayList stateCallbacks = callbacks.stateChange;
				int size = stateCallbacks.size();
				for (int i = 0; i < size; i++) {
					((Function1) stateCallbacks.get(i)).invoke(controller.state);
				}
				if (controller.state == PlayerState.ENDED) {
					ArrayList completionCallbacks = callbacks.completion;
					int completionSize = completionCallbacks.size();
					for (int i = 0; i < completionSize; i++) {
						((Function0) completionCallbacks.get(i)).invoke();
					}
					// The player is released only after the completion callbacks have run, so they
					// still run against a player that is not yet released.
					player.release();
				}
				BillboardPlayer.updateProgress(controller);
			}
		} catch (Throwable thrown) {
			// A TapsellException or any failure thrown by a callback leaves unchanged to whoever
			// delivered the event.
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public final void onPlayerError(PlaybackException error) {
		error.getClass();
		ArrayList errorCallbacks = this.controller.config.exception;
		int size = errorCallbacks.size();
		for (int i = 0; i < size; i++) {
			((Function1) errorCallbacks.get(i)).invoke(new ir.tapsell.mediation.billboard.utils.media.Player.PlaybackException("Exception was received in video playback", error));
		}
	}

	@Override
	public final void onRenderedFirstFrame() {
		ArrayList frameCallbacks = this.controller.config.firstFrameRender;
		int size = frameCallbacks.size();
		for (int i = 0; i < size; i++) {
			((Function0) frameCallbacks.get(i)).invoke();
		}
	}

	@Override
	public final void onVideoSizeChanged(VideoSize size) {
		size.getClass();
		ArrayList sizeCallbacks = this.controller.config.sizeChange;
		int count = sizeCallbacks.size();
		for (int i = 0; i < count; i++) {
			((Function1) sizeCallbacks.get(i)).invoke(size);
		}
	}

	// Rethrows checked exceptions without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
