/*
 * Logs a failure under a per-case tag and message, then asks the given TaskCallback to retry. The
 * caseIndex fixed at construction picks the case: 0 for in-app messages, 1 for user id and any
 * other value for config. Each call runs one branch, logs once through
 * SdkLogger.instance.errorWithCause and then calls scheduler.retry().
 */
package app.notification.build

import kotlin.jvm.internal.Lambda
import app.logging.MetrixLogger as SdkLogger
import taskresult.TaskCallback

/**
 * Extends Lambda with arity 1, so an instance can be passed wherever a one-argument function is
 * expected.
 */
class ErrorLoggingHandler(val caseIndex: Int, val scheduler: TaskCallback) : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(e: Any?): Any? {

        when (caseIndex) {

            /**
             * CASE 0: IN APP MESSAGES
             */
            0 -> {

                // The cast throws if the argument is not a Throwable, before anything is logged or
                // retried.
                val inAppError = e as Throwable

                val caseTag = "InApp"

                val caseMessage = "Error trying to retrieve in app messages"

                val caseCause = inAppError

                SdkLogger.instance.errorWithCause(
                    caseTag,
                    caseMessage,
                    caseCause
                )

                // The retry is requested only after the failure has been logged, so the log entry
                // is written first.
                scheduler.retry()

                return Unit
            }

            /**
             * CASE 1: USER ID
             */
            1 -> {

                val failure = e as Throwable

                val caseTag = "User"

                val caseMessage = "Error trying to fetch user id. Scheduling a retry"

                val caseCause = failure

                SdkLogger.instance.errorWithCause(
                    caseTag,
                    caseMessage,
                    caseCause
                )

                scheduler.retry()

                return Unit
            }

            /**
             * DEFAULT CASE: CONFIG
             */
            else -> {

                val configFailure = e as Throwable

                val tag = "Config"

                val message =
                    "Failure trying to get SDK config. Scheduling a retry."

                val cause = configFailure

                SdkLogger.instance.errorWithCause(
                    tag,
                    message,
                    cause
                )

                scheduler.retry()

                return Unit
            }
        }
    }
}
