package app.dispatch2

/** Told through [i] once a value has been handed on. */
fun interface s_2 {
    fun i()
}
