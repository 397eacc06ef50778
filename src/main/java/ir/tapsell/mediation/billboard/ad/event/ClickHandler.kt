/*
 * Turns an ad click callback into an Event.Click with the ad id and element tag, then hands it to
 * eventSink through a SwitchAction.
 */
package ir.tapsell.mediation.billboard.ad.event

import billboard.ClickedAdInfo
import com.google.android.gms.internal.measurement.ab_2
import app.dispatch3.SwitchAction
import app.tasks.TapsellDispatch as TaskDispatch

internal class ClickHandler(
    private val eventSink: ab_2
) : Function1<ClickedAdInfo, Unit> {
    override operator fun invoke(p1: ClickedAdInfo) {
        val event = Event.Click(adId = p1.adId, elementTag = p1.elementTag)
        // The event is built on the calling thread, and only the SwitchAction call runs on the
        // computation dispatcher.
        TaskDispatch.executeOnComputation {
            SwitchAction(eventSink, 29, event).invoke()
        }
    }
}
