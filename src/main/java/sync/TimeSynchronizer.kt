package sync

import ir.tapsell.mediation.clock.internal.ntp.NtpClient
import store.TimeStore
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

/**
 * What one time synchronization needs: the NTP client, the servers in the order they are tried
 * and the limits. [state] and [lastSyncTime] (monotonic millis) are shared by the runs.
 */
class TimeSynchronizer(
    @JvmField val ntpClient: NtpClient,
    @JvmField val clock: () -> Long,
    @JvmField val store: TimeStore,
    @JvmField val servers: List<String>,
    @JvmField val timeout: Long,
    @JvmField val syncInterval: Long,
    @JvmField val maxLatency: Long,
    @JvmField val retryInterval: Long,
) {
    @JvmField val state = AtomicReference(SyncState.IDLE)
    @JvmField val lastSyncTime = AtomicLong(0L)
}
