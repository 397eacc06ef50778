package app.steps

import android.app.Notification
import com.google.android.gms.internal.measurement.rf_2
import io.reactivex.rxjava3.functions.Function
import ir.dorravo.notification.push.NotificationBuildException

/**
 * The notification build's joins. With a builder and the build's state: the errors of its failed steps are read,
 * and the builder goes on to the finalize step unless one failed (each failure was counted against its step, so
 * the build is retried until that step is skipped). With a notification and kind 4: the notification itself, for
 * whatever the step before gave.
 */
class LayoutGroup(@JvmField val target: Any, @JvmField val kind: Int) : Function<Any, Any> {

    /** The build's [state] is not read: the failed steps' errors come as the value. */
    constructor(builder: Notification.Builder, @Suppress("UNUSED_PARAMETER") state: rf_2) : this(builder, 0)

    override fun apply(value: Any): Any {
        if (kind == 4) return target
        val errors = value as List<*>
        if (errors.isNotEmpty()) {
            throw NotificationBuildException("${errors.size} notification build step(s) failed", errors[0] as Throwable)
        }
        return target
    }
}
