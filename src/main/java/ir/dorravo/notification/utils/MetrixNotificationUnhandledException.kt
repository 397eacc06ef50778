package ir.dorravo.notification.utils

/** Wraps an exception that escaped the notification code, for reporting. */
class MetrixNotificationUnhandledException(message: String?, cause: Throwable?) : Exception(message, cause)
