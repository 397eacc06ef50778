/*
 * Hands out one shared AppLifecycleNotifier, built under the object's lock on the first get().
 * Building it also registers it for activity callbacks, so foreground tracking starts then.
 */
package ir.dorravo.lifecycle

import android.app.Application
import ir.dorravo.di.Context_Provider

/** The one AppLifecycleNotifier, registered with the Application on first use. */
object AppLifecycleNotifier_Provider {
    private var instance: AppLifecycleNotifier? = null

    @Synchronized
    fun get(): AppLifecycleNotifier {
        if (instance == null) {
            val notifier = AppLifecycleNotifier()
            (Context_Provider.get() as? Application)?.registerActivityLifecycleCallbacks(notifier)
            instance = notifier
        }
        return instance!!
    }
}
