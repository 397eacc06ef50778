package ir.dorravo.analytics

/** Told the number of each new session. */
interface SessionNumberListener {
    fun onSessionNumberChanged(sessionNumber: Int)
}
