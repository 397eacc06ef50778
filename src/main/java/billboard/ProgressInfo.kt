/*
 * Holds an ad id with a playback position; equality compares both.
 */
package billboard

data class ProgressInfo(val adId: String, val position: PlaybackPosition)
