/*
 * Sets up the analytics core in two steps that must run in order: preInitialize records the
 * application context, adds a logcat listener once, reads the app id from the manifest, wraps the
 * default uncaught-exception handler and registers the core and lifecycle components.
 * postInitialize then wires the message store's persistence changes and queue to their handlers,
 * posts a restore of the stored messages and schedules the config fetch and, when needed, the user
 * id capture. The providers that postInitialize uses read the context through Context_Provider,
 * which throws until preInitialize has set it.
 */
package ir.dorravo.internal

import android.content.Context
import app.advertising.AppInfoProvider
import app.advertising.ManifestMetadata
import app.changes.EventStoreChange
import app.dispatch.CaseDispatcher
import app.logging.LogcatWriter
import app.logging.MetrixLogger
import app.notification.build.MetrixTaskKind
import app.tasks.ExceptionForwarder
import components.CoreComponent
import components.LifecycleComponent
import core.Components
import events.RestoreEvent
import events.RestoreTrigger
import events.StoredMessageRestorer
import init.ComponentInitializer
import ir.dorravo.UserIdProvider_Provider
import ir.dorravo.di.Context_Provider
import ir.dorravo.internal.messaging.message.MessageStore_Provider
import ir.dorravo.internal.task.TaskScheduler_Provider
import ir.dorravo.lifecycle.AppLifecycleNotifier_Provider
import ir.dorravo.tasks.ConfigFetchTask
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException

/**
 * The analytics core: its context, app id (the manifest's "analytics_application_id"), log and crash
 * handler; once started, the stored messages are restored, and the SDK config and the user id are fetched.
 */
class CoreInitializer : ComponentInitializer() {

    override fun preInitialize(context: Context) {
        Context_Provider.set(context)
        // A LogcatWriter is added only when none is registered yet, so a repeated call does not
        // print each log line twice.
        if (MetrixLogger.instance.listeners.none { it is LogcatWriter }) {
            MetrixLogger.instance.listeners.add(LogcatWriter(LogcatWriter.DEFAULT_LEVEL, true, true))
        }
        // A missing key throws ComponentNotAvailableException; InitProvider catches it and leaves
        // this component out of the post-initialization list, and the steps below do not run.
        val appId = ManifestMetadata.getMetaString(ManifestMetadata(AppInfoProvider(context)), APP_ID_KEY)
            ?: throw ComponentNotAvailableException("No analytics app id in manifest meta-data '$APP_ID_KEY'")
        Components.setAppId(appId)
        // The current default handler is read before it is replaced, so it can be handed to the
        // new ExceptionForwarder.
        Thread.setDefaultUncaughtExceptionHandler(ExceptionForwarder(Thread.getDefaultUncaughtExceptionHandler(), 1))
        Components.register(CoreComponent::class.java, object : CoreComponent {})
        AppLifecycleNotifier_Provider.get()
        Components.register(LifecycleComponent::class.java, object : LifecycleComponent {})
    }

    override fun postInitialize(context: Context) {
        val store = MessageStore_Provider.get()
        val persistence = store.persistence
        val changes = ArrayList<EventStoreChange>()
        // Every change is appended to one shared list, and the whole list so far goes to
        // CaseDispatcher with it. The lock keeps appends and dispatches from interleaving when
        // changes arrive on different threads.
        persistence.scheduler.subscribe { change ->
            synchronized(changes) {
                changes.add(change as EventStoreChange)
                CaseDispatcher(changes, 19, persistence).invoke(change)
            }
        }
        store.queue.subscribe { RestoreTrigger(store, 0).invoke(it as RestoreEvent) }
        // The subscriptions above are made first, so they are in place before the restore is
        // posted to the store's executor.
        store.storage.executor.post(null, StoredMessageRestorer(store, 0))
        val scheduler = TaskScheduler_Provider.get()
        scheduler.schedule(ConfigFetchTask.KIND)
        // An empty user id from the provider means none is known yet; only then is the capture
        // task scheduled.
        if (UserIdProvider_Provider.get().b().isEmpty()) {
            scheduler.schedule(MetrixTaskKind.USER_ID_CAPTURER)
        }
    }

    private companion object {
        const val APP_ID_KEY = "analytics_application_id"
    }
}
