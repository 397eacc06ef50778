package ir.tapsell.mediation.billboard.ad.state

/** A billboard ad was asked to do something its lifecycle state does not allow. */
class IllegalAdStateException(message: String) : Exception(message)
