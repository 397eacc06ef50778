package billboard

import ir.tapsell.mediation.billboard.utils.media.Player.PlaybackException
import logging.Logger

class MediaPlayerHandler(val host: VideoBillboard, val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(data: Any?) {
        when (kind) {
            0 -> {
                // Listen to resume event of this player
                host.player()?.let { player ->
                    // Configure the player
                    val currentPlayer = player.player
                    // A stored volume means the player was muted here. The volume is restored
                    // from the stored value, and the stored value is
                    // cleared.
                    player.volume?.let {
                        currentPlayer.volume = it.toFloat()
                        player.volume = null
                    } ?: run {
                        // Otherwise the current volume is saved, or 0.5 when it cannot be read,
                        // and the player is muted. Repeated calls therefore toggle mute.
                        player.volume = if (player.isAvailable(PlayerCapability.GET_VOLUME))
                            currentPlayer.volume
                        else 0.5f
                        currentPlayer.volume = 0f
                    }
                }
            }
            1 -> host.showFailure(data as PlaybackException)
            else -> {
                // Progress is published together with the ad id, so listeners for other ads can
                // ignore it.
                val position = data as PlaybackPosition
                val manager = host.playerHolder
                Logger.debug("Billboard", "Show", "Triggering ad progress update")
                manager.progressUpdates.emit(ProgressInfo(host.adId, position))
                host.progressObserver.emit(position)
            }
        }
    }
}
