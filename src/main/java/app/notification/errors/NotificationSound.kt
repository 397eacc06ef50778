package app.notification.errors

import app.advertising.Duration

/**
 * A notification's sound: the [url] the player streams it from and the [delay] after which the
 * player is acted on once it has started.
 */
class NotificationSound(@JvmField val url: String, @JvmField val delay: Duration)
