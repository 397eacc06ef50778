package od

import android.content.Context
import app.ads.actions.InitializingAdapterState
import app.di.ComponentFactory
import app.dispatch2.CommonUtils
import app.tasks.MediationRegistry
import core.AppContext
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import mediator.MediatorComponent
import timeutil.Durations

/**
 * One adapter's initialization, queued to run after the ones before it: the network's component is built from the
 * core and the mediator, and the network starts with its enabled config; its state tells the mediator's session how
 * it went, or that it timed out.
 */
class AdapterInitTask(
    @JvmField val adapter: MediatorComponent,
    @JvmField val initializer: AdapterInitializer<*>,
    @JvmField val context: Context
) : Runnable {
    override fun run() {
        val core = MediationRegistry.getInitializer(AppContext::class.java) ?: return
        val config = (CommonUtils.getScheduler().enabledNetworksConfig as List<*>)
            .firstOrNull { (it as AdNetworkConfig).adNetwork == initializer.adNetwork } as AdNetworkConfig? ?: return
        val state = InitializingAdapterState(adapter, initializer, core.getConfig().getTimeSpan("adNetworkInitTimeout", Durations.ofSeconds(10)))
        try {
            initializer.createComponent(core, adapter as ComponentFactory)
            initializer.initialize(context, config, state)
        } catch (e: Exception) {
            state.failInitialization(e.toString())
        }
    }
}
