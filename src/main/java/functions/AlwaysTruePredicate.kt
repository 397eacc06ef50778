/*
 * A one-argument function that accepts any value, null included, and returns true.
 */
package functions

class AlwaysTruePredicate : Function1<Any?, Boolean> {
    companion object {
        @JvmField
        val ALWAYS_TRUE: AlwaysTruePredicate = AlwaysTruePredicate()
    }

    override fun invoke(p1: Any?): Boolean {
        return true
    }
}
