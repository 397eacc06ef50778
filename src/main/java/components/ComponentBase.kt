package components

import android.content.Context
import app.components.ComponentDescriptor

/** A component the startup provider creates by class name and initializes in registry order. */
abstract class ComponentBase {
    abstract fun initialize(context: Context)

    open fun getSubComponents(): List<ComponentDescriptor>? = null
}
