/*
 * Builds and registers a Sentry reporting component on top of the core mediation component. It
 * looks up the core component, wraps it in a SentryComponent, and fills three lateinit fields from
 * that component's providers. The logger is built from a poster, the core fetch service and
 * pending-log settings. It then registers the component under "Sentry" and queues a DispatchLambda
 * on the computation dispatcher.
 */
package ir.tapsell.mediation.sentry

import android.content.Context
import android.support.v4.media.session.b_2
import components.ComponentBase
import app.tasks.MediationRegistry
import app.tasks.ServiceLocator
import app.tasks.TapsellDispatch
import core.AppContext
import app.tasks2.DispatchLambda
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException
import reporting.NetworkCourier
import app.sentry.PendingLogs
import app.sentry.SentryComponent
import app.sentry.SentryEndpoints
import app.sentry.SentryLogger
import app.sentry.SentryReportScheduler

class SentryInitializer : ComponentBase() {
    /**
     * These stay unset until initialize finishes; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var schedulingController: SentryReportScheduler
    lateinit var networkCourier: NetworkCourier
    lateinit var sentryLogHandler: SentryLogger

    @Throws(ComponentNotAvailableException::class)
    override fun initialize(context: Context) {
        val componentName = "Core"
        // A null lookup means Core has not been registered yet, which makes initialize throw.
        val coreInitializer =
            MediationRegistry.getInitializer(AppContext::class.java) as AppContext?

        val coreComponent = coreInitializer ?: throw ComponentNotAvailableException(
            "Could not obtain Tapsell component $componentName"
        )
        val sentryComponent = SentryComponent(coreComponent)

        networkCourier = sentryComponent.reporterProvider.get()
        val sentryPoster = sentryComponent.posterProvider.get<SentryEndpoints>()
        // The core component must also implement ServiceLocator, or this cast throws
        // ClassCastException.
        val serviceLocator = coreComponent as ServiceLocator
        val sessionStorage = serviceLocator.getFetchService()
        b_2.d(sessionStorage)
        val sentrySettings = sentryComponent.settingsProvider.get<PendingLogs>()
        sentryLogHandler = SentryLogger(sentryPoster, sessionStorage, sentrySettings)
        schedulingController = sentryComponent.loggerProvider.get()
        MediationRegistry.register(
            "Sentry", SentryComponent::class.java,
            sentryComponent
        )
        // This is queued last, so the fields and the registration are already in place when it is
        // dispatched.
        TapsellDispatch.executeOnComputation(
            DispatchLambda(
                this, 1
            )
        )
    }
}
