package app.dispatch2

import android.content.Context
import android.provider.Settings
import com.google.android.gms.time.TrustedTimeClient
import ir.tapsell.mediation.clock.ClockProvider
import ir.tapsell.mediation.time.DeviceTimeInfo
import java.util.TimeZone
import sync.SyncedClock

/** The clock the reports are stamped with, together with the app context. */
class ClockContext(@JvmField val clock: ClockProvider, @JvmField val context: Context) {

    /**
     * The time facts a report carries: the trusted and NTP clocks when they have a reading, the
     * time zone and whether the device sets its time and zone automatically.
     */
    fun getTimeInfo(): DeviceTimeInfo {
        val resolver = context.contentResolver
        return DeviceTimeInfo(
            (clock.timeProvider.value as TrustedTimeClient?)?.computeCurrentUnixEpochMillis(),
            (clock.clock.value as SyncedClock).synchronizer.store.now(),
            TimeZone.getDefault().id,
            Settings.Global.getInt(resolver, Settings.Global.AUTO_TIME, 0) == 1,
            Settings.Global.getInt(resolver, Settings.Global.AUTO_TIME_ZONE, 0) == 1,
        )
    }
}
