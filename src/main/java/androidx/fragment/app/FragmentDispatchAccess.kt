@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE")

package androidx.fragment.app

import android.content.Context

/**
 * Reaches the fragment manager's package-private parent, its lifecycle callbacks dispatcher and
 * the callbacks holder, for the project's own fragment lifecycle dispatcher.
 */
object FragmentDispatchAccess {
    /** The dispatcher of the parent fragment's manager, or null for a top-level manager. */
    @JvmStatic
    fun parentDispatcher(manager: FragmentManager): FragmentLifecycleCallbacksDispatcher? =
        manager.parent?.parentFragmentManager?.lifecycleCallbacksDispatcher

    @JvmStatic
    fun hostContext(manager: FragmentManager): Context? = manager.host?.context

    @JvmStatic
    fun newHolder(callback: FragmentManager.FragmentLifecycleCallbacks, recursive: Boolean): Any =
        FragmentLifecycleCallbacksDispatcher.FragmentLifecycleCallbacksHolder(callback, recursive)

    @JvmStatic
    fun callbackOf(holder: Any): FragmentManager.FragmentLifecycleCallbacks =
        (holder as FragmentLifecycleCallbacksDispatcher.FragmentLifecycleCallbacksHolder).callback

    /** A holder is told of a child manager's event (onlyRecursive) only when it was registered recursive. */
    @JvmStatic
    fun wants(holder: Any, onlyRecursive: Boolean): Boolean =
        !onlyRecursive || (holder as FragmentLifecycleCallbacksDispatcher.FragmentLifecycleCallbacksHolder).recursive
}
