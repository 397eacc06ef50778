package ir.tapsell.mediation.billboard

import android.content.Context
import app.di.ComponentFactory
import app.tasks.MediationRegistry
import billboard.ProviderFactory
import billboard.ResultListener
import core.AppContext
import initialization.InitListener
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import mediation.AdapterRegistry

/**
 * Initializer of the billboard network, served by the mediator itself. Its component is the
 * billboard component, registered under "Billboard" so the billboard's tasks, activity and Unity
 * bridge can find it; subclasses supply the adapter registry the init listener gets.
 */
abstract class AbstractBillboardInitializer : AdapterInitializer<ResultListener>() {

    override val adNetwork: AdNetwork.AdNetworkType = AdNetwork.AdNetworkType.Tapsell

    override val componentType: Class<ResultListener> = ResultListener::class.java

    override fun buildComponent(core: AppContext, mediator: ComponentFactory): ResultListener {
        val billboard: ResultListener = ProviderFactory
        MediationRegistry.register("Billboard", ResultListener::class.java, billboard)
        return billboard
    }

    /** Nothing to start beyond the component; the listener gets the adapters at once. */
    override fun initialize(context: Context, config: AdNetworkConfig, listener: InitListener) {
        listener.completeInitialization(createAdapterRegistry())
    }

    abstract fun createAdapterRegistry(): AdapterRegistry
}
