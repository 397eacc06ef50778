package ir.dorravo.notification.push

/** Raised when the stored interaction record of a notification is missing or cannot be used. */
class NotificationInteractionException(message: String?, cause: Throwable?) : Exception(message, cause)
