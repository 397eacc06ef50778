package ir.dorravo.notification.prompt

import android.app.Activity
import android.content.pm.PackageManager
import app.logging.MetrixLogger

/** The screen that asks the user for the notification permission. */
class MetrixPermissionsActivity : Activity() {
    companion object {
        /** Handles the answer to the permission request: logs it and closes the screen. */
        @JvmStatic
        fun d(results: IntArray, activity: MetrixPermissionsActivity) {
            val granted = results.isNotEmpty() && results.all { it == PackageManager.PERMISSION_GRANTED }
            MetrixLogger.instance.info("Notification", if (granted) "Notification permission granted" else "Notification permission denied")
            activity.finish()
        }
    }
}
