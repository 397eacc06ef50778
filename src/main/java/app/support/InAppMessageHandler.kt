package app.support

import inappmessaging.InAppMessageControllerFactory
import io.sink.AnalyticsTracker
import storage.CoreLifecycle

/**
 * Entry of the in-app messages: holds the controller factory, the core lifecycle and the task
 * scheduler that loads the messages.
 */
class InAppMessageHandler(
    @JvmField val controllerFactory: InAppMessageControllerFactory,
    @JvmField val coreLifecycle: CoreLifecycle,
    @JvmField val taskScheduler: AnalyticsTracker,
)
