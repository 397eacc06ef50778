package app.support

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Follows the activity in front for the in-app messages, which are shown on top of it: registered
 * for the app's activity callbacks, it holds the resumed activity until that one pauses.
 */
class InAppMessageLifecycle : Application.ActivityLifecycleCallbacks {
    @Volatile
    @JvmField
    var currentActivity: Activity? = null

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {
        if (currentActivity === activity) {
            currentActivity = null
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
