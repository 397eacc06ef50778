/*
 * A three-argument function that ignores its arguments and does nothing.
 */
package functions

class NoOpFunction3 : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
    }

    companion object {
        @JvmField
        val NO_OP = NoOpFunction3()
    }
}
