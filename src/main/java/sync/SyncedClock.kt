package sync

/** The clock corrected by the last NTP synchronization; the device clock until there is one. */
class SyncedClock(
    @JvmField val synchronizer: TimeSynchronizer,
    private val deviceClock: () -> Long,
) {
    /** The current time in milliseconds since the epoch. */
    fun now(): Long = synchronizer.store.now() ?: deviceClock()
}
