@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package continuations

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** The continuation of a suspend function written out in Java: it re-enters the function when resumed. */
abstract class SuspendContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion)
