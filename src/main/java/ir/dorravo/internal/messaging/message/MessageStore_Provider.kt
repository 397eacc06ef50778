package ir.dorravo.internal.messaging.message

import android.content.Context
import app.threads.ThreadExecutor
import events.EventStore
import ir.dorravo.di.Context_Provider
import ir.dorravo.internal.ConfigStore_Provider
import ir.dorravo.internal.MetrixMoshi_Provider
import ir.dorravo.internal.task.TaskScheduler_Provider
import app.eventstore.EventStore as PersistedMessages

/**
 * The analytics side's one upstream message store, built on first use: the waiting messages are
 * kept in their own preferences file, store work runs on one thread, and parcel sending goes
 * through the analytics task scheduler.
 */
object MessageStore_Provider {
    private const val PREFERENCES_NAME = "analytics_messages"
    private var instance: EventStore? = null

    @Synchronized
    fun get(): EventStore {
        if (instance == null) {
            val preferences = Context_Provider.get().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
            instance = EventStore(
                PersistedMessages(preferences, StoredMessageJsonAdapter(MetrixMoshi_Provider.get())),
                EventStore.Storage(ThreadExecutor("Analytics messages", 1, Thread.NORM_PRIORITY)),
                ConfigStore_Provider.get(),
                EventStore.TaskScheduler { TaskScheduler_Provider.get().schedule(it) },
            )
        }
        return instance!!
    }
}
