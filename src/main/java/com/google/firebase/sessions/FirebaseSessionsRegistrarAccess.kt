/*
 * Runs FirebaseSessionsRegistrar's private static component factories by reflection and passes
 * them the given container. sessions calls the factory with suffix 0 and sessionGenerator the one
 * with suffix 1.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.google.firebase.sessions

import com.google.firebase.components.ComponentContainer

/** Runs FirebaseSessionsRegistrar's private component factories. */
object FirebaseSessionsRegistrarAccess {
    @JvmStatic
    fun sessions(container: ComponentContainer): Any = factory(0, container)

    @JvmStatic
    fun sessionGenerator(container: ComponentContainer): Any = factory(1, container)

    /**
     * A wrong name or suffix throws NoSuchMethodException.
     */
    private fun factory(index: Int, container: ComponentContainer): Any =
        FirebaseSessionsRegistrar::class.java.getDeclaredMethod("getComponents\$lambda\$$index", ComponentContainer::class.java)
            .apply { isAccessible = true }
            .invoke(null, container)
}
