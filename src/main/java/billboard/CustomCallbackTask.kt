package billboard

import app.tasks.TapsellDispatch as DeviceHelper
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.callback.CallbackReporter

/** Reports a custom callback for the ad under ad.key once its trigger time comes, as the click task does. */
class CustomCallbackTask(
    private val callback: CallbackReporter,
    private val ad: MediaConfig,
    private val custom: Callback.Custom
) : Runnable {
    override fun run() {
        DeviceHelper.executeOnComputation { CallbackReporter.sendReport(callback, ad.key, custom) }
    }
}
