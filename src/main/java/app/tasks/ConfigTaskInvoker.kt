package app.tasks

import billboard.SingletonsHolder
import kotlin.jvm.internal.FunctionReferenceImpl

/** Function reference to a no-argument member of the billboard module, chosen by [kind]. */
class ConfigTaskInvoker(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Any? {
    override fun invoke(): Any? {
        (boundReceiver as SingletonsHolder).setPlayableReady()
        return Unit
    }
}
