package tasks

import app.logging.LogEvent
import app.logging.MetrixLogger

/**
 * Runs when a group of log events (kind 6) has been quiet for its delay: the group is dropped
 * from the logger and its first event, which stands for the whole group, is written once.
 */
class CallbackAction(
    private val owner: Any?,
    private val kind: Int,
    private val key: Any?,
    private val value: Any?
) : (Any?) -> Unit {
    override fun invoke(signalValue: Any?) {
        val logger = owner as MetrixLogger
        synchronized(logger) {
            logger.counters.remove(key)
            logger.entries.remove(key)
        }
        logger.dispatch(value as LogEvent)
    }
}
