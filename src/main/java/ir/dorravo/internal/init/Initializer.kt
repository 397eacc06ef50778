package ir.dorravo.internal.init

import android.content.Context
import init.ComponentInitializer

/**
 * Starts the analytics components: [components] are their initializers, in start order;
 * [postInitializeComponents] runs the second step of each, after every one has pre-initialized.
 */
class Initializer(@JvmField val components: List<ComponentInitializer>) {

    /** Calls postInitialize on each component in order; an exception stops the rest. */
    fun postInitializeComponents(context: Context) {
        for (component in components) {
            component.postInitialize(context)
        }
    }
}
