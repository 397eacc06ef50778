package debounced

import app.dispatch2.TypedHolder

/**
 * What a zone's debouncer runs once its debounce time has passed: the last ad request that
 * [TypedHolder.requestAd] was given for [zoneId] in that time, which the debouncer hands over as its value, is made at
 * last; [callback] is the zone's first request.
 */
class DebouncedAdRequest(
    private val requester: TypedHolder,
    private val zoneId: String,
    private val callback: (Any?) -> Unit,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        (value as (Any?) -> Unit)(value)
    }
}
