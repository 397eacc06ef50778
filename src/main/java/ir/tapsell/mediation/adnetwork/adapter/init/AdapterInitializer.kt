package ir.tapsell.mediation.adnetwork.adapter.init

import android.content.Context
import app.di.ComponentFactory
import core.AppContext
import initialization.InitListener
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException

/**
 * Starts one ad network: builds the network's component of type [C] from the core and mediator
 * components, then initializes the network with its config and tells the listener how it went.
 */
abstract class AdapterInitializer<C : Any> {
    abstract val adNetwork: AdNetwork.AdNetworkType

    abstract val componentType: Class<C>

    /** Set by [createComponent]. */
    lateinit var component: C

    @Throws(ComponentNotAvailableException::class)
    abstract fun buildComponent(core: AppContext, mediator: ComponentFactory): C

    abstract fun initialize(context: Context, config: AdNetworkConfig, listener: InitListener)

    /** Builds the component and keeps it in [component]. */
    @Throws(ComponentNotAvailableException::class)
    fun createComponent(core: AppContext, mediator: ComponentFactory): C =
        buildComponent(core, mediator).also { component = it }
}
