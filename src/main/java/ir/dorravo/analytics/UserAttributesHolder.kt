package ir.dorravo.analytics

import app.analytics.EventReporter
import app.callbacks.DispatchLambda
import app.callbacks.DispatchingFunction
import ir.dorravo.analytics.messaging.User
import signals.Signal
import java.util.concurrent.atomic.AtomicReference

/** Holds the user's attributes; each change emitted on [e] sends them to the server. */
class UserAttributesHolder(
    @JvmField val a: EventReporter,
    @JvmField val b: UserAttributeStore,
) {
    @JvmField
    val c = AtomicReference(User())

    @JvmField
    val e = Signal()

    private val current = lazy(DispatchingFunction(this, 28))

    init {
        e.subscribe { changed -> DispatchLambda(this, 15).invoke(changed) }
    }

    fun a(): User = current.value as User
}
