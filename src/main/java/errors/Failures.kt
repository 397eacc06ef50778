package errors

/** Throws the errors that generated adapters and exhaustive branches raise. */
object Failures {
    @JvmStatic
    fun nullValue(message: String): Nothing = throw NullPointerException(message)

    @JvmStatic
    fun noBranchMatched(): Nothing = throw NoWhenBranchMatchedException()

    @JvmStatic
    fun raise(): Nothing = throw NullPointerException()

    @JvmStatic
    fun requireFailed(message: String): Nothing = throw IllegalArgumentException(message)

    @JvmStatic
    fun readFailed(message: String): Nothing = throw java.io.IOException(message)
}
