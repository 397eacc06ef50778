/*
 * Lets Kotlin reach OpenHashSet members that are not public, through the suppressed visibility
 * checks. Each method reads or writes one field, or forwards one call, and checks nothing itself.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package io.reactivex.rxjava3.internal.util

/** Reaches OpenHashSet's package-private table fields and entry removal for the disposable container. */
object OpenHashSetAccess {
    @JvmStatic
    fun mask(set: OpenHashSet<Any?>): Int = set.mask

    @JvmStatic
    fun setMask(set: OpenHashSet<Any?>, mask: Int) {
        set.mask = mask
    }

    @JvmStatic
    fun setMaxSize(set: OpenHashSet<Any?>, maxSize: Int) {
        set.maxSize = maxSize
    }

    @JvmStatic
    fun setKeys(set: OpenHashSet<Any?>, keys: Array<Any?>) {
        set.keys = keys
    }

    /**
     * Passes the caller's table and mask straight through; no state of the set is read here.
     */
    @JvmStatic
    fun removeEntry(set: OpenHashSet<Any?>, pos: Int, keys: Array<Any?>, mask: Int): Boolean =
        set.removeEntry(pos, keys, mask)
}
