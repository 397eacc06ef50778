/*
 * Lazily builds one DownloadInstaller, under the object's lock, from the shared context,
 * interaction reporter, task scheduler and storage plus a fresh AppInfoProvider.
 */
package ir.dorravo.notification.push

import app.advertising.AppInfoProvider
import app.install.DownloadInstaller
import ir.dorravo.notification.di.Context_Provider
import ir.dorravo.notification.di.MetrixStorage_Provider
import ir.dorravo.notification.di.TaskScheduler_Provider

/** Built on the first call and reused after that, so every caller sees the same pending downloads. */
object NotificationAppInstaller_Provider {

    private lateinit var instance: DownloadInstaller

    @Synchronized
    fun get(): DownloadInstaller {
        // The lateinit check stands in for a null check. Because get is synchronized, concurrent
        // first calls still build only one installer.
        if (!this::instance.isInitialized) {
            val context = Context_Provider.get()
            instance = DownloadInstaller(
                context,
                NotificationInteractionReporter_Provider.get(),
                TaskScheduler_Provider.get(),
                AppInfoProvider(context),
                MetrixStorage_Provider.get()
            )
        }
        return instance
    }
}
