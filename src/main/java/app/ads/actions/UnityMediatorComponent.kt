package app.ads.actions

import androidx.fragment.app.i_2
import app.di.ComponentFactory
import app.dispatch2.TypedHolder
import app.tasks.ConfigStore
import app.tasks.MediationRegistry
import core.AppContext
import mediator.MediatorComponent

/** The mediator component with the parts the Unity bridge and the adapters' initialization take from it. */
interface UnityMediatorComponent : MediatorComponent, ComponentFactory {
    /** Sends the ads' events to Unity. */
    fun messenger(): i_2 = getUnityAdapter()

    /** Takes the ad requests. */
    fun adRequester(): TypedHolder = getMediationController()

    /** The SDK's remote config, from the core component. */
    fun remoteConfigs(): ConfigStore =
        (MediationRegistry.getInitializer(AppContext::class.java)
            ?: throw IllegalStateException("The core component is not initialized")).getConfig()

    /** The state of the ad networks of this run. */
    fun adSession(): AdSession = getWaterfallRepository()
}
