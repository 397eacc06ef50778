package operators

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.core.CompletableSource
import scheduler.Schedulers

/**
 * Runs [source] on one of the SDK's threads, picked by [kind]: 0 the computation thread, any other
 * value the io thread. The work starts when the wrapper is subscribed.
 */
class CompletableWrapper(
    @JvmField val source: CompletableSource,
    @JvmField val kind: Int,
) : Completable() {
    override fun subscribeActual(observer: CompletableObserver) {
        val scheduler = if (kind == 0) Schedulers.computation else Schedulers.io
        Completable.wrap(source).subscribeOn(scheduler).subscribe(observer)
    }
}
