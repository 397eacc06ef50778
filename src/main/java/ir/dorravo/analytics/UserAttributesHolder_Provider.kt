package ir.dorravo.analytics

/** Gives the user attributes holder that the analytics component set up, or null before that. */
class UserAttributesHolder_Provider {
    @Volatile
    @JvmField
    var holder: UserAttributesHolder? = null

    fun get(): UserAttributesHolder? = holder

    companion object {
        @JvmField
        val INSTANCE = UserAttributesHolder_Provider()
    }
}
