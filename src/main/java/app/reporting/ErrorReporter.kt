package app.reporting

import app.logging.MetrixLogger

/** Reports a failed public SDK call through the analytics logger. */
object ErrorReporter {
    @JvmStatic
    fun report(message: String, tag: String, action: String?) {
        MetrixLogger.instance.error(tag, if (action == null) message else "$action: $message")
    }
}
