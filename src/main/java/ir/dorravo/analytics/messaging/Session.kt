package ir.dorravo.analytics.messaging

import app.advertising.Duration
import ir.dorravo.internal.messaging.message.SystemEvent

/** A finished user session as sent to the analytics server, as its "sessionStop" event. */
data class Session(
    val sessionId: String,
    val sessionNumber: Int,
    val screenFlow: List<*>,
    val duration: Duration,
) : SystemEvent("sessionStop")
