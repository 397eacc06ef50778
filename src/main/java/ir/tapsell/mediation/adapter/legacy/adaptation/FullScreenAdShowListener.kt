/*
 * Forwards show-time events of a full-screen Tapsell ad to an AdSourceProvider. Every callback
 * only builds a task and queues it on the computation executor. Click and open share
 * AdShowStateReporter and differ only by code 0 and 1. Close and error share ActionTask through
 * different constructors.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation

import app.adapter.AdLoader
import app.adapter.AdShowStateReporter
import app.adapter.RewardReporter
import app.tasks.TapsellDispatch
import ir.tapsell.sdk.TapsellAdShowListener
import mediation.AdSourceProvider
import app.advertising.ActionTask

class FullScreenAdShowListener(
    private val listener: AdSourceProvider,
    private val adLoader: AdLoader
) : TapsellAdShowListener() {

    override fun onAdClicked() {
        TapsellDispatch.executeOnComputation(
            AdShowStateReporter(
                listener,
                0
            )
        )
    }

    /**
     * Close hands over the loader, while the error path below passes the fixed code 27 and the
     * message instead.
     */
    override fun onClosed() {
        TapsellDispatch.executeOnComputation(
            ActionTask(
                listener,
                adLoader
            )
        )
    }

    override fun onError(message: String) {
        TapsellDispatch.executeOnComputation(
            ActionTask(
                listener,
                27,
                message
            )
        )
    }

    override fun onOpened() {
        TapsellDispatch.executeOnComputation(
            AdShowStateReporter(
                listener,
                1
            )
        )
    }

    /**
     * completed is passed through unchanged, so a reward task is queued even when it is false.
     */
    override fun onRewarded(completed: Boolean) {
        TapsellDispatch.executeOnComputation(
            RewardReporter(
                listener,
                0,
                adLoader,
                completed
            )
        )
    }
}
