package components

import core.Components
import ir.dorravo.internal.MetrixException

/** Marks the analytics core's component in [Components]; the core's initializer registers it. */
interface CoreComponent

/** Marks the app lifecycle component in [Components]; its initializer registers it. */
interface LifecycleComponent

/**
 * Reads the analytics side's components from [Components]. Reading one before its initializer
 * registered it throws, which is how the providers guard against use before start.
 */
object ComponentHolder {
    @JvmStatic
    val coreComponent: CoreComponent
        get() = Components.get(CoreComponent::class.java)
            ?: throw MetrixException("The core component is used before it was initialized")

    @JvmStatic
    val lifecycleComponent: LifecycleComponent
        get() = Components.get(LifecycleComponent::class.java)
            ?: throw MetrixException("The lifecycle component is used before it was initialized")
}
