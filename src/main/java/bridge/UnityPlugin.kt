package bridge

import app.di.ComponentFactory
import app.tasks.MediationRegistry
import core.AppContext
import logging.Logger
import mediator.MediatorComponent

/** How the Unity bridge reaches the SDK's components once they are initialized. */
object UnityPlugin {
    /** The core component; null before the SDK is initialized. */
    @JvmStatic
    val coreComponent: AppContext?
        get() = MediationRegistry.getInitializer(AppContext::class.java)

    /** The mediator component; when it is not available, [message] is logged and null returned. */
    @JvmStatic
    fun componentOrNull(message: String): MediatorComponent? {
        val component = MediationRegistry.getInitializer(ComponentFactory::class.java)
        if (component == null) {
            Logger.error("Mediator", "$message The mediator component is not available.")
            return null
        }
        return component as MediatorComponent
    }
}
