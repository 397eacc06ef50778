package ir.dorravo.notification

import app.notify.NotificationComponent

/** Sets up the push notification component; [notificationComponent] is set once that is done. */
class NotificationInitializer {
    lateinit var notificationComponent: NotificationComponent
}
