package registry

import app.tasks.MediationRegistry
import billboard.AdRegistry
import di.ClockComponent

/** The report side's links to other components: the billboard ad registry and the registered clock component. */
object ComponentRegistry {
    @JvmField
    var adRegistry: AdRegistry? = null

    @JvmStatic
    val clockComponent: ClockComponent
        get() = MediationRegistry.getInitializer(ClockComponent::class.java) as ClockComponent
}
