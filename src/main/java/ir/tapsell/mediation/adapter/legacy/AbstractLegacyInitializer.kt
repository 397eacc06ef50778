/*
 * Wires the legacy ad network into the mediation framework in two stages. buildComponent first
 * checks that a session component is registered, then stores the app context and mediator in
 * static holders and returns a placeholder bridge. initialize later starts the SDK with the
 * configured app id and hands a subclass-built adapter registry to the listener. buildComponent
 * must run before initialize, because subclasses read SdkUtils.coreComponent while building that
 * registry.
 */
package ir.tapsell.mediation.adapter.legacy

import app.util.SdkUtils
import app.adapter.EmptyBridge
import app.adapter.InterstitialBridge
import android.app.Application
import android.content.Context
import app.tasks.MediationRegistry
import core.AppContext
import components.ParcelReader
import initialization.InitListener
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException
import app.util.SdkUtils as Tapsell
import mediation.Mediator
import mediation.AdapterRegistry
import app.session.SessionComponent

abstract class AbstractLegacyInitializer :
    AdapterInitializer<InterstitialBridge>() {

    override val adNetwork: AdNetwork.AdNetworkType = AdNetwork.AdNetworkType.Legacy

    override val componentType: Class<InterstitialBridge> = InterstitialBridge::class.java

    @Throws(ComponentNotAvailableException::class)
    override fun buildComponent(core: AppContext, mediator: Mediator): InterstitialBridge {
        // Only the presence check matters, since the found initializer is not kept. A null lookup
        // throws before any static state is written.
        MediationRegistry.getInitializer(
            SessionComponent::class.java
        )
            ?: throw ComponentNotAvailableException(
                "Could not obtain Tapsell component " + "Session"
            )
        // Both writes are process-wide and overwrite whatever an earlier call stored.
        SdkUtils.coreComponent = core
        ParcelReader.mediatorComponent = mediator
        return EmptyBridge()
    }

    override fun initialize(
        context: Context,
        config: AdNetworkConfig,
        listener: InitListener
    ) {
        (context.applicationContext as? Application)?.let {
            // Tapsell is an alias of SdkUtils, so this starts the same utility whose coreComponent
            // buildComponent set.
            Tapsell.initialize(it, config.appId)
            // The registry is built only after the SDK start, and each call ends in exactly one of
            // completeInitialization or failInitialization.
            val adapterRegistry = createAdapterRegistry()
            listener.completeInitialization(adapterRegistry)
        } ?: listener.failInitialization("Could not get application context needed to initialize.")
    }

    abstract fun createAdapterRegistry(): AdapterRegistry
}
