package checks

import android.util.Log

/** Throws the errors that failed checks and impossible branches raise; report only logs a misuse. */
object Guard {
    @JvmStatic
    fun fail(message: String?): Nothing = throw IllegalArgumentException(message)

    @JvmStatic
    fun failWith(value: Any?, message: String): Nothing = throw IllegalArgumentException(message + value)

    @JvmStatic
    fun unreachable(): Nothing = throw IllegalStateException()

    /** Logs a misuse that the caller survives, e.g. a call on the wrong thread. */
    @JvmStatic
    fun report(message: String?) {
        Log.w("Guard", message ?: "")
    }
}
