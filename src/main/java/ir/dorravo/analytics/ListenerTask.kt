package ir.dorravo.analytics

import android.content.Context
import android.content.SharedPreferences
import app.logging.MetrixLogger
import app.session.SessionComponent
import app.session.SessionDependencies
import app.session.SessionStartEvent
import core.Components
import ir.dorravo.di.Context_Provider
import signals.SignalSubject

/**
 * Registers a public listener with the analytics session: [code] 0 a [SessionIdListener] told the
 * id of each new session, 1 a [SessionNumberListener] told its number, 5 a user id callback (a
 * `(String) -> Unit`) told the user id the server gave, now if there is one and on every change.
 */
class ListenerTask(private val listener: Any, private val code: Int) : () -> Unit {

    override fun invoke() {
        when (code) {
            0, 1 -> registerSessionListener()
            5 -> registerUserIdListener()
            else -> throw IllegalArgumentException("Unknown listener kind $code")
        }
    }

    private fun registerSessionListener() {
        val component = Components.get(SessionComponent::class.java)
        if (component == null) {
            MetrixLogger.instance.error("Session", "Session component not found, the session listener is not set")
            return
        }
        val session = component.sessionTracker.get() as SessionDependencies
        // A session already under way is told at once; later sessions through the start event.
        val counter = session.config
        if (counter.sessionId.isNotEmpty()) {
            notifySession(counter.sessionId, counter.sessionNumber)
        }
        @Suppress("UNCHECKED_CAST")
        (session.sessionStopSignal as SignalSubject<Any?>).subscribe { event ->
            if (event is SessionStartEvent) notifySession(event.sessionId, event.sessionNum)
        }
    }

    private fun notifySession(sessionId: String, sessionNumber: Int) {
        if (code == 0) {
            (listener as SessionIdListener).onSessionIdChanged(sessionId)
        } else {
            (listener as SessionNumberListener).onSessionNumberChanged(sessionNumber)
        }
    }

    private fun registerUserIdListener() {
        @Suppress("UNCHECKED_CAST")
        val callback = listener as (String) -> Unit
        val preferences = Context_Provider.get().getSharedPreferences(USER_ID_PREFERENCES, Context.MODE_PRIVATE)
        val current = preferences.getString(USER_ID_KEY, "") ?: ""
        if (current.isNotEmpty()) callback(current)
        val watcher = SharedPreferences.OnSharedPreferenceChangeListener { changed, key ->
            if (key == USER_ID_KEY) {
                val userId = changed.getString(USER_ID_KEY, "") ?: ""
                if (userId.isNotEmpty()) callback(userId)
            }
        }
        // The preferences hold their change listeners weakly, so each one is kept here.
        synchronized(watchers) { watchers.add(watcher) }
        preferences.registerOnSharedPreferenceChangeListener(watcher)
    }

    private companion object {
        /** The preferences file and key where the user id holder keeps the captured user id. */
        const val USER_ID_PREFERENCES = "analytics_user_id"
        const val USER_ID_KEY = "user_id"

        val watchers = ArrayList<SharedPreferences.OnSharedPreferenceChangeListener>()
    }
}
