/*
 * Initializes the session component. It needs the core AppContext and Sentry components from
 * MediationRegistry, builds a SessionComponent on the core, and keeps its flow, its session
 * tracker and a session-count stats provider in the fields. It then registers an activity
 * lifecycle tracker on the Application and registers the component under "Session". Last, it
 * queues a DispatchLambda of kind 5 on the computation dispatcher.
 */
package ir.tapsell.mediation.session

import android.app.Application
import android.content.Context
import app.sentry.SentryComponent
import app.session.ActivityLifecycleTracker
import app.session.SessionComponent
import app.session.SessionCountProvider
import app.session.SessionDependencies
import app.session.SessionState
import app.tasks.MediationRegistry
import app.tasks.TapsellDispatch
import app.tasks2.DispatchLambda
import components.ComponentBase
import core.AppContext
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException

/** Starts session tracking: activity lifecycle signals, the session flow and session-end detection. */
class SessionInitializer : ComponentBase() {
    /**
     * Set only in initialize; reading any of these before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appState: SessionState
    lateinit var sessionProvider: SessionDependencies
    lateinit var sentryDataProvider: SessionCountProvider

    @Throws(ComponentNotAvailableException::class)
    override fun initialize(context: Context) {
        // Both lookups come before any work, so a missing Core or Sentry component throws before
        // anything is registered. Those components must be initialized first.
        val core = MediationRegistry.getInitializer(AppContext::class.java) as AppContext?
            ?: throw ComponentNotAvailableException("Could not obtain Tapsell component " + "Core")
        val sentry = MediationRegistry.getInitializer(SentryComponent::class.java) as SentryComponent?
            ?: throw ComponentNotAvailableException("Could not obtain Tapsell component " + "Sentry")

        val component = SessionComponent(core)
        appState = component.flowProvider.get()
        sessionProvider = component.sessionTracker.get()
        // Depends on sessionProvider, so it must follow the line above.
        sentryDataProvider = SessionCountProvider(sessionProvider.config, sentry.clientProvider.get())

        (context.applicationContext as Application).registerActivityLifecycleCallbacks(
            ActivityLifecycleTracker(component.schedulerProvider.get())
        )
        MediationRegistry.register("Session", SessionComponent::class.java, component)
        // Queued last, after the component has been registered.
        TapsellDispatch.executeOnComputation(DispatchLambda(this, 5))
    }
}
