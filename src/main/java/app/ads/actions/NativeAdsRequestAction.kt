package app.ads.actions

import ads.AdType
import ads.mediation.AdMediator
import ads.mediation.NativeRequest
import android.app.Activity
import app.dispatch2.TypedHolder

/**
 * A request for up to [count] native ads that the requester runs once its zone's debounce has
 * passed; [listener] hears about each ad.
 */
class NativeAdsRequestAction(
    val requester: TypedHolder,
    val zoneId: String,
    val activity: Activity,
    val listener: AdIdHolder,
    val count: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        (requester.first as AdMediator).requestAd(NativeRequest(AdType.NATIVE, zoneId), activity, listener, count)
    }
}
