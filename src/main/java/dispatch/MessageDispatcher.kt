package dispatch

import app.notification.errors.NotificationController
import app.notification.errors.NotificationStatusReporter
import inappmessaging.InAppMessageControllerFactory
import postal.PostOffice
import postal.TrackerComponent
import scheduler.ConfigRepository

/**
 * The push side's downstream message handling: the post office the server's messages arrive at,
 * and the parts their handlers hand them to (notifications, their status reports, the push config,
 * in-app messages) or answer through ([messageSender]).
 */
class MessageDispatcher(
    @JvmField val postOffice: PostOffice,
    @JvmField val messageSender: TrackerComponent,
    @JvmField val pushConfig: ConfigRepository,
    @JvmField val notificationController: NotificationController,
    @JvmField val notificationStatusReporter: NotificationStatusReporter,
    @JvmField val inAppMessageControllerFactory: InAppMessageControllerFactory,
)
