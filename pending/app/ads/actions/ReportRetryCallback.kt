/*
 * Reacts to the outcome of an attempt held by a TaskHolder. A true success flag finishes the
 * holder. A false flag or an error is logged, and the holder's retryAction is invoked as a
 * RetryTrigger. Kind 0 handles reports, kind 1 handles errors from fetching default waterfalls,
 * and any other kind handles callback reports.
 */
package app.ads.actions

import callbacks.RetryTrigger
import logging.Logger as TapsellLogger
import support.TaskHolder

class ReportRetryCallback(val mediator: TaskHolder, val kind: Int) : ((Any?) -> Any?) {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val isSuccess = p1 as Boolean

                // On success the holder finishes and no retry is triggered.
                if (isSuccess) {
                    mediator.finish()
                    return Unit

                }

                TapsellLogger.instance.debug("Mediator", "Report", "Scheduling a retry for sending reports due to failure.")
                (mediator.retryAction as RetryTrigger).invoke()

            }
            1 -> {
                val error = p1 as Throwable

                // This kind always triggers a retry, because it only receives errors.
                TapsellLogger.instance.error("Mediator", "Waterfall", "Error trying to fetch default waterfalls", error)
                (mediator.retryAction as RetryTrigger).invoke()

            }
            else -> {
                val isSuccess = p1 as Boolean

                if (isSuccess) {
                    mediator.finish()
                    return Unit

                }
                TapsellLogger.instance.debug("Billboard", "Callback", "Scheduling a retry for sending callback reports due to failure.")
                (mediator.retryAction as RetryTrigger).invoke()

            }
        }
        return Unit

    }

}
