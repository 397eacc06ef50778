package ir.dorravo.notification.push

/** Raised when a notification cannot be built from its message; the build task retries on it. */
class NotificationBuildException(message: String?, cause: Throwable? = null) : Exception(message, cause)
