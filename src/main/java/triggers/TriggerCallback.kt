package triggers

import app.advertising.Duration
import billboard.Marker
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import timeutil.durationOf

/**
 * Runs when the event a relative trigger time waits for has happened (another element appeared,
 * disappeared or was clicked: kinds 0 to 2; a video reached its playback point: kind 3). From
 * then on the trigger counts down its own delay like an exact time, under its id.
 */
class TriggerCallback(
    private val scheduler: TriggerScheduler,
    private val trigger: TriggerTime,
    private val target: Marker,
    private val callback: Runnable,
    private val uniqueTag: String,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        scheduler.registerListeners(trigger.id, target, uniqueTag, delayOf(trigger), callback)
    }

    private fun delayOf(trigger: TriggerTime): Duration = when (trigger) {
        is TriggerTime.ElementRelative -> trigger.delay
        is TriggerTime.VideoRelative -> (trigger.position as? TriggerTime.VideoRelative.PlaybackPosition.Complete)?.delay
            ?: durationOf(0L)
        is TriggerTime.Exact -> trigger.delay
    }
}
