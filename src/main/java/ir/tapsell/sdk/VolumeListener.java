/*
 * Empty marker type for mute listeners; PlaybackStateListener casts its listener to TaskDispatcher
 * to notify it.
 */
package ir.tapsell.sdk;

public interface VolumeListener {
}
