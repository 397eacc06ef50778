package ir.tapsell.mediation.core.internal

/** An error raised by the mediation SDK's own code. */
open class TapsellException @JvmOverloads constructor(message: String?, cause: Throwable? = null) :
    Exception(message, cause)
