package billboard

import kotlin.jvm.internal.Lambda

/**
 * Posted to the UI thread by the native adapter. Only kind 1 is built: it destroys the ad with
 * [adId] through the handler's controller.
 */
class NativeAdTask(
    @JvmField val adapter: NativeAdLoader,
    @JvmField val kind: Int,
    @JvmField val adId: String
) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? {
        adapter.handler.controller.destroyAd(adId)
        return Unit
    }
}
