package ir.dorravo.analytics.messaging

import app.advertising.Duration

/** A finished user session as sent to the analytics server. */
data class Session(
    val sessionId: String,
    val sessionNumber: Int,
    val screenFlow: List<*>,
    val duration: Duration,
)
