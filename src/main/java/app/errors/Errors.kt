package app.errors

/** Throws for a broken internal state or for a call the SDK's user made wrongly. */
object Errors {
    @JvmStatic
    fun stateError(message: String): Nothing = throw IllegalStateException(message)

    @JvmStatic
    fun usageError(message: String): Nothing = throw IllegalStateException(message)
}
