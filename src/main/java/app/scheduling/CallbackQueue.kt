package app.scheduling

/** The callbacks waiting for one zone's waterfall, in the order they came. */
class CallbackQueue : ArrayList<() -> Any?>() {
    /** Runs every waiting callback once, in the order they came, and empties the queue. */
    fun release() {
        val waiting = synchronized(this) { toList().also { clear() } }
        waiting.forEach { it() }
    }
}
