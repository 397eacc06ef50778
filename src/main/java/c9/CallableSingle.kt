/*
 * Turns a Callable into a Single by handing each subscription to a new SingleFromCallable.
 */
package c9

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable
import java.util.concurrent.Callable

/** The value of [callable], called on each subscription ([kind] 1). */
class CallableSingle(@JvmField val callable: Callable<*>, @JvmField val kind: Int) : Single<Any>() {
    @Suppress("UNCHECKED_CAST")
    override fun subscribeActual(observer: SingleObserver<in Any>) {
        // A new operator per subscriber means the callable runs again for every subscription.
        SingleFromCallable(callable as Callable<Any>).subscribe(observer)
    }
}
