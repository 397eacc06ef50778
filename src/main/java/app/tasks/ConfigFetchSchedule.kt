package app.tasks

import app.utils.Utils

/** Applies the config update switch: a periodic config fetch while enabled, none otherwise. */
fun ComponentBundle.scheduleConfigCaptureTaskIfEnabled() {
    if (settings.getBoolean("configUpdateEnabled", false)) {
        val fetchingInterval = settings.getTimeSpan("configUpdateInterval", Utils.intervalOf(1L))
        sharedState.schedulePeriodic(TaskSpec(fetchingInterval, 1))
    } else {
        sharedState.cancel("tapsell_config_fetch_task")
    }
}
