/*
 * Acts either as a caching read-only property delegate or as a connection-failure listener,
 * depending on which constructor built it. With the three-function constructor, getValue calls the
 * initializer on every read and reruns transform only when condition rejects the pair of last and
 * new input. With the manager constructor, onConnectionFailed posts a NotifyFailureRunnable
 * carrying this object and the result through the manager's zar. notifyFailure then looks up the
 * connection stored under the key and forwards the result to it.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.tasks

import com.google.android.gms.common.api.internal.OnConnectionFailedListener as ConnectionFailureListener
import com.google.android.gms.common.api.Api.Client as ServiceClient
import com.google.android.gms.common.api.internal.ApiKey as ClientKey
import com.google.android.gms.common.api.internal.GoogleApiManager as ClientManager
import app.creators.NotifyFailureRunnable
import com.google.android.gms.common.ConnectionResult
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

// Serves either as a cached property delegate or as a connection failure callback;
// the fields hold different values depending on the constructor used.
class ConnectionFailureDelegate<in R, out T> : ReadOnlyProperty<R, T>, ConnectionFailureListener {

    private var transform: Any?
    private val initializer: Any?
    private val condition: Any?
    private var value: Any? = null
    private var lastInput: Any? = null
    private var isInitialized = false

    constructor(
        manager: ClientManager,
        client: ServiceClient,
        key: ClientKey<*>
    ) {
        // The manager constructor puts the manager, client and key into value, initializer and
        // condition, so getValue must not be called on such an instance.
        this.value = manager
        this.transform = null
        this.lastInput = null
        this.isInitialized = false
        this.initializer = client
        this.condition = key
    }

    constructor(
        initializer: () -> Any?,
        transform: (Any?) -> T,
        condition: (Any?, Any?) -> Boolean
    ) {
        this.initializer = initializer
        this.transform = transform
        this.condition = condition
    }

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: R, property: KProperty<*>): T {
        // The initializer runs on every read, even when the cached value is reused.
        val input = (this.initializer as () -> Any?).invoke()
        // Recompute only when the input changed according to the condition
        if (!this.isInitialized || !(this.condition as (Any?, Any?) -> Boolean).invoke(this.lastInput, input)) {
            lastInput = input
            // Example: with equality as condition and inputs 3 then 3, the second read skips
            // transform and returns the first result.
            value = (transform as (Any?) -> Any?).invoke(input)
            isInitialized = true
        }
        return this.value as T
    }

    fun notifyFailure(result: ConnectionResult) {
        // Only valid for manager-built instances, since value is cast to the manager; if no entry
        // exists for the key, nothing is notified.
        val connection = (value as ClientManager?)!!.zan[condition as ClientKey<*>] as com.google.android.gms.common.api.internal.zabq?
        connection?.zas(result)
    }

    override fun onConnectionFailed(result: ConnectionResult) {
        (value as ClientManager?)!!.zar.post(
            NotifyFailureRunnable(this, 18, result)
        )
    }
}
