package com.google.firebase.components

/** Builds the library's package-private RestrictedComponentContainer for a component. */
object RestrictedContainerAccess {
    @JvmStatic
    fun restricted(component: Component<*>, container: ComponentContainer): ComponentContainer =
        RestrictedComponentContainer(component, container)
}
