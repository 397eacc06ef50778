package app.utils

import app.advertising.Duration
import timeutil.Durations

/** Small helpers of the device and scheduling code. */
object Utils {
    /** An interval of the given number of days. */
    @JvmStatic
    fun intervalOf(days: Long): Duration = Durations.ofDays(days)

    /** A blank value counts as absent. */
    @JvmStatic
    fun normalize(value: String?): String? = if (value.isNullOrBlank()) null else value
}
