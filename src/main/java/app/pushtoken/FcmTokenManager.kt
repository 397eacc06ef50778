package app.pushtoken

import androidx.work.workDataOf
import app.notification.build.FcmTokenRegistrationWork
import io.sink.AnalyticsTracker
import ir.dorravo.analytics.MetrixAnalytics
import storage.MetrixStorage

/**
 * Keeps the push token in [store] and registers it with the analytics server: a new token is stored as
 * GENERATED and FcmTokenRegistrationWork is scheduled with it (its input "cause"); the registration hands the
 * token to the user's profile, whose message the next parcel uploads, and marks it SYNCED.
 */
class FcmTokenManager(
    @JvmField val store: FcmTokenStorage,
    @JvmField val scheduler: AnalyticsTracker,
    @JvmField val storage: MetrixStorage
) {

    /** Stores [token] and schedules its registration; the token already stored changes nothing. */
    fun saveToken(token: String) {
        if (token == store.currentToken()) return
        store.update(SyncStatus.GENERATED, token)
        scheduler.schedule(FcmTokenRegistrationWork(), workDataOf("cause" to token))
    }

    /** The stored token goes to the server as the user's fcmToken, and is marked SYNCED. */
    fun onTokenRegistered() {
        MetrixAnalytics.User.setFcmToken(store.currentToken())
        store.update(SyncStatus.SYNCED, null)
    }
}
