package com.google.firebase.messaging

import java.util.concurrent.Callable

/**
 * The notification build's sound step ([kind] 5) for [notification]: the message of this build carries no sound,
 * so there is nothing to fetch, and the notification is given back as it is.
 */
class SoundStepCallable(@JvmField val state: Any?, @JvmField val kind: Int, @JvmField val notification: Any) : Callable<Any> {
    override fun call(): Any = notification
}
