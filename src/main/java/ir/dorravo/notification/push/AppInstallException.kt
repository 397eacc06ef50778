package ir.dorravo.notification.push

/** A failure while downloading or installing an app offered by a notification. */
class AppInstallException(message: String?, cause: Throwable?) : Exception(message, cause)
