@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package okhttp3

import app.logging.MetrixLogger
import com.google.android.gms.internal.measurement.rf_2
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import ir.dorravo.notification.messages.downstream.NotificationMessage
import ir.dorravo.notification.push.NotificationBuildException
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError

/**
 * The notification build's error handlers, by [kind] ([state] is the build's state): 12 gives a failed step's
 * error as its result, 13 lets the build go on without its sound, 14 fails the build on a failed finalize so that
 * it is retried.
 */
class a_2(@JvmField val state: rf_2?, @JvmField val kind: Int) : Function<Throwable, Any> {
    constructor(kind: Int) : this(null, kind)

    override fun apply(error: Throwable): Any = when (kind) {
        12 -> error as? Exception ?: Exception(error)
        13 -> {
            MetrixLogger.instance.warnWithCause("Notification", "Notification sound could not be prepared", error,
                "Message Id" to (state!!.a as NotificationMessage).messageId)
            Single.just(Unit)
        }
        else -> Single.error<Any>(NotificationBuildException("Notification finalize step failed", error))
    }

    /** Shared throw helpers: each builds its message around the given value and throws. */
    companion object {
    @JvmStatic
    fun g(value: Any?, prefix: String, suffix: String) {
        throw IllegalStateException(prefix + value + suffix)
    }

    @JvmStatic
    fun l(value: Any?, prefix: String) {
        throw KotlinReflectionInternalError(prefix + value)
    }

    @JvmStatic
    fun s(value: Any?, prefix: String) {
        throw IllegalArgumentException(prefix + value)
    }

    @JvmStatic
    fun h(value: Any?, prefix: String, middle: String, suffix: Any?) {
        throw IllegalArgumentException(prefix + value + middle + suffix)
    }
}
}
