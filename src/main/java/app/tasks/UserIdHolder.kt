/*
 * Exposes the stored user id as a preference-backed property under key "user_id", defaulting to
 * "".
 */
package app.tasks

class UserIdHolder(preferences: PreferenceStore) {
    @JvmField
    val userIdStore = PreferenceDelegate<String?>(preferences, "user_id", "")
}
