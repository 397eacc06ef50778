/*
 * Sends one callback failure report for an ad, either directly with action 0 or by posting that
 * same step through the dispatcher.
 */
package billboard

import app.tasks.TapsellDispatch as TaskDispatcher
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.callback.CallbackReporter

internal class CallbackFailureAction(
    private val callback: CallbackReporter, private val ad: MediaConfig, private val failure: Callback.Failure,
    private val action: Int
) : () -> Unit {
    override fun invoke() {
        when (action) {
            // The report goes out under ad.key through the given CallbackReporter.
            0 -> CallbackReporter.sendReport(callback, ad.key, failure)
            // Any other action hands the report step (action 0) to the dispatcher.
            else -> TaskDispatcher.executeOnComputation(CallbackFailureAction(callback, ad, failure, 0))
        }
    }
}
