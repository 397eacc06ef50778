package ir.dorravo.notification.di

import components.ComponentHolder
import io.sink.AnalyticsTracker

internal object TaskScheduler_Provider {
    fun get(): AnalyticsTracker {
        // Fails if the core component has not been initialized yet
        ComponentHolder.coreComponent
        // The property read above only guards; the tracker comes from the core provider.
        return ir.dorravo.internal.task.TaskScheduler_Provider.get()
    }
}
