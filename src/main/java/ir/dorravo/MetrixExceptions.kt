package ir.dorravo

/** Tells the analytics SDK's own exceptions from the app's. */
object MetrixExceptions {
    /** True when a frame of [throwable], or of one of its causes, belongs to the analytics SDK. */
    @JvmStatic
    fun isMetrixException(throwable: Throwable): Boolean {
        val prefix = MetrixUnhandledException::class.java.getPackage()?.name ?: return false
        var current: Throwable? = throwable
        while (current != null) {
            if (current.stackTrace.any { it.className.startsWith(prefix) }) {
                return true
            }
            current = if (current.cause === current) null else current.cause
        }
        return false
    }
}
