package billboard

import app.advertising.Duration

/**
 * A pending Runnable. It runs once, after PendingTaskAction removes it from the map.
 */
internal data class ScheduledTask(
    val todo: Runnable,
    val triggerTime: Duration,
    val delay: Duration
)
