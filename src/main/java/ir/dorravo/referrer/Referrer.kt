package ir.dorravo.referrer

/** The install referrers read from the app stores in this run, in the order they arrived. */
class Referrer {
    private val referrers = ArrayList<ReferrerData>()

    fun add(data: ReferrerData) {
        synchronized(referrers) { referrers.add(data) }
    }

    /** A copy of the referrers read so far. */
    fun a(): ArrayList<ReferrerData> = synchronized(referrers) { ArrayList(referrers) }
}
