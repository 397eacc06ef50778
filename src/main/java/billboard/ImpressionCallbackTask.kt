package billboard

import app.tasks.TapsellDispatch as DeviceHelper
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.callback.CallbackReporter

class ImpressionCallbackTask(
    private val callback: CallbackReporter,
    private val ad: MediaConfig,
    private val impression: Callback.Impression
) : () -> Unit {
    override fun invoke() {
        // Reports the impression under ad.key via executeOnComputation, as the click task does.
        DeviceHelper.executeOnComputation { CallbackReporter.sendReport(callback, ad.key, impression) }
    }
}
