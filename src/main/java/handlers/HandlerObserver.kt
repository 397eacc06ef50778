package handlers

import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

/** The end of a Single: its value goes to [onSuccess], its error to [onError] ([kind] 2 is the Single's form). */
class HandlerObserver(
    private val onSuccess: Consumer<Any>,
    private val onError: Consumer<Throwable>,
    @JvmField val kind: Int
) : SingleObserver<Any> {
    override fun onSubscribe(d: Disposable) {}

    override fun onSuccess(t: Any) = onSuccess.accept(t)

    override fun onError(e: Throwable) = onError.accept(e)
}
