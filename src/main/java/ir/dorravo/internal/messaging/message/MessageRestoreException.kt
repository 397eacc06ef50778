package ir.dorravo.internal.messaging.message

/** Restoring the persisted messages failed; the cause says why. */
class MessageRestoreException(message: String, cause: Throwable?) : Exception(message, cause)
