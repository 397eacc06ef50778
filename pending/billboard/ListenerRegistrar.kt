/*
 * Adds the given listener to the host's player when invoked. Kind picks the target: 0 is the
 * config listeners, 1 is pause, 2 is play and any other kind is end. Nothing happens without a
 * player.
 */
package billboard

import trigger.PlayerListener

class ListenerRegistrar(val host: VideoBillboard, val listener: PlayerListener, val kind: Int) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> host.getPlayer()?.let { player -> player.config.listeners.add(listener) }
            1 -> host.getPlayer()?.let { player -> player.onPause.subscribe(listener) }
            2 -> host.getPlayer()?.let { player -> player.onPlay.subscribe(listener) }
            else -> host.getPlayer()?.let { player -> player.onEnd.subscribe(listener) }
        }
    }
}
