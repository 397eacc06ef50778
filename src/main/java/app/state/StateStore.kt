package app.state

import signals.SignalSubject

/**
 * A state kept under a key: it holds the last value it was updated to and hands that value to each
 * later subscriber, as well as the updates that follow (a legacy banner's load state is set when it
 * fills and read when it shows).
 */
class StateStore : SignalSubject<Any?>() {
    private var updated = false
    private var value: Any? = null

    @Synchronized
    fun update(value: Any?) {
        this.value = value
        updated = true
        emit(value)
    }

    @Synchronized
    override fun subscribe(onError: ((Throwable) -> Unit)?, onValue: (Any?) -> Unit) {
        super.subscribe(onError, onValue)
        if (updated) {
            onValue(value)
        }
    }

    companion object {
        /** The state of key in entries, made when it has none. */
        @JvmStatic
        fun entryFor(key: String, entries: MutableMap<*, *>): StateStore =
            (entries as MutableMap<String, StateStore>).getOrPut(key) { StateStore() }
    }
}
