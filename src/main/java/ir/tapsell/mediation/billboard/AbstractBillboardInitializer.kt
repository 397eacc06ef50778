package ir.tapsell.mediation.billboard

import android.content.Context
import app.di.ComponentFactory
import app.tasks.MediationRegistry
import app.shared.Instances
import app.tasks2.DispatchLambda
import billboard.Color2AdapterFactory
import billboard.ProviderFactory
import com.squareup.moshi.Moshi
import billboard.WorkTaskType
import components.ParcelReader
import billboard.getTYPE_ADAPTERS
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
        // The billboard's models are read by their "type"; its config is fetched now and again when the user id changes.
        core.getMoshi().configure { builder: Moshi.Builder -> builder.add(Color2AdapterFactory()); builder.getTYPE_ADAPTERS() }
        val configFetcher = Instances.getBillboardConfigFetcher()
        core.getCache().secondBucket.subscribe(DispatchLambda(configFetcher, 27))
        configFetcher.dispatcher.scheduleOneTime(WorkTaskType.CONFIG_FETCH)
        MediationRegistry.register("Billboard", ResultListener::class.java, billboard)
        // The native ad views reach Unity through the mediator.
        ParcelReader.mediatorComponent = mediator
        return billboard
    }

    /** Nothing to start beyond the component; the listener gets the adapters at once. */
    override fun initialize(context: Context, config: AdNetworkConfig, listener: InitListener) {
        listener.completeInitialization(createAdapterRegistry())
    }

    abstract fun createAdapterRegistry(): AdapterRegistry
}
