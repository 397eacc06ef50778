package c9

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.operators.single.SingleMap
import io.reactivex.rxjava3.internal.operators.single.SingleResumeNext

/**
 * [source] carried on by [function], by [kind]: 0 maps its value, 3 resumes with the single that [function] gives
 * for its error.
 */
class e_2(@JvmField val source: Single<*>, @JvmField val function: Any, @JvmField val kind: Int) : Single<Any>() {
    @Suppress("UNCHECKED_CAST")
    override fun subscribeActual(observer: SingleObserver<in Any>) {
        when (kind) {
            0 -> SingleMap(source as Single<Any>, function as Function<Any, Any>).subscribe(observer)
            else -> SingleResumeNext(source as Single<Any>, function as Function<Throwable, SingleSource<Any>>)
                .subscribe(observer)
        }
    }
}
