package streams

import signals.SignalSubject

/** Binding helpers for signals. */
object Stream {
    /** Subscribes [onValue] to [signal]; anything it throws goes to [onError]. */
    @JvmStatic
    fun <T> bind(signal: SignalSubject<T>, onError: (Throwable) -> Unit, onValue: (T) -> Unit) {
        signal.subscribe(onError, onValue)
    }
}
