package async

import signals.SignalSubject

/** A value that arrives later: actions added with [whenCompleted] run, on the completing thread, each time [complete] is called. */
class Deferred2 : SignalSubject<Any?>() {
    fun complete(value: Any?) {
        emit(value)
    }

    fun whenCompleted(action: (Any?) -> Any?) {
        subscribe { action(it) }
    }
}
