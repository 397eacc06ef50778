/*
 * Routes log entries from the level helpers and reportError into one synchronized log method. That
 * method either hands an entry straight to every sink or, when the entry carries both a report key
 * and an interval, batches it. Batching keeps a list per key in counters and one pending timer per
 * key in entries; each new entry restarts the timer, and when it fires, flush sends one entry or a
 * merged TaggedLogEntryBuilder. Unbatched entries reach the sinks on the caller's thread, flushed
 * ones on the single daemon "Logger" thread.
 */
package logging

import app.logging.LogLevel
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * The mediation SDK's logger. Entries go to every sink in list order; entries with a report key
 * and interval are held and merged until no new one with that key has come for the interval.
 */
object Logger {
    @JvmField val instance: Logger = this
    @JvmField val shared: Logger = this
    @JvmField val sinks: MutableList<LogSink> = ArrayList()
    @JvmField val counters: MutableMap<String, MutableList<LogEntryBuilder>> = LinkedHashMap()
    @JvmField val entries: MutableMap<String, ScheduledFuture<*>> = LinkedHashMap()

    /**
     * A daemon thread, so pending flushes do not keep the process alive.
     */
    private val timer = Executors.newSingleThreadScheduledExecutor { r ->
        Thread(r, "Logger").apply { isDaemon = true }
    }

    /**
     * Sinks run in list order; an exception from one sink stops the later sinks for that entry.
     */
    fun dispatch(entry: LogEntryBuilder) {
        for (sink in sinks) {
            sink.log(entry)
        }
    }

    @Synchronized
    fun log(entry: LogEntryBuilder) {
        val key = entry.reportKey
        val interval = entry.reportInterval
        if (key == null || interval == null) {
            dispatch(entry)
            return
        }
        // Restarting the timer debounces entries, e.g. with interval 1000 and three entries 300 ms
        // apart, the first two timers are cancelled and one flush runs 1000 ms after the third,
        // with all three in the list.
        counters.getOrPut(key) { ArrayList() }.add(entry)
        entries.remove(key)?.cancel(false)
        entries[key] = timer.schedule({ flush(key, entry) }, interval, TimeUnit.MILLISECONDS)
    }

    @Synchronized
    private fun flush(key: String, entry: LogEntryBuilder) {
        val list = counters.remove(key) ?: return
        entries.remove(key)
        // A lone entry is sent as itself. Two or more become one merged entry that takes its
        // message, tags, level and throwable from the last entry, keeps every entry in records and
        // copies the last entry's force flags.
        if (list.size < 2) {
            dispatch(entry)
            return
        }
        val merged = TaggedLogEntryBuilder(this, list, entry.message, entry.tags, entry.level, entry.throwable, entry.overrideLevel)
        merged.forceReport = list.last().forceReport
        merged.forcePrint = list.last().forcePrint
        // Only the last entry's reportCallback runs, and only for a merged entry, before the sinks
        // see it.
        entry.reportCallback?.invoke(merged)
        dispatch(merged)
    }

    /**
     * Starts at ERROR level, unlike the constructor's INFO default.
     */
    fun newEntry(): LogEntryBuilder = LogEntryBuilder(this, level = LogLevel.ERROR)

    private fun log(
        level: LogLevel,
        tags: Array<out String>,
        message: String?,
        throwable: Throwable?,
        data: Array<out Pair<String, Any?>>,
    ) {
        // Tags become a set, so a subTag equal to tag collapses into one LogTag; duplicate data
        // keys keep their last value.
        log(LogEntryBuilder(this, message, tags.map { LogTag(it) }.toSet(), level, throwable, data = data.toMap()))
    }

    fun trace(tag: String, message: String, vararg data: Pair<String, Any?>) =
        log(LogLevel.TRACE, arrayOf(tag), message, null, data)

    fun trace(tag: String, subTag: String, message: String, vararg data: Pair<String, Any?>) =
        log(LogLevel.TRACE, arrayOf(tag, subTag), message, null, data)

    fun debug(tag: String, message: String, vararg data: Pair<String, Any?>) =
        log(LogLevel.DEBUG, arrayOf(tag), message, null, data)

    fun debug(tag: String, subTag: String, message: String, vararg data: Pair<String, Any?>) =
        log(LogLevel.DEBUG, arrayOf(tag, subTag), message, null, data)

    fun info(tag: String, message: String, vararg data: Pair<String, Any?>) =
        log(LogLevel.INFO, arrayOf(tag), message, null, data)

    fun info(tag: String, subTag: String, message: String, vararg data: Pair<String, Any?>) =
        log(LogLevel.INFO, arrayOf(tag, subTag), message, null, data)

    fun warn(tag: String, message: String, vararg data: Pair<String, Any?>) =
        log(LogLevel.WARN, arrayOf(tag), message, null, data)

    fun warn(tag: String, subTag: String, message: String, vararg data: Pair<String, Any?>) =
        log(LogLevel.WARN, arrayOf(tag, subTag), message, null, data)

    fun warnWithCause(tag: String, message: String, throwable: Throwable?, vararg data: Pair<String, Any?>) =
        log(LogLevel.WARN, arrayOf(tag), message, throwable, data)

    fun error(tag: String, message: String, vararg data: Pair<String, Any?>) =
        log(LogLevel.ERROR, arrayOf(tag), message, null, data)

    fun error(tag: String, subTag: String, message: String, vararg data: Pair<String, Any?>) =
        log(LogLevel.ERROR, arrayOf(tag, subTag), message, null, data)

    fun error(tag: String, throwable: Throwable?, vararg data: Pair<String, Any?>) =
        log(LogLevel.ERROR, arrayOf(tag), null, throwable, data)

    fun error(tag: String, message: String, throwable: Throwable?, vararg data: Pair<String, Any?>) =
        log(LogLevel.ERROR, arrayOf(tag), message, throwable, data)

    fun error(tag: String, subTag: String, message: String, throwable: Throwable?, vararg data: Pair<String, Any?>) =
        log(LogLevel.ERROR, arrayOf(tag, subTag), message, throwable, data)

    /** An error that is reported whatever the reporting sinks' level. */
    fun reportError(tag: String, message: String, vararg data: Pair<String, Any?>) {
        val entry = LogEntryBuilder(this, message, setOf(LogTag(tag)), LogLevel.ERROR, data = data.toMap())
        entry.forceReport = true
        log(entry)
    }

    /** An exception that escaped the SDK's own code. */
    fun reportError(throwable: Throwable, vararg data: Pair<String, Any?>) {
        val entry = LogEntryBuilder(
            this, "Unhandled exception occurred in Tapsell SDK", setOf(LogTag("Tapsell")),
            LogLevel.WTF, throwable, data = data.toMap()
        )
        entry.forceReport = true
        log(entry)
    }
}
