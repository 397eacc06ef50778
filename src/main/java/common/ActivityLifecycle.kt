/*
 * Forwards each of the seven activity callbacks, with the same arguments, to the one
 * InAppMessageLifecycle given at construction, and keeps no state of its own; nothing arrives
 * until the instance is registered with the Application.
 */
package common

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.support.InAppMessageLifecycle

/**
 * The notification SDK's activity callbacks, registered with the application: they tell the
 * in-app message lifecycle which activity is in front.
 */
class ActivityLifecycle(
    @JvmField val inAppMessageLifecycle: InAppMessageLifecycle,
) : Application.ActivityLifecycleCallbacks {
    /**
     * savedInstanceState is null on a fresh start and holds the saved state when the activity is
     * being recreated.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        inAppMessageLifecycle.onActivityCreated(activity, savedInstanceState)
    }

    override fun onActivityStarted(activity: Activity) {
        inAppMessageLifecycle.onActivityStarted(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        inAppMessageLifecycle.onActivityResumed(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        inAppMessageLifecycle.onActivityPaused(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        inAppMessageLifecycle.onActivityStopped(activity)
    }

    /**
     * Whatever the lifecycle writes into outState comes back as savedInstanceState in
     * onActivityCreated if the activity is recreated.
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        inAppMessageLifecycle.onActivitySaveInstanceState(activity, outState)
    }

    override fun onActivityDestroyed(activity: Activity) {
        inAppMessageLifecycle.onActivityDestroyed(activity)
    }
}
