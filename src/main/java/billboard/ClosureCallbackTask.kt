/*
 * Invoking it queues a job via executeOnComputation that sends the closure callback report for the
 * ad's key through CallbackReporter.
 */
package billboard

import app.tasks.TapsellDispatch as DeviceHelper
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.callback.CallbackReporter

class ClosureCallbackTask(
    private val callback: CallbackReporter,
    private val ad: MediaConfig,
    private val closure: Callback.Closure
) : () -> Unit {
    override fun invoke() {
        DeviceHelper.executeOnComputation { CallbackReporter.sendReport(callback, ad.key, closure) }
    }
}
