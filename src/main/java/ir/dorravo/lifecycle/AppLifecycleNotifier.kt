package ir.dorravo.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Follows the app's activities through the Application's callbacks: [foreground] is true while at
 * least one activity is started, and each listener hears when that changes.
 */
class AppLifecycleNotifier : Application.ActivityLifecycleCallbacks {
    private val listeners = ArrayList<(Boolean) -> Unit>()

    /** Listeners told of each activity the app creates. */
    @JvmField
    val activityListeners = ArrayList<Application.ActivityLifecycleCallbacks>()
    private var startedActivities = 0

    @Volatile
    var foreground: Boolean = false
        private set

    @Synchronized
    fun addListener(listener: (Boolean) -> Unit) {
        listeners.add(listener)
    }

    override fun onActivityStarted(activity: Activity) {
        if (startedActivities++ == 0) changed(true)
    }

    override fun onActivityStopped(activity: Activity) {
        if (startedActivities > 0 && --startedActivities == 0) changed(false)
    }

    private fun changed(inForeground: Boolean) {
        foreground = inForeground
        val current = synchronized(this) { listeners.toList() }
        current.forEach { it(inForeground) }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
