/*
 * Builds a runtime instance of the NoStandardHeaders annotation interface, with the only array
 * left empty unless one is passed in.
 */
package ir.tapsell.mediation.billboard.imageloader

import ir.tapsell.mediation.core.network.NoStandardHeaders

/**
 * Internal implementation of [NoStandardHeaders]
 */
internal class NoStandardHeadersImpl(
    override val only: Array<NoStandardHeaders.Header> = arrayOf(),
) : NoStandardHeaders {
    override fun annotationType() = NoStandardHeaders::class.java

    /**
     * Any NoStandardHeaders counts as equal, whatever its class, when its only array holds the
     * same elements in the same order.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is NoStandardHeaders) return false
        return only.contentEquals(other.only)
    }

    override fun hashCode() = only.contentHashCode() xor 0x19dbb654
    override fun toString() =
        "@ir.tapsell.mediation.core.network.NoStandardHeaders(only=${only.contentToString()})"
}
