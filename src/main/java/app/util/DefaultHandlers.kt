package app.util

import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.functions.Functions

/** The handlers of a subscription that names none: the value is dropped, the error goes to RxJava's error hook. */
object DefaultHandlers {
    @JvmField
    val primaryHandler: Consumer<Any> = Functions.emptyConsumer()

    @JvmField
    val secondaryHandler: Consumer<Throwable> = Functions.ON_ERROR_MISSING
}
