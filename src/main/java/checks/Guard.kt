package checks

/** Throws the errors that failed checks and impossible branches raise. */
object Guard {
    @JvmStatic
    fun fail(message: String?): Nothing = throw IllegalArgumentException(message)

    @JvmStatic
    fun failWith(value: Any?, message: String): Nothing = throw IllegalArgumentException(message + value)

    @JvmStatic
    fun unreachable(): Nothing = throw IllegalStateException()
}
