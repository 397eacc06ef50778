package debounced

import app.dispatch2.TypedHolder

/**
 * What a zone's debouncer runs once its debounce time has passed: the ad request that
 * [TypedHolder.requestAd] was given for [zoneId] ([callback]) is made at last.
 */
class DebouncedAdRequest(
    private val requester: TypedHolder,
    private val zoneId: String,
    private val callback: (Any?) -> Unit,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        callback(value)
    }
}
