/*
 * Provides the set of every Header value, used when a request names no restriction.
 */
package ir.tapsell.mediation.core.network;

import kotlin.collections.ArraysKt;

import ir.tapsell.mediation.core.network.NoStandardHeaders.Header;

import java.util.Set;

public abstract class DefaultHeaders {
    public static final Set<Header> allHeaders = ArraysKt.toSet(Header.values());

}
