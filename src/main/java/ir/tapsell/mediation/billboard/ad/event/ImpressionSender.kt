/*
 * Turns an ad id into a new Impression event and runs a SwitchAction with impressionSink, 29 and
 * that event through executeOnComputation.
 */
package ir.tapsell.mediation.billboard.ad.event

import app.tasks.TapsellDispatch as PersistableInMemoryDb
import com.google.android.gms.internal.measurement.ab_2 as EventCollector
import app.dispatch3.SwitchAction

class ImpressionSender(
  val impressionSink: EventCollector,
) : (String) -> Unit {

  override fun invoke(id: String) {
    val event = Event.Impression(id)
    PersistableInMemoryDb.executeOnComputation {
      SwitchAction(impressionSink, 29, event).invoke()
    }
  }
}
