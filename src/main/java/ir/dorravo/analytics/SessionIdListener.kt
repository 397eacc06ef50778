package ir.dorravo.analytics

/** Told the id of each new session. */
interface SessionIdListener {
    fun onSessionIdChanged(sessionId: String)
}
