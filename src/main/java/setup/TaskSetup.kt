package setup

import components.ComponentHolder

/** The push side's tasks start only once the analytics core is up. */
object TaskSetup {
    @JvmStatic
    fun prepare() {
        // Fails if the core component has not been initialized yet
        ComponentHolder.coreComponent
    }
}
