package requests

import app.dispatch2.Dispatcher2
import billboard.AdEventListener
import java.util.LinkedList
import kotlin.jvm.internal.Ref

/**
 * The failure of one billboard load call: every request still waiting for an ad fails with the
 * error's message. [requests] holds the waiting request ids (primary) and their listener
 * (secondary); [remaining] counts the ads still awaited. Kind 1 is the only kind used.
 */
class FailureLambda(
    private val remaining: Ref.IntRef,
    private val kind: Int,
    private val requests: Dispatcher2,
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        val pending = requests.primary as LinkedList<*>
        val listener = requests.secondary as AdEventListener
        while (true) {
            val requestId = pending.poll() as String? ?: break
            listener.onEvent(requestId, error.message ?: "Ad load failed")
        }
        remaining.element = 0
    }
}
