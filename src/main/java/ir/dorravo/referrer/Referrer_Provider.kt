package ir.dorravo.referrer

/** Holds the one Referrer of the app, built on first use. */
object Referrer_Provider {
    private var instance: Referrer? = null

    @Synchronized
    fun get(): Referrer {
        if (instance == null) {
            instance = Referrer()
        }
        return instance!!
    }
}
