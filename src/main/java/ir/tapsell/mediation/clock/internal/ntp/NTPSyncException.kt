package ir.tapsell.mediation.clock.internal.ntp

/** A time server's answer that cannot be used. */
class NTPSyncException(message: String) : Exception(message)
