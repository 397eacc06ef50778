package components

import app.di.ComponentFactory

/** The mediator component, kept by the ad network initializers for the adapters and the Unity bridge that need it later. */
object ParcelReader {
    @JvmStatic
    lateinit var mediatorComponent: ComponentFactory
}
