package ir.dorravo.notification

import android.content.Context
import app.notify.NotificationComponent
import app.notify.NotificationInjector
import core.Components
import init.ComponentInitializer

/** Sets up the push notification component; [notificationComponent] is set once that is done. */
class NotificationInitializer : ComponentInitializer() {
    lateinit var notificationComponent: NotificationComponent

    override fun preInitialize(context: Context) {
        notificationComponent = NotificationInjector()
        Components.register(NotificationComponent::class.java, notificationComponent)
    }

    override fun postInitialize(context: Context) {}
}
