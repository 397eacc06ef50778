package app.tasks

class UserIdHolder(preferences: PreferenceStore) {
    /**
     * id is read and written through PreferenceDelegate over the given store.
     */
    private var id by PreferenceDelegate<String?>(preferences)
}
