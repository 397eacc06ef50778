/*
 * Hands each value to the SignalSubject subscribers, either at once on the caller's thread or,
 * once debounce has been given a time, later from one scheduler thread that all signals share.
 * That thread is a daemon, so it does not keep the JVM alive.
 */
package signals

import app.advertising.Duration
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/** A signal of untyped values; with a debounce set, a burst of values delivers only its last one, once the burst is quiet. */
open class Signal : SignalSubject<Any?>(), Emitter {

    /** Hands a value to the subscribers. */
    class Listener(@JvmField val onValue: (Any?) -> Unit)

    @JvmField
    var pendingValue: Any? = null

    @JvmField
    val listener = Listener { deliver(it) }

    private var debounceTime: Duration? = null
    private var timer: ScheduledFuture<*>? = null

    fun debounce(time: Duration) {
        debounceTime = time
    }

    fun setDebounce(time: Duration) {
        debounce(time)
    }

    fun post(value: Any?) {
        emit(value)
    }

    /**
     * Example: with a 300 ms debounce, values at 0, 100 and 200 ms leave one live timer, due at
     * 500 ms, and it delivers only the third value. cancel(false) lets a flush that has already
     * begun run to its end.
     */
    override fun emit(value: Any?) {
        val time = debounceTime
        if (time == null) {
            deliver(value)
            return
        }
        synchronized(this) {
            pendingValue = value
            timer?.cancel(false)
            timer = scheduler.schedule({ flush() }, time.toMillis(), TimeUnit.MILLISECONDS)
        }
    }

    /**
     * This runs on the scheduler thread. A null pending value delivers nothing, because the elvis
     * return ends the call first.
     */
    private fun flush() {
        val value = synchronized(this) {
            timer = null
            pendingValue.also { pendingValue = null }
        } ?: return
        listener.onValue(value)
    }

    private fun deliver(value: Any?) {
        super.emit(value)
    }

    private companion object {
        val scheduler = Executors.newSingleThreadScheduledExecutor { runnable ->
            Thread(runnable, "signal-debounce").apply { isDaemon = true }
        }
    }
}
