package ir.dorravo.notification.internal

/** An error raised by the notification SDK's own code. */
class NotificationException(message: String?) : Exception(message)
