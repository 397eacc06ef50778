package coroutinestate

/** The coroutine markers the hand-written continuations compare and wrap their results with. */
object SuspendState {
    /** The value a suspend call returns when it suspended instead of finishing. */
    @JvmField
    val COROUTINE_SUSPENDED: Any = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

    /** Boxes a finished call's value as a Result, the form a continuation hands back. */
    @JvmStatic
    fun boxResult(value: Any?): Any = Result.success(value)
}
