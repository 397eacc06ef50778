package ir.dorravo.notification.messaging

/** A received parcel could not be read into its messages. */
class ParcelParseException(message: String?, cause: Throwable?) : Exception(message, cause)
