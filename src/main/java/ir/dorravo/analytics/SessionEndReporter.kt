package ir.dorravo.analytics

import app.analytics.EventReporter

/** Sends each finished user session through [b]. */
class SessionEndReporter(@JvmField val b: EventReporter)
