package signals

import streams.TransformOperator
import java.util.concurrent.CopyOnWriteArrayList

/** A hot stream: each emitted value goes, on the emitting thread, to every subscription whose filters pass it. */
open class SignalSubject<T> {

    private val subscriptions = CopyOnWriteArrayList<Subscription<T>>()

    /** Filters for the next subscription; subscribing takes them and empties the list. */
    val operators: MutableList<TransformOperator<*>> = ArrayList()

    fun subscribe(onValue: (T) -> Unit) {
        subscribe(null, onValue)
    }

    @Synchronized
    open fun subscribe(onError: ((Throwable) -> Unit)?, onValue: (T) -> Unit) {
        subscriptions.add(Subscription(ArrayList(operators), onError, onValue))
        operators.clear()
    }

    open fun emit(value: T) {
        for (subscription in subscriptions) {
            subscription.deliver(value)
        }
    }

    private class Subscription<T>(
        val filters: List<TransformOperator<*>>,
        val onError: ((Throwable) -> Unit)?,
        val onValue: (T) -> Unit,
    ) {
        fun deliver(value: T) {
            @Suppress("UNCHECKED_CAST")
            if (filters.any { !(it as TransformOperator<T>).predicate(value) }) return
            if (onError == null) {
                onValue(value)
            } else {
                try {
                    onValue(value)
                } catch (e: Throwable) {
                    onError.invoke(e)
                }
            }
        }
    }
}
