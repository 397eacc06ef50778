/*
 * Sets up the core component: reads an optional manifest value, takes its collaborators from a
 * ServiceLocator built on the given context, and wraps the process-wide uncaught exception
 * handler. It then registers that locator under "Core" and finally queues further work on the
 * computation dispatcher. The order matters because the queued DispatchingFunction receives this
 * instance after every lateinit field has been assigned.
 */
package ir.tapsell.mediation.core

import android.content.Context
import app.advertising.AppInfoProvider
import app.advertising.ManifestMetadata
import core.AppContext
import app.callbacks.DispatchingFunction
import app.tasks.ComponentBundle
import app.tasks.ExceptionForwarder
import app.tasks.LogHandler
import app.tasks.MediationRegistry
import app.tasks.ServiceLocator
import app.tasks.TapsellDispatch
import app.tasks.WorkerManagerInitChecker
import components.ComponentBase
import appinfo.ApplicationInfoHelper
import appinfo.GoogleServicesHelper
import id.UserIdProvider

class CoreInitializer : ComponentBase() {
    lateinit var logHandler: LogHandler
    lateinit var workerManagerInitChecker: WorkerManagerInitChecker
    lateinit var googleServicesHelper: GoogleServicesHelper
    lateinit var applicationInfoHelper: ApplicationInfoHelper
    lateinit var userIdProvider: UserIdProvider
    lateinit var tapsellConfigProvider: ComponentBundle
    override fun initialize(context: Context) {
        val serviceLocator: ServiceLocator = ServiceLocator(context)
        // The registry's application id is overwritten only when the meta string is present; a
        // null result leaves whatever value the registry already holds.
        ManifestMetadata.getMetaString(ManifestMetadata(AppInfoProvider(context)), "mediation_application_id")
            ?.let { MediationRegistry.mediationApplicationId = it }
        logHandler = serviceLocator.dispatchProvider.get()
        workerManagerInitChecker = serviceLocator.storeAdapterProvider.get()
        googleServicesHelper = serviceLocator.deviceInfoProvider.get()
        applicationInfoHelper = ApplicationInfoHelper(context)
        userIdProvider = serviceLocator.createSessionTracker()
        tapsellConfigProvider = serviceLocator.resolverProvider.get()
        // The handler installed before this call is read first and handed to ExceptionForwarder,
        // so it is kept inside the wrapper rather than lost.
        Thread.setDefaultUncaughtExceptionHandler(
            ExceptionForwarder(Thread.getDefaultUncaughtExceptionHandler(), 0)
        )
        // Initializer.onCreate stops unless
        // MediationRegistry.getInitializer(AppContext::class.java) returns a component.
        MediationRegistry.register("Core", AppContext::class.java, serviceLocator)
        TapsellDispatch.executeOnComputation(DispatchingFunction(this, 14))
    }
}
