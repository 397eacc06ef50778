/*
 * Log sink that turns each entry into one Logcat line. The override level is used if set, and
 * entries below minLevel are dropped unless forced. The text joins the tags, the message and the
 * data, and is sent to the Log method that matches the level.
 */
package app.tasks

import android.util.Log
import app.logging.LogLevel
import logging.LogEntryBuilder
import logging.LogSink

/** Writes the mediation SDK's log entries at or above minLevel to Logcat under the tag "Tapsell". */
class LogHandler @JvmOverloads constructor(@JvmField var minLevel: LogLevel = LogLevel.INFO) : LogSink {

    override fun log(entry: LogEntryBuilder) {
        val level = entry.overrideLevel ?: entry.level
        if (level < minLevel && !entry.forcePrint) return
        val text = buildString {
            // Tags render as "[a, b] " before the message; a null message becomes empty.
            if (entry.tags.isNotEmpty()) append(entry.tags.joinToString(", ", "[", "] "))
            append(entry.message ?: "")
            if (entry.data.isNotEmpty()) append("  ").append(entry.data)
        }
        val t = entry.throwable
        when (level) {
            LogLevel.TRACE -> Log.v(TAG, text, t)
            LogLevel.DEBUG -> Log.d(TAG, text, t)
            LogLevel.INFO -> Log.i(TAG, text, t)
            LogLevel.WARN -> Log.w(TAG, text, t)
            LogLevel.ERROR -> Log.e(TAG, text, t)
            LogLevel.WTF -> Log.wtf(TAG, text, t)
        }
    }

    companion object {
        const val TAG = "Tapsell"
    }
}
