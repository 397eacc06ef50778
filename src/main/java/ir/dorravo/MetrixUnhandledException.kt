package ir.dorravo

/** Wraps an exception that escaped the analytics SDK's code, for reporting. */
class MetrixUnhandledException(message: String?, cause: Throwable?) : Exception(message, cause) {
    constructor(cause: Throwable) : this(cause.message, cause)
}
