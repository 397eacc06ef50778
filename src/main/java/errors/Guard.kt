package errors

/** Throws the argument and state errors that argument checks raise. */
object Guard {
    @JvmStatic
    fun invalidArgument(message: String?): Nothing = throw IllegalArgumentException(message)

    @JvmStatic
    fun invalidState(message: String?): Nothing = throw IllegalStateException(message)
}
