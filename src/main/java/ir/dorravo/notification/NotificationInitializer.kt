package ir.dorravo.notification

import android.app.Application
import android.content.Context
import app.notify.NotificationComponent
import app.notify.NotificationInjector
import app.advertising.configureMoshi
import core.Components
import ir.dorravo.internal.MetrixMoshi_Provider
import init.ComponentInitializer
import ir.dorravo.notification.messages.DownstreamHandlers

/** Sets up the push notification component; [notificationComponent] is set once that is done. */
class NotificationInitializer : ComponentInitializer() {
    lateinit var notificationComponent: NotificationComponent

    override fun preInitialize(context: Context) {
        notificationComponent = NotificationInjector()
        MetrixMoshi_Provider.get().enhance(configureMoshi)
        Components.register(NotificationComponent::class.java, notificationComponent)
    }

    override fun postInitialize(context: Context) {
        DownstreamHandlers.register()
        // The in-app messages show over the activity in front, which their lifecycle follows.
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(ActivityLifecycle_Provider.get())
    }
}
