/*
 * Reports an ad closing: looks up the ad id in eventSink.d cast to AdRegistry, collects each
 * page's released flag in order, and posts an Event.Closure on the computation dispatcher.
 */
package ir.tapsell.mediation.billboard.ad.event

import billboard.AdPage
import billboard.AdRegistry
import com.google.android.gms.internal.measurement.ab_2
import app.dispatch3.SwitchAction
import app.tasks.TapsellDispatch as TaskDispatch

internal class ClosureHandler(
    private val eventSink: ab_2
) : Function1<String, Unit> {
    override operator fun invoke(p1: String) {
        val entity = (eventSink.d as AdRegistry)[p1]
        // An id not found in the registry sends no event.
        entity?.also {
            val isComponentReleasedList = (it.ad.items as List<AdPage>).map { component ->
                component.released
            }
            val event = Event.Closure(adId = p1, completionState = isComponentReleasedList)
            TaskDispatch.executeOnComputation {
                SwitchAction(eventSink.e, 29, event).invoke()
            }
        }
    }
}
