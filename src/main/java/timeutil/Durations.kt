/*
 * Builds Duration values from a count and a fixed TimeUnit, so the method chosen sets the unit:
 * durationOf and ofSeconds take seconds, while of, millis and fromMillis take milliseconds.
 */
package timeutil

import app.advertising.Duration
import java.util.concurrent.TimeUnit

/** Factories of [Duration] in one unit each. */
object Durations {
    @JvmStatic
    fun durationOf(seconds: Long): Duration = Duration(seconds, TimeUnit.SECONDS)

    @JvmStatic
    fun ofSeconds(seconds: Long): Duration = Duration(seconds, TimeUnit.SECONDS)

    @JvmStatic
    fun of(millis: Long): Duration = Duration(millis, TimeUnit.MILLISECONDS)

    @JvmStatic
    fun millis(millis: Long): Duration = Duration(millis, TimeUnit.MILLISECONDS)

    @JvmStatic
    fun fromMillis(millis: Long): Duration = Duration(millis, TimeUnit.MILLISECONDS)

    @JvmStatic
    fun ofDays(days: Long): Duration = Duration(days, TimeUnit.DAYS)

    /** The current wall-clock time, in milliseconds since the epoch. */
    @JvmStatic
    fun now(): Duration = Duration(System.currentTimeMillis(), TimeUnit.MILLISECONDS)
}

/**
 * Top-level form of durationOf, which TriggerCallback imports on its own for its zero delay.
 */
fun durationOf(seconds: Long): Duration = Durations.durationOf(seconds)
