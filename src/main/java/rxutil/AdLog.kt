package rxutil

import app.logging.MetrixLogger
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

/**
 * Subscribes to reactive sources with error logging: an error with no handler of its own is
 * logged as an error event under [tags].
 */
object AdLog {

    private fun logError(tags: Array<String>, error: Throwable) {
        val event = MetrixLogger.instance.newErrorEvent()
        event.tags.addAll(tags.copyOf())
        event.throwable = error
        event.log()
    }

    @JvmStatic
    fun <T : Any> subscribe(
        source: Observable<T>,
        tags: Array<String>,
        onError: Function1<Throwable, Any?>?,
        onNext: Function1<T, Any?>,
    ) {
        source.subscribe(
            { onNext.invoke(it) },
            { error -> if (onError != null) onError.invoke(error) else logError(tags, error) },
        )
    }

    /** A null [onComplete] only logs errors. */
    @JvmStatic
    fun subscribe(source: Completable, tags: Array<String>, onComplete: Function0<Any?>?) {
        source.subscribe({ onComplete?.invoke() }, { error -> logError(tags, error) })
    }
}
