package app.pushtoken

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable
import storage.MetrixStorage
import java.util.concurrent.atomic.AtomicReference

/**
 * Keeps the push token the messaging service handed out and its sync status, in the SDK's
 * preferences; [config] holds the messaging app the token is asked from.
 */
class FcmTokenStorage(@JvmField val config: FirebaseAppHolder, @JvmField val storage: MetrixStorage) {

    /** The stored token's sync status; NO_TOKEN until a token is stored. */
    @JvmField
    val c: AtomicReference<SyncStatus> = AtomicReference(
        storage.preferences.getString(KEY_STATUS, null)?.let { SyncStatus.valueOf(it) } ?: SyncStatus.NO_TOKEN
    )

    /** The stored token, or the empty string when none was received yet. */
    fun currentToken(): String = storage.preferences.getString(KEY_TOKEN, null) ?: ""

    /** Stores [token] (kept as it is when null) with [status]. */
    fun update(status: SyncStatus, token: String?) {
        c.set(status)
        val editor = storage.preferences.edit().putString(KEY_STATUS, status.name)
        if (token != null) editor.putString(KEY_TOKEN, token)
        editor.apply()
    }

    /** The token's sync status at subscription, as a Single that FcmTokenRegistrationTask subscribes to. */
    fun observeState(): StateSingle = StateSingle(c)

    class StateSingle(private val state: AtomicReference<SyncStatus>) : Single<SyncStatus>() {
        public override fun subscribeActual(observer: SingleObserver<in SyncStatus>) {
            observer.onSubscribe(Disposable.empty())
            observer.onSuccess(state.get())
        }
    }

    companion object {
        private const val KEY_TOKEN = "fcm_token"
        private const val KEY_STATUS = "fcm_token_state"
    }
}
