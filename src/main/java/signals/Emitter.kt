package signals

/** Something a value can be pushed into. */
interface Emitter {
    fun emit(value: Any?)
}
