package ir.tapsell.mediation.session

/** A failure while updating the session flow, carrying the log parameters that describe it. */
class SessionException(message: String, vararg params: Pair<String, Any?>) : Exception(message) {
    val paramsList: Array<out Pair<String, Any?>> = params
}
