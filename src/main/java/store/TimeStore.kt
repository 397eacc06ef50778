package store

import android.os.SystemClock
import app.tasks.PreferenceStore
import ir.tapsell.mediation.clock.internal.ntp.NtpClient

/**
 * Keeps the last NTP answer. The answer itself only holds until the device restarts (it counts on
 * the monotonic clock), so the server's offset from the device clock is also saved in [storage].
 */
class TimeStore(
    private val storage: PreferenceStore,
    private val deviceClock: () -> Long,
) {
    @Volatile private var last: NtpClient.NtpResult? = null

    fun save(result: NtpClient.NtpResult) {
        last = result
        storage.setValue(result.offset, KEY_OFFSET)
    }

    /** The synchronized time, or null when no synchronization was ever saved. */
    fun now(): Long? {
        val result = last
        if (result != null) {
            return result.time + result.offset + (SystemClock.elapsedRealtime() - result.elapsedRealtime)
        }
        if (!storage.pendingValues.containsKey(KEY_OFFSET) && !storage.sharedPreferences.contains(KEY_OFFSET)) return null
        return deviceClock() + storage.getLong(KEY_OFFSET)
    }

    companion object {
        const val KEY_OFFSET = "clock_ntp_offset"
    }
}
