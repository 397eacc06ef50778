package ir.dorravo.internal.task

import io.sink.AnalyticsTracker
import ir.dorravo.di.Context_Provider

/** The analytics side's one task scheduler, built on first use. */
object TaskScheduler_Provider {
    private var instance: AnalyticsTracker? = null

    @Synchronized
    fun get(): AnalyticsTracker {
        if (instance == null) {
            instance = AnalyticsTracker(Context_Provider.get())
        }
        return instance!!
    }
}
