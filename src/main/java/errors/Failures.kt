package errors

/** Throws the errors that exhaustive branches and failed selections raise. */
object Failures {
    @JvmStatic
    fun noBranchMatched(): Nothing = throw NoWhenBranchMatchedException()

    @JvmStatic
    fun raise(): Nothing = throw NullPointerException()
}
