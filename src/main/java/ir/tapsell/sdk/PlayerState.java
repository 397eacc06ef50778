/*
 * Names the player states, from loading and playback to mute, error and replay.
 */
package ir.tapsell.sdk;

public enum PlayerState {
    LOADING,
    PAUSED,
    PLAYING,
    MUTED,
    UNMUTED,
    ERROR,
    REPLAY
}
