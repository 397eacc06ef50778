/*
 * Persists the session number in the store; the session id and new-session flag stay in memory.
 */
package app.session

import app.tasks.PreferenceDelegate as DatabaseMigrationHelper
import app.tasks.PreferenceStore

class SessionCounter(store: PreferenceStore) {
    var sessionNumber: Int by DatabaseMigrationHelper(store, "user_session_number", -1)

    var sessionId: String = ""
    var isNewSession: Boolean = true
}
