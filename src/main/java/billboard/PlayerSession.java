/*
 * Groups a player with its listener config, an id generated once at construction and a progress
 * tracker of its own, so tracker state is kept per session.
 */
package billboard;

import androidx.media3.common.Player;

import app.utils.IdGenerator;

import tracking.ProgressTracker;

public final class PlayerSession {
  public final Player player;
  public final VideoListeners config;
  public final String sessionId;
  public final ProgressTracker tracker;

  public PlayerSession(Player player, VideoListeners listeners) {
    this.player = player;
    this.config = listeners;
    this.sessionId = IdGenerator.generateId();
    this.tracker = new ProgressTracker();
  }
}
