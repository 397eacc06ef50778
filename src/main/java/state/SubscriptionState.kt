package state

/**
 * The state of a shared subscription: how many subscribers still hold it and whether its source
 * has finished. [EMPTY] stands for a finished state nobody holds.
 */
class SubscriptionState(@JvmField var count: Int = 0) {
    @JvmField
    var done = false

    /** Lets one subscriber go; the count never drops below zero. */
    fun release() {
        if (count > 0) {
            count--
        }
    }

    companion object {
        @JvmField
        val EMPTY = SubscriptionState().apply { done = true }
    }
}
