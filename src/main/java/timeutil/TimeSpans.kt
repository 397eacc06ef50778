package timeutil

import timing.TimeSpan

/** The task definitions' backoff delays. */
object TimeSpans {
    /** A span of [seconds] seconds. */
    @JvmStatic
    fun of(seconds: Long): TimeSpan = Durations.ofSeconds(seconds)
}
