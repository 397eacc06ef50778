/*
 * Maps a playback trigger to work posted on the UI thread for a video billboard. Completion and
 * the quarter, half and three-quarter marks each post a ListenerRegistrar with its own code. A
 * Start trigger instead schedules a PositionTrigger message at its delay on the billboard's
 * player.
 */
package billboard

import app.tasks.TapsellDispatch as DeviceHelper
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime.VideoRelative.PlaybackPosition.Complete
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime.VideoRelative.PlaybackPosition.Start
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime.VideoRelative.PlaybackPosition
import ir.tapsell.mediation.billboard.ad.draw.timing.PlaybackPercent as PlaybackTriggers
import trigger.PlayerListener

class PlaybackTriggerTask(
    private val trigger: PlaybackPosition,
    private val billboard: VideoBillboard,
    private val target: PlayerListener
) : () -> Unit {
    override fun invoke() {
        // Branches are tried top to bottom, and a trigger that matches none of them does nothing.
        when (trigger) {
            is Complete -> {
                DeviceHelper.executeOnUi(ListenerRegistrar(billboard, target, 0))
            }
            PlaybackTriggers.HALF -> {
                DeviceHelper.executeOnUi(ListenerRegistrar(billboard, target, 1))
            }
            PlaybackTriggers.QUARTER -> {
                DeviceHelper.executeOnUi(ListenerRegistrar(billboard, target, 2))
            }
            is Start -> {
                DeviceHelper.executeOnUi {
                    // This is skipped when the billboard has no player view yet, so the target
                    // never fires for that start.
                    billboard.player()?.let {
                        BillboardPlayer.scheduleMessage(it.player, PositionTrigger(trigger.delay, target))
                    }
                }
            }
            PlaybackTriggers.THREE_QUARTER -> {
                DeviceHelper.executeOnUi(ListenerRegistrar(billboard, target, 3))
            }
            else -> {}
        }
    }
}
