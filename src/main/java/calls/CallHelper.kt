package calls

import app.dispatch2.TypedHolder
import retrofit2.Call

/** Enqueues a Retrofit call: a 2xx response reaches [onSuccess] with its body (null when empty), anything else [onFailure]. */
object CallHelper {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> enqueue(call: Call<T>, onSuccess: (T?) -> Unit, onFailure: (Throwable) -> Unit) {
        (call as Call<Any>).enqueue(TypedHolder({ onSuccess(null) }, onFailure, { onSuccess(it as T) }))
    }
}
