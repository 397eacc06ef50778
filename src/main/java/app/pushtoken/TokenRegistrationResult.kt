package app.pushtoken

import app.logging.MetrixLogger
import io.reactivex.rxjava3.functions.Function
import ir.dorravo.notification.tasks.FcmTokenRegistrationTask
import taskresult.TaskCallback

/**
 * CallbackDispatcher's kind 0 (app/notification/build/CallbackDispatcher.kt, which still waits in pending/):
 * the token registration's result. SYNCED finishes the task; any other state saves the token, registers it,
 * and asks for a retry. A failure is logged and returned as a failed Result instead of being thrown.
 */
internal class TokenRegistrationResult(
    @JvmField val first: Any?,
    @JvmField val kind: Int,
    @JvmField val second: Any?,
    @JvmField val third: Any?
) : Function<Any, Any> {

    override fun apply(step: Any): Any {
        val tool = first as FcmTokenRegistrationTask
        val policy = second as TaskCallback
        val token = third as String
        val status = step as SyncStatus
        val outcome: Result<Unit> = runCatching {
            if (status == SyncStatus.SYNCED) {
                policy.success()
            } else {
                tool.tokenManager.saveToken(token)
                tool.tokenManager.onTokenRegistered()
                policy.retry()
            }
        }
        outcome.exceptionOrNull()?.let { error ->
            MetrixLogger.instance.warnWithCause("FCM", "The FCM token registration has been failed", error)
        }
        return outcome
    }
}
