/*
 * Copies the activity manager's total and available memory and its low-memory flag into a
 * MemoryInfo; returns null when no ActivityManager is found.
 */
package cache

import android.app.ActivityManager
import android.content.Context
import app.sentry.MemoryInfo

/** Reads the device's memory state for error reports. */
class Cache(private val context: Context, private val kind: Int) {
    fun memoryInfo(): MemoryInfo? {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return null
        val info = ActivityManager.MemoryInfo()
        manager.getMemoryInfo(info)
        return MemoryInfo(info.totalMem, info.availMem, info.lowMemory)
    }
}
