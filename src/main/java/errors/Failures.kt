package errors

/** Throws the errors that generated adapters and exhaustive branches raise. */
object Failures {
    @JvmStatic
    fun nullValue(message: String): Nothing = throw NullPointerException(message)

    @JvmStatic
    fun noBranchMatched(): Nothing = throw NoWhenBranchMatchedException()
}
