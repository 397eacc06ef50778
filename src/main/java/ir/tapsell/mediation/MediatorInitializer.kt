package ir.tapsell.mediation

import android.content.Context
import app.ads.actions.ComponentProvider
import app.util.SdkUtils as ParcelReader
import app.di.ComponentFactory
import app.tasks.MediationRegistry
import components.ComponentBase
import core.AppContext
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException

/** Builds the mediator component on the core and registers it for the ad network adapters and the Unity bridge. */
class MediatorInitializer : ComponentBase() {
    lateinit var mediator: ComponentProvider

    @Throws(ComponentNotAvailableException::class)
    override fun initialize(context: Context) {
        val core = MediationRegistry.getInitializer(AppContext::class.java) as AppContext?
            ?: throw ComponentNotAvailableException("Could not obtain Tapsell component " + "Core")

        ParcelReader.coreComponent = core
        mediator = ComponentProvider()
        MediationRegistry.register("Mediator", ComponentFactory::class.java, mediator)
    }
}
