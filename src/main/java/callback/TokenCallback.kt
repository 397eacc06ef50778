package callback

import app.pushtoken.SyncStatus

/** Told the outcome of a push token request: [c] the token's status, [d] why it failed. */
interface TokenCallback {
    fun c(status: SyncStatus)
    fun d(error: Throwable)
}
