package ir.tapsell.mediation.billboard.ad.draw.timing

/**
 * The fixed points of a video's playback that the player reports on its own: a quarter, half and
 * three quarters of its length. They are read from JSON by label, as one shared instance each.
 */
sealed class PlaybackPercent : TriggerTime.VideoRelative.PlaybackPosition() {
    object QUARTER : PlaybackPercent()
    object HALF : PlaybackPercent()
    object THREE_QUARTER : PlaybackPercent()
}
