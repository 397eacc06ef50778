/*
 * Holds a network snapshot: a listening flag plus mutable capabilities, availability and blocked
 * state.
 */
package app.network

import android.net.NetworkCapabilities

data class CurrentNetwork(
    val isListening: Boolean,
    var networkCapabilities: NetworkCapabilities? = null,
    var isAvailable: Boolean = false,
    var isBlocked: Boolean = false
)
