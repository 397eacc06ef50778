package ir.dorravo.notification.messaging.fcm

/** Getting the push token from Firebase failed. */
class FcmTokenException(message: String?, cause: Throwable?) : Exception(message, cause)
