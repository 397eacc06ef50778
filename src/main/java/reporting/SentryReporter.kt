package reporting

import stats.SessionStats

/** The error-reporting client that the Sentry component hands out through SentryHolder. */
open class SentryReporter {
    @JvmField
    val providers: MutableList<SessionStats> = ArrayList()
}
