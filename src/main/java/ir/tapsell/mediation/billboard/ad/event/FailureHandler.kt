/*
 * Turns an ad failure callback into an Event.Failure with the ad id and message, then hands it to
 * eventSink through a SwitchAction on the computation dispatcher.
 */
package ir.tapsell.mediation.billboard.ad.event

import billboard.FailedAdInfo
import com.google.android.gms.internal.measurement.ab_2
import app.dispatch3.SwitchAction
import app.tasks.TapsellDispatch as TaskDispatch

internal class FailureHandler(
    private val eventSink: ab_2
) : Function1<FailedAdInfo, Unit> {
    override operator fun invoke(p1: FailedAdInfo) {
        val event = Event.Failure(adId = p1.adId, message = p1.message)
        TaskDispatch.executeOnComputation {
            SwitchAction(eventSink, 29, event).invoke()
        }
    }
}
