package ir.dorravo.internal

/** A failure inside the analytics SDK. */
class MetrixException(message: String?) : Exception(message)
