/*
 * Creates one ActivityLifecycle around the in-app message lifecycle on the first get() call, then
 * returns that same instance.
 */
package ir.dorravo.notification

import common.ActivityLifecycle
import ir.dorravo.notification.inapp.InAppMessageLifecycle_Provider

object ActivityLifecycle_Provider {
    private lateinit var instance: ActivityLifecycle

    fun get(): ActivityLifecycle {
        if (!::instance.isInitialized) {
            instance = ActivityLifecycle(InAppMessageLifecycle_Provider.get())
        }
        return instance
    }
}
