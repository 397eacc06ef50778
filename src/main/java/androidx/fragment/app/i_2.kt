package androidx.fragment.app

import ir.tapsell.mediation.core.moshi.MoshiHolder
import ir.tapsell.mediation.unity.UnityGateway

/**
 * Base of two kinds of ad callbacks, which share its [s] hook:
 * - a Unity messenger (built with a gateway and the SDK's Moshi): [p] sends a message to Unity,
 *   [r] writes a value as JSON, and [s] tells Unity that an ad failed to show;
 * - a listener of one ad network's request (built with no arguments): [b] holds the ids of the
 *   requests it waits for, [a_4] the ids that have answered; [o] records a fill, [n] a failure, which goes on
 *   to [s], and [k], run at the timeout, fails every request that has not answered.
 */
abstract class i_2 {
    private val gateway: UnityGateway?
    private val moshi: MoshiHolder?

    @JvmField
    var a_4: ArrayList<String> = ArrayList()

    @JvmField
    var b: ArrayList<String> = ArrayList()

    constructor(gateway: UnityGateway, moshi: MoshiHolder) {
        this.gateway = gateway
        this.moshi = moshi
    }

    constructor() {
        gateway = null
        moshi = null
    }

    /** Sends [payload] to the Unity method named [method]. */
    fun p(method: String, payload: String) {
        gateway!!.send(method, payload)
    }

    /** [value] as JSON, written by the adapter Moshi has for [type]. */
    fun <T> r(type: Class<T>, value: T): String {
        @Suppress("UNCHECKED_CAST")
        return (moshi!!.adapter(type) as com.squareup.moshi.JsonAdapter<T>).toJson(value)
    }

    /** The failure of the ad or request [id], with [message]. */
    abstract fun s(id: String, message: String)

    /** The request [id] was filled. */
    open fun o(id: String) {
        synchronized(this) { a_4.add(id) }
    }

    /** The request [id] failed with [message]; only its first answer counts. */
    fun n(id: String, message: String) {
        val first = synchronized(this) {
            if (a_4.contains(id)) false else a_4.add(id)
        }
        if (first) {
            s(id, message)
        }
    }

    /** Fails, as timed out, every request that has not answered. */
    fun k() {
        val waiting = synchronized(this) { b.filter { !a_4.contains(it) } }
        for (id in waiting) {
            n(id, TIMEOUT_MESSAGE)
        }
    }

    /** The hook that a receiver holding this callback runs (b_2 kind 1); no file gives it a body, so it does nothing. */
    open fun m() {
    }

    companion object {
        /** The failure message of a request that did not answer in time. */
        const val TIMEOUT_MESSAGE = "Ad request timed out."
    }
}
