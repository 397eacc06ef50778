package ir.tapsell.sdk

import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import signals.SignalSubject
import java.util.concurrent.Executor

/** Static helpers shared by the SDKs: signal subscriptions, main-thread posting, dp conversion and url checks. */
object ViewUtils {

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /** Subscribes [onValue] to every value [signal] emits. */
    @JvmStatic
    fun <T> subscribe(signal: SignalSubject<*>, onValue: (T) -> Any?) {
        @Suppress("UNCHECKED_CAST")
        (signal as SignalSubject<T>).subscribe { onValue(it) }
    }

    @JvmStatic
    fun <T> applyToAll(signal: SignalSubject<*>, onValue: (T) -> Any?) {
        subscribe(signal, onValue)
    }

    /** Runs [action] on the main thread. */
    @JvmStatic
    fun post(action: Runnable) {
        mainHandler.post(action)
    }

    /** Runs [action] on the main thread; the argument it gets is true. */
    @JvmStatic
    fun post(scheduler: SignalSubject<*>, action: (Boolean) -> Any?) {
        mainHandler.post { action(true) }
    }

    @JvmStatic
    fun postCallback(callback: Runnable) {
        post(callback)
    }

    @JvmStatic
    fun getCallbackExecutor(): Executor = Executor { post(it) }

    @JvmStatic
    fun dpToPixels(resources: Resources, dp: Int): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics)

    @JvmStatic
    fun dpToPx(resources: Resources, dp: Int): Float = dpToPixels(resources, dp)

    @JvmStatic
    fun isNotEmpty(value: String?): Boolean = !value.isNullOrBlank()

    @JvmStatic
    fun isUrl(value: String?): Boolean = isNotEmpty(value)

    /** A new push token from the messaging service's onNewToken goes to the push side's token manager. */
    @JvmStatic
    fun storeToken(token: String) {
        ir.dorravo.notification.messaging.fcm.FcmTokenManager_Provider.get().saveToken(token)
    }
}
