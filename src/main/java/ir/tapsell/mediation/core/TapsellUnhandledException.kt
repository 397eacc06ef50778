package ir.tapsell.mediation.core

/** Wraps an exception that escaped the mediation SDK's code, for reporting. */
class TapsellUnhandledException(message: String?, cause: Throwable?) : Exception(message, cause)
