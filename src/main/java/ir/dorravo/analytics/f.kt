package ir.dorravo.analytics

import app.analytics.EventReporter

/** Sends each finished user session through [b]. */
class f(@JvmField val b: EventReporter)
