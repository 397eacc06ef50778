@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package continuations

/** Wraps a suspend function's outcome in a Result for Java callers, which cannot build one. */
object ResultAccess {
    @JvmStatic
    fun box(outcome: Any?): Any = Result<Any?>(outcome)
}
