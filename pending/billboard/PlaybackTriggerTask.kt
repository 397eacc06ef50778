/*
 * Turns a playback-position trigger into UI-thread work on a video billboard. Play, stop, pause
 * and complete positions each post a ViewVisibilityAction with its own code for the target. A
 * start position schedules a delayed trigger on the underlying player, and any other position does
 * nothing.
 */
package billboard

import core.DeviceHelper
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime.VideoRelative.PlaybackPosition.Complete
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime.VideoRelative.PlaybackPosition.Start
import trigger.PlaybackPosition
import trigger.PlaybackTriggers
import billboard.PositionTrigger

class PlaybackTriggerTask(
    private val trigger: PlaybackPosition,
    private val billboard: VideoBillboard,
    private val target: PositionTrigger?
) : () -> Unit {
    override fun invoke() {
        when (trigger) {
            is Complete -> {
                DeviceHelper.executeOnUi(ViewVisibilityAction(billboard, target, 0))
            }
            PlaybackTriggers.PLAY -> {
                DeviceHelper.executeOnUi(ViewVisibilityAction(billboard, target, 1))
            }
            PlaybackTriggers.STOP -> {
                DeviceHelper.executeOnUi(ViewVisibilityAction(billboard, target, 2))
            }
            is Start -> {
                // The player is looked up on the UI thread when the task runs, so if the view has
                // no player by then, the start trigger is dropped.
                DeviceHelper.executeOnUi {
                    billboard.player()?.let {
                        BillboardPlayer.schedule(it.exoPlayer, ScheduledTrigger(trigger.delay, target))
                    }
                }
            }
            PlaybackTriggers.PAUSE -> {
                DeviceHelper.executeOnUi(ViewVisibilityAction(billboard, target, 3))
            }
            else -> {}
        }
    }
}
