package app.ads.actions

import ads.mediation.AdMediator
import ads.mediation.BannerSize
import ads.mediation.BannerRequest
import android.app.Activity
import app.dispatch2.TypedHolder

/**
 * A banner request that the requester runs once its zone's debounce has passed: the mediator is
 * asked for one banner of [size] in [zoneId], and [listener] hears how it went. [kind] is 0.
 */
class BannerRequestAction(
    val requester: TypedHolder,
    val zoneId: String,
    val size: BannerSize,
    val activity: Activity,
    val listener: AdIdHolder,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        (requester.first as AdMediator).requestAd(BannerRequest(zoneId, size), activity, listener, 1)
    }
}
