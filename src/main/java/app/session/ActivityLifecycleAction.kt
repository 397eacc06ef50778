/*
 * Turns an activity's pause or resume into a log message and a signal on the tracker's session
 * flow, carrying the activity's simple class name; mode 0 means pause and every other mode means
 * resume.
 */
package app.session

import android.app.Activity
import logging.Logger

/**
 * [mode]=0 will emit pause signal
 * any other [mode] will emit resume signal
 */
class ActivityLifecycleAction(private val activity: Activity, private val tracker: ActivityLifecycleTracker, private val mode: Int) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                Logger.info("Lifecycle", "Activity ${activity::class.java.simpleName} was paused.")
                tracker.sessionFlow.pauseSignal.emit(activity::class.java.simpleName)
            }
            else -> {
                Logger.info("Lifecycle", "Activity ${activity::class.java.simpleName} was resumed.")
                tracker.sessionFlow.resumeSignal.emit(activity::class.java.simpleName)
            }
        }
    }
}
