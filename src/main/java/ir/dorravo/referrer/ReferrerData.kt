package ir.dorravo.referrer

import app.advertising.Duration

/**
 * One store's install referrer: whether it was available, the store's name, the install begin
 * time, the referral (click) time and the referrer string.
 */
class ReferrerData(
    @JvmField val a: Boolean,
    @JvmField val b: String?,
    @JvmField val c: Duration?,
    @JvmField val d: Duration?,
    @JvmField val e: String?
) {
    /** The install begin time, which the store is told back once the referrer is consumed. */
    @JvmField
    val time: Duration? = c
}
