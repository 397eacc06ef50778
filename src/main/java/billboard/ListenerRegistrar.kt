/*
 * Adds one PlayerListener to the host's player, choosing the list by kind: 0 completion, 1 pause,
 * 2 play, and any other kind end. Nothing happens when player() returns null.
 */
package billboard

import trigger.PlayerListener

class ListenerRegistrar(val host: VideoBillboard, val listener: PlayerListener, val kind: Int) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> host.player()?.let { player -> player.config.completion.add(listener) }
            1 -> host.player()?.let { player -> player.onPause.add(listener) }
            2 -> host.player()?.let { player -> player.onPlay.add(listener) }
            else -> host.player()?.let { player -> player.onEnd.add(listener) }
        }
    }
}
