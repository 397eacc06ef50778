package common

/** Callbacks that run together, in the order they were added. */
class ListenerList {
    private val listeners = ArrayList<Function0<*>>()

    fun add(listener: Function0<*>) {
        listeners.add(listener)
    }

    /** Runs every callback; ones added while running wait for the next call. */
    operator fun invoke() {
        for (listener in listeners.toList()) {
            listener.invoke()
        }
    }
}
