package errors

import java.io.IOException

/** Throws the argument and state errors that argument checks raise, and the I/O errors of failed requests. */
object Guard {
    @JvmStatic
    fun invalidArgument(message: String?): Nothing = throw IllegalArgumentException(message)

    @JvmStatic
    fun invalidState(message: String?): Nothing = throw IllegalStateException(message)

    @JvmStatic
    @Throws(IOException::class)
    fun raise(message: String?): Nothing = throw IOException(message)
}
