package sync

/** The clock's fixed synchronization settings, in milliseconds. */
object SyncSettings {
    /** How long one NTP server is waited for. */
    const val NTP_TIMEOUT_MS = 5_000L

    /** How often a synchronized clock is synchronized again. */
    const val SYNC_INTERVAL_MS = 60 * 60 * 1_000L

    /** Answers slower than this are ignored, since their time would be skewed. */
    const val MAX_LATENCY_MS = 2_000L

    /** How long after a failed synchronization the next one is tried. */
    const val RETRY_INTERVAL_MS = 60 * 1_000L
}
