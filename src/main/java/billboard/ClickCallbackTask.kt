/*
 * Invoking it queues a job via executeOnComputation that sends the click callback report for the
 * ad's key through the given CallbackReporter.
 */
package billboard

import app.tasks.TapsellDispatch as DeviceHelper
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.callback.CallbackReporter

class ClickCallbackTask(
    private val callback: CallbackReporter,
    private val ad: MediaConfig,
    private val click: Callback.Click
) : () -> Unit {
    override fun invoke() {
        DeviceHelper.executeOnComputation {
            CallbackReporter.sendReport(callback, ad.key, click)
        }
    }
}
