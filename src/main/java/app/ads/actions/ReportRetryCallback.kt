/*
 * Handles the outcome of a send or fetch for a Dispatcher2. Kinds 0 and other values take a
 * success flag: on true they call invokeAction and stop. On false, or on any error for kind 1,
 * they log and then run the dispatcher's secondary as a no-argument function.
 */
package app.ads.actions

import logging.Logger as TapsellLogger
import app.dispatch2.Dispatcher2 as TaskHolder

class ReportRetryCallback(val mediator: TaskHolder, val kind: Int) : ((Any?) -> Any?) {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val isSuccess = p1 as Boolean

                if (isSuccess) {
                    // Returning here keeps a success from also triggering secondary.
                    mediator.invokeAction()
                    return Unit

                }

                TapsellLogger.instance.debug("Mediator", "Report", "Scheduling a retry for sending reports due to failure.")
                (mediator.secondary as Function0<*>).invoke()

            }
            1 -> {
                // Kind 1 receives the failure itself, so it logs it and invokes secondary with no
                // success check.
                val error = p1 as Throwable

                TapsellLogger.instance.error("Mediator", "Waterfall", "Error trying to fetch default waterfalls", error)
                (mediator.secondary as Function0<*>).invoke()

            }
            else -> {
                val isSuccess = p1 as Boolean

                if (isSuccess) {
                    mediator.invokeAction()
                    return Unit

                }
                TapsellLogger.instance.debug("Billboard", "Callback", "Scheduling a retry for sending callback reports due to failure.")
                (mediator.secondary as Function0<*>).invoke()

            }
        }
        return Unit

    }

}
