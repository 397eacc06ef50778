package app.callables

import android.app.Notification
import java.util.concurrent.Callable

/**
 * The work of one notification build step as a Callable: kind 2 runs a step action, kind 3 builds
 * the notification from its builder (the finalize step; [state] is the build's state holder).
 */
class StepCallable(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
    @JvmField val state: Any? = null,
) : Callable<Any> {

    constructor(builder: Notification.Builder, state: Any?) : this(builder, 3, state)

    override fun call(): Any = when (kind) {
        // A step action that returns nothing still yields a value, so the step's single succeeds.
        2 -> (target as Function0<*>).invoke() ?: Unit
        else -> (target as Notification.Builder).build()
    }
}
